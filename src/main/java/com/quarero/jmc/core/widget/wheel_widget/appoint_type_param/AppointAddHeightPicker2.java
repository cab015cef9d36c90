/*
 * Shows the time slots from AppointAddActivity.maintainTimeList on one non-cyclic wheel and
 * reports the selected slot through OnChangeListener. Whenever the list is built, its first entry
 * is written to AppointAddHeightWheelDialog.mHeight2, so the dialog has a value before the user
 * scrolls. init fills the wheel from the shared static list, registers a receiver, and one second
 * later broadcasts that same list. The receiver then rebuilds mList_Height and the adapter from
 * the broadcast extras, and destroy unregisters it and empties the shared list.
 */
package com.quarero.jmc.core.widget.wheel_widget.appoint_type_param;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.quarero.jmc.core.view.activity.AppointAddActivity;
import com.quarero.jmc.core.widget.wheel_widget.OnWheelChangedListener;
import com.quarero.jmc.core.widget.wheel_widget.StringWheelAdapter;
import com.quarero.jmc.core.widget.wheel_widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel of time slots taken from AppointAddActivity.maintainTimeList. A "com.quarero.MaintainTime"
 * broadcast refills it, and destroy() must be called to unregister that receiver.
 */
public class AppointAddHeightPicker2 extends LinearLayout {

    Context mContext;
    LayoutParams param;
    private int mAge;

    private WheelView mWheelView;

    private ArrayList<String> mList_Height;
    private ArrayList<String> mList_HeightNew;
    private List<String> intTimes = new ArrayList<String>();
    private OnChangeListener onChangeListener;
    private ReceiveBrocad delReceiver;

    /**
     * Looks up the new index in mList_Height; the receiver refills that same list object in place,
     * so indexes match whichever adapter is current.
     */
    private OnWheelChangedListener onHeightChangedListener = new OnWheelChangedListener() {
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            change(mList_Height.get(newValue));
        }
    };

    public AppointAddHeightPicker2(Context context) {
        super(context);
        init(context);
        mContext = context;
    }

    public AppointAddHeightPicker2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        mContext = context;
    }

    private void change(String age) {
        if (onChangeListener != null) {
            onChangeListener.onChange(age);
        }
    }

    private void init(final Context context) {
        mList_Height = new ArrayList<String>();
        if(AppointAddActivity.maintainTimeList.size() > 0){
            intTimes.addAll(AppointAddActivity.maintainTimeList);
        }else{
            intTimes.clear();
        }
        // Pads to twelve rows with single-space entries: three slots give 3 + 9 blanks, an empty
        // list gives twelve blanks, and more than twelve slots get no padding.
        for(int i = 0 ; i < 12 - AppointAddActivity.maintainTimeList.size() ; i++){
            intTimes.add(" ");
        }
        mList_Height.addAll(intTimes);

        // With padding, mHeight2 can become " " here, which the dialog treats as no bookable slot
        // once trimmed.
        AppointAddHeightWheelDialog.mHeight2 = mList_Height.get(0);
        stringWheelAdapter = new StringWheelAdapter(mList_Height, mList_Height.size());
        mWheelView = new WheelView(context);
        param = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        mWheelView.setLayoutParams(param);
        mWheelView.setAdapter(stringWheelAdapter);
        mWheelView.setVisibleItems(3);
        mWheelView.setCyclic(false);
        mWheelView.addChangingListener(onHeightChangedListener);
        addView(mWheelView);

        delReceiver = new ReceiveBrocad();
        IntentFilter mdelFilter = new IntentFilter();
        mdelFilter.addAction("com.quarero.MaintainTime");
        context.registerReceiver(delReceiver,mdelFilter);

        // After one second, clears the wheel and rebroadcasts the shared list, so the receiver
        // reloads the wheel with whatever maintainTimeList holds by then.
        Handler delHandler = new Handler();
        delHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWheelView.clearDate();
                Intent mdelIntent = new Intent();
                mdelIntent.setAction("com.quarero.MaintainTime");
                mdelIntent.putStringArrayListExtra("MaintainTime", (ArrayList<String>) AppointAddActivity.maintainTimeList);
                context.sendBroadcast(mdelIntent);
            }
        }, 1000);
    }

    /**
     * 注销广播
     */
    public void destroy(){
        // The exception is swallowed, so a second destroy call, where unregisterReceiver throws
        // for a receiver no longer registered, has no effect.
        try{
            if(delReceiver != null){
                mContext.unregisterReceiver(delReceiver);
            }
        }catch(Exception e){ }
        // Emptying the static list means the next picker created starts with twelve blanks until
        // new slots are put into it.
        if(AppointAddActivity.maintainTimeList.size() > 0){
            AppointAddActivity.maintainTimeList.clear();
        }
    }
    StringWheelAdapter stringWheelAdapter;

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public interface OnChangeListener {
        public void onChange(String age);
    }

    class ReceiveBrocad extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            mWheelView.clearDate();
            ArrayList<String> mListAll = intent.getStringArrayListExtra("MaintainTime");

            mList_HeightNew = new ArrayList<String>();
            //用广播传来的时间段重新赋值
            intTimes.clear();
            for(int i = 0; i < mListAll.size(); i++ ){
                intTimes.add(mListAll.get(i));
            }

            // Unlike init, an empty broadcast gets only three blanks, filling the three visible
            // rows; a non-empty list is shown unpadded, e.g. ["9-10","10-11"] yields two rows and
            // mHeight2 = "9-10".
            if(mListAll.size() <= 0){
                for(int i = 0 ; i < 3 ; i++){
                    intTimes.add(" ");
                }
            }
            mList_HeightNew.addAll(intTimes);
            mList_Height.clear();
            mList_Height.addAll(mList_HeightNew);

            AppointAddHeightWheelDialog.mHeight2 = mList_HeightNew.get(0);
            StringWheelAdapter adapter = new StringWheelAdapter(mList_HeightNew, mList_HeightNew.size());
            mWheelView.setAdapter(adapter);
        }
    }
}
