/*
 * Lists the account's vehicles and lets the user make one of them the default. initData styles the
 * screen, attaches an adapter over an empty list and asks the presenter to load vehicles;
 * showVehicleList swaps in a non-empty result and keeps the response for the edit screen. Tapping
 * a non-default row records it and its series and model codes, then requests it as the default.
 * When the presenter calls showNickName, those codes are mapped into UserContext and finishView
 * posts a CHANGE_VEHICLE event, saves the VIN and energy type, and closes. In MOCK login mode, row
 * taps and the edit button only call showMockNotification.
 */
package com.quarero.jmc.core.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.MessageEvent;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.component.VehiclesComponent;
import com.quarero.jmc.core.contract.VehicleSettingsContract;
import com.quarero.jmc.core.di.GetVehiclesModelModule;
import com.quarero.jmc.core.model.api.UserContext;
import com.quarero.jmc.core.model.entity.response.VehicleInfo;
import com.quarero.jmc.core.model.entity.response.VehicleListResponse;
import com.quarero.jmc.core.presenter.VehicleListPresenter;
import com.quarero.jmc.core.util.PreferenceHelper;
import com.quarero.jmc.core.util.VinFormatter;
import com.quarero.jmc.core.view.base.JmcBaseActivity;
import com.quarero.jmc.core.widget.TimaTitleView;
import com.quarero.util.UiUtil;
import com.garrelio.utils.cache.BitmapCache;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class VehiclesSelectActivity extends JmcBaseActivity<VehicleListPresenter> implements VehicleSettingsContract.View2 {


    @BindView(R.id.lv_car_category)
    ListView lvCarCategory;
    private VehicleListAdapter adapter;
    /**
     * Only the initial empty list handed to the adapter. setVehicles replaces the adapter's own
     * reference, so this field stays empty.
     */
    private List<VehicleInfo> vehicles;
    /**
     * Filled from the tapped row before the default request and read later by showNickName.
     * bindItem also overwrites seriesName whenever it checks a row.
     */
    private String seriesName = "";
    private String nickName = "";
    private String seriesCode = "";
    private String modelShortCode = "";

    //用于编辑
    private VehicleListResponse vehicleListResponse;
    @BindView(R.id.my_tima_title_view)
    TimaTitleView myTimaTitleView;
    @BindView(R.id.ll_activity_layout)
    LinearLayout ll_activity_layout;
    private void requestDefaultVehicle(String vin) {
        presenter.setDefaultVehicle(vin);
    }
    /**
     * Starts as an empty VehicleInfo and is replaced only by a non-default row tap outside MOCK
     * mode. finishView reads its VIN and energy type.
     */
    VehicleInfo selectedVehicle = new VehicleInfo();

    @Override
    public void startActivity2(Intent intent) {
        startActivity(intent);
    }

    private void applyTheme()
    {
        // Same skin test as the row text colors in getView, so the background and the list text
        // change together.
        if("e315".equalsIgnoreCase(WEApplication.skinName))
        {
            ll_activity_layout.setBackgroundColor(Color.WHITE);
        }
        else
        {
            ll_activity_layout.setBackground(BitmapCache.getInstance().getBitmapDrawable(R.mipmap.login_bg2,this));
        }
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        applyTheme();
        myTimaTitleView.setTitle("车辆选择");
        myTimaTitleView.setRightText("编辑");
        myTimaTitleView.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
                    showMockNotification();
                } else {
                    // Edit does nothing until a non-empty list has arrived, because
                    // vehicleListResponse is set only then. The response travels to
                    // VehiclesSelectEditorActivity as an extra, and this screen finishes.
                    if(vehicleListResponse != null) {
                        Intent intent = new Intent(VehiclesSelectActivity.this, VehiclesSelectEditorActivity.class);
                        intent.putExtra("VehicleListResponse", vehicleListResponse);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
        myTimaTitleView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        vehicles = new ArrayList<>();
        adapter = new VehicleListAdapter(vehicles, this);
        lvCarCategory.setAdapter(adapter);

        lvCarCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VehicleInfo vehicleInfo = (VehicleInfo) parent.getAdapter().getItem(position);
                VehicleInfo.VehAccRelVo vehVcRel = vehicleInfo.getVehAccRelVo();
                // The nickname is captured before the mode check, so a MOCK-mode tap still
                // overwrites the field.
                nickName = vehVcRel.getNickName();
                boolean defaultCar = vehicleInfo.getDefaultVehicle();
                //只做UI显示，不实际请求设置为默认值
                if (UserContext.loginType.equals(UserContext.LoginType.MOCK)) {
                    showMockNotification();
                } else {
                    // Tapping the current default vehicle sends no request.
                    if (!defaultCar) {
                        selectedVehicle = vehicleInfo;
                        String vin = vehicleInfo.getVehicleVo().getVin();
                        seriesName = vehicleInfo.getVehicleVo().getModelInfo().getSeriesName();
                        seriesCode = vehicleInfo.getVehicleVo().getModelInfo().getSeriesCode();
                        modelShortCode = vehicleInfo.getVehicleVo().getModelInfo().getModelShortCode();
                        requestDefaultVehicle(vin);
                    }
                }
            }
        });
        //获取车辆列表
        presenter.loadVehicles();
    }

    @Override
    protected void setupComponent(AppComponent appComponent) {
        VehiclesComponent.builder()
                .appComponent(appComponent)
                .getVehiclesModelModule(new GetVehiclesModelModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showVehicleList(VehicleListResponse response) {
        // A null or empty list leaves the existing rows and the saved response unchanged.
        if (response.getVehicleInfos() != null && response.getVehicleInfos().size() > 0) {
            adapter.setVehicles(response.getVehicleInfos());
            vehicleListResponse = response;
        }

    }

    @Override
    public void showNickName(String nickName) {
        //切换主题
        WEApplication.getInstance().switchSkin(seriesCode);
        // The stored code is matched ignoring case against N352, N520BEV, N600 and JH476; anything
        // else maps to Default. Only JH476 sets modelShortCode, by substring and in order:
        // "XX-MT6X4" gives MT6X4, and a code containing both MT4X2 and MT6X4 gives MT4X2. For the
        // other series, UserContext.modelShortCode keeps its previous value.
        if(seriesCode.equalsIgnoreCase("N352"))
            UserContext.seriesCode = UserContext.SeriesCode.N352;
        else if(seriesCode.equalsIgnoreCase("N520BEV"))
            UserContext.seriesCode = UserContext.SeriesCode.N520BEV;
        else if(seriesCode.equalsIgnoreCase("N600"))
            UserContext.seriesCode = UserContext.SeriesCode.N600;
        else if(seriesCode.equalsIgnoreCase("JH476"))
        {
            UserContext.seriesCode = UserContext.SeriesCode.JH476;
            if(modelShortCode.contains("MT4X2"))
                UserContext.modelShortCode = UserContext.ModelShortCode.MT4X2;
            else if(modelShortCode.contains("MT6X4"))
                UserContext.modelShortCode = UserContext.ModelShortCode.MT6X4;
            else if(modelShortCode.contains("MT8X4"))
                UserContext.modelShortCode = UserContext.ModelShortCode.MT8X4;
            else
                UserContext.modelShortCode = UserContext.ModelShortCode.Default;
        }
        else
            UserContext.seriesCode = UserContext.SeriesCode.Default;
        // UserContext.nickName is set before finishView, which sends it in the change event.
        UserContext.nickName = this.nickName;
        showMessage("设置默认车辆成功");
        finishView();
    }

    @Override
    public void showMessage(String message) {
        UiUtil.showToast(message);
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_main_car_category_select, null, false);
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
        //发送车辆切换事件
        MessageEvent messageEvent = new MessageEvent("CHANGE_VEHICLE",UserContext.nickName);
        // Subscribers to CHANGE_VEHICLE receive the nickname taken from the tapped row.
        EventBus.getDefault().post(messageEvent);

        //刷新vin和车辆能量类型
        PreferenceHelper.getInstance(WEApplication.getContext()).put("vin", selectedVehicle.getVehicleVo().getVin());
        PreferenceHelper.getInstance(WEApplication.getContext()).put("vehicleEnergyType",selectedVehicle.getVehicleVo().getVehicleEnergyType());
        finish();
    }

    /**
     * Holds a row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    static class ViewHolder {
        ImageView iconView;
        TextView nickNameView;
        TextView bigNameView;
        TextView vinView;
        CheckBox checkBox;
    }

    private class VehicleListAdapter extends BaseAdapter {
        private List<VehicleInfo> vehicles;
        private Context context;


        public VehicleListAdapter(List<VehicleInfo> vehicles, Context context) {
            this.vehicles = vehicles;
            this.context = context;
        }

        /**
         * Stores the caller's list itself and redraws the rows; later changes to that list show up
         * on the next redraw.
         */
        public void setVehicles(List<VehicleInfo> vehicles) {
            this.vehicles = vehicles;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return vehicles.size();
        }

        @Override
        public Object getItem(int position) {
            return vehicles.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across setVehicles calls.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View itemView;
            // A new row is inflated only when the ListView has none to recycle; otherwise the
            // holder is read back from the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                itemView = LayoutInflater.from(context).inflate(R.layout.recycle_car_category_list_item, null);
                viewHolder.iconView = (ImageView) itemView.findViewById(R.id.iv_car_icon);
                viewHolder.nickNameView = (TextView) itemView.findViewById(R.id.tv_name);
                viewHolder.bigNameView = (TextView) itemView.findViewById(R.id.tv_bigname);
                viewHolder.checkBox = (CheckBox) itemView.findViewById(R.id.cb_car_switch);
                viewHolder.vinView = (TextView) itemView.findViewById(R.id.tv_vin);
                itemView.setTag(viewHolder);
            } else {
                itemView = convertView;
                viewHolder = (ViewHolder) itemView.getTag();
            }
            final VehicleInfo vo = vehicles.get(position);
            bindItem(viewHolder, position);
            int textColor;
            // The text color follows the current skin on every bind, so rows drawn after a skin
            // switch pick up the new color.
            if("e315".equalsIgnoreCase(WEApplication.skinName))
            {
                textColor = R.color.black80;
            }
            else
            {
                textColor = R.color.white;
            }
            viewHolder.nickNameView.setTextColor(getResources().getColor(textColor));
            viewHolder.bigNameView.setTextColor(getResources().getColor(textColor));
            viewHolder.vinView.setTextColor(getResources().getColor(textColor));
            return itemView;
        }

        /**
         * Does nothing for rows without a VehicleVo. Binding has side effects: a checked row sets
         * the activity's seriesName, and the default row sets UserContext.nickName, each time it
         * is drawn.
         */
        void bindItem(final ViewHolder viewHolder, final int position) {
            if (vehicles.get(position).getVehicleVo() != null) {
                String SeriesCode = vehicles.get(position).getVehicleVo().getModelInfo().getSeriesCode();
                String SeriesName = vehicles.get(position).getVehicleVo().getModelInfo().getSeriesName();
                String vin = vehicles.get(position).getVehicleVo().getVin();
                String vehicleName = vehicles.get(position).getVehicleVo().getModelInfo().getName();
                vehicles.get(position).getVehicleVo().getModelInfo().getModelShortName();
                String nickName = vehicles.get(position).getVehAccRelVo().getNickName();
                boolean defaultCar = vehicles.get(position).getDefaultVehicle();
                // With a Default global series, the checkbox follows the server's default flag.
                // Otherwise a row is checked when it is the default and its series code equals the
                // enum name ignoring case; any other row's box is cleared.
                if (UserContext.seriesCode.equals(UserContext.SeriesCode.Default)) {
                    if (!defaultCar) {
                        viewHolder.checkBox.setChecked(false);
                    } else {
                        seriesName = SeriesName;
                        viewHolder.checkBox.setChecked(true);
                    }
                } else {
                    // For example, with UserContext.seriesCode N600, a default row whose code is
                    // "n600" is checked, while a default row coded "JH476" and any non-default row
                    // are unchecked.
                    if (defaultCar && SeriesCode.equalsIgnoreCase(UserContext.seriesCode.name())) {
                        seriesName = SeriesName;
                        viewHolder.checkBox.setChecked(true);
                    } else {
                        viewHolder.checkBox.setChecked(false);
                    }
                }
                // Only the default vehicle's row updates UserContext.nickName.
                if (defaultCar) UserContext.nickName = nickName;
                viewHolder.nickNameView.setText(nickName);
                viewHolder.bigNameView.setText(vehicleName);
                viewHolder.vinView.setText(VinFormatter.format(vin));
                // A failure while choosing the icon shows a long toast with the row's VIN; the
                // texts set above stay in place.
                try {
                    Log.d("VehiclesEditorActivity", vehicles.get(position).getVehicleVo().getModelInfo().getSeriesCode());

                    // && binds tighter than ||. E315 and X1 rows always get car_e315, any row does
                    // when the skin is E315 and debugMode is on, and all others get ae33_car.
                    if (vehicles.get(position).getVehicleVo().getModelInfo().getSeriesCode().equalsIgnoreCase("E315") || vehicles.get(position).getVehicleVo().getModelInfo().getSeriesCode().equalsIgnoreCase("X1") || WEApplication.skinName.equalsIgnoreCase("E315") && WEApplication.debugMode)
                        viewHolder.iconView.setImageResource(R.mipmap.car_e315);
                    else
                        viewHolder.iconView.setImageResource(R.mipmap.ae33_car);
                } catch (Exception e) {
                    Toast.makeText(context, vehicles.get(position).getVehicleVo().getVin() + "车辆数据错误", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
