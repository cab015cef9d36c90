/*
 * Builds in code a player view: a VideoView fills the frame, and a horizontal bar lies over its
 * top edge. Left to right, the bar holds back, the title, previous, next and delete. The image
 * buttons are handed out by getters so the caller can attach listeners. setVideoPath shows the
 * path as the title and loads it, start plays it, and the full-screen methods switch the window
 * flag and the bar together.
 */
package com.dorlavia.dvr;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * A video player: the video, its title (the path being played) and a bar of back, previous,
 * next and delete buttons.
 */
public class CommonVideoView extends FrameLayout {
    private final VideoView videoView;
    private final TextView tvTitle;
    private final ImageView playBack;
    private final ImageView videoLastImg;
    private final ImageView videoNextImg;
    private final ImageView videoDelImg;
    private final LinearLayout controls;

    public CommonVideoView(Context context) {
        this(context, null);
    }

    public CommonVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        // Added first, so the bar added at the end of the constructor draws above the video.
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // controls must exist before button() runs, since each button adds itself to it. The order
        // of the calls below is the order of the views in the bar.
        controls = new LinearLayout(context);
        controls.setOrientation(LinearLayout.HORIZONTAL);
        controls.setGravity(Gravity.CENTER_VERTICAL);
        playBack = button(context, android.R.drawable.ic_menu_revert);
        tvTitle = new TextView(context);
        // A width of 0 with weight 1 lets the title take whatever space the buttons leave.
        controls.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        videoLastImg = button(context, android.R.drawable.ic_media_previous);
        videoNextImg = button(context, android.R.drawable.ic_media_next);
        videoDelImg = button(context, android.R.drawable.ic_menu_delete);
        addView(controls, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /**
     * Creates an icon view and appends it to the bar at once, so where it sits depends only on
     * when it is called.
     */
    private ImageView button(Context context, int icon) {
        ImageView view = new ImageView(context);
        view.setImageResource(icon);
        controls.addView(view);
        return view;
    }

    /**
     * The same string is both shown and parsed by Uri.parse, so the title is exactly what was
     * asked to play.
     */
    public void setVideoPath(String path) {
        tvTitle.setText(path);
        videoView.setVideoURI(Uri.parse(path));
    }

    public void start() {
        videoView.start();
    }

    /**
     * Stops playback and clears the title; setVideoPath is needed again before start has something
     * to play.
     */
    public void reset() {
        videoView.stopPlayback();
        tvTitle.setText("");
    }

    public void enterFullScreen() {
        // The window flag is set only when the view's context is an Activity; the bar is hidden
        // either way.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        controls.setVisibility(View.GONE);
    }

    public void exitFullScreen() {
        // Mirrors enterFullScreen: the flag is cleared only for an Activity context, and the bar
        // always comes back.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        controls.setVisibility(View.VISIBLE);
    }

    public View getPlayBack() {
        return playBack;
    }

    public View getVideoNextImg() {
        return videoNextImg;
    }

    public View getVideoLastImg() {
        return videoLastImg;
    }

    public View getVideoDelImg() {
        return videoDelImg;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }
}
