/*
 * Maps the PUBLIC.HABITABLE_ZONE table for Querydsl SQL: an ID key, a DATENID link to Daten and
 * two DOUBLE bounds, INNER_HZ and OUTER_HZ. Each constructor fixes an alias, schema and table,
 * then calls addMetadata to bind the column definitions to the path fields. Queries use these
 * paths, and the primary and foreign key objects serve as join conditions, so the Java names here
 * must match the registered column names.
 */
package de.elrovan.datenbankkern.querydsl5;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.ColumnMetadata;
import com.querydsl.sql.ForeignKey;
import com.querydsl.sql.PrimaryKey;
import com.querydsl.sql.RelationalPathBase;

import java.sql.Types;

/**
 * QHabitableZone is a Querydsl query type for HabitableZone
 */
@SuppressWarnings("this-escape")
public class QHabitableZone extends RelationalPathBase<HabitableZone> {

    private static final long serialVersionUID = 1519563282L;

    public static final QHabitableZone habitableZone = new QHabitableZone("HABITABLE_ZONE");

    public final NumberPath<Integer> datenid = createNumber("datenid", Integer.class);

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    public final NumberPath<Double> innerHz = createNumber("innerHz", Double.class);

    public final NumberPath<Double> outerHz = createNumber("outerHz", Double.class);

    public final PrimaryKey<HabitableZone> sysPk10188 = createPrimaryKey(id);

    /**
     * DATENID of this table references the ID column of Daten, which ties each zone row to one
     * data row. Because DATENID is notNull, that link cannot be left empty.
     */
    public final ForeignKey<Daten> sysFk10193 = createForeignKey(datenid, "ID");

    public QHabitableZone(String variable) {
        super(HabitableZone.class, PathMetadataFactory.forVariable(variable), "PUBLIC", "HABITABLE_ZONE");
        addMetadata();
    }

    /**
     * Lets the same column layout be queried under any schema and table name, for example a copy
     * of the table.
     */
    public QHabitableZone(String variable, String schema, String table) {
        super(HabitableZone.class, PathMetadataFactory.forVariable(variable), schema, table);
        addMetadata();
    }

    public QHabitableZone(String variable, String schema) {
        super(HabitableZone.class, PathMetadataFactory.forVariable(variable), schema, "HABITABLE_ZONE");
        addMetadata();
    }

    public QHabitableZone(Path<? extends HabitableZone> path) {
        super(path.getType(), path.getMetadata(), "PUBLIC", "HABITABLE_ZONE");
        addMetadata();
    }

    public QHabitableZone(PathMetadata metadata) {
        super(HabitableZone.class, metadata, "PUBLIC", "HABITABLE_ZONE");
        addMetadata();
    }

    /**
     * withIndex records each column's position in the table, not the order of these calls. ID is
     * column 1 although it is registered second. Both bounds are DOUBLE of size 64 and notNull, so
     * a row needs an inner and an outer value.
     */
    public void addMetadata() {
        addMetadata(datenid, ColumnMetadata.named("DATENID").withIndex(2).ofType(Types.INTEGER).withSize(32).notNull());
        addMetadata(id, ColumnMetadata.named("ID").withIndex(1).ofType(Types.INTEGER).withSize(32).notNull());
        addMetadata(innerHz, ColumnMetadata.named("INNER_HZ").withIndex(3).ofType(Types.DOUBLE).withSize(64).notNull());
        addMetadata(outerHz, ColumnMetadata.named("OUTER_HZ").withIndex(4).ofType(Types.DOUBLE).withSize(64).notNull());
    }

}
