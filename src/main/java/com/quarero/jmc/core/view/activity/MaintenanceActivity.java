/*
 * Shows two tabs, maintenance booking and maintenance history, each backed by a fragment placed in
 * fl_gq_main_content. showFragment is bound to both tab labels and the back icon. For a tab it
 * builds one transaction that hides whichever fragments exist, adds the chosen one the first time
 * it is needed, shows it and restyles the labels; the back icon just finishes. initData picks the
 * booking tab by simulating a click, and colours follow WEApplication.skinName.
 */
package com.quarero.jmc.core.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.AutoQueryDiagnoseMaintenanceComponent;
import com.quarero.jmc.core.contract.ModelServiceContract;
import com.quarero.jmc.core.di.AutoQueryDiagnoseModule;
import com.quarero.jmc.core.model.entity.response.ModelServicesResponse;
import com.quarero.jmc.core.presenter.ModelServicePresenter;
import com.quarero.jmc.core.view.base.JmcBaseActivity;
import com.quarero.jmc.core.view.fragment.MaintenanceHistoryFragment;
import com.quarero.jmc.core.view.fragment.MaintenanceReserveFragment;
import com.quarero.util.UiUtil;
import com.garrelio.utils.cache.BitmapCache;

public class MaintenanceActivity extends JmcBaseActivity<ModelServicePresenter> implements ModelServiceContract.ModelServiceView {
    @BindView(R.id.fl_gq_main_content)
    FrameLayout fl_gq_main_content;
    @BindView(R.id.tv_maintence_reserve)
    TextView tv_maintence_reserve;
    @BindView(R.id.tv_maintence_history)
    TextView tv_maintence_history;
    @BindView(R.id.im_query_back)
    ImageView im_query_back;
    @BindView(R.id.ll_query_diagnose_title)
    LinearLayout ll_query_diagnose_title;
    @BindView(R.id.ll_activity_tab_main)
    RelativeLayout ll_activity_tab_main;
    /**
     * Fragments are created lazily and kept for the activity's life, so switching tabs only hides
     * and shows them instead of rebuilding them.
     */
    private FragmentManager fragmentManager;
    private MaintenanceHistoryFragment historyFragment;
    private MaintenanceReserveFragment reserveFragment;
    /**
     * Reassigned on each showFragment call and committed at the end of that call.
     */
    private FragmentTransaction transaction;


    @Override
    public void startActivity2(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must be set before performClick, because that click runs showFragment, which begins a
        // transaction on this manager.
        fragmentManager = getSupportFragmentManager();
        tv_maintence_reserve.performClick(); //默认选中保养预约

        // Runs after the default click, so its colours replace the selected and unselected ones
        // that click just set, leaving both labels the same colour.
        updateTabColors();
    }

    /**
     * 根据皮肤更新Tab颜色
     */
    private void updateTabColors() {
        // Any skinName other than the empty string, null included, takes the skinned branch with
        // the image background and white text; only an empty name gives the plain white layout.
        if (!"".equalsIgnoreCase(WEApplication.skinName)) {
            ll_activity_tab_main.setBackground(BitmapCache.getInstance().getDrawable(R.mipmap.login_bg2, this));
            im_query_back.setImageResource(R.mipmap.back);
            ll_query_diagnose_title.setBackgroundColor(getResources().getColor(R.color.black80));
            tv_maintence_reserve.setTextColor(getResources().getColor(R.color.white));
            tv_maintence_history.setTextColor(getResources().getColor(R.color.white));
        } else {
            ll_activity_tab_main.setBackgroundColor(Color.WHITE);
            im_query_back.setImageResource(R.mipmap.n_back);
            ll_query_diagnose_title.setBackgroundColor(Color.WHITE);
            tv_maintence_reserve.setTextColor(getResources().getColor(R.color.black80));
            tv_maintence_history.setTextColor(getResources().getColor(R.color.black80));
        }
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        AutoQueryDiagnoseMaintenanceComponent.builder().appComponent(appComponent).autoQueryDiagnoseModule(new AutoQueryDiagnoseModule(this))
                .build().inject(this);

    }

    @Override
    public void showModelServices(ModelServicesResponse response) {

    }

    @Override
    public void showMessage(String message) {
        UiUtil.showToast(message);
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_maintenance, null, false);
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
    public void finish() {
        super.finish();
    }

    @OnClick({R.id.tv_maintence_reserve, R.id.tv_maintence_history, R.id.im_query_back})
    public void showFragment(View view) {
        // A new transaction for each click; every branch ends in the single commit below,
        // including the back case, which commits nothing.
        transaction = fragmentManager.beginTransaction();
        switch (view.getId()) {
            case R.id.tv_maintence_reserve:
                // Hiding everything before showing leaves exactly one tab fragment visible after
                // commit, and adding only on first use means no fragment is added twice.
                hideFragments(transaction);
                if (reserveFragment == null) {
                    reserveFragment = new MaintenanceReserveFragment();
                    transaction.add(R.id.fl_gq_main_content, reserveFragment);
                }
                transaction.show(reserveFragment);

                if (!"".equalsIgnoreCase(WEApplication.skinName)) {
                    tv_maintence_reserve.setTextColor(getResources().getColor(R.color.white));
                    tv_maintence_history.setTextColor(getResources().getColor(R.color.white_translucent80));
                } else {
                    tv_maintence_reserve.setTextColor(getResources().getColor(R.color.black80));
                    tv_maintence_history.setTextColor(getResources().getColor(R.color.grey_888));
                }
                // The selected tab is drawn at 20sp and the other at 18sp.
                tv_maintence_reserve.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                tv_maintence_history.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                break;
            case R.id.tv_maintence_history:
                hideFragments(transaction);
                if (historyFragment == null) {
                    historyFragment = new MaintenanceHistoryFragment();
                    transaction.add(R.id.fl_gq_main_content, historyFragment);
                }
                transaction.show(historyFragment);
                if (!"".equalsIgnoreCase(WEApplication.skinName)) {
                    tv_maintence_reserve.setTextColor(getResources().getColor(R.color.white_translucent80));
                    tv_maintence_history.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tv_maintence_reserve.setTextColor(getResources().getColor(R.color.grey_888));
                    tv_maintence_history.setTextColor(getResources().getColor(R.color.black80));
                }
                tv_maintence_reserve.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tv_maintence_history.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                break;
            case R.id.im_query_back:
                finish();
                break;
        }
        transaction.commit();
    }

    /**
     * Null fragments are skipped, since a tab not yet opened has nothing to hide.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (reserveFragment != null) {
            transaction.hide(reserveFragment);
        }
        if (historyFragment != null) {
            transaction.hide(historyFragment);
        }
    }


    @Override
    public void finishView() {
        finish();
    }


    /**
     * Ignores results with no data or with a result code other than 1000.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        if (resultCode != 1000) {
            return;
        }
        TextUtils.isEmpty(data.getStringExtra("pin"));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
