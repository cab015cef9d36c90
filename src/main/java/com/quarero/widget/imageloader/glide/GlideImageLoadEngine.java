/*
 * Loads a GlideImageRequest through Glide with full disk caching, cross-fade and center-crop. The
 * request is tied to the Activity's lifecycle when the context is an Activity.
 */
package com.quarero.widget.imageloader.glide;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quarero.widget.imageloader.ImageLoadEngine;

public class GlideImageLoadEngine implements ImageLoadEngine<GlideImageRequest> {

    @Override
    public void load(Context context, GlideImageRequest task) {
        RequestManager requestManager;
        // The Activity overload of Glide.with ties the request to that Activity's lifecycle; other
        // contexts use the plain Context overload.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            requestManager = Glide.with(activity);
        } else {
            requestManager = Glide.with(context);
        }
        DrawableRequestBuilder<String> builder = requestManager.load(task.getUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .centerCrop();
        // A resource id of 0 means unset, so no placeholder or error drawable is applied.
        if (task.getPlaceholderRes() != 0) {
            builder.placeholder(task.getPlaceholderRes());
        }
        if (task.getErrorRes() != 0) {
            builder.error(task.getErrorRes());
        }
        // into starts the load and binds the result to the request's view.
        builder.into(task.getImageView());
    }
}
