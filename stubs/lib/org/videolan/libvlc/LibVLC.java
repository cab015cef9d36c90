// Stand-in for libvlc (org.videolan.libvlc; the real one is native code the JVM host lacks): part of a
// plain renderer, see MediaPlayer. Only the members the dash-camera code calls.
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;

public class LibVLC extends VLCObject {
    public LibVLC(Context context, ArrayList<String> options) {
    }
}
