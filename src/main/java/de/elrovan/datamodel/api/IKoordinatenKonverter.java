/*
 * Formats RA and declination, passed in through setRa and setDecl, as text chosen by
 * KoordinatenFormat and KoordinatenFormatI18n. The deprecated toString takes a raNotSet flag
 * instead.
 */
package de.elrovan.datamodel.api;

public interface IKoordinatenKonverter {
	void setDecl(Double decl);
	void setRa(Double ra);

	double berechneStundenMinutenSekunden(IKoordinate ra);

	/**
	 * Koordinatenformatierung nach bisherigem Muster
	 */
	@Deprecated
	String toString(KoordinatenFormat koordinatenFormat, boolean raNotSet);

	String toRaString(KoordinatenFormat koordinatenFormat, KoordinatenFormatI18n i18n);

	String toDeclString(KoordinatenFormat koordinatenFormat, KoordinatenFormatI18n i18n);
}
