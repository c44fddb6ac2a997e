/*
 * Collects static helpers for Processing sketches, several of them thin wrappers around other
 * classes of this package: Android version detection, int matrix copying and transposing, sorting,
 * random numbers, clock reading, MIDI and frequency conversion, statistics, and
 * whitespace-separated matrix files read and written through the sketch's loadStrings and
 * saveStrings. It also keeps one shared camera, sound player, glockenspiel and pattern player in
 * static fields, so each of those groups needs its start or init call first; calls made before
 * then do nothing or return null or false. patternInit installs a one-shot sound player and
 * registers the new pattern player with it.
 */
package info.belrevel.extensions;

import android.os.Build;

import java.util.Calendar;
import java.util.Properties;
import java.util.Random;

import processing.core.PApplet;
import processing.core.PImage;

public class mico {

  
/**
* returns the major android release version, or 0 when not running on an android device
*/  
public static int getVersion(){
  Properties p=System.getProperties();
  String osname=p.getProperty("os.name");
  String osversion=p.getProperty("os.version");
  String unsigned_driver="generic";
  int version=0;
  
  // Any other system gives 0; on Linux a kernel version ending in "generic" also gives 0, and so
  // does any Linux without android.os.Build.
  if (osname.equals("Linux")) {
    // The length check keeps substring from getting a negative start index when os.version is
    // shorter than the suffix.
    if (osversion.length() >= unsigned_driver.length() && 
        osversion.substring(osversion.length()-unsigned_driver.length(),osversion.length()).equals(unsigned_driver)
       ) {
      version=0;
    } else {
      try {
      // major part of the release string, e.g. "10" from "10" or "8" from "8.1.0"
      String release=Build.VERSION.RELEASE;
      int dot=release.indexOf('.');
      version=(int)Double.parseDouble(dot<0 ? release : release.substring(0,dot));
      } catch (LinkageError e) {
        // a Linux desktop: android.os.Build cannot be read there, so the version stays 0
      }
    }
  }  
return version;
}
  
  
  
  
/**
 * Writes source transposed, target[i][k] = source[k][i], so a 2x3 source needs a 3x2 target. A
 * null or wrongly shaped target is replaced by a new array, so callers must use the return value
 * rather than the array they passed. Source must have at least one row, and all its rows as long
 * as the first.
 */
public static int[][] transpose(int[][] target, int[][] source){
  if (target==null || 
      target.length != source[0].length || 
      target[0].length != source.length  ) target=new int[source[0].length][source.length];
  for (int i=0; i<target.length; i++){
    for (int k=0; k<target[0].length; k++){
      target[i][k] = source[k][i];
    }
  }  
  return target;
}  

/**
 * Copies in place using target's own shape, reading every row up to target[0].length; source must
 * be at least that large in both directions, and nothing is allocated.
 */
public static void copy(int[][] target, int[][] source){
  for (int i=0;i<target.length;i++){
    for (int k=0;k<target[0].length;k++){
      target[i][k]=source[i][k];
    }
  }
}

/**
 * Deep copy that allocates each row with its own length, so jagged arrays keep their shape and
 * later writes to the copy leave source untouched.
 */
public static int[][] clone(int[][] source){
  int[][] target=new int[source.length][];
  for (int i=0;i<target.length;i++){
    target[i]=new int[source[i].length];
    for (int k=0;k<target[i].length;k++){
      target[i][k]=source[i][k];
    }
  }
  return target;
}


  
public static int[] sort(int[] liste) {
return Msort.elemente(liste);
}


/**
returns the unsorted indexlist of the sorted arraylist. can be used to check for optional information not in the oerinital arraylist
*/
public static int[] sortIndex(int[] numbers) {
return Msort.nummern(numbers);
}
  
  
/**
 * Seeded once from the clock when the class loads, and shared by every call to random.
 */
private static Random zufall=new Random(System.currentTimeMillis());
/**
 * Both bounds are inclusive: random(1,6) is 1 plus nextInt(6), giving 1 to 6. bis must not be
 * below von, since nextInt throws IllegalArgumentException for a bound under 1; equal bounds
 * return von.
 */
public static int random(int von, int bis){
return von+zufall.nextInt(bis-von+1);
}  
  
  
  
/**
 * Any exception, including an interruption or a negative time, is swallowed, so the call may
 * return early without notice.
 */
public static void pause(long pausetime){
try{
  Thread.sleep(pausetime);
}catch(Exception e){}
}  
  
  
/**
 * Each call reads a fresh Calendar in the default time zone, so seconds, minutes and hours taken
 * by separate calls can straddle a tick.
 */
public static int getSeconds(){
  return Calendar.getInstance().get(Calendar.SECOND);
}
  
public static int getMinutes(){
  return Calendar.getInstance().get(Calendar.MINUTE);
}
  
/**
 * HOUR_OF_DAY gives the 24-hour clock, 0 to 23.
 */
public static int getHours(){
  return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
}
  
/**
 * Milliseconds since the Unix epoch, useful for measuring intervals between two calls.
 */
public static long getMillis(){
 return System.currentTimeMillis();
}
  


/**************************************************************************************************************************************/
/*                                                         MIDI                                                                       */
/**************************************************************************************************************************************/




  
public static double midi2Frequency(double midi){
  // Dividing 440 by 2 to the 5.75 ties MIDI note 69 (5.75 times 12) to 440 Hz: note 69 gives 440,
  // note 81 gives 880, and fractional notes give frequencies in between.
  double Ton1=+440;
  return java.lang.Math.pow(2,midi/12)*Ton1/java.lang.Math.pow(2,5.75); 
}
  
public static double midicent2Frequency(double midicents){
  // Same mapping in hundredths of a semitone, so 6900 midicents give 440 Hz and 7000 give about
  // 466.16.
  double Ton1=+440;
  return java.lang.Math.pow(2,midicents/1200)*Ton1/java.lang.Math.pow(2,5.75); 
}
  
public static double frequency2Midi(double frequency){
// Inverse of midi2Frequency: 880 Hz gives 12 times log2 of 2 to the 6.75, which is 81. Zero gives
// negative infinity and negative frequencies give NaN.
return 12*java.lang.Math.log(frequency*java.lang.Math.pow(2,5.75)/440)/java.lang.Math.log(2);
}
  
public static double frequency2Midicent(double frequency){
// Same inverse scaled by 1200, so 440 Hz returns 6900.
return 1200*java.lang.Math.log(frequency*java.lang.Math.pow(2,5.75)/440)/java.lang.Math.log(2);
}  


/**************************************************************************************************************************************/
/*                                                         Base64                                                                     */
/**************************************************************************************************************************************/

public static String encodeBase64(String s){
  return Base64.encodeUTF8(s);
}

public static String decodeBase64(String s){
  return Base64.decodeUTF8(s);
}  


/**************************************************************************************************************************************/
/*                                                         Graycode: Binary to gray and vice versa                                    */
/**************************************************************************************************************************************/

public static int[] bin2gray(int number[], int bits[]){
return Graycode.bin2gray(number,bits);
}

public static int[] gray2bin(int number[], int bits[]){
return Graycode.gray2bin(number,bits);
}

/**************************************************************************************************************************************/
/*                                                         Kontra: Evaluates counterpoint                                             */
/**************************************************************************************************************************************/

public static double estimateCounterpointErrors(int[][] voices){
return Kontra.estimateCounterpointErrors(voices);
}


/**************************************************************************************************************************************/
/*                                                         Statistics                                                                 */
/**************************************************************************************************************************************/




public static double mean(double m[]){
  // A null or empty array yields 0 rather than NaN.
  if (m==null || m.length==0) return 0;
  double mean=0;
  for (int i=0; i<m.length; i++) mean += m[i];
  return mean/m.length;
}

public static double mean(int m[]){
  if (m==null || m.length==0) return 0;
  double mean=0;
  // Sums into a double, so the total of a large int array does not overflow.
  for (int i=0; i<m.length; i++) mean += m[i];
  return mean/m.length;
}

public static double mean(double m[], int n){
  // Only the first n entries are averaged; the empty check looks at the array, so n of 0 on a
  // non-empty array gives 0.0/0, which is NaN, and n beyond the length throws.
  if (m==null || m.length==0) return 0;
  double mean=0;
  for (int i=0; i<n; i++) mean += m[i];
  return mean/n;
}

public static double mean(int m[], int n){
  if (m==null || m.length==0) return 0;
  double mean=0;
  for (int i=0; i<n; i++) mean += m[i];
  return mean/n;
}

public static double maximum(double m[]){
  // Starts from m[0], so an empty array throws ArrayIndexOutOfBoundsException; a NaN after the
  // first entry never wins a comparison and is skipped.
  double max=m[0], n=0;
  for (int i=1; i<m.length; i++) if ((n=m[i])>max) max=n;
  return max;
}

public static int maximum(int m[]){
  int max=m[0], n=0;
  for (int i=1; i<m.length; i++) if ((n=m[i])>max) max=n;
  return max;
}

public static double maximum(double m[], int n){
  // Only the first n entries count; n of 1 or less returns m[0].
  double max=m[0],b=0;
  for (int i=1; i<n; i++) if ((b=m[i])>max) max=b;
  return max;
}

public static int maximum(int m[], int n){
  int max=m[0],b=0;
  for (int i=1; i<n; i++) if ((b=m[i])>max) max=b;
  return max;
}

public static double minimum(double m[]){
  // Mirror of maximum: an empty array throws, and a NaN after index 0 is never taken.
  double min=m[0],b=0;
  for (int i=1; i<m.length; i++) if ((b=m[i])<min) min=b;
  return min;
}

public static int minimum(int m[]){
  int min=m[0],b=0;
  for (int i=1; i<m.length; i++) if ((b=m[i])<min) min=b;
  return min;
}

public static double minimum(double m[], int n){
  // Scans the first n entries only; n of 1 or less returns m[0].
  double min=m[0],b=0;
  for (int i=1; i<n; i++) if ((b=m[i])<min) min=b;
  return min;
}

public static int minimum(int m[], int n){
  int min=m[0],b=0;
  for (int i=1; i<n; i++) if ((b=m[i])<min) min=b;
  return min;
}

/**
 * Returns the summed squared deviations divided by the count. For {1,3}: mean 2, sum 2, result 1.
 */
public static double variance(double m[]){
  double var=0, mean=mean(m);
  for (int i=0; i<m.length; i++) var+=(m[i]-mean)*(m[i]-mean);
  return var/m.length;
}

public static double variance(int m[]){
  // Divides by the count, not the count minus one; an empty array gives NaN because mean returns 0
  // and the sum of 0 is divided by 0.
  double var=0, mean=mean(m);
  for (int i=0; i<m.length; i++) var+=(m[i]-mean)*(m[i]-mean);
  return var/m.length;
}

public static double variance(double m[], int n){
  // Uses the mean of the same first n entries, so deviations and divisor agree; n of 0 gives NaN.
  double var=0, mean=mean(m,n);
  for (int i=0; i<n; i++) var+=(m[i]-mean)*(m[i]-mean);
  return var/n;
}

public static double variance(int m[], int n){
  double var=0, mean=mean(m,n);
  for (int i=0; i<n; i++) var+=(m[i]-mean)*(m[i]-mean);
  return var/n;
}


/**************************************************************************************************************************************/
/*                                                         File IO (MAtrices)                                                         */
/**************************************************************************************************************************************/

  
public static double[][] loadDoubleMatrix(String datei, PApplet parent){
// One string per line of the file; each line becomes one row, and rows may differ in length.
String[] daten=parent.loadStrings(datei);
int start,stop;
double[][] datenziel=new double[daten.length][];

for (int i=0;i<datenziel.length;i++){
  start=0;
  stop=0;
  int totalcount=0;
  int count=0;
  // Trimming is needed: with leading whitespace the second pass would parse an empty substring and
  // throw NumberFormatException.
  daten[i]=daten[i].trim();
  // first pass: count the whitespace separated values of the line
  for (int m=0;m<daten[i].length();m++,totalcount++){
    while (m<daten[i].length() && !Character.isWhitespace(daten[i].charAt(m))) m++;
    while (m<daten[i].length() && Character.isWhitespace(daten[i].charAt(m))) m++;
    // Stepping back offsets the loop's m++, so the next round starts on the first character of the
    // next value. For "1 22", m goes to 1, then 2, back to 1, and the loop makes it 2 with the
    // count at 1; then it goes to 4, back to 3, and the loop makes it 4 with the count at 2.
    m--;
  }
  // An empty line yields a zero-length row, since both passes are skipped.
  datenziel[i]=new double[totalcount];
  for (int m=0;m<daten[i].length();m++,count++){
    start=m;
    while (m<daten[i].length() && !Character.isWhitespace(daten[i].charAt(m))) m++;
    // Any token that is not a number makes parseDouble throw NumberFormatException, which aborts
    // the whole load.
    datenziel[i][count]=Double.parseDouble(daten[i].substring(start,m));
    while (m<daten[i].length() && Character.isWhitespace(daten[i].charAt(m))) m++;
    m--;
  }
}
return datenziel;
}


public static int[][] loadIntegerMatrix(String datei, PApplet parent){
  double[][] m = loadDoubleMatrix(datei, parent);
  int[][] n = new int[m.length][];
  for (int i=0; i<n.length; i++){
    n[i]=new int[m[i].length];
    for (int k=0; k<n[i].length; k++){
      // The cast truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2; values outside the
      // int range clamp to its limits.
      n[i][k]=(int)m[i][k];
    }
  }
return n;
}



public static void saveDoubleMatrix(String dateiname, double[][] matrix, PApplet parent){
String output[]=new String[matrix.length];
    StringBuffer buff;
for (int i=0;i<matrix.length;i++) {  
    buff=new StringBuffer();
    for (int k=0;k<matrix[i].length;k++) {
      // Every value, the last included, is followed by a space; loadDoubleMatrix trims each line,
      // so the file reads back to the same shape, and Double.toString keeps enough digits to
      // restore each double.
      buff.append(matrix[i][k]+" ");
    }
    output[i]=buff.toString();
  }
  parent.saveStrings(dateiname,output);
}


public static void saveIntegerMatrix(String dateiname, int[][] matrix, PApplet parent){
String output[]=new String[matrix.length];
StringBuffer buff;
for (int i=0;i<matrix.length;i++) {  
  buff=new StringBuffer();
  for (int k=0;k<matrix[i].length;k++) {
    // Integers written here read back exactly through loadIntegerMatrix, since every int is
    // exactly representable as a double.
    buff.append(matrix[i][k]+" ");
  }
  output[i]=buff.toString();
}
parent.saveStrings(dateiname,output);
}


/**************************************************************************************************************************************/
/*                                                         Camera                                                                     */
/**************************************************************************************************************************************/

private static Kamera kamera=null;

/**
 * Only the first call creates and starts a camera; later calls, including ones with other bounds,
 * do nothing until cameraStop.
 */
public static void cameraStart(PApplet parent){
  if (kamera==null) {
    kamera=new Kamera();
    kamera.starteKamera(parent);
  }
}
  
/**
 * Same one-time guard as the plain start, passing the image bounds to the camera.
 */
public static void cameraStart(int x, int y, int w, int h, PApplet parent){
  if (kamera==null) {
    kamera=new Kamera();
    kamera.starteKamera(parent,x,y,w,h);
  }
}

/**
 * Clearing the field after stopping lets the next cameraStart build a fresh camera.
 */
public static void cameraStop(){
  if (kamera!=null) {
    kamera.stoppeKamera();
    kamera=null;
  }
}

/**
 * Gives null until a camera has been started, and again after cameraStop.
 */
public static PImage cameraGetImage(){
  if (kamera!=null) {
    return kamera.holeKamerabild();
  }
return null;
}


/**************************************************************************************************************************************/
/*                                                         Sound                                                                      */
/**************************************************************************************************************************************/

private static iSoundplayer soundplayer;

public static void soundStart(){
  // Replaces the shared player, so all later sound calls go to this new instance; the previous one
  // is only dropped from the field.
  soundplayer=new Soundplayer();
}  
  
public static void soundStartOneShot(){
  // The one-shot variant; patternInit installs this kind too.
  soundplayer=new SoundplayerOneShot();
}
  
public static void soundRegisterSample(int id, int samplerate, float basefreq, float[] sample){
  // Calls made before soundStart or soundStartOneShot are ignored.
  if (soundplayer!=null) {
    soundplayer.registerSample(id, samplerate, basefreq, sample);
  }
}
  
public static void soundAddTone(int id, int type, float freq, float phsL, float phsR, float volL, float volR){
  if (soundplayer!=null) {
    soundplayer.addTone(id, type, freq, phsL, phsR, volL, volR);
  }
}  
 
public static void soundAddToneOneShot(int id, int type, float freq, float phsL, float phsR, float volL, float volR){
  if (soundplayer!=null) {
    soundplayer.addToneOneShot(id, type, freq, phsL, phsR, volL, volR);
  }
}  

public static void soundChangeTone(int id, float freq, float phsL, float phsR, float volL, float volR){
  if (soundplayer!=null) {
    soundplayer.changeTone(id, freq, phsL, phsR, volL, volR);
  }
}  

public static boolean soundChangeToneOneShot(int id, float freq, float phsL, float phsR, float volL, float volR){
  if (soundplayer!=null) {
    // Passes on the player's result; false also means no player was started.
    return soundplayer.changeToneOneShot(id, freq, phsL, phsR, volL, volR);
  }
return false;
}  

  
/**************************************************************************************************************************************/
/*                                                         Wav                                                                        */
/**************************************************************************************************************************************/



  
public static float[][] wavLoad(String filename, int sampleAnzahl, PApplet parent){
  return Wav.ladeWav(filename, sampleAnzahl, parent);
}

public static float[] wavLoadMix(String filename, PApplet parent){
return Wav.ladeWavMix(filename, parent);
}

public static float[] wavLoadMix(String filename, int sampleAnzahl, PApplet parent){
return Wav.ladeWavMix(filename, sampleAnzahl, parent);
}
  

public static float[] wavLoadMixLoop(String filename, PApplet parent){
return Wav.ladeWavMixLoop(filename, parent);
}

public static float[] wavLoadMixLoop(String filename, int sampleAnzahl, PApplet parent){
return Wav.ladeWavMixLoop(filename, sampleAnzahl, parent);
}
  
  
public static void showAsShortArray(float[] samples){
  Wav.showAsShortArray(samples);
}  

  


/**************************************************************************************************************************************/
/*                                                         Glockenspiel                                                              */
/**************************************************************************************************************************************/

private static Glockenspiel glockenspiel;

public static void xyloInit(String filename, float basefreq, float samplerate, PApplet parent){
  // Each call builds a new Glockenspiel and replaces the previous one.
  glockenspiel=new Glockenspiel(filename, basefreq, samplerate, parent);
}  
  
public static void xyloPlay(int ton){
  // Ignored until xyloInit has run.
  if (glockenspiel!=null) {
    glockenspiel.play(ton);
  }
}
  
/**************************************************************************************************************************************/
/*                                                         Pattern                                                                    */
/**************************************************************************************************************************************/  

  
private static Patternplay patternplay;

public static Patternplay patternInit(int[] sounds, int beats, String prefix, float fs_ziel, PApplet parent){
  // The one-shot player must exist before the registration below, which goes to the player this
  // call just installed; any earlier player is replaced.
  soundStartOneShot();
  patternplay=new Patternplay(sounds, beats, prefix, fs_ziel, parent);
  soundplayer.registerPatternplay(patternplay);
// Returned so the caller can also drive the pattern player directly.
return patternplay;
}  
  
public static void patternPlay(int[][] pattern){
  // Pattern calls are ignored, and patternGet returns null, until patternInit has run.
  if (patternplay!=null) {
    patternplay.updatePattern(pattern);
  }
}
  
public static void patternPlayAfterwards(int[][] pattern){
  if (patternplay!=null) {
    patternplay.updatePatternAfterwards(pattern);
  }
}
  
public static int[][] patternGet(){
  if (patternplay!=null) {
    return patternplay.getPattern();
  }
return null;
}

public static void patternNext(){
 if (patternplay!=null) {
    patternplay.nextPattern();
  }
}


public static void registerPatternplay(Patternplay pattern){
  // Registers with the current player only; the static patternplay used by the other pattern
  // methods is left unchanged.
  if (soundplayer!=null) {
    soundplayer.registerPatternplay(pattern);
  }
}

  
  
  
}
