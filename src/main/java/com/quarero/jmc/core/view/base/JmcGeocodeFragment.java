/*
 * Base fragment that sets up the application reference and two loading dialogs in init, passes the
 * application's component to setupComponent, and offers AMap reverse geocoding. A caller first
 * runs initGeocodeSearch to create the search object with this fragment as listener, then calls
 * reverseGeocode. The asynchronous answer arrives in onRegeocodeSearched, which forwards it to the
 * overridable onRegeocodeResult hook. On destroy the fragment is handed to LeakCanary's RefWatcher
 * when one is available.
 */
package com.quarero.jmc.core.view.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.squareup.leakcanary.RefWatcher;
import com.quarero.base.BaseFragment;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.widget.LoadingDialog;
import com.quarero.jmc.core.widget.LoadingNoTitleDialog;
import com.quarero.mvp.BaseMvpPresenter;

public abstract class JmcGeocodeFragment<P extends BaseMvpPresenter> extends BaseFragment<P> implements GeocodeSearch.OnGeocodeSearchListener {
    private LoadingDialog loadingDialog;
    protected WEApplication app; //全局变量
    /**
     * 加载内容不带标题
     */
    private LoadingNoTitleDialog loadingNoTitleDialog;

    @Override
    protected void init() {
        // Both getContext and the inherited activity field must be available when init runs; app
        // is assigned before setupComponent reads its component.
        loadingDialog = new LoadingDialog(getContext());
        loadingNoTitleDialog = new LoadingNoTitleDialog(getContext());
        app = (WEApplication) activity.getApplication();
        this.setupComponent(app.getAppComponent());
    }

    /**
     * 初始化地理编码搜索
     *
     * @param activity
     */
    public void initGeocodeSearch(Activity activity) {
        // reverseGeocode needs this to have run first, since geocodeSearch stays null until then.
        geocodeSearch = new GeocodeSearch(activity);
        //设置监听
        geocodeSearch.setOnGeocodeSearchListener(this);
    }

    /**
     * 逆地址解析
     */
    public void reverseGeocode(LatLonPoint latLonPoint) {
        // The search covers 200 metres around the point, and GeocodeSearch.AMAP selects AMap's own
        // coordinate system; the result comes back later through onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火星坐标系还是GPS原生坐标系
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * 逆地址编码回调
     *
     * @param regeocodeResult
     * @param rCode
     */
    public void onRegeocodeResult(RegeocodeResult regeocodeResult, int rCode) {

    }

    /**
     * 全局注册
     *
     * @param appComponent
     */
    protected abstract void setupComponent(AppComponent appComponent);

    /**
     * 显示进度条弹出窗
     *
     * @param title 标题
     */
    protected void showLoadingDialog(String title) {
        // Shows only the untitled dialog, and only when it is not already showing, so repeated
        // calls do not stack dialogs.
        if (loadingNoTitleDialog != null && !loadingNoTitleDialog.isShowing()) {
            loadingNoTitleDialog.show();
        }
    }

    /**
     * 显示进度条弹出窗
     */
    protected void showLoading3() {
        showLoadingDialog("正在加载...");
    }

    /**
     * 隐藏进度条弹出窗
     */
    protected void hideLoading3() {
        // Dismisses each dialog only if it is showing, so calling this with nothing visible does
        // nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (loadingNoTitleDialog != null && loadingNoTitleDialog.isShowing()) {
            loadingNoTitleDialog.dismiss();
        }
    }

    /**
     * 展示测试用的mock弹框
     */
    public void showMockNotification() {
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setMessage(getString(R.string.str_mock_notification))
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }
    @Override
    public void onDestroy() {
        // The fragment is watched only after super.onDestroy has run, and the watch is skipped
        // when getRefWatcher returns null.
        super.onDestroy();
        RefWatcher refWatcher = WEApplication.getRefWatcher(getActivity());
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }
    /**
     * Null until initGeocodeSearch runs; reverseGeocode uses it to start the query that leads to
     * the listener callbacks below.
     */
    private GeocodeSearch geocodeSearch;
    /**
     * Forward geocoding results are ignored; this empty method only satisfies
     * OnGeocodeSearchListener.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Passes the result and code on unchanged, failures included, so subclasses must check
        // rCode themselves.
        onRegeocodeResult(regeocodeResult,rCode);
    }
}
