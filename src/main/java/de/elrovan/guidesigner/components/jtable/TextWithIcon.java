/*
 * Carries a header text and an ImageIcon together for IconRenderer, which reads both through
 * getText and getIcon.
 */
package de.elrovan.guidesigner.components.jtable;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public final class TextWithIcon extends JButton {

  private final ImageIcon icon;

  TextWithIcon(final String text, final ImageIcon icon) {
    super(text);
    this.icon = icon;
  }

  @Override
  public ImageIcon getIcon() {
    return this.icon;
  }
}
