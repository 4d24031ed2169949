/*
 * Supplies fixed sample data for Enceladus through IBeispiel. getDaten builds a new Lebensraum on
 * each call and fills it with constants through its setters, so callers can change the returned
 * object without affecting later calls.
 */
package de.elrovan.leben.beispiele;

import de.elrovan.leben.datenmodel.Lebensraum;
import de.elrovan.leben.datenmodel.ObjektKategorie;

/**
 * Beispieldaten zum Saturnmond Enceladus
 */
public class Enceladus implements IBeispiel
{
	@Override
	public Lebensraum getDaten()
	{
		// A new object is created per call; the setter calls below overwrite the values it starts
		// with.
		final Lebensraum lebensraum = new Lebensraum();
		
        lebensraum.setName("Enceladus");

        lebensraum.setKategorie(ObjektKategorie.MOND);
        
        lebensraum.setDurchmesserInKm(504);
        lebensraum.setMasseInKg(1.08e20);

        // Perihel 9.0412 lies below aphel 10.1238, a spread of 1.0826.
        lebensraum.setPerihelInAE(9.0412);
        lebensraum.setAphelInAE(10.1238);
        
        lebensraum.setNaheDemGalaxienzentrum(false);
        lebensraum.setNaheEinesSternentstehungsgebiets(false);

        lebensraum.setSpektraltyp("G");
        lebensraum.setMasseDesSterns(1.991e30);
        lebensraum.setAbsoluteHelligkeitDesSterns(4.84);

        lebensraum.setMagnetfeldVorhanden(true);
        lebensraum.setAtmosphaereVorhanden(false);
        lebensraum.setOzeanVorhanden(true);
        lebensraum.setObjektNochInDerEntstehungsphase(false);
        lebensraum.setObjektHatEinenGasplanet(true);
        lebensraum.setObjektHatEinenMond(true);
        
        // Maximum and minimum surface temperature are both -200, so the pair describes a single
        // value rather than a range.
        lebensraum.setOberflaechentemperaturMax(-200);
        lebensraum.setOberflaechentemperaturMin(-200);
        
        // Both volcanism flags are set here, unlike Erde, which sets only the regular one.
        lebensraum.setVulkanismusVorhanden(true);
        lebensraum.setKryovulkanismusVorhanden(true);
        lebensraum.setVieleKratereinschlaegeVorhanden(false);
        
        // Of the twelve substance flags that follow, only iron is true.
        lebensraum.setSchwefelVorhanden(false);
        lebensraum.setWasserdampfVorhanden(false);
        lebensraum.setSauerstoffVorhanden(false);
        lebensraum.setKohlenstoffdioxidVorhanden(false);
        lebensraum.setWasserstoffVorhanden(false);
        lebensraum.setStickstoffVorhanden(false);
        lebensraum.setMethanVorhanden(false);
        lebensraum.setMagnesiumVorhanden(false);
        lebensraum.setKaliumVorhanden(false);
        lebensraum.setNatriumVorhanden(false);
        lebensraum.setEisenVorhanden(true);
        lebensraum.setPhosphorVorhanden(false);
        
		return lebensraum;
	}
}
