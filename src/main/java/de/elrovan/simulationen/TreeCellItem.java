package de.elrovan.simulationen;

import javax.swing.JLabel;

/**
 * Diese Klasse dient dazu, die Knoten des JTrees, welche die Diagrammtypen
 * repräsentieren (3. Ebene des Baums), sowohl auf Diagrammtyp als auch auf
 * Kategorie prüfen zu können.
 */
public final class TreeCellItem extends JLabel {

    private final DiagrammKategorieNummer kategorie;
    private final int nr;

    public TreeCellItem(String diagrammTyp, DiagrammKategorieNummer treeKategorieNummer, int diagrammTypNummer) {
        super(diagrammTyp);
        this.kategorie = treeKategorieNummer;
        // Counts from 0 within one category; together with the category it identifies a chart
        // type.
        this.nr = diagrammTypNummer; // 0, 1 , ... im Diagrammtyp
    }

    public DiagrammKategorieNummer getKategorie() {
        return kategorie;
    }

    public int getNr() {
        return nr;
    }

    @Override
    public String toString() {
        // Returns the label text so a tree node holding this item shows the chart type name.
        return getText();
    }

}
