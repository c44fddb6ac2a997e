/*
 * Stand-in for a sound card: these machines have none. It plugs into Java Sound's own service
 * interface (javax.sound.sampled.spi.MixerProvider, registered in
 * META-INF/services/javax.sound.sampled.spi.MixerProvider), so that AudioSystem.getLine gives its
 * lines. It offers speaker lines (SourceDataLine) and mic lines (TargetDataLine) for 16-bit signed
 * PCM at any rate, as many as asked for, joined like a cable from the speakers to every mic: each
 * open mic reads, in order, the sum of what the speaker lines play after it opened. Samples pass
 * unchanged, so the lines should share one format. read never waits: sound not yet played reads as
 * silence, and unread sound older than about a second is dropped. The members that the project
 * calls do real work; the rest that the interfaces demand do nothing.
 */
package soundkarte;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;
import javax.sound.sampled.spi.MixerProvider;

public class Soundkarte extends MixerProvider {

    static final Mixer.Info INFO = new Mixer.Info("Soundkarte", "Stand-in", "Kabel vom Lautsprecher zum Mikrofon", "1.0") {};
    static final Mischpult MISCHPULT = new Mischpult();
    /** the open mic lines; also the lock of the cable */
    static final List<Mikrofon> MIKROFONE = new ArrayList<Mikrofon>();

    public Mixer.Info[] getMixerInfo() {
        return new Mixer.Info[] {INFO};
    }

    public Mixer getMixer(Mixer.Info info) {
        if (info != null && info != INFO) throw new IllegalArgumentException("unbekannter Mixer: " + info);
        return MISCHPULT;
    }

    static AudioFormat[] pcm16() {
        int offen = AudioSystem.NOT_SPECIFIED;
        return new AudioFormat[] {
            new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, offen, 16, offen, offen, offen, false),
            new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, offen, 16, offen, offen, offen, true)
        };
    }

    static final DataLine.Info LAUTSPRECHER = new DataLine.Info(SourceDataLine.class, pcm16(), AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED);
    static final DataLine.Info MIKROFON = new DataLine.Info(TargetDataLine.class, pcm16(), AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED);

    static int lies(byte[] b, int i, boolean bigEndian) {
        return bigEndian ? (b[i] << 8) | (b[i + 1] & 255) : (b[i + 1] << 8) | (b[i] & 255);
    }

    static void schreib(byte[] b, int i, int probe, boolean bigEndian) {
        probe = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, probe));
        b[bigEndian ? i : i + 1] = (byte) (probe >> 8);
        b[bigEndian ? i + 1 : i] = (byte) probe;
    }

    /** The card: any number of speaker and mic lines. */
    static class Mischpult implements Mixer {
        public Mixer.Info getMixerInfo() { return INFO; }
        public Line.Info[] getSourceLineInfo() { return new Line.Info[] {LAUTSPRECHER}; }
        public Line.Info[] getTargetLineInfo() { return new Line.Info[] {MIKROFON}; }
        public Line.Info[] getSourceLineInfo(Line.Info info) { return info.matches(LAUTSPRECHER) ? getSourceLineInfo() : new Line.Info[0]; }
        public Line.Info[] getTargetLineInfo(Line.Info info) { return info.matches(MIKROFON) ? getTargetLineInfo() : new Line.Info[0]; }
        public boolean isLineSupported(Line.Info info) { return info.matches(LAUTSPRECHER) || info.matches(MIKROFON); }

        public Line getLine(Line.Info info) {
            if (info.matches(LAUTSPRECHER)) return new Lautsprecher();
            if (info.matches(MIKROFON)) return new Mikrofon();
            throw new IllegalArgumentException("nicht unterstuetzt: " + info);
        }

        public int getMaxLines(Line.Info info) { return AudioSystem.NOT_SPECIFIED; }
        /**
         * Always empty here; a Java Sound mixer's getSourceLines gives its currently open source
         * lines.
         */
        public Line[] getSourceLines() { return new Line[0]; }
        public Line[] getTargetLines() { return new Line[0]; }
        public void synchronize(Line[] lines, boolean maintainSync) { }
        public void unsynchronize(Line[] lines) { }
        public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) { return false; }
        public Line.Info getLineInfo() { return new Line.Info(Mixer.class); }
        /**
         * open and close do nothing here and isOpen is always true, whereas a Java Sound mixer is
         * closed until opened.
         */
        public void open() { }
        public void close() { }
        public boolean isOpen() { return true; }
        public Control[] getControls() { return new Control[0]; }
        public boolean isControlSupported(Control.Type control) { return false; }
        public Control getControl(Control.Type control) { throw new IllegalArgumentException("keine Regler"); }
        public void addLineListener(LineListener listener) { }
        public void removeLineListener(LineListener listener) { }
    }

    /** What both kinds of line share: the format, open and running, the frame count. */
    abstract static class Leitung implements DataLine {
        AudioFormat format = new AudioFormat(44100, 16, 2, true, false);
        boolean offen, laeuft;
        long frames;

        /**
         * The buffer size asked for is ignored; getBufferSize always gives one second of frames,
         * while Java Sound lines try to use the requested size.
         */
        public void open(AudioFormat format, int puffergroesse) { open(format); }

        public void open(AudioFormat format) {
            this.format = format;
            open();
        }

        public void open() { offen = true; }
        public void close() { offen = false; laeuft = false; }
        public boolean isOpen() { return offen; }
        public void start() { laeuft = true; }
        public void stop() { laeuft = false; }
        public boolean isRunning() { return laeuft; }
        public boolean isActive() { return laeuft; }
        public AudioFormat getFormat() { return format; }
        public int getBufferSize() { return (int) format.getSampleRate() * format.getFrameSize(); }
        /**
         * Always a full buffer here; in Java Sound, available is the number of bytes that can be
         * written or read without blocking.
         */
        public int available() { return getBufferSize(); }
        public int getFramePosition() { return (int) frames; }
        public long getLongFramePosition() { return frames; }
        public long getMicrosecondPosition() { return (long) (frames * 1e6 / format.getSampleRate()); }
        public float getLevel() { return AudioSystem.NOT_SPECIFIED; }
        /**
         * drain and flush do nothing here; Java Sound's drain blocks until queued data has played,
         * and flush discards it.
         */
        public void drain() { }
        public void flush() { }
        public Control[] getControls() { return new Control[0]; }
        public boolean isControlSupported(Control.Type control) { return false; }
        public Control getControl(Control.Type control) { throw new IllegalArgumentException("keine Regler"); }
        public void addLineListener(LineListener listener) { }
        public void removeLineListener(LineListener listener) { }
    }

    /** Plays into every open mic: its samples are added at the place where it left off in each. */
    static class Lautsprecher extends Leitung implements SourceDataLine {
        private final Map<Mikrofon, Long> kabelPos = new IdentityHashMap<Mikrofon, Long>();

        public Line.Info getLineInfo() { return LAUTSPRECHER; }

        /**
         * write never blocks here; Java Sound's SourceDataLine.write blocks until all requested
         * bytes have been written.
         */
        public int write(byte[] b, int off, int len) {
            len -= len % format.getFrameSize();
            synchronized (MIKROFONE) {
                for (Mikrofon mikrofon : MIKROFONE) {
                    long pos = Math.max(kabelPos.getOrDefault(mikrofon, 0L), mikrofon.lesePos);
                    mikrofon.einspeisen(pos, b, off, len / 2, format.isBigEndian());
                    kabelPos.put(mikrofon, pos + len / 2);
                }
            }
            frames += len / format.getFrameSize();
            return len;
        }
    }

    /** Holds about a second of sound in a ring of samples, summed from all speakers. */
    static class Mikrofon extends Leitung implements TargetDataLine {
        int[] ring;
        long lesePos;

        public Line.Info getLineInfo() { return MIKROFON; }

        public void open() {
            ring = new int[Math.max(1, (int) format.getSampleRate() * format.getChannels())];
            synchronized (MIKROFONE) {
                if (!offen) MIKROFONE.add(this);
                super.open();
            }
        }

        public void close() {
            synchronized (MIKROFONE) {
                MIKROFONE.remove(this);
                super.close();
            }
        }

        void einspeisen(long pos, byte[] b, int off, int proben, boolean bigEndian) {
            // unread sound older than about a second is dropped
            while (lesePos < pos + proben - ring.length) {
                ring[(int) (lesePos++ % ring.length)] = 0;
            }
            for (int i = 0; i < proben; i++) {
                if (pos + i >= lesePos) ring[(int) ((pos + i) % ring.length)] += lies(b, off + 2 * i, bigEndian);
            }
        }

        /**
         * Returns at once with len bytes; Java Sound's TargetDataLine.read blocks until the
         * requested bytes have been captured.
         */
        public int read(byte[] b, int off, int len) {
            len -= len % format.getFrameSize();
            synchronized (MIKROFONE) {
                for (int i = 0; i < len / 2; i++) {
                    int k = (int) (lesePos++ % ring.length);
                    schreib(b, off + 2 * i, ring[k], format.isBigEndian());
                    ring[k] = 0;
                }
            }
            frames += len / format.getFrameSize();
            return len;
        }
    }
}
