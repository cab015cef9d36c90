/*
 * Shows a chosen destination on a 2D map and lets the user search nearby POIs, plan walking or
 * driving routes, open the destination in an external navigation app, or push it to the car as a
 * message. initData reads the destination's coordinates, title and address from intent extras,
 * drops a tip marker there and builds the bottom dialog of navigation choices. The dest* fields
 * filled at that point are what the navigation launchers and the send-to-car request later read.
 * The map SDK's asynchronous callbacks (POI search, reverse geocode, route search, location) write
 * back into shared fields such as currentPoint, selectedMarker, formattedAddress and poiItems, so
 * a click handler sees whatever the latest callback stored. Lifecycle methods forward to the
 * MapView and start and stop the compass listener and the location client.
 */
package com.quarero.jmc.core.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.Circle;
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
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.constant.AppConstants;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.CarLocationPoiComponent;
import com.quarero.jmc.core.contract.SendToCarContract2;
import com.quarero.jmc.core.di.CarLocationPOIModule;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.entity.sedToCar.MessageCoverList;
import com.quarero.jmc.core.model.entity.sedToCar.OptionalMap;
import com.quarero.jmc.core.model.entity.sedToCar.Params;
import com.quarero.jmc.core.model.entity.sedToCar.SendMessage;
import com.quarero.jmc.core.presenter.SendMessagePresenter2;
import com.quarero.jmc.core.util.CompassRotationListener;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.util.map.CoordinateUtils;
import com.quarero.jmc.core.util.map.DriveRouteOverlay2;
import com.quarero.jmc.core.util.map.LocationCallback;
import com.quarero.jmc.core.util.map.LocationHelper;
import com.quarero.jmc.core.util.map.LocationLogUtil;
import com.quarero.jmc.core.view.base.JmcBaseActivity;
import com.quarero.util.UiUtil;
import com.garrelio.utils.cache.BitmapCache;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the map, location, search and route listener interfaces itself, so every asynchronous
 * result of the map SDK arrives in a method of this class.
 */
public class CarLocationPOIActivity extends JmcBaseActivity<SendMessagePresenter2> implements TextWatcher, AMapLocationListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.OnMapClickListener, AMap.OnMarkerClickListener, LocationSource, GeocodeSearch.OnGeocodeSearchListener, Inputtips.InputtipsListener, PoiSearch.OnPoiSearchListener, RouteSearch.OnRouteSearchListener, SendToCarContract2.View2 {


    @BindView(R.id.iv_gd_search_input)
    ImageView iv_gd_search_input;
    @BindView(R.id.ll_root_layout)
    RelativeLayout ll_root_layout;
    @BindView(R.id.iv_del)
    ImageView iv_del;
    @BindView(R.id.iv_location_phone)
    LinearLayout ivLocationPhone;
    @BindView(R.id.iv_location_car)
    LinearLayout ivLocationCar;
    @BindView(R.id.iv_location_efence)
    LinearLayout ivLocationEfence;
    @BindView(R.id.iv_location_zoom)
    LinearLayout ivLocationZoom;
    @BindView(R.id.iv_location_zooma)
    LinearLayout ivLocationZooma;
    @BindView(R.id.iv_site)
    ImageView iv_site;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.btn_search)
    TextView searchButton;
    @BindView(R.id.input_edittext)
    TextView mSearchText;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_car_condition_date)
    TextView tvCarConditionDate;

    /**
     * Bottom dialog of navigation-app choices; showTipMarker builds a new one on each call, and it
     * is only shown from the start-navigation click.
     */
    Dialog sendDialog;
    /**
     * Read once in initData from PreferenceHelper and used as the target id of the send-to-car
     * message.
     */
    private String targetId;
    private AMap aMap;
    private MapView mapView;
    private Context context;
    private RouteSearch routeSearch;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Origin for POI searches, fitted bounds and path planning; first set from the intent
     * coordinates in initData, then replaced by each fix delivered in locateMyPosition or
     * launchPathPlanning.
     */
    private LatLonPoint currentPoint;

    /**
     * Holds the destination built from the intent extras in initData and is handed to
     * showTipMarker.
     */
    private Tip searchTip = new Tip();

    /**
     * 选择导航地图的dialog
     */
    TextView gaodeButton;
    TextView baiduButton;
    TextView sogouButton;
    TextView tencentButton;
    TextView closeButton;
    /**
     * Shared by all five dialog buttons: the send actions break out to the dismiss at the end,
     * while the tv_send_sogou option and unknown ids return early and leave the dialog open.
     */
    private View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_close:
                    // Close only reaches the dismiss below when a dialog has been built.
                    if (sendDialog == null) {
                        return;
                    }
                    break;
                case R.id.tv_send_gaode:
                    sendToAutonavi();
                    break;
                case R.id.tv_send_baidu:
                    sendToBaiduMap();
                    break;
                case R.id.tv_send_sogou:
                    return;
                case R.id.tv_send_to_tencet:
                    sendToTencent();
                    break;
                default:
                    return;
            }
            sendDialog.dismiss();
        }
    };

    private PoiResult poiResult; // poi返回的结果
    /**
     * Last query sent by searchPoi; onPoiSearched drops any result whose query differs, so only
     * the newest search is drawn.
     */
    private PoiSearch.Query poiQuery;// Poi查询条件类
    private PoiSearch poiSearch;
    private List<PoiItem> poiItems;// poi数据
    /**
     * Wrapper for the previous search's markers, replaced on each search that returns items.
     */
    private PoiMarkerOverlay poiMarkerOverlay;
    /**
     * Only assigned in searchPoi, where it is reset to 0, so only the first page is ever
     * requested.
     */
    private int pageNum = 0; // 第一页页号是0
    /**
     * City used to scope POI and input-tip searches; comes from the MAP_CITY extra and is
     * overwritten by the city of each location fix.
     */
    private String city = ""; // 查询的城市
    /**
     * Listener handed over by the map in activate and cleared in deactivate; onLocationChanged
     * does nothing while it is null.
     */
    private LocationSource.OnLocationChangedListener locationListener;
    private String keyword = "";
    private GeocodeSearch geocodeSearch;
    /**
     * Filled by onRegeocodeSearched and copied into snippetText on the next POI marker click.
     */
    private String formattedAddress;
    /**
     * Destination fields read by the navigation launchers and the send-to-car request; set in
     * initData and again by every showTipMarker call that gets past its null check.
     */
    private String destAddress;
    private String destName;
    private String currentAddress;
    private String currentPoiName;

    /**
     * Draggable end-marker options created in initData; showDefaultDestination sets their icon and
     * position before addRouteMarkers adds them to the map.
     */
    private MarkerOptions dragMarkerOptions = null;
    private Marker locationMarker;
    private Circle accuracyCircle;
    private WalkRouteResult walkResult;
    private DriveRouteResult driveResult;
    /**
     * Route origin; set only by centerOnPoint, and planRoute refuses to run while it is null.
     */
    private LatLonPoint startPoint;
    private LatLonPoint endPoint;
    /**
     * Null until a location callback has run; sendToBaiduMap checks them to tell whether a phone
     * fix has arrived.
     */
    private Double currentLat;
    private Double currentLon;
    /**
     * Mode codes compared by planRoute: 3 selects the walking query and 2 the driving query.
     */
    private final int walkType = 3;
    private final int driveType = 2;
    /**
     * False until onLocationChanged has handled its first successful fix after activation; onPause
     * resets it.
     */
    private boolean locationFixed = false;

    /**
     * Compass listener that is given the location marker; onPause nulls it and onResume builds a
     * new one.
     */
    private CompassRotationListener locationHelper;

    /**
     * Number of POI markers drawn by the last search, at most four, passed to fitBounds.
     */
    private int poiCount;
    private Double destLon;
    private Double destLat;


    /**
     * Builds bounds around the first poiCount POIs plus currentPoint and moves the camera to fit
     * them with 10 px padding. For example poiCount 3 includes poiItems 0, 1 and 2 and the current
     * position. onPoiSearched only calls this with 1 to 4, because its loop stops after four
     * markers.
     */
    private void fitBounds(int poiCount) {
        LatLngBounds bounds = null;
        switch (poiCount) {
            case 1:
                bounds = new LatLngBounds.Builder().include(new LatLng(poiItems.get(0).getLatLonPoint().getLatitude(), poiItems.get(0).getLatLonPoint().getLongitude()))
                        .include(new LatLng(currentPoint.getLatitude(), currentPoint.getLongitude())).build();
                break;
            case 2:
                bounds = new LatLngBounds.Builder().include(new LatLng(poiItems.get(0).getLatLonPoint().getLatitude(), poiItems.get(0).getLatLonPoint().getLongitude()))
                        .include(new LatLng(poiItems.get(1).getLatLonPoint().getLatitude(), poiItems.get(1).getLatLonPoint().getLongitude()))
                        .include(new LatLng(currentPoint.getLatitude(), currentPoint.getLongitude())).build();
                break;
            case 3:
                bounds = new LatLngBounds.Builder().include(new LatLng(poiItems.get(0).getLatLonPoint().getLatitude(), poiItems.get(0).getLatLonPoint().getLongitude()))
                        .include(new LatLng(poiItems.get(1).getLatLonPoint().getLatitude(), poiItems.get(1).getLatLonPoint().getLongitude()))
                        .include(new LatLng(poiItems.get(2).getLatLonPoint().getLatitude(), poiItems.get(2).getLatLonPoint().getLongitude()))
                        .include(new LatLng(currentPoint.getLatitude(), currentPoint.getLongitude())).build();
                break;
            case 4:
                bounds = new LatLngBounds.Builder().include(new LatLng(poiItems.get(0).getLatLonPoint().getLatitude(), poiItems.get(0).getLatLonPoint().getLongitude()))
                        .include(new LatLng(poiItems.get(1).getLatLonPoint().getLatitude(), poiItems.get(1).getLatLonPoint().getLongitude()))
                        .include(new LatLng(poiItems.get(2).getLatLonPoint().getLatitude(), poiItems.get(2).getLatLonPoint().getLongitude()))
                        .include(new LatLng(poiItems.get(3).getLatLonPoint().getLatitude(), poiItems.get(3).getLatLonPoint().getLongitude()))
                        .include(new LatLng(currentPoint.getLatitude(), currentPoint.getLongitude())).build();
                break;
            case 5:
                bounds = new LatLngBounds.Builder().include(new LatLng(poiItems.get(0).getLatLonPoint().getLatitude(), poiItems.get(0).getLatLonPoint().getLongitude()))
                        .include(new LatLng(poiItems.get(1).getLatLonPoint().getLatitude(), poiItems.get(1).getLatLonPoint().getLongitude()))
                        .include(new LatLng(poiItems.get(2).getLatLonPoint().getLatitude(), poiItems.get(2).getLatLonPoint().getLongitude()))
                        .include(new LatLng(poiItems.get(3).getLatLonPoint().getLatitude(), poiItems.get(3).getLatLonPoint().getLongitude()))
                        .include(new LatLng(poiItems.get(4).getLatLonPoint().getLatitude(), poiItems.get(4).getLatLonPoint().getLongitude()))
                        .include(new LatLng(currentPoint.getLatitude(), currentPoint.getLongitude())).build();
                break;
            default:
                break;
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
    }

    /**
     * Adds the phone's location marker once, with its icon centered on the position by the 0.5,
     * 0.5 anchor; later calls return early, so fixes after onPause reuse the same marker.
     */
    private void addLocationMarker(LatLng latlng) {
        if (locationMarker != null) {
            return;
        }

        BitmapDescriptor bitmapDespt = BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(
                        getResources(), R.mipmap.navi_map_gps_locked));
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(bitmapDespt);
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.position(latlng);

        locationMarker = aMap.addMarker(markerOptions);
    }

    /**
     * 将搜索到的第一个信息传入,并在地图上显示
     * @param tip
     */
    private void showTipMarker(Tip tip) {
        // Guards the point dereferences below, so past this check point is non-null and the inner
        // null test always passes.
        if (tip == null || tip.getPoint() == null) {
            return;
        }
        // Adds a new marker on every call; earlier tip markers stay unless the map was cleared
        // first, as onActivityResult does before calling here.
        tipMarker = aMap.addMarker(new MarkerOptions());
        LatLonPoint point = tip.getPoint();
        if (point != null) {
            LatLng markerPosition = new LatLng(point.getLatitude(), point.getLongitude());
            tipMarker.setPosition(markerPosition);
            tipMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                    R.mipmap.icon_pui)));
            // Selecting the tip marker means a later map click resets its icon; it is not in
            // poiMarkers, so resetSelectedMarkerIcon gives it the highlight icon.
            selectedMarker = tipMarker;
            tipMarker.setPosition(markerPosition);

            // Zooms to defaultRatio centered on the tip; the following changeLatLng recenters on
            // the same spot.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(markerPosition, AppConstants.defaultRatio));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(markerPosition));
            mSearchText.setText(tip.getName());
        }

        // Title and snippet set here are read by render when the custom info window is drawn.
        tipMarker.setTitle(tip.getName());
        tipMarker.setSnippet(tip.getAddress());

        //底部弹出窗
        showSendDialog();

        // Records the tip as the destination for the navigation apps and for send-to-car.
        destName = tip.getName();
        destAddress = tip.getAddress();
        destLat = point.getLatitude();
        destLon = point.getLongitude();
    }

    /**
     * Turns on the map's location layer and asks the shared LocationHelper for a fix. The helper
     * instance is static and created lazily, so launchPathPlanning reuses the same object. On
     * update it stores position, city, address and POI name, optionally recenters through
     * centerOnPoint, and stops, so each call yields a single fix.
     */
    private void locateMyPosition(Boolean centerOnCurrentPosition) {
        aMap.setMyLocationEnabled(true);
        if (LocationHelper.instance == null) {
            LocationHelper.instance = new LocationHelper(CarLocationPOIActivity.this, true, true, false);
        }

        LocationHelper.instance.startLocation(new LocationCallback() {
            @Override
            public void onLocationFailed() {
                // A failed attempt only stops the helper; the stored position fields keep their
                // previous values.
                LocationHelper.instance.stopLocation();
            }

            @Override
            public void onLocationUpdated(final AMapLocation aMapLocation) {
                LocationLogUtil.logLocation(aMapLocation);
                currentPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                city = aMapLocation.getCity();
                currentAddress = aMapLocation.getAddress();
                currentPoiName = aMapLocation.getPoiName();
                currentLat = aMapLocation.getLatitude();
                currentLon = aMapLocation.getLongitude();
                if (centerOnCurrentPosition){
                    centerOnPoint(currentPoint);
                }
                LocationHelper.instance.stopLocation();

            }
        });
    }

    private void logSuggestionCities(List<SuggestionCity> list) {
        String infomation = "";
        for (int i = 0; i < list.size(); i++) {
            infomation += "" + list.get(i).getCityName() + "" + list.get(i).getCityCode()
                    + "" + list.get(i).getAdCode() + "\n";
        }
    }

    /**
     * Lists every installed package and checks for the exact package name; a null list from the
     * package manager yields false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> list = pm.getInstalledPackages(0);
        List<String> sList = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                sList.add(list.get(i).packageName);
            }
        }
        return sList.contains(packageName);
    }

    /*
	 * GCJ-02 到 BD-09 坐标转换
	 */
    private double[] toBd09Coordinate(double gg_lon, double gg_lat) {
        // Takes longitude first and returns {longitude, latitude}; sendToBaiduMap therefore reads
        // index 1 as latitude and index 0 as longitude when building its URI.
        double x_pi = (Math.PI * 3000.0) / 180.0;
        double x = gg_lon, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new double[] { bd_lon, bd_lat };
    }
    /**
     * Stores the route origin and zooms to currentPoint. startPoint takes its latitude from the
     * argument and its longitude from currentPoint; the only caller passes currentPoint, so both
     * come from the same fix.
     */
    private void centerOnPoint(LatLonPoint centerPoint){
        startPoint = new LatLonPoint(centerPoint.getLatitude(), currentPoint.getLongitude());
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentPoint.getLatitude(), currentPoint.getLongitude()), AppConstants.defaultRatio));
    }

    /**
     * An empty skinName selects the white background with dark text and icons; any other value
     * uses the cached background image with white text and light icons.
     */
    private void applyThemeColors() {
        if ("".equalsIgnoreCase(WEApplication.skinName)) {
            ll_root_layout.setBackgroundColor(Color.WHITE);
            iv_back.setImageResource(R.mipmap.n_back);
            searchButton.setTextColor(getResources().getColor(R.color.black80));
            mSearchText.setTextColor(getResources().getColor(R.color.black80));
            iv_del.setImageResource(R.mipmap.n_icon_del);
        } else {
            ll_root_layout.setBackground(BitmapCache.getInstance().getBitmapDrawable(R.mipmap.login_bg2, this));
            iv_back.setImageResource(R.mipmap.back);
            searchButton.setTextColor(getResources().getColor(R.color.white));
            mSearchText.setTextColor(getResources().getColor(R.color.white));
            iv_del.setImageResource(R.mipmap.icon_del);
        }
        iv_gd_search_input.setImageResource(R.mipmap.gd_search_input);
    }
    /**
     * Marker of the current destination tip; render reads its snippet, so showTipMarker must have
     * run before an info window is drawn.
     */
    private Marker tipMarker;

    /**
     * Numbered icons for POI results; onPoiSearched uses the first four, and
     * resetSelectedMarkerIcon maps a marker's list position back to its icon.
     */
    private int[] poiMarkerIcons = { R.mipmap.poi_marker_1, R.mipmap.poi_marker_2, R.mipmap.poi_marker_3, R.mipmap.poi_marker_4,
            R.mipmap.poi_marker_5, R.mipmap.poi_marker_6, R.mipmap.poi_marker_7, R.mipmap.poi_marker_8, R.mipmap.poi_marker_9, R.mipmap.poi_marker_10 };
	/**
	 * Every POI marker added by onPoiSearched; onMarkerClick ignores markers that are not in this
	 * list.
	 */
	private  List<Marker> poiMarkers = new ArrayList<>();

    /**
     * Restores the selected marker's unselected icon from its position in poiMarkers: index 2 gets
     * poi_marker_3, while a marker not in the list (index -1, such as the tip marker) gets the
     * highlight icon. Callers check selectedMarker for null first.
     */
    private void resetSelectedMarkerIcon() {
        int index = poiMarkers.indexOf(selectedMarker);
        Log.i("myLog00>>>>>>", "---==index: " + index);
        if (index >= 0 && index < poiMarkerIcons.length) {
            selectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), poiMarkerIcons[index])));
        } else {
            selectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.gd_marker_other_highlight)));
        }
    }
    /**
     * Starts a location request, sets a fixed end point, draws start and end markers and requests
     * a walking route. The location request answers asynchronously, so planRoute runs with the
     * startPoint stored by an earlier centerOnPoint, or shows the wait message if none exists yet.
     */
    private void showDefaultDestination() {
        locateMyPosition(true);

        // The marker position and endPoint use the same fixed coordinates, so the drawn end marker
        // matches the routed destination.
        LatLng position = new LatLng(39.921504, 116.443191);
        dragMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.gd_end)))
                .position(position)
                .title("0000").visible(true);
        endPoint = new LatLonPoint(39.921504, 116.443191);
        addRouteMarkers();
        planRoute(walkType, 0);
    }

    /**
     * Adds a start marker at startPoint and the end marker from dragMarkerOptions; relies on
     * showDefaultDestination having set both.
     */
    private void addRouteMarkers(){
        aMap.addMarker(new MarkerOptions()
                .position(CoordinateUtils.toLatLng(startPoint))
                .icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.gd_start)));
        aMap.addMarker(dragMarkerOptions);
    }
    /**
     * Gets a fresh fix, then opens PathPlanningActivity with the selected marker's position and
     * title and the phone's position, each coordinate passed as a string. selectedMarker must be
     * set, which showTipMarker does at startup.
     */
    private void launchPathPlanning() {
        aMap.setMyLocationEnabled(true);
        if (LocationHelper.instance == null) {
            LocationHelper.instance = new LocationHelper(CarLocationPOIActivity.this, true, true, false);
        }
        LocationHelper.instance.startLocation(new LocationCallback() {
            @Override
            public void onLocationFailed() {
                LocationHelper.instance.stopLocation();
            }

            @Override
            public void onLocationUpdated(final AMapLocation aMapLocation) {
                LocationLogUtil.logLocation(aMapLocation);
                currentPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                city = aMapLocation.getCity();
                currentAddress = aMapLocation.getAddress();
                currentPoiName = aMapLocation.getPoiName();
                currentLat = aMapLocation.getLatitude();
                currentLon = aMapLocation.getLongitude();
                Intent mIntent = new Intent(CarLocationPOIActivity.this, PathPlanningActivity.class);
                LatLng mLatLng=selectedMarker.getPosition();
                mIntent.putExtra("PATH_PLAN_LAT", mLatLng.latitude+"");
                mIntent.putExtra("PATH_PLAN_LON", mLatLng.longitude+"");
                mIntent.putExtra("PATH_PLAN_TITLE", selectedMarker.getTitle());
                mIntent.putExtra("PATH_PLAN_LAT_PHONE", currentPoint.getLatitude()+"");
                mIntent.putExtra("PATH_PLAN_LON_PHONE", currentPoint.getLongitude()+"");
                startActivity(mIntent);
                // Stops after the first update so one tap opens one planning screen.
                LocationHelper.instance.stopLocation();
            }
        });

    }
    /**
     * Builds a new bottom dialog on each call and wires every option to dialogClickListener; it is
     * not shown here but by the start-navigation click.
     */
    private void showSendDialog() {
        sendDialog = new Dialog(this,R.style.my_dialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.layout_send_to_map_select,null);
        //初始化视图
        gaodeButton = (TextView) root.findViewById(R.id.tv_send_gaode);
        baiduButton = (TextView) root.findViewById(R.id.tv_send_baidu);
        sogouButton = (TextView) root.findViewById(R.id.tv_send_sogou);
        tencentButton= (TextView) root.findViewById(R.id.tv_send_to_tencet);
        closeButton = (TextView) root.findViewById(R.id.tv_close);
        gaodeButton.setOnClickListener(dialogClickListener);
        baiduButton.setOnClickListener(dialogClickListener);
        sogouButton.setOnClickListener(dialogClickListener);
        tencentButton.setOnClickListener(dialogClickListener);
        closeButton.setOnClickListener(dialogClickListener);

        sendDialog.setContentView(root);
        Window dialogWindow = sendDialog.getWindow();
        // Pinned to the bottom of the screen and stretched to full screen width, with the height
        // following the content.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        // 新位置Y坐标
        lp.y = -20; // dialog 距离底部的距离
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 9f; // 透明度
        root.measure(0, 0);

        dialogWindow.setAttributes(lp);
    }



    /**
     * Needs a stored phone fix; converts both the phone position and the destination to BD-09
     * before building the intent URI. The origin is labelled with currentPoiName and the
     * destination with destAddress. If the app is not installed a message is shown; a launch
     * failure is silently ignored.
     */
    private void sendToBaiduMap() {
        // These fields stay null until a location callback has run.
        if (currentLat == null || currentLon == null) {
            showMessage(getString(R.string.str_tima_positioning_wait));
            return;
        }
        double[] currentBd09LatLng = toBd09Coordinate(currentLon, currentLat);
        double[] destBd09LatLng = toBd09Coordinate(destLon, destLat);
        if (isAppInstalled(CarLocationPOIActivity.this, "com.baidu.BaiduMap")) {
            try {
                Intent intent = Intent.getIntent("intent://map/direction?origin=latlng:" + currentBd09LatLng[1] + ","
                        + currentBd09LatLng[0] + "|name:" + currentPoiName + "&destination=latlng:"
                        + destBd09LatLng[1] + "," + destBd09LatLng[0] + "|name:" + destAddress
                        + "&traffic=on&" + "mode=driving" + "&" + "src=tima|com.quarero.jmc#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");

                this.startActivity(intent); // 启动调用
            } catch (Exception e) {
                // 无法启动时不提示
            }
        } else {// 未安装
            showMessage("您尚未安装百度地图或地图版本过低");
        }
    }


    /**
     * 开始算路
     *
     * @param mode 算路方式，walkType 为步行，driveType 为驾车
     * @param wayType 路径规划模式
     */

    public void planRoute(int mode, int wayType) {
        // Without an origin nothing is requested. A missing end point only shows a message and the
        // query is still built. Mode 2 sends a driving request and mode 3 a walking one; any other
        // mode sends nothing. Results come back through onDriveRouteSearched or
        // onWalkRouteSearched.
        if (startPoint == null) {
            showMessage(getString(R.string.str_tima_positioning_wait));
            return;
        }
        if (endPoint == null) {
            showMessage(getString(R.string.str_tima_position_endpoint_no_set));
        }
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        if (mode == driveType) {
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, wayType, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
        if (mode == walkType) {
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, wayType);
            routeSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
        }
    }

    /**
     * Request code 1000 matches the first case of onActivityResult.
     */
    @Override
    public void startActivity2(Intent data) {
        startActivityForResult(data, 1000);
    }

    /**
     * Wires the map before reading the intent, because showTipMarker at the end needs aMap and the
     * bound views. The search field is made non-focusable, so a tap on it reaches onViewClicked,
     * which opens the input-tips screen.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        mSearchText.setFocusable(false);
        mSearchText.setFocusableInTouchMode(false);
        targetId = PreferenceHelper.getInstance(this).getString("");
        mapView = (MapView) findViewById(R.id.mapView);
        // The MapView must receive onCreate before getMap is called below.
        mapView.onCreate(savedInstanceState);

        dragMarkerOptions = new MarkerOptions().draggable(true);
        context = getApplicationContext();
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);


        // Map setup only runs the first time, while aMap is still null.
        if (aMap == null) {
            aMap = new WeakReference<>(mapView.getMap()).get();
            aMap.setLocationSource(this);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.setOnMapClickListener(this);
            aMap.setOnMarkerClickListener(this);
            aMap.setInfoWindowAdapter(this);

            // Default red marker that onMarkerClick moves onto each clicked POI.
            pointMarker = aMap.addMarker(new MarkerOptions().
                    anchor(0.5f, 0.5f).
                    icon(BitmapDescriptorFactory.defaultMarker(0.0f)));

        }
        locationHelper = new CompassRotationListener(this);
        if (locationHelper != null) {
            locationHelper.startListening();
        }
        //位置的城市赋值
        city = getIntent().getStringExtra("MAP_CITY");
        //位置坐标的赋值
        Double lat = 0.0;
        Double lng = 0.0;
        // Missing or non-numeric coordinate extras throw here and leave both values at 0.0, so the
        // tip is then placed at 0, 0.
        try{
            lat = Double.parseDouble(getIntent().getStringExtra("MAP_LATLONPPOINT_LAT"));
            lng = Double.parseDouble(getIntent().getStringExtra("MAP_LATLONPPOINT_LON"));
        }catch (Exception e){
            e.printStackTrace();
        }
        currentPoint = new LatLonPoint(lat, lng);
        searchTip.setPostion(currentPoint);
        //地址名称的赋值
        String poiTitle = getIntent().getStringExtra("MAP_LATLONPPOINT_TITLE");
        String poiAddreess = getIntent().getStringExtra("MAP_LATLONPPOINT_ADDRESS");
        searchTip.setName(poiTitle);
        searchTip.setAddress(poiAddreess);
        tvName.setText(poiTitle);
        tvAddress.setText(poiAddreess);

        // The intent's place becomes the initial destination; showTipMarker sets the same values
        // again just below.
        destName = poiTitle;
        destAddress = poiAddreess;
        destLat = lat;
        destLon = lng;

        showTipMarker(searchTip);

        applyThemeColors();
    }

    @Override
    public void showMessage(String message) {
        UiUtil.showToast(message);
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_car_location_poi, null, false);
    }

    /**
     * Called by the map for its location layer; creates the location client only if none exists,
     * configured for a single high-accuracy fix delivered to onLocationChanged.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        locationListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(this);
            // 设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            locationOption.setOnceLocation(true);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void showLoading() {
        showLoadingDialog(getString(R.string.str_tima_loading_location));
    }

    @Override
    public void hideLoading() {
        hideLoading2();
    }

    /**
     * Releases the map view right after the activity finishes; onDestroy also checks mapView and
     * calls onDestroy on it.
     */
    @Override
    public void finish() {
        super.finish();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void finishView() {
        finish();
    }

    View infoWindowView = null;

    /**
     * The whole window comes from getInfoWindow, which returns a view on every call, so this
     * content hook returns nothing.
     */
    @Override
    public View getInfoContents(Marker arg0) {
        return null;
    }

    /**
     * 自定义infowindow窗口
     */
    @Override
    public View getInfoWindow(Marker marker) {
        // Inflates a new view each time a marker's window is shown and fills it through render.
        infoWindowView = getLayoutInflater().inflate(R.layout.layout_carloaction_map_custom_info_window, null);
        render(marker, infoWindowView);
        return infoWindowView;
    }

    String snippetText = "";
    TextView titleView = null;
    /**
     * 自定义View并且绑定数据方法
     */
    public void render(Marker marker, View view) {
        // The corner icon starts path planning to the selected marker.
        ImageView iv_icon_corner = (ImageView) view.findViewById(R.id.iv_icon_corner);
        iv_icon_corner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPathPlanning();
            }
        });
        //设置坐标点标题
        if (tipMarker.getSnippet() != null) {
            snippetText = tipMarker.getSnippet();
        }
        titleView = (TextView) view.findViewById(R.id.title);
        SpannableString infoPlace = new SpannableString(snippetText);
        int black = Color.BLACK;
        infoPlace.setSpan(new ForegroundColorSpan(black), 0, infoPlace.length(), 0);
        titleView.setTextSize(20);//设置字体大小
        // The title shows whatever name tvName currently holds, not the clicked marker's own
        // title.
        titleView.setText(tvName.getText());
        //设置坐标点地址
        String snippet = marker.getSnippet();
        TextView snippetUi = (TextView) view.findViewById(R.id.snippet);
        // The clicked marker's snippet only decides whether the address line is filled; the text
        // itself comes from tvAddress.
        if (snippet != null) {
            SpannableString infoAddress = new SpannableString(snippet);
            int gray = Color.rgb(155, 155, 155);
            infoAddress.setSpan(new ForegroundColorSpan(gray), 0, infoAddress.length(), 0);
            snippetUi.setTextSize(15);//设置字体大小
            snippetUi.setText(tvAddress.getText());
        } else {
            snippetUi.setText("");
        }
    }

    /**
     * 逆地理编码获取结构化地址
     *
     * @param point
     */
    public void requestRegeocode(LatLonPoint point) {
        // 查询点周围200米范围，坐标系为高德坐标
        RegeocodeQuery query = new RegeocodeQuery(point, 200, "autonavi");
        // The answer arrives later in onRegeocodeSearched, which stores formattedAddress.
        geocodeSearch.getFromLocationAsyn(query);
    }


    /**
     * Builds the injection component from the application component, with CarLocationPOIModule
     * created from this activity, and injects this activity.
     */
    @Override
    protected void setupComponent(AppComponent appComponent) {
        CarLocationPoiComponent.builder()
                .initialize(appComponent)
                .module(new CarLocationPOIModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * On success collects each tip's name in order; any other code is shown as a bare number in a
     * toast.
     */
    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        if (rCode == 1000) {// 正确返回
            List<String> listString = new ArrayList<String>();
            for (int i = 0; i < tipList.size(); i++) {
                listString.add(tipList.get(i).getName());
            }
            @SuppressWarnings({ "rawtypes", "unchecked" })
            ArrayAdapter<String> aAdapter = new ArrayAdapter(getApplicationContext(), R.layout.route_inputs,
                    listString);
            aAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this, "" + rCode, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onInfoWindowClick(Marker arg0) {

    }

    /**
     * Ignored unless the map has activated the location source. A fix with error code 0 adds the
     * location marker and links it to the compass listener the first time after activation, and
     * otherwise moves the marker and accuracy circle; every success recenters at defaultRatio.
     * Failures are logged and shown as "code: info".
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        if (locationListener != null && location != null) {

            if (location != null && location.getErrorCode() == 0) {
                LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                if (false == locationFixed) {
                    locationFixed = true;
                    addLocationMarker(currentLatLng);
                    locationHelper.setMarker(locationMarker);
                } else {
                    accuracyCircle.setCenter(currentLatLng);
                    accuracyCircle.setRadius(location.getAccuracy());
                    locationMarker.setPosition(currentLatLng);
                }

                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, AppConstants.defaultRatio));

            } else {
				String errText = "" + location.getErrorCode() + ": " + location.getErrorInfo();
				Log.e("AmapErr", errText);
				showMessage(errText);
            }
        }

    }

    /**
     * A tap on empty map hides the selected marker's info window and restores its unselected icon;
     * selectedMarker itself stays set.
     */
    @Override
    public void onMapClick(LatLng arg0) {

        if (selectedMarker != null) {
            if (selectedMarker.isInfoWindowShown()) {
                selectedMarker.hideInfoWindow();
            }
            resetSelectedMarkerIcon();
        }
    }
    private Marker pointMarker;
    private Marker selectedMarker;
    /**
     * Only markers from poiMarkers are handled; others return false untouched. A handled marker
     * starts a reverse geocode, is zoomed to, gets pointMarker moved onto it, takes the point icon
     * with its title and snippet cleared, and becomes selectedMarker after the previous
     * selection's icon is restored. Every path returns false.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (!poiMarkers.contains(marker)) {
            return false;
        }
        LatLonPoint pp = new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude);
        requestRegeocode(pp);
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(CoordinateUtils.toLatLng(pp), AppConstants.defaultRatio));
        pointMarker.setPosition(CoordinateUtils.toLatLng(pp));

        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        }
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                R.mipmap.gd_marker_point)));
        marker.setSnippet("");
        marker.setTitle("");
        // formattedAddress still holds the last completed reverse geocode here, because the
        // request sent above answers later in onRegeocodeSearched.
        snippetText = formattedAddress;

        if (selectedMarker != null) {
            // Clicking the already selected marker keeps it selected and skips the icon reset.
            if (selectedMarker.equals(marker)) {
                return false;
            }
            resetSelectedMarkerIcon();
        }
        selectedMarker = marker;
        return false;
    }
    /**
     * 搜索结果在地图上的标记集合
     */
    private class PoiMarkerOverlay {
        private AMap map;
        private List<PoiItem> items;
        private ArrayList<Marker> markers = new ArrayList<Marker>();

        public PoiMarkerOverlay(AMap map, List<PoiItem> list) {
            this.map = map;
            this.items = list;
        }

        /**
         * Removes only the markers held in this object's own markers list; onPoiSearched also
         * clears the whole map right after calling this.
         */
        public void removeFromMap() {
            for (Marker marker : markers) {
                marker.remove();
            }
        }
    }
    /**
     * Releases the compass listener and nulls it so onResume makes a new one, pauses the map,
     * stops location and clears locationFixed. The next successful fix then takes the first-fix
     * branch, where addLocationMarker keeps the existing marker and links it to the new compass
     * listener.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (locationHelper != null) {
            locationHelper.stopListening();
            locationHelper.setMarker(null);
            locationHelper = null;
        }
        mapView.onPause();
        deactivate();
        locationFixed = false;
    }

    @Override
    public void onPoiItemSearched(PoiItem arg0, int arg1) {

    }

    /**
     * On success draws only the newest search. With results it restores the old selection's icon,
     * clears every overlay, adds up to four numbered markers, fits the camera and marks
     * currentPoint. For example ten results give markers for items 0 to 3, poiCount 4 and
     * fitBounds(4); two results give poiCount 2. With no items but suggested cities it returns
     * without a message; other empty cases show the no-result message, and failures show the raw
     * code.
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {
                if (!result.getQuery().equals(poiQuery)) {
                    return;
                }
                poiResult = result;
                poiItems = poiResult.getPois();
                List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys();

                if (poiItems != null && poiItems.size() > 0) {

                    if (selectedMarker != null) {
                        resetSelectedMarkerIcon();
                    }
                    if (poiMarkerOverlay != null) {
                        poiMarkerOverlay.removeFromMap();
                    }
                    // Removes every overlay, the tip marker and pointMarker included, before the
                    // new markers are drawn.
                    aMap.clear();
                    poiMarkerOverlay = new PoiMarkerOverlay(aMap, poiItems);
                    for (int i = 0; i < poiItems.size() && i < 4; i++) {  //最多只接受前四名
                        Marker poiMarker = aMap.addMarker(new MarkerOptions().
                                anchor(0.5f, 0.5f).
                                icon(BitmapDescriptorFactory.fromResource(poiMarkerIcons[i])).
                                position(new LatLng(poiItems.get(i).getLatLonPoint().getLatitude(), poiItems.get(i).getLatLonPoint().getLongitude())));
                        poiMarkers.add(poiMarker);

                        poiCount = i + 1;
                    }

                    if (poiCount > 0) {
                        fitBounds(poiCount);
                    }
                    // Marks the current position, which fitBounds already included, so it sits
                    // among the POIs in view.
                    aMap.addMarker(new MarkerOptions().
                            anchor(0.5f, 0.5f).
                            icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                                    R.mipmap.gd_point4))).
                            position(new LatLng(currentPoint.getLatitude(), currentPoint.getLongitude())));

                    return;
                } else if (suggestionCities != null && suggestionCities.size() > 0) {
                    logSuggestionCities(suggestionCities);
                    return;
                }
            }
            UiUtil.showToast(getString(R.string.str_tima_position_input_search_key_no_msg));
        } else {
            UiUtil.showToast("" + rCode);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    /**
     * Stores the formatted address for the next POI marker click; a success without an address
     * shows the no-result message, and a failure shows a generic location message.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                formattedAddress = result.getRegeocodeAddress().getFormatAddress() + "";
            } else {
                UiUtil.showToast(getString(R.string.str_tima_position_input_search_key_no_msg));
            }
        } else {
            UiUtil.showToast("无法获取位置");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // onPause drops the compass listener, so it is made again here.
        if (locationHelper == null) {
            locationHelper = new CompassRotationListener(this);
        }
        if (locationHelper != null) {
            locationHelper.startListening();
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int rCode) {

    }

    /**
     * The MapView must receive saved-state calls alongside the activity.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Each non-blank change sends an input-tips request scoped to the current city; results arrive
     * in onGetInputtips.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        String newText = s.toString().trim();
        if (!CoordinateUtils.isEmpty(newText)) {

            InputtipsQuery inputquery = new InputtipsQuery(newText, city);
            Inputtips inputTips = new Inputtips(this, inputquery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();

        }

    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {

    }

    /**
     * Releases the map view, then requests a garbage collection.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        System.gc();
    }

    /**
     * Clears all overlays before checking the result, so a failed search also leaves an empty map.
     * Only the first path is drawn; any previous overlay is removed before adding, then the camera
     * zooms to fit the route. A result with an empty path list returns without a message.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        aMap.clear();// 清理地图上的所有覆盖物
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    driveResult = result;
                    final DrivePath drivePath = driveResult.getPaths()
                            .get(0);
                    DriveRouteOverlay2 drivingRouteOverlay = new DriveRouteOverlay2(
                            context, aMap, drivePath,
                            driveResult.getStartPos(),
                            driveResult.getTargetPos(),
                            null);

                    drivingRouteOverlay.setTrafficVisible(false);
                    drivingRouteOverlay.setNodeIconVisible(true);//路段节点图标显示 true，不显示false
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                }
                return;
            }
            UiUtil.showToast(getString(R.string.str_tima_position_input_search_key_no_msg));
        } else {
            UiUtil.showToast("" + rCode);
        }
    }
    /**
     * One handler for every bound click id; ids not listed in the switch do nothing.
     */
    @OnClick({ R.id.input_edittext, R.id.btn_search, R.id.iv_back,R.id.iv_site,R.id.iv_del,R.id.rl_send_to_car,
    R.id.rl_start_navigation,R.id.iv_location_zooma,R.id.iv_location_phone,R.id.iv_location_car,R.id.iv_location_efence})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.input_edittext:
                // Opens the input-tips screen with the current city and, when known, the current
                // position; the chosen tip comes back through onActivityResult.
                Intent intent = new Intent(this, InputTipsActivity.class);
                intent.putExtra(AppConstants.requestIntentExtraKey,AppConstants.locationKey);
                intent.putExtra("MAP_CITY", city);
                if (currentPoint !=null){
                    intent.putExtra("MAP_LATLONPPOINT_LAT", currentPoint.getLatitude()+"");
                    intent.putExtra("MAP_LATLONPPOINT_LON", currentPoint.getLongitude()+"");
                }
                startActivityForResult(intent,AppConstants.REQUEST_CODE_1);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_search:
                keyword = mSearchText.getText().toString().trim();

                // A blank keyword shows a message and sends no search.
                if ("".equals(keyword)) {
                    showMessage("");
                    return;
                } else {
                    searchPoi();
                }
                break;
            case R.id.iv_del://清空右上方编辑框里的内容
                mSearchText.setText("");
                break;
            case R.id.iv_site:
                launchPathPlanning();
                break;
            case R.id.iv_location_phone:
                locateMyPosition(true);
                break;
            case R.id.iv_location_zooma:
                // Shows the fixed default destination with a walking route from the last stored
                // origin.
                showDefaultDestination();
                break;
            case R.id.iv_location_car:
                break;
            case R.id.iv_location_efence://电子围栏
                startActivity(new Intent(this,EFenceActivity.class));
                break;
            case R.id.rl_start_navigation://打开导航的对话框
                // sendDialog comes from showTipMarker, which initData calls with a non-null point,
                // so it exists before this click.
                sendDialog.show();
                break;
            case R.id.rl_send_to_car://点击发送到车上
                // An empty retryRequests list is treated as the car model not supporting the
                // feature, as the toast says.
                if (WEApplication.retryRequests.size() == 0) {
                    UiUtil.showToast("该车型不支持此功能");
                } else {
                    // The Params address takes destName and the name takes destAddress; the
                    // coordinates come from destLat and destLon.
                    Params params = new Params();
                    params.setAddress(destName);
                    params.setLng(destLon);
                    params.setPhone("");
                    params.setName(destAddress);
                    params.setLat(destLat);
                    List<Params> paramsList = new ArrayList<>();
                    paramsList.add(params);
                    OptionalMap optionalMap = new OptionalMap();
                    optionalMap.setAction("OPEN_NAVI_SYNC");
                    optionalMap.setParams(paramsList);
                    List<MessageCoverList> list = new ArrayList<>();
                    MessageCoverList cover = new MessageCoverList();
                    list.add(cover);

                    // The request goes to the stored targetId with the account's aid as sender and
                    // carries a single, default cover entry.
                    SendMessage request = new SendMessage();
                    request.setTargetId(targetId);
                    request.setTitle("发送目的地到车");
                    request.setContent("交通导航-发送到车");
                    request.setOptionalMap(optionalMap);
                    request.setMessageType("SEND_CAR_MSG");
                    request.setDeviceType("");
                    request.setSendDeviceType("MOBILE");
                    request.setMessageSender(UserContext.aid);
                    request.setPushMode("NOTIFICATION");
                    request.setMessagePushType("PARAM_DATA");
                    request.setTemplateType("PURETEXT");
                    request.setPush(true);
                    request.setContentType("TEXT");
                    request.setMessageCoverList(list);

                    presenter.sendMessage(request);
                }
                break;

            default:
                break;
        }

    }

    /**
     * Mirrors onDriveRouteSearched for walking: clears the map, draws the first path and zooms to
     * it. A null result or path list shows the no-data message, an empty path list shows nothing,
     * and a failure shows the raw code.
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
        aMap.clear();// 清理地图上的所有覆盖物
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    walkResult = result;
                    final WalkPath walkPath = walkResult.getPaths()
                            .get(0);
                    WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
                            this, aMap, walkPath,
                            walkResult.getStartPos(),
                            walkResult.getTargetPos()) ;
                    walkRouteOverlay.removeFromMap();
                    walkRouteOverlay.addToMap();
                    walkRouteOverlay.zoomToSpan();
                }

            } else {
                showMessage("对不起，没有搜索到相关数据！");
            }
        } else {
            Toast.makeText(this, "" + rCode, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sends a request for the first page of up to ten results for keyword in city, bounded to
     * 50,000 m around currentPoint; with no currentPoint nothing is sent. onPoiSearched compares
     * each result with this poiQuery, so a newer search makes older answers be ignored.
     */
    protected void searchPoi() {
        pageNum = 0;
        poiQuery = new PoiSearch.Query(keyword, "", city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        poiQuery.setPageSize(10);// 设置每页最多返回多少条poiitem
        poiQuery.setPageNum(pageNum);// 设置查第一页
        if (currentPoint != null) {
            poiSearch = new PoiSearch(this, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            // 设置搜索区域,经纬度,距离,是否按距离排序
            poiSearch.setBound(new PoiSearch.SearchBound(currentPoint, 50000, true));
            Log.i("myLog00>>>>>>","---==doSearchQuery() " + currentPoint.getLatitude() + "        " + currentPoint.getLongitude());
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    /**
     * 调起高德地图导航
     */
    public void sendToAutonavi(){
        // Starts the navigation app by package with a view intent carrying the phone and
        // destination coordinates and names; a launch failure is only printed, and a missing app
        // shows a message.
        if(isAppInstalled(CarLocationPOIActivity.this,"com.autonavi.minimap")){
            try{
                String url = ""+currentLat+"&slon="+currentLon+"&sname="+currentPoiName+"&dlat="
                        +destLat+"&dlon="+destLon+"&dname="+destAddress+"&dev=0&m=2&t=0";
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setPackage("com.autonavi.minimap");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            showMessage("您尚未安装高德地图或地图版本过低");
        }
    }
    /**
     * 调起腾讯地图路线规划
     */
    public void sendToTencent(){
        // Builds an intent URI with the current address and coordinates as origin and destAddress
        // with its coordinates as destination, then appends a referer from the app name. It is
        // launched only if some activity resolves it; an unparsable URI prints the stack trace and
        // returns.
        String url = ""+currentAddress+"&fromcoord="+currentLat+","+currentLon+""+destAddress
                +"&tocoord="+destLat+","+destLon+"&policy=0&referer=com.quarero.core";

        String toRegs = "&referer="+getResources().getString(R.string.app_name);
        String urll2 = url + toRegs;
        Intent intent;
        try {
            intent = Intent.parseUri(urll2, 0);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return;
        }
        if (intent.resolveActivity(getPackageManager()) != null) {
            intent.resolveActivity(getPackageManager());
            startActivity(intent);
        } else {
            showMessage("您尚未安装腾讯地图或地图版本过低");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Case 10001 takes the Tip returned under ExtraTip: the map is cleared, the tip marker and
        // dialog are rebuilt only when the name is non-empty, and the name and address fields are
        // updated either way.
        switch (requestCode){
            case 1000:
                 if (data == null){
                     return;
                 }
                 data.getStringExtra("pin");
                break;
            case 10001://POI检索定位点
                if (data != null) {
                    aMap.clear();// 清理地图上的所有覆盖物
                    Tip tip = data.getParcelableExtra("ExtraTip");
                    // An empty or missing name skips showTipMarker, so the destination fields keep
                    // their previous values.
                    if((tip.getName() != null) && (tip.getName().equals("") == false)){
                        showTipMarker(tip);
                       }
                    mSearchText.setText(tip.getName());
                    tvName.setText(tip.getName());
                    tvAddress.setText(tip.getAddress());
                }
                break;
        }
    }
}
