/*
 * Tests the sound player by reading back its mikrofon_welle buffer. A sine tone must come back at
 * the right frequency, two full tones in phase must stay limited, and volume zero must lead to
 * silence. It also plays a registered sample through mico to a real microphone line and checks the
 * id range of registerSample.
 */
package info.belrevel.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.sound.sampled.TargetDataLine;

import org.junit.Test;

public class SoundplayerTest {

    static float lautester(float[] welle) {
        float max = 0;
        for (float wert : welle) max = Math.max(max, Math.abs(wert));
        return max;
    }

    /** Frequenz des linken Kanals aus den Nulldurchgaengen eines Blocks */
    static double frequenz(float[] welle, int rate) {
        int durchgaenge = 0;
        // Samples are interleaved left and right, so every second value from index 0 belongs to
        // the left channel.
        for (int i = 2; i < welle.length; i += 2) {
            if ((welle[i - 2] < 0) != (welle[i] < 0)) durchgaenge++;
        }
        // Each period has two crossings, and the left channel holds length/2 samples. For example,
        // 1024 values with 40 crossings at 11025 Hz give 20 * 11025 / 512 ≈ 431 Hz.
        return durchgaenge / 2.0 * rate / (welle.length / 2);
    }

    /** wartet, bis der Ton lauter als schwelle zurueckkommt, dann auf einen ganzen neuen Block; dessen Frequenz */
    static double frequenzDesNaechstenBlocks(Soundplayer player, float schwelle) {
        TestHilfe.warteBis("der Ton im Mikrofon", () -> lautester(player.mikrofon_welle) > schwelle);
        // Comparing this copy with the live buffer detects when the player has written a new
        // block, so the measured block comes wholly from after the tone was heard.
        float[] vorher = player.mikrofon_welle.clone();
        TestHilfe.warteBis("ein neuer Block", () -> !java.util.Arrays.equals(vorher, player.mikrofon_welle));
        // Cloned again because the player may overwrite the buffer while the crossings are
        // counted.
        return frequenz(player.mikrofon_welle.clone(), 11025);
    }

    @Test
    public void sinustonKommtZurueckUndVerstummt() {
        Soundplayer player = new Soundplayer();
        player.addTone(1, 1, 440f, 0f, 0f, 0.5f, 0.5f);
        // One crossing more or less moves the estimate by rate divided by the number of values;
        // for 1024 values that is about 10.8 Hz, so 22 allows for two.
        assertEquals(440, frequenzDesNaechstenBlocks(player, 0.3f), 22);

        // zwei volle Toene in Phase: die Summe wird begrenzt und schlaegt nicht ins Vorzeichen um
        player.changeTone(1, 440f, 0f, 0f, 1f, 1f);
        player.addTone(2, 1, 440f, 0f, 0f, 1f, 1f);
        // A threshold of 1.0 is only reached when both tones add up; a sum that flipped sign would
        // spoil the crossing count and so the frequency.
        assertEquals(440, frequenzDesNaechstenBlocks(player, 1.0f), 22);

        player.changeTone(2, 440f, 0f, 0f, 0f, 0f);
        player.changeTone(1, 440f, 0f, 0f, 0f, 0f);
        TestHilfe.warteBis("Stille", () -> lautester(player.mikrofon_welle) < 0.001f);
    }

    @Test
    public void sampleAlsTonWirdGehoert() throws Exception {
        TargetDataLine mikrofon = TestHilfe.mikrofon(11025);
        float[] sample = new float[11025];
        // One second of a 440 Hz sine at 11025 Hz; the same 440 is passed as the sample's base
        // frequency and as the tone frequency.
        for (int i = 0; i < sample.length; i++) sample[i] = (float) Math.sin(2 * Math.PI * 440 * i / 11025.0);
        mico.soundStart();
        mico.soundRegisterSample(100, 11025, 440f, sample);
        mico.soundAddTone(1, 100, 440f, 0f, 0f, 1f, 1f);
        assertTrue(TestHilfe.lausche(mikrofon, 5000) > 4000);
        mico.soundChangeTone(1, 440f, 0f, 0f, 0f, 0f);
    }

    @Test
    public void registerSampleWeistIdsAusserhalb100bis1000Ab() {
        Soundplayer player = new Soundplayer();
        player.registerSample(99, 11025, 440f, new float[10]);
        player.registerSample(1001, 11025, 440f, new float[10]);
        // Ids 99 and 1001 are refused, so slot 99 stays null.
        assertNull(player.samplelist_info[99]);
        player.registerSample(1000, 11025, 440f, new float[10]);
        // Id 1000 is the inclusive upper end, and its slot holds 1000 in its first info field.
        assertEquals(1000f, player.samplelist_info[1000][0], 0f);
    }
}
