/*
 * Converts between bytes and Base64 text that uses the '+' and '/' alphabet and '=' padding. It
 * also has UTF-8 string wrappers that return null on any exception. Each decode call rebuilds the
 * shared toInt table from ALPHABET before reading characters, so no setup call is needed.
 */
package info.belrevel.extensions;

public class Base64
{

    public static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * Maps a character code below 128 to its 6-bit value, and codes outside ALPHABET stay 0; a
     * character at or above 128 indexes past the end and throws.
     */
    public static int[] toInt = new int[128];


    public static String encodeUTF8(String s)
    {
        try
        {
            return encode(s.getBytes("UTF-8"));
        }
        catch (Exception e) {}
        return null;
    }

    public static String decodeUTF8(String s)
    {
        try
        {
            return new String(decode(s), "UTF8");
        }
        catch (Exception e) {}

        return null;
    }

    public static String encode(byte[] buf)
    {
        int size = buf.length;
        // Output length rounds up to whole 4-character groups: 5 bytes give ((5+2)/3)*4 = 8
        // characters.
        char[] ar = new char[((size + 2) / 3) * 4];
        int a = 0;
        int i = 0;
        while (i < size)
        {
            byte b0 = buf[i++];
            // Missing trailing bytes are read as 0, and the characters they produce are
            // overwritten by the padding below.
            byte b1 = (i < size) ? buf[i++] : 0;
            byte b2 = (i < size) ? buf[i++] : 0;

            int mask = 0x3F;
            ar[a++] = ALPHABET[(b0 >> 2) & mask];
            ar[a++] = ALPHABET[((b0 << 4) | ((b1 & 0xFF) >> 4)) & mask];
            ar[a++] = ALPHABET[((b1 << 2) | ((b2 & 0xFF) >> 6)) & mask];
            ar[a++] = ALPHABET[b2 & mask];
        }
        // padding: one missing byte gives one '=', two missing bytes give two
        switch (size % 3)
        {
            // Case 1 falls through into case 2, so a remainder of 1 replaces the last two
            // characters and a remainder of 2 replaces only the last one.
            case 1:
                ar[--a] = '=';
            case 2:
                ar[--a] = '=';
        }
        return new String(ar);
    }

    public static byte[] decode(String s)
    {
        int delta = s.endsWith("==") ? 2 : s.endsWith("=") ? 1 : 0;
        // Byte count is length*3/4 minus padding, so "TWE=" gives 4*3/4-1 = 2; input is read in
        // groups of four characters.
        byte[] buffer = new byte[s.length() * 3 / 4 - delta];
        int mask = 0xFF;
        int index = 0;
        for (int i = 0; i < ALPHABET.length; i++)
            toInt[ALPHABET[i]] = i;
        for (int i = 0; i < s.length(); i += 4)
        {
            int c0 = toInt[s.charAt(i)];
            int c1 = toInt[s.charAt(i + 1)];
            buffer[index++] = (byte)(((c0 << 2) | (c1 >> 4)) & mask);
            // These early returns stop before the padding characters are used.
            if (index >= buffer.length)
                return buffer;
            int c2 = toInt[s.charAt(i + 2)];
            buffer[index++] = (byte)(((c1 << 4) | (c2 >> 2)) & mask);
            if (index >= buffer.length)
                return buffer;
            int c3 = toInt[s.charAt(i + 3)];
            buffer[index++] = (byte)(((c2 << 6) | c3) & mask);
        }
        return buffer;
    }

    /**
     * Prints the lookup table as a Java array literal, then round-trips a German sample text
     * through encodeUTF8 and decodeUTF8.
     */
    public static void main( String[] args )
    {
        new Base64();

        for (int i = 0; i < ALPHABET.length; i++)
            toInt[ALPHABET[i]] = i;
        System.out.print("private int[] toInt = {");
        for (int i = 0; i < toInt.length; i++)
        {
            System.out.print(toInt[i]);
            if (i < toInt.length - 1)
                System.out.print(",");
        }
        System.out.println("};\n");

        // Test für UTF8:
        System.out.println("\n\nTest der Wandlung UTF8-codierter Strings:");
        String utftest = "Da\u00df es unerl\u00e4\u00dflich ist, auch UTF8-kodierte String wandeln zu k\u00f6nnen, sieht man hier.";

        System.out.println("Ausgangstext:\n");
        System.out.println(utftest);
        utftest = Base64.encodeUTF8(utftest);
        System.out.println("gewandelt:");
        System.out.println(utftest);
        System.out.println("wiederhergestellt:");
        utftest = Base64.decodeUTF8(utftest);
        System.out.println(utftest);
    }
}
