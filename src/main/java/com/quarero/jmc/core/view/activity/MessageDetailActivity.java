/*
 * Shows one vehicle message taken from the intent extras. initData fills the header, toolbar title
 * and time, loads the body as a web page or as plain text, and reveals action buttons by message
 * type and alarm type; when the message carries coordinates, it also places a vehicle marker on a
 * map. Two asynchronous results land in shared fields after initData returns: the reverse-geocode
 * callback sets address, and a one-shot phone location fix sets userPoint. The info window, the
 * path-planning intent and the navigation button read those fields, so they see null until the
 * callbacks arrive. The MapView's lifecycle is forwarded from the activity's own callbacks.
 */
package com.quarero.jmc.core.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.constant.AppConstants;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.entity.SelectBasicMessage;
import com.quarero.jmc.core.model.entity.SerializableMap;
import com.quarero.jmc.core.util.MapNavigator;
import com.quarero.jmc.core.util.map.LocationCallback;
import com.quarero.jmc.core.util.map.LocationHelper;
import com.quarero.jmc.core.util.map.LocationLogUtil;
import com.quarero.jmc.core.view.base.JmcBaseActivity;
import com.quarero.jmc.core.widget.TimaTitleView;
import com.quarero.util.UiUtil;
import com.garrelio.utils.cache.BitmapCache;
import com.garrelio.utils.date.DateUtils;
import com.zhy.autolayout.AutoLinearLayout;

public class MessageDetailActivity extends JmcBaseActivity implements
        AMap.InfoWindowAdapter,
        AMap.OnMapLoadedListener,
        GeocodeSearch.OnGeocodeSearchListener,
        AMap.OnMarkerClickListener {
    /**
     * Built anew by each addLocationMarker call and only read there.
     */
    private MarkerOptions markerOptions;
    @BindView(R.id.ttv_msg_detail)
    TimaTitleView mTtvMsgDetail;
    @BindView(R.id.tv_msg_detail_time)
    TextView msgTime;
    @BindView(R.id.tv_msg_detail_title)
    TextView msgTitle;

    /**
     * Null until a successful reverse-geocode result arrives; it then holds the formatted address
     * with a fixed suffix appended. Read by the info window and by both navigation paths.
     */
    String address;
    /**
     * web容器
     */
    @BindView(R.id.wv_msg_detail)
    WebView webView;

    @BindView(R.id.tv_msg_detail)
    TextView tv_msg_detail;

    @BindView(R.id.rl_button_koriyasu_query)
    RelativeLayout rl_button_koriyasu_query;

    @BindView(R.id.btn_check_query)
    Button btn_check_query;

    @BindView(R.id.btn_check_AutoQuery)
    Button btn_check_AutoQuery;

    @BindView(R.id.btn_check_koriyasu)
    Button btn_check_koriyasu;

    @BindView(R.id.btn_check_immediate_navigation)
    Button btn_check_immediate_navigation;

    /**
     * Set from the "MessageItem" extra; initData dereferences it without a null check, so the
     * caller must supply it.
     */
    private SelectBasicMessage message;
    private SerializableMap serializableMap = new SerializableMap();
    private GeocodeSearch geocodeSearch;
    /**
     * Written only by the location callback, which copies it into userPoint; both stay null before
     * the first fix.
     */
    private LatLonPoint currentPoint;
    private LatLonPoint userPoint;
    /**
     * Assigned from the message in the same step that adds the marker, so it is set before any
     * info window can open.
     */
    String messageTime;
    String latitude, longitude;
    /**
     * Vehicle position, set only when the message has both coordinates; read by the marker, path
     * planning and navigation.
     */
    LatLng targetLatLng;
    private MapView mapView;
    String vin;
    private AMap aMap;
    @BindView(R.id.all_message_detail)
    AutoLinearLayout all_message_detail;

    @Override
    protected void setupComponent(AppComponent appComponent) {

    }

    @Override
    protected View createContentView() {
        // Inflated with a null root, so the layout is not attached here.
        return LayoutInflater.from(this).inflate(R.layout.activity_message_detail, null, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        /**
         * 添加js支持
         */
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // The listener must be set before reverseGeocode is called further down, or the result
        // would have no receiver.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // Colour 0 is fully transparent, so the layout background shows through the page.
        webView.setBackgroundColor(0);
        // The loading indicator is shown when a page starts and hidden when it finishes. Links
        // load in this same WebView, and returning true marks the URL as handled so no other app
        // opens it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading2();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoading2();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // Keys read are "msgTypeMap" (alarm type to title), "MessageItem" and "MessageVin". The
        // VIN is also stored in the shared AppConstants.cachedValue.
        final Bundle bundleMsgType = getIntent().getExtras();
        SerializableMap serializableMap = (SerializableMap) bundleMsgType.get("msgTypeMap");
        message = (SelectBasicMessage) bundleMsgType.get("MessageItem");
        vin = (String) bundleMsgType.get("MessageVin");
        AppConstants.cachedValue = vin;

        // Header text is the name cached for this VIN, or the upper-cased skin name when none is
        // cached.
        if (AppConstants.cache.get(vin) == null) {
            msgTitle.setText(WEApplication.skinName.toUpperCase());
        } else {
            msgTitle.setText(AppConstants.cache.get(vin));
        }


        // Stays null when the time can't be parsed, and setText(null) leaves the time blank.
        String time = null;
        try {
            time = DateUtils.formatSlash(DateUtils.parse2(DateUtils.MINUTE_PATTERN, message.getMessageTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        msgTime.setText(time);

        try {
            // The title is looked up by alarm type first, and the fence and maintenance checks
            // then override it. Because all three share one try, a throw in the lookup also skips
            // both overrides. A key missing from the map sets a null title.
            if (message.getMessageParam() != null) {
                if (serializableMap != null) {
                    String str = message.getMessageParam().getParams().getAlarmType();
                    mTtvMsgDetail.setTitle((String) serializableMap.getMap().get(str));
                }
            }
            if (message.getMessageType().equalsIgnoreCase("ELEC-FENCE") || message.getMessageType().equalsIgnoreCase("FENCE")) {
                mTtvMsgDetail.setTitle("越界提醒");
            }
            if (message.getMessageType().equalsIgnoreCase("CAUTION_MAINTENANCE")) {
                mTtvMsgDetail.setTitle("保养提醒");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (message.content != null) {
            if (message.contentType != null && (message.contentType.equalsIgnoreCase("html") || message.contentType.equalsIgnoreCase("url"))) {
                if (!message.content.contains("http://") && !message.content.contains("https://")) {
                    message.content = "https://" + message.content;
                }
                if (message.content.contains("http://")) {
                    message.content = message.content.replaceAll("http://", "https://");
                }
                // The text view also shows the corrected address alongside the page.
                tv_msg_detail.setText("    修正后的地址：" + message.content);
                webView.loadUrl(message.content);
            } else {
                webView.setVisibility(View.GONE);
                tv_msg_detail.setText(message.content);
            }
        }
        // Each check has its own try. Because || short-circuits, a fence message type enables the
        // button without reading params. Otherwise a missing params chain throws, and only that
        // check is skipped.
        try{
            if (message.getMessageType().equalsIgnoreCase("ELEC-FENCE")
                    || message.getMessageType().equalsIgnoreCase("FENCE")
                    || message.getMessageParam().getParams().getAlarmType().equalsIgnoreCase("FENCE")
                    || message.getMessageParam().getParams().getAlarmType().equalsIgnoreCase("CARTWHEEL")
                    || message.getMessageParam().getParams().getAlarmType().equalsIgnoreCase("VIBRATES")
                    || message.getMessageParam().getParams().getAlarmType().equalsIgnoreCase("BATTARYTOOLOW")
                    || message.getMessageParam().getParams().getAlarmType().equalsIgnoreCase("VEHICLECHANGE")
                    || message.getMessageParam().getParams().getAlarmType().equalsIgnoreCase("CAUTION_MAINTENANCE")
                    || message.getMessageParam().getParams().getAlarmType().equalsIgnoreCase("BREAKDOWN")
                    || message.getMessageParam().getParams().getAlarmType().equalsIgnoreCase("BCMPROTECTED")
                    || message.getMessageParam().getParams().getAlarmType().equalsIgnoreCase("TIREPRESSUREALARM")
                    ){
                btn_check_AutoQuery.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Same pattern as the check above: a TRAFFIC-NAVI type shows the navigation button without
        // reading params, while the LAST_ONE_KM and SEND_CAR_MSG checks need the full params
        // chain.
        try{
            if (message.getMessageType().equalsIgnoreCase("TRAFFIC-NAVI") || message.getMessageParam().getParams().getAlarmType().equalsIgnoreCase("LAST_ONE_KM") || message.getMessageParam().getParams().getAlarmType().equalsIgnoreCase("SEND_CAR_MSG")) {
                btn_check_immediate_navigation.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Only a CAUTION_MAINTENANCE message type reveals the row that holds the maintenance
        // buttons.
        try {
            if (message.getMessageType().equalsIgnoreCase("CAUTION_MAINTENANCE")){
                rl_button_koriyasu_query.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The MapView is looked up by id rather than bound, and its onCreate must run before
        // initMap calls getMap. The map stays hidden unless the check below shows it.
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        mapView.setVisibility(View.GONE);

        initMap();

        // The marker, geocoding and map all need both coordinates; without them targetLatLng stays
        // null.
        if (message.getMessageParam() != null) {
            if (message.getMessageParam() != null) {
                if (message.getMessageParam().getLat() != null && message.getMessageParam().getLng() != null) {
                    latitude = message.getMessageParam().getLat();
                    longitude = message.getMessageParam().getLng();
                    messageTime = message.getMessageTime();
                    // Both strings are parsed twice, once for the map's LatLng and once for the
                    // geocoder's LatLonPoint.
                    targetLatLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                    reverseGeocode(new LatLonPoint(Double.parseDouble(latitude), Double.parseDouble(longitude)));
                    // Relies on aMap having been set by initMap just above.
                    addLocationMarker();
                    // The map is shown for a FENCE type, or when the alarm type is present, is not
                    // one of the listed alarm types, and the message is neither TRAFFIC-NAVI nor a
                    // LAST_ONE_KM or SEND_CAR_MSG alarm. For example, a VIBRATES alarm shows the
                    // map, while a BATTARYTOOLOW alarm keeps it hidden even though its marker was
                    // added.
                    if (message.getMessageType().equalsIgnoreCase("FENCE")
                            || (message.getMessageParam().getParams().getAlarmType() != null
                            && !message.getMessageParam().getParams().getAlarmType().equalsIgnoreCase("POWERNOTCLOSED")
                            && !message.getMessageParam().getParams().getAlarmType().equalsIgnoreCase("AIRCONDITIONGETCEILING")
                            && !message.getMessageParam().getParams().getAlarmType().equalsIgnoreCase("BATTARYTOOLOW")
                            && !message.getMessageParam().getParams().getAlarmType().equalsIgnoreCase("TIREPRESSUREALARM")
                            && !message.getMessageType().equalsIgnoreCase("TRAFFIC-NAVI") && !message.getMessageParam().getParams().getAlarmType().equalsIgnoreCase("LAST_ONE_KM") && !message.getMessageParam().getParams().getAlarmType().equalsIgnoreCase("SEND_CAR_MSG"))) {
                        mapView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // The phone position is requested for every message, even one without coordinates.
        startLocating();
        applyThemeColors();
    }

    /**
     * Skin "e315", in any case, gets a white background, dark text and the "n_" button images; any
     * other skin gets a bitmap background and white text. The header colour is only set for
     * "e315".
     */
    private void applyThemeColors() {
        if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
            all_message_detail.setBackgroundColor(Color.WHITE);
            msgTime.setTextColor(getResources().getColor(R.color.black80));
            tv_msg_detail.setTextColor(getResources().getColor(R.color.black80));
            btn_check_koriyasu.setBackgroundResource(R.mipmap.n_mini_button);
            btn_check_query.setBackgroundResource(R.mipmap.n_mini_button);
            btn_check_immediate_navigation.setBackgroundResource(R.mipmap.n_login_button);
            btn_check_AutoQuery.setBackgroundResource(R.mipmap.n_login_button);
            msgTitle.setTextColor(getResources().getColor(R.color.black80));
        } else {
            all_message_detail.setBackground(BitmapCache.getInstance().getBitmapDrawable(R.mipmap.login_bg2, MessageDetailActivity.this));
            msgTime.setTextColor(getResources().getColor(R.color.white));
            tv_msg_detail.setTextColor(getResources().getColor(R.color.white));
            btn_check_koriyasu.setBackgroundResource(R.mipmap.mini_button);
            btn_check_query.setBackgroundResource(R.mipmap.mini_button);
            btn_check_immediate_navigation.setBackgroundResource(R.mipmap.login_button);
            btn_check_AutoQuery.setBackgroundResource(R.mipmap.login_button);
        }
    }

    /**
     * The MapView needs the activity's resume, pause, save and destroy events passed on to it.
     */
    @Override
    protected void onResume() {
        super.onResume();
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

    /**
     * Under a mock login every button only shows a notification. Both query buttons open the
     * diagnosis screen with the VIN. The maintenance button opens the main tabs at index 3 and
     * closes this screen.
     */
    @OnClick({R.id.btn_check_AutoQuery, R.id.btn_check_query, R.id.btn_check_koriyasu, R.id.btn_check_immediate_navigation})
    public void onViewClick(View v) {

        if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
            showMockNotification();
            return;
        }
        Intent intent = null;
        Bundle bundle = null;
        switch (v.getId()) {

            case R.id.btn_check_query:
                AppConstants.cachedValue = vin;
                intent = new Intent(this, AutoQueryDiagnoseActivity.class);
                bundle = new Bundle();
                bundle.putSerializable("MessageVin", vin);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.btn_check_AutoQuery:
                AppConstants.cachedValue = vin;
                intent = new Intent(this, AutoQueryDiagnoseActivity.class);
                bundle = new Bundle();
                bundle.putSerializable("MessageVin", vin);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.btn_check_koriyasu:
                Intent intent1 = new Intent(this, JMHtabMainActivity.class);
                intent1.putExtra("start_index", 3);
                startActivity(intent1);
                finish();
                break;
            case R.id.btn_check_immediate_navigation:
                try {
                    // Before the first location fix userPoint is null; the exception is caught, so
                    // the tap does nothing. address may still be null if geocoding has not
                    // returned.
                    LatLng myLatLng = new LatLng(userPoint.getLatitude(), userPoint.getLongitude());
                    // Created only for its side effects; the instance is not kept.
                    new MapNavigator(this, myLatLng, targetLatLng, "我的位置", address);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 网页能后退时先在网页内后退
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
        mapView.onDestroy();
    }

    /**
     * The null check makes this run once per activity, so the listeners are attached once. mapView
     * must already have had onCreate.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);//不显示+-放大缩小地图按钮
            //加marker点击监听
            aMap.setOnMarkerClickListener(this);
            aMap.setInfoWindowAdapter(this);
            bindMapListeners();
        }
    }

    private void bindMapListeners() {
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMarkerClickListener(this);
    }

    /**
     * 车辆位置
     */
    private void addLocationMarker() {
        // Needs targetLatLng and a non-null aMap. Adds one marker with an empty title and centres
        // the camera on it at the zoom AppConstants.defaultRatio.
        markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.gd_marker_point)))
                .position(targetLatLng)
                .title("").visible(true);
        aMap.addMarker(markerOptions);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(targetLatLng, AppConstants.defaultRatio));
    }

    /**
     * Because this returns a full view, the map uses it as the whole window and does not use
     * getInfoContents. A new view is inflated each time, so the window shows the address known
     * when it opens.
     */
    @Override
    public View getInfoWindow(final Marker marker) {
        infoWindowView = getLayoutInflater().inflate(
                R.layout.layout_carloaction_map_custom_info_window, null);
        fillInfoWindow(marker, infoWindowView);
        return infoWindowView;
    }

    /**
     * Fills the given view with the corner icon's click handler, the address as title and the
     * message time as snippet.
     */
    public void fillInfoWindow(Marker marker, View view) {
        final ImageView iv = (ImageView) view.findViewById(R.id.iv_icon_corner);
        // The corner icon opens path planning. It passes the vehicle and phone coordinates as
        // strings; before the first fix the phone coordinates are left out.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(MessageDetailActivity.this, PathPlanningActivity.class);
                it.putExtra("PATH_PLAN_LAT", targetLatLng.latitude + "");
                it.putExtra("PATH_PLAN_LON", targetLatLng.longitude + "");
                it.putExtra("PATH_PLAN_TITLE", address);
                if (userPoint != null) {
                    it.putExtra("PATH_PLAN_LAT_PHONE", userPoint.getLatitude() + "");
                    it.putExtra("PATH_PLAN_LON_PHONE", userPoint.getLongitude() + "");
                }
                startActivity(it);
            }
        });
        infoTitleView = (TextView) view.findViewById(R.id.title);
        // A null address shows as empty, and messageTime is used as it is. The title is black at
        // size 20, and the snippet is grey at size 15.
        SpannableString spannableName = new SpannableString(address == null ? "" : address);
        //设置字体颜色
        spannableName.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spannableName.length(), 0);
        infoTitleView.setTextSize(20);
        infoTitleView.setText(spannableName);
        TextView infoSnippetView = (TextView) view.findViewById(R.id.snippet);
        SpannableString spannableTime = new SpannableString(messageTime);
        //设置字体颜色
        spannableTime.setSpan(new ForegroundColorSpan(0xFF9B9B9B), 0, spannableTime.length(), 0);
        infoSnippetView.setTextSize(15);
        infoSnippetView.setText(spannableTime);
    }

    /**
     * Replaced on every getInfoWindow call, so they hold the last window built.
     */
    View infoWindowView;
    TextView infoTitleView;


    /**
     * Unused while getInfoWindow returns a view.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * 1000 is the search service's success code. On success with a formatted address, address is
     * set. Otherwise address keeps its previous value and a toast is shown, with one message for
     * an empty result and another when the search itself failed.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        String toastStr;
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                address = result.getRegeocodeAddress().getFormatAddress() + "附近";
            } else {
                toastStr = getString(R.string.str_tima_position_input_search_key_no_msg);
                UiUtil.showToast(toastStr);
            }
        } else {
            toastStr = "无法获取车辆当前位置";
            UiUtil.showToast(toastStr);
        }
    }


    public void reverseGeocode(LatLonPoint point) {
        // Searches within 200 metres of the point in AMap coordinates. It runs asynchronously and
        // reports to onRegeocodeSearched through the listener set in initData.
        RegeocodeQuery query = new RegeocodeQuery(point, 200, "autonavi");
        geocodeSearch.getFromLocationAsyn(query);
    }

    private void startLocating() {
        // The helper is a shared static instance, created on first use and reused afterwards.
        if (LocationHelper.instance == null) {
            LocationHelper.instance = new LocationHelper(this, true, true, false);
        }
        // Locating is one-shot: the helper is stopped after the first fix or the first error, and
        // on error userPoint stays null.
        LocationHelper.instance.requestLocation(new LocationCallback() {
            @Override
            public void onLocationError() {
                LocationHelper.instance.stopLocation();
            }

            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                LocationLogUtil.logLocation(aMapLocation);
                currentPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                LocationHelper.instance.stopLocation();
                userPoint = currentPoint;
            }
        });
    }

    /**
     * Only reverse geocoding is used, so forward results are ignored.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    @Override
    public void onMapLoaded() {
    }


    /**
     * Returning false keeps the map's default marker-click handling, which opens the info window.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
