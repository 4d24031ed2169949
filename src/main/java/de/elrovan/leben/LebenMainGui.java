/*
 * Main window of the habitat module. It shows the data of a Lebensraum in text fields and check
 * boxes, lets the user pick one of the bundled examples, and passes the form contents on for a
 * score calculation or an extremophile analysis. Each number field and each yes/no property is
 * registered together with its getter and setter. zeigeLebensraum and leseLebensraum therefore
 * copy data in both directions by looping over the same two lists. The window is built lazily on
 * the first showDialog call. After that, the example list, the calculate button and the analysis
 * button drive all updates.
 */
package de.elrovan.leben;

import de.elrovan.guidesigner.IElrovanModul;
import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.leben.beispiele.Enceladus;
import de.elrovan.leben.beispiele.Erde;
import de.elrovan.leben.beispiele.Europa;
import de.elrovan.leben.beispiele.GJ581e;
import de.elrovan.leben.beispiele.Ganymed;
import de.elrovan.leben.beispiele.HD209458b;
import de.elrovan.leben.beispiele.Mars;
import de.elrovan.leben.beispiele.Titan;
import de.elrovan.leben.datenmodel.Lebensraum;
import de.elrovan.leben.datenmodel.ObjektKategorie;
import de.elrovan.leben.neu.WahrscheinlichkeitsrechnerControler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.ObjDoubleConsumer;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Hauptfenster des Moduls Leben: Eingabe der Daten eines Lebensraums, Auswahl der Beispiele,
 * Berechnung der Punkte und Aufruf der Analyse der Extremophilen.
 */
public final class LebenMainGui extends Basisdialog implements IElrovanModul {

  /** Eingabefeld einer Zahl des Lebensraums mit dem passenden Getter und Setter. */
  private record Zahlenfeld(JTextField feld, ToDoubleFunction<Lebensraum> leser,
          ObjDoubleConsumer<Lebensraum> schreiber) {
  }

  /** Ja/Nein-Eigenschaft des Lebensraums mit dem passenden Getter und Setter. */
  private record Eigenschaft(JCheckBox feld, Predicate<Lebensraum> leser,
          BiConsumer<Lebensraum, Boolean> schreiber) {
  }

  /** Beispiele in der Reihenfolge der Auswahlliste. */
  private final List<Lebensraum> beispiele = List.of(new Erde(), new Mars().getDaten(),
          new Europa().getDaten(), new Enceladus().getDaten(), new Ganymed().getDaten(),
          new Titan().getDaten(), new GJ581e().getDaten(), new HD209458b().getDaten());

  /**
   * Every component created through komponente, in creation order. The list is handed to the GUI
   * designer in one call after initComponents.
   */
  private final List<JComponent> komponenten = new ArrayList<>();
  /**
   * Filled by zahl in the order the fields appear on screen; zeigeLebensraum and leseLebensraum
   * both walk this order.
   */
  private final List<Zahlenfeld> zahlenfelder = new ArrayList<>();
  /**
   * Filled by ja, the same way as zahlenfelder, one entry per check box.
   */
  private final List<Eigenschaft> eigenschaften = new ArrayList<>();
  /**
   * Created on the first analysis by getControler and reused for every later analysis.
   */
  private WahrscheinlichkeitsrechnerControler controler;
  JComboBox<String> beispielAuswahl;
  private JTextField name;
  private JTextField spektraltyp;
  // Der Index entspricht ObjektKategorie.ordinal().
  private JComboBox<String> kategorie;
  /**
   * Also marks whether the window has been built, because showDialog builds it only while this
   * field is still null.
   */
  JTextArea ergebnis;

  public LebenMainGui() {
    super(BasisdialogId.LEBEN_HAUPTFENSTER);
  }

  /**
   * Entfernt die Klammer {@code <html>…</html>}, die die Sprachdateien um Texte mit {@code <br>}
   * legen, und macht aus jedem {@code <br>} einen Zeilenumbruch.
   *
   * @param text Text mit HTML-Auszeichnung
   * @return reiner Text
   */
  public static String clearHTML(final String text) {
    // Plain string replacement, so any "<br>" is replaced, not only those inside an html bracket;
    // for example "<html>a<br>b</html>" becomes "a\nb".
    return text.replace("<html>", "").replace("</html>", "").replace("<br>", "\n");
  }

  @Override
  public void showDialog() {
    // The window is built on the first call only; later calls show it again with its contents.
    if (ergebnis == null) {
      initComponents();
      // Must follow initComponents, because komponenten is only filled there.
      getGuiDesigner().addComponents(komponenten, false);
      // The form starts with the first example in the list.
      zeigeLebensraum(beispiele.getFirst());
    }
    setVisible(true);
  }

  private void initComponents() {
    setTitle(i18n.getString("leb_fenster"));
    getContentPane().setLayout(new BorderLayout(5, 5));

    beispielAuswahl = new JComboBox<>();
    for (Lebensraum beispiel : beispiele) {
      beispielAuswahl.addItem(beispiel.getName());
    }
    // The listener is added after the items, so filling the list does not call zeigeLebensraum
    // before the fields exist. The selected index maps straight into beispiele because the items
    // were added in the same order.
    beispielAuswahl.addActionListener(
        evt -> zeigeLebensraum(beispiele.get(beispielAuswahl.getSelectedIndex())));
    JPanel auswahl = new JPanel(new FlowLayout(FlowLayout.LEFT));
    auswahl.add(label("leb_gui1"));
    auswahl.add(komponente(beispielAuswahl));
    getContentPane().add(auswahl, BorderLayout.NORTH);

    // GridLayout with zero rows and two columns: each label and widget pair fills one row, so the
    // order of the add calls fixes the layout.
    JPanel daten = new JPanel(new GridLayout(0, 2, 5, 2));
    daten.setBorder(BorderFactory.createTitledBorder(i18n.getString("leb_gui3")));
    name = new JTextField();
    daten.add(label("leb_gui2"));
    daten.add(komponente(name));
    // The order of the entries must follow the ordinal order of ObjektKategorie, because
    // zeigeLebensraum and leseLebensraum convert by index.
    kategorie = new JComboBox<>(new String[] {i18n.getString("leb_gui4"),
        i18n.getString("leb_gui5")});
    daten.add(label("leb_gui6"));
    daten.add(komponente(kategorie));
    zahl(daten, "leb_gui7", Lebensraum::getDurchmesserInKm, Lebensraum::setDurchmesserInKm);
    zahl(daten, "leb_gui8", Lebensraum::getMasseInKg, Lebensraum::setMasseInKg);
    zahl(daten, "leb_gui10", Lebensraum::getPerihelInAE, Lebensraum::setPerihelInAE);
    zahl(daten, "leb_gui11", Lebensraum::getAphelInAE, Lebensraum::setAphelInAE);
    spektraltyp = new JTextField();
    daten.add(label("leb_gui12"));
    daten.add(komponente(spektraltyp));
    zahl(daten, "leb_gui13", Lebensraum::getMasseDesSterns, Lebensraum::setMasseDesSterns);
    zahl(daten, "leb_gui14", Lebensraum::getAbsoluteHelligkeitDesSterns,
        Lebensraum::setAbsoluteHelligkeitDesSterns);
    zahl(daten, "leb_gui15", Lebensraum::getOberflaechentemperaturMin,
        Lebensraum::setOberflaechentemperaturMin);
    zahl(daten, "leb_gui16", Lebensraum::getOberflaechentemperaturMax,
        Lebensraum::setOberflaechentemperaturMax);

    // Check boxes carry their own text, so this grid shows two properties per row rather than
    // label and field pairs.
    JPanel merkmale = new JPanel(new GridLayout(0, 2, 5, 0));
    merkmale.setBorder(BorderFactory.createTitledBorder(i18n.getString("leb_gui17")));
    ja(merkmale, "leb_gui18", Lebensraum::isNaheDemGalaxienzentrum,
        Lebensraum::setNaheDemGalaxienzentrum);
    ja(merkmale, "leb_gui19", Lebensraum::isNaheEinesSternentstehungsgebiets,
        Lebensraum::setNaheEinesSternentstehungsgebiets);
    ja(merkmale, "leb_gui20", Lebensraum::isObjektNochInDerEntstehungsphase,
        Lebensraum::setObjektNochInDerEntstehungsphase);
    ja(merkmale, "leb_gui21", Lebensraum::isObjektHatEinenGasplanet,
        Lebensraum::setObjektHatEinenGasplanet);
    ja(merkmale, "leb_gui22", Lebensraum::isObjektHatEinenMond, Lebensraum::setObjektHatEinenMond);
    ja(merkmale, "leb_gui23", Lebensraum::isMagnetfeldVorhanden, Lebensraum::setMagnetfeldVorhanden);
    ja(merkmale, "leb_gui24", Lebensraum::isAtmosphaereVorhanden,
        Lebensraum::setAtmosphaereVorhanden);
    ja(merkmale, "leb_gui25", Lebensraum::isOzeanVorhanden, Lebensraum::setOzeanVorhanden);
    ja(merkmale, "leb_gui26", Lebensraum::isVulkanismusVorhanden,
        Lebensraum::setVulkanismusVorhanden);
    ja(merkmale, "leb_gui27", Lebensraum::isKryovulkanismusVorhanden,
        Lebensraum::setKryovulkanismusVorhanden);
    ja(merkmale, "leb_gui28", Lebensraum::isVieleKratereinschlaegeVorhanden,
        Lebensraum::setVieleKratereinschlaegeVorhanden);
    ja(merkmale, "leb_gui29", Lebensraum::isWasserdampfVorhanden,
        Lebensraum::setWasserdampfVorhanden);
    ja(merkmale, "leb_gui30", Lebensraum::isSauerstoffVorhanden, Lebensraum::setSauerstoffVorhanden);
    ja(merkmale, "leb_gui31", Lebensraum::isKohlenstoffdioxidVorhanden,
        Lebensraum::setKohlenstoffdioxidVorhanden);
    ja(merkmale, "leb_gui32", Lebensraum::isWasserstoffVorhanden,
        Lebensraum::setWasserstoffVorhanden);
    ja(merkmale, "leb_gui33", Lebensraum::isStickstoffVorhanden, Lebensraum::setStickstoffVorhanden);
    ja(merkmale, "leb_gui34", Lebensraum::isMethanVorhanden, Lebensraum::setMethanVorhanden);
    ja(merkmale, "leb_gui35", Lebensraum::isSchwefelVorhanden, Lebensraum::setSchwefelVorhanden);
    ja(merkmale, "leb_gui36", Lebensraum::isPhosphorVorhanden, Lebensraum::setPhosphorVorhanden);
    ja(merkmale, "leb_gui37", Lebensraum::isEisenVorhanden, Lebensraum::setEisenVorhanden);
    ja(merkmale, "leb_gui38", Lebensraum::isMagnesiumVorhanden, Lebensraum::setMagnesiumVorhanden);
    ja(merkmale, "leb_gui39", Lebensraum::isKaliumVorhanden, Lebensraum::setKaliumVorhanden);
    ja(merkmale, "leb_gui40", Lebensraum::isNatriumVorhanden, Lebensraum::setNatriumVorhanden);

    JPanel mitte = new JPanel(new GridLayout(1, 2, 5, 0));
    mitte.add(daten);
    mitte.add(merkmale);
    getContentPane().add(mitte, BorderLayout.CENTER);

    JButton berechnen = new JButton(i18n.getString("fs_gui6"));
    berechnen.addActionListener(evt -> berechne());
    JButton analyse = new JButton(i18n.getString("leb_gui41"));
    // Each click reads the current form, runs a new analysis on the shared controller and opens a
    // new protocol window.
    analyse.addActionListener(evt -> new LebenProtokollGui(
        getControler().starteAnalyse(leseLebensraum())).setVisible(true));
    JPanel knoepfe = new JPanel(new FlowLayout(FlowLayout.LEFT));
    knoepfe.add(komponente(berechnen));
    knoepfe.add(komponente(analyse));
    ergebnis = new JTextArea();
    ergebnis.setEditable(false);
    ergebnis.setLineWrap(true);
    ergebnis.setWrapStyleWord(true);
    // Registered directly, because only the scroll pane wrapping it is added to a panel.
    komponente(ergebnis);
    JScrollPane ergebnisScrollPane = new JScrollPane(ergebnis);
    ergebnisScrollPane.setPreferredSize(new Dimension(900, 260));
    JPanel unten = new JPanel(new BorderLayout());
    unten.add(knoepfe, BorderLayout.NORTH);
    unten.add(ergebnisScrollPane, BorderLayout.CENTER);
    getContentPane().add(unten, BorderLayout.SOUTH);

    resizeToCenter(1150, 800);
  }

  /**
   * Liest das Formular und zeigt Punkte, Beratung und mögliche Extremophile im Ergebnisfeld.
   */
  void berechne() {
    // A new calculation object is created on each click. It writes its output into ergebnis.
    new Wahrscheinlichkeitsberechnung(i18n).berechneUndZeigeErgebnisAn(leseLebensraum(), ergebnis);
    // Moves the caret to the start, so the result area shows the top of the new text rather than
    // staying scrolled to the end.
    ergebnis.setCaretPosition(0);
  }

  private WahrscheinlichkeitsrechnerControler getControler() {
    if (controler == null) {
      controler = new WahrscheinlichkeitsrechnerControler();
    }
    return controler;
  }

  /**
   * Copies a Lebensraum into every field through the registered getters. It also clears ergebnis,
   * so a result from earlier data does not stay next to a different example.
   */
  private void zeigeLebensraum(final Lebensraum lebensraum) {
    name.setText(lebensraum.getName());
    kategorie.setSelectedIndex(lebensraum.getKategorie().ordinal());
    spektraltyp.setText(lebensraum.getSpektraltyp());
    for (Zahlenfeld zahlenfeld : zahlenfelder) {
      // Double.toString writes the number in Java's fixed form, for example 6371 becomes "6371.0".
      zahlenfeld.feld().setText(Double.toString(zahlenfeld.leser().applyAsDouble(lebensraum)));
    }
    for (Eigenschaft eigenschaft : eigenschaften) {
      eigenschaft.feld().setSelected(eigenschaft.leser().test(lebensraum));
    }
    ergebnis.setText("");
  }

  /**
   * Builds a new Lebensraum from the form through the registered setters; leseLebensraum reads the
   * numbers back with i18n.parseDouble.
   */
  private Lebensraum leseLebensraum() {
    final Lebensraum lebensraum = new Lebensraum();
    lebensraum.setName(name.getText());
    // The selected index is used as the ordinal, which is the reverse of the conversion in
    // zeigeLebensraum.
    lebensraum.setKategorie(ObjektKategorie.values()[kategorie.getSelectedIndex()]);
    lebensraum.setSpektraltyp(spektraltyp.getText().trim());
    for (Zahlenfeld zahlenfeld : zahlenfelder) {
      zahlenfeld.schreiber().accept(lebensraum, i18n.parseDouble(zahlenfeld.feld().getText()));
    }
    for (Eigenschaft eigenschaft : eigenschaften) {
      eigenschaft.schreiber().accept(lebensraum, eigenschaft.feld().isSelected());
    }
    return lebensraum;
  }

  /**
   * Adds a label and text field to the panel and registers the field with its getter and setter,
   * so it takes part in showing and reading without further code.
   */
  private void zahl(final JPanel panel, final String key, final ToDoubleFunction<Lebensraum> leser,
          final ObjDoubleConsumer<Lebensraum> schreiber) {
    final JTextField feld = new JTextField();
    panel.add(label(key));
    panel.add(komponente(feld));
    zahlenfelder.add(new Zahlenfeld(feld, leser, schreiber));
  }

  /**
   * The check box carries the localized text itself, so no separate label is added.
   */
  private void ja(final JPanel panel, final String key, final Predicate<Lebensraum> leser,
          final BiConsumer<Lebensraum, Boolean> schreiber) {
    final JCheckBox feld = new JCheckBox(i18n.getString(key));
    panel.add(komponente(feld));
    eigenschaften.add(new Eigenschaft(feld, leser, schreiber));
  }

  private JLabel label(final String key) {
    return komponente(new JLabel(i18n.getString(key)));
  }

  /**
   * Returns its argument unchanged, so creating and registering a component fits in a single
   * expression.
   */
  private <T extends JComponent> T komponente(final T komponente) {
    komponenten.add(komponente);
    return komponente;
  }
}
