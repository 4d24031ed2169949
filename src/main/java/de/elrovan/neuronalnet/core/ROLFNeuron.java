/*
 * A neuron is a square centered on (x, y) whose half side is radi; match tests strict containment
 * and distance returns the Manhattan distance to the center. Learning pulls the center a tenth of
 * the way toward a point and changes radi by cos(radi) times the multiplicator. decreaseRadi
 * shrinks radi in steps until the point falls outside the square.
 */
package de.elrovan.neuronalnet.core;

/**
 * A neuron in a ROLF network.
 */
public final class ROLFNeuron {

    private double x;

    private double y;

    private double radi;

    private final double radiusMultiplicator;

    public ROLFNeuron(final double x, final double y, final double radi, final double radiusMultiplicator) {
        this.x = x;
        this.y = y;
        this.radi = radi;
        this.radiusMultiplicator = radiusMultiplicator;
    }

    public boolean match(final double x, final double y) {
        final double l = this.x - this.radi;
        final double r = this.x + this.radi;
        final double b = this.y - this.radi;
        final double t = this.y + this.radi;
        return (x > l && x < r) && (y > b && y < t);
    }

    public double distance(final double x, final double y) {
        double d = 0;
        if (x < this.x) {
            d = this.x - x;
        } else {
            d = x - this.x;
        }

        if (y < this.y) {
            d = d + (this.y - y);
        } else {
            d = d + (y - this.y);
        }
        return d;
    }

    public void moveToPointAndIncreaseRadi(final double x, final double y) {

        if (this.x < x) {
            this.x = this.x + ((x - this.x) / 10);
        } else {
            this.x = this.x - ((this.x - x) / 10);
        }
        if (this.y < y) {
            this.y = this.y + ((y - this.y) / 10);
        } else {
            this.y = this.y - ((this.y - y) / 10);
        }

        // Growth follows cos, so e.g. radi 0.5 with multiplicator 1 grows by about 0.88, while a
        // radi between pi/2 and 3pi/2 shrinks instead.
        this.radi = this.radi + (Math.cos(this.radi) * radiusMultiplicator);

    }

    public void decreaseRadi(final double x, final double y) {
        // Each step removes 1/20 of the starting radius, at most 10 times, so radi shrinks by at
        // most half; e.g. radi 2 loses 0.1 per step until the point no longer matches.
        final double diff = radi / 20;
        for (int i = 0; i < 10; i++) {
            if (match(x, y)) {
                radi = radi - diff;
            } else {
                break;
            }
        }
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getRadius() {
        return radi;
    }
}
