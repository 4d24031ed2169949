/*
 * Reads object types from the objekttypen table with QueryDSL queries built on the injected
 * IDatenbankverbinder. Each lookup that returns one object uses fetchFirst, giving null when
 * nothing matches. getObjekttypFuerObjekt goes from an object name, through the names and daten
 * tables, to the type string.
 */
package de.elrovan.datenbankkern.impl.repos;

import com.google.inject.Inject;
import com.querydsl.sql.SQLExpressions;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.IObjekttypenRepository;
import de.elrovan.datenbankkern.querydsl5.Objekttypen;
import de.elrovan.datenbankkern.querydsl5.QDaten;
import de.elrovan.datenbankkern.querydsl5.QNamen;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;

import java.sql.SQLException;
import java.util.List;

/**
 * Objekttypen.
 *
 */
public final class ObjekttypenRepository implements IObjekttypenRepository {

    private final IDatenbankverbinder datenbankverbinder;

    @Inject
    public ObjekttypenRepository(final IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
    }

    @Override
    public Objekttypen read(final String objektTyp) throws SQLException {
        final QObjekttypen qObjekttypen = QObjekttypen.objekttypen;
        return datenbankverbinder.getQueryFactory()
                .select(qObjekttypen)
                .from(qObjekttypen)
                .where(qObjekttypen.typ.eq(objektTyp))
                .fetchFirst();
    }

    @Override
    public List<Objekttypen> readAll() throws SQLException {
        final QObjekttypen qObjekttypen = QObjekttypen.objekttypen;
        return datenbankverbinder.getQueryFactory()
                .select(qObjekttypen)
                .from(qObjekttypen)
                .fetch();
    }

    @Override
    public Objekttypen read(final int id) throws SQLException {
        final QObjekttypen qObjekttypen = QObjekttypen.objekttypen;
        return datenbankverbinder.getQueryFactory()
                .select(qObjekttypen)
                .from(qObjekttypen)
                .where(qObjekttypen.id.eq(id))
                .fetchFirst();
    }

    @Override
    public String getObjekttypFuerObjekt(final String name) throws SQLException {
        final QObjekttypen objekttypen = QObjekttypen.objekttypen;
        final QNamen namenQuery = QNamen.namen1;
        final QDaten daten = QDaten.daten;

        return datenbankverbinder.getQueryFactory()
                .select(objekttypen.typ)
                .from(objekttypen)
                .where(
                        objekttypen.id
                                .eq(SQLExpressions.select(daten.objektid)
                                        .from(daten)
                                        .where(daten.id
                                                .eq(SQLExpressions.select(namenQuery.datenid)
                                                        .from(namenQuery)
                                                        .where(namenQuery.namen.eq(name))
                                                )
                                        )
                                )
                )
                .fetchFirst();
    }
}
