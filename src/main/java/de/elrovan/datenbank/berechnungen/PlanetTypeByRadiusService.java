/*
 * Maps a radius to a size label by scaling it by 0.0892 and testing the result against fixed
 * bands. Rocky bands are tested first, then gas bands, then a coarse fallback. Within each method
 * the first matching condition wins, so where bands overlap the earlier label is returned.
 */
package de.elrovan.datenbank.berechnungen;

import de.elrovan.datenbank.PlanetTypeDetectorService;

import java.util.Optional;

public class PlanetTypeByRadiusService implements PlanetTypeDetectorService {

    private static final double EARTH_RADIUS_IN_SOLAR_RADIUS = 0.0892;

    @Override
    public String getType(double radius) {
        // Every threshold below is a multiple of 0.0892. An input of 1.0 becomes 0.0892, which
        // lands in Earth sized (0.07136 to 0.1115).
        double earthRadius = EARTH_RADIUS_IN_SOLAR_RADIUS * radius;

        Optional<String> rockyPlanetClassification = findRockyPlanetClassification(earthRadius);

        if (rockyPlanetClassification.isPresent()) {
            return rockyPlanetClassification.get();
        }

        Optional<String> gasPlanetClassification = findGasPlanetClassification(earthRadius);

        if (gasPlanetClassification.isPresent()) {
            return gasPlanetClassification.get();
        }

        return findRoughlyClassification(earthRadius);
    }


    /**
     * Boundaries are inclusive and shared between bands. The value 0.1784 satisfies both
     * super-Earth here and sub-Neptune later, and it returns super-Earth because this method runs
     * first; negative values return Mesoplanet.
     */
    private Optional<String> findRockyPlanetClassification(double earthRadius){
        // Grenzwerte sind Vielfache von 0.0892 (1 Earth)

        if (earthRadius <= 0.017481969269363438)
            return Optional.of("Mesoplanet"); // mesoplanet < 0.196 Earth
        if (earthRadius <= 0.071360)
            return Optional.of("sub-Earth"); // sub-Earth < 0.8 Earth
        if (earthRadius <= 0.111500 && earthRadius >= 0.071360)
            return Optional.of("Earth sized"); //0.8 Earth < Earth sized < 1.25 Earth;
        if (earthRadius >= 0.111500 && earthRadius <= 0.178400)
            return Optional.of("super-Earth"); //1.25 Earth < super-Earth < 2 Earth

        return Optional.empty();
    }

    private Optional<String> findGasPlanetClassification(double earthRadius){
        // Grenzwerte sind Vielfache von 0.0892 (1 Earth)

        if (earthRadius <= 0.346096 && earthRadius >= 0.178400)
            return Optional.of("sub-Neptune"); //2 Earth < sub-Neptune < 3.88 Earth
        // This branch is reached only above 0.346096, because smaller values already matched
        // sub-Neptune, so Neptune sized covers just 0.346096 to 0.34788.
        if (earthRadius <= 0.347880 && earthRadius >= 0.267600)
            return Optional.of("Neptune sized"); //3 Earth < Neptune sized < 3.9 Earth
        if (earthRadius >= 0.356800 && earthRadius < 0.892000) 
            return Optional.of("sub-Jovian"); //4 Earth < sub-Jovian < 10 Earth
        if (earthRadius >= 0.892000 && earthRadius < 1.500000)
            return Optional.of("Jovian"); // 10 Earth < Jovian < 16.8 Earth

        return Optional.empty();
    }


    /**
     * Handles values both band tables miss, such as the gap from 0.34788 to 0.3568 and anything
     * from 1.5 up. For example, 0.35 and 1.5 return gas giant, 2.0 returns Jovian or non-planet,
     * and 2.5 returns brown dwarf / tiny star. NaN fails every test and gives unknown.
     */
    private String findRoughlyClassification(double earthRadius){
        if (earthRadius > 1.5 && earthRadius < 2.23)
            return "Jovian or non-planet"; //16.8 Earth < Jovian or non-planet < 25 Earth
        if (earthRadius <= 0.151640)
            return "rocky planet"; //0 Earth < rocky planet = 1.7 Earth
        if (earthRadius >= 0.346096 && earthRadius <= 2.230000)
            return "gas giant"; //3.88 Earth < gas giant < 25 Earth
        if (earthRadius > 2.230000)
            return "brown dwarf / tiny star"; // > 25 Earth
    
        return "unknown";
    }
}
