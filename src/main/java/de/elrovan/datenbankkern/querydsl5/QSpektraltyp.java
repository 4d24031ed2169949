/*
 * Maps PUBLIC.SPEKTRALTYP for Querydsl SQL with three columns, a primary key on ID, an outgoing
 * foreign key from KID and an incoming one from another table. Each constructor sets alias, schema
 * and table, then calls addMetadata to register column names, positions, types and nullability.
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
 * QSpektraltyp is a Querydsl query type for Spektraltyp
 */
public class QSpektraltyp extends RelationalPathBase<Spektraltyp> {

    private static final long serialVersionUID = 1740340247L;

    /**
     * Default instance aliased by the table name; a second instance with another variable name is
     * needed to use the table twice in one query.
     */
    public static final QSpektraltyp spektraltyp = new QSpektraltyp("SPEKTRALTYP");

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    public final NumberPath<Integer> kid = createNumber("kid", Integer.class);

    public final StringPath typ = createString("typ");

    public final PrimaryKey<Spektraltyp> sysPk10124 = createPrimaryKey(id);

    /**
     * kid points at the ID column of the table typed Kategorie. KID is NOT NULL, so every row
     * carries a value for that link.
     */
    public final ForeignKey<Kategorie> sysFk10126 = createForeignKey(kid, "ID");

    /**
     * Inverse key: the SPEKTRALKLASSE column of the table typed Daten refers to this id, which
     * lets queries join from this class toward those rows.
     */
    public final ForeignKey<Daten> _sptypFk = createInvForeignKey(id, "SPEKTRALKLASSE");

    public QSpektraltyp(String variable) {
        super(Spektraltyp.class, PathMetadataFactory.forVariable(variable), "PUBLIC", "SPEKTRALTYP");
        addMetadata();
    }

    public QSpektraltyp(String variable, String schema, String table) {
        super(Spektraltyp.class, PathMetadataFactory.forVariable(variable), schema, table);
        addMetadata();
    }

    public QSpektraltyp(String variable, String schema) {
        super(Spektraltyp.class, PathMetadataFactory.forVariable(variable), schema, "SPEKTRALTYP");
        addMetadata();
    }

    public QSpektraltyp(Path<? extends Spektraltyp> path) {
        super(path.getType(), path.getMetadata(), "PUBLIC", "SPEKTRALTYP");
        addMetadata();
    }

    public QSpektraltyp(PathMetadata metadata) {
        super(Spektraltyp.class, metadata, "PUBLIC", "SPEKTRALTYP");
        addMetadata();
    }

    public void addMetadata() {
        addMetadata(id, ColumnMetadata.named("ID").withIndex(1).ofType(Types.INTEGER).withSize(32).notNull());
        addMetadata(kid, ColumnMetadata.named("KID").withIndex(2).ofType(Types.INTEGER).withSize(32).notNull());
        // TYP is the only nullable column, a VARCHAR of size 9.
        addMetadata(typ, ColumnMetadata.named("TYP").withIndex(3).ofType(Types.VARCHAR).withSize(9));
    }

}
