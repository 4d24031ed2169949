/*
 * Panel that shows one picture at a time from a PictureViewerDataSource, fitted to its scroll
 * pane, with a toolbar holding a name combo box, previous and next buttons and a full-size button,
 * and an info line below. The current index and file name are set by initPictures and by the three
 * navigation handlers, which then call showCurrentPicture to scale, display and notify the
 * optional listener. initPictures only resets state and controls; the picture is drawn by
 * showCurrentPicture, which the combo box action, a panel resize or an outside caller triggers.
 * The full-size button opens a PictureFullsizeDialog with the unscaled picture.
 */
package de.elrovan.guidesigner.components;

import de.elrovan.guidesigner.icons.IconPoolDefault;
import de.elrovan.guidesigner.icons.IconPoolNavigation;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

public final class PictureViewer extends JPanel
{
	@SuppressWarnings("FieldCanBeLocal")
	private final ISprachcontainer sprache = SprachcontainerFabrik.getSprachcontainer();

	private final BasisdialogId basisdialogId;
	/**
	 * AWT scaling hint worked out once in the constructor and also handed to the full-size dialog.
	 */
	private final int pictureZoomAlgorithmus;

	private PictureViewerDataSource pictureViewerDataSource;
	private PictureChangeListener listener;

	/**
	 * Zero-based index into the data source; the info line shows it plus one.
	 */
	private int currentPictureNumber;
	/**
	 * Name shown in the info line and passed to the listener; navigation sets it before calling
	 * showCurrentPicture.
	 */
	private String currentPictureFilename;

	private JButton fullsizeButton;
	private JLabel infoLabel;
	private JButton nextButton;
	private JComboBox pictureCombobox;
	private JLabel pictureLabel;
	private JButton previousButton;
	private JScrollPane scrollPane;
	private JToolBar toolBar;

	@SuppressWarnings("Convert2Lambda")
	public PictureViewer(BasisdialogId basisdialogId, String pictureZoomStufeDerBildqualitaet,
			PictureViewerDataSource pictureViewerDataSource)
	{
		this.pictureViewerDataSource = pictureViewerDataSource;
		this.basisdialogId = basisdialogId;
		// Bildzoom Algorithmus aus User Einstellung: 1=default, 2=fast, 4=smooth
		pictureZoomAlgorithmus = getZoomAlgorithmusFromUserSettings(pictureZoomStufeDerBildqualitaet);

		initComponents();
		toolBar.setFloatable(false);

		// ToolBar-Buttons ohne Text und mit Bildern ausstatten
		nextButton.setIcon(IconPoolNavigation.FORWARD.getImageIcon());
		// Text cleared so the toolbar buttons show only their icons.
		nextButton.setText(null);
		previousButton.setIcon(IconPoolNavigation.BACK.getImageIcon());
		previousButton.setText(null);
		fullsizeButton.setIcon(IconPoolDefault.ZOOM_IN.getImageIcon());
		fullsizeButton.setText(null);

		// Resets controls and selects index 0 without drawing; drawing follows from the combo box
		// action, a resize or a call to showCurrentPicture.
		initPictures();


		// Wenn die Groesse des Panels veraendert wird, muss das Bild neu eingepasst werden -> zoom
		this.addComponentListener(new ComponentListener()
		{
			// A new size changes the fitted zoom, so the current picture is scaled again.
			public void componentResized(ComponentEvent e)
			{
				showCurrentPicture(); // wegen neuer Groesse muss ggf. skaliert werden
			}

			public void componentMoved(ComponentEvent e)
			{
			}

			public void componentShown(ComponentEvent e)
			{
			}

			public void componentHidden(ComponentEvent e)
			{
			}
		});
	}

	/**
	 * Listener we aendernden Bildern anmelden
	 *
	 * @param pictureChangeListener new picture listener
	 */
	public void setListener(PictureChangeListener pictureChangeListener)
	{
		this.listener = pictureChangeListener;
	}

	/**
	 * Bild Panel
	 *
	 * @return Label, in dem das Bild angezeigt wird
	 */
	public JLabel getPictureLabel()
	{
		return pictureLabel;
	}

	/**
	 * Rebuilds the combo box and button states from the current data source; with no pictures it
	 * shows a localized message and disables all controls.
	 */
	synchronized private void initPictures()
	{
		if (pictureViewerDataSource.numberOfPictures() == 0)
		{
			pictureLabel.setText(sprache.getString("db_m141"));
			pictureLabel.setIcon(null);
			infoLabel.setText(null);
			pictureCombobox.removeAllItems();
			pictureCombobox.setEnabled(false);
			fullsizeButton.setEnabled(false);
			nextButton.setEnabled(false);
			previousButton.setEnabled(false);
		}
		else
		{
			pictureCombobox.setEnabled(true);
			pictureCombobox.removeAllItems();
			for (String pictureNames : pictureViewerDataSource.getPictureNames())
			{
				pictureCombobox.addItem(pictureNames);
			}

			// True only with two or more pictures, so a single picture leaves previous and next
			// disabled.
			boolean hasPictures = pictureViewerDataSource.numberOfPictures() > 1;
			nextButton.setEnabled(hasPictures);
			previousButton.setEnabled(hasPictures);
			fullsizeButton.setEnabled(true);

			currentPictureNumber = 0;
			currentPictureFilename = pictureViewerDataSource.getPictureName(currentPictureNumber);
		}
	}

	/**
	 * Swaps the source and resets to the first picture through initPictures.
	 */
	public void changePictures(PictureViewerDataSource pictureViewerDataSource_)
	{
		pictureViewerDataSource = pictureViewerDataSource_;
		initPictures();
	}

	public void showCurrentPicture()
	{
		// Nothing to draw; initPictures has already set the empty message.
		if (pictureViewerDataSource.numberOfPictures() == 0)
		{
			return;
		}
		ImageIcon imageIcon = pictureViewerDataSource.getPicture(currentPictureNumber);
		if (imageIcon != null)
		{
			// Names ending in ".gif" (case-sensitive) are shown at their own size; all others are
			// fitted to the view.
			if (!pictureViewerDataSource.getPictureName(currentPictureNumber).endsWith(".gif"))
			{
				// falls noch keine Groesse vorhanden, dann die der Dialogbox nehmen
				if (scrollPane.getWidth() == 0 || scrollPane.getHeight() == 0)
				{
					// Before the first layout the scroll pane can have zero size, so the panel's
					// size is used.
					scrollPane.setSize(getWidth(), getHeight());
				}

				// nur gif-Bild gibt es ohne zoom !
				int backgroundWidth = scrollPane.getWidth() - 10;
				int backgroundHeight = scrollPane.getHeight() - 10;

				PictureZoomCalculator pictureZoomCalculatorClass = new PictureZoomCalculator();
				int imageWidth = imageIcon.getIconWidth();
				int imageHeight = imageIcon.getIconHeight();
				int zoomPercent = pictureZoomCalculatorClass.getZoomInPercent(backgroundWidth, backgroundHeight, imageWidth, imageHeight);

				// neue Bildgroesse errechnen
				int newImageWidth = (imageWidth * zoomPercent) / 100;
				int newImageHeight = (imageHeight * zoomPercent) / 100;

				// Bild auf die neue Groesse skalieren
				Image zoomImage = imageIcon.getImage().getScaledInstance(newImageWidth, newImageHeight, pictureZoomAlgorithmus);
				imageIcon = new ImageIcon(zoomImage);
			}

			pictureLabel.setText(null);
			pictureLabel.setIcon(imageIcon);
			fullsizeButton.setEnabled(true);
		}
		else
		{
			// A missing picture disables full size and shows a localized error text instead.
			fullsizeButton.setEnabled(false);
			pictureLabel.setText(sprache.getString("db_f22") + " " + sprache.getString("db_f24"));
			fullsizeButton.setEnabled(false);
		}

		// For index 2 of five pictures this reads the localized prefix, then 3/5 and the current
		// file name.
		infoLabel.setText(sprache.getString("db_m140") + " " + (currentPictureNumber + 1) + "/" + pictureViewerDataSource.numberOfPictures() + ": " + currentPictureFilename);

		// The listener is optional and receives the name after every display.
		if (listener != null)
		{
			listener.changePicture(currentPictureFilename);
		}
	}

	/**
	 * Matches the setting against the localized texts for fast and good quality; any other value
	 * falls back to the default hint.
	 */
	private int getZoomAlgorithmusFromUserSettings(String pictureZoomStufeDerBildqualitaet)
	{
		// Bildzoom Algorithmus aus User Einstellung: 1=default, 2=fast, 4=smooth
		int pictureZoomAlgorithmus;
		if (pictureZoomStufeDerBildqualitaet.equals(sprache.getString("db_bild_schnell")))
		{
			pictureZoomAlgorithmus = Image.SCALE_FAST;
		}
		else if (pictureZoomStufeDerBildqualitaet.equals(sprache.getString("db_bild_gut")))
		{
			pictureZoomAlgorithmus = Image.SCALE_SMOOTH;
		}
		else
		{
			// sonst user Einstellung liegt verkorkst vor
			pictureZoomAlgorithmus = Image.SCALE_DEFAULT;
		}
		return pictureZoomAlgorithmus;
	}


	public String getCurrentPictureFilename()
	{
		return currentPictureFilename;
	}


	private void initComponents()
	{
		scrollPane = new JScrollPane();
		pictureLabel = new JLabel();
		toolBar = new JToolBar();
		pictureCombobox = new JComboBox<>();
		previousButton = new JButton();
		nextButton = new JButton();
		fullsizeButton = new JButton();
		infoLabel = new JLabel();

		setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
		setLayout(new BorderLayout());

		// Scroll bars are never shown, since pictures other than GIFs are fitted to the viewport.
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		scrollPane.setViewportView(pictureLabel);

		add(scrollPane, BorderLayout.CENTER);

		toolBar.setRollover(true);

		pictureCombobox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				pictureComboboxActionPerformed(evt);
			}
		});
		toolBar.add(pictureCombobox);

		previousButton.setText("<");
		previousButton.setFocusable(false);
		previousButton.setHorizontalTextPosition(SwingConstants.CENTER);
		previousButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		previousButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				previousButtonActionPerformed(evt);
			}
		});
		toolBar.add(previousButton);

		nextButton.setText(">");
		nextButton.setFocusable(false);
		nextButton.setHorizontalTextPosition(SwingConstants.CENTER);
		nextButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		nextButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				nextButtonActionPerformed(evt);
			}
		});
		toolBar.add(nextButton);

		fullsizeButton.setText("fullsize");
		fullsizeButton.setFocusable(false);
		fullsizeButton.setHorizontalTextPosition(SwingConstants.CENTER);
		fullsizeButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		fullsizeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				fullsizeButtonActionPerformed(evt);
			}
		});
		toolBar.add(fullsizeButton);

		add(toolBar, BorderLayout.PAGE_START);

		infoLabel.setText("Bild 1/5: andromedagalaxie.jpg");
		infoLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

		add(infoLabel, BorderLayout.PAGE_END);
	}

	private void fullsizeButtonActionPerformed(ActionEvent evt)
	{
		// Passes the unscaled picture from the data source, not the fitted icon shown in this
		// panel.
		PictureFullsizeDialog bild = new PictureFullsizeDialog(
				this.basisdialogId, pictureViewerDataSource.getPictureName(currentPictureNumber), pictureViewerDataSource.getPicture(currentPictureNumber), pictureZoomAlgorithmus);
		bild.setVisible(true);
	}

	private void nextButtonActionPerformed(ActionEvent evt)
	{
		// Stops at the last picture without wrapping around.
		if (currentPictureNumber < pictureViewerDataSource.numberOfPictures() - 1)
		{
			currentPictureNumber++;
			currentPictureFilename = pictureViewerDataSource.getPictureName(currentPictureNumber);
			showCurrentPicture();
		}
	}

	private void previousButtonActionPerformed(ActionEvent evt)
	{
		// Stops at the first picture without wrapping around.
		if (currentPictureNumber > 0)
		{
			currentPictureNumber--;
			currentPictureFilename = pictureViewerDataSource.getPictureName(currentPictureNumber);
			showCurrentPicture();
		}
	}

	private void pictureComboboxActionPerformed(ActionEvent evt)
	{
		// Clearing the list leaves no selection, index -1, which is skipped; selecting an item,
		// including the first one added, shows that picture.
		int newCurrentImageNumber = pictureCombobox.getSelectedIndex();
		if (newCurrentImageNumber > -1)
		{
			currentPictureNumber = newCurrentImageNumber;
			currentPictureFilename = pictureViewerDataSource.getPictureName(currentPictureNumber);
			showCurrentPicture();
		}
	}
}
