package info.belrevel.extensions;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;

public class AudiotrackMicPC implements iAudiotrackMic {

    int BYTEPUFFERGROESSE;
    int SAMPLING_RATE;
    SourceDataLine line;
    TargetDataLine targetLine;
    DataLine.Info info;
    DataLine.Info targetInfo;
    AudioFormat format;
    int buffsize;
    int buffsize2;
    byte[] bytepuffer;
    byte[] targetData;
    float[] targetWelle;

    public AudiotrackMicPC(int SAMPLING_RATE, int buffsize) {

        // set buffsize
        this.SAMPLING_RATE = SAMPLING_RATE;
        this.buffsize = buffsize;
        buffsize2 = buffsize * 2;

        // collect buffers
        BYTEPUFFERGROESSE = buffsize * 4;
        bytepuffer = new byte[BYTEPUFFERGROESSE];
        targetData = new byte[BYTEPUFFERGROESSE];
        targetWelle = new float[buffsize2];

        // init buffer
        for (int i = 0; i < bytepuffer.length; i++) {
            bytepuffer[i] = 0;
        }
        // start audiotrack
        // Signed PCM, stereo, 16 bits, 4 bytes per frame, little endian
        format = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, SAMPLING_RATE, 16, 2, 4, SAMPLING_RATE, false);
        // Specify exact line
        info = new DataLine.Info(SourceDataLine.class, format);
        // Specify target as mic
        targetInfo = new DataLine.Info(TargetDataLine.class, format);

        // This is only reported; opening both lines is still attempted below.
        if (!AudioSystem.isLineSupported(info)) {
            System.out.println("Line matching " + info + " is not supported.");
        }

        try {
            // get line
            targetLine = (TargetDataLine) AudioSystem.getLine(targetInfo);
            targetLine.open(format);
            targetLine.start();

            // Obtain and open the speaker.
            line = (SourceDataLine) AudioSystem.getLine(info);
            // The output buffer holds just one block, so write blocks until most of the previous
            // block has played.
            line.open(format, BYTEPUFFERGROESSE);
            // Begin audio output.
            line.start();
        } catch (Exception e) {
            System.out.println("FEHLER: " + e);
        }
    }

    // samples: buffsize samples
    public float[] write(short[] shortbuffer) {
        // shortbuffer must hold at least buffsize*2 shorts.
        for (int i = 0; i < buffsize; i++) {
            // one frame: 4 bytes, left and right sample, each LSB first
            bytepuffer[i * 4 + 1] = (byte) (shortbuffer[i * 2 + 0] >> 8); //MSB samples left
            // >> 8 keeps the sign in the high byte; & 255 keeps only the low byte.
            bytepuffer[i * 4 + 0] = (byte) ((shortbuffer[i * 2 + 0] & 255));  //LSB
            bytepuffer[i * 4 + 3] = (byte) (shortbuffer[i * 2 + 1] >> 8);  //MSB samples right
            bytepuffer[i * 4 + 2] = (byte) ((shortbuffer[i * 2 + 1] & 255));   //LSB

        }
        // read audiodata from mic; a line that could not be opened was reported in the constructor
        // and is left out here
        if (targetLine != null && targetLine.isOpen()) targetLine.read(targetData, 0, targetData.length);
        // write audiodata to audiobuffer
        if (line != null && line.isOpen()) line.write(bytepuffer, 0, BYTEPUFFERGROESSE);
        // form int to float and return recorded audio-wave
        for (int i = 0; i < buffsize; i++) {
            // The high byte keeps its sign through promotion and the low byte is masked to stay
            // unsigned. Bytes 0x00,0x80 give -32768, so -1.024.
            targetWelle[i * 2 + 0] = ((targetData[i * 4 + 1] << 8) + (targetData[i * 4 + 0] & 255)) / 32000.0f;
            targetWelle[i * 2 + 1] = ((targetData[i * 4 + 3] << 8) + (targetData[i * 4 + 2] & 255)) / 32000.0f;
        }
        return targetWelle;
    }
}
