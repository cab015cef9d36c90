/*
 * Confirms binding this device to an account with an SMS code, using the mobile number and
 * password carried in the launching Intent. The presenter, injected with this activity as its
 * view, requests codes and performs the bind. It answers through showCountdown, showMessage, the
 * loading methods, startActivity2 and finishView. submitBind validates every input locally, so
 * bindDevice2 is called only after all checks pass. The bind call uses the same scene and rule
 * strings as the code request.
 */
package com.quarero.jmc.core.view.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.BindDeviceComponent;
import com.quarero.jmc.core.contract.AccountContract2;
import com.quarero.jmc.core.di.BindDeviceModule;
import com.quarero.jmc.core.presenter.LoginPresenter2;
import com.quarero.jmc.core.util.ValidationUtils;
import com.quarero.jmc.core.view.base.JmcBaseActivity;
import com.quarero.util.UiUtil;

public class BindDeviceActivity extends JmcBaseActivity<LoginPresenter2> implements AccountContract2.View2 {
    @BindView(R.id.tv_get_verify_code)
    TextView tvGetVerifyCode;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.tvNotice)
    TextView tvNotice;
    @BindView(R.id.cb_accept)
    CheckBox cbAccept;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.activity_regitster)
    LinearLayout activity_regitster;

    /**
     * Set only in initData from the Intent and not editable on this screen, so submitBind's checks
     * on it can fail only because of what the launching screen passed.
     */
    private String mobile;
    private String password;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Neither extra is checked before the masking below, which needs mobile to be non-null and
        // at least 7 characters long, or substring throws.
        Intent data = getIntent();
        mobile = data.getStringExtra("mobile");
        password = data.getStringExtra("password");

        // Only the characters at index 3..6 are masked, whatever else the number contains.
        // For example, "13812345678" takes "1234" and becomes "138****5678".
        tvNotice.setText(mobile.substring(0, 3) + "****" + mobile.substring(7) + ",为保证您的账户安全,请输入收到的短信验证码");
        // The underline flag is added to the existing paint flags.
        tvAgreement.getPaint().setFlags(tvAgreement.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        applyTextColors();
    }

    private void applyTextColors() {
        tvNotice.setTextColor(getResources().getColor(R.color.black80));
        etVerifyCode.setTextColor(getResources().getColor(R.color.black80));
        tvGetVerifyCode.setTextColor(getResources().getColor(R.color.black80));
    }

    /**
     * inject fills the presenter used by onViewClicked and submitBind; that field stays null until
     * this has run.
     */
    @Override
    protected void setupComponent(AppComponent appComponent) {
        BindDeviceComponent.builder()
                .appComponent(appComponent)
                .bindDeviceModule(new BindDeviceModule(this))
                .build().inject(this);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_bind_device, null, false);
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
     * t is the seconds left. For t = 60 the link reads "60秒后再次获取" and ignores taps, so no second
     * code request can start. At t = 0 or below it is clickable again and reads "重新" followed by
     * the normal label.
     */
    @Override
    public void showCountdown(int t) {
        if (t <= 0) {
            tvGetVerifyCode.setClickable(true);
            tvGetVerifyCode.setText("重新" + getString(R.string.get_verify_code));
            return;
        }
        tvGetVerifyCode.setClickable(false);
        tvGetVerifyCode.setText(t + "秒后再次获取");
    }


    /**
     * Any id other than these three falls through the switch and does nothing.
     */
    @OnClick({R.id.tv_get_verify_code, R.id.btn_register, R.id.tv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_verify_code:
                // Sends the stored number, so the code goes to the number received in initData.
                presenter.requestVerifyCode(mobile, "carOwner_app_bindDevice", "COMMON_RULE");
                break;
            case R.id.btn_register:
                submitBind();
                break;
            case R.id.tv_agreement:
                startActivity(new Intent(this, LicenseActivity.class));
                break;
        }
    }

    /**
     * 提交设备注册
     */
    private void submitBind(){
        // Checks run in a fixed order, and the first failure shows its toast and returns. For
        // example, a valid number and password with an empty code field shows "请输入验证码" even if the
        // agreement box is unchecked.
        String verifyCode = etVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            UiUtil.showToast("请输入手机号");
            return;
        }
        if (!ValidationUtils.isPhoneNumber(mobile)) {
            UiUtil.showToast(getString(R.string.str_forgetpwd_phone_num_incorrect));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            UiUtil.showToast("请输入密码");
            return;
        }
        if (!ValidationUtils.isValidPassword(password)) {
            UiUtil.showToast("密码为6-20位字母和数字构成");
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            UiUtil.showToast("请输入验证码");
            return;
        }
        if (!ValidationUtils.isSixDigitCode(verifyCode)) {
            UiUtil.showToast("验证码码为6位数字构成");
            return;
        }
        if (!cbAccept.isChecked()) {
            UiUtil.showToast("请接受许可协议");
            return;
        }
        presenter.bindDevice2(this, mobile, password, verifyCode, "carOwner_app_bindDevice", "COMMON_RULE");
    }

    @Override
    public void startActivity2(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void finishView() {
        finish();
    }

}
