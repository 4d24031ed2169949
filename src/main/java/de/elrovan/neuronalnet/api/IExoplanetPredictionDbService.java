/*
 * Query contract returning star objects either without confirmed planets, capped by a count, or
 * with planets discovered in a given year.
 */
package de.elrovan.neuronalnet.api;

import de.elrovan.datamodel.api.IElrovanObjekt;

import java.util.List;

public interface IExoplanetPredictionDbService {

    List<IElrovanObjekt> listStarsWithoutPlanets(int experimentsCounter);

    List<IElrovanObjekt> listStarsWithPlanets(int year);
}
