/*
 * Checks WAV loading through mico and Wav. A four-frame stereo file must come back as per-channel
 * arrays, as their average, and as one interleaved array. The loop loader must return a signal
 * whose second half repeats its first.
 */
package info.belrevel.extensions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import processing.core.PApplet;

public class WavTest {

    @Rule
    public TemporaryFolder ordner = new TemporaryFolder();

    static float wert(short probe) {
        // Maps -32768..32767 exactly onto -1..1: -32768 gives -32767.5/32767.5 = -1, 32767 gives
        // 1, and 0 gives about 0.0000153.
        return (probe + 0.5f) / 32767.5f;
    }

    @Test
    public void ladenStereoMischungUndMono() throws Exception {
        short[] links = {0, 16384, -16384, 32767};
        short[] rechts = {-32768, 0, 8192, 0};
        String datei = ordner.newFile("probe.wav").getPath();
        TestHilfe.schreibeWav(new File(datei), 8000, links, rechts);
        PApplet sketch = TestHilfe.sketch();

        float[][] stereo = mico.wavLoad(datei, 4, sketch);
        float[] mischung = mico.wavLoadMix(datei, sketch);
        // The result interleaves left and right, as the index checks below show.
        float[] mono = Wav.ladeWavMono(datei, sketch);
        assertEquals(4, mischung.length);
        for (int i = 0; i < 4; i++) {
            assertEquals(wert(links[i]), stereo[0][i], 1e-6f);
            assertEquals(wert(rechts[i]), stereo[1][i], 1e-6f);
            assertEquals((wert(links[i]) + wert(rechts[i])) / 2, mischung[i], 1e-6f);
            assertEquals(wert(links[i]), mono[2 * i], 1e-6f);
            assertEquals(wert(rechts[i]), mono[2 * i + 1], 1e-6f);
        }
        // With a length of 4, the mix must equal the one loaded without a length.
        assertArrayEquals(mischung, mico.wavLoadMix(datei, 4, sketch), 1e-6f);
    }

    @Test
    public void schleifeWiederholtSichNachJederHaelfte() throws Exception {
        File datei = ordner.newFile("ton.wav");
        // 1000 samples at 8000 Hz; both loop variants must be 1000 long, with index i equal to
        // index i+500.
        TestHilfe.schreibeTon(datei, 8000, 300, 1000);
        PApplet sketch = TestHilfe.sketch();
        for (float[] schleife : new float[][] {
                mico.wavLoadMixLoop(datei.getPath(), sketch), mico.wavLoadMixLoop(datei.getPath(), 1000, sketch)}) {
            assertEquals(1000, schleife.length);
            for (int i = 0; i < 500; i++) assertEquals(schleife[i], schleife[i + 500], 0f);
        }
    }
}
