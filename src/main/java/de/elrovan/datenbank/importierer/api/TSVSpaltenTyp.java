package de.elrovan.datenbank.importierer.api;

/**
 * Meaning a column of an imported TSV file can be given; the unit stated on each constant is the
 * unit its values are read in.
 */
public enum TSVSpaltenTyp {
    
    /**
     * Mit dieser Zuweisung wird eine Spalte ignoriert, hat also keinen Einfluss
     * auf den Inhalt der Datenbank. Damit kann man Vorbereitungsspalten
     * erstellen.
     */
    SPALTE_IGNORIEREN,
    
    /**
     * Haupt-KatalogNr. (in FK3 heisst sie "IDENTIFIER") z.B.: HD1135
     */
    KATALOG_NR,
    
    /**
     * Die Sternnamen beinhalten entweder die KatalogNr, wenn kein Eigenname
     * zugewiesen wurde, oder den Eigennamen, falls zugewiesen,
     * z.B. "part of ..." oder "comp of..."
     */
    BEZEICHNUNG_EIGENNAME,
    
    /**
     * Gibt über Hauptobjekt A oder Komponente B Auskunft, z.B.: bei 47 Uma:
     * 47 UMa A oder 47 UMa B
     */
    KOMPONENTE,
    
    /**
     * Gibt an ob das Objekt ein Stern, Planet, Galaxie, usw ist.
     */
    KATEGORIE,
    
    /**
     * gibt es an, um welchen Objekttyp es sich handelt z.B.: Hauptreihenstern,
     * Pulsar usw...
     */
    OBJEKTTYP,
    
    /**
     * Gibt an, welchen Objekttyp SIMBAD dem Objekt zugeordnet hat.
     */
    OBJEKTTYP_SIMBAD,
    
    /**
     * Gibt die Entfernung zur Erde in Lichtjahren an
     */
    ENTFERNUNG_LY,
    
    /**
     * Gibt die Entfernung zur Erde in Parsec an
     */
    ENTFERNUNG_PC,
    
    /**
     * Gibt die Entfernung zur Erde in Kiloparsec an
     */
    ENTFERNUNG_KPC,
    
    /**
     * Gibt die Parallaxe in Millibogensekunden (mas) an
     */
    PARALLAXE,
    
    /**
     * Gibt die Parallaxe in Bogensekunden (arcsec) an
     */
    PARALLAXE_BOGENSEKUNDEN,
    
    /**
     * Gibt den Durchmesser zum SG-Zentrum in Millionen Lichtjahren an
     */
    DURCHMESSER,
    
    /**
     * Gibt den wahren Durchmesser des Objekts in Lichtjahren an
     */
    WAHRER_DURCHMESSER_LY,
    
    /**
     * Gibt die Masse in Sonnenmassen (Msol) an
     */
    MASSE,
    
    /**
     * Gibt die Umlaufzeit in Jahren um den Stern an
     */
    UMLAUFSZEIT,
    
    /**
     * Gibt die Bahngeschwindigkeit um den Stern in km/s an
     */
    BAHNGESCHWINDIGKEIT,
    
    /**
     * Gibt das Reflexionsverhältnis der Oberfläche an
     */
    ALBEDO,
    
    /**
     * Gibt die Bahnexzentrität an
     */
    EXZENTRITAET,
    
    /**
     * Gibt die Oberflächentemperatur in Kelvin an
     */
    OBERFLAECHENTEMPERATUR,
    
    /**
     * Gibt den Log. der Oberflächentemperatur an (dekadischer Log.)
     */
    OBERFLAECHENTEMPERATUR_LOG,
    
    /**
     * Spektraltyp, z.B.: A1, G2, K0...
     */
    SPEKTRALTYP,
    
    /**
     * Im NASA-Katalog wird hier die "Luminosity Class" angegegen (z.B.
     * supergiants, subgiants...)
     */
    LEUCHTKRAFTKLASSE,
    
    /**
     * Der hier angegebene Spektraltyp beinhaltet sowohl den Spektraltyp als
     * auch die Leuchtkraftklasse. Sind diese beiden nicht komplett
     * vorgegenenen, so wird dennoch ein Wert importiert, z.b.: K0
     */
    SPTYP_LK,
    
    /**
     * Gibt über die Position im Koordinantensystem Auskunft. Diese wird im
     * XX-XX-XX - Format angegeben, XX steht für jeweils 2 Ziffern.
     */
    RA_HH_MM_SS,
    
    /**
     * Gibt über die Position im Koordinantensystem für die
     * Rektaszension an. Diese wird im einem 24H Stunden System angegeben. (Muss
     * nicht ausgerechnet werden)
     */
    RA_24STUNDEN,
    
    /**
     * wie RA_24STUNDEN, mit dem Unterschied, das die Stunden im 360 System
     * angegeben werden (0-360) (Muss nicht ausgerechnet werden)
     */
    RA_360STUNDEN,
    
    /**
     * Gibt über die Position im Koordinantensystem Auskunft. Diese wird im
     * XX-XX-XX - Format angegeben, XX steht für jeweils 2 Ziffern. In der ersten
     * XX-Stelle kann auch ein Minus/Plus angegenen werden
     */
    DECL_HH_MM_SS,
    
    /**
     * wie DECL_HH_MM_SS, nur dass hier das Blatt in 360° geteilt wird, sowie die
     * Minuten und Sekunden dezimal geteilt werden
     */
    DECL_GRADSTUNDEN,
    
    /**
     * Das Sternbild, Abkürzungen sind: z.B.: Cen, oder LMi
     */
    STERNBILD_LAT_ABK,
    
    /**
     * Gibt die Metallizität an, definiert als 10^[Fe/H]].
     */
    METALLIZITAET,
    
    /**
     * Gibt die Radialgeschwindigkeit an, falls es sich um ein Objekt handelt,
     * daß in Richtung/weg der Erde fliegt
     */
    RADIALGESCHWINDIGKEIT,
    
    /**
     * Gibt über die Helligkeit im V-Spektrum in Magnituden Auskunft. Im
     * FK3-Katalog V_MAG
     */
    V_MAG,
    
    /**
     * Gibt über die Helligkeit im B-Spektrum in Magnituden Auskunft. Im
     * FK3-Katalog B.V
     */
    B_MAG,
    
    /**
     * Absolute Helligkeit
     */
    ABSOLUTE_HELLIGKEIT,
    
    /**
     * Farbindex (differenz zwischen der Helligkeit im B Spektrum und im V
     * Spektrum)
     */
    B_MINUS_V,
    
    /**
     * Gibt die Galaxienspezifikation an
     */
    GALAXIENART,
    
    /**
     * Gibt die Galaxienspezifikation an
     */
    GALAXIENFORM,
    
    /**
     * Gibt die Nebelform an, z.B.: PN, EN, BN
     */
    NEBELFORM,
    
    /**
     * Gibt die Rotverschiebung an
     */
    ROTVERSCHIEBUNG,
    
    /**
     * Gibt die Entstehungszeit des Sterns/Planetensystems an
     */
    STERNENTSTEHUNG_JAHR,
    
    /**
     * Gibt das Alter des Sterns in Milliarden Jahren an
     */
    ALTER_IN_MRD,
    
    /**
     * Hier kann eine Notiz zum Objekt erstellt werden
     */
    NOTIZ,
    
    /**
     * Spalte, in der der Autor dieses Eintrags steht.
     */
    AUTOR,
    
    /**
     * Zeitstempel der letzten Änderung bzw. der Erstellung
     */
    TIMESTAMP,
    
    /**
     * Marks a column holding a double-star flag.
     */
    DOPPELSTERN_FLAG
    
}
