/*
 * Normalizes TYC numbers by removing the leading zeros from each of their three hyphen-separated
 * parts.
 */
package de.elrovan.datenbank.kataloge;

public class TycCatalogFormatter {
	
	public String format(final String nummer){
		// substring(4) drops a four-character prefix such as "TYC " before the number is
		// formatted.
		return "TYC "+formatNumber(nummer.substring(4));
	}
	
	public String formatNumber(final String nummer){
		final String[] teile = nummer.split("-");
		if(teile.length != 3){
			throw new IllegalArgumentException("'"+nummer+"' is not a valid TYC number");
		}
		final StringBuilder builder = new StringBuilder();
		int i=0;
		for(final String teil:teile){
			// führende Nullen entfernen
			for(int i1=0;i1<teil.length();i1++){
				// Copying starts at the first non-zero character, and an all-zero part adds
				// nothing, so "0012-00-1" gives "12--1".
				if('0' != teil.charAt(i1)){
					builder.append(teil.substring(i1));
					break;
				}
			}
			if(i<2){
				builder.append("-");
			}
			i++;
		}
		
		return builder.toString();
	}
}
