package de.elrovan.datenbank.xmlschema;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.konfigurator.api.KonfigurationDTO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Diese Klasse generiert das xml-schema für die Datenbank. Die Datei wird
 * im Unterverzeichnis database abgespeichert und heißt "elrovan_schema.xsd".
 *
 */
public final class XMLSchemaGenerator {

	private static final String CURRENT_XML_VERSION = "1.3";
	/**
	 * Opened by erstelleHeader and closed only by erstelleDokumentEnde, so every other write
	 * method must be called between those two. Before the first erstelleHeader the field is null,
	 * and schreibeZeile then throws a NullPointerException.
	 */
	private OutputStreamWriter writer;
	private final ILogging logging;
	private final KonfigurationDTO globaleKonfig;

	public XMLSchemaGenerator(final ILogging aLogging, final KonfigurationDTO aGlobaleKonfig){
		this.logging = aLogging;
		this.globaleKonfig = aGlobaleKonfig;
	}

	/**
	 * The same constant is written into the comment in the header of the generated file.
	 */
	public static String getXmlversion(){
		return CURRENT_XML_VERSION;
	}

	/**
	 * Erzeugt den Dateikopf
	 * @param file File
	 */
	public void erstelleHeader(final File file){
		try {
			// The false flag overwrites an existing file instead of appending. The explicit UTF-8
			// charset makes umlauts in names independent of the platform default encoding.
			writer = new OutputStreamWriter(new FileOutputStream(file, false), Charset.forName("UTF-8"));
			schreibeZeile("<?xml version='1.0' encoding='UTF-8'?>");
			schreibeZeile("");
			schreibeZeile("<!-- Elrovan XML-Schema Version " + CURRENT_XML_VERSION + ",");
			schreibeZeile("Autor: Max Beispielmann");
			schreibeZeile("Homepage: https://www." + globaleKonfig.getHomepageHostname() + " -->");
			schreibeZeile("");

			schreibeZeile("<xsd:schema");
			schreibeZeile("	xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"");
			schreibeZeile("	targetNamespace=\"https://www." + globaleKonfig.getHomepageHostname() + "\"");
			schreibeZeile("	xmlns=\"https://www." + globaleKonfig.getHomepageHostname() + "\">");
			schreibeZeile("");
		} catch (IOException e) {
			// If the file cannot be opened, the error is only logged and writer keeps its previous
			// value. The caller is not told.
			logging.error("erstelleHeader()(" + file.getName() + ")", e);
		}
	}

	/**
	 * An IOException is logged and swallowed per line, so one failed write does not stop the
	 * following lines. Callers never see the failure.
	 */
	private void schreibeZeile(final String zeile){
		try {
			writer.write(zeile + System.lineSeparator());
		} catch (IOException e) {
			logging.error("schreibeZeile(" + zeile + ")", e);
		}
	}

	/**
	 * Erzeugt Objekttypen im xml-schema
	 * @param objekttypen Eindeutige Namen der ObektTypes (Merkur etc.)
	 */
	private void erstelleObjekttypen(final List<String> objekttypen){
		// Written after the closing xsd:all of erstelleKategorie, because XSD requires attribute
		// declarations to follow the content model inside a complexType.
		schreibeZeile("		<xsd:attribute name=\"objekttyp\">");
		schreibeZeile("			<xsd:simpleType>");
		schreibeZeile("				<xsd:restriction base=\"xsd:string\">");
		// An empty list yields a restriction without any enumeration facet, which accepts every
		// string.
		for(String objekttyp: objekttypen){
			schreibeZeile("					<xsd:enumeration value=\"" + objekttyp + "\"/>");
		}
		schreibeZeile("				</xsd:restriction>");
		schreibeZeile("			</xsd:simpleType>");
		schreibeZeile("		</xsd:attribute>");
	}

	/**
	 * Erzeugt Auswahlmöglichkeiten für Einheiten
	 * @param name Name des Attributes (zb. masse, temperatur)
	 * @param einheiten Nicht null, Liste der möglichen Einheiten
	 */
	public void erstelleEinheiten(final String name, final List<String> einheiten){
		schreibeZeile("<xsd:element name=\"" + name + "\">");
		schreibeZeile("	<xsd:complexType>");
		schreibeZeile("		<xsd:attribute name=\"wert\" type=\"xsd:double\"/>");
		schreibeZeile("		<xsd:attribute name=\"einheit\">");
		schreibeZeile("			<xsd:simpleType>");
		schreibeZeile("			<xsd:restriction base=\"xsd:string\">");
		// As with the object types, an empty unit list leaves the einheit attribute unrestricted.
		for(int i=0;i<einheiten.size();i++){
			schreibeZeile("				<xsd:enumeration value=\"" + einheiten.get(i) + "\"/>");
		}
		schreibeZeile("			</xsd:restriction>");
		schreibeZeile("		</xsd:simpleType>");
		schreibeZeile("		</xsd:attribute>");
		schreibeZeile("	</xsd:complexType>");
		schreibeZeile("</xsd:element>");
		schreibeZeile("");
	}


	/**
	 * Erzeugt ein Element mit einem Attribut wobei die Auswahlmöglichkeiten in einer Liste festgelegt sind
	 * @param name Name des Elements (zb. entdeckungsmethode)
	 * @param attributName Name des Attributs (zb. methode)
	 * @param werte Liste der möglichen Werte
	 */
	public void erstelleEinheitenMitEinemAttribut(final String name, final String attributName, final List<String> werte){
		schreibeZeile("<xsd:element name=\"" + name + "\">");
		schreibeZeile("	<xsd:complexType>");
		schreibeZeile("		<xsd:attribute name=\"" + attributName + "\">");
		schreibeZeile("			<xsd:simpleType>");
		schreibeZeile("				<xsd:restriction base=\"xsd:string\">");
		for(int i=0;i<werte.size();i++){
			schreibeZeile("					<xsd:enumeration value=\"" + werte.get(i) + "\"/>");
		}
		schreibeZeile("				</xsd:restriction>");
		schreibeZeile("			</xsd:simpleType>");
		schreibeZeile("		</xsd:attribute>");
		schreibeZeile("	</xsd:complexType>");
		schreibeZeile("</xsd:element>");
		schreibeZeile("");
	}

	/**
	 * Erzeugt ein Element 'Umlaufszeit'
	 */
	public void erstelleUmlaufszeit(){
		schreibeZeile("<xsd:element name=\"umlaufszeit\">");
		schreibeZeile("	<xsd:complexType>");
		schreibeZeile("		<xsd:attribute name=\"wert\" type=\"xsd:double\"/>");
		// This attribute has no type, so it is xsd:anySimpleType. If present in a document, its
		// value must be exactly "Tage".
		schreibeZeile("		<xsd:attribute name=\"einheit\" fixed=\"Tage\"/>");
		schreibeZeile("	</xsd:complexType>");
		schreibeZeile("</xsd:element>");
		schreibeZeile("");
	}

	/**
	 * Erzeugt den Spektraltyp von Sternen und BrauneZwerge
	 * @param klasse1 Liste der möglichen Werte für die Spektralklasse
	 * @param klasse2 liste der möglichen Unterklassen
	 */
	public void erstelleSpektraltypSterneBrZwerge(final List<String> klasse1, final List<Double> klasse2){
		schreibeZeile("<xsd:element name=\"spektraltyp_sterne_brzwerge\">");
		schreibeZeile("	<xsd:complexType>");
		schreibeZeile("		<xsd:attribute name=\"klasse1\" use=\"required\">");
		schreibeZeile("			<xsd:simpleType>");
		schreibeZeile("				<xsd:restriction base=\"xsd:string\">");
		for(int i=0;i<klasse1.size();i++){
			schreibeZeile("					<xsd:enumeration value=\"" + klasse1.get(i) + "\"/>");
		}
		schreibeZeile("				</xsd:restriction>");
		schreibeZeile("			</xsd:simpleType>");
		schreibeZeile("		</xsd:attribute>");
		schreibeZeile("		<xsd:attribute name=\"klasse2\" use=\"required\">");
		schreibeZeile("			<xsd:simpleType>");
		schreibeZeile("				<xsd:restriction base=\"xsd:string\">");
		// The Double values are written via their string form, e.g. 5.0 becomes "5.0". A document
		// must therefore use "5.0", because "5" would not match the enumeration.
		for(int i=0;i<klasse2.size();i++){
			schreibeZeile("					<xsd:enumeration value=\"" + klasse2.get(i) + "\"/>");
		}
		schreibeZeile("				</xsd:restriction>");
		schreibeZeile("			</xsd:simpleType>");
		schreibeZeile("		</xsd:attribute>");
		schreibeZeile("	</xsd:complexType>");
		schreibeZeile("</xsd:element>");
		schreibeZeile("");
	}

	/**
	 * Erzeugt ein Element mit einem Text
	 * @param name Element-Tag
	 * @param typ Typ (string/boolean/double)
	 */
	public void erstelleElement(final String name, final String typ){
		// typ is appended after the "xsd:" prefix. For example ("albedo", "double") yields
		// <xsd:element name="albedo" type="xsd:double"/>.
		schreibeZeile("<xsd:element name=\"" + name + "\" type=\"xsd:" + typ + "\"/>");
		schreibeZeile("");
	}

	/**
	 * Erzeugt das Element 'Objekt'
	 */
	public void erstelleElementObjekt(final List<String> objektkategorien){
		schreibeZeile("<xsd:element name=\"objekt\">");
		schreibeZeile("	<xsd:complexType>");
		schreibeZeile("		<xsd:sequence>");
		// Inside xsd:sequence the order is binding, so objekt children in a document must appear
		// in exactly this order.
		schreibeZeile("			<xsd:element ref=\"name\" maxOccurs=\"unbounded\"/>");
		schreibeZeile("			<xsd:element ref=\"entfernung\" minOccurs=\"0\"/>");
		schreibeZeile("			<xsd:element ref=\"durchmesser\" minOccurs=\"0\" maxOccurs=\"2\"/>");
		schreibeZeile("			<xsd:element ref=\"masse\" minOccurs=\"0\"/>");
		// The choice requires exactly one category element per objekt.
		schreibeZeile("			<xsd:choice>");
		for(int i=0;i<objektkategorien.size();i++){
			// Sternbilder gets no category element. Other names are lowercased with blanks turned
			// into underscores, e.g. "Braune Zwerge" becomes "braune_zwerge". The result must
			// equal a name passed to erstelleKategorie, otherwise the ref cannot be resolved.
			if(!"Sternbilder".equals(objektkategorien.get(i))) {
				schreibeZeile("				<xsd:element ref=\"" + objektkategorien.get(i).replaceAll(" ", "_").toLowerCase() + "\"/>");
			}
		}
		schreibeZeile("			</xsd:choice>");
		schreibeZeile("			<xsd:element ref=\"entdecker\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>");
		schreibeZeile("			<xsd:element ref=\"referenz\" minOccurs=\"0\"/>");
		schreibeZeile("			<xsd:element ref=\"notiz\" minOccurs=\"0\"/>");
		schreibeZeile("			<xsd:element ref=\"bilder\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>");
		schreibeZeile("			<xsd:element ref=\"autor\"/>");
		schreibeZeile("			<xsd:element ref=\"timestamp\"/>");
		schreibeZeile("		</xsd:sequence>");
		schreibeZeile("	</xsd:complexType>");
		schreibeZeile("</xsd:element>");
		schreibeZeile("");
	}

	/**
	 * Erzeugt ein Element für eine Kategorie (Sterne/Monde etc.). Dabei sind die Attribute vom Objekttyp abhängig.
	 * @param name Name der Kategorie (planeten / monde etc.)
	 * @param objekttypen Liste der Objekttypen (zb. Merkur,..Saturn,...Neptun für die Kategorie Planeten)
	 * @param optionaleElemente optionale Elemente (können vorhanden sein oder auch nicht). Null wenn keine vorhanden sind.
	 * @param pflichtElemente Pflichtelemente (müssen vorhanden sein). Null wenn keine vorhanden sind.
	 */
	public void erstelleKategorie(final String name, final List<String> objekttypen, final List<String> optionaleElemente, final List<String> pflichtElemente){
		schreibeZeile("<xsd:element name=\"" + name + "\">");
		schreibeZeile("	<xsd:complexType>");
		// xsd:all allows each listed child at most once, in any order.
		schreibeZeile("		<xsd:all>");
		// Both lists may be null. If both are null, the xsd:all stays empty.
		if(optionaleElemente != null){
			for(int i=0;i<optionaleElemente.size();i++){
				schreibeZeile("			<xsd:element ref=\"" + optionaleElemente.get(i) + "\" minOccurs=\"0\"/>");
			}
		}
		if(pflichtElemente != null){
			for(int i=0;i<pflichtElemente.size();i++){
				schreibeZeile("			<xsd:element ref=\"" + pflichtElemente.get(i) + "\"/>");
			}
		}
		schreibeZeile("		</xsd:all>");
		// Must come after </xsd:all>, because the attribute belongs behind the content model.
		erstelleObjekttypen(objekttypen);
		schreibeZeile("	</xsd:complexType>");
		schreibeZeile("</xsd:element>");
		schreibeZeile("");
	}

	/**
	 * Erstellt das Dokumentende des Schemas und schließt die Datei
	 */
	public void erstelleDokumentEnde(){
		// Declares the root element objektliste, which needs at least one objekt.
		schreibeZeile("");
		schreibeZeile("<xsd:element name=\"objektliste\">");
		schreibeZeile("	<xsd:complexType>");
		schreibeZeile("		<xsd:sequence>");
		schreibeZeile("			<xsd:element ref=\"objekt\" maxOccurs=\"unbounded\" minOccurs=\"1\"/>");
		schreibeZeile("		</xsd:sequence>");
		schreibeZeile("	</xsd:complexType>");
		schreibeZeile("</xsd:element>");
		schreibeZeile("");
		schreibeZeile("</xsd:schema>");
		try {
			// Closing flushes the content to disk. Only after this call can the file be read back
			// for validation.
			writer.close();
		} catch (IOException e) {
			logging.error(e);
		}
	}
}
