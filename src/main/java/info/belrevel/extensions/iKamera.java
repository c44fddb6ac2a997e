/*
 * Declares a camera source: start it for a sketch, optionally with image bounds, fetch the current
 * frame, and stop it.
 */
package info.belrevel.extensions;

import processing.core.PApplet;
import processing.core.PImage;

public interface iKamera {

  PImage holeKamerabild();
  void starteKamera(PApplet parent);
  void starteKamera(PApplet parent, int bild_x, int bild_y, int bild_w, int bild_h);
  void stoppeKamera();

}
