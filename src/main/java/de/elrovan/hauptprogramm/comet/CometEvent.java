/*
 * Pairs a comet with a concrete perihelion date computed for it.
 */
package de.elrovan.hauptprogramm.comet;

import java.time.LocalDate;

public record CometEvent(Comet comet, LocalDate actualDate) { }
