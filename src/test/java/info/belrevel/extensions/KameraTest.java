/*
 * Tests the PC camera. Started via mico, it must deliver 640x480 images that keep changing until
 * stopped. KameraPC must parse mode strings into video number, width, height and fps, and pick a
 * preferred mode from a list.
 */
package info.belrevel.extensions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import processing.core.PApplet;
import processing.core.PImage;

public class KameraTest {

    @Test
    public void kameraliefertBilderBisZumStopp() {
        mico.cameraStart(new PApplet());
        PImage bild = mico.cameraGetImage();
        assertEquals(640, bild.width);
        assertEquals(480, bild.height);
        TestHilfe.kameraLaeuftBisZumStopp();
    }

    @Test
    public void wahlDesKameramodus() {
        KameraPC kamera = new KameraPC();
        // The result is {video number, width, height, fps}; a missing fps becomes -1.
        assertArrayEquals(new int[] {1, 1280, 720, 15}, kamera.extrahiereEigenschaften(null, "name=/dev/video1,size=1280x720,fps=15"));
        assertArrayEquals(new int[] {0, 640, 480, -1}, kamera.extrahiereEigenschaften(null, "name=/dev/video0,size=640x480"));
        // auf das Suchwort folgt keine Ziffer
        assertArrayEquals(new int[] {-1, 640, 480, 30}, kamera.extrahiereEigenschaften(null, "name=HD video camera,size=640x480,fps=30"));
        // die Videonummer wiegt mehr als Groesse und fps
        assertEquals(1, kamera.findeKameraIndex(new String[] {
            "name=/dev/video1,size=640x480,fps=30", "name=/dev/video0,size=320x240,fps=15"}));
        // Gleichstand: der fruehere Modus bleibt
        assertEquals(0, kamera.findeKameraIndex(new String[] {
            "name=/dev/video0,size=640x240,fps=15", "name=/dev/video0,size=320x480,fps=15"}));
        // A single mode is chosen whatever its values.
        assertEquals(0, kamera.findeKameraIndex(new String[] {"name=/dev/video2,size=320x240,fps=15"}));
    }
}
