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
    }

    @Test
    public void fensterUeberDasEndeWirdAbgewiesen() {
        FFT fft = new FFT();
        float[] eingabe = new float[8192];
        assertTrue(fft.analyse(4095, eingabe));
        assertFalse(fft.analyse(4096, eingabe));
        assertFalse(fft.analyse(-1, eingabe));
    }
}
