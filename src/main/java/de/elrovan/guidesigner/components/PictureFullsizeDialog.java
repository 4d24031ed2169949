/*
 * Shows one picture in a window sized to the screen, inside a scroll pane, with a menu and keys to
 * zoom it. The constructor builds the components first, then sets the localized menu texts, sizes
 * the window and keeps the icon's image as both the original and the current image. Each zoom step
 * rescales the current image, so steps compound, while original size goes back to the kept
 * unscaled image. The minus, plus and F4 keys call the same handlers as the three menu items.
 */
package de.elrovan.guidesigner.components;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

public final class PictureFullsizeDialog extends Basisdialog
{
	/**
	 * AWT scaling hint from the caller, passed to every getScaledInstance call.
	 */
	private int zoomAlgorithmus;
	/**
	 * Unscaled image kept for the original size action; zoom steps never change it.
	 */
	private Image orginalImage;
	/**
	 * Image now shown; each zoom step scales from it, not from the original.
	 */
	private Image currentImage;
	private JMenu menu;
	private JMenuBar menueBar;
	private JMenuItem orginalSizeMenuItem;
	private JLabel pictureLabel;
	private JScrollPane scrollPane;
	private JMenuItem zoomInMenuItem;
	private JMenuItem zoomOutMenuItem;

	public PictureFullsizeDialog(BasisdialogId basisdialogId, String pridictureFilename, ImageIcon originalImageIcon, int zoomalgorithmus)
	{
		super(basisdialogId);
		zoomAlgorithmus = zoomalgorithmus;
		// Must run first, since the menu and its items only exist after initComponents; setting
		// their texts earlier would throw a NullPointerException.
		initComponents();
		// nur Menue Uebersetzen, da an den weiteren Komponenten oben Eigenschaften gezetzt werden !
		menu.setText(i18n.getString("db_m210"));
		orginalSizeMenuItem.setText(i18n.getString("db_gui103"));

		try
		{
			// With a null icon the window keeps the 400x300 size from initComponents and shows no
			// picture.
			if (originalImageIcon != null)
			{
				// Bildtitel als Fenstertitel
				setTitle(pridictureFilename);

				// Bild in Fenster Vollbild anzeigen
				Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
				// Covers the full screen width and the height less 30 pixels: a 1920x1080 screen
				// gives a 1920x1050 window, replacing the size and centering from initComponents.
				setBounds(0, 0, dimension.width, dimension.height - 30);
				currentImage = originalImageIcon.getImage();
				pictureLabel.setIcon(new ImageIcon(currentImage));
				orginalImage = currentImage;
			}
		}
		catch (RuntimeException exception)
		{
			// The failure is logged and shown with the file name and exception text, and the
			// dialog is still built.
			getLogger().error(exception);
			JOptionPane.showMessageDialog(null, i18n.getString("db_f23") + " '" + pridictureFilename
					+ "':\n" + exception.toString(), i18n.getString("db_f4_titel"), JOptionPane.ERROR_MESSAGE);
		}
	}

	@SuppressWarnings("unused")
	private void initComponents()
	{
		scrollPane = new JScrollPane();
		pictureLabel = new JLabel();
		menueBar = new JMenuBar();
		menu = new JMenu();
		zoomOutMenuItem = new JMenuItem();
		zoomInMenuItem = new JMenuItem();
		orginalSizeMenuItem = new JMenuItem();

		setAlwaysOnTop(true);
		// Key presses reach this listener while the dialog window has focus.
		addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent evt)
			{
				formKeyPressed(evt);
			}
		});

		scrollPane.setViewportView(pictureLabel);

		getContentPane().add(scrollPane, BorderLayout.CENTER);

		menu.setText("Bild");

		zoomOutMenuItem.setText("Zoom out (-)");
		zoomOutMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				zoomOutMenuItemActionPerformed(evt);
			}
		});

		menu.add(zoomOutMenuItem);

		zoomInMenuItem.setText("Zoom in (+)");
		zoomInMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				zoomInMenuItemActionPerformed(evt);
			}
		});

		menu.add(zoomInMenuItem);

		// This label and the menu title are replaced by localized texts in the constructor; the
		// zoom item labels set here stay as they are.
		orginalSizeMenuItem.setText("Orginalgroe\u00dfe (F4)");
		orginalSizeMenuItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				orginalSizeMenuItemActionPerformed(evt);
			}
		});

		menu.add(orginalSizeMenuItem);

		menueBar.add(menu);

		setJMenuBar(menueBar);

		setSize(new Dimension(400, 300));
		setLocationRelativeTo(null);
	}

	private void formKeyPressed(KeyEvent evt)
	{
		// Both the keypad and main keyboard codes for minus and plus work; the handlers ignore the
		// event, so null is passed.
		if ((evt.getKeyCode() == KeyEvent.VK_SUBTRACT) || (evt.getKeyCode() == KeyEvent.VK_MINUS))
		{
			zoomOutMenuItemActionPerformed(null);
		}
		else if ((evt.getKeyCode() == KeyEvent.VK_ADD) || (evt.getKeyCode() == KeyEvent.VK_PLUS))
		{
			zoomInMenuItemActionPerformed(null);
		}
		else if (evt.getKeyCode() == KeyEvent.VK_F4)
		{
			orginalSizeMenuItemActionPerformed(null);
		}
	}

	private void orginalSizeMenuItemActionPerformed(ActionEvent evt)
	{
		// Drops every earlier zoom step by going back to the kept unscaled image.
		currentImage = orginalImage;
		pictureLabel.setIcon(new ImageIcon(currentImage));
	}

	private void zoomInMenuItemActionPerformed(ActionEvent evt)
	{
		try
		{
			int zoomprozent = 125;
			// Integer math on the current size: 800x600 becomes 1000x750, then 1250x937, since
			// 937.5 is truncated.
			currentImage = currentImage.getScaledInstance(currentImage.getWidth(null) * zoomprozent / 100,
					currentImage.getHeight(null) * zoomprozent / 100, zoomAlgorithmus);
			pictureLabel.setIcon(new ImageIcon(currentImage));
		}
		catch (Exception exception)
		{
			getLogger().error(exception);
			JOptionPane.showMessageDialog(this, i18n.getString("db_f98") + "\n" + exception.toString(),
					i18n.getString("db_f4_titel"), JOptionPane.ERROR_MESSAGE);
		}
	}

	private void zoomOutMenuItemActionPerformed(ActionEvent evt)
	{
		try
		{
			int zoomprozent = 75;
			// 800x600 becomes 600x450; zooming in again gives 750x562, not 800x600, because steps
			// multiply by 0.75 and 1.25 and truncate.
			currentImage = currentImage.getScaledInstance(currentImage.getWidth(null) * zoomprozent / 100,
					currentImage.getHeight(null) * zoomprozent / 100, zoomAlgorithmus);
			pictureLabel.setIcon(new ImageIcon(currentImage));
		}
		catch (Exception exception)
		{
			getLogger().error(exception);
			JOptionPane.showMessageDialog(this, i18n.getString("db_f99") + "\n" + exception.toString(),
					i18n.getString("db_f4_titel"), JOptionPane.ERROR_MESSAGE);
		}
	}
}
