/*
 * Screen where the user enters a phone number. createContentView inflates the layout, and
 * ButterKnife binds the views. setupComponent injects the LinkManPresenter through a generated
 * component builder. Tapping submit validates the number and passes it, together with the vin from
 * preferences, to presenter.updateEmergencyContact. The presenter answers through the View2
 * methods, which map to toasts, showLoading2 and hideLoading2, startActivity and finish.
 */
package com.quarero.jmc.core.view.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarero.util.UiUtil;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.LinkedActivityComponent;
import com.quarero.jmc.core.contract.LinkManContract;
import com.quarero.jmc.core.di.LinkModelModule;
import com.quarero.jmc.core.presenter.LinkManPresenter;
import com.quarero.jmc.core.util.ValidationUtils;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.view.base.JmcBaseActivity;

/**
 * 绑定账号
 */
public class LinkedActivity extends JmcBaseActivity<LinkManPresenter> implements LinkManContract.View2 {
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_link_man, null, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // setFlags replaces every paint flag with the underline flag alone, which also drops
        // anti-aliasing, so the next line turns anti-aliasing back on.
        tvNotice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvNotice.getPaint().setAntiAlias(true);
    }

    @Override
    protected void setupComponent(final AppComponent appComponent) {
        // Hands this activity to LinkModelModule so the objects built by the component can reach
        // it as the view.
        LinkedActivityComponent.builder()
                .appComponent(appComponent)
                .linkModelModule(new LinkModelModule(this))
                .build()
                .inject(this);
    }


    /**
     * One handler serves both bound clicks, and the view id chooses the action: submit runs
     * validation, and the notice text opens LinkNoticeActivity.
     */
    @OnClick({R.id.btn_submit, R.id.tv_notice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                submit();
                break;//关联车主
            case R.id.tv_notice:
                startActivity( new Intent(this,LinkNoticeActivity.class));
                break;//注意事项
        }
    }

    /**
     * The input is trimmed first, so "   " becomes empty and gets the first toast. A non-empty
     * value that fails ValidationUtils.isPhoneNumber gets the incorrect-number string, and only a
     * value passing both checks reaches the presenter.
     */
    private void submit() {
        String phoneNumber = etUsername.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ValidationUtils.isPhoneNumber(phoneNumber)) {
            UiUtil.showToast(getString(R.string.str_forgetpwd_phone_num_incorrect));
            return;
        }
        // vin is read from preferences and passed on unchanged; nothing here checks that it was
        // ever saved.
        String vin =PreferenceHelper.getInstance(this).getString("vin");
        presenter.updateEmergencyContact(vin,phoneNumber);
    }
    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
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
    public void startActivity2(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void finishView() {
        finish();
    }
}
