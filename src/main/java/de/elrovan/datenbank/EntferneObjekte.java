/*
 * Compares the old and new XML exports by object names and deletes from the database each old
 * object whose names have all vanished. The new file is read first into a set of names, and then
 * each old object is checked against that set. For a vanished object, the first name known to the
 * name repository yields the data id passed to the object repository's delete. The count is logged
 * and, unless quiet, also printed.
 */
package de.elrovan.datenbank;

import de.elrovan.datenbank.dto.ParameterDto;
import de.elrovan.datenbank.importierer.xml.SaxHelfer;
import de.elrovan.datenbankkern.api.repos.IElrovanObjektRepository;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jdom2.Element;
import org.jdom2.JDOMException;

/**
 * Entfernt vor einem XML-Update die Objekte aus der Datenbank, die im alten Export (alt) stehen, im
 * neuen Export (neu) aber nicht mehr.
 */
public class EntferneObjekte {

    private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());
    private final ParameterDto parameter;
    private final File alt;
    private final File neu;
    private final IElrovanObjektRepository elrovanObjektRepository;
    private final IObjektnamenRepository objektnamenRepository;

    public EntferneObjekte(final ParameterDto parameter, final File alt, final File neu,
            final IElrovanObjektRepository elrovanObjektRepository, final IObjektnamenRepository objektnamenRepository) {
        this.parameter = parameter;
        this.alt = alt;
        this.neu = neu;
        this.elrovanObjektRepository = elrovanObjektRepository;
        this.objektnamenRepository = objektnamenRepository;
    }

    /**
     * Ein Objekt aus alt gilt als entfallen, wenn keiner seiner Namen in neu vorkommt.
     *
     * @return true, wenn der Abgleich vollständig durchgeführt wurde
     */
    public boolean start() {
        try {
            final SaxHelfer saxHelfer = new SaxHelfer();
            // Names from all new objects are pooled together, so a name that moved to a different
            // object still keeps the old one.
            final Set<String> neueNamen = new HashSet<>();
            for (final Element objekt : saxHelfer.getAllElementsFromXmlFile(neu, null)) {
                neueNamen.addAll(leseNamen(objekt));
            }
            int geloescht = 0;
            for (final Element objekt : saxHelfer.getAllElementsFromXmlFile(alt, null)) {
                final List<String> namen = leseNamen(objekt);
                // Objects without names cannot be matched and are left alone; one surviving name
                // is enough to keep the object.
                if (namen.isEmpty() || namen.stream().anyMatch(neueNamen::contains)) {
                    continue;
                }
                for (final String name : namen) {
                    final Integer datenid = objektnamenRepository.readDatenid(name);
                    if (datenid != null) {
                        elrovanObjektRepository.delete(datenid);
                        logger.info("Objekt " + namen + " entfernt");
                        geloescht++;
                        // Stops after the first name with a data id, so each vanished object is
                        // deleted at most once and counted once; e.g. names [A, B] where A is
                        // unknown and B maps to 17 delete only 17.
                        break;
                    }
                }
            }
            final String meldung = geloescht + " Objekte entfernt";
            logger.info(meldung);
            if (!parameter.isQuiet()) {
                System.out.println(meldung);
            }
            return true;
        } catch (JDOMException | IOException | SQLException | RuntimeException e) {
            logger.error(e);
            return false;
        }
    }

    private List<String> leseNamen(final Element objekt) {
        final List<String> namen = new ArrayList<>();
        for (final Element kind : objekt.getChildren()) {
            // Only direct children named name count; getValue takes their full text content.
            if ("name".equals(kind.getName())) {
                namen.add(kind.getValue());
            }
        }
        return namen;
    }
}
