package info.belrevel.extensions;

import ketai.camera.KetaiCamera;

import processing.core.PApplet;
import processing.core.PImage;

public class KameraAndroid implements iKamera
{
    KetaiCamera cam;
    PImage ersatzbild;

    /**
     * holeKamerabild
     * @return kamerabild
     */
    public PImage holeKamerabild()
    {
        // Once the camera is started it returns the camera object itself as the image. Before
        // that, each call tries to start it and returns the black placeholder.
        if (cam != null && cam.isStarted()){
            cam.read();
            return (cam);
        } else {
            if (cam != null && cam.isStarted()==false){
                cam.start();
            }
            return (ersatzbild);
        }
    }

    /**
     * Mit dieser Methode wird die Kamera gestartet.
     * @param parentApplet in das Bild transportiert werden sollen
     */
    public void starteKamera(PApplet parentApplet) {
        starteKamera(parentApplet, 0, 640, 480, 30);
    }

    /**
     * Mit dieser Methode wird die Kamera gestartet.
     * @param parentApplet in das Bild transportiert werden sollen
     * @param kameraNummer  0:BackFacingCamera oder 1:FrontFacingCamera
     * @param breite        der zu übertragenden Bilder
     * @param hoehe         der zu übertragenden Bilder
     * @param framesprsek   Bilder pro Sekunde
     */
    public void starteKamera(PApplet parentApplet, int kameraNummer, int breite, int hoehe, int framesprsek) {
        // The camera is only created here; the first holeKamerabild call starts it.
        cam=new KetaiCamera(parentApplet,breite,hoehe,framesprsek);

        ersatzbild = new PImage(breite,hoehe);
        ersatzbild.updatePixels();
        int[] pixels = ersatzbild.pixels;
        for (int i=0; i<pixels.length; i++){
            pixels[i] = 0;
        }
        ersatzbild.updatePixels();

        // Switches only when the requested id differs and that camera exists; otherwise the
        // default camera stays.
        int istkn= cam.getCameraID();

        if (cam!=null  && istkn != kameraNummer) {
            if (kameraNummer < cam.getNumberOfCameras()){
                cam.setCameraID(kameraNummer);
            }
        }

        // Defaultwerte:  kamwidth(=640),kamheight (=480),kamfps(=30) (FPS)
    }

    /**
     * Mit dieser Methode wird die Kamera gestoppt.
     */
    public void stoppeKamera() {
        // Only a started camera is stopped, so repeated calls do nothing. It is dropped, so that
        // holeKamerabild does not start it again and gives the placeholder from now on.
        if (cam!=null  && cam.isStarted())
        {   cam.stop(); cam=null; }
    }

}
