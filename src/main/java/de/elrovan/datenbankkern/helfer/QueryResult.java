/*
 * Holds query results split by value type into three maps keyed by ITabellenspalten column
 * constants, one each for integers, doubles and strings.
 */
package de.elrovan.datenbankkern.helfer;

import de.elrovan.datenbankkern.api.tabellenspalten.ITabellenspalten;

import java.util.HashMap;
import java.util.Map;

/**
 * Hilft beim Behandeln der Datenbank-Ergebnisse. Fast POJO, die verschiedenen Datentypen sind
 * jedoch in separate Objekte aufgeteilt.
 */
@Deprecated
public final class QueryResult {
	
	/**
	 * Each map starts empty, so a getter returns a non-null map unless a setter stored null.
	 */
	private Map<ITabellenspalten, Integer> integerResults = new HashMap<ITabellenspalten, Integer>();
	private Map<ITabellenspalten, Double> doubleResults = new HashMap<ITabellenspalten, Double>();
	private Map<ITabellenspalten, String> stringResults = new HashMap<ITabellenspalten, String>();
	
	/**
	 * Returns the stored map itself, so a caller's changes alter this object.
	 */
	public Map<ITabellenspalten, Double> getDoubleResults() {
		return doubleResults;
	}
	
	/**
	 * Stores the given map reference as is, so later changes to it show here.
	 */
	public void setDoubleResults(Map<ITabellenspalten, Double> doubleResults) {
		this.doubleResults = doubleResults;
	}
	
	public Map<ITabellenspalten, Integer> getIntegerResults() {
		return integerResults;
	}
	
	public void setIntegerResults(Map<ITabellenspalten, Integer> integerResults) {
		this.integerResults = integerResults;
	}
	
	public Map<ITabellenspalten, String> getStringResults() {
		return stringResults;
	}
	
	public void setStringResults(Map<ITabellenspalten, String> stringResults) {
		this.stringResults = stringResults;
	}
}
