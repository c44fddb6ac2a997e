/*
 * Sorts int or double arrays in ascending order with a recursive top-down merge sort. Each public
 * method copies the input and builds an identity index array, then runs the private nummern, which
 * moves each index together with its value. nummern returns the index array and elemente returns
 * the sorted values, so the caller's array is left unchanged. Ties keep their input order.
 */
package info.belrevel.extensions;

public class Msort
{

    //typ=int
    static private void mergesort(int[] a, int lo,int hi){

        if (lo==hi){
            return;
        }

        int temp[];

        // Example lo=0, hi=3: mid is 1, the halves are 0..1 and 2..3, and in temp the right half
        // begins at e2=2.
        int mid = (lo+hi)/2;
        mergesort(a, lo, mid);
        mergesort(a, mid+1, hi);

        int e = hi-lo+1;

        temp=new int[e];

        for(int i=0; i<e; i++){
            temp[i]=a[lo+i];


        }
        // e1 walks the left half temp[0..mid-lo], and e2 walks the right half
        // temp[mid-lo+1..hi-lo]. Once e2 passes hi-lo the right half is used up, and once e1
        // passes mid-lo the left one is. Trace with halves [1,3] and [2,2]: 1 comes from the left,
        // then 2 and 2 from the right, then the remaining 3.
        int e1=0;
        int e2=mid-lo+1;
        for (int i=0; i<e; i++) {
            //zweite hälfte leer?
            if (e2<=hi-lo) {
                //erste hälfte Leer?
                if (e1 <= mid - lo) {
                	//ist in der ersten hälfte das element größer?
                    if (temp[e1] > temp[e2]) {
                        a[i+lo] = temp[e2];
                        e2+=1;
                    } else {
                        // Equal values are taken from the left half first, which keeps ties in
                        // input order.
                        a[i+lo] = temp[e1];
                        e1 += 1;
                    }
                } else {
                    a[i + lo] = temp[e2];
                    e2 += 1;
                }
            } else {
                a[i + lo] = temp[e1];
                e1 += 1;
            }



        }

    }

    /**
     * The merge is the same as in mergesort, but b is permuted alongside a, so each index travels
     * with its value.
     */
    private static void nummern(double[] a, int lo, int hi, int[] b)
    {
    	if (lo==hi){
         return;
        }
        
    	double temp[];
        int b2[];

        int mid = (lo+hi)/2;
        
        nummern(a, lo, mid, b);
    	nummern(a, mid+1, hi, b);

        int e = hi-lo+1;

        temp=new double[e];
        // b2 snapshots the index slice because b is overwritten during the merge.
        b2=new int[e];

        for(int i=0; i<e; i++){
            temp[i]=a[lo+i];
            b2[i]=b[lo+i];
        }
        int e1=0;
        int e2=mid-lo+1;
        for (int i=0; i<e; i++) {
            //zweite hälfte leer?
            if (e2<=hi-lo) {
                //erste hälfte Leer?
                if (e1 <= mid - lo) {
                	//ist in der ersten hälfte das element größer?
                    if (temp[e1] > temp[e2]) {
            			a[i+lo] = temp[e2];
            			b[i+lo] = b2[e2];
            			e2+=1;
                    } else {
                        a[i+lo] = temp[e1];
            			b[i+lo] = b2[e1];
                        e1 += 1;
                    }
                } else {
                    	a[i+lo] = temp[e2];
            			b[i+lo] = b2[e2];
                        e2 += 1;
                }
            } else {
            	a[i+lo] = temp[e1];
    			b[i+lo] = b2[e1];
                e1 += 1;
            }
        }
    }

    static private void nummern(int[] a, int lo,int hi,int[] b){
        if (lo==hi){
            return;
        }

        int temp[];
        int b2[];

        int mid = (lo+hi)/2;
        nummern(a, lo, mid,b);
        nummern(a, mid+1, hi,b);

        int e = hi-lo+1;

        temp=new int[e];
        b2=new int[e];

        for(int i=0; i<e; i++){
            temp[i]=a[lo+i];

                b2[i]=b[lo+i];
        }
        int e1=0;
        int e2=mid-lo+1;
        for (int i=0; i<e; i++) {
            //zweite hälfte leer?
            if (e2<=hi-lo) {
                //erste hälfte Leer?
                if (e1 <= mid - lo) {
                	//ist in der ersten hälfte das element größer?
                    if (temp[e1] > temp[e2]) {
                        a[i+lo] = temp[e2];
                        b[i+lo] = b2[e2];
                        e2+=1;
                    } else {
                        a[i+lo] = temp[e1];
                            b[i+lo] = b2[e1];
                        e1 += 1;
                    }
                } else {

                    a[i+lo] = temp[e2];
                    	b[i+lo] = b2[e2];
                        e2 += 1;

                }
            } else {

                a[i+lo] = temp[e1];

                    b[i+lo] = b2[e1];
                    e1 += 1;

            }
        }
    }

    /**
     * Example: {2.5, 0.5, 1.5} gives {1, 2, 0}, the original positions in ascending value order.
     */
    public static int[] nummern(double [] a){
        int[] c=new int[a.length];
        for (int i=0; i<c.length; i++){
            c[i]=i;
        }

        double[] d=new double[a.length];
        for (int i=0; i<d.length; i++){
            d[i]=a[i];
        }

        nummern(d, 0, d.length-1, c);
        return c;
    }

    /**
     * Returns the sorted copy d; the index array is computed and dropped. For {2.5, 0.5, 1.5} the
     * result is {0.5, 1.5, 2.5}.
     */
    public static double[] elemente(double [] a){
        int[] c=new int[a.length];
        for (int i=0; i<c.length; i++){
            c[i]=i;
        }

        double[] d=new double[a.length];
        for (int i=0; i<d.length; i++){
            d[i]=a[i];
        }

        nummern(d, 0, d.length-1, c);
        return d;
    }
    /**
     * {5, 3, 5} gives {1, 0, 2}, with the two 5s kept in input order.
     */
    public static int[] nummern(int[] a){
        int[] c=new int[a.length];
        for (int i=0; i<c.length; i++){
            c[i]=i;
        }

        int[] d=new int[a.length];
        for (int i=0; i<d.length; i++){
            d[i]=a[i];
        }

        nummern(d, 0, d.length-1, c);
        return c;
    }
    public static int[] elemente(int[] a){
        int[] c=new int[a.length];
        for (int i=0; i<c.length; i++){
            c[i]=i;
        }

        int[] d=new int[a.length];
        for (int i=0; i<d.length; i++){
            d[i]=a[i];
        }

        nummern(d, 0, d.length-1, c);
        return d;
    }
}
