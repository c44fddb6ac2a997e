package info.belrevel.extensions;

import processing.core.PApplet;
import processing.core.PConstants;
import processing.core.PImage;

/**
 * Picks the desktop or Android camera by mico.getVersion(); a background thread copies the latest
 * frame into hilfsbild.
 */
public class Kamera implements iKamera, Runnable {
    iKamera kam = null;
    volatile PImage hilfsbild = null;
    Thread kamThread = null;
    PImage leerbild = null;
    int breite, hoehe;

    /**
     * Mit dieser Methode wird das Bild der Kamera geholt.
     * @return PImage
     */
    public PImage holeKamerabild(){
        // Returns the blank image until the polling thread has fetched a frame, or whenever the
        // source last returned null. The field is read once, as the polling thread may change it.
        PImage bild = this.hilfsbild;
        if (bild !=null){
            return bild;
        } else {
            return (this.leerbild);
        }
    }

    /**
     * Mit dieser Methode wird die Kamera gestartet.
     * @param parentApplet in das Bild transportiert werden sollen
     */
    public void starteKamera(PApplet parentApplet) {
        starteKamera(parentApplet,0,640,480,30);
    }

    /**
     * Mit dieser Methode wird die Kamera gestartet.
     * @param parentApplet : PApplet-Objekt in welches der Stream der Kamera enthalten ist
     * @param kamera : Kameranummer (0=BackCamera, 1=FrontCamera)
     * @param breite : Breite des Kamerabilds in Pixeln
     * @param hoehe : Höhe des Kamerabilds in Pixeln
     * @param fps : Frames pro Sekunde
     */
    public void starteKamera(PApplet parentApplet, int kamera, int breite, int hoehe, int fps)
    {
        this.breite=breite;
        this.hoehe=hoehe;
        if (mico.getVersion()==0){
            kam = new KameraPC();
        }
        else
        {
            kam = new KameraAndroid();
        }
        // Built before the thread starts, so holeKamerabild has something to return from the
        // start.
        leerbild=new PImage(breite,hoehe,PConstants.RGB);
        leerbild.updatePixels();
        int[] buf = leerbild.pixels;
        for (int i=0; i<buf.length; i++){ buf[i]=255;}

        kam.starteKamera(parentApplet,kamera,breite,hoehe,fps);

        // Defaultwerte:  kamwidth(=640),kamheight (=480),kamfps(=30) (FPS)

        // ===================================================
        // Thread starten, der in den Sync-Speicher schreibt
        kamThread = new Thread (this);
        // The loop in run ends when stoppeKamera interrupts the thread.
        kamThread.start();
    }

    // ===========================================================
    // Thread dieses Objekts: Kamera mit Shared-Funktionen starten
    // ===========================================================
    public void run () {
        while (true){
            if (kam != null){
                // This may set hilfsbild back to null when the source has no frame.
                hilfsbild = kam.holeKamerabild();
                if (hilfsbild != null){
                    hilfsbild.updatePixels();
                }
            }
            // Kamera bremsen: 10 ms pausieren
            try {
                // A 10 ms pause caps polling at about 100 frames per second.
                Thread.sleep(10);
            }
            catch(Exception e)
            {
                // Interrupted Exception: stoppeKamera beendet den Thread
                return;
            }
        }
    }
    /**
     * Mit dieser Methode wird die Kamera gestoppt.
     */
    public void stoppeKamera(){
        // starteKamera must run first, because kam is null until then.
        kam.stoppeKamera();
        kamThread.interrupt();
    }
}
