/*
 * Writes a decaying 440 Hz tone as the bell sample and initialises the glockenspiel with it. A
 * microphone line then checks which Midi notes actually sound.
 */
package info.belrevel.extensions;

import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.sound.sampled.TargetDataLine;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;


public class GlockenspielTest {

    @Rule
    public TemporaryFolder ordner = new TemporaryFolder();

    @Test
    public void tasteWirdGehoertTasteAusserhalbNicht() throws Exception {
        File glocke = ordner.newFile("glocke.wav");
        TestHilfe.schreibeTon(glocke, 8000, 440, 2000);
        mico.xyloInit(glocke.getPath(), 440f, 8000f, TestHilfe.sketch());
        TargetDataLine mikrofon = TestHilfe.mikrofon(8000);

        // Notes 54 and 92 must stay silent for a second (peak below 100), while 60 must then reach
        // 4000.
        mico.xyloPlay(54);
        mico.xyloPlay(92);
        assertTrue(TestHilfe.lausche(mikrofon, 1000) < 100);
        mico.xyloPlay(60);
        assertTrue(TestHilfe.lausche(mikrofon, 5000) > 4000);
    }
}
