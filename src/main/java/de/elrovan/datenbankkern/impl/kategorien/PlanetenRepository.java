/*
 * Reads planet data for the exoplanet views. getObjekttypenidsPlaneten resolves the object type
 * ids of the category named "Planeten", and the other queries restrict the daten table to those
 * types, mostly also excluding rows whose zugehoerigkeit is the data id of the object named
 * "Sonne". Matching rows come back as tuples of id and confirmation flag, plus the discovery date
 * where it is selected. createOverviewDto turns each tuple into an overview by running further
 * queries for its names and discoverers. getExoplanetsByDiscovererLastName and
 * getDatenIdsConfirmedExoplanets take the planet type ids and the Sonne id from the injected id
 * cache instead of querying them on each call.
 */
package de.elrovan.datenbankkern.impl.kategorien;

import com.google.inject.Inject;
import com.querydsl.core.Tuple;
import com.querydsl.core.types.dsl.BooleanExpression;
import com.querydsl.sql.SQLExpressions;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.cache.IIdCacheDAO;
import de.elrovan.datenbankkern.api.kategorien.ExoplanetOverviewDto;
import de.elrovan.datenbankkern.api.kategorien.IPlanetenRepository;
import de.elrovan.datenbankkern.api.repos.EntdeckerTyp;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.ObjektnamenSortierung;
import de.elrovan.datenbankkern.querydsl5.Entdecker;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QEntdecker;
import de.elrovan.datenbankkern.querydsl5.QKategorie;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;
import de.elrovan.datenbankkern.querydsl5.QZtentdecker;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;

public final class PlanetenRepository implements IPlanetenRepository {

	private final ILogging logger;

	private final IDatenbankverbinder datenbankverbinder;

	private final QObjekttypen qObjekttypen = QObjekttypen.objekttypen;

	private final QKategorie qKategorie = QKategorie.kategorie;

	private final IObjektnamenRepository objektnamenRepository;

	/**
	 * Supplies the planet type ids and the Sonne data id to the two methods that do not look them
	 * up on each call.
	 */
	private final IIdCacheDAO idCache;

	@Inject
	public PlanetenRepository(final IDatenbankverbinder datenbankverbinder,
	                                         final IObjektnamenRepository objektnamenRepository,
											 final IIdCacheDAO idCache) {
		this.datenbankverbinder = datenbankverbinder;
		this.objektnamenRepository = objektnamenRepository;
		this.logger = LoggingFactory.getLoggerForClass(getClass());
		this.idCache = idCache;
	}
	/**
	 * A subquery matches categories by the exact name "Planeten", so every object type in such a
	 * category counts as a planet type.
	 */
	@Override
	public List<Integer> getObjekttypenidsPlaneten() {
		return datenbankverbinder.getQueryFactory() //
				.select(qObjekttypen.id) //
				.from(qObjekttypen) //
				.where(qObjekttypen.kategorieid.in(SQLExpressions.select(qKategorie.id) //
						.from(qKategorie) //
						.where(qKategorie.name.eq("Planeten")))) //
				.fetch();
	}

	/**
	 * Diese Methode liefert eine Übersicht der Exoplaneten eines Entdeckungsjahres.
	 *
	 * @param jahr Entdeckungsjahr der Planeten. <code>null</code> für Planeten ohne Entdeckungsdatum.
	 * @param nurBestaetigt <code>true</code>, wenn nur bestätigte Planeten.
	 * @param entdeckerNachname optionaler Nachname eines Entdeckers
	 *
	 * @return Übersicht der gefundenen Planeten
	 * @throws SQLException
	 *         Fehler, wenn die Planeten nicht gelesen werden konnten
	 */
	@Override
	public List<ExoplanetOverviewDto> getExoplanetenProJahr(final Integer jahr, final boolean nurBestaetigt, final Optional<String> entdeckerNachname) throws SQLException {
		List<ExoplanetOverviewDto> ergebnis = new ArrayList<>();
		// Loaded before branching because both the dated and the undated filters restrict
		// daten.objektid to these ids.
		List<Integer> objekttypenids = getObjekttypenidsPlaneten();
		QDaten daten = QDaten.daten;
		// A null year selects planets without a usable discovery date instead of filtering on
		// entdeckungsjahr.
		if (jahr == null) {
			Integer sonneid = objektnamenRepository.readDatenid("Sonne");
			// QueryDSL chains combine left to right, so the three empty-date tests are or-ed
			// together first. The result is then and-ed with the type filter and with a test that
			// excludes members of Sonne while keeping rows whose zugehoerigkeit is null.
			BooleanExpression expression = daten.entdeckungsdatum.eq("").or(daten.entdeckungsdatum.isEmpty())
					.or(daten.entdeckungsdatum.isNull())
					.and(daten.objektid.in(objekttypenids))
					.and(daten.zugehoerigkeit.ne(sonneid).or(daten.zugehoerigkeit.isNull()));
			if (nurBestaetigt) {
				expression = expression.and(daten.entdeckungbestaetigt.isTrue());
			}
			List<Tuple> planeten;
			if (entdeckerNachname.isEmpty()) {
				// Sorted by id because these rows have no date to sort by; entdeckungsdatum is not
				// selected here.
				planeten = datenbankverbinder.getQueryFactory()
						.select(daten.id, daten.entdeckungbestaetigt)
						.from(daten)
						.where(expression)
						.orderBy(daten.id.asc())
						.fetch();
			} else {
				QZtentdecker ztentdecker = QZtentdecker.ztentdecker;
				QEntdecker entdecker = QEntdecker.entdecker;
				// The left joins give one row per discoverer link. The where on nachname keeps
				// only rows whose linked discoverer has exactly that last name, so planets without
				// discoverers drop out. Without distinct, a planet with two matching discoverers
				// appears once for each of them.
				planeten = datenbankverbinder.getQueryFactory()
						.select(daten.id, daten.entdeckungbestaetigt)
						.from(daten)
						.leftJoin(ztentdecker).on(ztentdecker.datenid.eq(daten.id))
						.leftJoin(entdecker).on(entdecker.id.eq(ztentdecker.entdeckerid))
						.where(expression.and(entdecker.nachname.eq(entdeckerNachname.get())))
						.orderBy(daten.id.asc())
						.fetch();
			}
			for (Tuple planet : planeten) {
				ergebnis.add(createOverviewDto(planet));
			}
		} else {
			// With a year, the filter uses entdeckungsjahr. Results are sorted by
			// entdeckungsdatum, which is compared as a string.
			BooleanExpression expression = daten.entdeckungsjahr.eq(jahr).and(daten.objektid.in(objekttypenids));
			if (nurBestaetigt) {
				expression = expression.and(daten.entdeckungbestaetigt.isTrue());
			}
			List<Tuple> planeten;
			if (entdeckerNachname.isEmpty()) {
				planeten = datenbankverbinder.getQueryFactory()
						.select(daten.id, daten.entdeckungbestaetigt, daten.entdeckungsdatum)
						.from(daten)
						.where(expression)
						.orderBy(daten.entdeckungsdatum.asc())
						.fetch();
			} else {
				QZtentdecker ztentdecker = QZtentdecker.ztentdecker;
				QEntdecker entdecker = QEntdecker.entdecker;
				planeten = datenbankverbinder.getQueryFactory()
						.select(daten.id, daten.entdeckungbestaetigt, daten.entdeckungsdatum)
						.from(daten)
						.leftJoin(ztentdecker).on(ztentdecker.datenid.eq(daten.id))
						.leftJoin(entdecker).on(entdecker.id.eq(ztentdecker.entdeckerid))
						.where(expression.and(entdecker.nachname.eq(entdeckerNachname.get())))
						.orderBy(daten.entdeckungsdatum.asc())
						.fetch();
			}
			for (Tuple planet : planeten) {
				ergebnis.add(createOverviewDto(planet));
			}
		}

		return ergebnis;
	}

	/**
	 * Builds one overview row and runs one name query and one discoverer query for each planet, so
	 * the cost grows with the number of rows returned by the caller's query.
	 */
	private ExoplanetOverviewDto createOverviewDto(final Tuple tuple) throws SQLException {
		QZtentdecker ztentdecker = QZtentdecker.ztentdecker;
		QEntdecker entdecker = QEntdecker.entdecker;
		QDaten daten = QDaten.daten;
		int planetId = tuple.get(daten.id);
		List<String> planetenNamen = objektnamenRepository.getNamenByDatenId(planetId, ObjektnamenSortierung.ALPHABETISCH);
		StringBuilder aliasplanetenNamen = new StringBuilder();
		for (String name : planetenNamen) {
			// The separator goes before every name but the first, so the names "A" and "B" become
			// "A; B", and an empty list leaves an empty string.
			if (aliasplanetenNamen.length() > 0) {
				aliasplanetenNamen.append("; ");
			}
			aliasplanetenNamen.append(name);
		}
		// hole alle Entdecker dieses Planeten
		List<Entdecker> entdeckerListe = datenbankverbinder.getQueryFactory() //
				.select(entdecker) //
				.from(entdecker) //
				.join(ztentdecker) //
				.on(entdecker.id.eq(ztentdecker.entdeckerid)) //
				.where(ztentdecker.datenid.eq(planetId))
				.fetch();
		StringBuilder entdeckerNamen = new StringBuilder();
		for (Entdecker ed : entdeckerListe) {
			if (entdeckerNamen.length() > 0) {
				entdeckerNamen.append("; ");
			}

			// Entries whose typ is set and differs from the PERSON type show only the last name.
			// Persons and entries with a null typ show first and last name, for example first name
			// "A" and last name "B" give "A B".
			if (!EntdeckerTyp.PERSON.getType().equals(ed.getTyp()) && ed.getTyp() != null) {
				entdeckerNamen.append(ed.getNachname());
			} else {
				entdeckerNamen.append(ed.getVorname()).append(" ").append(ed.getNachname());
			}
		}
		ExoplanetOverviewDto dto = new ExoplanetOverviewDto();
		dto.setPlanetName(aliasplanetenNamen.toString());
		dto.setConfirmed(tuple.get(daten.entdeckungbestaetigt));
		// Tuple.get returns null for a column that is not in the projection, so overviews from the
		// undated branch and from getExoplanetsByDiscovererLastName carry no discovery date.
		dto.setDiscoveryDate(tuple.get(daten.entdeckungsdatum));
		dto.setDiscoverer(entdeckerNamen.toString());

		return dto;
	}

	@Override
	public List<ExoplanetOverviewDto> listUnconfirmed() throws SQLException {

		QDaten daten = QDaten.daten;
		List<ExoplanetOverviewDto> ergebnis = new ArrayList<>();

		List<Integer> objekttypenids = getObjekttypenidsPlaneten();
		Integer sonneid = objektnamenRepository.readDatenid("Sonne");
		// In SQL, ne against the Sonne id is not true for a null zugehoerigkeit, so such rows are
		// left out here, unlike in the undated branch of getExoplanetenProJahr.
		List<Tuple> planeten = datenbankverbinder.getQueryFactory()
				.select(daten.id, daten.entdeckungbestaetigt, daten.entdeckungsdatum)
				.from(daten)
				.where(daten.entdeckungbestaetigt.isFalse().and(daten.objektid.in(objekttypenids)).and(daten.zugehoerigkeit.ne(sonneid)))
				.orderBy(daten.id.asc())
				.fetch();
		for (Tuple tuple : planeten) {
			int ident = tuple.get(daten.id);
			// Only the first name in BEKANNTHEIT order becomes the display name, and unlike
			// createOverviewDto no discoverer is set.
			String aliasplanetenname = objektnamenRepository //
					.getNamenByDatenId(ident, ObjektnamenSortierung.BEKANNTHEIT) //
					.get(0);
			ExoplanetOverviewDto dto = new ExoplanetOverviewDto();
			dto.setPlanetName(aliasplanetenname);
			dto.setDiscoveryDate(tuple.get(daten.entdeckungsdatum));
			dto.setConfirmed(tuple.get(daten.entdeckungbestaetigt));
			ergebnis.add(dto);
		}

		return ergebnis;
	}

	/**
	 * Counts confirmed planet rows outside Sonne and narrows the long count to int.
	 */
	@Override
	public int getAnzahlBestaetigteExoplaneten() throws SQLException {
		QDaten daten = QDaten.daten;
		Integer sonneid = objektnamenRepository.readDatenid("Sonne");
		return (int) datenbankverbinder.getQueryFactory() //
				.select(daten.id.count()) //
				.from(daten) //
				.where(daten.objektid.in(getObjekttypenidsPlaneten()) //
						.and(daten.entdeckungbestaetigt.isTrue()) //
						.and(daten.zugehoerigkeit.ne(sonneid))) //
				.fetchCount();
	}

	@Override
	public List<String> findExoplanetenEntdecker() throws SQLException {
		QZtentdecker ztentdecker = QZtentdecker.ztentdecker;
		QEntdecker entdecker = QEntdecker.entdecker;
		QDaten daten = QDaten.daten;
		Integer sonneid = objektnamenRepository.readDatenid("Sonne");
		// Starts from daten and left-joins the links and discoverers, so a planet without
		// discoverers yields a null entity, which the loop skips.
		List<Entdecker> entdeckerRohdatenListe = datenbankverbinder.getQueryFactory() //
				.select(entdecker) //
				.from(daten) //
				.leftJoin(ztentdecker) //
				.on(ztentdecker.datenid.eq(daten.id)) //
				.leftJoin(entdecker) //
				.on(entdecker.id.eq(ztentdecker.entdeckerid)) //
				.where(daten.objektid.in(getObjekttypenidsPlaneten()).and(daten.zugehoerigkeit.ne(sonneid))) //
				.orderBy(entdecker.nachname.asc()) //
				.fetch();

		// The TreeSet drops duplicates, such as a discoverer credited for several planets, and
		// re-sorts the strings naturally, so the result order comes from the set rather than from
		// the query's orderBy.
		Set<String> entdeckerListe = new TreeSet<>();
		for (Entdecker e : entdeckerRohdatenListe) {
			if (e == null || e.getNachname() == null) {
				continue;
			}

			// Persons and untyped entries become "Nachname, Vorname", for example last name "B"
			// and first name "A" give "B, A"; other types contribute only the last name.
			if (!EntdeckerTyp.PERSON.getType().equals(e.getTyp()) && e.getTyp() != null) {
				entdeckerListe.add(e.getNachname());
			} else {
				entdeckerListe.add(e.getNachname() + ", " + e.getVorname());
			}
		}
		return new ArrayList<>(entdeckerListe);
	}

	/**
	 * Returns an empty list if the id query fails, and logs and skips any planet whose overview
	 * query fails, so callers may get a partial list instead of an exception.
	 */
	@Override
	public List<ExoplanetOverviewDto> getExoplanetsByDiscovererLastName(String discovererLastName) {
		QZtentdecker ztentdecker = QZtentdecker.ztentdecker;
		QEntdecker entdecker = QEntdecker.entdecker;
		QDaten daten = QDaten.daten;

		// Limited to exoplanets: each planet with a discoverer of this last name is returned
		// once.
		List<Tuple> selectedIds;
		try {
			selectedIds = datenbankverbinder.getQueryFactory() //
					.select(daten.id, daten.entdeckungbestaetigt) //
					.distinct() //
					.from(daten) //
					.leftJoin(ztentdecker) //
					.on(ztentdecker.datenid.eq(daten.id)) //
					.leftJoin(entdecker) //
					.on(entdecker.id.eq(ztentdecker.entdeckerid)) //
					.where(entdecker.nachname.eq(discovererLastName) //
							.and(daten.objektid.in(idCache.getObjekttypenidsPlaneten())) //
							.and(daten.zugehoerigkeit.ne(idCache.getDatenIdSonne()).or(daten.zugehoerigkeit.isNull()))) //
					.orderBy(daten.id.asc()) //
					.fetch();
		} catch (SQLException e) {
			logger.error("error while fetch exoplanets for discoverer " + discovererLastName, e);
			return new ArrayList<>();
		}
		List<ExoplanetOverviewDto> exoplanetOverviews = new ArrayList<>();
		for (Tuple s : selectedIds) {
			try {
				ExoplanetOverviewDto dto = createOverviewDto(s);
				exoplanetOverviews.add(dto);
			} catch (SQLException e) {
				logger.error("error while fetch exoplanets for discoverer " + discovererLastName, e);
			}
		}
		return exoplanetOverviews;
	}

	@Override
	public List<Integer> getDatenIdsConfirmedExoplanets() {
		try {
			QDaten daten = QDaten.daten;
			return datenbankverbinder.getQueryFactory() //
					.select(daten.id) //
					.from(daten) //
					.where(daten.objektid.in(idCache.getObjekttypenidsPlaneten()) //
							.and(daten.entdeckungbestaetigt.isTrue()) //
							.and(daten.zugehoerigkeit.ne(idCache.getDatenIdSonne())) //
					).fetch();
		} catch (SQLException e) {
			// The failure is logged and then turned into an unchecked IllegalStateException, so
			// callers get an exception instead of an empty list.
			logger.error(e);
			throw new IllegalStateException("no star with name 'sun' found");
		}
	}

}
