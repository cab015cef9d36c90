/*
 * An Android screen that creates or edits one circular electronic fence on a 2D AMap map for the
 * vehicle whose VIN is kept in preferences. initData wires the views and listeners, then calls
 * initMap and then initFence. initFence places the first center from one of three sources: the
 * fence passed in for an update, the stored car location, or a one-shot device fix. After that,
 * map taps move the center and the seek bar sets the radius in meters. Confirming converts the
 * radius to kilometers and passes it to the presenter's create or update call, and the presenter's
 * finishView callback returns to the fence list.
 */
package com.quarero.jmc.core.view.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.DPoint;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.MessageEvent;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.constant.AppConstants;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.EFenceComponent;
import com.quarero.jmc.core.contract.GeoFenceContract;
import com.quarero.jmc.core.di.EFenceModelModule;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.entity.ElectronicFence;
import com.quarero.jmc.core.model.entity.Geo;
import com.quarero.jmc.core.model.entity.response.BaseResponse;
import com.quarero.jmc.core.model.entity.response.CarLocation;
import com.quarero.jmc.core.model.entity.response.CarLocationResponse;
import com.quarero.jmc.core.model.entity.response.EFenceResponse;
import com.quarero.jmc.core.presenter.GeoFencePresenter;
import com.quarero.jmc.core.util.KeyboardUtil;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.util.map.FenceColors;
import com.quarero.jmc.core.util.map.LocationCallback;
import com.quarero.jmc.core.util.map.LocationHelper;
import com.quarero.jmc.core.util.map.LocationLogUtil;
import com.quarero.jmc.core.view.base.JmcBaseActivity;
import com.quarero.jmc.core.widget.TimaTitleView;
import com.quarero.util.StorageHelper;
import com.quarero.util.UiUtil;
import com.garrelio.utils.cache.BitmapCache;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Description：新增或者修改电子围栏
 */
public class EFenceEditActivity extends JmcBaseActivity<GeoFencePresenter> implements TextWatcher, SeekBar.OnSeekBarChangeListener, GeoFenceListener, AMapLocationListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.OnMapClickListener, AMap.OnMarkerClickListener, LocationSource, GeocodeSearch.OnGeocodeSearchListener, GeoFenceContract.View2 {
    private MapView aMapView;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private LocationSource.OnLocationChangedListener locationListener;
    private AMap aMap;
    private MarkerOptions markerOptions;
    private LatLng fenceCenter;
    private Marker centerMarker;
    private BitmapDescriptor markerIcon;
    private GeocodeSearch geocodeSearch;
    private boolean isUpdate = false;
    /**
     * Seek-bar radius in meters, with 1000 as the default. saveFence converts it to radiusKm, and
     * onProgressChanged keeps it equal to the bar's progress.
     */
    private float radius = 1000;
    /**
     * Kilometer radius sent to the presenter. Only saveFence sets it.
     */
    private float radiusKm = 0;
    /**
     * Set only from onGeoFenceCreateFinished when the error code is 0.
     */
    List<GeoFence> geoFences = new ArrayList<>();
    /**
     * Latest reverse-geocoded address with the "附近" suffix. fillInfoWindow shows it as the info
     * window title.
     */
    String addressText = "";
    /**
     * Title view of the most recently inflated info window. onRegeocodeSearched updates it so an
     * open window shows a late-arriving address.
     */
    TextView titleView = null;
    Marker selectedMarker = null;
    View infoWindowView = null;
    /**
     * Monitor that redrawFence holds while it redraws the circle.
     */
    Object lock = new Object();
    /**
     * Center chosen on the map or at startup. updateFenceCenter uses it to rebuild centerPoint
     * when the radius changes.
     */
    private LatLng lastCenter =  null;
    private List<Marker> markers = new ArrayList<Marker>();
    /**
     * Gains the center of every circle drawn and is never reset.
     */
    private LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
    private GeoFenceClient geoFenceClient = null;

    /**
     * Fence number from the "EFENCENUM" extra. It fills the default name and picks the initial
     * in/out mode and status in submitFence.
     */
    private String fenceNum;

    @BindView(R.id.et_fance_name)
    EditText etFanceName;

    @BindView(R.id.tv_radius_value)
    TextView tvRadiusValue;

    @BindView(R.id.mRadiusBar)
    SeekBar mRadiusBar;

    @BindView(R.id.mapView)
    MapView mapView;

    @BindView(R.id.iv_location_zooma)
    LinearLayout ivLocationZooma;

    @BindView(R.id.iv_location_zoom)
    LinearLayout ivLocationZoom;

    @BindView(R.id.iv_location_car)
    LinearLayout ivLocationCar;

    @BindView(R.id.ll_root_layout)
    LinearLayout ll_root_layout;

    @BindView(R.id.my_tima_title_view)
    TimaTitleView myTimaTitleView;

    /**
     * Cursor end and text captured in beforeTextChanged. onTextChanged uses them to locate
     * inserted text and to restore the old text.
     */
    private int cursorPosition;
    private String lastText;
    /**
     * Set just before the emoji filter writes text back, so the watcher callbacks fired by that
     * write skip their usual work.
     */
    private boolean ignoreTextChange;
    /**
     * Radius in meters used for the circle actually drawn. It changes only when a redraw is
     * triggered, not on every progress change.
     */
    private float lastRadius = 0;
    private int fenceMode = 1;

    private String fenceName, fenceTitle;
    /**
     * Seek-bar progress as a string. updateFenceCenter parses it into lastRadius, and nothing is
     * drawn until the user moves the bar.
     */
    String radiusInput;
    private ElectronicFence electronicFence;
    private String vin;
    DPoint centerPoint;
    private CarLocation carLocation;
    private Geo fenceGeo;
    private HashMap<String, GeoFence> fenceByName = new HashMap<>();
    /**
     * Names of fences that already exist, taken from the launching intent. submitFence rejects a
     * trimmed title found in this list.
     */
    public List<String> existingNames = new ArrayList<>();
    private CircleOptions circleOptions;
    private Circle circle;

    /**
     * 在地图上添加圆
     */
    private void drawCircle(DPoint centerPoint, float radius) {
        // Removing the previous circle first means the map shows at most one fence circle at a
        // time.
        LatLng latLng = new LatLng(centerPoint.getLatitude(), centerPoint.getLongitude());
        if (circle != null) {
            circle.remove();
        }
        circleOptions = new CircleOptions().center(latLng).radius(radius).strokeColor(FenceColors.STROKE_COLOR)
                .fillColor(FenceColors.FILL_COLOR).strokeWidth(5);
        circle = aMap.addCircle(circleOptions);
        boundsBuilder.include(latLng);
    }

    // 在地图上添加标记
    private void drawMarker(LatLng lastCenter) {
        // The marker is created only once, from whatever markerOptions hold at that moment. Later
        // calls just move it.
        if (centerMarker == null) {
            centerMarker = aMap.addMarker(markerOptions);
        }
        centerMarker.setPosition(lastCenter);
        markers.add(centerMarker);
    }

    // 是否包含非法的XML字符（如Emoji）
    public boolean containsEmoji(String source) {
        // Checks each UTF-16 unit on its own. An emoji is stored as a surrogate pair, and
        // surrogates (0xD800 to 0xDFFF) lie outside every range accepted below, so any emoji makes
        // this return true.
        int len = source.length();

        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isValidXmlChar(codePoint)) {
                return true;
            }
        }

        return false;
    }

    //  是否是合法的XML字符
    private boolean isValidXmlChar(char c) {
        // Accepts 0x0, tab, LF, CR, 0x20 to 0xD7FF and 0xE000 to 0xFFFD. The last range can never
        // match a char, because a char cannot exceed 0xFFFF.
        return (c == 0x0) || ((c == 0x9) || (c == 0xA) || (c == 0xD)) || ((c >= 0x20) && (c <= 0xD7FF))
                || ((c >= 0xE000) && (c <= 0xFFFD)) || ((c >= 0x10000) && (c <= 0x10FFFF));
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    private void applyBackground() {
        // Skin "e315" gets a white root and title bar. Every other skin gets the cached login
        // background bitmap and a dark title bar.
        String tag = "e315";
        if (tag.equalsIgnoreCase(WEApplication.skinName)) {
            //            设置背景为白色
            ll_root_layout.setBackgroundColor(Color.WHITE);
            myTimaTitleView.setBackgroundResource(R.color.white);
        } else {
            ll_root_layout.setBackground(BitmapCache.getInstance().getBitmapDrawable(R.mipmap.login_bg2, this));
            myTimaTitleView.setBackgroundResource(R.color.color_tima_011c38);

        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Snapshots the state before each edit, except when the text is being restored by the
        // emoji filter.
        if (!ignoreTextChange) {
            cursorPosition = etFanceName.getSelectionEnd();
            lastText = charSequence.toString();
        }
    }

    @Override
    public void showFenceStatusUpdated(BaseResponse baseResponse, CheckBox cb, int fenceId, int status) {

    }

    @Override
    public void showCarLocation(CarLocationResponse carLocationResponse) {
        // Only stores the location. Nothing here moves the map or the fence center to it.
        if (carLocationResponse != null) {
            carLocation = carLocationResponse.getLocation();
            if (carLocation == null) {
                UiUtil.showToast("无车辆位置信息");
            }
        }
    }

    @Override
    public void showEFence(EFenceResponse eFenceResponse) {

    }

    @Override
    public void showMessage(String msg) {
        UiUtil.showToast(msg);
    }

    @Override
    public void showLoading() {
        showLoading2();
    }

    @Override
    public void hideLoading() {
        hideLoading2();
    }

    @Override
    public void startActivity2(Intent intent) {

    }

    @Override
    public void finishView() {
        // Reached after a successful create or update. It reopens the fence list, posts an
        // "EFENCE" event for any EventBus subscribers, and closes this screen.
        startActivity(new Intent(this, EFenceActivity.class));
        MessageEvent msg = new MessageEvent("EFENCE", "");
        EventBus.getDefault().post(msg);
        this.finish();
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_efence_edit, null, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // MapView must receive onCreate before its map is used in initMap.
        mapView.onCreate(savedInstanceState);
        vin = PreferenceHelper.getInstance(this).getString("vin");
        geoFenceClient = new GeoFenceClient(getApplicationContext());
        tvRadiusValue = (TextView) findViewById(R.id.tv_radius_value);
        mRadiusBar.setOnSeekBarChangeListener(this);
        etFanceName.addTextChangedListener(this);
        myTimaTitleView.setRightText(R.string.str_tima_confirm);
        myTimaTitleView.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFence();

            }
        });
        // aMapView and mapView are bound to the same layout id. The lifecycle forwarding below
        // uses both fields.
        aMapView = (MapView) findViewById(R.id.mapView);
        markerOptions = new MarkerOptions().draggable(true);
        initMap();
        // initFence needs aMap and geocodeSearch from initMap, so it must run after initMap.
        initFence();
        applyBackground();
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A fresh view is inflated for each request, and titleView is repointed to it.
        infoWindowView = getLayoutInflater().inflate(R.layout.map_custom_info_window, null);
        fillInfoWindow(marker, infoWindowView);

        return infoWindowView;
    }

    public void fillInfoWindow(Marker marker, View view) {
        ImageView iv_corner = (ImageView) view.findViewById(R.id.iv_icon_corner);
        iv_corner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        titleView = (TextView) view.findViewById(R.id.title);
        // The title always shows the shared addressText, not anything stored on the marker.
        SpannableString titleText = new SpannableString(addressText);
        titleText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, titleText.length(), 0);
        titleView.setTextSize(15);
        titleView.setText(titleText);
        String snippet = marker.getSnippet();
        TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
        if (snippet != null) {
            SpannableString snippetText = new SpannableString(snippet);
            snippetText.setSpan(new ForegroundColorSpan(0xFF9B9B9B), 0, snippetText.length(), 0);
            snippetUi.setTextSize(3);
            snippetUi.setText(snippetText);
        } else {
            snippetUi.setText("");
        }
    }

    /**
     * Description：根据坐标逆地理编码获取地址
     *
     * @param query 　坐标
     */
    public void reverseGeocode(LatLonPoint query) {
        // Looks up an address within 200 m of the point using AMap coordinates. The answer arrives
        // asynchronously in onRegeocodeSearched.
        RegeocodeQuery localRegeocodeQuery = new RegeocodeQuery(query, 200.0F, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(localRegeocodeQuery);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Toast.makeText(this, "点击了onInfoWindowClick", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // The icon is loaded lazily once and reused for later taps.
        if (markerIcon == null) {
            markerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.gd_marker_point);
        }
        // The options must carry the new position before drawMarker, because on the first tap
        // drawMarker creates the marker from them.
        markerOptions.icon(markerIcon).position(latLng).title("").visible(true);
        lastCenter = latLng;
        drawMarker(lastCenter);
        reverseGeocode(new LatLonPoint(lastCenter.latitude, lastCenter.longitude));
        fenceCenter = new LatLng(lastCenter.latitude, lastCenter.longitude);
        centerPoint = new DPoint(lastCenter.latitude, lastCenter.longitude);
        // Redraws with lastRadius, the last applied radius. After the seek bar has only moved
        // programmatically, this is the startup value, for example 1000.
        drawCircle(centerPoint, lastRadius);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        // Closes an info window left open on the previously tapped marker.
        if (selectedMarker != null && selectedMarker.isInfoWindowShown()) {
            selectedMarker.hideInfoWindow();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        selectedMarker = marker;
        // Returning false lets the map run its default marker-click behavior as well.
        return false;
    }

    /**
     * Description：定位结果回调
     *
     * @param aMapLocation aMapLocation　位置
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A success result is ignored. Only failures are logged, with AMap's error code and text.
        if (locationListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {

            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Radius tracks the bar in meters. The empty-name check runs before the fromUser check, so
        // even programmatic progress changes show the prompt when the name field is empty.
        mRadiusBar.setProgress(progress);
        radius = progress;
        if (etFanceName.getText().toString() == null || etFanceName.getText().toString().length() == 0) {
            UiUtil.showSnackbar("请输入电子围栏的名称");
            return;
        }

        // Programmatic changes, such as those made in initFence, stop here and leave the label and
        // drawn circle unchanged.
        if (!fromUser) return;

        // Meters are shown as km, for example 50 → "0.1", 250 → "0.250", 12345 → "12" + "." +
        // "345" = "12.345".
        if (progress<=100) {
            tvRadiusValue.setText("0.1");
        } else if(100<progress && progress<1000) {
            tvRadiusValue.setText("0."+(progress%1000));
        }else  {
            tvRadiusValue.setText(progress/1000 + "." + String.format(Locale.US, "%03d", progress % 1000));
        }

        radiusInput = "" + progress;
        if (seekBar == mRadiusBar) {
            refreshFence();
        }
    }

    /**
     * rCode 1000 is treated as success. The formatted address plus "附近" becomes the title text.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        if (rCode == 1000) {
            if (regeocodeResult != null
                    && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress()
                    .getFormatAddress() != null) {
                addressText = regeocodeResult.getRegeocodeAddress()
                        .getFormatAddress() + "附近";
                if (titleView != null) {
                    titleView.setText(addressText);
                }
            }
        } else {
            UiUtil.showToast("无法获取位置");
        }
    }

    @Override
    public void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String customId) {
        // Records the created fences on success, or fills a message with the error code otherwise.
        Message msg = Message.obtain();

        if (errorCode == 0) {//判断围栏是否创建成功
            geoFences = geoFenceList;
            msg.obj = customId;
            msg.what = 0;
        } else {
            msg.arg1 = errorCode;
            msg.what = 1;
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @OnClick({R.id.iv_location_zoom, R.id.iv_location_zooma, R.id.iv_location_car})
    public void onViewClicked(View view) {
        // Only the car button has a branch. Clicks on the two zoom buttons fall through the switch
        // with no effect.
        switch (view.getId()) {
            case R.id.iv_location_car:
                queryCarLocation();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (aMapView != null) {
            aMapView.onDestroy();
        }
        // Clears geofences and the location client after the map view is destroyed.
        System.gc();
        if (geoFenceClient != null) {
            geoFenceClient.removeGeoFence();
        }
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        aMapView.onPause();
        // Fully releases the location client. activate will build a new one if the map asks again.
        deactivate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        aMapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Consumes the flag on the callback fired by the restoring setText, then clears it for the
        // next real edit.
        if (ignoreTextChange) {
            ignoreTextChange = false;
            return;
        }

        // Only pure insertions of two or more chars are checked, for example a pasted string or
        // one surrogate-pair emoji. The inserted slice is read from the cursor position captured
        // before the edit.
        if (before == 0) {
            if (count >= 2) {
                String incrementalString = s.subSequence(cursorPosition, cursorPosition + count).toString();
                if (containsEmoji(incrementalString)) {
                    ignoreTextChange = true;
                    Toast.makeText(EFenceEditActivity.this, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
                    // Restores the pre-edit text, then moves the cursor to its end.
                    etFanceName.setText(lastText);
                    CharSequence text = etFanceName.getText();
                    if (text instanceof Spannable) {
                        Spannable spanText = (Spannable) text;
                        Selection.setSelection(spanText, text.length());
                    }
                }
            }
        }
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        EFenceComponent.builder()
                .appComponent(appComponent)
                .eFenceModelModule(new EFenceModelModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // AMap calls this because the activity is the map's location source. A client is built
        // only when none exists, and each client makes one high-accuracy fix.
        locationListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(this);
            // 设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setOnceLocation(true);
            // 设置定位参数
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

    void initMap() {

        if (aMap == null) {
            // Takes the map from the MapView once, hides the built-in zoom controls and applies
            // the default zoom.
            aMap = new WeakReference<>(aMapView.getMap()).get();
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.moveCamera(CameraUpdateFactory.zoomBy(AppConstants.defaultRatio));
            setupMapListeners();
        }

        // The filter is built but not registered anywhere.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("com.example.geofence.round");
    }

    void redrawFence() {
        try {

            // Any failure while drawing is caught and dropped, so a bad center or radius simply
            // leaves the old circle in place.
            synchronized (lock) {
                drawCircle(centerPoint, lastRadius);
            }
        } catch (Throwable t) {
        }
    }

    private void setupMapListeners() {
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMapClickListener(this);
        aMap.setLocationSource(this);
        // geocodeSearch is created here, so reverseGeocode works only after setupMapListeners has
        // run.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        //显示地图上蓝色的当前位置点
        aMap.setMyLocationEnabled(true);
    }


    /**
     * Hides the keyboard, rejects an empty name and converts meters to km before submitting.
     */
    private void saveFence() {
        KeyboardUtil.hideKeyboard(this, false);

        fenceTitle = etFanceName.getText().toString();
        if (TextUtils.isEmpty(fenceTitle)) {
            Toast.makeText(this, getString(R.string.efence_name_not_null), Toast.LENGTH_SHORT).show();
            return;
        }
        // For example, radius 80 → 0.1, radius 500 → 500 % 1000 / 1000 = 0.5, radius 2500 → 2.5.
        // Radii at or under 100 m are raised to 0.1 km.
        radiusKm = radius <= 100 ? 0.1f : (100 < radius && radius < 1000 ? Float.parseFloat("" + (radius % 1000) / 1000) : Float.parseFloat("" + radius / 1000));

        submitFence();
    }

    private void queryCarLocation() {
        presenter.loadVehicleLocation(vin);
    }

    private void submitFence() {
        // Mock logins never reach the presenter.
        if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
            showMockNotification();
            return;
        }
        // fenceCenter is what gets saved. It is set by map taps and by each startup path.
        if (fenceCenter == null) {
            showMessage("请选择电子围栏的中心点且输入围栏名称");
            return;
        }
        Geo geo = new Geo();
        geo.setLatitude(fenceCenter.latitude);
        geo.setLongitude(fenceCenter.longitude);
        Log.e(tag, "" + fenceCenter.latitude + "newEFanceItem:" + fenceTitle + radiusKm + "--" + radius);
        // This name check comes before the update branch, so it applies to updates as well as
        // creates.
        if (existingNames != null && existingNames.contains(fenceTitle.trim())) {
            showMessage("电子围栏名字不能重复");
        } else if (isUpdate) {
            // An update keeps the stored fence's id, in/out mode and status, and changes only the
            // title, radius and center.
            presenter.updateFence(electronicFence.getId(), "CIRCLE", fenceTitle, electronicFence.getInOut(), radiusKm, electronicFence.getStatus(), vin, geo);
        } else {
            // Fence number "1" is created as INOUT and OPEN. Any other number is created with mode
            // "NULL" and status CLOSE.
            if (fenceNum.equals("1")) presenter.createFence("CIRCLE", fenceTitle, "INOUT", radiusKm, "OPEN", vin, geo);
            else presenter.createFence("CIRCLE", fenceTitle, "NULL", radiusKm, "CLOSE", vin, geo);
        }
    }

    private void refreshFence() {
        updateFenceCenter();
    }

    private void updateFenceCenter() {
        // fenceName is recorded but not read anywhere else.
        fenceName = etFanceName.getText().toString();
        // Redraws only after both a center and a user-set radius exist. Otherwise it shows a
        // prompt.
        if (lastCenter != null && !TextUtils.isEmpty(radiusInput)) {
            centerPoint = new DPoint(lastCenter.latitude, lastCenter.longitude);
            lastRadius = Float.parseFloat(radiusInput);
            redrawFence();
        } else {
            showMessage("请选择电子围栏的中心点且输入围栏名称");
        }
    }

    private void locateCurrent() {
        // Reuses a process-wide LocationHelper and creates it only on first use.
        if (LocationHelper.instance == null) {
            LocationHelper.instance = new LocationHelper(this, true, true, false);
        }
        LocationHelper.instance.requestLocation(new LocationCallback() {
            @Override
            public void onLocationSuccess(AMapLocation loc) {
                Log.i("myLog00>>>>>>", "---==定位结果： " + LocationLogUtil.formatLocation(loc));
                // Used when no stored car position could be parsed. The device fix becomes the
                // fence center, the map is centered on it and the label shows 1.0 km. No circle is
                // drawn on this path.
                fenceCenter = new LatLng(loc.getLatitude(), loc.getLongitude());
                lastCenter = fenceCenter;
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(fenceCenter, AppConstants.defaultRatio));
                reverseGeocode(new LatLonPoint(lastCenter.latitude, lastCenter.longitude));
                tvRadiusValue.setText("1.0");
                isUpdate = false;
                // Asks the presenter for the car location half a second later.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        queryCarLocation();
                    }
                }, 500);

                markerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.gd_marker_point);
                markerOptions.icon(markerIcon).position(fenceCenter).title("").visible(true);
                drawMarker(fenceCenter);

                // Stops updates after the first result, whether it succeeded or failed.
                LocationHelper.instance.stopLocation();
            }

            @Override
            public void onLocationFailed() {
                LocationHelper.instance.stopLocation();
                Log.i("myLog00>>>>>>", "---==定位结果： 定位失败，loc is null");
            }
        });
    }

    private void initFence() {
        // The bar runs from 0 to 50000 m, that is up to 50 km, and starts at 1000 m.
        mRadiusBar.setMax(50000);
        radius = 1000;
        mRadiusBar.setProgress((int) radius);
        Intent intent = getIntent();
        fenceNum = intent.getStringExtra("EFENCENUM");
        // Default name, for example "电子围栏2" when the extra is "2". In update mode the stored title
        // replaces it.
        etFanceName.setText("电子围栏" + fenceNum);
        existingNames = (List<String>) intent.getSerializableExtra("EFenceNameList");

        // Only a "TAG" extra of "UPDATE" loads the passed fence. Any other value takes the create
        // path.
        if (intent != null && intent.getStringExtra("TAG").equalsIgnoreCase("UPDATE")) {
            electronicFence = (ElectronicFence) intent.getSerializableExtra("ElectronicFence");
            fenceTitle = electronicFence.getTitle();
            isUpdate = true;
            fenceGeo = electronicFence.getGeos().get(0);
            if (fenceTitle != null) {
                // The stored radius is in km, for example 2.5 → 2500 m. Values up to 100 m are
                // raised to 100 and shown as "0.1".
                radius = electronicFence.getRadius() * 1000;
                etFanceName.setText(fenceTitle);
                // The name is locked during an update.
                etFanceName.setEnabled(false);
                mRadiusBar.setProgress((int) radius);
                if (radius <= 100) {
                    radius = 100;
                    tvRadiusValue.setText("0.1");
                } else {
                    // For example 2500 → "2.5", and 500 → 500 % 1000 / 1000 = "0.5".
                    tvRadiusValue.setText("" + (100 < radius && radius < 1000 ? radius % 1000 : radius) / 1000);
                }

                mRadiusBar.setProgress((int) radius);
            }

            // This reads fenceGeo, which is assigned before the title check above.
            fenceCenter = new LatLng(fenceGeo.getLatitude(), fenceGeo.getLongitude());
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(fenceCenter, AppConstants.defaultRatio));
            centerPoint = new DPoint(fenceCenter.latitude, fenceCenter.longitude);
            reverseGeocode(new LatLonPoint(fenceCenter.latitude, fenceCenter.longitude));
            // The stored radius becomes the applied radius, so map taps redraw at the fence's own
            // size.
            lastRadius = radius;
            lastCenter = fenceCenter;
            drawCircle(centerPoint, lastRadius);
            markerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.gd_marker_point);
            markerOptions.icon(markerIcon).position(fenceCenter).title("").visible(true);
            drawMarker(fenceCenter);
        } else {
            etFanceName.setEnabled(true);
            try {

                // Uses the car position cached under these config keys. If either value fails to
                // parse, the catch below falls back to the device location.
                Double latitude = Double.parseDouble(StorageHelper.getConfigString(this, "CarLocationLatitude"));
                Double longitude = Double.parseDouble(StorageHelper.getConfigString(this, "CarLocationLongitude"));
                fenceCenter = new LatLng(latitude, longitude);
                lastCenter = fenceCenter;
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(fenceCenter, AppConstants.defaultRatio));
                reverseGeocode(new LatLonPoint(lastCenter.latitude, lastCenter.longitude));
                radius = 1000;
                centerPoint = new DPoint(latitude, longitude);
                // Draws the default 1000 m circle around the car position.
                drawCircle(centerPoint, radius);
                lastRadius = radius;
                mRadiusBar.setProgress((int) radius);
                tvRadiusValue.setText("1.0");
                isUpdate = false;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        queryCarLocation();
                    }
                }, 500);
                markerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.gd_marker_point);
                markerOptions.icon(markerIcon).position(fenceCenter).title("").visible(true);
                drawMarker(fenceCenter);
            } catch (Exception ex) {
                // Keeps the current radius as the applied one, then centers on the device instead.
                UiUtil.showSnackbar("暂未获取到车所在的位置,当前显示人的位置。");
                lastRadius = radius;
                locateCurrent();
            }
        }
    }
}
