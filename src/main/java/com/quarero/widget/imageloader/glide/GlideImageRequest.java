/*
 * A request built only through its Builder. build throws IllegalStateException when the URL or the
 * view is null. Placeholder and error ids are copied exactly as the builder holds them, and 0
 * means none to GlideImageLoadEngine.
 */
package com.quarero.widget.imageloader.glide;

import android.widget.ImageView;

import com.quarero.widget.imageloader.ImageRequest;

public class GlideImageRequest extends ImageRequest {


    /**
     * Private, so instances come only from Builder.build after its checks.
     */
    private GlideImageRequest(Builder builder) {
        url = builder.url;
        imageView = builder.imageView;
        placeholderRes = builder.placeholderRes;
        errorRes = builder.errorRes;
    }

    public static Builder builder() {
        return new Builder();
    }


    public static final class Builder {

        private String url;
        private ImageView imageView;

        private int placeholderRes;
        protected int errorRes;

        private Builder() {
        }

        public Builder setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Validation happens here rather than in the setters, so setters may be called in any
         * order.
         */
        public GlideImageRequest build() {
            if (url == null) {
                throw new IllegalStateException("url is required");
            }
            if (imageView == null) {
                throw new IllegalStateException("imageview is required");
            }


            return new GlideImageRequest(this);
        }
    }
}
