/*
 * Turns a TSV parallax in arcseconds into a rounded distance in light-years and stores it as the
 * object's Entfernung. This applies only to STERNE objects and to BR_ZWERGE objects of Objekttyp
 * "Brauner Zwerg ohne Stern", and only when the import option permits.
 */
package de.elrovan.datenbank.importierer.tsvimport.commands.entfernungen;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datamodel.api.ObjektKategorie;
import de.elrovan.datamodel.formeln.Konstanten;
import de.elrovan.datenbank.importierer.tsvimport.api.ITsvCommand;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOption;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOptionHelper;

import java.sql.SQLException;

public class ParallaxeBogensekundenCommand implements ITsvCommand {

    private final ImportOption importOption;

    protected ParallaxeBogensekundenCommand(final ImportOption importOption) {
        this.importOption = importOption;
    }

    @Override
    public boolean execute(final IElrovanObjekt objekt, final String wert) throws SQLException {
        if (ImportOptionHelper.useNewData(importOption, objekt.isEntfernungUnbekannt(), Check.isFilled(wert))
            && (ObjektKategorie.STERNE.getKategorienName().equals(objekt.getKategorie())
                || (ObjektKategorie.BR_ZWERGE.getKategorienName().equals(objekt.getKategorie())
                    && objekt.getObjekttyp().equals("Brauner Zwerg ohne Stern")))) {
            final double wertDouble = Double.parseDouble(wert);
            // A zero, negative or NaN parallax fails this test and yields false with nothing
            // stored, which keeps an infinite or negative distance out of the object.
            if (wertDouble > 0) {
                // Parallaxe in Bogensekunden -> Parsec -> Lichtjahre
                final double entfernungRoh = 1. / wertDouble * Konstanten.PC_IN_LY;
                final double entfernungGerundet;
                // Below 100 ly two decimals are kept, otherwise whole light-years: 0.1 arcsec is
                // 10 pc, about 32.616 ly, stored as 32.62; 0.01 arcsec gives about 326.16, stored
                // as 326.
                if (entfernungRoh < 100) {
                    entfernungGerundet = Math.round(entfernungRoh * 100) / 100.;
                } else {
                    entfernungGerundet = Math.round(entfernungRoh);
                }

                return objekt.setEntfernung(entfernungGerundet);
            }
        }
        return false;
    }
}
