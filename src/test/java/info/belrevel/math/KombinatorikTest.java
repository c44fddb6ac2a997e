/*
 * Checks the combinatorics classes. The subset enumerators N_ueber_K, in both packages, and
 * N_ueber_Kwdh must produce as many distinct selections as they count. Permutation must produce
 * all 24 orders of four, Partition the partition numbers up to 8, and FraktalePartition a
 * reproducible model built from its partition.
 */
package info.belrevel.math;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class KombinatorikTest {

    @Test
    public void anzahlGleichDenSchrittenVonNext() {
        // Pairs {n, k}, including the edge cases k = n and k = 1.
        for (int[] nk : new int[][] {{6, 3}, {5, 2}, {4, 4}, {7, 1}}) {
            N_ueber_K mathe = new N_ueber_K(nk[0], nk[1]);
            info.belrevel.extensions.N_ueber_K erweiterung = new info.belrevel.extensions.N_ueber_K(nk[0], nk[1]);
            N_ueber_Kwdh mitWdh = new N_ueber_Kwdh(nk[0], nk[1]);
            Set<String> auswahlen = new HashSet<String>();
            Set<String> mengen = new HashSet<String>();
            Set<String> multimengen = new HashSet<String>();
            // do-while, so the selection present before any call to next is counted too; next
            // returns false after the last one.
            do {
                // auswahl is refreshed before each read, while the extension's menge is read
                // directly.
                mathe.refreshAuswahl();
                auswahlen.add(Arrays.toString(mathe.auswahl));
            } while (mathe.next());
            do {
                mengen.add(Arrays.toString(erweiterung.menge));
            } while (erweiterung.next());
            do {
                mitWdh.refreshAuswahl();
                multimengen.add(Arrays.toString(mitWdh.auswahl));
            } while (mitWdh.next());
            // Collecting into a set of strings checks both that the count is right and that no
            // selection repeats.
            assertEquals(mathe.bestimmeAnzahlMoeglichkeiten(), auswahlen.size());
            assertEquals(erweiterung.bestimmeAnzahlMoeglichkeiten(), mengen.size());
            assertEquals(mitWdh.bestimmeAnzahlMoeglichkeiten(), multimengen.size());
        }
        // die letzte Auswahl steht ganz rechts
        N_ueber_K mathe = new N_ueber_K(5, 2);
        while (mathe.next()) { }
        // After the last step of 5 over 2, the chosen places carry 1 and 2, in the last two
        // positions.
        assertArrayEquals(new int[] {0, 0, 0, 1, 2}, mathe.menge);
        // 5 over 2 is 10; with repetition it is (5+2-1) over 2 = 15.
        assertEquals(10, mathe.bestimmeAnzahlMoeglichkeiten());
        assertEquals(15, new N_ueber_Kwdh(5, 2).bestimmeAnzahlMoeglichkeiten());
    }

    @Test
    public void permutationenUndPartitionen() {
        Permutation permutation = new Permutation(4);
        Set<String> reihen = new HashSet<String>();
        int[] ergebnis = new int[4];
        while (permutation.getNext(ergebnis)) {
            int[] sortiert = ergebnis.clone();
            Arrays.sort(sortiert);
            assertArrayEquals(new int[] {0, 1, 2, 3}, sortiert);
            reihen.add(Arrays.toString(ergebnis));
        }
        assertEquals(24, reihen.size());

        // The partition numbers p(1) to p(8).
        int[] p = {1, 2, 3, 5, 7, 11, 15, 22};
        for (int n = 1; n <= 8; n++) {
            Partition partition = new Partition(n);
            assertEquals(p[n - 1], partition.part.size());
            // The parts of every partition add up to n.
            for (int[] teile : partition.part) assertEquals(n, Arrays.stream(teile).sum());
        }
    }

    @Test
    public void fraktalePartitionFuelltDasModellAusIhrerPartition() {
        for (int n : new int[] {1, 2, 5, 8, 16, 17}) {
            // A fixed seed, so a second instance with the same seed must build the same model.
            FraktalePartition fraktal = new FraktalePartition(n, new Zufall(42));
            // Identity check: the partition must be entry 2(n-1) or 2(n-1)+1 of Partition.parti,
            // e.g. index 8 or 9 for n = 5.
            assertTrue(fraktal.part == Partition.parti[2 * (n - 1)] || fraktal.part == Partition.parti[2 * (n - 1) + 1]);
            assertEquals(n, fraktal.modell.length);
            // Each place in modell holds an index into the chosen partition.
            for (int eigenschaft : fraktal.modell) assertTrue(eigenschaft >= 0 && eigenschaft < fraktal.part.length);
            // die beiden Kinder teilen sich alle n Plaetze
            if (n > 1) assertEquals(n, fraktal.unterzweige.get(0).laenge + fraktal.unterzweige.get(1).laenge);
            assertArrayEquals(fraktal.modell, new FraktalePartition(n, new Zufall(42)).modell);
        }
    }
}
