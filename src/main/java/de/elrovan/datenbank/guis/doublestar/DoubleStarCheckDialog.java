/*
 * Builds a fixed-size Swing dialog where a TIC id is entered and a column of read-only result rows
 * shows values for binary-star indicators, each row with a value field, a status label and, for
 * some rows, a link label. initComponents creates every component and places it by absolute pixel
 * position with English placeholder texts. The constructor then replaces those texts with
 * localized strings, clears the status and link labels and enlarges the window. The class attaches
 * no listeners and computes nothing itself; the public getters are the only way to fill the
 * fields, set the verdicts and wire up the check and copy buttons.
 */
package de.elrovan.datenbank.guis.doublestar;

import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Each result row uses the same columns: caption at x=30, value field at x=300 and 400 px wide,
 * status at x=720 and link at x=780. Rows sit 30 px apart from y=150 (Simbad) down to y=600
 * (AAVSO). The TIC row sits at y=100 and the copy button at y=640.
 */
public class DoubleStarCheckDialog extends Basisdialog {

	/**
	 * The order of steps matters here: every component field is null until initComponents has run,
	 * so any setText call placed before it would throw a NullPointerException.
	 */
	public DoubleStarCheckDialog() {
		// The dialog id is handed to the Basisdialog base class. getI18n, which is used below,
		// comes from that base class.
		super(BasisdialogId.DATENBANK_DOPPELSTERN_PRUEFEN);

		initComponents();

		// Each localized string overwrites the placeholder text set in initComponents. A row added
		// later needs its own key lookup here, or it keeps its English placeholder.
		this.setTitle(getI18n().getString("db_gui155"));

		// Only the description uses getHtmlString. Its label has a 640 by 80 px box, the only
		// multi-line area in the dialog.
		labelDescription.setText(getI18n().getHtmlString("db_gui148"));
		labelTicId.setText(getI18n().getString("db_gui149"));
		labelSimbadOtyp.setText(getI18n().getString("db_gui156"));
		labelElrovanOtyp.setText(getI18n().getString("db_gui160"));
		labelDoubleStarCatalog.setText(getI18n().getString("db_gui158"));
		labelGaiaId.setText(getI18n().getString("db_gui150"));
		labelGaiaNonSingle.setText(getI18n().getString("db_gui151"));
		labelRuwe.setText(getI18n().getString("db_gui152"));
		labelAstrometricNoise.setText(getI18n().getString("db_gui153"));
		labelGaiaRvError.setText(getI18n().getString("db_gui189"));
		labelTessEb.setText(getI18n().getString("db_gui157"));
		labelKeplerEb.setText(getI18n().getString("db_gui159"));
		labelSuperWasp.setText(getI18n().getString("db_gui184"));
		labelCorot.setText(getI18n().getString("db_gui186"));
		labelKelt.setText(getI18n().getString("db_gui187"));
		labelGalahSurvey.setText(getI18n().getString("db_gui185"));
		labelTessOba.setText(getI18n().getString("db_gui199"));
		labelAavso.setText(getI18n().getString("db_gui202"));

		buttonCheck.setText(getI18n().getString("db_gui154"));
		buttonCopy.setText(getI18n().getString("db_gui182"));
		buttonCopy.setToolTipText(getI18n().getString("db_gui183"));

		// The caption and the value field share one tooltip string, so hovering either part of the
		// RUWE row shows the same help.
		String ruweToolTip = getI18n().getString("db_gui161");
		outputRuwe.setToolTipText(ruweToolTip);
		labelRuwe.setToolTipText(ruweToolTip);

		// The double star catalog row gets the same shared tooltip on its caption and field.
		String doubleStarCatalogToolTip = getI18n().getString("db_gui162");
		labelDoubleStarCatalog.setToolTipText(doubleStarCatalogToolTip);
		outputDoubleStarCatalog.setToolTipText(doubleStarCatalogToolTip);

		// initComponents gives the status labels sample "ok" / "not ok" texts for the designer
		// view. Blanking all fifteen of them means a new dialog shows no verdict until a caller
		// sets one through the status getters.
		outputGaiaNonSingleStatus.setText("");
		outputAstrometricNoiseStatus.setText("");
		outputRuweStatus.setText("");
		outputSimbadOtypStatus.setText("");
		outputGaiaRvErrorStatus.setText("");
		outputTessEbStatus.setText("");
		outputKeplerEbStatus.setText("");
		outputElrovanOtypStatus.setText("");
		outputDoubleStarCatalogStatus.setText("");
		outputSuperWaspStatus.setText("");
		outputGalahSurveyStatus.setText("");
		outputCorotStatus.setText("");
		outputKeltStatus.setText("");
		outputTessObaStatus.setText("");
		outputAavsoStatus.setText("");

		// Nine link labels are cleared here, matching the nine created. The Gaia rows, the double
		// star catalog row and the AAVSO row have no link label.
		labelSimbadLink.setText("");
		labelElrovanLink.setText("");
		labelTessEbLink.setText("");
		labelKeplerEbLink.setText("");
		labelSuperWaspLink.setText("");
		labelGalahSurveyLink.setText("");
		labelCorotLink.setText("");
		labelKeltLink.setText("");
		labelTessObaLink.setText("");

		// pack() at the end of initComponents has already sized the window to its content, so this
		// adds 20 px of height on top of the packed size. If pack is removed or the bottom row
		// moves, this margin moves with it.
		setSize(this.getWidth(), this.getHeight() + 20);

	}
	
	/**
	 * All getters return the live component held in the field, so callers change the visible
	 * dialog directly. As with any Swing component, these calls belong on the event dispatch
	 * thread.
	 */
	public JLabel getLabelKeltLink() {
		return labelKeltLink;
	}
	
	/**
	 * The value fields are non-editable, so only code can put text into them; setText still works
	 * on them.
	 */
	public JTextField getOutputKelt() {
		return outputKelt;
	}
	
	public JLabel getOutputKeltStatus() {
		return outputKeltStatus;
	}
	
	public JLabel getLabelCorotLink() {
		return labelCorotLink;
	}
	
	public JTextField getOutputCorot() {
		return outputCorot;
	}
	
	public JLabel getOutputCorotStatus() {
		return outputCorotStatus;
	}
	
	
	public JLabel getLabelGalahSurveyLink() {
		return labelGalahSurveyLink;
	}
	
	public JTextField getOutputGalahSurvey() {
		return outputGalahSurvey;
	}
	
	public JLabel getOutputGalahSurveyStatus() {
		return outputGalahSurveyStatus;
	}

	
	public JLabel getLabelSuperWaspLink() {
		return labelSuperWaspLink;
	}

	public JLabel getLabelKeplerEbLink() {
		return labelKeplerEbLink;
	}

	public JLabel getLabelSimbadLink() {
		return labelSimbadLink;
	}

	public JLabel getLabelElrovanLink() {
		return labelElrovanLink;
	}

	public JLabel getLabelTessEbLink() {
		return labelTessEbLink;
	}

	public JLabel getLabelTessObaLink() {
		return labelTessObaLink;
	}	

	/**
	 * The copy button has no action listener in this class; its behaviour has to be attached
	 * through this getter.
	 */
	public JButton getButtonCopy() {
		return buttonCopy;
	}

	/**
	 * The check button likewise does nothing until a caller adds a listener through this getter.
	 */
	public JButton getButtonCheck() {
		return buttonCheck;
	}

	/**
	 * Despite the input prefix, this field is set non-editable in initComponents, so it only
	 * displays a Gaia id that code writes into it.
	 */
	public JTextField getInputGaiaId() {
		return inputGaiaId;
	}

	/**
	 * This is the only editable text field. It starts with a preset value from initComponents,
	 * which the constructor does not clear.
	 */
	public JTextField getInputTicId() {
		return inputTicId;
	}

	/**
	 * Each indicator has a pair of getters: a JTextField for the value and a JLabel for the
	 * verdict shown at x=720.
	 */
	public JTextField getOutputAstrometricNoise() {
		return outputAstrometricNoise;
	}

	public JLabel getOutputAstrometricNoiseStatus() {
		return outputAstrometricNoiseStatus;
	}

	public JTextField getOutputGaiaNonSingle() {
		return outputGaiaNonSingle;
	}

	public JLabel getOutputGaiaNonSingleStatus() {
		return outputGaiaNonSingleStatus;
	}

	public JTextField getOutputRuwe() {
		return outputRuwe;
	}

	public JLabel getOutputRuweStatus() {
		return outputRuweStatus;
	}

	public JTextField getOutputSimbadOtyp() {
		return outputSimbadOtyp;
	}

	public JLabel getOutputSimbadOtypStatus() {
		return outputSimbadOtypStatus;
	}

	public JTextField getOutputTessEb() {
		return outputTessEb;
	}

	public JLabel getOutputTessEbStatus() {
		return outputTessEbStatus;
	}

	public JTextField getOutputElrovanOtyp() {
		return outputElrovanOtyp;
	}

	public JLabel getOutputElrovanOtypStatus() {
		return outputElrovanOtypStatus;
	}

	public JTextField getOutputDoubleStarCatalog() {
		return outputDoubleStarCatalog;
	}

	public JLabel getOutputDoubleStarCatalogStatus() {
		return outputDoubleStarCatalogStatus;
	}

	public JTextField getOutputKeplerEb() {
		return outputKeplerEb;
	}

	public JLabel getOutputKeplerEbStatus() {
		return outputKeplerEbStatus;
	}

	public JTextField getOutputSuperWasp() {
		return outputSuperWasp;
	}

	public JLabel getOutputSuperWaspStatus() {
		return outputSuperWaspStatus;
	}
	
	public JTextField getOutputGaiaRvError() {
		return outputGaiaRvError;
	}

	public JLabel getOutputGaiaRvErrorStatus() {
		return outputGaiaRvErrorStatus;
	}
	
	public JTextField getOutputTessOba() {
		return outputTessOba;
	}

	public JLabel getOutputTessObaStatus() {
		return outputTessObaStatus;
	}
	
	public JTextField getOutputAavso() {
		return outputAavso;
	}

	public JLabel getOutputAavsoStatus() {
		return outputAavsoStatus;
	}

	/**
	 * Creates all components first and only then configures them. In AbsoluteConstraints(x, y,
	 * width, height), a width or height of -1 means the component's preferred size is used. An
	 * explicit width overrides the preferred width, so for most rows only the preferred height of
	 * 24 px takes effect.
	 */
	private void initComponents() {

		labelDescription = new JLabel();
		labelTicId = new JLabel();
		inputTicId = new JTextField();
		labelGaiaId = new JLabel();
		inputGaiaId = new JTextField();
		labelRuwe = new JLabel();
		labelAstrometricNoise = new JLabel();
		outputRuwe = new JTextField();
		outputAstrometricNoise  = new JTextField();
		buttonCheck = new JButton();
		outputSimbadOtypStatus = new JLabel();
		outputAstrometricNoiseStatus = new JLabel();
		labelGaiaNonSingle = new JLabel();
		outputGaiaNonSingle = new JTextField();
		outputRuweStatus = new JLabel();
		labelSimbadOtyp = new JLabel();
		outputSimbadOtyp = new JTextField();
		outputGaiaNonSingleStatus = new JLabel();
		labelTessEb = new JLabel();
		outputTessEb = new JTextField();
		outputTessEbStatus = new JLabel();
		labelElrovanOtyp = new JLabel();
		outputElrovanOtyp = new JTextField();
		outputElrovanOtypStatus = new JLabel();
		labelDoubleStarCatalog = new JLabel();
		outputDoubleStarCatalog = new JTextField();
		outputDoubleStarCatalogStatus = new JLabel();
		labelKeplerEb = new JLabel();
		outputKeplerEb = new JTextField();
		outputKeplerEbStatus = new JLabel();
		labelSimbadLink = new JLabel();
		labelTessEbLink = new JLabel();
		labelKeplerEbLink = new JLabel();
		labelElrovanLink = new JLabel();
		buttonCopy = new JButton();
		labelSuperWasp = new JLabel();
		outputSuperWasp = new JTextField();
		outputSuperWaspStatus = new JLabel();
		labelSuperWaspLink = new JLabel();		
		labelGalahSurvey = new JLabel();
		outputGalahSurvey = new JTextField();
		outputGalahSurveyStatus = new JLabel();
		labelGalahSurveyLink = new JLabel();
		labelCorot = new JLabel();
		outputCorot = new JTextField();
		outputCorotStatus = new JLabel();
		labelCorotLink = new JLabel();		
		labelKelt = new JLabel();
		outputKelt = new JTextField();
		outputKeltStatus = new JLabel();
		labelKeltLink = new JLabel();
		labelGaiaRvError = new JLabel();
		outputGaiaRvError = new JTextField();
		outputGaiaRvErrorStatus = new JLabel();
		labelTessOba = new JLabel();
		outputTessOba = new JTextField();
		outputTessObaStatus = new JLabel();
		labelTessObaLink = new JLabel();
		labelAavso = new JLabel();
		outputAavso = new JTextField();
		outputAavsoStatus = new JLabel();

		// Closing the dialog disposes it instead of hiding it, so a new instance is needed for
		// each use. It is not resizable because absolute positions would not follow a resize.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setResizable(false);
		// The layout has to be set before the add calls below, since only AbsoluteLayout
		// understands AbsoluteConstraints.
		getContentPane().setLayout(new AbsoluteLayout());

		// Placeholder only; the constructor replaces it with localized HTML text.
		labelDescription.setText("wozu das hier gut ist");
		getContentPane().add(labelDescription, new AbsoluteConstraints(30, 10,
		640, 80));

		labelTicId.setText("TIC id:");
		labelTicId.setPreferredSize(new Dimension(136, 24));
		getContentPane().add(labelTicId, new AbsoluteConstraints(30, 100, 210,
		-1));

		// This preset survives the constructor, so the dialog opens with a TIC id already filled
		// in.
		inputTicId.setText("4009794");
		getContentPane().add(inputTicId, new AbsoluteConstraints(300, 100, 200,
		-1));

		labelGaiaId.setText("Gaia id:");
		labelGaiaId.setPreferredSize(new Dimension(136, 24));
		getContentPane().add(labelGaiaId, new AbsoluteConstraints(30, 240, 210,
		-1));

		// This field sits at y=240, between the double star catalog row (210) and the non-single
		// row (270), not next to the TIC input.
		inputGaiaId.setEditable(false);
		getContentPane().add(inputGaiaId, new AbsoluteConstraints(300, 240, 400,
		-1));

		labelRuwe.setText("ruwe:");
		labelRuwe.setPreferredSize(new Dimension(136, 24));
		getContentPane().add(labelRuwe, new AbsoluteConstraints(30, 300, 220, -1));

		labelAstrometricNoise.setText("astrometric ...");
		labelAstrometricNoise.setPreferredSize(new Dimension(136, 24));
		getContentPane().add(labelAstrometricNoise, new AbsoluteConstraints(30, 330,
		250, -1));

		outputRuwe.setEditable(false);
		getContentPane().add(outputRuwe, new AbsoluteConstraints(300, 300, 400,
		-1));

		outputAstrometricNoise.setEditable(false);
		getContentPane().add(outputAstrometricNoise, new AbsoluteConstraints(300, 330, 400,
		-1));

		// The check button shares the TIC row at y=100. Its fixed 120 by 26 px size ends at x=700,
		// level with the right edge of the value fields.
		buttonCheck.setText("check");
		getContentPane().add(buttonCheck, new AbsoluteConstraints(580, 100, 120,
		26));

		// The constraint fixes the width at 60 px and leaves the height at the preferred 24 px.
		// The minimum and maximum sizes are set only on some status labels and are not part of the
		// constraint.
		outputSimbadOtypStatus.setText("ok");
		outputSimbadOtypStatus.setMaximumSize(new Dimension(15, 24));
		outputSimbadOtypStatus.setMinimumSize(new Dimension(15, 24));
		outputSimbadOtypStatus.setPreferredSize(new Dimension(24, 24));
		getContentPane().add(outputSimbadOtypStatus, new AbsoluteConstraints(720, 150,
		60, -1));

		// Sample verdict text that the constructor clears.
		outputAstrometricNoiseStatus.setText("not ok");
		outputAstrometricNoiseStatus.setMaximumSize(new Dimension(39, 24));
		outputAstrometricNoiseStatus.setMinimumSize(new Dimension(39, 24));
		outputAstrometricNoiseStatus.setPreferredSize(new Dimension(24, 24));
		getContentPane().add(outputAstrometricNoiseStatus, new AbsoluteConstraints(720, 330,
		70, -1));

		// The rows are added out of vertical order; the y coordinate alone decides where a row
		// appears, so rows can be inserted by choosing a free y value.
		labelGaiaNonSingle.setText("Gaia non-single:");
		labelGaiaNonSingle.setPreferredSize(new Dimension(136, 24));
		getContentPane().add(labelGaiaNonSingle, new AbsoluteConstraints(30, 270,
		220, -1));

		outputGaiaNonSingle.setEditable(false);
		getContentPane().add(outputGaiaNonSingle, new AbsoluteConstraints(300, 270, 400,
		-1));

		outputRuweStatus.setText("ok");
		outputRuweStatus.setMaximumSize(new Dimension(15, 24));
		outputRuweStatus.setMinimumSize(new Dimension(15, 24));
		outputRuweStatus.setPreferredSize(new Dimension(24, 24));
		getContentPane().add(outputRuweStatus, new AbsoluteConstraints(720, 300,
		70, -1));

		// The first result row at y=150, fifty pixels below the TIC row, leaving a gap under the
		// input line.
		labelSimbadOtyp.setText("Simbad O typ:");
		labelSimbadOtyp.setPreferredSize(new Dimension(136, 24));
		getContentPane().add(labelSimbadOtyp, new AbsoluteConstraints(30, 150,
		210, -1));

		outputSimbadOtyp.setEditable(false);
		getContentPane().add(outputSimbadOtyp, new AbsoluteConstraints(300, 150, 400,
		-1));

		outputGaiaNonSingleStatus.setText("ok");
		outputGaiaNonSingleStatus.setMaximumSize(new Dimension(15, 24));
		outputGaiaNonSingleStatus.setMinimumSize(new Dimension(15, 24));
		outputGaiaNonSingleStatus.setPreferredSize(new Dimension(24, 24));
		getContentPane().add(outputGaiaNonSingleStatus, new AbsoluteConstraints(720, 270,
		60, -1));

		labelTessEb.setText("TESS EB:");
		labelTessEb.setPreferredSize(new Dimension(136, 24));
		getContentPane().add(labelTessEb, new AbsoluteConstraints(30, 390,
		250, -1));

		outputTessEb.setEditable(false);
		getContentPane().add(outputTessEb, new AbsoluteConstraints(300, 390, 400,
		-1));

		outputTessEbStatus.setText("not ok");
		outputTessEbStatus.setMaximumSize(new Dimension(39, 24));
		outputTessEbStatus.setMinimumSize(new Dimension(39, 24));
		outputTessEbStatus.setPreferredSize(new Dimension(24, 24));
		getContentPane().add(outputTessEbStatus, new AbsoluteConstraints(720, 390,
		70, -1));

		labelElrovanOtyp.setText("Elrovan o typ:");
		labelElrovanOtyp.setPreferredSize(new Dimension(136, 24));
		getContentPane().add(labelElrovanOtyp, new AbsoluteConstraints(30, 180,
		250, -1));

		outputElrovanOtyp.setEditable(false);
		getContentPane().add(outputElrovanOtyp, new AbsoluteConstraints(300, 180, 400,
		-1));

		outputElrovanOtypStatus.setText("not ok");
		outputElrovanOtypStatus.setMaximumSize(new Dimension(39, 24));
		outputElrovanOtypStatus.setMinimumSize(new Dimension(39, 24));
		outputElrovanOtypStatus.setPreferredSize(new Dimension(24, 24));
		getContentPane().add(outputElrovanOtypStatus, new AbsoluteConstraints(720, 180,
		70, -1));

		labelDoubleStarCatalog.setText("entry in double star catalog:");
		labelDoubleStarCatalog.setPreferredSize(new Dimension(136, 24));
		getContentPane().add(labelDoubleStarCatalog, new AbsoluteConstraints(30, 210,
		260, -1));

		outputDoubleStarCatalog.setEditable(false);
		getContentPane().add(outputDoubleStarCatalog, new AbsoluteConstraints(300, 210, 400,
		-1));

		outputDoubleStarCatalogStatus.setText("not ok");
		outputDoubleStarCatalogStatus.setMaximumSize(new Dimension(39, 24));
		outputDoubleStarCatalogStatus.setMinimumSize(new Dimension(39, 24));
		outputDoubleStarCatalogStatus.setPreferredSize(new Dimension(24, 24));
		getContentPane().add(outputDoubleStarCatalogStatus, new AbsoluteConstraints(720, 210,
		70, -1));

		labelKeplerEb.setText("Kepler EB:");
		labelKeplerEb.setPreferredSize(new Dimension(136, 24));
		getContentPane().add(labelKeplerEb, new AbsoluteConstraints(30, 420,
		260, -1));

		outputKeplerEb.setEditable(false);
		getContentPane().add(outputKeplerEb, new AbsoluteConstraints(300, 420, 400,
		-1));

		// From here on, the status labels set only a preferred size, with no minimum or maximum,
		// before the constraint fixes their width at 70 px.
		outputKeplerEbStatus.setText("ok");
		outputKeplerEbStatus.setPreferredSize(new Dimension(24, 24));
		getContentPane().add(outputKeplerEbStatus, new AbsoluteConstraints(720, 420,
		70, -1));

		// Link labels use -1 for both width and height, so they take their preferred 39 by 24 px
		// size at x=780.
		labelSimbadLink.setText("link");
		labelSimbadLink.setPreferredSize(new Dimension(39, 24));
		getContentPane().add(labelSimbadLink, new AbsoluteConstraints(780, 150,
		-1, -1));

		labelTessEbLink.setText("link");
		labelTessEbLink.setPreferredSize(new Dimension(39, 24));
		getContentPane().add(labelTessEbLink, new AbsoluteConstraints(780, 390,
		-1, -1));

		labelKeplerEbLink.setText("link");
		labelKeplerEbLink.setPreferredSize(new Dimension(39, 24));
		getContentPane().add(labelKeplerEbLink, new AbsoluteConstraints(780, 420,
		-1, -1));

		labelElrovanLink.setText("link");
		labelElrovanLink.setPreferredSize(new Dimension(39, 24));
		getContentPane().add(labelElrovanLink, new AbsoluteConstraints(780, 180,
		-1, -1));

		// Placed at y=640, below the last row at y=600. It is one of the lowest components, which
		// pack takes into account for the window height.
		buttonCopy.setText("copy");
		getContentPane().add(buttonCopy, new AbsoluteConstraints(580, 640, 120,
		26));

		// SuperWasp occupies y=450. The CoRoT (480), KELT (510) and Galah (540) rows, added in a
		// different order below, fill the slots after it.
		labelSuperWasp.setText("SuperWasp false-positive:");
		labelSuperWasp.setPreferredSize(new Dimension(136, 24));
		getContentPane().add(labelSuperWasp, new AbsoluteConstraints(30, 450,
		260, -1));

		outputSuperWasp.setEditable(false);
		getContentPane().add(outputSuperWasp, new AbsoluteConstraints(300, 450, 400,
		-1));

		outputSuperWaspStatus.setText("ok");
		outputSuperWaspStatus.setPreferredSize(new Dimension(24, 24));
		getContentPane().add(outputSuperWaspStatus, new AbsoluteConstraints(720, 450,
		70, -1));

		labelSuperWaspLink.setText("link");
		labelSuperWaspLink.setPreferredSize(new Dimension(39, 24));
		getContentPane().add(labelSuperWaspLink, new AbsoluteConstraints(780, 450,
		-1, -1));		
		
		
		
		
		// Added before CoRoT and KELT but drawn below them at y=540, because placement follows the
		// y coordinate, not the order of the add calls.
		labelGalahSurvey.setText("Galah survey SB2:");
		labelGalahSurvey.setPreferredSize(new Dimension(136, 24));
		getContentPane().add(labelGalahSurvey, new AbsoluteConstraints(30, 540,
		260, -1));

		outputGalahSurvey.setEditable(false);
		getContentPane().add(outputGalahSurvey, new AbsoluteConstraints(300, 540, 400,
		-1));

		outputGalahSurveyStatus.setText("ok");
		outputGalahSurveyStatus.setPreferredSize(new Dimension(24, 24));
		getContentPane().add(outputGalahSurveyStatus, new AbsoluteConstraints(720, 540,
		70, -1));

		labelGalahSurveyLink.setText("link");
		labelGalahSurveyLink.setPreferredSize(new Dimension(39, 24));
		getContentPane().add(labelGalahSurveyLink, new AbsoluteConstraints(780, 540,
		-1, -1));
		
		
		
		// CoRoT takes y=480, between SuperWasp and KELT.
		labelCorot.setText("CoRoT binaries:");
		labelCorot.setPreferredSize(new Dimension(136, 24));
		getContentPane().add(labelCorot, new AbsoluteConstraints(30, 480,
		260, -1));

		outputCorot.setEditable(false);
		getContentPane().add(outputCorot, new AbsoluteConstraints(300, 480, 400,
		-1));

		outputCorotStatus.setText("ok");
		outputCorotStatus.setPreferredSize(new Dimension(24, 24));
		getContentPane().add(outputCorotStatus, new AbsoluteConstraints(720, 480,
		70, -1));		
		

		labelCorotLink.setText("link");
		labelCorotLink.setPreferredSize(new Dimension(39, 24));
		getContentPane().add(labelCorotLink, new AbsoluteConstraints(780, 480,
		-1, -1));
		
		
		// KELT takes y=510, between CoRoT and Galah.
		labelKelt.setText("KELT false positive:");
		labelKelt.setPreferredSize(new Dimension(136, 24));
		getContentPane().add(labelKelt, new AbsoluteConstraints(30, 510,
		260, -1));

		outputKelt.setEditable(false);
		getContentPane().add(outputKelt, new AbsoluteConstraints(300, 510, 400,
		-1));

		outputKeltStatus.setText("ok");
		outputKeltStatus.setPreferredSize(new Dimension(24, 24));
		getContentPane().add(outputKeltStatus, new AbsoluteConstraints(720, 510,
		70, -1));		

		labelKeltLink.setText("link");
		labelKeltLink.setPreferredSize(new Dimension(39, 24));
		getContentPane().add(labelKeltLink, new AbsoluteConstraints(780, 510,
		-1, -1));		

		
		
		
		// The RV error row is added late but placed at y=360, between astrometric noise (330) and
		// TESS EB (390). Like the non-single and RUWE rows, it gets no link label.
		labelGaiaRvError.setText("RV Error");
		labelGaiaRvError.setPreferredSize(new Dimension(136, 24));
		getContentPane().add(labelGaiaRvError, new AbsoluteConstraints(30, 360,
		250, -1));

		outputGaiaRvError.setEditable(false);
		getContentPane().add(outputGaiaRvError, new AbsoluteConstraints(300, 360, 400,
		-1));

		outputGaiaRvErrorStatus.setText("not ok");
		outputGaiaRvErrorStatus.setMaximumSize(new Dimension(39, 24));
		outputGaiaRvErrorStatus.setMinimumSize(new Dimension(39, 24));
		outputGaiaRvErrorStatus.setPreferredSize(new Dimension(24, 24));
		getContentPane().add(outputGaiaRvErrorStatus, new AbsoluteConstraints(720, 360,
		70, -1));
		
		// The preferred width of 102 differs from the 136 used elsewhere, but the 250 px
		// constraint width overrides it.
		labelTessOba.setText("TESS OBA EB:");
		labelTessOba.setPreferredSize(new Dimension(102, 24));
		getContentPane().add(labelTessOba, new AbsoluteConstraints(30, 570,
		250, -1));

		outputTessOba.setEditable(false);
		getContentPane().add(outputTessOba, new AbsoluteConstraints(300, 570, 400,
		-1));

		outputTessObaStatus.setText("ok");
		outputTessObaStatus.setPreferredSize(new Dimension(24, 24));
		getContentPane().add(outputTessObaStatus, new AbsoluteConstraints(720, 570,
		70, -1));
	
		// This is the ninth and last link label.
		labelTessObaLink.setText("link");
		labelTessObaLink.setPreferredSize(new Dimension(39, 24));
		getContentPane().add(labelTessObaLink, new AbsoluteConstraints(780, 570,
		-1, -1));

		
		
		
		// The AAVSO row is the last result row and the only catalogue-style row without a link
		// label.
		labelAavso.setText("AAVSO/VSX:");
		labelAavso.setPreferredSize(new Dimension(102, 24));
		getContentPane().add(labelAavso, new AbsoluteConstraints(30, 600,
		250, -1));

		outputAavso.setEditable(false);
		getContentPane().add(outputAavso, new AbsoluteConstraints(300, 600, 400,
		-1));

		outputAavsoStatus.setText("ok");
		outputAavsoStatus.setPreferredSize(new Dimension(24, 24));
		getContentPane().add(outputAavsoStatus, new AbsoluteConstraints(720, 600,
		70, -1));
	
		
		
		
		
		// Sizes the dialog to the preferred size that AbsoluteLayout computes from the placed
		// components. The constructor then adds 20 px to the height.
		pack();

	} 

	/**
	 * These component fields are assigned only in initComponents. They are read by the constructor
	 * and the getters, and none of them is ever reassigned afterwards.
	 */
	private JLabel labelDescription;
	private JLabel labelTicId;
	private JTextField inputTicId;
	private JLabel labelGaiaId;
	private JTextField inputGaiaId;
	private JLabel labelRuwe;
	private JLabel labelAstrometricNoise;
	private JTextField outputRuwe;
	private JTextField outputAstrometricNoise;
	private JButton buttonCheck;
	private JLabel outputSimbadOtypStatus;
	private JLabel outputAstrometricNoiseStatus;
	private JLabel labelGaiaNonSingle;
	private JTextField outputGaiaNonSingle;
	private JLabel outputRuweStatus;
	private JLabel labelSimbadOtyp;
	private JTextField outputSimbadOtyp;
	private JLabel outputGaiaNonSingleStatus;
	private JLabel labelTessEb;
	private JTextField outputTessEb;
	private JLabel outputTessEbStatus;
	private JLabel labelElrovanOtyp;
	private JTextField outputElrovanOtyp;
	private JLabel outputElrovanOtypStatus;
	private JLabel labelDoubleStarCatalog;
	private JTextField outputDoubleStarCatalog;
	private JLabel outputDoubleStarCatalogStatus;
	private JLabel labelKeplerEb;
	private JTextField outputKeplerEb;
	private JLabel outputKeplerEbStatus;
	private JLabel labelSimbadLink;
	private JLabel labelTessEbLink;
	private JLabel labelKeplerEbLink;
	private JLabel labelElrovanLink;
	private JButton buttonCopy;
	private JLabel labelSuperWasp;
	private JTextField outputSuperWasp;
	private JLabel outputSuperWaspStatus;
	private JLabel labelSuperWaspLink;	
	private JLabel labelGalahSurvey;
	private JTextField outputGalahSurvey;
	private JLabel outputGalahSurveyStatus;
	private JLabel labelGalahSurveyLink;
	private JLabel labelCorot;
	private JTextField outputCorot;
	private JLabel outputCorotStatus;
	private JLabel labelCorotLink;	
	private JLabel labelKelt;
	private JTextField outputKelt;
	private JLabel outputKeltStatus;
	private JLabel labelKeltLink;		
	private JLabel labelGaiaRvError;
	private JTextField outputGaiaRvError;
	private JLabel outputGaiaRvErrorStatus;
	private JLabel labelTessOba;
	private JTextField outputTessOba;
	private JLabel outputTessObaStatus;
	private JLabel labelTessObaLink;
	private JLabel labelAavso;
	private JTextField outputAavso;
	private JLabel outputAavsoStatus;
}
