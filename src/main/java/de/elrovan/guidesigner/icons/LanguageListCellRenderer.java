package de.elrovan.guidesigner.icons;

import de.elrovan.sprachcontainer.api.SupportedLanguage;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Ein ListCellRenderer für die Sprachauswahl, der Flaggen-Icons links neben
 * dem Text anzeigt. Das Icon wird auf Basis der aktuellen Schriftgröße der
 * Liste/Combo skaliert.
 */
public class LanguageListCellRenderer extends DefaultListCellRenderer {
  private final JComboBox<?> comboBox;

  public LanguageListCellRenderer() {
    this(null);
  }

  /**
   * Konstruktor mit Referenz auf eine ComboBox, um deren Schriftgröße zu
   * berücksichtigen.
   */
  public LanguageListCellRenderer(JComboBox<?> comboBox) {
    super();
    this.comboBox = comboBox;
  }

  @Override
  public Component getListCellRendererComponent(JList<?> list, Object value,
      int index, boolean isSelected, boolean cellHasFocus) {
    JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index,
        isSelected, cellHasFocus);

    // Sprache bestimmen, falls SupportedLanguage ausgewählt ist
    SupportedLanguage lang = null;
    // Non-language values are tried as a language code; if that fails, the cell keeps the default
    // text and no icon.
    if (value instanceof SupportedLanguage) {
      lang = (SupportedLanguage) value;
    } else if (value != null) {
      // Fallback: String-Repräsentation ausprobieren
      try {
        lang = SupportedLanguage.fromCode(String.valueOf(value));
      } catch (Exception ignore) {
      }
    }

    if (lang != null) {
      label.setText(lang.getName());
      // Ziel-Icon-Höhe basierend auf aktueller Schriftgröße bestimmen
      Font f = null;
      // The list font wins, then the combo box font, then the label's own.
      if (list != null && list.getFont() != null)
        f = list.getFont();
      else if (comboBox != null && comboBox.getFont() != null)
        f = comboBox.getFont();
      else if (label.getFont() != null)
        f = label.getFont();
      // Height is font size plus 2 with a floor of 14, e.g. 12pt gives 14 and 16pt gives 18; 18
      // applies when no font is found.
      int targetHeight = (f != null) ? Math.max(14, f.getSize() + 2) : 18;

      FlagIconLoaderUtil.getScaledFlagIcon(lang, targetHeight).ifPresent(icon -> {
        label.setIcon(icon);
        // The gap is set only when an icon exists, so cells without a flag keep the default
        // spacing.
        label.setIconTextGap(8);
      });
    }

    return label;
  }
}
