/*
 * Builds the chart window on first use from the charts registered in the IChartRepository and
 * reacts to presses in its tree. A press on a chart node first runs the chart's beforeCollectData,
 * then hands data loading to an AsyncLoadingScreenCallbackExecutor together with the dialog. The
 * chart panel and its description are then placed into the dialog through
 * SwingUtilities.invokeLater. The dialog is shared state: it is created lazily, reused on every
 * later showDialog call, and cleared only by dispose.
 */
package de.elrovan.simulationen;

import com.google.inject.Injector;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.components.SendWindowAccessToWebService;
import de.elrovan.guidesigner.statusfenster.AsyncLoadingScreenCallback;
import de.elrovan.guidesigner.statusfenster.AsyncLoadingScreenCallbackExecutor;
import de.elrovan.simulationen.diagramme.IChart;
import de.elrovan.simulationen.diagramme.IChartRepository;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.SQLException;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Diese Klasse erhält den MouseListener für den Diagrammbaum und erstellt je
 * nach ausgewähltem Baumknoten das entsprechende Diagramm.
 */
public final class DiagrammControler {

    private final ILogging logging = LoggingFactory.getLoggerForClass(this.getClass());
    private final ISprachcontainer sprachcontainer = SprachcontainerFabrik.getSprachcontainer();
    /**
     * Null until the first showDialog call and again after dispose, so the next showDialog builds
     * a fresh dialog with the tree re-read from the repository.
     */
    private DiagrammDialog dialog;
    private final IChartRepository chartRepository;

    public DiagrammControler(Injector injector) {
        this.chartRepository = injector.getInstance(IChartRepository.class);
    }

    /**
     * The registered charts are read only when the dialog is built; an empty map aborts with a
     * RuntimeException before any window exists, so later calls retry the check until a dialog has
     * been created.
     */
    public void showDialog() {
        if (dialog == null) {
            Map<String, Set<IChart>> registeredCharts = chartRepository.getRegisteredCharts();
            if (registeredCharts.isEmpty()) {
                throw new RuntimeException("keine Diagramme registriert!");
            }
            MouseListener mouseListener = createNewMouseListener();
            dialog = new DiagrammDialog(mouseListener, registeredCharts);
        }
        dialog.setVisible(true);
    }

    /**
     * Hides, releases and forgets the dialog; calling it with no dialog open does nothing.
     */
    public void dispose() {
        if (dialog != null) {
            dialog.setVisible(false);
            dialog.dispose();
            dialog = null;
        }
    }

    private MouseListener createNewMouseListener() {
        return new MouseListener() {

            @Override
            public void mouseClicked(MouseEvent e) {
            }

            @Override
            public void mousePressed(MouseEvent e) {
                try {
                    final JTree actTree = (JTree) e.getComponent();
                    TreePath tp = actTree.getSelectionPath();
                    // Category nodes and the root hold Strings as user objects, so only chart
                    // leaves pass the IChart check; a press with nothing selected or on a category
                    // node is ignored.
                    if (tp != null) {
                        Object elem = ((DefaultMutableTreeNode) tp.getLastPathComponent()).getUserObject();
                        if (elem instanceof IChart) {
                            actTree.clearSelection();
                            createAndShowChart(elem);
                        }
                    }
                } catch (Exception exe) {
                    // Any failure while reading the tree or starting the chart is logged and shown
                    // with its localized message, so a bad node never propagates out of the
                    // listener.
                    logging.error(exe);
                    JOptionPane.showMessageDialog(dialog,
                            sprachcontainer.getString("sim_f1") + "\n" + exe.getLocalizedMessage(),
                            sprachcontainer.getString("db_f4_titel"), JOptionPane.ERROR_MESSAGE);
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
            }

            @Override
            public void mouseEntered(MouseEvent e) {
            }

            @Override
            public void mouseExited(MouseEvent e) {
            }
        };
    }

    private void createAndShowChart(Object elem) {
        IChart chart = ((IChart) elem);

        // Runs before the callback is handed to the executor, so it completes before collectData
        // starts.
        chart.beforeCollectData();
        final AsyncLoadingScreenCallback loadingScreenCallback = () -> {
            try {
                long start = System.currentTimeMillis();
                chart.collectData();
                long dauer = System.currentTimeMillis() - start;
                // Only loads longer than three seconds are logged as warnings: 3000 ms is silent,
                // 3200 ms is logged.
                if (dauer > 3000) {
                    logging.warn("!!!!!!! Daten laden für Diagramm '" + chart.getChartName() + "' dauerte " + dauer
                            + " ms !!!!!!!");
                }
                // The description is fetched inside the callback, before the display step is
                // queued; building the panel and adding it to the dialog go through invokeLater,
                // so they run on the Swing event thread.
                final String beschreibung = chartRepository.getChartDescription(chart);
                SwingUtilities.invokeLater(() -> {
                    final JPanel panel = chart.createChart();
                    dialog.showNewDiagramm(panel, beschreibung);
                });
                // Reports the chart's dialog id after the display step has been queued; being
                // inside the try, it is skipped if an SQLException interrupts loading.
                new SendWindowAccessToWebService().sendAsyncWithoutException(chart.getBasisdialogId());
            } catch (SQLException exe) {
                // Only SQLException is caught here; the message uses toString, so the exception
                // class name appears in front of its text.
                logging.error(exe);
                JOptionPane.showMessageDialog(dialog,
                        sprachcontainer.getString("sim_f1") + "\n" + exe.toString(),
                        sprachcontainer.getString("db_f4_titel"), JOptionPane.ERROR_MESSAGE);
            }
        };
        // The dialog is passed as the owner for the loading screen that accompanies the callback.
        new AsyncLoadingScreenCallbackExecutor().execute(dialog, loadingScreenCallback);
    }
}
