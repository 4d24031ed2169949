package de.elrovan.guidesigner.statusfenster;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.layout.BorderPane;
import javafx.scene.paint.Color;

/**
 * Wartefenster, das auf JavaFX basiert, um dieses modern zu gestalten.
 */
public class WaitDialogFx extends JFXPanel {
    private volatile ProgressIndicator progress;
    private final BorderPane rootPane = new BorderPane();

    /**
     * Konstruktor.
     */
    public WaitDialogFx() {
        // The scene is built later on the FX thread. progress stays null until init has run.
        Platform.runLater(this::init);
    }

    /**
     * Setter: Fortschrittsbalken setzen.
     *
     * @param percent - Fortschritt der Animation in Prozent
     */
    public void setProgress(final int percent) {
        // Maps percent to the 0..1 range of ProgressIndicator, e.g. 45 becomes 0.45.
        Platform.runLater(() -> progress.setProgress(percent / 100.0D));
    }

    /**
     * Getter: Fortschrittsbalken auslesen.
     *
     * @return - Aktueller Fortschritt der Animation in Prozent.
     */
    public int getProgress() {
        // Reads the value off the FX thread. It is truncated, e.g. 0.456 gives 45. An
        // indeterminate indicator (-1) gives -100, as does a call before init has run.
        final ProgressIndicator indicator = progress;
        if (indicator == null) {
            return (int) (ProgressIndicator.INDETERMINATE_PROGRESS * 100.0D);
        }
        return (int) (indicator.getProgress() * 100.0D);
    }

    private void init() {
        // Initialisierung vollziehen.
        progress = new ProgressIndicator();
        progress.setStyle("-fx-padding: 100");
        progress.setMaxSize(256, 256);
        rootPane.setCenter(progress);
        rootPane.setStyle("-fx-background-color: white");
        // 80 % opaque white, so the covered frame shows faintly through.
        rootPane.setOpacity(0.8);

        setScene(new Scene(rootPane, Color.TRANSPARENT));
    }
}
