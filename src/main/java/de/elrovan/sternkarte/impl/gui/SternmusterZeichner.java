package de.elrovan.sternkarte.impl.gui;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;
import de.elrovan.guidesigner.GuiDesignerFabrik;
import de.elrovan.sternkarte.impl.SternmusterJahreszeit;
import de.elrovan.sternkarte.impl.gui.util.SternmusterJahreszeitColorUtil;

import java.awt.Graphics;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Zeichner für die Sternmuster.
 * 
 */
public class SternmusterZeichner extends AbstractSternlinieZeichner {

    private final ILogging logging = LoggingFactory.getLoggerForClass(this.getClass());
    
    /**
     * Taken from the DTO once at construction. May be null; zeichneSternmuster checks for that.
     */
    private final Map<SternmusterJahreszeit, List<Pair<Double, Double>>> datenpunkteSternmuster;
    

    /**
     * Konstruktor.
     */
    public SternmusterZeichner(SternkarteParameterDto parameterDto) {
        super(parameterDto);
        this.datenpunkteSternmuster = parameterDto.getDatenpunkteSternmuster();
    }

    /**
     * Zeichnet die Verbindungslinien der Sternmuster, je Jahreszeit in eigener Farbe.
     * 
     * @param g
     * @param fov
     * @param innenWidth
     * @param innenHeight
     * @param xmitte
     * @param ymitte 
     */
    void zeichneSternmuster(Graphics g, int fov, int innenWidth, int innenHeight, double xmitte, double ymitte) {
        try {
            // Als erstes testen wir, ob Daten für die Sternmuster vorliegen
            // In diesem Fall brechen wir die Methode ab, weil wir nichts machen können
            if (datenpunkteSternmuster == null || datenpunkteSternmuster.isEmpty()) {
                logging.info("keine Daten für Sternmuster verfügbar");
                return;
            }
            
            //Zeichensatz für die Linienbilder
            g.setFont(GuiDesignerFabrik.getInstance().getFont(false));
            
            // The map's iteration order decides which season's lines are drawn on top where lines
            // overlap.
            for (Map.Entry<SternmusterJahreszeit, List<Pair<Double, Double>>> entry : datenpunkteSternmuster.entrySet()) {
                //Setze Linienfarbe für die aktuelle Jahreszeit
                g.setColor(SternmusterJahreszeitColorUtil.getColor(entry.getKey()));
                List<Pair<Double, Double>> datenpunkteSternmusterList = entry.getValue();
                
                // Consecutive points form one polyline, so N points give N-1 segments. A list with
                // 0 or 1 point draws nothing; for an empty list, size() - 1 is -1.
                for (int counter = 0; counter < datenpunkteSternmusterList.size() - 1; counter++) {
                    //Für die Verbindungslinie holen wir uns immer das aktuelle Koordinatenpaar und das nachfolgende
                    final Pair<Double, Double> coordinateX1Y1 = datenpunkteSternmusterList.get(counter);
                    final Pair<Double, Double> coordinateX2Y2 = datenpunkteSternmusterList.get(counter + 1);
                    
                    //Verbindungslinie zwischen den Koordinatenpaaren
                    zeichneLinie(g, fov, innenWidth, innenHeight, xmitte, ymitte, // Translation und Vergrößerung auf Anzeigegröße
                            coordinateX1Y1.getLeft(), coordinateX1Y1.getRight(), coordinateX2Y2.getLeft(), coordinateX2Y2.getRight());
                }
                
            }
        } catch (NumberFormatException e) {
            // A NumberFormatException stops the drawing of all remaining segments and seasons for
            // this paint.
            logging.error("zeichneSternmuster(" + g.toString() + ")", e);
        }
    }
    
}
