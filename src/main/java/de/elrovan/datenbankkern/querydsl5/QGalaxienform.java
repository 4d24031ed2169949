/*
 * Describes the PUBLIC.GALAXIENFORM table to Querydsl SQL, so queries can use its FORM and ID
 * columns as typed paths. Each constructor passes a schema and table name to RelationalPathBase
 * and then calls addMetadata. That method attaches column name, position, JDBC type, size and
 * nullability to the path fields built by the field initializers. The shared static instance
 * serves ordinary queries. The other constructors give extra aliases, for self-joins or for the
 * same layout under another schema or table.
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
 * QGalaxienform is a Querydsl query type for Galaxienform
 */
@SuppressWarnings("this-escape")
public class QGalaxienform extends RelationalPathBase<Galaxienform> {

    private static final long serialVersionUID = 665140341L;

    /**
     * The variable GALAXIENFORM becomes the alias that this shared instance carries in generated
     * SQL.
     */
    public static final QGalaxienform galaxienform = new QGalaxienform("GALAXIENFORM");

    public final StringPath form = createString("form");

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    public final PrimaryKey<Galaxienform> sysPk10112 = createPrimaryKey(id);

    /**
     * Inverse key: Daten rows point here through their GALAXIENFORM column, which matches this
     * table's ID, so a form can be joined to the data rows that use it.
     */
    public final ForeignKey<Daten> _galaxienformFk = createInvForeignKey(id, "GALAXIENFORM");

    public QGalaxienform(String variable) {
        super(Galaxienform.class, PathMetadataFactory.forVariable(variable), "PUBLIC", "GALAXIENFORM");
        addMetadata();
    }

    public QGalaxienform(String variable, String schema, String table) {
        super(Galaxienform.class, PathMetadataFactory.forVariable(variable), schema, table);
        addMetadata();
    }

    public QGalaxienform(String variable, String schema) {
        super(Galaxienform.class, PathMetadataFactory.forVariable(variable), schema, "GALAXIENFORM");
        addMetadata();
    }

    /**
     * Type and metadata come from the given path, so its alias is kept, while schema and table
     * stay PUBLIC and GALAXIENFORM.
     */
    public QGalaxienform(Path<? extends Galaxienform> path) {
        super(path.getType(), path.getMetadata(), "PUBLIC", "GALAXIENFORM");
        addMetadata();
    }

    public QGalaxienform(PathMetadata metadata) {
        super(Galaxienform.class, metadata, "PUBLIC", "GALAXIENFORM");
        addMetadata();
    }

    /**
     * Field initializers run before each constructor body, so form and id already exist here. FORM
     * lacks notNull and may hold NULL.
     */
    public void addMetadata() {
        addMetadata(form, ColumnMetadata.named("FORM").withIndex(2).ofType(Types.VARCHAR).withSize(255));
        addMetadata(id, ColumnMetadata.named("ID").withIndex(1).ofType(Types.INTEGER).withSize(32).notNull());
    }

}
