/*
 * Maps the PUBLIC.KATEGORIE lookup table for Querydsl SQL. Each row has an ID and a required NAME.
 * Two other tables refer to this ID, and the inverse keys expose those links for joins. Every
 * constructor sets the alias, schema and table, then calls addMetadata, so instances built any way
 * carry the same column definitions.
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
 * QKategorie is a Querydsl query type for Kategorie
 */
@SuppressWarnings("this-escape")
public class QKategorie extends RelationalPathBase<Kategorie> {

    private static final long serialVersionUID = 1608886711L;

    public static final QKategorie kategorie = new QKategorie("KATEGORIE");

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    public final StringPath name = createString("name");

    public final PrimaryKey<Kategorie> sysPk10102 = createPrimaryKey(id);

    /**
     * Inverse key: the KATEGORIEID column of Objekttypen refers to this table's ID.
     */
    public final ForeignKey<Objekttypen> _sysFk10108 = createInvForeignKey(id, "KATEGORIEID");

    /**
     * Inverse key: Spektraltyp refers here through its column KID, not through a column named
     * after this table.
     */
    public final ForeignKey<Spektraltyp> _sysFk10126 = createInvForeignKey(id, "KID");

    public QKategorie(String variable) {
        super(Kategorie.class, PathMetadataFactory.forVariable(variable), "PUBLIC", "KATEGORIE");
        addMetadata();
    }

    public QKategorie(String variable, String schema, String table) {
        super(Kategorie.class, PathMetadataFactory.forVariable(variable), schema, table);
        addMetadata();
    }

    public QKategorie(String variable, String schema) {
        super(Kategorie.class, PathMetadataFactory.forVariable(variable), schema, "KATEGORIE");
        addMetadata();
    }

    /**
     * Copies type and metadata from an existing path, which keeps its alias, while schema and
     * table default to PUBLIC and KATEGORIE.
     */
    public QKategorie(Path<? extends Kategorie> path) {
        super(path.getType(), path.getMetadata(), "PUBLIC", "KATEGORIE");
        addMetadata();
    }

    public QKategorie(PathMetadata metadata) {
        super(Kategorie.class, metadata, "PUBLIC", "KATEGORIE");
        addMetadata();
    }

    /**
     * NAME is a VARCHAR of size 255 marked notNull, so every category row must carry a name. ID is
     * column 1 and NAME is column 2.
     */
    public void addMetadata() {
        addMetadata(id, ColumnMetadata.named("ID").withIndex(1).ofType(Types.INTEGER).withSize(32).notNull());
        addMetadata(name, ColumnMetadata.named("NAME").withIndex(2).ofType(Types.VARCHAR).withSize(255).notNull());
    }

}
