/*
 * Shows the vehicle's last reported position on a 2D map, along with the phone's position,
 * electronic fences, keyword POI search and walk or drive routes. initData binds the map, builds
 * the route and reverse-geocode clients, starts a one-shot phone fix, and calls onPollingDone.
 * onPollingDone clears the cached car position and asks the presenter for a fresh one, which comes
 * back through showCarLocation, while showEFence draws fences. Map SDK results arrive
 * asynchronously through the listener callbacks and share state in fields. currentPoint is written
 * by both car updates and phone fixes, titleText is set by reverse geocoding and read when an info
 * window is built, and carMarker is nulled whenever the map is cleared so the next update
 * recreates it. Remote commands pass an accounting check and a PIN screen, then return through
 * onActivityResult with request code 1000.
 */
package com.quarero.jmc.core.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.DPoint;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.overlay.WalkRouteOverlay;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.MessageEvent;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.constant.AppConstants;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.CarLocationComponent;
import com.quarero.jmc.core.contract.VehicleLocationContract;
import com.quarero.jmc.core.di.LocationModelModule;
import com.quarero.jmc.core.presenter.VehicleControlPresenter2;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.util.RemoteCommandRegistry;
import com.quarero.jmc.core.util.map.CoordinateUtils;
import com.quarero.jmc.core.util.map.DriveRouteOverlay2;
import com.quarero.jmc.core.util.map.FenceColors;
import com.quarero.jmc.core.util.map.LocationCallback;
import com.quarero.jmc.core.util.map.LocationHelper;
import com.quarero.jmc.core.util.map.LocationLogUtil;
import com.quarero.jmc.core.view.adapter.RemoteCommand;
import com.quarero.jmc.core.view.base.JmcBaseActivity;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.entity.ElectronicFence;
import com.quarero.jmc.core.model.entity.Geo;
import com.quarero.jmc.core.model.entity.response.CarLocation;
import com.quarero.jmc.core.model.entity.response.CarLocationResponse;
import com.quarero.jmc.core.model.entity.response.EFenceResponse;
import com.quarero.util.StorageHelper;
import com.quarero.util.UiUtil;
import com.garrelio.utils.date.DateUtils;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 车辆定位
 * <p>第一次请求车辆地址信息过期后提示显示
 * 车辆地址信息手机端缓存当流程</p>
 */
public class CarLocationActivity extends JmcBaseActivity<VehicleControlPresenter2> implements
        TextWatcher, GeoFenceListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.OnMapClickListener,
        AMap.OnMarkerClickListener, LocationSource, GeocodeSearch.OnGeocodeSearchListener, Inputtips.InputtipsListener,
        PoiSearch.OnPoiSearchListener, RouteSearch.OnRouteSearchListener, VehicleLocationContract.View2 {

    /**
     * Bound action buttons; their clicks are dispatched by view id in onViewClicked rather than
     * through these fields.
     */
    @BindView(R.id.iv_location_car)
    LinearLayout ivLocationCar;
    @BindView(R.id.iv_location_phone)
    LinearLayout ivLocationPhone;
    @BindView(R.id.iv_location_zoom)
    LinearLayout ivLocationZoom;
    @BindView(R.id.iv_location_zooma)
    LinearLayout ivLocationZooma;
    @BindView(R.id.ll_location_address)
    LinearLayout llLocationAddress;
    @BindView(R.id.iv_location_efence)
    LinearLayout ivLocationEfence;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.ll_root_layout)
    RelativeLayout ll_root_layout;
    @BindView(R.id.ll_input_seach)
    LinearLayout ll_input_seach;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_car_condition_date)
    TextView tvCarConditionDate;

    /**
     * Rebuilt on every getInfoWindow call, so it only ever holds the most recently shown info
     * window.
     */
    private View infoWindowView = null;

    /**
     * Location from the last non-null presenter response; it stays null until showCarLocation
     * receives one.
     */
    private CarLocation carLocation;
    /**
     * First set in initData from the intent extra, then replaced on each car update and stored as
     * the car marker's snippet, which renderInfoWindow shows.
     */
    private String updateTime; //车辆定位日期时间

    /**
     * 标记相关
     */
    private Marker carMarker;
    /**
     * The marker treated as selected. It can be carMarker or a POI marker, but
     * resetSelectedMarkerIcon only restores icons of markers found in poiMarkers.
     */
    private Marker selectedMarker;
    /**
     * Created once in initData with the default red icon, and moved onto whichever POI marker is
     * tapped.
     */
    private Marker centerMarker;
    /**
     * Assigned on every showPointMarker call; each call adds a new marker without removing the
     * previous one.
     */
    private Marker pointMarker; // 位置指针
    /**
     * Latest reverse-geocode address with "附近" appended; it stays null until the first successful
     * reply.
     */
    private String address;// location fetch from reverse-geocoding
    private String keyword = ""; //搜索关键字
    /**
     * Overwritten with the city of each phone fix, then passed to the input-tips screen, input-tip
     * queries and POI searches.
     */
    private String city = "北京市"; //默认城市，不论是否由地图获取，实际以map获取为策略。这里只为防止空

    /**
     * 地图相关
     */
    private MapView mapView;
    /**
     * Obtained once in initData. It is never replaced, so listeners registered there stay active
     * for the activity's life.
     */
    private AMap aMap;
    private AMapLocationClientOption locationOption;
    /**
     * phonePoint stays null until a phone fix arrives. currentPoint is written by both car updates
     * and phone fixes, so whichever arrives last wins. It is the centre of POI searches and one
     * corner of fitBoundsToPoints.
     */
    private LatLonPoint phonePoint, currentPoint;
    private String vin;
    @BindView(R.id.input_edittext)
    TextView mSearchText;
    /**
     * Used only by the LocationSource methods: activate creates it and deactivate destroys and
     * nulls it.
     */
    private AMapLocationClient locationClient;
    private OnLocationChangedListener locationListener;
    /**
     * 搜索相关
     */
    private RouteSearch routeSearch;
    private DriveRouteResult driveRouteResult;
    private WalkRouteResult walkRouteResult;
    /**
     * startPoint is set only by showPointMarker and endPoint only by showEndPointRoute; planRoute
     * reads both.
     */
    private LatLonPoint startPoint, endPoint;
    /**
     * Built once in initData as draggable, then given icon, position and title in
     * showEndPointRoute.
     */
    private MarkerOptions endMarkerOptions = null;
    /**
     * Route-type codes compared by planRoute; any other value sends no query at all.
     */
    private final int walkRouteType = 3;
    private final int driveRouteType = 2;
    /**
     * poi搜索相关
     */
    private PoiResult poiResult; // poi返回的结果
    /**
     * Number of POI markers drawn for the latest search, from 0 to 4, passed to fitBoundsToPoints.
     */
    private int poiCount;// 有效的poi个数
    private PoiSearch.Query poiQuery;
    private PoiSearch poiSearch;
    /**
     * Reset to 0 by every searchPoi call, so each search asks only for the first page.
     */
    private int pageIndex = 0;
    private PoiOverlay poiOverlay;
    private List<PoiItem> poiItems;
    private Context context;
    @BindView(R.id.btn_search)
    TextView searchButton;
    @BindView(R.id.iv_del)
    ImageView iv_del;
    @BindView(R.id.iv_gd_search_input)
    ImageView iv_gd_search_input;
    //地理编码查询类
    private GeocodeSearch geocodeSearch;
    private Circle fenceCircle = null;
    /**
     * Fences from the last showEFence call; null after a null or empty response. The fence button
     * opens the create screen when this is null or empty, and the list screen otherwise.
     */
    private List<ElectronicFence> fences = new ArrayList<>();

    /**
     * 显示车辆信息，更新车辆定位标记
     *
     * @param response
     */
    @Override
    public void showCarLocation(CarLocationResponse response) {
        // A null response is ignored, leaving any earlier marker, camera and cached values
        // untouched.
        if (response != null) {
            carLocation = response.getLocation();
            if (carLocation == null) {
                UiUtil.showToast("无车辆位置信息");
                return;
            }
            // Both coordinates must be non-null because they are unboxed into a LatLonPoint below;
            // time may be null and is handled separately.
            Double lat = carLocation.getLatitude();
            Double lng = carLocation.getLongitude();
            // A null time becomes 0 for formatTime, which yields "", and "--" for the displayed
            // update time.
            Long time = carLocation.getTime();

            // The car marker is created once (and again after the map is cleared) and moved on each
            // refresh, so repeated polling does not stack markers.
            if (carMarker == null) {
                carMarker = aMap.addMarker(new MarkerOptions());
            }

            currentPoint = new LatLonPoint(lat, lng);

            carMarker.setPosition(CoordinateUtils.toLatLng(currentPoint));
            carMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                    getResources(), R.mipmap.gd_marker_point)));
            carMarker.setPosition(CoordinateUtils.toLatLng(currentPoint));
            // Centres the map on the car at the app's fixed zoom level on every refresh.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(CoordinateUtils.toLatLng(currentPoint),
                    AppConstants.MAP_ZOOM_LEVEL));
            // Makes the car marker the selection, so a map tap hides its info window;
            // resetSelectedMarkerIcon leaves its icon unchanged because it is not a POI marker.
            selectedMarker = carMarker;

            // Second precision matters here because the age check below parses this string back
            // with the same pattern.
            String timeStr = formatTime("yyyy-MM-dd HH:mm:ss", time == null ? 0L : time);
            // 车辆位置超过7天未更新时提示一次
            if (null != time && needsDateCheck) {

                Date curr;
                String currFmt;
                Date begin;
                // The current time is formatted and parsed back with the same pattern, so both
                // dates drop their milliseconds before subtraction.
                curr = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                currFmt = sdf.format(curr);

                try {
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    begin = df.parse(currFmt);
                    Date end = df.parse(timeStr);
                    long between = (begin.getTime() - end.getTime());// 得到两者的毫秒数
                    // Whole days by integer division: 8 days 3 hours is 702,000,000 ms, giving day
                    // 8, so the dialog shows; 7 days 23 hours gives day 7, so it does not.
                    long day = between / (24 * 60 * 60 * 1000);
                    long hour = (between / (60 * 60 * 1000) - day * 24);
                    long min = ((between / (60 * 1000)) - day * 24 * 60 - hour * 60);
                    if (day > 7) {
                        new AlertDialog.Builder(CarLocationActivity.this)
                                .setMessage(getString(R.string.str_carlocation_notification))
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    // The button only dismisses the dialog; nothing else happens
                                    // on confirm.
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .show();
                    }
                    // Cleared after any successful parse, with or without a dialog, so the age
                    // check runs once per activity instance; a parse failure leaves the flag set
                    // and the next refresh tries again.
                    needsDateCheck = false;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }

            // Example: a time on the 5th of March at 14:07 formats as "03-05 14:07" and is
            // inserted into the resource string; this text becomes the marker snippet.
            updateTime = getString(R.string.data_update_date_time, time == null ? "--" : DateUtils.format2(time, "MM-dd HH:mm"));
            carMarker.setSnippet(updateTime);

            //fetch address
            reverseGeocode(new LatLonPoint(carLocation.getLatitude(), carLocation.getLongitude()));

            // Cached as strings; a null time is concatenated into the literal text "null".
            // onPollingDone overwrites these keys with placeholders before each reload.
            StorageHelper.putConfigString(this, "CarLocationLatitude", carLocation.getLatitude() + "");
            StorageHelper.putConfigString(this, "CarLocationLongitude", carLocation.getLongitude() + "");
            StorageHelper.putConfigString(this, "CarLocationTime", carLocation.getTime() + "");

            // 发送车辆位置变化事件
            MessageEvent messageEvent = new MessageEvent("CHANGE_LOCATION", "");
            // Tells other EventBus subscribers that the car location changed; the empty second
            // argument carries no data.
            EventBus.getDefault().post(messageEvent);
        }

    }

    // 格式化时间
    public static String formatTime(String fmt, long time) {
        // Zero stands for "no time" and gives an empty string instead of the epoch date; any other
        // value is formatted in the device's default time zone.
        if (0 == time) {
            return "";
        }
        DateFormat formatter = new SimpleDateFormat(fmt);
        return formatter.format(new Date(time));
    }

    /**
     * 显示电子围栏
     *
     * @param response
     */
    @Override
    public void showEFence(EFenceResponse response) {
        // Cleared first, so a null or empty response leaves the fence button treating the vehicle
        // as having no fences.
        fences = null;
        if (response == null) {
            return;
        }
        // When there are no fences, the circle drawn earlier is removed from the map.
        if (response.getTotalCount() == 0 || response.getShapes() == null) {
            if (fenceCircle != null) {
                fenceCircle.remove();
            }
            return;
        }
        fences = response.getShapes();
        // Every drawFence call removes the previous circle, so only the last OPEN fence in the
        // list stays drawn.
        if (fences != null && fences.size() > 0) {
            for (ElectronicFence fence : fences) {
                // 地图上只显示打开的围栏，一个围栏中的位置列表只取第一个
                if (fence.getStatus().equals("OPEN")) {
                    // The radius is scaled by 1000 before drawing; for example, 0.5 becomes 500.0,
                    // passed as the string "500.0" and parsed back in drawFence.
                    float radius = fence.getRadius() * 1000;
                    Geo geo = fence.getGeos().get(0);
                    drawFence(geo.getLatitude() + "", geo.getLongitude() + "", radius + "");
                }
            }
        }
    }

    @Override
    public void showAccountingDialog(RemoteCommand remoteCommand, String accountingType) {
        // The presenter opens PinActivity with these values; the PIN result is read back in
        // onActivityResult's request-code 1000 branch as the extras pin, opType and op.
        String op = remoteCommand.getOp();
        String opType = remoteCommand.getOpType();
        presenter.startActivityWithParams(this, opType, op, accountingType, PinActivity.class);
    }

    @Override
    public void showMessage(String errorInfo) {
        UiUtil.showToast(errorInfo);
    }

    @Override
    public void showLoading() {
        showLoadingDialog(getString(R.string.str_tima_loading_location));
    }

    @Override
    public void hideLoading() {
        // Delegates to the base class's dialog handling.
        hideLoading2();
    }

    @Override
    public void finishView() {
        finish();
    }

    /*关闭页面时释放地图资源*/
    @Override
    public void finish() {
        // Releases the map view right away when the screen is closed through finish, before
        // onDestroy runs.
        super.finish();
        if (null != mapView) {
            mapView.onDestroy();
        }
    }

    @Override
    public void startActivity2(Intent intent) {
        // The fixed request code 1000 routes the result to the remote-command branch of
        // onActivityResult.
        startActivityForResult(intent, 1000);
    }

    @Override
    protected View createContentView() {
        // Inflated without a parent; the base class is responsible for attaching it.
        return LayoutInflater.from(this).inflate(R.layout.activity_car_location, null, false);
    }

    /**
     * 用于返回操作，接收远程服务的返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result is dropped before any branch runs, so even a mock login shows no success
        // message without data.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            //远程指令
            case 1000:
                // Mock logins report success locally and never reach the presenter.
                if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
                    showMessage("远程指令执行成功");
                    break;
                }
                if (data != null) {
                    String pin = data.getStringExtra("pin");
                    String opType = data.getStringExtra("opType");
                    String op = data.getStringExtra("op");
                    // Uses the vin read in initData, together with the PIN and command values
                    // returned by the PIN screen.
                    presenter.requestVehicleControl(pin, vin, opType, op);
                }
                break;
            // Handles a picked input tip. The map is cleared, so carMarker is nulled and gets
            // re-added on the next car update. A tip with a non-empty name opens the POI screen
            // with the city and the tip's coordinates, name and address.
            case 10001://选取位置
                if (data != null) {

                    aMap.clear();
                    carMarker = null;
                    Tip tipInfo = data.getParcelableExtra("ExtraTip");
                    if (tipInfo.getName() != null && !tipInfo.getName().equals("")) {
                        Intent intent = new Intent(CarLocationActivity.this, CarLocationPOIActivity.class);
                        intent.putExtra("MAP_CITY", city);
                        intent.putExtra("MAP_LATLONPPOINT_LAT", tipInfo.getPoint().getLatitude() + "");
                        intent.putExtra("MAP_LATLONPPOINT_LON", tipInfo.getPoint().getLongitude() + "");
                        intent.putExtra("MAP_LATLONPPOINT_TITLE", tipInfo.getName());
                        intent.putExtra("MAP_LATLONPPOINT_ADDRESS", tipInfo.getAddress());
                        startActivity(intent);
                    }
                    // The search field shows the tip name whether or not the POI screen was
                    // opened.
                    mSearchText.setText(tipInfo.getName());
                }
                break;
        }
    }

    /**
     * Fits the camera around the first count POI items plus currentPoint, with 10 px padding.
     * count must not exceed poiItems.size(), and currentPoint must be set. Example: count 2 gives
     * bounds covering items 0 and 1 and the current point.
     */
    private void fitBoundsToPoints(int count) {
        // 设置所有maker显示在view中
        LatLngBounds bounds;
        switch (count) {
            case 1:
                bounds = new LatLngBounds.Builder()
                        .include(new LatLng(poiItems.get(0).getLatLonPoint().getLatitude(),
                                poiItems.get(0).getLatLonPoint().getLongitude()))
                        .include(new LatLng(currentPoint.getLatitude(),
                                currentPoint.getLongitude()))
                        .build();
                break;
            case 2:
                bounds = new LatLngBounds.Builder()
                        .include(new LatLng(poiItems.get(0).getLatLonPoint().getLatitude(),
                                poiItems.get(0).getLatLonPoint().getLongitude()))
                        .include(new LatLng(poiItems.get(1).getLatLonPoint().getLatitude(),
                                poiItems.get(1).getLatLonPoint().getLongitude()))
                        .include(new LatLng(currentPoint.getLatitude(),
                                currentPoint.getLongitude()))
                        .build();
                break;
            case 3:
                bounds = new LatLngBounds.Builder()
                        .include(new LatLng(poiItems.get(0).getLatLonPoint().getLatitude(),
                                poiItems.get(0).getLatLonPoint().getLongitude()))
                        .include(new LatLng(poiItems.get(1).getLatLonPoint().getLatitude(),
                                poiItems.get(1).getLatLonPoint().getLongitude()))
                        .include(new LatLng(poiItems.get(2).getLatLonPoint().getLatitude(),
                                poiItems.get(2).getLatLonPoint().getLongitude()))
                        .include(new LatLng(currentPoint.getLatitude(),
                                currentPoint.getLongitude()))
                        .build();
                break;
            case 4:
                bounds = new LatLngBounds.Builder()
                        .include(new LatLng(poiItems.get(0).getLatLonPoint().getLatitude(),
                                poiItems.get(0).getLatLonPoint().getLongitude()))
                        .include(new LatLng(poiItems.get(1).getLatLonPoint().getLatitude(),
                                poiItems.get(1).getLatLonPoint().getLongitude()))
                        .include(new LatLng(poiItems.get(2).getLatLonPoint().getLatitude(),
                                poiItems.get(2).getLatLonPoint().getLongitude()))
                        .include(new LatLng(poiItems.get(3).getLatLonPoint().getLatitude(),
                                poiItems.get(3).getLatLonPoint().getLongitude()))
                        .include(new LatLng(currentPoint.getLatitude(),
                                currentPoint.getLongitude()))
                        .build();
                break;
            case 5:
                bounds = new LatLngBounds.Builder()
                        .include(new LatLng(poiItems.get(0).getLatLonPoint().getLatitude(),
                                poiItems.get(0).getLatLonPoint().getLongitude()))
                        .include(new LatLng(poiItems.get(1).getLatLonPoint().getLatitude(),
                                poiItems.get(1).getLatLonPoint().getLongitude()))
                        .include(new LatLng(poiItems.get(2).getLatLonPoint().getLatitude(),
                                poiItems.get(2).getLatLonPoint().getLongitude()))
                        .include(new LatLng(poiItems.get(3).getLatLonPoint().getLatitude(),
                                poiItems.get(3).getLatLonPoint().getLongitude()))
                        .include(new LatLng(poiItems.get(4).getLatLonPoint().getLatitude(),
                                poiItems.get(4).getLatLonPoint().getLongitude()))
                        .include(new LatLng(currentPoint.getLatitude(),
                                currentPoint.getLongitude()))
                        .build();
                break;
            default:
                bounds = null;
                break;
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));

    }

    /***
     * 绘制电子围栏圆
     *
     * @param lat    世界地图坐标纬度
     * @param lon    世界地图坐标经度
     * @param radius 半径
     */

    private void drawFence(String lat, String lon, String radius) {
        // Removing the old circle first keeps at most one fence circle on the map.
        if (null != fenceCircle) {
            fenceCircle.remove();
        }
        try {
            // A malformed number throws here and is caught below; the old circle has already been
            // removed, so no circle remains.
            DPoint pt = new DPoint(Double.parseDouble(lat), Double.parseDouble(lon));
            float r = Float.parseFloat(radius);
            LatLng center = new LatLng(pt.getLatitude(), pt.getLongitude());
            CircleOptions circleOptions = new CircleOptions().center(center).radius(r).strokeColor(FenceColors.STROKE_COLOR)
                    .fillColor(FenceColors.FILL_COLOR).strokeWidth(5);
            fenceCircle = aMap.addCircle(circleOptions);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 输入提示结果的回调
     *
     * @param tipList
     * @param rCode
     */
    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // On success the tip names are collected into a list; any other result code is shown as a
        // raw number in a toast.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
            List<String> listString = new ArrayList<>();
            for (int i = 0; i < tipList.size(); i++) {
                listString.add(tipList.get(i).getName());
            }
            new ArrayAdapter<String>(getApplicationContext(), R.layout.route_inputs, listString)
                    .notifyDataSetChanged();
        } else {
            UiUtil.showToast(rCode + "");
        }

    }

    /**
     * Builds one line per suggested city with its name, area code and administrative code, then
     * shows them all in a single short toast.
     */
    private void showSuggestedCities(List<SuggestionCity> cities) {
        String infomation = "推荐城市\n";
        for (int i = 0; i < cities.size(); i++) {
            infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:"
                    + cities.get(i).getCityCode() + "城市编码:"
                    + cities.get(i).getAdCode() + "\n";
        }
        Toast.makeText(this, infomation, Toast.LENGTH_SHORT).show();
    }

    /**
     * Adds a new phone marker on each call, copies the point into startPoint as the route start,
     * and centres the camera at the fixed zoom.
     */
    private void showPointMarker(LatLonPoint p) {
        pointMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.gd_point4)))
                .position(new LatLng(p.getLatitude(), p.getLongitude())));
        startPoint = new LatLonPoint(p.getLatitude(), p.getLongitude());
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(p.getLatitude(),
                p.getLongitude()), AppConstants.MAP_ZOOM_LEVEL));
    }

    /**
     * 发送远程指令，指令不在可用列表中时提示流量超出
     */
    private void sendRemoteCommand(String op) {

        // Looks the command up by op and stores it as the registry's temporary item, which the
        // lines below read back.
        RemoteCommandRegistry.setTempButtonItem(RemoteCommandRegistry.getRemoteButtonMap().get(op));

        // vin and aid are read from preferences on every command.
        String vin = PreferenceHelper.getInstance(this).getString("vin");
        String aid = PreferenceHelper.getInstance(this).getString("aid");

        // The accounting check runs only when the command's code is in the application's cached
        // list; otherwise the quota-exceeded toast is shown and nothing is sent.
        if (WEApplication.cachedRequests.contains(RemoteCommandRegistry.getTempButtonItem().getCode())) {
            presenter.checkServiceAccounting(aid, vin, RemoteCommandRegistry.getTempButtonItem());
        } else {
            UiUtil.showToast("你本月流量已超出套餐值，请购买流量");
        }
    }

    /**
     * Runs each time the screen becomes visible, so returning from the fence editor reloads the
     * fences (page 1, 10 per page).
     */
    @Override
    protected void onStart() {
        super.onStart();
        // 更新所有订阅电子围栏
        presenter.loadFencePage(vin, 1, 10);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs the activity's lifecycle events forwarded; onPause and
        // onSaveInstanceState do the same.
        mapView.onResume();
    }

    @OnClick(value = {
            R.id.btn_search,
            R.id.iv_location_car,
            R.id.iv_location_phone,
            R.id.iv_location_zooma,
            R.id.input_edittext,
            R.id.iv_back,
            R.id.iv_del,
            R.id.iv_location_efence})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            // Mock logins get a notification instead of a remote locate command.
            case R.id.iv_location_car:
                if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
                    showMockNotification();
                    break;
                }
                sendRemoteCommand("LOCATION_CAR");
                break;
            case R.id.iv_location_phone:
                // Without a phone fix, one is requested and the marker is drawn when it arrives;
                // otherwise the cached phonePoint is shown right away.
                if (phonePoint == null) {
                    locatePhoneAndCenter();
                } else {
                    showPointMarker(phonePoint);
                }
                break;
            case R.id.iv_location_zooma:
                // Draws a walking route from startPoint to a fixed end point; see
                // showEndPointRoute.
                showEndPointRoute();
                break;
            // The field is not focusable (see initData), so tapping it opens the tips screen
            // instead of a keyboard.
            case R.id.input_edittext:
                Intent intent = new Intent(this, InputTipsActivity.class);
                intent.putExtra(AppConstants.EXTRA_KEY_INPUT_TIPS_TYPE, AppConstants.INPUT_TIPS_TYPE_LOCATION);
                //当前城市定位
                intent.putExtra("MAP_CITY", city);
                if (currentPoint != null) {
                    intent.putExtra("MAP_LATLONPPOINT_LAT", currentPoint.getLatitude() + "");
                    intent.putExtra("MAP_LATLONPPOINT_LON", currentPoint.getLongitude() + "");
                }
                // The chosen tip returns through onActivityResult.
                startActivityForResult(intent, AppConstants.INPUT_TIPS_REQUEST_CODE);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_del:
                mSearchText.setText("");
                break;
            case R.id.btn_search:
                // A trimmed empty keyword, including whitespace only, shows a prompt instead of
                // searching.
                keyword = mSearchText.getText().toString().trim();
                if ("".equals(keyword)) {
                    UiUtil.showToast(getString(R.string.str_tima_position_input_search_key));
                } else {
                    searchPoi();
                }
                break;
            case R.id.iv_location_efence:// 电子围栏按钮点击事件
                // With no fences, the create screen opens as fence number "1" with an empty name
                // list; otherwise the fence list screen opens.
                ArrayList<String> EFenceNameList = new ArrayList<>();
                if (fences == null || fences.size() == 0) {
                    Intent intents = new Intent(CarLocationActivity.this, EFenceEditActivity.class);
                    intents.putExtra("TAG", "NEW");
                    intents.putExtra("EFENCENUM", "1");
                    intents.putExtra("EFenceNameList", EFenceNameList);
                    this.startActivity(intents);
                } else {
                    startActivity(new Intent().setClass(CarLocationActivity.this,
                            EFenceActivity.class));
                }
        }
    }

    /**
     * 恢复选中marker的原图标
     */
    private void resetSelectedMarkerIcon() {
        // Only POI markers have an icon to restore; the car marker and others are not in
        // poiMarkers and return here unchanged.
        int index = poiMarkers.indexOf(selectedMarker);
        if (index < 0) {
            return;
        }
        // The index matches the icon used when the marker was created. For example, the second POI
        // marker has index 1 and gets poi_marker_2 back.
        if (index < 10) {
            selectedMarker
                    .setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), poiMarkerIcons[index])));
        } else {
            selectedMarker
                    .setIcon(BitmapDescriptorFactory
                            .fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.gd_marker_other_highlight)));
        }
    }


    private void showEndPointRoute() {
        // startLocating refreshes currentPoint, phonePoint and city asynchronously but never sets
        // startPoint. The route below uses whatever startPoint showPointMarker last set, and
        // planRoute stops with a wait message if there is none.
        startLocating();
        LatLng endLatLng = new LatLng(39.921504, 116.443191);
        // Changes the shared options object built in initData; addStartAndEndMarkers adds a marker
        // from it.
        endMarkerOptions
                .icon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.gd_end)))
                .position(endLatLng).title("0000").visible(true);
        endPoint = new LatLonPoint(39.921504, 116.443191);
        if (startPoint != null) {
            addStartAndEndMarkers();
        }
        // Walk route with mode 0; the result is drawn in onWalkRouteSearched.
        planRoute(walkRouteType, 0);
    }

    private void startLocating() {
        // The helper lives in a static field, so it is created once and shared with any other code
        // that uses LocationHelper.instance.
        if (LocationHelper.instance == null) {
            LocationHelper.instance = new LocationHelper(this, true, true, false);
        }
        // One-shot: the first fix or failure stops location updates and hides the loading dialog.
        // A fix overwrites currentPoint, phonePoint and city but draws nothing.
        LocationHelper.instance.startLocation(new LocationCallback() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                hideLoading();
                LocationLogUtil.log(aMapLocation);
                currentPoint = new LatLonPoint(aMapLocation.getLatitude(),
                        aMapLocation.getLongitude());
                phonePoint = currentPoint;
                city = aMapLocation.getCity();
                LocationHelper.instance.stopLocation();
            }

            @Override
            public void onLocationFailed() {
                LocationHelper.instance.stopLocation();
                hideLoading();
            }
        });

    }

    /**
     * Same one-shot fix as startLocating, but on success it also draws the phone marker and
     * centres on it, and it does not touch the loading dialog.
     */
    private void locatePhoneAndCenter() {
        if (LocationHelper.instance == null) {
            LocationHelper.instance = new LocationHelper(this, true, true, false);
        }
        LocationHelper.instance.startLocation(new LocationCallback() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                LocationLogUtil.log(aMapLocation);
                currentPoint = new LatLonPoint(aMapLocation.getLatitude(),
                        aMapLocation.getLongitude());
                phonePoint = currentPoint;
                city = aMapLocation.getCity();

                showPointMarker(phonePoint);
                LocationHelper.instance.stopLocation();
            }

            @Override
            public void onLocationFailed() {
                LocationHelper.instance.stopLocation();
            }
        });
    }

    /**
     * Adds fresh start and end markers on each call; earlier ones go only when the map is cleared.
     */
    private void addStartAndEndMarkers() {
        LatLng start = CoordinateUtils.toLatLng(startPoint);
        aMap.addMarker(new MarkerOptions().position(start)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.gd_start)));
        aMap.addMarker(endMarkerOptions);
    }

    /**
     * 开始搜索路径规划方案
     */
    public void planRoute(int routeType, int mode) {
        // Without a start point no query is sent; the user is asked to wait for positioning.
        if (startPoint == null) {
            showMessage(getString(R.string.str_tima_positioning_wait));
            return;
        }
        if (endPoint == null) {
            showMessage(getString(R.string.str_tima_position_endpoint_no_set));
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);

        // Queries are asynchronous; drive results come back in onDriveRouteSearched and walk
        // results in onWalkRouteSearched. For example, showEndPointRoute passes 3, which builds a
        // walk query.
        if (routeType == driveRouteType) {// 驾车路径规划
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode,
                    null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            routeSearch.calculateDriveRouteAsyn(query);

        }
        if (routeType == walkRouteType) {// 步行路径规划
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, mode);
            routeSearch.calculateWalkRouteAsyn(query);
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // Called by the map because initData registers this activity as its location source. The
        // client is built only when none exists, so repeat calls just replace the listener until
        // deactivate clears the client.
        locationListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            // 设置定位精度
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置为只定位一次
            locationOption.setOnceLocation(true);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    /**
     * 重置缓存的车辆位置，从服务器获取车辆位置信息
     */
    @Override
    public void onPollingDone() {
        // Placeholder strings replace the cached car position before the presenter request, so the
        // cache does not hold the old values while a new location is loading.
        StorageHelper.putConfigString(this, "CarLocationLatitude", "000");
        StorageHelper.putConfigString(this, "CarLocationLongitude", "000");
        StorageHelper.putConfigString(this, "CarLocationTime", "- -");
        // This relies on vin being read in initData before onPollingDone is called.
        presenter.loadVehicleLocation(vin);
    }

    @Override
    public void deactivate() {
        // Stops and destroys the client, then nulls it so the next activate builds a new one.
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * fetch地址回调
     *
     * @param result
     * @param rCode
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Every successful reply sets titleText and, when it exists, the car marker's title,
        // whichever point was queried. "附近" is appended to the formatted address.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // Any missing level of the result counts as "no result" and shows a toast instead.
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                address = result.getRegeocodeAddress().getFormatAddress() + "附近";
                titleText = address;
                if (carMarker != null) {
                    carMarker.setTitle(titleText);
                }
            } else {
                UiUtil.showToast(getString(R.string.str_tima_position_input_search_key_no_msg));
            }
        } else {
            UiUtil.showToast("无法获取位置");
        }
    }

    @Override
    public void onMapClick(LatLng arg0) {
        // With nothing selected, a map tap does nothing.
        if (selectedMarker == null) {
            return;
        }
        if (selectedMarker.isInfoWindowShown()) {
            selectedMarker.hideInfoWindow();
        }
        // 恢复选中marker绘制
        resetSelectedMarkerIcon();
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        // Only markers from the latest POI search are handled here; for any other marker,
        // returning false leaves the map's default click handling in place.
        if (!poiMarkers.contains(marker)) {
            return false;
        }
        // The new address comes later in onRegeocodeSearched, so titleText set a few lines below
        // still holds the previous address until that reply replaces it.
        LatLonPoint lp = new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude);
        // 反 Geocoding 地址，fetch标题，标记位置名称
        reverseGeocode(lp);
        // 使选中maker居中
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(CoordinateUtils.toLatLng(lp), AppConstants.MAP_ZOOM_LEVEL));
        // 新的选中marker居中
        centerMarker.setPosition(CoordinateUtils.toLatLng(lp));
        // 点击marker后需要先隐藏infoWindow
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        }
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.gd_marker_point)));

        titleText = address;
        if (selectedMarker != null) {
            // Tapping the already-selected marker keeps it selected without restoring its icon.
            if (selectedMarker.equals(marker)) {
                return false;
            }
            // The previously selected POI marker gets its numbered icon back before the selection
            // moves.
            resetSelectedMarkerIcon();
        }
        selectedMarker = marker;
        return false;
    }


    /**
     * 获取自定义infowindow窗口的infocontents内容时需要重载
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker arg0) {
        Toast.makeText(this, "onInfoWindowClick", Toast.LENGTH_SHORT).show();
    }

    /**
     * 更新infowindow 的内容
     */
    @Override
    public View getInfoWindow(Marker marker) {
        // Each call inflates a new view, filled from titleText and the marker's snippet.
        infoWindowView = getLayoutInflater().inflate(R.layout.layout_carloaction_map_custom_info_window, null);
        renderInfoWindow(marker, infoWindowView);
        return infoWindowView;
    }

    @Override
    protected void initData(Bundle b) {
        // The field is made non-focusable so that a tap reaches onViewClicked, which opens the
        // tips screen.
        mSearchText.setFocusable(false);
        mSearchText.setFocusableInTouchMode(false);
        // The initial text comes from the intent extra; a missing extra passes 0 to the date
        // formatter.
        updateTime = getString(R.string.data_update_date_time,
                DateUtils.format2(getIntent().getLongExtra("CARLOCATION_TIME", 0L), "MM-dd HH:mm"));

        // Read before onPollingDone at the end of this method, which sends it to the presenter.
        vin = PreferenceHelper.getInstance(this).getString("vin");

        mapView = (MapView) findViewById(R.id.mapView);
        // The map view needs the saved state before getMap is called below.
        mapView.onCreate(b);
        endMarkerOptions = new MarkerOptions().draggable(true);

        // The application context is kept for DriveRouteOverlay2 in onDriveRouteSearched.
        context = getApplicationContext();
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        // 实例化反Geocoding等地理搜索接口
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);

        // Map listeners and the location source are registered only once; setLocationSource makes
        // the map call activate and deactivate.
        if (aMap == null) {
            WeakReference<AMap> weakReference = new WeakReference<>(mapView.getMap());
            aMap = weakReference.get();
            // 初始化地图控制器对象
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.setOnMapClickListener(this);
            aMap.setOnMarkerClickListener(this);
            aMap.setInfoWindowAdapter(this);
            aMap.setLocationSource(this);

            // Created together with the map; onMarkerClick moves it to each tapped POI marker.
            centerMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));

        }

        // Order: the phone fix starts, then the car location is requested, then the skin colours
        // are applied.
        startLocating();
        onPollingDone();
        applyTheme();
    }

    /**
     * 根据皮肤切换页面背景、文字颜色和图标
     */
    private void applyTheme() {
        // The comparison ignores case, so "E315" also picks the light theme; any other skin name,
        // null included, gets the dark theme.
        if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
            ll_root_layout.setBackgroundColor(Color.WHITE);
            tvCarConditionDate.setTextColor(getResources().getColor(R.color.black80));
            iv_back.setImageResource(R.mipmap.n_back);
            searchButton.setTextColor(getResources().getColor(R.color.black80));
            mSearchText.setTextColor(getResources().getColor(R.color.black80));
            iv_del.setImageResource(R.mipmap.n_icon_del);
            iv_gd_search_input.setImageResource(R.mipmap.gd_search_input);
            tvCarConditionDate.setTextColor(getResources().getColor(R.color.black80));
            ll_input_seach.setBackgroundResource(R.mipmap.n_input_seach);
        } else {
            ll_root_layout.setBackgroundColor(Color.BLACK);
            tvCarConditionDate.setTextColor(getResources().getColor(R.color.white));
            iv_back.setImageResource(R.mipmap.back);
            searchButton.setTextColor(getResources().getColor(R.color.white));
            mSearchText.setTextColor(getResources().getColor(R.color.white));
            iv_del.setImageResource(R.mipmap.icon_del);
            iv_gd_search_input.setImageResource(R.mipmap.gd_search_input);
            tvCarConditionDate.setTextColor(getResources().getColor(R.color.white));
            ll_input_seach.setBackgroundResource(R.mipmap.input_seach);
        }
    }

    public void renderInfoWindow(Marker marker, View view) {
        // The corner icon opens path planning with the selected marker and the phone position. It
        // needs a phone fix: while phonePoint is null the call throws inside the try and the
        // screen is not opened.
        ImageView ivArrivalDotClick = (ImageView) view.findViewById(R.id.iv_icon_corner);
        ivArrivalDotClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Intent intent = new Intent(CarLocationActivity.this, PathPlanningActivity.class);
                    intent.putExtra("PATH_PLAN_LAT", selectedMarker.getPosition().latitude + "");
                    intent.putExtra("PATH_PLAN_LON", selectedMarker.getPosition().longitude + "");
                    intent.putExtra("PATH_PLAN_TITLE", selectedMarker.getTitle());
                    intent.putExtra("PATH_PLAN_LAT_PHONE", phonePoint.getLatitude() + "");
                    intent.putExtra("PATH_PLAN_LON_PHONE", phonePoint.getLongitude() + "");
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        titleView = ((TextView) view.findViewById(R.id.title));
        // This local copy of the field titleText is coloured black over its whole length.
        SpannableString titleText = new SpannableString(this.titleText);
        titleText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, titleText.length(), 0);
        titleView.setTextSize(20);
        titleView.setText(titleText);

        // The car marker's snippet is the update time; markers with no snippet show the default
        // refresh text.
        String snippet = marker.getSnippet();
        TextView snippetUi = ((TextView) view
                .findViewById(R.id.snippet));
        if (snippet != null) {
            SpannableString snippetText = new SpannableString(snippet);
            snippetText.setSpan(new ForegroundColorSpan(0xFF9B9B9B), 0,
                    snippetText.length(), 0);
            snippetUi.setTextSize(15);
            snippetUi.setText(snippetText);
        } else {
            snippetUi.setText(getString(R.string.str_tima_car_condition_date_refresh_default));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        /*保存地图当前的状态*/
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /*在activity执行onDestroy时执行mMapView.onDestroy()，释放地图资源*/
        if (mapView != null) {
            mapView.onDestroy();
        }
        // Only asks the VM to collect garbage after the map has been released; the VM may ignore
        // the request.
        System.gc();
    }

    public void reverseGeocode(LatLonPoint latlonPoint) {
        // Searches within 200 metres of the point using the map's own coordinate system; the reply
        // comes back in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latlonPoint, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        // Builds the dependency component with this activity as the view module and injects the
        // presenter.
        CarLocationComponent.builder().appComponent(appComponent)
                .locationModelModule(new LocationModelModule(this)).build().inject(this);
    }

    // 根据输入内容请求输入提示
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every change to non-empty trimmed text sends a new asynchronous input-tip query for the
        // current city; replies come back in onGetInputtips.
        String newText = s.toString().trim();
        if (!CoordinateUtils.isEmpty(newText)) {
            InputtipsQuery inputquery = new InputtipsQuery(newText, city);
            Inputtips inputTips = new Inputtips(this, inputquery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        // The map is cleared on every reply, including failures, which removes the car, POI, fence
        // and phone markers; carMarker is nulled so the next car update adds it again.
        aMap.clear();// 清理地图上的所有覆盖物
        carMarker = null;
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    driveRouteResult = result;
                    // Only the first suggested path is drawn.
                    DrivePath drivePath = driveRouteResult.getPaths().get(0);
                    DriveRouteOverlay2 drivingRouteOverlay = new DriveRouteOverlay2(context,
                            aMap, drivePath,
                            driveRouteResult.getStartPos(),
                            driveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisible(false);
                    drivingRouteOverlay.setColorfulLine(true);
                    // The overlay is removed and added again, then the camera zooms to fit the
                    // route.
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();

                    return;

                } else if (result != null && result.getPaths() == null) {
                    UiUtil.showToast(getString(R.string.str_tima_position_input_search_key_no_msg));
                }
            } else {
                UiUtil.showToast(getString(R.string.str_tima_position_input_search_key_no_msg));
            }
        } else {
            UiUtil.showToast(rCode + "");
        }

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
        // Clears the map on every reply in the same way as onDriveRouteSearched.
        aMap.clear();// 清理地图上的所有覆盖物
        carMarker = null;
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    walkRouteResult = result;
                    // Only the first walking path is drawn, and the camera zooms to fit it.
                    WalkPath walkPath = walkRouteResult.getPaths()
                            .get(0);
                    WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
                            this, aMap, walkPath,
                            walkRouteResult.getStartPos(),
                            walkRouteResult.getTargetPos());
                    walkRouteOverlay.removeFromMap();
                    walkRouteOverlay.addToMap();
                    walkRouteOverlay.zoomToSpan();
                    return;
                } else if (result != null && result.getPaths() == null) {
                    UiUtil.showToast(getString(R.string.str_tima_position_input_search_key_no_msg));
                }
            } else {
                UiUtil.showToast(getString(R.string.str_tima_position_input_search_key_no_msg));
            }
        } else {
            Toast.makeText(this, rCode + "", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int rCode) {

    }

    @Override
    public void onGeoFenceCreateFinished(List<GeoFence> fences, int errorCode, String customId) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {


    }

    /**
     * POI搜索结果回调
     *
     * @param lastResult
     * @param rcode
     */
    @Override
    public void onPoiSearched(PoiResult lastResult, int rcode) {
        if (rcode == AMapException.CODE_AMAP_SUCCESS) {
            if (lastResult != null && lastResult.getQuery() != null) {
                // Replies for an older query are dropped, so only the latest searchPoi request
                // updates the map.
                if (lastResult.getQuery().equals(poiQuery)) {
                    poiResult = lastResult;
                    poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息

                    if (poiItems != null && poiItems.size() > 0) {
                        if (selectedMarker != null) {
                            resetSelectedMarkerIcon();
                        }
                        if (poiOverlay != null) {
                            poiOverlay.clearMarkers();
                        }
                        // Clearing the map also removes the car marker, fence circle and
                        // centerMarker; carMarker is nulled so the next car update adds it again.
                        aMap.clear();
                        carMarker = null;
                        poiMarkers.clear();

                        poiOverlay = new PoiOverlay(aMap, poiItems);
                        int i = 0;
                        // 最多显示4个poi标记
                        while (i < poiItems.size() && i < 4) {
                            Marker marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                                    .icon(BitmapDescriptorFactory.fromResource(poiMarkerIcons[i]))
                                    .position(new LatLng(poiItems.get(i).getLatLonPoint().getLatitude(), poiItems.get(i).getLatLonPoint().getLongitude())));
                            // poiMarkers is cleared with the map above, so it holds only this
                            // search's markers.
                            poiMarkers.add(marker);
                            i++;
                        }
                        // After the loop, i is the number of markers drawn, from 1 to 4 here
                        // because the list is non-empty.
                        poiCount = i;
                        if (poiCount > 0) {
                            fitBoundsToPoints(poiCount);
                        }
                        //当前位置标记
                        aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.gd_point4)))
                                .position(new LatLng(currentPoint.getLatitude(), currentPoint.getLongitude())));

                    } else if (suggestionCities != null
                            && suggestionCities.size() > 0) {
                        // When nothing is found but suggested cities exist, they are listed in a
                        // toast.
                        showSuggestedCities(suggestionCities);
                    } else {
                        UiUtil.showToast(getString(R.string.str_tima_position_input_search_key_no_msg));
                    }
                }
            } else {
                UiUtil.showToast(getString(R.string.str_tima_position_input_search_key_no_msg));
            }
        } else {
            UiUtil.showToast(rcode + "");
        }

    }

    /**
     * poi搜索后的方法
     * 点击搜索按钮后请求方法
     */
    protected void searchPoi() {
        // Every search starts from page 0 with up to 10 results in the current city, though at
        // most 4 are drawn.
        pageIndex = 0;
        poiQuery = new PoiSearch.Query(keyword, "", city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        poiQuery.setPageSize(10);// 设置每页最多返回多少条poiitem
        poiQuery.setPageNum(pageIndex);// 设置查第一页
        // Without a position no search is sent and no message is shown.
        if (currentPoint != null) {//如果未定位，不请求搜索
            poiSearch = new PoiSearch(this, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.setBound(new PoiSearch.SearchBound(currentPoint, 50000, true));// 设置搜索区域为以当前点为圆心，50000米半径范围内
            poiSearch.searchPOIAsyn();// 异步搜索

        }
    }

    // POI 搜索overlay类
    private class PoiOverlay {
        /**
         * Created for each successful search, holding the map and that search's items;
         * clearMarkers removes each marker in its own markers list.
         */
        private AMap aMap;
        private ArrayList<Marker> markers = new ArrayList<Marker>();
        private List<PoiItem> poiItems;

        /**
         * 构造函数
         */
        public PoiOverlay(AMap aMap, List<PoiItem> poiItems) {
            this.aMap = aMap;
            this.poiItems = poiItems;
        }

        /**
         * 删除自己
         */
        public void clearMarkers() {
            for (Marker marker : markers) {
                marker.remove();
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem arg0, int arg1) {
    }

    /**
     * Icons by POI result position; onPoiSearched and resetSelectedMarkerIcon use the same index,
     * so a marker keeps its number.
     */
    private final int[] poiMarkerIcons = {
            R.mipmap.poi_marker_1, R.mipmap.poi_marker_2, R.mipmap.poi_marker_3, R.mipmap.poi_marker_4,
            R.mipmap.poi_marker_5, R.mipmap.poi_marker_6, R.mipmap.poi_marker_7, R.mipmap.poi_marker_8,
            R.mipmap.poi_marker_9, R.mipmap.poi_marker_10
    };

    /**
     * Markers from the latest POI search in creation order; it is cleared together with the map,
     * so indexes match poiMarkerIcons.
     */
    private List<Marker> poiMarkers = new ArrayList<Marker>();
    /**
     * Placeholder title shown until the first reverse-geocode reply replaces it.
     */
    private String titleText = "正在获取位置名称...";
    private TextView titleView = null;
    /**
     * Limits the location-age dialog check in showCarLocation to one successful run per activity
     * instance.
     */
    private Boolean needsDateCheck = true;
}
