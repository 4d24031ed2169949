/*
 * Describes the STERNHAUFENFORM table to Querydsl SQL, with its ID, OID and FORM columns and its
 * keys, so that queries can be typed and rows read into Sternhaufenform beans. Every constructor
 * calls addMetadata after the field initializers have created the paths, binding each path to its
 * column. The table sits between two others. It points at Objekttypen through OID, and Daten
 * points at it through its STERNHAUFENFORM column. The static instance uses schema PUBLIC; the
 * other constructors vary the alias, schema or table.
 */
package de.elrovan.datenbankkern.querydsl5;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.ColumnMetadata;

import java.sql.Types;

/**
 * QSternhaufenform is a Querydsl query type for Sternhaufenform
 */
public class QSternhaufenform extends com.querydsl.sql.RelationalPathBase<Sternhaufenform> {

    private static final long serialVersionUID = 1010823311;

    /**
     * Shared instance with alias STERNHAUFENFORM; create another for a second alias in the same
     * query.
     */
    public static final QSternhaufenform sternhaufenform = new QSternhaufenform("STERNHAUFENFORM");

    public final StringPath form = createString("form");

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    public final NumberPath<Integer> oid = createNumber("oid", Integer.class);

    public final com.querydsl.sql.PrimaryKey<Sternhaufenform> sysPk10114 = createPrimaryKey(id);

    /**
     * Outgoing key: OID holds an ID of Objekttypen, and since OID is declared notNull, every row
     * must carry such a value.
     */
    public final com.querydsl.sql.ForeignKey<Objekttypen> sysFk10116 = createForeignKey(oid, "ID");

    /**
     * Inverse key: Daten rows refer here by holding one of this table's ID values in their
     * STERNHAUFENFORM column.
     */
    public final com.querydsl.sql.ForeignKey<Daten> _sternhaufenformFk = createInvForeignKey(id, "STERNHAUFENFORM");

    public QSternhaufenform(String variable) {
        super(Sternhaufenform.class, PathMetadataFactory.forVariable(variable), "PUBLIC", "STERNHAUFENFORM");
        addMetadata();
    }

    public QSternhaufenform(String variable, String schema, String table) {
        super(Sternhaufenform.class, PathMetadataFactory.forVariable(variable), schema, table);
        addMetadata();
    }

    public QSternhaufenform(String variable, String schema) {
        super(Sternhaufenform.class, PathMetadataFactory.forVariable(variable), schema, "STERNHAUFENFORM");
        addMetadata();
    }

    public QSternhaufenform(Path<? extends Sternhaufenform> path) {
        super(path.getType(), path.getMetadata(), "PUBLIC", "STERNHAUFENFORM");
        addMetadata();
    }

    public QSternhaufenform(PathMetadata metadata) {
        super(Sternhaufenform.class, metadata, "PUBLIC", "STERNHAUFENFORM");
        addMetadata();
    }

    /**
     * Positions come from withIndex, not call order: ID 1, OID 2, FORM 3. FORM is the only column
     * that may be null, and its size 255 is recorded for the VARCHAR column.
     */
    public void addMetadata() {
        addMetadata(form, ColumnMetadata.named("FORM").withIndex(3).ofType(Types.VARCHAR).withSize(255));
        addMetadata(id, ColumnMetadata.named("ID").withIndex(1).ofType(Types.INTEGER).withSize(32).notNull());
        addMetadata(oid, ColumnMetadata.named("OID").withIndex(2).ofType(Types.INTEGER).withSize(32).notNull());
    }

}
