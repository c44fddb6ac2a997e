package info.belrevel.sim;

/**
 * Returns the time derivative of zustand.
 */
public interface iModell {
/**
 * @param zeit aktuelle Simulationszeit
 */
	public double[] berechneRechteSeite(double[] zustand, double zeit);
	
	/**
	 * Length of the state and of the array that berechneRechteSeite returns.
	 */
	public int holeAnzahlGleichungen();
	
	
}
