/*
 * Runs the library's Android path on the host under Robolectric. A shadow of AudioTrack records
 * every short block written to it. Before each test, the os.version property is set to an Android
 * kernel string, and it is restored afterwards. The tests check the version mico reports, the
 * camera start/stop cycle through TestHilfe, and that both a direct AudiotrackMicAndroid and the
 * sound player reach the audio track.
 */
package info.belrevel.extensions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import android.media.AudioTrack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

import processing.core.PApplet;

/** Der Android-Pfad unter Robolectric, dem Host der Android-Klassen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidTest.MitschreibenderAudioTrack.class)
public class AndroidTest {

    /** Robolectrics AudioTrack nimmt short-Bloecke an, ohne sie zu zeigen: hier werden sie mitgeschrieben. */
    @Implements(AudioTrack.class)
    public static class MitschreibenderAudioTrack extends ShadowAudioTrack {
        /**
         * Static and thread-safe because the sound player writes from its own thread while the
         * test reads. The list is never cleared, so blocks from earlier tests stay in it.
         */
        static final List<short[]> BLOECKE = new CopyOnWriteArrayList<short[]>();

        @Implementation
        protected int native_write_short(short[] daten, int offset, int anzahl, int format, boolean blockierend) {
            // Copies only the written range, since the caller may reuse its buffer; returning
            // anzahl reports every sample as written.
            BLOECKE.add(Arrays.copyOfRange(daten, offset, offset + anzahl));
            return anzahl;
        }
    }

    private String osVersion;

    @Before
    public void androidKernel() {
        // Saved so that kernelZurueck can restore it. The version result depends on this property:
        // MicoTest gets 0 for a desktop kernel string.
        osVersion = System.getProperty("os.version");
        System.setProperty("os.version", "6.1.25-android14-11-g1a2b3c4d5e6f");
    }

    @After
    public void kernelZurueck() {
        System.setProperty("os.version", osVersion);
    }

    @Test
    public void versionIstDieAndroidVersion() {
        assertEquals(15, mico.getVersion());
    }

    @Test
    public void kameraUeberKameraAndroid() {
        mico.cameraStart(new PApplet());
        TestHilfe.kameraLaeuftBisZumStopp();
    }

    @Test
    public void klangGehtAnDenAudioTrack() {
        short[] block = {1, -2, 3, -4, 5, -6, 7, -8};
        // A track at 8000 Hz with 4 as the second argument; the block must arrive unchanged in the
        // recorded list.
        new AudiotrackMicAndroid(8000, 4).write(block);
        assertArrayEquals(block, MitschreibenderAudioTrack.BLOECKE.get(0));
        // eine Abtastrate, die das Geraet abweist: gemeldet, write laeuft ohne Track und Mikrofon weiter
        assertEquals(8, new AudiotrackMicAndroid(1000, 4).write(block).length);

        mico.soundStart();
        mico.soundAddTone(1, 1, 440f, 0f, 0f, 0.5f, 0.5f);
        // Polls all recorded blocks for one of 1024 samples whose peak exceeds 10000 on the raw
        // short scale. Only a sounding tone reaches that level, which silence would not.
        TestHilfe.warteBis("ein Block des Players mit dem Ton", () -> {
            for (short[] geschrieben : MitschreibenderAudioTrack.BLOECKE) {
                if (geschrieben.length == 1024 && SoundplayerTest.lautester(toFloat(geschrieben)) > 10000) return true;
            }
            return false;
        });
    }

    /**
     * Only widens the shorts, with no scaling, so that lautester can be reused and thresholds stay
     * in sample units.
     */
    static float[] toFloat(short[] werte) {
        float[] f = new float[werte.length];
        for (int i = 0; i < werte.length; i++) f[i] = werte[i];
        return f;
    }
}
