/*
 * Shows a vertical list of the diagnostic trouble code entries passed in the launching Intent
 * under "DTCInfo". initData builds the RecyclerView with a DtcAdapter over that list, then sets
 * the root background according to the current skin. setupComponent injects nothing.
 */
package com.quarero.jmc.core.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.view.adapter.DtcAdapter;
import com.quarero.jmc.core.view.base.JmcBaseActivity;
import com.quarero.jmc.core.widget.TimaTitleView;
import com.garrelio.utils.cache.BitmapCache;

import java.util.List;

/**
 * 车辆DTC信息Activity
 */
public class DTCInfoActivity extends JmcBaseActivity {

    @BindView(R.id.rv_car_dtc_info)
    RecyclerView rvCarDtcInfo;
    @BindView(R.id.my_tima_title_view)
    TimaTitleView myTimaTitleView;
    @BindView(R.id.ll_root_layout)
    RelativeLayout ll_root_layout;

    private DtcAdapter dtcInfoAdapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The extra is read as a raw List; the element type is left to DtcAdapter.
        List mResult = (List) intent.getSerializableExtra("DTCInfo");
        // Without the extra the method returns early, so neither the list nor the custom
        // background is set up.
        if (mResult == null) {
            return;
        }
        rvCarDtcInfo.setLayoutManager(new LinearLayoutManager(this));
        rvCarDtcInfo.setItemAnimator(new DefaultItemAnimator());
        dtcInfoAdapter = new DtcAdapter(this, mResult);
        rvCarDtcInfo.setAdapter(dtcInfoAdapter);

        applyBackground();
    }

    /**
     * 应用背景
     */
    private void applyBackground() {
        // The skin name is compared ignoring case, so "E315" also gets the plain white background.
        if ("e315".equalsIgnoreCase(WEApplication.skinName)){
            ll_root_layout.setBackgroundColor(Color.WHITE);
            return;
        }
        //应用背景
        Drawable drawable = BitmapCache.getInstance().getBitmapDrawable(R.mipmap.login_bg2,this);
        // Any other skin, including a null skinName, uses the cached login_bg2 drawable; calling
        // equalsIgnoreCase on the literal cannot throw for null.
        ll_root_layout.setBackground(drawable);

    }

    /**
     * Left empty, so no presenter or other dependencies are injected for this screen.
     */
    @Override
    protected void setupComponent(AppComponent appComponent) {

    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_dtc_info, null, false);
    }
}
