/*
 * Reads and writes rows of the GaiaStars table through Querydsl clauses from the injected database
 * connector, wrapping each fetched row in a GaiaStarsEntity. The entity save inserts or updates
 * depending on whether the entity already has an id. The pruefer-based save loads the existing row
 * for the pruefer's datenid through readByDatenId, or starts a new entity, copies in the known
 * Gaia values and then passes it to the entity save.
 */
package de.elrovan.datenbankkern.impl.repos;

import com.google.inject.Inject;

import de.elrovan.datamodel.api.IElrovanObjektPruefer;
import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.GaiaStarsEntity;
import de.elrovan.datenbankkern.api.repos.IGaiaStarsRepository;
import de.elrovan.datenbankkern.querydsl5.GaiaStars;
import de.elrovan.datenbankkern.querydsl5.QGaiaStars;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Repository, um GaiaStarsEntity in der Datenbank zu schreiben/lesen.
 * 
 */
public class GaiaStarsRepository implements IGaiaStarsRepository {

	private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());

	/** Verbindung zur Datenbank. */
	private final IDatenbankverbinder datenbankverbinder;

	/** Hilfsobjekt fuer Querys. */
	private final QGaiaStars qGaiaStars = QGaiaStars.gaiaStars;

	@Inject
	public GaiaStarsRepository(final IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
	}

	/** Speichert die Entitaet. Ist die Id gesetzt, wird upgedatet, sonst ein neuer Eintrag angelegt. */
	@Override
	public void save(final GaiaStarsEntity entity) throws SQLException {
		// A datenid is required even for updates, and the check runs before any SQL is issued.
		if (entity.getDatenid() == null) {
			throw new IllegalArgumentException("datenId is null");
		}

		// A null id means the row has not been stored yet, so it is inserted; otherwise the row
		// with that id is overwritten with the populated fields.
		if (entity.getId() == null) {
			datenbankverbinder.getNewSqlInsertClause(qGaiaStars).populate(entity).execute();
		} else {
			datenbankverbinder.getNewSqlUpdateClause(qGaiaStars).populate(entity).where(qGaiaStars.id.eq(entity.getId())).execute();
		}
	}

	/** Liest eine Entitaet in Abhaengigkeit ihrer DatenId. */
	@Override
	public GaiaStarsEntity readByDatenId(final int datenId) {
		GaiaStarsEntity gaiaStarsEntity = null;

		// fetchOne expects at most one row per datenid; if no row matches, the method returns
		// null.
		final GaiaStars gaiaStars = datenbankverbinder.getQueryFactory().selectFrom(qGaiaStars).where(qGaiaStars.datenid.eq(Integer.valueOf(datenId))).fetchOne();
		if (gaiaStars != null) {
			gaiaStarsEntity = new GaiaStarsEntity(gaiaStars);
		}

		return gaiaStarsEntity;
	}

	/**
	 * Liefert je Datenid die dazugehoerige Entitaet.
	 * 
	 * @param datenIds
	 *            uebergebene datenIds
	 * @return die passende Entitaet
	 */
	@Override
	public List<GaiaStarsEntity> findByDatenIds(final List<Integer> datenIds) {
		final List<GaiaStarsEntity> entities = new ArrayList<>();

		// Ids without a stored row contribute nothing, so the result can be shorter than the
		// input, and its order is set by the database, not by the list.
		final List<GaiaStars> gaiaStars = datenbankverbinder.getQueryFactory().selectFrom(qGaiaStars).where(qGaiaStars.datenid.in(datenIds)).fetch();
		for (final GaiaStars gaiaStar : gaiaStars) {
			final GaiaStarsEntity gaiaStarsEntity = new GaiaStarsEntity(gaiaStar);
			entities.add(gaiaStarsEntity);
		}

		return entities;
	}

	/**
	 * Liest/speichert GaiaStars unter Beachtung eventuell vorhandener Daten.
	 * 
	 * @see de.elrovan.datenbankkern.api.repos.IGaiaStarsRepository#save(de.elrovan.datamodel.api.IElrovanObjektPruefer)
	 */
	@Override
	public void save(final IElrovanObjektPruefer pruefer) throws SQLException {
		boolean update = true;
		// Nothing is read or written only when all four values are unknown; a known RUWE alone,
		// for example, still leads to a read and a save.
		if (pruefer.isGaiaAstroExNoiseSigUnbekannt() && pruefer.isGaiaNonSingleUnbekannt() && pruefer.isGaiaRuweUnbekannt() && pruefer.isGaiaRvErrorUnbekannt()) {
			update = false;
		}

		if (update) {
			GaiaStarsEntity gaiaStarsEntity = readByDatenId(pruefer.getDatenid());

			if (gaiaStarsEntity == null) {
				// With no row yet, the new entity carries only the datenid, and its null id makes
				// save insert it.
				gaiaStarsEntity = new GaiaStarsEntity();
				gaiaStarsEntity.setDatenid(pruefer.getDatenid());
			}

			// Each value is copied only when known, so unknown values keep whatever the stored row
			// already had.
			if (!pruefer.isGaiaAstroExNoiseSigUnbekannt()) {
				gaiaStarsEntity.setAstroExNoiseSig(pruefer.getGaiaAstroExNoiseSig());
			}
			if (!pruefer.isGaiaNonSingleUnbekannt()) {
				gaiaStarsEntity.setNonSingle(pruefer.getGaiaNonSingle());
			}
			if (!pruefer.isGaiaRuweUnbekannt()) {
				gaiaStarsEntity.setRuwe(pruefer.getGaiaRuwe());
			}
			if (!pruefer.isGaiaRvErrorUnbekannt()) {
				gaiaStarsEntity.setRvError(pruefer.getGaiaRvError());
			}

			// Calls the entity overload, which chooses between insert and update by the entity's
			// id.
			save(gaiaStarsEntity);
		}
	}
}
