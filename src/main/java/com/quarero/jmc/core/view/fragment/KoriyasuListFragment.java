/*
 * Shows the service stations near the car in two modes: a plain list, and an AMap map with up to
 * four numbered markers above a snapping card strip that stays in step with them. initData, and
 * later reloadStations, asks the presenter for stations using the stored VIN and car coordinates.
 * Both also reverse-geocode those coordinates so the host activity can show the city. The
 * presenter answers through showServiceStations, which rebuilds listStations, mapStations and
 * stationLatLngs in one flag order, recreates both adapters and redraws the markers. Scrolling the
 * card strip sets selectedIndex and redraws the markers with that one green, while tapping a
 * marker scrolls the strip to its card. Tapping any row takes one phone location fix and then
 * opens either the station dialog or the appointment screen.
 */
package com.quarero.jmc.core.view.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lqr.recyclerview.LQRRecyclerView;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.KoriyasuListComponent;
import com.quarero.jmc.core.app.MessageEvent;
import com.quarero.jmc.core.contract.ServiceStationContract;
import com.quarero.jmc.core.di.KoriyasuListModelModule;
import com.quarero.jmc.core.presenter.ServiceStationPresenter;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.util.map.LocationCallback;
import com.quarero.jmc.core.util.map.LocationHelper;
import com.quarero.jmc.core.util.map.LocationLogUtil;
import com.quarero.jmc.core.view.adapter.MessageAdapter;
import com.quarero.jmc.core.view.adapter.ServiceStationAdapter;
import com.quarero.jmc.core.view.adapter.ServiceStationAdapter2;
import com.quarero.jmc.core.view.base.JmcGeocodeFragment;
import com.quarero.jmc.core.model.entity.ServiceStation;
import com.quarero.jmc.core.view.activity.AppointAddActivity;
import com.quarero.jmc.core.view.activity.JMHtabMainActivity;
import com.quarero.jmc.core.widget.KoriyasuListEntityCodeDialogFragment;
import com.quarero.jmc.core.widget.RecyclerItemClickListener;
import com.quarero.jmc.core.widget.swipeToLoadLayout.OnRefreshListener;
import com.quarero.util.StorageHelper;
import com.quarero.util.UiUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KoriyasuListFragment extends JmcGeocodeFragment<ServiceStationPresenter> implements AMap.OnMapLoadedListener, AMap.OnMarkerClickListener,
        LocationSource, GeocodeSearch.OnGeocodeSearchListener, ServiceStationContract.View2,MessageAdapter.ItemClickListener,OnRefreshListener {


    /**
     * Default positions that fill stationLatLngs before any station data arrives, so that array
     * starts with four non-null coordinates.
     */
    public static final LatLng BEIJING = new LatLng(39.90403, 116.407525);// 北京市经纬度
    public static final LatLng SHANGHAI = new LatLng(31.238068, 121.501654);// 上海市经纬度
    public static final LatLng CHENGDU = new LatLng(30.679879, 104.064855);// 成都市经纬度
    public static final LatLng XIAN = new LatLng(34.341568, 108.940174);// 西安市经纬度

    /**
     * Set from outside through setMainActivity and null until then. It receives the geocoded city
     * name and is the context of the marker error toast.
     */
    private JMHtabMainActivity mainActivity;


    /**
     * Created lazily by activate, then stopped, destroyed and nulled by deactivate, so an activate
     * after deactivate builds a fresh client.
     */
    private AMapLocationClient  locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Last phone position found by navigateToStation; it is passed on as the start point to the
     * dialog or the appointment screen.
     */
    private LatLng currentLatLng;
    /**
     * Created once and reattached to mRv on each setupListView call, so the card strip settles
     * with one card snapped in place.
     */
    SnapHelper snapHelper ;
    // The tap listeners of both lists are added once; they read mapStations, so reloads keep them.
    private boolean itemClicksBound;


    /**
     * Rows for the full list (mRecyclerVie), each carrying the distributor icon chosen by its
     * flag.
     */
    private List<ServiceStation> listStations;
    /**
     * The same stations in the same order as listStations, but carrying the photo resource. It
     * drives the card strip, the markers and every tap handler; because both lists share one
     * order, a row position in either list indexes mapStations.
     */
    private List<ServiceStation> mapStations;

    @BindView(R.id.recyclerview_koriyasu_list)
    RecyclerView mRecyclerVie;

    @BindView(R.id.rv)
    LQRRecyclerView mRv;

    @BindView(R.id.map_koriyasuMap)
    MapView mapView;

    /**
     * Obtained only once, in initData; later initData calls keep the first map and its listeners.
     */
    private AMap aMap;
    private MarkerOptions markerOptions;

    /**
     * Handles to the markers at map positions 0 to 3. markerFirst is also read by the delayed
     * first-selection step in showServiceStations.
     */
    private Marker markerFirst;
    private Marker markerSecond;
    private Marker markerThird;
    private Marker markerFourth;
    /**
     * The green marker drawn by the latest addSelectedMarker call.
     */
    private Marker markerSelected;

    /**
     * Holds the marker passed to the first onMarkerClick call; only calls after that one scroll
     * the card strip. On the first load, the delayed call in showServiceStations fills this field,
     * so the user's first real tap already scrolls.
     */
    private Marker firstClickedMarker;
    private Marker clickedMarker;

    private Bundle savedState;
    private KoriyasuListEntityCodeDialogFragment entityCodeDialog;
    private LinearLayoutManager layoutManager;

    /**
     * Markers in map order, rebuilt on each redraw. onMarkerClick turns a tapped marker back into
     * a station index by its place here, which works because rebuildMarkers adds the selected
     * marker in its own slot.
     */
    private List<Marker> markerList = new ArrayList<Marker>();

    /**
     * The sentinel 99 differs from every real position, so the first scroll event redraws. After
     * that it holds the last selection seen by scrollListener, except that the last-card case
     * stores itemCount, not itemCount - 1.
     */
    private int lastPosition = 99;
    private int visibleCount = 5;
    /**
     * Map position drawn green; 99 means none, so rebuildMarkers then draws every marker blue.
     * addSelectedMarker is only reached for values 0 to 3, the range of the icon arrays.
     */
    private int selectedIndex = 99;

    /**
     * Row icons for listStations: index 1 for flag "1", index 0 for flag "0", index 2 for any
     * other flag.
     */
    private int[] distributorIcons = new int[]{
            R.mipmap.image_distributor,
            R.mipmap.image_last_time,
            R.mipmap.imagelist,
    };

    /**
     * stationPhotos and stationLatLngs have four entries. stationPhotos is indexed by a station's
     * position in the server list, and stationLatLngs by its position in mapStations.
     * showServiceStations grows both when the server sends more stations.
     */
    private int[] stationPhotos = new int[]{
            R.mipmap.image01map,
            R.mipmap.image01map,
            R.mipmap.image01map,
            R.mipmap.image01map
    };
    private LatLng[] stationLatLngs = new LatLng[]{BEIJING, SHANGHAI, CHENGDU, XIAN};

    private MessageEvent messageCounter = new MessageEvent("MESSAGE_UNREAD_COUNT");



    /**
     * Turns the card strip's visible children into one selected station and redraws the markers
     * only when that selection changes. Three children select the middle one (first visible + 1);
     * two children at the top select the first card; two children reaching the end select the last
     * card. Example with 4 cards: first visible 1 with three children selects 2; first visible 2
     * with two children gives 2 + 2 >= 4 and selects 3.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                    int itemChildCount = layoutManager.getChildCount();
                    int itemCount = layoutManager.getItemCount();
                    int itemPosition = layoutManager.findFirstVisibleItemPosition();
                    if(itemChildCount==2&&itemPosition==0){
                        //FIRST
                        if (lastPosition != 0) {
                            selectedIndex = 0;
                            refreshMarkers();
                        }
                        lastPosition = 0;
                    }
                    if(itemChildCount==3){
                        //MIDDLE
                        if (lastPosition != (itemPosition + 1)) {
                            selectedIndex = itemPosition + 1;
                            refreshMarkers();
                        }
                        lastPosition = itemPosition + 1;
                    }
                    // The itemPosition != 0 test keeps a two-card list at position 0 in the FIRST
                    // branch only, even though 2 + 0 >= 2 would also match here.
                    if(itemChildCount==2&&itemPosition!=0 && itemChildCount + itemPosition >= itemCount){
                        //LAST
                        if (lastPosition != itemCount) {
                            selectedIndex = itemCount - 1;
                            refreshMarkers();
                        }
                        // Storing itemCount rather than itemCount - 1 means a later middle
                        // selection of itemCount - 1 still differs from lastPosition and triggers
                        // a redraw.
                        lastPosition = itemCount;
                    }
            }

        };

    /**
     * Unselected marker images, one per map position; their four entries cap the map at four
     * markers.
     */
    private int[] blueMarkerIcons = new int[]{
            R.mipmap.icon_mark_blue_01,
            R.mipmap.icon_mark_blue_02,
            R.mipmap.icon_mark_blue_03,
            R.mipmap.icon_mark_blue_04
    };

    /**
     * Selected marker images, indexed like blueMarkerIcons.
     */
    private int[] greenMarkerIcons = new int[]{
            R.mipmap.icon_mark_green_01,
            R.mipmap.icon_mark_green_02,
            R.mipmap.icon_mark_green_03,
            R.mipmap.icon_mark_green_04
    };



    /**
     * Takes one phone location fix, then acts on mapStations[position]. If showDialog is true it
     * shows the station dialog with both positions; otherwise it opens the appointment screen.
     * Callers pass showDialog as "entity code is empty". The LocationHelper instance is a shared
     * static that is created here on first use and stopped after each success or failure.
     */
    private void navigateToStation(final int position, final boolean showDialog) {

        if(LocationHelper.instance==null){
            LocationHelper.instance = new LocationHelper(getActivity(), true, true,false);
        }
        // The loading indicator is hidden first in both callbacks, before any other work.
        showLoading();
        LocationHelper.instance.startLocation(new LocationCallback() {
            @Override
            public void onLocationFailed() {
                LocationHelper.instance.stopLocation();
                hideLoading();
                Toast.makeText(getActivity(), "没有获取到当前手机位置，建议重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLocationSuccess(AMapLocation location) {
                hideLoading();
                LocationLogUtil.log(location);
                currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());


                // The station's lat and lon are strings and must hold decimal numbers for
                // Double.valueOf; the station is read from mapStations as it is when the fix
                // arrives.
                Double destination_lat = Double.valueOf(mapStations.get(position).getLat());
                Double destination_lon = Double.valueOf(mapStations.get(position).getLon());
                if (showDialog) {
                    LatLng destinationlatLug = new LatLng(destination_lat, destination_lon);
                    showEntityCodeDialog(mapStations.get(position), currentLatLng, destinationlatLug);
                } else {
                    openAppointment(mapStations, position, currentLatLng, destination_lat, destination_lon);
                }
                LocationHelper.instance.stopLocation();
            }
        });
    }

    /**
     * Starts AppointAddActivity with the station (Serializable) under
     * AppointAddActivity.serviceStationKey plus four doubles: phone_lat and phone_lon for the
     * phone, destination_lat and destination_lon for the station. Those key names must match what
     * the activity reads.
     */
    private void openAppointment(List<ServiceStation> stationList, int position, LatLng currentLatLang, Double destination_lat, Double destination_lon) {
        Intent intent = new Intent(getContext(), AppointAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(AppointAddActivity.serviceStationKey, stationList.get(position));
        bundle.putDouble("phone_lat", currentLatLang.latitude);
        bundle.putDouble("phone_lon", currentLatLang.longitude);
        bundle.putDouble("destination_lat", destination_lat);
        bundle.putDouble("destination_lon", destination_lon);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Routes map-loaded and marker-tap callbacks to onMapLoaded and onMarkerClick; it is called
     * only once, when initData first obtains the map.
     */
    private void bindMapListeners() {
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMarkerClickListener(this);
    }

    /**
     * Builds a fresh card-strip adapter over the current mapStations, sets mRv to one vertical
     * column with the snap helper, and binds the tap listener once. It then rebuilds the full list
     * and sets scrollListener. It runs on every showServiceStations.
     */
    private void setupListView() {

        ServiceStationAdapter2 serviceStationAdapter = new ServiceStationAdapter2(getContext(), mapStations);
        mRv.setAdapter(serviceStationAdapter);
        // Any exception from this LQRRecyclerView setup is printed and skipped, so the full list
        // and the scroll listener below are still set.
        try{
            mRv.setType(0);
            //设置默认的行列数
            mRv.setColumn(1);

            //设置排列方式

            mRv.setOrientation(LinearLayoutManager.VERTICAL);//垂直

        if(snapHelper==null){
            snapHelper = new LinearSnapHelper();
        }
            snapHelper.attachToRecyclerView(mRv);

           mRv.a();

            if (!itemClicksBound)
            mRv.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {

                @Override
                public void onItemClick(View view, int position) {

                    // An empty entity code shows the dialog; any other value opens the appointment
                    // screen.
                    navigateToStation(position, TextUtils.isEmpty(mapStations.get(position).getEntityCode()));
                }
            }));


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must stay after the itemClicksBound check above, since setupRecyclerAdapter is what sets
        // the flag; on the first load both lists get their listener.
        setupRecyclerAdapter();

        mRv.setOnScrollListener(scrollListener);

    }

    /**
     * Clears every overlay, then draws one blue marker for each of the first min(4,
     * mapStations.size()) stations at stationLatLngs[0..3], filling markerList in that order. No
     * marker is green and the camera is not moved.
     */
    private void addInitialMarkers() {
        aMap.clear();
        markerList.clear();
        markerOptions = new MarkerOptions();

        if (mapStations.size() >= 1) {
            markerOptions.position(stationLatLngs[0]);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(blueMarkerIcons[0]));
            markerFirst = aMap.addMarker(markerOptions);
            markerFirst.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), blueMarkerIcons[0])));
            markerList.add(markerFirst);
        }
        if (mapStations.size() >= 2) {
            markerOptions.position(stationLatLngs[1]);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(blueMarkerIcons[1]));
            markerSecond = aMap.addMarker(markerOptions);
            markerSecond.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), blueMarkerIcons[1])));
            markerList.add(markerSecond);
        }
        if (mapStations.size() >= 3) {
            markerOptions.position(stationLatLngs[2]);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(blueMarkerIcons[2]));
            markerThird = aMap.addMarker(markerOptions);
            markerThird.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), blueMarkerIcons[2])));
            markerList.add(markerThird);
        }
        if (mapStations.size() >= 4) {
            markerOptions.position(stationLatLngs[3]);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(blueMarkerIcons[3]));
            markerFourth = aMap.addMarker(markerOptions);
            markerFourth.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), blueMarkerIcons[3])));
            markerList.add(markerFourth);
        }
    }

    /**
     * Skips the redraw when the fragment is detached, since rebuildMarkers calls getResources(),
     * which throws IllegalStateException on a detached fragment.
     */
    private void refreshMarkers() {
        if (isAdded()) {
            rebuildMarkers();
        }
    }

    /**
     * Redraws the same up to four markers as addInitialMarkers, but the slot equal to
     * selectedIndex goes through addSelectedMarker, which uses the green icon and centres the
     * camera on it. Slots are handled in order 0 to 3, so markerList keeps map order. Example: 3
     * stations with selectedIndex 1 give blue 0, green 1, blue 2, with the camera on station 1.
     */
    private void rebuildMarkers() {
        aMap.clear();
        markerList.clear();
        markerOptions = new MarkerOptions();
        if (mapStations.size() >= 1&&selectedIndex!=0) {
            markerOptions.position(stationLatLngs[0]);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(blueMarkerIcons[0]));
            markerFirst = aMap.addMarker(markerOptions);
            markerFirst.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), blueMarkerIcons[0])));
            markerList.add(markerFirst);
        }else if (mapStations.size() >= 1) {
            addSelectedMarker();
        }
        if (mapStations.size() >= 2&&selectedIndex!=1) {
            markerOptions.position(stationLatLngs[1]);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(blueMarkerIcons[1]));
            markerSecond = aMap.addMarker(markerOptions);
            markerSecond.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), blueMarkerIcons[1])));
            markerList.add(markerSecond);
        }else if (mapStations.size() >= 2) {
            addSelectedMarker();
        }
        if (mapStations.size() >= 3&&selectedIndex!=2) {
            markerOptions.position(stationLatLngs[2]);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(blueMarkerIcons[2]));
            markerThird = aMap.addMarker(markerOptions);
            markerThird.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), blueMarkerIcons[2])));
            markerList.add(markerThird);
        }else if (mapStations.size() >= 3) {
            addSelectedMarker();
        }
        if (mapStations.size() >= 4&&selectedIndex!=3) {
            markerOptions.position(stationLatLngs[3]);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(blueMarkerIcons[3]));
            markerFourth = aMap.addMarker(markerOptions);
            markerFourth.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), blueMarkerIcons[3])));
            markerList.add(markerFourth);
        }else if (mapStations.size() >= 4) {
            addSelectedMarker();
        }
    }

    /**
     * Requires selectedIndex to be in 0..3 and within stationLatLngs; changeLatLng moves the map
     * centre and keeps the current zoom.
     */
    private void addSelectedMarker() {
        markerOptions.position(stationLatLngs[selectedIndex]);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(greenMarkerIcons[selectedIndex]));
        markerSelected = aMap.addMarker(markerOptions);
        markerSelected.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), greenMarkerIcons[selectedIndex])));
        markerList.add(markerSelected);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(stationLatLngs[selectedIndex]));
    }

    /**
     * Lets users of the ServiceStationContract.View2 interface start an activity from this
     * fragment.
     */
    @Override
    public void startActivity2(Intent intent) {
        startActivity(intent);
    }

    //根据逆地理编码结果显示地址
    @Override
    public void onRegeocodeResult(RegeocodeResult regeocodeResult, int errorCode) {
        // When the search succeeds, the district name is preferred and the city is used when the
        // district is empty; the chosen name goes to mainActivity.updateCity. Any other error code
        // is shown raw in a toast.
        Toast toast;
        // 1000 表示检索成功
        if (errorCode == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && !regeocodeResult.getRegeocodeAddress().getFormatAddress().isEmpty()) {
                if (regeocodeResult.getRegeocodeAddress().getDistrict().isEmpty()) {
                    mainActivity.updateCity(regeocodeResult.getRegeocodeAddress().getCity());
                } else {
                    mainActivity.updateCity(regeocodeResult.getRegeocodeAddress().getDistrict());
                }
            } else {
                toast = Toast.makeText(getContext(), "没有搜索到结果", Toast.LENGTH_SHORT);
                toast.show();
            }
        } else {
            toast = Toast.makeText(getContext(), String.valueOf(errorCode), Toast.LENGTH_SHORT);
            toast.show();
        }
    }


    /**
     * Builds KoriyasuListComponent from the app component and a KoriyasuListModelModule that is
     * given this fragment, then injects this fragment.
     */
    @Override
    protected void setupComponent(AppComponent appComponent) {
        KoriyasuListComponent.builder()
                .appComponent(appComponent)
                .koriyasuListModelModule(new KoriyasuListModelModule(this))
                .build()
                .inject(this);
    }

    /**
     * Reuses one dialog instance across taps and overwrites its hotline, phone list and both
     * coordinates before each show. Its stationName field receives the station's address, not its
     * name. It is shown on the activity's framework FragmentManager under the tag EditNameDialog.
     */
    public void showEntityCodeDialog(final ServiceStation fragmentStation, LatLng latLng1, LatLng latLng2) {//显示服务站信息对话框
        if (null == entityCodeDialog) {
            entityCodeDialog = new KoriyasuListEntityCodeDialogFragment();
        }
        entityCodeDialog.telNum = fragmentStation.getSuccorHotline();
        entityCodeDialog.stationName = fragmentStation.getAddress();
        entityCodeDialog.setmTelphones(fragmentStation.getTelephones());
        entityCodeDialog.mActivity = getActivity();
        entityCodeDialog.phone_latLon = latLng1;
        entityCodeDialog.destination_LatLon = latLng2;

        entityCodeDialog.show(getActivity().getFragmentManager(), "EditNameDialog");
    }


    //保留mainActivity供地址进行切换使用
    public void setMainActivity(JMHtabMainActivity mainActivity) {
        // onRegeocodeResult and the marker error toast use this reference, so it needs to be set
        // before the geocode result arrives.
        this.mainActivity = mainActivity;
    }

    /**
     * Rebuilds both station lists from the presenter's list, grouping by flag "1", then "0", then
     * any other flag, and keeping server order inside each group. It then realigns stationLatLngs
     * to mapStations, rebuilds the views and draws the markers. Each station's flag must be
     * non-null for the equals tests, and its lat and lon must be numeric strings.
     */
    @Override
    public void showServiceStations(List<ServiceStation> stationList) {

        listStations.clear();
        mapStations.clear();
        // Grows the coordinate and photo arrays to the list size. copyOf pads with null, and every
        // photo slot is then reset to the one map photo. The arrays never shrink, so a shorter
        // later list leaves older coordinates past its end.
        if (stationLatLngs.length < stationList.size()) {
            stationLatLngs = Arrays.copyOf(stationLatLngs, stationList.size());
            stationPhotos = Arrays.copyOf(stationPhotos, stationList.size());
            Arrays.fill(stationPhotos, R.mipmap.image01map);
        }

        // First list pass: flag "1" stations get row icon distributorIcons[1].
        for (int i = 0; i < stationList.size(); i++) {
            if (stationList.get(i).getFlag().equals("1")) {
                ServiceStation station0 = new ServiceStation();
                station0.setStationName(stationList.get(i).getStationName());
                station0.setSuccorHotline(stationList.get(i).getSuccorHotline());
                station0.setAddress(stationList.get(i).getAddress());
                station0.setResId(distributorIcons[1]);
                station0.setEntityCode(stationList.get(i).getEntityCode());
                station0.setStationCode(stationList.get(i).getStationCode());
                station0.setDistance(stationList.get(i).getDistance());
                station0.setTelephones(stationList.get(i).getTelephones());
                station0.setLat(stationList.get(i).getLat());
                station0.setLon(stationList.get(i).getLon());

                LatLng la=new LatLng(Double.valueOf(stationList.get(i).getLat()),Double.valueOf(stationList.get(i).getLon()));

                stationLatLngs[i] = la;
                listStations.add(station0);
            }
        }




        // Second list pass: flag "0" stations get distributorIcons[0].
        for (int i = 0; i < stationList.size(); i++) {
            if (stationList.get(i).getFlag().equals("0")) {
                ServiceStation station0 = new ServiceStation();
                station0.setStationName(stationList.get(i).getStationName());
                station0.setSuccorHotline(stationList.get(i).getSuccorHotline());
                station0.setAddress(stationList.get(i).getAddress());
                station0.setResId(distributorIcons[0]);
                station0.setEntityCode(stationList.get(i).getEntityCode());
                station0.setStationCode(stationList.get(i).getStationCode());
                station0.setDistance(stationList.get(i).getDistance());
                station0.setTelephones(stationList.get(i).getTelephones());
                station0.setLat(stationList.get(i).getLat());
                station0.setLon(stationList.get(i).getLon());

                LatLng la=new LatLng(Double.valueOf(stationList.get(i).getLat()),Double.valueOf(stationList.get(i).getLon()));

                stationLatLngs[i] = la;
                listStations.add(station0);
            }
        }

        // Third list pass: any other flag gets distributorIcons[2]; together the three passes take
        // each station exactly once.
        for (int i = 0; i < stationList.size(); i++) {
            if (!stationList.get(i).getFlag().equals("0")&&!stationList.get(i).getFlag().equals("1")) {
                ServiceStation station0 = new ServiceStation();
                station0.setStationName(stationList.get(i).getStationName());
                station0.setSuccorHotline(stationList.get(i).getSuccorHotline());
                station0.setAddress(stationList.get(i).getAddress());
                station0.setResId(distributorIcons[2]);
                station0.setEntityCode(stationList.get(i).getEntityCode());
                station0.setStationCode(stationList.get(i).getStationCode());
                station0.setDistance(stationList.get(i).getDistance());
                station0.setTelephones(stationList.get(i).getTelephones());
                station0.setLat(stationList.get(i).getLat());
                station0.setLon(stationList.get(i).getLon());

                LatLng la=new LatLng(Double.valueOf(stationList.get(i).getLat()),Double.valueOf(stationList.get(i).getLon()));

                stationLatLngs[i] = la;
                listStations.add(station0);
            }
        }






        // The next three passes repeat the same grouping for mapStations, so mapStations[k] and
        // listStations[k] are the same station.
        for (int i = 0; i < stationList.size(); i++) {
            if (stationList.get(i).getFlag().equals("1")) {
                ServiceStation station0 = new ServiceStation();
                station0.setStationName(stationList.get(i).getStationName());
                station0.setSuccorHotline(stationList.get(i).getSuccorHotline());
                station0.setAddress(stationList.get(i).getAddress());
                // The photo is taken by server-list position i.
                station0.setResId(stationPhotos[i]);
                station0.setEntityCode(stationList.get(i).getEntityCode());
                station0.setStationCode(stationList.get(i).getStationCode());
                station0.setDistance(stationList.get(i).getDistance());
                station0.setTelephones(stationList.get(i).getTelephones());
                station0.setLat(stationList.get(i).getLat());
                station0.setLon(stationList.get(i).getLon());

                LatLng la=new LatLng(Double.valueOf(stationList.get(i).getLat()),Double.valueOf(stationList.get(i).getLon()));

                stationLatLngs[i] = la;
                mapStations.add(station0);
            }
        }




        for (int i = 0; i < stationList.size(); i++) {
            if (stationList.get(i).getFlag().equals("0")) {
                ServiceStation station0 = new ServiceStation();
                station0.setStationName(stationList.get(i).getStationName());
                station0.setSuccorHotline(stationList.get(i).getSuccorHotline());
                station0.setAddress(stationList.get(i).getAddress());
                station0.setResId(stationPhotos[i]);
                station0.setEntityCode(stationList.get(i).getEntityCode());
                station0.setStationCode(stationList.get(i).getStationCode());
                station0.setDistance(stationList.get(i).getDistance());
                station0.setTelephones(stationList.get(i).getTelephones());
                station0.setLat(stationList.get(i).getLat());
                station0.setLon(stationList.get(i).getLon());

                LatLng la=new LatLng(Double.valueOf(stationList.get(i).getLat()),Double.valueOf(stationList.get(i).getLon()));

                stationLatLngs[i] = la;
                mapStations.add(station0);
            }
        }




        for (int i = 0; i < stationList.size(); i++) {
            if (!stationList.get(i).getFlag().equals("0")&&!stationList.get(i).getFlag().equals("1")) {
                ServiceStation station0 = new ServiceStation();
                station0.setStationName(stationList.get(i).getStationName());
                station0.setSuccorHotline(stationList.get(i).getSuccorHotline());
                station0.setAddress(stationList.get(i).getAddress());
                station0.setResId(stationPhotos[i]);
                station0.setEntityCode(stationList.get(i).getEntityCode());
                station0.setStationCode(stationList.get(i).getStationCode());
                station0.setDistance(stationList.get(i).getDistance());
                station0.setTelephones(stationList.get(i).getTelephones());
                station0.setLat(stationList.get(i).getLat());
                station0.setLon(stationList.get(i).getLon());

                LatLng la=new LatLng(Double.valueOf(stationList.get(i).getLat()),Double.valueOf(stationList.get(i).getLon()));

                stationLatLngs[i] = la;
                mapStations.add(station0);
            }
        }

        // Since each station falls in exactly one group, mapStations has stationList.size()
        // entries, and this pass overwrites every slot the passes above wrote. This leaves
        // stationLatLngs[k] as the position of mapStations[k]. Example: a server list [A flag 0, B
        // flag 1] gives mapStations [B, A] and stationLatLngs [B, A].
        for (int i = 0; i < mapStations.size(); i++) {
            stationLatLngs[i] = new LatLng(Double.valueOf(mapStations.get(i).getLat()), Double.valueOf(mapStations.get(i).getLon()));
        }

        // Order matters: the new adapters need the filled lists, and the markers are drawn from
        // the realigned stationLatLngs.
        setupListView();
        addInitialMarkers();
        if (this.isAdded()) {
            // After 1.5 s the first marker is passed through onMarkerClick and turned green. On
            // the first load this only records firstClickedMarker; on later loads it sets
            // selectedIndex 0 and scrolls the strip to the first card. The isAdded check inside
            // covers a detach during the delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isAdded()) {
                        return;
                    }
                    onMarkerClick(markerFirst);
                    markerFirst.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), greenMarkerIcons[0])));
                }
            }, 1500);
        }
    }

    @Override
    public void showMessage(String message) {
        UiUtil.showToast(message);
    }

    /**
     * AMap calls this as the LocationSource. It builds one high-accuracy client that takes a
     * single fix and forwards it to the map only when the error code is 0. Another activate while
     * the client exists does nothing.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getActivity());
            locationOption = new AMapLocationClientOption();
            //设置高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //单次定位
            locationOption.setOnceLocation(true);
            locationClient.setLocationOption(locationOption);
            final OnLocationChangedListener changedListener = onLocationChangedListener;
            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    if (changedListener != null && aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                        changedListener.onLocationChanged(aMapLocation);
                    }
                }
            });
            locationClient.startLocation();

        }
    }


    /**
     * Inflated without a parent, so the root's layout parameters are not resolved against any
     * container here.
     */
    @Override
    protected View createView() {
        return LayoutInflater.from(this.getContext())
                .inflate(R.layout.fragment_koriyasu_list, null, false);
    }

    /**
     * The MapView gets onCreate, with the state kept in onCreate, before its map is read. The
     * station request is sent before the stored coordinates are parsed for reverseGeocode, so a
     * missing or non-numeric coordinate only skips the geocode, and the exception is printed.
     */
    @Override
    protected void initData() {
        initGeocodeSearch(getActivity());
        mapView.onCreate(savedState);
        if (aMap == null) {
            aMap = new WeakReference<>(mapView.getMap()).get();
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.setLocationSource(this);
            bindMapListeners();

       }

        String vin = PreferenceHelper.getInstance(getContext()).getString("vin");
        // Fresh lists are made before the request so showServiceStations has lists to clear when
        // the answer arrives.
        listStations = new ArrayList<>();
        mapStations = new ArrayList<>();
        try {
            presenter.requestServiceStations(vin, StorageHelper.getConfigString(getContext(), "CarLocationLatitude"), StorageHelper.getConfigString(getContext(), "CarLocationLongitude"));
            reverseGeocode(new LatLonPoint(Double.parseDouble(StorageHelper.getConfigString(getContext(), "CarLocationLatitude")),Double.parseDouble(StorageHelper.getConfigString(getContext(), "CarLocationLongitude"))));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops and releases the client, then nulls it so the next activate builds a new one.
     */
    @Override
    public void deactivate() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }



    @Override
    public void showLoading() {
        showLoading3();
    }

    @Override
    public void hideLoading() {
        hideLoading3();
    }

    @Override
    public void finishView() {

    }


    /**
     * Map mode shows the map and the card strip and hides the full list.
     */
    public void showMapView() {
        mRecyclerVie.setVisibility(View.GONE);
        mapView.setVisibility(View.VISIBLE);
        mRv.setVisibility(View.VISIBLE);
    }

    /**
     * List mode hides the map and the card strip and shows only the full list.
     */
    public void showListView() {
        mapView.setVisibility(View.GONE);
        mRv.setVisibility(View.GONE);
        mRecyclerVie.setVisibility(View.VISIBLE);

    }


    /**
     * Repeats the data half of initData without touching the map: new empty lists, a new station
     * request and a new geocode. The adapters are rebuilt only when showServiceStations answers.
     */
    public void reloadStations() {

        String vin = PreferenceHelper.getInstance(getContext()).getString("vin");
        listStations = new ArrayList<>();
        mapStations = new ArrayList<>();
        try {
            presenter.requestServiceStations(vin, StorageHelper.getConfigString(getContext(), "CarLocationLatitude"), StorageHelper.getConfigString(getContext(), "CarLocationLongitude"));
            reverseGeocode(new LatLonPoint(Double.parseDouble(StorageHelper.getConfigString(getContext(), "CarLocationLatitude")),Double.parseDouble(StorageHelper.getConfigString(getContext(), "CarLocationLongitude"))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the full list a new vertical LinearLayoutManager and a ServiceStationAdapter over the
     * current listStations, binds its tap listener once, and then sets itemClicksBound for both
     * lists.
     */
    public void setupRecyclerAdapter() {


        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerVie.setLayoutManager(layoutManager);


        ServiceStationAdapter adapter = new ServiceStationAdapter(getActivity(), listStations);

        mRecyclerVie.setAdapter(adapter);

        if (!itemClicksBound)
        mRecyclerVie.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {

                // A full-list row position indexes mapStations, because both lists share one
                // order.
                navigateToStation(position, TextUtils.isEmpty(mapStations.get(position).getEntityCode()));

            }
        }));
        itemClicksBound = true;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept so initData can pass it to mapView.onCreate.
        this.savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView needs the host's lifecycle calls forwarded; the null checks cover a view
        // that is not bound yet.
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        // Only a request to the VM to collect garbage; it does not force a collection.
        System.gc();
    }

    /**
     * With one to four stations, fits the camera around them with 10 px padding, then after one
     * second recentres on station 0 at the fitted zoom. With zero or more than four stations,
     * bounds stays null and the camera is left as it is.
     */
    @Override
    public void onMapLoaded() {
        LatLngBounds bounds = null;

        if (stationLatLngs[0] == null) {
            return;
        }

        if (mapStations.size() == 1) {
            bounds = new LatLngBounds.Builder().include(stationLatLngs[0]).build();
        }
        if (mapStations.size() == 2) {
            bounds = new LatLngBounds.Builder().include(stationLatLngs[0]).include(stationLatLngs[1]).build();
        }
        if (mapStations.size() == 3) {
            bounds = new LatLngBounds.Builder().include(stationLatLngs[0]).include(stationLatLngs[1]).include(stationLatLngs[2]).build();
        }
        if (mapStations.size() == 4) {
            bounds = new LatLngBounds.Builder().include(stationLatLngs[0]).include(stationLatLngs[1]).include(stationLatLngs[2]).include(stationLatLngs[3]).build();
        }
        if (bounds == null) {
            return;
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(stationLatLngs[0]));
            }
        }, 1000);

    }

    /**
     * The first call only records the marker (see firstClickedMarker). Later calls find the marker
     * in markerList and smooth-scroll the card strip to that index, and the scroll then lets
     * scrollListener redraw the markers. Any exception is reported in a toast on mainActivity, and
     * returning false leaves AMap's default marker handling in place.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        try {
            if (firstClickedMarker == null) {
                firstClickedMarker = marker;
            } else {
                clickedMarker = marker;
                selectedIndex = markerList.indexOf(marker);
                mRv.smoothScrollToPosition(selectedIndex);

            }
        } catch (Exception e) {
            Toast.makeText(mainActivity, "第一个服务站的位置异常", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Required by MessageAdapter.ItemClickListener; row taps are handled by the
     * RecyclerItemClickListener objects bound in setupListView and setupRecyclerAdapter.
     */
    @Override
    public void onItemClick(View view, int position) {
        
    }

    /**
     * Required by OnRefreshListener; no refresh action is bound here.
     */
    @Override
    public void onRefresh() {
      
    }
}
