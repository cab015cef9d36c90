/*
 * Shows an app update passed in by the launching intent and downloads the new APK on request.
 * initData reads size, URL, version and notes from the UpdateResponse extra and appends them to
 * the labels. The update button asks for confirmation, and on a non-Wi-Fi network a second prompt
 * shows the size in megabytes. startDownload then hands the URL to ApkDownloader and records the
 * current version in preferences.
 */
package com.quarero.jmc.core.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.DaggerUpdateComponent;
import com.quarero.jmc.core.contract.PlaceholderContract;
import com.quarero.jmc.core.di.AppUpdateModule;
import com.quarero.jmc.core.model.api.HttpContext;
import com.quarero.jmc.core.model.entity.response.UpdateResponse;
import com.quarero.jmc.core.presenter.VehiclePresenter2;
import com.quarero.jmc.core.util.AppVersionUtils;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.view.base.JmcBaseActivity;
import com.quarero.util.UiUtil;
import com.garrelio.utils.cache.BitmapCache;
import com.garrelio.utils.network.NetworkStateUtils;
import com.garrelio.utils.updatelibraryutils.download.ApkDownloader;

import java.math.BigDecimal;

public class UpdateActivity extends JmcBaseActivity<VehiclePresenter2> implements PlaceholderContract.PlaceholderView {
    @BindView(R.id.ll_root_layout)
    LinearLayout ll_root_layout;
    @BindView(R.id.btn_app_update)
    Button btn_app_update;
    @BindView(R.id.tv_update_content)
    TextView tvUpdateContent;
    @BindView(R.id.tv_app_update_version)
    TextView tvAppUpdateVersion;
    /**
     * Treated as bytes; it stays 0 when no update data arrived, and the button handler then shows
     * a toast instead of downloading.
     */
    private long fileSize = 0L;
    /**
     * Replaced in initData with the server URL, which may be null; the button handler checks for
     * that before use.
     */
    private String downloadUrl = "";
    private String versionCode = "";

    /**
     * An empty skin name picks the white background, dark text and the n_login_button image. Any
     * other name picks the background image, white text and the login_button image. The chosen
     * colour also applies to the button text and update notes.
     */
    private void applyTheme() {
        int colorRes;
        if ("".equalsIgnoreCase(WEApplication.skinName)) {
            ll_root_layout.setBackgroundColor(Color.WHITE);
            tvAppUpdateVersion.setTextColor(getResources().getColor(R.color.black80));
            colorRes = R.color.black80;
            btn_app_update.setBackground(BitmapCache.getInstance().getBitmapDrawable(R.mipmap.n_login_button, this));
        } else {
            ll_root_layout.setBackground(BitmapCache.getInstance().getBitmapDrawable(R.mipmap.login_bg2, this));
            tvAppUpdateVersion.setTextColor(getResources().getColor(R.color.white));
            colorRes = R.color.white;
            btn_app_update.setBackground(BitmapCache.getInstance().getBitmapDrawable(R.mipmap.login_button, this));
        }

        btn_app_update.setTextColor(getResources().getColor(colorRes));
        tvUpdateContent.setTextColor(getResources().getColor(colorRes));
    }


    private void confirmCellularDownload() {
        if (!NetworkStateUtils.isWifi(UpdateActivity.this)) {
            String notice;
            // Converts bytes to megabytes, rounded half up to two places through BigDecimal. For
            // example, 5242880 gives "5.00" and 1500000 (1.4305...) gives "1.43".
            double version = fileSize * 1.0 / 1024 / 1024;
            BigDecimal b = new BigDecimal(String.valueOf(version));
            String fileSizeM = b.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            notice = String.format("您当前处于移动网络，文件大小%sM，是否继续下载？", fileSizeM);

            // Not cancelable, so the user must choose a button; only the positive one starts the
            // download.
            new AlertDialog.Builder(this)
                    .setTitle("")
                    .setMessage(notice)
                    .setPositiveButton("", (dialog, which) -> {
                        dialog.dismiss();
                        startDownload();
                    }).setNegativeButton("", (dialog, which) -> dialog.dismiss())
                    .setCancelable(false)
                    .create()
                    .show();
        } else {
            startDownload();
        }
    }

    private void startDownload() {
        // When the app's base URL uses https, an http download URL is upgraded by replacing every
        // "http:" occurrence with "https:".
        if (downloadUrl.contains("http:") && HttpContext.baseUrl.contains("https:")) {
            downloadUrl = downloadUrl.replace("http:", "https:");
        }
        ApkDownloader.downloadApk(UpdateActivity.this, downloadUrl, "" + versionCode, getResources().getString(R.string.app_name));
        // The next start reports the result (LoginActivity.reportDownloadResult) against this version.
        PreferenceHelper.getInstance(this).putBoolean("do_download", true);
        // The name and code stored are those of the installed app, which the downloaded APK will
        // replace.
        PreferenceHelper.getInstance(this).putString("old_version", AppVersionUtils.getVersionName(this));
        PreferenceHelper.getInstance(this).putInt("old_version_code", AppVersionUtils.getVersionCode(this));
    }

    @Override
    public void startActivity2(Intent intent) {
        startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A missing extra or missing UpdateVo leaves the defaults (size 0), so the button later
        // shows a toast instead of offering a download.
        UpdateResponse updateResponse = (UpdateResponse) intent.getSerializableExtra("updateResponse");
        if (updateResponse != null) {
            UpdateResponse.UpdateVo updateVo = updateResponse.getUpdateVo();
            if (updateVo != null) {
                fileSize = updateVo.getFileSize();
                downloadUrl = updateVo.getFileUrl();
                versionCode = updateVo.getVersionCode();
                String versionDetail = updateVo.getVersionDetail();
                if (versionCode != null) {
                    // Values are appended to the label's existing layout text rather than
                    // replacing it.
                    tvAppUpdateVersion.setText(tvAppUpdateVersion.getText() + versionCode);
                }
                if (versionDetail != null) {
                    tvUpdateContent.setText(tvUpdateContent.getText() + versionDetail);
                }
            }
        }
        applyTheme();

    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        // Builds the update injection graph around this view; inject supplies the
        // VehiclePresenter2 instance.
        DaggerUpdateComponent.builder()
                .initialize(appComponent)
                .appUpdateModule(new AppUpdateModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showMessage(String message) {
        UiUtil.showToast(message);
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_update, null, false);
    }

    @Override
    public void showLoading() {
        showLoadingDialog("正在下载，请稍后...");
    }

    @Override
    public void hideLoading() {
        hideLoading2();
    }

    @Override
    public void finishView() {
        finish();
    }

    @OnClick(R.id.btn_app_update)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_app_update:
                // Requires a non-null URL and a non-zero size. Only then is the confirmation
                // shown, and its positive button leads on to the network check.
                if (downloadUrl != null && fileSize != 0) {
                    new AlertDialog.Builder(this)
                            .setTitle("")
                            .setMessage("发现新版本，是否立即升级")
                            .setPositiveButton("", (DialogInterface dialog, int which) -> {
                                dialog.dismiss();
                                confirmCellularDownload();
                            })
                            .setNegativeButton("", (DialogInterface dialog, int which) -> dialog.dismiss())
                            .setCancelable(false)
                            .create()
                            .show();
                } else {
                    UiUtil.showToast("");
                }
                break;
        }
    }
}
