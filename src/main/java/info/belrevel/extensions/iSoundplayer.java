package info.belrevel.extensions;

public interface iSoundplayer {

  void registerSample(int channel, int slot, float pos, float[] sample);
  void addTone(int channel, int slot, float frequency, float pos, float pan, float width, float damp);
  void addToneOneShot(int channel, int slot, float frequency, float pos, float pan, float width, float damp);
  void changeTone(int channel, float frequency, float pos, float pan, float width, float damp);
  boolean changeToneOneShot(int channel, float frequency, float pos, float pan, float width, float damp);
  /**
   * mico calls this right after installing a one-shot player in patternInit, and again from its
   * own registerPatternplay.
   */
  void registerPatternplay(Patternplay pp);

}
