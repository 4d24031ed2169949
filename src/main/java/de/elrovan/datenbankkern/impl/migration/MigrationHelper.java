package de.elrovan.datenbankkern.impl.migration;

import com.querydsl.sql.SQLExpressions;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datamodel.api.StarObjectType;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datamodel.api.EntdeckerProjekte;
import de.elrovan.datenbankkern.api.repos.EntdeckerTyp;
import de.elrovan.datenbankkern.api.repos.EntdeckerWeltraumteleskope;
import de.elrovan.datenbankkern.querydsl5.Daten;
import de.elrovan.datenbankkern.querydsl5.Entdecker;
import de.elrovan.datenbankkern.querydsl5.Namen;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QEntdecker;
import de.elrovan.datenbankkern.querydsl5.QKategorie;
import de.elrovan.datenbankkern.querydsl5.QLumin;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.datenbankkern.querydsl5.QNotizen;
import de.elrovan.datenbankkern.querydsl5.QObjektalter;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;
import de.elrovan.datenbankkern.querydsl5.QSpektraltyp;
import de.elrovan.datenbankkern.querydsl5.QSpektraltyp2;
import de.elrovan.datenbankkern.querydsl5.QZt;
import de.elrovan.datenbankkern.querydsl5.QZtentdecker;
import de.elrovan.datenbankkern.querydsl5.Ztentdecker;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.sql.SQLIntegrityConstraintViolationException;
import java.sql.Timestamp;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hilfsklasse zum Ausführen von Migrationslogik auf der Datenbank.<br>
 * 
 */
public final class MigrationHelper {
	
	/**
	 * Shared by all instances; only error and warning paths write to it.
	 */
	private static final ILogging	LOGGER	= LoggingFactory.getLoggerForClass(MigrationHelper.class);
	
	private final IDatenbankverbinder	datenbankverbinder;
	
	/**
	 * All queries and clauses go through this connector; the helper keeps no other state.
	 */
	public MigrationHelper(final IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
	}
	
	/**
	 * Fügt den als Parameter übergebenen Entdecker
	 * jetzt in die Datenbank ein
	 * 
	 * @param eintrag
	 *            Entdecker-Objekt, das umgesetzt werden soll
	 * @throws SQLException
	 */
	public void insertDiscoverer(final Entdecker eintrag) throws SQLException {
		// The generated key is read back so the caller's object carries the new id afterwards.
		final var qEntdecker = QEntdecker.entdecker;
		
		final Integer id = this.datenbankverbinder.getNewSqlInsertClause(qEntdecker)
				.populate(eintrag)
				.executeWithKey(qEntdecker.id);
		// Callers rely on this: linkDiscovererAndExoplanets uses entdecker.getId() right after an
		// insert.
		eintrag.setId(id);
	}
	
	/**
	 * Fügt neue Planeten bei einem Discoverer hinzu. Falls dieser nicht existiert, wird er hinzugefügt.
	 * 
	 * @param vorname
	 *            Vorname des Discoverers
	 * @param nachname
	 *            Nachname des Discoverers
	 * @param neuePlanetenNamen
	 *            eine List von Planetennamen, die bei diesem Discoverer hinzugefügt werden sollen
	 * @throws SQLException
	 */
	public void addPlanetsToDiscoverer(final String vorname, final String nachname, final List<String> neuePlanetenNamen)
			throws SQLException {
		final var qEntdecker = QEntdecker.entdecker;
		
		// fetchOne expects at most one person per first and last name; two matching rows make the
		// lookup fail instead of picking one.
		Entdecker entdecker = this.datenbankverbinder.getQueryFactory()
				.selectFrom(qEntdecker)
				.where(qEntdecker.nachname.eq(nachname)
						.and(qEntdecker.vorname.eq(vorname)))
				.fetchOne();
		// A missing person is created on the fly, so calling this twice with the same name reuses
		// the first row.
		if (entdecker == null) {
			entdecker = new Entdecker();
			entdecker.setFachgebiet("exoplanet hunter");
			entdecker.setNachname(nachname);
			entdecker.setVorname(vorname);
			entdecker.setTyp(EntdeckerTyp.PERSON.getType());
			insertDiscoverer(entdecker);
		}
		// Verknüpfen der Planeten mit dem Entdecker
		this.linkDiscovererAndExoplanets(neuePlanetenNamen, entdecker);
	}
	
	/**
	 * Fügt neu entdeckte Planeten bei einem bestimmten Projekt (z.B. KEPLER), das bei einem bestimmten Raumfahrzeug
	 * (z.B. KEPLER/TESS) publiziert wurde, hinzu. Dabei wird der Discoverer mit dem Namen des Projekts neu zur Tabelle
	 * Entdecker hinzugefügt, sofern dieser noch nicht existiert. Andernfalls wird das existierende Discoverer-Objekt
	 * verwendet.
	 * 
	 * @param projekt
	 *            Bei diesem Projekt wurden die Planeten entdeckt
	 * @param weltraumMission
	 *            Mit diesem Raumfahrzeug wurde das Raumprojekt durchgeführt
	 * @param neuePlanetenNamen
	 *            Eine Liste von Planetennamen, die vom Raumfahrzeug bzw. Projekt entdeckt wurden.
	 * @throws SQLException
	 */
	public void addPlanetsToDiscovererProject(final EntdeckerProjekte projekt, final String weltraumMission,
			final List<String> neuePlanetenNamen) throws SQLException {
		final var qEntdecker = QEntdecker.entdecker;
		
		// Projects are matched by their database name and the PROJECT type together, so a person
		// or telescope with the same last name is not reused.
		Entdecker entdecker = this.datenbankverbinder.getQueryFactory()
				.selectFrom(qEntdecker)
				.where(qEntdecker.nachname.eq(projekt.getNameInDatabase())
						.and(qEntdecker.typ.eq(EntdeckerTyp.PROJECT.getType())))
				.fetchOne();
		
		// Es existiert noch kein Discoverer-Objekt für das Projekt/Raumfahrzeug => Neu anlegen
		if (entdecker == null) {
			// The mission is stored in the specialty field; it is only written when the row is
			// new, and an existing project keeps its old value.
			entdecker = new Entdecker();
			entdecker.setFachgebiet(weltraumMission);
			entdecker.setNachname(projekt.getNameInDatabase());
			
			// Discoverer ist ein Projekt
			entdecker.setTyp(EntdeckerTyp.PROJECT.getType());
			// Schreibe den neuen Discoverer in der Datenbank
			insertDiscoverer(entdecker);
		}
		// Verknüpfen des Discoverers mit allen neuen Planeten, die bei diesem
		// Projekt neu identifiziert wurden.
		this.linkDiscovererAndExoplanets(neuePlanetenNamen, entdecker);
	}
	
	/**
	 * Fügt neu entdeckte Planeten mit Hilfe eines bestimmten Weltraumteleskops hinzu. Dabei wird für das Weltraumteleskop
	 * ein neuer Discoverer in der Tabelle Entdecker angelegt. Falls dieser schon existiert, wird das existierende
	 * Discoverer-Objekt verwendet.
	 * 
	 * @param teleskop
	 *            Weltraumteleskop, mit dem die Planeten entdeckt wurden
	 * @param koerperschaft
	 *            Amerika, Europa, ..., die das Weltraumteleskop betrieben haben
	 * @param neuePlanetenNamen
	 *            Eine Liste von Planetennamen, die vom Raumfahrzeug bzw. Projekt entdeckt wurden.
	 * @throws SQLException
	 */
	public void addPlanetsToSpaceTelescope(final EntdeckerWeltraumteleskope teleskop, final String koerperschaft,
			final List<String> neuePlanetenNamen) throws SQLException {
		final var qEntdecker = QEntdecker.entdecker;
		
		// Lookup is restricted to SPACE_TELESCOPE rows, so the same name under another type does
		// not count as existing.
		Entdecker entdecker = this.datenbankverbinder.getQueryFactory()
				.selectFrom(qEntdecker)
				.where(qEntdecker.nachname.eq(teleskop.getNameInDatabase())
						.and(qEntdecker.typ.eq(EntdeckerTyp.SPACE_TELESCOPE.getType())))
				.fetchOne();
		
		if (entdecker == null) {
			// Entdecker wurde noch nicht angelegt => Anlegen
			entdecker = new Entdecker();
			// The operating body goes into the specialty field and is only set on first creation.
			entdecker.setFachgebiet(koerperschaft);
			entdecker.setNachname(teleskop.getNameInDatabase());
			entdecker.setTyp(EntdeckerTyp.SPACE_TELESCOPE.getType());
			// Schreibe den neuen Discoverer in der Datenbank
			insertDiscoverer(entdecker);
		}
		// Verknüpfen des Discoverers mit allen neuen Planeten, die bei diesem
		// Projekt neu identifiziert wurden.
		this.linkDiscovererAndExoplanets(neuePlanetenNamen, entdecker);
	}
	
	/**
	 * Mit dieser Methode wird für jeden Exoplaneten in der Liste neuePlaneten der Discoverer in die Tabelle
	 * zt_entdecker geschrieben (Zusammenfügen des Discoverers mit jedem neuen Planeten in der Liste).
	 * 
	 * @param neuePlanetenNamen
	 *            List mit Planetennamen, die mit dem Discoverer verknüpft werden sollen
	 * @param entdecker
	 *            Der Discoverer, mit dem die neuen Planeten verknüpft werden sollen
	 * @throws SQLException
	 */
	private void linkDiscovererAndExoplanets(final List<String> neuePlanetenNamen, final Entdecker entdecker)
			throws SQLException {
		// Null or empty lists return early without touching the database.
		if (Check.isEmpty(neuePlanetenNamen)) {
			return;
		}
		
		final var qZtEntdecker = QZtentdecker.ztentdecker;
		
		for (final String neuerPlanetenName : neuePlanetenNamen) {
			
			// finde die Datenid des Planeten, der gerade mit dem Discoverer verbunden werden soll
			final var qNamen = QNamen.namen1;
			// A name may map to several rows; fetchFirst takes just one datenid, so the link goes
			// to an arbitrary match.
			final Integer datenid = this.datenbankverbinder.getQueryFactory()
					.select(qNamen.datenid)
					.from(qNamen)
					.where(qNamen.namen.eq(neuerPlanetenName))
					.fetchFirst();
			
			// ein Planetenobjekt in der Datenbank muss bereits existieren, und nun verknüfpen wir den Discoverer
			if (datenid != null) {
				/*
				 * neue Zeile in der DB für einen Discoverer und einen neuen Planeten mit der Datenid
				 */
				final Ztentdecker ziel = new Ztentdecker();
				// Names not found in the names table are skipped silently, so unknown planets
				// produce no link and no error.
				ziel.setDatenid(datenid);
				ziel.setEntdeckerid(entdecker.getId());
				
				// No existence check is made first, so linking the same planet and discoverer
				// twice inserts a second row or hits a constraint, depending on the table.
				this.datenbankverbinder.getNewSqlInsertClause(qZtEntdecker)
						.populate(ziel)
						.execute();
			}
		}
	}
	
	/**
	 * Legt ein neues Objekt in Elrovan an.
	 * 
	 * @param namen
	 *            Namen, die für das Objekt in der Datenbank hinzugefügt werden sollen (Namen[])
	 * @param objektTyp
	 *            Kategorie des Objekt, z.B. "Exoplanet" (Objekttypen.typ)
	 * @return Die datenid des neu angelegten Objekts in der Tabelle daten
	 * @throws SQLException
	 */
	int createElrovanObjekt(final List<String> namen, final String objektTyp) throws SQLException {
		final var qObjekttypen = QObjekttypen.objekttypen;
		final var qNamen = QNamen.namen1;
		final var qDaten = QDaten.daten;
		
		// An unknown type name leaves objektTypId null, and the data row is then inserted without
		// an object type.
		final Integer objektTypId = this.datenbankverbinder.getQueryFactory()
				.select(qObjekttypen.id)
				.from(qObjekttypen)
				.where(qObjekttypen.typ.eq(objektTyp))
				.fetchFirst();
		
		final Daten datenEintrag = new Daten();
		datenEintrag.setObjektid(objektTypId);
		datenEintrag.setAutor("Max Mustermann");
		datenEintrag.setStamp(new Timestamp(System.currentTimeMillis()));
		
		// The data row must exist first because every name row below refers to its generated id.
		final Integer datenid = this.datenbankverbinder.getNewSqlInsertClause(qDaten)
				.populate(datenEintrag)
				.executeWithKey(qDaten.id);
		
		// Each name is a separate insert; an empty list leaves a data row with no names.
		for (final String name : namen) {
			final Namen namenEintrag = new Namen();
			namenEintrag.setDatenid(datenid);
			namenEintrag.setNamen(name);
			
			this.datenbankverbinder.getNewSqlInsertClause(qNamen).populate(namenEintrag).execute();
		}
		
		return datenid;
	}
	
	/**
	 * Der Name wird von {@code alterName} auf {@code neuerName} in der Namen-Tabelle geändert.
	 * 
	 * @param alterName
	 *            Der zu ändernde Name
	 * @param neuerName
	 *            Der neue Name des Objekt, das vorher {@code alterName} hieß
	 * @throws SQLException
	 */
	void renameName(final String alterName, final String neuerName) throws SQLException {
		final var qNamen = QNamen.namen1;
		
		// Every row holding alterName is renamed, not only the first match.
		this.datenbankverbinder.getNewSqlUpdateClause(qNamen)
				.set(qNamen.namen, neuerName)
				.where(qNamen.namen.eq(alterName))
				.execute();
	}
	
	/**
	 * Löscht einen einzelnen Namen von einem Objekt. Das Objekt darf dabei nicht auf 0 Namen reduziert werden.
	 * 
	 * @param name
	 *            Der zu löschende Name
	 * @throws SQLException
	 */
	void deleteName(final String name) throws SQLException {
		final var qNamen = QNamen.namen1;
		// The subquery yields the datenid of the name, so count is the total number of names of
		// the owning object, not the rows of this name.
		final var count = this.datenbankverbinder.getQueryFactory()
				.select(qNamen.id.count())
				.from(qNamen)
				.where(qNamen.datenid.eq(SQLExpressions.select(qNamen.datenid)
						.from(qNamen)
						.where(qNamen.namen.eq(name))))
				.fetchCount();
		// Zero means the name is unknown; that is treated as nothing to delete.
		if (count == 0L) {
			return;
		} else if (count < 2L) {
			// A count of 1 means this is the object's only name, and deleting it would leave the
			// object nameless.
			throw new IllegalArgumentException("Could not delete objekt name '" + name
					+ "' because the object have only this one!");
		}
		// ensured that this object have at least 2 object names
		
		this.datenbankverbinder.getNewSqlDeleteClause(qNamen)
				.where(qNamen.namen.eq(name))
				.execute();
	}
	
	/**
	 * Löscht eine Liste von Namen von jeweils eigenen Objekte. Die Objekte dürfen dabei nicht auf 0 Namen reduziert
	 * werden.
	 * 
	 * @param names
	 *            Dien zu löschendenn Namen
	 * @throws SQLException
	 */
	void deleteNamen(final List<String> names) throws SQLException {
		final var qNamen = QNamen.namen1;
		final var qf = this.datenbankverbinder.getQueryFactory();
		
		final var foundNamen = qf.selectFrom(qNamen)
				.where(qNamen.namen.in(names))
				.fetch();
		// Groups the found names by owning object so each object is checked once, e.g. two of its
		// names in the list give one entry with two strings.
		final var namenMap = new HashMap<Integer, List<String>>();
		for (final var n : foundNamen) {
			namenMap.putIfAbsent(n.getDatenid(), new ArrayList<>());
			namenMap.get(n.getDatenid())
					.add(n.getNamen());
		}
		// The whole list is checked before anything is deleted, so one object that would lose all
		// its names aborts the call with nothing removed.
		namenMap.forEach((datenId, namenList) -> {
			
			Long count = qf.select(qNamen.id.count())
					.from(qNamen)
					.where(qNamen.datenid.eq(datenId))
					.fetchOne();
			
			// Equal counts mean every name of that object is in the list; the object would end up
			// with none.
			if (count.longValue() == namenList.size()) {
				throw new IllegalArgumentException("Could not delete objekt names '" + namenList.toString()
						+ "' because the object have only this ones!");
			}
		});
		// ensured that this object have enought object names
		
		this.datenbankverbinder.getNewSqlDeleteClause(qNamen)
				.where(qNamen.namen.in(names))
				.execute();
	}
	
	/**
	 * prüft, ob ein Name bereits in der DB existiert
	 * 
	 * @param name
	 * @return
	 */
	boolean existsName(final String name) {
		final var qNamen = QNamen.namen1;
		final Integer datenid = this.datenbankverbinder.getQueryFactory()
				.select(qNamen.datenid)
				.from(qNamen)
				.where(qNamen.namen.eq(name))
				.fetchFirst();
		return datenid != null;
	}
	
	/**
	 * Liest das Elrovan-Objekt aus der Datenbank
	 * 
	 * @param name
	 *            Objektname
	 * @throws SQLException
	 * @return Fasst die Daten eines Planeten zusammen und zeigt sie zurück, oder null, wenn der Name unbekannt ist
	 */
	Daten readElrovanObject(final String name) throws SQLException {
		final var qNamen = QNamen.namen1;
		final var qDaten = QDaten.daten;
		
		final Integer datenid = this.datenbankverbinder.getQueryFactory()
				.select(qNamen.datenid)
				.from(qNamen)
				.where(qNamen.namen.eq(name))
				.fetchFirst();
		
		// Unknown names return null rather than throwing; callers check for it.
		if (datenid == null) {
			return null;
		}
		
		final Daten system = this.datenbankverbinder.getQueryFactory()
				.select(qDaten)
				.from(qDaten)
				.where(qDaten.id.eq(datenid))
				.fetchFirst();
		
		return system;
	}
	
	/**
	 * Setzt das Feld Daten.entdeckungbestaetigt auf unbestätigt
	 * 
	 * @param planetName
	 */
	void setzeAufUnbestaetigt(final String planetName) {
		final var qNamen = QNamen.namen1;
		final var qDaten = QDaten.daten;
		
		try {
			// The subquery matches the data row that owns the planet name; an unknown name updates
			// nothing.
			this.datenbankverbinder.getNewSqlUpdateClause(qDaten)
					.set(qDaten.entdeckungbestaetigt, false)
					.where(qDaten.id.eq(SQLExpressions.select(qNamen.datenid)
							.from(qNamen)
							.where(qNamen.namen.eq(planetName))))
					.execute();
		} catch (final SQLException | IllegalArgumentException e) {
			// Failures are logged and swallowed, so callers never see an exception from this
			// method.
			LOGGER.error("Fehler beim Aktualisieren der Exoplaneten", e);
		}
	}
	
	/**
	 * Ergänzt Namen zu einem Objekt in Elrovan
	 * 
	 * @param existingName
	 *            vorhandener Name
	 * @param newName
	 *            neu zu ergänzender Name
	 * @throws SQLException
	 */
	void addNamen(final String existingName, final String newName) throws SQLException {
		// Names differing only in case count as identical and are not added.
		if (existingName.equalsIgnoreCase(newName)) {
			return;
		}
		final var qNamen = QNamen.namen1;
		
		final Integer datenId = this.datenbankverbinder.getQueryFactory()
				.select(qNamen.datenid)
				.from(qNamen)
				.where(qNamen.namen.eq(existingName))
				.fetchFirst();
		if (datenId == null) {
			LOGGER.warn("keine datenid für namen '" + existingName + "' gefunden!");
			return;
		}
		final Integer idForNewName = this.datenbankverbinder.getQueryFactory()
				.select(qNamen.id)
				.from(qNamen)
				.where(qNamen.namen.eq(newName))
				.fetchFirst();
		// The new name already belongs to some object, possibly another one; it is then left
		// untouched and not moved.
		if (idForNewName != null) {
			// name exists already
			return;
		}
		
		final Namen namenEintrag = new Namen();
		namenEintrag.setDatenid(datenId);
		namenEintrag.setNamen(newName);
		
		this.datenbankverbinder.getNewSqlInsertClause(qNamen)
				.populate(namenEintrag)
				.execute();
		
		final var qDaten = QDaten.daten;
		// The timestamp is only bumped when a name was actually inserted.
		this.datenbankverbinder.getNewSqlUpdateClause(qDaten)
				.set(qDaten.stamp, Timestamp.from(Instant.now()))
				.where(qDaten.id.eq(datenId))
				.execute();
	}
	
	/**
	 * Löscht ein existierendes Elrovan-Objekt mit all seinen Informationen aus der Elrovan-DB
	 * 
	 * @param name
	 *            Periphere Variable, die das existierende Objekt bezeichnet
	 * @throws SQLException
	 */
	public void deleteElrovanObject(final String name) throws SQLException {
		// Delegates to the list variant; the Integer overload is a different method, chosen by the
		// argument type.
		deleteElrovanObjects(List.of(name));
	}
	
	/**
	 * Löscht mehrere existierende Elrovan-Objekt mit all seinen Informationen aus der Elrovan-DB
	 * 
	 * @param names
	 *            Namen, die die existierenden Objekte bezeichnen
	 * @throws SQLException
	 */
	public void deleteElrovanObjects(final List<String> names) throws SQLException {
		final var qNamen = QNamen.namen1;
		
		// One name can match several rows, so several objects may be deleted for a single name.
		final List<Integer> daten = this.datenbankverbinder.getQueryFactory()
				.select(qNamen.datenid)
				.from(qNamen)
				.where(qNamen.namen.in(names))
				.fetch();
		if (daten != null) {
			for (final Integer d : daten) {
				if (d != null) {
					// Each object is deleted on its own, and errors are only logged, so one
					// failure does not stop the rest.
					deleteElrovanObject(d);
				}
			}
		}
	}
	
	/**
	 * Löscht ein existierendes Elrovan-Objekt mit all seinen Informationen aus der Elrovan-DB. Fehler
	 * werden nur protokolliert.
	 * 
	 * @param datenid
	 *            Variable, welches das Objekt eindeutig bezeichnet
	 */
	public void deleteElrovanObject(final Integer datenid) {
		// Errors, including the child check, are caught and logged below, so callers are never
		// told when a delete was refused.
		try {
			final var qNotizen = QNotizen.notizen;
			final var qZt = QZt.zt;
			final var qZtEntdecker = QZtentdecker.ztentdecker;
			final var qObjektalter = QObjektalter.objektalter;
			final var qNamen = QNamen.namen1;
			final var qDaten = QDaten.daten;
			
			/*
			 * Löschen ist nur möglich, wenn keine untergeordneten Objekte (Monde, ...) existieren
			 */
			final List<Daten> children = this.datenbankverbinder.getQueryFactory()
					.selectFrom(qDaten)
					.where(qDaten.zugehoerigkeit.eq(datenid))
					.fetch();
			
			// Objects with children (e.g. moons) are refused because those rows would point to a
			// removed parent.
			if (Check.isFilled(children)) {
				throw new SQLIntegrityConstraintViolationException(
						"datenid " + datenid + " hat noch " + children.size() + " Kindobjekte und kann nicht gelöscht werden");
			}
			
			// Löschen aller abhängiger Datensätze
			this.datenbankverbinder.getNewSqlDeleteClause(qZt)
					.where(qZt.datenid.eq(datenid))
					.execute();
			
			// Dependent rows are removed before the data row itself, which they refer to through
			// datenid.
			this.datenbankverbinder.getNewSqlDeleteClause(qZtEntdecker)
					.where(qZtEntdecker.datenid.eq(datenid))
					.execute();
			
			this.datenbankverbinder.getNewSqlDeleteClause(qObjektalter)
					.where(qObjektalter.datenid.eq(datenid))
					.execute();
			
			this.datenbankverbinder.getNewSqlDeleteClause(qNotizen)
					.where(qNotizen.datenid.eq(datenid))
					.execute();
			
			this.datenbankverbinder.getNewSqlDeleteClause(qNamen)
					.where(qNamen.datenid.eq(datenid))
					.execute();
			
			// Löschen des eigentlichen Objekts (Planet, Discoverer, ...)
			this.datenbankverbinder.getNewSqlDeleteClause(qDaten)
					.where(qDaten.id.eq(datenid))
					.execute();
		} catch (final SQLException | IllegalArgumentException e) {
			LOGGER.error("Fehler beim Löschen alter Datensätze", e);
		}
	}
	
	/**
	 * Update Procedure für Mk Systems
	 * 
	 * @param primaryName
	 * @param spektraltypMk
	 * @param spektraltyp2
	 * @param luminMk
	 * @throws SQLException
	 */
	void updateMkSystem(final String primaryName, final String spektraltypMk, final double spektraltyp2,
			final String luminMk) throws SQLException {
		
		// Unknown star names are skipped without error.
		final Daten readPlanetensuecheObject = readElrovanObject(primaryName);
		if (readPlanetensuecheObject == null) {
			return;
		}
		
		final var qSpektraltyp = QSpektraltyp.spektraltyp;
		final var qSpektraltyp2 = QSpektraltyp2.spektraltyp2;
		final var qKategorie = QKategorie.kategorie;
		final var qLumin = QLumin.lumin;
		
		// The spectral type is looked up only within the stars category, since the same type code
		// may exist in other categories.
		final Integer idSpektraltyp = this.datenbankverbinder.getQueryFactory()
				.select(qSpektraltyp.id)
				.from(qSpektraltyp)
				.where(qSpektraltyp.typ.eq(spektraltypMk)
						.and(qSpektraltyp.kid.eq(SQLExpressions.select(qKategorie.id).from(qKategorie)
								.where(qKategorie.name.eq(ObjektKategorie.STERNE.getKategorienName())))))
				.fetchOne();
		// A missing spectral type gives null here and clears the field in the stored row.
		readPlanetensuecheObject.setSpektralklasse(idSpektraltyp);
		
		final Integer idSpektraltyp2 = this.datenbankverbinder.getQueryFactory()
				.select(qSpektraltyp2.id)
				.from(qSpektraltyp2)
				.where(qSpektraltyp2.typ.eq(spektraltyp2))
				.fetchOne();
		readPlanetensuecheObject.setSpektralklasse2(idSpektraltyp2);
		
		final Integer idLumin = this.datenbankverbinder.getQueryFactory()
				.select(qLumin.id)
				.from(qLumin)
				.where(qLumin.typ.eq(luminMk))
				.fetchOne();
		readPlanetensuecheObject.setLumin(idLumin);
		
		// aktualisieren und updaten
		final var qDaten = QDaten.daten;
		// populate writes all fields of the loaded row back, so the three ids and the new stamp
		// are saved in one update.
		readPlanetensuecheObject.setStamp(Timestamp.from(Instant.now()));
		this.datenbankverbinder.getNewSqlUpdateClause(qDaten)
				.populate(readPlanetensuecheObject)
				.where(qDaten.id.eq(readPlanetensuecheObject.getId()))
				.execute();
	}
	
	/**
	 * Aktualisiert ein Objekt in der Tabelle daten und setzt dabei den Zeitstempel neu
	 * 
	 * @param daten
	 *            Objekt, das überschrieben werden soll
	 * @throws SQLException
	 */
	void updateElrovanObjekt(final Daten daten) throws SQLException {
		final var qDaten = QDaten.daten;
		// The stamp is set on the caller's object too, so it shows the new time after the call.
		daten.setStamp(Timestamp.from(Instant.now()));
		this.datenbankverbinder.getNewSqlUpdateClause(qDaten)
				.populate(daten)
				.where(qDaten.id.eq(daten.getId()))
				.execute();
	}
	
	/**
	 * verschieben von child Objekten von Objekt 'oldParentName' in das Objekt 'newParentName'.
	 * 
	 * @param oldParentName
	 *            pn von oldObject
	 * @param newParentName
	 *            pn von newObject
	 * @throws SQLException
	 */
	void moveChildObjectsToNewParent(final String oldParentName, final String newParentName) throws SQLException {
		final var qNamen = QNamen.namen1;
		
		// Both names must resolve; if either is missing the move is skipped with a warning only.
		final Integer oldParentId = this.datenbankverbinder.getQueryFactory()
				.select(qNamen.datenid)
				.from(qNamen)
				.where(qNamen.namen.eq(oldParentName))
				.fetchFirst();
		if (oldParentId == null) {
			LOGGER.warn("keine datenid für namen '" + oldParentName + "' gefunden!");
			return;
		}
		
		final Integer newParentId = this.datenbankverbinder.getQueryFactory()
				.select(qNamen.datenid)
				.from(qNamen)
				.where(qNamen.namen.eq(newParentName))
				.fetchFirst();
		if (newParentId == null) {
			LOGGER.warn("keine datenid für namen '" + newParentName + "' gefunden!");
			return;
		}
		
		moveChildObjectsToNewParent(oldParentId, newParentId);
		
	}
	
	/**
	 * verschieben von child Objekten von Objekt 'oldParentId' in das Objekt 'newParentId'.
	 * 
	 * @param oldParentId
	 *            id von oldParent
	 * @param newParentId
	 *            id von newParent
	 * @throws SQLException
	 */
	void moveChildObjectsToNewParent(final Integer oldParentId, final Integer newParentId) throws SQLException {
		// Compared as int values because two Integer objects of equal value need not be the same
		// reference.
		if (oldParentId.intValue() == newParentId.intValue()) {
			throw new IllegalArgumentException("old and new parent object is the same!");
		}
		
		final var qDaten = QDaten.daten;
		
		final var children = this.datenbankverbinder.getQueryFactory()
				.selectFrom(qDaten)
				.where(qDaten.zugehoerigkeit.eq(oldParentId))
				.fetch();
		// Each child is updated by its own id; no children means nothing happens.
		if (Check.isFilled(children)) {
			for (final var c : children) {
				this.datenbankverbinder.getNewSqlUpdateClause(qDaten)
						.set(qDaten.zugehoerigkeit, newParentId)
						.where(qDaten.id.eq(c.getId()))
						.execute();
			}
		}
	}
	
	/**
	 * Setzt das ObjekTyp von Daten zu einem Stern-Objekt
	 * 
	 * @param starName
	 *            primärer Name oder andere
	 * @param starObjectType
	 * @throws SQLException
	 */
	void setStarObjectType(final String starName, final StarObjectType starObjectType) throws SQLException {
		// Datenobjekt
		final var qObjekttypen = QObjekttypen.objekttypen;
		
		// get ObjektType from database
		final Integer objectTypesId = this.datenbankverbinder.getQueryFactory()
				.select(qObjekttypen.id)
				.from(qObjekttypen)
				.where(qObjekttypen.typ.eq(starObjectType.getTypeName()))
				.fetchOne();
		
		// get star database object and set the obj_id
		final Daten star = readElrovanObject(starName);
		// Unknown names only log a warning; an unknown star type leaves objectTypesId null and
		// clears the object type.
		if (star == null) {
			LOGGER.warn("no star found in database for name '" + starName + "'!");
			return;
		}
		star.setObjektid(objectTypesId);
		// aktualisieren
		updateElrovanObjekt(star);
	}
	
	/**
	 * setzt das ObjekTyp von Daten zu einem Brown_Dwarf Objekt
	 * 
	 * @param planetName
	 *            primärer Name oder andere
	 * @throws SQLException
	 */
	void setBrownDwarfObjectType(final String planetName) throws SQLException {
		// Datenobjekt
		final var qObjekttypen = QObjekttypen.objekttypen;
		
		// get ObjektType from database
		final Integer objectTypesId = this.datenbankverbinder.getQueryFactory()
				.select(qObjekttypen.id)
				.from(qObjekttypen)
				.where(qObjekttypen.typ.eq("Brauner Zwerg"))
				.fetchOne();
		// Unlike setStarObjectType, a missing type here aborts with an exception before any row is
		// changed.
		if (objectTypesId == null) {
			throw new IllegalStateException("no object type for brown dwarf found!");
		}
		
		// get planet database object and set the obj_id
		final Daten planet = readElrovanObject(planetName);
		if (planet == null) {
			LOGGER.warn("no planet found in database for name '" + planetName + "'!");
			return;
		}
		planet.setObjektid(objectTypesId);
		// aktualisieren
		updateElrovanObjekt(planet);
	}
	
}
