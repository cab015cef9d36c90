/*
 * Runs the road rescue screen. On start it reads the stored VIN and the car's last latitude and
 * longitude, then asks the RoadRescuePresenter for nearby service stations. The presenter returns
 * them through showRoadRescueStations, which copies them into the stations list ordered by flag
 * ("1" first, then "0", then any other value), gives each an icon and builds the RecyclerView.
 * Tapping a row, or the call label, asks the presenter to add a rescue sheet with phone numbers
 * and location. The presenter can store default call numbers through showRescueItems or open a
 * phone picker through showRescueTypes. Under a mock login both call paths stop before reaching
 * the presenter.
 */
package com.quarero.jmc.core.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps2d.model.LatLng;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.MessageEvent;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.RoadRescueComponentImpl;
import com.quarero.jmc.core.contract.RoadRescueContract;
import com.quarero.jmc.core.di.RoadRescueModule;
import com.quarero.jmc.core.presenter.RoadRescuePresenter;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.entity.ServiceStation;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.view.adapter.MessageAdapter;
import com.quarero.jmc.core.view.adapter.RoadRescueAdapter;
import com.quarero.jmc.core.view.base.JmcBaseActivity;
import com.quarero.jmc.core.view.fragment.KoriyasuListFragment;
import com.quarero.jmc.core.widget.KoriyasuCallListDialogFragment;
import com.quarero.jmc.core.widget.RecyclerItemClickListener;
import com.quarero.jmc.core.widget.swipeToLoadLayout.OnRefreshListener;
import com.quarero.util.StorageHelper;
import com.quarero.util.UiUtil;
import com.garrelio.utils.cache.BitmapCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 道路救援Activity
 *
 */

public class RoadRescueActivity extends JmcBaseActivity<RoadRescuePresenter> implements RoadRescueContract.RoadRescueView, MessageAdapter.ItemClickListener, OnRefreshListener {

    /**
     * Bound to iv_title_back; clicking it finishes the screen.
     */
    @BindView(R.id.iv_title_back)
    ImageView ivlocMap;
    @BindView(R.id.tv_title_title)
    TextView tvTitle;
    /**
     * Bound to iv_refresh; clicking it opens MessageCenterActivity.
     */
    @BindView(R.id.iv_refresh)
    ImageView ivMsgIcon;
    @BindView(R.id.tv_call)
    TextView tv_call;
    @BindView(R.id.recyclerview_koriyasu_list)
    RecyclerView mRecyclerVie;
    @BindView(R.id.ll_root_layout)
    RelativeLayout ll_root_layout;
    @BindView(R.id.iv__road_rescue_phone)
    ImageView iv__road_rescue_phone;

    LinearLayoutManager layoutManager;
    /**
     * The ordered copy shown by the adapter; row positions from the click listener index into this
     * list.
     */
    private List<ServiceStation> stations = new ArrayList<>();

    private KoriyasuCallListDialogFragment callListDialog;
    /**
     * Icon by station flag: index 0 for "0", index 1 for "1" and index 2 for any other flag.
     */
    private int[] stationIcons = new int[]{R.mipmap.image_distributor, R.mipmap.image_last_time, R.mipmap.imagelist};
    /**
     * Starts with four fixed coordinates. showRoadRescueStations grows it to the station count and
     * overwrites entries by each station's index in the presenter's list.
     */
    private LatLng[] stationLatLngs = new LatLng[]{KoriyasuListFragment.BEIJING, KoriyasuListFragment.SHANGHAI, KoriyasuListFragment.CHENGDU, KoriyasuListFragment.XIAN};
    /**
     * Holds the coordinate of the station most recently copied by showRoadRescueStations.
     */
    LatLng lastStationLatLng;
    private MessageEvent messageUnreadCounter = new MessageEvent("MESSAGE_UNREAD_COUNT");
    /**
     * Numbers set by showRescueItems and passed to the presenter when the call label is tapped.
     */
    List<String> callPhones;
    /**
     * Read once in initData and reused for station taps and the call label.
     */
    String vin;
    Bundle savedState;

    /**
     * Empty, so a close request from the presenter leaves this screen open.
     */
    @Override
    public void finishView() {

    }

    @Override
    public void startActivity2(Intent in) {
        startActivity(in);
    }

    /**
     * The latitude and longitude are passed as the stored strings, without parsing, under the keys
     * "CarLocationLatitude" and "CarLocationLongitude".
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        vin = PreferenceHelper.getInstance(this).getString("vin");
        this.presenter.requestRoadRescueList(vin, StorageHelper.getConfigString(this, "CarLocationLatitude"), StorageHelper.getConfigString(this, "CarLocationLongitude"));
        applyPhoneIconTheme();
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        RoadRescueComponentImpl.builder().appComponent(appComponent).roadRescueModule(new RoadRescueModule(this)).build().inject(this);
    }

    /**
     * Example: input flags ["0", "2", "1"] give the order input 2 (flag "1", icon 1), input 0
     * (flag "0", icon 0), input 1 (flag "2", icon 2). All work runs inside one try block. An
     * exception, such as a null flag or a latitude that Double.valueOf cannot parse, stops the
     * copying, but the list is still shown with the stations added so far.
     */
    @Override
    public void showRoadRescueStations(List<ServiceStation> stations) {
        try {
            // The list is cleared first, so each presenter response replaces the earlier one
            // instead of adding to it.
            this.stations.clear();
            // Growing the array lets every input index fit. With 4 preset entries and 6 stations
            // the array becomes 6 long, and the new slots stay null until filled below.
            if (stationLatLngs.length < stations.size()) {
                stationLatLngs = Arrays.copyOf(stationLatLngs, stations.size());
            }
            //加载排在第一位的1标志信息
            for (int i = 0; i < stations.size(); i++) {
                // First pass: only stations flagged "1", so this branch always ends with icon
                // index 1.
                if (stations.get(i).getFlag().equals("1")) {
                    ServiceStation ss = new ServiceStation();
                    ss.setStationName(stations.get(i).getStationName());
                    ss.setStationCode(stations.get(i).getStationCode());
                    ss.setSuccorHotline(stations.get(i).getSuccorHotline());
                    ss.setAddress(stations.get(i).getAddress());
                    ss.setTelephones(stations.get(i).getTelephones());
                    ss.setDistance(stations.get(i).getDistance());
                    ss.setLat(stations.get(i).getLat());
                    ss.setLon(stations.get(i).getLon());
                    if (stations.get(i).getFlag().equals("0")) {
                        ss.setResId(stationIcons[0]);
                    }
                    if (stations.get(i).getFlag().equals("1")) {
                        ss.setResId(stationIcons[1]);
                    }
                    if (stations.get(i).getFlag().equals("0") || stations.get(i).getFlag().equals("1")) {
                    } else {
                        ss.setResId(stationIcons[2]);
                    }
                    // A station with an empty longitude gets (0, 0) whatever its latitude.
                    // Otherwise both strings are parsed as doubles.
                    lastStationLatLng = TextUtils.isEmpty(stations.get(i).getLon()) ? new LatLng(0, 0) : new LatLng(Double.valueOf(stations.get(i).getLat()), Double.valueOf(stations.get(i).getLon()));
                    // The index is the station's place in the presenter's list, not its position
                    // in the ordered copy.
                    stationLatLngs[i] = lastStationLatLng;
                    this.stations.add(ss);
                }
            }

            //加载排在第二位的0标志信息
            for (int i = 0; i < stations.size(); i++) {
                // Second pass: only stations flagged "0", which get icon index 0.
                if (stations.get(i).getFlag().equals("0")) {
                    ServiceStation ss = new ServiceStation();
                    ss.setStationName(stations.get(i).getStationName());
                    ss.setStationCode(stations.get(i).getStationCode());
                    ss.setSuccorHotline(stations.get(i).getSuccorHotline());
                    ss.setAddress(stations.get(i).getAddress());
                    ss.setTelephones(stations.get(i).getTelephones());
                    ss.setDistance(stations.get(i).getDistance());
                    ss.setLat(stations.get(i).getLat());
                    ss.setLon(stations.get(i).getLon());
                    if (stations.get(i).getFlag().equals("0")) {
                        ss.setResId(stationIcons[0]);
                    }
                    if (stations.get(i).getFlag().equals("1")) {
                        ss.setResId(stationIcons[1]);
                    }
                    if (stations.get(i).getFlag().equals("0") || stations.get(i).getFlag().equals("1")) {
                    } else {
                        ss.setResId(stationIcons[2]);
                    }
                    lastStationLatLng = TextUtils.isEmpty(stations.get(i).getLon()) ? new LatLng(0, 0) : new LatLng(Double.valueOf(stations.get(i).getLat()), Double.valueOf(stations.get(i).getLon()));
                    stationLatLngs[i] = lastStationLatLng;
                    this.stations.add(ss);
                }
            }

            //加载排在第三位的其他标志信息
            for (int i = 0; i < stations.size(); i++) {
                // Third pass: any flag other than "0" or "1" (for example "2") goes after the
                // first two groups with icon index 2.
                if (stations.get(i).getFlag().equals("0") || stations.get(i).getFlag().equals("1")) {
                } else {
                    ServiceStation ss = new ServiceStation();
                    ss.setStationName(stations.get(i).getStationName());
                    ss.setStationCode(stations.get(i).getStationCode());
                    ss.setSuccorHotline(stations.get(i).getSuccorHotline());
                    ss.setAddress(stations.get(i).getAddress());
                    ss.setDistance(stations.get(i).getDistance());
                    ss.setTelephones(stations.get(i).getTelephones());
                    ss.setLat(stations.get(i).getLat());
                    ss.setLon(stations.get(i).getLon());
                    if (stations.get(i).getFlag().equals("0")) {
                        ss.setResId(stationIcons[0]);
                    }
                    if (stations.get(i).getFlag().equals("1")) {
                        ss.setResId(stationIcons[1]);
                    }
                    if (stations.get(i).getFlag().equals("0") || stations.get(i).getFlag().equals("1")) {
                    } else {
                        ss.setResId(stationIcons[2]);
                    }
                    lastStationLatLng = TextUtils.isEmpty(stations.get(i).getLon()) ? new LatLng(0, 0) : new LatLng(Double.valueOf(stations.get(i).getLat()), Double.valueOf(stations.get(i).getLon()));
                    stationLatLngs[i] = lastStationLatLng;
                    this.stations.add(ss);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after the try block, so the adapter is rebuilt even when copying stopped
        // early.
        setupStationList();
    }

    @Override
    public void showMessage(String message) {
        UiUtil.showToast(message);
    }

    /**
     * Both skins set the same three views (root background, call label colour and phone icon), so
     * nothing carries over from the other skin.
     */
    private void applyPhoneIconTheme() {
        if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
            ll_root_layout.setBackgroundColor(Color.WHITE);
            tv_call.setTextColor(getResources().getColor(R.color.black80));
            iv__road_rescue_phone.setImageResource(R.mipmap.n_icon_road_rescue_phone);
        } else {
            ll_root_layout.setBackground(BitmapCache.getInstance().getBitmapDrawable(R.mipmap.login_bg2, this));
            tv_call.setTextColor(getResources().getColor(R.color.white));
            iv__road_rescue_phone.setImageResource(R.mipmap.icon_road_rescue_phone);
        }
    }

    @Override
    public void onItemClick(View view, int viewType) {
    }

    @Override
    public void showRescueItems(List<String> callPhones) {
        this.callPhones = callPhones;
    }

    /**
     * One dialog instance is reused. While it is already added, the call does nothing, so the
     * phones are neither replaced nor shown a second time.
     */
    @Override
    public void showRescueTypes(List<String> phones) {
        if (callListDialog == null) {
            callListDialog = new KoriyasuCallListDialogFragment();
        }
        if (!callListDialog.isAdded()) {
            callListDialog.setTelPhones(phones);
            callListDialog.setmActivity(this);
            callListDialog.show(getFragmentManager(), "CallListDialog");
        }
    }

    /**
     * Keeps the restore bundle in savedState after the base class has run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedState = savedInstanceState;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Each call creates a new vertical layout manager and a new adapter over the shared stations
     * list, and registers a row tap listener.
     */
    public void setupStationList() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerVie.setLayoutManager(layoutManager);
        RoadRescueAdapter adapter = new RoadRescueAdapter(this, stations);
        mRecyclerVie.setAdapter(adapter);
        mRecyclerVie.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A mock login shows the notification and sends no rescue request.
                if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
                    showMockNotification();
                    return;
                }
                // The row position indexes the ordered stations list, so the station code, phones
                // and coordinates match the tapped row. The last argument is passed as an empty
                // string.
                String stationCode = stations.get(position).getStationCode();
                presenter.addRescueSheet(stations.get(position).getTelephones(), vin, stationCode, stations.get(position).getLat(), stations.get(position).getLon(), "");
            }
        }));
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_road_rescue_list, null, false);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Back finishes the screen, refresh opens the message centre, and the call label sends a
     * rescue request.
     */
    @OnClick({R.id.iv_title_back, R.id.iv_refresh,R.id.tv_call})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.iv_refresh:
                Intent intent = new Intent(this, MessageCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_call:
                // A mock login gets a toast saying the trial account cannot place calls, and no
                // request is sent.
                if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
                    showMessage("体验账户不能拨打电话");
                    break;
                }
                // The call label sends the numbers stored by showRescueItems, with empty strings
                // for station code and coordinates.
                presenter.addRescueSheet(callPhones, vin, "", "", "", "");
                break;
        }
    }

}
