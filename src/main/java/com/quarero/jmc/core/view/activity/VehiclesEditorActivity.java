/*
 * Edits the nickname of one vehicle. initData reads a serialized VehicleInfo and an Integer
 * "position" from the launching Intent, then fills in the model name, the formatted VIN and any
 * stored nickname. It picks a car image from the series code and finally applies the
 * skin-dependent styling. Pressing OK sends the raw VIN, the typed nickname and the position to
 * VehicleListPresenter.setNickname; setupComponent injects that presenter through
 * VehiclesComponent. The title-bar back button and the hardware back key both open
 * VehiclesSelectEditorActivity and finish this screen rather than simply closing it.
 */
package com.quarero.jmc.core.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.VehiclesComponent;
import com.quarero.jmc.core.contract.VehicleSettingsContract;
import com.quarero.jmc.core.di.GetVehiclesModelModule;
import com.quarero.jmc.core.model.entity.response.VehicleInfo;
import com.quarero.jmc.core.model.entity.response.VehicleListResponse;
import com.quarero.jmc.core.presenter.VehicleListPresenter;
import com.quarero.jmc.core.util.VinFormatter;
import com.quarero.jmc.core.view.base.JmcBaseActivity;
import com.quarero.jmc.core.widget.TimaTitleView;
import com.quarero.util.UiUtil;
import com.garrelio.utils.cache.BitmapCache;

public class VehiclesEditorActivity extends JmcBaseActivity<VehicleListPresenter> implements VehicleSettingsContract.View2 {

    @BindView(R.id.my_tima_title_view)
    TimaTitleView myTimaTitleView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_vin)
    TextView tvVin;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.iv_car_bg)
    ImageView ivCarBg;
    @BindView(R.id.ll_root_layout)
    LinearLayout ll_root_layout;
    /**
     * Raw VIN of the edited vehicle, set in initData only when the Intent carries a VehicleInfo.
     * It is sent to the presenter unformatted; only the on-screen copy goes through VinFormatter.
     */
    private String vin;
    /**
     * Index from the launching Intent, passed back unchanged to setNickname so the presenter can
     * tell which list entry was edited.
     */
    private int position;
    @BindView(R.id.btn_ok)
    Button btn_ok;
    /**
     * Compares the skin name ignoring case. The "e315" skin gets a white background, black80 text
     * and the e315 variants of the field and button drawables. Every other skin, including a null
     * name, gets the cached login_bg2 bitmap, white text and the plain drawables.
     */
    private void applyTheme()
    {
        if("e315".equalsIgnoreCase(WEApplication.skinName))
        {
            ll_root_layout.setBackgroundColor(Color.WHITE);
            tvName.setTextColor(getResources().getColor(R.color.black80));
            tvVin.setTextColor(getResources().getColor(R.color.black80));
            etNickname.setBackgroundResource(R.drawable.driver_analysis_item_bg_e315);
            btn_ok.setBackgroundResource(R.mipmap.n_login_button);
        }
        else
        {
            ll_root_layout.setBackground(BitmapCache.getInstance().getBitmapDrawable(R.mipmap.login_bg2,this));
            tvName.setTextColor(getResources().getColor(R.color.white));
            tvVin.setTextColor(getResources().getColor(R.color.white));
            etNickname.setBackgroundResource(R.drawable.driver_analysis_item_bg);
            btn_ok.setBackgroundResource(R.mipmap.login_button);
        }
    }
    @Override
    public void startActivity2(Intent intent) {
        startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Going back returns to the vehicle edit list, not to whatever screen launched this one.
        myTimaTitleView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VehiclesEditorActivity.this,VehiclesSelectEditorActivity.class);
                startActivity(intent);
                finish();
            }
        });
        VehicleInfo vehicleInfo = (VehicleInfo) getIntent().getSerializableExtra("VehicleInfo");
        // The launching Intent must carry an Integer "position" extra; the cast unboxes it into
        // the int field.
        position = (Integer) getIntent().getSerializableExtra("position");
        if (vehicleInfo != null) {
            vehicleInfo.getVehicleVo().getModelInfo().getSeriesCode();
            vin = vehicleInfo.getVehicleVo().getVin();
            tvName.setText(vehicleInfo.getVehicleVo().getModelInfo().getName());
            tvVin.setText(VinFormatter.format(vin));
            String nickName = vehicleInfo.getVehAccRelVo().getNickName();
            // An empty or absent stored nickname leaves the field as the layout defines it, so the
            // user starts typing from that state.
            if (!TextUtils.isEmpty(nickName)) {
                etNickname.setText(nickName);
            }
        }
        Log.d("VehiclesEditorActivity",vehicleInfo.getVehicleVo().getModelInfo().getSeriesCode());
        // The image is chosen by series code, ignoring case. For example, "x1" and "E315" both
        // show car_e315, and any other code shows pic_car.
        if(vehicleInfo.getVehicleVo().getModelInfo().getSeriesCode().equalsIgnoreCase("E315"))
        {
            ivCarBg.setImageResource(R.mipmap.car_e315);
        }
        else if(vehicleInfo.getVehicleVo().getModelInfo().getSeriesCode().equalsIgnoreCase("X1"))
            ivCarBg.setImageResource(R.mipmap.car_e315);
        else
            ivCarBg.setImageResource(R.mipmap.pic_car);
        // Runs last so it restyles views that already hold their text.
        applyTheme();
    }


    @Override
    protected void setupComponent(AppComponent appComponent) {
        VehiclesComponent.builder()
                .appComponent(appComponent)
                .getVehiclesModelModule(new GetVehiclesModelModule(this))
                .build()
                .inject(this);
    }


    /**
     * Left empty: this screen shows no list, and nothing here reacts to a nickname result.
     */
    @Override
    public void showVehicleList(VehicleListResponse response) {

    }

    @Override
    public void showNickName(String nickName) {

    }


    @Override
    public void showMessage(String message) {
        UiUtil.showToast(message);
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_main_car_nickname_editor, null, false);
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of back, with repeat count 0, is consumed and redirected like the
        // title-bar back button. Held-key repeats and all other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //然后返回操作
            Intent intent = new Intent(this, VehiclesSelectEditorActivity.class);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @OnClick(R.id.btn_ok)
    public void onViewClicked(View view) {
        // The binding attaches this handler only to btn_ok, so the switch has a single case.
        switch (view.getId()) {
            case R.id.btn_ok:
                String nickname = etNickname.getText().toString();
                // Empty text shows a short toast and returns before any request is sent.
                // Whitespace-only text is not empty to TextUtils and is sent unchanged.
                if(TextUtils.isEmpty(nickname))
                {
                    Toast.makeText(this,"昵称不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                presenter.setNickname(this, vin, nickname, position);
                break;
        }

    }
}
