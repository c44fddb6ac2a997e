/*
 * Checks the random helpers in mico, Zufall and Reihenfolge: bounded numbers stay in range and
 * reach both ends, pause waits at least as long as asked, and every shuffle is a permutation of 0
 * to n-1.
 */
package info.belrevel.math;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Random;

import info.belrevel.extensions.mico;

import org.junit.Test;

public class ZufallTest {

    @Test
    public void zufallBleibtInDenGrenzenUndErreichtBeide() {
        Zufall zufall = new Zufall(7);
        boolean[] micoGesehen = new boolean[6];
        boolean[] zufallGesehen = new boolean[6];
        for (int i = 0; i < 1000; i++) {
            // Adding 2 maps -2..3 onto 0..5, so a value out of range throws and fails the test,
            // and all six marks need the upper bound 3 itself.
            micoGesehen[mico.random(-2, 3) + 2] = true;
            zufallGesehen[zufall.next(-2, 3) + 2] = true;
        }
        boolean[] alle = {true, true, true, true, true, true};
        assertArrayEquals(alle, micoGesehen);
        assertArrayEquals(alle, zufallGesehen);
        for (int i = 0; i < 100; i++) {
            long wert = zufall.nextLong(10, 20);
            // Here 20 itself would fail, while next above must reach its bound 3.
            assertTrue(wert >= 10 && wert < 20);
        }

        long start = mico.getMillis();
        mico.pause(50);
        assertTrue(mico.getMillis() - start >= 50);
    }

    static void istReihenfolge(int[] feld) {
        int[] sortiert = feld.clone();
        Arrays.sort(sortiert);
        // A sorted copy equals 0, 1, ..., n-1 only when feld holds each of them exactly once;
        // sorting the copy leaves feld as it is for the next shuffle.
        for (int i = 0; i < sortiert.length; i++) assertEquals(i, sortiert[i]);
    }

    @Test
    public void reihenfolgenSindAnordnungenVon0BisNMinus1() {
        Reihenfolge reihenfolge = new Reihenfolge();
        istReihenfolge(reihenfolge.getReihenfolge(9));
        istReihenfolge(reihenfolge.getReihenfolge(9, new Random(3)));
        int[] feld = new int[9];
        reihenfolge.getReihenfolge(feld);
        istReihenfolge(feld);
        Reihenfolge.getReihenfolge(feld, new Random(3));
        istReihenfolge(feld);
        new Zufall(5).puzzelReihenfolge(feld);
        istReihenfolge(feld);
        assertEquals(0, reihenfolge.getReihenfolge(0).length);
    }
}
