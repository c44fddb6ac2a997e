/*
 * Step methods for an iModell; registriereModell must precede zeitschritt.
 */
package info.belrevel.sim;

public interface iIntegrator {

	public double[] zeitschritt(double[] zustand, double zeit, double schrittweite);
	
	public void registriereModell(iModell modell);
}
