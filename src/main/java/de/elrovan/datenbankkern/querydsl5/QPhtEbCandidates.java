/*
 * Maps PUBLIC.PHT_EB_CANDIDATES for Querydsl SQL. The table is keyed by TIC_ID, with one outgoing
 * foreign key from DATENID and one incoming key from the candidate tags table. Constructors pass
 * alias, schema and table to RelationalPathBase and then call addMetadata to register each
 * column's name, position, type, size and nullability.
 */
package de.elrovan.datenbankkern.querydsl5;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.ColumnMetadata;
import com.querydsl.sql.ForeignKey;
import com.querydsl.sql.PrimaryKey;
import com.querydsl.sql.RelationalPathBase;

import java.sql.Types;

/**
 * QPhtEbCandidates is a Querydsl query type for PhtEbCandidates
 */
public class QPhtEbCandidates extends RelationalPathBase<PhtEbCandidates> {

    private static final long serialVersionUID = -1279957535L;

    public static final QPhtEbCandidates phtEbCandidates = new QPhtEbCandidates("PHT_EB_CANDIDATES");

    public final StringPath autoValid = createString("autoValid");

    public final NumberPath<Integer> datenid = createNumber("datenid", Integer.class);

    public final StringPath ebCatalog = createString("ebCatalog");

    public final NumberPath<Long> ticId = createNumber("ticId", Long.class);

    /**
     * ticId alone is the key, so one row exists per TIC_ID value.
     */
    public final PrimaryKey<PhtEbCandidates> sysPk10220 = createPrimaryKey(ticId);

    /**
     * Local datenid refers to the ID column of the table typed Daten. DATENID is nullable, so a
     * row need not link anywhere.
     */
    public final ForeignKey<Daten> sysFk10221 = createForeignKey(datenid, "ID");

    /**
     * Inverse view of QPhtEbCandidateTags.sysFk10230: that table's TIC_ID column refers to this
     * ticId. Because tags are keyed by their own ID, many tag rows can point at one candidate.
     */
    public final ForeignKey<PhtEbCandidateTags> _sysFk10230 = createInvForeignKey(ticId, "TIC_ID");

    public QPhtEbCandidates(String variable) {
        super(PhtEbCandidates.class, PathMetadataFactory.forVariable(variable), "PUBLIC", "PHT_EB_CANDIDATES");
        addMetadata();
    }

    public QPhtEbCandidates(String variable, String schema, String table) {
        super(PhtEbCandidates.class, PathMetadataFactory.forVariable(variable), schema, table);
        addMetadata();
    }

    public QPhtEbCandidates(String variable, String schema) {
        super(PhtEbCandidates.class, PathMetadataFactory.forVariable(variable), schema, "PHT_EB_CANDIDATES");
        addMetadata();
    }

    public QPhtEbCandidates(Path<? extends PhtEbCandidates> path) {
        super(path.getType(), path.getMetadata(), "PUBLIC", "PHT_EB_CANDIDATES");
        addMetadata();
    }

    public QPhtEbCandidates(PathMetadata metadata) {
        super(PhtEbCandidates.class, metadata, "PUBLIC", "PHT_EB_CANDIDATES");
        addMetadata();
    }

    /**
     * AUTO_VALID and TIC_ID are NOT NULL, while DATENID and EB_CATALOG are not; both VARCHAR
     * columns have size 30.
     */
    public void addMetadata() {
        addMetadata(autoValid, ColumnMetadata.named("AUTO_VALID").withIndex(3).ofType(Types.VARCHAR).withSize(30).notNull());
        addMetadata(datenid, ColumnMetadata.named("DATENID").withIndex(2).ofType(Types.INTEGER).withSize(32));
        addMetadata(ebCatalog, ColumnMetadata.named("EB_CATALOG").withIndex(4).ofType(Types.VARCHAR).withSize(30));
        addMetadata(ticId, ColumnMetadata.named("TIC_ID").withIndex(1).ofType(Types.BIGINT).withSize(64).notNull());
    }

}
