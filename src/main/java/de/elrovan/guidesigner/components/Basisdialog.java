/*
 * Base window for the application's frames. Each constructor obtains a logger, the language
 * container and a message bar, sets the logo icon and dispose-on-close, then reports the window id
 * through an asynchronous web service call. Subclasses get helpers that size or centre the window
 * within the screen area not covered by the screen insets of its graphics configuration. They can
 * also detect the position of the OS task bar or panel and show messages on the bar.
 */
package de.elrovan.guidesigner.components;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.GuiDesignerFabrik;
import de.elrovan.guidesigner.IGuiDesigner;
import de.elrovan.guidesigner.icons.IconPoolCustom;
import de.elrovan.guidesigner.icons.IconPoolDefault;
import de.elrovan.sprachcontainer.api.ISprachcontainer;
import de.elrovan.sprachcontainer.impl.SprachcontainerFabrik;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Optional;

import javax.swing.JFrame;

/**
 * base dialog.
 */
public abstract class Basisdialog extends JFrame {

  /**
   * Also used to log failures of the gsettings query at debug level.
   */
  private final ILogging logger;

  protected final ISprachcontainer i18n;

  /**
   * Created in each constructor, but not added to the content pane until showMessageBar is called.
   */
  private final MessageBar messageBar;

  /**
   * constructor.
   * 
   * @param windowId id
   */
  public Basisdialog(BasisdialogId windowId) {
    logger = LoggingFactory.getLoggerForClass(Basisdialog.class);
    i18n = SprachcontainerFabrik.getSprachcontainer();
    messageBar = new MessageBar();
    // Icon and close behaviour are set before the window access is reported.
    init();
    SendWindowAccessToWebService webService = new SendWindowAccessToWebService();
    // The report is sent asynchronously, so constructing the window does not wait for it.
    webService.sendAsyncWithoutException(windowId);
  }

  /**
   * constructor.
   * 
   * @param title title
   * @param windowId id
   */
  public Basisdialog(String title, BasisdialogId windowId) {
    logger = LoggingFactory.getLoggerForClass(Basisdialog.class);
    i18n = SprachcontainerFabrik.getSprachcontainer();
    messageBar = new MessageBar();
    init();
    setTitle(title);
    SendWindowAccessToWebService webService = new SendWindowAccessToWebService();
    webService.sendAsyncWithoutException(windowId);
  }

  private void init() {
    setIconImage(IconPoolCustom.LOGO.getImageIcon().getImage());
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
  }

  protected void resizeToDesktopSize() {
    GraphicsConfiguration gc = getGraphicsConfiguration();
    int startLeft = Toolkit.getDefaultToolkit().getScreenInsets(gc).left;
    int startTop = Toolkit.getDefaultToolkit().getScreenInsets(gc).top;
    int maxWidth = getMaxDesktopWidth();
    int maxHeight = getMaxDesktopHeight();
    // The window fills the usable area starting at the top-left insets.
    setBounds(startLeft, startTop, maxWidth, maxHeight);
  }

  protected void resizeToCenter(int width, int height) {
    GraphicsConfiguration gc = getGraphicsConfiguration();
    int startLeft = Toolkit.getDefaultToolkit().getScreenInsets(gc).left;
    int startTop = Toolkit.getDefaultToolkit().getScreenInsets(gc).top;
    int maxWidth = getMaxDesktopWidth();
    int maxHeight = getMaxDesktopHeight();
    // For a 1920-pixel-wide screen with no side insets and a width of 800, this gives (1920 - 800)
    // / 2 = 560. A window wider than the usable area gets a negative offset.
    int centerLeft = startLeft + ((maxWidth - width) / 2);
    int centerTop = startTop + ((maxHeight - height) / 2);
    setBounds(centerLeft, centerTop, width, height);
  }

  /**
   * gets max desktop height.
   * 
   * @return max Pixel
   */
  protected int getMaxDesktopHeight() {
    GraphicsConfiguration gc = getGraphicsConfiguration();
    int startTop = Toolkit.getDefaultToolkit().getScreenInsets(gc).top;
    int startBottom = Toolkit.getDefaultToolkit().getScreenInsets(gc).bottom;
    // Screen size comes from the default toolkit, while the insets come from this window's
    // graphics configuration. For example, a 1080-pixel-high screen with a 40-pixel bottom inset
    // gives 1040.
    return (int) Math.round(Toolkit.getDefaultToolkit().getScreenSize().getHeight()) - startTop
        - startBottom;
  }

  /**
   * gets max desktop width.
   * 
   * @return max Pixel
   */
  protected int getMaxDesktopWidth() {
    GraphicsConfiguration gc = getGraphicsConfiguration();
    int startLeft = Toolkit.getDefaultToolkit().getScreenInsets(gc).left;
    int startRight = Toolkit.getDefaultToolkit().getScreenInsets(gc).right;
    return (int) Math.round(Toolkit.getDefaultToolkit().getScreenSize().getWidth()) - startLeft
        - startRight;
  }

  /**
   * gets top start Pixel. no need to use this for {@link #resizeToDesktopSize()} and
   * {@link #resizeToCenter(int, int)} because this is already done
   * 
   * @return number of Pixel
   */
  protected int getTopStartPixel() {
    GraphicsConfiguration gc = getGraphicsConfiguration();
    return Toolkit.getDefaultToolkit().getScreenInsets(gc).top;
  }

  /**
   * gets left start Pixel. no need to use this for {@link #resizeToDesktopSize()} and
   * {@link #resizeToCenter(int, int)} because this is already done
   * 
   * @return number of Pixel
   */
  protected int getLeftStartPixel() {
    GraphicsConfiguration gc = getGraphicsConfiguration();
    return Toolkit.getDefaultToolkit().getScreenInsets(gc).left;
  }

  /**
   * gets os task bar/panel position.
   * 
   * @return os task bar/panel position
   */
  protected Optional<OsTaskBarPosition> getTaskbarPosition() {
    // Lowercased so the prefix checks below are case-insensitive.
    String os = System.getProperty("os.name").toLowerCase();

    if (os.startsWith("windows")) {
      // Windows
      Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(
          GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
              .getDefaultConfiguration());
      boolean taskbarUnten = insets.bottom > 0;
      boolean taskbarOben = insets.top > 0;
      boolean taskbarLinks = insets.left > 0;
      boolean taskbarRechts = insets.right > 0;
      // If several insets are non-zero, the top wins, then bottom, left and right. If all are zero
      // on Windows, the result is empty.
      if (taskbarOben) {
        return Optional.of(OsTaskBarPosition.TOP);
      } else if (taskbarUnten) {
        return Optional.of(OsTaskBarPosition.BOTTOM);
      } else if (taskbarLinks) {
        return Optional.of(OsTaskBarPosition.LEFT);
      } else if (taskbarRechts) {
        return Optional.of(OsTaskBarPosition.RIGHT);
      }

    } else if (os.startsWith("linux")) {
      // Linux
      Optional<String> gnomePanelPosition = getGnomePanelPosition();
      if (gnomePanelPosition.isPresent()) {
        // The panel text is uppercased to match an enum constant, so "bottom" becomes BOTTOM. Text
        // that matches no constant makes valueOf throw IllegalArgumentException, which is not
        // caught here.
        OsTaskBarPosition returnValue =
            OsTaskBarPosition.valueOf(gnomePanelPosition.get().toUpperCase());
        return Optional.of(returnValue);
      }
    }
    return Optional.empty();
  }

  private Optional<String> getGnomePanelPosition() {
    Optional<String> gnomePosition;
    try {
      // Any failure gives an empty result, including a missing command or no output line, where
      // readLine returns null and the following call throws.
      Process process = Runtime.getRuntime()
          .exec("gsettings get org.gnome.shell.extensions.dash-to-dock dock-position");
      BufferedReader reader =
          new BufferedReader(new InputStreamReader(process.getInputStream()));
      // Strips the single quotes around the gsettings value, so 'LEFT' becomes LEFT.
      String output = reader.readLine().replaceAll("'", "").trim();
      gnomePosition = Optional.of(output);
    } catch (Exception e) {
      logger.debug("", e);
      gnomePosition = Optional.empty();
    }
    return gnomePosition;
  }

  protected void showMessageBar(Object oc) {
    // The same message bar instance is added each time with the given layout constraint.
    getContentPane().add(messageBar, oc);
  }

  // UTILITIES

  public IGuiDesigner getGuiDesigner() {
    // Delegates to the factory, which creates the designer with size 12 if init was never called.
    return GuiDesignerFabrik.getInstance();
  }

  public ILogging getLogger() {
    return logger;
  }

  public ISprachcontainer getI18n() {
    return i18n;
  }

  /**
   * Returns the same container as getI18n.
   */
  public ISprachcontainer getSprachcontainer() {
    return i18n;
  }

  public void showMessageOnMessageBar(String message, IconPoolDefault icon) {
    messageBar.showMessageOnMessageBar(message, icon);
  }

  public void showMessageOnMessageBarByKey(String key, IconPoolDefault icon) {
    messageBar.showMessageOnMessageBar(i18n.getString(key), icon);
  }

  public void showMessageOnMessageBarByKey(String key, Exception exception, IconPoolDefault icon) {
    // The exception's toString is appended after a space to the translated text.
    messageBar.showMessageOnMessageBar(i18n.getString(key) + " " + exception.toString(), icon);
  }
}
