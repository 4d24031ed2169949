/*
 * Window with a tree of chart categories on the left and a content area in the centre. The tree is
 * built once from a map of category names to chart sets; the mouse listener supplied by the caller
 * decides what a press does. showNewDiagramm replaces whatever the content area held with the
 * given chart panel and a read-only description area beneath it. Closing only hides the window, so
 * its caller can show the same instance again.
 */
package de.elrovan.simulationen;

import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.simulationen.diagramme.IChart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseListener;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.WindowConstants;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

import org.jfree.chart.ChartPanel;

/**
 * Die Klasse stellt das Fenster dar, in welches ein ausgewähltes Diagramm
 * gezeichnet wird .
 */
public final class DiagrammDialog extends Basisdialog {

    private JTree jTree;
    private JPanel jPanel;

    public DiagrammDialog(MouseListener treeAction, Map<String, Set<IChart>> charts) {
        super(BasisdialogId.SIMULATION_DIAGRAMM_HAUPTFENSTER);
        init(treeAction, charts);
    }

    /**
     * Baumdarstellung zur Diagrammauswahl und JPanel für das Anzeigen der
     * Diagramme
     */
    private void init(MouseListener treeAction, Map<String, Set<IChart>> charts) {
        setTitle(i18n.getString("sim_gui6"));
        // Hiding instead of disposing keeps the tree and the last chart for the next setVisible
        // call.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        resizeToDesktopSize();
        setLayout(new BorderLayout());
        showMessageBar("First");
        createTree(charts, treeAction);
        // The tree must be built first, since jTree is created inside createTree.
        final JScrollPane jsp = new JScrollPane(jTree);
        add(jsp, BorderLayout.LINE_START);

        jPanel = new JPanel();
        jPanel.setLayout(new BorderLayout());
        add(jPanel, BorderLayout.CENTER);
    }

    public void addTreeListener(TreeSelectionListener listener) {
        jTree.addTreeSelectionListener(listener);
    }

    public void showNewDiagramm(JPanel chart, String beschreibung) {
        showChartAndDescription(chart, beschreibung);
    }

    private void showChartAndDescription(JPanel chart, String beschreibung) {
        final JScrollPane scrPanel = new JScrollPane();
        scrPanel.setOpaque(false);
        // A JFreeChart ChartPanel is shown without scroll bars, while any other panel can scroll
        // in both directions on a black background.
        if (chart instanceof ChartPanel) {
            scrPanel.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
            scrPanel.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            scrPanel.setBackground(scrPanel.getBackground());
        } else {
            scrPanel.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
            scrPanel.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            scrPanel.setBackground(Color.BLACK);
        }
        scrPanel.setViewportView(chart);

        // Removing everything first means only one chart and one description are ever shown;
        // without it each new chart would be added next to the old ones.
        jPanel.removeAll();
        jPanel.add(scrPanel, BorderLayout.CENTER);

        // Beschreibungstext
        final JTextArea txtBeschr = new JTextArea();
        txtBeschr.setEditable(false);
        txtBeschr.setLineWrap(true);
        txtBeschr.setWrapStyleWord(true);
        // Line breaks in the description arrive as <br> tags and become newlines for the text
        // area, so "a<br>b" shows as two lines.
        txtBeschr.setText(beschreibung.replaceAll("<br>", "\n"));

        final JScrollPane scrTxt = new JScrollPane();
        // The description area is fixed at 100 pixels in height; its width is whatever the chart
        // scroll pane reports at this moment.
        scrTxt.setPreferredSize(new Dimension(scrPanel.getWidth(), 100));
        scrTxt.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrTxt.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrTxt.setViewportView(txtBeschr);

        jPanel.add(scrTxt, BorderLayout.PAGE_END);
        // Components were swapped on a possibly visible panel, so layout and painting are
        // requested explicitly.
        jPanel.revalidate();
        jPanel.repaint();
    }

    /**
     * fügt nach Durchlaufen der Übergebenen Map die Kategorienamen (key) als
     * Ebene unter dem Wurzelknoten ein. Aus dem Value werden unter dem
     * Kategorienamen die Diagramme angehängt
     * 
     * @param charts
     *            Kategorien und ihre zugeordneten Diagramme
     * @param treeAction
     *            MouseListener für den Baum
     */
    private void createTree(Map<String, Set<IChart>> charts, MouseListener treeAction) {
        // Trailing spaces widen the root label and with it the tree's preferred width.
        final DefaultMutableTreeNode top = new DefaultMutableTreeNode(
                "Kategorien                                 ");

        // Builds three levels: root, one node per map key, and under it one leaf per chart,
        // holding the IChart itself so the listener can pick it up. Order follows the iteration
        // order of the map and of each set.
        for (final Map.Entry<String, Set<IChart>> entry : charts.entrySet()) {
            final String key = entry.getKey();
            final DefaultMutableTreeNode categoryNode = new DefaultMutableTreeNode(key);
            final Set<IChart> val = entry.getValue();
            for (final IChart ichart : val) {
                final DefaultMutableTreeNode node = new DefaultMutableTreeNode(ichart);
                categoryNode.add(node);
            }
            top.add(categoryNode);
        }
        jTree = new JTree(top);
        jTree.setCellRenderer(new DiagrammTreeCellRenderer());
        jTree.addMouseListener(treeAction);
    }
}
