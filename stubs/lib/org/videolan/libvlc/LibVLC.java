// Stand-in for libvlc (org.videolan.libvlc, not usable on the JVM host): renderer stand-in; playback comes with issue 14.
// Only the members the dash-camera code calls; no video is decoded or shown.
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;

public class LibVLC extends VLCObject {
    public LibVLC(Context context, ArrayList<String> options) {
    }
}
