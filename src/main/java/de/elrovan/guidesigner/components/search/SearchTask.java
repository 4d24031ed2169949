/*
 * Runs one search against a SearchableDataSource off the Swing thread and swaps the results into a
 * JComboBoxWithSearch on the Swing thread. The combo box's selection flag stays on while the list
 * is rebuilt and is turned off at each end of the refill, or after a runtime failure, which is
 * logged.
 */
package de.elrovan.guidesigner.components.search;

import de.elrovan.core.db.SearchableDataSource;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

public final class SearchTask implements Callable<Void> {

  private final ILogging logger = LoggingFactory.getLoggerForClass(SearchTask.class);
  private final String searchText;
  private final SearchableDataSource dataSource;
  private final JComboBoxWithSearch jBox;

  public SearchTask(
    final String searchText,
    final SearchableDataSource dataSource,
    final JComboBoxWithSearch jBox
  ) {
    this.searchText = searchText;
    this.dataSource = dataSource;
    this.jBox = jBox;
  }

  @Override
  public Void call() throws Exception {
    jBox.setSelectionDisabled(true);
    try {
      final List<String> result = dataSource.search(searchText);
      if (result.size() > 25) {
        // The result is cut to the first 25 entries in place, so 40 hits become 25. This needs a
        // list that supports removal.
        result.subList(25, result.size()).clear();
      }
      SwingUtilities.invokeLater(() -> {
        jBox.setPopupVisible(false);
        // The typed text is read before the items are removed, so it can be put back as the
        // selection afterwards.
        final String text = jBox.getText();
        jBox.removeAllItems();
        for (final String search : result) {
          jBox.addItem(search);
        }
        jBox.setSelectedItem(text);
        // A combo box that is not showing gets its list refreshed without opening the popup.
        if (!jBox.isShowing()) {
          jBox.setSelectionDisabled(false);
          return;
        }
        jBox.setPopupVisible(true);
        jBox.setSelectionDisabled(false);
      });
    } catch (final RuntimeException ex) {
      logger.error(ex);
      // Re-enabling here matters because, after an exception, no Swing-thread refill will run to
      // do it.
      jBox.setSelectionDisabled(false);
    }
    return null;
  }
}
