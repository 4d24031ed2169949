/*
 * Shows the attributes of a galaxy or nebula as a Swing form of German-captioned labels, text
 * fields and combo boxes arranged by GridBagLayout. The constructor builds the whole grid through
 * initComponents and only then subscribes the panel to OBJECT_CHANGED on the given EventBus, using
 * the panel's identity hash as its subscriber id. onEvent receives each delivered event, filters
 * on the topic and casts the payload. Apart from its Swing components the panel keeps no state.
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
	 * Object-Type: Galaxies&Nebulas
	 */
public final class GalaxiesAndNebulasPanel extends JPanel implements CategoryPanel {
	/**
	 * The three combo boxes are raw-typed and get no items in this class. Each starts with the
	 * empty default model, so getSelectedItem returns null until something fills it.
	 */
	private JComboBox classComboBox;
	private JComboBox shapeComboBox;
	private JComboBox assignmentComboBox;
	/**
	 * Every label goes into column 0, at the row set for it in initComponents.
	 */
	private JLabel classLabel;
	private JLabel areaShLabel;
	private JLabel ageLabel;
	private JLabel assignmentLabel;
	private JLabel radialVelocityLabel;
	private JLabel metallicityLabel;
	private JLabel starFormationRateLabel;
	private JLabel redshiftLabel;
	private JLabel shapeLabel;
	private JLabel diameter2Label;
	private JLabel distanceLabel;
	private JLabel massLabel;
	private JLabel diameterLabel;
	private JLabel shLabel;
	private JLabel ahLabel;
	private JLabel bvLabel;
	/**
	 * Like the other components, these text fields are assigned only in initComponents, so they
	 * are null until the constructor's first statement returns.
	 */
	private JTextField distanceField;
	private JTextField radialVelocityField;
	private JTextField areaShField;
	private JTextField ageField;
	private JTextField bvField;
	private JTextField ahField;
	private JTextField shField;
	private JTextField diameter2Field;
	private JTextField massField;
	private JTextField shapeTextField;
	private JTextField distanceDetailField;
	private JTextField diameterField;
	private JTextField metallicityField;
	private JTextField starFormationRateField;
	private JTextField redshiftField;

	/**
	 * The bus must be non-null, because subscribe is called on it. The grid is built first, so the
	 * panel is complete before the bus holds a reference to it.
	 */
	public GalaxiesAndNebulasPanel(final EventBus<ObjectEditTopics> bus){
		initComponents();

		//Objekt für die Aktuelle Ansicht setzen:
		bus.subscribe(ObjectEditTopics.OBJECT_CHANGED, this);
	}

	/**
	 * Only OBJECT_CHANGED is handled. The payload is cast to IElrovanObjekt, so any other
	 * payload type throws a ClassCastException; null is let through.
	 */
	@Override
	public void onEvent(final ObjectEditTopics topics, final Object data) {
		// Putting the constant on the left lets a null topic fall through instead of throwing.
		if(ObjectEditTopics.OBJECT_CHANGED.equals(topics)){

			final IElrovanObjekt objekt = (IElrovanObjekt) data;

		}

	}

	@Override
	public long getSubscriberId() {
		// JPanel inherits Object's identity hashCode, so this id is an int widened to long and is
		// stable for the lifetime of the panel.
		return hashCode();
	}

	/**
	 * The ancestor callbacks are no-ops, so showing, moving or hiding the surrounding hierarchy
	 * does not change the form.
	 */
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
	 * Builds a label/input grid: column 0 holds labels, column 1 holds combo boxes or text fields,
	 * column 2 holds the shape and distance detail fields.
	 * Rows 0 to 14 carry the attributes and row 20 carries the assignment. GridBagLayout drops
	 * empty rows 15 to 19, so the assignment row sits directly below the last used row.
	 */
	private void initComponents() {
		// All 34 components are created before any is placed, so each reference is non-null when
		// its constraints and add call come later.
		this.classLabel = new JLabel();
		this.shapeLabel = new JLabel();
		this.diameter2Label = new JLabel();
		this.classComboBox = new JComboBox();
		this.shapeComboBox = new JComboBox();
		this.distanceField = new JTextField();
		this.distanceLabel = new JLabel();
		this.shapeTextField = new JTextField();
		this.massLabel = new JLabel();
		this.diameterLabel = new JLabel();
		this.distanceDetailField = new JTextField();
		this.diameterField = new JTextField();
		this.shLabel = new JLabel();
		this.ahLabel = new JLabel();
		this.diameter2Field = new JTextField();
		this.massField = new JTextField();
		this.bvLabel = new JLabel();
		this.shField = new JTextField();
		this.ageLabel = new JLabel();
		this.ahField = new JTextField();
		this.assignmentLabel = new JLabel();
		this.assignmentComboBox = new JComboBox();
		this.areaShLabel = new JLabel();
		this.bvField = new JTextField();
		this.ageField = new JTextField();
		this.areaShField = new JTextField();
		this.radialVelocityLabel = new JLabel();
		this.radialVelocityField = new JTextField();
		this.metallicityLabel = new JLabel();
		this.starFormationRateLabel = new JLabel();
		this.redshiftLabel = new JLabel();
		this.metallicityField = new JTextField();
		this.starFormationRateField = new JTextField();
		this.redshiftField = new JTextField();

		// The layout must be installed before the first add; otherwise the constraints passed to
		// add would not reach GridBagLayout.
		this.setLayout(new GridBagLayout());
		this.classLabel.setText("klasse:");
		GridBagConstraints gridBagConstraintsClassLabel = new GridBagConstraints();
		gridBagConstraintsClassLabel.gridx = 0;
		gridBagConstraintsClassLabel.gridy = 0;
		// HORIZONTAL stretches a component to its column's width. The labels in column 0 therefore
		// all match the widest caption. With weightx left at 0, a wider panel adds no width to any
		// column and the grid is centred.
		gridBagConstraintsClassLabel.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.classLabel,gridBagConstraintsClassLabel);
		this.shapeLabel.setText("form:");
		GridBagConstraints gridBagConstraintsShapeLabel = new GridBagConstraints();
		gridBagConstraintsShapeLabel.gridx = 0;
		gridBagConstraintsShapeLabel.gridy = 1;
		gridBagConstraintsShapeLabel.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.shapeLabel, gridBagConstraintsShapeLabel);
		// Diameter2 sits in row 4, below diameter in row 3, even though its label is added before
		// the diameter label. The add order does not decide the row.
		this.diameter2Label.setText("durchmesser2:");
		GridBagConstraints gridBagConstraintsDiameter2Label = new GridBagConstraints();
		gridBagConstraintsDiameter2Label.gridx = 0;
		gridBagConstraintsDiameter2Label.gridy = 4;
		gridBagConstraintsDiameter2Label.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.diameter2Label, gridBagConstraintsDiameter2Label);
		// The empty class combo box has only a small preferred width. fill widens it to the widest
		// component in column 1.
		GridBagConstraints gridBagConstraintsClassComboBox = new GridBagConstraints();
		gridBagConstraintsClassComboBox.gridx = 1;
		gridBagConstraintsClassComboBox.gridy = 0;
		gridBagConstraintsClassComboBox.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.classComboBox, gridBagConstraintsClassComboBox);
		GridBagConstraints gridBagConstraintsShapeComboBox = new GridBagConstraints();
		gridBagConstraintsShapeComboBox.gridx = 1;
		gridBagConstraintsShapeComboBox.gridy = 1;
		gridBagConstraintsShapeComboBox.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.shapeComboBox, gridBagConstraintsShapeComboBox);
		// No minimum size is set for this field. When the panel is squeezed, GridBagLayout shrinks
		// it to the minimum size its UI reports.
		GridBagConstraints gridBagConstraintsDistanceField = new GridBagConstraints();
		gridBagConstraintsDistanceField.gridx = 1;
		gridBagConstraintsDistanceField.gridy = 2;
		gridBagConstraintsDistanceField.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.distanceField, gridBagConstraintsDistanceField);
		this.distanceLabel.setText("entfernung:");
		GridBagConstraints gridBagConstraintsDistanceLabel = new GridBagConstraints();
		gridBagConstraintsDistanceLabel.gridx = 0;
		gridBagConstraintsDistanceLabel.gridy = 2;
		gridBagConstraintsDistanceLabel.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.distanceLabel, gridBagConstraintsDistanceLabel);
		// Row 1 gets a third cell here: the shape text field in column 2, next to the shape combo
		// box. When space runs short it keeps at least 120 by 27 pixels.
		this.shapeTextField.setMinimumSize(new Dimension(120, 27));
		GridBagConstraints gridBagConstraintsShapeTextField = new GridBagConstraints();
		gridBagConstraintsShapeTextField.gridx = 2;
		gridBagConstraintsShapeTextField.gridy = 1;
		gridBagConstraintsShapeTextField.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.shapeTextField, gridBagConstraintsShapeTextField);
		this.massLabel.setText("masse:");
		GridBagConstraints gridBagConstraintsMassLabel = new GridBagConstraints();
		gridBagConstraintsMassLabel.gridx = 0;
		gridBagConstraintsMassLabel.gridy = 5;
		gridBagConstraintsMassLabel.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.massLabel, gridBagConstraintsMassLabel);
		this.diameterLabel.setText("durchmesser:");
		GridBagConstraints gridBagConstraintsDiameterLabel = new GridBagConstraints();
		gridBagConstraintsDiameterLabel.gridx = 0;
		gridBagConstraintsDiameterLabel.gridy = 3;
		gridBagConstraintsDiameterLabel.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.diameterLabel, gridBagConstraintsDiameterLabel);
		// Column 2 is used only in rows 1 and 2. The other rows leave that cell blank, but column
		// 2 still takes the width of its widest member across the whole grid.
		this.distanceDetailField.setMinimumSize(new Dimension(120, 27));
		GridBagConstraints gridBagConstraintsDistanceDetailField = new GridBagConstraints();
		gridBagConstraintsDistanceDetailField.gridx = 2;
		gridBagConstraintsDistanceDetailField.gridy = 2;
		gridBagConstraintsDistanceDetailField.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.distanceDetailField, gridBagConstraintsDistanceDetailField);
		// Of the text fields in column 1, only this diameter field gets a 120 by 27 minimum size.
		this.diameterField.setMinimumSize(new Dimension(120, 27));
		GridBagConstraints gridBagConstraintsDiameterField = new GridBagConstraints();
		gridBagConstraintsDiameterField.gridx = 1;
		gridBagConstraintsDiameterField.gridy = 3;
		gridBagConstraintsDiameterField.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.diameterField, gridBagConstraintsDiameterField);
		// The sh row is index 6, the same row GalaxyclustersPanel uses for the same caption.
		this.shLabel.setText("sh:");
		GridBagConstraints gridBagConstraintsShLabel = new GridBagConstraints();
		gridBagConstraintsShLabel.gridx = 0;
		gridBagConstraintsShLabel.gridy = 6;
		gridBagConstraintsShLabel.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.shLabel, gridBagConstraintsShLabel);
		this.ahLabel.setText("ah:");
		GridBagConstraints gridBagConstraintsAhLabel = new GridBagConstraints();
		gridBagConstraintsAhLabel.gridx = 0;
		gridBagConstraintsAhLabel.gridy = 7;
		gridBagConstraintsAhLabel.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.ahLabel, gridBagConstraintsAhLabel);
		GridBagConstraints gridBagConstraintsDiameter2Field = new GridBagConstraints();
		gridBagConstraintsDiameter2Field.gridx = 1;
		gridBagConstraintsDiameter2Field.gridy = 4;
		gridBagConstraintsDiameter2Field.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.diameter2Field, gridBagConstraintsDiameter2Field);
		GridBagConstraints gridBagConstraintsmassField = new GridBagConstraints();
		gridBagConstraintsmassField.gridx = 1;
		gridBagConstraintsmassField.gridy = 5;
		gridBagConstraintsmassField.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.massField, gridBagConstraintsmassField);
		// The b-v pair is row 8, between ah in row 7 and alter in row 9.
		this.bvLabel.setText("b-v:");
		GridBagConstraints gridBagConstraintsBvLabel = new GridBagConstraints();
		gridBagConstraintsBvLabel.gridx = 0;
		gridBagConstraintsBvLabel.gridy = 8;
		gridBagConstraintsBvLabel.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.bvLabel, gridBagConstraintsBvLabel);
		GridBagConstraints gridBagConstraintsShField = new GridBagConstraints();
		gridBagConstraintsShField.gridx = 1;
		gridBagConstraintsShField.gridy = 6;
		gridBagConstraintsShField.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.shField, gridBagConstraintsShField);
		this.ageLabel.setText("alter:");
		GridBagConstraints gridBagConstraintsAgeLabel = new GridBagConstraints();
		gridBagConstraintsAgeLabel.gridx = 0;
		gridBagConstraintsAgeLabel.gridy = 9;
		gridBagConstraintsAgeLabel.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.ageLabel, gridBagConstraintsAgeLabel);
		GridBagConstraints gridBagConstraintsAhField = new GridBagConstraints();
		gridBagConstraintsAhField.gridx = 1;
		gridBagConstraintsAhField.gridy = 7;
		gridBagConstraintsAhField.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.ahField, gridBagConstraintsAhField);
		// The assignment label and its combo box share row 20, the highest row index set in this
		// method.
		this.assignmentLabel.setText("zuordnung:");
		GridBagConstraints gridBagConstraintsAssignmentLabel = new GridBagConstraints();
		gridBagConstraintsAssignmentLabel.gridx = 0;
		gridBagConstraintsAssignmentLabel.gridy = 20;
		gridBagConstraintsAssignmentLabel.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.assignmentLabel, gridBagConstraintsAssignmentLabel);
		GridBagConstraints gridBagConstraintsAssignmentComboBox = new GridBagConstraints();
		gridBagConstraintsAssignmentComboBox.gridx = 1;
		gridBagConstraintsAssignmentComboBox.gridy = 20;
		gridBagConstraintsAssignmentComboBox.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.assignmentComboBox, gridBagConstraintsAssignmentComboBox);
		this.areaShLabel.setText("fl\u00e4chen-sh:");
		GridBagConstraints gridBagConstraintsAreaShLabel = new GridBagConstraints();
		gridBagConstraintsAreaShLabel.gridx = 0;
		gridBagConstraintsAreaShLabel.gridy = 10;
		gridBagConstraintsAreaShLabel.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.areaShLabel, gridBagConstraintsAreaShLabel);
		GridBagConstraints gridBagConstraintsBvField = new GridBagConstraints();
		gridBagConstraintsBvField.gridx = 1;
		gridBagConstraintsBvField.gridy = 8;
		gridBagConstraintsBvField.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.bvField, gridBagConstraintsBvField);
		GridBagConstraints gridBagConstraintsAgeField = new GridBagConstraints();
		gridBagConstraintsAgeField.gridx = 1;
		gridBagConstraintsAgeField.gridy = 9;
		gridBagConstraintsAgeField.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.ageField, gridBagConstraintsAgeField);
		GridBagConstraints gridBagConstraintsAreaShField = new GridBagConstraints();
		gridBagConstraintsAreaShField.gridx = 1;
		gridBagConstraintsAreaShField.gridy = 10;
		gridBagConstraintsAreaShField.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.areaShField, gridBagConstraintsAreaShField);
		// The radial velocity label and field share row 11, directly below flächen-sh in row 10.
		this.radialVelocityLabel.setText("radialgeschw:");
		GridBagConstraints gridBagConstraintsRadialVelocityLabel = new GridBagConstraints();
		gridBagConstraintsRadialVelocityLabel.gridx = 0;
		gridBagConstraintsRadialVelocityLabel.gridy = 11;
		gridBagConstraintsRadialVelocityLabel.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.radialVelocityLabel, gridBagConstraintsRadialVelocityLabel);
		GridBagConstraints gridBagConstraintsRadioVelocityField = new GridBagConstraints();
		gridBagConstraintsRadioVelocityField.gridx = 1;
		gridBagConstraintsRadioVelocityField.gridy = 11;
		gridBagConstraintsRadioVelocityField.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.radialVelocityField, gridBagConstraintsRadioVelocityField);
		// The metallicity, star formation and redshift labels take rows 12, 13 and 14 of column 0,
		// in that order.
		this.metallicityLabel.setText("metall:");
		GridBagConstraints gridBagConstraintsMetallicityLabel = new GridBagConstraints();
		gridBagConstraintsMetallicityLabel.gridx = 0;
		gridBagConstraintsMetallicityLabel.gridy = 12;
		gridBagConstraintsMetallicityLabel.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.metallicityLabel, gridBagConstraintsMetallicityLabel);
		this.starFormationRateLabel.setText("sternentstehungsrate:");
		GridBagConstraints gridBagConstraintsStarFormationLabel = new GridBagConstraints();
		gridBagConstraintsStarFormationLabel.gridx = 0;
		gridBagConstraintsStarFormationLabel.gridy = 13;
		gridBagConstraintsStarFormationLabel.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.starFormationRateLabel, gridBagConstraintsStarFormationLabel);
		this.redshiftLabel.setText("rotverschiebung:");
		GridBagConstraints gridBagConstraintsRedshiftLabel = new GridBagConstraints();
		gridBagConstraintsRedshiftLabel.gridx = 0;
		gridBagConstraintsRedshiftLabel.gridy = 14;
		gridBagConstraintsRedshiftLabel.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.redshiftLabel, gridBagConstraintsRedshiftLabel);
		GridBagConstraints gridBagConstraintsMetallicityField = new GridBagConstraints();
		gridBagConstraintsMetallicityField.gridx = 1;
		gridBagConstraintsMetallicityField.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.metallicityField, gridBagConstraintsMetallicityField);
		GridBagConstraints gridBagConstraintsStarFormationField = new GridBagConstraints();
		gridBagConstraintsStarFormationField.gridx = 1;
		gridBagConstraintsStarFormationField.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.starFormationRateField, gridBagConstraintsStarFormationField);
		GridBagConstraints gridBagConstraintsRedShiftField = new GridBagConstraints();
		gridBagConstraintsRedShiftField.gridx = 1;
		gridBagConstraintsRedShiftField.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.redshiftField, gridBagConstraintsRedShiftField);
	}
}
