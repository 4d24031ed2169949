/*
 * Declares the operations of a training-set source: three return plot points, five feed samples
 * into a ROLFNeuronalNetwork, and each may fail with DataAccessException.
 */
package de.elrovan.neuronalnet.core;

import de.elrovan.neuronalnet.api.DataPoint;

import java.util.List;

public interface TrainingSetService {

	List<DataPoint> getAllDataPointsAbsMagTEff() throws DataAccessException;

	List<DataPoint> getPlMassStarMetal() throws DataAccessException;

	List<DataPoint> getStarMassStarMetal() throws DataAccessException;

	/**
	 * The learn methods return nothing and change the given network in place through its learn
	 * calls.
	 */
	void learnAbsMagTEff(final ROLFNeuronalNetwork neuronalNetwork) throws DataAccessException;

	void learnPlMassStarMassEarthlike(final ROLFNeuronalNetwork neuronalNetwork) throws DataAccessException;

	void learnPlMassStarMassJupiterlike(final ROLFNeuronalNetwork neuronalNetwork) throws DataAccessException;

	void learnPlMassStarMetal(final ROLFNeuronalNetwork neuronalNetwork) throws DataAccessException;

	void learnStarMassMetalEarthlike(final ROLFNeuronalNetwork neuronalNetwork) throws DataAccessException;

}
