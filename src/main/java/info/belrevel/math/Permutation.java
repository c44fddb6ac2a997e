/*
 * Maps an index to a permutation of 0..stellen-1 through the factorial number system:
 * itePermutation works for any index, and getNext walks the counter akt from 0 to max-1. Both
 * share the besetzt and zwisch buffers, and ergebnis needs at least stellen entries.
 */
package info.belrevel.math;

public class Permutation {

	public int stellen;
	public int akt;
	public int max;
	
	boolean [] besetzt;
	private int [] zwisch;
	
	public Permutation(int stellen){
		this.stellen=stellen;
		this.akt=0;
		// max becomes stellen!, e.g. 3 gives 3·2 = 6, which fits an int only up to stellen 12.
		this.max=stellen;
		while(stellen>1){
			stellen--;
			max*=stellen;
		}
		besetzt=new boolean [this.stellen];
		// One factorial-base digit for each value 1..stellen-1, so stellen must be at least 1.
		zwisch = new int [this.stellen-1];
	}

    public void itePermutation(int nummer,int[] ergebnis){
	    nummer %= max;
	    
	    for(int j=0;j<besetzt.length;j++){
	    	besetzt[j]=false;
	    }
	    for(int j=0;j<ergebnis.length;j++){
	    	ergebnis[j]=0;
	    }
	    
	    int rest=nummer;
	    int wert;
	    
	    for(int k=0;k<stellen-1;k++){

	        // Digit k has base k+2 and is stored in reverse order, so stellen 3 with index 5 gives
	        // zwisch = [2, 1].
	        wert=rest%(k+2);

	        zwisch[stellen-2-k]=wert;
	        rest/=k+2;
	    }

	    int platz;
	    int z;
	    
	    for(int k=0;k<stellen-1;k++){
	        platz=0;
	        for(z=0;z<=zwisch[k];z++){
	       
	            while(besetzt[platz]==true){
	                platz++;
	            }
	            if(z==zwisch[k]){
	                // Value k+1 takes the zwisch[k]-th free slot, so [2, 1] puts 1 at slot 2 and 2
	                // at slot 1, and 0 stays at slot 0: [0, 2, 1].
	                ergebnis[platz]=k+1;
	                besetzt[platz]=true;
	                break;
	            }
	            platz++;
	            
	        }
	    }    
	    
	}
    
    public boolean getNext(int [] ergebnis){
	    if(akt>=max){
	    	return false;
	    }
	    
	    for(int k=0;k<besetzt.length;k++){
	    	besetzt[k]=false;
	    }
	    for(int k=0;k<ergebnis.length;k++){
	    	ergebnis[k]=0;
	    }
	    
	    int rest=akt;
	    int wert;
	    
	    for(int k=0;k<stellen-1;k++){

	        wert=rest%(k+2);

	        zwisch[stellen-2-k]=wert;
	        rest/=k+2;
	    }

	    int platz;
	    int z;
	    
	    for(int k=0;k<stellen-1;k++){
	        platz=0;
	        for(z=0;z<=zwisch[k];z++){
	       
	            while(besetzt[platz]==true){
	                platz++;
	            }
	            if(z==zwisch[k]){
	                ergebnis[platz]=k+1;
	                besetzt[platz]=true;
	                break;
	            }
	            platz++;
	            
	        }
	    }

	    akt++;
	    return true;
	}
    
  
  
}
