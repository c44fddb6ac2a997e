/*
 * Checks the Gray code conversions. mico.bin2gray and gray2bin are run on all 4-bit values. The
 * Graycode mappings of ints, doubles and arrays of them onto bit arrays within a range must come
 * back within one quantisation step.
 */
package info.belrevel.extensions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GraycodeTest {

    /**
     * Most significant bit first: 6 gives {0, 1, 1, 0}.
     */
    static int[] bits(int wert) {
        return new int[] {wert >> 3 & 1, wert >> 2 & 1, wert >> 1 & 1, wert & 1};
    }

    @Test
    public void binaerUndGraySindUmkehrbarUndNachbarnUnterscheidenSichInEinemBit() {
        int[] vorher = null;
        for (int wert = 0; wert < 16; wert++) {
            // With null as the first argument, the method still returns a result array.
            int[] gray = mico.bin2gray(null, bits(wert));
            assertArrayEquals(bits(wert), mico.gray2bin(null, gray));
            if (vorher != null) {
                int unterschiede = 0;
                // Neighbouring values must differ in exactly one Gray bit: 3 gives 0010 and 4
                // gives 0110.
                for (int i = 0; i < 4; i++) if (gray[i] != vorher[i]) unterschiede++;
                assertEquals(1, unterschiede);
            }
            vorher = gray;
        }
    }

    @Test
    public void kodierungenGebenIhrenWertAufEinenSchrittZurueck() {
        // Eight bits give 256 levels over the range, so each level spans 200/255 ≈ 0.78 and a
        // tolerance of 1 suffices.
        int[] gray = new int[8];
        for (int wert = -100; wert <= 100; wert++) {
            Graycode.int2gray(gray, wert, -100, 100);
            assertEquals(wert, Graycode.gray2int(gray, -100, 100), 1);
        }
        for (double wert = -1; wert <= 1; wert += 0.01) {
            Graycode.double2gray(gray, wert, -1, 1);
            // Over -1..1, one of the 255 steps spans 2/255, which is the error allowed.
            assertEquals(wert, Graycode.gray2double(gray, -1, 1), 2.0 / 255);
        }
        int[] lang = new int[16];
        double[] zurueck = new double[2];
        // Sixteen bits hold two values of eight bits each, each with its own minimum and maximum,
        // hence the same 2/255 tolerance.
        Graycode.doublearr2gray(lang, new double[] {0.25, -0.5}, new double[] {0, -1}, new double[] {1, 1});
        Graycode.gray2doublearr(zurueck, lang, new double[] {0, -1}, new double[] {1, 1});
        assertArrayEquals(new double[] {0.25, -0.5}, zurueck, 2.0 / 255);
        int[] ganz = new int[2];
        Graycode.intarr2gray(lang, new int[] {7, -3}, new int[] {0, -10}, new int[] {10, 10});
        Graycode.gray2intarr(ganz, lang, new int[] {0, -10}, new int[] {10, 10});
        assertArrayEquals(new double[] {7, -3}, new double[] {ganz[0], ganz[1]}, 1);
    }
}
