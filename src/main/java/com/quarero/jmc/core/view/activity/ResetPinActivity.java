/*
 * Runs the screen for changing a vehicle PIN. It binds three inputs (old PIN, verification code
 * and new PIN), styles them for the current skin and passes user actions to the injected
 * PasswordPresenter. Tapping the code label asks the presenter to send a verification code.
 * Tapping the reset button checks the new PIN locally, then sends the VIN, new PIN, old PIN and
 * code to the presenter. The presenter reports back through showPasswordCountdown,
 * showLoading/hideLoading, showMessage and finishView. The presenter field is filled by
 * setupComponent, so no click path works until injection has run.
 */
package com.quarero.jmc.core.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.ResetPinComponentImpl;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.contract.PasswordContract;
import com.quarero.jmc.core.di.ResetPwdModule;
import com.quarero.jmc.core.presenter.PasswordPresenter;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.util.ValidationUtils;
import com.quarero.jmc.core.util.VisibalePwdEditText;
import com.quarero.jmc.core.view.base.JmcBaseActivity;
import com.quarero.jmc.core.widget.TimaTitleView;
import com.quarero.util.UiUtil;
import com.garrelio.utils.cache.BitmapCache;

/**
 * 修改操控码
 */
public class ResetPinActivity extends JmcBaseActivity<PasswordPresenter> implements PasswordContract.PasswordView {

    @BindView(R.id.ttv_title)
    TimaTitleView ttvTitle;
    @BindView(R.id.et_old_pin)
    VisibalePwdEditText etOldPin;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.tv_get_verify_code)
    TextView tvGetVerifyCode;
    @BindView(R.id.et_new_pin)
    VisibalePwdEditText etNewPin;
    @BindView(R.id.ll_root_layout)
    LinearLayout ll_root_layout;
    @BindView(R.id.btn_reset_pin)
    Button btn_reset_pin;

    /**
     * Both PIN fields get the default visible/hidden toggle icons first, and the "e315" skin then
     * swaps in its own visible icon. applyThemeStyle runs last and sets etNewPin's toggle icons
     * again, so its choice is the one that holds for the new-PIN field. Only etOldPin keeps the
     * values set here.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        etOldPin.setPasswordDrawables(getResources().getDrawable(R.mipmap.icon_pwd_visible),
                getResources().getDrawable(R.mipmap.icon_pwd_invisible));
        etNewPin.setPasswordDrawables(getResources().getDrawable(R.mipmap.icon_pwd_visible),
                getResources().getDrawable(R.mipmap.icon_pwd_invisible));
        // The skin name is compared ignoring case, so "E315" and "e315" both pick the alternate
        // icons.
        if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
            etOldPin.setPasswordDrawables(getResources().getDrawable(R.mipmap.n_icon_pwd_visible),
                    getResources().getDrawable(R.mipmap.icon_pwd_invisible));
            etNewPin.setPasswordDrawables(getResources().getDrawable(R.mipmap.n_icon_pwd_visible),
                    getResources().getDrawable(R.mipmap.icon_pwd_invisible));
        }
        applyThemeStyle();
    }

    /**
     * Builds the dependency graph with a ResetPwdModule bound to this view and injects this
     * activity, which is what sets the presenter used by every click handler.
     */
    @Override
    protected void setupComponent(AppComponent appComponent) {
        ResetPinComponentImpl.builder().appComponent(appComponent).resetPwdModule(new ResetPwdModule(this)).build().inject(this);
    }

    @Override
    public void showMessage(String message) {
        UiUtil.showToast(message);
    }

    /**
     * Empty, so an intent the presenter passes here is not started from this screen.
     */
    @Override
    public void startActivity2(Intent intent) {

    }

    /**
     * Closes the screen when the presenter reports that the PIN change is complete.
     */
    @Override
    public void finishView() {
        finish();
    }

    /**
     * Both clickable views share this handler, and the view id selects the action; any other id is
     * ignored.
     */
    @OnClick({R.id.tv_get_verify_code, R.id.btn_reset_pin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_verify_code:
                requestVerifyCode();
                break;
            case R.id.btn_reset_pin:
                submitResetPin();
                break;
            default:
                break;
        }
    }

    /**
     * The scene key "carOwner_app_updatePinCode" and rule "defaultRule" are the same pair later
     * passed with the reset request.
     */
    private void requestVerifyCode() {
        this.presenter.sendVerifyCodeByPin("carOwner_app_updatePinCode", "defaultRule");
    }

    /**
     * Only the new PIN is validated here. The old PIN and the verification code go to the
     * presenter exactly as typed, even when empty.
     */
    private void submitResetPin() {
        String newPin = this.etNewPin.getText().toString();
        String verifyCode = this.etVerifyCode.getText().toString();
        String oldPin = this.etOldPin.getText().toString();
        // An empty new PIN stops at a toast and never reaches the format check or the presenter.
        if (TextUtils.isEmpty(newPin)) {
            UiUtil.showToast("请输入新操控码");
            return;
        }
        // ValidationUtils.isVerificationCode decides the format, and the toast tells the user the
        // new code must be six digits.
        if (!ValidationUtils.isVerificationCode(newPin)) {
            UiUtil.showToast("新操控码为6位纯数字");
            return;
        }

        // The VIN is read from the stored preferences under the key "vin" at submit time rather
        // than cached on the screen.
        String vin = PreferenceHelper.getInstance(this).getString("vin");
        this.presenter.submitPinReset(vin, newPin, oldPin, verifyCode, "carOwner_app_updatePinCode", "defaultRule");
    }

    @Override
    public void showLoading() {
        showLoading2();
    }

    @Override
    public void hideLoading() {
        hideLoading2();
    }

    /**
     * Example: a countdown of 30 shows "30秒后再次获取" and makes the label unclickable, so
     * requestVerifyCode cannot fire again. A value of 0 or less restores the get_verify_code text
     * and re-enables clicks.
     */
    @Override
    public void showPasswordCountdown(int countdown) {
        if (countdown <= 0) {
            this.tvGetVerifyCode.setClickable(true);
            this.tvGetVerifyCode.setText(getString(R.string.get_verify_code));
        } else {
            this.tvGetVerifyCode.setClickable(false);
            this.tvGetVerifyCode.setText(countdown + "秒后再次获取");
        }
    }

    /**
     * Each branch sets the same group of properties: root background, text colours, button
     * background and text, the new-PIN lock icon and its toggle icons. This way a view never keeps
     * a value from the other skin.
     */
    private void applyThemeStyle() {
        if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
            ll_root_layout.setBackgroundColor(Color.WHITE);
            tvGetVerifyCode.setTextColor(getResources().getColor(R.color.black80));
            etVerifyCode.setTextColor(getResources().getColor(R.color.black80));
            btn_reset_pin.setBackground(BitmapCache.getInstance().getBitmapDrawable(R.mipmap.n_login_button, this));
            btn_reset_pin.setTextColor(getResources().getColor(R.color.white));

            // setCompoundDrawables draws a drawable only at its set bounds, so the lock icon is
            // sized to 70×70 pixels before being placed in the left slot.
            Drawable end = BitmapCache.getInstance().getBitmapDrawable(R.mipmap.n_icon_diagnosis_lock, this);
            end.setBounds(0, 0, 70, 70);
            etNewPin.setCompoundDrawables(end, null, null, null);
            etNewPin.setTextColor(getResources().getColor(R.color.black80));
            etNewPin.setHintTextColor(getResources().getColor(R.color.black80));
            etNewPin.setPasswordDrawables(getResources().getDrawable(R.mipmap.n_icon_pwd_visible),
                    getResources().getDrawable(R.mipmap.icon_pwd_invisible));
        } else {
            ll_root_layout.setBackground(BitmapCache.getInstance().getBitmapDrawable(R.mipmap.login_bg2, this));
            tvGetVerifyCode.setTextColor(getResources().getColor(R.color.white));
            etVerifyCode.setTextColor(getResources().getColor(R.color.white));
            btn_reset_pin.setBackground(BitmapCache.getInstance().getBitmapDrawable(R.mipmap.login_button, this));
            btn_reset_pin.setTextColor(getResources().getColor(R.color.white));

            // Same sizing as in the "e315" branch, using the default lock icon.
            Drawable end = BitmapCache.getInstance().getBitmapDrawable(R.mipmap.icon_login_password, this);
            end.setBounds(0, 0, 70, 70);
            etNewPin.setCompoundDrawables(end, null, null, null);
            etNewPin.setTextColor(getResources().getColor(R.color.white));
            etNewPin.setHintTextColor(getResources().getColor(R.color.white));
            etNewPin.setPasswordDrawables(getResources().getDrawable(R.mipmap.icon_pwd_visible),
                    getResources().getDrawable(R.mipmap.icon_pwd_invisible));
        }
    }

    /**
     * The layout is inflated without a parent, and the returned view is handed to the base
     * activity as the screen content.
     */
    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_reset_pin, null, false);
    }
}
