/*
 * Translates the four deep-sky classification values of an object between their text form and the
 * foreign-key ids stored in a Daten row, using one lookup repository per value. The first mapIds
 * fills Daten ids from an IElrovanObjektPruefer, and the second fills an IElrovanObjekt with the
 * texts read back by id. DatenPojoIdMapper calls each of them as its last step, and each field is
 * touched only when its source has a value.
 */
package de.elrovan.datenbankkern.impl.repos;

import com.google.inject.Inject;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.IElrovanObjektPruefer;
import de.elrovan.datenbankkern.api.repos.IDatenPojoIdDeepSkyMapper;
import de.elrovan.datenbankkern.api.repos.IGalaxienartenRepository;
import de.elrovan.datenbankkern.api.repos.IGalaxienformenRepository;
import de.elrovan.datenbankkern.api.repos.INebelformenRepository;
import de.elrovan.datenbankkern.api.repos.ISternhaufenformenRepository;
import de.elrovan.datenbankkern.querydsl5.Daten;

import java.sql.SQLException;

public final class DatenPojoIdDeepSkyMapper implements IDatenPojoIdDeepSkyMapper {

	private final ISternhaufenformenRepository sternhaufenformenRepository;
	private final INebelformenRepository nebelformenRepository;
	private final IGalaxienformenRepository galaxienformenRepository;
	private final IGalaxienartenRepository galaxienartenRepository;

	@Inject
	public DatenPojoIdDeepSkyMapper(ISternhaufenformenRepository sternhaufenformenRepository,
			INebelformenRepository nebelformenRepository, IGalaxienformenRepository galaxienformenRepository,
			IGalaxienartenRepository galaxienartenRepository) {
		this.sternhaufenformenRepository = sternhaufenformenRepository;
		this.nebelformenRepository = nebelformenRepository;
		this.galaxienformenRepository = galaxienformenRepository;
		this.galaxienartenRepository = galaxienartenRepository;
	}

	/**
	 * A value that the pruefer marks unknown is skipped, so that Daten field keeps its previous
	 * value instead of being set to null. The star-cluster form is the only lookup that also
	 * receives the object type id, which the caller passes as objektid.
	 */
	@Override
	public void mapIds(IElrovanObjektPruefer pruefer, Daten daten, int objektid) throws SQLException {
		// sternhaufentheorets
		if (!pruefer.isSternhaufenformUnbekannt()) {
			daten.setSternhaufenform(sternhaufenformenRepository.getId(pruefer.getSternhaufenform(), objektid));
		}

		// nebeltheorets
		if (!pruefer.isNebelformUnbekannt()) {
			daten.setNebelform(nebelformenRepository.getId(pruefer.getNebelform()));
		}

		// galaxietheorets
		if (!pruefer.isGalaxienformUnbekannt()) {
			daten.setGalaxienform(galaxienformenRepository.getId(pruefer.getGalaxienform()));
		}

		// galaxieartts
		if (!pruefer.isGalaxienartUnbekannt()) {
			daten.setGalaxienart(galaxienartenRepository.getId(pruefer.getGalaxienart()));
		}
	}

	/**
	 * Each non-null id is read back and replaced by its text: getForm for the three shapes and
	 * getArt for the galaxy type. A null id leaves the matching object field untouched, so an
	 * object built from a row without deep-sky data keeps whatever it already held.
	 */
	@Override
	public void mapIds(Daten daten, IElrovanObjekt objekt) throws SQLException {
		// sternhaufentheorets
		if (daten.getSternhaufenform() != null) {
			objekt.setSternhaufenform(sternhaufenformenRepository.read(daten.getSternhaufenform()).getForm());
		}

		// nebeltheorets
		if (daten.getNebelform() != null) {
			objekt.setNebelform(nebelformenRepository.read(daten.getNebelform()).getForm());
		}

		// galaxietheorets
		if (daten.getGalaxienform() != null) {
			objekt.setGalaxienform(galaxienformenRepository.read(daten.getGalaxienform()).getForm());
		}

		// galaxieartts
		if (daten.getGalaxienart() != null) {
			objekt.setGalaxienart(galaxienartenRepository.read(daten.getGalaxienart()).getArt());
		}
	}
}
