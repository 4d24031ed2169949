/*
 * Turns a JComboBox into an inline autocomplete field by installing this document as its editor's
 * text store. Every insertion is checked against the model by case-insensitive prefix. A match
 * replaces the whole text with the item and selects the part not typed yet. No match beeps and
 * puts back the currently selected item. Enter, Escape and focus loss select the full text.
 */
package de.elrovan.guidesigner.components.search;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

public class AutoCompleteJComboBoxer extends PlainDocument {

  private final JComboBox<String> comboBox;
  private final ComboBoxModel<String> model;
  private JTextComponent editor;

  public AutoCompleteJComboBoxer(final JComboBox<String> comboBox) {
    super();
    this.comboBox = comboBox;
    comboBox.setEditable(true);
    model = comboBox.getModel();
    editor = (JTextComponent) comboBox.getEditor().getEditorComponent();
    // Once this is the document, every later setText on the editor, including the one below, runs
    // through insertString.
    editor.setDocument(this);
    editor.addFocusListener(new FocusAdapter() {
      @Override
      public void focusLost(final FocusEvent e) {
        highlightCompletedText(0);
      }
    });
    editor.addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(final KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
          highlightCompletedText(0);
        } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
          // Escape resets to the first item, so this expects at least one item in the list.
          comboBox.setSelectedIndex(0);
          editor.setText(comboBox.getSelectedItem().toString());
          highlightCompletedText(0);
        }
      }
    });
    final Object selectedItem = comboBox.getSelectedItem();
    if (selectedItem != null) {
      editor.setText(selectedItem.toString());
    }
  }

  @Override
  public void insertString(int offs, final String str, final AttributeSet attr) throws BadLocationException {
    final String text = getText(0, getLength());
    // The candidate is the text as it would be after the insert. For example, "ab" with "c"
    // inserted at 2 gives "abc", which can match the item "Abcde".
    Object match = lookupItem(text.substring(0, offs) + str + text.substring(offs, text.length()));
    if (match != null) {
      comboBox.setSelectedItem(match);
    } else {
      match = comboBox.getSelectedItem();
      // Stepping the offset back by the inserted length means the highlight below starts where the
      // rejected text began.
      offs -= str.length();
      comboBox.getToolkit().beep();
      if (match == null) {
        return;
      }
    }
    // The whole text is replaced rather than just the insertion, so the item's own letter case
    // wins over what was typed.
    super.remove(0, getLength());
    super.insertString(0, match.toString(), attr);
    // A full item inserted at position 0, as from setText, selects everything. Otherwise the typed
    // prefix stays unselected and the suggested tail is selected: "abc" over "Abcde" selects from
    // 3 to 5.
    if (match.toString().equals(str) && offs == 0) {
      highlightCompletedText(0);
    } else {
      highlightCompletedText(offs + str.length());
      if (comboBox.isShowing()) {
        comboBox.setPopupVisible(true);
      }
    }

  }

  private void highlightCompletedText(final int start) {
    // Putting the caret at the end and then moving it to start selects from start to the end;
    // start 0 selects all.
    editor.setCaretPosition(getLength());
    editor.moveCaretPosition(start);
  }

  private Object lookupItem(final String string) {
    final Object selectedItem = model.getSelectedItem();
    // The current selection is preferred while it still matches, so typing further does not jump
    // to an earlier item that shares the prefix.
    if (selectedItem != null && startsWithIgnoreCase(selectedItem.toString(), string)) {
      return selectedItem;
    } else {
      if (string != null) {
        for (int i = 0; i <= model.getSize(); i++) {
          final String item = model.getElementAt(i);
          // Null entries are skipped. An empty string matches the first non-null item, since every
          // string starts with it.
          if (item != null && startsWithIgnoreCase(item, string)) {
            return item;
          }
        }
      }
    }
    return null;
  }

  private boolean startsWithIgnoreCase(final String str1, final String str2) {
    // Both sides are upper-cased, so "abc" matches "ABCdef".
    return str1.toUpperCase().startsWith(str2.toUpperCase());
  }
}
