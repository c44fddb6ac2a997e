/*
 * Plays a grid of note velocities through the mico sound calls. The constructor loads one wav per
 * scale pitch, registers its samples for every cell and adds one tone per cell at zero volume.
 * updatePattern then compares a new grid with the stored one and changes only the cells that
 * differ. updatePatternAfterwards queues copies of grids, and nextPattern applies them one per
 * call in queue order.
 */
package info.belrevel.extensions;

import java.util.ArrayList;

import processing.core.PApplet;

/**
 * The grid has scale.length rows by beats columns. Row i plays scale[scale.length-1-i], and cell
 * (i, j) is tone i*beats+j using sample 100+i*beats+j.
 */
public class Patternplay {

    private SoundplayerOneShot soundplayer;
    int[][] pattern;
    int[] scale;
    /**
     * Overwritten for each row, so it ends as the length in seconds of the last file loaded, the
     * one for scale[0]; for example, 88200 samples at 44100 Hz give 2 s.
     */
    float Tperiod=1;

    public Patternplay(int[] scale, int beats, String prefix, float samplerate, PApplet parent) {

        this.scale = scale;

        for (int i = 0; i < scale.length; i++) {

            int pitch = scale[scale.length - 1 - i];

            float[] samples = mico.wavLoadMix(prefix + pitch + ".wav", parent);

            float f = (float) mico.midi2Frequency(pitch);

            for (int j = 0; j < beats; j++) {
                mico.soundRegisterSample(100 + i * beats + j, (int) samplerate, f, samples);
            }

            Tperiod=samples.length/samplerate;

        }

        pattern = new int[scale.length][beats];

        for (int i = 0; i < pattern.length; i++) {

            float f = (float) mico.midi2Frequency(scale[scale.length - 1 - i]);

            for (int j = 0; j < pattern[i].length; j++) {


                // Column j starts at j*Tperiod/beats, e.g. 8 columns over 2 s place column 3 at
                // 0.75 s. Both volumes start at 0.
                mico.soundAddTone(i*pattern[0].length+j, 100 + i * pattern[0].length + j, f, j * Tperiod / pattern[i].length, j * Tperiod / pattern[i].length, 0, 0);
            }
        }

    }

    public void updatePattern(int[][] pattern2) {
        int skalamin=scale[0];
        int skalamax=scale[scale.length-1];
        // Only the row count and the first row's length are compared.
        if (pattern2.length == pattern.length && pattern2[0].length == pattern[0].length) {

            for (int i = 0; i < pattern.length; i++) {

                for (int j = 0; j < pattern[i].length; j++) {

                    // Unchanged cells send nothing to mico.
                    if (pattern2[i][j] != pattern[i][j]) {

                        int pitch = scale[scale.length - 1 - i];


                        float f = (float) mico.midi2Frequency(pitch);

                        int ton = i * pattern[0].length + j;

                        // A cell of 0 or below keeps these zero volumes.
                        float vol1 = 0;
                        float vol2 = 0;

                        float phsL = j * Tperiod / pattern[i].length;

                        float phsR = j * Tperiod / pattern[i].length;

                        {

                            // The stored grid takes the new value here, so the next comparison is
                            // against it.
                            pattern[i][j] = pattern2[i][j];
                            if (pattern[i][j] > 0) {
                            	int velocity = pattern[i][j];
                            	if(velocity>100) velocity=100;
                            	if(velocity<0) velocity=0;
                                
                            	// position places the pitch within scale[0]..scale[last]; vol1
                            	// grows and vol2 shrinks as it rises. Example: scale 60..72, pitch
                            	// 66, velocity 50 gives position 6/13≈0.46, vol1≈0.43 and
                            	// vol2≈0.22.
                            	float position=(float)(pitch-skalamin)/(skalamax-skalamin+1);
                            	
                                float vola = position + 0.4f;
                                float volb = 0.5f - position + 0.4f;
                              
                              vol1= vola*(0.01f*velocity);
                              vol2= volb*(0.01f*velocity);
                                
                                
  
                            }
                           
                          
                        }
                        mico.soundChangeTone(ton, f, phsL, phsR, vol1, vol2);


                    }

                


                }
            }

        } else {
            PApplet.println("WARNING: passed pattern has different dimensions in comparison to the initial one!");
        }
    }

    private ArrayList<int[][]>warteschlange=new ArrayList<int[][]>();
    private int warteschlangeNummer=0;

    public void updatePatternAfterwards(int[][] pattern2)
    {
    	// The deep copy keeps later edits to the caller's array out of the queued grid.
    	int[][]neu=new int[pattern2.length][pattern2[0].length];
    	for(int i=0;i<pattern2.length;i++)
    	for(int j=0;j<pattern2[i].length;j++)
    		neu[i][j]=pattern2[i][j];
    	
    	warteschlange.add(neu);
    	
    }
    public void nextPattern()
    {
    	// Entries are never removed; warteschlangeNummer points at the oldest grid not yet
    	// applied, and a call with nothing waiting does nothing.
    	if(warteschlange.size()>warteschlangeNummer)
    	{
    		updatePattern(warteschlange.get(warteschlangeNummer));
    		warteschlangeNummer++;
    	}
    }
    public int [] [] getPattern()
    {
    	// This is the stored array itself, so writing into it changes what updatePattern treats as
    	// changed.
    	return pattern;
    	}

    //end of the class
}
