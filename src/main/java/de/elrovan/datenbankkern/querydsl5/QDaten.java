/*
 * Describes the DATEN table for Querydsl SQL queries. Each public path field stands for one
 * column. The key fields record three things: the primary key, the local columns that point at
 * another table's ID, and the columns in other tables that point back at ID. Field initializers
 * build the paths in declaration order, then every constructor calls addMetadata to attach the
 * column name, position, JDBC type, size and nullability. The static daten instance is the ready
 * alias DATEN; a query that uses the table twice, such as a self-join over zugehoerigkeit, needs a
 * second instance with another variable name.
 */
package de.elrovan.datenbankkern.querydsl5;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.ColumnMetadata;
import com.querydsl.sql.ForeignKey;
import com.querydsl.sql.PrimaryKey;
import com.querydsl.sql.RelationalPathBase;

import java.sql.Timestamp;
import java.sql.Types;

/**
 * QDaten is a Querydsl query type for Daten
 */
public class QDaten extends RelationalPathBase<Daten> {

    private static final long serialVersionUID = 1552372472L;

    /**
     * Default alias for queries that touch DATEN once; it is built during class initialization and
     * runs addMetadata like any other instance.
     */
    public static final QDaten daten = new QDaten("DATEN");

    /**
     * The property names passed to the create calls are lower case, while the SQL column names
     * come only from addMetadata below, e.g. ah maps to column AH.
     */
    public final NumberPath<Double> ah = createNumber("ah", Double.class);

    public final NumberPath<Double> albedo = createNumber("albedo", Double.class);

    public final StringPath autor = createString("autor");

    public final NumberPath<Double> bv = createNumber("bv", Double.class);

    public final NumberPath<Double> decl = createNumber("decl", Double.class);

    public final NumberPath<Double> durchmesser = createNumber("durchmesser", Double.class);

    public final NumberPath<Double> durchmesser2 = createNumber("durchmesser2", Double.class);

    public final BooleanPath entdeckungbestaetigt = createBoolean("entdeckungbestaetigt");

    /**
     * Held as a string path rather than a date path: addMetadata declares it VARCHAR of size 10,
     * so comparisons on it are textual.
     */
    public final StringPath entdeckungsdatum = createString("entdeckungsdatum");

    public final NumberPath<Integer> entdeckungsjahr = createNumber("entdeckungsjahr", Integer.class);

    public final NumberPath<Integer> entdeckungsmethode = createNumber("entdeckungsmethode", Integer.class);

    public final NumberPath<Double> entfernung = createNumber("entfernung", Double.class);

    public final NumberPath<Double> exzentritaet = createNumber("exzentritaet", Double.class);

    public final NumberPath<Double> flaechenhelligkeit = createNumber("flaechenhelligkeit", Double.class);

    public final NumberPath<Integer> galaxienart = createNumber("galaxienart", Integer.class);

    public final NumberPath<Integer> galaxienform = createNumber("galaxienform", Integer.class);

    public final NumberPath<Double> geschwindigkeit = createNumber("geschwindigkeit", Double.class);

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    public final NumberPath<Integer> lumin = createNumber("lumin", Integer.class);

    public final NumberPath<Double> masse = createNumber("masse", Double.class);

    public final NumberPath<Double> metallizitaet = createNumber("metallizitaet", Double.class);

    public final NumberPath<Integer> nebelform = createNumber("nebelform", Integer.class);

    public final NumberPath<Integer> objektid = createNumber("objektid", Integer.class);

    public final NumberPath<Double> ra = createNumber("ra", Double.class);

    public final NumberPath<Double> rotverschiebung = createNumber("rotverschiebung", Double.class);

    public final NumberPath<Double> sh = createNumber("sh", Double.class);

    public final NumberPath<Integer> spektralklasse = createNumber("spektralklasse", Integer.class);

    public final NumberPath<Integer> spektralklasse2 = createNumber("spektralklasse2", Integer.class);

    /**
     * The only date-time path, typed as java.sql.Timestamp; addMetadata marks it notNull, as it
     * does autor, id and objektid.
     */
    public final DateTimePath<Timestamp> stamp = createDateTime("stamp", Timestamp.class);

    public final NumberPath<Integer> sternentstehung = createNumber("sternentstehung", Integer.class);

    public final NumberPath<Integer> sternhaufenform = createNumber("sternhaufenform", Integer.class);

    public final NumberPath<Double> temperatur = createNumber("temperatur", Double.class);

    public final NumberPath<Double> umlaufszeit = createNumber("umlaufszeit", Double.class);

    public final NumberPath<Integer> zugehoerigkeit = createNumber("zugehoerigkeit", Integer.class);

    /**
     * Primary key over id; it has to stay below id because field initializers run in textual
     * order, and above id it would receive a null path.
     */
    public final PrimaryKey<Daten> sysPk10134 = createPrimaryKey(id);

    /**
     * Outgoing keys: each pairs a local column with the ID column of the type given as parameter;
     * this one matches _entdeckungsmethodeFk in QEntdeckungsmethode, which names the
     * ENTDECKUNGSMETHODE column.
     */
    public final ForeignKey<Entdeckungsmethode> entdeckungsmethodeFk = createForeignKey(entdeckungsmethode, "ID");

    public final ForeignKey<Galaxienart> galaxienartFk = createForeignKey(galaxienart, "ID");

    public final ForeignKey<Galaxienform> galaxienformFk = createForeignKey(galaxienform, "ID");

    public final ForeignKey<Lumin> luminFk = createForeignKey(lumin, "ID");

    public final ForeignKey<Nebelform> nebelformFk = createForeignKey(nebelform, "ID");

    /**
     * The field is objektid and the key is objekttypenFk, but the link runs over the OBJEKTID
     * column, which addMetadata marks notNull.
     */
    public final ForeignKey<Objekttypen> objekttypenFk = createForeignKey(objektid, "ID");

    public final ForeignKey<Spektraltyp2> sptyp2Fk = createForeignKey(spektralklasse2, "ID");

    public final ForeignKey<Spektraltyp> sptypFk = createForeignKey(spektralklasse, "ID");

    public final ForeignKey<Sternhaufenform> sternhaufenformFk = createForeignKey(sternhaufenform, "ID");

    /**
     * Self-reference: ZUGEHOERIGKEIT holds the ID of another DATEN row, and _zugehoerigkeitFk
     * below is the same link seen from the referenced row.
     */
    public final ForeignKey<Daten> zugehoerigkeitFk = createForeignKey(zugehoerigkeit, "ID");

    /**
     * Inverse keys: each says that a column in another table, DATENID for most of them, stores
     * this row's id, so one DATEN row can be joined to rows of every listed type.
     */
    public final ForeignKey<Objektalter> _objektalterdatenidFk = createInvForeignKey(id, "DATENID");

    public final ForeignKey<Zt> _sysFk10149 = createInvForeignKey(id, "DATENID");

    public final ForeignKey<Ztentdecker> _sysFk10158 = createInvForeignKey(id, "DATENID");

    public final ForeignKey<Namen> _sysFk10169 = createInvForeignKey(id, "DATENID");

    public final ForeignKey<Notizen> _sysFk10184 = createInvForeignKey(id, "DATENID");

    public final ForeignKey<HabitableZone> _sysFk10193 = createInvForeignKey(id, "DATENID");

    public final ForeignKey<GaiaStars> _sysFk10215 = createInvForeignKey(id, "DATENID");

    public final ForeignKey<PhtEbCandidates> _sysFk10221 = createInvForeignKey(id, "DATENID");

    public final ForeignKey<Daten> _zugehoerigkeitFk = createInvForeignKey(id, "ZUGEHOERIGKEIT");

    /**
     * Fixes schema PUBLIC and table DATEN, so new QDaten("p") refers to PUBLIC.DATEN under alias
     * p.
     */
    public QDaten(String variable) {
        super(Daten.class, PathMetadataFactory.forVariable(variable), "PUBLIC", "DATEN");
        // The paths already exist here because instance field initializers run right after the
        // super call, before this line.
        addMetadata();
    }

    /**
     * Overrides both schema and table, so the same column layout can address a table with another
     * name; the column metadata stays as below.
     */
    public QDaten(String variable, String schema, String table) {
        super(Daten.class, PathMetadataFactory.forVariable(variable), schema, table);
        addMetadata();
    }

    /**
     * Keeps the table name DATEN but lets the caller pick the schema.
     */
    public QDaten(String variable, String schema) {
        super(Daten.class, PathMetadataFactory.forVariable(variable), schema, "DATEN");
        addMetadata();
    }

    /**
     * Takes type and metadata from an existing path, so the result keeps that path's variable and
     * may carry a subtype of Daten; schema and table still default to PUBLIC.DATEN.
     */
    public QDaten(Path<? extends Daten> path) {
        super(path.getType(), path.getMetadata(), "PUBLIC", "DATEN");
        addMetadata();
    }

    /**
     * Accepts prepared path metadata instead of a variable name; schema and table default as
     * above.
     */
    public QDaten(PathMetadata metadata) {
        super(Daten.class, metadata, "PUBLIC", "DATEN");
        addMetadata();
    }

    /**
     * Registers one ColumnMetadata per path. withIndex gives the column's position (ID 1, STAMP
     * 34), ofType gives the java.sql.Types code, and withSize gives the width: 64 for DOUBLE, 32
     * for INTEGER, the length for VARCHAR and 0 for BOOLEAN. The lines run alphabetically by
     * field, so the index alone fixes column order. A new column needs both a path field above and
     * a line here.
     */
    public void addMetadata() {
        addMetadata(ah, ColumnMetadata.named("AH").withIndex(15).ofType(Types.DOUBLE).withSize(64));
        addMetadata(albedo, ColumnMetadata.named("ALBEDO").withIndex(24).ofType(Types.DOUBLE).withSize(64));
        addMetadata(autor, ColumnMetadata.named("AUTOR").withIndex(33).ofType(Types.VARCHAR).withSize(255).notNull());
        addMetadata(bv, ColumnMetadata.named("BV").withIndex(22).ofType(Types.DOUBLE).withSize(64));
        addMetadata(decl, ColumnMetadata.named("DECL").withIndex(12).ofType(Types.DOUBLE).withSize(64));
        addMetadata(durchmesser, ColumnMetadata.named("DURCHMESSER").withIndex(3).ofType(Types.DOUBLE).withSize(64));
        addMetadata(durchmesser2, ColumnMetadata.named("DURCHMESSER2").withIndex(4).ofType(Types.DOUBLE).withSize(64));
        addMetadata(entdeckungbestaetigt, ColumnMetadata.named("ENTDECKUNGBESTAETIGT").withIndex(10).ofType(Types.BOOLEAN).withSize(0));
        addMetadata(entdeckungsdatum, ColumnMetadata.named("ENTDECKUNGSDATUM").withIndex(8).ofType(Types.VARCHAR).withSize(10));
        addMetadata(entdeckungsjahr, ColumnMetadata.named("ENTDECKUNGSJAHR").withIndex(32).ofType(Types.INTEGER).withSize(32));
        addMetadata(entdeckungsmethode, ColumnMetadata.named("ENTDECKUNGSMETHODE").withIndex(9).ofType(Types.INTEGER).withSize(32));
        addMetadata(entfernung, ColumnMetadata.named("ENTFERNUNG").withIndex(2).ofType(Types.DOUBLE).withSize(64));
        addMetadata(exzentritaet, ColumnMetadata.named("EXZENTRITAET").withIndex(7).ofType(Types.DOUBLE).withSize(64));
        addMetadata(flaechenhelligkeit, ColumnMetadata.named("FLAECHENHELLIGKEIT").withIndex(16).ofType(Types.DOUBLE).withSize(64));
        addMetadata(galaxienart, ColumnMetadata.named("GALAXIENART").withIndex(26).ofType(Types.INTEGER).withSize(32));
        addMetadata(galaxienform, ColumnMetadata.named("GALAXIENFORM").withIndex(25).ofType(Types.INTEGER).withSize(32));
        addMetadata(geschwindigkeit, ColumnMetadata.named("GESCHWINDIGKEIT").withIndex(18).ofType(Types.DOUBLE).withSize(64));
        addMetadata(id, ColumnMetadata.named("ID").withIndex(1).ofType(Types.INTEGER).withSize(32).notNull());
        addMetadata(lumin, ColumnMetadata.named("LUMIN").withIndex(21).ofType(Types.INTEGER).withSize(32));
        addMetadata(masse, ColumnMetadata.named("MASSE").withIndex(5).ofType(Types.DOUBLE).withSize(64));
        addMetadata(metallizitaet, ColumnMetadata.named("METALLIZITAET").withIndex(23).ofType(Types.DOUBLE).withSize(64));
        addMetadata(nebelform, ColumnMetadata.named("NEBELFORM").withIndex(30).ofType(Types.INTEGER).withSize(32));
        addMetadata(objektid, ColumnMetadata.named("OBJEKTID").withIndex(13).ofType(Types.INTEGER).withSize(32).notNull());
        addMetadata(ra, ColumnMetadata.named("RA").withIndex(11).ofType(Types.DOUBLE).withSize(64));
        addMetadata(rotverschiebung, ColumnMetadata.named("ROTVERSCHIEBUNG").withIndex(28).ofType(Types.DOUBLE).withSize(64));
        addMetadata(sh, ColumnMetadata.named("SH").withIndex(14).ofType(Types.DOUBLE).withSize(64));
        addMetadata(spektralklasse, ColumnMetadata.named("SPEKTRALKLASSE").withIndex(19).ofType(Types.INTEGER).withSize(32));
        addMetadata(spektralklasse2, ColumnMetadata.named("SPEKTRALKLASSE2").withIndex(20).ofType(Types.INTEGER).withSize(32));
        addMetadata(stamp, ColumnMetadata.named("STAMP").withIndex(34).ofType(Types.TIMESTAMP).withSize(26).notNull());
        addMetadata(sternentstehung, ColumnMetadata.named("STERNENTSTEHUNG").withIndex(27).ofType(Types.INTEGER).withSize(32));
        addMetadata(sternhaufenform, ColumnMetadata.named("STERNHAUFENFORM").withIndex(29).ofType(Types.INTEGER).withSize(32));
        addMetadata(temperatur, ColumnMetadata.named("TEMPERATUR").withIndex(17).ofType(Types.DOUBLE).withSize(64));
        addMetadata(umlaufszeit, ColumnMetadata.named("UMLAUFSZEIT").withIndex(6).ofType(Types.DOUBLE).withSize(64));
        addMetadata(zugehoerigkeit, ColumnMetadata.named("ZUGEHOERIGKEIT").withIndex(31).ofType(Types.INTEGER).withSize(32));
    }

}
