/*
 * Provides a combo box that searches a SearchableDataSource as the user types and shows the
 * results as its list. Key releases of letters, digits and a few editing keys start a search once
 * the editor holds at least three characters, and Enter may instead go to an EnterKeyListener.
 * Each search runs as a SearchTask on a background thread and refills the list on the Swing
 * thread. The selectionDisabled flag silences selection callbacks while that happens. init must be
 * called before use when the no-argument constructor is chosen.
 */
package de.elrovan.guidesigner.components.search;

import de.elrovan.core.db.SearchableDataSource;

import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

public final class JComboBoxWithSearch extends JComboBox<String> {

  /**
   * A single thread runs searches one at a time, in submission order, away from the Swing thread.
   */
  private final ExecutorService executor = Executors.newSingleThreadExecutor();
  private ItemSelectedListener selectionListener;
  private EnterKeyListener enterKeyListener;
  /**
   * While true, item events are not passed to the selection listener, and Enter starts a search
   * instead of calling the Enter listener.
   */
  private boolean selectionDisabled;
  private SearchableDataSource searchableDataSource;

  public JComboBoxWithSearch() {
    super();
  }

  public JComboBoxWithSearch(
    final SearchableDataSource searchableDataSource
  ) {
    super();
    init(searchableDataSource);
  }

  public void init(final SearchableDataSource searchableDataSource) {
    this.searchableDataSource = searchableDataSource;
    super.setEditable(true);
    super.setSelectedIndex(-1);
    super.setSelectedItem(null);
    super.setAutoscrolls(false);
    super.setLightWeightPopupEnabled(true);
    final JTextComponent editorComponent = (JTextComponent) super.getEditor().getEditorComponent();
    editorComponent.setText("");
    editorComponent.addKeyListener(new KeyListener() {

      @Override
      public void keyTyped(final KeyEvent e) {
        // not implemented
      }

      @Override
      public void keyPressed(final KeyEvent e) {
        // not implemented
      }

      @Override
      public void keyReleased(final KeyEvent e) {
        if (e.isConsumed() || e.isControlDown() || (!isRelevantKey(e) && e.getKeyCode() != KeyEvent.VK_ENTER)) {
          return;
        }
        final String text = editorComponent.getText();
        // Fewer than three characters never search: "ab" does nothing, while "abc" does.
        if (text != null && text.length() >= 3) {
          e.consume();
          fireSearch(e.getKeyCode());
        }
      }
    });
    super.addItemListener((e) -> {
      final int stateChange = e.getStateChange();
      if (!selectionDisabled && stateChange == ItemEvent.SELECTED) {
        final Object item = e.getItem();
        // The selected value must equal an entry in the list, so free text typed into the editor
        // does not reach the listener.
        if (selectionListener != null && item != null && isSelectedItemInList()) {
          selectionListener.call(item.toString());
        }
      }
    });
  }

  public void fireSearch(final int keyCode) {
    final String text = getText();
    // Enter reaches the Enter listener only when one is set and no refill is running. Otherwise
    // Enter, like any other key, starts a search.
    if (!selectionDisabled && enterKeyListener != null && keyCode == KeyEvent.VK_ENTER) {
      enterKeyListener.call(text);
    } else {
      // Disabling selection before submitting keeps the item changes made by the refill from
      // reaching the selection listener.
      selectionDisabled = true;
      executor.submit(new SearchTask(text, searchableDataSource, this));
    }
  }

  private boolean isRelevantKey(final KeyEvent e) {
    final int keyCode = e.getKeyCode();
    if (keyCode == KeyEvent.VK_DELETE
      || keyCode == KeyEvent.VK_BACK_SPACE
      || keyCode == KeyEvent.VK_MINUS
      || keyCode == KeyEvent.VK_PLUS
      || keyCode == KeyEvent.VK_PERIOD) {
      return true;
    }
    // Letters A to Z and digits 0 to 9 count, besides the editing and punctuation keys above.
    return keyCode >= KeyEvent.VK_0 && keyCode <= KeyEvent.VK_9 || keyCode >= KeyEvent.VK_A && keyCode <= KeyEvent.VK_Z;
  }

  public String getText() {
    return ((JTextComponent) super.getEditor().getEditorComponent()).getText();
  }

  public boolean isSelectedItemInList() {
    // Expects a non-null selected item, as it has when called from the item listener.
    final String selectedItem = super.getSelectedItem().toString();
    final ComboBoxModel<String> model = getModel();
    for (int i = 0; i < model.getSize(); i++) {
      if (selectedItem.equals(model.getElementAt(i))) {
        return true;
      }
    }
    return false;
  }

  public void setItemSelectedListener(
    final ItemSelectedListener selectionListener
  ) {
    this.selectionListener = selectionListener;
  }

  public void setEnterKeyListener(
    final EnterKeyListener enterKeyListener
  ) {
    this.enterKeyListener = enterKeyListener;
  }

  public void setSelectionDisabled(boolean selectionDisabled) {
    this.selectionDisabled = selectionDisabled;
  }
}
