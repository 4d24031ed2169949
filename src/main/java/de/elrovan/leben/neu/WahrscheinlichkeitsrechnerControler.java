/*
 * Builds a Guice injector from LebenModules, takes the populated repository from it and evaluates
 * a habitat against every registered life form, collecting one result per form.
 */
package de.elrovan.leben.neu;

import com.google.inject.Guice;
import com.google.inject.Injector;

import de.elrovan.leben.datenmodel.Lebensraum;
import de.elrovan.leben.neu.api.ILebensformenRepository;
import de.elrovan.leben.neu.api.Lebensform;
import de.elrovan.leben.neu.api.Wahrscheinlichkeitsergebnis;

import java.util.ArrayList;
import java.util.List;

public final class WahrscheinlichkeitsrechnerControler {

    private final ILebensformenRepository repository;

    public WahrscheinlichkeitsrechnerControler() {
        // Each controller creates its own injector, so each one gets a fresh set of singletons and
        // its own repository.
        Injector injector = Guice.createInjector(new LebenModules());
        repository = injector.getInstance(ILebensformenRepository.class);

    }

    public List<Wahrscheinlichkeitsergebnis> starteAnalyse(final Lebensraum lebensraum) {
        List<Wahrscheinlichkeitsergebnis> ergebnisse = new ArrayList<>();
        // Results follow the repository's list order; an empty repository gives an empty result
        // list.
        for (Lebensform lebensform : repository.getLebensformen()) {
            Wahrscheinlichkeitsergebnis ergebnis = lebensform.bewerteLebensraum(lebensraum);
            ergebnisse.add(ergebnis);
        }
        return ergebnisse;
    }
}
