/*
 * Maps PUBLIC.PHT_TRANSIT_MATCHES for Querydsl SQL: twelve columns keyed by an INTEGER ID, with
 * boolean, timestamp, string and numeric paths. Field initializers create the typed paths. Every
 * constructor passes alias, schema and table to RelationalPathBase and then runs addMetadata to
 * attach each column's name, position, JDBC type, size and NOT NULL flag. No foreign keys are
 * declared here, so joins on ticId or matchedSubjectId must spell out their conditions.
 */
package de.elrovan.datenbankkern.querydsl5;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.ColumnMetadata;
import com.querydsl.sql.PrimaryKey;
import com.querydsl.sql.RelationalPathBase;

import java.sql.Timestamp;
import java.sql.Types;

/**
 * QPhtTransitMatches is a Querydsl query type for PhtTransitMatches
 */
public class QPhtTransitMatches extends RelationalPathBase<PhtTransitMatches> {

    private static final long serialVersionUID = -1756162828L;

    /**
     * Default instance aliased by the table name; using the table twice in one query needs another
     * instance with a different variable name.
     */
    public static final QPhtTransitMatches phtTransitMatches = new QPhtTransitMatches("PHT_TRANSIT_MATCHES");

    /**
     * A BooleanPath for the BOOLEAN column, so it can serve directly as a predicate or through
     * isTrue and isFalse.
     */
    public final BooleanPath checked = createBoolean("checked");

    public final NumberPath<Double> epochBjd = createNumber("epochBjd", Double.class);

    public final NumberPath<Double> epochBjdError = createNumber("epochBjdError", Double.class);

    /**
     * Typed as java.sql.Timestamp to match the TIMESTAMP column registered in addMetadata.
     */
    public final DateTimePath<Timestamp> exofopEntryCreated = createDateTime("exofopEntryCreated", Timestamp.class);

    public final StringPath exofopState = createString("exofopState");

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    public final NumberPath<Long> matchedSubjectId = createNumber("matchedSubjectId", Long.class);

    public final NumberPath<Double> periodDays = createNumber("periodDays", Double.class);

    public final NumberPath<Double> periodDaysError = createNumber("periodDaysError", Double.class);

    public final StringPath planetId = createString("planetId");

    public final NumberPath<Long> ticId = createNumber("ticId", Long.class);

    public final StringPath userComment = createString("userComment");

    /**
     * The integer id alone identifies a row; ticId and planetId are plain columns.
     */
    public final PrimaryKey<PhtTransitMatches> sysPk10198 = createPrimaryKey(id);

    public QPhtTransitMatches(String variable) {
        super(PhtTransitMatches.class, PathMetadataFactory.forVariable(variable), "PUBLIC", "PHT_TRANSIT_MATCHES");
        addMetadata();
    }

    public QPhtTransitMatches(String variable, String schema, String table) {
        super(PhtTransitMatches.class, PathMetadataFactory.forVariable(variable), schema, table);
        addMetadata();
    }

    public QPhtTransitMatches(String variable, String schema) {
        super(PhtTransitMatches.class, PathMetadataFactory.forVariable(variable), schema, "PHT_TRANSIT_MATCHES");
        addMetadata();
    }

    public QPhtTransitMatches(Path<? extends PhtTransitMatches> path) {
        super(path.getType(), path.getMetadata(), "PUBLIC", "PHT_TRANSIT_MATCHES");
        addMetadata();
    }

    public QPhtTransitMatches(PathMetadata metadata) {
        super(PhtTransitMatches.class, metadata, "PUBLIC", "PHT_TRANSIT_MATCHES");
        addMetadata();
    }

    /**
     * Positions 1 to 12 follow the table's order: ID, PLANET_ID, TIC_ID, EPOCH_BJD,
     * EPOCH_BJD_ERROR, PERIOD_DAYS, PERIOD_DAYS_ERROR, EXOFOP_ENTRY_CREATED, CHECKED,
     * MATCHED_SUBJECT_ID, EXOFOP_STATE, USER_COMMENT.
     */
    public void addMetadata() {
        addMetadata(checked, ColumnMetadata.named("CHECKED").withIndex(9).ofType(Types.BOOLEAN).withSize(0).notNull());
        addMetadata(epochBjd, ColumnMetadata.named("EPOCH_BJD").withIndex(4).ofType(Types.DOUBLE).withSize(64).notNull());
        addMetadata(epochBjdError, ColumnMetadata.named("EPOCH_BJD_ERROR").withIndex(5).ofType(Types.DOUBLE).withSize(64).notNull());
        addMetadata(exofopEntryCreated, ColumnMetadata.named("EXOFOP_ENTRY_CREATED").withIndex(8).ofType(Types.TIMESTAMP).withSize(26).notNull());
        // EXOFOP_STATE, MATCHED_SUBJECT_ID, PERIOD_DAYS, PERIOD_DAYS_ERROR and USER_COMMENT carry
        // no notNull, so reads can return null for them. The other seven columns are NOT NULL.
        addMetadata(exofopState, ColumnMetadata.named("EXOFOP_STATE").withIndex(11).ofType(Types.VARCHAR).withSize(10));
        addMetadata(id, ColumnMetadata.named("ID").withIndex(1).ofType(Types.INTEGER).withSize(32).notNull());
        addMetadata(matchedSubjectId, ColumnMetadata.named("MATCHED_SUBJECT_ID").withIndex(10).ofType(Types.BIGINT).withSize(64));
        addMetadata(periodDays, ColumnMetadata.named("PERIOD_DAYS").withIndex(6).ofType(Types.DOUBLE).withSize(64));
        addMetadata(periodDaysError, ColumnMetadata.named("PERIOD_DAYS_ERROR").withIndex(7).ofType(Types.DOUBLE).withSize(64));
        addMetadata(planetId, ColumnMetadata.named("PLANET_ID").withIndex(2).ofType(Types.VARCHAR).withSize(30).notNull());
        addMetadata(ticId, ColumnMetadata.named("TIC_ID").withIndex(3).ofType(Types.BIGINT).withSize(64).notNull());
        // USER_COMMENT is the widest string column at size 256, against 30 for PLANET_ID and 10
        // for EXOFOP_STATE.
        addMetadata(userComment, ColumnMetadata.named("USER_COMMENT").withIndex(12).ofType(Types.VARCHAR).withSize(256));
    }

}
