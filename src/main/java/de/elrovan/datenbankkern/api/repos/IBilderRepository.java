/*
 * Image rows are addressed by int id for read and delete, while create and getId return a boxed
 * Integer, which may be null.
 */
package de.elrovan.datenbankkern.api.repos;

import de.elrovan.datenbankkern.querydsl5.Bilder;

import java.sql.SQLException;
import java.util.List;

/**
 * Repository for POJO Bild, providing CRUD operations.
 */
public interface IBilderRepository {
	List<String> getBilder() throws SQLException;
	Integer create(Bilder bild) throws SQLException;
	void update(Bilder bild) throws SQLException;
	Bilder read(int id) throws SQLException;
	void delete(int id) throws SQLException;

	Integer getId(String b) throws SQLException;
}
