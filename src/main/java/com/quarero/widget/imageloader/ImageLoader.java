/*
 * Passes each load to a replaceable engine. The raw engine field means a request's type is not
 * checked against the engine's at compile time.
 */
package com.quarero.widget.imageloader;

import android.content.Context;

public class ImageLoader {

    private ImageLoadEngine engine;

    public ImageLoader(ImageLoadEngine engine) {
        setEngine(engine);
    }

    public <T extends ImageRequest> void load(Context context, T task) {
        engine.load(context, task);
    }

    public void setEngine(ImageLoadEngine engine) {
        this.engine = engine;
    }
}
