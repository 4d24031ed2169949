package de.elrovan.datenbankkern.api.repos;

/**
 * Service, der die Klassifizierung von Objektnamen enthält, wie z.b. "Ist dieser Objektname ein gebräuchlicher Name"?
 */
public interface ObjektnamenKlassifiziererService {

    /**
     * Returns true when the name is a Bayer, Flamsteed or GCVS name.
     */
    boolean isBayerFlamsteedGcvs2(String string);

    boolean isCommonName(String string);

}
