// Stand-in for libvlc (org.videolan.libvlc; the real one is native code the JVM host lacks): part of a
// plain renderer, see MediaPlayer. Only the members the dash-camera code calls.
package org.videolan.libvlc;

public abstract class VLCEvent {
    public final int type;

    protected VLCEvent(int type) {
        this.type = type;
    }

    public interface Listener<T extends VLCEvent> {
        void onEvent(T event);
    }
}
