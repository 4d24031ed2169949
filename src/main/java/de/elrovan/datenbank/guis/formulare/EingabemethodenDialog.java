/*
 * Lets the user view, add and delete discovery methods and shows the objects recorded for the
 * selected method. The constructor builds the absolute-positioned form, localises its texts,
 * registers the components with the GUI designer and then fills the combo box through
 * ladeEntdeckungsmethoden. Choosing a method copies it into the text field and rebuilds the object
 * list from both repositories. A successful save or delete through the repository reloads the
 * combo box, and the reload's reselection refreshes the object list again.
 */
package de.elrovan.datenbank.guis.formulare;

import de.elrovan.datenbank.dto.ParameterDto;
import de.elrovan.datenbankkern.api.repos.IEntdeckungsmethodenRepository;
import de.elrovan.datenbankkern.api.repos.IObjektnamenRepository;
import de.elrovan.datenbankkern.api.repos.ObjektnamenSortierung;
import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.guidesigner.icons.IconPoolDefault;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public final class EingabemethodenDialog extends Basisdialog {

	private final ISprachcontainer sprache;
	private final ILogging logging;
	private final IEntdeckungsmethodenRepository entdeckungsmethodenRepository;
	private final IObjektnamenRepository objektnamenRepository;
	private JButton addButton;
	private JComboBox methodenAuswahl;
	private JLabel gespeicherteMethodenLabel;
	private JLabel hinzufuegenLabel;
	private JLabel objekteLabel;
	private JScrollPane objekteScrollPane;
	private JTextField methodenEingabe;
	private JButton loeschenButton;
	/**
	 * Replaced by a new JList each time a method is selected, so read it through this field rather
	 * than keeping an earlier instance.
	 */
	private JList objekte;

	public EingabemethodenDialog(ParameterDto argumente, IEntdeckungsmethodenRepository entdeckungsmethodenRepository,
			IObjektnamenRepository objektnamenRepository) {
		super(BasisdialogId.DATENBANK_EINGABE_ENTDECKUNGSMETHODEN);
		this.entdeckungsmethodenRepository = entdeckungsmethodenRepository;
		this.sprache = argumente.getSprache();
		logging = LoggingFactory.getLoggerForClass(getClass());
		this.objektnamenRepository = objektnamenRepository;

		initComponents();
		setTitle(sprache.getString("db_gui106"));
		gespeicherteMethodenLabel.setText(sprache.getString("db_gui107"));
		hinzufuegenLabel.setText(sprache.getString("db_gui108"));
		objekteLabel.setText(sprache.getString("db_gui109"));
		// With the null layout, setSize keeps the position from initComponents but shrinks the
		// 110-pixel-wide button to a 24x24 icon button.
		loeschenButton.setText(null);
		loeschenButton.setIcon(IconPoolDefault.DELETE.getImageIcon());
		loeschenButton.setSize(24, 24);
		loeschenButton.setToolTipText(sprache.getString("db_gui64"));
		addButton.setText(sprache.getString("db_gui34"));

		// Replaces the list created by initComponents before it is registered with the GUI
		// designer below.
		objekte = new JList();
		objekte.setToolTipText(sprache.getString("db_m271"));
		objekte.setVisible(true);
		objekteScrollPane.setViewportView(objekte);

		// Only direct children of the content pane are visited, and each is cast to JComponent;
		// every child added in initComponents is a Swing component. The list sits inside the
		// scroll pane, so it is not a direct child and is registered separately below.
		for (int i = 0; i < this.getContentPane().getComponentCount(); i++) {
			getGuiDesigner().addComponent((JComponent) this.getContentPane().getComponent(i), false);
		}
		getGuiDesigner().addComponent(objekte, false);

		// Must run after initComponents, because it fills methodenAuswahl and, through the
		// resulting selection, the object list.
		ladeEntdeckungsmethoden();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

		gespeicherteMethodenLabel = new JLabel();
		methodenAuswahl = new JComboBox();
		hinzufuegenLabel = new JLabel();
		methodenEingabe = new JTextField();
		loeschenButton = new JButton();
		addButton = new JButton();
		objekteLabel = new JLabel();
		objekteScrollPane = new JScrollPane();
		objekte = new JList();

		setResizable(false);
		// Null layout: each component is placed by the setBounds call that follows its add.
		getContentPane().setLayout(null);

		gespeicherteMethodenLabel.setText("gespeicherte Methoden:");
		getContentPane().add(gespeicherteMethodenLabel);
		gespeicherteMethodenLabel.setBounds(10, 20, 140, 24);

		methodenAuswahl.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				methodenAuswahlActionPerformed(evt);
			}
		});
		getContentPane().add(methodenAuswahl);
		methodenAuswahl.setBounds(160, 20, 190, 24);

		hinzufuegenLabel.setText("Methode hinzufuegen:");
		getContentPane().add(hinzufuegenLabel);
		hinzufuegenLabel.setBounds(10, 60, 150, 24);
		getContentPane().add(methodenEingabe);
		methodenEingabe.setBounds(160, 60, 190, 24);

		loeschenButton.setText("loeschen");
		loeschenButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				loeschenButtonActionPerformed(evt);
			}
		});
		getContentPane().add(loeschenButton);
		loeschenButton.setBounds(360, 20, 110, 24);

		addButton.setText("hinzufuegen");
		addButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				addButtonActionPerformed(evt);
			}
		});
		getContentPane().add(addButton);
		addButton.setBounds(360, 60, 110, 24);

		objekteLabel.setText("mit dieser Methode entdeckte Objekte:");
		getContentPane().add(objekteLabel);
		objekteLabel.setBounds(10, 90, 330, 24);

		objekteScrollPane.setViewportView(objekte);

		getContentPane().add(objekteScrollPane);
		objekteScrollPane.setBounds(160, 120, 310, 132);

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the 491x293 window; on a 1920x1080 screen its top-left corner is (714, 393).
		setBounds((screenSize.width - 491) / 2, (screenSize.height - 293) / 2, 491, 293);
	}// </editor-fold>

	private void ladeEntdeckungsmethoden() {

		try {
			methodenAuswahl.removeAllItems();
			List<String> methoden = entdeckungsmethodenRepository.getEntdeckungsmethoden();

			for (int i = 0; i < methoden.size(); i++) {
				methodenAuswahl.addItem(methoden.get(i));
			}

			// Selecting index 0 fires the combo box's action listener, which fills the text field
			// and object list for the first method. With no stored methods this call throws, and
			// the exception is only logged, leaving the combo box empty.
			methodenAuswahl.setSelectedIndex(0);
		} catch (Exception e) {
			logging.error(e);
		}
	}

	private void methodenAuswahlActionPerformed(ActionEvent evt) {

		try {
			// No selection gives index -1, as when the combo box has just been cleared; then
			// nothing is changed.
			if (methodenAuswahl.getSelectedIndex() > -1) {
				methodenEingabe.setText(methodenAuswahl.getSelectedItem().toString());
				List<Integer> antwort = entdeckungsmethodenRepository
						.getObjekteFuerEntdeckungsmethode(methodenAuswahl.getSelectedItem().toString());

				String[] objektListe = new String[antwort.size()];

				for (int i = 0; i < antwort.size(); i++) {
					// Each id is mapped to the first of its names in BEKANNTHEIT order. An id with
					// no names makes get(0) throw; the RuntimeException is logged and the
					// previously shown list stays in place.
					objektListe[i] = objektnamenRepository
							.getNamenByDatenId(antwort.get(i), ObjektnamenSortierung.BEKANNTHEIT).get(0);
				}

				objekte = new JList(objektListe);
				objekte.setVisible(true);
				objekteScrollPane.setViewportView(objekte);
			}
		} catch (SQLException | RuntimeException e) {
			logging.error(e);
		}
	}

	private void loeschenButtonActionPerformed(ActionEvent evt) {

		try {
			// With an empty combo box getSelectedItem returns null and toString throws before any
			// dialog appears; the exception is only logged.
			String methode = methodenAuswahl.getSelectedItem().toString();
			int auswahl = JOptionPane.showConfirmDialog(this, sprache.getString("db_m416"), sprache.getString("db_m200"),
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

			if (auswahl == JOptionPane.YES_OPTION) {
				// Deletion happens only after a Yes answer; a false result from the repository
				// keeps the combo box as it was and shows db_f115.
				if (entdeckungsmethodenRepository.delete(methode)) {
					ladeEntdeckungsmethoden();
				} else {
					JOptionPane.showMessageDialog(this, sprache.getString("db_f115"),
							sprache.getString("db_m276_titel"), JOptionPane.ERROR_MESSAGE);
				}
			}
		} catch (Exception e) {
			logging.error(e);
		}
	}

	private void addButtonActionPerformed(ActionEvent evt) {

		try {
			// The trimmed text is written back so the field shows exactly what is checked and
			// saved.
			methodenEingabe.setText(methodenEingabe.getText().trim());

			// At least six characters are required after trimming: "  Visuell " trims to "Visuell"
			// (7) and is saved, while "Foto" (4) is rejected with db_m418.
			if (methodenEingabe.getText().length() > 5) {
				// A false result from save shows db_m417 and leaves the list unchanged; on success
				// the reload reselects the first method, which also overwrites the text field with
				// that method.
				if (entdeckungsmethodenRepository.save(methodenEingabe.getText())) {
					ladeEntdeckungsmethoden();
				} else {
					JOptionPane.showMessageDialog(this, sprache.getString("db_m417"),
							sprache.getString("db_f92_titel"), JOptionPane.ERROR_MESSAGE);
				}
			} else {
				JOptionPane.showMessageDialog(this, sprache.getString("db_m418"), sprache.getString("db_f92_titel"),
						JOptionPane.ERROR_MESSAGE);
			}
		} catch (Exception e) {
			// Unlike the other handlers, failures here are also shown to the user, with the
			// exception text appended to db_f108.
			logging.error(e);
			JOptionPane.showMessageDialog(this, sprache.getString("db_f108") + " " + e.toString(),
					sprache.getString("db_f92_titel"), JOptionPane.ERROR_MESSAGE);
		}
	}
}
