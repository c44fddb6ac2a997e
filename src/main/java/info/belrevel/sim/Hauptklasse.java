/*
 * Runs 100 Runge-Kutta steps of 0.01 on a damped oscillator (m = c = 1, damping 0.1) from x = 1, v
 * = 0, printing step, time and position before each step.
 */
package info.belrevel.sim;

public class Hauptklasse {

	public static void main(String[] args) {
		double m = 1;
		double c = 1;
		double daempfung =0.1;
		double zeit = 0;
		double schrittweite = 0.01;
		LinearerSchwinger schwinger = new LinearerSchwinger(m, c, daempfung);
		RuKuIntegrator integrator = new RuKuIntegrator();
		integrator.registriereModell(schwinger);
		
		
		double[] zustand = new double[]{1,0}; 
		
		double[] neuerZustand;
		
		for (int i=0;i<100;i++){
			System.out.println(i + " " + zeit + " " +zustand[0]);
			neuerZustand = integrator.zeitschritt(zustand, zeit, schrittweite);
			// The integrator returns its own reused buffer, so the values are copied.
			for (int i1 = 0; i1 < neuerZustand.length; i1++) {
				zustand[i1] = neuerZustand[i1];
			}
			zeit += schrittweite;
		}
		
	}

}
