/*
 * Screen where a user enters the old password, a verification code and a new password. initData
 * styles the fields for the current skin. Clicks on the code label and on the submit button reach
 * onViewClicked, which either asks the presenter to send a code or checks the three inputs and
 * passes them to the presenter. The PasswordView methods turn calls into toasts, the loading
 * indicator, a countdown on the code label and closing the screen.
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
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.UpdatePwdComponentImpl;
import com.quarero.jmc.core.contract.PasswordContract;
import com.quarero.jmc.core.di.ResetPwdModule;
import com.quarero.jmc.core.presenter.PasswordPresenter;
import com.quarero.jmc.core.util.ValidationUtils;
import com.quarero.jmc.core.util.VisibalePwdEditText;
import com.quarero.jmc.core.view.base.JmcBaseActivity;
import com.quarero.jmc.core.widget.TimaTitleView;
import com.quarero.util.UiUtil;
import com.garrelio.utils.cache.BitmapCache;

/**
 * Description: 修改密码页面
 */
public class UpdatePwdActivity extends JmcBaseActivity<PasswordPresenter> implements PasswordContract.PasswordView {


    /**
     * Filled by UpdatePwdActivity_ViewBinding. Every id there is a required lookup, so a layout
     * missing one fails when the screen is bound.
     */
    @BindView(R.id.et_old_pwd)
    VisibalePwdEditText etOldPwd;
    @BindView(R.id.tv_get_verify_code)
    TextView tvGetVerifyCode;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.et_new_password)
    VisibalePwdEditText etNewPassword;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.ttv_title)
    TimaTitleView ttvTitle;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_root_layout)
    LinearLayout ll_root_layout;
    @BindView(R.id.ll_line)
    LinearLayout ll_line;
    @BindView(R.id.view_line_verify_code)
    View view_line_verify_code;
    @BindView(R.id.view_new_password)
    View view_new_password;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 设置密码可见眼睛的image
        etOldPwd.setPasswordDrawables(getResources().getDrawable(com.quarero.jmc.core.R.mipmap.n_icon_pwd_visible),
                getResources().getDrawable(com.quarero.jmc.core.R.mipmap.icon_pwd_invisible));
        etNewPassword.setPasswordDrawables(getResources().getDrawable(com.quarero.jmc.core.R.mipmap.icon_pwd_visible),
                getResources().getDrawable(com.quarero.jmc.core.R.mipmap.icon_pwd_invisible));
        // Runs after the default eye icons above, so the skin's icons and colours replace them.
        applyThemeStyle();
    }

    /**
     * 修改样式
     */
    private void applyThemeStyle() {
        // Holds a colour resource id, not a colour value. It is resolved once, at the end, for the
        // code label.
        int color;
        // Calling equalsIgnoreCase on the literal also copes with a null skinName, which then
        // takes the else branch.
        if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
            ll_root_layout.setBackgroundColor(Color.WHITE);
            btnRegister.setBackgroundResource(R.mipmap.n_login_button);
            ll_line.setBackgroundColor(getResources().getColor(R.color.black80));
            view_line_verify_code.setBackgroundColor(getResources().getColor(R.color.black80));
            view_new_password.setBackgroundColor(getResources().getColor(R.color.black80));
            color = R.color.black80;

            Drawable drawable = BitmapCache.getInstance()
                    .getBitmapDrawable(R.mipmap.n_icon_diagnosis_lock, this);
            // setCompoundDrawables draws a drawable at its own bounds, so the 70 by 70 pixel box
            // must be set first or the icon has no size.
            drawable.setBounds(0, 0, 70, 70);//这里设置图片的大小
            etOldPwd.setCompoundDrawables(drawable, null, null, null);
            etOldPwd.setTextColor(getResources().getColor(R.color.black80));
            etOldPwd.setHintTextColor(getResources().getColor(R.color.grey_888));
            etOldPwd.setPasswordDrawables(getResources().getDrawable(com.quarero.jmc.core.R.mipmap.n_icon_pwd_visible),
                    getResources().getDrawable(com.quarero.jmc.core.R.mipmap.icon_pwd_invisible));

            Drawable drawable2 = BitmapCache.getInstance()
                    .getBitmapDrawable(R.mipmap.n_icon_diagnosis_lock, this);
            drawable2.setBounds(0, 0, 70, 70);//这里设置图片的大小
            etNewPassword.setCompoundDrawables(drawable2, null, null, null);
            etNewPassword.setTextColor(getResources().getColor(R.color.black80));
            etNewPassword.setHintTextColor(getResources().getColor(R.color.grey_888));
            etNewPassword.setPasswordDrawables(getResources().getDrawable(com.quarero.jmc.core.R.mipmap.n_icon_pwd_visible),
                    getResources().getDrawable(com.quarero.jmc.core.R.mipmap.icon_pwd_invisible));

            Drawable drawable3 = BitmapCache.getInstance()
                    .getBitmapDrawable(R.mipmap.n_reset_password_icon_verification, this);
            drawable3.setBounds(0, 0, 70, 70);//这里设置图片的大小
            etVerifyCode.setCompoundDrawables(drawable3, null, null, null);
            etVerifyCode.setHintTextColor(getResources().getColor(R.color.grey_888));
            etVerifyCode.setTextColor(getResources().getColor(R.color.black80));


        } else {
            // Other skins get an image background instead of a flat colour, with white text and
            // white dividers.
            ll_root_layout.setBackground(BitmapCache.getInstance()
                    .getBitmapDrawable(R.mipmap.login_bg2, this));
            btnRegister.setBackgroundResource(R.mipmap.login_button);
            ll_line.setBackgroundColor(getResources().getColor(R.color.white));
            view_line_verify_code.setBackgroundColor(getResources().getColor(R.color.white));
            view_new_password.setBackgroundColor(getResources().getColor(R.color.white));
            color = R.color.white;

            //给内Edittext的原始密码图片赋值
            Drawable drawable = BitmapCache.getInstance()
                    .getBitmapDrawable(R.mipmap.icon_diagnosis_lock, this);
            drawable.setBounds(0, 0, 70, 70);//这里设置图片的大小
            etOldPwd.setCompoundDrawables(drawable, null, null, null);
            etOldPwd.setTextColor(getResources().getColor(R.color.white));
            etOldPwd.setHintTextColor(getResources().getColor(R.color.grey_888));
            etOldPwd.setPasswordDrawables(getResources().getDrawable(com.quarero.jmc.core.R.mipmap.icon_pwd_visible),
                    getResources().getDrawable(com.quarero.jmc.core.R.mipmap.icon_pwd_invisible));

            //给内Edittext的修改密码密码图片赋值

            Drawable drawable2 = BitmapCache.getInstance()
                    .getBitmapDrawable(R.mipmap.icon_diagnosis_lock, this);
            drawable2.setBounds(0, 0, 70, 70);//这里设置图片的大小
            etVerifyCode.setCompoundDrawables(drawable2, null, null, null);
            etNewPassword.setCompoundDrawables(drawable2, null, null, null);
            etNewPassword.setTextColor(getResources().getColor(R.color.white));
            etNewPassword.setHintTextColor(getResources().getColor(R.color.grey_888));
            etNewPassword.setPasswordDrawables(getResources().getDrawable(com.quarero.jmc.core.R.mipmap.icon_pwd_visible),
                    getResources().getDrawable(com.quarero.jmc.core.R.mipmap.icon_pwd_invisible));

            //给内Edittext的验证码图片赋值
            etVerifyCode.setTextColor(getResources().getColor(R.color.white));
            Drawable drawable3 = BitmapCache.getInstance()
                    .getBitmapDrawable(R.mipmap.reset_password_icon_verification, this);
            drawable3.setBounds(0, 0, 70, 70);//这里设置图片的大小
            etVerifyCode.setCompoundDrawables(drawable3, null, null, null);
            etVerifyCode.setHintTextColor(getResources().getColor(R.color.grey_888));
        }
        // One call serves both branches. For example, the else branch leaves R.color.white here,
        // so the label turns white.
        tvGetVerifyCode.setTextColor(getResources().getColor(color));

    }

    @Override
    protected void setupComponent(AppComponent component) {
        // Builds the component from the app component and a ResetPwdModule holding this view, then
        // injects into this activity.
        UpdatePwdComponentImpl.builder()
                .appComponent(component)
                .resetPwdModule(new ResetPwdModule(this))
                .build().inject(this);
    }

    @Override
    public void showMessage(String message) {
        UiUtil.showToast(message);
    }

    @Override
    public void startActivity2(Intent intent) {

    }

    @Override
    protected View createContentView() {
        // Inflated with no parent and not attached; the base activity takes the returned view as
        // its content.
        return LayoutInflater.from(this).inflate(R.layout.activity_update_password, null, false);
    }

    @Override
    public void showLoading() {
        // Delegates to the base activity's own indicator.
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

    @Override
    public void showPasswordCountdown(int countDownTime) {
        // A value of 0 or less ends the countdown: the label becomes clickable again and shows its
        // normal text. For 45, clicks are disabled and the label shows 45 followed by the seconds
        // suffix, so no new code can be requested mid countdown.
        if (countDownTime <= 0) {
            tvGetVerifyCode.setClickable(true);
            tvGetVerifyCode.setText(getString(R.string.get_verify_code));
        } else {
            tvGetVerifyCode.setClickable(false);
            tvGetVerifyCode.setText(countDownTime + "秒后再次获取");
        }
    }

    /**
     * 获取验证码请求
     */
    private void requestVerifyCode() {
        // The same two strings are passed again with the submit request in submitPassword.
        presenter.sendVerifyCodeByPin("carOwner_app_updatePassword",
                "defaultRule");
    }

    /**
     * 提交修改密码请求
     */
    private void submitPassword() {
        // The inputs are read as typed, with no trimming.
        String oldPwd = etOldPwd.getText().toString();
        String newPwd = etNewPassword.getText().toString();
        String verifyCode = etVerifyCode.getText().toString();
        // Checks run in this order: old password, then code, then new password. The first failure
        // shows a toast and returns, so the presenter is called only when all six checks pass.
        if (TextUtils.isEmpty(oldPwd)) {
            UiUtil.showToast("请输入原始密码");
            return;
        }
        if (!ValidationUtils.isValidPassword(oldPwd)) {
            UiUtil.showToast("旧密码为6-20位字母和数字");
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            UiUtil.showToast("请输入验证码");
            return;
        }
        if (!ValidationUtils.isSixDigitCode(verifyCode)) {
            UiUtil.showToast("验证码为6位纯数字");
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            UiUtil.showToast("请输入新密码");
            return;
        }
        if (!ValidationUtils.isValidPassword(newPwd)) {
            UiUtil.showToast("新密码为6-20位字母和数字构成");
            return;
        }
        // The argument order is code, old password, new password, which differs from the order the
        // fields were read.
        presenter.submitPasswordUpdate(verifyCode, oldPwd, newPwd,
                "carOwner_app_updatePassword", "defaultRule");
    }

    @OnClick({R.id.tv_get_verify_code, R.id.btn_register})
    public void onViewClicked(View view) {
        // The binding class wires both ids to this method. Any other id matches no case and does
        // nothing.
        switch (view.getId()) {
            case R.id.tv_get_verify_code:
                requestVerifyCode();
                break;
            case R.id.btn_register:
                submitPassword();
                break;
        }
    }
}
