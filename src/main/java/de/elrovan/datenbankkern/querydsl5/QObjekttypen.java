/*
 * Maps the PUBLIC.OBJEKTTYPEN table for Querydsl SQL, where each row has an ID, a KATEGORIEID and
 * a TYP text, all required. The table sits in the middle of several joins: it points to Kategorie,
 * and Daten, Sternhaufenform and Nebelform point to it. Its key objects describe each of those
 * joins. Every constructor finishes with addMetadata, so instances built any way share the same
 * column definitions.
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
 * QObjekttypen is a Querydsl query type for Objekttypen
 */
@SuppressWarnings("this-escape")
public class QObjekttypen extends RelationalPathBase<Objekttypen> {

    private static final long serialVersionUID = 1452724501L;

    /**
     * The shared instance has the alias OBJEKTTYPEN and targets PUBLIC.OBJEKTTYPEN.
     */
    public static final QObjekttypen objekttypen = new QObjekttypen("OBJEKTTYPEN");

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    public final NumberPath<Integer> kategorieid = createNumber("kategorieid", Integer.class);

    public final StringPath typ = createString("typ");

    public final PrimaryKey<Objekttypen> sysPk10105 = createPrimaryKey(id);

    /**
     * KATEGORIEID references the ID column of Kategorie, and because KATEGORIEID is notNull each
     * type needs a category.
     */
    public final ForeignKey<Kategorie> sysFk10108 = createForeignKey(kategorieid, "ID");

    /**
     * Inverse key: Daten refers to this table through its column OBJEKTID.
     */
    public final ForeignKey<Daten> _objekttypenFk = createInvForeignKey(id, "OBJEKTID");

    /**
     * Inverse keys: Sternhaufenform and Nebelform both refer to this ID through a column named
     * OID, so the key objects, not the column name, tell the two joins apart.
     */
    public final ForeignKey<Sternhaufenform> _sysFk10116 = createInvForeignKey(id, "OID");

    public final ForeignKey<Nebelform> _sysFk10121 = createInvForeignKey(id, "OID");

    public QObjekttypen(String variable) {
        super(Objekttypen.class, PathMetadataFactory.forVariable(variable), "PUBLIC", "OBJEKTTYPEN");
        addMetadata();
    }

    public QObjekttypen(String variable, String schema, String table) {
        super(Objekttypen.class, PathMetadataFactory.forVariable(variable), schema, table);
        addMetadata();
    }

    public QObjekttypen(String variable, String schema) {
        super(Objekttypen.class, PathMetadataFactory.forVariable(variable), schema, "OBJEKTTYPEN");
        addMetadata();
    }

    /**
     * Takes type and metadata from an existing path, which keeps its alias, while schema and table
     * default to PUBLIC and OBJEKTTYPEN.
     */
    public QObjekttypen(Path<? extends Objekttypen> path) {
        super(path.getType(), path.getMetadata(), "PUBLIC", "OBJEKTTYPEN");
        addMetadata();
    }

    public QObjekttypen(PathMetadata metadata) {
        super(Objekttypen.class, metadata, "PUBLIC", "OBJEKTTYPEN");
        addMetadata();
    }

    /**
     * TYP is a VARCHAR of size 255 at position 3. All three columns are notNull.
     */
    public void addMetadata() {
        addMetadata(id, ColumnMetadata.named("ID").withIndex(1).ofType(Types.INTEGER).withSize(32).notNull());
        addMetadata(kategorieid, ColumnMetadata.named("KATEGORIEID").withIndex(2).ofType(Types.INTEGER).withSize(32).notNull());
        addMetadata(typ, ColumnMetadata.named("TYP").withIndex(3).ofType(Types.VARCHAR).withSize(255).notNull());
    }

}
