/*
 * Password-reset screen. It shows the phone number passed in by the caller, requests a
 * verification code, then checks the code and the new password before sending all three to the
 * injected PasswordPresenter. The presenter calls back to show the resend countdown, loading state
 * and messages. finishView closes the screen without setting a result.
 */
package com.quarero.jmc.core.view.activity;

import android.content.Intent;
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
import com.quarero.jmc.core.component.ResetPasswordComponentImpl;
import com.quarero.jmc.core.contract.PasswordContract;
import com.quarero.jmc.core.di.ResetPwdModule;
import com.quarero.jmc.core.presenter.PasswordPresenter;
import com.quarero.jmc.core.util.ValidationUtils;
import com.quarero.jmc.core.util.VisibalePwdEditText;
import com.quarero.jmc.core.view.base.JmcBaseActivity;
import com.quarero.util.UiUtil;
import com.garrelio.utils.etandpwutils.YSClearEditText;

public class ResetPasswordActivity extends JmcBaseActivity<PasswordPresenter> implements PasswordContract.PasswordView {


    @BindView(R.id.et_username)
    YSClearEditText etUsername;
    @BindView(R.id.tv_get_verify_code)
    TextView tvGetVerifyCode;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.et_new_password)
    VisibalePwdEditText etNewPassword;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.ll_root_layout)
    LinearLayout ll_root_layout;

    @BindView(R.id.view_verify_code)
    View view_verify_code;
    @BindView(R.id.view_new_password)
    View view_new_password;
    @BindView(R.id.view_new_phone)
    View view_new_phone;
    private String mobile;

    @Override
    protected void initData(Bundle savedInstanceState) {
        //设置输入框内部的清除按钮图片
        etUsername.setClearDrawable(getResources().getDrawable(R.mipmap.icon_et_clear_2019));

        // If the caller sent no "mobile" extra, getStringExtra returns null and setText leaves the
        // field empty.
        mobile = getIntent().getStringExtra("mobile");
        etUsername.setText(mobile);
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        ResetPasswordComponentImpl.builder()
                .initialize(appComponent)
                .module(new ResetPwdModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showMessage(String message) {
        UiUtil.showToast(message);
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_reset_password, null, false);
    }

    @Override
    public void showPasswordCountdown(int countdown) {
        // Same countdown rule as the registration screen: zero or below re-enables the label, and
        // a positive count disables it and shows the seconds left.
        if (countdown <= 0) {
            tvGetVerifyCode.setClickable(true);
            tvGetVerifyCode.setText(getString(R.string.get_verify_code));
        } else {
            tvGetVerifyCode.setClickable(false);
            tvGetVerifyCode.setText(countdown + "秒后再次获取");
        }
    }

    @Override
    public void startActivity2(Intent intent) {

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
    public void finishView() {
        // Unlike the registration screen, no result intent is set, so the caller receives nothing
        // back.
        finish();
    }

    @OnClick({R.id.tv_get_verify_code, R.id.btn_register})
    public void onViewClicked(View view) {
        // The submit button keeps the id btn_register in this layout too. That id is what routes a
        // click to submitReset.
        switch (view.getId()) {
            case R.id.tv_get_verify_code:
                sendVerifyCode();
                break;
            case R.id.btn_register:
                submitReset();
                break;
        }
    }

    private void sendVerifyCode() {
        mobile = etUsername.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            UiUtil.showToast("请输入手机号");
            return;
        } else if (!ValidationUtils.isPhoneNumber(mobile)) {
            UiUtil.showToast(getString(R.string.str_forgetpwd_phone_num_incorrect));
            return;
        }
        // The first literal here differs from the registration screen's, so the presenter receives
        // a separate value for password recovery.
        presenter.sendVerifyCode(mobile, "carOwner_app_findPassword", "COMMON_RULE");
    }

    private void submitReset() {
        // The code is not stored in a field. It is read from the view at each check and again at
        // submission, so all three reads see the text as it is at that moment.
        mobile = etUsername.getText().toString();

        String newPassword = etNewPassword.getText().toString();

        if (TextUtils.isEmpty(mobile)) {
            UiUtil.showToast("请输入手机号");
            return;
        } else if (!ValidationUtils.isPhoneNumber(mobile)) {
            UiUtil.showToast(getString(R.string.str_forgetpwd_phone_num_incorrect));
            return;
        }
        if (TextUtils.isEmpty(etVerifyCode.getText().toString())) {
            UiUtil.showToast("请输入验证码");
            return;
        } else if (!ValidationUtils.isSixDigitCode(etVerifyCode.getText().toString())) {
            UiUtil.showToast("验证码为6位纯数字");
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            UiUtil.showToast("请输入密码");
            return;
        } else if (!ValidationUtils.isValidPassword(newPassword)) {
            UiUtil.showToast("密码为6-20位字母和数字构成");
            return;
        }
        // The arguments run mobile, code, new password, then two literals. This differs from
        // register2's order of mobile, password, code.
        presenter.submitPasswordReset(mobile, etVerifyCode.getText().toString(), newPassword, "carOwner_app_findPassword", "COMMON_RULE");
    }

}
