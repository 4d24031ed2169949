/*
 * Renders the chart selection tree, replacing the default node icons. Leaves get a small bar-chart
 * icon; every other node gets a larger icon chosen by comparing its text with localized category
 * names. Text, colours and selection look come from DefaultTreeCellRenderer, only the icon is
 * overridden.
 */
package de.elrovan.simulationen;

import de.elrovan.guidesigner.icons.IconPoolCustom;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.awt.Component;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Duch diese Klasse erhalten die Knoten in der Baumdarstellung zur Diagrammauswahl variierende Icons, je nach Kategorie bzw. Diagrammtyp
 */ 
public final class DiagrammTreeCellRenderer extends DefaultTreeCellRenderer {
	
	private final ISprachcontainer sprachcontainer = SprachcontainerFabrik.getSprachcontainer();

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean sel, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
		// The superclass sets text, colours and selection state on this same component; only the
		// icon is replaced afterwards.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf,
				row, hasFocus);
		
		ImageIcon icon;
		// Leaf means no children, so a category with an empty chart set would also get the small
		// chart icon.
		if (leaf) {
			icon = IconPoolCustom.BALKENDIAGRAMM.getImageIcon();
			setIcon(new ImageIcon(icon.getImage().getScaledInstance(20, 10, Image.SCALE_SMOOTH)));
		} else {
			// Category nodes are matched by their displayed text, so the map keys used to build
			// the tree must equal the localized strings checked below for a category to get its
			// own icon.
			icon = getIconImageForCategory(((DefaultMutableTreeNode) value).toString());
			setIcon(new ImageIcon(icon.getImage().getScaledInstance(40, 30, Image.SCALE_SMOOTH)));
		}

		return this;
	}

	private ImageIcon getIconImageForCategory(String kategorie) {
		final ImageIcon icon;
		if (kategorie.equals(sprachcontainer.getString("ps_asteroiden")))
		{
			icon = IconPoolCustom.ASTEROID.getImageIcon();
		} else if (kategorie.equals(sprachcontainer.getString("ps_kometen")))
		{
			icon = IconPoolCustom.KOMETEN.getImageIcon();
		} else if (kategorie.equals(sprachcontainer.getString("ps_monde")))
		{
			icon = IconPoolCustom.MONDE.getImageIcon();
		} else if (kategorie.equals(sprachcontainer.getString("ps_planeten")))
		{
			icon = IconPoolCustom.PLANET.getImageIcon();
		} else if (kategorie.equals(sprachcontainer.getString("ps_br_zwerge")))
		{
			icon = IconPoolCustom.BRAUNER_ZWERG.getImageIcon();
		} else if (kategorie.equals(sprachcontainer.getString("ps_sterne")))
		{
			icon = IconPoolCustom.SONNE.getImageIcon();
		} else if (kategorie.equals(sprachcontainer.getString("ps_sternhaufen")))
		{
			icon = IconPoolCustom.STERNHAUFEN.getImageIcon();
		} else if (kategorie.equals(sprachcontainer.getString("ps_glx_neb")))
		{
			icon = IconPoolCustom.GALAXIE.getImageIcon();
		} else // Statistik
		{
			// Fallback for any unmatched text, which includes the root node and the statistics
			// category.
			icon = IconPoolCustom.BALKENDIAGRAMM.getImageIcon();
		}
		return icon;
	}
	
}
