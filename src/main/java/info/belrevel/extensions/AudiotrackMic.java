/*
 * Chooses one of two audio back ends when constructed and passes every write call straight through
 * to it, so each result is whatever that back end recorded.
 */
package info.belrevel.extensions;

import java.util.concurrent.ScheduledExecutorService;

public class AudiotrackMic implements iAudiotrackMic {
    private iAudiotrackMic track;
    public short shortpuffer[];
    public float micpuffer[];
    protected ScheduledExecutorService schedExecService;

    public AudiotrackMic(int SAMPLING_RATE, int buffsize) {

        // collect some memory for buffer
        shortpuffer = new short[buffsize*2];
        micpuffer = new float[buffsize*2];

        // Version 0 selects the javax.sound back end, and any other value selects the Android one.
        if (mico.getVersion() == 0)
            track = new AudiotrackMicPC(SAMPLING_RATE, buffsize);
        else
            track = new AudiotrackMicAndroid(SAMPLING_RATE, buffsize);
    }

    public float[] write(short[] shortbuffer) {
        return track.write(shortbuffer);
    }
}
