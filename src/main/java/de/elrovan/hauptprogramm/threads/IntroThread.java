/*
 * Plays a timed intro on a background label. Letter labels are placed one by one, then hidden
 * again in reverse order, and then the background label slides right and shrinks. Finally the
 * dialog is told the intro is over. run performs these steps in sequence, with a one-second pause
 * before each step and 50 ms between frames. All Swing changes here are made from this thread
 * itself. warten treats an interruption as the end of the intro.
 */
package de.elrovan.hauptprogramm.threads;

import de.elrovan.hauptprogramm.threads.api.IIntroDialog;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * IntroThread
 * <p>
 *     Stellt das Intro von Elrovan dar.
 * </p>
 *
 */
public final class IntroThread extends Thread
{
    private final IIntroDialog gui;
    private final JLabel hintergrundBildLabel;

    public IntroThread(final IIntroDialog gui, final JLabel hintergrundBildLabel)
    {
        this.gui = gui;
        this.hintergrundBildLabel = hintergrundBildLabel;
    }

    @Override
    public void run()
    {
        // 'Elrovan' erzeugen
        final String [] charsArray = new String[] { "P", "l", "a", "n", "e", "t", "e", "n", "s", "u", "c", "h", "e" };
        // elrovanTextAnzeigen fills this array and elrovanTextVerbergen empties it again, so both
        // must receive the same array.
        final JLabel [] labels = new JLabel[charsArray.length];

        warten(1000);
        elrovanTextAnzeigen(charsArray, labels);

        warten(1000);
        elrovanTextVerbergen(labels);

        warten(1000);
        hintergrundBildVerschieben();

        threadEnde();
    }

    private void warten(final int millis)
    {
        try
        {
            sleep(millis);
        }
        catch (final InterruptedException e)
        {
            // An interrupted pause ends the intro through threadEnde, which calls finishIntro.
            threadEnde();
        }
    }

    private void elrovanTextAnzeigen(String [] charsArray, JLabel [] labels)
    {
        int posx = 0;

        for (int i = 0; i < charsArray.length; i++)
        {
            // Letters sit 30 px apart, starting at x=50 and y=200, so the 13th letter (i=12) lands
            // at x=50+12*30=410.
            labels[i] = getBuchstabenLabel(charsArray[i], 50 + posx, 200);
            posx += 30;

            warten(50);
        }
    }

    private void elrovanTextVerbergen(JLabel [] labels)
    {
        // Buchstaben von hinten nach vorne ausblenden
        for (int i = labels.length - 1; i > -1; i--)
        {
            labels[i].setVisible(false);
            // Only the array slot is cleared; the hidden label stays a child of the background
            // label.
            labels[i] = null;

            warten(50);
        }
    }

    private void hintergrundBildVerschieben()
    {
        // Each 50 ms frame moves the label 15 px right and shrinks it by 15 px in width and 10 px
        // in height. It stops once the height is at most 160 or the left edge reaches the dialog
        // width; a height of 300, for example, stops after 14 frames (300-140=160).
        while (hintergrundBildLabel.getHeight() > 160 && hintergrundBildLabel.getX() < gui.getWidth())
        {
            hintergrundBildLabel.setBounds(hintergrundBildLabel.getX()+15, hintergrundBildLabel.getY(), hintergrundBildLabel.getWidth()-15, hintergrundBildLabel.getHeight()-10);
            warten(50);
        }
    }

    private void threadEnde()
    {
        gui.finishIntro();
        // Sets this thread's interrupt flag, so a following sleep in warten throws instead of
        // pausing.
        interrupt();
    }

    /**
     * getBuchstabenLabel
     *
     * @param character, String
     * @param posx, int
     * @param posy, int
     *
     * @return buchstabenLabel, JLabel
     */
    private JLabel getBuchstabenLabel(final String character, final int posx, final int posy) 
    {
        final JLabel buchstabenLabel = new JLabel();
        // As a child of the background label, the letter is positioned relative to that label.
        hintergrundBildLabel.add(buchstabenLabel);
        buchstabenLabel.setBackground(Color.BLACK);
        buchstabenLabel.setForeground(Color.WHITE);
        // Style 1 equals Font.BOLD.
        buchstabenLabel.setFont(new Font("Arial", 1, 14));
        buchstabenLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        buchstabenLabel.setHorizontalAlignment(SwingConstants.CENTER);
        buchstabenLabel.setBounds(posx, posy, 30, 30);
        buchstabenLabel.setText(character);
        // Not opaque, so the black background set above is not painted and the letters appear over
        // the image.
        buchstabenLabel.setOpaque(false);
        buchstabenLabel.setVisible(true);

        return buchstabenLabel;
    }
}
