/*
 * Checks mico's Base64 against the JDK encoder on UTF-8 text with non-ASCII characters, and the
 * padding of the Base64 class for inputs of one, two and three bytes.
 */
package info.belrevel.extensions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Base64Test {

    @Test
    public void utf8HinUndZurueck() {
        String text = "Daß Grüße an Jörg gehen: 100 €";
        String kodiert = mico.encodeBase64(text);
        assertEquals(java.util.Base64.getEncoder().encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)), kodiert);
        assertEquals(text, mico.decodeBase64(kodiert));
    }

    @Test
    public void auffuellen() {
        // One byte yields two characters plus ==, two bytes yield three plus =, and three bytes
        // yield four characters with no padding.
        assertEquals("YQ==", Base64.encode("a".getBytes()));
        assertEquals("YWI=", Base64.encode("ab".getBytes()));
        assertEquals("YWJj", Base64.encode("abc".getBytes()));
        assertArrayEquals("a".getBytes(), Base64.decode("YQ=="));
        assertArrayEquals("ab".getBytes(), Base64.decode("YWI="));
        assertArrayEquals("abc".getBytes(), Base64.decode("YWJj"));
    }
}
