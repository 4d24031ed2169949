/*
 * Evaluates the Drake equation as the plain product of eight factors: the star formation rate,
 * passed as the first argument of setEingaben, and seven values from eingaben. The resulting
 * estimate of communicating civilisations is handed to runden together with the display flag.
 */
package de.elrovan.formelsammlung.berechnungen.sonstiges;

import de.elrovan.formelsammlung.berechnungen.api.IFormel;
import de.elrovan.formelsammlung.berechnungen.util.Formel;
import de.elrovan.formelsammlung.controls.enums.FormelnSonstiges;

/**
 * Berechnung der Drake Formel
 */
public final class DrakeFormel extends Formel implements IFormel {
    private double mittlereSternentstehungsrateProJahr;
    private double anteilSonnenaehnlicheSterne;
    private double anteilSterneMitPlaneten;
    private double anteilPotentiellBewohnbarePlaneten;
    private double anteilBewohnterPlaneten;
    private double anteilBewohnterPlanetenMitItelligenzen;
    private double anteilKommunikationsfaehigerZivilisationen;
    private double lebensdauerZivilisationInJahre;

    @Override
    public String berechne(boolean display) {
        // Any zero factor yields 0, and there is no range check, so fractions above 1 or negative
        // values pass straight through. For example, 1 star per year, six factors of 0.5 and 10000
        // years give 1·0.015625·10000 = 156.25.
        return runden(display, (mittlereSternentstehungsrateProJahr * anteilSonnenaehnlicheSterne * anteilSterneMitPlaneten * anteilPotentiellBewohnbarePlaneten * anteilBewohnterPlaneten * anteilBewohnterPlanetenMitItelligenzen * anteilKommunikationsfaehigerZivilisationen * lebensdauerZivilisationInJahre));
    }

    @Override
    public String getName() {
        return FormelnSonstiges.DRAKEFORMEL.name();
    }

    @Override
    public void setEingaben(double eingabeMittlereSternentstehungsrateProJahr, double... eingaben) {
        // The star formation rate keeps its decimals. The seven
        // factors after it must arrive in eingaben[0..6] in the order of the fields.
        mittlereSternentstehungsrateProJahr = eingabeMittlereSternentstehungsrateProJahr;
        // An eingaben array shorter than seven throws ArrayIndexOutOfBoundsException partway
        // through, and the fields assigned before the failing index keep their new values.
        anteilSonnenaehnlicheSterne = eingaben[0];
        anteilSterneMitPlaneten = eingaben[1];
        anteilPotentiellBewohnbarePlaneten = eingaben[2];
        anteilBewohnterPlaneten = eingaben[3];
        anteilBewohnterPlanetenMitItelligenzen = eingaben[4];
        anteilKommunikationsfaehigerZivilisationen = eingaben[5];
        lebensdauerZivilisationInJahre = eingaben[6];
    }
}
