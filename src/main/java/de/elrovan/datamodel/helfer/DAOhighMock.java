/*
 * Answers every ElrovanObjektPrueferDAO query from lists that the constructor fills once, with no
 * database behind it. Most getters hand back these same list objects, so a caller that modifies a
 * result changes what later calls see. The only state that changes after construction is the set
 * of known object names: saveObjekt adds to it, and isObjektInDatenbank reads from it. Methods
 * that take a type or category argument accept only the values listed in their checks and throw
 * IllegalArgumentException for anything else.
 */
package de.elrovan.datamodel.helfer;

import de.elrovan.datamodel.api.ElrovanObjektPrueferDAO;
import de.elrovan.datamodel.api.SternbildSprache;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Imitiert die Ergebnisse aus der DB.
 */
public class DAOhighMock implements ElrovanObjektPrueferDAO {
	/**
	 * Known object names; saveObjekt appends here and isObjektInDatenbank checks against it.
	 */
	private List<String> objektNamenInDB = new ArrayList<>();
	private List<String> kategorien;
	private List<String> objekttypen;
	private List<String> sptyp;
	private List<Double> sptypUnterteilung;
	private List<String> leuchtkraftklassen;
	private List<String> galaxienformen;
	private List<String> galaxienarten;
	private List<String> sternhaufenformenOffen;
	private List<String> sternhaufenformenKugel;
	private List<String> nebelformPlanetarisch;
	private List<String> nebelformNebel;
	private List<String> entdeckungsmethoden;

	/**
	 * Latin three-letter abbreviations; getSternbildGenitiv has a case for each of these.
	 */
	private List<String> sternbilderNamen;

	public DAOhighMock() {
		objektNamenInDB.add("BD+60 1800A");
		objektNamenInDB.add("BD+60 1800B");
		objektNamenInDB.add("BD+60 1800C");
		
		kategorien = new ArrayList<String>();
		kategorien.add("Planeten");
		kategorien.add("Sterne");
		kategorien.add("Galaxien und Nebel");
		
		objekttypen = new ArrayList<String>();
		objekttypen.add("Einzelstern");
		objekttypen.add("Veraenderlicher unbekannten Typs");		
		objekttypen.add("Doppelstern physisch");
		objekttypen.add("Mehrfachsternensystem");
		objekttypen.add("Gasriese");
		objekttypen.add("erdaehnlich");
		objekttypen.add("Planet");
		
		sptyp = new ArrayList<String>();
		sptyp.add("O");
		sptyp.add("B");
		sptyp.add("A");
		sptyp.add("F");
		sptyp.add("G");
		sptyp.add("K");
		sptyp.add("M");
		sptyp.add("DA");
		sptyp.add("DB");
		sptyp.add("DQ");
		sptyp.add("DZ");
		sptyp.add("DC");
		sptyp.add("DX");
		sptyp.add("DO");
		sptyp.add("WC");
		sptyp.add("WN");
		sptyp.add("WR");
		sptyp.add("S");
		sptyp.add("L");
		sptyp.add("T");
		sptyp.add("Y");
		sptyp.add("unbekannt");
		
		sptypUnterteilung = new ArrayList<Double>();
		// Yields 0.5, 1.0, … 13.0, which is 26 values; every step of 0.5 is exact in binary, so no
		// rounding drift can add or drop the last value.
		double wert = 0.5;
		while (wert < 13.5) {
			sptypUnterteilung.add(wert);
			wert += 0.5;
		}
		
		leuchtkraftklassen = new ArrayList<String>();
		leuchtkraftklassen.add("Ia");
		leuchtkraftklassen.add("Ib");
		leuchtkraftklassen.add("II");
		leuchtkraftklassen.add("III");
		leuchtkraftklassen.add("IV");
		leuchtkraftklassen.add("V");
		leuchtkraftklassen.add("VI");
		leuchtkraftklassen.add("VII");
		leuchtkraftklassen.add("unbekannt");
		
		galaxienformen = new ArrayList<String>();
		galaxienformen.add("Sc");
		galaxienformen.add("SBc");
		
		galaxienarten = new ArrayList<String>();
		galaxienarten.add("Riesengalaxie");		
		
		sternhaufenformenOffen = new ArrayList<String>();
		sternhaufenformenOffen.add("sternenarm");
		
		sternhaufenformenKugel = new ArrayList<String>();
		sternhaufenformenKugel.add("V");
		
		nebelformNebel = new ArrayList<String>();
		nebelformNebel.add("Emissionsnebel");		
		
		nebelformPlanetarisch = new ArrayList<String>();
		nebelformPlanetarisch.add("Ring");
		
		entdeckungsmethoden = new ArrayList<String>();
		entdeckungsmethoden.add("Timing");
		
		sternbilderNamen = new ArrayList<String>();
		sternbilderNamen.add("And");
		sternbilderNamen.add("Aql");
		sternbilderNamen.add("Aqr");
		sternbilderNamen.add("Ara");
		sternbilderNamen.add("Ari");
		sternbilderNamen.add("Boo");
		sternbilderNamen.add("Cas");
		sternbilderNamen.add("Cen");
		sternbilderNamen.add("Cnc");
		sternbilderNamen.add("CrB");
		sternbilderNamen.add("Del");
		sternbilderNamen.add("For");
		sternbilderNamen.add("Gem");
		sternbilderNamen.add("Her");
		sternbilderNamen.add("Leo");
		sternbilderNamen.add("Lyn");
		sternbilderNamen.add("Oph");
		sternbilderNamen.add("Pic");
		sternbilderNamen.add("Ser");
		sternbilderNamen.add("Vir");
	}

	@Override
	public List<String> getGalaxienformen() {
		return galaxienformen;
	}

	@Override
	public List<String> getGalaxienarten() {
		return galaxienarten;
	}

	@Override
	public List<String> getSternhaufenformen(String typ) {
		// A null typ matches no branch and ends in the exception, with the message "null =?".
		if ("Offener Sternhaufen".equals(typ)) {
			return sternhaufenformenOffen;
		}
		if ("Kugelsternhaufen".equals(typ)) {
			return sternhaufenformenKugel;
		}
		if ("".equals(typ)) {
			// The empty string means all forms, globular first: ["V", "sternenarm"].
			List<String> list = new ArrayList<String>();
			list.addAll(sternhaufenformenKugel);
			list.addAll(sternhaufenformenOffen);
			return list;
		}
		throw new IllegalArgumentException(typ + " =?");
	}

	@Override
	public List<String> getNebelformen(String typ) {
		// Only the empty string is accepted here, giving ["Emissionsnebel", "Ring"].
		if ("".equals(typ)) {
			List<String> list = new ArrayList<String>();
			list.addAll(nebelformNebel);
			list.addAll(nebelformPlanetarisch);		
			return list;
			}
		throw new IllegalArgumentException(typ + " =?");
	}

	@Override
	public List<String> getSpektraltypen(String kategorie) {
		// An empty category or "Sterne" both return the same list; a null category throws
		// NullPointerException at isEmpty.
		if (!kategorie.isEmpty() && !"Sterne".equals(kategorie)) {
			throw new IllegalArgumentException(kategorie + " =?");
		}
		return sptyp;
	}

	@Override
	public List<Double> getSpektraltypen2(boolean mitUnterteilung) {
		// Without subdivision the shared list itself is returned; with it, a fresh copy gets 12.5
		// appended, giving 27 entries.
		if (!mitUnterteilung) {
			return sptypUnterteilung;
		}
		List<Double> list = new ArrayList<Double>();
		list.addAll(sptypUnterteilung);
		list.add(12.5);
		return list;
	}

	@Override
	public List<String> getLeuchtkraftklassen() {
		return leuchtkraftklassen;
	}

	@Override
	public int isObjektInDatenbank(List<String> namen) {
		// Counts matches rather than checking for any, so a name given twice counts twice: ["BD+60
		// 1800A", "X", "BD+60 1800A"] returns 2.
		int i = 0;
		for (String name : namen) {
			if (objektNamenInDB.contains(name)) {
				i++;
			}
		}
		return i;
	}
	
	/**
	 * Not part of the interface; it adds without a duplicate check, so a repeated name is stored
	 * twice.
	 */
	public void saveObjekt(String name) {
		objektNamenInDB.add(name);
	}

	@Override
	public List<String> getKategorien() {
		return kategorien;
	}

	@Override
	public List<String> getObjekttypen(String kategorie) {
		// The category is ignored; every category gets the same seven types.
		return objekttypen;
	}

	@Override
	public List<String> getEntdeckungsmethoden() {
		return entdeckungsmethoden;
	}

	@Override
	public List<String> getSternbilderNamen(SternbildSprache sprache) {
		// Any other language, including null, yields a new empty list instead of an exception.
		if (SternbildSprache.LATEINISCH_ABK.equals(sprache)) {
			return sternbilderNamen;
		}
		return new ArrayList<>(0);
	}

	@Override
	public String getSternbildGenitiv(String sternbild) throws SQLException {
		String genitiv;
		// Matching is on the lowercased input, so "CrB" and "crb" both give "Coronae Borealis". A
		// null sternbild throws NullPointerException here.
		switch (sternbild.toLowerCase()) {
		case "and":
			genitiv = "Andromedae";
			break;
		case "aql":
			genitiv = "Aquilae";
			break;
		case "aqr":
			genitiv = "Aquarii";
			break;
		case "ara":
			genitiv = "Arae";
			break;
		case "ari":
			genitiv = "Arietis";
			break;
		case "boo":
			genitiv = "Bootis";
			break;
		case "cas":
			genitiv = "Cassiopeiae";
			break;
		case "cen":
			genitiv = "Centauri";
			break;
		case "crb":
			genitiv = "Coronae Borealis";
			break;
		case "del":
			genitiv = "Delphini";
			break;
		// "dra" is resolvable here although it is absent from sternbilderNamen.
		case "dra":
			genitiv = "Draconis";
			break;
		case "for":
			genitiv = "Fornacis";
			break;
		case "gem":
			genitiv = "Gemini";
			break;	
		case "her":
			genitiv = "Herculis";
			break;
		case "leo":
			genitiv = "Leonis";
			break;
		case "lyn":
			genitiv = "Lyncis";
			break;
		case "oph":
			genitiv = "Ophiuchi";
			break;
		case "pic":
			genitiv = "Pictoris";
			break;
		case "ser":
			genitiv = "Serpentis";
			break;
		case "vir":
			genitiv = "Virginis";
			break;
		default:
			// An unknown abbreviation is not an error; the caller receives this message text as if
			// it were the genitive.
			genitiv = "Definition im Mock fehlt für '" + sternbild.toLowerCase() +"'";
		}
		return genitiv;
	}

	@Override
	public boolean isObjectInDB(Integer objId) throws SQLException {
		// Every id, null included, is reported as present.
		return true;
	}
}
