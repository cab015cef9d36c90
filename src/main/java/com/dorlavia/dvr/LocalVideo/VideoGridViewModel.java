/*
 * Serializable record of one video file's path, display name and selection flag; the fragment
 * sorts lists of it and passes them to the player through an Intent.
 */
package com.dorlavia.dvr.LocalVideo;

import java.io.Serializable;

public class VideoGridViewModel implements Serializable {
    private String path;
    private String name;
    private boolean selected;

    public VideoGridViewModel(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getName() {
        return name;
    }
}
