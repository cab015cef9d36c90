// Stand-in for libvlc's MediaPlayer (org.videolan.libvlc; the real one is native code the JVM host lacks).
// A plain renderer: play() reads the media's URL (http: or file:) on a background thread at
// BYTES_PER_SECOND bytes a second of play time, and reports to the listener on the main thread
// Opening, Buffering(100) + Playing once data comes, TimeChanged as bytes arrive, EndReached at the end
// of the data, EncounteredError when it cannot be opened. The length is the data size in that unit (0
// for a stream of unknown size, as a live one). Nothing is decoded or drawn; snapShot writes a plain
// solid PNG image. Only the members the dash-camera code calls.
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class MediaPlayer extends VLCObject {
    /** Bytes of media data that make one second of play time. */
    public static final int BYTES_PER_SECOND = 1000;

    public static class Event extends VLCEvent {
        public static final int MediaChanged = 0x100;
        public static final int Opening = 0x102;
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;
        public static final int TimeChanged = 0x10b;
        public static final int PositionChanged = 0x10c;

        private final float buffering;

        protected Event(int type, float buffering) {
            super(type);
            this.buffering = buffering;
        }

        public float getBuffering() {
            return buffering;
        }
    }

    public interface EventListener extends VLCEvent.Listener<MediaPlayer.Event> {
    }

    private final IVLCVout vout = new IVLCVout() {
        private boolean attached;

        public void setVideoView(SurfaceView videoSurfaceView) {
        }

        public void setWindowSize(int width, int height) {
        }

        public void attachViews(OnNewVideoLayoutListener onNewVideoLayoutListener) {
            attached = true;
        }

        public void detachViews() {
            attached = false;
        }

        public boolean areViewsAttached() {
            return attached;
        }
    };
    private final Handler main = new Handler(Looper.getMainLooper());
    private EventListener listener;
    private Media media;
    private volatile boolean playing;
    private volatile long time;
    private volatile long length;
    private volatile long seek = -1;
    /** Bumped when a reading is stopped (stop, setMedia, release): its queued events are dropped. */
    private volatile int run;
    private Thread reader;

    public MediaPlayer(LibVLC libVLC) {
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public synchronized void setMedia(Media media) {
        halt();
        this.media = media;
        time = 0;
        length = 0;
        seek = -1;
    }

    public synchronized void play() {
        if (media == null || playing) {
            return;
        }
        playing = true;
        if (reader == null) {
            final int mine = run;
            final String url = media.getUri().toString();
            reader = new Thread(() -> read(mine, url), "vlc-stand-in");
            reader.setDaemon(true);
            reader.start();
        } else {
            post(run, Event.Playing, 0);
        }
    }

    public synchronized void pause() {
        if (playing) {
            playing = false;
            post(run, Event.Paused, 0);
        }
    }

    public synchronized void stop() {
        boolean was = reader != null;
        halt();
        time = 0;
        if (was) {
            post(run, Event.Stopped, 0);
        }
    }

    private void halt() {
        playing = false;
        if (reader != null) {
            run++;
            reader.interrupt();
            reader = null;
        }
    }

    @Override
    public synchronized void release() {
        halt();
        run++;
        listener = null;
        super.release();
    }

    public boolean isPlaying() {
        return playing;
    }

    /** 3 = Playing, 4 = Paused, 0 = nothing loaded (libvlc_state_t). */
    public int getPlayerState() {
        return playing ? 3 : media != null ? 4 : 0;
    }

    public long getLength() {
        return length;
    }

    public long getTime() {
        return time;
    }

    public long setTime(long time) {
        this.time = time;
        seek = time;
        return time;
    }

    public void setAspectRatio(String aspect) {
    }

    public void setScale(float scale) {
    }

    /** Writes a plain solid image (PNG) of width x height (16x9 for 0) at path; false if it cannot. */
    public boolean snapShot(String path, int width, int height) {
        if (media == null || width < 0 || height < 0) {
            return false;
        }
        int w = width == 0 ? 16 : width, h = height == 0 ? 9 : height;
        try {
            ByteArrayOutputStream rows = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(rows);
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) z.write(new byte[]{32, 32, 32});
            }
            z.close();
            FileOutputStream file = new FileOutputStream(path);
            try {
                DataOutputStream out = new DataOutputStream(file);
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
                ByteArrayOutputStream header = new ByteArrayOutputStream();
                DataOutputStream hd = new DataOutputStream(header);
                hd.writeInt(w);
                hd.writeInt(h);
                hd.write(new byte[]{8, 2, 0, 0, 0});
                chunk(out, "IHDR", header.toByteArray());
                chunk(out, "IDAT", rows.toByteArray());
                chunk(out, "IEND", new byte[0]);
            } finally {
                file.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes("US-ASCII"));
        crc.update(data);
        out.writeInt(data.length);
        out.writeBytes(type);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    private void read(int mine, String url) {
        post(mine, Event.Opening, 0);
        InputStream in = null;
        try {
            long done = 0;
            byte[] buffer = new byte[BYTES_PER_SECOND / 10];
            boolean started = false;
            while (run == mine) {
                if (in == null || seek >= 0) {
                    if (in != null) in.close();
                    done = seek >= 0 ? seek * BYTES_PER_SECOND / 1000 : 0;
                    seek = -1;
                    in = open(url, done);
                }
                if (!playing) {
                    Thread.sleep(20);
                    continue;
                }
                int n = in.read(buffer);
                if (n < 0) {
                    end(mine, Event.EndReached);
                    return;
                }
                if (!started) {
                    started = true;
                    post(mine, Event.Playing, 100f);
                }
                done += n;
                time = done * 1000 / BYTES_PER_SECOND;
                post(mine, Event.TimeChanged, 0);
                Thread.sleep(n * 1000L / BYTES_PER_SECOND);
            }
        } catch (InterruptedException e) {
            // stopped
        } catch (IOException e) {
            end(mine, Event.EncounteredError);
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException e) {
                // closing anyway
            }
        }
    }

    /** The run ends by itself: a later play() starts reading again. */
    private synchronized void end(int mine, int type) {
        if (run == mine) {
            playing = false;
            reader = null;
            post(mine, type, 0);
        }
    }

    /** Opens the media at byte offset from; sets the length from the data size (0 if unknown). */
    private InputStream open(String url, long from) throws IOException {
        if (url.startsWith("file:")) {
            File file = new File(url.substring(url.startsWith("file://") ? 7 : 5));
            length = file.length() * 1000 / BYTES_PER_SECOND;
            FileInputStream in = new FileInputStream(file);
            in.skip(from);
            return in;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        if (from > 0) connection.setRequestProperty("Range", "bytes=" + from + "-");
        int status = connection.getResponseCode();
        if (status != 200 && status != 206) {
            connection.disconnect();
            throw new IOException("HTTP " + status);
        }
        String range = connection.getHeaderField("Content-Range");
        long size = range != null ? Long.parseLong(range.substring(range.indexOf('/') + 1).trim())
                : Math.max(0, connection.getContentLengthLong());
        length = size * 1000 / BYTES_PER_SECOND;
        return connection.getInputStream();
    }

    /** Delivers an event on the main thread unless its run was stopped meanwhile; Playing comes with Buffering(100). */
    private void post(final int mine, final int type, final float buffering) {
        main.post(() -> {
            if (run != mine || listener == null) {
                return;
            }
            if (type == Event.Playing && buffering > 0) {
                listener.onEvent(new Event(Event.Buffering, buffering));
            }
            if (run == mine && listener != null) {
                listener.onEvent(new Event(type, 0));
            }
        });
    }
}
