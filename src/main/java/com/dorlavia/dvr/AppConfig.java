package com.dorlavia.dvr;

/** The local video VlcVideoPlay plays, set by the local video list. */
public class AppConfig {
    public static String videoUrl;
}
