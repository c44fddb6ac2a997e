/*
 * Stand-in for the Android camera device behind the Ketai library (ketai.camera.KetaiCamera),
 * which no registry here serves. It offers the members that KameraAndroid calls, a back (0) and a
 * front (1) camera, and makes its frames itself: each read() gives the next frame, a colour that
 * changes with the frame count and a white bar that moves down the picture.
 */
package ketai.camera;

import processing.core.PApplet;
import processing.core.PImage;

public class KetaiCamera extends PImage {

    private boolean gestartet = false;
    private int kameraID = 0;
    private int bildnummer = 0;

    public KetaiCamera(PApplet parent, int breite, int hoehe, int fps) {
        super(breite, hoehe);
        this.parent = parent;
    }

    public void start() {
        gestartet = true;
    }

    public boolean isStarted() {
        return gestartet;
    }

    public void read() {
        bildnummer++;
        int balken = (bildnummer * 4) % height;
        int farbe = 0xFF000000 | (bildnummer * 3 % 256) << 16 | 0x40 << 8 | (255 - bildnummer * 3 % 256);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = Math.abs(y - balken) < 12 ? 0xFFFFFFFF : farbe;
            }
        }
        updatePixels();
    }

    public void stop() {
        gestartet = false;
    }

    public int getCameraID() {
        return kameraID;
    }

    public void setCameraID(int kameraID) {
        this.kameraID = kameraID;
    }

    /**
     * Always 2 here, whatever the device; Ketai reports how many cameras the Android device has.
     */
    public int getNumberOfCameras() {
        return 2;
    }
}
