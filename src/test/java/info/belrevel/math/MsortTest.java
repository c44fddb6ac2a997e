/*
 * Checks that mico and both Msort classes sort stably and report where each sorted value stood,
 * for int and double arrays, and that they leave the input array unchanged.
 */
package info.belrevel.math;

import static org.junit.Assert.assertArrayEquals;

import info.belrevel.extensions.mico;

import org.junit.Test;

public class MsortTest {

    // gleiche Werte (2 an den Stellen 1, 3 und 5) behalten ihre Reihenfolge
    static final int[] ZAHLEN = {7, 2, 9, 2, -1, 2};
    static final int[] SORTIERT = {-1, 2, 2, 2, 7, 9};
    /**
     * Position in ZAHLEN of each sorted value: -1 stood at 4, the three 2s at 1, 3 and 5 in their
     * own order, 7 at 0 and 9 at 2.
     */
    static final int[] INDEX = {4, 1, 3, 5, 0, 2};

    @Test
    public void micoSortiert() {
        int[] zahlen = ZAHLEN.clone();
        assertArrayEquals(SORTIERT, mico.sort(zahlen));
        // sortIndex gets the same array, so this also fails if sort reordered it in place, since
        // an already sorted array would give 0 to 5.
        assertArrayEquals(INDEX, mico.sortIndex(zahlen));
        assertArrayEquals(ZAHLEN, zahlen);
    }

    @Test
    public void beideMsortKlassen() {
        double[] werte = {7, 2, 9, 2, -1, 2};
        assertArrayEquals(new double[] {-1, 2, 2, 2, 7, 9}, info.belrevel.extensions.Msort.elemente(werte), 0);
        assertArrayEquals(INDEX, info.belrevel.extensions.Msort.nummern(werte));
        assertArrayEquals(new double[] {7, 2, 9, 2, -1, 2}, werte, 0);

        Msort sortierer = new Msort(0);
        int[] zahlen = ZAHLEN.clone();
        assertArrayEquals(SORTIERT, sortierer.elemente(zahlen));
        assertArrayEquals(INDEX, sortierer.index);
        assertArrayEquals(INDEX, sortierer.nummern(zahlen));
        assertArrayEquals(new double[] {-1, 2, 2, 2, 7, 9}, sortierer.elemente(werte), 0);
        assertArrayEquals(INDEX, sortierer.nummern(werte));
        assertArrayEquals(ZAHLEN, zahlen);
        assertArrayEquals(new double[] {7, 2, 9, 2, -1, 2}, werte, 0);
    }
}
