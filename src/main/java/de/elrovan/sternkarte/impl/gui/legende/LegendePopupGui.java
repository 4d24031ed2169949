package de.elrovan.sternkarte.impl.gui.legende;

import de.elrovan.guidesigner.components.Basisdialog;
import de.elrovan.guidesigner.components.BasisdialogId;
import de.elrovan.sternkarte.impl.gui.SternkarteParameterDto;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Anzeige der Sternkartenlegende bei Aufruf der Sternkartendarstellung.
 * 
 */
public class LegendePopupGui extends Basisdialog {

	/**
	 * Malt die Legende.
	 */
	private final LegendePainter legendePainter;

	/**
	 * Options for the generation of the legende.
	 */
	private LegendeOptionsDto legendeOptionsDto;

	/**
	 * Creates new form Legende.
	 * 
	 * @param sternkarteParameterDto Parameter for the starmap.
	 */
	public LegendePopupGui(final SternkarteParameterDto sternkarteParameterDto) {
		super(BasisdialogId.STERNKARTE_LEGENDE);

		initComponents();

		setTitle(getI18n().getString("sim_gui89"));
		setSize(250, 800);
		setBackground(Color.BLACK);

		// Uses the inherited i18n, which is only ready after the super constructor has run.
		legendePainter = new LegendePainter(sternkarteParameterDto, i18n);
	}

	/**
	 * Must be set before the first paint, since painting reads the options without a null check.
	 */
	public void setLegendeOptionsDto(final LegendeOptionsDto legendeOptionsDto) {
		this.legendeOptionsDto = legendeOptionsDto;
	}

	@Override
	public void paint(final Graphics g) {
		// Fills the whole window black after the default painting so the white legend text stays
		// readable.
		super.paint(g);
		setBackground(Color.black);
		g.setColor(Color.BLACK);
		g.fillRect(0, 0, getWidth(), getHeight());
		legendePainter.paintLegende(g, legendeOptionsDto);
	}

	// <editor-fold defaultstate="collapsed"
	// desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		setBackground(new java.awt.Color(0, 0, 0));
		setFocusable(false);
		setResizable(false);
		getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

		pack();
	}// </editor-fold>//GEN-END:initComponents

}
