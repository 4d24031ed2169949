/*
 * Querydsl SQL query type for the GALAXIENART table, which has an integer ID key and an ART text.
 * DATEN.GALAXIENART points at its ID; that link is recorded here as the inverse key _galaxienartFk
 * and in QDaten as galaxienartFk. Each constructor calls addMetadata once the paths exist.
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
 * QGalaxienart is a Querydsl query type for Galaxienart
 */
public class QGalaxienart extends RelationalPathBase<Galaxienart> {

    private static final long serialVersionUID = -532737902L;

    public static final QGalaxienart galaxienart = new QGalaxienart("GALAXIENART");

    public final StringPath art = createString("art");

    public final NumberPath<Integer> id = createNumber("id", Integer.class);

    public final PrimaryKey<Galaxienart> sysPk10113 = createPrimaryKey(id);

    /**
     * Covers only the link from DATEN.GALAXIENART; DATEN.GALAXIENFORM points at the Galaxienform
     * type instead, not at this table.
     */
    public final ForeignKey<Daten> _galaxienartFk = createInvForeignKey(id, "GALAXIENART");

    public QGalaxienart(String variable) {
        super(Galaxienart.class, PathMetadataFactory.forVariable(variable), "PUBLIC", "GALAXIENART");
        addMetadata();
    }

    public QGalaxienart(String variable, String schema, String table) {
        super(Galaxienart.class, PathMetadataFactory.forVariable(variable), schema, table);
        addMetadata();
    }

    public QGalaxienart(String variable, String schema) {
        super(Galaxienart.class, PathMetadataFactory.forVariable(variable), schema, "GALAXIENART");
        addMetadata();
    }

    public QGalaxienart(Path<? extends Galaxienart> path) {
        super(path.getType(), path.getMetadata(), "PUBLIC", "GALAXIENART");
        addMetadata();
    }

    public QGalaxienart(PathMetadata metadata) {
        super(Galaxienart.class, metadata, "PUBLIC", "GALAXIENART");
        addMetadata();
    }

    /**
     * ART has no notNull, unlike METHODE in QEntdeckungsmethode, so the metadata allows a row
     * whose only set value is its ID.
     */
    public void addMetadata() {
        addMetadata(art, ColumnMetadata.named("ART").withIndex(2).ofType(Types.VARCHAR).withSize(255));
        addMetadata(id, ColumnMetadata.named("ID").withIndex(1).ofType(Types.INTEGER).withSize(32).notNull());
    }

}
