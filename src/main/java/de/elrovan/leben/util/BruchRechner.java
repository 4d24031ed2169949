package de.elrovan.leben.util;

public final class BruchRechner {
	
	/**
	 * Diese Methode wandelt Dezimalwerte in Brüche um.<br>
	 * 
	 * @param zahl Die Dezimalzahl für die der Bruch berechnet werden soll.
	 * @return Einen String mit dem Bruch.
	 */
	public String getBruch(double zahl){
		// Rounds to seven decimal places, so longer decimals such as 1/3 end up as seven-digit
		// fractions.
		zahl = (Math.round(zahl*10000000)/10000000.0);
		int nachkommastellen = 0;
		// Moves the decimal point right until no fractional part remains; each step also raises
		// the denominator tenfold.
		for (int i=0; i<7; i++){           // Nachkommastellen feststellen
			if (Math.abs(zahl - Math.round(zahl)) > 0.000000001){
				zahl *= 10;
				nachkommastellen++;
			} else {
				break;
			}
		}
		// Rounded, because after the shifts the value may lie just below the whole number.
		int ggt = ggT((int)Math.round(zahl), (int)Math.pow(10, nachkommastellen));
		// Example: 0.75 becomes 75/100, the ggT is 25, and the result is 3/4.
		return Math.round(zahl)/ggt + "/" + (int)(Math.pow(10, nachkommastellen)/ggt);
	}
	
	
	/**
	 * Größter gemeinsamer Teiler
	 * @param z 1ter Wert
	 * @param n 2ter Wert
	 * @return Größter gemeinsamer Teiler.
	 */
	private int ggT(int z, int n){
        // Returns 1 when either value is 0, so 0 shows up as 0/1.
        if (z!=0 && n!=0){
            z = Math.abs(z);
            n = Math.abs(n);
            // Subtraction-based Euclid; for (75, 100) it ends with n = 25.
            do {
                if (z<n){
                    int temp = z;
                    z = n;
                    n = temp;
                }
                z = z-n;
            } while (z!=0);
            return n;
        } else {
            return 1;
        }
    }
}
