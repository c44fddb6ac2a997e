/*
 * Declares a sound player keyed by integer ids: register a sample, add or change tones with
 * separate left and right phase and volume, each in a continuous and a one-shot form, and attach a
 * Patternplay.
 */
package info.belrevel.extensions;

public interface iSoundplayer {

  void registerSample(int id, int samplerate, float basefreq, float[] sample);
  void addTone(int id, int type, float freq, float phsL, float phsR, float volL, float volR);
  void addToneOneShot(int id, int type, float freq, float phsL, float phsR, float volL, float volR);
  void changeTone(int id, float freq, float phsL, float phsR, float volL, float volR);
  boolean changeToneOneShot(int id, float freq, float phsL, float phsR, float volL, float volR);
  void registerPatternplay(Patternplay pp);

}
