package de.elrovan.neuronalnet.api;

/**
 * Ein Datenpunkt eines Trainingssatzes: Name des Objekts und seine Lage im Diagramm.
 */
public final class DataPoint {

    /**
     * Plain mutable bean. Fields stay null or 0.0 until set.
     */
    private String name;

    private double x;

    private double y;

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public double getX() {
        return x;
    }

    public void setX(final double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(final double y) {
        this.y = y;
    }
}
