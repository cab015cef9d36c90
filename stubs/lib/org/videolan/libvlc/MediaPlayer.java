// Stand-in for libvlc (org.videolan.libvlc, not usable on the JVM host): renderer stand-in; playback comes with issue 14.
// Only the members the dash-camera code calls; no video is decoded or shown.
package org.videolan.libvlc;

import android.view.SurfaceView;

public class MediaPlayer extends VLCObject {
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
    private EventListener listener;
    private Media media;
    private boolean playing;
    private long time;

    public MediaPlayer(LibVLC libVLC) {
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public void play() {
        playing = media != null;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
        time = 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** 3 = Playing, 4 = Paused, 0 = nothing loaded (libvlc_state_t). */
    public int getPlayerState() {
        return playing ? 3 : media != null ? 4 : 0;
    }

    public long getLength() {
        return 0;
    }

    public long getTime() {
        return time;
    }

    public long setTime(long time) {
        this.time = time;
        return time;
    }

    public void setAspectRatio(String aspect) {
    }

    public void setScale(float scale) {
    }

    /** The patched libvlc's frame capture; the stand-in has no frame to write. */
    public boolean snapShot(String path, int width, int height) {
        return false;
    }
}
