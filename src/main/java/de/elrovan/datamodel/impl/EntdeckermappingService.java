/*
 * Loads two key=value tables from conf files under the working directory and uses them to add
 * project entries to an object's discoverer map. New discoverers are then copied into the object's
 * subject map. The catalog table is keyed by an object-name prefix. The second table is keyed by
 * "value;key" of a discoverer entry. ermittleUndSetzeEntdecker runs the catalog step first, so
 * entries added by a prefix match are also looked up in the second table.
 */
package de.elrovan.datamodel.impl;

import de.elrovan.core.Check;
import de.elrovan.datamodel.api.IElrovanObjekt;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class EntdeckermappingService {

    private final Map<String, String> katalogZuExoplanetenprojektMapping = new HashMap<>();

    private final Map<String, String> entdeckerZuExoplanetenprojektMapping;

    public EntdeckermappingService() throws IOException {
        // Lines starting with "//" are skipped, and every other line is expected to hold
        // key=value. Text after a second "=" is ignored, and a repeated key keeps its last value.
        for (String zeile : Files.readAllLines(new File(new File("").getAbsolutePath() + "/conf/entdeckermapping.conf").toPath(), StandardCharsets.UTF_8)) {
            if (!zeile.startsWith("//")) {
                String[] teile = zeile.split("=");
                katalogZuExoplanetenprojektMapping.put(teile[0], teile[1]);
            }
        }

        entdeckerZuExoplanetenprojektMapping = new HashMap<>();
        for (String zeile : Files.readAllLines(new File(new File("").getAbsolutePath() + "/conf/entdeckermapping2.conf").toPath(), StandardCharsets.UTF_8)) {
            if (!zeile.startsWith("//")) {
                String[] teile = zeile.split("=");
                entdeckerZuExoplanetenprojektMapping.put(teile[0], teile[1]);
            }
        }
    }

    public void ermittleUndSetzeEntdecker(final IElrovanObjekt pO) throws IOException {
        Map entdeckerMitNachnamenVornamen = pO.getEntdeckerMitNachnamenVornamen();

        // This call puts into the same map object that the next call receives, so the next call
        // sees the catalog entry.
        setzeProjektAnHandKatalogname(pO, entdeckerMitNachnamenVornamen);
        setzeProjektAnHandEntdecker(pO, entdeckerMitNachnamenVornamen);

        // The copy runs only when the discoverer map is larger, and keys already present keep
        // their subject values.
        if (pO.getEntdeckerMitNachnamenVornamen().size() > pO.getEntdeckerMitNachnamenFachgebiete().size()) {
            for (Map.Entry e : pO.getEntdeckerMitNachnamenVornamen().entrySet()) {
                if (!pO.getEntdeckerMitNachnamenFachgebiete().containsKey(e.getKey()))
                    pO.getEntdeckerMitNachnamenFachgebiete().put((String) e.getKey(), (String) e.getValue());
            }
        }
    }

    private void setzeProjektAnHandEntdecker(final IElrovanObjekt pO, Map<String, String> pEntdecker) {
        if (Check.isEmpty(pEntdecker)) return;

        Map newEntdecker = new HashMap<>(pEntdecker);
        for (Map.Entry<String, String> entry : pEntdecker.entrySet()) {
            newEntdecker.put(entry.getKey(), entry.getValue());
            if (Check.isFilled(entry.getValue())) {
                // Example: entry X -> Y is looked up as "Y;X", and a hit adds the project as a key
                // with a null value.
                String key = entry.getValue() + ";" + entry.getKey();

                final String exoProjekt = entdeckerZuExoplanetenprojektMapping.get(key);
                if (exoProjekt != null) newEntdecker.put(exoProjekt, null);
            }
        }

        pO.setEntdeckerMitNachnamenVornamen(newEntdecker);
    }

    private void setzeProjektAnHandKatalogname(final IElrovanObjekt pO, Map<String, String> pEntdecker) {
        for (Map.Entry<String, String> entry : katalogZuExoplanetenprojektMapping.entrySet()) {
            final String key = entry.getKey();

            for (String name : pO.getObjektNamen()) {
                // Only the first matching prefix is applied; when several prefixes match, which
                // one wins depends on HashMap iteration order.
                if (name.startsWith(key)) {
                    final String[] ep = entry.getValue().split(";");

                    // A value without ";" becomes a key with a null value, and "A;B" becomes key A
                    // with value B.
                    if (ep.length == 1)
                        pEntdecker.put(entry.getValue(), null);
                    else
                        pEntdecker.put(ep[0], ep[1]);

                    pO.setEntdeckerMitNachnamenVornamen(pEntdecker);
                    return;
                }
            }
        }
    }

}
