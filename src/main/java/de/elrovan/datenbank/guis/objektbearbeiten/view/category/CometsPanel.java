/*
 * Shows a comet's values as a Swing form: five German-captioned labels, each with a text field
 * beside it, laid out by GridBagLayout in two columns. The constructor first builds and places
 * every component and then registers the panel with the given EventBus under OBJECT_CHANGED. Its
 * subscriber id is the panel's identity hash. The bus then delivers events to onEvent. The panel
 * holds no state beyond its Swing components.
 */
package de.elrovan.datenbank.guis.objektbearbeiten.view.category;

import de.elrovan.datamodel.api.IElrovanObjekt;
import de.elrovan.datenbank.guis.objektbearbeiten.view.api.ObjectEditTopics;
import de.elrovan.guidesigner.eventbus.EventBus;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.AncestorEvent;

/* 
	 * Object-Type: Comets
	 */
public final class CometsPanel extends JPanel implements CategoryPanel {
	/**
	 * Each label shares a grid row with the text field for the same attribute. All ten references
	 * stay null until initComponents assigns them during construction.
	 */
	private JLabel semiMajorAxisLabel;
	private JLabel massLabel;
	private JLabel diameterLabel;
	private JLabel orbitalPeriodLabel;
	private JLabel eccentricityLabel;
	private JTextField semiMajorAxisField;
	private JTextField massField;
	private JTextField diameterField;
	private JTextField orbitalPeriodField;
	private JTextField eccentricityField;

	/**
	 * The bus must be non-null, because subscribe is called on it directly. Components are built
	 * before subscribing, so by the time the bus holds the panel, every field is set and the
	 * layout is complete.
	 */
	public CometsPanel(final EventBus<ObjectEditTopics> bus){
		initComponents();
		
		//Objekt für die Aktuelle Ansicht setzen:
		bus.subscribe(ObjectEditTopics.OBJECT_CHANGED, this);
	}

	/**
	 * Reacts only to OBJECT_CHANGED and ignores other topics. For that topic the payload must be
	 * an IElrovanObjekt, or the cast throws a ClassCastException. A null payload passes the
	 * cast.
	 */
	@Override
	public void onEvent(final ObjectEditTopics topics, final Object data) {
		// Calling equals on the constant lets a null topic skip the block instead of throwing.
		if(ObjectEditTopics.OBJECT_CHANGED.equals(topics)){
			
			final IElrovanObjekt objekt = (IElrovanObjekt) data;

		}
		
	}

	@Override
	public long getSubscriberId() {
		// Component and JPanel keep Object's identity hashCode, so the id is an int widened to
		// long and stays the same for the whole life of one panel.
		return hashCode();
	}

	/**
	 * These ancestor callbacks do nothing, so adding, moving or removing the panel's ancestors has
	 * no effect here.
	 */
	@Override
	public void ancestorAdded(final AncestorEvent event) {}

	@Override
	public void ancestorMoved(final AncestorEvent event) {}

	@Override
	public void ancestorRemoved(final AncestorEvent event) {}

	@Override
	public void fillObject(final IElrovanObjekt object) {

	}
	
	/**
	 * Every constraint sets gridx and gridy explicitly, so the order of the add calls does not
	 * change where a component lands. Row 0 holds nothing, and GridBagLayout gives an empty row
	 * zero height, so the semi-major axis row is the top of the form.
	 */
	private void initComponents() {
		this.semiMajorAxisLabel = new JLabel();
		this.semiMajorAxisField = new JTextField();
		this.massLabel = new JLabel();
		this.diameterLabel = new JLabel();
		this.orbitalPeriodLabel = new JLabel();
		this.eccentricityLabel = new JLabel();
		this.massField = new JTextField();
		this.diameterField = new JTextField();
		this.orbitalPeriodField = new JTextField();
		this.eccentricityField = new JTextField();

		// The layout is set before any add, so each add hands its constraints to GridBagLayout.
		this.setLayout(new GridBagLayout());
		this.semiMajorAxisLabel.setText("halbachse:");
		GridBagConstraints gridBagConstraintsSemiMajorAxisLabel = new GridBagConstraints();
		gridBagConstraintsSemiMajorAxisLabel.gridx = 0;
		gridBagConstraintsSemiMajorAxisLabel.gridy = 1;
		// HORIZONTAL stretches each component to its column's width, so all labels in column 0
		// take the width of the widest caption. weightx stays 0, so spare width goes to no column
		// and the grid stays centred in a wider panel.
		gridBagConstraintsSemiMajorAxisLabel.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.semiMajorAxisLabel,gridBagConstraintsSemiMajorAxisLabel);
		
		// GridBagLayout uses preferred sizes and falls back to minimum sizes only when the panel
		// is too small for them. In that case this field keeps at least 120 by 27 pixels.
		this.semiMajorAxisField.setMinimumSize(new Dimension(120, 27));
		GridBagConstraints gridBagConstraintsSemiMajorAxisField = new GridBagConstraints();
		gridBagConstraintsSemiMajorAxisField.gridx = 1;
		gridBagConstraintsSemiMajorAxisField.gridy = 1;
		gridBagConstraintsSemiMajorAxisField.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.semiMajorAxisField, gridBagConstraintsSemiMajorAxisField);
		this.massLabel.setText("masse:");
		
		GridBagConstraints gridBagConstraintsMassLabel = new GridBagConstraints();
		gridBagConstraintsMassLabel.gridx = 0;
		gridBagConstraintsMassLabel.gridy = 2;
		gridBagConstraintsMassLabel.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.massLabel, gridBagConstraintsMassLabel);
		this.diameterLabel.setText("durchmesser:");
		GridBagConstraints gridBagConstraintsDiameterLabel = new GridBagConstraints();
		gridBagConstraintsDiameterLabel.gridx = 0;
		gridBagConstraintsDiameterLabel.gridy = 3;
		gridBagConstraintsDiameterLabel.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.diameterLabel, gridBagConstraintsDiameterLabel);
		this.orbitalPeriodLabel.setText("umlaufszeit");
		GridBagConstraints gridBagConstraintsOrbPeriodLabel = new GridBagConstraints();
		gridBagConstraintsOrbPeriodLabel.gridx = 0;
		gridBagConstraintsOrbPeriodLabel.gridy = 4;
		gridBagConstraintsOrbPeriodLabel.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.orbitalPeriodLabel, gridBagConstraintsOrbPeriodLabel);
		this.eccentricityLabel.setText("exzent:");

		GridBagConstraints gridBagConstraintsEccentricityLabel = new GridBagConstraints();
		gridBagConstraintsEccentricityLabel.gridx = 0;
		gridBagConstraintsEccentricityLabel.gridy = 5;
		gridBagConstraintsEccentricityLabel.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.eccentricityLabel, gridBagConstraintsEccentricityLabel);
		this.massField.setMinimumSize(new Dimension(120, 27));
		GridBagConstraints gridBagConstraintsMassField = new GridBagConstraints();
		gridBagConstraintsMassField.gridx = 1;
		gridBagConstraintsMassField.gridy = 2;
		gridBagConstraintsMassField.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.massField, gridBagConstraintsMassField);
		this.diameterField.setMinimumSize(new Dimension(120, 27));
		GridBagConstraints gridBagConstraintsDiameterField = new GridBagConstraints();
		gridBagConstraintsDiameterField.gridx = 1;
		gridBagConstraintsDiameterField.gridy = 3;
		gridBagConstraintsDiameterField.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.diameterField, gridBagConstraintsDiameterField);
		this.orbitalPeriodField.setMinimumSize(new Dimension(120, 27));
		GridBagConstraints gridBagConstraintsorbitalPeriodField = new GridBagConstraints();
		gridBagConstraintsorbitalPeriodField.gridx = 1;
		gridBagConstraintsorbitalPeriodField.gridy = 4;
		gridBagConstraintsorbitalPeriodField.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.orbitalPeriodField, gridBagConstraintsorbitalPeriodField);
		this.eccentricityField.setMinimumSize(new Dimension(120, 27));
		GridBagConstraints gridBagConstraintsEccentricityField = new GridBagConstraints();
		gridBagConstraintsEccentricityField.gridx = 1;
		gridBagConstraintsEccentricityField.gridy = 5;
		gridBagConstraintsEccentricityField.fill = GridBagConstraints.HORIZONTAL;
		this.add(this.eccentricityField, gridBagConstraintsEccentricityField);
	}
}
