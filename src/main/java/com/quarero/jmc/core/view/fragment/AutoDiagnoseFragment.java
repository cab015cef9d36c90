/*
 * Displays a scrollable list of control units, each with a diagnostic status icon, fetched for one
 * vehicle identifier through an injected presenter. initData fills the static selectedEcuCodes
 * filter, builds the adapter over displayEcus and calls requestEcuData. Results come back through
 * showDtcData, which keeps only response entries whose codes are selected; refreshEcuList then
 * turns them into fresh rows whose status updateEcuStatus derives from their DTC lists. The
 * adapter holds the same list object as displayEcus, so clearing or refilling that field changes
 * what is shown once notifyDataSetChanged runs. Pull-to-refresh repeats the request, and tapping a
 * faulted row on one vehicle series opens a DTC detail screen.
 */
package com.quarero.jmc.core.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.constant.AppConstants;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.AutoDiagnoseComponent;
import com.quarero.jmc.core.contract.DtcContract;
import com.quarero.jmc.core.di.AutoDiagnoseModule;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.entity.EcuStatusVal;
import com.quarero.jmc.core.model.entity.response.EcuDatasResponse;
import com.quarero.jmc.core.presenter.EcuDtcPresenter;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.view.activity.AutoQueryDiagnoseActivity;
import com.quarero.jmc.core.view.activity.DTCInfoActivity;
import com.quarero.jmc.core.view.base.JmcGeocodeFragment;
import com.quarero.jmc.core.widget.WaveView;
import com.quarero.util.UiUtil;
import com.garrelio.utils.cache.BitmapCache;
import com.garrelio.utils.date.DateUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as its own refresh listener, row click listener and presenter view, so all three kinds of
 * callback work on the same fragment state declared below.
 */
public class AutoDiagnoseFragment extends JmcGeocodeFragment<EcuDtcPresenter> implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, DtcContract.DtcView {
    @BindView(R.id.sv_main)
    ScrollView sv_main;

    @BindView(R.id.lv_tima_scan_items)
    com.quarero.jmc.core.widget.MyListView mContainer;
    @BindView(R.id.swipeToLoadLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_tima_car_condition_date)
    TextView mRefreshData;
    @BindView(R.id.tv_tima_points)
    TextView mPoints;
    @BindView(R.id.all_root_auto_check)
    AutoLinearLayout all_root_auto_check;
    @BindView(R.id.img_tima_scan_points)
    ImageView imgTimaScanPoints;
    @BindView(R.id.wave)
    WaveView mWave;
    /**
     * Rows currently shown; the adapter keeps a reference to this same list, so refreshEcuList
     * changes the adapter's data directly.
     */
    private List<EcuStatusVal.EcuData> displayEcus;
    /**
     * Response entries from the latest non-empty showDtcData whose code is in selectedEcuCodes;
     * cleared at the start of each such response.
     */
    private List<EcuStatusVal.EcuData> selectedEcus;

    /**
     * Static, so it is shared by every instance of this fragment; codes are matched as strings,
     * for example ECU code 7 matches the entry "7".
     */
    public static List<String> selectedEcuCodes = new ArrayList<>();

    private EcuListAdapter ecuAdapter;

    @Override
    public void startActivity2(Intent intent) {
        startActivity(intent);
    }

    /**
     * Caches the child views of one row so getView looks them up only when a row is first
     * inflated.
     */
    static class ViewHolder {
        ImageView iconView;
        TextView titleView;
        TextView loadingView;
        ImageView statusIcon;
        RelativeLayout itemLayout;
    }

    /**
     * Builds the injection component with a module that receives this fragment as its view, then
     * injects into this fragment.
     */
    @Override
    protected void setupComponent(AppComponent appComponent) {
        AutoDiagnoseComponent.builder()
                .appComponent(appComponent)
                .autoDiagnoseModule(new AutoDiagnoseModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showDtcData(EcuDatasResponse mResponse) {
        // A null response or result is ignored without touching the screen, while an empty result
        // shows the error date text instead.
        if (mResponse == null || mResponse.getResult() == null){
            return;
        }
        if (mResponse.getResult().size() <= 0){
            mRefreshData.setText(R.string.data_update_date_time_error);
            return;
        }
        List<EcuStatusVal> res = mResponse.getResult();
        selectedEcus.clear();
        if (res != null && res.size() > 0) {
            for (final EcuStatusVal status : res) {
                // Set once per status entry, so with several entries the time of the last one is
                // what stays on screen.
                mRefreshData.setText(getString(R.string.data_update_date_time, DateUtils.format2(status.getTime(), "")));

                for (final EcuStatusVal.EcuData ecuData : status.getEcuDatas()) {
                    // Applies the new DTCs to rows already in displayEcus; on the first response
                    // that list is still empty, and refreshEcuList below rebuilds the rows in any
                    // case.
                    updateEcuStatus(ecuData);
                    // Matching uses the string form of the code; an empty selectedEcuCodes selects
                    // nothing, which leaves selectedEcus empty and makes refreshEcuList show the
                    // error date text.
                    if (selectedEcuCodes.size() > 0 && selectedEcuCodes.contains(String.valueOf(ecuData.getEcuCode()))) {
                        selectedEcus.add(ecuData);
                    } else {
                        // Re-checks the shared static code list after 2000 ms; a match found then
                        // is appended to selectedEcus but only becomes a row on a later
                        // refreshEcuList, since the call at the end of this method has already
                        // run.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (selectedEcuCodes.size() > 0 && selectedEcuCodes.contains(String.valueOf(ecuData.getEcuCode()))) {
                                    selectedEcus.add(ecuData);
                                }
                            }
                        }, 2000);
                    }
                }
            }
        }

        refreshEcuList();
    }

    @Override
    public void showMessage(String message) {
        // Null or empty messages are dropped so no blank toast appears.
        if (!TextUtils.isEmpty(message)) {
            UiUtil.showToast(message);
        }
    }

    @Override
    protected View createView() {
        // Inflated without a parent container, so the root view's layout parameters are not
        // resolved against a parent here.
        return LayoutInflater.from(getContext()).inflate(R.layout.activity_main_car_auto_check, null, false);
    }

    @Override
    public void initData() {
        // Cleared first because the list is static and would otherwise still hold the codes put
        // there by an earlier instance.
        selectedEcuCodes.clear();
        // With a cached vehicle value the codes come from the host activity, which then has to be
        // an AutoQueryDiagnoseActivity or the cast throws ClassCastException; otherwise they come
        // from WEApplication.pendingRequests.
        if (AppConstants.cachedValue != null) {
            selectedEcuCodes.addAll(((AutoQueryDiagnoseActivity) getActivity()).digList);
        } else {
            selectedEcuCodes.addAll(WEApplication.pendingRequests);
        }

        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Both lists are created before the adapter and the request, so updateEcuStatus and
        // refreshEcuList find non-null lists once data arrives.
        displayEcus = new ArrayList<>();
        selectedEcus = new ArrayList<>();
        showUpdateTime();
        ecuAdapter = new EcuListAdapter(displayEcus, this.getContext());
        mContainer.setAdapter(ecuAdapter);
        // Row taps are wired only when the series code name equals JH476; for other series
        // onItemClick is never registered.
        if (UserContext.seriesCode.name().equals(UserContext.SeriesCode.JH476.name())) {
            mContainer.setOnItemClickListener(this);
        }
        requestEcuData();
        // Posted so the scroll to the top runs after the pending layout pass, when the content
        // already has its height.
        sv_main.post(new Runnable() {
            @Override
            public void run() {
                sv_main.fullScroll(ScrollView.FOCUS_UP);
            }
        });
        applyTheme();
    }


    @Override
    public void showLoading() {
        showLoading3();
    }

    @Override
    public void hideLoading() {
        // Also stops the pull-to-refresh indicator, so a refresh started by the swipe gesture ends
        // when loading ends.
        hideLoading3();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void finishView() {
        // Finishes the whole host activity rather than removing only this fragment.
        getActivity().finish();
    }


    /**
     * Sorts in place by ascending code and returns the same list; codes 5, 1, 3 become 1, 3, 5.
     */
    private List<EcuStatusVal.EcuData> sortByEcuCode(List<EcuStatusVal.EcuData> ecus) {
        Collections.sort(ecus, new Comparator<EcuStatusVal.EcuData>() {
            public int compare(EcuStatusVal.EcuData data1, EcuStatusVal.EcuData data2) {
                if (data1.getEcuCode() > data2.getEcuCode()) {
                    return 1;
                } else if (data1.getEcuCode() == data2.getEcuCode()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });

        return ecus;
    }

    /**
     * For each displayed row whose code equals the update's code, derives a status from the DTC
     * list and copies that list onto the row; rows with other codes are left untouched.
     */
    private void updateEcuStatus(EcuStatusVal.EcuData updatedEcu) {
        // Guards calls made before initData has created the list.
        if (displayEcus == null) {
            UiUtil.showToast("");
            return;
        }

        // 0: no data, 2: no fault, 3: fault (opens the DTC details)
        for (EcuStatusVal.EcuData dld : displayEcus) {
            int updatedEcuCode = updatedEcu.getEcuCode();
            if (dld.getEcuCode() == updatedEcuCode) {
                Integer status = null;
                // A null or empty DTC list means status 2.
                if (updatedEcu.getDtcs() == null || updatedEcu.getDtcs().size() == 0) {
                    status = 2;
                } else {
                    // With DTCs the row starts at 2 and receives the DTC list, which onItemClick
                    // later hands to the detail screen.
                    dld.setIsChecked(2);
                    dld.setDtcs(updatedEcu.getDtcs());
                    for (EcuStatusVal.EcuData.Dtc dtc : updatedEcu.getDtcs()) {
                        // The first DTC whose status string contains "9" decides and ends the
                        // scan: a code ending in ERROR01 gives 0, any other code gives 3; for
                        // example status "09" with code "P0100" yields 3.
                        if (dtc.getStatus().contains("9")) {
                            if (dtc.getCode().endsWith("ERROR01")) {
                                status = 0;
                            } else {
                                status = 3;
                            }
                            break;
                        } else if (updatedEcu.getDtcs().size() == 1) {
                            if (dtc.getCode().endsWith("ERROR01")) {
                                dld.setIsChecked(0);
                            }
                        }
                    }
                }
                // without a DTC status containing "9" the state set above stays
                if (status != null) {
                    dld.setIsChecked(status);
                }

            }
        }
    }

    /**
     * Chooses dark text on a white background when the skin-name test matches, otherwise white
     * text on a cached bitmap background; row text colors in getView follow the same test.
     */
    private void applyTheme() {
        if ("".equalsIgnoreCase(WEApplication.skinName)) {
            mRefreshData.setTextColor(getResources().getColor(R.color.black80));
            all_root_auto_check.setBackgroundColor(Color.WHITE);
        } else {
            mRefreshData.setTextColor(getResources().getColor(R.color.white));
            all_root_auto_check.setBackground(BitmapCache.getInstance().getBitmapDrawable(R.mipmap.diagnose_bg, getContext()));
        }
    }

    /**
     * Rebuilds the rows from selectedEcus: each row is a new EcuData carrying only the trimmed
     * name and the code, and its status and DTCs are then filled by updateEcuStatus from the
     * source entry.
     */
    private void refreshEcuList() {
        displayEcus.clear();
        // With nothing selected the method returns before updateList, so notifyDataSetChanged is
        // not called on this path.
        if (selectedEcus == null || selectedEcus.size() == 0) {
            mRefreshData.setText(R.string.data_update_date_time_error);
            return;
        }
        // init EcuList
        for (EcuStatusVal.EcuData ecuData : selectedEcus) {
            EcuStatusVal.EcuData data = new EcuStatusVal.EcuData();

           // getEcuNmaeCn has to return a non-null name here, since trim on null throws
           // NullPointerException.
           String name =  ecuData.getEcuNmaeCn().trim();
            Log.e(this.tag,""+name.toString()+"   code: "+ecuData.getEcuCode());

            data.setEcuNmaeCn(ecuData.getEcuNmaeCn().trim());
            data.setEcuCode(ecuData.getEcuCode());
            displayEcus.add(data);

            // Runs right after the row is added, so the loop in updateEcuStatus finds this new row
            // by its code; if selectedEcus holds the same code twice, every row with that code is
            // updated.
            updateEcuStatus(ecuData);
        }
        ecuAdapter.updateList(displayEcus);
    }

    /**
     * List adapter over the rows; each getView binds the status text and icon first and the ECU
     * icon second.
     */
    private class EcuListAdapter extends BaseAdapter {

        private Context context;

        /**
         * Chooses the row icon by ECU code from a fixed table, only when the code's string form is
         * in WEApplication.pendingRequests; otherwise the icon view keeps whatever bitmap it
         * already holds. In each case one bitmap is set and then replaced by the paired resource
         * when the skin-name test from applyTheme matches.
         */
        void setEcuIcon(ViewHolder holder, int index) {
            EcuStatusVal.EcuData ecuData = ecuList.get(index);
            int ecuCode = ecuData.getEcuCode();
            if (WEApplication.pendingRequests.contains(String.valueOf(ecuCode))) {
                switch (ecuCode) {
                    case 0:
                        holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.icon_tbox, context));
                        if ("".equalsIgnoreCase(WEApplication.skinName)) {
                            holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.n_icon_tbox, context));
                        }
                        break;
                    case 1:
                        holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.icon_bcm, context));
                        if ("".equalsIgnoreCase(WEApplication.skinName)) {
                            holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.n_icon_bcm, context));
                        }
                        break;
                    case 2:
                        holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.icon_avm, context));
                        if ("".equalsIgnoreCase(WEApplication.skinName)) {
                            holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.n_icon_avm, context));
                        }
                        break;
                    case 3:
                        holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.icon_rvc, context));
                        if ("".equalsIgnoreCase(WEApplication.skinName)) {
                            holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.n_icon_rvc, context));
                        }
                        break;
                    case 4:
                        holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.icon_dvd, context));
                        if ("".equalsIgnoreCase(WEApplication.skinName)) {
                            holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.n_icon_dvd, context));
                        }
                        break;
                    case 5:
                        holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.icon_gas_bag, context));
                        if ("".equalsIgnoreCase(WEApplication.skinName)) {
                            holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.n_icon_gas_bag, context));
                        }
                        break;
                    case 6:
                        holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.icon_epb, context));
                        if ("".equalsIgnoreCase(WEApplication.skinName)) {
                            holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.n_icon_epb, context));
                        }
                        break;
                    case 7:
                        holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.icon_eps, context));
                        if ("".equalsIgnoreCase(WEApplication.skinName)) {
                            holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.n_icon_eps, context));
                        }
                        break;
                    case 8:
                        holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.icon_ic, context));
                        if ("".equalsIgnoreCase(WEApplication.skinName)) {
                            holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.n_icon_ic, context));
                        }
                        break;
                    case 9:
                        holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.icon_hvac, context));
                        if ("".equalsIgnoreCase(WEApplication.skinName)) {
                            holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.n_icon_hvac, context));
                        }
                        break;
                    case 10:
                        holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.icon_tpms, context));
                        if ("".equalsIgnoreCase(WEApplication.skinName)) {
                            holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.n_icon_tpms, context));
                        }
                        break;
                    case 11:
                        holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.icon_quattro, context));
                        if ("".equalsIgnoreCase(WEApplication.skinName)) {
                            holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.n_icon_quattro, context));
                        }
                        break;
                    case 12:
                        holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.icon_esc, context));
                        if ("".equalsIgnoreCase(WEApplication.skinName)) {
                            holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.n_icon_esc, context));
                        }
                        break;
                    case 13:
                        holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.icon_immo, context));
                        if ("".equalsIgnoreCase(WEApplication.skinName)) {
                            holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.n_icon_immo, context));
                        }
                        break;
                    // Codes 14 and 16 share one icon pair.
                    case 16:
                    case 14:
                        holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.icon_gdi, context));
                        if ("".equalsIgnoreCase(WEApplication.skinName)) {
                            holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.n_icon_gdi, context));
                        }
                        break;

                    case 15:
                        holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.icon_tcu, context));
                        if ("".equalsIgnoreCase(WEApplication.skinName)) {
                            holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.n_icon_tcu, context));
                        }
                        break;
                    case 17:
                        holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.mangqujiance_17, context));
                        if ("".equalsIgnoreCase(WEApplication.skinName)) {
                            holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.n_mangqujianceon_17, context));
                        }
                        break;
                    case 18:
                        holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.n_wangguan_18, context));
                        if ("".equalsIgnoreCase(WEApplication.skinName)) {
                            holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.wangguan_18, context));
                        }
                        break;
                    case 19:
                        holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.zidongpocheon_19, context));
                        if ("".equalsIgnoreCase(WEApplication.skinName)) {
                            holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.n_zidongpoche_19, context));
                        }
                        break;
                    case 20:
                        holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.qianshiyingxshibieon_20, context));
                        if ("".equalsIgnoreCase(WEApplication.skinName)) {
                            holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.n_qianshiyingxshibie_20, context));
                        }
                        break;
                    case 21:
                        holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.dianzihuandangon_21, context));
                        if ("".equalsIgnoreCase(WEApplication.skinName)) {
                            holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.n_dianzihuandang_21, context));
                        }
                        break;
                    case 22:
                        holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.diandonfchemenon_22, context));
                        if ("".equalsIgnoreCase(WEApplication.skinName)) {
                            holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.n_diandonfchemen_22, context));
                        }
                        break;
                    case 23:
                        holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.wuxianchongdiankongzhiqon_23, context));
                        if ("".equalsIgnoreCase(WEApplication.skinName)) {
                            holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.n_wuxianchongdiankongzhiq_23, context));
                        }
                        break;
                    // Any code not listed above, such as 24 or a negative code, gets the general
                    // icon pair.
                    default:
                        holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.icon_general, context));
                        if ("".equalsIgnoreCase(WEApplication.skinName)) {
                            holder.iconView.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.n_icon_general, context));
                        }
                        break;
                }
            }
        }

        /**
         * Same object as the list passed in, so later changes to displayEcus are seen here without
         * a copy.
         */
        private List<EcuStatusVal.EcuData> ecuList;

        public EcuListAdapter(List<EcuStatusVal.EcuData> ecuList, Context context) {
            this.ecuList = ecuList;
            this.context = context;
            // Orders by status, highest first; when called from initData the list is still empty,
            // so the sort changes nothing there.
            sortByChecked(this.ecuList);
        }

        /**
         * Replaces the reference and sorts by ascending code, so after a response the row order
         * depends on the code and not on the status.
         */
        public void updateList(List<EcuStatusVal.EcuData> ecuList) {
            this.ecuList = ecuList;
            sortByEcuCode(ecuList);
            notifyDataSetChanged();
        }

        /**
         * Highest status first: 3 before 2 before 0, because compare with statuses 3 and 2 returns
         * 2 - 3 = -1, which keeps the 3 in front.
         */
        private void sortByChecked(List<EcuStatusVal.EcuData> ecus) {
            Collections.sort(ecus, new Comparator<EcuStatusVal.EcuData>() {
                public int compare(EcuStatusVal.EcuData data1, EcuStatusVal.EcuData data2) {
                    return data2.getIsChecked() - data1.getIsChecked();
                }
            });
        }

        void bindStatus(ViewHolder holder, int index) {
            EcuStatusVal.EcuData ecuData = ecuList.get(index);
            holder.titleView.setText(ecuData.getEcuNmaeCn());
            int st = ecuData.getIsChecked();
            // Statuses 0, 2 and 3 show an icon and hide the text; any other value shows the
            // unknown-center text and hides the icon.
            switch (st) {
                //渲染状态
                case 0:
                    holder.loadingView.setVisibility(View.GONE);
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.statusIcon.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.icon_common_cell_dot_nodata, context));
                    break;
                case 2:
                    holder.loadingView.setVisibility(View.GONE);
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.statusIcon.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.icon_choose_ok, context));
                    break;
                case 3:
                    holder.loadingView.setVisibility(View.GONE);
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.statusIcon.setImageBitmap(BitmapCache.getInstance().getBitmap(R.mipmap.icon_common_cell_dot_red, context));
                    break;
                default:
                    holder.loadingView.setText(R.string.str_tima_unknown_center);
                    holder.loadingView.setVisibility(View.VISIBLE);
                    holder.statusIcon.setVisibility(View.GONE);
            }

        }

        @Override
        public int getCount() {
            return ecuList.size();
        }

        @Override
        public Object getItem(int position) {
            return ecuList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, so an id names a different row after updateList reorders the
            // list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Only a freshly inflated row looks up its child views and sets text colors; a
            // recycled row reuses the holder stored in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(this.context).inflate(R.layout.layout_car_auto_check, null);
                holder.iconView = convertView.findViewById(R.id.img_tima_check_icon);
                holder.titleView = convertView.findViewById(R.id.tv_tima_ecu_title);
                holder.loadingView = convertView.findViewById(R.id.tv_tima_check_loading);
                holder.statusIcon = convertView.findViewById(R.id.img_tima_checking);
                holder.itemLayout = convertView.findViewById(R.id.ecu_item);
                if ("".equalsIgnoreCase(WEApplication.skinName)) {
                    holder.titleView.setTextColor(getResources().getColor(R.color.black80));
                    holder.loadingView.setTextColor(getResources().getColor(R.color.black80));

                } else {
                    holder.titleView.setTextColor(getResources().getColor(R.color.white));
                    holder.loadingView.setTextColor(getResources().getColor(R.color.white));
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            bindStatus(holder, position);
            setEcuIcon(holder, position);
            return convertView;
        }

    }

    private void requestEcuData() {
        String vin = "";
        // The vehicle identifier is the cached value when one exists, otherwise it is read from
        // stored preferences.
        if (AppConstants.cachedValue == null) {
            vin = PreferenceHelper.getInstance(getContext()).getString("");
        } else {
            vin = AppConstants.cachedValue;
        }
        // This fragment receives the outcome only through the DtcView callbacks it implements,
        // such as showDtcData and hideLoading.
        presenter.loadEcuDatas(vin, "", "");
    }


    /**
     * A lastSyncTime of 0 is treated as no sync and shows the error text; any other value is
     * formatted as the update time, which a later showDtcData overwrites with the response time.
     */
    private void showUpdateTime() {
        long syncTime = WEApplication.lastSyncTime;
        if (syncTime == 0) {
            mRefreshData.setText(R.string.data_update_date_time_error);
        } else {
            mRefreshData.setText(getString(R.string.data_update_date_time, DateUtils.format2(syncTime, "")));
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the row from the adapter, so it sees the status and DTC list that updateEcuStatus
        // stored on it.
        EcuStatusVal.EcuData data = (EcuStatusVal.EcuData) parent.getAdapter().getItem(position);
        int st = data.getIsChecked();
        switch (st) {
            case 2:
                break;
            // Only rows with status 3 open the detail screen; the DTC list goes out as a
            // Serializable extra, so its runtime type has to implement Serializable or the cast
            // throws ClassCastException.
            case 3:
                Intent intent = new Intent(getContext(), DTCInfoActivity.class);
                intent.putExtra("", (Serializable) data.getDtcs());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Repeats the same request as initData; the result replaces the rows through showDtcData.
        requestEcuData();
    }

    @Override
    public void onResume() {
        // Set before super.onResume so the exit animation applies as this screen comes to the
        // front.
        getActivity().overridePendingTransition(R.anim.exit, 0);
        super.onResume();
    }

    @Override
    public void onStop() {
        // Applies the exit animation as the outgoing transition when the fragment stops.
        getActivity().overridePendingTransition(0, R.anim.exit);
        super.onStop();
    }
}
