package info.belrevel.math;

import java.util.ArrayList;

public class FraktalePartition {
	
	public ArrayList<FraktalePartition> unterzweige = new ArrayList<FraktalePartition>();
	public int anzahl_dinge;
	public int anzahl_eigenschaften;
	public int[] part;
	public int[] zuordnung;
	public int startpunkt;
	public int laenge;
	public int[] modell;
	
	// resttopf[i][0] = Nr. der Eigenschaft, resttopf[i][1] = Anzahl
	int[][] resttopf;
	
	/** Erzeugt einen Fraktalbaum, der bei der Wurzel startet.
	 */
	public FraktalePartition( int eigenschaftenzaehl, Zufall zz) {

		// The row index is (eigenschaftenzaehl-1)*2 plus zz.stelle(2), so eigenschaftenzaehl must
		// be at least 1.
		part = Partition.parti[ (eigenschaftenzaehl-1)*2 + zz.stelle(2)];
		
		// Anzahl der Eigenschaften
		anzahl_eigenschaften = part.length;
		resttopf = new int[anzahl_eigenschaften][2];
		
		// Resttopf füllen
		for (int i=0; i < resttopf.length; i++) {
			resttopf[i][0] = i;
			resttopf[i][1] = part[i];
		}

		
		// Aufbau der Partitionen für die Kinder Knoten
		startpunkt = 0;
		laenge = eigenschaftenzaehl;
		
		modell = new int[laenge];
		// A single slot has no children, as in the other constructor.
		if (eigenschaftenzaehl==1) {
			modell[0] = resttopf[0][0];
			return;
		}
		FraktalePartition kindlinks;
		FraktalePartition kindrechts;
		// The right child takes the rest, so an odd count fills modell completely.
		int halb = eigenschaftenzaehl/2;
		int other = eigenschaftenzaehl - halb;

		// The children take their stock from this resttopf and reduce it, so the child built first
		// gets first pick.
		if ( zz.stelle(2) == 0) {
			kindlinks = new FraktalePartition(halb, zz, resttopf, startpunkt);
			kindrechts = new FraktalePartition(other, zz, resttopf, startpunkt + halb);
		} else {
			kindrechts = new FraktalePartition(other, zz, resttopf, startpunkt + halb);
			kindlinks = new FraktalePartition(halb, zz, resttopf, startpunkt);
		}

		unterzweige.add(kindlinks);
		unterzweige.add(kindrechts);
		for (int i=0; i< halb; i++) {
			modell[i] = kindlinks.modell[i];
		} 
		for (int i=0; i< other; i++) {
			modell[i+halb] = kindrechts.modell[i];
		}
	}
	
	
	public FraktalePartition(int eigenschaftenzaehl, Zufall zz, int[][] resttopf_, int startpunkt_) {
				
		// Erzeuge resttopf
		startpunkt = startpunkt_;
		laenge = eigenschaftenzaehl;
		part = Partition.parti[ (eigenschaftenzaehl-1)*2 + zz.stelle(2)];

		anzahl_eigenschaften = part.length;
		resttopf = new int[anzahl_eigenschaften][2];
		
		// Resttopf aus dem Resttopf des Elternknotens füllen
		for (int i=0; i < resttopf.length; i++) {
			
			// Nimm aus resttopf_ den kleinsten Rest, der noch für part[i] ausreicht
			int index_max = -1;
			int rest=Integer.MAX_VALUE;
			// Best fit: take the smallest remaining count that still covers part[i], with a later
			// entry winning a tie. resttopf_ belongs to the parent and is reduced in place.
			for (int j=0; j < resttopf_.length; j++) {
				// es gibt resttopf_[j][0] für eine resttopf_[j][1]
				if  (resttopf_[j][1] >= part[i] && resttopf_[j][1] <= rest) {
					index_max = j;
					rest = resttopf_[j][1];
				}
			}
			if (index_max!=-1) {
				resttopf[i][0] = resttopf_[index_max][0];
				resttopf[i][1] = part[i];
				resttopf_[index_max][1] = resttopf_[index_max][1] - part[i];
				if (resttopf_[index_max][1] < 0) {
					resttopf_[index_max][1] = 0;
				}
			} else {
				// No entry is large enough, so zz.stelle picks one. Its count is clamped at 0.
				int index = zz.stelle(resttopf_.length);
				resttopf[i][0] = resttopf_[index][0];
				resttopf[i][1] = part[i];
				resttopf_[index][1] = resttopf_[index][1] - part[i];
				if (resttopf_[index][1] < 0) {
					resttopf_[index][1] = 0;
				}
			}
		}

		
		modell = new int[laenge];


		// A single slot ends the recursion.
		if (eigenschaftenzaehl==1) {
			modell[0] = resttopf[0][0];
			return;
		}

		int halb = eigenschaftenzaehl/2;
		int other = eigenschaftenzaehl - halb;
		// Verziere den Pfad manchmal
		if (halb >=4) {
			// Example for count 16: halb is 8 and add is 2 or 4, giving a split of 6/10, 4/12,
			// 10/6, 12/4 or 8/8. Since add is at most halb/2, both parts stay at least 2.
			// halb+other always equals the count, so modell is filled completely.
			int add = halb/4;
			int randomZahl = zz.stelle(3);
			if (zz.stelle(2) == 0) {
				add = add * 2;				
			}
			if (randomZahl==0) {
				halb = halb - add; 
				other = other + add;
			} else {
				if (randomZahl==1) {	
					halb = halb + add;
					other = other - add;
				}

			}			
		}

		FraktalePartition kindlinks;
		FraktalePartition kindrechts;
		if ( zz.stelle(2) == 0) {
			kindlinks = new FraktalePartition(halb, zz, resttopf, startpunkt);
			kindrechts = new FraktalePartition(other, zz, resttopf, startpunkt + halb);
		} else {
			kindrechts = new FraktalePartition(other, zz, resttopf, startpunkt + halb);
			kindlinks = new FraktalePartition(halb, zz, resttopf, startpunkt);
		}

		unterzweige.add(kindlinks);
		unterzweige.add(kindrechts);
		

		for (int i=0; i< halb; i++) {
			modell[i] = kindlinks.modell[i];
		} 
		for (int i=0; i< other; i++) {
			modell[i+halb] = kindrechts.modell[i];
		}


		
	}
	
	
}
