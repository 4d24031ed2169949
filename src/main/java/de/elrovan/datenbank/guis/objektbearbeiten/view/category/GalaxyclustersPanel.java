/*
 * Shows a galaxy cluster's attributes as a Swing form in a GridBagLayout. It has five captioned
 * rows, each with a text field or a combo box, and the distance row has an extra detail field. The
 * constructor builds the form and then subscribes the panel to OBJECT_CHANGED on the given
 * EventBus, identified by its identity hash. onEvent filters on that topic and casts the payload.
 */
package de.elrovan.datenbank.guis.objektbearbeiten.view.category;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datenbank.guis.objektbearbeiten.view.api.ObjectEditTopics;
import de.elrovan.guidesigner.eventbus.EventBus;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.AncestorEvent;

/* 
	 * Object-Type: Galaxyclusters
	 */
public final class GalaxyclustersPanel extends JPanel implements CategoryPanel {
	/**
	 * The raw-typed combo box starts with an empty default model, and no items are added in this
	 * class.
	 */
	private JComboBox assignmentComboBox;
	private JLabel areaShLabel;
	private JLabel assignmentLabel;
	private JLabel distanceLabel;
	private JLabel diameterLabel;
	private JLabel shLabel;
	private JTextField distanceField;
	private JTextField areaShField;
	private JTextField distanceDetailField;
	private JTextField diameterField;
	private JTextField shField;

	/**
	 * The bus must be non-null. The components are built before subscribing, so the bus never
	 * holds a half-built panel.
	 */
	public GalaxyclustersPanel(final EventBus<ObjectEditTopics> bus){
		initComponents();

		//Objekt für die Aktuelle Ansicht setzen:
		bus.subscribe(ObjectEditTopics.OBJECT_CHANGED, this);
	}

	/**
	 * Handles OBJECT_CHANGED only. Its data has to be an IElrovanObjekt or null; any other
	 * type fails the cast with a ClassCastException.
	 */
	@Override
	public void onEvent(final ObjectEditTopics topics, final Object data) {
		// The constant's equals treats a null topic as a non-match instead of throwing.
		if(ObjectEditTopics.OBJECT_CHANGED.equals(topics)){

			final IElrovanObjekt objekt = (IElrovanObjekt) data;

		}

	}

	@Override
	public long getSubscriberId() {
		// JPanel keeps Object's identity hashCode, so the id is a stable int widened to long.
		return hashCode();
	}

	@Override
	public void ancestorAdded(final AncestorEvent event) {}

	@Override
	public void ancestorMoved(final AncestorEvent event) {}

	@Override
	public void ancestorRemoved(final AncestorEvent event) {}

	@Override
	public void fillObject(final IElrovanObjekt objekt) {

	}

	/**
	 * The rows used are 2, 3, 6, 10 and 20, the same indices GalaxiesAndNebulasPanel gives these
	 * captions. GridBagLayout gives every empty row zero height, so the five rows stack without
	 * gaps and distance is the top row.
	 */
	private void initComponents() {
		this.distanceField = new JTextField();
		this.distanceLabel = new JLabel();
		this.diameterLabel = new JLabel();
		this.distanceDetailField = new JTextField();
		this.diameterField = new JTextField();
		this.shLabel = new JLabel();
		this.shField = new JTextField();
		this.areaShLabel = new JLabel();
		this.areaShField = new JTextField();
		this.assignmentLabel = new JLabel();
		this.assignmentComboBox = new JComboBox();

		// The layout is set before the first add, so the constraints given to each add reach
		// GridBagLayout.
		this.setLayout(new GridBagLayout());

		GridBagConstraints gridBagConstraintsDistanceField = new GridBagConstraints();
		gridBagConstraintsDistanceField.gridx = 1;
		gridBagConstraintsDistanceField.gridy = 2;
		// HORIZONTAL fill stretches each component to its column's width. Because weightx stays 0,
		// no column gets spare width and the grid stays centred.
		gridBagConstraintsDistanceField.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.distanceField, gridBagConstraintsDistanceField);
		this.distanceLabel.setText("entfernung:");
		GridBagConstraints gridBagConstraintsDistanceLabel = new GridBagConstraints();
		gridBagConstraintsDistanceLabel.gridx = 0;
		gridBagConstraintsDistanceLabel.gridy = 2;
		gridBagConstraintsDistanceLabel.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.distanceLabel, gridBagConstraintsDistanceLabel);
		this.diameterLabel.setText("durchmesser:");
		GridBagConstraints gridBagConstraintsDiameterLabel = new GridBagConstraints();
		gridBagConstraintsDiameterLabel.gridx = 0;
		gridBagConstraintsDiameterLabel.gridy = 3;
		gridBagConstraintsDiameterLabel.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.diameterLabel, gridBagConstraintsDiameterLabel);
		// The distance detail field is the only component in column 2, so it alone sets that
		// column's width. Under squeeze it keeps at least 120 by 27 pixels.
		this.distanceDetailField.setMinimumSize(new Dimension(120, 27));
		GridBagConstraints gridBagConstraintsDistanceDetailField = new GridBagConstraints();
		gridBagConstraintsDistanceDetailField.gridx = 2;
		gridBagConstraintsDistanceDetailField.gridy = 2;
		gridBagConstraintsDistanceDetailField.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.distanceDetailField, gridBagConstraintsDistanceDetailField);
		this.diameterField.setMinimumSize(new Dimension(120, 27));
		GridBagConstraints gridBagConstraintsDiameterField = new GridBagConstraints();
		gridBagConstraintsDiameterField.gridx = 1;
		gridBagConstraintsDiameterField.gridy = 3;
		gridBagConstraintsDiameterField.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.diameterField, gridBagConstraintsDiameterField);
		this.shLabel.setText("sh:");
		GridBagConstraints gridBagConstraintsShLabel = new GridBagConstraints();
		gridBagConstraintsShLabel.gridx = 0;
		gridBagConstraintsShLabel.gridy = 6;
		gridBagConstraintsShLabel.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.shLabel, gridBagConstraintsShLabel);
		GridBagConstraints gridBagConstraintsShField = new GridBagConstraints();
		gridBagConstraintsShField.gridx = 1;
		gridBagConstraintsShField.gridy = 6;
		gridBagConstraintsShField.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.shField, gridBagConstraintsShField);
		this.areaShLabel.setText("fl\u00e4chen-sh:");
		GridBagConstraints gridBagConstraintsAreaShLabel = new GridBagConstraints();
		gridBagConstraintsAreaShLabel.gridx = 0;
		gridBagConstraintsAreaShLabel.gridy = 10;
		gridBagConstraintsAreaShLabel.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.areaShLabel, gridBagConstraintsAreaShLabel);
		GridBagConstraints gridBagConstraintsAreaShField = new GridBagConstraints();
		gridBagConstraintsAreaShField.gridx = 1;
		gridBagConstraintsAreaShField.gridy = 10;
		gridBagConstraintsAreaShField.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.areaShField, gridBagConstraintsAreaShField);
		this.assignmentLabel.setText("zuordnung:");
		GridBagConstraints gridBagConstraintsAssignmentLabel = new GridBagConstraints();
		gridBagConstraintsAssignmentLabel.gridx = 0;
		// Row 20 is the highest index used here, so the assignment label and combo box form the
		// bottom row.
		gridBagConstraintsAssignmentLabel.gridy = 20;
		gridBagConstraintsAssignmentLabel.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.assignmentLabel, gridBagConstraintsAssignmentLabel);
		GridBagConstraints gridBagConstraintsAssignmentComboBox = new GridBagConstraints();
		gridBagConstraintsAssignmentComboBox.gridx = 1;
		gridBagConstraintsAssignmentComboBox.gridy = 20;
		gridBagConstraintsAssignmentComboBox.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.assignmentComboBox, gridBagConstraintsAssignmentComboBox);
	}
}
