/*
 * Strategy that loads the image a request describes, typed to the request subclass it reads.
 */
package com.quarero.widget.imageloader;

import android.content.Context;

public interface ImageLoadEngine<T extends ImageRequest> {
    void load(Context context, T task);
}
