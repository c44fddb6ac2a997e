package info.belrevel.extensions;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

public class AudiotrackMicAndroid implements iAudiotrackMic {

    private AudioRecord audioRecorder = null;
    AudioTrack audioTrack;
    int sr;
    int buffsize;
    int buffsize2;
    float[] targetWelle;
    short[] recbuf;

    public AudiotrackMicAndroid(int SAMPLING_RATE, int buffsize) {

        // set buffersizes
        sr = SAMPLING_RATE;
        this.buffsize = buffsize;
        // Stereo output interleaves left and right, so one block of buffsize frames takes
        // buffsize*2 shorts.
        buffsize2 = buffsize * 2;
        recbuf = new short[this.buffsize];

        // collect memory for audiobuffer
        targetWelle = new float[buffsize2];

        // start audio-recorder
        try {
            // This size is in bytes: buffsize*10 holds five mono 16-bit blocks of buffsize
            // samples.
            audioRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sr, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    buffsize * 10);
            audioRecorder.startRecording();
            // This raises the priority of the thread running this constructor.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        } catch (Exception e) {
            System.out.println("FEHLER: " + e);
        }

        // start audio-track (player)
        try {
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                    sr, AudioFormat.CHANNEL_OUT_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    buffsize * 10, AudioTrack.MODE_STREAM);
            audioTrack.setStereoVolume(1.0f, 1.0f);
            audioTrack.play();
        } catch (Exception e) {
            System.out.println("FEHLER: " + e);
        }
    }

    public float[] write(short[] shortbuffer) {
        // write left/right samples into audiotrack; a track or recorder that could not be made was
        // reported in the constructor and is left out here
        if (audioTrack != null) audioTrack.write(shortbuffer, 0, buffsize2);

        // read samples from mic. returning buffsize samples
        if (audioRecorder != null) audioRecorder.read(recbuf, 0, recbuf.length);

        // form short to float and return recorded audio-wave
        for (int i=0; i < recbuf.length; i++) {
            // Mono input is copied to both channels, giving the same interleaved layout as the
            // desktop version. Dividing by 32000 lets full scale pass 1: -32768 gives -1.024.
            targetWelle[i*2 +0]=recbuf[i] / 32000.0f;
            targetWelle[i*2 +1]=recbuf[i] / 32000.0f;
        }
        // The same array is returned every call and is overwritten by the next call.
        return targetWelle;
    }
}
