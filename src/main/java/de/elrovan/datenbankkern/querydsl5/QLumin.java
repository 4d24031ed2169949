/*
 * Maps the PUBLIC.LUMIN table for Querydsl SQL as an integer ID key and a short TYP text. The
 * Daten table refers to it by ID. The constructors choose the alias, schema and table, and each
 * then calls addMetadata, which gives the two paths their SQL names, positions, types and sizes.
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
 * QLumin is a Querydsl query type for Lumin
 */
@SuppressWarnings("this-escape")
public class QLumin extends RelationalPathBase<Lumin> {

    private static final long serialVersionUID = 1560349857L;

    /**
     * The shared instance has the alias LUMIN and targets PUBLIC.LUMIN.
     */
    public static final QLumin lumin = new QLumin("LUMIN");

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    public final StringPath typ = createString("typ");

    public final PrimaryKey<Lumin> sysPk10130 = createPrimaryKey(id);

    /**
     * Inverse key: the LUMIN column of Daten stores an ID from this table, which allows joins from
     * a type back to its data rows.
     */
    public final ForeignKey<Daten> _luminFk = createInvForeignKey(id, "LUMIN");

    public QLumin(String variable) {
        super(Lumin.class, PathMetadataFactory.forVariable(variable), "PUBLIC", "LUMIN");
        addMetadata();
    }

    /**
     * Used when the same layout lives under another schema or table name. Both names are taken
     * exactly as given.
     */
    public QLumin(String variable, String schema, String table) {
        super(Lumin.class, PathMetadataFactory.forVariable(variable), schema, table);
        addMetadata();
    }

    public QLumin(String variable, String schema) {
        super(Lumin.class, PathMetadataFactory.forVariable(variable), schema, "LUMIN");
        addMetadata();
    }

    public QLumin(Path<? extends Lumin> path) {
        super(path.getType(), path.getMetadata(), "PUBLIC", "LUMIN");
        addMetadata();
    }

    public QLumin(PathMetadata metadata) {
        super(Lumin.class, metadata, "PUBLIC", "LUMIN");
        addMetadata();
    }

    /**
     * TYP is a VARCHAR of size 9 without notNull, so it may be NULL. ID is required.
     */
    public void addMetadata() {
        addMetadata(id, ColumnMetadata.named("ID").withIndex(1).ofType(Types.INTEGER).withSize(32).notNull());
        addMetadata(typ, ColumnMetadata.named("TYP").withIndex(2).ofType(Types.VARCHAR).withSize(9));
    }

}
