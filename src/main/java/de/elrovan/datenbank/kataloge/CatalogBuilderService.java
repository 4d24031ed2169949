/*
 * Builds a catalog designation from a catalog key and a bare designation, choosing the separator
 * by catalog. TYC numbers are normalized through TycCatalogFormatter, and DM designations are
 * rewritten to BD, CD or CPD prefixes.
 */
package de.elrovan.datenbank.kataloge;

public class CatalogBuilderService {

	private final TycCatalogFormatter tycCatalogFormatter = new TycCatalogFormatter();
	
	public String buildCatalogEntry(final String katalog, final String bezeichnung){
		String ergebnis;
		if("2MASS".equals(katalog)){
			// The J is added only when it is missing, so "2MASS" with "0123+45" gives "2MASS
			// J0123+45".
			if(bezeichnung.startsWith("J")){
				ergebnis = katalog+" "+bezeichnung;
			}else{
				ergebnis = katalog+" J"+bezeichnung;
			}
		}else if("TYC".equals(katalog)){
			ergebnis = katalog + " "+ tycCatalogFormatter.formatNumber(bezeichnung);
		}else if("KOI".equals(katalog)){
			ergebnis = katalog +"-"+bezeichnung;
		}else if("DM".equals(katalog)){
			// DM results return directly without the "DM" key, so "B+48 585" becomes "BD+48 585";
			// an empty designation makes charAt throw.
			if(Character.isLetter(bezeichnung.charAt(0))){
				if(bezeichnung.startsWith("B") && !bezeichnung.startsWith("BD")){
					return "BD"+bezeichnung.substring(1);
				}else if(bezeichnung.startsWith("C") && !bezeichnung.startsWith("CD") && !bezeichnung.startsWith("CPD") && !bezeichnung.startsWith("CP")){
					return "CD"+bezeichnung.substring(1);
				}else if(bezeichnung.startsWith("CP") && !bezeichnung.startsWith("CPD")){
					return "CPD"+bezeichnung.substring(2);
				}else{
					return bezeichnung;
				}
			}else{
				throw new UnsupportedOperationException("Als Katalog wurde DM angegeben aber das Objekt "+bezeichnung+" enthält keine konkrete Bezeichnung für den BD, CD oder CPD Katalog.");
			}
		}else{
			ergebnis = katalog+" "+bezeichnung;
		}
		return ergebnis;
	}
}
