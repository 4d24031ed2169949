/*
 * Keeps one shared instance that creates six command factories for an ImportOption and resolves a
 * column type string to an ITsvCommand by asking the factories in a fixed order. getInstance
 * reuses the instance while the requested option stays the same and builds a new one when it
 * changes. spektraltyp and dialog are only used at construction, so a later call with other values
 * but the same option keeps the earlier ones.
 */
package de.elrovan.datenbank.importierer.tsvimport;

import de.elrovan.datenbank.importierer.api.IImportDialog;
import de.elrovan.datenbank.importierer.helfer.KorrigiereSpektraltyp;
import de.elrovan.datenbank.importierer.tsvimport.api.ITsvCommand;
import de.elrovan.datenbank.importierer.tsvimport.api.ITsvServiceFactory;
import de.elrovan.datenbank.importierer.tsvimport.api.ImportOption;
import de.elrovan.datenbank.importierer.tsvimport.commands.deepsky.TsvServiceFactoryDeepSky;
import de.elrovan.datenbank.importierer.tsvimport.commands.entfernungen.TsvServiceFactoryEntfernungen;
import de.elrovan.datenbank.importierer.tsvimport.commands.helligkeiten.TsvServiceFactoryHelligkeiten;
import de.elrovan.datenbank.importierer.tsvimport.commands.koordinaten.TsvServiceFactoryKoordinaten;
import de.elrovan.datenbank.importierer.tsvimport.commands.rest.TsvServiceFactoryRest;
import de.elrovan.datenbank.importierer.tsvimport.commands.sptyplk.TsvServiceFactorySptypLk;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * ServiceLocator für {@link ITsvServiceFactory}.
 *
 */
public final class TsvServiceLocator {

    /**
     * The cached instance, replaced whenever getInstance receives a different option.
     */
    private static TsvServiceLocator serviceLocator;

    private final TsvServiceFactoryDeepSky factoryDeepSky;

    private final TsvServiceFactoryEntfernungen factoryEntfernungen;

    private final TsvServiceFactoryHelligkeiten factoryHelligkeiten;

    private final TsvServiceFactoryKoordinaten factoryKoordinaten;

    private final TsvServiceFactorySptypLk factorySptypLk;

    private final TsvServiceFactoryRest factoryRest;

    private final List<ITsvServiceFactory> factories;

    private final ImportOption importOption;

    private TsvServiceLocator(ImportOption importOption, KorrigiereSpektraltyp spektraltyp, IImportDialog dialog) {
        this.importOption = importOption;
        this.factoryDeepSky = new TsvServiceFactoryDeepSky(importOption);
        this.factoryEntfernungen = new TsvServiceFactoryEntfernungen(importOption);
        this.factoryHelligkeiten = new TsvServiceFactoryHelligkeiten(importOption);
        this.factoryKoordinaten = new TsvServiceFactoryKoordinaten(importOption, dialog);
        this.factorySptypLk = new TsvServiceFactorySptypLk(importOption, spektraltyp);
        this.factoryRest = new TsvServiceFactoryRest(importOption);
        // die erste Factory, die einen Service liefert, gewinnt
        this.factories = new ArrayList<>(6);
        // The list order sets the precedence: if several factories know a type, the earlier one
        // here supplies the command, from factoryRest first to factoryDeepSky last.
        factories.add(factoryRest);
        factories.add(factoryEntfernungen);
        factories.add(factoryHelligkeiten);
        factories.add(factoryKoordinaten);
        factories.add(factorySptypLk);
        factories.add(factoryDeepSky);
    }

    public static synchronized TsvServiceLocator getInstance(ImportOption importOption, KorrigiereSpektraltyp spektraltyp, IImportDialog dialog) {
        // Identity comparison is sufficient for enum constants. The synchronized method keeps
        // concurrent callers from creating competing instances.
        if (serviceLocator == null || importOption != serviceLocator.getImportOption()) {
            serviceLocator = new TsvServiceLocator(importOption, spektraltyp, dialog);
        }
        return serviceLocator;
    }

    public ITsvCommand getService(String typ) {
        for (ITsvServiceFactory factory : factories) {
            ITsvCommand service = factory.getService(typ);
            if (service != null) {
                return service;
            }
        }
        // Reached when no factory knows the type, e.g. a misspelled one, so callers never receive
        // null.
        throw new IllegalArgumentException("'" + typ + "' ist ein unbekannter Typ");
    }

    public ImportOption getImportOption() {
        return importOption;
    }
}
