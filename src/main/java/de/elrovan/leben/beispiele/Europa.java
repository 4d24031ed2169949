/*
 * Supplies fixed sample data for Europa through IBeispiel. getDaten creates a new Lebensraum on
 * each call and fills it with constants, so changes to a returned object never reach later calls.
 */
package de.elrovan.leben.beispiele;

import de.elrovan.leben.datenmodel.Lebensraum;
import de.elrovan.leben.datenmodel.ObjektKategorie;

/**
 * Beispieldaten zum Jupitermond Europa
 */
public class Europa implements IBeispiel
{

	@Override
	public Lebensraum getDaten()
	{
		// A separate instance is created per call, so nothing is shared between callers.
		final Lebensraum lebensraum = new Lebensraum();
	
		lebensraum.setName("Europa");

        lebensraum.setKategorie(ObjektKategorie.MOND);

        lebensraum.setDurchmesserInKm(3121.6);
        lebensraum.setMasseInKg(4.88e22);

        // Perihel 4.955 and aphel 5.459 are the same values that Ganymed uses.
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

        // The surface temperature runs from -220 to -160, a span of 60.
        lebensraum.setOberflaechentemperaturMax(-160);
        lebensraum.setOberflaechentemperaturMin(-220);

        // Volcanism is set but cryovolcanism is not, the opposite of Titan, which sets only
        // cryovolcanism.
        lebensraum.setVulkanismusVorhanden(true);
        lebensraum.setKryovulkanismusVorhanden(false);
        lebensraum.setVieleKratereinschlaegeVorhanden(false);

        // Eight of the twelve substance flags are true. Carbon dioxide, nitrogen, methane and
        // phosphorus are the four set to false.
        lebensraum.setSchwefelVorhanden(true);
        lebensraum.setWasserdampfVorhanden(true);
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
