/*
 * Querydsl SQL query type for the two-column ENTDECKUNGSMETHODE table, holding an ID key and a
 * required METHODE text. DATEN rows refer to it through their ENTDECKUNGSMETHODE column. That link
 * is declared here as _entdeckungsmethodeFk and in QDaten as entdeckungsmethodeFk, so a join can
 * start from either side.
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
 * QEntdeckungsmethode is a Querydsl query type for Entdeckungsmethode
 */
public class QEntdeckungsmethode extends RelationalPathBase<Entdeckungsmethode> {

    private static final long serialVersionUID = -445123405L;

    public static final QEntdeckungsmethode entdeckungsmethode = new QEntdeckungsmethode("ENTDECKUNGSMETHODE");

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    public final StringPath methode = createString("methode");

    public final PrimaryKey<Entdeckungsmethode> sysPk10098 = createPrimaryKey(id);

    /**
     * Inverse key: DATEN.ENTDECKUNGSMETHODE holds values of this table's ID; across these classes,
     * a leading underscore marks a key built with createInvForeignKey.
     */
    public final ForeignKey<Daten> _entdeckungsmethodeFk = createInvForeignKey(id, "ENTDECKUNGSMETHODE");

    public QEntdeckungsmethode(String variable) {
        super(Entdeckungsmethode.class, PathMetadataFactory.forVariable(variable), "PUBLIC", "ENTDECKUNGSMETHODE");
        addMetadata();
    }

    public QEntdeckungsmethode(String variable, String schema, String table) {
        super(Entdeckungsmethode.class, PathMetadataFactory.forVariable(variable), schema, table);
        addMetadata();
    }

    public QEntdeckungsmethode(String variable, String schema) {
        super(Entdeckungsmethode.class, PathMetadataFactory.forVariable(variable), schema, "ENTDECKUNGSMETHODE");
        addMetadata();
    }

    public QEntdeckungsmethode(Path<? extends Entdeckungsmethode> path) {
        super(path.getType(), path.getMetadata(), "PUBLIC", "ENTDECKUNGSMETHODE");
        addMetadata();
    }

    public QEntdeckungsmethode(PathMetadata metadata) {
        super(Entdeckungsmethode.class, metadata, "PUBLIC", "ENTDECKUNGSMETHODE");
        addMetadata();
    }

    /**
     * METHODE is VARCHAR of length 255 and notNull, so the metadata requires a method text next to
     * every ID.
     */
    public void addMetadata() {
        addMetadata(id, ColumnMetadata.named("ID").withIndex(1).ofType(Types.INTEGER).withSize(32).notNull());
        addMetadata(methode, ColumnMetadata.named("METHODE").withIndex(2).ofType(Types.VARCHAR).withSize(255).notNull());
    }

}
