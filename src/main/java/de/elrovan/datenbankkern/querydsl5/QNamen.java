/*
 * Maps the PUBLIC.NAMEN table for Querydsl SQL. Each row holds one name text for a Daten row, plus
 * two required BOOLEAN flags. The path fields are built first, then each constructor calls
 * addMetadata to attach names, positions, JDBC types and nullability. The foreign key on DATENID
 * joins a name to its data row, and one data row can have several NAMEN rows pointing to it.
 */
package de.elrovan.datenbankkern.querydsl5;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.ColumnMetadata;
import com.querydsl.sql.ForeignKey;
import com.querydsl.sql.PrimaryKey;
import com.querydsl.sql.RelationalPathBase;

import java.sql.Types;

/**
 * QNamen is a Querydsl query type for Namen
 */
@SuppressWarnings("this-escape")
public class QNamen extends RelationalPathBase<Namen> {

    private static final long serialVersionUID = 1561600955L;

    /**
     * The static is called namen1 because the instance field namen, the NAMEN column path, already
     * takes that name in this class.
     */
    public static final QNamen namen1 = new QNamen("NAMEN");

    public final NumberPath<Integer> datenid = createNumber("datenid", Integer.class);

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    /**
     * Boolean flag column, registered in addMetadata as position 4 and notNull.
     */
    public final BooleanPath isbayerflamsteedgcvs2 = createBoolean("isbayerflamsteedgcvs2");

    public final BooleanPath iseigenname = createBoolean("iseigenname");

    public final StringPath namen = createString("namen");

    public final PrimaryKey<Namen> sysPk10164 = createPrimaryKey(id);

    /**
     * DATENID references the ID column of Daten, which links each name to one data row.
     */
    public final ForeignKey<Daten> sysFk10169 = createForeignKey(datenid, "ID");

    public QNamen(String variable) {
        super(Namen.class, PathMetadataFactory.forVariable(variable), "PUBLIC", "NAMEN");
        addMetadata();
    }

    public QNamen(String variable, String schema, String table) {
        super(Namen.class, PathMetadataFactory.forVariable(variable), schema, table);
        addMetadata();
    }

    public QNamen(String variable, String schema) {
        super(Namen.class, PathMetadataFactory.forVariable(variable), schema, "NAMEN");
        addMetadata();
    }

    /**
     * Type and metadata come from the given path, so its alias is kept. Schema and table default
     * to PUBLIC and NAMEN.
     */
    public QNamen(Path<? extends Namen> path) {
        super(path.getType(), path.getMetadata(), "PUBLIC", "NAMEN");
        addMetadata();
    }

    public QNamen(PathMetadata metadata) {
        super(Namen.class, metadata, "PUBLIC", "NAMEN");
        addMetadata();
    }

    /**
     * The BOOLEAN columns are given size 0, while NAMEN allows up to 100 characters. Every column
     * here is notNull, so an insert must supply all five values.
     */
    public void addMetadata() {
        addMetadata(datenid, ColumnMetadata.named("DATENID").withIndex(2).ofType(Types.INTEGER).withSize(32).notNull());
        addMetadata(id, ColumnMetadata.named("ID").withIndex(1).ofType(Types.INTEGER).withSize(32).notNull());
        addMetadata(isbayerflamsteedgcvs2, ColumnMetadata.named("ISBAYERFLAMSTEEDGCVS2").withIndex(4).ofType(Types.BOOLEAN).withSize(0).notNull());
        addMetadata(iseigenname, ColumnMetadata.named("ISEIGENNAME").withIndex(5).ofType(Types.BOOLEAN).withSize(0).notNull());
        addMetadata(namen, ColumnMetadata.named("NAMEN").withIndex(3).ofType(Types.VARCHAR).withSize(100).notNull());
    }

}
