/*
 * Drives the login screen. On start it makes sure the phone-state permission is held, starts the
 * MQTT push connection, fills in the saved username, and restores the decrypted saved password if
 * the last login is recent enough. It then asks the presenter for a version check and reports the
 * outcome of any earlier self-update. Update offers come back in showUpdateResult, which stores
 * the package details and leads the user through confirmDownload and startDownload; startDownload
 * leaves preference flags that reportDownloadResult reads on the next start. Login, registration,
 * password reset and demo entry go through onViewClicked, and results from started screens return
 * through onActivityResult.
 */
package com.quarero.jmc.core.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.LoginActivityComponent;
import com.quarero.jmc.core.contract.AppUpdateContract;
import com.quarero.jmc.core.di.LoginModelModule;
import com.quarero.jmc.core.model.api.HttpContext;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.entity.response.UpdateResponse;
import com.quarero.jmc.core.presenter.LoginPresenter;
import com.quarero.jmc.core.util.AesCipher;
import com.quarero.jmc.core.util.AppVersionUtils;
import com.quarero.jmc.core.util.ClearEditText;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.util.SignatureBuilder;
import com.quarero.jmc.core.util.ValidationUtils;
import com.quarero.jmc.core.util.VisibalePwdEditText;
import com.quarero.jmc.core.view.base.JmcBaseActivity;
import com.quarero.util.UiUtil;
import com.elranex.android.push.mqtt.sdk.core.MqttHelper;
import com.garrelio.utils.cache.BitmapCache;
import com.garrelio.utils.files.FileSizeUtils;
import com.garrelio.utils.files.StorageUtils;
import com.garrelio.utils.network.NetworkStateUtils;
import com.garrelio.utils.updatelibraryutils.download.ApkDownloader;

import java.io.File;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends JmcBaseActivity<LoginPresenter> implements AppUpdateContract.View2 {
    @BindView(R.id.et_password)
    VisibalePwdEditText mEtPassword;
    @BindView(R.id.et_username)
    ClearEditText mEtUsername;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.ll_activity)
    LinearLayout ll_activity;

    /**
     * Last credentials taken by attemptLogin; onActivityResult resends them for the MOCK re-login,
     * and the forget-password click overwrites username with the trimmed field text. Both stay
     * null until one of these runs.
     */
    private String username;
    private String password;
    /**
     * Filled by showUpdateResult from the server's update data and read later by the download
     * dialogs and startDownload; forceUpdate decides whether declining ends the app.
     */
    private boolean forceUpdate;
    private long fileSize;
    private String downloadUrl;
    private String versionCode;

    @Override
    public void startActivity2(Intent intent) {
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // initData stopped to ask for the permission; once it is granted the set-up goes on
        if (requestCode == 102 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Runs the whole set-up again from the top; the permission check now passes, so it
            // gets past the early return. Code 102 is the one initData passes to
            // requestPermissions, and a denial leaves the screen without the rest of its set-up.
            initData(null);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //通过此处判断当前版本是否大于6.0，然后再进行权限询问
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            // Only one permission is listed; the loop stops at the first one not yet granted and
            // then asks for the whole list under code 102.
            String[] permissionList = new String[]{"android.permission.READ_PHONE_STATE"};
            boolean isNeedRequest = false;
            for (String per : permissionList) {
                if (checkSelfPermission(per) != PackageManager.PERMISSION_GRANTED) {
                    isNeedRequest = true;
                    break;
                }
            }
            if (isNeedRequest) {
                requestPermissions(permissionList, 102);
                // Returning here holds back all set-up until the user answers the permission
                // prompt.
                return;
            }
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("appkey", "");
        MqttHelper.start(this, "", 9201, "", SignatureBuilder.buildSignature("push-router/router/bind", paramsMap, ""), "", true);

        //设置清除按钮图标
        mEtUsername.setClearIcon(getResources().getDrawable(R.mipmap.icon_et_clear_2019));
        //设置密码框眼睛图标
        mEtPassword.setPasswordDrawables(getResources().getDrawable(R.mipmap.icon_pwd_visible_2019), getResources().getDrawable(R.mipmap.icon_pwd_invisible_2019));
        tv_agreement.getPaint().setFlags(tv_agreement.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);          //下划线
        // The log file under the storage path is deleted once FileSizeUtils reports it larger than
        // 512; smaller files are kept.
        File landwindLog = new File(StorageUtils.getStoragePath(), "landwind_log.txt");
        if (Double.parseDouble(FileSizeUtils.getInstance().getFileSize(landwindLog.toString(), "").replace("", "")) > 512 && landwindLog.exists()) {
            FileSizeUtils.getInstance().delete(landwindLog.toString(), true);
        }
        //设置登录界面背景
        ll_activity.setBackground(BitmapCache.getInstance().getDrawable(R.mipmap.login_bg_2019, this));
        // The watcher is attached before the saved username is filled in, so that setText already
        // clears the password field; the password therefore has to be restored afterwards.
        mEtUsername.addTextChangedListener(new UsernameWatcher());
        mEtUsername.setText(PreferenceHelper.getInstance(this).getString("username", ""));
        mEtPassword.addTextChangedListener(new PasswordWatcher());
        // Must stay after the username setText above, or UsernameWatcher would wipe the restored
        // password.
        restoreSavedPassword();
        // The presenter answers this check through showUpdateResult.
        presenter.checkAppVersion(AppVersionUtils.getVersionName(this));
        reportDownloadResult();
    }

    /**
     * Saved passwords expire after whole days since last_login_time. When they expire, both the
     * field and the stored copy are cleared; otherwise the stored value is decrypted and filled
     * in.
     */
    private void restoreSavedPassword() {
        long lastLoginTime = PreferenceHelper.getInstance(LoginActivity.this).getLong("last_login_time");

        long current = Calendar.getInstance().getTimeInMillis();
        // Integer division by 86,400,000 ms per day rounds the gap down: 7 days 23 hours gives 7
        // and keeps the password, 8 days gives 8 and clears it.
        long deltaDays = (current - lastLoginTime) / (1000 * 60 * 60 * 24);

        // A lastLoginTime of zero or below skips expiry and goes straight to the restore branch.
        if (lastLoginTime > 0 && deltaDays > 7) {
            mEtPassword.setText("");
            mEtPassword.toggleEnabled = true;
            PreferenceHelper.getInstance(LoginActivity.this).putString("password", "");
        } else {
            // 解密保存的密码并回填
            if (AesCipher.getInstance().decrypt(PreferenceHelper.getInstance(LoginActivity.this).getString("password", "")).length() == 0 || null == AesCipher.getInstance().decrypt(PreferenceHelper.getInstance(LoginActivity.this).getString("password", ""))) {
                // An empty decrypted password leaves the field blank with toggleEnabled true.
                mEtPassword.toggleEnabled = true;
            } else {
                mEtPassword.setText(AesCipher.getInstance().decrypt(PreferenceHelper.getInstance(LoginActivity.this).getString("password", "")));
                // Order matters: PasswordWatcher can set toggleEnabled to true during the setText
                // just before, and this line puts it back to false.
                mEtPassword.toggleEnabled = false;
            }
        }
    }

    /*
     * 升级下载后首次启动时上报安装结果
     */
    private void reportDownloadResult() {
        // Runs only when startDownload has set do_download.
        if (!PreferenceHelper.getInstance(this).getBoolean("do_download")) {
            return;
        }

        String currentVersion = AppVersionUtils.getVersionName(this);         // 升级后版本
        String oldVersion = PreferenceHelper.getInstance(this).readString("old_version");   // 升级前版本
        int int_oldVerCode = PreferenceHelper.getInstance(LoginActivity.this).getInt("old_version_code");
        // 判断安装包versionCode是否增加了，如果增加了则判定安装成功，否则安装失败
        int int_newVerCode = AppVersionUtils.getVersionCode(this);
        // Success is judged only by the version code going up: old 41 and new 42 gives SUCCEED,
        // while still 41 gives FAILED.
        String status = int_newVerCode > int_oldVerCode ? "SUCCEED" : "FAILED";
        String transactionId = PreferenceHelper.getInstance(this).readString("");
        presenter.reportUpdateResult2(transactionId, currentVersion, oldVersion, status);
        // Cleared after the report call, so each download is reported once and later starts skip
        // this method.
        PreferenceHelper.getInstance(this).putBoolean("do_download", false);
    }

    /**
     * Checks run in order (empty number, number format, empty password, password rule), and the
     * first failure shows a toast and stops. Only input that passes all four reaches
     * presenter.requestLogin. The untrimmed field text stays in username and password for a later
     * MOCK re-login.
     */
    private void attemptLogin() {
        username = mEtUsername.getText().toString();
        password = mEtPassword.getText().toString();
        if (TextUtils.isEmpty(username)) {
            showMessage("请输入手机号");
            return;
        }
        if (!ValidationUtils.isPhoneNumber(username)) {
            showMessage(getString(R.string.str_forgetpwd_phone_num_incorrect));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showMessage("");
            return;
        }
        if (!ValidationUtils.isValidPassword(password)) {
            showMessage("密码为6-20位字母和数字构成");
            return;
        }
        presenter.requestLogin(this, username, password);
    }

    /**
     * Builds the injection graph through LoginActivityComponent, handing this activity to
     * LoginModelModule.
     */
    @Override
    protected void setupComponent(AppComponent appComponent) {
        LoginActivityComponent.builder().appComponent(appComponent).loginModelModule(new LoginModelModule(this))
                .build().inject(this);
    }

    /**
     * Returns without a dialog when the response is null, needs no update, or has no update data.
     * Otherwise it stores the size, URL, force flag and version code for the download steps and
     * shows a dialog that back presses and outside taps cannot close.
     */
    @Override
    public void showUpdateResult(UpdateResponse updateResponse) {
        if (updateResponse == null) {
            return;
        }
        if (!updateResponse.isNeedUpdate()) {
            return;
        }
        UpdateResponse.UpdateVo data = updateResponse.getUpdateVo();
        if (data == null) {
            return;
        }
        fileSize = data.getFileSize();
        downloadUrl = data.getFileUrl();
        forceUpdate = data.isForce();
        versionCode = data.getVersionCode();

        String title = "";
        String message = "发现新版本，是否立即升级";
        String okText = "";
        String cancelText = "";        // 非强制更新时

        // A forced update changes the title and message; declining it then ends the app through
        // exitApp.
        if (forceUpdate) {
            title = "版本强制升级";
            message = "发现新版本，需要立即升级";
            okText = "";
            cancelText = "";
        }
        new AlertDialog.Builder(this).setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        confirmDownload();
                    }
                }).setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Declining an optional update only closes the dialog and leaves the user on the
                // login screen.
                if (forceUpdate) {
                    exitApp();
                }
            }
        }).setCancelable(false)
                .create().show();
    }

    /**
     * finish closes the activity first, then System.exit(0) ends the whole process.
     */
    private void exitApp() {
        finish();
        System.exit(0);
    }

    /**
     * On Wi-Fi the download starts at once; on any other network the user sees the size first and
     * must confirm.
     */
    private void confirmDownload() {
        if (!NetworkStateUtils.isWifi(this)) {
            // Converts at 1024 × 1024 per MB: 10,500,000 gives about 10.0136, shown as 10.01 after
            // BigDecimal rounds half-up to two places.
            double MB = fileSize * 1.0 / 1024 / 1024;
            new AlertDialog.Builder(this).setTitle("")
                    .setMessage(String.format("您当前处于移动网络，文件大小%sM，是否继续下载？", new BigDecimal(String.valueOf(MB)).setScale(2, BigDecimal.ROUND_HALF_UP).toString()))
                    .setPositiveButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startDownload();
                        }
                    }).setNegativeButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Declining on mobile data works like declining the update itself, so forced
                    // updates exit here too.
                    if (forceUpdate) {
                        exitApp();
                    }
                }
            }).setCancelable(false)
                    .create().show();
        } else {
            startDownload();
        }

    }

    /**
     * Hands the URL to ApkDownloader, then records the current version name, the version code and
     * the do_download flag, so reportDownloadResult can compare them on the next start.
     */
    private void startDownload() {
        // When the API base URL uses HTTPS, every http: in the download URL is turned into https:,
        // so a URL starting http: is fetched over https:.
        if (downloadUrl.contains("http:") && HttpContext.baseUrl.contains("https:")) {
            downloadUrl = downloadUrl.replace("http:", "https:");
        }
        ApkDownloader.downloadApk(this, downloadUrl, versionCode + "", LoginActivity.this.getResources().getString(R.string.app_name));
        // The next start reports the result (reportDownloadResult) against this version.
        PreferenceHelper.getInstance(this).putBoolean("do_download", true);
        PreferenceHelper.getInstance(this).putString("old_version", AppVersionUtils.getVersionName(this));
        PreferenceHelper.getInstance(this).putInt("old_version_code", AppVersionUtils.getVersionCode(this));
    }

    @Override
    public void showMessage(String message) {
        UiUtil.showToast(message);
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_login, null, false);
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
        finish();
    }

    /**
     * Branches on resultCode first. RESULT_OK with request code 1000 (from startActivity2) fills
     * the username from the mobile extra, or with an empty string when that extra is absent.
     * Result code 33 or 315 switches loginType to MOCK and resends the stored credentials. Every
     * result still reaches super afterwards.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (resultCode == RESULT_OK && requestCode == 1000) {
                    if (data == null) {
                        return;
                    }
                    String stringExtra = data.getStringExtra("mobile");
                    mEtUsername.setText(stringExtra == null ? "" : stringExtra);
                }
                break;
            // 以MOCK方式重新登录
            case 33:
            case 315:
                // loginType stays MOCK until a login, register or forget-password click sets it
                // back to COMMON.
                UserContext.loginType = UserContext.LoginType.MOCK;
                presenter.requestLogin(this, username, password);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The login, register, title-right and forget-password cases set loginType to COMMON first,
     * which undoes a MOCK set in onActivityResult. The agreement and demo cases leave it as it is.
     * Demo entry uses request code 10001, which onActivityResult does not test for.
     */
    @OnClick({R.id.tv_forget_password, R.id.btn_login, R.id.btn_register, R.id.tv_agreement, R.id.tv_experience_login, R.id.tv_title_right})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_experience_login:
                startActivityForResult(new Intent(LoginActivity.this, SelectCarActivity.class), 10001);
                break;
            case R.id.btn_login:
                UserContext.loginType = UserContext.LoginType.COMMON;
                attemptLogin();
                break;
            case R.id.tv_agreement:
                startActivity(new Intent(LoginActivity.this, AgreementActivity.class));

                break;
            case R.id.tv_title_right:
            // The title's right button and the register button share one case.
            case R.id.btn_register:
                UserContext.loginType = UserContext.LoginType.COMMON;
                presenter.startIntent(new Intent(LoginActivity.this, RegitsterActivity.class));
                break;
            case R.id.tv_forget_password:
                WEApplication.skinName = "";
                UserContext.loginType = UserContext.LoginType.COMMON;

                // The trimmed number is passed to ResetPasswordActivity as the mobile extra, the
                // same key onActivityResult reads back.
                username = mEtUsername.getText().toString().trim();
                intent = new Intent(LoginActivity.this, ResetPasswordActivity.class);
                intent.putExtra("mobile", username);
                presenter.startIntent(intent);
                break;
        }

    }

    /**
     * Clears the password field on every change to the username, including programmatic setText
     * calls such as the one in initData.
     */
    class UsernameWatcher implements TextWatcher {
        private CharSequence previousText;           // 存放文本未变前的内容
        private final int maxLength = 10;

        UsernameWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            //把改变前的数值复制
            previousText = charSequence;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            //用户名改变时，密码框设置为空
            mEtPassword.setText("");
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Its only effect is in afterTextChanged, which sets toggleEnabled to true when previousText
     * has length zero; restoreSavedPassword runs after it and sets the flag back to false.
     */
    class PasswordWatcher implements TextWatcher {
        private CharSequence previousText;           // 存放文本未变前的内容
        private final int maxLength = 10;

        // 储存光标位置
        private int selectionStart;
        private int selectionEnd;

        PasswordWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            //把改变前的数值复制
            previousText = charSequence;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            selectionStart = mEtPassword.getSelectionStart();
            selectionEnd = mEtPassword.getSelectionEnd();
            if (previousText.length() == 0) {
                mEtPassword.toggleEnabled = true;
            }
        }
    }
}
