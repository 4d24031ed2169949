/*
 * Read-only lookups over the galaxy form, galaxy kind and nebula form tables, built with Querydsl
 * on the connector's query factory. The list methods return all values of one table, and the ID
 * methods map a text value to its row id.
 */
package de.elrovan.datenbankkern.impl.kategorien;

import com.google.inject.Inject;
import com.querydsl.sql.SQLExpressions;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.kategorien.IGalaxienUndNebelRepository;
import de.elrovan.datenbankkern.querydsl5.QGalaxienart;
import de.elrovan.datenbankkern.querydsl5.QGalaxienform;
import de.elrovan.datenbankkern.querydsl5.QNebelform;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;

import java.sql.SQLException;
import java.util.List;

public final class GalaxienUndNebelRepository implements IGalaxienUndNebelRepository {

    private final IDatenbankverbinder datenbankverbinder;
    private final QGalaxienform qGalaxienform = QGalaxienform.galaxienform;
    private final QGalaxienart qGalaxienart = QGalaxienart.galaxienart;
    private final QNebelform qNebelform = QNebelform.nebelform;
    
    @Inject
    public GalaxienUndNebelRepository(final IDatenbankverbinder datenbankverbinder) {
        this.datenbankverbinder = datenbankverbinder;
    }

    @Override
    public List<String> getGalaxienformen() throws SQLException {
        return datenbankverbinder.getQueryFactory().select(qGalaxienform.form).from(qGalaxienform).fetch();
    }

    @Override
    public List<String> getGalaxienarten() throws SQLException {
        return datenbankverbinder.getQueryFactory().select(qGalaxienart.art).from(qGalaxienart).fetch();
    }

    @Override
    public List<String> getNebelformen(final String typ) throws SQLException {
        final QObjekttypen objekttypen = QObjekttypen.objekttypen;
        // A null or empty typ returns every nebula form. Otherwise the query returns only the
        // forms whose oid equals the id of the objekttypen row with that typ, so a given typ
        // yields the forms linked to its type id.
        if (typ != null && !"".equals(typ)) {
            return datenbankverbinder.getQueryFactory().select(qNebelform.form).from(qNebelform)
                    .where(qNebelform.oid.eq(SQLExpressions.select(objekttypen.id).from(objekttypen).where(objekttypen.typ.eq(typ)))).fetch();
        } else {
            return datenbankverbinder.getQueryFactory().select(qNebelform.form).from(qNebelform).fetch();
        }
    }

    @Override
    public Integer getIDFuerGalaxienform(final String form) throws SQLException {
        // fetchOne returns null when nothing matches and throws a Querydsl
        // NonUniqueResultException when several rows share the form.
        return datenbankverbinder.getQueryFactory().select(qGalaxienform.id).from(qGalaxienform).where(qGalaxienform.form.eq(form)).fetchOne();
    }

    @Override
    public Integer getIDFuerGalaxienart(final String art) throws SQLException {
        // fetchFirst takes the first matching row and returns null when none exists, so duplicate
        // art values raise no error.
        return datenbankverbinder.getQueryFactory().select(qGalaxienart.id).from(qGalaxienart).where(qGalaxienart.art.eq(art)).fetchFirst();
    }

    @Override
    public Integer getIDFuerNebelform(final String form) throws SQLException {
    	// Uses the same first-row rule as getIDFuerGalaxienart, so duplicate forms yield one id
    	// and no match yields null.
    	return datenbankverbinder.getQueryFactory().select(qNebelform.id).from(qNebelform).where(qNebelform.form.eq(form)).fetchFirst();
    }
    
}
