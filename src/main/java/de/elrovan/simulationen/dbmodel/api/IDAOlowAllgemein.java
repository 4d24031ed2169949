package de.elrovan.simulationen.dbmodel.api;

import com.querydsl.core.types.dsl.NumberPath;

import java.sql.SQLException;
import java.util.List;

/**
 * defines methods for getting all kinds of data from database.
 */
public interface IDAOlowAllgemein {

	/**
	 * Liefert Albedos und Helligkeiten der Monde im angegebenen Durchmesserbereich zurück
	 */
	double[][] getDurchmesserHelligkeitAlbedo(double durchmesserMax, double durchmesserMin);

	/**
	 * Liefert alle Entfernungen und Helligkeiten einer angegebenen Kategorie
	 */
	double[][] getHelligkeitUndEntfernung(String kategorienName, double entfernungMax);
	
	List<ErgebnisXYDto> getDatenFuerSpalten(List<Integer> objekttypenids, NumberPath<Double> colx, NumberPath<Double> coly, double xmin, double xmax, double ymin, double ymax, boolean imSonnensystem) throws SQLException;
	
	double[][] getTemperaturUndHelligkeit(boolean bestaetigt, String kategorienName);
	
	boolean getDatenFuerSonnensystem(List<String> objekttypennamen, List<String> ergebnis);

}
