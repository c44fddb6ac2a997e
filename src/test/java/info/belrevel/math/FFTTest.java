/*
 * Checks the FFT. analyse with one or two test frequencies, followed by sucheMaxima, must place
 * the peaks in f_max within 11 Hz, with 0 after the last one. auswerten fills FREQ and ANZ.
 * analyse on an input array rejects windows that start before 0 or end past the array's length.
 */
package info.belrevel.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FFTTest {

    @Test
    public void findetDenTon() {
        FFT fft = new FFT();
        fft.analyse(1000f);
        fft.sucheMaxima();
        // 11 Hz is about one bin: 44100/4096 ≈ 10.8 Hz.
        assertEquals(1000, fft.f_max[0], 11);
        assertEquals(0, fft.f_max[1], 0);
    }

    @Test
    public void zweiToeneGebenZweiMaxima() {
        FFT fft = new FFT();
        fft.analyse(700f, 1900f);
        fft.sucheMaxima();
        assertEquals(700, fft.f_max[0], 11);
        assertEquals(1900, fft.f_max[1], 11);
        assertEquals(0, fft.f_max[2], 0);
        // das Abflachen um das erste Maximum verschluckt den zweiten Ton nicht
        fft.analyse(300f, 1100f);
        fft.sucheMaxima();
        assertEquals(300, fft.f_max[0], 11);
        assertEquals(1100, fft.f_max[1], 11);
    }

    @Test
    public void analyseUndAuswertenMitDerFrequenzDerBins() {
        FFT fft = new FFT();
        // ein Ton genau auf Bin 93, 1001.3 Hz, steht danach in u
        fft.analyse(93 * 44100f / 4096);
        // Without arguments, this analyses u as the previous call left it, and f_max holds the
        // peak even without sucheMaxima.
        fft.analyse();
        assertEquals(1001.3, fft.f_max[0], 0.1);
        fft.auswerten();
        assertTrue(fft.ANZ > 0);
        for (int i = 0; i < fft.ANZ; i++) assertEquals(1001.3, fft.FREQ[i], 50);
    }

    @Test
    public void fensterUeberDasEndeWirdAbgewiesen() {
        FFT fft = new FFT();
        float[] eingabe = new float[8192];
        // The window holds 4096 values: starting at 4096 in 8192 ends exactly at the end, while
        // 4097 runs one past it.
        assertTrue(fft.analyse(4096, eingabe));
        assertFalse(fft.analyse(4097, eingabe));
        assertTrue(fft.analyse(0, new float[4096]));
        assertFalse(fft.analyse(-1, eingabe));
    }
}
