// Stand-in for libvlc (org.videolan.libvlc; the real one is native code the JVM host lacks): part of a
// plain renderer, see MediaPlayer. Only the members the dash-camera code calls.
package org.videolan.libvlc;

public abstract class VLCObject {
    private boolean released;

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
