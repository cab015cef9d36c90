package com.dorlavia.dvr;

/** Holder of the camera part's app-wide switches. */
public class MyVideoThumbLoader {
    /** The camera part's app-wide state; tipsEnabled shows the notes after a reset or a cleared cache. */
    public static class MainApplication {
        private static final MainApplication instance = new MainApplication();
        public boolean tipsEnabled = true;

        public static MainApplication getInstance() {
            return instance;
        }
    }
}
