/*
 * Converts between 0/1 int arrays and Gray code, and packs integers or doubles, scaled from a
 * range, into such arrays. For n bits, a value is mapped onto 0..2^n-1 and written least
 * significant bit first, and the gray variants then apply bin2gray. The array variants give each
 * value an equal slice of one shared bit array. They run the Gray transform over the whole
 * concatenated array rather than slice by slice.
 */
package info.belrevel.extensions;

public class Graycode {

    // *** Funktionen zum umrechnen bin zu gray ***
    // Binär:0000 0001 0010 0011 0100 0101 0110 0111 1000 1001 1010 1011 1100 1101 1110 1111
    // Graycod: 0000 0001 0011 0010 0110 0111 0101 0100 1100 1101 1111 1110 1010 1011 1001 1000
    public static int [] bin2gray (int [] gray, int [] bin){
        // A null target gets a new array of bin's length; a target that is passed in must be at
        // least that long and is filled in place.
        if (gray == null){
            gray=new int[bin.length];
        }
        gray[0]=bin[0];
        // Each later bit is the XOR of neighbouring input bits, taking index 0 as the leading bit:
        // bin 0,1,1 gives gray 0,1,0.
        for (int i=1; i<bin.length; i++){
            if (bin[i] != bin[i-1]){
                gray [i]=1;
            }
            else{
                gray [i] = 0;
            }
        }
        return gray;
    }


    // *** Funktionen zum umrechnen gray zu bin ***
    public static int [] gray2bin (int [] bin, int [] gray){
        if (bin==null){
            bin=new int[gray.length];
        }
        bin[0]=gray[0];
        for (int i=1; i<gray.length; i++){
            // This is the inverse step: a 1 flips the previous output bit and a 0 repeats it, so
            // gray 0,1,0 gives back 0,1,1.
            if (gray [i] == 0){
                bin [i]=bin[i-1];
            }
            else{
                bin[i] = 1 - bin[i-1];
            }
        }
        return bin;
    }


    public static void showBitpattern(int[] data) {
        for (int i=0; i<data.length; i++)
            System.out.print("" + data[i]);
        System.out.println();
    }

    // ####################################################
    // Funktionen für unsigned (also ohne Vorzeichen, daher nicht negativ)
    //zu gray-pattern

    ////###
    //Umrechung positiver int mit absolutem Max...also nicht von Max-Min (wie sonst)

    public static void posint2bin(int[] data, int value, int max) {
        int bitmax = 1;
        for (int i=0; i<data.length; i++)
            bitmax = bitmax * 2;
        bitmax--;
        // Scales value from 0..max onto 0..2^n-1 with truncation, using long math so the product
        // cannot overflow: 3 bits, value 5 and max 10 give 5*7/10 = 3. A max of 0 throws
        // ArithmeticException.
        value = (int) ( (long)value*(long)bitmax / max );
        for (int i=0; i<data.length; i++) {
            data[i] = value % 2;
            value = value / 2;
        }
    }

    public static void posint2gray(int[] gray, int val, int gm){
        int [] bin = new int [gray.length];
        posint2bin(bin,val,gm);
        bin2gray(gray,bin);

    }


    /**
     * Reads the bits least significant first, then scales from 0..2^n-1 back to 0..max. Bits 1,1,0
     * with max 10 give 3*10/7 = 4, so encoding 5 and decoding can differ by rounding.
     */
    public static int bin2posint(int[] data, int max) {
        int result = 0;
        int basis = 1;
        for (int i=0; i<data.length; i++) {
            result += data[i] * basis;
            basis *= 2;
        }
        basis--;
        return ((int) (result * (long)max / basis));
    }

    public static int gray2posint(int[] gray, int gm){
        int [] dat = new int [gray.length];
        dat = gray2bin(dat, gray);
        return bin2posint(dat,gm);
    }


    //Umrechung positiver int mit Min & Max
    public static void int2bin(int[] data, int value, int min, int max) {
        // Shifts the range to start at 0: min 20, max 30 and value 25 pack like 5 in 0..10.
        posint2bin(data, value-min, max-min);
    }
    public static void int2gray(int[] gray, int val, int minVal, int gm){
        posint2gray(gray, val-minVal, gm-minVal);
    }

    public static int bin2int(int[] data, int minval, int max) {
        return (minval + bin2posint(data, max-minval ));
    }
    public static int gray2int(int[] gray, int minval, int maxval){
        return minval + gray2posint(gray, maxval-minval);
    }



    /** de/encodes bitmax*(x-min)/(max-min)
     */
    public static void double2bin(int[] bin, double value, double minVal, double max) {
        int bitmax = 1;
        for (int i=0; i<bin.length; i++)
            bitmax = bitmax * 2;
        bitmax--;
        // Adding 0.5 rounds to the nearest step, and passing bitmax as max makes posint2bin's
        // scaling leave the value unchanged. With 8 bits, 0.5 in 0..1 gives (int)128.0 = 128.
        posint2bin(bin, (int) (0.5 + ((value-minVal)*bitmax/(max-minVal))),
                bitmax);
    }

    public static void double2gray(int[] gray, double val, double minVal, double gm){
        int [] bin = new int [gray.length];
        double2bin(bin,val, minVal, gm);
        bin2gray(gray,bin);

    }


    public static double bin2double(int[] bin, double minVal, double max) {
        int bitmax = 1;
        for (int i=0; i<bin.length; i++)
            bitmax = bitmax * 2;
        bitmax--;
        // bin2posint with max bitmax returns the raw integer, which is then mapped linearly onto
        // minVal..max, so 128 of 255 in 0..1 gives about 0.502.
        return minVal + (bin2posint(bin, bitmax) * (max-minVal) / bitmax);
    }

    public static double gray2double(int[] gray, double minVal, double maxVal){
        int[] bin = new int[gray.length];
        bin = gray2bin(bin,gray);

        return bin2double(bin,minVal,maxVal);

    }


    // # # arr.
    public static void doublearr2bin(int[] bin, double[] dat, double[] lowerb, double[] upperb) {
        int[][] subdata = new int[dat.length][];
        int i, j;
        for (i=0; i<subdata.length; i++) {
            // Each value gets bin.length/dat.length bits; with 10 bits and 3 values that is 3 bits
            // each, and bit 9 is left untouched.
            subdata[i] = new int[bin.length / dat.length];
            double2bin(subdata[i], dat[i], lowerb[i], upperb[i]);
        }
        for (i=0; i<subdata.length; i++)
            for (j=0; j<subdata[i].length; j++)
                bin[i * subdata[i].length + j] = subdata[i][j];
    }

    public static void doublearr2gray(int[] g, double[] dat, double[] lowerb, double[] upperb){
        int [] bin = new int[g.length];
        doublearr2bin(bin,dat,lowerb,upperb);
        // Because the transform spans the joined slices, the first bit of each slice is XORed with
        // the last bit of the slice before it.
        bin2gray(g,bin);
    }



    public static void bin2doublearr(double[] dat, int[] bin, double[] lowerb, double[] upperb) {
        int[][] subdata = new int[dat.length][];
        int i, j;
        for (i=0; i<subdata.length; i++) {
            // Slice width and layout match doublearr2bin, so both need the same bin and dat
            // lengths.
            subdata[i] = new int[bin.length / dat.length];
            for (j=0; j<subdata[i].length; j++)
                subdata[i][j] = bin[i * subdata[i].length + j];
            dat[i] = bin2double(subdata[i], lowerb[i], upperb[i]);
        }
    }

    public static void gray2doublearr(double[] dat, int [] gray, double[] lowerb, double[] upperb){
        int [] bin = new int[gray.length];
        bin = gray2bin(bin,gray);
        bin2doublearr(dat,bin,lowerb,upperb);
    }


    // int-Arrays
    public static void intarr2bin(int[] bin, int[] dat, int[] lowerb, int[] upperb) {
        int[][] subdata = new int[dat.length][];
        int i, j;
        for (i=0; i<subdata.length; i++) {
            subdata[i] = new int[bin.length / dat.length];
            int2bin(subdata[i], dat[i], lowerb[i], upperb[i]);
        }
        for (i=0; i<subdata.length; i++)
            for (j=0; j<subdata[i].length; j++)
                bin[i * subdata[i].length + j] = subdata[i][j];
    }

    public static void intarr2gray(int[] g, int[] dat, int[] lowerb, int[] upperb){
        int [] bin = new int[g.length];
        intarr2bin(bin,dat,lowerb,upperb);
        bin2gray(g,bin);

    }

    public static void bin2intarr(int[] dat, int[] bin, int[] lowerb, int[] upperb) {
        int[][] subdata = new int[dat.length][];
        int i, j;
        for (i=0; i<subdata.length; i++) {
            subdata[i] = new int[bin.length / dat.length];
            for (j=0; j<subdata[i].length; j++)
                subdata[i][j] = bin[i * subdata[i].length + j];
            dat[i] = bin2int(subdata[i], lowerb[i], upperb[i]);
        }
    }

    public static void gray2intarr(int[] dat, int[] gray, int[] lowerb, int[] upperb)
    {
        int [] bin = new int [gray.length];
        bin = gray2bin(bin,gray);
        bin2intarr(dat,bin,lowerb,upperb);
    }




    public static void showParam(double[] p) {
        for (int i=0; i<p.length; i++)
            System.out.println(i + ".:" + p[i]);
    }

}
