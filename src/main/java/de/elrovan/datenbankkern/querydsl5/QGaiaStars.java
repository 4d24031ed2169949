/*
 * Querydsl SQL query type for the GAIA_STARS table. Each of its rows refers to one DATEN row
 * through the required DATENID column. Property names are camel case while column names keep
 * underscores, e.g. rvError maps to RV_ERROR, and only addMetadata records that mapping. The paths
 * come from field initializers, and every constructor calls addMetadata after them.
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
 * QGaiaStars is a Querydsl query type for GaiaStars
 */
public class QGaiaStars extends RelationalPathBase<GaiaStars> {

    private static final long serialVersionUID = -1056690041L;

    public static final QGaiaStars gaiaStars = new QGaiaStars("GAIA_STARS");

    public final NumberPath<Double> astroExNoiseSig = createNumber("astroExNoiseSig", Double.class);

    public final NumberPath<Integer> datenid = createNumber("datenid", Integer.class);

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    /**
     * NON_SINGLE is declared as text of at most 30 characters, not as a number or a boolean.
     */
    public final StringPath nonSingle = createString("nonSingle");

    public final NumberPath<Double> ruwe = createNumber("ruwe", Double.class);

    public final NumberPath<Double> rvError = createNumber("rvError", Double.class);

    public final PrimaryKey<GaiaStars> sysPk10212 = createPrimaryKey(id);

    /**
     * Forward key from DATENID to DATEN.ID; QDaten declares the matching inverse as _sysFk10215,
     * with the same number in both names.
     */
    public final ForeignKey<Daten> sysFk10215 = createForeignKey(datenid, "ID");

    public QGaiaStars(String variable) {
        super(GaiaStars.class, PathMetadataFactory.forVariable(variable), "PUBLIC", "GAIA_STARS");
        addMetadata();
    }

    public QGaiaStars(String variable, String schema, String table) {
        super(GaiaStars.class, PathMetadataFactory.forVariable(variable), schema, table);
        addMetadata();
    }

    public QGaiaStars(String variable, String schema) {
        super(GaiaStars.class, PathMetadataFactory.forVariable(variable), schema, "GAIA_STARS");
        addMetadata();
    }

    public QGaiaStars(Path<? extends GaiaStars> path) {
        super(path.getType(), path.getMetadata(), "PUBLIC", "GAIA_STARS");
        addMetadata();
    }

    public QGaiaStars(PathMetadata metadata) {
        super(GaiaStars.class, metadata, "PUBLIC", "GAIA_STARS");
        addMetadata();
    }

    /**
     * Positions: ID 1, DATENID 2, NON_SINGLE 3, RV_ERROR 4, RUWE 5, ASTRO_EX_NOISE_SIG 6. Only ID
     * and DATENID are notNull, so the four value columns may be null.
     */
    public void addMetadata() {
        addMetadata(astroExNoiseSig, ColumnMetadata.named("ASTRO_EX_NOISE_SIG").withIndex(6).ofType(Types.DOUBLE).withSize(64));
        addMetadata(datenid, ColumnMetadata.named("DATENID").withIndex(2).ofType(Types.INTEGER).withSize(32).notNull());
        addMetadata(id, ColumnMetadata.named("ID").withIndex(1).ofType(Types.INTEGER).withSize(32).notNull());
        addMetadata(nonSingle, ColumnMetadata.named("NON_SINGLE").withIndex(3).ofType(Types.VARCHAR).withSize(30));
        addMetadata(ruwe, ColumnMetadata.named("RUWE").withIndex(5).ofType(Types.DOUBLE).withSize(64));
        addMetadata(rvError, ColumnMetadata.named("RV_ERROR").withIndex(4).ofType(Types.DOUBLE).withSize(64));
    }

}
