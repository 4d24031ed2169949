/*
 * Reads spectral type rows through the injected database connector from two QueryDSL-mapped
 * tables. One table is keyed by a text type together with kid, the other by a numeric type. Each
 * method builds a new query from getQueryFactory and ends in fetchFirst, so it returns the first
 * matching row or id, or null when nothing matches.
 */
package de.elrovan.datenbankkern.impl.repos;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.ISpektraltypenRepository;
import de.elrovan.datenbankkern.querydsl5.QSpektraltyp;
import de.elrovan.datenbankkern.querydsl5.QSpektraltyp2;
import de.elrovan.datenbankkern.querydsl5.Spektraltyp;
import de.elrovan.datenbankkern.querydsl5.Spektraltyp2;

import java.sql.SQLException;

public final class SpektraltypenRepository implements ISpektraltypenRepository {
    private final IDatenbankverbinder datenbankverbinder;

    @Inject
    public SpektraltypenRepository(IDatenbankverbinder datenbankverbinder) {
        super();
        this.datenbankverbinder = datenbankverbinder;
    }

    @Override
    public Integer getId(Integer kid, String typ) throws SQLException {
        QSpektraltyp spektraltyp = QSpektraltyp.spektraltyp;
        return datenbankverbinder.getQueryFactory().select(spektraltyp.id).from(spektraltyp)
                .where(spektraltyp.typ.eq(typ).and(spektraltyp.kid.eq(kid))).fetchFirst();
    }

    @Override
    public Integer getId(Integer kid, Double typ) throws SQLException {
        QSpektraltyp2 spektraltyp = QSpektraltyp2.spektraltyp2;
        // Looks up the numeric typ in the second table and returns the id of the first matching
        // row.
        return datenbankverbinder.getQueryFactory().select(spektraltyp.id).from(spektraltyp).where(spektraltyp.typ.eq(typ))
                .fetchFirst();
    }

    @Override
    public Spektraltyp read(int id) throws SQLException {
        QSpektraltyp spektraltyp = QSpektraltyp.spektraltyp;
        return datenbankverbinder.getQueryFactory().select(spektraltyp).from(spektraltyp).where(spektraltyp.id.eq(id)).fetchFirst();
    }

    @Override
    public Spektraltyp2 read2(int id) throws SQLException {
        QSpektraltyp2 spektraltyp = QSpektraltyp2.spektraltyp2;
        return datenbankverbinder.getQueryFactory().select(spektraltyp).from(spektraltyp).where(spektraltyp.id.eq(id))
                .fetchFirst();
    }
}
