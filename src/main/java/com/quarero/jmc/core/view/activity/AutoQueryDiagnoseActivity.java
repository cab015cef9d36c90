/*
 * A two-tab screen (fuel query and fault-code diagnosis) that shows one of two fragments in a
 * shared container. initData applies the skin. If AppConstants.cachedValue is set, it asks the
 * presenter to load model services for it; otherwise it opens the fuel tab at once. The
 * presenter's reply arrives in showModelServices, which opens the fuel tab and sorts the
 * response's service codes into four public lists and the static ModelServiceContext.HOT flag.
 * fragmentManager must be assigned before a tab click can work. onDestroy resets cachedValue and
 * the lists.
 */
package com.quarero.jmc.core.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.constant.AppConstants;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.AutoQueryDiagnoseMaintenanceComponent;
import com.quarero.jmc.core.contract.ModelServiceContract;
import com.quarero.jmc.core.di.AutoQueryDiagnoseModule;
import com.quarero.jmc.core.model.api.ModelServiceContext;
import com.quarero.jmc.core.model.entity.ChildrenList;
import com.quarero.jmc.core.model.entity.response.ModelServicesResponse;
import com.quarero.jmc.core.presenter.ModelServicePresenter;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.view.base.JmcBaseActivity;
import com.quarero.jmc.core.view.fragment.AutoDiagnoseFragment;
import com.quarero.jmc.core.view.fragment.AutoQueryTypeFuelFragment;
import com.quarero.util.UiUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AutoQueryDiagnoseActivity extends JmcBaseActivity<ModelServicePresenter>
        implements ModelServiceContract.ModelServiceView {

    @BindView(R.id.ll_query_diagnose_title)
    LinearLayout ll_query_diagnose_title;

    @BindView(R.id.im_query_back)
    ImageView im_query_back;
    @BindView(R.id.tv_query_fuel)
    TextView tv_query_fuel;
    @BindView(R.id.tv_car_dtc)
    TextView tv_car_dtc;

    @BindView(R.id.fl_gq_main_content)
    FrameLayout fl_gq_main_content;

    /**
     * Assigned only in initData's direct path or in showModelServices with a non-null response.
     * Until then, tab clicks fail inside showFragment's catch block.
     */
    private FragmentManager fragmentManager;
    /**
     * Holds the transaction most recently begun by showFragment; onDestroy reuses it.
     */
    private FragmentTransaction fragmentTransaction;

    /**
     * Each fragment is created on its tab's first click and then kept; switching tabs hides and
     * shows these fragments rather than replacing them.
     */
    private AutoQueryTypeFuelFragment fuelFragment;
    private AutoDiagnoseFragment diagnoseFragment;
    /**
     * All four lists are created only on the cachedValue path and are filled by showModelServices;
     * on the direct path they stay null.
     */
    public List<String> digList;
    public List<String> energyTypes;
    public List<String> controlCodes;
    public List<String> hybridCodes;

    /**
     * Hides whichever fragments exist, so that after the caller shows its target in the same
     * transaction, exactly one is visible.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (diagnoseFragment != null) {
            transaction.hide(diagnoseFragment);
        }
        if (fuelFragment != null) {
            transaction.hide(fuelFragment);
        }
    }

    /**
     * Colours the title bar, back icon and both tab labels: white and black80 for skin "e315",
     * black80 and white for any other skin.
     */
    private void applyTheme(){
        if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
            ll_query_diagnose_title.setBackgroundColor(Color.WHITE);
            im_query_back.setImageResource(R.mipmap.n_back);

            tv_query_fuel.setTextColor(getResources().getColor(R.color.black80));
            tv_car_dtc.setTextColor(getResources().getColor(R.color.black80));

        } else {
            ll_query_diagnose_title.setBackgroundColor(getResources().getColor(R.color.black80));
            im_query_back.setImageResource(R.mipmap.back);

            tv_query_fuel.setTextColor(getResources().getColor(R.color.white));
            tv_car_dtc.setTextColor(getResources().getColor(R.color.white));

        }
    }

    @Override
    public void startActivity2(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        applyTheme();

        // The lists are allocated before the request because showModelServices appends to them.
        // The fuel tab is opened later, when the reply arrives.
        if(AppConstants.cachedValue != null){
            digList = new ArrayList<String>();
            energyTypes = new ArrayList<String>();
            controlCodes = new ArrayList<String>();
            hybridCodes = new ArrayList<String>();

            presenter.loadModelServices(AppConstants.cachedValue);
        }else {
            // performClick runs the bound click listener and so goes through showFragment, showing
            // the fuel tab immediately.
            fragmentManager = getSupportFragmentManager();
            tv_query_fuel.performClick();

        }
    }

    /**
     * Builds the dependency component from the app component and a module wrapping this activity,
     * then injects into this activity.
     */
    @Override
    protected void setupComponent(AppComponent appComponent) {
        AutoQueryDiagnoseMaintenanceComponent.builder().initialize(appComponent).
                module(new AutoQueryDiagnoseModule(this)).
                build().inject(this);
    }

    /**
     * A null response changes nothing, and the fuel tab stays unopened. A non-null response first
     * opens the fuel tab; if its service list is null, the method returns with the lists left
     * empty.
     */
    @Override
    public void showModelServices(ModelServicesResponse response) {

        if(response != null){
            fragmentManager = getSupportFragmentManager();
            tv_query_fuel.performClick();
            List<ChildrenList> childrenLists = response.getModelServices();
            if (childrenLists == null) {
                return;
            }
            for (ChildrenList childrenList : childrenLists) {
                if (childrenList == null) {
                    continue;
                }
                // Every non-null entry's own code goes into controlCodes. For example, entries
                // vctl0 with children [a, b] and vdig0 with child [c] give controlCodes [vctl0, a,
                // b, vdig0] and digList [c].
                controlCodes.add(childrenList.getCode());
                // This vctl0 check is a separate if, outside the else-if chain below, so it is
                // tested for every entry independently of that chain.
                if (childrenList.getCode().equals("vctl0") && childrenList.getChildrenList() != null) {
                    for (ChildrenList.Children children : childrenList.getChildrenList()) {
                        controlCodes.add(children.getCode());
                    }
                }
                if (childrenList.getCode().equals("vscu0")) {
                    if (childrenList.getChildrenList() != null) {
                        for (ChildrenList.Children children : childrenList.getChildrenList()) {
                            controlCodes.add(children.getCode());
                        }
                    }
                } else if (childrenList.getCode().equals("vdig0")) {
                    if (childrenList.getChildrenList() != null) {
                        for (ChildrenList.Children children : childrenList.getChildrenList()) {
                            digList.add(children.getCode());
                        }
                    }
                } else if (childrenList.getCode().equals("vdh0")) {
                    if (childrenList.getChildrenList() != null) {
                        for (ChildrenList.Children children : childrenList.getChildrenList()) {
                            hybridCodes.add(children.getCode());
                        }
                    } else {
                        // A vdh0 entry without children empties hybridCodes, dropping codes added
                        // by any earlier vdh0 entry.
                        hybridCodes.clear();
                    }
                } else if (childrenList.getCode().equals("vquy0")) {
                    PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(this);
                    preferenceHelper.getString("vehicleEnergyType");
                    if (childrenList.getChildrenList() != null) {
                        for (ChildrenList.Children children : childrenList.getChildrenList()) {
                            energyTypes.add(children.getCode());
                        }
                    }
                } else if (childrenList.getCode().equals("vset0")) {
                    if (childrenList.getChildrenList() != null) {
                        for (ChildrenList.Children children : childrenList.getChildrenList()) {
                            if (children.getCode().equals("vset0000")) {
                                // HOT is static and is only ever set to true here; this method
                                // never sets it back to false.
                                ModelServiceContext.HOT = true;
                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    public void showMessage(String message) {
        UiUtil.showToast(message);
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.auto_query_diagnose, null, false);
    }

    /**
     * Presenter loading callbacks are forwarded to the base activity's own loading indicator
     * methods.
     */
    @Override
    public void showLoading() {
        showLoading2();
    }

    @Override
    public void hideLoading() {
        hideLoading2();
    }

    @Override
    public void finishView() {
        finish();
    }

    /**
     * Resetting the static cachedValue makes the next instance take the direct path. The lists are
     * cleared only on that path, where they were created. Any exception in this block, for example
     * from a tab whose fragment was never created and is still null, skips the remaining steps and
     * is only printed, so super.onDestroy always runs.
     */
    @Override
    protected void onDestroy() {
        try {
            if(AppConstants.cachedValue != null){
                AppConstants.cachedValue = null;

                digList.clear();
                energyTypes.clear();
                controlCodes.clear();
                hybridCodes.clear();
            }
            fragmentTransaction.remove(diagnoseFragment);
            fragmentTransaction.remove(fuelFragment);
            diagnoseFragment.finishView();
            fuelFragment.onDestroy();
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Bound to the back icon and both tabs. A transaction is begun first. If that fails because
     * fragmentManager is not yet assigned, the back icon still closes the screen and the tabs do
     * nothing.
     */
    @OnClick({R.id.im_query_back, R.id.tv_query_fuel, R.id.tv_car_dtc})
    public void showFragment(View view) {

        try{
            fragmentTransaction = fragmentManager.beginTransaction();
        }catch (Exception e){
            e.printStackTrace();
            if (view.getId() == R.id.im_query_back) {
                finishView();
            }
            return;
        }

        switch (view.getId()) {
            case R.id.tv_query_fuel:
                hideFragments(fragmentTransaction);

                Log.i("AuroraLog","---== tv_query_fuel.getTextSize():"+tv_query_fuel.getTextSize()+"  tv_car_dtc.getTextSize(): "+tv_car_dtc.getTextSize());
                if (fuelFragment == null) {
                    // The WeakReference is dereferenced at once, so the field ends up holding an
                    // ordinary reference to the new fragment. The fuel fragment receives the title
                    // bar view.
                    fuelFragment = new WeakReference<>(new AutoQueryTypeFuelFragment(ll_query_diagnose_title)).get();
                    fragmentTransaction.add(R.id.fl_gq_main_content, fuelFragment);
                }
                fragmentTransaction.show(fuelFragment);

                // The selected tab is set to 20sp and the other to 18sp. Under skin "e315" both
                // tab branches give the same colours, grey_888 and black80, so size alone marks
                // the selected tab there.
                if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
                    tv_query_fuel.setTextColor(getResources().getColor(R.color.grey_888));
                    tv_query_fuel.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                    tv_car_dtc.setTextColor(getResources().getColor(R.color.black80));
                } else {
                    tv_query_fuel.setTextColor(getResources().getColor(R.color.white));
                    tv_query_fuel.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                    tv_car_dtc.setTextColor(getResources().getColor(R.color.white_translucent80));
                }
                tv_car_dtc.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                break;
            case R.id.tv_car_dtc:
                hideFragments(fragmentTransaction);

                if (diagnoseFragment == null) {
                    diagnoseFragment = new WeakReference<>(new AutoDiagnoseFragment()).get();
                    fragmentTransaction.add(R.id.fl_gq_main_content, diagnoseFragment);
                }
                fragmentTransaction.show(diagnoseFragment);
                if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
                    tv_query_fuel.setTextColor(getResources().getColor(R.color.grey_888));
                    tv_query_fuel.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                    tv_car_dtc.setTextColor(getResources().getColor(R.color.black80));
                } else {
                    tv_query_fuel.setTextColor(getResources().getColor(R.color.white_translucent80));
                    tv_query_fuel.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                    tv_car_dtc.setTextColor(getResources().getColor(R.color.white));
                }
                tv_car_dtc.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                break;
            // Returns before commit, so the transaction begun above is never applied.
            case R.id.im_query_back:
                finishView();
                return;
            default:
                return;
        }
        // A single commit applies the hide, the optional add and the show together.
        fragmentTransaction.commit();
    }
}
