/*
 * Maps the PUBLIC.NEBELFORM table for Querydsl SQL. Each row has an ID, a required OID that points
 * to Objekttypen, and an optional FORM text. The table has links on both sides: its OID refers out
 * to Objekttypen, and Daten refers in through its own NEBELFORM column. Every constructor ends in
 * addMetadata, so all instances share the same column definitions.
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
 * QNebelform is a Querydsl query type for Nebelform
 */
@SuppressWarnings("this-escape")
public class QNebelform extends RelationalPathBase<Nebelform> {

    private static final long serialVersionUID = 71947182L;

    /**
     * The shared instance has the alias NEBELFORM and targets PUBLIC.NEBELFORM.
     */
    public static final QNebelform nebelform = new QNebelform("NEBELFORM");

    public final StringPath form = createString("form");

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    public final NumberPath<Integer> oid = createNumber("oid", Integer.class);

    public final PrimaryKey<Nebelform> sysPk10119 = createPrimaryKey(id);

    /**
     * OID of this table references the ID column of Objekttypen.
     */
    public final ForeignKey<Objekttypen> sysFk10121 = createForeignKey(oid, "ID");

    /**
     * Inverse key: the NEBELFORM column of Daten holds an ID from this table.
     */
    public final ForeignKey<Daten> _nebelformFk = createInvForeignKey(id, "NEBELFORM");

    public QNebelform(String variable) {
        super(Nebelform.class, PathMetadataFactory.forVariable(variable), "PUBLIC", "NEBELFORM");
        addMetadata();
    }

    /**
     * Schema and table are taken as given, so the same layout can be queried against another
     * table.
     */
    public QNebelform(String variable, String schema, String table) {
        super(Nebelform.class, PathMetadataFactory.forVariable(variable), schema, table);
        addMetadata();
    }

    public QNebelform(String variable, String schema) {
        super(Nebelform.class, PathMetadataFactory.forVariable(variable), schema, "NEBELFORM");
        addMetadata();
    }

    public QNebelform(Path<? extends Nebelform> path) {
        super(path.getType(), path.getMetadata(), "PUBLIC", "NEBELFORM");
        addMetadata();
    }

    public QNebelform(PathMetadata metadata) {
        super(Nebelform.class, metadata, "PUBLIC", "NEBELFORM");
        addMetadata();
    }

    /**
     * FORM is column 3 and may be NULL. ID and OID are required, at positions 1 and 2, whatever
     * the order of these calls.
     */
    public void addMetadata() {
        addMetadata(form, ColumnMetadata.named("FORM").withIndex(3).ofType(Types.VARCHAR).withSize(255));
        addMetadata(id, ColumnMetadata.named("ID").withIndex(1).ofType(Types.INTEGER).withSize(32).notNull());
        addMetadata(oid, ColumnMetadata.named("OID").withIndex(2).ofType(Types.INTEGER).withSize(32).notNull());
    }

}
