/*
 * Data an engine reads: source URL, target view, and placeholder and error resource ids, where 0
 * means none. Subclasses fill the protected fields.
 */
package com.quarero.widget.imageloader;

import android.widget.ImageView;

public class ImageRequest {

    protected String url;

    protected ImageView imageView;

    protected int placeholderRes;
    protected int errorRes;

    public String getUrl() {
        return url;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public int getPlaceholderRes() {
        return placeholderRes;
    }

    public int getErrorRes() {
        return errorRes;
    }
}
