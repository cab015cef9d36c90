/*
 * Displays four PM2.5 readings for the vehicle, taken from a car snapshot. When data is
 * initialised, the activity asks its CarSnapshotPresenter for the snapshot of
 * WEApplication.deviceId. The activity implements the CarSnapshotView callbacks, and in
 * showSnapshot it scans the result list for four status codes and writes their values into the
 * bound TextViews. setupComponent builds a PM25Component with a PM25Module wrapping this activity,
 * so the activity itself is handed over as the view.
 */
package com.quarero.jmc.core.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.PM25Component;
import com.quarero.jmc.core.contract.CarSnapshotContract;
import com.quarero.jmc.core.di.PM25Module;
import com.quarero.jmc.core.model.entity.response.CarSnapshotResponse;
import com.quarero.jmc.core.presenter.CarSnapshotPresenter;
import com.quarero.jmc.core.view.base.JmcBaseActivity;
import com.quarero.util.UiUtil;

import java.util.List;

public class PM25Activity extends JmcBaseActivity<CarSnapshotPresenter> implements SwipeRefreshLayout.OnRefreshListener, CarSnapshotContract.CarSnapshotView {

    @BindView(R.id.tv_pnIn)
    TextView tv_pnIn;
    @BindView(R.id.tv_pnInLe)
    TextView tv_pnInLe;
    @BindView(R.id.tv_pnOut)
    TextView tv_pnOut;
    @BindView(R.id.tv_pnOutLe)
    TextView tv_pnOutLe;

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Both trailing arguments are passed empty, so only the device id held statically in
        // WEApplication identifies the vehicle.
        presenter.loadVehicleSnapshot(WEApplication.deviceId, "", "");

    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        // Builds the component on top of the app-wide one and injects this activity; PM25Module
        // receives the activity itself as its view.
        PM25Component.newBuilder()
                .appComponent(appComponent)
                .pm25Module(new PM25Module(this))
                .build()
                .inject(this);
    }

    @Override
    public void onRefresh() {

    }


    @Override
    public void showSnapshot(CarSnapshotResponse welcome) {
        // The report time is stored globally before any check on the result list, so even an empty
        // or null list still updates WEApplication.startupTime.
        WEApplication.startupTime = welcome.getReportTime();
        List<CarSnapshotResponse.Result> result = welcome.getResult();
        if(result!=null&&result.size()>0) {
            // The codes are checked with independent ifs, so a code seen twice overwrites the
            // earlier text: V412 "35" followed by V412 "40" leaves tv_pnIn ending in 40. Codes not
            // listed are ignored, and views whose code is absent from this snapshot keep their
            // previous text.
            for (CarSnapshotResponse.Result result1 : result) {
                if (result1 != null) {
                    // Null entries and entries without a code are skipped, which keeps the equals
                    // calls below from throwing.
                    if(result1.getStatusCode()!=null) {
                        if (result1.getStatusCode().equals("V412")) {
                            String statusVal = result1.getStatusVal();
                            // A null status value is concatenated as the literal text null.
                            tv_pnIn.setText("车内PM2.5值: " + statusVal);
                        }
                        if (result1.getStatusCode().equals("V414")) {
                            String statusVal = result1.getStatusVal();
                            tv_pnInLe.setText("车内PM2.5等级: " + statusVal);
                        }
                        if (result1.getStatusCode().equals("V413")) {
                            String statusVal = result1.getStatusVal();
                            tv_pnOut.setText("车外PM2.5值: " + statusVal);
                        }
                        if (result1.getStatusCode().equals("V415")) {
                            String statusVal = result1.getStatusVal();
                            tv_pnOutLe.setText("车外PM2.5等级: " + statusVal);
                        }
                    }
                }
            }
        }

    }

    @Override
    public void showMessage(String message) {
        UiUtil.showSnackbar(message);
    }

    @Override
    public void startActivity2(Intent intent) {

    }

    @Override
    protected View createContentView() {
        // Inflated without a parent, so the root element's layout parameters are not resolved
        // against any container here.
        return LayoutInflater.from(this).inflate(R.layout.activity_pm25, null, false);
    }

    @Override
    public void showLoading() {
        showLoadingDialog("");
    }

    @Override
    public void hideLoading() {
        hideLoading2();
    }

    @Override
    public void finishView() {

    }
}
