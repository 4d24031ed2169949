/*
 * Describes the ZTENTDECKER table to Querydsl SQL. Each row pairs one Daten row with one Entdecker
 * row under its own ID. Two outgoing keys name those links for typed joins, and the primary key
 * covers ID alone. The same pair may therefore appear in more than one row, as far as these keys
 * show. Every constructor ends in addMetadata, which binds the three paths to their columns. The
 * static instance uses schema PUBLIC and alias ZTENTDECKER.
 */
package de.elrovan.datenbankkern.querydsl5;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.ColumnMetadata;

import java.sql.Types;

/**
 * QZtentdecker is a Querydsl query type for Ztentdecker
 */
public class QZtentdecker extends com.querydsl.sql.RelationalPathBase<Ztentdecker> {

    private static final long serialVersionUID = 1796600895;

    /**
     * Shared instance aliased ZTENTDECKER; build another for a second alias.
     */
    public static final QZtentdecker ztentdecker = new QZtentdecker("ZTENTDECKER");

    public final NumberPath<Integer> datenid = createNumber("datenid", Integer.class);

    public final NumberPath<Integer> entdeckerid = createNumber("entdeckerid", Integer.class);

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    public final com.querydsl.sql.PrimaryKey<Ztentdecker> sysPk10155 = createPrimaryKey(id);

    /**
     * DATENID holds an ID of Daten, and ENTDECKERID below holds an ID of Entdecker; both keys
     * point at the target's ID column.
     */
    public final com.querydsl.sql.ForeignKey<Daten> sysFk10158 = createForeignKey(datenid, "ID");

    public final com.querydsl.sql.ForeignKey<Entdecker> sysFk10159 = createForeignKey(entdeckerid, "ID");

    public QZtentdecker(String variable) {
        super(Ztentdecker.class, PathMetadataFactory.forVariable(variable), "PUBLIC", "ZTENTDECKER");
        addMetadata();
    }

    /**
     * Lets the same columns be used against another schema and table name.
     */
    public QZtentdecker(String variable, String schema, String table) {
        super(Ztentdecker.class, PathMetadataFactory.forVariable(variable), schema, table);
        addMetadata();
    }

    public QZtentdecker(String variable, String schema) {
        super(Ztentdecker.class, PathMetadataFactory.forVariable(variable), schema, "ZTENTDECKER");
        addMetadata();
    }

    public QZtentdecker(Path<? extends Ztentdecker> path) {
        super(path.getType(), path.getMetadata(), "PUBLIC", "ZTENTDECKER");
        addMetadata();
    }

    public QZtentdecker(PathMetadata metadata) {
        super(Ztentdecker.class, metadata, "PUBLIC", "ZTENTDECKER");
        addMetadata();
    }

    public void addMetadata() {
        addMetadata(datenid, ColumnMetadata.named("DATENID").withIndex(2).ofType(Types.INTEGER).withSize(32).notNull());
        addMetadata(entdeckerid, ColumnMetadata.named("ENTDECKERID").withIndex(3).ofType(Types.INTEGER).withSize(32).notNull());
        addMetadata(id, ColumnMetadata.named("ID").withIndex(1).ofType(Types.INTEGER).withSize(32).notNull());
    }

}
