/*
 * Holds the Swing labels and text fields of the input mask that GUIBuilder fills, with a getter
 * and setter for each and no further logic. Every field stays null until its setter runs, so all
 * setters must be called before GUIBuilder shows a formula.
 */
package de.elrovan.formelsammlung.controls;

import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * GUIBuilderParameter haelt die Labels und Textfelder der Eingabemaske (Beschreibungslabel, Formelanzeige,
 * Parameterlabels und -felder sowie Ergebnislabel), die der GUIBuilder befuellt.
 */
public class GUIBuilderParameter
{
    private JLabel beschreibungsLabel;
    private JLabel formelanzeigeLabel;
    /**
     * GUIBuilder walks this list row by row and hides every row past the input and constant
     * entries.
     */
    private List<JLabel> parameterLabels;
    /**
     * Read at the same index as parameterLabels, so it needs at least as many entries.
     */
    private List<JTextField> parameterWerte;
    private JLabel ergebnisLabel;

    public GUIBuilderParameter()
    {
    }

    public JLabel getBeschreibungsLabel()
    {
        return beschreibungsLabel;
    }

    public void setBeschreibungsLabel(JLabel beschreibungsLabel)
    {
        this.beschreibungsLabel = beschreibungsLabel;
    }

    public JLabel getFormelanzeigeLabel()
    {
        return formelanzeigeLabel;
    }

    public void setFormelanzeigeLabel(JLabel formelanzeigeLabel)
    {
        this.formelanzeigeLabel = formelanzeigeLabel;
    }

    public List<JLabel> getParameterLabels()
    {
        return parameterLabels;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through here.
     */
    public void setParameterLabels(List<JLabel> list)
    {
        this.parameterLabels = list;
    }

    public List<JTextField> getParameterWerte()
    {
        return parameterWerte;
    }

    public void setParameterWerte(List<JTextField> list)
    {
        this.parameterWerte = list;
    }

    public JLabel getErgebnisLabel()
    {
        return ergebnisLabel;
    }

    public void setErgebnisLabel(JLabel ergebnisLabel)
    {
        this.ergebnisLabel = ergebnisLabel;
    }

}
