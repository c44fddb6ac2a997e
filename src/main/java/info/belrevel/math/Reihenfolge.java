/*
 * Builds a random ordering of 0..anzahl-1 by giving each index a random start slot and moving
 * right, with wraparound, to the first free slot. The four overloads differ only in returning a
 * new array or filling a given one, and in using the instance's Random or a passed one.
 */
package info.belrevel.math;

import java.util.Random;

// Klasse, die eine zufällige Reihenfolge von k Elementen generiert
public class Reihenfolge {

	/**
	 * Seeded from the clock, so instances created in the same millisecond give the same orders.
	 */
	public Random random=new Random(System.currentTimeMillis());
	
	
	public int [] getReihenfolge(int anzahl){
	   
	    // -1 marks a free slot, and anzahl 0 returns an empty array.
	    int feld[]=new int [anzahl];
	    for(int idx=0;idx<feld.length;idx++){
	     feld[idx]=-1;
	    }
	    
	    int start=0;
	    for(int idx=0;idx<feld.length;idx++){
	        start=random.nextInt(anzahl);
	        // At most anzahl probes always reach a free slot, because anzahl-idx slots are still
	        // free; anzahl 3 with starts 1, 1, 2 gives [2, 0, 1].
	        for(int versuch=start;versuch<start+anzahl;versuch++){
	            if(feld[versuch%anzahl]==-1){
	                feld[versuch%anzahl]=idx;
	                break;
	            }
	        }
	    }
	    return feld;
	}
	
	
	public int [] getReihenfolge(int anzahl, Random random){
	   
	    int feld[]=new int [anzahl];
	    for(int idx=0;idx<feld.length;idx++){
	     feld[idx]=-1;
	    }
	    
	    int start=0;
	    for(int idx=0;idx<feld.length;idx++){
	        start=random.nextInt(anzahl);
	        for(int versuch=start;versuch<start+anzahl;versuch++){
	            if(feld[versuch%anzahl]==-1){
	                feld[versuch%anzahl]=idx;
	                break;
	            }
	        }
	    }
	    return feld;
	}
	
	
	
	
	public void getReihenfolge(int feld []){
	    
	    int anzahl = feld.length;
	    for(int idx=0;idx<feld.length;idx++){
	     feld[idx]=-1;
	    }
	    
	    int start=0;
	    for(int idx=0;idx<feld.length;idx++){
	        start=random.nextInt(anzahl);
	        for(int versuch=start;versuch<start+anzahl;versuch++){
	            if(feld[versuch%anzahl]==-1){
	                feld[versuch%anzahl]=idx;
	                break;
	            }
	        }
	    }
	  
	}
	
	
	public static void getReihenfolge(int feld [], Random random){
	    
	    int anzahl = feld.length;
	    for(int idx=0;idx<feld.length;idx++){
	     feld[idx]=-1;
	    }
	    
	    int start=0;
	    for(int idx=0;idx<feld.length;idx++){
	        start=random.nextInt(anzahl);
	        for(int versuch=start;versuch<start+anzahl;versuch++){
	            if(feld[versuch%anzahl]==-1){
	                feld[versuch%anzahl]=idx;
	                break;
	            }
	        }
	    }

	}
	
}
