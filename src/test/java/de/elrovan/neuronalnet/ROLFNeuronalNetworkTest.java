/*
 * Trains the network on two nearby positive points and one far negative point. It then checks that
 * the size is 1, that a point between the positives is inside and that the negative point is
 * outside.
 */
package de.elrovan.neuronalnet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.elrovan.neuronalnet.core.ROLFNeuronalNetwork;

import org.junit.jupiter.api.Test;

class ROLFNeuronalNetworkTest {

    @Test
    void lerntClusterUndErkenntPunkteInnenUndAussen() {
        final ROLFNeuronalNetwork netz = new ROLFNeuronalNetwork("test", 0.1);
        netz.learn(1.0, 1.0, true);
        netz.learn(1.0002, 0.9998, true);
        netz.learn(3.0, 3.0, false);

        assertEquals(1, netz.getSize());
        assertTrue(netz.inCluster(1.0001, 1.0));
        assertFalse(netz.inCluster(3.0, 3.0));
    }
}
