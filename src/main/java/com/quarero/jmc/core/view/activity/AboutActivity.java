/*
 * Shows the installed app version, checks for a newer one, and opens either the update screen or
 * the feedback screen from two rows. initData themes the views, builds the version label, sets an
 * up-to-date message and asks the presenter to check the version name. The presenter reports back
 * through showUpdate, which records whether an update exists and keeps the response. onClick reads
 * that state, so the update row opens UpdateActivity only after showUpdate has seen an update that
 * needs installing. The layout comes from createContentView, AboutActivity_ViewBinding fills the
 * view fields, and setupComponent injects this activity through the About component.
 */
package com.quarero.jmc.core.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.DaggerAboutComponent;
import com.quarero.jmc.core.contract.UpdateContract;
import com.quarero.jmc.core.di.AboutModelModule;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.entity.response.UpdateResponse;
import com.quarero.jmc.core.presenter.VersionCheckPresenter;
import com.quarero.jmc.core.util.AppVersionUtils;
import com.quarero.jmc.core.view.base.JmcBaseActivity;
import com.quarero.jmc.core.widget.TimaTitleView;
import com.quarero.util.UiUtil;
import com.garrelio.utils.cache.BitmapCache;

public class AboutActivity extends JmcBaseActivity<VersionCheckPresenter> implements UpdateContract.UpdateView {
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;
    @BindView(R.id.tv_check_update_tag)
    TextView tvCheckUpdateTag;
    @BindView(R.id.rl_check_update)
    RelativeLayout rlCheckUpdate;
    @BindView(R.id.rl_my_feedback)
    RelativeLayout rlMyFeedback;
    @BindView(R.id.my_tima_title_view)
    TimaTitleView myTimaTitleView;
    @BindView(R.id.ll_root_layout)
    LinearLayout ll_root_layout;
    @BindView(R.id.layout_divider2)
    LinearLayout layout_divider2;
    @BindView(R.id.im_ic_launcher_about)
    ImageView ic_launcher_about;
    @BindView(R.id.tv_update)
    TextView tv_update;
    @BindView(R.id.iv_check_update)
    ImageView iv_check_update;
    @BindView(R.id.iv_check_update_arrow)
    ImageView iv_check_update_arrow;
    @BindView(R.id.layout_divider2_2)
    LinearLayout layout_divider2_2;
    /**
     * Prefix built in initData from the version name; for example, name 2.1.0 gives "当前 V 2.1.0 ".
     * showUpdate appends its status text to it, so it is null until initData has run.
     */
    String versionLabel;
    /**
     * Response from the last non-null showUpdate call, handed to UpdateActivity as the
     * "updateResponse" extra.
     */
    private UpdateResponse updateResponse;
    /**
     * True only when the latest showUpdate got a non-null response whose isNeedUpdate is true; the
     * mock-login branch of initData sets it false. onClick uses it to decide whether the update
     * row does anything.
     */
    private boolean hasUpdate;

    // "e315" uses the light look, every other flavor the dark background
    private void applyTheme() {
        // Calling equalsIgnoreCase on the literal means a null skinName takes the dark branch
        // instead of throwing.
        if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
            ll_root_layout.setBackgroundColor(Color.WHITE);
            tvAppVersion.setTextColor(getResources().getColor(R.color.black80));
            layout_divider2.setBackgroundColor(getResources().getColor(R.color.black80));
            ic_launcher_about.setImageResource(R.mipmap.n_ic_launcher_about);
            tv_update.setTextColor(getResources().getColor(R.color.black80));
            iv_check_update.setImageResource(R.mipmap.n_icon_my_change);
            iv_check_update_arrow.setImageResource(R.mipmap.n_home_icon_next);

            tvCheckUpdateTag.setTextColor(getResources().getColor(R.color.black80));
            layout_divider2_2.setBackgroundColor(getResources().getColor(R.color.black80));
        } else {
            // The dark look takes its background from a bitmap in BitmapCache, while the light
            // look uses a plain color.
            ll_root_layout.setBackground(BitmapCache.getInstance().getBitmapDrawable(R.mipmap.login_bg2, this));
            tvAppVersion.setTextColor(getResources().getColor(R.color.white));
            layout_divider2.setBackgroundColor(getResources().getColor(R.color.white));
            ic_launcher_about.setImageResource(R.mipmap.ic_launcher_about);
            tv_update.setTextColor(getResources().getColor(R.color.white));
            iv_check_update.setImageResource(R.mipmap.icon_my_change);
            iv_check_update_arrow.setImageResource(R.mipmap.home_icon_next);

            tvCheckUpdateTag.setTextColor(getResources().getColor(R.color.white));
            layout_divider2_2.setBackgroundColor(getResources().getColor(R.color.white));
        }

    }

    @Override
    public void startActivity2(Intent intent) {
        startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        applyTheme();
        versionLabel = "当前 V " + AppVersionUtils.getVersionName(this) + " ";
        tvAppVersion.setText(AppVersionUtils.getVersionName(this));
        // The check result comes back through showUpdate, which rewrites the status line set here.
        presenter.checkVersion2(AppVersionUtils.getVersionName(this));
        tvCheckUpdateTag.setText(versionLabel + "  已是最新版本");
        // Under MOCK login the update state is forced: the up-to-date text, the icon_new drawable
        // on the left, and hasUpdate false, so tapping the update row does nothing.
        if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
            tvCheckUpdateTag.setText(versionLabel + "  已是最新版本");
            tvCheckUpdateTag.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_new), null, null, null);
            hasUpdate = false;
        }

    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        // Builds the About component from the app-wide component plus an AboutModelModule given
        // this activity, then injects this activity's dependencies.
        DaggerAboutComponent.builder().appComponent(appComponent).aboutModelModule(new AboutModelModule(this)).build().inject(this);
    }


    @OnClick({R.id.rl_check_update, R.id.rl_my_feedback})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rl_check_update:
                // With no known update the tap is ignored and nothing is started.
                if (!hasUpdate) {
                    return;
                }
                intent = new Intent(this, UpdateActivity.class);
                // This putExtra call compiles only if UpdateResponse is Parcelable or
                // Serializable.
                intent.putExtra("updateResponse", updateResponse);
                break;
            case R.id.rl_my_feedback:
                intent = new Intent(this, FeedBackActivity.class);
                break;
            // Unknown ids return here, so startActivity never receives the null intent.
            default:
                return;
        }
        startActivity(intent);

    }


    @Override
    public void showUpdate(UpdateResponse updateResponse) {
        // Starts from the no-update state, so a null response leaves hasUpdate false and the
        // up-to-date text shown. A response with isNeedUpdate true gives the prefix plus "有新版本"
        // with the icon_new drawable; any other response gives the prefix plus "已是最新版本".
        boolean hasUpdate = false;
        tvCheckUpdateTag.setText(versionLabel + "  已是最新版本");
        this.hasUpdate = false;
        // A null response returns before the fields are stored, so updateResponse keeps whatever
        // an earlier call set.
        if (updateResponse == null)
            return;
        if (updateResponse.isNeedUpdate()) {
            hasUpdate = true;
            tvCheckUpdateTag.setText(versionLabel + "有新版本");
            tvCheckUpdateTag.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_new), null, null, null);
        } else {
            tvCheckUpdateTag.setText(versionLabel + "已是最新版本");
        }
        // The flag and the response are written together at the end.
        this.hasUpdate = hasUpdate;
        this.updateResponse = updateResponse;
    }

    @Override
    public void showMessage(String message) {
        UiUtil.showToast(message);
    }

    @Override
    protected View createContentView() {
        // Inflated with no parent and not attached; the caller places the returned view.
        return LayoutInflater.from(this).inflate(R.layout.activity_about, null, false);
    }

    @Override
    public void showLoading() {
        this.showLoading2();
    }

    @Override
    public void hideLoading() {
        this.hideLoading2();
    }

    @Override
    public void finishView() {
        finish();
    }
}
