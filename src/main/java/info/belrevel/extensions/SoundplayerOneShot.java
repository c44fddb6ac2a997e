/*
 * Produces the same kind of stereo mix as Soundplayer, at 8000 Hz in buffers of 1024 frames with a
 * double clock, and calls mico.patternNext in time with the sample loop. Tone records live in
 * tonliste, which run never reads. Each add republishes them as the volatile array tarr, which run
 * and the change methods iterate. While mixing a record, run works on the fields ton0..ton13 and
 * writes changed slots back so they carry into the next buffer. After mixing, the clock advances
 * by DAZU, and each time it passes another whole multiple of the last sample tone's loop length,
 * patternNext is called before the buffer goes to the track.
 */
package info.belrevel.extensions;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import processing.core.PApplet;

public class SoundplayerOneShot implements iSoundplayer, Runnable{

	/**
	 * One buffer's time span, summed in the constructor: 1024 steps of 1/8000 s give 0.128 s.
	 */
	double DAZU = 0;
	
	double PERIOD_DURATION = 0;  // Periodendauer des zuletzt bearbeiteten Samples
	/**
	 * Highest loop count already reported; run only ever raises it.
	 */
	long   ANZ_ALT = 0;
	long   ANZ_NEU = 0;
	
	/**
	 * 8000 Hz and 1024 frames make each buffer exactly 128 ms, which is also the scheduling
	 * period.
	 */
	int sr = 8000;
	int buffsize = 1024;
	int buffsize2 = 2*buffsize;
	 public float[] mikrofon_welle = new float[buffsize2];
	 float dt = 1f / sr;
	 float dth = 0.5f * dt;

	 protected ScheduledExecutorService schedExecService; 
	 	 
	 short[] puffer = new short[buffsize2]; 
	 public double t = 0.0;	 
	 
	 private AudiotrackMic track; 
	 private Patternplay patternplay = null;
	 
	 private int MAX_ID = 1000;

	 float[][] samplelist_info = new float[MAX_ID+1][];
	 float[][] samplelist_data = new float[MAX_ID+1][];
	 int[]     jedes_t = new int[MAX_ID+1];

	/**
	 * Working copy of the record being mixed, reused for each record in turn; slots changed here
	 * are also written back to the array.
	 */
	float ton0, ton1, ton2, ton3, ton4, ton5;
	float ton6, ton7, ton8, ton9, ton10, ton11, ton12, ton13;
	
	public void registerSample(int id, int samplerate, float basefreq, float[] sample){
		if (id < 100){
			PApplet.println("ERROR: id should be bigger or equal 100!!!!");
			return;
		}
		
		if (id > MAX_ID){
			PApplet.println("ERROR: id should be smaller or equal 1000!!!!");
			return;
		}
		
		float duration = (float)sample.length / samplerate;
		
		samplelist_info[id] = new float[]{id,samplerate,basefreq, duration};
		samplelist_data[id] = sample;
	}
	
	/*
	 * type == 1    --> sin,
	 * type >= 100  --> samples (type = id)
	 */
	ArrayList<float[]> tonliste = new ArrayList<float[]>();
	/**
	 * Volatile, so run sees each newly assigned snapshot. While it is empty, run mixes silence.
	 */
	volatile float   [] [] tarr = new float[][]{};
	
	private float delta_freq   = 1.000f;
	private float delta_phase  = 0.100f;
	private float delta_volume = 0.100f;


	/**
	 * Builds a new array instead of resizing, so a run already holding the old array finishes with
	 * it; the new one is filled before run can see it.
	 */
	private void updateTARR(){
		// Copies references only, so edits through tarr reach the same records that tonliste
		// holds.
		float [] [] neu = new float[tonliste.size()][];
		for (int i = 0; i < neu.length; i++) neu[i] = tonliste.get(i);
		tarr = neu;
	}
	
	public void addTone(int id, int type, float freq, float phsL, 
						float phsR, float volL, float volR){
		
		// Stelle 12 = -1: kein OneShot, Stelle 13 = Wiedergabepointer
		tonliste.add(
				new float[]{id, type, freq, freq,phsL, 0f, phsR, 0f,
						    volL, 0f, volR, 0f,-1f, 0f});
		
		updateTARR();
	}
	
	public void addToneOneShot(int id, int type, float freq, float phsL, 
			                   float phsR, float volL, float volR){
		
		// Stelle 12 = OneShot-Dauer, Stelle 13 = Wiedergabepointer
		tonliste.add(
				new float[]{id, type, freq, freq,phsL, 0f, phsR, 0f,
						    volL, 0f, volR, 0f,0f, 0f});

		updateTARR();
	}	

	
	/**
	 * Searches the snapshot, which shares its record arrays with tonliste, so the edit is the
	 * same. Only the first matching id is changed.
	 */
	public void changeTone(int id, float freq, float phsL, float phsR, float volL, float volR){
		
		for (int i = 0; i < tarr.length; i++){
			float[] ton = tarr[i];
			int pID = (int)ton[0];
			if (pID == id){
				ton[2] = freq;
				ton[3] = freq;
				ton[4] = phsL;
				ton[6] = phsR;
				ton[8] = volL;
				ton[9] = volL;
				ton[10] = volR;
				ton[11] = volR;
				break;
			}
		}
	}
	
	/**
	 * Returns true only when a playback starts, which needs a registered sample type with slot 13
	 * at 0. The edits stay otherwise.
	 */
	public boolean changeToneOneShot(int id, float freq, float phsL, float phsR, float volL, float volR){

		for (int i = 0; i < tarr.length; i++){
			float[] ton = tarr[i];
			int pID = (int)ton[0];
			if (pID == id){
				ton[2] = freq;
				ton[3] = freq;
				ton[4] = phsL;
				ton[6] = phsR;
				ton[8] = volL;
				ton[9] = volL;
				ton[10] = volR;
				ton[11] = volR;
				
				int typ = (int)ton[1];
				// nur starten, wenn kein OneShot mehr laeuft
				if ((typ >= 100) && (typ <= MAX_ID) 
					 && (samplelist_info[typ] != null) && (ton[13] == 0f)){
					float SampleBasis_F = samplelist_info[typ][2];
					// A 0.5 s sample with base 220 Hz started at 440 Hz plays for 0.25 s.
					ton[12] = samplelist_info[typ][3] * SampleBasis_F / freq;
					ton[13] = 0F; 																				// Wiedergabepointer zuruecksetzen
					return true;
				} else{
					return false;
				}

			}
		}	
		return false;
	}
	
	/**
	 * DAZU must be set before scheduling, since the first run starts with no delay.
	 */
	public SoundplayerOneShot(){
		int i;
		DAZU = 0.0;
		for (i = 0;  i < puffer.length;  i+=2){
			DAZU += dt;
		}

		 track = new AudiotrackMic(sr, buffsize);
		 schedExecService = Executors.newSingleThreadScheduledExecutor(); 
		 long periodInMillisecond = (1000 * buffsize / sr); 
		 schedExecService.scheduleAtFixedRate(this, 0, periodInMillisecond, TimeUnit.MILLISECONDS);
	}
						
	 public void run() {
		int i=0, j=0, typ=0, sampleIndex=0, nExt;
		for (i = 0; i < puffer.length; i+=2){
			puffer[i+0] = 0;
			puffer[i+1] = 0;
		}

		float[] ton;
		float periode;
		double t;

		// tarr is re-read on each pass. Adds only append, so a snapshot replaced mid-run keeps
		// earlier records at the same index.
		for (j = 0; j < tarr.length; j++){
			ton = tarr[j];
			// From here on the copy is read, except the type, which comes from the array on each
			// frame.
			ton0 = ton[0]; ton1 = ton[1]; ton2 = ton[2];  ton3 = ton[3]; ton4 = ton[4]; ton5 = ton[5];
			ton6 = ton[6]; ton7 = ton[7]; ton8 = ton[8];  ton9 = ton[9]; ton10 = ton[10]; ton11 = ton[11];
			ton12 = ton[12]; ton13 = ton[13];
			
			periode = 1f / ton3;							
			
			 // px[0] = Id, px[1] = typ, px[2] = frequency_Ziel, px[3] = frequency_akt, px[4] = phaseL_Ziel, px[5] = phaseL_akt
			 // px[6] = phaseR_Ziel, px[7] = phaseR_akt, px[8] = volL_Ziel, px[9] = volL_akt, px[10] = volR_Ziel, px[11] = volR_akt
			
			
			t = this.t;
			for (i = 0; i < puffer.length; i+=2){
				// Same cycle-start test as in Soundplayer, computed in double. Only here do
				// targets move into the current slots, in both the copy and the array.
				if ((float)(t - ton5 - periode * Math.floor((t - ton5)/periode)) <= dt){
	
					ton[3] = ton2;
					ton3 = ton2;					
					if (ton5 < ton4 - delta_phase)
						ton5 += delta_phase;
					else if (ton5 > ton4 + delta_phase)
						ton5 -= delta_phase;
					else
						ton5 = ton4;
					ton[5] = ton5;
	
					if (ton7 < ton6 - delta_phase)
						ton7 += delta_phase;
					else if (ton7 > ton6 + delta_phase)
						ton7 -= delta_phase;
					else
						ton7 = ton6;	
					ton[7] = ton7;
					
					ton9 = ton8;
					ton[9] = ton9;
					ton11 = ton10;
					ton[11] = ton11;
				}	
				typ = (int)ton[1]; 
			
				 // 1    = sin
				 // 100+ = SampleID 
				 // px[0] = Id, px[1] = typ, px[2] = frequency_Ziel, px[3] = frequency_akt, px[4] = phaseL_Ziel, px[5] = phaseL_akt
				 // px[6] = phaseR_Ziel, px[7] = phaseR_akt, px[8] = volL_Ziel, px[9] = volL_akt, px[10] = volR_Ziel, px[11] = volR_akt
				 // px[12] = dauer_Ziel, px[13] = dauer_akt (aktuellegeTime)
				if (typ == 1){
					puffer[i+0] = Soundplayer.mische(puffer[i+0], 32000.0 * ton9 * Math.sin(2.0d * Math.PI * ton3 * (t - ton5))); 	// links
					puffer[i+1] = Soundplayer.mische(puffer[i+1], 32000.0 * ton11 * Math.sin(2.0d * Math.PI * ton3 * (t - ton7))); 	// rechts
				}  else if ((typ >= 100) && (samplelist_data[typ] != null) && ((t - ton5) > 0f) && ((t - ton7) > 0f) && (ton12 != -1f)){

					// Playback is done or never started: both slots go to 0 in the array and the
					// copy, so changeToneOneShot may start it again.
					if ((ton13 >= ton12)){
						ton[12] = 0f;
						ton[13] = 0f;
						ton12 = 0f;
						ton13 = 0f;
					} else {
						float[] sampledaten = samplelist_data[typ];
						float SampleBasis_F = samplelist_info[typ][2];
						float SampleFreq    = ton3; 
						
						// Records this loop length for the pattern counter; the last sample tone
						// mixed in a buffer decides it.
						PERIOD_DURATION = samplelist_info[typ][3] * SampleBasis_F / SampleFreq;
							
						float t_sample_l = ton13;	
						float t_sample_r = ton13;	

						float sampleRate    = samplelist_info[typ][1];
						
						float sampleIndex_x = (t_sample_l * sampleRate * SampleFreq / SampleBasis_F);
						sampleIndex  = PApplet.floor(sampleIndex_x) % sampledaten.length;
						nExt = (sampleIndex+1) % sampledaten.length;

						// lineare Interpolation
						float 	probe_1 = sampledaten[sampleIndex];
						float 	probe_2 = sampledaten[nExt]; 			
						float 	amp_y  = (1f-sampleIndex_x+sampleIndex) * probe_1;
						amp_y += (sampleIndex_x-sampleIndex) * probe_2;		
							
						amp_y *=  0.5f * ton9;
						puffer[i+0] = Soundplayer.mische(puffer[i+0], 32000 * amp_y);
							
						
						sampleIndex_x = (t_sample_r * sampleRate * SampleFreq / SampleBasis_F);
						sampleIndex   = PApplet.floor(sampleIndex_x) % sampledaten.length;
						nExt = (sampleIndex+1) % sampledaten.length;
						probe_1 = sampledaten[sampleIndex];
						probe_2 = sampledaten[nExt]; 			
						amp_y  = (1f-sampleIndex_x+sampleIndex) * probe_1;
						amp_y += (sampleIndex_x-sampleIndex) * probe_2;	// lineare Interpolation
						amp_y *=  0.5f * ton11;
							
						puffer[i+1] = Soundplayer.mische(puffer[i+1], 32000 * amp_y);									
						
						ton13 += dt;
						ton[13] = ton13;
					}
				} else if ((typ >= 100) && (samplelist_data[typ] != null) && ((t - ton5) > 0f) && ((t - ton7) > 0f)){					  
					float[] sampledaten = samplelist_data[typ];
					float SampleBasis_F = samplelist_info[typ][2];
					float SampleFreq    = ton3; 

					PERIOD_DURATION = samplelist_info[typ][3] * SampleBasis_F / SampleFreq;
					
					double t_sample_l = t - ton5;
					
					// With PERIOD_DURATION at 2 s, 5.3 s wraps to 1.3 s. For a sample recorded at
					// 8000 Hz played at half its base pitch, that is index 5200.
					t_sample_l = t_sample_l - PERIOD_DURATION*Math.floor(t_sample_l/PERIOD_DURATION);	// t_sample_l suchen, damit t immer in der Dauer liegt					
											
					double t_sample_r = t - ton7;
					t_sample_r = t_sample_r - PERIOD_DURATION*Math.floor(t_sample_r/PERIOD_DURATION);										

					float sampleRate    = samplelist_info[typ][1];
										
					double sampleIndex_x = (t_sample_l * sampleRate * SampleFreq / SampleBasis_F);
					sampleIndex  = (int)Math.floor(sampleIndex_x) % sampledaten.length;
					nExt = (sampleIndex+1) % sampledaten.length;

					// lineare Interpolation
					float 	probe_1 = sampledaten[sampleIndex];
					float 	probe_2 = sampledaten[nExt]; 			
					double 	amp_y  = (1.0-sampleIndex_x+sampleIndex) * probe_1;
					amp_y += (sampleIndex_x-sampleIndex) * probe_2;		
						
					// Same scaling as the sine: half the interpolated value times the volume, then
					// times 32000 when mixed.
					amp_y *=  0.5f * ton9;
					
					puffer[i+0] = Soundplayer.mische(puffer[i+0], 32000 * amp_y);
						
					
					sampleIndex_x = (t_sample_r * sampleRate * SampleFreq / SampleBasis_F);
					sampleIndex   = (int)Math.floor(sampleIndex_x) % sampledaten.length;
					nExt = (sampleIndex+1) % sampledaten.length;
					probe_1 = sampledaten[sampleIndex];
					probe_2 = sampledaten[nExt]; 			
					amp_y  = (1.0-sampleIndex_x+sampleIndex) * probe_1;
					amp_y += (sampleIndex_x-sampleIndex) * probe_2;	// lineare Interpolation
					amp_y *=  0.5f * ton11;
					
					puffer[i+1] = Soundplayer.mische(puffer[i+1], 32000 * amp_y);									
				} 
				
				// Each tone restarts from this.t, so all tones cover the same 1024 frames.
				t += dt;
				
			}
		}
		this.t += DAZU;
		// Skipped until a sample tone sets PERIOD_DURATION, so a sine-only mix never reaches
		// patternNext.
		if (PERIOD_DURATION > 0.0){
			// Counts whole loops since time 0. With 0.5 s loops, t moving from 0.384 to 0.512 s
			// lifts the count from 0 to 1, so patternNext is called once.
			ANZ_NEU = (long)(this.t/PERIOD_DURATION);
			// A count at or below ANZ_ALT does nothing. If a longer loop lowers the count, calls
			// resume only once it passes the old maximum.
			if (ANZ_NEU > ANZ_ALT){
				ANZ_ALT = ANZ_NEU;
				mico.patternNext();
			}
		}	
		
		

// Mikrofon
		mikrofon_welle = track.write(puffer);
	}
	
	
	public void registerPatternplay(Patternplay pp) {
		patternplay = pp;
	}

}
