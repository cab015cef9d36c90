/*
 * Plans a drive or walk route on a 2D AMap between a start, an optional through point and an end,
 * then hands that route to external map apps, to the car or to another user. Intent extras,
 * location fixes and InputTipsActivity results feed showStartTip, showMiddleTip and showEndTip.
 * Those methods store the point in shared fields, place a marker and call fitMapToRoute, which
 * reaches searchRoute through refreshRoute and routeMode. The RouteSearch callbacks clear the map,
 * draw the first path and show its duration and distance. The send dialogs and the phone-share
 * callback build SendMessage objects from the same fields and pass them to the injected presenter,
 * and every map call depends on initData having set up aMap first.
 */
package com.quarero.jmc.core.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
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
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.PathPlanningComponent;
import com.quarero.jmc.core.constant.AppConstants;
import com.quarero.jmc.core.contract.SendToCarContract;
import com.quarero.jmc.core.di.PathPlanningModule;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.entity.sedToCar.MessageCoverList;
import com.quarero.jmc.core.model.entity.sedToCar.OptionalMap;
import com.quarero.jmc.core.model.entity.sedToCar.Params;
import com.quarero.jmc.core.model.entity.sedToCar.SendMessage;
import com.quarero.jmc.core.presenter.SendMessagePresenter;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.util.map.CoordinateUtils;
import com.quarero.jmc.core.util.map.DriveRouteOverlay;
import com.quarero.jmc.core.util.map.LocationCallback;
import com.quarero.jmc.core.util.map.LocationHelper;
import com.quarero.jmc.core.util.map.LocationLogUtil;
import com.quarero.jmc.core.view.base.JmcBaseActivity;
import com.quarero.jmc.core.widget.ShareUserPhoneDialogFragment;
import com.quarero.util.StorageHelper;
import com.quarero.util.UiUtil;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the map, location, search and route listener interfaces itself, so each SDK object
 * that initData registers reports back to this one instance. The presenter that sends and shares
 * messages is injected by setupComponent.
 */
public class PathPlanningActivity extends JmcBaseActivity<SendMessagePresenter> implements TextWatcher, AMap.OnInfoWindowClickListener, AMap.OnMapClickListener, AMap.OnMarkerClickListener, LocationSource, GeocodeSearch.OnGeocodeSearchListener, Inputtips.InputtipsListener, PoiSearch.OnPoiSearchListener, RouteSearch.OnRouteSearchListener, SendToCarContract.SendToCarView, ShareUserPhoneDialogFragment.phoneNumInputListener {

    /**
     * Views inside the two bottom dialogs. Both dialog builders assign closeView, so after
     * initData it holds the close button of the map-select dialog.
     */
    TextView sendDestinationView, sendPathView, sendToOtherView, closeView,gaodeView,baiduView,sogouView,tencentView;
    /**
     * Built once in initData and reused afterwards; the click handlers call show and dismiss on
     * them, so both must exist before the user can click.
     */
    Dialog sendCarDialog,mapSelectDialog;
    /**
     * Car position as stored strings, read in initData and parsed into carLonPoint, which result
     * codes 10007, 10009 and 10011 use.
     */
    String carLatitude, carLongitude;
    private Context appContext;
    private AMap aMap;
    @BindView(R.id.tv_drive_text)
    TextView tv_drive_text;
    @BindView(R.id.view_drive_tag)
    View view_drive_tag;
    @BindView(R.id.tv_walk_text)
    TextView tv_walk_text;
    @BindView(R.id.view_walk_tag)
    View view_walk_tag;
    @BindView(R.id.iv_change_start_end)
    ImageView iv_change_start_end;
    @BindView(R.id.input_edittext)
    TextView mSearchText_start;// 起点
    @BindView(R.id.input_edittext_middle)
    TextView mSearchText_middle;// 途经点
    @BindView(R.id.input_edittext_end)
    TextView mSearchText_end;// 终点
    @BindView(R.id.iv_add_through_point)
    ImageView iv_add_through_point;
    @BindView(R.id.iv_del_through_point)
    ImageView iv_del_through_point;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.rl_drive)
    RelativeLayout rl_drive;
    @BindView(R.id.rl_walk)
    RelativeLayout rl_walk;

    @BindView(R.id.ll_change_drive_walk)
    LinearLayout ll_change_drive_walk;

    @BindView(R.id.v_tag)
    View v_tag;
    @BindView(R.id.tv_dis_dur)
    TextView tv_dis_dur;
    @BindView(R.id.rl_start_navigation)
    RelativeLayout rl_start_navigation;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rl_send_to_car)
    RelativeLayout rl_send_to_car;
    @BindView(R.id.iv_location_phone)
    LinearLayout ivLocationPhone;

    private ShareUserPhoneDialogFragment phoneDialogFragment;

    private String searchKeyword = "";
    /**
     * City used for input-tip queries and passed to InputTipsActivity. It starts at a fixed
     * default and is replaced by the city of each fix in locateMyPosition.
     */
    private String city = "北京市";
    private PoiSearch.Query poiQuery;
    private PoiResult poiResult;
    /**
     * 用于显示当前的位置
     */
    private Marker poiMarker;
    private Marker lastPoiMarker;// 上一次点击标记
    /**
     * Created in initData. onMarkerClick reconfigures this same instance for each POI tap, and
     * showEndMarker adds it to the map.
     */
    private MarkerOptions endMarkerOptions = null;
    /**
     * Route type codes for searchRoute; they follow the numbering in its Javadoc, where 2 is drive
     * and 3 is walk.
     */
    private final int walkRouteType = 3;
    private final int driveRouteType = 2;
    /**
     * 当前的位置
     */
    private Marker centerMarker;
    String poiTitle = "";

    /**
     * 0 before any mode is chosen, 1 after switchToDriveMode and 2 after switchToWalkMode.
     * refreshRoute treats 0 like 1, and the three external map launchers choose walking only for
     * 2.
     */
    private int routeMode = 0;

    /**
     * Waypoints for every drive query. showMiddleTip replaces the contents with the single middle
     * point. The list is emptied when the through point is deleted, or when a drive result is
     * drawn while the middle field is empty, so it holds zero or one point.
     */
    List<LatLonPoint> throughPoints = new ArrayList<LatLonPoint>();

    /**
     * Rebuilt on each onViewClicked call as exactly three entries, start, middle and end. Each
     * entry is the trimmed field text, or the literal string "null" when the field is blank, and
     * the list goes to InputTipsActivity.
     */
    private ArrayList<String> pathPoints = new ArrayList<String>();

    /**
     * Makes a tip the start point. A null tip is ignored; otherwise the old start marker is
     * removed and a new one is added. When the tip has a point, startLatLonPoint and startLatLng
     * are set, the camera jumps there and fitMapToRoute may then reframe the map and search a
     * route. Title, snippet, startAddress and startName are set even when the point is null, and
     * the last two fill the send-to-car messages.
     */
    private void showStartTip(final Tip tip) {
        if (tip==null){
            return;
        }
        if (startMarker!=null){
            startMarker.remove();
        }
        startTip=tip;
        mSearchText_start.setText(tip.getName());
        startMarker = aMap.addMarker(new MarkerOptions());
        startLatLonPoint = tip.getPoint();
        if (startLatLonPoint != null) {
            startLatLng = new LatLng(startLatLonPoint.getLatitude(), startLatLonPoint.getLongitude());
            startMarker.setPosition(startLatLng);
            startMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.gd_amap_start)));
            startMarker.setPosition(startLatLng);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(startLatLng, AppConstants.defaultRatio));
            fitMapToRoute();
        }
        startMarker.setTitle(tip.getName());
        startMarker.setSnippet(tip.getAddress());

        startAddress=tip.getAddress();
        startName=tip.getName();
    }

    /**
     * Same flow for the through point, but with the map's default marker icon, and the previous
     * middle marker is left in place. When the tip has a point, throughPoints is reset to hold
     * only that point, so a drive query carries at most one waypoint.
     */
    private void showMiddleTip(final Tip tip) {
            if (tip==null){
                return;
            }
            middleMarker = aMap.addMarker(new MarkerOptions());
            mSearchText_middle.setText(tip.getName());
            middleLatLonPoint = tip.getPoint();
            if (middleLatLonPoint != null) {
                middleLatLng = new LatLng(middleLatLonPoint.getLatitude(), middleLatLonPoint.getLongitude());
                middleMarker.setPosition(middleLatLng);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(middleLatLng, AppConstants.defaultRatio));
                throughPoints.clear();
                throughPoints.add(middleLatLonPoint);
                fitMapToRoute();
            }
            middleMarker.setTitle(tip.getName());
            middleMarker.setSnippet(tip.getAddress());

        middleAddress=tip.getAddress();
        middleName=tip.getName();
    }

    /**
     * Same flow for the end point. It stores the location in endLonPoint, which is the end field
     * that searchRoute, the send messages and the phone share read; endLatLonPoint is written only
     * by initData and onMarkerClick.
     */
    private void showEndTip(final Tip tip) {
        if (tip==null){
            return;
        }
        if (endMarker!=null){
            endMarker.remove();
        }
        endTip=tip;
            mSearchText_end.setText(tip.getName());
            endMarker = aMap.addMarker(new MarkerOptions());
            endLonPoint = tip.getPoint();
            if (endLonPoint != null) {
                endLatLng = new LatLng(endLonPoint.getLatitude(), endLonPoint.getLongitude());
                endMarker.setPosition(endLatLng);
                endMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.gd_amap_end)));
                endMarker.setPosition(endLatLng);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(endLatLng, AppConstants.defaultRatio));
                fitMapToRoute();
            }
            endMarker.setTitle(tip.getName());
            endMarker.setSnippet(tip.getAddress());

        endAddress=tip.getAddress();
        endName=tip.getName();
    }

    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private MapView mapView;
    /**
     * startTip and endTip hold the current ends so that iv_change_start_end can swap them through
     * swapTip. locateStartPoint checks startTip to decide whether a start has already been chosen.
     */
    private Tip startTip,endTip,middleTip,swapTip;
    /**
     * Last device fix from either location routine. iv_location_phone reuses it and skips a new
     * fix when it is set.
     */
    private LatLonPoint myLocation;
    /**
     * Set from the intent phone position or from the first fix. showEndMarker draws the start
     * marker here; this is a separate field from startLatLonPoint, which showStartTip sets.
     */
    private LatLonPoint startLonPoint;
    private LatLonPoint startLatLonPoint;
    private LatLonPoint endLatLonPoint;
    private LatLonPoint carLonPoint;
    private LatLonPoint endLonPoint;
    private LatLonPoint middleLatLonPoint;
    private LatLonPoint currentLonPoint;
    private String regeocodeAddress;
    private LatLng startLatLng;
    private String startAddress,middleAddress,endAddress;
    private String startName,middleName,endName;
    private LatLng middleLatLng;
    private LatLng endLatLng;

    //walk route plan
    private WalkRouteResult walkRouteResult;
    //end walk route plan

    private Marker startMarker;

    private Marker middleMarker;
    private Marker endMarker;
    /**
     * Read from preferences in initData and used as the target id of the destination and path
     * messages sent to the car.
     */
    private String vin;

    /**
     * Both are created in initData with this activity as listener, so route and geocode answers
     * arrive in the callbacks below.
     */
    private RouteSearch routeSearch;
    private GeocodeSearch geocodeSearch;
    private DriveRouteResult driveRouteResult;// 驾车模式查询结果
    private List<PoiItem> poiItems;// poi数据

    /**
     * Re-runs the route search in the current mode. For example, routeMode 2 calls
     * switchToWalkMode, while 0 and 1 both call switchToDriveMode, which also sets routeMode to 1.
     */
    private void refreshRoute() {
        if(routeMode==1){
            switchToDriveMode();
        }
        if (routeMode==2){
            switchToWalkMode();
        }
        if (routeMode==0){
            switchToDriveMode();
        }
    }

    /**
     * Acts only when the start and end fields have non-blank text. When the middle field also has
     * text, the first block fits all three points and searches. The second block's condition still
     * holds, so it then refits to start and end only and searches again. With a blank middle only
     * the second block runs. Both blocks read the LatLng fields, so those must be set whenever the
     * matching field has text.
     */
    private void fitMapToRoute() {
        if (mSearchText_start.getText().toString().trim().length()!=0
                &&mSearchText_end.getText().toString().trim().length()!=0
                &&mSearchText_middle.getText().toString().trim().length()!=0) {
            LatLngBounds bounds = new LatLngBounds.Builder()
                    .include(startLatLng)
                    .include(middleLatLng)
                    .include(endLatLng).build();
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
            refreshRoute();
        }
        if (mSearchText_start.getText().toString().trim().length()!=0
                &&mSearchText_end.getText().toString().trim().length()!=0){
            LatLngBounds bounds = new LatLngBounds.Builder()
                    .include(startLatLng)
                    .include(endLatLng).build();
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
            refreshRoute();
        }
    }


    /**
     * The POI marker last tapped, or null. resetSelectedMarker restores its icon and clears this
     * field.
     */
    private Marker selectedMarker;
    /**
     * Owns the markers of the current POI result; onPoiSearched replaces it on each non-empty
     * response.
     */
    private PoiMarkerManager poiMarkerManager;

    /**
     * Ten numbered icons for the first ten POI markers, at indexes 0 to 9. Later markers share a
     * single other icon.
     */
    private int[] poiMarkerIcons = new int[]{
            R.mipmap.poi_marker_1, R.mipmap.poi_marker_2,
            R.mipmap.poi_marker_3, R.mipmap.poi_marker_4,
            R.mipmap.poi_marker_5, R.mipmap.poi_marker_6,
            R.mipmap.poi_marker_7, R.mipmap.poi_marker_8,
            R.mipmap.poi_marker_9, R.mipmap.poi_marker_10
    };

    /**
     * Restores the selected marker's icon from its position in poiMarkerManager's list, then
     * clears the selection. For example, marker 3 gets poiMarkerIcons[3] and marker 12 gets the
     * shared icon. Callers check selectedMarker for null before calling.
     */
    private void resetSelectedMarker() {
        int index = poiMarkerManager.indexOfMarker(selectedMarker);
        if (index < 10) {
            selectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), poiMarkerIcons[index])));
        } else {
            selectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.gd_marker_other_highlight)));
        }
        selectedMarker = null;
    }

    /**
     * Places one marker per POI and keeps markers in the same order as poiItems, so a marker's
     * list index is also its POI index and its icon number. addMarkersToMap must run before
     * indexOfMarker can find anything, because the marker list starts empty.
     */
    private class PoiMarkerManager {
        private List<PoiItem> poiItems;
        private ArrayList<Marker> markers = new ArrayList<Marker>();
        private AMap aMap;

        public PoiMarkerManager(AMap aMap, List<PoiItem> poiItems) {
            this.aMap = aMap;
            this.poiItems = poiItems;
        }


        /**
         * Includes every POI location in one bounds builder. zoomToPoiBounds calls this only when
         * the list is non-empty.
         */
        private LatLngBounds computeBounds() {
            LatLngBounds.Builder b = LatLngBounds.builder();
            for (int i = 0; i < poiItems.size(); i++) {
                b.include(new LatLng(poiItems.get(i).getLatLonPoint().getLatitude(),
                        poiItems.get(i).getLatLonPoint().getLongitude()));
            }
            return b.build();
        }

        private MarkerOptions createMarkerOptions(int index) {
            return new MarkerOptions()
                    .position(new LatLng(poiItems.get(index).getLatLonPoint().getLatitude(),
                            poiItems.get(index).getLatLonPoint().getLongitude()))
                    .title(getTitleAt(index)).snippet(getSnippetAt(index)).icon(getIconAt(index));

        }

        /**
         * Checks with equals in list order and returns the first match, or -1 when the marker does
         * not belong to this manager.
         */
        public int indexOfMarker(Marker mark) {
            for (int i = 0; i < markers.size(); i++) {
                if (markers.get(i).equals(mark)) {
                    return i;
                }
            }
            return -1;
        }

        protected String getTitleAt(int index) {
            return poiItems.get(index).getTitle();
        }

        protected String getSnippetAt(int index) {
            return poiItems.get(index).getSnippet();
        }

        /**
         * Uses the numbered icon for indexes 0 to 9 and the shared icon from 10 on, the same rule
         * resetSelectedMarker applies.
         */
        protected BitmapDescriptor getIconAt(int index) {
            if (index < 10) {
                return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                        PathPlanningActivity.this.getResources(), poiMarkerIcons[index]));
            } else {
                return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                        PathPlanningActivity.this.getResources(), R.mipmap.gd_marker_other_highlight));
            }

        }

        /**
         * Adds markers in list order and attaches each PoiItem to its marker with setObject.
         * onMarkerClick relies on that object to tell POI markers apart from the others.
         */
        public void addMarkersToMap() {
            for (int i = 0; i < poiItems.size(); i++) {
                Marker marker = aMap.addMarker(createMarkerOptions(i));
                PoiItem item = poiItems.get(i);
                marker.setObject(item);
                markers.add(marker);
            }
        }

        /**
         * Removes each marker from the map; the markers list itself keeps its entries.
         */
        public void removeMarkersFromMap() {
            for (Marker marker : markers) {
                marker.remove();
            }
        }

        /**
         * Does nothing for a null or empty POI list or a null map. Otherwise it moves the camera
         * to fit all POIs with 100 pixels of padding.
         */
        public void zoomToPoiBounds() {
            if (poiItems == null || poiItems.size() <= 0) {
                return;
            }
            if (aMap == null) {
                return;
            }
            LatLngBounds bounds = computeBounds();
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
        }

    }


    private void showSuggestionCities(List<SuggestionCity> cities) {
        String infomation = "推荐城市\n";
        for (int i = 0; i < cities.size(); i++) {
            infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:"
                    + cities.get(i).getCityCode() + "城市编码:"
                    + cities.get(i).getAdCode() + "\n";
        }
    }


    /**
     * Collects the package names the PackageManager reports and checks for an exact match. A null
     * package list gives false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }


    /**
     * Converts a GCJ-02 point to BD-09 with the usual offset formula. It perturbs the point's
     * radius and angle by small sine and cosine terms, then shifts longitude and latitude by fixed
     * offsets. It takes longitude first and returns {longitude, latitude}, so openBaiduMap reads
     * index 1 as latitude and index 0 as longitude.
     */
    private double[] convertGcjToBd09(double lng, double lat) {
        double[] ret = new double[2];
        double x_pi = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * x_pi);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * x_pi);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        ret[0] = bd_lng;
        ret[1] = bd_lat;
        return ret;
    }


    /**
     * 定位
     */
    private OnLocationChangedListener mListener;


    /**
     * Takes one fix through the shared LocationHelper, creating it on first use, and stops
     * location after a success or a failure. Each success stores myLocation and the fix's city,
     * then the from tag decides the rest. The three RESULT_CODE tags make the fix the start, end
     * or middle under a fixed label, iv_location_phone shows the location marker, and any other
     * tag, such as the empty string from initData, does nothing more.
     */
    private void locateMyPosition(final String from) {
        if (LocationHelper.instance == null) {
            LocationHelper.instance = new LocationHelper(this, true, true, false);
        }
        LocationHelper.instance.startLocation(new LocationCallback() {
            @Override
            public void onFailure() {
                LocationHelper.instance.stopLocation();
            }

            @Override
            public void onSuccess(AMapLocation location) {
                Log.i("myLog00>>>>>>", "---==定位结果： " + LocationLogUtil.toLogString(location));
                myLocation = new LatLonPoint(location.getLatitude(), location.getLongitude());

                // city follows the latest fix, so later input tips and InputTipsActivity search in
                // the current city.
                city=location.getCity();
                if (from.equals("RESULT_CODE_START_MY_POSITION")) {
                    startTip = new Tip();
                    startTip.setName("我的位置");
                    startTip.setPostion(myLocation);
                    showStartTip(startTip);
                }
                if (from.equals("RESULT_CODE_END_MY_POSITION")) {
                    endTip = new Tip();
                    endTip.setName("我的位置");
                    endTip.setPostion(myLocation);
                    showEndTip(endTip);
                }
                if (from.equals("RESULT_CODE_MIDDLE_MY_POSITION")) {
                    middleTip = new Tip();
                    middleTip.setName("我的位置");
                    middleTip.setPostion(myLocation);
                    showMiddleTip(middleTip);
                }
                if (from.equals("iv_location_phone")) {
                    showMyLocationMarker();
                }
                LocationHelper.instance.stopLocation();
            }
        });
    }

    /**
     * Adds a centred marker at myLocation and moves the camera there at the default zoom, so
     * myLocation must already hold a fix. Each call adds a new marker, and poiMarker points at the
     * latest one.
     */
    private void showMyLocationMarker() {
        poiMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.gd_point4)))
                .position(new LatLng(myLocation.getLatitude(), myLocation.getLongitude())));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), AppConstants.defaultRatio));
    }


    /**
     * Opens the Baidu Map app with directions from start to end. Both points are converted to
     * BD-09 first, the URI lists latitude before longitude, and the names come from the start and
     * end marker titles, so both LatLng fields and both markers must be set. A missing package
     * shows a message; an exception while parsing or launching is dropped without any message.
     */
    private void openBaiduMap() {
        double[] gLatLngSt = convertGcjToBd09(startLatLng.longitude, startLatLng.latitude);
        double[] gLatLngEnd = convertGcjToBd09(endLatLng.longitude, endLatLng.latitude);
        String mode = "driving";
        // Walking only when routeMode is 2; modes 0 and 1 both give driving.
        if (routeMode==2){
            mode="walking";
        }
        if (isAppInstalled(this,"com.baidu.BaiduMap")) {
            try {
                Intent intent = Intent.getIntent("intent://map/direction?origin=latlng:" +
                        gLatLngSt[1] + "," + gLatLngSt[0] + "|name:" + startMarker.getTitle()
                        + "&destination=latlng:" + gLatLngEnd[1] + ","
                        + gLatLngEnd[0] + "|name:" + endMarker.getTitle() +
                        "&traffic=on&mode=" +mode +"&src=tima|com.quarero.jmc#Intent;scheme=bdapp;" +
                        "package=com.baidu.BaiduMap;" +
                        "end");
                startActivity(intent);
            } catch (Exception exception) {
                ;
            }
        } else {
            showMessage("您尚未安装百度地图或地图版本过低");
        }
    }


    /**
     * 公交换乘
     *
     * @param result            公共交通线路查询结果对象
     * @param i  rcode           返回结果成功或者失败的响应码。1000为成功，其他为失败（详见错误码表）
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int i) {

    }

    /**
     * 步行换乘
     * @param walkRouteResult  步行线路查询结果对象
     * @param errorCode  rcode           返回结果成功或者失败的响应码。1000为成功，其他为失败（详见错误码表）
     */

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {
        // Hides the indicator with its 2 second delay and clears every overlay, including start,
        // end and POI markers, before the result is checked, so a failed search also leaves the
        // map empty.
        hideLoading();
        aMap.clear();// 清理地图上的所有覆盖物
        String title="";
        // A success with at least one path draws the first path, frames it, shows the duration
        // followed by the distance in brackets, and returns. A success with an empty path list, or
        // with no result, shows the no-result text. Error 3003, matched as a substring of the
        // code, gets a distance message, and any other code is shown with a fixed suffix.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (walkRouteResult != null && walkRouteResult.getPaths() != null) {
                if (walkRouteResult.getPaths().size() > 0) {
                    this.walkRouteResult = walkRouteResult;
                    WalkPath walkPath = this.walkRouteResult.getPaths().get(0);
                    WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
                            this, aMap, walkPath,
                            this.walkRouteResult.getStartPos(),
                            this.walkRouteResult.getTargetPos());

                    // Removing before adding keeps the overlay from being drawn twice; zoomToSpan
                    // then frames the whole route.
                    walkRouteOverlay.removeFromMap();
                    walkRouteOverlay.addToMap();
                    walkRouteOverlay.zoomToSpan();
                    // Distance and duration are cast to int before formatting, so fractions are
                    // dropped; for example 1234.7 metres becomes 1234.
                    int dis = (int) walkPath.getDistance();
                    int dur = (int) walkPath.getDuration();
                    String des = CoordinateUtils.formatDuration(dur) + "(" + CoordinateUtils.formatDistance(dis) + ")";
                    tv_dis_dur.setText(des);
                    return;
                } else if (walkRouteResult == null || walkRouteResult.getPaths() != null) {
                    title = getString(R.string.str_tima_position_input_search_key_no_msg);
                }
            } else {
                title = getString(R.string.str_tima_position_input_search_key_no_msg);
            }
        } else if (String.valueOf(errorCode).contains("3003")) {
            title = "步行路程过长，建议采用其他出行方式 ";
        } else {
            title = errorCode + "   L1035";
        }
        UiUtil.showToast(title);
    }

    /**
     * 骑行换乘
     */
    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /**
     * 驾车换乘
     *
     * @param result             驾车模式查询结果
     * @param errorCode           返回结果成功或者失败的响应码。1000为成功，其他为失败（详见错误码表）
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Same start as the walk callback: the indicator hides after its delay and the whole map
        // is cleared before the result is checked.
        hideLoading();
        aMap.clear();// 清理地图上的所有覆盖物
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                // Only the first path is drawn. An empty path list returns without any message,
                // unlike the walk callback.
                if (result.getPaths().size() > 0) {
                    driveRouteResult = result;
                    final DrivePath drivePath = driveRouteResult.getPaths().get(0);
                    DriveRouteOverlay drivingRouteOverlay;
                    // Waypoints are drawn only when the middle field has text and is not
                    // INVISIBLE; a GONE field with text passes this check. Otherwise throughPoints
                    // is emptied, so the next drive query has no waypoint.
                    if (mSearchText_middle.getText() != null
                            && !TextUtils.isEmpty(mSearchText_middle.getText().toString().trim())
                            && mSearchText_middle.getVisibility() != View.INVISIBLE) {
                        drivingRouteOverlay = new DriveRouteOverlay(
                                aMap,
                                drivePath,
                                driveRouteResult.getStartPos(),
                                driveRouteResult.getTargetPos(), throughPoints);
                    } else {
                        throughPoints.clear();
                        drivingRouteOverlay = new DriveRouteOverlay(
                                aMap,
                                drivePath,
                                driveRouteResult.getStartPos(),
                                driveRouteResult.getTargetPos(), null);
                    }
                    // Before the overlay is added, the line width is set to 10, step node icons
                    // are hidden and the coloured line is turned on.
                    drivingRouteOverlay.setRouteWidth(10.0f);
                    drivingRouteOverlay.setNodeIconVisibility(false);
                    drivingRouteOverlay.setIsColorfulline(true);
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                    int dis = (int) drivePath.getDistance();
                    int dur = (int) drivePath.getDuration();
                    String des = CoordinateUtils.formatDuration(dur) + "(" + CoordinateUtils.formatDistance(dis) + ")";
                    tv_dis_dur.setText(des);
                } else if (result == null || result.getPaths() != null) {
                    return;
                }
            } else {
                UiUtil.showToast(getString(R.string.str_tima_position_input_search_key_no_msg));
            }
        } else {
            // Codes other than success are shown as the bare number.
            Toast.makeText(PathPlanningActivity.this, String.valueOf(errorCode), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 地理编码
     *
     * @param geocodeResult
     * @param i              对应 rCode 为 ·1000· 时，为正确返回信息
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * 逆地理编码
     * @param regeocodeResult                regeocodeQuery id 对应逆地理编码查询条件
     * @param rCode
     * 1000 查询成功
     * 1800 查询关键字无符合信息
     * 1801 查询城市无符合信息
     *
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult,
                                    int rCode) {
        // Reverse geocode callback. On success it centres on currentLonPoint at zoom 15 and moves
        // centerMarker there. Both must already be set, which happens in initData and
        // locateStartPoint.
        String title="";
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null
                    && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress()
                    .getFormatAddress() != null) {
                // Stores the formatted address with a suffix meaning nearby; the text is kept only
                // in regeocodeAddress.
                regeocodeAddress = regeocodeResult.getRegeocodeAddress()
                        .getFormatAddress() + "附近";
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(CoordinateUtils.toLatLng(currentLonPoint), 15));

                centerMarker.setPosition(CoordinateUtils.toLatLng(currentLonPoint));
                return;
            } else {
                title=getString(R.string.str_tima_position_input_search_key_no_msg);
            }
        } else {
            title="无法获取位置";
        }
        UiUtil.showToast(title);
    }

    /**
     * 关键字搜索
     * @param poiResult         poi返回的结果
     * @param rCode  1000成功     返回结果成功或者失败的响应码。1000为成功，其他为失败（详见错误码表）
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        String title="";
        // Only a response whose query equals poiQuery is handled. A response to any other query
        // returns without a message, which drops answers to earlier searches.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                if (poiResult.getQuery().equals(poiQuery)) {
                    this.poiResult = poiResult;
                    poiItems = poiResult.getPois();// 取得第一页的poiitem数据
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会有一些搜索关键字提示
                    // A non-empty page replaces the previous markers. It resets the selection,
                    // removes the old markers, clears the map, then adds and frames the new ones.
                    // It finally adds the location marker at startLatLonPoint, which must be set
                    // by then.
                    if (poiItems != null && poiItems.size() > 0) {
                        if (selectedMarker != null) {
                            resetSelectedMarker();
                        }
                        if (poiMarkerManager != null) {
                            poiMarkerManager.removeMarkersFromMap();
                        }
                        aMap.clear();
                        poiMarkerManager = new PoiMarkerManager(aMap, poiItems);
                        poiMarkerManager.addMarkersToMap();
                        poiMarkerManager.zoomToPoiBounds();
                        aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.gd_point4)))
                                .position(new LatLng(startLatLonPoint.getLatitude(), startLatLonPoint.getLongitude())));
                        return;

                    } else if (suggestionCities != null
                            && suggestionCities.size() > 0) {
                        showSuggestionCities(suggestionCities);
                        return;
                    } else {
                        title=getString(R.string.str_tima_position_input_search_key_no_msg);
                    }
                } else {
                    return;
                }
            } else {
                title=getString(R.string.str_tima_position_input_search_key_no_msg);
            }
        } else {
            // A failure shows the numeric code as text.
            title=rCode + "";
        }
        UiUtil.showToast(title);
    }

    /**
     * id搜索
     *
     * @param item             获得的 poiitem 对象
     * @param i                对应 rCode 为 ·1000· 时，为正确返回信息
     */
    @Override
    public void onPoiItemSearched(PoiItem item, int i) {

    }

    /**
     * 输出提示语回调
     */
    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // Only a success code turns the tips into a list of names in result order; any other code
        // shows the raw number as a toast.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            List<String> listString = new ArrayList<String>();
            for (int i = 0; i < tipList.size(); i++) {
                listString.add(tipList.get(i).getName());
            }
            ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(
                    getApplicationContext(),
                    R.layout.route_inputs, listString);
        } else {
            Toast.makeText(PathPlanningActivity.this, String.valueOf(rCode), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The map calls this when its location layer stops. It stops and destroys the client and sets
     * it to null, so the next activate builds a fresh one.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * The map calls this when its location layer starts. It keeps the listener and creates a
     * one-shot, high-accuracy client only when none exists, so repeated calls reuse the running
     * client.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            // 设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 只定位一次
            locationOption.setOnceLocation(true);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        // A marker with an attached object is treated as a POI from PoiMarkerManager. It becomes
        // the selected marker, and the previous one gets its icon back. Its position goes into
        // endLatLonPoint and endMarkerOptions, start and end markers are drawn, and a drive route
        // is requested through searchRoute, which reads startLatLonPoint and endLonPoint. Any
        // exception on that path is swallowed, and the click still counts as handled.
        if (marker.getObject() != null) {
            try {
                PoiItem mCurrentPoi = (PoiItem) marker.getObject();
                if (selectedMarker == null) {
                    selectedMarker = marker;
                } else {
                    resetSelectedMarker();
                    selectedMarker = marker;
                }
                lastPoiMarker = marker;

                poiTitle = mCurrentPoi.getTitle();

                Log.i("AuroraLog", mCurrentPoi.getLatLonPoint().getLatitude() + "  : getLatitude---==getLongitude:  " + mCurrentPoi.getLatLonPoint().getLongitude());
                endLatLonPoint = new LatLonPoint(mCurrentPoi.getLatLonPoint().getLatitude(), mCurrentPoi.getLatLonPoint().getLongitude());
                LatLng endMarkerLatLng = new LatLng(endLatLonPoint.getLatitude(), endLatLonPoint.getLongitude());
                // endMarkerOptions is created in initData, so this path requires initData to
                // have run.
                endMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.gd_end))).position(endMarkerLatLng).title("0000").visible(true);
                showEndMarker();
                searchRoute(driveRouteType, 0);
            } catch (Exception e) {

            }

            // Returning true tells the map that the click is consumed.
            return true;
        } else {
            // A marker without an object returns true only when its position equals the fixed
            // coordinate exactly. Any other marker returns false and gets the map's default click
            // handling.
            return marker.getPosition().latitude == 39.993167 && marker
                    .getPosition().longitude == 116.473274;
        }
    }

    @Override
    public void onInfoWindowClick(Marker arg0) {

    }

    @Override
    public void onMapClick(LatLng arg0) {
        // A tap on the empty map restores the selected POI marker's icon and clears the selection.
        if (selectedMarker != null) {
            resetSelectedMarker();
        }
    }

    /**
     * 路径规划
     *
     * @param routeType    1 公交换乘 2 驾车换乘 3 步行换乘 4 骑行换乘
     * @param mode         1、公交换乘3种策略：
     *                     RouteSearch.BUS_DEFAULT：默认
     *                     RouteSearch.BUS_LEASE_WALK：最少步行距离
     *                     RouteSearch.BUS_LEASE_CHANGE：最少换乘次数
     *                     2、驾车换乘：
     *                     RouteSearch.DRIVING_SINGLE_SHORTEST：
     *                     距离最短，不考虑实时路况
     *                     RouteSearch.DRIVING_SINGLE_DEFAULT：
     *                     默认，考虑实时路况
     *                     RouteSearch.DRIVING_SINGLE_SHORTEST_DISTANCE：距离优先，不走快速路
     *                     RouteSearch.DRIVING_SINGLE_AVOID_CONGESTION：避免拥堵，不走快速路
     *                     3、步行换乘3种策略：
     *                     RouteSearch.WALK_DEFAULT：默认
     *                     RouteSearch.WALK_MULTI_PATH:多路径
     *                     RouteSearch.WALK_MULTI_STRATEGY：多策略（同时使用速度优先、费用优先、距离优先三个策略来搜索路径）
     *                     4、骑行换乘2种策略：
     *                     RouteSearch.RIDING_DEFAULT：默认
     *                     RouteSearch.RIDING_MULTI_PATH:多路径
     */
    public void searchRoute(int routeType, int mode) {
        // The loading indicator is shown before the checks. When a point is missing, the
        // method schedules hideLoading and returns.
        showLoading();
        if (startLatLonPoint == null) {
            showMessage("起始点未设置");
            hideLoading();
            return;
        }
        if (endLonPoint == null) {
            showMessage("终点未设置");
            hideLoading();
            return;
        }

        RouteSearch.FromAndTo fromAndTo;
        fromAndTo = new RouteSearch.FromAndTo(startLatLonPoint, endLonPoint);

        // Only the drive and walk codes start a query; any other routeType returns without
        // searching.
        if (routeType == driveRouteType) {// 驾车换乘
            // Drive queries carry throughPoints as waypoints, no avoid areas and an empty
            // avoid-road name; the answer arrives in onDriveRouteSearched.
            RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, mode, throughPoints, null, "");
            routeSearch.calculateDriveRouteAsyn(driveRouteQuery);
        }
        if (routeType == walkRouteType) {// 步行换乘
            // Walk queries take only the two end points and ignore throughPoints; the answer
            // arrives in onWalkRouteSearched.
            RouteSearch.WalkRouteQuery walkRouteQuery = new RouteSearch.WalkRouteQuery(fromAndTo, mode);
            routeSearch.calculateWalkRouteAsyn(walkRouteQuery);
        }

    }

    /**
     * Adds two new markers, the start at startLonPoint and the end from endMarkerOptions, without
     * removing earlier ones. The route result that onMarkerClick requests afterwards clears the
     * map when it arrives.
     */
    private void showEndMarker() {

        aMap.addMarker(new MarkerOptions()
                .position(
                        CoordinateUtils.toLatLng(startLonPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.gd_start)));
        aMap.addMarker(endMarkerOptions);
    }

    /**
     * A single listener serves both dialogs and dispatches on view id. tv_close exists in both
     * layouts and dismisses whichever of the two dialogs has been built.
     */
    private View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_close:
                    if (sendCarDialog != null) {
                        sendCarDialog.dismiss();
                    }
                    if (mapSelectDialog == null) {
                        return;
                    }
                    mapSelectDialog.dismiss();
                    break;
                case R.id.tv_send_baidu:
                    openBaiduMap();
                    mapSelectDialog.dismiss();
                    break;
                case R.id.tv_send_destination:
                    // Mock logins only get a notification. Otherwise a message with one
                    // destination, built from endLonPoint, endName and endAddress, goes through
                    // the presenter to the car identified by vin, and the dialog closes. A missing
                    // end point shows a message and keeps the dialog open.
                    if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
                        showMockNotification();
                    } else {
                        if (endLonPoint == null) {
                            showMessage("终点未设置");
                            break;
                        }
                        Params destinationParams = new Params();
                        destinationParams.setAddress(endAddress);
                        destinationParams.setLng(endLonPoint.getLongitude());
                        destinationParams.setPhone("");
                        destinationParams.setName(endName);
                        destinationParams.setLat(endLonPoint.getLatitude());

                        List<Params> mDestinationParams = new ArrayList<>();
                        mDestinationParams.add(destinationParams);

                        OptionalMap optionalMap =new OptionalMap();
                        optionalMap.setAction("OPEN_NAVI_SYNC");
                        optionalMap.setParams(mDestinationParams);

                        List<MessageCoverList> mMessageCoverList =new ArrayList<>();
                        mMessageCoverList.add(new MessageCoverList());
                        SendMessage sendMessage =new SendMessage();
                        sendMessage.setTargetId(vin);
                        sendMessage.setTitle("发送目的地到车");
                        sendMessage.setContent("交通导航-发送到车");
                        sendMessage.setOptionalMap(optionalMap);
                        sendMessage.setMessageType("SEND_CAR_MSG");
                        sendMessage.setDeviceType("HMI");
                        sendMessage.setSendDeviceType("MOBILE");
                        sendMessage.setMessageSender(UserContext.aid);
                        sendMessage.setPushMode("NOTIFICATION");
                        sendMessage.setMessagePushType("PARAM_DATA");
                        sendMessage.setTemplateType("PURETEXT");
                        sendMessage.setPush(true);
                        sendMessage.setContentType("TEXT");
                        sendMessage.setMessageCoverList(mMessageCoverList);

                        presenter.sendMessage(sendMessage);
                        sendCarDialog.dismiss();
                    }
                    break;
                case R.id.tv_send_gaode:
                    openGaodeMap();
                    mapSelectDialog.dismiss();
                    break;
                // Sends the route to the car as an ordered list, start first and end last. It
                // reads startLatLonPoint, middleLatLonPoint and endLonPoint, so all three must be
                // non-null. initData gives the middle point a placeholder value.
                case R.id.tv_send_path:
                    if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
                        showMockNotification();
                    } else {
                        Params destinationParams = new Params();
                        destinationParams.setAddress(startAddress);
                        destinationParams.setLng(startLatLonPoint.getLongitude());
                        destinationParams.setPhone("");
                        destinationParams.setName(startName);
                        destinationParams.setLat(startLatLonPoint.getLatitude());

                        Params destinationParamsMiddle = new Params();
                        destinationParamsMiddle.setAddress(middleAddress);
                        destinationParamsMiddle.setLng(middleLatLonPoint.getLongitude());
                        destinationParamsMiddle.setPhone("");
                        destinationParamsMiddle.setName(middleName);
                        destinationParamsMiddle.setLat(middleLatLonPoint.getLatitude());

                        Params destinationParamsEnd = new Params();
                        destinationParamsEnd.setAddress(endAddress);
                        destinationParamsEnd.setLng(endLonPoint.getLongitude());
                        destinationParamsEnd.setPhone("");
                        destinationParamsEnd.setName(endName);
                        destinationParamsEnd.setLat(endLonPoint.getLatitude());

                        List<Params> mDestinationParams = new ArrayList<>();
                        mDestinationParams.add(destinationParams);
                        // The middle stop is included only when its field is VISIBLE with text, so
                        // the car receives either start and end, or start, middle and end, in that
                        // order.
                        if (mSearchText_middle.getVisibility() == View.VISIBLE
                                && !TextUtils.isEmpty(mSearchText_middle.getText().toString().trim())) {
                            mDestinationParams.add(destinationParamsMiddle);
                        }
                        mDestinationParams.add(destinationParamsEnd);

                        OptionalMap optionalMap =new OptionalMap();
                        optionalMap.setAction("OPEN_NAVI_SYNC");
                        optionalMap.setParams(mDestinationParams);

                        List<MessageCoverList> mMessageCoverList =new ArrayList<>();
                        mMessageCoverList.add(new MessageCoverList());
                        SendMessage sendMessage =new SendMessage();
                        sendMessage.setTargetId(vin);
                        sendMessage.setTitle("发送路径到车");
                        sendMessage.setContent("交通导航-发送到车");
                        sendMessage.setOptionalMap(optionalMap);
                        sendMessage.setMessageType("SEND_CAR_MSG");
                        sendMessage.setDeviceType("HMI");
                        sendMessage.setSendDeviceType("MOBILE");
                        sendMessage.setMessageSender(UserContext.aid);
                        sendMessage.setPushMode("NOTIFICATION");
                        sendMessage.setMessagePushType("PARAM_DATA");
                        sendMessage.setTemplateType("PURETEXT");
                        sendMessage.setPush(true);
                        sendMessage.setContentType("TEXT");
                        sendMessage.setMessageCoverList(mMessageCoverList);

                        presenter.sendMessage(sendMessage);
                        sendCarDialog.dismiss();
                    }
                    break;
                case R.id.tv_send_sogou:
                    Toast.makeText(PathPlanningActivity.this, "暂未启用", Toast.LENGTH_SHORT).show();
                    break;
                // Closes the send dialog and opens the phone dialog; the entered number comes back
                // through onphoneNumInputListener.
                case R.id.tv_send_to_other:
                    if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
                        showMockNotification();
                    } else {
                        if (sendCarDialog != null) {
                            sendCarDialog.dismiss();
                        }
                        phoneDialogFragment = new ShareUserPhoneDialogFragment();
                        phoneDialogFragment.show(getFragmentManager(), "EditNameDialog");
                    }
                    break;
                case R.id.tv_send_to_tencet:
                    openTencentMap();
                    mapSelectDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds the send-to-car dialog once and wires its three options and close button to
     * viewClickListener. The window is pinned to the bottom edge at full screen width, with
     * wrapped height and a y offset of -20.
     */
    private void initSendToCarDialog() {
        sendCarDialog = new Dialog(this, R.style.my_dialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_send_to_car_select, null);
        sendDestinationView = (TextView) root.findViewById(R.id.tv_send_destination);
        sendPathView = (TextView) root.findViewById(R.id.tv_send_path);
        sendToOtherView = (TextView) root.findViewById(R.id.tv_send_to_other);
        closeView = (TextView) root.findViewById(R.id.tv_close);
        sendDestinationView.setOnClickListener(viewClickListener);
        sendPathView.setOnClickListener(viewClickListener);
        sendToOtherView.setOnClickListener(viewClickListener);
        closeView.setOnClickListener(viewClickListener);
        sendCarDialog.setContentView(root);
        Window dialogWindow = sendCarDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = -20; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置透明度
        lp.alpha = 9f;
        root.measure(0, 0);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Same layout rules for the external map choice dialog. Its close view replaces the one
     * initSendToCarDialog stored in closeView.
     */
    private void initMapSelectDialog() {
        mapSelectDialog = new Dialog(this, R.style.my_dialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_send_to_map_select, null);
        gaodeView = (TextView) root.findViewById(R.id.tv_send_gaode);
        baiduView = (TextView) root.findViewById(R.id.tv_send_baidu);
        sogouView = (TextView) root.findViewById(R.id.tv_send_sogou);
        tencentView = (TextView) root.findViewById(R.id.tv_send_to_tencet);
        closeView = (TextView) root.findViewById(R.id.tv_close);
        gaodeView.setOnClickListener(viewClickListener);
        baiduView.setOnClickListener(viewClickListener);
        sogouView.setOnClickListener(viewClickListener);
        tencentView.setOnClickListener(viewClickListener);
        closeView.setOnClickListener(viewClickListener);
        mapSelectDialog.setContentView(root);
        Window dialogWindow = mapSelectDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = -20; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置透明度
        lp.alpha = 9f;
        root.measure(0, 0);
        dialogWindow.setAttributes(lp);
    }

    @OnClick({R.id.iv_location_phone,R.id.rl_start_navigation,R.id.rl_drive,R.id.rl_walk,R.id.input_edittext,R.id.input_edittext_middle,R.id.input_edittext_end,R.id.iv_add_through_point,R.id.iv_change_start_end,R.id.iv_back,R.id.rl_send_to_car,R.id.iv_del_through_point})
    public void onViewClicked(View view) {
        // ButterKnife routes each listed view here. Each click first rebuilds pathPoints from the
        // three fields, then the switch acts. The input-field cases only set an intent and a
        // request code, which are used at the end of the method.
        pathPoints.clear();
        if (!TextUtils.isEmpty(mSearchText_start.getText().toString().trim())) {
            pathPoints.add(mSearchText_start.getText().toString().trim());
        } else {
            pathPoints.add("null");
        }
        if (!TextUtils.isEmpty(mSearchText_middle.getText().toString().trim())) {
            pathPoints.add(mSearchText_middle.getText().toString().trim());
        } else {
            pathPoints.add("null");
        }
        if (!TextUtils.isEmpty(mSearchText_end.getText().toString().trim())) {
            pathPoints.add(mSearchText_end.getText().toString().trim());
        } else {
            pathPoints.add("null");
        }
        Intent intent = null;
        int requestCode = 0;
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_drive:
                // Drive mode shows the middle field again while it still has text, and otherwise
                // shows only the add button. The route search runs now and runs again 2 seconds
                // later through a Handler.
                if (!TextUtils.isEmpty(mSearchText_middle.getText().toString().trim())) {
                    mSearchText_middle.setVisibility(View.VISIBLE);
                    iv_del_through_point.setVisibility(View.VISIBLE);
                    iv_add_through_point.setVisibility(View.GONE);
                } else {
                    iv_add_through_point.setVisibility(View.VISIBLE);
                }
                // The e315 skin uses dark text on white for the active tab; other skins use the
                // drive/walk accent colour with white text.
                if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
                    tv_drive_text.setTextColor(getResources().getColor(R.color.black28));
                    tv_drive_text.getPaint().setFakeBoldText(true);
                    view_drive_tag.setBackgroundColor(getResources().getColor(R.color.black28));

                    tv_walk_text.setTextColor(getResources().getColor(R.color.grey_888));
                    tv_walk_text.getPaint().setFakeBoldText(false);
                    view_walk_tag.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    tv_drive_text.setTextColor(getResources().getColor(R.color.color_drive_walk_text));
                    view_drive_tag.setBackgroundColor(getResources().getColor(R.color.color_drive_walk_text));

                    tv_walk_text.setTextColor(getResources().getColor(R.color.white));
                    tv_walk_text.getPaint().setFakeBoldText(false);
                    view_walk_tag.setBackgroundColor(getResources().getColor(R.color.black));
                }
                tv_dis_dur.setText("");
                switchToDriveMode();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        switchToDriveMode();
                    }
                }, 2000);
                break;
            case R.id.rl_walk:
                // Walk mode hides the through-point controls and clears endName and endAddress.
                // Later send messages therefore carry a blank destination name and address until a
                // new end tip is chosen.
                mSearchText_middle.setVisibility(View.GONE);
                iv_del_through_point.setVisibility(View.GONE);
                iv_add_through_point.setVisibility(View.GONE);
                endAddress="";
                endName="";
                if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
                    tv_walk_text.setTextColor(getResources().getColor(R.color.black28));
                    tv_walk_text.getPaint().setFakeBoldText(true);
                    view_walk_tag.setBackgroundColor(getResources().getColor(R.color.black28));

                    tv_drive_text.setTextColor(getResources().getColor(R.color.grey_888));
                    tv_drive_text.getPaint().setFakeBoldText(false);
                    view_drive_tag.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    tv_walk_text.setTextColor(getResources().getColor(R.color.color_drive_walk_text));
                    view_walk_tag.setBackgroundColor(getResources().getColor(R.color.color_drive_walk_text));

                    tv_drive_text.setTextColor(getResources().getColor(R.color.white));
                    tv_drive_text.getPaint().setFakeBoldText(false);
                    view_drive_tag.setBackgroundColor(getResources().getColor(R.color.black80));
                }
                tv_dis_dur.setText("");
                switchToWalkMode();
                break;
            case R.id.input_edittext:
                // Each input field opens InputTipsActivity with its slot key, the three-point list
                // and the city. The chosen tip comes back through onActivityResult under result
                // codes 10002 to 10004.
                intent = new Intent(this, InputTipsActivity.class);
                intent.putExtra(AppConstants.requestIntentExtraKey, AppConstants.pathStartKey);
                intent.putExtra("currentPoit","start");
                intent.putStringArrayListExtra("pathPoitList", pathPoints);
                intent.putExtra("MAP_CITY", city);
                requestCode = AppConstants.REQUEST_CODE_2;
                break;
            case R.id.input_edittext_middle:
                intent = new Intent(this, InputTipsActivity.class);
                intent.putExtra(AppConstants.requestIntentExtraKey, AppConstants.pathMiddleKey);
                intent.putExtra("currentPoit","middle");
                intent.putStringArrayListExtra("pathPoitList", pathPoints);
                intent.putExtra("MAP_CITY", city);
                requestCode = AppConstants.REQUEST_CODE_3;
                break;
            case R.id.input_edittext_end:
                intent = new Intent(this, InputTipsActivity.class);
                intent.putExtra(AppConstants.requestIntentExtraKey, AppConstants.pathEndKey);
                intent.putExtra("currentPoit","end");
                intent.putStringArrayListExtra("pathPoitList", pathPoints);
                intent.putExtra("MAP_CITY", city);
                requestCode = AppConstants.REQUEST_CODE_4;
                break;
            case R.id.rl_start_navigation:
                // Needs the dialog that initData built.
                mapSelectDialog.show();
                break;
            case R.id.rl_send_to_car:
                if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
                    showMockNotification();
                } else {
                    // The dialog opens only when WEApplication.retryRequests has entries;
                    // otherwise a not-supported message is shown.
                    if (WEApplication.retryRequests.size()!=0) {
                        sendCarDialog.show();
                    } else {
                        UiUtil.showToast("该车型不支持此功能");
                    }
                }
                break;
            case R.id.iv_add_through_point:
                mSearchText_middle.setVisibility(View.VISIBLE);
                iv_del_through_point.setVisibility(View.VISIBLE);
                iv_add_through_point.setVisibility(View.GONE);
                break;
            case R.id.iv_del_through_point:
                // Removing the through point empties its field and throughPoints, then searches a
                // drive route with no waypoint.
                mSearchText_middle.setVisibility(View.GONE);
                iv_del_through_point.setVisibility(View.GONE);
                iv_add_through_point.setVisibility(View.VISIBLE);
                mSearchText_middle.setText("");
                throughPoints.clear();
                switchToDriveMode();
                break;
            case R.id.iv_change_start_end:
                // Clears the map, then acts on the two end fields. With both filled, it swaps
                // startTip and endTip through swapTip and shows the end again 2 seconds later.
                // With exactly one filled, it moves that one to the other side. For example, start
                // A with a blank end clears the start field and shows A as the end. With both
                // blank nothing more happens.
                aMap.clear();
                if (mSearchText_end.getText().toString().trim().length()>0&&mSearchText_start.getText().toString().trim().length()>0){
                    swapTip=startTip;
                    showStartTip(endTip);
                    showEndTip(swapTip);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            showEndTip(swapTip);
                        }
                    }, 2000);
                }
                if (mSearchText_end.getText().toString().trim().length()==0&&mSearchText_start.getText().toString().trim().length()==0){

                }else if (mSearchText_end.getText().toString().trim().length()==0||mSearchText_start.getText().toString().trim().length()==0) {
                    if (mSearchText_end.getText().toString().trim().length() > 0 && mSearchText_start.getText().toString().trim().length() == 0) {
                        mSearchText_end.setText("");
                        showStartTip(endTip);
                    } else {
                        mSearchText_start.setText("");
                        showEndTip(startTip);
                    }
                }

                break;
            case R.id.iv_location_phone:
                // Uses the stored fix when there is one. Otherwise it locates first, and the
                // callback shows the marker.
                if (myLocation == null) {
                    locateMyPosition("iv_location_phone");
                } else {
                    showMyLocationMarker();
                }
                break;
            default:
                break;

        }
        // Only the three input-field cases set an intent, so other clicks start no activity.
        if (intent!=null){
            startActivityForResult(intent, requestCode);
        }


    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_path_planning, null, false);
    }


    /**
     * Starts the given intent with request code 1000.
     */
    @Override
    public void startActivity2(Intent intent) {
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        // Builds the Dagger component with a module bound to this view and injects this activity,
        // which provides the presenter that sends and shares messages.
        PathPlanningComponent.builder().appComponent(appComponent).pathPlanningModule(new PathPlanningModule(this)).build().inject(this);
    }

    @Override
    public void showMessage(String message) {
        UiUtil.showToast(message);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Each change that CoordinateUtils.isEmpty does not reject starts an async input-tips
        // query for the trimmed text in the current city, and the answer arrives in
        // onGetInputtips.
        String newText = charSequence.toString().trim();
        if (!CoordinateUtils.isEmpty(newText)) {
            InputtipsQuery inputquery = new InputtipsQuery(newText, city);
            Inputtips inputTips = new Inputtips(this, inputquery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();

        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Sets up the screen in a fixed order. The map view gets onCreate before getMap, the
        // search objects get their listeners, and the map is configured once with this activity as
        // click, marker and location source. Intent extras then supply an optional start from the
        // phone position and an end, the dialogs are built, and locateStartPoint fills the start
        // only if none is set. The e315 skin restyles the controls last.
        middleLatLonPoint=new LatLonPoint(0,0);
        vin = PreferenceHelper.getInstance(this).getString("vin");
        mapView = (MapView) findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        endMarkerOptions = new MarkerOptions().draggable(true);
        appContext = getApplicationContext();
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);// 设置数据回调监听器
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        if (aMap == null) {
            // The map gets its zoom controls turned off and this activity's listeners.
            // centerMarker is added before the first fix so that onRegeocodeSearched has a marker
            // to move.
            aMap = new WeakReference<>(mapView.getMap()).get();
            UiSettings ui = aMap.getUiSettings();
            ui.setZoomControlsEnabled(false);
            aMap.setOnMapClickListener(this);
            aMap.setOnMarkerClickListener(this);
            aMap.setLocationSource(this);// 设置定位监听
            centerMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.defaultMarker(0.0f)));
            // The empty tag matches no case in locateMyPosition, so this fix only records
            // myLocation and city.
            locateMyPosition("");
        }

        Intent intent = getIntent();


        // End coordinates arrive as strings. When the latitude extra is present, the longitude
        // extra must also parse as a double.
        String latitude = intent.getStringExtra("PATH_PLAN_LAT");
        String longitude = intent.getStringExtra("PATH_PLAN_LON");

        String poiTitle = intent.getStringExtra("PATH_PLAN_TITLE");

        String latitudePhone = "";
        String longitudePhone = "";
        try {
            latitudePhone = intent.getStringExtra("PATH_PLAN_LAT_PHONE");
            longitudePhone = intent.getStringExtra("PATH_PLAN_LON_PHONE");
        } catch (Exception ex) {

        }

        // Both stored strings must parse as doubles, because parseDouble throws otherwise.
        // LatLonPoint takes latitude first.
        carLatitude = StorageHelper.getConfigString(this, "CarLocationLatitude");
        carLongitude = StorageHelper.getConfigString(this, "CarLocationLongitude");

        carLonPoint = new LatLonPoint(Double.parseDouble(carLatitude), Double.parseDouble(carLongitude));

        //添加手机点
        if (latitudePhone != null) {
            // The phone position becomes the start under the my-position label. startLonPoint is
            // also set here for showEndMarker.
            startLatLng = new LatLng(Double.parseDouble(latitudePhone), Double.parseDouble(longitudePhone));

            startLonPoint = CoordinateUtils.toLatLonPoint(startLatLng);
            startTip = new Tip();
            startTip.setName("我的位置");
            startTip.setPostion(startLonPoint);
            showStartTip(startTip);
        }

        //添加车辆目的地
        if (latitude != null) {
            // The end takes the title extra as its name, and showEndTip then sets endLonPoint, the
            // point searchRoute reads.
            endLatLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            endLatLonPoint = CoordinateUtils.toLatLonPoint(endLatLng);
            endTip = new Tip();
            endTip.setName(poiTitle);
            endTip.setPostion(endLatLonPoint);
            showEndTip(endTip);

        }


        initSendToCarDialog();
        initMapSelectDialog();

        // Runs after any intent start has been shown, so locateStartPoint finds a named startTip
        // and keeps it.
        locateStartPoint();

        // Only the e315 skin is restyled here. Other skins keep the layout's own colours and
        // images.
        if ("e315".equalsIgnoreCase(WEApplication.skinName)){

            tv_drive_text.setTextColor(getResources().getColor(R.color.black28));
            tv_drive_text.getPaint().setFakeBoldText(true);
            view_drive_tag.setBackgroundColor(getResources().getColor(R.color.black28));

            rl_search.setBackgroundColor(getResources().getColor(R.color.white));
            ll_change_drive_walk.setBackgroundColor(getResources().getColor(R.color.white));

            view_walk_tag.setBackgroundColor(getResources().getColor(R.color.white));
            tv_walk_text.setTextColor(getResources().getColor(R.color.black80));

            iv_back.setImageResource(R.mipmap.n_back);

            mSearchText_start.setBackgroundResource(R.mipmap.n_input_seach);

            mSearchText_middle.setBackgroundResource(R.mipmap.n_input_seach);

            mSearchText_end.setBackgroundResource(R.mipmap.n_input_seach);

            iv_add_through_point.setImageResource(R.mipmap.n_icon_add);

            iv_change_start_end.setImageResource(R.mipmap.n_icon_my_sort);

            mSearchText_start.setTextColor(getResources().getColor(R.color.black28));
            mSearchText_middle.setTextColor(getResources().getColor(R.color.black28));
            mSearchText_end.setTextColor(getResources().getColor(R.color.black28));

        }
    }

    /**
     * Fills the start from the first fix only if no start name is set yet, so a start taken from
     * the intent is kept. A missing startTip counts as no start name. The fix also sets
     * currentLonPoint, which onRegeocodeSearched uses.
     */
    private void locateStartPoint() {
        //开启自动定位
        if (LocationHelper.instance == null) {
            LocationHelper.instance = new LocationHelper(this, true, true, false);
        }
        LocationHelper.instance.startLocation(new LocationCallback() {
            @Override
            public void onFailure() {
                LocationHelper.instance.stopLocation();
            }

            @Override
            public void onSuccess(AMapLocation location) {
                LocationLogUtil.toLogString(location);
                myLocation = new LatLonPoint(location.getLatitude(), location.getLongitude());

                currentLonPoint=new LatLonPoint(location.getLatitude(),location.getLongitude());

                // Location stops right after the first fix, before the start check, so this
                // callback acts once per call.
                LocationHelper.instance.stopLocation();
                if (startTip == null || TextUtils.isEmpty(startTip.getName())) {
                    startLatLng = new LatLng(currentLonPoint.getLatitude(),
                            currentLonPoint.getLongitude());
                    startLonPoint = CoordinateUtils.toLatLonPoint(startLatLng);
                    startTip = new Tip();
                    startTip.setName("我的位置");
                    startTip.setPostion(startLonPoint);
                    showStartTip(startTip);
                }

            }
        });
    }

    /**
     * 执行路径规划
     */
    private void switchToDriveMode() {
        // The mode is recorded before searching, so refreshRoute and the map launchers see drive
        // while the answer is pending.
        routeMode=1;
        searchRoute(driveRouteType, 0);
    }
    private void switchToWalkMode() {
        // Sets walk mode before searching; the walk query does not use the through point.
        routeMode=2;
        searchRoute(walkRouteType, 0);
    }


    @Override
    public void showLoading() {
        showLoading2();
    }

    /**
     * 隐藏进度条动画，延迟 2 秒关闭
     */
    @Override
    public void hideLoading() {
        // Each hide waits 2 seconds on a Handler tied to the calling thread. The indicator
        // therefore stays up for 2 seconds after a route result, and after the early returns in
        // searchRoute.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                hideLoading2();

            }
        }, 2000);

    }

    @Override
    public void finishView() {
    }


    /**
     * 子页面返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Dispatches on resultCode, not requestCode. 10002 to 10004 carry a chosen tip in ExtraTip
        // for start, middle and end, and a tip without a name or a point is ignored. 10006, 10008
        // and 10010 locate the device for start, end and middle. 10007, 10009 and 10011 put the
        // stored car position in start, end and middle.
        switch (resultCode) {
            case 10002: {//从关键字输入的返回结果
                if (data == null) {
                    return;
                }
                Tip tip = data.getParcelableExtra("ExtraTip");
                if (tip.getName() == null) {
                    return;
                }
                if (tip.getPoint() == null) {
                    return;
                }
                showStartTip(tip);
                break;
            }
            case 10003: {//从关键字输入的返回结果
                if (data == null) {
                    return;
                }
                Tip tip = data.getParcelableExtra("ExtraTip");
                if (tip.getName() == null) {
                    return;
                }
                if (tip.getPoint() == null) {
                    return;
                }
                showMiddleTip(tip);
                break;
            }

            case 10004: {//从关键字输入的返回结果
                if (data == null) {
                    return;
                }
                Tip tip = data.getParcelableExtra("ExtraTip");
                if (tip.getName() == null) {
                    return;
                }
                if (tip.getPoint() == null) {
                    return;
                }
                showEndTip(tip);
                break;
            }
            case 10006: {
                locateMyPosition("RESULT_CODE_START_MY_POSITION");
                break;
            }
            case 10007: {
                startTip = new Tip();
                startTip.setName("车的位置");
                startTip.setPostion(carLonPoint);
                showStartTip(startTip);
                break;
            }
            case 10008: {
                locateMyPosition("RESULT_CODE_END_MY_POSITION");
                break;
            }
            case 10009: {
                endTip = new Tip();
                endTip.setName("车的位置");
                endTip.setPostion(carLonPoint);
                showEndTip(endTip);
                break;
            }
            case 10010: {
                locateMyPosition("RESULT_CODE_MIDDLE_MY_POSITION");
                break;
            }
            case 10011: {
                middleTip = new Tip();
                middleTip.setName("车的位置");
                middleTip.setPostion(carLonPoint);
                showMiddleTip(middleTip);
                break;
            }
            default:
                break;
        }
        // Only result code 1000 with data reaches the pin extra read.
        if (resultCode != 1000) {
            return;
        }
        if (data == null) {
            return;
        }
        data.getStringExtra("pin");

    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed after the base class, then a garbage collection is requested.
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        System.gc();
    }

    //分享自己的目的地给其他人

    @Override
    public void onphoneNumInputListener(final String phone) {
        // Shares the end point with the user whose phone number was entered. That number is the
        // message target, and the sender's own number goes into the destination entry, so
        // endLonPoint must be set before the dialog returns.
        Params destinationParams = new Params();
        destinationParams.setAddress(endAddress);
        destinationParams.setLng(endLonPoint.getLongitude());
        destinationParams.setPhone(UserContext.phoneNumber);
        destinationParams.setName(endName);
        destinationParams.setLat(endLonPoint.getLatitude());

        List<Params> mDestinationParams = new ArrayList<>();
        mDestinationParams.add(destinationParams);

        OptionalMap optionalMap =new OptionalMap();
        optionalMap.setAction("OPEN_NAVI_SYNC");
        optionalMap.setParams(mDestinationParams);

        SendMessage sendMessage =new SendMessage();
        sendMessage.setTargetId(phone);
        sendMessage.setTitle("分享目的地给其他用户");
        sendMessage.setContent("交通导航-发送到车");
        sendMessage.setOptionalMap(optionalMap);
        sendMessage.setMessageType("SEND_CAR_MSG");
        sendMessage.setDeviceType("HMI");
        sendMessage.setSendDeviceType("MOBILE");
        sendMessage.setMessageSender(UserContext.aid);
        sendMessage.setPushMode("NOTIFICATION");
        sendMessage.setMessagePushType("PARAM_DATA");

        // Sent through shareLocation2 rather than sendMessage, and without the cover list,
        // template, push flag and content type that the car messages set.
        presenter.shareLocation2(sendMessage);
    }


    //打开高德地图
    public void openGaodeMap() {
        //跳转到高德地图导航
        if (isAppInstalled(this,"com.autonavi.minimap")) {
            // Launches the AMap app by package with an explicit VIEW intent. t is 0 unless
            // routeMode is 2, when it is 2, and the names come from the marker titles, so both
            // markers and both LatLng fields must be set. Exceptions are only printed.
            try {
                String m="0";
                if(routeMode==2){
                    m="2";
                }
                String uri = "androidamap://route?sourceApplication=com.quarero.core&slat="+startLatLng.latitude+"&slon="+startLatLng.longitude+"&sname="+startMarker.getTitle()+"&dlat="+endLatLng.latitude+"&dlon="+endLatLng.longitude+"&dname="+endMarker.getTitle()+"&dev=0&m=2&t="+m;

                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setPackage("com.autonavi.minimap");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent); // 启动调用
            } catch (Exception e) {

                e.printStackTrace();
            }

        } else {
            showMessage("您尚未安装高德地图或地图版本过低");
        }
    }


    //打开腾讯地图
    public void openTencentMap() {
        // drive unless routeMode is 2, when it becomes walk.
        String strMode = "drive";
        if(routeMode==2){
            strMode="walk";
        }

        // The query is built by plain concatenation with the marker titles as from and to, so both
        // markers and both LatLng fields must be set before this runs.
        String url = "routeplan?"
                + "type=" + strMode + "&"
                + "from=" + startMarker.getTitle() + "&"
                + "fromcoord=" + startLatLng.latitude + "," + startLatLng.longitude + "&"
                + "to=" + endMarker.getTitle() + "&"
                + "tocoord=" + endLatLng.latitude  + "," + endLatLng.longitude + "&"
                + "policy=0&"
                +"referer=com.quarero.core";

        String urlString = "qqmap://map/" + url + "&referer=" + getResources().getString(R.string.app_name);

        Intent intent = null;
        try {
            intent = Intent.parseUri(urlString, 0);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return;
        }
        // The intent is started only if some installed activity resolves it; otherwise a
        // not-installed message is shown.
        if (intent.resolveActivity(getPackageManager()) != null) {
            intent.resolveActivity(getPackageManager());
            startActivity(intent);
        } else {
            //腾讯地图未安装
            showMessage("您尚未安装腾讯地图或地图版本过低");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view must receive the activity's resume, pause and save calls, as the SDK's
        // MapView requires, alongside the onCreate in initData and the onDestroy above.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
