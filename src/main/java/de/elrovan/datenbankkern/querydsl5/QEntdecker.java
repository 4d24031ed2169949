/*
 * Querydsl SQL query type for the ENTDECKER table, with ID, VORNAME, NACHNAME, FACHGEBIET and TYP
 * columns. Apart from its primary key it declares only one inverse key, through which Ztentdecker
 * rows point here by ENTDECKERID. As in the other query types, field initializers build the paths
 * and each constructor calls addMetadata afterwards.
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
 * QEntdecker is a Querydsl query type for Entdecker
 */
public class QEntdecker extends RelationalPathBase<Entdecker> {

    private static final long serialVersionUID = 719568953L;

    public static final QEntdecker entdecker = new QEntdecker("ENTDECKER");

    public final StringPath fachgebiet = createString("fachgebiet");

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    public final StringPath nachname = createString("nachname");

    /**
     * TYP is a plain integer with no foreign key declared here, unlike the integer columns in
     * QDaten that point at other tables.
     */
    public final NumberPath<Integer> typ = createNumber("typ", Integer.class);

    public final StringPath vorname = createString("vorname");

    public final PrimaryKey<Entdecker> sysPk10095 = createPrimaryKey(id);

    /**
     * Ztentdecker rows point here through their ENTDECKERID column; QDaten's _sysFk10158 shows the
     * same type also pointing at DATEN through DATENID.
     */
    public final ForeignKey<Ztentdecker> _sysFk10159 = createInvForeignKey(id, "ENTDECKERID");

    public QEntdecker(String variable) {
        super(Entdecker.class, PathMetadataFactory.forVariable(variable), "PUBLIC", "ENTDECKER");
        addMetadata();
    }

    public QEntdecker(String variable, String schema, String table) {
        super(Entdecker.class, PathMetadataFactory.forVariable(variable), schema, table);
        addMetadata();
    }

    public QEntdecker(String variable, String schema) {
        super(Entdecker.class, PathMetadataFactory.forVariable(variable), schema, "ENTDECKER");
        addMetadata();
    }

    public QEntdecker(Path<? extends Entdecker> path) {
        super(path.getType(), path.getMetadata(), "PUBLIC", "ENTDECKER");
        addMetadata();
    }

    public QEntdecker(PathMetadata metadata) {
        super(Entdecker.class, metadata, "PUBLIC", "ENTDECKER");
        addMetadata();
    }

    /**
     * Positions follow the table rather than this alphabetical order: ID 1, VORNAME 2, NACHNAME 3,
     * FACHGEBIET 4, TYP 5. Only ID and NACHNAME are notNull, so VORNAME, FACHGEBIET and TYP may
     * hold null.
     */
    public void addMetadata() {
        addMetadata(fachgebiet, ColumnMetadata.named("FACHGEBIET").withIndex(4).ofType(Types.VARCHAR).withSize(255));
        addMetadata(id, ColumnMetadata.named("ID").withIndex(1).ofType(Types.INTEGER).withSize(32).notNull());
        addMetadata(nachname, ColumnMetadata.named("NACHNAME").withIndex(3).ofType(Types.VARCHAR).withSize(255).notNull());
        addMetadata(typ, ColumnMetadata.named("TYP").withIndex(5).ofType(Types.INTEGER).withSize(32));
        addMetadata(vorname, ColumnMetadata.named("VORNAME").withIndex(2).ofType(Types.VARCHAR).withSize(255));
    }

}
