/*
 * Draws a full-screen, black, non-resizable AWT window showing a stylised spiral galaxy. The
 * constructor sizes the frame from the screen and stores the width and height that paint uses for
 * every coordinate. Each paint pass walks nine ellipse formulas around the screen centre, filters
 * the points per arm, and has zeichneGalaxienarm scatter a random dot cluster at each kept point.
 * Grey label boxes with localized arm names and a marked sun are drawn over the arms. Dot offsets
 * come from Math.random, so each repaint looks slightly different.
 */
package de.elrovan.simulationen;

import de.elrovan.guidesigner.IGuiDesigner;
import de.elrovan.guidesigner.icons.IconPoolCustom;
import de.elrovan.sprachcontainer.api.ISprachcontainer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public final class Weltbilder extends Frame
  {
    private final ISprachcontainer sprache;
    private final IGuiDesigner guiDesigner;

    // var
    private int    bildhoehe, bildbreite;
    /**
     * Running count of dots drawn; zeichneGalaxienarm adds 245 per call (1 + 39·4 + 22·4), and it
     * is set to 0 only in the constructor, so it keeps growing across repaints.
     */
    private int    sterne;

    //Konstruktor
    public Weltbilder(final ISprachcontainer pSprache, final IGuiDesigner pGuiDesigner)
      {
        super();
        this.sprache = pSprache;
        this.guiDesigner = pGuiDesigner;

        this.sterne = 0;

        // Framegroesse anpassen
        final Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
        this.bildbreite = (int) screensize.getWidth();
        // The frame is 30 px shorter than the screen, e.g. 1920×1080 gives 1920×1050, so the
        // centre used in paint is (960, 525), not the screen centre.
        this.bildhoehe  = (int) screensize.getHeight() - 30;

        //Framegroesse zuweisen
        setBounds(0, 0, this.bildbreite, this.bildhoehe);
        setResizable(false); //fenster kann in der Groesse nicht veraendert werden
        setBackground(Color.black);
        setTitle(pSprache.getString("sim_fenster7"));
        setIconImage(IconPoolCustom.LOGO.getImageIcon().getImage()); //icon

        // Fenster schliessen
        this.addWindowListener(new WindowAdapter()
          {
            @Override
            public void windowClosing(final WindowEvent anEvent)
              {
                // The window is only hidden, not disposed, so it can be shown again with the same
                // sizes and counter.
                setVisible(false);
              }
          });
      }

// Bilddarstellung
    @Override
    public void paint(final Graphics g)
      {
        g.setFont(this.guiDesigner.getFont(false));
        g.setColor(Color.white);
        // Each zeichneGalaxienarm call sets the designer font again, so the labels drawn after the
        // arms use that font rather than this Serif one.
        g.setFont(new Font("Serif", Font.BOLD, 20));

        int i;

        //Norma-Arm
        for (i = 0; i < 400; i++)
          {
            // The loop index is used directly as an angle in radians, so 400 unit steps scatter
            // points all around an ellipse with half-axes 80 and 20; e.g. i = 0 gives (w/2, h/2 -
            // 70).
            int galaxienarmX = (int) Math.round(this.bildbreite / 2.0 - Math.sin(i) * 80);
            int galaxienarmY = (int) Math.round(this.bildhoehe / 2.0 - 50 - Math.cos(i) * 20);
            zeichneGalaxienarm(g,galaxienarmX, galaxienarmY, 2, Color.yellow);
          }

        //Scutum-Crux-Arm
        for (i = 0; i < 400; i++)
          {
            int galaxienarmX = (int) Math.round(this.bildbreite / 2.0 - Math.sin(i) * 200);
            int galaxienarmY = (int) Math.round(this.bildhoehe / 2.0 - Math.cos(i) * 100);
            // && binds tighter than ||, so this keeps points below the centre row plus points
            // above it on the left half; points exactly on the centre row are dropped.
            if (galaxienarmY > bildhoehe / 2 || galaxienarmY < bildhoehe / 2 && galaxienarmX < bildbreite / 2)
              {
                zeichneGalaxienarm(g,galaxienarmX, galaxienarmY, 2, Color.white);
              }
          }

        // Sagittarius-Arm
        for (i = 0; i < 400; i++)
          {
            int galaxienarmX = (int) Math.round(this.bildbreite / 2.0 - 175 - Math.sin(i) * 400);
            int galaxienarmY = (int) Math.round(this.bildhoehe / 2.0 - 50 - Math.cos(i) * 350); 
            // Keeps only the upper part of this wide ellipse and cuts off what lies more than 400
            // px left of centre.
            if (galaxienarmY < bildhoehe / 2 && galaxienarmX > bildbreite / 2 - 400)
              {
                zeichneGalaxienarm(g,galaxienarmX, galaxienarmY, 2, Color.white);
              }
          }

        //Perseus-Arm
        for (i = 0; i < 400; i++)
          {
            int galaxienarmX = (int) Math.round(this.bildbreite / 2.0 + 75 - Math.sin(i) * 200);
            int galaxienarmY = (int) Math.round(this.bildhoehe / 2.0 + 75 - Math.cos(i) * 100);
            // Only points more than 60 px below the centre survive, giving the lower arc of an
            // ellipse whose centre is 75 px below.
            if (galaxienarmY > bildhoehe / 2 + 60)
              {
                zeichneGalaxienarm(g,galaxienarmX, galaxienarmY, 2, Color.white);
              }
          }

        //Orion zwischen Perseus & Sagittarius
        for (i = 0; i < 400; i++)
          {
            int galaxienarmX = (int) Math.round(this.bildbreite / 2.0 + 125 - Math.sin(i) * 200);
            int galaxienarmY = (int) Math.round(this.bildhoehe / 2.0 - 125 - Math.cos(i) * 280);
            // The ellipse centre is at w/2 + 125, so this keeps just its right half.
            if (galaxienarmX > bildbreite / 2 + 125)
              {
                zeichneGalaxienarm(g,galaxienarmX, galaxienarmY, 2, Color.white);
              }
          }

        //Scutum-Crux Erweiterung
        for (i = 0; i < 400; i++)
          {
            int galaxienarmX = (int) Math.round(this.bildbreite / 2.0 - 50 + Math.sin(i) * 200);
            int galaxienarmY = (int) Math.round(this.bildhoehe / 2.0 - 100 + Math.cos(i) * 100);
            // Keeps the right half of an ellipse centred at w/2 - 50.
            if (galaxienarmX > bildbreite / 2 - 50)
              {
                zeichneGalaxienarm(g,galaxienarmX, galaxienarmY, 2, Color.white);
              }
          }

        //Near3Kpc-Arm
        for (i = 0; i < 400; i++)
          {
            int galaxienarmX = (int) Math.round(this.bildbreite / 2.0 + 50 + Math.sin(i) * 400);
            int galaxienarmY = (int) Math.round(this.bildhoehe / 2.0 + Math.cos(i) * 200);
            // The ellipse is centred 50 px right of centre, so this keeps its part left of the
            // screen centre line.
            if (galaxienarmX < bildbreite / 2)
              {
                zeichneGalaxienarm(g, galaxienarmX, galaxienarmY, 2, Color.white);
              }
          }

        //Perseus Black Star Arm
        for (i = 0; i < 400; i++)
          {
            int galaxienarmX = (int) Math.round(this.bildbreite / 2.0 + 25 + Math.sin(i) * 400);
            int galaxienarmY = (int) Math.round(this.bildhoehe / 2.0 - 175 + Math.cos(i) * 400);
            // y > 100 is an absolute pixel limit, keeping this 400 px circle out of the top 100
            // rows.
            if (galaxienarmX > bildbreite / 2 - 50 && galaxienarmY > 100)
              {
                zeichneGalaxienarm(g, galaxienarmX, galaxienarmY, 2, Color.white);
              }
          }

        //Crux-Centaurus-Arm
        for (i = 0; i < 400; i++)
          {
            int galaxienarmX = (int) Math.round(this.bildbreite / 2.0 - 125 + Math.sin(i) * 300);
            int galaxienarmY = (int) Math.round(this.bildhoehe / 2.0 - Math.cos(i) * 300); 
            // Compares in double, so for an odd width the cut lies half a pixel off the integer
            // centre the other arms use.
            if (galaxienarmX < bildbreite / 2.0 - 50 || galaxienarmY < bildhoehe / 2.0)
              {
                zeichneGalaxienarm(g, galaxienarmX, galaxienarmY, 2, Color.white);
              }
          }

        //Beschriftungen der Arme
        g.setColor(Color.gray);
        // Each grey box sits behind one label below; e.g. this box spans y from h/2 + 55 to h/2 +
        // 85 and holds the Norma text with baseline h/2 + 75.
        g.fillRect((int) (this.bildbreite / 2.0) - 55, (int) (this.bildhoehe / 2.0) + 55, 120, 30);
        g.fillRect((int) (this.bildbreite / 2.0) + 90, (int) (this.bildhoehe / 2.0) + 105, 180, 30);
        g.fillRect((int) (this.bildbreite / 2.0 - 400), (int) (this.bildhoehe / 2.0 - 20), 150, 30);
        g.fillRect((int) (this.bildbreite / 2.0 - 505), (int) (this.bildhoehe / 2.0 - 120), 130, 30);
        g.setColor(Color.white);
        // Each arm name is a fixed prefix joined with the localized suffix from sim_m104.
        g.drawString("Norma-" + this.sprache.getString("sim_m104"), this.bildbreite / 2 - 50, this.bildhoehe / 2 + 75);
        g.drawString("Scutum-Crux-" + this.sprache.getString("sim_m104"), this.bildbreite / 2 + 100, this.bildhoehe / 2 + 125);
        g.drawString("Sagittarius-" + this.sprache.getString("sim_m104"), this.bildbreite / 2 - 395, this.bildhoehe / 2);
        g.drawString("Perseus-" + this.sprache.getString("sim_m104"), this.bildbreite / 2 - 500, this.bildhoehe / 2 - 100);

        //Sonne
        g.setColor(Color.yellow);
        // The sun marker sits left of and below the centre, with its grey label box 40 px under
        // the circle.
        g.fillOval(this.bildbreite / 2 - 400, this.bildhoehe / 2 + 60, 30, 30);
        g.setColor(Color.gray);
        g.fillRect(this.bildbreite / 2 - 400, this.bildhoehe / 2 + 100, 70, 30);
        g.setColor(Color.white);
        g.drawString(this.sprache.getString("sim_m103"), this.bildbreite / 2 - 390, this.bildhoehe / 2 + 120);
      }

    /**
     * Draws one cluster: a dot at the given point, then for k = 1..39 four 2×2 dots offset
     * randomly by up to k or k + 1 px. The first two offsets are positive and the last two
     * negative in both axes, so clusters stretch along the upper-left to lower-right diagonal
     * only. Type 2, which every caller passes, adds a wider ring reaching up to 63 px.
     */
    private void zeichneGalaxienarm(final Graphics g, final int pGalaxienarmX, final int pGalaxienarmY, final int pGalaxienarmTyp, final Color pFarbe)
      {
          g.setFont(this.guiDesigner.getFont(false));
          g.setColor(pFarbe);
          int x = pGalaxienarmX;  //wird benutzt um Arme ueber Zufallszahlen zu erzeugen
          int y = pGalaxienarmY;

          g.fillOval(x, y, 2, 2); //Anfang des Fingers
          this.sterne++;

          //grundlage Column bzw. Zentrum des Armes
          for (int k = 1; k < 40; k++) //alles wird mehrfach erledigt. pro index der For-Schleife
            {
              //4 richtungen in jeder Richtung wird ne zufallszahl addiert also Richtung von logischen x/y-Achse
              g.fillOval((int) (x + Math.random() * k), (int) (y + Math.random() * (k + 1)), 2, 2);
              g.fillOval((int) (x + Math.random() * (k + 1)), (int) (y + Math.random() * k), 2, 2);
              // Negative offsets mirror the two lines above into the upper-left quadrant.
              g.fillOval((int) (x - Math.random() * k), (int) (y - Math.random() * (k + 1)), 2, 2);
              g.fillOval((int) (x - Math.random() * (k + 1)), (int) (y - Math.random() * k), 2, 2);
              this.sterne = this.sterne + 4;
            }

          //rand-Parameter
          if (pGalaxienarmTyp == 2)
            {
                // k runs to 61, so with the +2 the largest offset is just under 63 px.
                for (int k = 40; k < 62; k++) //mehr Sterne
                  {
                    g.fillOval((int) (x + Math.random() * k), (int) (y + Math.random() * (k + 2)), 2, 2);
                    g.fillOval((int) (x + Math.random() * (k + 2)), (int) (y + Math.random() * k), 2, 2);
                    g.fillOval((int) (x - Math.random() * k), (int) (y - Math.random() * (k + 2)), 2, 2);
                    g.fillOval((int) (x - Math.random() * (k + 2)), (int) (y - Math.random() * k), 2, 2);
                    this.sterne = this.sterne + 4;
                  }
            }
      }

  }
