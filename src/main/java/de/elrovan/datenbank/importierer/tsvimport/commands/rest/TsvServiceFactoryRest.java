/*
 * Builds one command object per TSV column type from a shared import option and hands them out by
 * column type name. The constructor creates every command once, so repeated calls to getService
 * for the same name return the same instance, and any state a command keeps is shared by all rows
 * that use it. getService compares the given name with the toString form of each TSVSpaltenTyp
 * constant in a fixed chain and returns the first match, or null when none matches. Two speed
 * column types share one command.
 */
package de.elrovan.datenbank.importierer.tsvimport.commands.rest;

import de.elrovan.datenbank.importierer.api.TSVSpaltenTyp;
import de.elrovan.datenbank.importierer.tsvimport.api.ITsvCommand;
import de.elrovan.datenbank.importierer.tsvimport.api.ITsvServiceFactory;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOption;

/**
 * Eine konkrete Serviceklasse des Multimapper-Mappings der Tsv-Datei.
 */
public final class TsvServiceFactoryRest implements ITsvServiceFactory {

    private final KategorieCommand kategorieC;

    private final ObjekttypCommand objekttypC;

    private final ObjekttypSimbadCommand objekttypSimbadC;

    private final DurchmesserCommand durchmesserCommand;

    private final MasseCommand masseCommand;

    private final UmlaufszeitCommand umlaufszeitCommand;

    /**
     * Serves both the orbital speed and the radial speed column, as chosen in getService.
     */
    private final GeschwindigkeitCommand geschwindigkeitCommand;

    private final AlbedoCommand albedoCommand;

    private final ExzentritaetCommand exzentritaetCommand;

    private final OberflaechentemperaturCommand oberflaechentemperaturCommand;

    private final OberflaechentemperaturLogCommand oberflaechentemperaturLogCommand;

    private final SternbildCommand sternbildCommand;

    private final MetallizitaetCommand metallizitaetCommand;

    private final AlterCommand alterCommand;

    private final AutorCommand autorCommand;

    private final TimestampCommand timestampCommand;

    private final DoppelsternFlagCommand doppelsternFlagCommand;

    /**
     * Erzeugt alle Commands mit der übergebenen Importstrategie.
     *
     * @param importOption Importstrategie.
     */
    public TsvServiceFactoryRest(ImportOption importOption) {
        // Every command except the timestamp one receives the same importOption, so one strategy
        // value governs all of them for the lifetime of this factory.
        this.kategorieC = new KategorieCommand(importOption);
        this.objekttypC = new ObjekttypCommand(importOption);
        this.objekttypSimbadC = new ObjekttypSimbadCommand(importOption);
        this.durchmesserCommand = new DurchmesserCommand(importOption);
        this.masseCommand = new MasseCommand(importOption);
        this.umlaufszeitCommand = new UmlaufszeitCommand(importOption);
        this.geschwindigkeitCommand = new GeschwindigkeitCommand(importOption);
        this.albedoCommand = new AlbedoCommand(importOption);
        this.exzentritaetCommand = new ExzentritaetCommand(importOption);
        this.oberflaechentemperaturCommand = new OberflaechentemperaturCommand(importOption);
        this.oberflaechentemperaturLogCommand = new OberflaechentemperaturLogCommand(importOption);
        this.sternbildCommand = new SternbildCommand(importOption);
        this.metallizitaetCommand = new MetallizitaetCommand(importOption);
        this.alterCommand = new AlterCommand(importOption);
        this.autorCommand = new AutorCommand(importOption);
        // The only command constructed without the import option.
        this.timestampCommand = new TimestampCommand();
        this.doppelsternFlagCommand = new DoppelsternFlagCommand(importOption);
    }

    /**
     * {@inheritDoc} //NOPMD
     *
     * @see de.elrovan.datenbank.importierer.tsvimport.api.ITsvServiceFactory#getService(java.lang.String)
     */
    @Override
    public ITsvCommand getService(String typName) {
        // Starts as null and stays null when typName matches no listed type. A null typName gives
        // null too, because each test calls equals on the constant's string, and equals returns
        // false for a null argument.
        ITsvCommand command = null;
        if (TSVSpaltenTyp.KATEGORIE.toString().equals(typName)) {
            command = kategorieC;
        } else if (TSVSpaltenTyp.OBJEKTTYP.toString().equals(typName)) {
            command = objekttypC;
        } else if (TSVSpaltenTyp.OBJEKTTYP_SIMBAD.toString().equals(typName)) {
            command = objekttypSimbadC;
        } else if (TSVSpaltenTyp.DOPPELSTERN_FLAG.toString().equals(typName)) {
            command = doppelsternFlagCommand;
        } else if (TSVSpaltenTyp.DURCHMESSER.toString().equals(typName)) {
            command = durchmesserCommand;
        } else if (TSVSpaltenTyp.MASSE.toString().equals(typName)) {
            command = masseCommand;
        } else if (TSVSpaltenTyp.UMLAUFSZEIT.toString().equals(typName)) {
            command = umlaufszeitCommand;
        } else if (TSVSpaltenTyp.BAHNGESCHWINDIGKEIT.toString().equals(typName) || TSVSpaltenTyp.RADIALGESCHWINDIGKEIT.toString().equals(typName)) {
            command = geschwindigkeitCommand;
        } else if (TSVSpaltenTyp.ALBEDO.toString().equals(typName)) {
            command = albedoCommand;
        } else if (TSVSpaltenTyp.EXZENTRITAET.toString().equals(typName)) {
            command = exzentritaetCommand;
        } else if (TSVSpaltenTyp.OBERFLAECHENTEMPERATUR.toString().equals(typName)) {
            command = oberflaechentemperaturCommand;
        } else if (TSVSpaltenTyp.OBERFLAECHENTEMPERATUR_LOG.toString().equals(typName)) {
            command = oberflaechentemperaturLogCommand;
        } else if (TSVSpaltenTyp.STERNBILD_LAT_ABK.toString().equals(typName)) {
            command = sternbildCommand;
        } else if (TSVSpaltenTyp.METALLIZITAET.toString().equals(typName)) {
            command = metallizitaetCommand;
        } else if (TSVSpaltenTyp.ALTER_IN_MRD.toString().equals(typName)) {
            command = alterCommand;
        } else if (TSVSpaltenTyp.AUTOR.toString().equals(typName)) {
            command = autorCommand;
        } else if (TSVSpaltenTyp.TIMESTAMP.toString().equals(typName)) {
            command = timestampCommand;
        }
        // WEITER ANPASSEN bei neuen Typen!
        return command;
    }
}
