/*
 * Maps the PUBLIC.NOTIZEN table for Querydsl SQL. Each row holds one note text linked to a Daten
 * row through DATENID. The path fields are created in declaration order, and each constructor then
 * calls addMetadata to give them SQL names, positions, types and sizes. Queries use the static
 * instance or an alias built with a constructor, and the foreign key joins notes to their data
 * row.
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
 * QNotizen is a Querydsl query type for Notizen
 */
@SuppressWarnings("this-escape")
public class QNotizen extends RelationalPathBase<Notizen> {

    private static final long serialVersionUID = -2132629147L;

    /**
     * The variable NOTIZEN is the alias of this shared instance in SQL.
     */
    public static final QNotizen notizen = new QNotizen("NOTIZEN");

    public final NumberPath<Integer> datenid = createNumber("datenid", Integer.class);

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    public final StringPath notiz = createString("notiz");

    public final PrimaryKey<Notizen> sysPk10180 = createPrimaryKey(id);

    /**
     * DATENID references the ID column of Daten, and notNull on DATENID means that every note
     * belongs to a data row.
     */
    public final ForeignKey<Daten> sysFk10184 = createForeignKey(datenid, "ID");

    public QNotizen(String variable) {
        super(Notizen.class, PathMetadataFactory.forVariable(variable), "PUBLIC", "NOTIZEN");
        addMetadata();
    }

    public QNotizen(String variable, String schema, String table) {
        super(Notizen.class, PathMetadataFactory.forVariable(variable), schema, table);
        addMetadata();
    }

    /**
     * Targets a table still named NOTIZEN, but in the given schema.
     */
    public QNotizen(String variable, String schema) {
        super(Notizen.class, PathMetadataFactory.forVariable(variable), schema, "NOTIZEN");
        addMetadata();
    }

    public QNotizen(Path<? extends Notizen> path) {
        super(path.getType(), path.getMetadata(), "PUBLIC", "NOTIZEN");
        addMetadata();
    }

    public QNotizen(PathMetadata metadata) {
        super(Notizen.class, metadata, "PUBLIC", "NOTIZEN");
        addMetadata();
    }

    /**
     * NOTIZ is declared as a VARCHAR with a very large size and is notNull, so a row cannot be
     * stored without note text. ID is column 1, DATENID column 2 and NOTIZ column 3.
     */
    public void addMetadata() {
        addMetadata(datenid, ColumnMetadata.named("DATENID").withIndex(2).ofType(Types.INTEGER).withSize(32).notNull());
        addMetadata(id, ColumnMetadata.named("ID").withIndex(1).ofType(Types.INTEGER).withSize(32).notNull());
        addMetadata(notiz, ColumnMetadata.named("NOTIZ").withIndex(3).ofType(Types.VARCHAR).withSize(1073741824).notNull());
    }

}
