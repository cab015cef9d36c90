// Stand-in for libvlc (org.videolan.libvlc, not usable on the JVM host): renderer stand-in; playback comes with issue 14.
// Only the members the dash-camera code calls; no video is decoded or shown.
package org.videolan.libvlc;

import android.net.Uri;

public class Media extends VLCObject {
    private final Uri uri;

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
    }
}
