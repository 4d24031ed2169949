/*
 * Shows a dialog that lists one display name for each given data id. zeigeDialogMitObjektnamen
 * asks the repository for each id's names sorted by BEKANNTHEIT and keeps the first one. It then
 * puts the resulting array into a scrollable JList inside a fixed-size ObjektListeDialog.
 */
package de.elrovan.simulationen.diagramme.statistik;

import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.ObjektnamenSortierung;
import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

import javax.swing.JList;
import javax.swing.JScrollPane;

public final class ObjectNameDialogCreator {

	private final IObjektnamenRepository objektnamenRepository;

	public ObjectNameDialogCreator(final IObjektnamenRepository objektnamenRepository) {
		this.objektnamenRepository = objektnamenRepository;
	}

	void zeigeDialogMitObjektnamen(final String title, final Collection<Integer> peDatenIds) throws SQLException {
		// An empty collection returns before any dialog is built, so nothing appears.
		if (peDatenIds.isEmpty()) {
			return;
		}

		ObjektListeDialog dialog = new ObjektListeDialog();
		dialog.setTitle(title);
		dialog.setResizable(false);
		dialog.setAlwaysOnTop(true);
		dialog.setSize(320, 450);

		String[] namen = new String[peDatenIds.size()];
		int counter = 0;
		for (Integer peDatenId : peDatenIds) {
			final List<?> list = objektnamenRepository.getNamenByDatenId(peDatenId, ObjektnamenSortierung.BEKANNTHEIT);
			// Names appear in the collection's iteration order; an id whose name list is empty
			// makes get(0) throw IndexOutOfBoundsException before the dialog is shown.
			namen[counter] = (String) list.get(0);
			counter++;
		}

		JList<String> listComponent = new JList<>(namen);
		listComponent.setBounds(10, 10, 300, 420);
		listComponent.setVisible(true);

		JScrollPane pane = new JScrollPane(listComponent);
		pane.setVisible(true);

		dialog.add(pane);
		dialog.setVisible(true);
	}

	private class ObjektListeDialog extends Basisdialog {

		public ObjektListeDialog() {
			super(BasisdialogId.SIMULATION_OBJEKTLISTE_DIALOG);
		}

	}

}
