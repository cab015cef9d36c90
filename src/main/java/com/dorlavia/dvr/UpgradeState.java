package com.dorlavia.dvr;

/**
 * Shared state of the camera part: state is set while the camera is connected (the device rows
 * of the settings open only then), current while a local firmware upgrade may be offered, and
 * currentVideoPath is the video VideoPlay starts with.
 */
public class UpgradeState {
    public static String state;
    public static Object current;
    public static String currentVideoPath;
}
