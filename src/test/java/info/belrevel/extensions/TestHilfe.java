/*
 * Shared test helpers. Waiting polls a condition every 5 ms and fails after ten seconds, and the
 * camera helpers build on it by waiting for changed pixel arrays. The WAV helpers write 16-bit
 * stereo files byte by byte. The microphone helpers open a 16-bit stereo line and report the
 * loudest sample heard.
 */
package info.belrevel.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.TargetDataLine;

import processing.core.PApplet;

/** Warten mit grosszuegiger Grenze, WAV-Dateien, ein Mikrofon wie das eines Zuhoerers. */
public class TestHilfe {

    /** ein Sketch, wie ihn Processing vor setup() vorbereitet: mit gesetztem Sketch-Pfad */
    public static PApplet sketch() {
        PApplet sketch = new PApplet();
        // The return value is discarded; only the call matters.
        sketch.sketchPath();
        return sketch;
    }

    public static void warteBis(String was, BooleanSupplier bedingung) {
        // The deadline is fixed once. The condition is checked before each pause, so a condition
        // that is already true returns at once.
        long ende = System.currentTimeMillis() + 10000;
        while (!bedingung.getAsBoolean()) {
            // Fails only when the condition is still false at a check past the deadline; the
            // message names what was awaited.
            assertTrue("gewartet auf: " + was, System.currentTimeMillis() < ende);
            mico.pause(5);
        }
    }

    /** wartet, bis das Bild andere Pixel zeigt als vorher */
    static int[] naechstesBild(int[] vorher) {
        // A one-element holder, because the lambda can assign an array element but not a local
        // variable; it keeps the last frame read so it can be returned without fetching again.
        int[][] jetzt = new int[1][];
        // The pixels are cloned so that a later frame cannot alter the copy being compared.
        warteBis("ein neues Kamerabild", () -> !Arrays.equals(vorher, jetzt[0] = mico.cameraGetImage().pixels.clone()));
        return jetzt[0];
    }

    /** Die gestartete Kamera liefert wechselnde 640x480-Bilder; nach cameraStop keines, bis sie wieder startet. */
    public static void kameraLaeuftBisZumStopp() {
        // Two changes in a row show the camera keeps delivering, not just a single new frame.
        naechstesBild(naechstesBild(mico.cameraGetImage().pixels.clone()));
        assertEquals(640, mico.cameraGetImage().width);
        assertEquals(480, mico.cameraGetImage().height);
        mico.cameraStop();
        assertNull(mico.cameraGetImage());
        // Restarted with a fresh applet to show a stopped camera can start again, then stopped so
        // later tests begin without it.
        mico.cameraStart(new PApplet());
        naechstesBild(naechstesBild(mico.cameraGetImage().pixels.clone()));
        mico.cameraStop();
    }

    /** 16-bit PCM, Stereo, 44-Byte-Kopf */
    public static void schreibeWav(File datei, int rate, short[] links, short[] rechts) throws IOException {
        // 44 header bytes plus 4 bytes per frame: two channels of two bytes each.
        ByteBuffer b = ByteBuffer.allocate(44 + 4 * links.length).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file length minus 8, hence 36 plus the data. The fmt chunk has 16
        // bytes: format 1 (PCM), 2 channels, byte rate rate*4, block align 4, and 16 bits.
        b.put("RIFF".getBytes()).putInt(36 + 4 * links.length).put("WAVEfmt ".getBytes())
         .putInt(16).putShort((short) 1).putShort((short) 2).putInt(rate).putInt(rate * 4)
         .putShort((short) 4).putShort((short) 16).put("data".getBytes()).putInt(4 * links.length);
        // Frames interleave left then right, so rechts must be at least as long as links.
        for (int i = 0; i < links.length; i++) b.putShort(links[i]).putShort(rechts[i]);
        try (FileOutputStream aus = new FileOutputStream(datei)) {
            aus.write(b.array());
        }
    }

    /** ein Ton mit abklingender Lautstaerke, auf beiden Kanaelen */
    public static void schreibeTon(File datei, int rate, double frequenz, int proben) throws IOException {
        short[] ton = new short[proben];
        for (int i = 0; i < proben; i++) {
            // Amplitude 26000 of 32767, decaying by exp(-2) ≈ 0.135 by the end: 2000 samples fade
            // from 26000 to about 3500.
            ton[i] = (short) (26000 * Math.exp(-2.0 * i / proben) * Math.sin(2 * Math.PI * frequenz * i / rate));
        }
        schreibeWav(datei, rate, ton, ton);
    }

    public static TargetDataLine mikrofon(float rate) throws Exception {
        // 16-bit signed little-endian stereo, matching the bytes lausche decodes.
        AudioFormat format = new AudioFormat(rate, 16, 2, true, false);
        TargetDataLine mikrofon = (TargetDataLine) AudioSystem.getLine(new DataLine.Info(TargetDataLine.class, format));
        mikrofon.open(format);
        mikrofon.start();
        return mikrofon;
    }

    /** lauscht die gegebene Zeit oder bis zum ersten lauten Ton; gibt den lautesten Wert */
    public static int lausche(TargetDataLine mikrofon, long millis) {
        // A quarter second of bytes, rounded down to whole 4-byte frames: at 8000 Hz that is
        // 8000/4*4 = 8000 bytes, i.e. 2000 frames or 250 ms.
        byte[] puffer = new byte[(int) mikrofon.getFormat().getSampleRate() / 4 * 4];
        long ende = System.currentTimeMillis() + millis;
        int lautester = 0;
        // Stops early once 4000 is reached, the level the tests treat as heard.
        while (lautester < 4000 && System.currentTimeMillis() < ende) {
            mico.pause(50);
            mikrofon.read(puffer, 0, puffer.length);
            for (int i = 0; i < puffer.length; i += 2) {
                // Rebuilds each little-endian sample from the signed high byte and the low byte
                // masked to 0..255, over both channels; Math.abs of -32768 still fits in an int.
                lautester = Math.max(lautester, Math.abs((puffer[i + 1] << 8) | (puffer[i] & 255)));
            }
        }
        return lautester;
    }
}
