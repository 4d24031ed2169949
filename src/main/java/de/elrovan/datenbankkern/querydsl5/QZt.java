/*
 * Describes the ZT table to Querydsl SQL. Each ZT row carries its own ID and up to three links,
 * which point at Daten, Sternbilder and Bilder rows. The three foreign keys name those links, so a
 * query can join ZT to any of those tables. As in the sibling query types, every constructor ends
 * in addMetadata to bind paths to columns. The static instance uses schema PUBLIC and alias ZT.
 */
package de.elrovan.datenbankkern.querydsl5;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.ColumnMetadata;

import java.sql.Types;

/**
 * QZt is a Querydsl query type for Zt
 */
public class QZt extends com.querydsl.sql.RelationalPathBase<Zt> {

    private static final long serialVersionUID = -234367550;

    /**
     * Shared instance with alias ZT; a query that uses ZT twice needs a second instance.
     */
    public static final QZt zt = new QZt("ZT");

    public final NumberPath<Integer> bildid = createNumber("bildid", Integer.class);

    public final NumberPath<Integer> datenid = createNumber("datenid", Integer.class);

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    public final NumberPath<Integer> sternbildid = createNumber("sternbildid", Integer.class);

    public final com.querydsl.sql.PrimaryKey<Zt> sysPk10148 = createPrimaryKey(id);

    /**
     * Each outgoing key matches a link column to the ID of its target: DATENID to Daten,
     * STERNBILDID to Sternbilder and BILDID to Bilder.
     */
    public final com.querydsl.sql.ForeignKey<Daten> sysFk10149 = createForeignKey(datenid, "ID");

    /**
     * Counterpart of QSternbilder._sysFk10150; both describe the same STERNBILDID to ID link.
     */
    public final com.querydsl.sql.ForeignKey<Sternbilder> sysFk10150 = createForeignKey(sternbildid, "ID");

    public final com.querydsl.sql.ForeignKey<Bilder> sysFk10151 = createForeignKey(bildid, "ID");

    public QZt(String variable) {
        super(Zt.class, PathMetadataFactory.forVariable(variable), "PUBLIC", "ZT");
        addMetadata();
    }

    public QZt(String variable, String schema, String table) {
        super(Zt.class, PathMetadataFactory.forVariable(variable), schema, table);
        addMetadata();
    }

    public QZt(String variable, String schema) {
        super(Zt.class, PathMetadataFactory.forVariable(variable), schema, "ZT");
        addMetadata();
    }

    /**
     * Copies type and metadata from the given path, but schema and table stay PUBLIC and ZT.
     */
    public QZt(Path<? extends Zt> path) {
        super(path.getType(), path.getMetadata(), "PUBLIC", "ZT");
        addMetadata();
    }

    public QZt(PathMetadata metadata) {
        super(Zt.class, metadata, "PUBLIC", "ZT");
        addMetadata();
    }

    /**
     * Only ID is notNull, so a ZT row may leave any of DATENID, STERNBILDID or BILDID empty.
     * Positions come from withIndex: ID 1, DATENID 2, STERNBILDID 3, BILDID 4.
     */
    public void addMetadata() {
        addMetadata(bildid, ColumnMetadata.named("BILDID").withIndex(4).ofType(Types.INTEGER).withSize(32));
        addMetadata(datenid, ColumnMetadata.named("DATENID").withIndex(2).ofType(Types.INTEGER).withSize(32));
        addMetadata(id, ColumnMetadata.named("ID").withIndex(1).ofType(Types.INTEGER).withSize(32).notNull());
        addMetadata(sternbildid, ColumnMetadata.named("STERNBILDID").withIndex(3).ofType(Types.INTEGER).withSize(32));
    }

}
