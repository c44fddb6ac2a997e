/*
 * Opens a Processing video capture and hands out its newest frame. starteKamera gets the device
 * list from Capture.list and picks an entry through findeKameraIndex, which scores each entry's
 * text with the helpers below. holeKamerabild then reads frames from the shared field cam, and
 * stoppeKamera ends the capture.
 */
package info.belrevel.extensions;

import processing.core.PApplet;
import processing.core.PImage;
import processing.video.Capture;

public class KameraPC implements iKamera
{
  /**
   * Stays null until a start succeeds; with an empty device list holeKamerabild returns null.
   */
  Capture cam=null;

  public PImage holeKamerabild()
    {
      // Reads only when a new frame is ready; otherwise the previous frame is returned unchanged.
      if(cam!=null) if(cam.available()==true) 
        {
          cam.read();
          cam.loadPixels();
        }
     return cam;  
    }
  public void starteKamera (PApplet applet)
  {
    starteKamera(applet,0,640,480,30);
  }  
      
   public void starteKamera (PApplet applet, int video,int breite, int hoehe, int fps)
    {
      String cameras[] = Capture.list();
      // A null list falls back to a 640x480 default device without any scoring.
      if (cameras == null) 
      {
      PApplet.println("Failed to retrieve the list of available cameras, will try the default...");
      cam = new Capture(applet, 640, 480);
      cam.start();
      }
    else 
    if (cameras.length == 0) 
    {
    PApplet.println("There are no cameras available for capture.");
  } 
  else 
  {
    PApplet.println("Available cameras:");
    PApplet.printArray(cameras);
  
    // The camera can be initialized directly using an element
    // from the array returned by list():
    PApplet.println("Suche nach passender Kameraeinstellung:");
    // The entry is scored against video 0, 640x480 and 30 fps, the fixed targets of
    // findeKameraIndex.
    int kameraIndex=findeKameraIndex(cameras);
    PApplet.println("Am besten passende kamera Nr.:"+kameraIndex);
    cam = new Capture(applet, cameras[kameraIndex]);
    cam.start();
  }
}

public void stoppeKamera()
{
  if(cam!=null)
  {
  cam.stop();
  cam.dispose();
  }
}

/**
 * Returns the index just after the first match, where extrahiereNaechsteZahl starts reading:
 * "size=" in "x size=640x480" gives 7. Null text or word, or a word not shorter than the text,
 * gives -1.
 */
public int findeIndexNachWort(String text, String suchwort)
{
  int ergebnis=-1;
  if((text!=null)&&(suchwort!=null))
  {
    if(suchwort.length()<text.length())
    {
      for(int position=0;position<text.length()-suchwort.length();position++)
      {
        String stelle=text.substring(position,position+suchwort.length());
        if(stelle.equals(suchwort))
        {
          ergebnis=position+suchwort.length();
          return ergebnis;
        }
      }
    }
  }
  return ergebnis;
}

/**
 * Reads the run of digits beginning at start, e.g. "fps=30" with start 4 gives 30. A negative
 * start, such as -1 from findeIndexNachWort, a start past the end, or no digit at start yields -1.
 */
public int extrahiereNaechsteZahl(String text,int start)
{
  if(start<0) return -1;
  int position=start;
  while(position<text.length())
  {
    if((position!=text.length()-1)&&(Character.isDigit(text.charAt(position))))
    {
     position++;
     continue;
    }
    int ende=position;
    // The loop stops on the last character without testing it, so that character is taken into the
    // number when it is a digit.
    if((position==text.length()-1)&&(Character.isDigit(text.charAt(position)))) ende++;
    if(ende==start) return -1;
    
      return (int)(Double.parseDouble(text.substring(start,ende)));
    
    
  }
  return -1;
 }
 
/**
 * Fills slots 0 to 3 with video number, width, height and fps. Height is the number after
 * "size=<width>x", so "size=1280x720,fps=30" gives 1280, 720 and 30. A missing field gives -1, and
 * a null array is replaced by a new one of four.
 */
public int [] extrahiereEigenschaften(int [] eigenschaften, String text)
{
  if(eigenschaften==null) eigenschaften=new int[4];
  eigenschaften[0]=extrahiereNaechsteZahl(text,findeIndexNachWort(text,"video"));
  eigenschaften[1]=extrahiereNaechsteZahl(text,findeIndexNachWort(text,"size="));
  eigenschaften[2]=extrahiereNaechsteZahl(text,findeIndexNachWort(text,"size="+eigenschaften[1]+"x"));
  eigenschaften[3]=extrahiereNaechsteZahl(text,findeIndexNachWort(text,"fps="));
  return eigenschaften;
}

/**
 * A matching video number adds 10 and each other matching value adds 1, so the device number
 * outweighs the other three together: video 0 at 640x480 with 15 fps scores 12.
 */
public int bestimmeUebereinstimmungsgrad(int [] eigenschaften,int [] gesucht)
{
  int grad=0;
  if(eigenschaften[0]==gesucht[0]) grad=grad+10;
  for(int index=1;index<eigenschaften.length;index++) if(eigenschaften[index]==gesucht[index]) grad++;
  return grad;
}

public int findeKameraindex(String [] kameraListe, int videoNummer, int breite, int hoehe, int fps)
{
  // With a null or one-entry list no scoring runs and 0 is returned.
  int besterIndex=0;
  int [] eigenschaften={-1,-1,-1,-1};
  int [] gesucht={videoNummer,breite,hoehe,fps};
  // Starting at -1 lets the first entry win at once; the strict comparison keeps the earliest of
  // equal scores.
  int besteUebereinstimmung=-1;
  if((kameraListe!=null)&&(kameraListe.length>1))
  {
    for(int index=0;index<kameraListe.length;index++)
    {
  extrahiereEigenschaften(eigenschaften,kameraListe[index]);
  int neue=bestimmeUebereinstimmungsgrad(eigenschaften,gesucht);
  if(neue>besteUebereinstimmung)
  {
    besteUebereinstimmung=neue;
    besterIndex=index;
    PApplet.println("Bisher am besten passend: "+kameraListe[index]);
    PApplet.println("Eigenschaften hier: "+eigenschaften[0]+" "+eigenschaften[1]+" "+eigenschaften[2]+" "+eigenschaften[3]);
  }
  }
  }
  return besterIndex;
}

public int findeKameraIndex(String [] kameraListe)
{
  return findeKameraindex(kameraListe,0,640,480,30);
}

  }
