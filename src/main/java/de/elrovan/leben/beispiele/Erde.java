/*
 * Provides the Earth sample as a Lebensraum subclass that fills itself in its constructor. The
 * other samples shown instead implement IBeispiel and build a separate object in getDaten. Each
 * new Erde is therefore already a filled Lebensraum and can be passed wherever a Lebensraum is
 * expected.
 */
package de.elrovan.leben.beispiele;

import de.elrovan.leben.datenmodel.Lebensraum;
import de.elrovan.leben.datenmodel.ObjektKategorie;

/**
 * Beispieldaten zur Erde
 */
public final class Erde extends Lebensraum
{

    /**
     * Konstruktor der Klasse Erde
     */
    public Erde()
    {
        // The superclass constructor runs first, so the setter calls below overwrite its starting
        // values.
        super();
        
        this.setName("Erde");

        this.setKategorie(ObjektKategorie.PLANET);

        this.setDurchmesserInKm(12742.0);
        this.setMasseInKg(5.97e24);

        this.setPerihelInAE(0.983);
        this.setAphelInAE(1.017);
        
        this.setNaheDemGalaxienzentrum(false);
        this.setNaheEinesSternentstehungsgebiets(false);

        this.setSpektraltyp("G");
        this.setMasseDesSterns(1.991e30);
        this.setAbsoluteHelligkeitDesSterns(4.84);

        this.setMagnetfeldVorhanden(true);
        this.setAtmosphaereVorhanden(true);
        this.setOzeanVorhanden(true);
        this.setObjektNochInDerEntstehungsphase(false);
        this.setObjektHatEinenGasplanet(true);
        this.setObjektHatEinenMond(true);
        
        // The surface temperature spans 148.4, from -89.0 up to 59.4.
        this.setOberflaechentemperaturMax(59.4);
        this.setOberflaechentemperaturMin(-89.0);
        
        this.setVulkanismusVorhanden(true);
        this.setKryovulkanismusVorhanden(false);
        this.setVieleKratereinschlaegeVorhanden(false);
        
        // All twelve substance flags are true; Mars is the only other sample shown that sets every
        // one.
        this.setSchwefelVorhanden(true);
        this.setWasserdampfVorhanden(true);
        this.setSauerstoffVorhanden(true);
        this.setKohlenstoffdioxidVorhanden(true);
        this.setWasserstoffVorhanden(true);
        this.setStickstoffVorhanden(true);
        this.setMethanVorhanden(true);
        this.setMagnesiumVorhanden(true);
        this.setKaliumVorhanden(true);
        this.setNatriumVorhanden(true);
        this.setEisenVorhanden(true);
        this.setPhosphorVorhanden(true);
    }
}
