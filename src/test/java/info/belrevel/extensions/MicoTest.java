/*
 * Tests mico's pure helpers. These are the version on a desktop kernel string, Midi and midicent
 * to frequency conversions, and mean, extremes and population variance on double and int arrays,
 * optionally over the first n values. It also covers transposing, copying and deep cloning of int
 * matrices, and saving and loading matrix text files.
 */
package info.belrevel.extensions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import processing.core.PApplet;

public class MicoTest {

    @Rule
    public TemporaryFolder ordner = new TemporaryFolder();

    @Test
    public void versionIstAufDemDesktopNull() {
        String alt = System.getProperty("os.version");
        System.setProperty("os.version", "6.1.0-28-amd64");
        // os.version is global to the JVM, so finally restores it even when the assertion fails.
        try {
            assertEquals(0, mico.getVersion());
        } finally {
            System.setProperty("os.version", alt);
        }
    }

    @Test
    public void midiUmrechnungen() {
        // Midi 69 is 440 Hz and every 12 steps double it, so 81 is 880 Hz; midicents are Midi
        // numbers times 100.
        assertEquals(440, mico.midi2Frequency(69), 1e-9);
        assertEquals(880, mico.midi2Frequency(81), 1e-9);
        assertEquals(440, mico.midicent2Frequency(6900), 1e-9);
        assertEquals(69, mico.frequency2Midi(440), 1e-9);
        assertEquals(8100, mico.frequency2Midicent(880), 1e-9);
    }

    @Test
    public void statistik() {
        double[] d = {3, 1, 8, -2};
        int[] i = {3, 1, 8, -2};
        assertEquals(2.5, mico.mean(d), 1e-12);
        assertEquals(2.5, mico.mean(i), 1e-12);
        assertEquals(0, mico.mean(new double[0]), 0);
        assertEquals(8, mico.maximum(d), 0);
        assertEquals(8, mico.maximum(i));
        assertEquals(-2, mico.minimum(d), 0);
        assertEquals(-2, mico.minimum(i));
        // die Quadratsumme der Abweichungen, geteilt durch die Anzahl
        assertEquals(53 / 4.0, mico.variance(d), 1e-12);
        assertEquals(53 / 4.0, mico.variance(i), 1e-12);
        // nur die ersten n Werte
        assertEquals(2, mico.mean(d, 2), 1e-12);
        assertEquals(2, mico.mean(i, 2), 1e-12);
        assertEquals(3, mico.maximum(d, 2), 0);
        assertEquals(3, mico.maximum(i, 2));
        assertEquals(1, mico.minimum(d, 2), 0);
        assertEquals(1, mico.minimum(i, 2));
        // For {3, 1} the mean is 2 and the deviations are ±1, so the variance is 2/2 = 1.
        assertEquals(1, mico.variance(d, 2), 1e-12);
        assertEquals(1, mico.variance(i, 2), 1e-12);
    }

    @Test
    public void transponierenKopierenKlonen() {
        int[][] quelle = {{1, 2, 3}, {4, 5, 6}};
        // With null as the target, a 2x3 matrix still comes back transposed as 3x2.
        assertArrayEquals(new int[][] {{1, 4}, {2, 5}, {3, 6}}, mico.transpose(null, quelle));
        int[][] ziel = new int[2][3];
        mico.copy(ziel, quelle);
        assertArrayEquals(quelle, ziel);
        int[][] zackig = {{1}, {2, 3, 4}, {}};
        // Jagged and empty rows must survive the clone.
        int[][] klon = mico.clone(zackig);
        assertArrayEquals(zackig, klon);
        // The rows of the clone must be new arrays, not shared with the source.
        assertNotSame(zackig[1], klon[1]);
    }

    @Test
    public void matrixdateienSpeichernUndLaden() throws Exception {
        PApplet sketch = TestHilfe.sketch();
        String datei = new File(ordner.getRoot(), "matrix.txt").getPath();
        double[][] werte = {{1.5, -2.25, 3e-3}, {4}};
        mico.saveDoubleMatrix(datei, werte, sketch);
        // Rows of different lengths and a value in exponent notation must come back exactly.
        assertArrayEquals(werte, mico.loadDoubleMatrix(datei, sketch));
        int[][] ganz = {{2, -7}, {0, 5, 9}};
        mico.saveIntegerMatrix(datei, ganz, sketch);
        assertArrayEquals(ganz, mico.loadIntegerMatrix(datei, sketch));
        // der Cast schneidet zur Null hin ab
        mico.saveDoubleMatrix(datei, new double[][] {{2.9, -2.9}}, sketch);
        // A file written as doubles can be read as integers; flooring would have given -3 for the
        // second value.
        assertArrayEquals(new int[][] {{2, -2}}, mico.loadIntegerMatrix(datei, sketch));
    }
}
