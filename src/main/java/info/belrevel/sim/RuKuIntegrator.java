/*
 * Advances the state by one classic fourth-order Runge-Kutta step, evaluating the model at t,
 * twice at t + h/2 and at t + h, then averaging the slopes. registriereModell must run first to
 * size the buffers, and each call reuses them and returns y_neu.
 */
package info.belrevel.sim;

public class RuKuIntegrator implements iIntegrator{

	iModell modell;
	private double [] y_neu;
	private double [] y_alt2;
	private double [] f_neu;
	private double [] k1;
	private double [] k2;
	private double [] k3;
	private double [] k4;
	@Override
	public double[] zeitschritt(double[] zustand, double zeit, double schrittweite){
		
		f_neu = modell.berechneRechteSeite(zustand, zeit);
		// The slopes are copied out because the model may return one reused array, which the next
		// evaluation would overwrite.
		for (int i = 0; i < modell.holeAnzahlGleichungen(); i++) {
			k1[i] = f_neu[i];
		}
		for (int i = 0; i < modell.holeAnzahlGleichungen(); i++) {
			// y_alt2 holds each trial state in turn: half a step along k1, then half a step along
			// k2, then a full step along k3.
			y_alt2[i] = zustand[i]+0.5*schrittweite*k1[i];
		}
		f_neu = modell.berechneRechteSeite(y_alt2, zeit + 0.5*schrittweite);
		for (int i = 0; i < modell.holeAnzahlGleichungen(); i++) {
			k2[i] = f_neu[i];
		}
		for (int i = 0; i < modell.holeAnzahlGleichungen(); i++) {
			y_alt2[i] = zustand[i]+0.5*schrittweite*k2[i];
		}
		f_neu = modell.berechneRechteSeite(y_alt2, zeit + 0.5*schrittweite);
		for (int i = 0; i < modell.holeAnzahlGleichungen(); i++) {
			k3[i] = f_neu[i];
		}
		for (int i = 0; i < modell.holeAnzahlGleichungen(); i++) {
			y_alt2[i] = zustand[i]+schrittweite*k3[i];
		}
		
		
		
		f_neu = modell.berechneRechteSeite(y_alt2, zeit + schrittweite);
		for (int i = 0; i < modell.holeAnzahlGleichungen(); i++) {
			k4[i] = f_neu[i];
		}
		
		for (int i=0; i < modell.holeAnzahlGleichungen(); i++){
			// Weights 1, 2, 2, 1 over 6, so four equal slopes reduce to a single Euler step.
			y_neu[i] = zustand[i] + schrittweite/6. * (k1[i] + 2*k2[i] + 2*k3[i] + k4[i]);
		}
		return y_neu;
	}
	
	@Override
	public void registriereModell(iModell modell){
		this.modell = modell;
		y_neu = new double[this.modell.holeAnzahlGleichungen()];
		y_alt2 = new double[this.modell.holeAnzahlGleichungen()];
		k1 = new double[this.modell.holeAnzahlGleichungen()];
		k2 = new double[this.modell.holeAnzahlGleichungen()];
		k3 = new double[this.modell.holeAnzahlGleichungen()];
		k4 = new double[this.modell.holeAnzahlGleichungen()];
		
	}

}
