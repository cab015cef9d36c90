/*
 * Fills one user row by putting the login name into a text view and passing the avatar URL to the
 * app-wide image loader, which draws into the image view. The constructor takes the loader from
 * the application's component, so the view's context has to belong to a WEApplication.
 */
package com.quarero.jmc.core.view.holder;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quarero.base.BaseHolder;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.model.entity.User;
import com.quarero.widget.imageloader.ImageLoader;
import com.quarero.widget.imageloader.glide.GlideImageRequest;

import rx.Observable;

public class UserItemHolder extends BaseHolder<User> {
    /**
     * With Nullable, binding leaves the field null instead of failing when the layout has no view
     * with this id.
     */
    @Nullable
    @BindView(R.id.iv_avatar)
    ImageView mAvater;

    @Nullable
    @BindView(R.id.tv_name)
    TextView mName;

    private final WEApplication application;
    private ImageLoader imageLoader;

    public UserItemHolder(View view) {
        super(view);
        this.application = (WEApplication) view.getContext().getApplicationContext();
        this.imageLoader = application.getAppComponent().getImageLoader();
    }

    @Override
    public void setData(User data) {
        Observable.just(data.getLogin()).subscribe(com.jakewharton.rxbinding.widget.RxTextView.text(mName));
        // The loader is given the application as its context, not the view's context.
        imageLoader.load(application, GlideImageRequest.builder()
                .setUrl(data.getAvatarUrl())
                .setImageView(mAvater)
                .build());
    }
}
