/*
 * Builds the database's XML Schema file by driving an XMLSchemaGenerator through a fixed sequence
 * of writes, then checks the result with the JDK schema parser. generiereXMLSchema moves any
 * existing file aside and opens the output through erstelleHeader. It then declares the simple and
 * unit elements, fills enumerations from the discovery-method repository and the database service,
 * and writes one element per object category. Last come the enclosing objekt element and the
 * closing part, which also closes the writer. The three private helpers supply the fixed unit
 * lists for distance, diameter and mass, and because the generator holds the open writer between
 * calls, the header must come first and erstelleDokumentEnde last.
 */
package de.elrovan.datenbank.xmlschema;

import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datamodel.api.SternbildSprache;
import de.elrovan.datenbankkern.BeanFactory;
import de.elrovan.datenbankkern.api.IDatenbankService;
import de.elrovan.datenbankkern.api.repos.IEntdeckungsmethodenRepository;
import de.elrovan.datenbankkern.api.repos.IKategorienRepository;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.errorlogger.api.Modulnummer;
import de.elrovan.konfigurator.api.KonfigurationDTO;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

/**
 * Diese Klasse generiert nach einem Aufruf von generiereXMLSchema()
 * das XML-Schema der Datenbank im Unterverzeichnis 'database'.
 *
 */
public final class XmlSchemaService {

	/**
	 * Type names are appended after the "xsd:" prefix by erstelleElement, so each must be an XML
	 * Schema built-in type name.
	 */
	private static final String DATENTYP_STRING = "string";
	private static final String DATENTYP_DOUBLE = "double";

	/**
	 * Taken from the main log module and also handed to the generator, so errors from both classes
	 * end up in the same log.
	 */
	private final ILogging logging;
	/**
	 * One generator per service; its writer field is replaced whenever erstelleHeader runs, so
	 * each call to generiereXMLSchema writes a fresh file.
	 */
	private final XMLSchemaGenerator generator;
	private final IEntdeckungsmethodenRepository entdeckungsmethodenRepository;
	private final IKategorienRepository kategorienRepository;

	/**
	 * The configuration is passed on to the generator, which reads the homepage hostname from it
	 * for the header comment and the schema namespaces.
	 */
	public XmlSchemaService(final IEntdeckungsmethodenRepository aEntdeckungsmethodenservice, final IKategorienRepository aKategorienservice, final KonfigurationDTO aGlobaleKonfig){
		this.logging = LoggingFactory.getLoggerForModule(Modulnummer.HAUPTLOG);
		this.generator = new XMLSchemaGenerator(logging, aGlobaleKonfig);
		this.entdeckungsmethodenRepository = aEntdeckungsmethodenservice;
		this.kategorienRepository = aKategorienservice;
	}

	/**
	 * Erzeugt  eine XML-Schemadatei ab für die Datenbank
	 *
	 * @return true = neues Schema erfolgreich erstellt, überprüft
	 */
	public boolean generiereXMLSchema(){
		System.out.println("Das XML-Schema wird jetzt generiert. Dies kann einige Sekunden dauern..."
				+ "\nPlease wait while creating a new XML schema. This takes some seconds...\n");
		// new File("").getAbsolutePath() yields the current working directory, so the schema lands
		// in a database folder below wherever the program was started.
		final File file = new File(new File("").getAbsolutePath() + "/database"+File.separator+"elrovan_schema.xsd");
		try {
			// Alte Datei zunächst umbenennen
			if(file.exists()){
				// A failed rename is only logged and generation continues; because erstelleHeader
				// opens the file with append set to false, the old content is then overwritten
				// rather than extended.
				if(!file.renameTo(new File(file.getAbsolutePath() + ".bak"))) {
					logging.warn("Fehler beim Umbenennen der alten XML-Schema-Datei");
				}
			}

			// Must precede every other generator call because it creates the writer that all later
			// writes go through.
			generator.erstelleHeader(file);

			erstelleElementEntfernung();
			erstelleElementDurchmesser();
			erstelleElementMasse();
			generator.erstelleUmlaufszeit();
			// Each call declares a global element whose text has the given built-in type, for
			// example <xsd:element name="albedo" type="xsd:double"/>; the category lists below
			// refer to these names with ref.
			generator.erstelleElement("exzentritaet", DATENTYP_DOUBLE);
			generator.erstelleElement("albedo", DATENTYP_DOUBLE);
			generator.erstelleElement("temperatur", DATENTYP_DOUBLE);
			generator.erstelleElement("geschwindigkeit", DATENTYP_DOUBLE);
			generator.erstelleElement("entdeckungsdatum", DATENTYP_STRING);
			generator.erstelleElement("entdecker", DATENTYP_STRING);
			generator.erstelleElement("entdeckungBestaetigt", "boolean"); //Ausnahme
			generator.erstelleElement("ra", DATENTYP_DOUBLE);
			generator.erstelleElement("decl", DATENTYP_DOUBLE);
			generator.erstelleElement("sh", DATENTYP_DOUBLE);
			generator.erstelleElement("flaechenhelligkeit", DATENTYP_DOUBLE);
			generator.erstelleElement("ah", DATENTYP_DOUBLE);
			// A hyphen is allowed inside an XML name as long as it does not start it, so "B-V" is
			// a valid element name.
			generator.erstelleElement("B-V", DATENTYP_DOUBLE);
			generator.erstelleElement("metallizitaet", DATENTYP_DOUBLE);
			generator.erstelleElement("sternentstehung", DATENTYP_DOUBLE);
			generator.erstelleElement("rotverschiebung", DATENTYP_DOUBLE);
			generator.erstelleElement("alter", DATENTYP_DOUBLE);
			generator.erstelleElement("referenz", DATENTYP_STRING);
			generator.erstelleElement("name", DATENTYP_STRING);
			generator.erstelleElement("bilder", DATENTYP_STRING);
			generator.erstelleElement("notiz", DATENTYP_STRING);
			generator.erstelleElement("autor", DATENTYP_STRING);
			generator.erstelleElement("timestamp", DATENTYP_STRING);
			generator.erstelleElement("ruwe", DATENTYP_DOUBLE);
			generator.erstelleElement("astro_ex_noise_sig", DATENTYP_DOUBLE);
			generator.erstelleElement("rv_error", DATENTYP_DOUBLE);
			generator.erstelleElement("gaia_non_single", DATENTYP_STRING);

			// Entries are written unescaped into enumeration values, so every value must be free
			// of double quotes, '<' and '&' for the file to stay well-formed and pass the check at
			// the end.
			List<String> methoden = entdeckungsmethodenRepository.getEntdeckungsmethoden();
			generator.erstelleEinheitenMitEinemAttribut("entdeckungsmethode", "methode", methoden);

			IDatenbankService service = BeanFactory.getInstance();

			List<String>sternbilder = service.getSternbilderNamen(SternbildSprache.LATEINISCH);
			generator.erstelleEinheitenMitEinemAttribut("sternbild", "bezeichnung", sternbilder);

			// Möglichkeiten für den Spektraltyp für Sterne und BrauneZwerge
			List<String>spektralklasse1 = service.getSpektraltypen(ObjektKategorie.STERNE.getKategorienName());
			// List.remove(Object) drops only the first equal entry and does nothing if "unbekannt"
			// is absent; the brown-dwarf types are then appended to the same list, so both
			// categories share one enumeration for klasse1.
			spektralklasse1.remove("unbekannt");
			spektralklasse1.addAll(service.getSpektraltypen(ObjektKategorie.BR_ZWERGE.getKategorienName()));
			// These subclasses are Doubles turned into text by string concatenation, so 5.0 is
			// written as "5.0" and an instance document must use exactly that spelling, not "5".
			List<Double> spektralklasse2 = service.getSpektraltypen2(true);
			generator.erstelleSpektraltypSterneBrZwerge(spektralklasse1, spektralklasse2);

			List<String>leuchtkraftklassen = service.getLeuchtkraftklassen();
			generator.erstelleEinheitenMitEinemAttribut("leuchtkraftklasse", "klasse", leuchtkraftklassen);

			// Spektraltypen für Asteroiden
			List<String>spektraltypenAsteroiden = service.getSpektraltypen(ObjektKategorie.ASTEROIDEN.getKategorienName());
			generator.erstelleEinheitenMitEinemAttribut("spektraltyp_asteroiden", "typ", spektraltypenAsteroiden);


			List<String>sternhaufenformen = service.getSternhaufenformen("");
				// Same first-occurrence removal as for the spectral classes; the nebula forms
				// below are passed through unchanged.
				sternhaufenformen.remove("unbekannt");
				generator.erstelleEinheitenMitEinemAttribut("sternhaufenform", "form", sternhaufenformen);

			List<String>nebelformen = service.getNebelformen("");
				generator.erstelleEinheitenMitEinemAttribut("nebelform", "form", nebelformen);

			List<String>galaxienarten = service.getGalaxienarten();
				generator.erstelleEinheitenMitEinemAttribut("galaxienart", "art", galaxienarten);

			List<String>galaxienformen = service.getGalaxienformen();
				generator.erstelleEinheitenMitEinemAttribut("galaxienform", "form", galaxienformen);

			// Kategorien erstellen

			// Planeten
				List<String> elemente = new ArrayList<>(8);
				elemente.add("umlaufszeit");
				elemente.add("exzentritaet");
				elemente.add("albedo");
				elemente.add("sh");
				elemente.add("temperatur");
				elemente.add("geschwindigkeit");
				elemente.add("entdeckungsdatum");
				elemente.add("entdeckungsmethode");
				elemente.add("entdeckungBestaetigt");
				List<String>objekttypen = service.getObjekttypen(ObjektKategorie.PLANETEN.getKategorienName());
				// Optional names get minOccurs="0" inside xsd:all, where each element may appear
				// at most once, so a name must not sit in both the optional and the mandatory
				// list; the object types become the enumeration of the objekttyp attribute.
				generator.erstelleKategorie("planeten", objekttypen, elemente, null);

			// Monde
				elemente = new ArrayList<>(7);
				elemente.add("umlaufszeit");
				elemente.add("exzentritaet");
				elemente.add("albedo");
				elemente.add("sh");
				elemente.add("temperatur");
				elemente.add("geschwindigkeit");
				elemente.add("entdeckungsdatum");
				objekttypen = service.getObjekttypen(ObjektKategorie.MONDE.getKategorienName());
				generator.erstelleKategorie("monde", objekttypen, elemente, null);

			// Asteroiden
				elemente = new ArrayList<>(7);
				elemente.add("umlaufszeit");
				elemente.add("exzentritaet");
				elemente.add("albedo");
				elemente.add("sh");
				elemente.add("temperatur");
				elemente.add("geschwindigkeit");
				elemente.add("entdeckungsdatum");
				List<String> pflicht = new ArrayList<>(1);
				pflicht.add("spektraltyp_asteroiden");
				objekttypen = service.getObjekttypen(ObjektKategorie.ASTEROIDEN.getKategorienName());
				generator.erstelleKategorie("asteroiden", objekttypen, elemente, pflicht);

			// Kometen
				elemente = new ArrayList<>(7);
				elemente.add("umlaufszeit");
				elemente.add("exzentritaet");
				elemente.add("albedo");
				elemente.add("sh");
				elemente.add("temperatur");
				elemente.add("geschwindigkeit");
				elemente.add("entdeckungsdatum");
				objekttypen = service.getObjekttypen(ObjektKategorie.KOMETEN.getKategorienName());
				generator.erstelleKategorie("kometen", objekttypen, elemente, null);

			// Meteoriten-und-Krater
				objekttypen = service.getObjekttypen(ObjektKategorie.METEOR.getKategorienName());
				// With both lists null the xsd:all stays empty, so this element can only carry the
				// objekttyp attribute.
				generator.erstelleKategorie("meteoriten_und_krater", objekttypen, null, null);

			// Braune Zwerge
				elemente = new ArrayList<>(11);
				elemente.add("ra");
				elemente.add("decl");
				elemente.add("umlaufszeit");
				elemente.add("exzentritaet");
				elemente.add("albedo");
				elemente.add("sh");
				elemente.add("temperatur");
				elemente.add("geschwindigkeit");
				elemente.add("alter");
				elemente.add("entdeckungsdatum");
				elemente.add("entdeckungsmethode");
				elemente.add("entdeckungBestaetigt");
				pflicht = new ArrayList<>(2);
				pflicht.add("sternbild");
				pflicht.add("spektraltyp_sterne_brzwerge");
				objekttypen = service.getObjekttypen(ObjektKategorie.BR_ZWERGE.getKategorienName());
				generator.erstelleKategorie("braune_zwerge", objekttypen, elemente, pflicht);

			// Sterne
				elemente = new ArrayList<>(9);
				elemente.add("ra");
				elemente.add("decl");
				elemente.add("ah");
				elemente.add("sh");
				elemente.add("temperatur");
				elemente.add("geschwindigkeit");
				elemente.add("metallizitaet");
				elemente.add("B-V");
				elemente.add("alter");
				elemente.add("ruwe");
				elemente.add("astro_ex_noise_sig");
				elemente.add("rv_error");
				elemente.add("gaia_non_single");

				pflicht = new ArrayList<>(3);
				pflicht.add("sternbild");
				pflicht.add("spektraltyp_sterne_brzwerge");
				pflicht.add("leuchtkraftklasse");
				objekttypen = service.getObjekttypen(ObjektKategorie.STERNE.getKategorienName());
				generator.erstelleKategorie("sterne", objekttypen, elemente, pflicht);

			// Sternhaufen
				elemente = new ArrayList<>(10);
				elemente.add("ra");
				elemente.add("decl");
				elemente.add("sh");
				elemente.add("ah");
				elemente.add("flaechenhelligkeit");
				elemente.add("metallizitaet");
				elemente.add("B-V");
				elemente.add("geschwindigkeit");
				elemente.add("alter");
				elemente.add("entdeckungsdatum");

				pflicht = new ArrayList<>(2);
				pflicht.add("sternbild");
				pflicht.add("sternhaufenform");
				objekttypen = service.getObjekttypen(ObjektKategorie.STERNHAUFEN.getKategorienName());
				generator.erstelleKategorie("sternhaufen", objekttypen, elemente, pflicht);

			// Galaxien und Nebel
				elemente = new ArrayList<>(15);
				elemente.add("nebelform");
				elemente.add("galaxienart");
				elemente.add("galaxienform");

				elemente.add("ra");
				elemente.add("decl");
				elemente.add("sh");
				elemente.add("ah");
				elemente.add("flaechenhelligkeit");
				elemente.add("metallizitaet");
				elemente.add("B-V");
				elemente.add("geschwindigkeit");
				elemente.add("alter");
				elemente.add("sternentstehung");
				elemente.add("rotverschiebung");
				elemente.add("entdeckungsdatum");
				pflicht = new ArrayList<>(1);
				pflicht.add("sternbild");
				objekttypen = service.getObjekttypen(ObjektKategorie.GALAXIE_NEBEL.getKategorienName());
				generator.erstelleKategorie("galaxien_und_nebel", objekttypen, elemente, pflicht);

			// Galaxienhaufen
				elemente = new ArrayList<>(6);
				elemente.add("ra");
				elemente.add("decl");
				elemente.add("sh");
				elemente.add("flaechenhelligkeit");
				elemente.add("rotverschiebung");
				elemente.add("entdeckungsdatum");

				pflicht = new ArrayList<>(1);
				pflicht.add("sternbild");
				objekttypen = service.getObjekttypen(ObjektKategorie.GALAXIENHAUFEN.getKategorienName());
				generator.erstelleKategorie("galaxienhaufen", objekttypen, elemente, pflicht);

			// Sonstiges
				elemente = new ArrayList<>(6);
				elemente.add("ra");
				elemente.add("decl");
				elemente.add("sh");
				elemente.add("flaechenhelligkeit");
				elemente.add("entdeckungsdatum");
				elemente.add("sternbild");
				objekttypen = service.getObjekttypen(ObjektKategorie.SONSTIGES.getKategorienName());
				// Unlike the other categories with sky positions, sternbild is optional here,
				// since it sits in the optional list and no mandatory list is passed.
				generator.erstelleKategorie("sonstiges", objekttypen, elemente, null);

			List<String>kategorien = kategorienRepository.getKategorien();
			// Each category name except "Sternbilder" is lowercased with blanks turned into
			// underscores, so "Galaxien und Nebel" becomes "galaxien_und_nebel", and it must match
			// one of the element names written above; a name with no matching declaration leaves
			// an unresolved ref that the check below rejects.
			generator.erstelleElementObjekt(kategorien);
			// Closes and thereby flushes the writer; the check below reads the file from disk, so
			// it must run after this call.
			generator.erstelleDokumentEnde();

			// Zur Kontrolle
			final SchemaFactory factory = SchemaFactory.newInstance( XMLConstants.W3C_XML_SCHEMA_NS_URI);
			// The returned Schema is discarded; parsing is done only for the exception it throws.
			// Because the generator only logs its own I/O errors, this parse is what turns an
			// unreadable or truncated file into a false result.
			factory.newSchema(new StreamSource(file)); // Wenn das Schema ungültig ist wird hier eine Exception geworfen

			System.out.println("XML-Schema erfolgreich erstellt...\nXML schema successfuly created...");
			return true;

		} catch (Exception e) {
			// Catches runtime exceptions as well, for instance from a null list returned by the
			// service; the error details go only to the log, while the console lines below give
			// none.
			logging.error(e);
		}
		System.out.println("Erstellen des XML-Schemas wegen Fehler abgebrochen:");
		System.out.println("Creating of XML schema aborted because this error occurs:");
		return false;
	}


	/**
	 * Erzeugt alle Masseneinheiten für das Schema
	 */
	private void erstelleElementMasse() {
		// Each unit becomes an enumeration value of the einheit attribute of masse, next to a
		// double wert attribute.
		List<String> liste = new ArrayList<>(3);
		liste.add("Kg");
		liste.add("Jupitermassen");
		liste.add("Sonnenmassen");
		generator.erstelleEinheiten("masse", liste);
	}

	/**
	 * Erzeugt alle Durchmessereinheiten für das Schema
	 */
	private void erstelleElementDurchmesser() {
		List<String> liste = new ArrayList<>(5);
		liste.add("Km");
		liste.add("Jupiterdurchmesser");
		liste.add("Sonnendurchmesser");
		// The apostrophe is written inside a double-quoted attribute value, so it needs no
		// escaping.
		liste.add("'");
		liste.add("Ly");
		generator.erstelleEinheiten("durchmesser", liste);
	}

	/**
	 * Erzeugt alle Entfernungseinheiten für das Schema
	 */
	private void erstelleElementEntfernung() {
		// Km and Ly also appear in the diameter list; each element gets its own enumeration, so
		// the shared values cause no conflict.
		List<String> liste = new ArrayList<>(4);
		liste.add("Km");
		liste.add("AE");
		liste.add("Ly");
		liste.add("Pc");
		generator.erstelleEinheiten("entfernung", liste);
	}
}
