/*
 * Beispiel-Sketch der Bibliothek mico: zeigt das Kamerabild, spielt das Glockenspiel auf Taste oder
 * Mausklick und zeichnet Signal, Spektrum und gefundene Maxima einer FFT, die Frequenzen
 * durchlaeuft. Start aus dem Projektordner (dort liegt examples/glocke.wav).
 */
import info.belrevel.extensions.mico;
import info.belrevel.math.FFT;

import processing.core.PApplet;
import processing.core.PImage;

public class MicoBeispiel extends PApplet {

    /**
     * One analyser for the whole sketch: setup registers it with this applet, and every frame of
     * draw runs it again and draws it.
     */
    FFT fft = new FFT();

    public void settings() {
        size(960, 600);
    }

    public void setup() {
        mico.cameraStart(this);
        // Grundton der Glocke 440 Hz, Abtastrate der Datei 22050 Hz
        mico.xyloInit("examples/glocke.wav", 440, 22050, this);
        // Registered in setup, so it is in place before the first frame calls fft.draw.
        fft.registrierePApplet(this);
    }

    public void draw() {
        background(255);
        fft.testlauf();
        fft.draw();
        PImage bild = mico.cameraGetImage();
        // cameraGetImage returns null after cameraStop; in that case the frame shows no camera
        // picture.
        if (bild != null) {
            image(bild, width - 320, 0, 320, 240);
        }
    }

    // jede Taste spielt einen Ton zwischen Midi 60 und 71
    public void keyPressed() {
        // key is a char, so key % 12 uses its character code: 'a' (97) gives 1 and plays Midi 61.
        mico.xyloPlay(60 + key % 12);
    }

    // ein Mausklick spielt links tief, rechts hoch
    public void mousePressed() {
        // map scales mouseX linearly from 0..width to 55..91, and the cast truncates: at mouseX
        // 480 of 960 the result is 73.
        mico.xyloPlay((int) map(mouseX, 0, width, 55, 91));
    }

    public static void main(String[] args) {
        // PApplet.main looks the sketch up by this string, so it must match the class name.
        PApplet.main("MicoBeispiel");
    }
}
