/*
 * Stores astronomical objects in a main data table plus several side tables (names, age,
 * constellation and image links, discoverers, notes, habitable zone, Gaia star data), and rebuilds
 * full objects from those rows. Create and update both run validiereObjektUndBerechneFehlendeDaten
 * first; it may fill in missing values through a PsObjektService and may attach the id of an
 * already stored object whose name matches, which turns a create into an update. Reading starts
 * from one Daten row and asks each side repository for its part. Deletion clears side tables
 * before the main row and refuses while other rows still point at the object through
 * zugehoerigkeit.
 */
package de.elrovan.datenbankkern.impl.repos;

import com.google.inject.Inject;
import com.querydsl.sql.dml.SQLInsertClause;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.IElrovanObjektPruefer;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datamodel.impl.ElrovanObjekt;
import de.elrovan.datamodel.impl.PsObjektService;
import de.elrovan.datenbankkern.api.IDatenbankBeobachter;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.exceptions.ElrovanSQLException;
import de.elrovan.datenbankkern.api.repos.GaiaStarsEntity;
import de.elrovan.datenbankkern.api.repos.IDatenPojoIdMapper;
import de.elrovan.datenbankkern.api.repos.IEntdeckerRepository;
import de.elrovan.datenbankkern.api.repos.IGaiaStarsRepository;
import de.elrovan.datenbankkern.api.repos.IHabitableZoneRepository;
import de.elrovan.datenbankkern.api.repos.INotizenRepository;
import de.elrovan.datenbankkern.api.repos.IObjektalterRepository;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.datenbankkern.api.repos.ISternbilderRepository;
import de.elrovan.datenbankkern.api.repos.IZwischentabellenRepository;
import de.elrovan.datenbankkern.api.repos.ObjektnamenKlassifiziererService;
import de.elrovan.datenbankkern.api.repos.ObjektnamenSortierung;
import de.elrovan.datenbankkern.querydsl5.Daten;
import de.elrovan.datenbankkern.querydsl5.Entdecker;
import de.elrovan.datenbankkern.querydsl5.Objektalter;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.datenbankkern.querydsl5.QNotizen;
import de.elrovan.datenbankkern.querydsl5.QObjektalter;
import de.elrovan.datenbankkern.querydsl5.QZt;
import de.elrovan.datenbankkern.querydsl5.QZtentdecker;
import de.elrovan.datenbankkern.querydsl5.Sternbilder;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.SQLIntegrityConstraintViolationException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * The only mutable state is psService, which is shared by every later validation once it has been
 * set or lazily created.
 */
public final class ElrovanObjektRepository implements IElrovanObjektRepository {

	/**
	 * QueryDSL path of the main data table, used by every query, insert, update and delete in this
	 * class.
	 */
	private final QDaten qDaten = QDaten.daten;
	private final IDatenbankverbinder datenbankverbinder;

	private final IObjektnamenRepository objektnamenRepository;
	private final ISternbilderRepository sternbilderRepository;
	private final IZwischentabellenRepository zwischentabellenRepository;
	private final IEntdeckerRepository entdeckerRepository;
	private final IObjektalterRepository objektalterRepository;
	private final IDatenPojoIdMapper mapper;
	/**
	 * Not final and not injected: it is either supplied through setPsService or created on the
	 * first validation that asks for missing data to be calculated.
	 */
	private PsObjektService psService;

	private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());

	private final INotizenRepository notizenRepo;
	private final IHabitableZoneRepository habitableZoneRepository;
	private final IGaiaStarsRepository gaiaStarRepo;

	/**
	 * Guice supplies every collaborator; the constructor only stores them and touches no database.
	 */
	@Inject
	public ElrovanObjektRepository(IDatenbankverbinder datenbankverbinder,
			IObjektnamenRepository objektnamenRepository, ISternbilderRepository sternbilderRepository,
			IZwischentabellenRepository zwischentabellenRepository, IEntdeckerRepository entdeckerRepository,
			IObjektalterRepository objektalterRepository, IDatenPojoIdMapper mapper,
			INotizenRepository notizenRepo, IHabitableZoneRepository habitableZoneRepository,
			IGaiaStarsRepository gaiaStarRepo) {
		this.datenbankverbinder = datenbankverbinder;
		this.objektnamenRepository = objektnamenRepository;
		this.sternbilderRepository = sternbilderRepository;
		this.zwischentabellenRepository = zwischentabellenRepository;
		this.entdeckerRepository = entdeckerRepository;
		this.objektalterRepository = objektalterRepository;
		this.mapper = mapper;
		this.notizenRepo = notizenRepo;
		this.habitableZoneRepository = habitableZoneRepository;
		this.gaiaStarRepo = gaiaStarRepo;
	}

	/**
	 * Calling this before the first create or update with calculation enabled keeps validation
	 * from building its own PsObjektService(false).
	 */
	public void setPsService(PsObjektService psService) {
		this.psService = psService;
	}

	@Override
	public void create(IElrovanObjektPruefer objekt, boolean berechneFehlendeDaten,
			ObjektnamenKlassifiziererService klassifiziererService) throws SQLException, IOException {
		// The caller must pass an object without an id; an object that already has one belongs to
		// update.
		if (objekt.getDatenid() != null) {
			throw new IllegalArgumentException(
					"Objekt mit id " + objekt.getDatenid() + " kann nicht erneut eingefuegt werden!");
		}
		// Validation may set the data id: checkMultipleObjects assigns it when exactly one stored
		// name matches. Such an object already exists and is updated instead of inserted again.
		validiereObjektUndBerechneFehlendeDaten(objekt, berechneFehlendeDaten);
		// A non-null id here can only come from validation, meaning one stored name already points
		// at an existing row.
		if (objekt.getDatenid() != null) {
			update(objekt, berechneFehlendeDaten, klassifiziererService);
			return;
		}
		// Converting happens after validation, so values computed by the PsObjektService end up in
		// the inserted row.
		Daten daten = getPojoVomPsObjekt(objekt);
		final SQLInsertClause insertClause = datenbankverbinder.getNewSqlInsertClause(qDaten);
		insertClause.populate(daten);
		// The generated key is written back into the object so that the side-table calls below,
		// and calculateAndSave, which receives the whole object, see the new id.
		final Integer datenId = insertClause.executeWithKey(qDaten.id);
		objekt.setDatenid(datenId);

		objektnamenRepository.save(objekt.getObjektNamen(), datenId, klassifiziererService);

		// An unknown age simply writes no age row; update additionally removes an existing one.
		if (objekt.isAlterInMrdJahreUnbekannt()) {
			// nichts machen
		} else {
			objektalterRepository.save(datenId, objekt.getAlterInMrdJahre());
		}

		// The link row is written when the constellation is known or images exist, so an object
		// with images but no constellation still gets its image links, keyed with whatever id
		// getId returns for its code.
		if (!objekt.isSternbildUnbekannt() || !objekt.getBilder().isEmpty()) {
			final Integer sternbildId = sternbilderRepository.getId(objekt.getSternbildCode());
			zwischentabellenRepository.save(sternbildId, datenId, objekt.getBilder());
		}

		// Discoverers are looked up by last and first name only; a pair with no stored discoverer
		// yields a null id and is skipped rather than created.
		for (final Map.Entry<String, String> entdecker : objekt.getEntdeckerMitNachnamenVornamen().entrySet()) {
			final Integer entdeckerId = entdeckerRepository.getId(entdecker.getKey(), entdecker.getValue());
			if (entdeckerId != null) {
				zwischentabellenRepository.save(datenId, entdeckerId);
			}
		}

		// Notes are written only when non-empty, whereas update saves the note unconditionally.
		if (objekt.getNotiz() != null && !objekt.getNotiz().isEmpty()) {
			notizenRepo.save(datenId, objekt.getNotiz());
		}

		// Category is compared by its name string; only stars get habitable-zone and Gaia rows.
		if (ObjektKategorie.STERNE.getKategorienName().equals(objekt.getKategorie())) {
			habitableZoneRepository.calculateAndSave(objekt);
			gaiaStarRepo.save(objekt);
		}
	}

	/**
	 * Loads all requested rows in one IN query and converts them on a parallel stream, then
	 * reorders by the input list. Ids without a row are dropped and repeated ids repeat the same
	 * instance: for ids [7, 3, 7] where 3 is missing the result is [object 7, object 7].
	 */
	@Override
	public List<IElrovanObjekt> read(List<Integer> ids) throws SQLException {
		final Map<Integer, IElrovanObjekt> datenId2Objekt = datenbankverbinder.getQueryFactory()
				.selectFrom(qDaten).where(qDaten.id.in(ids)).fetch().parallelStream().collect(Collectors.toMap(
						daten -> daten.getId(), daten -> {
							try {
								return createElrovanObjektForDatenEntity(daten);
							} catch (SQLException e) {
								logger.error(e);
								return null;
							}
						}));

		// The query result has no guaranteed order, so the loop walks the requested ids to return
		// objects in the caller's order.
		List<IElrovanObjekt> ergebnis = new ArrayList<>();
		for (Integer gesuchteId : ids) {
			final IElrovanObjekt gefundenesObjekt = datenId2Objekt.get(gesuchteId);
			if (gefundenesObjekt != null) {
				ergebnis.add(gefundenesObjekt);
			}
		}
		return ergebnis;
	}

	@Override
	public IElrovanObjekt read(final Integer datenId) throws SQLException {
		// Both a null id and a missing row end in IllegalArgumentException, never a null return.
		if (datenId == null) {
			throw new IllegalArgumentException("id ist null");
		}
		final Daten daten = datenbankverbinder.getQueryFactory().selectFrom(qDaten).where(qDaten.id.eq(datenId))
				.fetchOne();
		if (daten == null) {
			throw new IllegalArgumentException("kein Objekt für id " + datenId + " gefunden");
		}
		return createElrovanObjektForDatenEntity(daten);
	}

	/**
	 * Builds the object from its row, then fills names, parent, children, age, images,
	 * constellation, discoverers, note and Gaia data from the side repositories. Each side lookup
	 * is a separate database call, so reading many objects costs several queries per object.
	 */
	private IElrovanObjekt createElrovanObjektForDatenEntity(final Daten daten) throws SQLException {
		final Integer datenId = daten.getId();

		final IElrovanObjekt objekt = new ElrovanObjekt();
		// Nullable columns are only copied when present, so a missing value leaves the object's
		// own default in place instead of passing null to the setter.
		if (daten.getAh() != null) {
			objekt.setAbsoluteHelligkeit(daten.getAh());
		}
		if (daten.getAlbedo() != null) {
			objekt.setAlbedo(daten.getAlbedo());
		}
		objekt.setAutor(daten.getAutor());
		if (daten.getBv() != null) {
			objekt.setBV(daten.getBv());
		}
		if (daten.getDecl() != null) {
			objekt.setDECL(daten.getDecl());
		}
		objekt.setDatenid(datenId);

		if (daten.getDurchmesser() != null) {
			objekt.setDurchmesser(daten.getDurchmesser());
		}

		objekt.setEntdeckungsdatum(daten.getEntdeckungsdatum());
		objekt.setEntdeckungsjahr(daten.getEntdeckungsjahr());

		if (daten.getEntfernung() != null) {
			objekt.setEntfernung(daten.getEntfernung());
		}

		if (daten.getExzentritaet() != null) {
			objekt.setExzentritaet(daten.getExzentritaet());
		}

		if (daten.getFlaechenhelligkeit() != null) {
			objekt.setFlaechenhelligkeit(daten.getFlaechenhelligkeit());
		}

		if (daten.getDurchmesser2() != null) {
			objekt.setGalaxienDurchmesserInLy(daten.getDurchmesser2());
		}

		if (daten.getGeschwindigkeit() != null) {
			objekt.setGeschwindigkeit(daten.getGeschwindigkeit());
		}

		if (daten.getMasse() != null) {
			objekt.setMasse(daten.getMasse());
		}

		if (daten.getMetallizitaet() != null) {
			objekt.setMetallizitaet(daten.getMetallizitaet());
		}

		if (daten.getRa() != null) {
			objekt.setRA(daten.getRa());
		}

		if (daten.getRotverschiebung() != null) {
			objekt.setRotverschiebung(daten.getRotverschiebung());
		}

		if (daten.getSh() != null) {
			objekt.setScheinbareHelligkeit(daten.getSh());
		}

		objekt.setStamp(daten.getStamp());

		if (daten.getSternentstehung() != null) {
			objekt.setSternentstehung(daten.getSternentstehung());
		}

		if (daten.getTemperatur() != null) {
			objekt.setTemperatur(daten.getTemperatur());
		}

		if (daten.getUmlaufszeit() != null) {
			objekt.setUmlaufszeit(daten.getUmlaufszeit());
		}

		if (daten.getEntdeckungbestaetigt() != null) {
			objekt.setEntdeckungBestaetigt(daten.getEntdeckungbestaetigt());
		}

		// Copies the row's id columns onto the object; getPojoVomPsObjekt calls the reverse
		// mapping when writing.
		mapper.mapIds(daten, objekt);

		// Objektnamen
		final List<String> namenByDatenId = objektnamenRepository.getNamenByDatenId(datenId,
				ObjektnamenSortierung.KEINE_SORTIERUNG);
		// Stored as a set, so the order returned by the repository is not kept.
		objekt.setObjektNamen(new HashSet<>(namenByDatenId));

		// umkreist
		if (daten.getZugehoerigkeit() != null) {
			objekt.setUmkreistDatenId(daten.getZugehoerigkeit());
			// The parent's display name is the first of its unsorted names, so it assumes the
			// parent has at least one stored name.
			objekt.setUmkreistObjekt(objektnamenRepository
					.getNamenByDatenId(daten.getZugehoerigkeit(), ObjektnamenSortierung.KEINE_SORTIERUNG).get(0));
		}

		// wird umkreist von
		setzteKindobjekte(datenId, objekt);

		// Objektalter
		final Objektalter objektalter = objektalterRepository.read(datenId);
		if (objektalter != null) {
			objekt.setAlterInMrdJahre(objektalter.getAlter());
		}
		objekt.setBilder(zwischentabellenRepository.getBilder(datenId));

		// Sternbild
		setzteSternbild(datenId, objekt);

		// Entdecker
		setzteEntdecker(datenId, objekt);

		objekt.setNotiz(notizenRepo.getByDatenid(datenId));

		// Here the category is compared as an enum, while create and update compare its name
		// string.
		if (objekt.getCategory().equals(ObjektKategorie.STERNE)) {
			final GaiaStarsEntity gaiaStarsData = gaiaStarRepo.readByDatenId(datenId);
			if (gaiaStarsData != null) {
				if (gaiaStarsData.getAstroExNoiseSig() != null) {
					objekt.setGaiaAstroExNoiseSig(gaiaStarsData.getAstroExNoiseSig());
				}
				// The non-single flag is always copied; the numeric Gaia values only when present.
				objekt.setGaiaNonSingle(gaiaStarsData.getNonSingleEnum());
				if (gaiaStarsData.getRuwe() != null) {
					objekt.setGaiaRuwe(gaiaStarsData.getRuwe());
				}
				if (gaiaStarsData.getRvError() != null) {
					objekt.setGaiaRvError(gaiaStarsData.getRvError());
				}
			}

		}

		return objekt;
	}

	@Override
	public void update(IElrovanObjektPruefer objekt, boolean berechneFehlendeDaten,
			ObjektnamenKlassifiziererService klassifiziererService) throws SQLException, IOException {
		// Without an id the object is matched by its names: the first name, in getObjektNamen
		// order, that maps to a stored row decides which row is updated.
		Integer idDesObjektes = objekt.getDatenid();
		if (idDesObjektes == null) {
			for (final String name : objekt.getObjektNamen()) {
				final Integer nameIdDesObjektes = objektnamenRepository.readDatenid(name);
				if (nameIdDesObjektes != null) {
					idDesObjektes = nameIdDesObjektes;
					break;
				}
			}
		}
		if (idDesObjektes == null) {
			throw new IllegalArgumentException(
					"datenId ist null für objekt " + objekt.getObjektNamen() + "!");
		}

		// Validation runs after the id is resolved; the row written below is the one chosen in
		// idDesObjektes.
		validiereObjektUndBerechneFehlendeDaten(objekt, berechneFehlendeDaten);

		Daten daten = getPojoVomPsObjekt(objekt);

		// Update in Datentabelle
		datenbankverbinder.getNewSqlUpdateClause(qDaten).populate(daten).where(qDaten.id.eq(idDesObjektes))
				.execute();

		// Update in Namentabelle
		objektnamenRepository.save(objekt.getObjektNamen(), idDesObjektes, klassifiziererService);

		// Update in Objektaltertabelle
		if (objekt.isAlterInMrdJahreUnbekannt()) {
			// An unknown age removes any stored age row, so clearing the age in the object clears
			// it in the database.
			final Integer objektalterId = objektalterRepository.getId(idDesObjektes);
			if (objektalterId != null) {
				objektalterRepository.delete(objektalterId);
			}
		} else {
			objektalterRepository.save(idDesObjektes, objekt.getAlterInMrdJahre());
		}

		// Update in Zwischentabelle
		final Integer sternbildId = sternbilderRepository.getId(objekt.getSternbildCode());
		zwischentabellenRepository.save(sternbildId, idDesObjektes, objekt.getBilder());
		// Old discoverer links are deleted before new ones are added, so the object's discoverer
		// map replaces the stored list instead of merging with it.
		zwischentabellenRepository.deleteEntdecker(idDesObjektes);
		for (final Map.Entry<String, String> entdecker : objekt.getEntdeckerMitNachnamenVornamen().entrySet()) {
			final Integer entdeckerId = entdeckerRepository.getId(entdecker.getKey(), entdecker.getValue());
			if (entdeckerId != null) {
				zwischentabellenRepository.save(idDesObjektes, entdeckerId);
			}
		}

		// Update in Notizentabelle
		notizenRepo.save(idDesObjektes, objekt.getNotiz());

		// Update in Habitable-Zone-Tabelle
		if (ObjektKategorie.STERNE.getKategorienName().equals(objekt.getKategorie())) {
			// Recomputed on every update because the stored object values may have changed.
			habitableZoneRepository.calculateAndSave(objekt);

			// Update in GaiaStars-Tabelle
			gaiaStarRepo.save(objekt);
		}
	}

	/**
	 * Removes side-table rows first and the main row last, so no side row is left pointing at a
	 * deleted id. Nothing is deleted if any row still names this id as its parent.
	 */
	@Override
	public void delete(Integer datenId) throws SQLException {
		final QNotizen qNotizen = QNotizen.notizen;
		final QZt qZt = QZt.zt;
		final QZtentdecker qZtentdecker = QZtentdecker.ztentdecker;
		final QObjektalter qObjektalter = QObjektalter.objektalter;
		final QNamen qNamen = QNamen.namen1;

		final List<Daten> kindobjekte = datenbankverbinder.getQueryFactory().selectFrom(qDaten)
				.where(qDaten.zugehoerigkeit.eq(datenId)).fetch();
		// The child check runs before any delete, so a refused deletion leaves the object intact.
		if (Check.isFilled(kindobjekte)) {
			throw new SQLIntegrityConstraintViolationException("datenid " + datenId + " hat noch "
					+ kindobjekte.size() + " Kindobjekte und kann nicht gelöscht werden");
		}

		// delete in Tabelle zt
		datenbankverbinder.getNewSqlDeleteClause(qZt).where(qZt.datenid.eq(datenId)).execute();

		// delete in Tabelle ztentdecker
		datenbankverbinder.getNewSqlDeleteClause(qZtentdecker).where(qZtentdecker.datenid.eq(datenId)).execute();

		// delete in Tabelle objektalter
		datenbankverbinder.getNewSqlDeleteClause(qObjektalter).where(qObjektalter.datenid.eq(datenId)).execute();

		// delete in Tabelle Notizen
		datenbankverbinder.getNewSqlDeleteClause(qNotizen).where(qNotizen.datenid.eq(datenId)).execute();

		// Habitable-Zone löschen
		habitableZoneRepository.delete(datenId);

		// delete in Namentabelle
		datenbankverbinder.getNewSqlDeleteClause(qNamen).where(qNamen.datenid.eq(datenId)).execute();

		// delete in Datentabelle
		datenbankverbinder.getNewSqlDeleteClause(qDaten).where(qDaten.id.eq(datenId)).execute();
	}

	/**
	 * A name with no stored row gives a null id, which read(Integer) rejects with
	 * IllegalArgumentException.
	 */
	@Override
	public IElrovanObjekt read(String name) throws SQLException {
		return read(objektnamenRepository.readDatenid(name));
	}

	/**
	 * Sortiert das Objekt in die Datenbank ein. Wenn es schon existiert, wird das
	 * vorhandene Objekt aktualisiert (aber nicht gelöscht).
	 */
	@Override
	public void setAllData(final IElrovanObjektPruefer objekt, boolean berechneFehlendeDaten,
			final IDatenbankBeobachter beobachter, final ObjektnamenKlassifiziererService service) {
		// Chooses create or update by whether an id is present; create may still become an update
		// when validation finds a stored name.
		try {
			if (objekt.getDatenid() == null) {
				create(objekt, berechneFehlendeDaten, service);
			} else {
				update(objekt, berechneFehlendeDaten, service);
			}
		} catch (SQLException | IOException e) {
			// Checked database and I/O failures are logged and reported to the observer with false
			// and the first object name instead of being thrown; other runtime exceptions still
			// propagate.
			logger.error(e);
			beobachter.nachBatchEnde(new ElrovanSQLException(e.toString()), false,
					objekt.getObjektNamen().get(0));
		}
	}

	/**
	 * Repoints every child row from the old parent id to the new one, which also lets a later
	 * delete of the old id pass its child check.
	 */
	@Override
	public void updateReferences(Integer neueId, Integer veraltetenId) throws SQLException {
		datenbankverbinder.getNewSqlUpdateClause(qDaten).where(qDaten.zugehoerigkeit.eq(veraltetenId))
				.set(qDaten.zugehoerigkeit, neueId).execute();
	}

	/**
	 * Collects the names of all child rows into one set, so the result cannot tell which name
	 * belongs to which child; the ids are kept separately.
	 */
	private void setzteKindobjekte(Integer datenId, final IElrovanObjekt objekt) throws SQLException {
		final Set<String> wirdUmkreistVonNamen = new HashSet<>();
		final Set<Integer> wirdUmkreistVonIds = new HashSet<>();
		final List<Integer> wirdUmkreistVonIdList = datenbankverbinder.getQueryFactory().select(qDaten.id)
				.from(qDaten).where(qDaten.zugehoerigkeit.eq(datenId)).fetch();
		for (final Integer wirdUmkreistVonId : wirdUmkreistVonIdList) {
			wirdUmkreistVonNamen.addAll(objektnamenRepository.getNamenByDatenId(wirdUmkreistVonId,
					ObjektnamenSortierung.KEINE_SORTIERUNG));
			wirdUmkreistVonIds.add(wirdUmkreistVonId);
		}
		objekt.setWirdUmkreistVon(wirdUmkreistVonNamen);
		objekt.setWirdUmkreistVonIDs(wirdUmkreistVonIds);
	}

	/**
	 * Both maps are keyed by last name, so two discoverers sharing a last name collapse into one
	 * entry and the later one wins.
	 */
	private void setzteEntdecker(final Integer datenId, final IElrovanObjekt objekt) throws SQLException {
		final Map<String, String> nachnameFachgebiet = new HashMap<>();
		final Map<String, String> nachnameVorname = new HashMap<>();
		for (final Entdecker entdecker : zwischentabellenRepository.getEntdecker(datenId)) {
			nachnameFachgebiet.put(entdecker.getNachname(), entdecker.getFachgebiet());
			nachnameVorname.put(entdecker.getNachname(), entdecker.getVorname());
		}
		objekt.setEntdeckerMitNachnamenFachgebiete(nachnameFachgebiet);
		objekt.setEntdeckerMitNachnamenVornamen(nachnameVorname);
	}

	private void setzteSternbild(final Integer datenId, final IElrovanObjekt objekt) throws SQLException {
		final Sternbilder sternbild = zwischentabellenRepository.getSternbild(datenId);
		// Without a linked constellation the object's constellation fields stay at their defaults.
		if (sternbild != null) {
			objekt.setSternbildCode(sternbild.getLatabk());
			objekt.setSternbildDTBezeichnung(sternbild.getDtbezeichnung());
			objekt.setSternbildENGBezeichnung(sternbild.getEngbezeichnung());
			objekt.setSternbildLATBezeichnung(sternbild.getLatbezeichnung());
		}
	}

	/**
	 * Checks run in a fixed order: category, type and names must be set, then the name lookup may
	 * attach an existing id, and only then are missing values calculated.
	 */
	private void validiereObjektUndBerechneFehlendeDaten(final IElrovanObjekt objekt,
			boolean berechneFehlendeDaten) throws SQLException, IOException {
		if (objekt.getCategory() == null || objekt.getCategory() == ObjektKategorie.UNDEFINED) {
			throw new IllegalArgumentException("Object category is not set!");
		}

		if (Check.isEmpty(objekt.getObjekttyp())) {
			throw new IllegalArgumentException("Object type is empty!");
		}

		if (Check.isEmpty(objekt.getObjektNamen())) {
			throw new IllegalArgumentException("Object names are empty!");
		}

		checkMultipleObjects(objekt);

		if (berechneFehlendeDaten) {
			// Created once and reused; the same instance serves every later validation of this
			// repository.
			if (psService == null) {
				psService = new PsObjektService(false);
			}

			psService.starteBerechnung(objekt);
		}
	}

	/**
	 * Checks if the same object has already been written to the database.
	 * 
	 * @param objekt
	 *            the object
	 * @throws SQLException
	 *             forwarded
	 * @throws ElrovanSQLException
	 *             if there are multiple data ids for the object's names
	 */
	private void checkMultipleObjects(final IElrovanObjekt objekt) throws ElrovanSQLException, SQLException {
		// Example: names A and B both mapping to row 5 give the set {5} and set id 5; A to 5 and B
		// to 9 give two ids and throw; no matches leave the id untouched.
		final Set<Integer> datenIds = new HashSet<>();

		for (String name : objekt.getObjektNamen()) {
			final Integer datenIdForName = objektnamenRepository.readDatenid(name);

			if (datenIdForName != null) {
				datenIds.add(datenIdForName);
			}
		}

		if (datenIds.size() == 1) {
			// the object already exists
			objekt.setDatenid(datenIds.iterator().next());
		} else if (datenIds.size() > 1) {
			throw new ElrovanSQLException(
					"Die Bezeichnungen des Objektes '" + objekt.getObjektNamen().get(0)
							+ "' verweisen auf mehrere andere Objekte. Das Objekt kann daher nicht gespeichert werden.");
		}
	}

	/**
	 * Copies the object's values into a new Daten row without touching the database, except for
	 * resolving a parent given only by name.
	 */
	private Daten getPojoVomPsObjekt(IElrovanObjektPruefer objekt) throws SQLException {
		final Daten daten = new Daten();
		daten.setAh(objekt.getAbsoluteHelligkeit());
		daten.setAlbedo(objekt.getAlbedo());
		daten.setAutor(objekt.getAutor());
		daten.setBv(objekt.getBV());
		daten.setDecl(objekt.getDECL());
		daten.setDurchmesser(objekt.getDurchmesser());
		daten.setDurchmesser2(objekt.getGalaxienDurchmesserInLy());
		daten.setEntdeckungsdatum(objekt.getEntdeckungsdatum());
		// The discovery year is taken from the last four characters of the date, so "12.03.1846"
		// gives 1846; the date's trailing four characters must be digits or parseInt throws
		// NumberFormatException.
		if (Check.isFilled(daten.getEntdeckungsdatum()) && daten.getEntdeckungsdatum().length() >= 4) {
			daten.setEntdeckungsjahr(Integer.parseInt(
					daten.getEntdeckungsdatum().substring(daten.getEntdeckungsdatum().length() - 4)));
		} else if (objekt.getEntdeckungsjahr() != 0) {
			daten.setEntdeckungsjahr(objekt.getEntdeckungsjahr()); // ignorieren, wenn mit 0 belegt.
		}
		daten.setEntfernung(objekt.getEntfernung());
		daten.setExzentritaet(objekt.getExzentritaet());
		daten.setFlaechenhelligkeit(objekt.getFlaechenhelligkeit());
		daten.setGeschwindigkeit(objekt.getGeschwindigkeit());
		daten.setMasse(objekt.getMasse());
		daten.setMetallizitaet(objekt.getMetallizitaet());
		daten.setRa(objekt.getRA());
		daten.setRotverschiebung(objekt.getRotverschiebung());
		daten.setSh(objekt.getScheinbareHelligkeit());
		daten.setStamp(objekt.getStamp());
		daten.setSternentstehung(objekt.getSternentstehung());
		daten.setTemperatur(objekt.getTemperatur());
		daten.setUmlaufszeit(objekt.getUmlaufszeit());
		daten.setEntdeckungbestaetigt(objekt.isEntdeckungBestaetigt());
		mapper.mapIds(objekt, daten);

		// An explicit parent id wins over the parent name; the name is resolved through the names
		// table, and with neither set the parent column stays unset.
		if (objekt.getUmkreistDatenId() != null) {
			daten.setZugehoerigkeit(objekt.getUmkreistDatenId());
		} else if (Check.isFilled(objekt.getUmkreistObjekt())) {
			daten.setZugehoerigkeit(objektnamenRepository.readDatenid(objekt.getUmkreistObjekt()));
		}
		return daten;
	}

}
