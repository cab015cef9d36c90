/*
 * Title bar configured from XML attributes: a mode chooses which of the back icon, title, right
 * text and right icon are visible, and a right mode picks the right text label. Only the
 * two-argument constructor reads the attributes, inflates the layout and applies the skin. After
 * that, the public setters change text, visibility, images and click handlers on the inflated
 * views. The back icon finishes the hosting Activity unless setOnBackClickListener replaces that
 * handler.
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
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.util.ResourceUtil;

public class TimaTitleView extends LinearLayout {
    /**
     * Values for the mode attribute; initView handles 1000 to 1005, and any other value keeps the
     * visibilities the layout declares.
     */
    private static final int MODE_TITLE_LEFT = 1000;
    private static final int MODE_TITLE_ONLY = 1001;
    private static final int MODE_TITLE_RIGHT = 1002;
    private static final int MODE_TITLE_LEFT_RIGHT = 1003;
    private static final int MODE_TITLE_REFRESH = 1004;
    private static final int MODE_IMG_TITLE_IMG = 1005;
    private static final int TITLE_MODE_KORIYSSU_LIST = 2005;
    /**
     * Values for the right mode attribute, used only in MODE_TITLE_RIGHT and MODE_TITLE_LEFT_RIGHT
     * to choose the right label; an unmatched value keeps the layout's text.
     */
    private static final int RIGHT_MODE_CONFIRM = 2000;
    private static final int RIGHT_MODE_REFRESH = 2001;
    private static final int RIGHT_MODE_SHARE = 2002;
    private static final int RIGHT_MODE_REGISTER = 2003;
    private static final int RIGHT_MODE_LOGOUT = 2004;

    private int mMode;
    private int mRightMode;
    private String mTitle;

    private ImageView mIvBack;
    private ImageView mIvRefresh;
    private TextView mTvTitle;
    private TextView mTvRight;

    /**
     * Resource names, read from attributes, of the images shown on the left and right in
     * MODE_IMG_TITLE_IMG.
     */
    private String mTitleLeftImg;
    private String mTitleRightImg;
   Context context;

    /**
     * Only calls super: it reads no attributes and inflates no layout.
     */
    public TimaTitleView(Context context) {
        super(context);
    }

    public TimaTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.tima_title_view);
        // Attributes are read by index in the tima_title_view styleable: 0 mode, 1 right mode, 2
        // left image, 3 right image, 4 title. Without a mode, the bar shows the back icon and the
        // title.
        mMode = t.getInt(0, MODE_TITLE_LEFT);
        mRightMode = t.getInt(1, RIGHT_MODE_CONFIRM);
        mTitle = t.getString(4);
        mTitleLeftImg = t.getString(2);
        mTitleRightImg = t.getString(3);
        // The TypedArray is recycled once every value has been copied into a field, because
        // initView and setSkin read only those fields.
        t.recycle();
        // setSkin runs after initView, so its back and refresh icons replace any icons set in
        // initView, except the images decoded for MODE_IMG_TITLE_IMG.
        initView(context);
        setSkin();
    }

    /**
     * Like the one-argument constructor, this one inflates nothing.
     */
    public TimaTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    RelativeLayout rl_root_layout;

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_tima_title_bar, this);
        mIvBack = (ImageView) findViewById(R.id.iv_title_back);
        mIvRefresh = (ImageView) findViewById(R.id.iv_refresh);
        mTvTitle = (TextView) findViewById(R.id.tv_title_title);
        mTvRight = (TextView) findViewById(R.id.tv_title_right);
        rl_root_layout = (RelativeLayout) findViewById(R.id.rl_root_layout);
        // The title is set only when the attribute gave non-empty text; otherwise the layout's own
        // text stays.
        if (!TextUtils.isEmpty(mTitle))
            mTvTitle.setText(mTitle);
        switch (mMode) {
            case MODE_IMG_TITLE_IMG:
                mIvBack.setVisibility(VISIBLE);
                mTvTitle.setVisibility(VISIBLE);
                mTvRight.setVisibility(GONE);
                mIvRefresh.setVisibility(VISIBLE);

                // Both image names are resolved to ids through ResourceUtil.getResourceId, and
                // each id is opened by decodeRawBitmap, so the named resources must be readable as
                // raw streams.
                int imgLeftId = ResourceUtil.getResourceId(mTitleLeftImg);
                Bitmap imgLeftBitmap = decodeRawBitmap(+imgLeftId);
                BitmapDrawable imgLeftDrawable = new BitmapDrawable(imgLeftBitmap);
                mIvBack.setImageDrawable(imgLeftDrawable);

                int imgRightId = ResourceUtil.getResourceId(mTitleRightImg);
                Bitmap imgRightBitmap = decodeRawBitmap(+imgRightId);
                BitmapDrawable imgRightDrawable = new BitmapDrawable(imgRightBitmap);
                mIvRefresh.setImageDrawable(imgRightDrawable);
                break;
            case MODE_TITLE_LEFT:
                mIvBack.setVisibility(VISIBLE);
                mTvTitle.setVisibility(VISIBLE);
                mTvRight.setVisibility(GONE);
                mIvRefresh.setVisibility(GONE);
                break;
            case MODE_TITLE_ONLY:
                mIvBack.setVisibility(GONE);
                mTvTitle.setVisibility(VISIBLE);
                mTvRight.setVisibility(GONE);
                mIvRefresh.setVisibility(GONE);
                break;
            case MODE_TITLE_RIGHT:
                mIvBack.setVisibility(GONE);
                mTvTitle.setVisibility(VISIBLE);
                mTvRight.setVisibility(VISIBLE);
                mIvRefresh.setVisibility(GONE);
                // The label comes from mRightMode, so 2004 (RIGHT_MODE_LOGOUT) sets "退出".
                switch (mRightMode) {
                    case RIGHT_MODE_CONFIRM:
                        mTvRight.setText("确定");
                        break;
                    case RIGHT_MODE_LOGOUT:
                        mTvRight.setText("退出");
                        break;
                    case RIGHT_MODE_REFRESH:
                        mTvRight.setText("刷新");
                        break;
                    case RIGHT_MODE_REGISTER:
                        mTvRight.setText("注册");
                        break;
                    case RIGHT_MODE_SHARE:
                        mTvRight.setText("分享");
                        break;
                }
                break;
            case MODE_TITLE_LEFT_RIGHT:
                mIvBack.setVisibility(VISIBLE);
                mTvTitle.setVisibility(VISIBLE);
                mTvRight.setVisibility(VISIBLE);
                mIvRefresh.setVisibility(GONE);
                // Same label table as MODE_TITLE_RIGHT; this mode also shows the back icon.
                switch (mRightMode) {
                    case RIGHT_MODE_CONFIRM:
                        mTvRight.setText("确定");
                        break;
                    case RIGHT_MODE_LOGOUT:
                        mTvRight.setText("退出");
                        break;
                    case RIGHT_MODE_REFRESH:
                        mTvRight.setText("刷新");
                        break;
                    case RIGHT_MODE_REGISTER:
                        mTvRight.setText("注册");
                        break;
                    case RIGHT_MODE_SHARE:
                        mTvRight.setText("分享");
                        break;
                }
                break;
            case MODE_TITLE_REFRESH:
                mIvBack.setVisibility(VISIBLE);
                mTvTitle.setVisibility(VISIBLE);
                mTvRight.setVisibility(GONE);
                mIvRefresh.setVisibility(VISIBLE);
                break;
        }
        // The default back action casts the constructor's context to Activity and finishes it, so
        // a tap throws ClassCastException unless the view was inflated with an Activity context.
        mIvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
    }

    /**
     * Applies skin text colours in every mode. Colours are black80 with n_-prefixed icons when
     * skinName equals "e315" ignoring case, and white with the plain icons otherwise.
     */
    private void setSkin() {
        if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
            if (mMode != MODE_IMG_TITLE_IMG)
                mIvBack.setImageResource(R.mipmap.n_back);
            mTvTitle.setTextColor(getResources().getColor(R.color.black80));
            mTvRight.setTextColor(getResources().getColor(R.color.black80));
            if (mMode != MODE_IMG_TITLE_IMG)
                mIvRefresh.setImageResource(R.mipmap.n_nav_icon_information_nor);
        } else {
            if (mMode != MODE_IMG_TITLE_IMG)
                mIvBack.setImageResource(R.mipmap.back);
            mTvTitle.setTextColor(getResources().getColor(R.color.white));
            mTvRight.setTextColor(getResources().getColor(R.color.white));
            if (mMode != MODE_IMG_TITLE_IMG)
                mIvRefresh.setImageResource(R.mipmap.nav_icon_information_nor);
        }
    }

    /**
     * Opens a raw resource stream, decodes it with BitmapFactory and closes it in finally whether
     * or not decoding succeeds; a failure on close is ignored. BitmapFactory.decodeStream returns
     * null for data it cannot decode.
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

    public void hideBack() {
        // Overrides whatever visibility the mode set; nothing in this class shows the back icon
        // again.
        mIvBack.setVisibility(GONE);
    }

    public void hideRight() {
        mTvRight.setVisibility(GONE);
    }

    /**
     * Replaces the default handler, so the Activity is no longer finished on tap unless the new
     * listener does it.
     */
    public void setOnBackClickListener(OnClickListener listener) {
        mIvBack.setOnClickListener(listener);
    }

    /**
     * Replaces the icon chosen by setSkin or decoded for MODE_IMG_TITLE_IMG without changing
     * visibility, so in modes that hide the icon the new image stays hidden.
     */
    public void setOnRefreshImage(int resId) {
        mIvRefresh.setImageResource(resId);
    }

    public void setOnRightClickListener(OnClickListener listener) {
        mTvRight.setOnClickListener(listener);
    }

    public void setOnRightRefreshListener(OnClickListener listener) {
        mIvRefresh.setOnClickListener(listener);
    }

    public void setOnTitleClickListener(OnClickListener listener) {
        mTvTitle.setOnClickListener(listener);
    }

    public void setRightText(int resId) {
        // Sets the label regardless of mode; where the mode made the right text GONE, it stays
        // hidden.
        mTvRight.setText(resId);
    }

    public void setRightText(String text) {
        mTvRight.setText(text);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

}
