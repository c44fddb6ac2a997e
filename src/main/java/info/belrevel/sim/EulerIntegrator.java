/*
 * Advances the state by one explicit Euler step y + h·f(y, t); registriereModell must run first to
 * size y_neu, which every call reuses and returns.
 */
package info.belrevel.sim;

public class EulerIntegrator implements iIntegrator {

	iModell modell;
	private double [] y_neu;
	private double[] f_neu;

	@Override
	public double[] zeitschritt(double[] zustand, double zeit,	double schrittweite) {
		f_neu = modell.berechneRechteSeite(zustand, zeit);
		for (int i=0; i < modell.holeAnzahlGleichungen(); i++){
			y_neu[i] = zustand[i] + f_neu[i]*schrittweite;
		}
		
		return y_neu;
	}

	@Override
	public void registriereModell(iModell modell) {
		this.modell = modell;
		y_neu = new double[this.modell.holeAnzahlGleichungen()];
	}

}
