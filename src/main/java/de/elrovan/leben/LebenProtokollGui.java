/*
 * Builds a read-only text log from a list of life-probability results and shows it in a scrollable
 * dialog. The constructor turns the whole list into one string through erstelleProtokoll and sets
 * it into the text area. Each result yields a header line and then one indented line for each
 * criterion found in its log. The header holds the life form's name, a text chosen by its boolean,
 * and the probability rendered as a fraction by BruchRechner.
 */
package de.elrovan.leben;

import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.leben.neu.api.Wahrscheinlichkeitsergebnis;
import de.elrovan.leben.neu.kriterien.Kriterien;
import de.elrovan.leben.util.BruchRechner;

import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Protokoll der Analyse je Extremophile: möglich oder nicht, Wahrscheinlichkeit als Bruch und
 * die geprüften Kriterien.
 */
public final class LebenProtokollGui extends Basisdialog {

  private final JTextArea protokoll = new JTextArea();

  /**
   * @param ergebnisse Ergebnisse von {@code WahrscheinlichkeitsrechnerControler.starteAnalyse}
   */
  public LebenProtokollGui(final List<Wahrscheinlichkeitsergebnis> ergebnisse) {
    super(BasisdialogId.LEBEN_PROTOKOLL);
    setTitle(i18n.getString("leb_gui41"));
    protokoll.setEditable(false);
    protokoll.setText(erstelleProtokoll(ergebnisse));
    // Puts the caret back at the start so the scroll pane opens at the first line rather than
    // where the text insertion left it.
    protokoll.setCaretPosition(0);
    getContentPane().add(new JScrollPane(protokoll));
    getGuiDesigner().addComponent(protokoll, false);
    resizeToCenter(600, 700);
  }

  private String erstelleProtokoll(final List<Wahrscheinlichkeitsergebnis> ergebnisse) {
    final BruchRechner bruchRechner = new BruchRechner();
    final StringBuilder text = new StringBuilder();
    for (Wahrscheinlichkeitsergebnis ergebnis : ergebnisse) {
      text.append(ergebnis.getLebensform().getName()).append(": ")
          .append(i18n.getString(ergebnis.isIstLebenMoeglich() ? "leb_gui42" : "leb_gui43"))
          .append(", ").append(i18n.getString("leb_gui44")).append(' ')
          .append(bruchRechner.getBruch(ergebnis.getWahrscheinlichkeit())).append('\n');
      // The log is a HashMap; the enum order keeps the lines in a fixed order.
      for (Kriterien kriterium : Kriterien.values()) {
        // Criteria absent from a result's log are skipped, so each result lists only the criteria
        // recorded for it.
        if (ergebnis.getProtokoll().containsKey(kriterium)) {
          // The label key is "leb_" plus the enum constant's name in lower case (a constant FOO
          // gives "leb_foo"), so every Kriterien constant that can appear in a log needs a
          // matching entry in the language container.
          text.append("    ").append(i18n.getString("leb_" + kriterium.name().toLowerCase()))
              .append(": ").append(i18n.getString(
                  ergebnis.getProtokoll().get(kriterium) ? "leb_gui45" : "leb_gui46"))
              .append('\n');
        }
      }
      text.append('\n');
    }
    return LebenMainGui.clearHTML(text.toString());
  }
}
