/*
 * Bottom navigation bar of four image tabs that inflates its layout into itself, paints
 * skin-dependent icons and reports which tab is chosen. A tap on any icon goes to one shared
 * MyClickListener. That listener maps the view id to a SHOW_ constant, redraws all four icons with
 * only that one selected through updateImageState, then passes the constant to the
 * ChangeContentListener. setSelected drives the same path by simulating a click, so selection from
 * code and by the user behave alike. A listener must be registered with setOnChangeContentListener
 * before any tap or setSelected call, because onClick invokes it without a null check.
 */
package com.quarero.jmc.core.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;

public class TimaBottomView extends LinearLayout {
    public TimaBottomView(Context context) {
        super(context);
        // Every constructor ends in initView, so the icons and their listeners exist whether the
        // view is built from code or from XML.
        initView(context);
    }

    public TimaBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TimaBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
    View view;
    View v_line;
    private ImageView mStatus;
    private ImageView mLongRange;
    private ImageView mKoriyasu;
    private ImageView mPerson;


    /**
     * Tab codes 1 to 4, shared by setSelected, updateImageState and
     * ChangeContentListener.onChange; a value outside this range selects nothing.
     */
    public static final int SHOW_STATUS = 0x01;
    public static final int SHOW_LONG_RANGE = 0x02;
    public static final int SHOW_KORIYASU = 0x03;
    public static final int SHOW_PERSON = 0x04;

    private MyClickListener myClickListener;

    private ChangeContentListener myChangeContentListener;

    public void setOnChangeContentListener(ChangeContentListener myListener) {
        this.myChangeContentListener = myListener;
    }

    /**
     * Selects a tab by calling performClick on its icon, which runs MyClickListener. For
     * SHOW_LONG_RANGE (2), the long-range icon turns selected, the other three revert and
     * onChange(2) fires; any other value, including 0, does nothing.
     */
    public void setSelected(int page) {
        switch (page) {
            case SHOW_STATUS:
                mStatus.performClick();
                break;
            case SHOW_LONG_RANGE:
                mLongRange.performClick();
                break;
            case SHOW_KORIYASU:
                mKoriyasu.performClick();
                break;
            case SHOW_PERSON:
                mPerson.performClick();
                break;
            default:
                break;
        }
    }


    void initView(Context context) {
        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout, which is why findViewById is called on this view.
        view = LayoutInflater.from(context).inflate(R.layout.layout_tima_main_bottom, this);
        mStatus = (ImageView) findViewById(R.id.img_main_status);
        mLongRange = (ImageView) findViewById(R.id.img_main_long_range);
        mKoriyasu = (ImageView) findViewById(R.id.img_main_koriyasu);
        mPerson = (ImageView) findViewById(R.id.img_main_person);
        v_line = (View) findViewById(R.id.v_line);

        myClickListener = new MyClickListener();

        mStatus.setOnClickListener(myClickListener);
        mLongRange.setOnClickListener(myClickListener);
        mKoriyasu.setOnClickListener(myClickListener);
        mPerson.setOnClickListener(myClickListener);

        // Runs after the views are found; the initial look marks the status tab selected even
        // though no listener has been notified.
        setSkin();


    }

    /**
     * Picks the initial images for WEApplication.skinName: status in its _sel form, the other
     * three in _nor form. The divider is black28 for "e315" (matched ignoring case) and white
     * otherwise.
     */
    private void setSkin() {
        if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
            mStatus.setImageResource(R.mipmap.n_icon_status_sel);
            mLongRange.setImageResource(R.mipmap.n_iocn_long_range_nor);
            mKoriyasu.setImageResource(R.mipmap.n_icon_koriyasu_nor);
            mPerson.setImageResource(R.mipmap.n_icon_person_nor);
            v_line.setBackgroundColor(getResources().getColor(R.color.black28));
        } else {
            mStatus.setImageResource(R.mipmap.icon_status_sel);
            mLongRange.setImageResource(R.mipmap.iocn_long_range_nor);
            mKoriyasu.setImageResource(R.mipmap.icon_koriyasu_nor);
            mPerson.setImageResource(R.mipmap.icon_person_nor);
            v_line.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    private long lastClickTime = 0;
    private int isBack;

    /**
     * Resets all four icons to their unselected images for the current skin, then switches only
     * the icon matching mode to its selected image. Resetting first means the previous selection
     * never has to be remembered; an unknown mode leaves all four unselected.
     */
    private void updateImageState(int mode) {
        if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
            mStatus.setImageDrawable(getResources().getDrawable(R.mipmap.n_icon_status_nor));
            mLongRange.setImageDrawable(getResources().getDrawable(R.mipmap.n_iocn_long_range_nor));
            mKoriyasu.setImageDrawable(getResources().getDrawable(R.mipmap.n_icon_koriyasu_nor));
            mPerson.setImageDrawable(getResources().getDrawable(R.mipmap.n_icon_person_nor));

            switch (mode) {
                case SHOW_STATUS:
                    mStatus.setImageDrawable(getResources().getDrawable(R.mipmap.n_icon_status_sel));
                    break;
                case SHOW_LONG_RANGE:
                    mLongRange.setImageDrawable(getResources().getDrawable(R.mipmap.n_iocn_long_range_sel));
                    break;
                case SHOW_KORIYASU:
                    mKoriyasu.setImageDrawable(getResources().getDrawable(R.mipmap.n_icon_koriyasu_sel));
                    break;
                case SHOW_PERSON:
                    mPerson.setImageDrawable(getResources().getDrawable(R.mipmap.n_icon_person_sel));
                    break;
                default:
                    break;
            }
        } else {
            mStatus.setImageDrawable(getResources().getDrawable(R.mipmap.icon_status_nor));
            mLongRange.setImageDrawable(getResources().getDrawable(R.mipmap.iocn_long_range_nor));
            mKoriyasu.setImageDrawable(getResources().getDrawable(R.mipmap.icon_koriyasu_nor));
            mPerson.setImageDrawable(getResources().getDrawable(R.mipmap.icon_person_nor));

            switch (mode) {
                case SHOW_STATUS:
                    mStatus.setImageDrawable(getResources().getDrawable(R.mipmap.icon_status_sel));
                    break;
                case SHOW_LONG_RANGE:
                    mLongRange.setImageDrawable(getResources().getDrawable(R.mipmap.iocn_long_range_sel));
                    break;
                case SHOW_KORIYASU:
                    mKoriyasu.setImageDrawable(getResources().getDrawable(R.mipmap.icon_koriyasu_sel));
                    break;
                case SHOW_PERSON:
                    mPerson.setImageDrawable(getResources().getDrawable(R.mipmap.icon_person_sel));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();


    }

    /**
     * One instance serves all four icons and tells them apart by view id.
     */
    private class MyClickListener implements OnClickListener {


        @Override
        public void onClick(View v) {

            int id = v.getId();
            int state = 0;
            Log.d("MyClickListener", "hbwang" + v.getId());
            // Each branch updates the images before notifying, so the bar already shows the new
            // tab when onChange runs; a view id outside the four icons is ignored.
            if (id == R.id.img_main_status) {
                state = SHOW_STATUS;
                updateImageState(state);
                myChangeContentListener.onChange(SHOW_STATUS);
            } else if (id == R.id.img_main_long_range) {
                state = SHOW_LONG_RANGE;
                updateImageState(state);
                myChangeContentListener.onChange(SHOW_LONG_RANGE);
            } else if (id == R.id.img_main_koriyasu) {
                state = SHOW_KORIYASU;
                updateImageState(state);
                myChangeContentListener.onChange(SHOW_KORIYASU);
            } else if (id == R.id.img_main_person) {
                state = SHOW_PERSON;
                updateImageState(state);
                myChangeContentListener.onChange(SHOW_PERSON);
            }

        }

    }

    /**
     * Receives the SHOW_ constant of the tab just chosen, whether by a tap or by setSelected.
     */
    public interface ChangeContentListener {
        void onChange(int page);
    }

}
