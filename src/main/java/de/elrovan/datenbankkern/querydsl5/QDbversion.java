/*
 * Querydsl SQL query type for the DBVERSION table, which has an integer ID key and an integer
 * DBVERSION column; the field initializers build the paths and each constructor then calls
 * addMetadata to bind them to columns.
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
 * QDbversion is a Querydsl query type for Dbversion
 */
public class QDbversion extends RelationalPathBase<Dbversion> {

    private static final long serialVersionUID = 609285906L;

    /**
     * It cannot be named dbversion, because the column path below already uses that name in the
     * same class; its alias is DBVERSION.
     */
    public static final QDbversion dbversion1 = new QDbversion("DBVERSION");

    public final NumberPath<Integer> dbversion = createNumber("dbversion", Integer.class);

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    public final PrimaryKey<Dbversion> sysPk10091 = createPrimaryKey(id);

    public QDbversion(String variable) {
        super(Dbversion.class, PathMetadataFactory.forVariable(variable), "PUBLIC", "DBVERSION");
        addMetadata();
    }

    public QDbversion(String variable, String schema, String table) {
        super(Dbversion.class, PathMetadataFactory.forVariable(variable), schema, table);
        addMetadata();
    }

    public QDbversion(String variable, String schema) {
        super(Dbversion.class, PathMetadataFactory.forVariable(variable), schema, "DBVERSION");
        addMetadata();
    }

    public QDbversion(Path<? extends Dbversion> path) {
        super(path.getType(), path.getMetadata(), "PUBLIC", "DBVERSION");
        addMetadata();
    }

    public QDbversion(PathMetadata metadata) {
        super(Dbversion.class, metadata, "PUBLIC", "DBVERSION");
        addMetadata();
    }

    public void addMetadata() {
        // DBVERSION carries no notNull, so only ID is declared required.
        addMetadata(dbversion, ColumnMetadata.named("DBVERSION").withIndex(2).ofType(Types.INTEGER).withSize(32));
        addMetadata(id, ColumnMetadata.named("ID").withIndex(1).ofType(Types.INTEGER).withSize(32).notNull());
    }

}
