/*
 * Maps PUBLIC.PHT_EB_CANDIDATE_TAGS for Querydsl SQL: five typed column paths, a primary key on ID
 * and a foreign key from TIC_ID. Constructors set alias, schema and table through
 * RelationalPathBase and then call addMetadata to attach column names, positions, JDBC types and
 * NOT NULL flags to the paths.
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
 * QPhtEbCandidateTags is a Querydsl query type for PhtEbCandidateTags
 */
public class QPhtEbCandidateTags extends RelationalPathBase<PhtEbCandidateTags> {

    private static final long serialVersionUID = -496098293L;

    /**
     * Default instance aliased by the table name; build another instance with a different variable
     * to use the table twice in one query.
     */
    public static final QPhtEbCandidateTags phtEbCandidateTags = new QPhtEbCandidateTags("PHT_EB_CANDIDATE_TAGS");

    public final NumberPath<Integer> count = createNumber("count", Integer.class);

    /**
     * The BIGINT columns here are read as Long, unlike the Integer id of the pages table.
     */
    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Long> subjectId = createNumber("subjectId", Long.class);

    public final StringPath tagName = createString("tagName");

    public final NumberPath<Long> ticId = createNumber("ticId", Long.class);

    public final PrimaryKey<PhtEbCandidateTags> sysPk10225 = createPrimaryKey(id);

    /**
     * Links ticId to the TIC_ID column of the table typed PhtEbCandidates. QPhtEbCandidates
     * declares the same link from the other side as _sysFk10230, so joins can start from either
     * class.
     */
    public final ForeignKey<PhtEbCandidates> sysFk10230 = createForeignKey(ticId, "TIC_ID");

    public QPhtEbCandidateTags(String variable) {
        super(PhtEbCandidateTags.class, PathMetadataFactory.forVariable(variable), "PUBLIC", "PHT_EB_CANDIDATE_TAGS");
        addMetadata();
    }

    public QPhtEbCandidateTags(String variable, String schema, String table) {
        super(PhtEbCandidateTags.class, PathMetadataFactory.forVariable(variable), schema, table);
        addMetadata();
    }

    public QPhtEbCandidateTags(String variable, String schema) {
        super(PhtEbCandidateTags.class, PathMetadataFactory.forVariable(variable), schema, "PHT_EB_CANDIDATE_TAGS");
        addMetadata();
    }

    public QPhtEbCandidateTags(Path<? extends PhtEbCandidateTags> path) {
        super(path.getType(), path.getMetadata(), "PUBLIC", "PHT_EB_CANDIDATE_TAGS");
        addMetadata();
    }

    public QPhtEbCandidateTags(PathMetadata metadata) {
        super(PhtEbCandidateTags.class, metadata, "PUBLIC", "PHT_EB_CANDIDATE_TAGS");
        addMetadata();
    }

    /**
     * Positions follow the table's order: ID 1, SUBJECT_ID 2, TIC_ID 3, TAG_NAME 4, COUNT 5. That
     * is not the alphabetical order of the calls. Every column is NOT NULL.
     */
    public void addMetadata() {
        addMetadata(count, ColumnMetadata.named("COUNT").withIndex(5).ofType(Types.INTEGER).withSize(32).notNull());
        addMetadata(id, ColumnMetadata.named("ID").withIndex(1).ofType(Types.BIGINT).withSize(64).notNull());
        addMetadata(subjectId, ColumnMetadata.named("SUBJECT_ID").withIndex(2).ofType(Types.BIGINT).withSize(64).notNull());
        addMetadata(tagName, ColumnMetadata.named("TAG_NAME").withIndex(4).ofType(Types.VARCHAR).withSize(30).notNull());
        addMetadata(ticId, ColumnMetadata.named("TIC_ID").withIndex(3).ofType(Types.BIGINT).withSize(64).notNull());
    }

}
