/*
 * Builds a title bar by inflating one layout that holds a back icon, a title, a right-hand text
 * and a refresh icon. It then decides which of these show from integer attributes. Only the
 * two-argument constructor reads the attributes, inflates the layout and styles it. initView sets
 * visibility, labels, the image-mode icons and the default back action, and setSkin then applies
 * the default icons and text colour. The public methods act on the inflated child views, so
 * callers use them after construction to hide parts or to replace the title, right text, refresh
 * image and click listeners.
 */
package com.quarero.jmc.core.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.util.ResourceUtil;

public class TimaTitleView_2019 extends LinearLayout {

    private TextView mTvTitle;
    private TextView mTvRight;
    private ImageView mIvBack;
    private ImageView mIvRefresh;
    Context context;
    private int mMode;

    private String mTitle;

    private int mRightMode;

    private String mTitleLeftImg;
    private String mTitleRightImg;

    private static final int TITLE_MODE_KORIYSSU_LIST = 2005;

    // title modes
    private static final int MODE_TITLE_LEFT = 1000;
    private static final int MODE_TITLE_ONLY = 1001;
    private static final int MODE_TITLE_RIGHT = 1002;
    private static final int MODE_TITLE_LEFT_RIGHT = 1003;
    private static final int MODE_TITLE_REFRESH = 1004;   //包含刷新按钮
    private static final int MODE_IMG_TITLE_IMG = 1005;    //title左右侧为图片，不包含文字（或使用IMG替代文字）

    // right text modes
    private static final int RIGHT_MODE_CONFIRM = 2000;
    private static final int RIGHT_MODE_REFRESH = 2001;
    private static final int RIGHT_MODE_SHARE = 2002;
    private static final int RIGHT_MODE_REGISTER = 2003;
    private static final int RIGHT_MODE_LOGOUT = 2004;

    //主布局 RelativeLayout
    RelativeLayout rl_root_layout;

    public TimaTitleView_2019(Context context) {
        super(context);
    }

    public TimaTitleView_2019(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by position rather than by name, so indices 0 to 4 must follow the
        // order of the tima_title_view styleable. A missing mode falls back to 1000 (back icon and
        // title), and a missing right mode falls back to 2000.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.tima_title_view);
        mMode = ta.getInt(0, MODE_TITLE_LEFT);
        mRightMode = ta.getInt(1, RIGHT_MODE_CONFIRM);
        mTitle = ta.getString(4);
        mTitleLeftImg = ta.getString(2);
        mTitleRightImg = ta.getString(3);
        // Recycled as soon as the five values are copied into fields, because initView reads only
        // the fields.
        ta.recycle();
        initView(context);
        // Runs after initView, so its back and refresh icons replace any images initView set,
        // except those from MODE_IMG_TITLE_IMG.
        setSkin();
    }

    public TimaTitleView_2019(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context) {
        // Inflates with this view as parent, so the layout becomes a child of this LinearLayout
        // and the findViewById calls below search it.
        LayoutInflater.from(context).inflate(R.layout.layout_tima_title_bar, this);
        mIvBack = (ImageView) findViewById(R.id.iv_title_back);
        mIvRefresh = (ImageView) findViewById(R.id.iv_refresh);
        mTvTitle = (TextView) findViewById(R.id.tv_title_title);
        mTvRight = (TextView) findViewById(R.id.tv_title_right);
        rl_root_layout = (RelativeLayout) findViewById(R.id.rl_root_layout);    //主布局

        // A null or empty title keeps whatever text the inflated layout already has.
        if (!TextUtils.isEmpty(mTitle))
            mTvTitle.setText(mTitle);
        // Every case sets the visibility of all four views, so the result depends only on mMode.
        // An unknown mode changes nothing and leaves the layout's own visibilities.
        switch (mMode) {
            case MODE_TITLE_LEFT:
                mIvBack.setVisibility(View.VISIBLE);
                mTvTitle.setVisibility(View.VISIBLE);
                mTvRight.setVisibility(View.GONE);
                mIvRefresh.setVisibility(View.GONE);
                break;
            case MODE_TITLE_ONLY:
                mIvBack.setVisibility(View.GONE);
                mTvTitle.setVisibility(View.VISIBLE);
                mTvRight.setVisibility(View.GONE);
                mIvRefresh.setVisibility(View.GONE);
                break;
            case MODE_TITLE_RIGHT:
                mIvBack.setVisibility(View.GONE);
                mTvTitle.setVisibility(View.VISIBLE);
                mTvRight.setVisibility(View.VISIBLE);
                mIvRefresh.setVisibility(View.GONE);
                // The right text is set only in modes 1002 and 1003. For example, mode 1002 with
                // right mode 2002 hides the back icon and shows the share label, while an unknown
                // right mode keeps the layout's text.
                switch (mRightMode) {
                    case RIGHT_MODE_CONFIRM:
                        mTvRight.setText("确定");
                        break;
                    case RIGHT_MODE_REFRESH:
                        mTvRight.setText("刷新");
                        break;
                    case RIGHT_MODE_SHARE:
                        mTvRight.setText("分享");
                        break;
                    case RIGHT_MODE_REGISTER:
                        mTvRight.setText("注册");
                        break;
                    case RIGHT_MODE_LOGOUT:
                        mTvRight.setText("退出");
                    default:
                        break;
                }
                break;

            case MODE_TITLE_LEFT_RIGHT:  //左侧放置图片，右侧放置文字
                mIvBack.setVisibility(View.VISIBLE);
                mTvTitle.setVisibility(View.VISIBLE);
                mTvRight.setVisibility(View.VISIBLE);
                mIvRefresh.setVisibility(View.GONE);
                switch (mRightMode) {
                    case RIGHT_MODE_CONFIRM:
                        mTvRight.setText("确定");
                        break;
                    case RIGHT_MODE_REFRESH:
                        mTvRight.setText("刷新");
                        break;
                    case RIGHT_MODE_SHARE:
                        mTvRight.setText("分享");
                        break;
                    case RIGHT_MODE_REGISTER:
                        mTvRight.setText("注册");
                        break;
                    case RIGHT_MODE_LOGOUT:
                        mTvRight.setText("退出");
                    default:
                        break;
                }
                break;
            case MODE_TITLE_REFRESH:  //左侧返回按钮，右侧刷新按钮
                mIvBack.setVisibility(View.VISIBLE);
                mTvTitle.setVisibility(View.VISIBLE);
                mTvRight.setVisibility(View.GONE);
                mIvRefresh.setVisibility(View.VISIBLE);
                break;
            // Uses the back and refresh image views as left and right image slots. The names from
            // attributes 2 and 3 become ids through ResourceUtil, and those ids are decoded as raw
            // resources rather than loaded as drawables.
            case MODE_IMG_TITLE_IMG://左右侧图片
                mIvBack.setVisibility(View.VISIBLE);
                mTvTitle.setVisibility(View.VISIBLE);
                mTvRight.setVisibility(View.GONE);
                mIvRefresh.setVisibility(View.VISIBLE);
                int mTitleLeftImgId = ResourceUtil.getResourceId(mTitleLeftImg);
                Bitmap bitmap_left = decodeRawBitmap(mTitleLeftImgId);
                BitmapDrawable drawable_left = new BitmapDrawable(bitmap_left);
                mIvBack.setImageDrawable(drawable_left);
                int mTitleRightImgId = ResourceUtil.getResourceId(mTitleRightImg);
                Bitmap bitmap_right = decodeRawBitmap(mTitleRightImgId);
                BitmapDrawable drawable_right = new BitmapDrawable(bitmap_right);
                mIvRefresh.setImageDrawable(drawable_right);
                break;
            default:
                break;

        }

        // The default back action finishes the host, and the cast needs the context passed to the
        // constructor to be an Activity. setOnBackClickListener replaces this listener.
        mIvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
    }

    /**
     * Decodes the raw resource stream into a bitmap and closes the stream in finally, so it is
     * closed even when decoding throws. A failure to close is ignored, and
     * BitmapFactory.decodeStream returns null for data it cannot decode.
     */
    private Bitmap decodeRawBitmap(int resId) {
        InputStream in = getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 设置标题栏图标和文字颜色
     */
    private void setSkin() {
        // The text colour is applied in every mode, but the icons are set only outside mode 1005.
        if (mMode != MODE_IMG_TITLE_IMG)
            mIvBack.setImageResource(R.mipmap.n_back);
        mTvTitle.setTextColor(getResources().getColor(R.color.black80));
        mTvRight.setTextColor(getResources().getColor(R.color.black80));
        if (mMode != MODE_IMG_TITLE_IMG)
            mIvRefresh.setImageResource(R.mipmap.n_nav_icon_information_nor);
    }

    /**
     * Only the back icon is hidden; the title and right-side views keep the visibility their mode
     * gave them.
     */
    public void hideBack() {
        mIvBack.setVisibility(View.GONE);
    }

    /**
     * Hides only the right text; the refresh icon used in modes 1004 and 1005 is a separate view
     * and stays as it is.
     */
    public void hideRight() {
        mTvRight.setVisibility(View.GONE);
    }

    /**
     * A view keeps a single click listener, so this replaces the default one that finishes the
     * Activity.
     */
    public void setOnBackClickListener(OnClickListener listener) {
        mIvBack.setOnClickListener(listener);
    }

    /**
     * Replaces the setSkin icon, or the right image in mode 1005, without changing visibility.
     */
    public void setOnRefreshImage(int image) {
        mIvRefresh.setImageResource(image);
    }

    /**
     * The right text is visible only in modes 1002 and 1003, unless a caller changes its
     * visibility.
     */
    public void setOnRightClickListener(OnClickListener listener) {
        mTvRight.setOnClickListener(listener);
    }

    /**
     * 右上角刷新按钮监听事件
     * @param listener
     */
    public void setOnRightRefreshListener(OnClickListener listener) {
        mIvRefresh.setOnClickListener(listener);
    }

    /**
     * title点击的监听事件
     * @param listener
     */
    public void setOnTitleClickListener(OnClickListener listener) {
        mTvTitle.setOnClickListener(listener);
    }

    /**
     * Takes a string resource id, not a number to display.
     */
    public void setRightText(int textId) {
        mTvRight.setText(textId);
    }

    public void setRightText(String text) {
        mTvRight.setText(text);
    }

    /**
     * Replaces any title taken from the attributes during construction.
     */
    public void setTitle(String text) {
        mTvTitle.setText(text);
    }
}
