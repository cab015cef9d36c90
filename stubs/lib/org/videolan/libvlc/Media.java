// Stand-in for libvlc (org.videolan.libvlc; the real one is native code the JVM host lacks): part of a
// plain renderer, see MediaPlayer. Only the members the dash-camera code calls.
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
