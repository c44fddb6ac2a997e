package info.belrevel.math;

/*
 *   Merge Sort, welches Index Array sortiert
 */


public class Msort
{
  public int index[] = null;
  
  public Msort(int laenge)
  {
    // The public sorting methods replace this array with one sized to their input.
    index = new int[laenge];
  }
  
  /**
   * Sorts a[l..u] ascending in place without touching index. Requires l <= u.
   */
  void mergesort (int[] a, int l, int u){
		   int m;
		   if (l==u) return;          	/* zum Abbruch der Rekursion */
		   else {
			m=(l+u)/2;

			/* Sortieren: */

			mergesort(a,l,m);
			mergesort(a,m+1,u);

			int i,i1,i2;
			int[] temp = new int[u-l+1];

			/* Abschnitt nach temp kopieren */
			for (i=0; i < u-l+1; i++)
			   temp[i]=a[l+i];

			i1=0; i2=m-l+1; i=0;

			/* bis zum Ende des einen Abschnitts, Elemente zurueck nach a
			   verschmelzen */

			while (i1<=m-l && i2<=u-l)
			   if (temp[i1]>temp[i2])
			      a[l+i++]=temp[i2++];
			   else
			      a[l+i++]=temp[i1++];

			while (i1<=m-l)	/*falls vorderer Block nicht erschoepft */
			   a[l+i++]=temp[i1++];

			while (i2<=u-l)	/* falls hinterer Block nicht erschoepft */
			   a[l+i++]=temp[i2++];

		   }
		}
  
  
  
  /**
   * Sorts a[l..u] ascending and applies every move to index as well. index must therefore be at
   * least u+1 long and hold the positions to carry along. On ties the left element is taken first,
   * so equal values keep their order.
   */
  public void nummern(double[] a, int l, int u)
  {
    int m;
    if (l >= u) return; // Rekursionsbedingung
    else 
    {
      m=(l+u)/2;
      nummern( a, l, m);
      nummern( a, m+1, u);
      
      
      // merge 
      int i;
      // Bereich in den die Sortierungsdaten reingemischt werden
      double temp[] = new double[u-l+1];
      // itemp snapshots index over the same range, because index is overwritten during the merge.
      int itemp[] = new int[u-l+1];
      // Erstelle Hilfsreihenfolgen (temp), wird spaeter nach a geschrieben
      for (i=0;i<(u-l+1);i++)
      {
        temp[i] = a[l+i];
        itemp[i] = index[l+i];
      }

      int i1=0;
      int i2=m-l + 1;
      int u2 = u-l;
      i = 0;
      
      // Wuerg die Buckets zusammen, rechter und linker Wert werden reingemischt
      while( (i1<=(m-l)) && (i2<=(u2)) )
        if (temp[i1] > temp[i2])
        {
          a[ i+l] = temp[i2];
          index[ i+l ] = itemp[i2];
          i2++;
          i++;
        }
        else
        {
          a[i+l] = temp[i1];
          index[i+l] = itemp[i1];
          i1++;
          i++;
        }
      // kopiere ggf. uebrig gebliebene Daten aus der linken Haelfte
      while( i1<=(m-l))
      {
        a[ i+l ] = temp[i1];
        index[ i+l ] = itemp[i1];
        i1++;
        i++;
      }
      // kopiere ggf. uebrig gebliebene Daten aus der rechten Haelfte
      while( i2<=(u-l))
      {
        a[ i+l ] = temp[i2];
        index[ i+l ] = itemp[i2];
        i2++;
        i++;
      }

    }
  }

/**
 * Same as the double version, for int values.
 */
public void nummern(int[] a, int l, int u)
{
  int m;
  if (l >= u) return; // Rekursionsbedingung
  else 
  {
    m=(l+u)/2;
    nummern( a, l, m);
    nummern( a, m+1, u);
    
    
    // merge 
    int i;
    // Bereich in den die Sortierungsdaten reingemischt werden
    int temp[] = new int[u-l+1];
    int itemp[] = new int[u-l+1];
    // Erstelle Hilfsreihenfolgen (temp), wird spaeter nach a geschrieben
    for (i=0;i<(u-l+1);i++)
    {
      temp[i] = a[l+i];
      itemp[i] = index[l+i];
    }

    int i1=0;
    int i2=m-l + 1;
    int u2 = u-l;
    i = 0;
    
    // Wuerg die Buckets zusammen, rechter und linker Wert werden reingemischt
    while( (i1<=(m-l)) && (i2<=(u2)) )
      if (temp[i1] > temp[i2])
      {
        a[ i+l] = temp[i2];
        index[ i+l ] = itemp[i2];
        i2++;
        i++;
      }
      else
      {
        a[i+l] = temp[i1];
        index[i+l] = itemp[i1];
        i1++;
        i++;
      }
    // kopiere ggf. uebrig gebliebene Daten aus der linken Haelfte
    while( i1<=(m-l))
    {
      a[ i+l ] = temp[i1];
      index[ i+l ] = itemp[i1];
      i1++;
      i++;
    }
    // kopiere ggf. uebrig gebliebene Daten aus der rechten Haelfte
    while( i2<=(u-l))
    {
      a[ i+l ] = temp[i2];
      index[ i+l ] = itemp[i2];
      i2++;
      i++;
    }

  }
}


  /** nummern(), rueckgabe des Index der nach Groesse sortierten Liste
   *  rueckgabewert: index 
   */
  public int[] nummern( double zahlen[] )
  {
    // Each call builds a fresh identity index, so an array returned earlier is never changed
    // later. Example: {3.0, 1.0, 2.0} gives index {1, 2, 0}.
    index = new int[zahlen.length];
    for (int i=0; i<index.length; i++)
    {
      index[i] = i;
    }

    // The sort works on a copy, and zahlen is left unchanged. An empty array gives u = -1, so the
    // recursion returns at once and the result is empty.
    double zahlen_kopie[] = new double[zahlen.length];
    for (int i=0;i<zahlen_kopie.length;i++)
    {
      zahlen_kopie[i]= zahlen[i];
    }
    nummern(zahlen_kopie,0,zahlen_kopie.length-1);
    return index;
  }

  /** elemente(), rueckgabe der nach Groesse sortierten Elemente
   *  rueckgabewert: sortierte Kopie von zahlen 
   */
  public double[] elemente( double zahlen[] )
  {
    index = new int[zahlen.length];
    for (int i=0; i<index.length; i++)
    {
      index[i] = i;
    }

    // Returns the sorted copy, while the matching positions stay in the field index. Example:
    // {3.0, 1.0, 2.0} gives {1.0, 2.0, 3.0}.
    double zahlen_kopie[] = new double[zahlen.length];
    for (int i=0;i<zahlen_kopie.length;i++)
    {
      zahlen_kopie[i]= zahlen[i];
    }
    nummern(zahlen_kopie,0,zahlen_kopie.length-1);
    return zahlen_kopie;
  }


  /** nummern, return index array   */
  public int[] nummern( int zahlen[] )
  {
    index = new int[zahlen.length];
    for (int i=0; i<index.length; i++)
    {
      index[i] = i;
    }

    int zahlen_kopie[] = new int[zahlen.length];
    for (int i=0;i<zahlen_kopie.length;i++)
    {
      zahlen_kopie[i]= zahlen[i];
    }
    nummern(zahlen_kopie,0,zahlen_kopie.length-1);
    return index;
  }

  /** elemente, return sorted array   */
  public int[] elemente( int zahlen[] )
  {
    index = new int[zahlen.length];
    for (int i=0; i<index.length; i++)
    {
      index[i] = i;
    }

    int zahlen_kopie[] = new int[zahlen.length];
    for (int i=0;i<zahlen_kopie.length;i++)
    {
      zahlen_kopie[i]= zahlen[i];
    }
    nummern(zahlen_kopie,0,zahlen_kopie.length-1);
    return zahlen_kopie;
  }
   
}
