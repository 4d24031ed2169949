/*
 * Describes the STERNBILDER table to Querydsl SQL: ten columns, its primary key, and the key by
 * which ZT rows point at it. Rows map to Sternbilder beans. Every constructor ends in addMetadata,
 * which binds each path field to its column name, position, JDBC type and size. The static
 * instance uses schema PUBLIC and the alias STERNBILDER. The other constructors change the alias,
 * schema or table, or reuse another path's type and metadata. The text column sizes here and the
 * @Size limits on the bean describe the same columns and have to agree.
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
 * QSternbilder is a Querydsl query type for Sternbilder
 */
public class QSternbilder extends com.querydsl.sql.RelationalPathBase<Sternbilder> {

    private static final long serialVersionUID = -1211692348;

    /**
     * Shared instance, aliased STERNBILDER in SQL; a query that joins the table to itself needs a
     * second instance with another variable name.
     */
    public static final QSternbilder sternbilder = new QSternbilder("STERNBILDER");

    public final NumberPath<Double> bisdecl = createNumber("bisdecl", Double.class);

    public final NumberPath<Double> bisra = createNumber("bisra", Double.class);

    public final StringPath dtbezeichnung = createString("dtbezeichnung");

    public final StringPath engbezeichnung = createString("engbezeichnung");

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    public final StringPath latabk = createString("latabk");

    public final StringPath latbezeichnung = createString("latbezeichnung");

    public final StringPath latgenitiv = createString("latgenitiv");

    public final NumberPath<Double> vondecl = createNumber("vondecl", Double.class);

    public final NumberPath<Double> vonra = createNumber("vonra", Double.class);

    /**
     * ID is both the primary key and the target of ZT.STERNBILDID.
     */
    public final com.querydsl.sql.PrimaryKey<Sternbilder> sysPk10101 = createPrimaryKey(id);

    /**
     * Counterpart of QZt.sysFk10150: ZT rows hold an ID of this table in STERNBILDID, and either
     * key object can drive a join between the two tables.
     */
    public final com.querydsl.sql.ForeignKey<Zt> _sysFk10150 = createInvForeignKey(id, "STERNBILDID");

    public QSternbilder(String variable) {
        super(Sternbilder.class, PathMetadataFactory.forVariable(variable), "PUBLIC", "STERNBILDER");
        addMetadata();
    }

    public QSternbilder(String variable, String schema, String table) {
        super(Sternbilder.class, PathMetadataFactory.forVariable(variable), schema, table);
        addMetadata();
    }

    public QSternbilder(String variable, String schema) {
        super(Sternbilder.class, PathMetadataFactory.forVariable(variable), schema, "STERNBILDER");
        addMetadata();
    }

    /**
     * Takes the bean type and metadata from an existing path but always fixes schema PUBLIC and
     * table STERNBILDER.
     */
    public QSternbilder(Path<? extends Sternbilder> path) {
        super(path.getType(), path.getMetadata(), "PUBLIC", "STERNBILDER");
        addMetadata();
    }

    public QSternbilder(PathMetadata metadata) {
        super(Sternbilder.class, metadata, "PUBLIC", "STERNBILDER");
        addMetadata();
    }

    /**
     * Call order does not set column order; withIndex does. ID is added fifth but is column 1,
     * followed by the three names at 2 to 4, LATABK at 5, LATGENITIV at 6, then VONRA 7, BISRA 8,
     * VONDECL 9 and BISDECL 10.
     */
    public void addMetadata() {
        addMetadata(bisdecl, ColumnMetadata.named("BISDECL").withIndex(10).ofType(Types.DOUBLE).withSize(64));
        addMetadata(bisra, ColumnMetadata.named("BISRA").withIndex(8).ofType(Types.DOUBLE).withSize(64));
        addMetadata(dtbezeichnung, ColumnMetadata.named("DTBEZEICHNUNG").withIndex(2).ofType(Types.VARCHAR).withSize(255));
        addMetadata(engbezeichnung, ColumnMetadata.named("ENGBEZEICHNUNG").withIndex(3).ofType(Types.VARCHAR).withSize(255));
        // ID is the only column marked notNull; every other column may hold null, which the bean's
        // wrapper types can carry.
        addMetadata(id, ColumnMetadata.named("ID").withIndex(1).ofType(Types.INTEGER).withSize(32).notNull());
        // Size 3 here, like 255 on the other text columns, matches the @Size limit on the matching
        // Sternbilder field; change both together.
        addMetadata(latabk, ColumnMetadata.named("LATABK").withIndex(5).ofType(Types.VARCHAR).withSize(3));
        addMetadata(latbezeichnung, ColumnMetadata.named("LATBEZEICHNUNG").withIndex(4).ofType(Types.VARCHAR).withSize(255));
        addMetadata(latgenitiv, ColumnMetadata.named("LATGENITIV").withIndex(6).ofType(Types.VARCHAR).withSize(255));
        addMetadata(vondecl, ColumnMetadata.named("VONDECL").withIndex(9).ofType(Types.DOUBLE).withSize(64));
        addMetadata(vonra, ColumnMetadata.named("VONRA").withIndex(7).ofType(Types.DOUBLE).withSize(64));
    }

}
