package info.belrevel.math;

//Klasse mit Methoden, um aus einer Menge/Pool von Elementen eine K-Auswahl zu treffen, mit Wiederholung
public class N_ueber_Kwdh {
	public int N; //Größe der Menge
	public int K; //Größe der einzelnen Auswahl
	/**
	 * Each row holds exactly one 1, whose column is the chosen element. Columns never decrease
	 * from row to row, so each multiset appears once.
	 */
	public int[][] menge; //2D-Tableau, in dem die Auswahl notiert wird
	public int[] auswahl; //aktuelle Auswahl


	/**
	 * A row without a 1 would keep its old auswahl value. initialisieren and next() always leave
	 * one 1 per row.
	 */
	public void refreshAuswahl() {
		for (int i= 0; i < menge.length; i++) {
			for (int j= 0; j < menge[i].length; j++) {
				if (menge[i][j] > 0) auswahl[i]= j;
			}
		}
	}

	//--- Berechnung der Anzahl der Moeglichkeiten fuer N ueber K mit Wiederholung:
	//Zunaechst wird die Menge initialisiert, dann werden alle Varianten durchgezaehlt
	public long bestimmeAnzahlMoeglichkeiten() {
		// Counts by walking all C(N+K-1, K) states, e.g. 6 over 3 with repetition gives 56. The
		// tableau is reset before and after, so an enumeration in progress starts over from the
		// first selection.
		initialisieren();
		long counter= 0;
		do {
			counter++;
		} while (next());
		initialisieren();
		return counter;
	}


	public void initialisieren() {
		//Leere das Tableau
		for (int i= 0; i < menge.length; i++) {
			for (int j= 0; j < menge[i].length; j++) {
				menge[i][j]= 0;
			}
		}
		//Fuelle jede Zeile mit einer 1 in der ersten Spalte
		//Bei N ueber K gibt es K Zeilen
		for (int i= 0; i < menge.length; i++) {
			// Needs N >= 1 whenever K >= 1. The start selection is element 0 taken K times.
			menge[i][0]= 1;
		}
		//Fuelle nun den Startwert der Auswahl zusammen
		refreshAuswahl();
	}


	// Konstruktor
	// legt Feld mit K Zeilen, die jeweils aus N Feldern bestehen, an
	// und initialisiert
	public N_ueber_Kwdh(int N_, int K_) {
		N= N_; K= K_;
		menge= new int[K][N];
		auswahl= new int[K];
		initialisieren();
	}


	//Ist diese Spalte leer?
	public boolean spalteistnull(int[][] arr, int column) {
		for (int i= 0; i < arr.length; i++) {if (arr[i][column] > 0) return false;}
		return true;
	}


	// Von der letzten Zeile aufwaerts die erste 1 suchen, die nicht in der letzten Spalte steht,
	// und sie eine Spalte nach rechts verschieben.
	// Alle Zeilen darunter bekommen ihre 1 in dieselbe neue Spalte.
	//
	// gibt true zurueck, wenn wenigstens ein "next" gefunden wurde, 
	// und false, wenn keins mehr da war, auf das "next" folgen konnte
	public boolean next() {
		for (int i= menge.length - 1; i >= 0; i--) {
			for (int j= menge[i].length - 1; j >= 0; j--) {
				// This is the row's only 1. If it is in the last column, the scan goes on in the
				// row above.
				if (menge[i][j] > 0) {
					// wenn letzte 1 gefunden, und wenn sie nicht ganz rechts steht
					if (j < menge[i].length - 1) {
						// dann verschiebe die Stelle eine Spalte nach rechts
						menge[i][j + 1]= menge[i][j];
						menge[i][j]= 0;
						// alle Zeilen unterhalb von i auf Null setzen
						for (int p= i + 1; p < menge.length; p++) {
							for (int q= 0; q < menge[p].length; q++) {
								menge[p][q]= 0;
							}
						}
						// in allen Zeilen unterhalb von i die neue Spalte auf 1 setzen
						for (int k= i + 1; k < menge.length; k++) {
							// Rows below take the same new column, which keeps columns
							// non-decreasing and gives the smallest successor, e.g. N=3, K=2:
							// columns 0 2 become 1 1.
							menge[k][j + 1]= 1;
						}
						return true;
					}
				}
			}
		}
		//alle 1en stehen schon ganz rechts, Positionssuche fertig
		return false;
	}


	public void showAuswahl() {
		for (int i= 0; i < auswahl.length; i++) System.out.print(auswahl[i] + " ");
	}


	public static void main(String[] args) {
		// eine 6 Menge mit unterschiedlichen Auswahlen der Groesse 3 durchgehen
		N_ueber_Kwdh test= new N_ueber_Kwdh(6, 3);
		int count= 0;
		System.out.println("Anzahl der möglichen Varianten für 6 über 3 mit Wdh.: " + test.bestimmeAnzahlMoeglichkeiten());
		do {
			test.refreshAuswahl();
			System.out.print("Nr." + count + ": ");
			if (count < 10) System.out.print(" ");
			if (count < 100) System.out.print(" ");
			if (count < 1000) System.out.print(" ");
			if (count < 10000) System.out.print(" ");
			test.showAuswahl();
			System.out.println();
			count++;
		} while(test.next());
		
		N_ueber_Kwdh test2= new N_ueber_Kwdh(5, 2);
		count= 0;
		System.out.println("Anzahl der möglichen Varianten für 5 über 2 mit Wdh.: " + test2.bestimmeAnzahlMoeglichkeiten());
		do {
			test2.refreshAuswahl();
			System.out.print("Nr." + count + ": ");
			if (count < 10) System.out.print(" ");
			if (count < 100) System.out.print(" ");
			if (count < 1000) System.out.print(" ");
			if (count < 10000) System.out.print(" ");
			test2.showAuswahl();
			System.out.println();
			count++;
		} while(test2.next());
	}

}
