/*
 * Drives the pattern player. Per-pitch WAV files are written under a common prefix, and a
 * microphone checks for silence and sound. patternGet snapshots show how patternPlay replaces the
 * current pattern and how patternPlayAfterwards queues further patterns to follow it.
 */
package info.belrevel.extensions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.TargetDataLine;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;


public class PatternplayTest {

    @Rule
    public TemporaryFolder ordner = new TemporaryFolder();

    static int[][] kopie() {
        // Cloned so that a snapshot stored in gesehen cannot change afterwards.
        return mico.clone(mico.patternGet());
    }

    @Test
    public void patternSpieltUndFolgtDerWarteschlange() throws Exception {
        // The files are named as the prefix plus the Midi number plus .wav, matching the pitches
        // 60 and 64 passed to patternInit.
        String prefix = new File(ordner.getRoot(), "ton").getPath();
        TestHilfe.schreibeTon(new File(prefix + "60.wav"), 8000, 262, 3200);
        TestHilfe.schreibeTon(new File(prefix + "64.wav"), 8000, 330, 3200);
        TargetDataLine mikrofon = TestHilfe.mikrofon(8000);
        mico.patternInit(new int[] {60, 64}, 4, prefix, 8000f, TestHilfe.sketch());
        // Right after init, the pattern is all zeros, two pitches by four steps, and nothing
        // sounds.
        assertArrayEquals(new int[2][4], kopie());
        assertTrue(TestHilfe.lausche(mikrofon, 1000) < 100);

        // One row per pitch and one column per step; the only nonzero entry is pitch 60 at step 1.
        int[][] muster = {{0, 100, 0, 0}, {0, 0, 0, 0}};
        mico.patternPlay(muster);
        assertArrayEquals(muster, kopie());
        assertTrue(TestHilfe.lausche(mikrofon, 5000) > 4000);

        int[][] erstes = {{50, 0, 0, 0}, {0, 0, 0, 0}};
        int[][] zweites = {{0, 0, 0, 0}, {0, 0, 80, 0}};
        mico.patternPlayAfterwards(erstes);
        mico.patternPlayAfterwards(zweites);
        List<int[][]> gesehen = new ArrayList<int[][]>();
        gesehen.add(kopie());
        // Records each distinct snapshot until the second queued pattern is current, so that the
        // order of changes can be checked.
        TestHilfe.warteBis("beide Muster der Warteschlange", () -> {
            int[][] jetzt = kopie();
            if (!java.util.Arrays.deepEquals(jetzt, gesehen.get(gesehen.size() - 1))) gesehen.add(jetzt);
            return java.util.Arrays.deepEquals(jetzt, zweites);
        });
        // The queued patterns follow the current one in order, and none is skipped.
        assertArrayEquals(new Object[] {muster, erstes, zweites}, gesehen.toArray());

        // andere Abmessungen werden abgewiesen
        mico.patternPlay(new int[3][4]);
        // A 3x4 pattern does not match 2 pitches by 4 steps, so the last pattern stays in place.
        assertArrayEquals(zweites, kopie());
    }
}
