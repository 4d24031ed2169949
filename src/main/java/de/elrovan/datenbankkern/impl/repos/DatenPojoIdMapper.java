/*
 * Converts between an object's descriptive values and the foreign-key ids of a Daten row. The
 * first mapIds resolves the category and the object type first, because the type id becomes the
 * row's objektid and the category id scopes both spectral-class lookups; it then hands over to the
 * deep-sky mapper. The second mapIds works backwards from objektid, which must point to an
 * existing type, and fills the object's texts field by field before the same hand-over.
 */
package de.elrovan.datenbankkern.impl.repos;

import com.google.inject.Inject;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.IElrovanObjektPruefer;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datenbankkern.api.repos.IDatenPojoIdDeepSkyMapper;
import de.elrovan.datenbankkern.api.repos.IDatenPojoIdMapper;
import de.elrovan.datenbankkern.api.repos.IEntdeckungsmethodenRepository;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.datenbankkern.api.repos.ILeuchtkraftklassenRepository;
import de.elrovan.datenbankkern.api.repos.IObjekttypenRepository;
import de.elrovan.datenbankkern.api.repos.ISpektraltypenRepository;
import de.elrovan.datenbankkern.querydsl5.Daten;
import de.elrovan.datenbankkern.querydsl5.Objekttypen;

import java.sql.SQLException;

public final class DatenPojoIdMapper implements IDatenPojoIdMapper {
	private final IObjekttypenRepository objekttypenRepository;
	private final IKategorienRepository kategorienRepository;
	private final ISpektraltypenRepository spektraltypenRepository;
	private final ILeuchtkraftklassenRepository leuchtkraftklassenRepository;
	private final IEntdeckungsmethodenRepository entdeckungsmethodenRepository;
	private final IDatenPojoIdDeepSkyMapper deepSkyMapper;

	@Inject
	public DatenPojoIdMapper(IObjekttypenRepository objekttypenRepository, IKategorienRepository kategorienRepository,
			ISpektraltypenRepository spektraltypenRepository,
			ILeuchtkraftklassenRepository leuchtkraftklassenRepository,
			IEntdeckungsmethodenRepository entdeckungsmethodenRepository, IDatenPojoIdDeepSkyMapper deepSkyMapper) {
		this.objekttypenRepository = objekttypenRepository;
		this.kategorienRepository = kategorienRepository;
		this.spektraltypenRepository = spektraltypenRepository;
		this.leuchtkraftklassenRepository = leuchtkraftklassenRepository;
		this.entdeckungsmethodenRepository = entdeckungsmethodenRepository;
		this.deepSkyMapper = deepSkyMapper;
	}

	/**
	 * Only the discovery method is guarded by an unknown check. Both spectral classes and the
	 * luminosity class are always assigned whatever their repositories return, which overwrites
	 * any earlier values in daten.
	 */
	@Override
	public void mapIds(IElrovanObjektPruefer pruefer, Daten daten) throws SQLException {
		Integer kategorienId = kategorienRepository.getId(pruefer.getKategorie());
		// The full Objekttypen row is kept because its id is used twice: as the row's objektid and
		// for the deep-sky star-cluster lookup.
		Objekttypen objekttypen = objekttypenRepository.read(pruefer.getObjekttyp());

		// objekttyp
		daten.setObjektid(objekttypen.getId());
		// sptypts
		daten.setSpektralklasse(spektraltypenRepository.getId(kategorienId, pruefer.getSpektralklasse()));
		// sptpysts2
		daten.setSpektralklasse2(spektraltypenRepository
				.getId(kategorienId, Double.valueOf(pruefer.getSpektralklasse2())));
		// lumints
		daten.setLumin(leuchtkraftklassenRepository.getId(pruefer.getLeuchtkraftklasse()));

		// entdeckermethodets
		if (!pruefer.isEntdeckungsmethodeUnbekannt()) {
			daten.setEntdeckungsmethode(entdeckungsmethodenRepository.getId(pruefer.getEntdeckungsmethode()));
		}

		// The same type id that was written to objektid is passed on, so both mappers work from
		// the same object type.
		deepSkyMapper.mapIds(pruefer, daten, objekttypen.getId());
	}

	@Override
	public void mapIds(Daten daten, IElrovanObjekt objekt) throws SQLException {
		// objektid is read first because the type row supplies both the type name and, through its
		// kategorieid, the category row whose name ObjektKategorie.parse turns into the object's
		// category.
		Objekttypen objekttypen = objekttypenRepository.read(daten.getObjektid());

		// objekttyp
		objekt.setObjekttyp(objekttypen.getTyp());
		// objektkatrgorie
		objekt.setCategory(ObjektKategorie.parse(kategorienRepository.read(objekttypen.getKategorieid()).getName()));
		// sptypts
		if (daten.getSpektralklasse() != null) {
			// The second spectral class is read only when the first is set, and it goes through
			// read2 rather than read. So a row with only spektralklasse2 filled leaves both object
			// fields untouched.
			objekt.setSpektralklasse(spektraltypenRepository.read(daten.getSpektralklasse()).getTyp());
			// sptpysts2
			if (daten.getSpektralklasse2() != null) {
				objekt.setSpektralklasse2(spektraltypenRepository.read2(daten.getSpektralklasse2()).getTyp());
			}
		}

		// lumints
		if (daten.getLumin() != null) {
			objekt.setLeuchtkraftklasse(leuchtkraftklassenRepository.read(daten.getLumin())
					.getTyp());
		}

		// entdeckermethodets
		if (daten.getEntdeckungsmethode() != null) {
			objekt.setEntdeckungsmethode(entdeckungsmethodenRepository.read(daten.getEntdeckungsmethode())
					.getMethode());
		}

		deepSkyMapper.mapIds(daten, objekt);
	}
}
