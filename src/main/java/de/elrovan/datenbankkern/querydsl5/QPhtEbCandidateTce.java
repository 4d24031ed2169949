/*
 * Maps PUBLIC.PHT_EB_CANDIDATE_TCE for Querydsl SQL: a BIGINT TIC_ID key plus six numbered groups
 * of period, target offset and sector count columns. Field initializers build nineteen typed
 * paths. Every constructor hands alias, schema and table to RelationalPathBase and finishes with
 * addMetadata, which names each path's column and records its position, JDBC type, size and
 * nullability. Only TIC_ID is NOT NULL, so the other eighteen paths can yield null when rows are
 * read.
 */
package de.elrovan.datenbankkern.querydsl5;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.ColumnMetadata;
import com.querydsl.sql.PrimaryKey;
import com.querydsl.sql.RelationalPathBase;

import java.sql.Types;

/**
 * QPhtEbCandidateTce is a Querydsl query type for PhtEbCandidateTce
 */
public class QPhtEbCandidateTce extends RelationalPathBase<PhtEbCandidateTce> {

    /**
     * Serialization id of this path class; changing it makes previously serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = -1678571100L;

    /**
     * Default instance aliased by the table name; self-joins need a second instance with another
     * variable name.
     */
    public static final QPhtEbCandidateTce phtEbCandidateTce = new QPhtEbCandidateTce("PHT_EB_CANDIDATE_TCE");

    /**
     * Sector counts are Integer paths, while the periods and offsets below are Double. This
     * follows the INTEGER and DOUBLE types given in addMetadata.
     */
    public final NumberPath<Integer> numSectors1 = createNumber("numSectors1", Integer.class);

    public final NumberPath<Integer> numSectors2 = createNumber("numSectors2", Integer.class);

    public final NumberPath<Integer> numSectors3 = createNumber("numSectors3", Integer.class);

    public final NumberPath<Integer> numSectors4 = createNumber("numSectors4", Integer.class);

    public final NumberPath<Integer> numSectors5 = createNumber("numSectors5", Integer.class);

    public final NumberPath<Integer> numSectors6 = createNumber("numSectors6", Integer.class);

    public final NumberPath<Double> period1 = createNumber("period1", Double.class);

    public final NumberPath<Double> period2 = createNumber("period2", Double.class);

    public final NumberPath<Double> period3 = createNumber("period3", Double.class);

    public final NumberPath<Double> period4 = createNumber("period4", Double.class);

    public final NumberPath<Double> period5 = createNumber("period5", Double.class);

    public final NumberPath<Double> period6 = createNumber("period6", Double.class);

    public final NumberPath<Double> targetOffset1 = createNumber("targetOffset1", Double.class);

    public final NumberPath<Double> targetOffset2 = createNumber("targetOffset2", Double.class);

    public final NumberPath<Double> targetOffset3 = createNumber("targetOffset3", Double.class);

    public final NumberPath<Double> targetOffset4 = createNumber("targetOffset4", Double.class);

    public final NumberPath<Double> targetOffset5 = createNumber("targetOffset5", Double.class);

    public final NumberPath<Double> targetOffset6 = createNumber("targetOffset6", Double.class);

    public final NumberPath<Long> ticId = createNumber("ticId", Long.class);

    /**
     * The key is ticId alone, so the table holds at most one row per TIC_ID value. The six
     * numbered groups sit side by side in that row rather than in separate rows.
     */
    public final PrimaryKey<PhtEbCandidateTce> sysPk10243 = createPrimaryKey(ticId);

    public QPhtEbCandidateTce(String variable) {
        super(PhtEbCandidateTce.class, PathMetadataFactory.forVariable(variable), "PUBLIC", "PHT_EB_CANDIDATE_TCE");
        addMetadata();
    }

    /**
     * Lets callers point the same paths at another schema and table name; the column metadata
     * added afterwards stays the same.
     */
    public QPhtEbCandidateTce(String variable, String schema, String table) {
        super(PhtEbCandidateTce.class, PathMetadataFactory.forVariable(variable), schema, table);
        addMetadata();
    }

    public QPhtEbCandidateTce(String variable, String schema) {
        super(PhtEbCandidateTce.class, PathMetadataFactory.forVariable(variable), schema, "PHT_EB_CANDIDATE_TCE");
        addMetadata();
    }

    /**
     * Copies type and metadata from an existing path, keeping its alias, while schema and table
     * are fixed to PUBLIC and PHT_EB_CANDIDATE_TCE.
     */
    public QPhtEbCandidateTce(Path<? extends PhtEbCandidateTce> path) {
        super(path.getType(), path.getMetadata(), "PUBLIC", "PHT_EB_CANDIDATE_TCE");
        addMetadata();
    }

    public QPhtEbCandidateTce(PathMetadata metadata) {
        super(PhtEbCandidateTce.class, metadata, "PUBLIC", "PHT_EB_CANDIDATE_TCE");
        addMetadata();
    }

    /**
     * Positions follow a fixed layout: TIC_ID 1, PERIODk at k+1, TARGET_OFFSETk at k+7,
     * NUM_SECTORSk at k+13. For k = 3 that gives PERIOD3 at 4, TARGET_OFFSET3 at 10 and
     * NUM_SECTORS3 at 16, matching the calls below.
     */
    public void addMetadata() {
        addMetadata(numSectors1, ColumnMetadata.named("NUM_SECTORS1").withIndex(14).ofType(Types.INTEGER).withSize(32));
        addMetadata(numSectors2, ColumnMetadata.named("NUM_SECTORS2").withIndex(15).ofType(Types.INTEGER).withSize(32));
        addMetadata(numSectors3, ColumnMetadata.named("NUM_SECTORS3").withIndex(16).ofType(Types.INTEGER).withSize(32));
        addMetadata(numSectors4, ColumnMetadata.named("NUM_SECTORS4").withIndex(17).ofType(Types.INTEGER).withSize(32));
        addMetadata(numSectors5, ColumnMetadata.named("NUM_SECTORS5").withIndex(18).ofType(Types.INTEGER).withSize(32));
        addMetadata(numSectors6, ColumnMetadata.named("NUM_SECTORS6").withIndex(19).ofType(Types.INTEGER).withSize(32));
        addMetadata(period1, ColumnMetadata.named("PERIOD1").withIndex(2).ofType(Types.DOUBLE).withSize(64));
        addMetadata(period2, ColumnMetadata.named("PERIOD2").withIndex(3).ofType(Types.DOUBLE).withSize(64));
        addMetadata(period3, ColumnMetadata.named("PERIOD3").withIndex(4).ofType(Types.DOUBLE).withSize(64));
        addMetadata(period4, ColumnMetadata.named("PERIOD4").withIndex(5).ofType(Types.DOUBLE).withSize(64));
        addMetadata(period5, ColumnMetadata.named("PERIOD5").withIndex(6).ofType(Types.DOUBLE).withSize(64));
        addMetadata(period6, ColumnMetadata.named("PERIOD6").withIndex(7).ofType(Types.DOUBLE).withSize(64));
        addMetadata(targetOffset1, ColumnMetadata.named("TARGET_OFFSET1").withIndex(8).ofType(Types.DOUBLE).withSize(64));
        addMetadata(targetOffset2, ColumnMetadata.named("TARGET_OFFSET2").withIndex(9).ofType(Types.DOUBLE).withSize(64));
        addMetadata(targetOffset3, ColumnMetadata.named("TARGET_OFFSET3").withIndex(10).ofType(Types.DOUBLE).withSize(64));
        addMetadata(targetOffset4, ColumnMetadata.named("TARGET_OFFSET4").withIndex(11).ofType(Types.DOUBLE).withSize(64));
        addMetadata(targetOffset5, ColumnMetadata.named("TARGET_OFFSET5").withIndex(12).ofType(Types.DOUBLE).withSize(64));
        addMetadata(targetOffset6, ColumnMetadata.named("TARGET_OFFSET6").withIndex(13).ofType(Types.DOUBLE).withSize(64));
        // The only notNull call in this method, in line with TIC_ID being the primary key column.
        addMetadata(ticId, ColumnMetadata.named("TIC_ID").withIndex(1).ofType(Types.BIGINT).withSize(64).notNull());
    }

}
