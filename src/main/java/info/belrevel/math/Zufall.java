package info.belrevel.math;

import java.util.Random;

import processing.core.PApplet;

public class Zufall {
	
	private Random rand=null;
	private PApplet pap;

	public Zufall(PApplet pap, long seed){
		this.rand = new Random (seed);
		this.pap = pap;
	}
	
	
	public Zufall(PApplet pap){
		this.rand = new Random (System.currentTimeMillis());
		this.pap = pap;
	}
	
	public Zufall(){
		this.rand = new Random (System.currentTimeMillis());	
	}
	
	public Zufall(long seed){
		this.rand = new Random (seed);	
	}
	
	
	/**
	 * Both bounds are inclusive, e.g. next(1,6) yields 1..6. obergrenze below untergrenze makes
	 * nextInt throw.
	 */
	public int next(int untergrenze, int obergrenze){
		return rand.nextInt(obergrenze-untergrenze+1)+untergrenze;
	}
	
	/**
	 * Nimmt einen ganzzahligen Zufallswert im Bereich der Longs und nimmt Restklasse bezüglich Bereich.
	 * @param untergrenze
	 * @param obergrenze
	 * @return Zahl im Bereich der Long
	 */
	public long nextLong(long untergrenze, long obergrenze){
		// Equal bounds divide by zero and throw ArithmeticException. floorMod keeps the rest
		// non-negative, so the result lies in untergrenze..obergrenze-1.
		return Math.floorMod(rand.nextLong(), obergrenze-untergrenze)+untergrenze;
	}
	
	
	public void init(int feld[]){
		for(int idx=0;idx<feld.length;idx++){
			if(rand.nextBoolean()){
				feld[idx]=1;
			}
			else{
				feld[idx]=0;
			}
		}
	}
	
	
	/**
	 * Returns 0..obergrenze-1.
	 */
	public int stelle(int obergrenze){
		return rand.nextInt(obergrenze);
	}
	
	
	public boolean nextBoolean(){
		return rand.nextBoolean();
	}
	
	
	/**
	 * Each round picks uniformly among the feld.length-idx slots still free and writes idx there.
	 * Resetting to -1 first is what marks slots free.
	 */
	public void puzzelReihenfolge(int feld []){
	    for(int idx=0;idx<feld.length;idx++){
	     feld[idx]=-1;
	    }
	    int zufall=0;
	    int steller=0;
	    int idx_idx=0;
	    for(int idx=0;idx<feld.length;idx++){
	        zufall=rand.nextInt(feld.length-idx);

	        // finde das (zufall)-te freie Element
	        steller=0;
	        idx_idx=0;
			// steller counts the free slots passed, and the loop ends right after the zufall-th
			// one is filled.
			while(steller<=zufall){
	           if(feld[idx_idx]==-1){
	              if(steller==zufall){  
	                feld[idx_idx]=idx;   
	              }
	            steller++;
	           }
	           idx_idx++;
	           idx_idx%=feld.length;
	        }
	  
	    }
	}
	
	
	/**
	 * Needs a constructor that received a PApplet, otherwise pap is null.
	 */
	public void showReihenfolge(int feld []){
		   for(int idx=0;idx<feld.length;idx++){
		    pap.print(feld[idx]+" ");
		   }
		   pap.println();
		}
	
}
