package de.elrovan.datenbankkern.helfer;

import java.util.List;

/**
 * Holds the string, double and integer columns of one query result, each as one list.
 */
public class Listen {

	/**
	 * Each list is null until its setter is called. The setters store the list they are given, and
	 * nothing keeps the three lists the same length.
	 */
	private List<String> listString;

	private List<Double> listDouble;

	private List<Integer> listInteger;

	public List<String> getListString() {
		return listString;
	}

	public void setListString(List<String> listString) {
		this.listString = listString;
	}

	public List<Double> getListDouble() {
		return listDouble;
	}

	public void setListDouble(List<Double> listDouble) {
		this.listDouble = listDouble;
	}

	public List<Integer> getListInteger() {
		return listInteger;
	}

	public void setListInteger(List<Integer> listInteger) {
		this.listInteger = listInteger;
	}
}
