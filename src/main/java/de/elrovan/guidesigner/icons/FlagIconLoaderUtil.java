package de.elrovan.guidesigner.icons;

import de.elrovan.sprachcontainer.api.SupportedLanguage;

import java.awt.Image;
import java.io.File;
import java.net.URL;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

/**
 * Helfer zum Laden und Skalieren der Flaggen-Icons für das
 * Language-Widget. Diese Klasse ist als &quot;final&quot; markiert, um zu
 * verhindern, dass sie vererbt wird.
 */
public final class FlagIconLoaderUtil {
  private static final Logger LOGGER =
      Logger.getLogger(FlagIconLoaderUtil.class.getName());

  private static final String RELATIVE_FLAGS_DIR =
      "icons" + File.separator + "flags";

  // Cache für bereits skalierte Icons um wiederholte Skalierung zu vermeiden
  private static final Map<String, ImageIcon> SCALED_ICON_CACHE =
      new ConcurrentHashMap<>();

  /** Privater Konstruktor - Klasse kann nicht instanziiert werden. */
  private FlagIconLoaderUtil() {
  }

  /**
   * Ermittelt das Dateinamen für die gegebene Sprache.
   * 
   * @param lang SupportedLanguage
   * @return Dateiname des Flaggen-Icons
   */
  static String getFilenameForLanguage(SupportedLanguage lang) {
    // A null language yields the German flag rather than failing.
    if (lang == null) {
      return "Germany-64x38.png"; // Fallback
    }
    // The switch has no default, so adding a constant to SupportedLanguage breaks compilation here
    // until it gets a file name.
    return switch (lang) {
      case DE -> "Germany-64x38.png";
      case ES -> "Spain-64x43.png";
      case FR -> "France-64x43.png";
      case IT -> "Italy-64x43.png";
      case EN -> "England-64x38.png";
    };
  }

  /**
   * Lädt ein Flaggen-Icon im Originalmaß oder aus den Ressourcen (JAR).
   * 
   * @param lang SupportedLanguage
   * @return Optional mit ImageIcon oder leer, wenn nicht gefunden
   */
  static Optional<ImageIcon> getOriginalFlagIcon(SupportedLanguage lang) {
    String fileName = getFilenameForLanguage(lang);

    // 1. Versuch: Direkt als Datei aus icons/flags laden
    File fsFile = new File(RELATIVE_FLAGS_DIR, fileName);
    // A file under icons/flags, relative to the working directory, takes precedence over the
    // bundled resource, so a local copy overrides the JAR.
    if (fsFile.exists()) {
      return Optional.of(new ImageIcon(fsFile.getAbsolutePath()));
    }

    // 2. Versuch: Als Ressource aus dem JAR (/icons/flags)
    URL res =
        FlagIconLoaderUtil.class.getResource("/icons/flags/" + fileName);
    if (res != null) {
      return Optional.of(new ImageIcon(res));
    }

    // Only the file system path is logged, even though the classpath was also searched.
    LOGGER.warning("Flaggen-Icon nicht gefunden: " + fsFile.getAbsolutePath());
    return Optional.empty();
  }

  /**
   * Lädt ein Flaggen-Icon und skaliert es auf die angegebene Höhe. Es wird das
   * Seitenverhältnis beibehalten.
   *
   * @param lang Sprache (wird anhand von Sprachcode gemappt)
   * @param desiredHeight Zielhöhe in Pixeln
   * @return Optional mit skalierter ImageIcon
   */
  public static Optional<ImageIcon> getScaledFlagIcon(SupportedLanguage lang,
      int desiredHeight) {
    if (lang == null || desiredHeight <= 0) {
      return Optional.empty();
    }

    // Verwende atomare Cache-Operation um Race Conditions zu vermeiden
    String cacheKey = lang.getCode() + "_" + desiredHeight;
    // computeIfAbsent stores nothing when the function returns null, so a missing or unreadable
    // flag is retried on every call instead of being cached.
    return Optional.ofNullable(SCALED_ICON_CACHE.computeIfAbsent(cacheKey, key -> {
      Optional<ImageIcon> optOriginalIcon = getOriginalFlagIcon(lang);
      if (optOriginalIcon.isEmpty()) {
        return null;
      }

      ImageIcon original = optOriginalIcon.get();
      int originalHeight = original.getIconHeight();
      int originalWidth = original.getIconWidth();
      // ImageIcon reports -1 for an image that failed to load; this also guards the division
      // below.
      if (originalHeight <= 0 || originalWidth <= 0) {
        return null;
      }

      // Width follows the original aspect ratio, e.g. 64x38 at height 19 gives round(19*64/38) =
      // 32.
      int desiredWidth =
          (int) Math.round((double) desiredHeight * originalWidth / originalHeight);

      Image scaled = original.getImage().getScaledInstance(desiredWidth,
          desiredHeight, Image.SCALE_SMOOTH);
      return new ImageIcon(scaled);
    }));
  }

  /**
   * Entfernt alle gecachten Icons.
   */
  static void clearCache() {
    // Icons already handed out stay valid; only later calls rescale.
    SCALED_ICON_CACHE.clear();
  }
}
