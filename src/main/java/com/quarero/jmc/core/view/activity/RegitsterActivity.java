/*
 * Registration screen. It reads a phone number, a verification code and a password, checks each
 * one locally with ValidationUtils, and passes valid input to the injected RegisterPresenter.
 * Clicks arrive at onViewClicked through the generated view binding, which sends them to the code
 * request, the registration submit or the agreement screen. The presenter calls back into the
 * RegisterView methods to show messages, loading state and the resend countdown. finishView hands
 * the entered phone number back to the caller as the result. setupComponent must inject the
 * presenter before any click handler uses it.
 */
package com.quarero.jmc.core.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.RegitsterComponent;
import com.quarero.jmc.core.contract.RegisterContract;
import com.quarero.jmc.core.di.RegisterModule;
import com.quarero.jmc.core.presenter.RegisterPresenter;
import com.quarero.jmc.core.util.ValidationUtils;
import com.quarero.jmc.core.util.VisibalePwdEditText;
import com.quarero.jmc.core.view.base.JmcBaseActivity;
import com.quarero.util.UiUtil;
import com.garrelio.utils.etandpwutils.YSClearEditText;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.Timer;

public class RegitsterActivity extends JmcBaseActivity<RegisterPresenter> implements RegisterContract.RegisterView {


    @BindView(R.id.et_username)
    YSClearEditText etUsername;
    @BindView(R.id.tv_get_verify_code)
    TextView tvGetVerifyCode;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.et_password)
    VisibalePwdEditText etPassword;

    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.activity_regitster)
    AutoLinearLayout activityRegitster;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;

    /**
     * Each click overwrites these three fields from the views, so they only hold the values of the
     * most recent attempt.
     */
    private String mobile;
    private String verifyCode;
    private String password;
    private Timer countdownTimer = null;
    private int countdownSeconds = 60;

    /**
     * Snapshot of the username field, taken once in initData before the user has typed anything.
     */
    private String savedUsername;

    @Override
    protected void initData(Bundle savedInstanceState) {
        //设置输入框内部的清除按钮图片
        etUsername.setClearDrawable(getResources().getDrawable(R.mipmap.icon_et_clear));
        //设置可见/不可见的按钮的图片
        etPassword.setPasswordDrawables(getResources().getDrawable(R.mipmap.icon_pwd_visible), getResources().getDrawable(R.mipmap.icon_pwd_invisible));

        savedUsername = etUsername.getText().toString();
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        // Wires this activity into RegisterModule as the view and injects the presenter that
        // sendVerifyCode and submitRegister call.
        RegitsterComponent.newBuilder()
                .initialize(appComponent)
                .module(new RegisterModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_regitster, null, false);
    }

    @Override
    public void showRegisterCountdown(int countdown) {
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
        // Returns the current phone field under the "mobile" extra with RESULT_OK, so the calling
        // screen can read the number back.
        Intent intent = new Intent();
        intent.putExtra("mobile", etUsername.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.tv_get_verify_code, R.id.btn_register, R.id.tv_agreement})
    public void onViewClicked(View view) {
        // These three ids are the ones the view binding attaches listeners to. Any other id
        // matches no case and does nothing.
        switch (view.getId()) {
            case R.id.tv_get_verify_code:
                sendVerifyCode();
                break;
            case R.id.btn_register:
                submitRegister();
                break;
            case R.id.tv_agreement:
                Intent intent = new Intent(this, AgreementActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Emptiness is checked before format so an empty field gets its own prompt. Only a number that
     * passes ValidationUtils.isPhoneNumber reaches the presenter.
     */
    private void sendVerifyCode() {
        mobile = etUsername.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            UiUtil.showToast("请输入手机号");
            return;
        } else if (!ValidationUtils.isPhoneNumber(mobile)) {
            UiUtil.showToast(getString(R.string.str_forgetpwd_phone_num_incorrect));
            return;
        }
        // Both literal arguments go to the presenter unchanged. The reset screen passes a
        // different first literal for its own code request.
        presenter.requestVerifyCode(mobile, "carOwner_app_register", "COMMON_RULE");
    }

    /**
     * All three fields are read from the views first. They are then checked in the order phone,
     * code, password, and the first field that fails shows its toast and ends the method.
     */
    private void submitRegister() {
        mobile = etUsername.getText().toString();
        password = etPassword.getText().toString();
        verifyCode = etVerifyCode.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            UiUtil.showToast("请输入手机号");
            return;
        } else if (!ValidationUtils.isPhoneNumber(mobile)) {
            UiUtil.showToast(getString(R.string.str_forgetpwd_phone_num_incorrect));
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            UiUtil.showToast("请输入验证码");
            return;
        } else if (!ValidationUtils.isSixDigitCode(verifyCode)) {
            UiUtil.showToast("验证码为6位纯数字");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            UiUtil.showToast("请输入密码");
            return;
        } else if (!ValidationUtils.isValidPassword(password)) {
            UiUtil.showToast("密码为6-20位字母和数字构成");
            return;
        }
        // The arguments run mobile, password, code, then three literals. The reset screen's
        // submitPasswordReset takes mobile, code, password instead, so keep the orders apart when
        // editing.
        presenter.register2(mobile, password, verifyCode, "carOwner_app_register", "COMMON_RULE", "POTENTIAL");
    }
}
