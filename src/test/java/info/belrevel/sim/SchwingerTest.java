/*
 * Checks the damped oscillator against exakt: the 100 lines Hauptklasse prints, and the error of
 * the Euler and Runge-Kutta integrators after 100 steps of 0.01.
 */
package info.belrevel.sim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class SchwingerTest {

    /** x'' + 0.1 x' + x = 0 aus x = 1, v = 0 */
    static double exakt(double t) {
        // The damping 0.1 halves to 0.05, so the frequency is sqrt(1 - 0.05²) = sqrt(0.9975); the
        // sine term 0.05/w makes the start velocity zero.
        double w = Math.sqrt(0.9975);
        return Math.exp(-0.05 * t) * (Math.cos(w * t) + 0.05 / w * Math.sin(w * t));
    }

    @Test
    public void hauptklasseFolgtDerGedaempftenLoesung() {
        PrintStream alt = System.out;
        ByteArrayOutputStream ausgabe = new ByteArrayOutputStream();
        System.setOut(new PrintStream(ausgabe));
        try {
            Hauptklasse.main(new String[0]);
        } finally {
            // Restored in finally, so a main that throws does not leave later tests printing into
            // the buffer.
            System.setOut(alt);
        }
        String[] zeilen = ausgabe.toString().trim().split("\\R");
        assertEquals(100, zeilen.length);
        assertEquals("0 0.0 1.0", zeilen[0]);
        for (int i = 0; i < zeilen.length; i++) {
            String[] werte = zeilen[i].split(" ");
            assertEquals(i, Integer.parseInt(werte[0]));
            assertEquals(exakt(Double.parseDouble(werte[1])), Double.parseDouble(werte[2]), 1e-9);
        }
    }

    static double fehlerNach100Schritten(iIntegrator integrator) {
        integrator.registriereModell(new LinearerSchwinger(1, 1, 0.1));
        double[] zustand = {1, 0};
        for (int i = 0; i < 100; i++) {
            zustand = integrator.zeitschritt(zustand, i * 0.01, 0.01).clone();
        }
        // 100 steps of 0.01 end at t = 1.0.
        return Math.abs(zustand[0] - exakt(1.0));
    }

    @Test
    public void rungeKuttaIstWeitGenauerAlsEuler() {
        double euler = fehlerNach100Schritten(new EulerIntegrator());
        double ruku = fehlerNach100Schritten(new RuKuIntegrator());
        assertTrue(euler < 1e-2);
        assertTrue(ruku < 1e-9);
        assertTrue(euler > 1000 * ruku);
    }
}
