/*
 * Describes the PUBLIC.PHT_EB_CANDIDATE_PAGES table to Querydsl SQL so queries can use its three
 * columns through typed paths. Field initializers create the paths. Each constructor passes alias,
 * schema and table to RelationalPathBase and then calls addMetadata, which binds every path to its
 * column name, position, JDBC type, size and nullability. The static instance is the default alias
 * in queries.
 */
package de.elrovan.datenbankkern.querydsl5;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.ColumnMetadata;
import com.querydsl.sql.PrimaryKey;
import com.querydsl.sql.RelationalPathBase;

import java.sql.Types;

/**
 * QPhtEbCandidatePages is a Querydsl query type for PhtEbCandidatePages
 */
public class QPhtEbCandidatePages extends RelationalPathBase<PhtEbCandidatePages> {

    private static final long serialVersionUID = 1797127698L;

    /**
     * Shared default instance whose alias equals the table name; a query that uses this table
     * twice needs a second instance built with another variable name.
     */
    public static final QPhtEbCandidatePages phtEbCandidatePages = new QPhtEbCandidatePages("PHT_EB_CANDIDATE_PAGES");

    public final NumberPath<Integer> currentPageNo = createNumber("currentPageNo", Integer.class);

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    public final StringPath tagName = createString("tagName");

    /**
     * Declares ID as the only primary key column, so an id value picks out one row.
     */
    public final PrimaryKey<PhtEbCandidatePages> sysPk10239 = createPrimaryKey(id);

    public QPhtEbCandidatePages(String variable) {
        super(PhtEbCandidatePages.class, PathMetadataFactory.forVariable(variable), "PUBLIC", "PHT_EB_CANDIDATE_PAGES");
        addMetadata();
    }

    public QPhtEbCandidatePages(String variable, String schema, String table) {
        super(PhtEbCandidatePages.class, PathMetadataFactory.forVariable(variable), schema, table);
        addMetadata();
    }

    public QPhtEbCandidatePages(String variable, String schema) {
        super(PhtEbCandidatePages.class, PathMetadataFactory.forVariable(variable), schema, "PHT_EB_CANDIDATE_PAGES");
        addMetadata();
    }

    public QPhtEbCandidatePages(Path<? extends PhtEbCandidatePages> path) {
        super(path.getType(), path.getMetadata(), "PUBLIC", "PHT_EB_CANDIDATE_PAGES");
        addMetadata();
    }

    public QPhtEbCandidatePages(PathMetadata metadata) {
        super(PhtEbCandidatePages.class, metadata, "PUBLIC", "PHT_EB_CANDIDATE_PAGES");
        addMetadata();
    }

    /**
     * Runs at the end of every constructor, after the field initializers, so the paths it
     * registers already exist. Positions run ID 1, TAG_NAME 2, CURRENT_PAGE_NO 3, and all three
     * columns are NOT NULL.
     */
    public void addMetadata() {
        addMetadata(currentPageNo, ColumnMetadata.named("CURRENT_PAGE_NO").withIndex(3).ofType(Types.INTEGER).withSize(32).notNull());
        addMetadata(id, ColumnMetadata.named("ID").withIndex(1).ofType(Types.INTEGER).withSize(32).notNull());
        addMetadata(tagName, ColumnMetadata.named("TAG_NAME").withIndex(2).ofType(Types.VARCHAR).withSize(30).notNull());
    }

}
