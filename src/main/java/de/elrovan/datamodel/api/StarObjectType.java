/*
 * Star subtypes, each paired with a German type name. parse maps a name back to its constant,
 * wrapped in an Optional.
 */
package de.elrovan.datamodel.api;

import java.util.Optional;

public enum StarObjectType {

    SINGLE_STAR("Einzelstern"),
    DOUBLE_STAR_REAL("Doppelstern physisch"),
    DOUBLE_STAR_OPTICAL("Doppelstern optisch"),
    MULTI_STAR_SYSTEM("Mehrfachsternensystem"),
    ECLIPSING_BINARY("Bedeckungsveraenderlicher"),
    ECLIPSING_BINARY_CANDIDATE("Bedeckungsveraenderlicher-Kandidat"),
    VARIABLE_IRREGULAR("Veraenderlicher unregelmaessig"),
    VARIABLE_HALF_REGULAR("Veraenderlicher halbregelmaessig"),
    VARIABLE_SHORT_PERIOD("Veraenderlicher kurzperiodisch"),
    VARIABLE_LONG_PERIOD("Veraenderlicher langperiodisch"),
    VARIABLE_UNKNOWN_TYPE("Veraenderlicher unbekannten Typs"),
    NEUTRON_STAR("Neutronenstern"),
    PULSAR("Pulsar"),
    MAGNETAR("Magnetar"),
    SUPERNOVA_I_A("Supernova Typ Ia"),
    SUPERNOVA_II("Supernova Typ II"),
    WHITE_DWARF("Weisser Zwerg"),
    NOVA("Nova"),
    WOLF_RAYET_STAR("Wolf-Rayet-Stern");

    private final String typeName;

    private StarObjectType(final String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * Matches the type name ignoring case, so "pulsar" gives PULSAR. The stored names spell
     * umlauts and ß as ae, ae and ss, so "Weißer Zwerg" gives Optional.empty, as does null or any
     * unknown name.
     */
    public static Optional<StarObjectType> parse(final String name) {
        for (StarObjectType type : values()) {
            if (type.getTypeName().equalsIgnoreCase(name)) {
                return Optional.of(type);
            }
        }

        return Optional.empty();
    }
}
