/*
 * Looks up star cluster form rows through the injected database connector, either by form text
 * plus oid or by id. Both queries end in fetchOne, which in QueryDSL returns null when no row
 * matches and throws when several do. A duplicate form and oid pair therefore makes getId throw.
 */
package de.elrovan.datenbankkern.impl.repos;

import com.google.inject.Inject;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.repos.ISternhaufenformenRepository;
import de.elrovan.datenbankkern.querydsl5.QSternhaufenform;
import de.elrovan.datenbankkern.querydsl5.Sternhaufenform;

import java.sql.SQLException;

public final class SternhaufenformenRepository implements ISternhaufenformenRepository {
    private final IDatenbankverbinder datenbankverbinder;

    @Inject
    public SternhaufenformenRepository(IDatenbankverbinder datenbankverbinder) {
        super();
        this.datenbankverbinder = datenbankverbinder;
    }

    @Override
    public Integer getId(String form, int oid) throws SQLException {
        QSternhaufenform sternhaufenform = QSternhaufenform.sternhaufenform;
        return datenbankverbinder.getQueryFactory().select(sternhaufenform.id).from(sternhaufenform)
                .where(sternhaufenform.form.eq(form).and(sternhaufenform.oid.eq(oid))).fetchOne();
    }

    @Override
    public Sternhaufenform read(int id) throws SQLException {
        QSternhaufenform sternhaufenform = QSternhaufenform.sternhaufenform;
        // Returns the whole row mapped to Sternhaufenform, or null for an unknown id.
        return datenbankverbinder.getQueryFactory().select(sternhaufenform).from(sternhaufenform).where(sternhaufenform.id.eq(id))
                .fetchOne();
    }
}
