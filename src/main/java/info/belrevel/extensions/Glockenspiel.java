package info.belrevel.extensions;

import processing.core.PApplet;

public class Glockenspiel {
    /**
     * The range 55..91 gives 37 keys, fewer than the offset of 100 used for copies, so keys of
     * different notes never collide.
     */
    private int MIDIMIN = 55; // linkester Ton (midi-Wertebereich/Tastatur)
    private int MIDIMAX = 91; // rechtester Ton (midi-Wertebereich/Tastatur)

    /**
     * Diese Klasse stellt ein Glockenspiel zur Verfügung.
     *
     * @param wavefile
     * @param basefreq
     * @param samplerate
     * @param parentApplet : Containerapplet
     */
    public Glockenspiel(String wavefile, float basefreq, float samplerate, PApplet parentApplet) {
        // === OneShot-Sound fuer alle Glocken ===
        mico.soundStartOneShot();
        // All bells share this one sample under id 100; samplerate is truncated to int.
        mico.soundRegisterSample(100, (int) samplerate, basefreq, mico.wavLoadMix(wavefile, parentApplet));
        // == Einzeln Glockenton anlegen ====
        for (int i = MIDIMIN; i <= MIDIMAX; i++) {
            int sample = 100;               // der wav-loop (der einzige)
            float freq = (float) mico.midi2Frequency(i);  // tonHoehe
            float phsL = 0.0f;
            float phsR = 0.0f;
            // dx runs from 0 at key 55 to 36/37 ≈ 0.973 at key 91, so volL goes 0.4..1.37 and volR
            // 0.9..-0.07.
            float dx = ((float) (i - MIDIMIN) / (MIDIMAX - MIDIMIN + 1));  // panpostion
            float volL = dx + 0.4f;    // pan (linke Seite)
            float volR = (0.5f - dx) + 0.4f;    // pan (rechte Seite)

            // === einzelnen Ton hinzufuegen ===
            mico.soundAddToneOneShot(i, sample, freq, phsL, phsR, volL, volR);

            // == mehrfache Glocken, Keys jeweils um mstart versetzt ===
            int mstart = 100;
            // There are nine more copies of each note at keys offset by 100..900, for example
            // 160..960 for note 60. play falls back to them in order.
            mico.soundAddToneOneShot(i + (mstart * 1), sample, freq, phsL, phsR, volL, volR);
            mico.soundAddToneOneShot(i + (mstart * 2), sample, freq, phsL, phsR, volL, volR);
            mico.soundAddToneOneShot(i + (mstart * 3), sample, freq, phsL, phsR, volL, volR);
            mico.soundAddToneOneShot(i + (mstart * 4), sample, freq, phsL, phsR, volL, volR);
            mico.soundAddToneOneShot(i + (mstart * 5), sample, freq, phsL, phsR, volL, volR);
            mico.soundAddToneOneShot(i + (mstart * 6), sample, freq, phsL, phsR, volL, volR);
            mico.soundAddToneOneShot(i + (mstart * 7), sample, freq, phsL, phsR, volL, volR);
            mico.soundAddToneOneShot(i + (mstart * 8), sample, freq, phsL, phsR, volL, volR);
            mico.soundAddToneOneShot(i + (mstart * 9), sample, freq, phsL, phsR, volL, volR);
        }
    }

    // play-Methode
    public void play(int indexTon) {
        // Out-of-range keys only print a warning; nothing is played.
        if (indexTon >= MIDIMIN && indexTon <= MIDIMAX) {
            float freq = (float) mico.midi2Frequency(indexTon);  // tonHoehe
            float phsL = 0.0f;
            float phsR = 0.0f;
            float dx = ((float) (indexTon - MIDIMIN) / (MIDIMAX - MIDIMIN + 1));   // panpostion
            float volL = dx + 0.4f;    // pan (linke Seite)
            float volR = (0.5f - dx) + 0.4f;    // pan (rechte Seite)

            boolean dontStop = mico.soundChangeToneOneShot(indexTon, freq, phsL, phsR, volL, volR); // einzelner Ton

            int dmstart = 100;
            // Tries keys indexTon+100 up to indexTon+900 in turn, stopping at the first call that
            // returns true; if all return false, nothing more happens.
            for (int offs = 0; dontStop == false && offs < (9 * dmstart); offs += dmstart) {
                dontStop = mico.soundChangeToneOneShot(indexTon + offs + dmstart, freq, phsL, phsR, volL, volR);  // naechste freie Glocke versuchen
            }
        } else {
            PApplet.println("WARNING: midi-value out of range. should be: [" + MIDIMIN + "," + MIDIMAX + "]");
        }
    }
}
