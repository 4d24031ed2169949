/*
 * Supplies fixed sample data for Ganymed through IBeispiel. getDaten fills a newly created
 * Lebensraum with constants on every call, so returned objects are independent of each other.
 */
package de.elrovan.leben.beispiele;

import de.elrovan.leben.datenmodel.Lebensraum;
import de.elrovan.leben.datenmodel.ObjektKategorie;

/**
 * Beispieldaten zum Jupitermond Ganymed
 */
public class Ganymed implements IBeispiel
{

	@Override
	public Lebensraum getDaten()
	{
		// A fresh instance is created per call, so caller changes do not leak into later calls.
		final Lebensraum lebensraum = new Lebensraum();
	
		lebensraum.setName("Ganymed");

        lebensraum.setKategorie(ObjektKategorie.MOND);

        lebensraum.setDurchmesserInKm(5268.0);
        lebensraum.setMasseInKg(1.482e23);

        // Uses the same perihel and aphel as Europa.
        lebensraum.setPerihelInAE(4.955);
        lebensraum.setAphelInAE(5.459);

        lebensraum.setNaheDemGalaxienzentrum(false);
        lebensraum.setNaheEinesSternentstehungsgebiets(false);

        lebensraum.setSpektraltyp("G");
        lebensraum.setMasseDesSterns(1.991e30);
        lebensraum.setAbsoluteHelligkeitDesSterns(4.84);

        lebensraum.setMagnetfeldVorhanden(true);
        lebensraum.setAtmosphaereVorhanden(true);
        lebensraum.setOzeanVorhanden(true);
        lebensraum.setObjektNochInDerEntstehungsphase(false);
        lebensraum.setObjektHatEinenGasplanet(true);
        lebensraum.setObjektHatEinenMond(true);

        // The surface temperature runs from -170 to -150, a span of 20.
        lebensraum.setOberflaechentemperaturMax(-150);
        lebensraum.setOberflaechentemperaturMin(-170);

        // Neither volcanism flag is set.
        lebensraum.setVulkanismusVorhanden(false);
        lebensraum.setKryovulkanismusVorhanden(false);
        lebensraum.setVieleKratereinschlaegeVorhanden(false);

        // Six of the twelve substance flags are true: oxygen, hydrogen, magnesium, potassium,
        // sodium and iron.
        lebensraum.setSchwefelVorhanden(false);
        lebensraum.setWasserdampfVorhanden(false);
        lebensraum.setSauerstoffVorhanden(true);
        lebensraum.setKohlenstoffdioxidVorhanden(false);
        lebensraum.setWasserstoffVorhanden(true);
        lebensraum.setStickstoffVorhanden(false);
        lebensraum.setMethanVorhanden(false);
        lebensraum.setMagnesiumVorhanden(true);
        lebensraum.setKaliumVorhanden(true);
        lebensraum.setNatriumVorhanden(true);
        lebensraum.setEisenVorhanden(true);
        lebensraum.setPhosphorVorhanden(false);
        
		return lebensraum;
	}
}
