package com.dorlavia.dvr;

/** A local photo in the album grid, with its selection mark. */
public class PhotoItem {
    private final String path;
    private boolean selected;

    public PhotoItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
