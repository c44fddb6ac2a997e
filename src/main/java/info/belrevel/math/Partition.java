/*
 * Enumerates every partition of an integer n into a list of arrays with the parts in
 * non-increasing order, and also holds a static table of small integer arrays. The constructor
 * calls belegeKoerbeRekursiv once per part count. That method fills a shared work array with
 * non-decreasing values and stores a reversed copy whenever the values sum exactly to n.
 * zeigePartitionen prints the list. The static erzeugeMittelpart builds a Partition for each n
 * from 1 to 64, takes the middle entries of its list and prints them as Java array source.
 */
package info.belrevel.math;

import java.util.ArrayList;

public class Partition {
	public static int[][] parti= {{1}, {1}, {2}, {1, 1}, {2, 1}, {2, 1}, {2, 2}, {2, 2}, {3, 1, 1}, {3, 1, 1}, {3, 2, 1}, {3, 2, 1}, {3, 2, 2}, {3, 2, 2}, 
			{5, 1, 1, 1}, {4, 2, 1, 1}, {4, 3, 1, 1}, {4, 2, 2, 1}, {3, 3, 3, 1}, {4, 2, 2, 2}, {7, 1, 1, 1, 1}, {6, 2, 1, 1, 1}, {6, 2, 2, 1, 1}, {6, 2, 2, 1, 1}, {5, 3, 2, 2, 1}, {5, 3, 2, 2, 1}, {4, 4, 2, 2, 2}, {4, 4, 2, 2, 2}, {7, 4, 1, 1, 1, 1}, {6, 5, 1, 1, 1, 1}, {8, 2, 2, 2, 1, 1}, {8, 2, 2, 2, 1, 1}, {6, 4, 2, 2, 2, 1}, {6, 4, 2, 2, 2, 1}, {6, 3, 3, 2, 2, 2}, {6, 3, 3, 2, 2, 2}, {9, 4, 2, 1, 1, 1, 1}, {8, 5, 2, 1, 1, 1, 1}, {6, 5, 4, 2, 1, 1, 1}, {6, 5, 4, 2, 1, 1, 1}, {5, 4, 4, 4, 2, 1, 1}, {7, 3, 3, 3, 3, 1, 1}, {4, 4, 4, 3, 3, 3, 1}, {10, 2, 2, 2, 2, 2, 2}, {13, 3, 2, 1, 1, 1, 1, 1}, {13, 3, 2, 1, 1, 1, 1, 1}, {9, 4, 4, 3, 1, 1, 1, 1}, {9, 4, 4, 3, 1, 1, 1, 1}, {5, 5, 4, 4, 4, 1, 1, 1}, {13, 2, 2, 2, 2, 2, 1, 1}, {8, 6, 3, 2, 2, 2, 2, 1}, {7, 7, 3, 2, 2, 2, 2, 1}, {7, 5, 3, 3, 3, 2, 2, 2}, {6, 6, 3, 3, 3, 2, 2, 2}, {11, 6, 4, 2, 1, 1, 1, 1, 1}, {10, 7, 4, 2, 1, 1, 1, 1, 1}, {8, 6, 4, 4, 3, 1, 1, 1, 1}, {8, 6, 4, 4, 3, 1, 1, 1, 1}, {14, 3, 3, 2, 2, 2, 2, 1, 1}, {13, 4, 3, 2, 2, 2, 2, 1, 1}, {7, 7, 4, 4, 2, 2, 2, 2, 1}, {8, 5, 5, 4, 2, 2, 2, 2, 1}, {9, 4, 3, 3, 3, 3, 3, 2, 2}, {9, 4, 3, 3, 3, 3, 3, 2, 2}, {11, 10, 3, 2, 2, 1, 1, 1, 1, 1}, {11, 10, 3, 2, 2, 1, 1, 1, 1, 1}, {8, 8, 5, 4, 3, 2, 1, 1, 1, 1}, {9, 6, 6, 4, 3, 2, 1, 1, 1, 1}, {7, 7, 6, 3, 3, 3, 3, 1, 1, 1}, {7, 7, 6, 3, 3, 3, 3, 1, 1, 1}, {15, 4, 3, 3, 2, 2, 2, 2, 2, 1}, {15, 4, 3, 3, 2, 2, 2, 2, 2, 1}, {7, 7, 4, 4, 4, 3, 2, 2, 2, 2}, {7, 7, 4, 4, 4, 3, 2, 2, 2, 2}, {15, 7, 4, 4, 2, 1, 1, 1, 1, 1, 1}, {15, 7, 4, 4, 2, 1, 1, 1, 1, 1, 1}, {7, 6, 6, 5, 5, 5, 1, 1, 1, 1, 1}, {7, 6, 6, 5, 5, 5, 1, 1, 1, 1, 1}, {10, 9, 5, 4, 3, 2, 2, 2, 1, 1, 1}, {12, 6, 6, 4, 3, 2, 2, 2, 1, 1, 1}, {10, 7, 5, 4, 3, 3, 3, 2, 2, 1, 1}, {10, 7, 5, 4, 3, 3, 3, 2, 2, 1, 1}, {7, 6, 5, 4, 4, 3, 3, 3, 3, 3, 1}, {6, 6, 6, 4, 4, 3, 3, 3, 3, 3, 1}, {12, 8, 8, 7, 1, 1, 1, 1, 1, 1, 1, 1}, {12, 8, 8, 7, 1, 1, 1, 1, 1, 1, 1, 1}, {23, 6, 2, 2, 2, 2, 2, 1, 1, 1, 1, 1}, {23, 6, 2, 2, 2, 2, 2, 1, 1, 1, 1, 1}, {12, 7, 7, 5, 3, 3, 2, 2, 1, 1, 1, 1}, {11, 8, 7, 5, 3, 3, 2, 2, 1, 1, 1, 1}, {12, 7, 5, 4, 4, 3, 3, 3, 2, 1, 1, 1}, {11, 8, 5, 4, 4, 3, 3, 3, 2, 1, 1, 1}, {12, 12, 5, 3, 2, 2, 2, 2, 2, 2, 2, 1}, {17, 6, 6, 3, 2, 2, 2, 2, 2, 2, 2, 1}, {6, 6, 6, 6, 5, 5, 4, 2, 2, 2, 2, 2}, {6, 6, 6, 6, 5, 5, 4, 2, 2, 2, 2, 2}, {14, 8, 8, 7, 3, 2, 1, 1, 1, 1, 1, 1, 1}, {14, 8, 8, 7, 3, 2, 1, 1, 1, 1, 1, 1, 1}, {21, 8, 4, 3, 3, 2, 2, 2, 1, 1, 1, 1, 1}, {20, 9, 4, 3, 3, 2, 2, 2, 1, 1, 1, 1, 1}, {11, 7, 7, 7, 4, 4, 3, 2, 2, 1, 1, 1, 1}, {11, 7, 7, 7, 4, 4, 3, 2, 2, 1, 1, 1, 1}, {6, 6, 6, 6, 5, 5, 5, 4, 4, 2, 1, 1, 1}, {6, 6, 6, 6, 5, 5, 5, 4, 4, 2, 1, 1, 1}, {13, 9, 6, 5, 4, 3, 2, 2, 2, 2, 2, 2, 1}, {13, 9, 6, 5, 4, 3, 2, 2, 2, 2, 2, 2, 1}, {7, 7, 6, 6, 6, 4, 3, 3, 3, 3, 2, 2, 2}, {7, 7, 6, 6, 6, 4, 3, 3, 3, 3, 2, 2, 2}, {19, 13, 4, 4, 4, 2, 2, 1, 1, 1, 1, 1, 1, 1}, {18, 14, 4, 4, 4, 2, 2, 1, 1, 1, 1, 1, 1, 1}, {9, 9, 7, 6, 6, 5, 5, 3, 1, 1, 1, 1, 1, 1}, {9, 9, 7, 6, 6, 5, 5, 3, 1, 1, 1, 1, 1, 1}, {22, 5, 5, 5, 4, 3, 3, 2, 2, 2, 1, 1, 1, 1}, {21, 6, 5, 5, 4, 3, 3, 2, 2, 2, 1, 1, 1, 1}, {13, 8, 5, 5, 5, 4, 4, 4, 3, 2, 2, 1, 1, 1}, {12, 9, 5, 5, 5, 4, 4, 4, 3, 2, 2, 1, 1, 1}, {20, 8, 6, 5, 3, 2, 2, 2, 2, 2, 2, 2, 2, 1}, {19, 9, 6, 5, 3, 2, 2, 2, 2, 2, 2, 2, 2, 1}, {17, 8, 6, 3, 3, 3, 3, 3, 3, 3, 2, 2, 2, 2}, {17, 8, 6, 3, 3, 3, 3, 3, 3, 3, 2, 2, 2, 2}, {14, 13, 7, 7, 5, 5, 2, 1, 1, 1, 1, 1, 1, 1, 1}, {14, 13, 7, 7, 5, 5, 2, 1, 1, 1, 1, 1, 1, 1, 1}, {19, 14, 4, 4, 4, 4, 3, 2, 2, 1, 1, 1, 1, 1, 1}, {18, 15, 4, 4, 4, 4, 3, 2, 2, 1, 1, 1, 1, 1, 1}, {11, 10, 10, 8, 4, 3, 3, 3, 3, 3, 1, 1, 1, 1, 1}, {11, 10, 10, 8, 4, 3, 3, 3, 3, 3, 1, 1, 1, 1, 1}, {15, 13, 7, 7, 3, 3, 3, 2, 2, 2, 2, 2, 1, 1, 1}, {14, 14, 7, 7, 3, 3, 3, 2, 2, 2, 2, 2, 1, 1, 1}, {17, 6, 6, 6, 5, 5, 3, 3, 3, 3, 2, 2, 2, 1, 1}, {16, 7, 6, 6, 5, 5, 3, 3, 3, 3, 2, 2, 2, 1, 1}, {13, 11, 9, 7, 6, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2}, {12, 12, 9, 7, 6, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2}, {20, 15, 7, 6, 6, 2, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1}, {20, 15, 7, 6, 6, 2, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1}, {14, 11, 10, 7, 5, 5, 5, 2, 2, 1, 1, 1, 1, 1, 1, 1}, {14, 11, 10, 7, 5, 5, 5, 2, 2, 1, 1, 1, 1, 1, 1, 1}, {23, 20, 4, 3, 2, 2, 2, 2, 2, 2, 2, 1, 1, 1, 1, 1}, {23, 20, 4, 3, 2, 2, 2, 2, 2, 2, 2, 1, 1, 1, 1, 1}, {23, 9, 6, 6, 4, 3, 3, 3, 3, 2, 2, 2, 1, 1, 1, 1}, {22, 10, 6, 6, 4, 3, 3, 3, 3, 2, 2, 2, 1, 1, 1, 1}, {15, 7, 7, 7, 6, 6, 3, 3, 3, 3, 3, 3, 2, 1, 1, 1}, {15, 7, 7, 7, 6, 6, 3, 3, 3, 3, 3, 3, 2, 1, 1, 1}, {14, 9, 9, 7, 7, 5, 3, 3, 2, 2, 2, 2, 2, 2, 2, 1}, {14, 9, 9, 7, 7, 5, 3, 3, 2, 2, 2, 2, 2, 2, 2, 1}, {14, 9, 7, 7, 4, 4, 3, 3, 3, 3, 3, 3, 3, 3, 2, 2}, {14, 9, 7, 7, 4, 4, 3, 3, 3, 3, 3, 3, 3, 3, 2, 2}, {16, 11, 8, 7, 6, 6, 6, 5, 1, 1, 1, 1, 1, 1, 1, 1, 1}, {15, 12, 8, 7, 6, 6, 6, 5, 1, 1, 1, 1, 1, 1, 1, 1, 1}, {15, 15, 8, 6, 6, 6, 3, 3, 3, 3, 1, 1, 1, 1, 1, 1, 1}, {20, 9, 9, 6, 6, 6, 3, 3, 3, 3, 1, 1, 1, 1, 1, 1, 1}, {13, 12, 9, 8, 6, 6, 6, 3, 2, 2, 2, 2, 1, 1, 1, 1, 1}, {13, 12, 9, 8, 6, 6, 6, 3, 2, 2, 2, 2, 1, 1, 1, 1, 1}, {11, 10, 9, 7, 5, 5, 5, 5, 5, 4, 3, 2, 2, 1, 1, 1, 1}, {11, 10, 9, 7, 5, 5, 5, 5, 5, 4, 3, 2, 2, 1, 1, 1, 1}, {27, 9, 6, 5, 5, 5, 3, 2, 2, 2, 2, 2, 2, 2, 2, 1, 1}, {26, 10, 6, 5, 5, 5, 3, 2, 2, 2, 2, 2, 2, 2, 2, 1, 1}, {13, 9, 9, 7, 7, 5, 4, 4, 3, 3, 3, 3, 2, 2, 2, 2, 1}, {12, 10, 9, 7, 7, 5, 4, 4, 3, 3, 3, 3, 2, 2, 2, 2, 1}, {30, 11, 8, 8, 6, 5, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1}, {29, 12, 8, 8, 6, 5, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1}};
	// parti enthaelt fuer jedes n von 1 bis 64 nacheinander die beiden
	// mittleren Partitionen von n (ausgegeben von erzeugeMittelpart)
	public int n;
	/**
	 * Filled only by the constructor, grouped by number of parts from 1 up to n and, within a
	 * group, in the order the recursion finds them; for n = 4 it holds 4, 3 1, 2 2, 2 1 1, 1 1 1
	 * 1.
	 */
	public ArrayList<int[]> part;
	
	// creating Partition for n
	public Partition(int n) {
		this.n= n;
		part= new ArrayList<int[]>();
		// fill part ArrayList with all possibles partitions of n
		// for all partitions it should be true that:
		// sum of array-elements in it equals to n 
		for (int i= 1; i <= this.n; i++) {
			// One fresh work array per part count i; its length fixes how many summands the
			// recursion must place. For n <= 0 the loop does not run and part stays empty.
			int[] teil= new int[i];
			belegeKoerbeRekursiv(part, teil, 0, n);
		}
	}

	// returns without change when the sum of the elements lower pos is already sum or more,
	// else tries in a loop all fitting values for the array at the current pos
	public void belegeKoerbeRekursiv(ArrayList<int[]> x, int[] teil, int pos, int sum) {
		int erg= 0;
		// computes the sum of all elements in the array lower pos
		for (int j= 0; j < pos; j++) erg+= teil[j];
		// With positions still open and every value at least 1, a prefix that already reaches sum
		// can never end exactly on sum, so the branch is cut.
		if (erg >= sum) return;
		int helper= 1;
		// Starting at the previous value keeps each array non-decreasing, so every multiset of
		// summands is produced once rather than once per ordering.
		if (pos > 0) helper= teil[pos-1];
		// k runs up to the remaining amount; for n = 4 and length 2, teil[0] = 1 leaves 1..3 for
		// teil[1], of which only 3 is kept, giving 3 1.
		for (int k= helper; k <= sum - erg; k++) {
			teil[pos]= k;
			// Only at the last position is the sum checked for equality; earlier positions recurse
			// with pos + 1.
			if (pos == teil.length-1) {
				if (erg + k == sum) {
					// teil is shared across the whole recursion and overwritten by later
					// iterations, so a copy is stored, reversed to put the largest part first.
					int[] tmp= new int[teil.length];
					for (int j= 0; j < teil.length; j++)
						tmp[j]= teil[teil.length-j-1];
					x.add(tmp);
				}
			}
			else
				belegeKoerbeRekursiv(x, teil, pos+1, sum);
			}
		}
	
	/**
	 * Prints one partition per line after a leading blank line.
	 */
	public void zeigePartitionen() {
		System.out.println();
		for (int i= 0; i < part.size(); i++) {
			int[] teil= part.get(i);
			for (int j= 0; j < teil.length; j++)
				System.out.print(teil[j] + " ");
			System.out.println();
		}
	}
	
	//Fuer n = 1..64 werden die beiden mittleren Partitionen bestimmt
	//(bei ungerader Anzahl von Partitionen zweimal dieselbe)
	//und als Java-Quelltext fuer parti ausgegeben.
	public static void erzeugeMittelpart() {
		// Collects two arrays per n, the upper middle entry and then the lower one, 128 in total.
		ArrayList<int[]> mp= new ArrayList<int[]>();
		for (int i= 1; i <= 64; i++) {
			// The local named part is a Partition, so part.part is its list; building it
			// enumerates every partition of i, so the cost grows with the partition count.
			Partition part= new Partition(i);
			int unten= 0; int oben= 0;
			// For an even size s the middle pair is indices s/2 - 1 and s/2; for n = 2 the list 2,
			// 1 1 yields both entries. For odd s both indices are s/2, so for n = 4 (size 5) index
			// 2, which is 2 2, is added twice.
			if (part.part.size()%2 == 0) {
				unten= (part.part.size())/2;
				oben= (part.part.size())/2 - 1;
			}
			else {
				unten= (part.part.size())/2;
				oben= (part.part.size())/2;
			}
			mp.add(part.part.get(oben));
			mp.add(part.part.get(unten));
		}
		System.out.println("int[][] parti = {");
		// All but the last array are printed with a trailing comma; the last one is printed
		// separately below so the literal closes without one.
		for (int i= 0; i < mp.size()-1; i++) {
			int[] x= mp.get(i);
			System.out.print("                  {");
			for (int j= 0; j < x.length; j++) {
				System.out.print(x[j]);
				if (j < x.length-1)
					System.out.print(", ");
			}
			System.out.print("},");
			System.out.println();
		}
		// mp always has 128 entries here, so this index is valid.
		int[] x= mp.get(mp.size()-1);
		System.out.print("                  {");
		for (int j= 0; j < x.length; j++) {
			System.out.print(x[j]);
			if (j < x.length-1)
				System.out.print(", ");
		}
		System.out.println("}");
		System.out.println("                };");
	}
}
