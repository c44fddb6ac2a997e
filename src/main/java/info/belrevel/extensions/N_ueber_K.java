package info.belrevel.extensions;

public class N_ueber_K { //N über K - Kombinationen ohne Wiederholung.
                         // Mathematisch korrekte Bezeichnung: K aus N bzw. N ueber K.
  
  // Anzahl der Möglichkeiten: N über K = (N!) / ((K!) * ((N-K)!))
  
  // Ziel der ganzen Konstruktion ist die Bereitstellung einer 
  // Liste der genauen Möglichkeiten.
  public int N;
  public int K;
  /**
   * Slot i holds label m (1..K) when position i is the m-th chosen one, and 0 when it is not
   * chosen. Labels always run 1..K from left to right.
   */
  public int[]menge;
  public int[]auswahl; // Protokoll hier
  
  /**
   * next() changes only menge, so this must be called after it. All labels 1..K are present, so
   * every entry of auswahl is overwritten.
   */
  public void refreshAuswahl()
  {
  for(int i=0;i<menge.length;i++)
    if(menge[i]>0)
      auswahl[menge[i]-1]=i;
  
  }
  
  /**
   * Computes N·(N-1)·…·(N-K+1) divided by K!, e.g. 6 über 3 is 120/6 = 20. Both products are built
   * in full before the single division, so the numerator must fit in a long.
   */
  public long bestimmeAnzahlMoeglichkeiten()
  {
  long zaehler=1;
  long nenner=1;
  
  long zaehlen=N;
  long bis=N-K;
  while(zaehlen>bis)
  {
  zaehler*=zaehlen;
  zaehlen--;
  }
  zaehlen=K;
  while(zaehlen>=2)
  {
    nenner*=zaehlen;
    zaehlen--;
  }
  
  return zaehler/nenner;
  }
  
  /**
   * The first combination takes positions 0..K-1, e.g. N=5, K=2 gives 1 2 0 0 0. Requires K <= N.
   */
  public void initialisieren()
  {
  // menge auf leer setzen
  for(int i=0;i<menge.length;i++) menge[i]=0;
  // die ersten K Plaetze mit 1..K belegen
  for(int i=0;i<K;i++) menge[i]=i+1;
  
  refreshAuswahl();
  
  }
  
  public N_ueber_K(int N_, int K_)
  {
    N=N_;
    K=K_;
    menge=new int[N];
    auswahl=new int[K];
    initialisieren();
    
  }
  
  /**
   * Moves the rightmost label that has a free slot after it one step right, and packs all higher
   * labels directly behind it. For N=5, K=2: 1 0 0 0 2 becomes 0 1 2 0 0. Returns false with menge
   * unchanged once all labels sit at the end, e.g. 0 0 0 1 2.
   */
  public boolean next()
  {
  boolean gab_naechste_Kombi=false;
  // finde von hinten die letzte Zahl, die nicht null ist
  // und einen freien Platz hinter sich hat
  int i=menge.length-1;
  boolean ok=false;
  while((i>=0)&&(!ok))
  {
          if((menge[i]>0)&&(i<menge.length-1))
          {
            //gefunden
            if(menge[i+1]==0)
            { //freier Platz 1 weiter: Wert rutscht dorthin
            menge[i+1]=menge[i];
            menge[i]=0;
             // ok ends the search, so each call makes exactly one move.
             ok=true;
             // Zaehlwert wird um 1 hochgesetzt zu +j
            int j=menge[i+1]+1;
            // die folgenden Werte direkt dahinter einreihen
            int k=i+2;
       
            while(j<=K)
            {
              if(k<menge.length)
              {
                menge[k]=j;
                k++;
              }
              j++;
            } 
            //den Rest noch mal auf null setzen
            while(k<menge.length)
              {
                menge[k]=0;
                k++;
              }
          gab_naechste_Kombi=true;
          } //weggerutschter Wert oder null
            
          } //leer oder schon am Ende
          i--;
    
  } //i durchlaufen
  
  return gab_naechste_Kombi;
  }
  public void showMenge()
  {
  for(int i=0;i<menge.length;i++)
  {
  System.out.print(menge[i]+" ");
  }
  }
  
  public void showAuswahl()
  {
  for(int i=0;i<auswahl.length;i++)
  {
  System.out.print(auswahl[i]+" ");
  }
  }
  
  public static void main(String[] args) {
    N_ueber_K kombi=new N_ueber_K(6,3);
    int nr=0;
    System.out.println("Anzahl der möglichen Varianten für 6 über 3: "+kombi.bestimmeAnzahlMoeglichkeiten());
    do
    {
    // The refresh comes before printing because next() does not update auswahl.
    kombi.refreshAuswahl();
    System.out.print("Nr."+nr+": ");
    if(nr<10)System.out.print(" ");
    if(nr<100)System.out.print(" ");
    if(nr<1000)System.out.print(" ");  
    if(nr<10000)System.out.print(" ");
    kombi.showMenge();
    System.out.print("   ");
    kombi.showAuswahl();
    
    System.out.println();
    nr++;
    }
    while(kombi.next()==true);
    
    N_ueber_K kombi2=new N_ueber_K(5,2);
     nr=0;
    System.out.println("Anzahl der möglichen Varianten für 5 über 2: "+kombi2.bestimmeAnzahlMoeglichkeiten());
    do
    {
    kombi2.refreshAuswahl();
    System.out.print("Nr."+nr+": ");
    if(nr<10)System.out.print(" ");
    if(nr<100)System.out.print(" ");
    if(nr<1000)System.out.print(" ");  
    if(nr<10000)System.out.print(" ");
    kombi2.showMenge();
    System.out.print("   ");
    kombi2.showAuswahl();
    
    System.out.println();
    nr++;
    }
    while(kombi2.next()==true);
  }

}
