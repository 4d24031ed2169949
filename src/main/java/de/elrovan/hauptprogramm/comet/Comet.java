/*
 * Immutable comet data: id, name, base perihelion date, visibility and period.
 */
package de.elrovan.hauptprogramm.comet;

import java.time.LocalDate;

public record Comet(String id, String name, LocalDate basePerihelion, String visibility, double period) { }
