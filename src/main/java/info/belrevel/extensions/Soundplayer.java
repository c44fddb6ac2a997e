/*
 * Mixes a stereo stream of 16-bit samples from a list of tones, each a sine or a registered sample
 * played in a loop or once, and passes every buffer to an AudiotrackMic. registerSample stores
 * samples by id, and addTone and addToneOneShot append 14-float tone records. changeTone and
 * changeToneOneShot find those records by id and edit them in place. The constructor schedules run
 * on one background thread. Each run clears the interleaved buffer, mixes each record into it over
 * the same time span, advances the shared clock t and keeps what track.write returns in
 * mikrofon_welle.
 */
package info.belrevel.extensions;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import processing.core.PApplet;

public class Soundplayer implements iSoundplayer, Runnable{

	int sr = 11025;
	int buffsize = 512;
	int buffsize2 = 2*buffsize;
	 public float[] mikrofon_welle = new float[buffsize2];
	 float dt = 1f / sr;
	 float dth = 0.5f * dt;

	 protected ScheduledExecutorService schedExecService; 
	 	 
	 short[] puffer = new short[buffsize2]; 
	 /**
	  * Clock in seconds at the start of the next buffer. Every tone starts from it, and run
	  * advances it by 512 steps of dt, about 0.0464 s, per buffer.
	  */
	 public float t = 0f;	 
	 
	 private AudiotrackMic track;
	 
	 private int MAX_ID = 1000;

	/**
	 * Indexed directly by sample id. An info row holds id, sample rate, base frequency and length
	 * in seconds.
	 */
	float[][] samplelist_info = new float[MAX_ID+1][];
	float[][] samplelist_data = new float[MAX_ID+1][];


	
	/**
	 * Ids outside 100..MAX_ID only print an error and store nothing; a repeated id replaces the
	 * earlier entry.
	 */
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
	 // Added to by the caller's thread while run iterates it on the scheduler thread.
	 CopyOnWriteArrayList<float[]> tonliste = new CopyOnWriteArrayList<float[]>();

	 private float delta_freq   = 1.000f;
	 private float delta_phase  = 0.100f;
	 private float delta_volume = 0.100f;
	 
	 /**
	  * Slot 12 = -1 sends a sample tone to run's looping branch. Phases start at 0 and move toward
	  * phsL and phsR in steps.
	  */
	 public void addTone(int id, int type, float freq, float phsL, float phsR, float volL, float volR){
		 
		 // Stelle 12 = -1: kein OneShot, Stelle 13 = Wiedergabepointer
		 tonliste.add(
				 new float[]{id, type, freq, freq, phsL, 0f, phsR, 0f,
						     volL, 0f, volR, 0f,-1f, 0f});
	 }
	 
	/**
	 * With slots 12 and 13 both 0 the tone stays silent, since run's one-shot branch sees 0 >= 0
	 * and only resets them. It stays that way until changeToneOneShot sets a length.
	 */
	public void addToneOneShot(int id, int type, float freq, float phsL, float phsR, float volL, float volR){
		 
		 // Stelle 12 = OneShot-Dauer, Stelle 13 = Wiedergabepointer
		 tonliste.add(
				 new float[]{id, type, freq, freq, phsL, 0f, phsR, 0f,
						     volL, 0f, volR, 0f,0f, 0f});
	}
	 
	 /**
	  * Only the first record with this id is edited. Frequency and volume take effect at once,
	  * while the current phases stay and are stepped toward the new targets.
	  */
	 public void changeTone(int id, float freq, float phsL, float phsR, float volL, float volR){
		 for (int i = 0; i < tonliste.size(); i++){
			 float[] ton = tonliste.get(i);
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
	  * Returns true only when playback starts, which needs a registered sample type whose slot 13
	  * is 0. The edits stay even when it returns false.
	  */
	 public boolean changeToneOneShot(int id, float freq, float phsL, float phsR, float volL, float volR){
		 for (int i = 0; i < tonliste.size(); i++){
			 float[] ton = tonliste.get(i);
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
					 // Length at the asked pitch: a 1 s sample with base 440 Hz asked for at 880
					 // Hz plays for 0.5 s.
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
	 
	 public Soundplayer(){
		 track = new AudiotrackMic(sr, buffsize);
		 schedExecService = Executors.newSingleThreadScheduledExecutor(); 
		 // 1000 * 512 / 11025 is 46 ms in integer arithmetic, while one buffer spans about 46.4
		 // ms.
		 long periodInMillisecond = (1000 * buffsize / sr); 
		 schedExecService.scheduleAtFixedRate(this, 0, periodInMillisecond, TimeUnit.MILLISECONDS);
	 }

	 @Override
	 public void run() {
		for (int i = 0; i < puffer.length; i+=2){
			puffer[i+0] = 0;
			puffer[i+1] = 0;
		}
		int typ;
		for (int j = 0; j < tonliste.size(); j++){
			float[] ton = tonliste.get(j);
			
			float periode = 1f / ton[3];
			
			 // px[0] = Id, px[1] = typ, px[2] = frequency_Ziel, px[3] = frequency_akt, px[4] = phaseL_Ziel, px[5] = phaseL_akt
			 // px[6] = phaseR_Ziel, px[7] = phaseR_akt, px[8] = volL_Ziel, px[9] = volL_akt, px[10] = volR_Ziel, px[11] = volR_akt
			
			
			float t = this.t;
			for (int i = 0; i < puffer.length; i+=2){
				// True on the first frame of each cycle, when the time since the left phase, taken
				// modulo the period, is at most dt. Only then do target values move into the
				// current slots, at a point where the left sine is near zero.
				if (t - ton[5] - periode * PApplet.floor((t - ton[5])/periode) <= dt){
	
					ton[3] = ton[2];
					
					// A phase moves at most delta_phase, 0.1 s, per cycle. From 0 toward 0.35 it
					// goes 0.1, 0.2, 0.3, then snaps to 0.35.
					if (ton[5] < ton[4] - delta_phase)
						ton[5] += delta_phase;
					else if (ton[5] > ton[4] + delta_phase)
						ton[5] -= delta_phase;
					else
						ton[5] = ton[4];
	
					if (ton[7] < ton[6] - delta_phase)
						ton[7] += delta_phase;
					else if (ton[7] > ton[6] + delta_phase)
						ton[7] -= delta_phase;
					else
						ton[7] = ton[6];						
					
					ton[9] = ton[8];
					ton[11] = ton[10];
				}	
				typ = (int)ton[1]; 
			
				 // 1    = sin
				 // 100+ = SampleID 
				 // px[0] = Id, px[1] = typ, px[2] = frequency_Ziel, px[3] = frequency_akt, px[4] = phaseL_Ziel, px[5] = phaseL_akt
				 // px[6] = phaseR_Ziel, px[7] = phaseR_akt, px[8] = volL_Ziel, px[9] = volL_akt, px[10] = volR_Ziel, px[11] = volR_akt
				 // px[12] = dauer_Ziel, px[13] = dauer_akt (aktuellegeTime)
				if (typ == 1){
					puffer[i+0] = mische(puffer[i+0], 32000 * ton[9] * PApplet.sin(2f * PApplet.PI * ton[3] * (t - ton[5]))); 	// links
					puffer[i+1] = mische(puffer[i+1], 32000 * ton[11] * PApplet.sin(2f * PApplet.PI * ton[3] * (t - ton[7]))); 	// rechts
				}  else if (typ >= 100 && samplelist_data[typ] != null && (t - ton[5]) > 0f && (t - ton[7]) > 0f && ton[12] != -1f){
					// Playback is done, or never started: both slots go to 0, which
					// changeToneOneShot reads as idle.
					if (ton[13] >= ton[12]){
						ton[12] = 0f;					// OneShot ist vorbei
						ton[13] = 0f;					// Wiedergabepointer zuruecksetzen
					} else {
						float[] sampledaten = samplelist_data[typ];
						float SampleBasis_F = samplelist_info[typ][2];
						float SampleFreq    = ton[3]; 
						float t_sample_l = ton[13];							
						float t_sample_r = ton[13];							
						
						float sampleRate    = samplelist_info[typ][1]; 		
						
						// Example: 0.01 s into a 11025 Hz sample played at twice its base
						// frequency gives 220.5, between the samples 220 and 221.
						float sampleIndex_x = (t_sample_l * sampleRate * SampleFreq / SampleBasis_F);
						// Slot 13 stays below slot 12 = duration * base / freq, which bounds this
						// index by the sample length.
						int   sampleIndex = PApplet.floor(sampleIndex_x);
						int   nExt = (sampleIndex+1) % sampledaten.length;
	
						// lineare Interpolation
						float 	probe_1 = sampledaten[sampleIndex];
						float 	probe_2 = sampledaten[nExt]; 			
						// Index 10.25 gives 0.75 of sample 10 plus 0.25 of sample 11; nExt wraps
						// to 0 after the last sample.
						float 	amp_y  = (1f-sampleIndex_x+sampleIndex) * probe_1;
						amp_y += (sampleIndex_x-sampleIndex) * probe_2;		
							
						amp_y *=  0.5f * ton[9];
						puffer[i+0] = mische(puffer[i+0], 32000 * amp_y);
							
						
						sampleIndex_x = (t_sample_r * sampleRate * SampleFreq / SampleBasis_F);
						sampleIndex   = PApplet.floor(sampleIndex_x);
						nExt = (sampleIndex+1) % sampledaten.length;
						probe_1 = sampledaten[sampleIndex];
						probe_2 = sampledaten[nExt]; 			
						amp_y  = (1f-sampleIndex_x+sampleIndex) * probe_1;
						amp_y += (sampleIndex_x-sampleIndex) * probe_2;	// lineare Interpolation
						amp_y *=  0.5f * ton[11];						// Amplitude		
	
						puffer[i+1] = mische(puffer[i+1], 32000 * amp_y);									
						
						ton[13] += dt;
					}	
				} else if (typ >= 100 && samplelist_data[typ] != null && (t - ton[5]) > 0f && (t - ton[7]) > 0f){										
					
					float[] sampledaten = samplelist_data[typ];
					float SampleBasis_F = samplelist_info[typ][2];
					float SampleFreq    = ton[3]; 
					float dauer = samplelist_info[typ][3] * SampleBasis_F / SampleFreq;			
					
					float t_sample_l = t - ton[5];
					
					// Floor-modulo keeps the time within one loop. A 1 s sample at half its base
					// pitch loops every 2 s, so 5.3 s becomes 1.3 s, which is index 7166.25 at
					// 11025 Hz.
					t_sample_l = t_sample_l - dauer*PApplet.floor(t_sample_l/dauer);	// t_sample_l suchen, damit t immer in der Dauer liegt					
											
					float t_sample_r = t - ton[7];
					t_sample_r = t_sample_r - dauer*PApplet.floor(t_sample_r/dauer);										

					float sampleRate    = samplelist_info[typ][1];
					
					float sampleIndex_x = (t_sample_l * sampleRate * SampleFreq / SampleBasis_F);
					int   sampleIndex  = PApplet.floor(sampleIndex_x);
					int   nExt = (sampleIndex+1) % sampledaten.length;

					// lineare Interpolation
					float 	probe_1 = sampledaten[sampleIndex];
					float 	probe_2 = sampledaten[nExt]; 			
					float 	amp_y  = (1f-sampleIndex_x+sampleIndex) * probe_1;
					amp_y += (sampleIndex_x-sampleIndex) * probe_2;		
						
					amp_y *=  0.5f * ton[9];				// Amplitude
					puffer[i+0] = mische(puffer[i+0], 32000 * amp_y);
						
					
					sampleIndex_x = (t_sample_r * sampleRate * SampleFreq / SampleBasis_F);
					sampleIndex   = PApplet.floor(sampleIndex_x);
					nExt = (sampleIndex+1) % sampledaten.length;
					probe_1 = sampledaten[sampleIndex];
					probe_2 = sampledaten[nExt]; 			
					amp_y  = (1f-sampleIndex_x+sampleIndex) * probe_1;
					amp_y += (sampleIndex_x-sampleIndex) * probe_2;	// lineare Interpolation
					amp_y *=  0.5f * ton[11];						// Amplitude		

					puffer[i+1] = mische(puffer[i+1], 32000 * amp_y);									
				} 
				t += dt;			
			}
		}

		
		// Adds one dt per frame, so the next buffer continues where this one ended.
		for (int i = 0; i < puffer.length; i+=2){
			this.t += dt;
		}
		mikrofon_welle = track.write(puffer);
	}

	/**
	 * Adds dazu to a mixed sample and clips the sum to the short range instead of letting it wrap.
	 */
	static short mische(short probe, double dazu) {
		// 30000 plus 5000 returns 32767; -30000 minus 5000 returns -32768.
		return (short)Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, probe + dazu));
	}

	public void registerPatternplay(Patternplay pp) {
		
	}


}
