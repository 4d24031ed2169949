/*
 * Describes the SPEKTRALTYP2 table to Querydsl SQL so that queries can name its columns and keys
 * in typed form and fill Spektraltyp2 beans from rows. Each constructor hands the bean class, a
 * path name, a schema and a table to RelationalPathBase, then calls addMetadata to bind each path
 * field to its column. The static instance covers the usual case. The other constructors give a
 * second alias, or point the same columns at another schema or table.
 */
package de.elrovan.datenbankkern.querydsl5;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.ColumnMetadata;

import java.sql.Types;

/**
 * QSpektraltyp2 is a Querydsl query type for Spektraltyp2
 */
public class QSpektraltyp2 extends com.querydsl.sql.RelationalPathBase<Spektraltyp2> {

    /**
     * RelationalPathBase is serializable; changing this number makes previously serialized
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = -1884027141;

    /**
     * Shared instance whose variable name SPEKTRALTYP2 becomes the table alias in generated SQL;
     * build a second instance when one query needs the table twice.
     */
    public static final QSpektraltyp2 spektraltyp2 = new QSpektraltyp2("SPEKTRALTYP2");

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    public final NumberPath<Double> typ = createNumber("typ", Double.class);

    public final com.querydsl.sql.PrimaryKey<Spektraltyp2> sysPk10129 = createPrimaryKey(id);

    /**
     * Inverse key: rows of Daten refer to this table by holding one of its ID values in their
     * SPEKTRALKLASSE2 column.
     */
    public final com.querydsl.sql.ForeignKey<Daten> _sptyp2Fk = createInvForeignKey(id, "SPEKTRALKLASSE2");

    /**
     * Defaults to schema PUBLIC and table SPEKTRALTYP2; only the alias varies.
     */
    public QSpektraltyp2(String variable) {
        super(Spektraltyp2.class, PathMetadataFactory.forVariable(variable), "PUBLIC", "SPEKTRALTYP2");
        addMetadata();
    }

    public QSpektraltyp2(String variable, String schema, String table) {
        super(Spektraltyp2.class, PathMetadataFactory.forVariable(variable), schema, table);
        addMetadata();
    }

    public QSpektraltyp2(String variable, String schema) {
        super(Spektraltyp2.class, PathMetadataFactory.forVariable(variable), schema, "SPEKTRALTYP2");
        addMetadata();
    }

    public QSpektraltyp2(Path<? extends Spektraltyp2> path) {
        super(path.getType(), path.getMetadata(), "PUBLIC", "SPEKTRALTYP2");
        addMetadata();
    }

    public QSpektraltyp2(PathMetadata metadata) {
        super(Spektraltyp2.class, metadata, "PUBLIC", "SPEKTRALTYP2");
        addMetadata();
    }

    /**
     * Runs after the field initializers, which Java executes right after super returns, so id and
     * typ are already set here; without this call the paths would carry no column name, type or
     * position.
     */
    public void addMetadata() {
        addMetadata(id, ColumnMetadata.named("ID").withIndex(1).ofType(Types.INTEGER).withSize(32).notNull());
        addMetadata(typ, ColumnMetadata.named("TYP").withIndex(2).ofType(Types.DOUBLE).withSize(64));
    }

}
