/*
 * Declares write, taking short samples and returning a float array.
 */
package info.belrevel.extensions;

public interface iAudiotrackMic {
	float[] write(short[] puffer);
}
