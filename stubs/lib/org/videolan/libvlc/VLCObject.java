// Stand-in for libvlc (org.videolan.libvlc, not usable on the JVM host): renderer stand-in; playback comes with issue 14.
// Only the members the dash-camera code calls; no video is decoded or shown.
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
