package de.elrovan.simulationen.dbmodel.kategorien.api;

/**
 * Methoden zum Abfragen von Informationen über den Durchschnittsstern.
 */
public interface IDurchschnittsSternDAO {
    /**
     * Liefert einen Durchschnittswert des Durchschnittssterns für ein Sternfeld.
     * @param mitPlaneten Filterkriterium.
     * @param sternfeld Sternfeld.
     * @param ausgangswert Ausgangswert.
     * @return Durchschnittswert.
     */
    double getDurchschnittsstern(boolean mitPlaneten, String sternfeld, double ausgangswert);

    /**
     * Liefert durchschnittliche absolute Helligkeit bei gegebenem B-V und Leuchtkraftklasse.
     * @param bv B-V.
     * @param leuchtkraftklasse Leuchtkraftklasse.
     * @return Durchschnittliche absolute Helligkeit.
     */
    double getDurchschnittAHFuerBVUndLK(double bv, String leuchtkraftklasse);

    /**
     * Liefert den durchschnittlichen B-V für einen Spektraltyp.
     * @param spektraltyp Spektraltyp.
     * @return durchschnittlicher B-V.
     */
    double getDurchschnittBV(String spektraltyp);

    /**
     * Liefert das Durchschnittsalter für Sterngruppen.
     * @param spektraltyp Spektraltyp.
     * @return Durchschnittsalter für Sterne.
     */
    double getDurchschnittsAlter(String spektraltyp);

    /**
     * Liefert das Alter des durchschnittlichen Sterns.
     * @param mitPlaneten Filterkriterium.
     * @return Alter des durchschnittlichen Sterns.
     */
    Double getDurchschnittssternAlter(boolean mitPlaneten);

    /**
     * Liefert den B-V des durchschnittlichen Sterns.
     * @param mitPlaneten Filterkriterium.
     * @return B-V des durchschnittlichen Sterns.
     */
    double getDurchschnittssternBV(boolean mitPlaneten);

    /**
     * Liefert die Masse des durchschnittlichen Sterns.
     * @param mitPlaneten Filterkriterium.
     * @return Masse des durchschnittlichen Sterns.
     */
    double getDurchschnittssternMasse(boolean mitPlaneten);

    /**
     * Liefert die Metallizität des durchschnittlichen Sterns.
     * @param mitPlaneten Filterkriterium.
     * @return Metallizität des durchschnittlichen Sterns.
     */
    double getDurchschnittssternMetal(boolean mitPlaneten);
}
