/*
 * Mutable set of eleven boolean life-form flags that one evaluation run carries from evaluator to
 * evaluator. The atmosphere evaluators change the instance in place and return it, so the caller's
 * object ends up holding the final result. The getters and setters only read and write their
 * field.
 */
package de.elrovan.leben.berechnungen.lebensformen.api;

public final class Lebensformen {

    /**
     * Every flag starts false, so a new instance assumes no life form until an evaluator sets one.
     * Evaluators may also reset a flag to false, as Wasserdampf does for xerotolerante when no
     * water vapour is present.
     */
    private boolean thermophile;
    private boolean psychrophile;
    private boolean halophile;
    private boolean alkaliphile;
    private boolean acidophile;
    private boolean barophile;
    private boolean endolithe;
    private boolean oligotrophe;
    /**
     * Set by Atmoshpaere when no atmosphere exists and by Schwefel when sulfur is present; neither
     * evaluator clears it.
     */
    private boolean toxitolerante;
    private boolean xerotolerante;
    private boolean radiophile;

    public boolean isAcidophile() {
        return acidophile;
    }

    public void setAcidophile(boolean acidophile) {
        this.acidophile = acidophile;
    }

    public boolean isAlkaliphile() {
        return alkaliphile;
    }

    public void setAlkaliphile(boolean alkaliphile) {
        this.alkaliphile = alkaliphile;
    }

    public boolean isBarophile() {
        return barophile;
    }

    public void setBarophile(boolean barophile) {
        this.barophile = barophile;
    }

    public boolean isEndolithe() {
        return endolithe;
    }

    public void setEndolithe(boolean endolithe) {
        this.endolithe = endolithe;
    }

    public boolean isHalophile() {
        return halophile;
    }

    public void setHalophile(boolean halophile) {
        this.halophile = halophile;
    }

    public boolean isOligotrophe() {
        return oligotrophe;
    }

    public void setOligotrophe(boolean oligotrophe) {
        this.oligotrophe = oligotrophe;
    }

    public boolean isPsychrophile() {
        return psychrophile;
    }

    public void setPsychrophile(boolean psychrophile) {
        this.psychrophile = psychrophile;
    }

    public boolean isRadiophile() {
        return radiophile;
    }

    public void setRadiophile(boolean radiophile) {
        this.radiophile = radiophile;
    }

    public boolean isThermophile() {
        return thermophile;
    }

    public void setThermophile(boolean thermophile) {
        this.thermophile = thermophile;
    }

    public boolean isToxitolerante() {
        return toxitolerante;
    }

    public void setToxitolerante(boolean toxitolerante) {
        this.toxitolerante = toxitolerante;
    }

    public boolean isXerotolerante() {
        return xerotolerante;
    }

    public void setXerotolerante(boolean xerotolerante) {
        this.xerotolerante = xerotolerante;
    }
}
