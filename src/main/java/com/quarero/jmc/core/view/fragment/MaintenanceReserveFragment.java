/*
 * Shows the vehicle's reserved maintenance appointments in a vertical list, using the history
 * screen's layout and injection module. initData reads the VIN into a field, asks the presenter
 * for reservations and applies the skin background. showMaintenanceReserve then builds the list
 * from AppointVo entries through the View2 contract. Tapping an entry only reacts for mock logins.
 */
package com.quarero.jmc.core.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.MessageEvent;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.MaintenanceComponent;
import com.quarero.jmc.core.contract.MaintenanceContract;
import com.quarero.jmc.core.di.MaintenanceHistoryModule;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.entity.AppointHistoryVo;
import com.quarero.jmc.core.model.entity.AppointVo;
import com.quarero.jmc.core.presenter.MaintenancePresenter;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.view.adapter.AppointAdapter;
import com.quarero.jmc.core.view.adapter.MessageAdapter;
import com.quarero.jmc.core.view.base.JmcGeocodeFragment;
import com.quarero.jmc.core.widget.RecyclerItemClickListener;
import com.quarero.jmc.core.widget.swipeToLoadLayout.OnRefreshListener;
import com.quarero.util.UiUtil;
import com.garrelio.utils.cache.BitmapCache;

import java.util.List;

/**
 * 预约保养记录
 **/
public class MaintenanceReserveFragment extends JmcGeocodeFragment<MaintenancePresenter> implements MaintenanceContract.View2,
        MessageAdapter.ItemClickListener, OnRefreshListener {
    @BindView(R.id.recyclerview_maintenance_history_list)
    RecyclerView mRecyclerVie;
    LinearLayoutManager layoutManager;
    @BindView(R.id.ll_root_layout)
    RelativeLayout ll_root_layout;

    private MessageEvent unreadCountStore = new MessageEvent("MESSAGE_UNREAD_COUNT");
    /**
     * Set in initData from the preference key vin and passed to loadMaintenanceReserve.
     */
    String vin;
    Bundle savedState;

    /**
     * Uses white for the skin name "e315" in any letter case, and otherwise the cached login_bg2
     * bitmap. It reads ll_root_layout, so the views must be bound first.
     */
    private void applyBackground() {
        if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
            ll_root_layout.setBackgroundColor(Color.WHITE);
        } else {
            ll_root_layout.setBackground(BitmapCache.getInstance().getBitmapDrawable(R.mipmap.login_bg2, mContext));
        }
    }

    /**
     * Lets code that holds only the View2 interface launch an Intent through this fragment's
     * startActivity.
     */
    @Override
    public void startActivity2(Intent intent) {
        startActivity(intent);
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        // Uses MaintenanceHistoryModule with this fragment as the view, the same wiring as the
        // history screen. presenter must be set before initData uses it.
        MaintenanceComponent.newBuilder().initialize(appComponent)
                .maintenanceHistoryModule(new MaintenanceHistoryModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showMaintenanceReserve(List<AppointVo> orderList) {
        // The layout manager and adapter are rebuilt on every call, so the list always reflects
        // the orderList passed in.
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerVie.setLayoutManager(layoutManager);
        final AppointAdapter appointAdapter = new AppointAdapter(getContext(), orderList);
        mRecyclerVie.setAdapter(appointAdapter);
        // For MOCK logins a tap shows a toast saying a trial account cannot make phone calls, then
        // returns. Other login types get no action from this handler.
        mRecyclerVie.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
                    showMessage("体验账户不能拨打电话");
                    return;
                }
            }
        }));
    }

    @Override
    public void showMessage(String message) {
        UiUtil.showToast(message);
    }

    @Override
    protected View createView() {
        // Inflates the history layout with no parent. MaintenanceReserveFragment_ViewBinding looks
        // up its ids recyclerview_maintenance_history_list and ll_root_layout in the view it is
        // given.
        return LayoutInflater.from(getContext())
                .inflate(R.layout.fragment_maintenance_history, null, false);
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    protected void initData() {
        // Read again each time initData runs, so the request always uses the VIN stored at that
        // moment.
        vin = PreferenceHelper.getInstance(getContext()).getString("vin");
        presenter.loadMaintenanceReserve(vin);
        applyBackground();
    }

    @Override
    public void showMaintenanceHistory(List<AppointHistoryVo> historyList) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void finishView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
