/*
 * Shows a vehicle-condition snapshot: door and light overlays on a car picture, temperature and
 * pressure readings for four tires, and a two-column grid of status items. initData picks the VIN
 * and the allowed status codes, loads the items stored earlier for this server and VIN, and asks
 * the presenter for a fresh snapshot. showSnapshot keeps only allowed results and hands them to
 * initCarInfoList, which rebuilds the grid and calls updateCarStatus. updateCarStatus drives the
 * views, judges each reading partly from the stored item's earlier normal flag, and saves the new
 * items back over the stored row. Remote commands go through sendCommand, and a PIN screen's
 * result goes to sendControlCommand.
 */
package com.quarero.jmc.core.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.constant.AppConstants;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.AutoQueryTypeFuelComponent;
import com.quarero.jmc.core.contract.VehicleControlContract;
import com.quarero.jmc.core.dao.Snapshot;
import com.quarero.jmc.core.dao.SnapshotDao;
import com.quarero.jmc.core.dao.SnapshotDb;
import com.quarero.jmc.core.dao.SnapshotDbManager;
import com.quarero.jmc.core.dao.SnapshotItem;
import com.quarero.jmc.core.di.AutoQueryModule;
import com.quarero.jmc.core.model.api.HttpContext;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.entity.SnapshotInfo;
import com.quarero.jmc.core.model.entity.SnapshotInfoTire;
import com.quarero.jmc.core.model.entity.response.CarSnapshotResponse;
import com.quarero.jmc.core.presenter.RemoteControlPresenter3;
import com.quarero.jmc.core.util.GsonUtils;
import com.quarero.jmc.core.util.NumberFormatUtils;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.util.RemoteCommandRegistry;
import com.quarero.jmc.core.view.activity.AutoQueryDiagnoseActivity;
import com.quarero.jmc.core.view.activity.PinActivity;
import com.quarero.jmc.core.view.adapter.RemoteCommand;
import com.quarero.jmc.core.view.adapter.VehicleStatusAdapter;
import com.quarero.jmc.core.view.base.JmcGeocodeFragment;
import com.quarero.jmc.core.widget.SmartScrollView;
import com.quarero.util.UiUtil;
import com.garrelio.utils.cache.BitmapCache;
import com.garrelio.utils.format.NumberFormatter;
import com.garrelio.utils.date.DateUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter comes through the generic base class and is injected in setupComponent; this
 * fragment is both the swipe-refresh callback and the vehicle-control view the presenter reports
 * to.
 */
public class AutoQueryTypeFuelFragment extends JmcGeocodeFragment<RemoteControlPresenter3> implements SwipeRefreshLayout.OnRefreshListener, VehicleControlContract.VehicleControlView {
    @BindView(R.id.rl_car_bg)
    RelativeLayout rlCarBg;
    @BindView(R.id.tv_car_condition_date)
    TextView tvCarConditionDate;
    @BindView(R.id.rv_car_info)
    RecyclerView rvCarInfo;

    @BindView(R.id.sv_main)
    SmartScrollView svMain;
    /**
     * updateCarStatus keeps only one of imgBody and imgBody2 visible: imgBody goes with the tire
     * text labels and imgBody2 with the layout that has them hidden.
     */
    @BindView(R.id.img_body)
    ImageView imgBody;
    @BindView(R.id.img_body2)
    ImageView imgBody2;
    @BindView(R.id.ll_scroll_view)
    LinearLayout ll_scroll_view;
    @BindView(R.id.all_root_auto_check)
    AutoRelativeLayout all_root_auto_check;
    /**
     * Shown or hidden by a status value of "1"; applyCarBackground sets its image for the default
     * skin.
     */
    @BindView(R.id.iv_previous_door)
    ImageView iv_previous_door;


    /**
     * Door overlays: each is VISIBLE when its status value is "1" and GONE for any other value.
     */
    @BindView(R.id.iv_left_front_door)
    ImageView ivLeftFrontDoor;
    @BindView(R.id.iv_right_front_door)
    ImageView ivRightFrontDoor;
    @BindView(R.id.iv_left_back_door)
    ImageView ivLeftBackDoor;
    @BindView(R.id.iv_right_back_door)
    ImageView ivRightBackDoor;
    @BindView(R.id.iv_back_door)
    ImageView ivBackDoor;


    /**
     * Light overlays; the two turn-signal views blink by sharing fuelAnimation.
     */
    @BindView(R.id.iv_front_far_light)
    ImageView ivFrontFarLight;
    @BindView(R.id.iv_front_near_light)
    ImageView ivFrontNearLight;
    @BindView(R.id.iv_left_front_light)
    ImageView ivLeftFrontLight;
    @BindView(R.id.iv_right_front_light)
    ImageView ivRightFrontLight;


    /**
     * Tire text labels come in a temperature and pressure pair per tire, and they map to
     * snapshotInfoTires indexes: left top 0, right top 1, left bottom 2, right bottom 3.
     */
    @BindView(R.id.tv_tire_left_top_temper)
    TextView tv_tire_left_top_temper;
    @BindView(R.id.tv_tire_left_top_bar)
    TextView tv_tire_left_top_bar;

    @BindView(R.id.tv_tire_right_top_temper)
    TextView tv_tire_right_top_temper;
    @BindView(R.id.tv_tire_right_top_bar)
    TextView tv_tire_right_top_bar;

    @BindView(R.id.tv_tire_left_bottom_temper)
    TextView tv_tire_left_bottom_temper;
    @BindView(R.id.tv_tire_left_bottom_bar)
    TextView tv_tire_left_bottom_bar;

    @BindView(R.id.tv_tire_right_bottom_temper)
    TextView tv_tire_right_bottom_temper;
    @BindView(R.id.tv_tire_right_bottom_bar)
    TextView tv_tire_right_bottom_bar;


    /**
     * Icons shown in place of a tire label when its reading is judged invalid; hideTireBars hides
     * a tire's pressure icon whenever its temperature icon is also shown.
     */
    @BindView(R.id.im_tire_left_top_temper)
    ImageView im_tire_left_top_temper;
    @BindView(R.id.im_tire_left_top_bar)
    ImageView im_tire_left_top_bar;

    @BindView(R.id.im_tire_right_top_temper)
    ImageView im_tire_right_top_temper;
    @BindView(R.id.im_tire_right_top_bar)
    ImageView im_tire_right_top_bar;

    @BindView(R.id.im_tire_left_bottom_temper)
    ImageView im_tire_left_bottom_temper;
    @BindView(R.id.im_tire_left_bottom_bar)
    ImageView im_tire_left_bottom_bar;

    @BindView(R.id.im_tire_right_bottom_temper)
    ImageView im_tire_right_bottom_temper;
    @BindView(R.id.im_tire_right_bottom_bar)
    ImageView im_tire_right_bottom_bar;

    /**
     * Loaded in initData and cast to AnimationSet, so the animation resource must have a set as
     * its root. Both turn-signal views share this one instance, and onDestroy cancels and resets
     * it.
     */
    AnimationSet fuelAnimation;

    /**
     * Created twice in each initCarInfoList run and set to null in onDestroy; updateCarStatus
     * dereferences it without a check.
     */
    private VehicleStatusAdapter carInfoAdapter;


    /**
     * Built in initData; loadSnapshot and saveItems go through it.
     */
    private SnapshotDbManager snapshotDbManager;
    /**
     * The row for the current env and VIN. It is either loaded from the database or newly created
     * in loadSnapshot, and saveItems writes it back.
     */
    private Snapshot snapshot;
    private List<Snapshot> snapshots;

    /**
     * Stays empty until initData sets it from AppConstants.cachedValue or preferences.
     */
    private String vin = "";
    private boolean loaded = false;
    /**
     * The adapter holds this same list object, so clearing and refilling it in place changes what
     * the grid shows once the adapter is refreshed.
     */
    private List<SnapshotInfo> snapshotInfos = new ArrayList<>();
    /**
     * initCarInfoList appends four entries on each run and nothing clears the list, so indexes 0
     * to 3, the only ones read, always point at the first four entries created.
     */
    private List<SnapshotInfoTire> snapshotInfoTires = new ArrayList<>();
    /**
     * Set to HttpContext.baseUrl, so stored snapshots are kept apart per server base URL as well
     * as per VIN.
     */
    private String env = null;
    /**
     * Items saved by an earlier updateCarStatus run. Each reading looks up its code here to reuse
     * the earlier normal flag, and for pressure the earlier value too.
     */
    private ArrayList<SnapshotItem> snapshotItems = new ArrayList<>();
    /**
     * Rebuilt on each updateCarStatus run and then saved, so it replaces the stored list that
     * snapshotItems was loaded from.
     */
    private ArrayList<SnapshotItem> pendingItems = new ArrayList<>();
    /**
     * Filled from WEApplication.startupTime in initData and then from the response in
     * showSnapshot; the header date is formatted from it.
     */
    private long reportTime = 0;
    /**
     * initData points this at VehicleStatusFragment.snapshotResults, so showSnapshot's clear() and
     * add() change that shared list object as well.
     */
    List<CarSnapshotResponse.Result> carResults = new ArrayList<>();
    /**
     * Pressure and temperature flags per tire. The flag loop in updateCarStatus sets each to true
     * when its code's value is "0", and nothing shown sets them back to false, so once true they
     * stay true for the fragment's life.
     */
    private boolean rightBottomBarFlag = false;
    private boolean leftBottomBarFlag = false;
    private boolean rightTopBarFlag = false;
    private boolean leftTopBarFlag = false;
    private boolean rightBottomTempFlag = false;
    private boolean leftBottomTempFlag = false;
    private boolean rightTopTempFlag = false;
    private boolean leftTopTempFlag = false;
    /**
     * Status codes to keep: showSnapshot drops any result whose code is not in this list, so an
     * empty list leaves carResults empty.
     */
    private List<String> allowedCodes = new ArrayList<>();
    int resultIndex = 0;
    /**
     * The tab bar that the scroll listener hides and shows; it is null after a system re-creation
     * until initData looks it up.
     */
    LinearLayout bottomTabLayout;

    /**
     * Android re-creates fragments through this public no-argument constructor, and in that case
     * bottomTabLayout is not set.
     */
    public AutoQueryTypeFuelFragment() {
    }

    /**
     * ValidFragment is suppressed because of this non-default constructor. The layout passed here
     * is lost when the system re-creates the fragment, which is why initData falls back to
     * findViewById.
     */
    @SuppressLint("ValidFragment")
    public AutoQueryTypeFuelFragment(LinearLayout bottomTabLayout) {
        this.bottomTabLayout = bottomTabLayout;
    }

    /**
     * Wraps the items in a SnapshotDb, serialises it to JSON into the current snapshot row and
     * insert-or-replaces that row. loadSnapshot must have run first so that snapshot is not null
     * and already carries env and VIN.
     */
    private void saveItems(ArrayList<SnapshotItem> items) {

        SnapshotDb snapshotDb = new SnapshotDb();
        snapshotDb.setList(items);
        snapshot.setData(GsonUtils.toJson(snapshotDb));
        snapshotDbManager.insertOrReplace(snapshot);
    }

    /**
     * Updates the date header, tire labels, door and light overlays, and the normal flags on
     * snapshotInfos and snapshotInfoTires from the results, collecting one SnapshotItem per judged
     * reading into pendingItems. On null or empty results only the last two steps run, so the
     * adapter is refreshed and the previous pendingItems, which was not cleared, is saved again.
     */
    private void updateCarStatus(List<CarSnapshotResponse.Result> results) {
        if (results != null && results.size() > 0) {
            // MOCK logins always show the current time. Otherwise the header shows "--" when the
            // first result's upload time is 0, and reportTime when it is not.
            if (!UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
                if (results.get(0).getUploadTime() == 0) {
                    tvCarConditionDate.setText(getString(R.string.data_update_date_time, "--"));
                } else {
                    tvCarConditionDate.setText(getString(R.string.data_update_date_time, DateUtils.format2(reportTime, "")));
                }
            } else {
                tvCarConditionDate.setText(getString(R.string.data_update_date_time, DateUtils.format2(System.currentTimeMillis(), "")));
            }
            // Cleared here so that the list saved at the end holds only this run's items.
            pendingItems.clear();
            // Switches between the layout with tire labels plus imgBody and the one with labels
            // hidden plus imgBody2. It uses the left-top temperature label's visibility as the
            // marker for all eight labels and only acts when the current state differs.
            if (!allowedCodes.contains("")) {
                if (tv_tire_left_top_temper.getVisibility() == View.VISIBLE) {
                    tv_tire_left_top_temper.setVisibility(View.GONE);
                    tv_tire_left_top_bar.setVisibility(View.GONE);
                    tv_tire_right_top_temper.setVisibility(View.GONE);
                    tv_tire_right_top_bar.setVisibility(View.GONE);
                    tv_tire_left_bottom_temper.setVisibility(View.GONE);
                    tv_tire_left_bottom_bar.setVisibility(View.GONE);
                    tv_tire_right_bottom_temper.setVisibility(View.GONE);
                    tv_tire_right_bottom_bar.setVisibility(View.GONE);
                    imgBody2.setVisibility(View.VISIBLE);
                    imgBody.setVisibility(View.GONE);
                }
            } else {
                if (tv_tire_left_top_temper.getVisibility() == View.GONE) {
                    tv_tire_left_top_temper.setVisibility(View.VISIBLE);
                    tv_tire_left_top_bar.setVisibility(View.VISIBLE);
                    tv_tire_right_top_temper.setVisibility(View.VISIBLE);
                    tv_tire_right_top_bar.setVisibility(View.VISIBLE);
                    tv_tire_left_bottom_temper.setVisibility(View.VISIBLE);
                    tv_tire_left_bottom_bar.setVisibility(View.VISIBLE);
                    tv_tire_right_bottom_temper.setVisibility(View.VISIBLE);
                    tv_tire_right_bottom_bar.setVisibility(View.VISIBLE);
                    imgBody2.setVisibility(View.GONE);
                    imgBody.setVisibility(View.VISIBLE);
                }
            }
            // For every grid entry, each result with the same code (case ignored) copies its value
            // in. Two codes also get a normal verdict that is written both to the entry and to a
            // new SnapshotItem.
            for (int i = 0; i < snapshotInfos.size(); i++) {
                SnapshotInfo item = snapshotInfos.get(i);


                for (CarSnapshotResponse.Result result : results) {
                    if (result.getStatusCode().equalsIgnoreCase(item.getStatusCode())) {
                        String value = result.getStatusVal();
                        snapshotInfos.get(i).setStatusVal(value);


                        // Verdict by the parsed value: 4 or less is normal, 7 or more is not, and
                        // anything strictly between follows the stored item's earlier flag. For
                        // example, "5.5" is normal only if the stored item was normal. An empty
                        // value marks the entry abnormal and leaves item3's flag at its default,
                        // and a non-numeric value makes parseFloat throw.
                        if (result.getStatusCode().equalsIgnoreCase("")) {
                            // This local shadows the field of the same name. The loop keeps the
                            // flag of the last stored item that matches, and it stays false when
                            // none does.
                            boolean leftBottomBarFlag = false;
                            for (int ii = 0; ii < snapshotItems.size(); ii++) {
                                SnapshotItem item1 = snapshotItems.get(ii);
                                if (item1.getCode().equals("")) {
                                    leftBottomBarFlag = item1.isNormal();
                                }
                            }
                            SnapshotItem item3 = new SnapshotItem();
                            item3.setCode(result.getStatusCode());
                            item3.setValue(value);
                            item3.setName(result.getStatusNameCn());
                            if (!TextUtils.isEmpty(value)) {
                                if (Float.parseFloat(value) <= 4) {
                                    item3.setNormal(true);
                                    snapshotInfos.get(i).setNormal(true);


                                } else if (4 < Float.parseFloat(value) && Float.parseFloat(value) < 7) {
                                    if (leftBottomBarFlag) {
                                        item3.setNormal(true);
                                        snapshotInfos.get(i).setNormal(true);
                                    } else {
                                        item3.setNormal(false);
                                        snapshotInfos.get(i).setNormal(false);
                                    }
                                } else if (Float.parseFloat(value) >= 7) {
                                    item3.setNormal(false);
                                    snapshotInfos.get(i).setNormal(false);
                                }
                            } else {
                                snapshotInfos.get(i).setNormal(false);
                            }

                            pendingItems.add(item3);
                        }
                        // Same scheme with the bands reversed: 115 or more is normal, 109.5 or
                        // less is not, and values in between, such as 112, follow the stored
                        // item's earlier flag.
                        if (result.getStatusCode().equalsIgnoreCase("")) {
                            boolean leftBottomBarFlag = false;
                            for (int ii = 0; ii < snapshotItems.size(); ii++) {
                                SnapshotItem item1 = snapshotItems.get(ii);
                                if (item1.getCode().equals("")) {
                                    leftBottomBarFlag = item1.isNormal();
                                }
                            }
                            SnapshotItem item3 = new SnapshotItem();
                            item3.setCode(result.getStatusCode());
                            item3.setValue(value);
                            item3.setName(result.getStatusNameCn());
                            if (!TextUtils.isEmpty(value)) {
                                if (Float.parseFloat(value) >= 115) {
                                    item3.setNormal(true);
                                    snapshotInfos.get(i).setNormal(true);

                                } else if (109.5 < Float.parseFloat(value) && Float.parseFloat(value) < 115) {
                                    if (leftBottomBarFlag) {
                                        item3.setNormal(true);
                                        snapshotInfos.get(i).setNormal(true);
                                    } else {
                                        item3.setNormal(false);
                                        snapshotInfos.get(i).setNormal(false);
                                    }
                                } else if (Float.parseFloat(value) <= 109.5) {
                                    item3.setNormal(false);
                                    snapshotInfos.get(i).setNormal(false);
                                }
                            } else {
                                snapshotInfos.get(i).setNormal(false);
                            }

                            pendingItems.add(item3);
                        }

                    }
                }
            }
            // Raises each tire flag when its code reports "0". The results are scanned once here,
            // before the tire branches below read the flags.
            for (CarSnapshotResponse.Result result : results) {
                if (result.getStatusCode().equalsIgnoreCase("") && result.getStatusVal().equalsIgnoreCase("0")) {
                    rightBottomBarFlag = true;
                }
                if (result.getStatusCode().equalsIgnoreCase("") && result.getStatusVal().equalsIgnoreCase("0")) {
                    leftBottomBarFlag = true;
                }
                if (result.getStatusCode().equalsIgnoreCase("") && result.getStatusVal().equalsIgnoreCase("0")) {
                    rightTopBarFlag = true;
                }
                if (result.getStatusCode().equalsIgnoreCase("") && result.getStatusVal().equalsIgnoreCase("0")) {
                    leftTopBarFlag = true;
                }
                if (result.getStatusCode().equalsIgnoreCase("") && result.getStatusVal().equalsIgnoreCase("0")) {
                    rightBottomTempFlag = true;
                }
                if (result.getStatusCode().equalsIgnoreCase("") && result.getStatusVal().equalsIgnoreCase("0")) {
                    leftBottomTempFlag = true;
                }
                if (result.getStatusCode().equalsIgnoreCase("") && result.getStatusVal().equalsIgnoreCase("0")) {
                    rightTopTempFlag = true;
                }
                if (result.getStatusCode().equalsIgnoreCase("") && result.getStatusVal().equalsIgnoreCase("0")) {
                    leftTopTempFlag = true;
                }

            }
            // A single result can pass several of the branches below. Each branch checks the code
            // again, so all the overlays and tire labels are updated from whichever results carry
            // their codes.
            for (CarSnapshotResponse.Result result : results) {
                if (result.getStatusCode().equalsIgnoreCase("")) {
                    if (result.getStatusVal().equalsIgnoreCase("1")) {
                        ivLeftFrontDoor.setVisibility(View.VISIBLE);
                    } else {
                        ivLeftFrontDoor.setVisibility(View.GONE);
                    }
                }
                if (result.getStatusCode().equalsIgnoreCase("")) {
                    if (result.getStatusVal().equalsIgnoreCase("1")) {
                        ivRightFrontDoor.setVisibility(View.VISIBLE);
                    } else {
                        ivRightFrontDoor.setVisibility(View.GONE);
                    }
                }
                if (result.getStatusCode().equalsIgnoreCase("")) {
                    if (result.getStatusVal().equalsIgnoreCase("1")) {
                        ivLeftBackDoor.setVisibility(View.VISIBLE);
                    } else {
                        ivLeftBackDoor.setVisibility(View.GONE);
                    }
                }
                if (result.getStatusCode().equalsIgnoreCase("")) {
                    if (result.getStatusVal().equalsIgnoreCase("1")) {
                        ivRightBackDoor.setVisibility(View.VISIBLE);
                    } else {
                        ivRightBackDoor.setVisibility(View.GONE);
                    }
                }
                if (result.getStatusCode().equalsIgnoreCase("")) {
                    if (result.getStatusVal().equalsIgnoreCase("1")) {
                        ivBackDoor.setVisibility(View.VISIBLE);
                    } else {
                        ivBackDoor.setVisibility(View.GONE);
                    }
                }


                if (result.getStatusCode().equalsIgnoreCase("")) {
                    if (result.getStatusVal().equalsIgnoreCase("1")) {
                        iv_previous_door.setVisibility(View.VISIBLE);
                    } else {
                        iv_previous_door.setVisibility(View.GONE);
                    }
                }

                // Left-top tire temperature: builds the label and item, picks the colour and
                // verdict from leftTopTempFlag, then checks whether the reading is valid.
                if (result.getStatusCode().equalsIgnoreCase("")) {
                    String value = result.getStatusVal();

                    // Local copy of the stored item's earlier normal flag; it shadows the field
                    // rightTopBarFlag within this block.
                    boolean rightTopBarFlag = false;
                    for (int i = 0; i < snapshotItems.size(); i++) {
                        SnapshotItem item = snapshotItems.get(i);
                        if (item.getCode().equals("")) {
                            rightTopBarFlag = item.isNormal();
                        }
                    }
                    SnapshotItem item3 = new SnapshotItem();
                    item3.setCode(result.getStatusCode());
                    item3.setValue(value);
                    item3.setName(result.getStatusNameCn());
                    if (!TextUtils.isEmpty(value)) {
                        // The label shows the formatted temperature with trailing zeros trimmed by
                        // NumberFormatUtils.
                        tv_tire_left_top_temper.setText(NumberFormatUtils.trimTrailingZeros(NumberFormatter.formatTemperature(value)) + "");
                        // While the field flag is false the item is marked normal and the text
                        // turns red. Once the flag is true the text is green and the verdict
                        // copies the stored item's earlier flag.
                        if (!leftTopTempFlag) {
                            item3.setNormal(true);
                            snapshotInfoTires.get(0).setStatusTemperature(true);
                            tv_tire_left_top_temper.setTextColor(getResources().getColor(R.color.red));
                        } else {
                            if (rightTopBarFlag) {
                                item3.setNormal(true);
                                snapshotInfoTires.get(0).setStatusTemperature(true);
                            } else {
                                item3.setNormal(false);
                                snapshotInfoTires.get(0).setStatusTemperature(false);
                            }
                            tv_tire_left_top_temper.setTextColor(getResources().getColor(R.color.color_general_green));
                        }
                        //异常处理
                        if (!result.getStatus().equalsIgnoreCase("0") || NumberFormatter.formatTemperature(value).equalsIgnoreCase("-50.0") || Double.valueOf(NumberFormatter.formatTemperature(value)) >= 205) {
                            // The reading is invalid when its status is not "0", when it formats
                            // to "-50.0", or when it is 205 or more; Double.valueOf throws on
                            // non-numeric text. The label is then hidden behind its icon, and the
                            // tire entry gets the invalid string instead of the number. item3
                            // still keeps the raw value because it was set earlier.
                            value = getString(R.string.str_tima_sky_invalid);
                            tv_tire_left_top_temper.setText(value);
                            tv_tire_left_top_temper.setVisibility(View.GONE);
                            im_tire_left_top_temper.setVisibility(View.VISIBLE);
                        }
                        // Runs only for non-empty values, so for an empty reading the tire entry
                        // keeps its last temperature text.
                        snapshotInfoTires.get(0).setTemperatureVal(value);
                    }

                    // Added even when the value is empty; the item's normal flag is then whatever
                    // SnapshotItem defaults to.
                    pendingItems.add(item3);
                }
                // Right-top tire temperature: the same steps as the left-top block, using
                // rightTopTempFlag and index 1.
                if (result.getStatusCode().equalsIgnoreCase("")) {
                    String value = result.getStatusVal();

                    boolean rightTopBarFlag = false;
                    for (int i = 0; i < snapshotItems.size(); i++) {
                        SnapshotItem item = snapshotItems.get(i);
                        if (item.getCode().equals("")) {
                            rightTopBarFlag = item.isNormal();
                        }
                    }
                    SnapshotItem item3 = new SnapshotItem();
                    item3.setCode(result.getStatusCode());
                    item3.setValue(value);
                    item3.setName(result.getStatusNameCn());
                    if (!TextUtils.isEmpty(value)) {

                        tv_tire_right_top_temper.setText(NumberFormatUtils.trimTrailingZeros(NumberFormatter.formatTemperature(value)) + "");
                        if (!rightTopTempFlag) {
                            item3.setNormal(true);
                            snapshotInfoTires.get(1).setStatusTemperature(true);
                            tv_tire_right_top_temper.setTextColor(getResources().getColor(R.color.red));
                        } else {
                            if (rightTopBarFlag) {
                                item3.setNormal(true);
                                snapshotInfoTires.get(1).setStatusTemperature(true);
                            } else {
                                item3.setNormal(false);
                                snapshotInfoTires.get(1).setStatusTemperature(false);
                            }
                            tv_tire_right_top_temper.setTextColor(getResources().getColor(R.color.color_general_green));
                        }
                        //异常处理
                        if (!result.getStatus().equalsIgnoreCase("0") || NumberFormatter.formatTemperature(value).equalsIgnoreCase("-50.0") || Double.valueOf(NumberFormatter.formatTemperature(value)) >= 205) {
                            value = getString(R.string.str_tima_sky_invalid);
                            tv_tire_right_top_temper.setText(value);
                            tv_tire_right_top_temper.setVisibility(View.GONE);
                            im_tire_right_top_temper.setVisibility(View.VISIBLE);
                        }
                        snapshotInfoTires.get(1).setTemperatureVal(value);
                    }

                    pendingItems.add(item3);
                }

                // Left-bottom tire temperature: the same steps, using leftBottomTempFlag and index
                // 2.
                if (result.getStatusCode().equalsIgnoreCase("")) {
                    String value = result.getStatusVal();

                    boolean rightTopBarFlag = false;
                    for (int i = 0; i < snapshotItems.size(); i++) {
                        SnapshotItem item = snapshotItems.get(i);
                        if (item.getCode().equals("")) {
                            rightTopBarFlag = item.isNormal();
                        }
                    }
                    SnapshotItem item3 = new SnapshotItem();
                    item3.setCode(result.getStatusCode());
                    item3.setValue(value);
                    item3.setName(result.getStatusNameCn());
                    if (!TextUtils.isEmpty(value)) {

                        tv_tire_left_bottom_temper.setText(NumberFormatUtils.trimTrailingZeros(NumberFormatter.formatTemperature(value)) + "");
                        if (!leftBottomTempFlag) {
                            item3.setNormal(true);
                            snapshotInfoTires.get(2).setStatusTemperature(true);
                            tv_tire_left_bottom_temper.setTextColor(getResources().getColor(R.color.red));
                        } else {
                            if (rightTopBarFlag) {
                                item3.setNormal(true);
                                snapshotInfoTires.get(2).setStatusTemperature(true);
                            } else {
                                item3.setNormal(false);
                                snapshotInfoTires.get(2).setStatusTemperature(false);
                            }
                            tv_tire_left_bottom_temper.setTextColor(getResources().getColor(R.color.color_general_green));
                        }
                        //异常处理
                        if (!result.getStatus().equalsIgnoreCase("0") || NumberFormatter.formatTemperature(value).equalsIgnoreCase("-50.0") || Double.valueOf(NumberFormatter.formatTemperature(value)) >= 205) {
                            value = getString(R.string.str_tima_sky_invalid);
                            tv_tire_left_bottom_temper.setText(value);
                            tv_tire_left_bottom_temper.setVisibility(View.GONE);
                            im_tire_left_bottom_temper.setVisibility(View.VISIBLE);
                        }
                        snapshotInfoTires.get(2).setTemperatureVal(value);
                    }

                    pendingItems.add(item3);
                }
                // Right-bottom tire temperature: the same steps, using rightBottomTempFlag and
                // index 3.
                if (result.getStatusCode().equalsIgnoreCase("")) {
                    String value = result.getStatusVal();

                    boolean rightTopBarFlag = false;
                    for (int i = 0; i < snapshotItems.size(); i++) {
                        SnapshotItem item = snapshotItems.get(i);
                        if (item.getCode().equals("")) {
                            rightTopBarFlag = item.isNormal();
                        }
                    }
                    SnapshotItem item3 = new SnapshotItem();
                    item3.setCode(result.getStatusCode());
                    item3.setValue(value);
                    item3.setName(result.getStatusNameCn());
                    if (!TextUtils.isEmpty(value)) {

                        tv_tire_right_bottom_temper.setText(NumberFormatUtils.trimTrailingZeros(NumberFormatter.formatTemperature(value)) + "");
                        if (!rightBottomTempFlag) {
                            item3.setNormal(true);
                            snapshotInfoTires.get(3).setStatusTemperature(true);
                            tv_tire_right_bottom_temper.setTextColor(getResources().getColor(R.color.red));
                        } else {
                            if (rightTopBarFlag) {
                                item3.setNormal(true);
                                snapshotInfoTires.get(3).setStatusTemperature(true);
                            } else {
                                item3.setNormal(false);
                                snapshotInfoTires.get(3).setStatusTemperature(false);
                            }
                            tv_tire_right_bottom_temper.setTextColor(getResources().getColor(R.color.color_general_green));
                        }
                        //异常处理
                        if (!result.getStatus().equalsIgnoreCase("0") || NumberFormatter.formatTemperature(value).equalsIgnoreCase("-50.0") || Double.valueOf(NumberFormatter.formatTemperature(value)) >= 205) {
                            value = getString(R.string.str_tima_sky_invalid);
                            tv_tire_right_bottom_temper.setText(value);
                            tv_tire_right_bottom_temper.setVisibility(View.GONE);
                            im_tire_right_bottom_temper.setVisibility(View.VISIBLE);
                        }
                        snapshotInfoTires.get(3).setTemperatureVal(value);
                    }

                    pendingItems.add(item3);
                }

                // Left-top tire pressure. Besides the stored item's earlier flag, this block also
                // parses the stored value into rightTopBarSize, which stays 0 when the stored
                // value is empty.
                if (result.getStatusCode().equalsIgnoreCase("")) {
                    String value = result.getStatusVal();

                    boolean rightTopBarFlag = false;
                    float rightTopBarSize = 0;
                    for (int i = 0; i < snapshotItems.size(); i++) {
                        SnapshotItem item = snapshotItems.get(i);
                        if (item.getCode().equals("")) {
                            rightTopBarFlag = item.isNormal();
                            if (!TextUtils.isEmpty(item.getValue())) {
                                rightTopBarSize = Float.parseFloat(item.getValue());
                            }
                        }
                    }
                    SnapshotItem item3 = new SnapshotItem();
                    item3.setCode(result.getStatusCode());
                    item3.setValue(value);
                    item3.setName(result.getStatusNameCn());
                    if (!TextUtils.isEmpty(value)) {

                        // Shown with one decimal place and a " Bar" suffix.
                        tv_tire_left_top_bar.setText(NumberFormatUtils.formatOneDecimal(NumberFormatter.formatPressure(value)) + " Bar");
                        if (!leftTopBarFlag) {
                            item3.setNormal(true);
                            snapshotInfoTires.get(0).setStatusPressure(true);
                            tv_tire_left_top_bar.setTextColor(getResources().getColor(R.color.red));
                        } else {
                            // Normal only when the stored item was normal, the stored value is
                            // below 1.65 and the new value is at most 1.75. For example, stored
                            // 1.6 with new 1.7 is normal, while new 1.8 or stored 1.7 is not.
                            if (rightTopBarFlag && rightTopBarSize < 1.65F && Float.parseFloat(value) <= 1.75F) {
                                item3.setNormal(true);
                                snapshotInfoTires.get(0).setStatusPressure(true);
                            } else {
                                item3.setNormal(false);
                                snapshotInfoTires.get(0).setStatusPressure(false);
                            }
                            tv_tire_left_top_bar.setTextColor(getResources().getColor(R.color.color_general_green));
                        }
                        //异常处理
                        Log.d("AutoQueryTypeFuelFragme", "Double.valueOf(YSMathUtil.retainTwo(value)):" + Double.valueOf(NumberFormatter.formatPressure(value)));
                        // The pressure is invalid when its status is not "0", when it formats to
                        // "0.00", or when it is 3.48 or more; the label is then swapped for its
                        // icon and the invalid string is stored in place of the value.
                        if (!result.getStatus().equalsIgnoreCase("0") || NumberFormatter.formatPressure(value).equalsIgnoreCase("0.00") || Double.valueOf(NumberFormatter.formatPressure(value)) >= 3.48) {
                            value = getString(R.string.str_tima_sky_invalid);
                            tv_tire_left_top_bar.setText(value);
                            tv_tire_left_top_bar.setVisibility(View.GONE);
                            im_tire_left_top_bar.setVisibility(View.VISIBLE);
                        }
                        snapshotInfoTires.get(0).setPressureVal(value);
                    }

                    pendingItems.add(item3);
                }
                // Right-top tire pressure: the same steps as the left-top pressure block, for
                // index 1.
                if (result.getStatusCode().equalsIgnoreCase("")) {
                    String value = result.getStatusVal();

                    boolean rightTopBarFlag = false;
                    float rightTopBarSize = 0;
                    for (int i = 0; i < snapshotItems.size(); i++) {
                        SnapshotItem item = snapshotItems.get(i);
                        if (item.getCode().equals("")) {
                            rightTopBarFlag = item.isNormal();
                            if (!TextUtils.isEmpty(item.getValue())) {
                                rightTopBarSize = Float.parseFloat(item.getValue());
                            }
                        }
                    }
                    SnapshotItem item3 = new SnapshotItem();
                    item3.setCode(result.getStatusCode());
                    item3.setValue(value);
                    item3.setName(result.getStatusNameCn());
                    if (!TextUtils.isEmpty(value)) {

                        tv_tire_right_top_bar.setText(NumberFormatUtils.formatOneDecimal(NumberFormatter.formatPressure(value)) + " Bar");
                        // "this." selects the field, which the flag loop sets; the unqualified
                        // rightTopBarFlag a few lines down is the block's local.
                        if (!this.rightTopBarFlag) {
                            item3.setNormal(true);
                            snapshotInfoTires.get(1).setStatusPressure(true);
                            tv_tire_right_top_bar.setTextColor(getResources().getColor(R.color.red));
                        } else {
                            if (rightTopBarFlag && rightTopBarSize < 1.65F && Float.parseFloat(value) <= 1.75F) {
                                item3.setNormal(true);
                                snapshotInfoTires.get(1).setStatusPressure(true);
                            } else {
                                item3.setNormal(false);
                                snapshotInfoTires.get(1).setStatusPressure(false);
                            }
                            tv_tire_right_top_bar.setTextColor(getResources().getColor(R.color.color_general_green));
                        }
                        //异常处理
                        if (!result.getStatus().equalsIgnoreCase("0") || NumberFormatter.formatPressure(value).equalsIgnoreCase("0.00") || Double.valueOf(NumberFormatter.formatPressure(value)) >= 3.48) {
                            value = getString(R.string.str_tima_sky_invalid);
                            tv_tire_right_top_bar.setText(value);
                            tv_tire_right_top_bar.setVisibility(View.GONE);
                            im_tire_right_top_bar.setVisibility(View.VISIBLE);
                        }
                        snapshotInfoTires.get(1).setPressureVal(value);
                    }

                    pendingItems.add(item3);
                }
                // Left-bottom tire pressure for index 2. No local shadows leftBottomBarFlag in
                // this block, so the test reads the field.
                if (result.getStatusCode().equalsIgnoreCase("")) {
                    String value = result.getStatusVal();

                    boolean rightTopBarFlag = false;
                    float rightTopBarSize = 0;
                    for (int i = 0; i < snapshotItems.size(); i++) {
                        SnapshotItem item = snapshotItems.get(i);
                        if (item.getCode().equals("")) {
                            rightTopBarFlag = item.isNormal();
                            if (!TextUtils.isEmpty(item.getValue())) {
                                rightTopBarSize = Float.parseFloat(item.getValue());
                            }
                        }
                    }
                    SnapshotItem item3 = new SnapshotItem();
                    item3.setCode(result.getStatusCode());
                    item3.setValue(value);
                    item3.setName(result.getStatusNameCn());
                    if (!TextUtils.isEmpty(value)) {

                        tv_tire_left_bottom_bar.setText(NumberFormatUtils.formatOneDecimal(NumberFormatter.formatPressure(value)) + " Bar");
                        if (!leftBottomBarFlag) {
                            item3.setNormal(true);
                            snapshotInfoTires.get(2).setStatusPressure(true);
                            tv_tire_left_bottom_bar.setTextColor(getResources().getColor(R.color.red));
                        } else {
                            if (rightTopBarFlag && rightTopBarSize < 1.65F && Float.parseFloat(value) <= 1.75F) {
                                item3.setNormal(true);
                                snapshotInfoTires.get(2).setStatusPressure(true);
                            } else {
                                item3.setNormal(false);
                                snapshotInfoTires.get(2).setStatusPressure(false);
                            }
                            tv_tire_left_bottom_bar.setTextColor(getResources().getColor(R.color.color_general_green));

                        }
                        //异常处理
                        if (!result.getStatus().equalsIgnoreCase("0") || NumberFormatter.formatPressure(value).equalsIgnoreCase("0.00") || Double.valueOf(NumberFormatter.formatPressure(value)) >= 3.48) {
                            value = getString(R.string.str_tima_sky_invalid);
                            tv_tire_left_bottom_bar.setText(value);
                            tv_tire_left_bottom_bar.setVisibility(View.GONE);
                            im_tire_left_bottom_bar.setVisibility(View.VISIBLE);
                        }
                        snapshotInfoTires.get(2).setPressureVal(value);
                    }

                    pendingItems.add(item3);
                }
                // Right-bottom tire pressure for index 3, tested against the field
                // rightBottomBarFlag.
                if (result.getStatusCode().equalsIgnoreCase("")) {
                    String value = result.getStatusVal();
                    boolean rightTopBarFlag = false;
                    float rightTopBarSize = 0;
                    for (int i = 0; i < snapshotItems.size(); i++) {
                        SnapshotItem item = snapshotItems.get(i);
                        if (item.getCode().equals("")) {
                            rightTopBarFlag = item.isNormal();
                            if (!TextUtils.isEmpty(item.getValue())) {
                                rightTopBarSize = Float.parseFloat(item.getValue());
                            }
                        }
                    }
                    SnapshotItem item3 = new SnapshotItem();
                    item3.setCode(result.getStatusCode());
                    item3.setValue(value);
                    item3.setName(result.getStatusNameCn());


                    if (!TextUtils.isEmpty(value)) {

                        tv_tire_right_bottom_bar.setText(NumberFormatUtils.formatOneDecimal(NumberFormatter.formatPressure(value)) + " Bar");
                        if (!rightBottomBarFlag) {
                            item3.setNormal(true);
                            snapshotInfoTires.get(3).setStatusPressure(true);
                            tv_tire_right_bottom_bar.setTextColor(getResources().getColor(R.color.red));
                        } else {
                            if (rightTopBarFlag && rightTopBarSize < 1.65F && Float.parseFloat(value) <= 1.75F) {
                                item3.setNormal(true);
                                snapshotInfoTires.get(3).setStatusPressure(true);
                            } else {
                                item3.setNormal(false);
                                snapshotInfoTires.get(3).setStatusPressure(false);
                            }
                            tv_tire_right_bottom_bar.setTextColor(getResources().getColor(R.color.color_general_green));
                        }
                        //异常处理
                        if (!result.getStatus().equalsIgnoreCase("0") || NumberFormatter.formatPressure(value).equalsIgnoreCase("0.00") || Double.valueOf(NumberFormatter.formatPressure(value)) >= 3.48) {
                            value = getString(R.string.str_tima_sky_invalid);
                            tv_tire_right_bottom_bar.setText(value);
                            tv_tire_right_bottom_bar.setVisibility(View.GONE);
                            im_tire_right_bottom_bar.setVisibility(View.VISIBLE);
                        }
                        snapshotInfoTires.get(3).setPressureVal(value);
                    }


                    pendingItems.add(item3);
                }

                // Runs once per result, after that result's tire branches may have shown icons.
                hideTireBars();

                // Beam overlays follow the same "1" shows, anything else hides rule as the doors.
                if (result.getStatusCode().equalsIgnoreCase("")) {
                    if (result.getStatusVal().equalsIgnoreCase("1")) {
                        ivFrontFarLight.setVisibility(View.VISIBLE);
                    } else {
                        ivFrontFarLight.setVisibility(View.GONE);
                    }
                }
                if (result.getStatusCode().equalsIgnoreCase("")) {
                    if (result.getStatusVal().equalsIgnoreCase("1")) {
                        ivFrontNearLight.setVisibility(View.VISIBLE);
                    } else {
                        ivFrontNearLight.setVisibility(View.GONE);
                    }
                }
                // Turn signals: "1" blinks the left one, "2" the right one and "3" both; any other
                // value hides both without stopping an animation that is already running.
                if (result.getStatusCode().equalsIgnoreCase("")) {
                    String value = result.getStatusVal();
                    if (value.equalsIgnoreCase("2")) {
                        ivLeftFrontLight.setVisibility(View.GONE);
                        ivRightFrontLight.setVisibility(View.VISIBLE);
                        ivRightFrontLight.startAnimation(fuelAnimation);
                    } else if (value.equalsIgnoreCase("1")) {
                        ivLeftFrontLight.setVisibility(View.VISIBLE);
                        ivLeftFrontLight.startAnimation(fuelAnimation);
                        ivRightFrontLight.setVisibility(View.GONE);
                    } else if (value.equalsIgnoreCase("3")) {
                        ivLeftFrontLight.setVisibility(View.VISIBLE);
                        ivRightFrontLight.setVisibility(View.VISIBLE);
                        ivLeftFrontLight.startAnimation(fuelAnimation);
                        ivRightFrontLight.startAnimation(fuelAnimation);
                    } else {
                        ivLeftFrontLight.setVisibility(View.GONE);
                        ivRightFrontLight.setVisibility(View.GONE);
                    }
                }
            }
        }


        // The adapter already holds this list object; passing it again refreshes the grid with the
        // new values and verdicts.
        carInfoAdapter.setSnapshots(snapshotInfos);

        // Writes this run's items over the stored row, so the next run compares against these
        // verdicts.
        saveItems(pendingItems);
    }


    /**
     * Looks up the command for the key in RemoteCommandRegistry and stores it as the temporary
     * button item. It sends the accounting query only when WEApplication.cachedRequests contains
     * that command's code, and otherwise shows a fixed toast.
     */
    private void sendCommand(String key) {
        RemoteCommand remoteCommand = RemoteCommandRegistry.getRemoteButtonMap().get(key);
        RemoteCommandRegistry.setTempButtonItem(remoteCommand);
        String _id = PreferenceHelper.getInstance(getContext()).getString("");
        String userId = PreferenceHelper.getInstance(getContext()).getString("");

        if (WEApplication.cachedRequests.contains(RemoteCommandRegistry.getTempButtonItem().getCode())) {
            presenter.queryServiceAccounting(userId, _id, RemoteCommandRegistry.getTempButtonItem());
        } else {
            UiUtil.showToast("你本月流量已超出套餐值，请购买流量");
        }
    }

    /**
     * The skin check picks the look. The matching skin gets dark header text, a white background
     * and its own images for the car, doors and lights. Any other skin only gets white text and a
     * cached bitmap background, so the overlay images stay as the layout defines them.
     */
    private void applyCarBackground() {
        if ("".equalsIgnoreCase(WEApplication.skinName)) {
            tvCarConditionDate.setTextColor(getResources().getColor(R.color.black80));
            ll_scroll_view.setBackgroundColor(Color.WHITE);
            imgBody.setImageResource(R.mipmap.e315_query_car_bg);
            imgBody2.setImageResource(R.mipmap.e315_query_car_bg2);
            iv_previous_door.setImageResource(R.mipmap.e315_yinq_open_icon);
            ivBackDoor.setImageResource(R.mipmap.e315_houbeix_door_pic);
            ivLeftFrontDoor.setImageResource(R.mipmap.e315_jiashi_door_pic);
            ivRightFrontDoor.setImageResource(R.mipmap.e315_fujiashi_door_pic);
            ivRightBackDoor.setImageResource(R.mipmap.e315_zuohou_door_pic);
            ivFrontFarLight.setImageResource(R.mipmap.e315_yuanguang_light_pic);
            ivFrontNearLight.setImageResource(R.mipmap.e315_high_beam_far);
            ivLeftFrontLight.setImageResource(R.mipmap.e315_zhuanx_left_pic);
            ivRightFrontLight.setImageResource(R.mipmap.e315_zhuanx_right_pic);
            ivLeftBackDoor.setImageResource(R.mipmap.e315_youhou_door_pic);
        } else {
            tvCarConditionDate.setTextColor(getResources().getColor(R.color.white));
            ll_scroll_view.setBackground(BitmapCache.getInstance().getBitmapDrawable(R.mipmap.image_bg_vehicle_condition, getContext()));

        }
    }


    /**
     * Reads the stored row for the current env and VIN and replaces snapshotItems with its decoded
     * list, using the first row when several match. With no match it makes a new row carrying env
     * and VIN, which is written only when saveItems runs. initData sets env, vin and
     * snapshotDbManager before calling this.
     */
    private void loadSnapshot() {
        snapshots = snapshotDbManager.getQueryBuilder()
                .where(SnapshotDao.Properties.Env.eq(env))
                .where(SnapshotDao.Properties.Vin.eq(vin))
                .list();
        if (snapshots != null && snapshots.size() > 0) {
            snapshotItems.clear();
            snapshot = snapshots.get(0);
            snapshotItems = GsonUtils.fromJson(snapshot.getData(), SnapshotDb.class).getList();

            Log.e(tag, "list ---------------:" + snapshotItems.toString());
        } else {
            snapshot = new Snapshot();
            snapshot.setEnv(env);
            snapshot.setVin(vin);
        }
    }


    /**
     * Builds the tire entries and grid, sets the header date, turns carResults into grid entries
     * with fixed positions, and then hands carResults to updateCarStatus, which fills in the
     * values and verdicts.
     */
    private void initCarInfoList() {

        // Four tire entries with positions "1" to "4", matching indexes 0 to 3 that
        // updateCarStatus reads.
        for (int i = 1; i < 5; i++) {
            SnapshotInfoTire snapshotInfo = new SnapshotInfoTire();

            snapshotInfo.setPosition(String.valueOf(i));
            snapshotInfo.setStatus(false);
            snapshotInfoTires.add(snapshotInfo);
        }

        rvCarInfo.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvCarInfo.setFocusable(false);
        rvCarInfo.setItemAnimator(new DefaultItemAnimator());
        // A first adapter over the same list; it is replaced at the end once the list has been
        // refilled.
        carInfoAdapter = new VehicleStatusAdapter(getContext(), snapshotInfos);
        rvCarInfo.setAdapter(carInfoAdapter);


        // A reportTime of 0 shows the error text instead of a formatted date.
        if (reportTime == 0) {
            tvCarConditionDate.setText(R.string.data_update_date_time_error);
        } else {
            tvCarConditionDate.setText(getString(R.string.data_update_date_time, DateUtils.format2(reportTime, "")));
        }


        // snapshotInfos is rebuilt from scratch, so grid entries from an earlier response do not
        // linger.
        resultIndex = 0;
        snapshotInfos.clear();
        for (CarSnapshotResponse.Result result : carResults) {

            // Each known code gets a fixed grid position from 1 to 8, and the display name is
            // overwritten with "". Position 1 turns the id into a string with + "", while the
            // others pass getId() as it is.
            if (result.getStatusCode().equals("")) {
                SnapshotInfo data = new SnapshotInfo();
                data.setPosition(1);
                data.setId(result.getId() + "");
                data.setStatusCode(result.getStatusCode());
                data.setStatusNameCn("");
                data.setStatusVal(result.getStatusVal());
                data.setStatus(result.getStatus());
                snapshotInfos.add(data);
            }
            if (result.getStatusCode().equals("")) {
                SnapshotInfo data = new SnapshotInfo();
                data.setPosition(2);
                data.setId(result.getId());
                data.setStatusCode(result.getStatusCode());
                data.setStatusNameCn("");
                data.setStatusVal(result.getStatusVal());
                data.setStatus(result.getStatus());
                snapshotInfos.add(data);
            }
            if (result.getStatusCode().equals("")) {
                SnapshotInfo data = new SnapshotInfo();
                data.setPosition(3);
                data.setId(result.getId());
                data.setStatusCode(result.getStatusCode());
                data.setStatusNameCn("");
                data.setStatusVal(result.getStatusVal());
                data.setStatus(result.getStatus());
                snapshotInfos.add(data);
            }
            if (result.getStatusCode().equals("")) {
                SnapshotInfo data = new SnapshotInfo();
                data.setPosition(4);
                data.setId(result.getId());
                data.setStatusCode(result.getStatusCode());
                data.setStatusNameCn("");
                data.setStatusVal(result.getStatusVal());
                data.setStatus(result.getStatus());
                snapshotInfos.add(data);
            }
            if (result.getStatusCode().equals("")) {
                SnapshotInfo data = new SnapshotInfo();
                data.setPosition(5);
                data.setId(result.getId());
                data.setStatusCode(result.getStatusCode());
                data.setStatusNameCn("");
                data.setStatusVal(result.getStatusVal());
                data.setStatus(result.getStatus());
                snapshotInfos.add(data);
            }
            if (result.getStatusCode().equals("")) {
                SnapshotInfo data = new SnapshotInfo();
                data.setPosition(6);
                data.setId(result.getId());
                data.setStatusCode(result.getStatusCode());
                data.setStatusNameCn("");
                data.setStatusVal(result.getStatusVal());
                data.setStatus(result.getStatus());
                snapshotInfos.add(data);
            }
            if (result.getStatusCode().equals("")) {
                SnapshotInfo data = new SnapshotInfo();
                data.setPosition(7);
                data.setId(result.getId());
                data.setStatusCode(result.getStatusCode());
                data.setStatusNameCn("");
                data.setStatusVal(result.getStatusVal());
                data.setStatus(result.getStatus());
                snapshotInfos.add(data);
            }
            if (result.getStatusCode().equals("")) {
                SnapshotInfo data = new SnapshotInfo();
                data.setPosition(8);
                data.setId(result.getId());
                data.setStatusCode(result.getStatusCode());
                data.setStatusNameCn("");
                data.setStatusVal(result.getStatusVal());
                data.setStatus(result.getStatus());
                snapshotInfos.add(data);
            }
        }

        // Rebinds the grid to the refilled list before updateCarStatus fills in the values.
        carInfoAdapter = new VehicleStatusAdapter(getContext(), snapshotInfos);
        rvCarInfo.setAdapter(carInfoAdapter);
        updateCarStatus(carResults);
    }

    // When a tire's temperature icon is shown, its pressure icon is hidden
    private void hideTireBars() {
        // Temperature icons are left unchanged; only a pressure icon that shows alongside them is
        // hidden.
        if (im_tire_left_top_temper.getVisibility() == View.VISIBLE && im_tire_left_top_bar.getVisibility() == View.VISIBLE) {
            im_tire_left_top_bar.setVisibility(View.GONE);
        }
        if (im_tire_right_top_temper.getVisibility() == View.VISIBLE && im_tire_right_top_bar.getVisibility() == View.VISIBLE) {
            im_tire_right_top_bar.setVisibility(View.GONE);
        }
        if (im_tire_left_bottom_temper.getVisibility() == View.VISIBLE && im_tire_left_bottom_bar.getVisibility() == View.VISIBLE) {
            im_tire_left_bottom_bar.setVisibility(View.GONE);
        }
        if (im_tire_right_bottom_temper.getVisibility() == View.VISIBLE && im_tire_right_bottom_bar.getVisibility() == View.VISIBLE) {
            im_tire_right_bottom_bar.setVisibility(View.GONE);
        }
    }


    /**
     * The request code 1000 matches the resultCode check in onActivityResult, though that method
     * does not test requestCode itself.
     */
    @Override
    public void startActivity2(Intent intent) {
        startActivityForResult(intent, 1000);
    }

    /**
     * Builds the injection component with a module that wraps this fragment and injects it, which
     * is how presenter gets set.
     */
    @Override
    protected void setupComponent(AppComponent appComponent) {
        AutoQueryTypeFuelComponent.builder()
                .initialize(appComponent)
                .module(new AutoQueryModule(this))
                .build()
                .inject(this);
    }

    /**
     * Sets the header date from the response's report time; if that throws, the error text set
     * just before it stays. It then rebuilds carResults from the allowed, non-null results and
     * rebuilds the whole screen through initCarInfoList. A null response changes nothing.
     */
    @Override
    public void showSnapshot(CarSnapshotResponse snapshot) {
        if (snapshot != null) {
            try {
                tvCarConditionDate.setText(R.string.data_update_date_time_error);
                reportTime = snapshot.getReportTime();
                tvCarConditionDate.setText(getString(R.string.data_update_date_time, DateUtils.format2(reportTime, "")));
            } catch (Exception e) {
                e.printStackTrace();
            }

            final List<CarSnapshotResponse.Result> result = snapshot.getResult();

            // After initData this list is VehicleStatusFragment.snapshotResults itself, so
            // clearing it here empties that shared list too.
            carResults.clear();
            snapshotInfos.clear();
            resultIndex = 0;
            if (result != null && result.size() > 0) {
                for (CarSnapshotResponse.Result result1 : result) {
                    // A result is kept only when it is not null, has a code, and that code is in
                    // allowedCodes.
                    if (result1 != null && result1.getStatusCode() != null && allowedCodes.contains(result1.getStatusCode())) {
                        if (allowedCodes.size() > 0) {
                            carResults.add(result1);
                        }

                    }

                }
            }
            // Runs even when no results were kept; updateCarStatus then only refreshes the adapter
            // and saves.
            initCarInfoList();
        }
    }

    /**
     * Has the presenter open PinActivity with the command's op type, op and the requested
     * operation.
     */
    @Override
    public void showControlDialog(final RemoteCommand command, final String operation) {
        presenter.startActivityWithParams(getContext(), command.getOpType(), command.getOp(), operation, PinActivity.class);
    }

    @Override
    public void showMessage(String msg) {
        UiUtil.showToast(msg);
    }

    /**
     * Inflates with no parent and attachToRoot false, so the layout is not attached to any view
     * here.
     */
    @Override
    protected View createView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.activity_main_auto_query_fuel, null, false);
    }

    /**
     * The order matters: vin, allowedCodes, env and the database manager must be set before
     * loadSnapshot and the snapshot query, and fuelAnimation before any updateCarStatus run.
     */
    @Override
    protected void initData() {
        allowedCodes.clear();
        // When AppConstants.cachedValue is set it becomes the VIN, and the codes come from the
        // host activity, which must then be an AutoQueryDiagnoseActivity or the cast throws.
        // Otherwise the codes come from WEApplication.failedRequests and the VIN from preferences.
        if (AppConstants.cachedValue != null) {
            vin = AppConstants.cachedValue;
            allowedCodes.addAll(((AutoQueryDiagnoseActivity) getActivity()).energyTypes);
        } else {
            allowedCodes.addAll(WEApplication.failedRequests);
            vin = PreferenceHelper.getInstance(getContext()).getString("");
        }
        fuelAnimation = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.light_swith_set);
        env = HttpContext.baseUrl;
        snapshotDbManager = new SnapshotDbManager();
        // Shares the list object rather than copying it; see the carResults field.
        carResults = VehicleStatusFragment.snapshotResults;
        loadSnapshot();
        reportTime = WEApplication.startupTime;
        // Shows "--" until a snapshot arrives.
        tvCarConditionDate.setText(getString(R.string.data_update_date_time, "--"));
        // Asks the presenter for a fresh snapshot for this VIN.
        onControlFinished();
        if (bottomTabLayout == null) { // recreated by the system through the no-argument constructor
            bottomTabLayout = getActivity().findViewById(R.id.ll_query_diagnose_title);
        }
        // Hides the bottom tab bar once the scroll view reaches the bottom and shows it again at
        // the top; other scroll changes do nothing.
        svMain.setScanScrollChangedListener(new SmartScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {
                bottomTabLayout.setVisibility(View.GONE);
            }

            @Override
            public void onScrolledChanged() {

            }

            @Override
            public void onScrolledToTop() {
                bottomTabLayout.setVisibility(View.VISIBLE);
            }
        });

        // Runs last, once all the bound views have been set up.
        applyCarBackground();

    }

    /**
     * Both loading calls are forwarded to the base class's variant 3 indicator.
     */
    @Override
    public void showLoading() {
        showLoading3();
    }

    @Override
    public void hideLoading() {
        hideLoading3();
    }

    /**
     * Left empty, so the view stays open when the presenter asks it to finish.
     */
    @Override
    public void finishView() {

    }

    /**
     * Re-queries the vehicle snapshot for vin after a control action completes, and also on first
     * load.
     */
    @Override
    public void onControlFinished() {
        presenter.queryVehicleSnapshot(vin, "", "");
    }

    /**
     * A null Intent is ignored. MOCK logins only show a success toast. Otherwise a resultCode of
     * 1000 with a non-empty "pin" extra sends the STATUS_QUERY command with OPEN for this VIN.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) return;

        if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
            showMessage("远程指令执行成功");
        } else {
            if (resultCode == 1000) {
                String extra = data.getStringExtra("pin");
                if (!TextUtils.isEmpty(extra)) {
                    presenter.sendControlCommand(extra, vin, "STATUS_QUERY", "OPEN");
                }
            }
        }

    }

    /**
     * Stops and resets the shared turn-signal animation and drops the adapter before the base
     * cleanup; System.gc() is only a hint to the VM.
     */
    @Override
    public void onDestroy() {
        fuelAnimation.cancel();
        fuelAnimation.reset();
        carInfoAdapter = null;
        System.gc();
        super.onDestroy();
    }

    /**
     * A swipe-to-refresh sends the VEHICLE_SNAPSHOT remote command through sendCommand.
     */
    @Override
    public void onRefresh() {
        sendCommand("VEHICLE_SNAPSHOT");
    }

    /**
     * Sets the enter transition on the host activity each time the fragment resumes.
     */
    @Override
    public void onResume() {
        getActivity().overridePendingTransition(R.anim.enter, 0);
        super.onResume();
    }

    /**
     * Sets the exit transition on the host activity as the fragment stops.
     */
    @Override
    public void onStop() {
        getActivity().overridePendingTransition(0, R.anim.exit);
        super.onStop();
    }
}
