/*
 * Checks the counterpoint count on three hand-counted voices and on single rules: a fourth only
 * against the lowest tone, contrary and static motion, parallel octaves, and a lone voice.
 */
package info.belrevel.extensions;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class KontraTest {

    @Test
    public void dreiStimmenMitVonHandGezaehltenFehlern() {
        int[][] stimmen = {
            {48, 50, 52},   // Bass
            {55, 57, 55},   // Tenor: Schritt 0 -> 1 parallele Quinte zum Bass
            {64, 65, 66}    // Sopran: in Schritt 2 eine None zum Bass und eine Septime zum Tenor
        };
        // Step 0 to 1: bass 48→50 and tenor 55→57 rise together with interval 7 both times, giving
        // 1. In step 2, 66-52=14 reduces to 2 and gives 1, and 66-55=11 gives 1. The interval
        // 55-52=3 is consonant, so the total is 3.
        assertEquals(3.0, mico.estimateCounterpointErrors(stimmen), 0.0);
    }

    @Test
    public void regelfaelle() {
        // die Quarte ueber dem tiefsten Ton zaehlt, zwischen zwei Oberstimmen nicht
        assertEquals(1.0, Kontra.estimateCounterpointErrors(new int[][] {{48}, {53}}), 0.0);
        // In 48, 55, 60, the fourth 60-55 has 55 as its lower tone, not the lowest pitch 48, and
        // 60-48 reduces to 0.
        assertEquals(0.0, Kontra.estimateCounterpointErrors(new int[][] {{48}, {55}, {60}}), 0.0);
        // Gegenbewegung in eine Quinte
        assertEquals(0.0, Kontra.estimateCounterpointErrors(new int[][] {{50, 48}, {53, 55}}), 0.0);
        // gehaltene Quinte, beide Stimmen stehen
        assertEquals(0.0, Kontra.estimateCounterpointErrors(new int[][] {{48, 48}, {55, 55}}), 0.0);
        // parallele Oktaven
        assertEquals(1.0, Kontra.estimateCounterpointErrors(new int[][] {{48, 50}, {60, 62}}), 0.0);
        // eine einzelne Stimme
        assertEquals(0.0, Kontra.estimateCounterpointErrors(new int[][] {{60, 61, 66}}), 0.0);
    }
}
