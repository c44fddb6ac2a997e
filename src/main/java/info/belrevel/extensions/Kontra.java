/*
 * Scores a set of voices against counterpoint rules by counting violations.
 * estimateCounterpointErrors walks every step and every pair of voices, checks each vertical
 * interval with istDissonant, and checks each pair of neighbouring steps for parallel fifths or
 * octaves. The result is a plain count returned as a double.
 */
package info.belrevel.extensions;

/**
 * Bewertet Stimmen nach den Regeln des Kontrapunkts. voices[v][t] ist die Midi-Tonhoehe der Stimme
 * v im Schritt t; alle Stimmen haben gleich viele Schritte.
 */
public class Kontra {

    /**
     * Zaehlt die Regelverstoesse: je Schritt und Stimmpaar ein dissonantes Intervall, und je zwei
     * benachbarte Schritte und Stimmpaar eine parallele Quinte oder Oktave.
     */
    public static double estimateCounterpointErrors(int[][] voices) {
        double fehler = 0;
        // The step count comes from voice 0, so voices must hold at least one voice.
        for (int t = 0; t < voices[0].length; t++) {
            // Whether a fourth counts depends on the lowest pitch of step t: only a pair whose
            // lower tone equals it is treated as lying above the bass.
            int tiefster = voices[0][t];
            for (int v = 1; v < voices.length; v++) {
                if (voices[v][t] < tiefster) tiefster = voices[v][t];
            }
            for (int a = 0; a < voices.length; a++) {
                for (int b = a + 1; b < voices.length; b++) {
                    // Intervals are reduced to within the octave: 48 and 65 differ by 17, which
                    // counts as 5, a fourth.
                    int intervall = Math.abs(voices[a][t] - voices[b][t]) % 12;
                    int unten = Math.min(voices[a][t], voices[b][t]);
                    if (istDissonant(intervall, unten == tiefster)) fehler++;
                    if (t > 0) {
                        int schrittA = voices[a][t] - voices[a][t - 1];
                        int schrittB = voices[b][t] - voices[b][t - 1];
                        // The previous interval is reduced the same way. A held pitch gives a step
                        // of 0, so the product is not positive and a held fifth is not counted.
                        int vorher = Math.abs(voices[a][t - 1] - voices[b][t - 1]) % 12;
                        // parallele Quinte (7) oder Oktave (0): beide Stimmen in gleicher Richtung
                        if (schrittA * schrittB > 0 && vorher == intervall && (intervall == 7 || intervall == 0)) fehler++;
                    }
                }
            }
        }
        return fehler;
    }

    /**
     * Sekunden, Tritonus und Septimen sind dissonant; die Quarte nur ueber dem tiefsten Ton.
     */
    static boolean istDissonant(int intervall, boolean ueberTiefstem) {
        // The interval arrives already reduced to 0..11. The values 0, 3, 4, 7, 8 and 9 fall to
        // default and count as consonant.
        switch (intervall) {
            case 1: case 2: case 6: case 10: case 11:
                return true;
            case 5:
                return ueberTiefstem;
            default:
                return false;
        }
    }
}
