/*
 * Describes the BILDER table for Querydsl SQL queries: a RelationalPathBase mapped to the Bilder
 * bean whose typed paths bild and id can be used in select, where and join clauses. Each
 * constructor passes a variable or metadata plus schema and table names to the base class,
 * defaulting to PUBLIC and BILDER, then calls addMetadata to attach column names, positions and
 * JDBC types. Further instances with other variable names act as aliases, for example when the
 * table appears twice in one query.
 */
package de.elrovan.datenbankkern.querydsl5;

import java.sql.Types;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.ColumnMetadata;
import com.querydsl.sql.ForeignKey;
import com.querydsl.sql.PrimaryKey;
import com.querydsl.sql.RelationalPathBase;

/**
 * QBilder is a Querydsl query type for Bilder
 */
public class QBilder extends RelationalPathBase<Bilder> {

    /**
     * Fixed value for Java serialization; changing it makes instances serialized earlier
     * unreadable.
     */
    private static final long serialVersionUID = 828796788;

    public static final QBilder bilder = new QBilder("BILDER");

    public final StringPath bild = createString("bild");

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    /**
     * Declares id as the primary key of BILDER, so Querydsl can use it in key-based operations.
     */
    public final PrimaryKey<Bilder> sysPk10092 = createPrimaryKey(id);

    /**
     * Inverse foreign key: another table's BILDID column refers to this table's id, which lets
     * queries join from BILDER to that table.
     */
    public final ForeignKey<Zt> _sysFk10151 = createInvForeignKey(id, "BILDID");

    public QBilder(String variable) {
        super(Bilder.class, PathMetadataFactory.forVariable(variable), "PUBLIC", "BILDER");
        // Runs after the field initializers have created bild and id, so both paths exist when
        // their column metadata is attached.
        addMetadata();
    }

    public QBilder(String variable, String schema, String table) {
        super(Bilder.class, PathMetadataFactory.forVariable(variable), schema, table);
        addMetadata();
    }

    public QBilder(String variable, String schema) {
        super(Bilder.class, PathMetadataFactory.forVariable(variable), schema, "BILDER");
        addMetadata();
    }

    /**
     * Takes the bean type from the given path instead of using Bilder.class directly, keeping the
     * path's own metadata.
     */
    public QBilder(Path<? extends Bilder> path) {
        super(path.getType(), path.getMetadata(), "PUBLIC", "BILDER");
        addMetadata();
    }

    public QBilder(PathMetadata metadata) {
        super(Bilder.class, metadata, "PUBLIC", "BILDER");
        addMetadata();
    }

    public void addMetadata() {
        // Index 2 is BILD's column position and 255 its VARCHAR size; notNull marks the column as
        // non-nullable, while ID comes first as a 32-size INTEGER.
        addMetadata(bild, ColumnMetadata.named("BILD").withIndex(2).ofType(Types.VARCHAR).withSize(255).notNull());
        addMetadata(id, ColumnMetadata.named("ID").withIndex(1).ofType(Types.INTEGER).withSize(32).notNull());
    }

}
