/*
 * Reads star cluster forms from sternhaufenform, either all of them or only those linked to one
 * object type found by its typ name, and maps a form name to its id.
 */
package de.elrovan.datenbankkern.impl.kategorien;

import com.google.inject.Inject;
import com.querydsl.sql.SQLExpressions;

import de.elrovan.datenbankkern.api.IDatenbankverbinder;
import de.elrovan.datenbankkern.api.kategorien.ISternhaufenRepository;
import de.elrovan.datenbankkern.querydsl5.QObjekttypen;
import de.elrovan.datenbankkern.querydsl5.QSternhaufenform;

import java.sql.SQLException;
import java.util.List;

public final class SternhaufenRepository implements ISternhaufenRepository {

	private final IDatenbankverbinder datenbankverbinder;

	private final QSternhaufenform qSternhaufenform = QSternhaufenform.sternhaufenform;

	@Inject
	public SternhaufenRepository(final IDatenbankverbinder datenbankverbinder) {
		this.datenbankverbinder = datenbankverbinder;
	}

	@Override
	public List<String> getSternhaufenformen(final String oid) throws SQLException {
		// A null or empty oid returns every form. Otherwise a subquery turns the typ name into an
		// object type id, and the forms are filtered by sternhaufenform.oid.
		if ((oid == null) || "".equals(oid)) {
			return datenbankverbinder.getQueryFactory() //
					.select(qSternhaufenform.form) //
					.from(qSternhaufenform) //
					.fetch();
		} else {
			QObjekttypen objekttypen = QObjekttypen.objekttypen;
			return datenbankverbinder.getQueryFactory() //
					.select(qSternhaufenform.form) //
					.from(qSternhaufenform) //
					.where(qSternhaufenform.oid.eq(SQLExpressions
							.select(objekttypen.id)
							.from(objekttypen)
							.where(objekttypen.typ.eq(oid)))) //
					.fetch();
		}
	}

	@Override
	public int getIdFuerSternhaufenform(final String sternhaufenform) throws SQLException {
		// fetchOne yields null when no form matches, and unboxing that into the int return throws
		// a NullPointerException. More than one matching row makes fetchOne throw as well.
		return datenbankverbinder.getQueryFactory() //
				.select(qSternhaufenform.id) //
				.from(qSternhaufenform) //
				.where(qSternhaufenform.form.eq(sternhaufenform)) //
				.fetchOne();
	}

}
