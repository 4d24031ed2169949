/*
 * Contract for averaging one stored quantity per method over a collection of object IDs, each
 * result returned as a double.
 */
package de.elrovan.datenbank.dbmodel.api;

import java.util.Collection;

public interface IBerechnungDurchschnittDAO {

  double berechneDurchschnittScheinbareHelligkeit(final Collection<Integer> ids);

  double berechneDurchschnittBV(final Collection<Integer> ids);

  double berechneDurchschnittMetal(final Collection<Integer> ids);

  double berechneDurchschnittRadialgeschwindigkeit(final Collection<Integer> ids);

  double berechneDurchschnittsAlter(final Collection<Integer> ids);

}
