/*
 * Supplies the right-hand side of m·x'' + D·x' + C·x = 0 as a system of two equations over the
 * state [x, v].
 */
package info.belrevel.sim;

/**
 * Modell für einen linearen harmonischen Oszillator ohne mathematische Lösung.
 */
public class LinearerSchwinger implements iModell {


	private double m;
	private double C;
	private double D;
	private double[] f_neu;
	private int anzahl_gleichungen;
	
	public LinearerSchwinger(double m, double c, double daempfung){
		this.m = m;
		C = c;
		D = daempfung;
		anzahl_gleichungen = 2;
		f_neu = new double[anzahl_gleichungen];
	}
	
	
	@Override
	public double[] berechneRechteSeite(double[] zustand, double zeit) {
		double x = zustand[0];
		double v = zustand[1];

		
		f_neu[0] = v;
		// Acceleration; x = 1, v = 0 with m = C = 1 gives [0, -1]. Each call overwrites and
		// returns the same f_neu.
		f_neu[1] = -C/m*x + -D/m*v;

		return f_neu;

	}


	@Override
	public int holeAnzahlGleichungen() {
		return anzahl_gleichungen;
	}

}
