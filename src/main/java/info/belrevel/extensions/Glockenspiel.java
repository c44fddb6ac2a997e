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
     * @param lautstaerke
     * @param tonhoehe
     * @param parentApplet : Containerapplet
     */
    public Glockenspiel(String wavefile, float lautstaerke, float tonhoehe, PApplet parentApplet) {
        // === OneShot-Sound fuer alle Glocken ===
        mico.soundStartOneShot();
        // All bells share this one sample under id 100; tonhoehe is truncated to int.
        mico.soundRegisterSample(100, (int) tonhoehe, lautstaerke, mico.wavLoadMix(wavefile, parentApplet));
        // == Einzeln Glockenton anlegen ====
        for (int i = MIDIMIN; i <= MIDIMAX; i++) {
            int index = i;                     // der key
            int sample = 100;               // der wav-loop (der einzige)
            float freq = (float) mico.midi2Frequency(i);  // tonHoehe
            float dw = 0.0f;
            float ph = 0.0f;
            // dx runs from 0 at key 55 to 36/37 ≈ 0.973 at key 91, so posL goes 0.4..1.37 and posR
            // 0.9..-0.07.
            float dx = ((float) (i - MIDIMIN) / (float) (MIDIMAX - MIDIMIN + 1));  // panpostion
            float posL = dx + 0.4f;    // pan (linke Seite)
            float posR = (0.5f - dx) + 0.4f;    // pan (rechte Seite)

            // === einzelnen Ton hinzufuegen ===
            mico.soundAddToneOneShot(index, sample, freq, dw, ph, posL, posR);

            // == mehrfache Glocken, Keys jeweils um mstart versetzt ===
            int mstart = 100;
            // There are nine more copies of each note at keys offset by 100..900, for example
            // 160..960 for note 60. play falls back to them in order.
            mico.soundAddToneOneShot(index + (mstart * 1), sample, freq, dw, ph, posL, posR);
            mico.soundAddToneOneShot(index + (mstart * 2), sample, freq, dw, ph, posL, posR);
            mico.soundAddToneOneShot(index + (mstart * 3), sample, freq, dw, ph, posL, posR);
            mico.soundAddToneOneShot(index + (mstart * 4), sample, freq, dw, ph, posL, posR);
            mico.soundAddToneOneShot(index + (mstart * 5), sample, freq, dw, ph, posL, posR);
            mico.soundAddToneOneShot(index + (mstart * 6), sample, freq, dw, ph, posL, posR);
            mico.soundAddToneOneShot(index + (mstart * 7), sample, freq, dw, ph, posL, posR);
            mico.soundAddToneOneShot(index + (mstart * 8), sample, freq, dw, ph, posL, posR);
            mico.soundAddToneOneShot(index + (mstart * 9), sample, freq, dw, ph, posL, posR);
        }
    }

    // play-Methode
    public void play(int indexTon) {
        // Out-of-range keys only print a warning; nothing is played.
        if (indexTon >= MIDIMIN && indexTon <= MIDIMAX) {
            int key = indexTon;                    // der key
            float freq = (float) mico.midi2Frequency(indexTon);  // tonHoehe
            float dw = 0.0f;
            float ph = 0.0f;
            float dx = ((float) (indexTon - MIDIMIN) / (float) (MIDIMAX - MIDIMIN + 1));   // panpostion
            float posL = dx + 0.4f;    // pan (linke Seite)
            float posR = (0.5f - dx) + 0.4f;    // pan (rechte Seite)

            boolean dontStop = mico.soundChangeToneOneShot(key, freq, dw, ph, posL, posR); // einzelner Ton

            int dmstart = 100;
            // Tries keys key+100 up to key+900 in turn, stopping at the first call that returns
            // true; if all return false, nothing more happens.
            for (int offs = 0; dontStop == false && offs < (9 * dmstart); offs += dmstart) {
                dontStop = mico.soundChangeToneOneShot(key + offs + dmstart, freq, dw, ph, posL, posR);  // naechste freie Glocke versuchen
            }
        } else {
            PApplet.println("WARNING: midi-value out of range. should be: [" + MIDIMIN + "," + MIDIMAX + "]");
        }
    }
}
