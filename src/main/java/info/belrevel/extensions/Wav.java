/*
 * Decodes 16-bit PCM WAV bytes, loaded with PApplet.loadBytes, into floats from -1 to 1, and
 * prints a float signal as Java source for a short array. Every loader skips a fixed 44-byte
 * header and decodes little-endian samples the same way. Some loaders take a frame count, the rest
 * size their result from the file length. The Loop variants mix to mono, then fade and fold the
 * halves so that the result's end joins its start.
 */
package info.belrevel.extensions;

import processing.core.PApplet;

public class Wav{
	
	// Laden einer WAV mit 2 Kanaelen und fester Samplingtiefe von 16bit (2 bytes) in einen float-Array
	
	public static float[][] ladeWav(String filename, int sampleAnzahl, PApplet pa){
		int data1, data2;
		// Offset values 0..65535 map to -1..1 after subtracting this and dividing by it.
		float max16INT = 32767.5f;	
		// A file shorter than 44 + 4 * sampleAnzahl bytes makes the loop throw
		// ArrayIndexOutOfBoundsException.
		byte[] b = pa.loadBytes(filename);
		// Stereo, je Kanal 2 bytes: int = (data2+128) * 256 + data1
		
		float[][] sample = new float[2][sampleAnzahl];
		
		// Frames start after the 44-byte header as left low, left high, right low, right high.
		int iter = 44;		
		for (int i = 0; i < sample[0].length; i++){
			data1 = b[iter];
			iter++;						
			data2 = b[iter];
			iter++;						
			if (data1 > 127) data1 -= 256;
			if (data2 > 127) data2 -= 256;							
			// The low byte is now 0..255, and the signed high byte plus 128 gives offset binary.
			// Bytes 00 80 decode to -1.0 and FF 7F to 1.0.
			if (data1 < 0) data1 += 256;							
			// Header is 44 Byte long 
			sample[0][i]  = ((data2+128) * 256 + data1 - max16INT) / max16INT;
			
			data1 = b[iter];
			iter++;						
			data2 = b[iter];
			iter++;
			
			if (data1 > 127) data1 -= 256;
			if (data2 > 127) data2 -= 256;			
			if (data1 < 0) data1 += 256;				

			sample[1][i]  = ((data2+128) * 256 + data1 - max16INT) / max16INT;

		}			
								
		return sample;		
	}
	
	/**
	 * Frames come from the file size at four bytes each, so 44 + 4000 bytes give 1000. Each frame
	 * is the mean of both channels.
	 */
	public static float[] ladeWavMix(String filename, PApplet pa){
		int data1, data2;
		float max16INT = 32767.5f;	
		byte[] b = pa.loadBytes(filename);
		// Stereo, je Kanal 2 bytes: int = (data2+128) * 256 + data1
		
		float[] sample = new float[(b.length-44)/(2*2)];
		
		int iter = 44;		
		for (int i = 0; i < sample.length; i++){
			data1 = b[iter];
			iter++;						
			data2 = b[iter];
			iter++;						
			if (data1 > 127) data1 -= 256;
			if (data2 > 127) data2 -= 256;							
			if (data1 < 0) data1 += 256;							
			// Header is 44 Byte long 
			sample[i]  = 0.5f * ((data2+128) * 256 + data1 - max16INT) / max16INT;
			
			data1 = b[iter];
			iter++;						
			data2 = b[iter];
			iter++;
			
			if (data1 > 127) data1 -= 256;
			if (data2 > 127) data2 -= 256;			
			if (data1 < 0) data1 += 256;				

			sample[i] += 0.5f * ((data2+128) * 256 + data1 - max16INT) / max16INT;

		}			
								
		return sample;		
	}

	public static float[] ladeWavMixLoop(String filename, PApplet pa){
		float[] sample = ladeWavMix(filename, pa);
		
		for (int i = 0; i < sample.length / 2; i++){
			// The factor equals -i/half and is applied to index i and its mirror. With 8 samples,
			// indexes 0..3 and 7..4 get 0, -0.25, -0.5, -0.75.
			sample[i] *= ((1f-(float)i/(sample.length/2)) - 1f);
			sample[sample.length-1-i] *= ((1f-(float)i/(sample.length/2)) - 1f);
		}
	
		// Each first-half sample is added to its partner half a length on, and the sum is written
		// to both. This gives two equal halves whose seams join neighbouring source samples.
		for (int i = 0; i < sample.length / 2; i++){
			float samp1 = sample[i];
			float samp2 = sample[sample.length/2+i];
			sample[i] = samp1 + samp2;
			sample[sample.length/2+i] = samp1 + samp2;
		}
		return sample;
	}	
			
	public static float[] ladeWavMix(String filename, int sampleAnzahl, PApplet pa){
		float [][]sample = ladeWav(filename, sampleAnzahl, pa);
		
		for (int i = 0; i < sample[0].length; i++){
			sample[0][i] = 0.5f * (sample[0][i] + sample[1][i]);
		}

		return sample[0];	
	}

	public static float[] ladeWavMixLoop(String filename, int sampleAnzahl, PApplet pa){
		float [][]sample = ladeWav(filename, sampleAnzahl, pa);
		
		for (int i = 0; i < sample[0].length; i++){
			sample[0][i] = 0.5f * (sample[0][i] + sample[1][i]);
		}

		float[] sample_neu = sample[0];
		for (int i = 0; i < sample_neu.length / 2; i++){
			sample_neu[i] *= ((1f-(float)i/(sample_neu.length/2)) - 1f);
			sample_neu[sample_neu.length-1-i] *= ((1f-(float)i/(sample_neu.length/2)) - 1f);
		}
	
		for (int i = 0; i < sample_neu.length / 2; i++){
			float samp1 = sample_neu[i];
			float samp2 = sample_neu[sample_neu.length/2+i];
			sample_neu[i] = samp1 + samp2;
			sample_neu[sample_neu.length/2+i] = samp1 + samp2;
		}
		
		return sample_neu;
	}	
			
	/**
	 * Reads (length - 44) / 2 samples from one 16-bit channel.
	 */
	public static float[] ladeWavMono(String filename, PApplet pa){
		float max16INT = 32767.5f;	
		byte[] b = pa.loadBytes(filename);
		float[] sample = new float[(b.length-44)/2];
		int data1, data2;
		int iter = 44;
		for (int i = 0; i < sample.length; i++){
			data1 = b[iter];
			iter++;						
			data2 = b[iter];
			iter++;						
			
			if (data1 > 127) data1 -= 256;
			if (data2 > 127) data2 -= 256;							
			if (data1 < 0) data1 += 256;							
			sample[i] = ((data2+128) * 256 + data1 - max16INT) / max16INT;			
		}
		return sample;
	}
	
	// Ausgabe des als float-Array gegebenen Signals als Java-short-Array
	
	public static void showAsShortArray(float[] sample){
		PApplet.println();
		PApplet.println("private short[] data = {");
		for (int i = 0; i < sample.length; i++){
			if (i < sample.length-1)
				PApplet.print(PApplet.round(32000*sample[i])+",");
			else	
				PApplet.print(PApplet.round(32000*sample[i]));
			// Breaks the line after indexes 200, 400 and so on, so the first line holds 201
			// values.
			if ((i % 200 == 0) && (i > 0)) PApplet.println();
		}
		PApplet.println();
		PApplet.println("};");

	}	

	
}
