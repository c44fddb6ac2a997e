/*
 * Stand-in for the camera device behind the Processing video library (processing.video.Capture):
 * no camera and no GStreamer here. It offers the members that KameraPC calls, lists a few modes of
 * one made-up camera, and makes its frames itself: a grey picture with a red bar that moves with
 * the frame count, a new frame at the mode's fps.
 */
package processing.video;

import processing.core.PApplet;
import processing.core.PImage;

public class Capture extends PImage {

    private int fps = 30;
    private boolean laeuft = false;
    private long letztesBild = 0;
    private int bildnummer = 0;

    /**
     * A fixed list here; Processing's Capture.list() asks the system for the cameras and modes
     * actually attached.
     */
    public static String[] list() {
        return new String[] {
            "name=/dev/video0,size=1280x720,fps=30",
            "name=/dev/video0,size=640x480,fps=15",
            "name=/dev/video0,size=640x480,fps=30",
            "name=/dev/video1,size=640x480,fps=30",
            "name=/dev/video0,size=320x240,fps=30"
        };
    }

    public Capture(PApplet parent, int breite, int hoehe) {
        super(breite, hoehe);
        this.parent = parent;
    }

    /** mode in the form of list(), e.g. "name=/dev/video0,size=640x480,fps=30" */
    public Capture(PApplet parent, String modus) {
        this(parent, wert(modus, "size=", "x"), wert(modus, "x", ","));
        fps = wert(modus, "fps=", ",");
    }

    private static int wert(String modus, String vor, String nach) {
        int start = modus.indexOf(vor, modus.indexOf("size=")) + vor.length();
        int ende = modus.indexOf(nach, start);
        return Integer.parseInt(modus.substring(start, ende < 0 ? modus.length() : ende));
    }

    public void start() {
        laeuft = true;
    }

    /**
     * Here the clock alone decides; the library's available() is true only once the camera has
     * delivered a new frame.
     */
    public boolean available() {
        return laeuft && System.currentTimeMillis() - letztesBild >= 1000 / fps;
    }

    public void read() {
        letztesBild = System.currentTimeMillis();
        bildnummer++;
        int balken = (bildnummer * 8) % width;
        int grau = 64 + (bildnummer * 2) % 128;
        int hintergrund = 0xFF000000 | grau << 16 | grau << 8 | grau;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = Math.abs(x - balken) < 16 ? 0xFFFF0000 : hintergrund;
            }
        }
        updatePixels();
    }

    public void stop() {
        laeuft = false;
    }

    public void dispose() {
        laeuft = false;
    }
}
