/*
 * Tests the one-shot sound player. Through mico, a tone built on a registered silent sample is
 * started and followed until it ends. Used directly, the player must keep mixing even after
 * thousands of tones are added.
 */
package info.belrevel.extensions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SoundplayerOneShotTest {

    static boolean spiele() {
        // The boolean from changing tone 7 is what the waits below observe as the one-shot starts
        // and ends.
        return mico.soundChangeToneOneShot(7, 440f, 0f, 0f, 1f, 1f);
    }

    @Test
    public void oneShotStartetLaeuftUndEndet() {
        assertFalse(spiele());
        mico.soundStartOneShot();
        mico.soundRegisterSample(100, 8000, 440f, new float[2400]);
        mico.soundAddToneOneShot(7, 100, 440f, 0f, 0f, 1f, 1f);
        assertTrue(spiele());
        TestHilfe.warteBis("der One-Shot spielt", () -> !spiele());
        long start = System.currentTimeMillis();
        TestHilfe.warteBis("der One-Shot ist zu Ende", SoundplayerOneShotTest::spiele);
        // The sample has 2400 values registered at 8000 Hz, i.e. 300 ms, so its end must come well
        // after 100 ms.
        assertTrue(System.currentTimeMillis() - start > 100);
    }

    /** Toene, die hinzukommen, waehrend run mischt, halten den Spieler nicht an */
    @Test
    public void vieleNeueToeneWaehrendDesMischens() {
        SoundplayerOneShot player = new SoundplayerOneShot();
        // Adds tones 0..2999 at zero volume, then makes only tone 0 audible at 0.5.
        for (int i = 0; i < 3000; i++) player.addTone(i, 1, 440f, 0f, 0f, 0f, 0f);
        player.changeTone(0, 440f, 0f, 0f, 0.5f, 0.5f);
        TestHilfe.warteBis("der Ton im Mikrofon", () -> SoundplayerTest.lautester(player.mikrofon_welle) > 0.3f);
    }
}
