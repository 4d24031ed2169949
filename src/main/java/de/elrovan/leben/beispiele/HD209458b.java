/*
 * Supplies fixed sample data for the exoplanet HD 209458 b through IBeispiel. getDaten builds a
 * new Lebensraum on each call. It uses the largest size, mass and temperature of all the samples
 * shown here.
 */
package de.elrovan.leben.beispiele;

import de.elrovan.leben.datenmodel.Lebensraum;
import de.elrovan.leben.datenmodel.ObjektKategorie;

/**
 * Beispieldaten zum Exoplanet HD 209458 b
 */
public class HD209458b implements IBeispiel
{
	@Override
	public Lebensraum getDaten()
	{
		final Lebensraum lebensraum = new Lebensraum();
		
        lebensraum.setName("HD 209458 b");

        lebensraum.setKategorie(ObjektKategorie.PLANET);

        // Diameter 94245.36 and mass 1.21536e27 are the largest values among the samples shown.
        lebensraum.setDurchmesserInKm(94245.36);
        lebensraum.setMasseInKg(1.21536e27);

        // Perihel 0.0437751 and aphel 0.0503649 differ by 0.0065898.
        lebensraum.setPerihelInAE(0.0437751);
        lebensraum.setAphelInAE(0.0503649);

        lebensraum.setNaheDemGalaxienzentrum(false);
        lebensraum.setNaheEinesSternentstehungsgebiets(false);

        // Uses the same star mass as the solar system samples, but an absolute magnitude of 4.294
        // instead of 4.84.
        lebensraum.setSpektraltyp("G");
        lebensraum.setMasseDesSterns(1.991e30);
        lebensraum.setAbsoluteHelligkeitDesSterns(4.294);

        lebensraum.setMagnetfeldVorhanden(false);
        lebensraum.setAtmosphaereVorhanden(true);
        lebensraum.setOzeanVorhanden(false);
        lebensraum.setObjektNochInDerEntstehungsphase(false);
        lebensraum.setObjektHatEinenGasplanet(false);
        lebensraum.setObjektHatEinenMond(false);

        // Maximum and minimum are both 1659.85, so the pair gives a single temperature rather than
        // a range.
        lebensraum.setOberflaechentemperaturMax(1659.85);
        lebensraum.setOberflaechentemperaturMin(1659.85);

        lebensraum.setVulkanismusVorhanden(false);
        lebensraum.setKryovulkanismusVorhanden(false);
        lebensraum.setVieleKratereinschlaegeVorhanden(false);

        // Only four substance flags are true: water vapour, oxygen, hydrogen and sodium.
        lebensraum.setSchwefelVorhanden(false);
        lebensraum.setWasserdampfVorhanden(true);
        lebensraum.setSauerstoffVorhanden(true);
        lebensraum.setKohlenstoffdioxidVorhanden(false);
        lebensraum.setWasserstoffVorhanden(true);
        lebensraum.setStickstoffVorhanden(false);
        lebensraum.setMethanVorhanden(false);
        lebensraum.setMagnesiumVorhanden(false);
        lebensraum.setKaliumVorhanden(false);
        lebensraum.setNatriumVorhanden(true);
        lebensraum.setEisenVorhanden(false);
        lebensraum.setPhosphorVorhanden(false);
        
		return lebensraum;
	}
}
