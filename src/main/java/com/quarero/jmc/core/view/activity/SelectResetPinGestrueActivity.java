/*
 * Starts a reset of either the gesture password or the PIN, after the user enters a verification
 * code. Tapping one of two links remembers which reset screen comes next and asks the presenter to
 * send a code. When onPinVerified is called, a code-entry dialog opens. Its inputListener callback
 * passes the code, the owner phone number and the remembered screen class back to the presenter.
 * When openActivity is called, it closes the dialog, opens the given screen and finishes this one.
 */
package com.quarero.jmc.core.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.SelectResetPinGestureComponentImpl;
import com.quarero.jmc.core.contract.PinVerifyContract;
import com.quarero.jmc.core.di.SelectResetPinModule;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.presenter.VerifyCodePresenter2;
import com.quarero.jmc.core.view.base.JmcBaseActivity;
import com.quarero.jmc.core.widget.InputVerificationCodeDialogFragment;
import com.quarero.jmc.core.widget.wheel_widget.ResetPinVerifyCodeDialogFragment;
import com.quarero.util.StorageHelper;
import com.quarero.util.UiUtil;
import com.garrelio.utils.cache.BitmapCache;

public class SelectResetPinGestrueActivity extends JmcBaseActivity<VerifyCodePresenter2> implements PinVerifyContract.PinVerifyView, InputVerificationCodeDialogFragment.inputListener, ResetPinVerifyCodeDialogFragment.VerifyCodeInputListener {
    @BindView(R.id.ll_content_pin)
    LinearLayout ll_content_pin;
    @BindView(R.id.tv_get_verify_code_gestrue)
    TextView tv_get_verify_code_gestrue;
    @BindView(R.id.tv_get_verify_code_pin)
    TextView tv_get_verify_code_pin;
    @BindView(R.id.ll_root_layout)
    LinearLayout ll_root_layout;
    @BindView(R.id.et_verify_code_pin)
    EditText et_verify_code_pin;
    @BindView(R.id.et_verify_code_gestrue)
    EditText et_verify_code_gestrue;

    @BindView(R.id.ll_line)
    LinearLayout ll_line;
    @BindView(R.id.v_line)
    View v_line;
    /**
     * The reset screen chosen by the last link tap; it stays null until a link is tapped and is
     * handed to the presenter with the entered code.
     */
    private Class nextActivityClass;

    /**
     * Created lazily on the first onPinVerified and reused afterwards, so repeated verifications
     * show the same dialog instance.
     */
    private InputVerificationCodeDialogFragment inputDialog;

    /**
     * An empty skin name picks the light look: white background, dark text and lines, divider
     * shown. Any other name picks the cached background image, white text and lines, and hides the
     * divider.
     */
    private void applyTheme() {
        if ("".equalsIgnoreCase(WEApplication.skinName)) {
            ll_root_layout.setBackgroundColor(Color.WHITE);

            tv_get_verify_code_pin.setTextColor(getResources().getColor(R.color.black80));
            tv_get_verify_code_gestrue.setTextColor(getResources().getColor(R.color.black80));
            et_verify_code_pin.setTextColor(getResources().getColor(R.color.black80));
            et_verify_code_gestrue.setTextColor(getResources().getColor(R.color.black80));
            ll_line.setBackgroundColor(getResources().getColor(R.color.black80));
            v_line.setVisibility(View.VISIBLE);
        } else {
            ll_root_layout.setBackground(BitmapCache.getInstance().getBitmapDrawable(R.mipmap.login_bg2, this));

            tv_get_verify_code_pin.setTextColor(getResources().getColor(R.color.white));
            tv_get_verify_code_gestrue.setTextColor(getResources().getColor(R.color.white));
            et_verify_code_pin.setTextColor(getResources().getColor(R.color.white));
            et_verify_code_gestrue.setTextColor(getResources().getColor(R.color.white));

            ll_line.setBackgroundColor(getResources().getColor(R.color.white));
            v_line.setVisibility(View.GONE);
        }
    }

    private void reportUpdatePinEvent() {
        // Both links send the same business and rule keys; which reset follows is carried only by
        // nextActivityClass.
        presenter.sendVerifyCode("carOwner_app_updatePinCode", "defaultRule");
    }

    @Override
    public void startActivity2(Intent intent) {
        startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //获取已存储在本地的手机号
        String savedPhone = StorageHelper.getConfigString(this, UserContext.phoneNumber);
        // nothing stored yet: offer to set the gesture password
        if (savedPhone == null) {
            // The label changes only when the lookup returns null; a stored empty string keeps the
            // default label.
            tv_get_verify_code_gestrue.setText(getString(R.string.set_geatrue_password));
        }
        applyTheme();
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        // Builds the injection graph from the app component plus a module holding this view.
        // inject supplies the presenter that reportUpdatePinEvent and inputListener call.
        SelectResetPinGestureComponentImpl.builder().
                initialize(appComponent).
                selectResetPinModule(new SelectResetPinModule(this)).
                build().inject(this);
    }

    @Override
    public void openActivity(Class activityClass) {
        // The dialog is dismissed before navigating so it is not left showing over a finishing
        // activity.
        if (inputDialog != null)
            inputDialog.dismiss();
        startActivity2(new Intent(this, activityClass));
        finishView();
    }

    @Override
    public void showMessage(String message) {
        UiUtil.showToast(message);
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_reset_pin_gestrue, null, false);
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
        finish();
    }

    @Override
    public void onPinVerified() {
        if (inputDialog == null) {
            inputDialog = new InputVerificationCodeDialogFragment();
        }
        inputDialog.show(getFragmentManager(), "EditNameDialog");
    }

    @Override
    public void inputListener(String code) {
        // Checks the static UserContext.phoneNumber, not the stored value read in initData. It
        // stops with a re-login toast when that is null or empty.
        if (TextUtils.isEmpty(UserContext.phoneNumber)) {
            UiUtil.showToast("没有得到车主手机号，建议尝试重新登录.");
            return;
        }
        // Any exception from the presenter call is logged and reported with the same toast instead
        // of propagating.
        try {
            String phoneNumber = UserContext.phoneNumber;
            presenter.checkVerifyCode3(phoneNumber, "carOwner_app_updatePinCode", "defaultRule", code, nextActivityClass);
        } catch (Exception e) {
            e.printStackTrace();
            UiUtil.showToast("没有得到车主手机号，建议尝试重新登录.");
        }
    }

    @OnClick({R.id.tv_get_verify_code_gestrue, R.id.tv_get_verify_code_pin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_verify_code_gestrue:
                // The gesture link leads to ResetGestrueActivity and the PIN link to
                // ResetPinActivity, once the code check succeeds.
                nextActivityClass = ResetGestrueActivity.class;
                reportUpdatePinEvent();
                break;
            case R.id.tv_get_verify_code_pin:
                reportUpdatePinEvent();
                nextActivityClass = ResetPinActivity.class;
                break;
        }
    }

    /**
     * Codes from the reset-PIN dialog callback are ignored; only
     * InputVerificationCodeDialogFragment's inputListener drives the check.
     */
    @Override
    public void verifyCodeInputListener(String verifyCode) {
    }
}
