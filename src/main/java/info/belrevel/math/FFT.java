package info.belrevel.math;

import processing.core.PApplet;

/**
 * Programm zur Spektralanalyse von Audiosignalen
 */

public class FFT implements Runnable {

	/**
	 * ANZ counts the entries of FREQ that auswerten has filled. It never exceeds FREQ.length,
	 * which is 20.
	 */
	public int ANZ = 0;
	public double[] FREQ = new double[20];
	public double SCHWELLE = 2.1;
	
	/**
	 * Each round of sucheMaxima fills one slot. draw prints exactly four slots, so these arrays
	 * need at least four entries.
	 */
	public float f_max[] = {0,0,0,0};
	public float a_max[] = {0,0,0,0};
	/**
	 * testlauf steps freq and draw shows it. The signal itself is generated from f.
	 */
	public float freq = 100;

	int sample_rate     = 44100;                    // Sampling-Rate 
	float f  =   100;                  // Signalfrequenz
	/**
	 * N must be a power of two for fft to cover every sample.
	 */
	int N       = 4096;                     // Dimension der FFT, Standard 4096
	int NH      = N/2; 
	public float[] u; 
	float[] u_rueck;
	public float[] zeit;
	float[] trans_re;
	float[] trans_im;
	float[] G_re;                           // Realanteil
	float[] G_im;                           // Imaginäranteil
	float[] Ghilf_re;                       // Hilfsvariable, Realanteil
	float[] Ghilf_im;                       // Hilfsvariable, Imaginäranteil
	float t;
	float dt;
	private PApplet pap = null;
	
	public float[] fi;
	public float[] fi_spek;
	public float[] fi_spek_kopie;

	public void registrierePApplet(PApplet pp) {
		pap = pp;
	}

	/**
	 * Radix-2 transform of the first Nk samples of data, with the imaginary input set to zero. The
	 * result ends up in s_dreal/s_dimag, and t_dreal/t_dimag serve as scratch. Nk must be a power
	 * of two and every array at least Nk long.
	 */
	public void fft(float[] t_dreal, float[] t_dimag, float[] s_dreal, float[] s_dimag, float data[], int Nk) {
		// Init real and imag parts of data
		for(int i = 0; i < Nk; i++)
			{ s_dreal[i] = data[i]; s_dimag[i] = 0; }

		// Do FFT
		int i = 1;
		// Each pass doubles the span i and halves the stride M, so i*M stays Nk/2. For Nk = 4096
		// this gives 12 passes.
		int M = Nk/2;
		while (i < Nk)
		{
			for(int j = 0; j < M; j++)
			{
				// Calculate real and imag parts for even values
				for(int k = 0; k < i; k++)
				{
					// The odd input is multiplied by cos - i*sin of PI*k/i. The odd outputs below
					// apply the same factor with the opposite sign.
					t_dreal[k*M+j] = s_dreal[k*M*2+j] + PApplet.cos(PApplet.PI*k/i)*s_dreal[k*M*2+M+j] + PApplet.sin(PApplet.PI*k/i)*s_dimag[k*M*2+M+j];
					t_dimag[k*M+j] = s_dimag[k*M*2+j] + PApplet.cos(PApplet.PI*k/i)*s_dimag[k*M*2+M+j] - PApplet.sin(PApplet.PI*k/i)*s_dreal[k*M*2+M+j];
				}

				// Calculate real and imag parts for odd values
				for(int k = 0; k < i; k++)
				{
					t_dreal[(k+i)*M+j] = s_dreal[k*M*2+j] - PApplet.cos(PApplet.PI*k/i)*s_dreal[k*M*2+M+j] - PApplet.sin(PApplet.PI*k/i)*s_dimag[k*M*2+M+j];
					t_dimag[(k+i)*M+j] = s_dimag[k*M*2+j] - PApplet.cos(PApplet.PI*k/i)*s_dimag[k*M*2+M+j] + PApplet.sin(PApplet.PI*k/i)*s_dreal[k*M*2+M+j];
				}
			}

			// Copy data for the next pass
			for(int j = 0; j < Nk; j++)
			{
				// A pass writes into t_* so that it never reads an s_* entry it has already
				// overwritten. Copying back makes s_* the input of the next pass.
				s_dreal[j] = t_dreal[j];
				s_dimag[j] = t_dimag[j];
			}

			i *= 2;
			M /= 2;
		}
	}

	/*
	 * Konstruktor ohne Parameter, nutzt als Standard die Defaultwerte
	 */
	public FFT()
	{
		sample_rate = 44100;
		f = 100; 
		N=4096;
		NH = N/2;
		u = new float[N];
		u_rueck = new float[N];
		zeit = new float[N];
		trans_re = new float[N];
		trans_im = new float[N];
		G_re  = new float[N];
		G_im  = new float[N];
		Ghilf_re  = new float[N];
		Ghilf_im  = new float[N];
		t = 0; 
		dt =  (float)1/sample_rate;

		fi = new float[N];
		fi_spek = new float[N];
		fi_spek_kopie = new float[N];


		// Generate signal
	    for(int i = 0; i < N; i++)
	    {
	    	u[i] = PApplet.sin(2*PApplet.PI*f*t); 
	    	zeit[i] = t;
	        t = t+dt;
	    }
	    fft(Ghilf_re, Ghilf_im, G_re, G_im, u, N);      
	    for (int i=0; i< N; i++)
	    {
	        // Bin spacing is sample_rate/N: 44100/4096 gives about 10.77 Hz per bin.
	        fi[i] = ((float)i)*sample_rate/N;
	        fi_spek[i] = PApplet.sqrt(G_re[i]*G_re[i] + G_im[i]*G_im[i]);
	    }
	}

	
	// suche n Maxima
	// n = Anzahl der Elemente in array f_max, a_max
	public void sucheMaxima()
	{
		for (int i=0; i < fi_spek.length; i++) {
			fi_spek_kopie[i] = fi_spek[i];
		}
		float anfangswert = 0;
		for (int zaehl=0; zaehl < f_max.length; zaehl++ ) {
			a_max[zaehl] = 0;
			f_max[zaehl] = 0;
			int index=0;
			// Suche ein lokales Maximum.
			for (int i=0; i < NH; i++) {
				// Only bins below N/2 are searched, because for real input the upper half mirrors
				// them. The 300..3000 Hz band is judged on fi.
				if (fi_spek_kopie[i] > a_max[zaehl] && fi[i] >= 300 && fi[i] <= 3000 && fi_spek_kopie[i] > 10) {
					// After round 0, a peak must also exceed 20 % of the first maximum's
					// amplitude.
					if (zaehl==0 || (zaehl > 0 && fi_spek_kopie[i] > 0.2f * anfangswert)) {
						a_max[zaehl] = fi_spek_kopie[i];
						f_max[zaehl] = fi[i];
						index = i;
					}
				} 
			}
			// Reduziere die Amplitude des gefundenen Maximums,
			// damit im nächsten Lauf der Folgewert gefunden werden kann
			// Die Stellen, an denen die Kurve abgeflacht ist.
			// bei Hochzaehlen abflachen
			for (int i=0; i < N && index+i < N; i++) {
				// If no bin qualified, index stays 0 and a_max is 0. This then zeroes the whole
				// copy, and every later round finds nothing.
				if (fi_spek_kopie[index+i] >= 0.01f * a_max[zaehl]) {
					fi_spek_kopie[index+i] = 0;
				} else {
					break;
				}
			}
			// bei Runterzaehlen, ab dem linken Nachbarn: das Maximum selbst ist schon 0
			for (int i=1; i < N && index-i >= 0; i++) {
				if (fi_spek_kopie[index-i] >= 0.01f * a_max[zaehl]) {
					fi_spek_kopie[index-i] = 0;
				} else {
					break;
				}
			}
			if ( zaehl == 0 ) {
				anfangswert = a_max[0];
			}
		}
	}
	

	/*
	 * Konstruktor mit Sampling-Rate, Signalfrequenz und Dimension der FFT.
	 */
	public FFT(int sample, float freq, int size, int zaehler)
	{
		sample_rate = sample;
		f = freq;
		N= size;
		NH = N/2;
		u = new float[N];
		u_rueck = new float[N];
		zeit = new float[N];
		trans_re = new float[N];
		trans_im = new float[N];
		G_re  = new float[N];
		G_im  = new float[N];
		Ghilf_re  = new float[N];
		Ghilf_im  = new float[N];
		t = 0; 
		dt =  (float)1/sample_rate;

		fi = new float[N];
		fi_spek = new float[N];
		fi_spek_kopie = new float[N];

				
		// Generate signal
	    for(int i = 0; i < N; i++)
	    {
	    	u[i] = PApplet.sin(2*PApplet.PI*f*t); 
	    	zeit[i] = t;
	        t = t+dt;
	    }	    
		fft(Ghilf_re, Ghilf_im, G_re, G_im, u, N);      
		
	    for (int i=0; i< N; i++)
	    {
	        fi[i] = ((float)i)*sample_rate/N;
	        fi_spek[i] = PApplet.sqrt(G_re[i]*G_re[i] + G_im[i]*G_im[i]);
		}
	}

	
	public boolean analyse(int zaehler, float[] input )
	{
		// Rejects any window that would run past the last element. With an input length of 8192
		// and N = 4096, the largest accepted zaehler is 4096.
		if (zaehler + N > input.length) 
		{
			// wenn keine N Signalelemente mehr im Eingangsarray vorhanden sind
			return false; 
		}
		if (zaehler < 0)
			return false;
		for (int i=0; i<u.length; i++)
		{
			u[i] = input[i+zaehler];
		}
		fft(Ghilf_re, Ghilf_im, G_re, G_im, u, N);

		for (int i = 0; i< N; i++)
	    {
	        fi[i] = ((float)i)*sample_rate/N;
	        fi_spek[i] = PApplet.sqrt(G_re[i]*G_re[i] + G_im[i]*G_im[i]);
		}
		return true;
	}

	public boolean analyse(float freq)
	{
		f = freq;
		// t restarts at 0 so every generated tone begins at phase zero. dt stays 1/sample_rate as
		// set in the constructor.
		t = 0;
		for (int i=0; i<N; i++)
		{
	    	u[i] = PApplet.sin(2*PApplet.PI*f*t); 
	    	zeit[i] = t;
	        t = t+dt;
		}
		
		fft(Ghilf_re, Ghilf_im, G_re, G_im, u, N);

		for (int i = 0; i< N; i++)
	    {
	        fi[i] = ((float)i)*sample_rate/N;
	        fi_spek[i] = PApplet.sqrt(G_re[i]*G_re[i] + G_im[i]*G_im[i]);
		}
		return true;
	}


	
	public void auswerten()
	{
		// Transforms u as it currently stands, so u must already hold samples.
		fft(Ghilf_re, Ghilf_im, G_re, G_im, u, N); 
		ANZ = 0;
	    for (int i=0; i< N; i++)
	    {
	        fi[i] = ((float)i)*sample_rate/N;
	        fi_spek[i] = PApplet.sqrt(G_re[i]*G_re[i] + G_im[i]*G_im[i]);
	        if (fi[i]>=300.0 && fi[i] <=3000.0 && fi_spek[i] > SCHWELLE) {
	        	// Matches beyond the 20 slots of FREQ are dropped.
	        	if (ANZ < FREQ.length) {
	        		FREQ[ANZ] = fi[i];
	        		ANZ++;
	        	}
	        }
	    }
	}

	public boolean analyse()
	{
		
		fft(Ghilf_re, Ghilf_im, G_re, G_im, u, N); 
		
	    for (int i=0; i< N; i++)
	    {
	        fi[i] = ((float)i)*sample_rate/N;
	        fi_spek[i] = PApplet.sqrt(G_re[i]*G_re[i] + G_im[i]*G_im[i]);
	    }
		sucheMaxima();

	    return true;
	}

	// Überlagerung von 2 Frequenzen, Amplitudenverhältnis = 1:1
	public boolean analyse(float freq1, float freq2)
	{
		f = freq1;
		t = 0;
		for (int i=0; i<N; i++)
		{
	    	// Each tone gets amplitude 0.5 so the sum stays within -1..1.
	    	u[i] = 0.5f*PApplet.sin(2*PApplet.PI*f*t); 
	    	zeit[i] = t;
	        t = t+dt;
		}
		f = freq2;
		t = 0;
		for (int i=0; i<N; i++)
		{
	    	u[i] += 0.5f*PApplet.sin(2*PApplet.PI*f*t); 
	    	zeit[i] = t;
	        t = t+dt;
		}
		
		fft(Ghilf_re, Ghilf_im, G_re, G_im, u, N);

		for (int i = 0; i< N; i++)
	    {
	        fi[i] = ((float)i)*sample_rate/N;
	        fi_spek[i] = PApplet.sqrt(G_re[i]*G_re[i] + G_im[i]*G_im[i]);
		}
		return true;
	}

	
	public void draw()
	{
		// Without registrierePApplet, draw does nothing.
		if ( pap != null) {
			float xl = 0;                // Bereich der x-Achse Links
			float xr = pap.width;           // Bereich der x-Achse Rechts
			float ylunten = 0;           // Bereich der y-Achse links
			float yloben = 0.5f*pap.height;          // Bereich der y-Achse links

			float yrunten = yloben;            // Bereich der y-Achse Rechts
			float yroben = pap.height;

			float ywunten = zeit[0];
			float ywoben = zeit[zeit.length-1];

			float xwunten = u[0];           // Minimalwert unten
			float xwoben=   u[u.length-1];               // Maximalwert oben

			float x2wunten = fi[0];           // Minimalwert unten
			float x2woben=   fi[fi.length-1];               // Maximalwert oben

			float y2wunten = fi_spek[0];
			float y2woben = fi_spek[fi_spek.length-1];
			// Bestimme Minimal- und Maximalwerte von Signal und Spektrum
			for(int i=0; i< N; i++)
	    	{
				if (u[i]<xwunten) xwunten = u[i];
				if (u[i]>xwoben) xwoben = u[i];
				if (fi_spek[i]<y2wunten) y2wunten = fi_spek[i];
				if (fi_spek[i]>y2woben) y2woben = fi_spek[i];
			}
			pap.noFill();
			pap.stroke(0,0,0);
			pap.line(xl, ylunten, xr, ylunten);
			pap.stroke(0,255,0);
			// Zeichne Signal, Amplitudenabhängigkeit von der Zeit (u-t-Diagramm)
			float xalt=0;
			float yalt=0;
			for(int i=0; i< N; i++)
			{
				float xneu = xl + (zeit[i]-ywunten)*(xr-xl)/(ywoben - ywunten);
				// The signal fills the upper half of the window and the spectrum the lower half.
				// Values are measured upward from each half's bottom edge. A constant signal makes
				// the range zero and the coordinates NaN.
				float yneu = ((u[i]-xwunten)*(yloben-ylunten))/(xwoben - xwunten);

				if (i>0)
				{
					pap.line(xalt,yloben-yalt,xneu,yloben-yneu);
				}
				xalt = xneu;
				yalt = yneu;
			}
			pap.stroke(255,0,0);
			// Zeichne Spektrum
			for(int i=0; i< N; i++)
			{
				float xneu = xl + (fi[i]-x2wunten)*(xr-xl)/(x2woben - x2wunten);
				float yneu = ((fi_spek[i]-y2wunten)*(yroben-yrunten))/(y2woben - y2wunten);
				if (i>0)
				{
					pap.line(xalt,yroben-yalt,xneu,yroben-yneu);
				}
				xalt = xneu;
				yalt = yneu;
			}
			pap.fill(0);
			pap.text("Maxima Hz | Amplitude\n" 
			+ f_max[0] + " | " + a_max[0] + "\n"
			+ f_max[1] + " | " + a_max[1] + "\n"
			+ f_max[2] + " | " + a_max[2] + "\n"
			+ f_max[3] + " | " + a_max[3] + "\n"
			+ "\n"
			+ "Vorgabe in Hz:" + freq + "\n",
			pap.width/2,pap.height/2);
		}
	}
	
	public void testlauf()
	{
		freq = freq + 100;
		// sucheMaxima only reports peaks in 300..3000 Hz, so most steps of this sweep yield no
		// maxima.
		if (freq > 16000) {
			freq = 100;
		}
		analyse(freq);
		sucheMaxima();
	}
	
	public void testlauf2()
	{
		freq = freq + 100;
		if (freq > 16000) {
			freq = 100;
		}
		// The second tone lies 300 Hz above, reaching up to 16300 Hz.
		analyse(freq, freq+300);
		sucheMaxima();
	}

	@Override
	public void run() {
		while (true) {
			// 200ms warten
			try {
				// An interrupt ends the loop.
				Thread.sleep(200);
			} catch (Exception exc) { return; }
			testlauf();
		}
	}


}
