/*
 * Reacts to the start button of the custom planet system dialog by parsing every row whose name
 * field is filled. If any of those rows fails to parse, it shows one error dialog; otherwise it
 * hands all parsed planets to the simulation panel. The listener is registered once, from the
 * constructor, and it reads the rows afresh on every click.
 */
package de.elrovan.simulationen.exoplanetensystem.custom;

import de.elrovan.simulationen.exoplanetensystem.basic.ExoplanetDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.JOptionPane;

public class CustomPlanetSystemController
{
    private final CustomPlanetSystemGui view;

    public CustomPlanetSystemController(CustomPlanetSystemGui view)
    {
        this.view = view;
        initController();
    }

    private void initController()
    {
        view.getStartButton().addActionListener(event -> {
            List<ExoplanetDTO> planets = new ArrayList<>();
            boolean fehlerErkannt = false;
            // Rows with an empty name are skipped entirely, so numbers typed into a nameless row
            // are ignored.
            for (PlanetInputRow row : view.getFilledInputRows())
            {
                Optional<ExoplanetDTO> planet = row.parsePlanetData();
                // A failed row does not stop the loop; the remaining rows are still parsed, but
                // their results are discarded below.
                if (planet.isEmpty())
                {
                    fehlerErkannt = true;
                }
                else
                {
                    planets.add(planet.get());
                }
            }
            // Validation is all-or-nothing: one bad row blocks the simulation even when every
            // other row is valid.
            if (fehlerErkannt)
            {
                JOptionPane.showMessageDialog(view, view.getSprachcontainer().getString("sim_f9"), view.getSprachcontainer().getString("sim_f9_titel"),
                                              JOptionPane.ERROR_MESSAGE);
            }
            else
            {
                // Both zone bounds are 0, the values ExoplanetenGui also passes when the habitable
                // zone is not drawn; with no filled rows, an empty list is passed and no error
                // appears.
                view.getSimulationPanel().init(0, 0, planets);
            }
        });
    }
}
