/*
 * Holds one learner's neurons in insertion order and trains them point by point. learn asks
 * findNearst for the nearest neuron whose square contains the point, then adds, moves or shrinks a
 * neuron depending on whether the point is labeled clustered. inCluster uses the same lookup to
 * classify a point. getDataPoints exports x, y and radius per neuron for charting.
 */
package de.elrovan.neuronalnet.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple 2D clustering neuronal network (ROLF).
 */
public final class ROLFNeuronalNetwork {

    private final List<ROLFNeuron> network = new ArrayList<>();

    private final String desc;

    private final double radiusMultiplicator;

    public ROLFNeuronalNetwork(final String desc, final double radiusMultiplicator) {
        this.desc = desc;
        this.radiusMultiplicator = radiusMultiplicator;
    }

    /**
     * A non-clustered point that no neuron contains leaves the network unchanged.
     */
    public void learn(final double x, final double y, final boolean isClustered) {

        final ROLFNeuron near = findNearst(x, y);
        if (near == null && isClustered) {
            // add neuron
            final ROLFNeuron newNeuron = new ROLFNeuron(x, y, (Math.random() + 0.01) * radiusMultiplicator, radiusMultiplicator);
            network.add(newNeuron);
        } else if (near != null && isClustered) {
            // verschiebe Neuron zum Punkt und vergroessere den Radius
            near.moveToPointAndIncreaseRadi(x, y);
        } else if (near != null && !isClustered) {
            // verkleinere Neuron
            near.decreaseRadi(x, y);
        }
    }

    /**
     * A point counts as clustered when any neuron's square strictly contains it; an empty network
     * always answers false.
     */
    public boolean inCluster(final double x, final double y) {
        final ROLFNeuron near = findNearst(x, y);
        return near != null;
    }

    public int getSize() {
        return network.size();
    }

    public double[][] getDataPoints() {
        final double[][] result = new double[network.size()][3];
        int i = 0;

        for (final ROLFNeuron roleFNeuron : network) {
            result[i][0] = roleFNeuron.getX();
            result[i][1] = roleFNeuron.getY();
            result[i][2] = roleFNeuron.getRadius();
            i++;
        }
        return result;
    }

    private ROLFNeuron findNearst(final double x, final double y) {
        final List<ROLFNeuron> possible = new ArrayList<>();

        for (final ROLFNeuron t : network) {
            if (t.match(x, y)) {
                possible.add(t);
            }
        }

        // Among the containing neurons, the smallest Manhattan distance wins; on a tie the earlier
        // neuron is kept because the comparison is strict.
        double d = 100000000000.0;
        ROLFNeuron r = null;
        for (final ROLFNeuron roleFNeuron : possible) {
            final double distance = roleFNeuron.distance(x, y);
            if (distance < d) {
                r = roleFNeuron;
                d = distance;
            }
        }
        return r;
    }

    public String getDesc() {
        return desc;
    }
}
