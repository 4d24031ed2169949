/*
 * Holds one constellation's data: a nullable Integer id, RA and declination bounds as Von/Bis
 * pairs, code, genitive, names in German, English and Latin, an image list and the objects lying
 * in it.
 */
package de.elrovan.datamodel.api;

import java.util.List;

public interface ISternbild {

	Integer getId();

	void setId(Integer id);

	/**
	 * @param ra Starting right ascension
	 */
	void setSternbildVonRA(final double ra);

	/**
	 * @return Starting right ascension
	 */
	double getSternbildVonRA();

	/**
	 * @param ra End right ascension
	 */
	void setSternbildBisRA(final double ra);

	/**
	 * @return End right ascension
	 */
	double getSternbildBisRA();

	/**
	 * The declination bounds mirror the RA pair, with Von as the start and Bis as the end.
	 */
	void setSternbildVonDECL(final double decl);

	double getSternbildVonDECL();

	void setSternbildBisDECL(final double decl);

	double getSternbildBisDECL();

	void setSternbildCode(final String sternbildCode);

	String getSternbildCode();

	void setSternbildGenitiv(final String sternbildGenitiv);

	String getSternbildGenitiv();

	void setObjekteImSternbild(final List<String> objekteImSternbild);

	List<String> getObjekteImSternbild();

	/**
	 * An overload with an int limit, beside the unbounded getObjekteImSternbild().
	 */
	List<String> getObjekteImSternbild(final int limit);

	void setSternbildDTBezeichnung(String sternbildDTBezeichnung);

	String getSternbildDTBezeichnung();

	void setSternbildENGBezeichnung(String sternbildENGBezeichnung);

	String getSternbildENGBezeichnung();

	void setSternbildLATBezeichnung(String sternbildLATBezeichnung);

	String getSternbildLATBezeichnung();

	void setBilder(List<String> liste);

	List<String> getBilder();

}
