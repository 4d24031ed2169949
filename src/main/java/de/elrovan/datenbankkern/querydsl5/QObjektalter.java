/*
 * Maps the PUBLIC.OBJEKTALTER table for Querydsl SQL as an ID, a DATENID link to Daten and an
 * optional DOUBLE value in the ALTER column. Each constructor hands alias, schema and table to
 * RelationalPathBase and then calls addMetadata. This order means the path fields, set up by the
 * field initializers, exist before their column definitions are attached. The foreign key on
 * DATENID joins an age row to its data row.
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
 * QObjektalter is a Querydsl query type for Objektalter
 */
@SuppressWarnings("this-escape")
public class QObjektalter extends RelationalPathBase<Objektalter> {

    private static final long serialVersionUID = 1434794167L;

    public static final QObjektalter objektalter = new QObjektalter("OBJEKTALTER");

    /**
     * The Java path is named alter, and it is bound to the SQL column ALTER in addMetadata.
     */
    public final NumberPath<Double> alter = createNumber("alter", Double.class);

    public final NumberPath<Integer> datenid = createNumber("datenid", Integer.class);

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    public final PrimaryKey<Objektalter> sysPk10175 = createPrimaryKey(id);

    /**
     * DATENID references the ID column of Daten, and the key is exposed under the name
     * objektalterdatenidFk.
     */
    public final ForeignKey<Daten> objektalterdatenidFk = createForeignKey(datenid, "ID");

    public QObjektalter(String variable) {
        super(Objektalter.class, PathMetadataFactory.forVariable(variable), "PUBLIC", "OBJEKTALTER");
        addMetadata();
    }

    public QObjektalter(String variable, String schema, String table) {
        super(Objektalter.class, PathMetadataFactory.forVariable(variable), schema, table);
        addMetadata();
    }

    public QObjektalter(String variable, String schema) {
        super(Objektalter.class, PathMetadataFactory.forVariable(variable), schema, "OBJEKTALTER");
        addMetadata();
    }

    public QObjektalter(Path<? extends Objektalter> path) {
        super(path.getType(), path.getMetadata(), "PUBLIC", "OBJEKTALTER");
        addMetadata();
    }

    /**
     * Uses ready-made path metadata, for example a variable built with PathMetadataFactory, while
     * schema and table stay PUBLIC and OBJEKTALTER.
     */
    public QObjektalter(PathMetadata metadata) {
        super(Objektalter.class, metadata, "PUBLIC", "OBJEKTALTER");
        addMetadata();
    }

    /**
     * ALTER has no notNull, so a row can link to a data row without an age value. DATENID and ID
     * are both required.
     */
    public void addMetadata() {
        addMetadata(alter, ColumnMetadata.named("ALTER").withIndex(3).ofType(Types.DOUBLE).withSize(64));
        addMetadata(datenid, ColumnMetadata.named("DATENID").withIndex(2).ofType(Types.INTEGER).withSize(32).notNull());
        addMetadata(id, ColumnMetadata.named("ID").withIndex(1).ofType(Types.INTEGER).withSize(32).notNull());
    }

}
