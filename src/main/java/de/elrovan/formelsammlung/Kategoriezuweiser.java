/*
 * Builds, once per instance, six formula factories and six lists of formula displays, and maps
 * both to a category number from 0 to 5. That number then looks up a category's formula names, a
 * single display by name, or the category's factory. The constructor fixes the order universe,
 * stars, gravitation, telescopes, time, other in both fabriken and kategorien, and the switch in
 * getFormelnFuerKategorie repeats it; all three must stay in step when a category is added or
 * moved. Lookups do not change any state.
 */
package de.elrovan.formelsammlung;

import de.elrovan.formelsammlung.api.IKategoriezuweiser;
import de.elrovan.formelsammlung.berechnungen.api.IFabrik;
import de.elrovan.formelsammlung.berechnungen.bahngravitation.FabrikGravitation;
import de.elrovan.formelsammlung.berechnungen.sonstiges.FabrikSonstiges;
import de.elrovan.formelsammlung.berechnungen.sterne.FabrikSterne;
import de.elrovan.formelsammlung.berechnungen.teleskope.FabrikTeleskope;
import de.elrovan.formelsammlung.berechnungen.universum.FabrikUniversum;
import de.elrovan.formelsammlung.berechnungen.zeitrechnung.FabrikZeitrechnung;
import de.elrovan.formelsammlung.gui.api.IFormelAnzeige;
import de.elrovan.formelsammlung.gui.bahngravitation.GravitationGuiCollector;
import de.elrovan.formelsammlung.gui.sonstiges.OtherGuiCollector;
import de.elrovan.formelsammlung.gui.sterne.StarGuiCollector;
import de.elrovan.formelsammlung.gui.teleskope.TelescopesGuiCollector;
import de.elrovan.formelsammlung.gui.universum.UniversumGuiCollector;
import de.elrovan.formelsammlung.gui.zeit.TimeGuiCollector;

import java.util.ArrayList;
import java.util.List;

/**
 * Dient der Verwaltung und Zuweisung der Fabriken und GUI-Controls, die die
 * Formeln berechnen bzw. anzeigen.
 *
 *
 */
public final class Kategoriezuweiser implements IKategoriezuweiser
{

    /**
     * Factories in category order; index 2, for example, holds the FabrikGravitation.
     */
    private final List<IFabrik> fabriken;
    // Collections für die GUIs:
    private final List<IFormelAnzeige> kategorieUniversum;
    private final List<IFormelAnzeige> kategorieSterne;
    private final List<IFormelAnzeige> kategorieGravitation;
    private final List<IFormelAnzeige> kategorieTeleskope;
    private final List<IFormelAnzeige> kategorieZeit;
    private final List<IFormelAnzeige> kategorieSonstiges;
    // Die oben kommen hier in einer passenden Reihenfolge als Einträge rein.
    private final List<List<IFormelAnzeige>> kategorien;

    /**
     * Both lists are filled in the same order so that one ordinal addresses matching entries; the
     * display lists come from the collectors' static createGuiList calls.
     */
    public Kategoriezuweiser()
    {
        fabriken = new ArrayList<IFabrik>();
        fabriken.add(new FabrikUniversum());
        fabriken.add(new FabrikSterne());
        fabriken.add(new FabrikGravitation());
        fabriken.add(new FabrikTeleskope());
        fabriken.add(new FabrikZeitrechnung());
        fabriken.add(new FabrikSonstiges());
        kategorieUniversum = UniversumGuiCollector.createGuiList();
        kategorieSterne = StarGuiCollector.createGuiList();
        kategorieGravitation = GravitationGuiCollector.createGuiList();
        kategorieTeleskope = TelescopesGuiCollector.createGuiList();
        kategorieZeit = TimeGuiCollector.createGuiList();
        kategorieSonstiges = OtherGuiCollector.createGuiList();
        kategorien = new ArrayList<List<IFormelAnzeige>>();
        // Der Listenindex entspricht der Kategorienummer (ordinal).
        kategorien.add(kategorieUniversum); // UNIVERSUM
        kategorien.add(kategorieSterne); // STERNE
        kategorien.add(kategorieGravitation); // GRAVITATION
        kategorien.add(kategorieTeleskope); // TELESKOPE
        kategorien.add(kategorieZeit); // ZEIT
        kategorien.add(kategorieSonstiges); // SONSTIGES
    }

    @Override
    public IFormelAnzeige getFormelGUI(final int ordinal, final String name)
    {
        // An ordinal outside 0 to 5 makes get throw IndexOutOfBoundsException before the search
        // starts, unlike getFormelnFuerKategorie. The name must not be null, since equals is
        // called on it.
        for (IFormelAnzeige anzeige : kategorien.get(ordinal))
        {
            // The first display whose name matches wins; a duplicate name later in the list is
            // never reached.
            if (name.equals(anzeige.getName()))
            {
                return anzeige;
            }
        }
        // Reached only when the chosen category holds no display of that name.
        throw new IllegalArgumentException(
                "no formula found for ordinal " + ordinal + " and name='" + name + "'");
    }

    /**
     * Copies the names in list order into a new list sized to the input, so the index of a name
     * matches the index of its display; an empty list gives an empty result.
     */
    private List<String> getFormelnamen(final List<IFormelAnzeige> gui)
    {
        List<String> namen = new ArrayList<String>(gui.size());
        for (IFormelAnzeige anzeige : gui)
        {
            namen.add(anzeige.getName());
        }
        return namen;
    }

    @Override
    public List<String> getFormelnFuerKategorie(final int ordinal)
    {
        final List<String> ergebnis;
        // Picks the same list by ordinal that kategorien holds at that index; for example, 4
        // yields the names of the time displays.
        switch (ordinal)
        {
        case 0:
            ergebnis = getFormelnamen(kategorieUniversum);
            break;
        case 1:
            ergebnis = getFormelnamen(kategorieSterne);
            break;
        case 2:
            ergebnis = getFormelnamen(kategorieGravitation);
            break;
        case 3:
            ergebnis = getFormelnamen(kategorieTeleskope);
            break;
        case 4:
            ergebnis = getFormelnamen(kategorieZeit);
            break;
        case 5:
            ergebnis = getFormelnamen(kategorieSonstiges);
            break;
        default:
            throw new IllegalArgumentException("no formula found for ordinal " + ordinal);
        }
        return ergebnis;
    }

    @Override
    public IFabrik getFabrikFuerKategorie(final int ordinal)
    {
        // Plain index into fabriken; outside 0 to 5 this throws IndexOutOfBoundsException.
        return fabriken.get(ordinal);
    }
}
