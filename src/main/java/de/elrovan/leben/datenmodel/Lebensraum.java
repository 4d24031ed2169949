package de.elrovan.leben.datenmodel;

/**
 * Diese Klasse enthält die für die Berechnung der Habitabilitaet erforderlichen Daten. Dabei wird der Name des
 * Objekts verwendet, um alle für die Berechnung der Habitabilitaet des Objekts mit diesem Namen notwendigen Daten zu
 * speichern.
 */
public class Lebensraum {

	/**
	 * Name des Objekts, das untersucht wird (Planet, Komet o.Ae. ohne Mond).
	 */
	private String name;

	/**
	 * Kategorie des Objekts, das untersucht wird: Planet oder Mond.
	 */
	private ObjektKategorie kategorie;

	/**
	 * Durchmesser des Objekts in Kilometer.
	 */
	private double durchmesserInKm;

	/**
	 * Masse des Objekts in kg.
	 */
	private double masseInKg;

	/**
	 * Der Wert gibt den sonnenabgewandten Punkt der Bahnellipse an, also denjenigen, an dem ein Himmelskoerper der
	 * Sonne am fernsten ist.
	 * Angabe in AE (1 AE = 149.597.870.691 Meter).
	 */
	private double aphelInAE;

	/**
	 * Das Perihel bezeichnet den sonnennächsten Punkt einer
	 * Bahnellipse oder den sonnennächsten Punkt einer Umlaufbahn (streng genommen Apsis).
	 * Angabe in AE (1 AE = 149.597.870.691 Meter).
	 */
	private double perihelInAE;

	/**
	 * Wert kann gesetzt werden, wenn der Bereich zum Galaxiezentrum und damit Doppelsterne oder kürzere Umlaufbahnen
	 * wahrscheinlich sind.
	 */
	private boolean naheDemGalaxienzentrum;

	/**
	 * Wenn das System nahe eines Sternentstehungsgebiets liegt, so kann die Erzeugung von Endolithen,
	 * Toxitoleranten, Radiophilen und Oligotrophen begünstigt werden.
	 */
	private boolean naheEinesSternentstehungsgebiets;

	/**
	 * Spektraltyp des Sterns.
	 */
	private String spektraltyp;

	/**
	 * Masse des Sterns in Sonnenmassen.
	 */
	private double masseDesSterns;

	/**
	 * Absolute Sternhelligkeit.
	 */
	private double absoluteHelligkeitDesSterns;

	/**
	 * Ein Wert wird gesetzt, wenn ein Magnetfeld vorhanden ist. Magnetfelder sind sehr selten verursacht durch eine
	 * heisse Kernschmelze, ermöglichen jedoch das Entstehen vieler Lebensformen. Daher hohe Abhaengigkeit, ob
	 * Lebensformen existieren.
	 */
	private boolean magnetfeldVorhanden;

	/**
	 * Wenn die Atmosphaere zu schwach ist oder nicht vorhanden, kann keine Atmung stattfinden, keine Wolken und
	 * Wetterveraenderungen und Klimazonen sind daher sehr unwahrscheinlich. Meteoriteneinschlaege lassen sich daher
	 * auf dem kompletten Planeten gleich nachweisen.
	 */
	private boolean atmosphaereVorhanden;

	/**
	 * Schwefel in der Atmoshaere kann durch Schwefelbakterien oder Schwefel-atmende Prokaryoten genutzt werden. Dies
	 * kann auch auf urzeitlicher Erde aufgetreten sein, auch wenn es heutzutage nur noch Extremisten sind.
	 */
	private boolean schwefelVorhanden;

	/**
	 * Wenn Wasserdampf in der Atmosphaere vorhanden ist, bedeutet dies eine feuchte, warme Atmosphaere.
	 */
	private boolean wasserdampfVorhanden;

	/**
	 * Sauerstoffvorkommen bedeutet hohe Wahrscheinlichkeit für die Entwicklung von Lebensformen, die Sauerstoff
	 * nutzen und diesen als Absonderung erzeugen (z.B. Blaualgen), da Sauerstoff aufwaendig gespeichert werden muss
	 * und sich sonst mit hoch-prozentigen. sauerstoffhaltigen Verbindungen oder reien Sauerstoff bemerkbar macht.
	 * Sauerstoff kommt in geringen Mengen vor und ist chemisch gebunden.
	 */
	private boolean sauerstoffVorhanden;

	/**
	 * Kohlenstoffdioxid im grossen Umfang bedeutet, dass eine Pflanzenwelt diesen Kohlenstoff fuer Holz und andere
	 * organische Produkte nutzen koennte und damit fossile Energietraeger sehr flaechenintensiv nachgebildet werden
	 * koennten ("Steinkohlezeitalter Nach-2").
	 */
	private boolean kohlenstoffdioxidVorhanden;

	/**
	 * Kristallwasser liefert Moeglichkeiten für anerob lebende Lebensformen (siehe Erde bei Methanosarcina) in den
	 * Kruste-Ozean------Gletscher-Uebergaengen, wenn Wasstoff vorhanden ist.
	 */
	private boolean wasserstoffVorhanden;

	/**
	 * Eine Stickstoffatmosphaere weckt Hoffnung auf Aminosaeuren-Nukleotid-Ketten.
	 */
	private boolean stickstoffVorhanden;

	/**
	 * Methan beduetet eine Lebensform, die Methan abbaut (und wie bei Methanosarcina in Tiefseevulkanen) zu
	 * Komposthaufen-artigen organischen Verbindungen kommt.
	 * Sofern es sich dabei um Luftverschmutzung als Nebeneffekt handelt, so ist hoch industrialisiertes Leben wahrscheinlich.
	 */
	private boolean methanVorhanden;

	/**
	 * Gibt an, dass das Objekt, das untersucht wird (Planet, Komet o.Ae. ohne Mond), noch in der Entstehungsphase, also
	 * mit einem sehr jungen Alter ist, es wurden keine oder nur wenige Magnetfelder oder seismische Erschütterungen
	 * festgestellt.
	 */
	private boolean objektNochInDerEntstehungsphase;

	/**
	 * Gibt an, ob das System (in dem sich das Objekt befindet, das untersucht wird), einen Gasplaneten besitzt.
	 */
	private boolean objektHatEinenGasplanet;

	/**
	 * Ein Wert wird gesetzt, wenn der Planet (bzw. jeder Planet des Systems) mindestens einen Mond besitzt.
	 * (Optimalerweise wird die Scanzeit der Sonde dabei jedoch für den Planet verwendet.)
	 */
	private boolean objektHatEinenMond;

	/**
	 * Die maximal erreichte Oberflaechentemperatur des Objekts in Grad Celsius.
	 */
	private double oberflaechentemperaturMax;

	/**
	 * Die gemessene niedrigste Oberflaechentemperatur des Objekts in Grad Celsius.
	 */
	private double oberflaechentemperaturMin;

	/**
	 * Es ist ein vulkanisches Objekt, das vor wenigen Millionen Jahren aktiv war.
	 * Bei sehr alten Oberflaechen ist es jedoch wahrscheinlich, dass nur noch die Unterflaeche 
	 * entsprechende Quellen fuer Endolithe und extremophile fuer Hitze, Saeure und Druck angepasste Lebewesen bergen.
	 */
	private boolean vulkanismusVorhanden;

	/**
	 * Es ist ein kryovulkanisches Objekt, das vor wenigen Millionen Jahren aktiv war.
	 * Lebensformen sind allerdings äußerst unwahrscheinlich durch den Mangel von organischem Material und Spuren von flüssigem Wasser.
	 * Kryovulkanisch aktive Monde könnten aber Lebensgebiete wie bei irdischen Vulkanen entlang von Oberflächenbrüchen unter dem Eis führen.
	 */
	private boolean kryovulkanismusVorhanden;

	/**
	 * Die Anzahl der gemessenen Kraterspalten der letzten Milliarden Jahre war so gross, das sich keine
	 * darunterliegenden aktiven Schichten mehr bilden konnten.
	 */
	private boolean vieleKratereinschlaegeVorhanden;

	/**
	 * Ozeane können nachgewiesen werden durch eine (mindestens begrenzte) Wasseratmosphaere.
	 * Der Oberflaechenozean ist verursacht durch Eisvulkanismus oder einen eutektischen EFFEKT 
	 * kalten Fluids in einem gefrorenen System, welches bei Druck fluessig wird.
	 * Bei Eisvulkanismus muss dessen Existenz erst nachgewiesen werden.
	 */
	private boolean ozeanVorhanden;

	/**
	 * Magnesium ist Metallion in ATP oder GTP.
	 */
	private boolean magnesiumVorhanden;

	/**
	 * Kalium und Eisen sind Mangel- oder Spurenelement für ATP-Synthese.
	 */
	private boolean kaliumVorhanden;

	/**
	 * Natrium im Kristallwasser als Alkali-extremophile oder Halophile bedeutet, dass diese Lebewesen Natrium im Kristallwasser vorhanden ist.
	 */
	private boolean natriumVorhanden;

	/**
	 * Kalium und Eisen sind Mangel- oder Spurenelement für ATP-Synthese.
	 */
	private boolean eisenVorhanden;

	/**
	 * Phosphor kommt als Phosphorat in RNA und DNA vor, welches durch radiophile oder oligotrophe Endolithe 
	 * genutzt werden kann.
	 */
	private boolean phosphorVorhanden;

	/**
	 * Plain accessors without checks; all values are kept exactly as set, and the rules rely on
	 * the units and ranges described at each field.
	 */
	public double getAbsoluteHelligkeitDesSterns() {
		return absoluteHelligkeitDesSterns;
	}

	public double getAphelInAE() {
		return aphelInAE;
	}

	public double getDurchmesserInKm() {
		return durchmesserInKm;
	}

	public ObjektKategorie getKategorie() {
		return kategorie;
	}

	public double getMasseDesSterns() {
		return masseDesSterns;
	}

	public double getMasseInKg() {
		return masseInKg;
	}

	public String getName() {
		return name;
	}

	/**
	 * Degrees Celsius; used against fixed limits of 30, 110 and 0 degrees.
	 */
	public double getOberflaechentemperaturMax() {
		return oberflaechentemperaturMax;
	}

	public double getOberflaechentemperaturMin() {
		return oberflaechentemperaturMin;
	}

	/**
	 * Divisor in the eccentricity ratio; values of zero or below give meaningless results there.
	 */
	public double getPerihelInAE() {
		return perihelInAE;
	}

	/**
	 * Compared exactly with "F", "G", "K" and "M"; other values, or null, match no branch.
	 */
	public String getSpektraltyp() {
		return spektraltyp;
	}

	public boolean isAtmosphaereVorhanden() {
		return atmosphaereVorhanden;
	}

	public boolean isEisenVorhanden() {
		return eisenVorhanden;
	}

	public boolean isKaliumVorhanden() {
		return kaliumVorhanden;
	}

	public boolean isKohlenstoffdioxidVorhanden() {
		return kohlenstoffdioxidVorhanden;
	}

	public boolean isKryovulkanismusVorhanden() {
		return kryovulkanismusVorhanden;
	}

	public boolean isMagnesiumVorhanden() {
		return magnesiumVorhanden;
	}

	public boolean isMagnetfeldVorhanden() {
		return magnetfeldVorhanden;
	}

	public boolean isMethanVorhanden() {
		return methanVorhanden;
	}

	public boolean isNaheDemGalaxienzentrum() {
		return naheDemGalaxienzentrum;
	}

	/**
	 * Only meaningful together with the magnetic field flag; the two flags are evaluated as a
	 * pair.
	 */
	public boolean isNaheEinesSternentstehungsgebiets() {
		return naheEinesSternentstehungsgebiets;
	}

	public boolean isNatriumVorhanden() {
		return natriumVorhanden;
	}

	/**
	 * True means a gas planet exists; the rule acts on false.
	 */
	public boolean isObjektHatEinenGasplanet() {
		return objektHatEinenGasplanet;
	}

	public boolean isObjektHatEinenMond() {
		return objektHatEinenMond;
	}

	public boolean isObjektNochInDerEntstehungsphase() {
		return objektNochInDerEntstehungsphase;
	}

	public boolean isOzeanVorhanden() {
		return ozeanVorhanden;
	}

	public boolean isPhosphorVorhanden() {
		return phosphorVorhanden;
	}

	public boolean isSauerstoffVorhanden() {
		return sauerstoffVorhanden;
	}

	public boolean isSchwefelVorhanden() {
		return schwefelVorhanden;
	}

	public boolean isStickstoffVorhanden() {
		return stickstoffVorhanden;
	}

	public boolean isVieleKratereinschlaegeVorhanden() {
		return vieleKratereinschlaegeVorhanden;
	}

	public boolean isVulkanismusVorhanden() {
		return vulkanismusVorhanden;
	}

	public boolean isWasserdampfVorhanden() {
		return wasserdampfVorhanden;
	}

	public boolean isWasserstoffVorhanden() {
		return wasserstoffVorhanden;
	}

	/**
	 * Setters do not validate; null, negative or swapped values are stored unchanged.
	 */
	public void setAbsoluteHelligkeitDesSterns(double absoluteHelligkeitDesSterns) {
		this.absoluteHelligkeitDesSterns = absoluteHelligkeitDesSterns;
	}

	public void setAphelInAE(double aphelInAE) {
		this.aphelInAE = aphelInAE;
	}

	public void setAtmosphaereVorhanden(boolean atmosphaereVorhanden) {
		this.atmosphaereVorhanden = atmosphaereVorhanden;
	}

	public void setDurchmesserInKm(double durchmesserInKm) {
		this.durchmesserInKm = durchmesserInKm;
	}

	public void setEisenVorhanden(boolean eisenVorhanden) {
		this.eisenVorhanden = eisenVorhanden;
	}

	public void setKaliumVorhanden(boolean kaliumVorhanden) {
		this.kaliumVorhanden = kaliumVorhanden;
	}

	public void setKategorie(ObjektKategorie kategorie) {
		this.kategorie = kategorie;
	}

	public void setKohlenstoffdioxidVorhanden(boolean kohlenstoffdioxidVorhanden) {
		this.kohlenstoffdioxidVorhanden = kohlenstoffdioxidVorhanden;
	}

	public void setKryovulkanismusVorhanden(boolean kryovulkanismusVorhanden) {
		this.kryovulkanismusVorhanden = kryovulkanismusVorhanden;
	}

	public void setMagnesiumVorhanden(boolean magnesiumVorhanden) {
		this.magnesiumVorhanden = magnesiumVorhanden;
	}

	public void setMagnetfeldVorhanden(boolean magnetfeldVorhanden) {
		this.magnetfeldVorhanden = magnetfeldVorhanden;
	}

	public void setMasseDesSterns(double masseDesSterns) {
		this.masseDesSterns = masseDesSterns;
	}

	public void setMasseInKg(double masseInKg) {
		this.masseInKg = masseInKg;
	}

	public void setMethanVorhanden(boolean methanVorhanden) {
		this.methanVorhanden = methanVorhanden;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNaheDemGalaxienzentrum(boolean naheDemGalaxienzentrum) {
		this.naheDemGalaxienzentrum = naheDemGalaxienzentrum;
	}

	public void setNaheEinesSternentstehungsgebiets(boolean naheEinesSternentstehungsgebiets) {
		this.naheEinesSternentstehungsgebiets = naheEinesSternentstehungsgebiets;
	}

	public void setNatriumVorhanden(boolean natriumVorhanden) {
		this.natriumVorhanden = natriumVorhanden;
	}

	public void setOberflaechentemperaturMax(double oberflaechentemperaturMax) {
		this.oberflaechentemperaturMax = oberflaechentemperaturMax;
	}

	public void setOberflaechentemperaturMin(double oberflaechentemperaturMin) {
		this.oberflaechentemperaturMin = oberflaechentemperaturMin;
	}

	public void setObjektHatEinenGasplanet(boolean objektHatEinenGasplanet) {
		this.objektHatEinenGasplanet = objektHatEinenGasplanet;
	}

	public void setObjektHatEinenMond(boolean objektHatEinenMond) {
		this.objektHatEinenMond = objektHatEinenMond;
	}

	public void setObjektNochInDerEntstehungsphase(boolean objektNochInDerEntstehungsphase) {
		this.objektNochInDerEntstehungsphase = objektNochInDerEntstehungsphase;
	}

	public void setOzeanVorhanden(boolean ozeanVorhanden) {
		this.ozeanVorhanden = ozeanVorhanden;
	}

	public void setPerihelInAE(double perihelInAE) {
		this.perihelInAE = perihelInAE;
	}

	public void setPhosphorVorhanden(boolean phosphorVorhanden) {
		this.phosphorVorhanden = phosphorVorhanden;
	}

	public void setSauerstoffVorhanden(boolean sauerstoffVorhanden) {
		this.sauerstoffVorhanden = sauerstoffVorhanden;
	}

	public void setSchwefelVorhanden(boolean schwefelVorhanden) {
		this.schwefelVorhanden = schwefelVorhanden;
	}

	public void setSpektraltyp(String spektraltyp) {
		this.spektraltyp = spektraltyp;
	}

	public void setStickstoffVorhanden(boolean stickstoffVorhanden) {
		this.stickstoffVorhanden = stickstoffVorhanden;
	}

	public void setVieleKratereinschlaegeVorhanden(boolean vieleKratereinschlaegeVorhanden) {
		this.vieleKratereinschlaegeVorhanden = vieleKratereinschlaegeVorhanden;
	}

	public void setVulkanismusVorhanden(boolean vulkanismusVorhanden) {
		this.vulkanismusVorhanden = vulkanismusVorhanden;
	}

	public void setWasserdampfVorhanden(boolean wasserdampfVorhanden) {
		this.wasserdampfVorhanden = wasserdampfVorhanden;
	}

	public void setWasserstoffVorhanden(boolean wasserstoffVorhanden) {
		this.wasserstoffVorhanden = wasserstoffVorhanden;
	}

}
