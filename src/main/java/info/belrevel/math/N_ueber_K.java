package info.belrevel.math;

//Klasse mit Methoden, um aus einer Menge/Pool von Elementen eine K-Auswahl zu treffen, ohne Wiederholung
public class N_ueber_K {
	public int N; // Größe der Menge
	public int K; // Größe der einzelnen Auswahl
	/**
	 * A slot holds 0 when empty, otherwise the number of the ball in it. Balls 1..K always stand
	 * in ascending order from left to right.
	 */
	public int[] menge; // Menge
	public int[] auswahl; // aktuelle Auswahl mit K Elementen aus Menge

	/**
	 * next() does not update auswahl, so call this after each step. It then holds the slot indices
	 * in ascending order, e.g. menge 1 0 2 0 3 0 gives 0 2 4.
	 */
	public void refreshAuswahl() {
		for (int i= 0; i < menge.length; i++) {
			if (menge[i] > 0) auswahl[menge[i]-1]= i; // menge[i]-1, weil die Werte 1..K auf die Indizes 0..K-1 abgebildet werden
		}
	}

	/**
	 * Falling product over K!, e.g. 6 over 3: 6*5*4 = 120, 120/6 = 20. The division is exact, and
	 * K = 0 gives 1. For large N the product can overflow long before the division.
	 */
	public long bestimmeAnzahlMoeglichkeiten() {
		long m= 1;
		for (long i= N; i > N - K; i--) m*= i;
		long n= 1;
		for (long i= K; i >= 2; i--) n*= i;
		return m/n;
	}

	// Menge mit N Plaetzen wird initialisiert:
	// ersten K Plaetze (also die Auswahl) werden gefuellt mit
	// 1, 2, 3, ...
	// alle weiteren N-K Plaetze bleiben zunaechst 0
	public void initialisieren() {
		for (int i= 0; i < menge.length; i++) menge[i]= 0;
		for (int i= 0; i < K; i++) menge[i]= i+1;
		refreshAuswahl();
	}


	// Konstruktor
	// legt Feld mit N Plaetzen an und initialisiert
	public N_ueber_K(int N_, int K_) {
		// K must not exceed N, otherwise initialisieren throws ArrayIndexOutOfBoundsException.
		N= N_; K= K_;
		menge= new int[N];
		auswahl= new int[K];
		initialisieren();
	}

	//'s nächste' finden
	// cf. die Klasse N_ueber_Kwdh
	// Finde die erste von rechts gesehene, linke Füllung ohne direkte Folgekugel
	public boolean next() {
		// von rechts nach links die erste Lottokugel suchen, deren rechter Nachbarplatz frei ist
		for (int i= menge.length - 1; i >= 0; i--) {
			// A ball in the last slot, or one whose right neighbour is taken, cannot move, so the
			// search goes on to the left.
			if (menge[i] > 0) { // gefundene linke Lottokugel
				if (i < menge.length - 1) { // Sie steht nicht ganz rechts
					if (menge[i + 1] == 0) { // Ihr rechter Nachbarplatz ist frei
						// Verschiebe besagte linke Lottokugel einen Platz nach rechts
						menge[i + 1]= menge[i];
						menge[i]= 0; //leere die von der Lottokugel freiwerdene Stelle
						// fülle die Stellen rechts von dem verschoben alten Wert 
						// mit dem nächst höchsten Zahlenwert auf
						int pos= i + 2;
						// The higher balls are repacked directly behind the moved one, which gives
						// the smallest next selection, e.g. N=5, K=2: 1 0 0 0 2 becomes 0 1 2 0 0.
						// All higher balls lay right of the freed slot, so there is always room.
						for (int k= menge[i + 1] + 1; k <= K; k++) {
							if (pos < menge.length) {
								menge[pos]= k;
								pos++;
							}
						}
						// fülle, falls nötig, die restlichen Kugeln ganz rechts mit 0 auf
						for (int k= pos; k < menge.length; k++) menge[k]= 0;
						return true;
					}
				}
			}
		}
		// Reached only when the balls fill the K rightmost slots, and menge stays in that last
		// state.
		return false;
	}

	public void showMenge() {
		for (int i= 0; i < menge.length; i++) System.out.print(menge[i] + " ");
	}

	public void showAuswahl() {
		for (int i= 0; i < auswahl.length; i++) System.out.print(auswahl[i] + " ");
	}

	public static void main(String[] args) {
		// eine 6 Menge mit unterschiedlichen Auswahlen der Groesse 3 durchgehen
		N_ueber_K test= new N_ueber_K(6, 3);
		int count= 0;
		System.out.println("Anzahl der möglichen Varianten für 6 über 3: " + test.bestimmeAnzahlMoeglichkeiten());
		do {
			test.refreshAuswahl();
			System.out.print("Nr." + count + ": ");
			if (count < 10) System.out.print(" ");
			if (count < 100) System.out.print(" ");
			if (count < 1000) System.out.print(" ");
			if (count < 10000) System.out.print(" ");
			test.showMenge();
			System.out.print("   ");
			test.showAuswahl();
			System.out.println();
			count++;
		} while(test.next());
		
				N_ueber_K test2= new N_ueber_K(5, 2);
				count= 0;
				System.out.println("Anzahl der möglichen Varianten für 5 über 2: " + test2.bestimmeAnzahlMoeglichkeiten());
				do {
					test2.refreshAuswahl();
					System.out.print("Nr." + count + ": ");
					if (count < 10) System.out.print(" ");
					if (count < 100) System.out.print(" ");
					if (count < 1000) System.out.print(" ");
					if (count < 10000) System.out.print(" ");
					test2.showMenge();
					System.out.print("   ");
					test2.showAuswahl();
					System.out.println();
					count++;
				} while(test2.next());
	}
}
