/*
 * Lists the vehicles carried in the launching intent and lets the user pick one to edit. Each row
 * shows the model name, the formatted VIN, an optional nickname and an icon chosen by series code.
 * Tapping a row starts VehiclesEditorActivity with that VehicleInfo and its list position. Going
 * back, from either the title bar or the hardware key, starts a new VehiclesSelectActivity and
 * finishes this one. The activity is registered on the default EventBus from onCreate to onDestroy
 * and closes itself when a "SET_NICKNAME" event arrives. The skin name "e315" (compared
 * case-insensitively) selects dark row text and a white background; any other skin gets white text
 * and a bitmap background.
 */
package com.quarero.jmc.core.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.MessageEvent;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.model.entity.response.VehicleInfo;
import com.quarero.jmc.core.model.entity.response.VehicleListResponse;
import com.quarero.jmc.core.util.VinFormatter;
import com.quarero.jmc.core.view.base.JmcBaseActivity;
import com.quarero.jmc.core.widget.TimaTitleView;
import com.garrelio.utils.cache.BitmapCache;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class VehiclesSelectEditorActivity extends JmcBaseActivity {


    /**
     * These three fields are set by VehiclesSelectEditorActivity_ViewBinding, which looks each id
     * up as a required view and nulls them in unbind, so they cannot be private.
     */
    @BindView(R.id.my_tima_title_view)
    TimaTitleView myTimaTitleView;

    @BindView(R.id.lv_car_category)
    ListView lvCarCategory;

    @BindView(R.id.ll_root_layout)
    LinearLayout ll_root_layout;

    /**
     * The adapter is built once in initData, over the list taken from the intent.
     */
    private VehicleAdapter adapter;


    @Override
    protected void initData(Bundle savedInstanceState) {

        myTimaTitleView.setTitle("车辆编辑");

        // The title-bar back action starts a new VehiclesSelectActivity instead of simply
        // returning, then finishes this screen; onKeyDown does the same for the hardware back key.
        myTimaTitleView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VehiclesSelectEditorActivity.this, VehiclesSelectActivity.class);
                startActivity(intent);
                finish();
            }
        });


        // If the "VehicleListResponse" extra is absent, the list stays empty and the adapter shows
        // no rows.
        VehicleListResponse response = (VehicleListResponse) getIntent().getSerializableExtra("VehicleListResponse");
        List<VehicleInfo> vehicles = new ArrayList<>();
        if (response != null) {
            vehicles = response.getVehicleInfos();
        }

        adapter = new VehicleAdapter(vehicles, VehiclesSelectEditorActivity.this);
        lvCarCategory.setAdapter(adapter);
        lvCarCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's VehicleInfo is read through the adapter. Because getItemId returns the
                // position, the position extra is also the item's index in the list: tapping the
                // third row sends position 2.
                VehicleInfo vehicleInfo = (VehicleInfo) parent.getAdapter().getItem(position);
                Intent intent = new Intent(VehiclesSelectEditorActivity.this, VehiclesEditorActivity.class);
                intent.putExtra("VehicleInfo", vehicleInfo);
                /* record  position*/
                intent.putExtra("position", position);

                startActivity(intent);

            }
        });

        // The background is set after the list is wired, and it depends only on the current skin
        // name.
        updateRootBackground();
    }


    /**
     * 车辆适配器
     */
    private class VehicleAdapter extends BaseAdapter {
        /**
         * The adapter keeps the list it was given, not a copy, so changes to that list show up on
         * the next redraw.
         */
        private List<VehicleInfo> vehicles;
        private Context context;

        public VehicleAdapter(List<VehicleInfo> vehicles, Context context) {
            this.vehicles = vehicles;
            this.context = context;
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
            // The row id is just the position, so ids change if the list is reordered.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VehicleViewHolder viewHolder;
            View view;
            // A row is inflated only when there is no recycled view. Text colours and the arrow
            // icon are set only here, so a recycled row keeps the styling it was built with. The
            // holder is stored as the view's tag so that reuse skips findViewById.
            if (convertView == null) {
                viewHolder = new VehicleViewHolder();

                view = LayoutInflater.from(context).inflate(R.layout.recycle_car_category_list_editor_item, null);
                viewHolder.carIconView = (ImageView) view.findViewById(R.id.iv_car_icon);
                viewHolder.nameView = (TextView) view.findViewById(R.id.tv_name);
                viewHolder.vinView = (TextView) view.findViewById(R.id.tv_vin);
                viewHolder.nicknameView = (TextView) view.findViewById(R.id.tv_nickname);
                viewHolder.nextIconView= (ImageView) view.findViewById(R.id.iv_next_icon);
                
                // The skin "e315", in any case, gets black80 text and the n_home_icon_next arrow;
                // every other skin gets white text and home_icon_next.
                if ("e315".equalsIgnoreCase(WEApplication.skinName)){
                    viewHolder.nameView.setTextColor(getResources().getColor(R.color.black80));
                    viewHolder.vinView.setTextColor(getResources().getColor(R.color.black80));
                    viewHolder.nicknameView.setTextColor(getResources().getColor(R.color.black80));
                    viewHolder.nextIconView.setImageResource(R.mipmap.n_home_icon_next);
                }else {
                    viewHolder.nameView.setTextColor(getResources().getColor(R.color.white));
                    viewHolder.vinView.setTextColor(getResources().getColor(R.color.white));
                    viewHolder.nicknameView.setTextColor(getResources().getColor(R.color.white));
                    viewHolder.nextIconView.setImageResource(R.mipmap.home_icon_next);
                }
                
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (VehicleViewHolder) view.getTag();
            }
            // bindView runs for both new and recycled rows, so it must overwrite every text,
            // visibility and icon a previous item may have set.
            bindView(viewHolder, position);
            return view;
        }

        void bindView(VehicleViewHolder holder, int position) {
            // Each VehicleInfo needs a VehicleVo with ModelInfo and a VehAccRelVo; a null anywhere
            // in these chains throws a NullPointerException while the row is drawn.
            String seriesCode = vehicles.get(position).getVehicleVo().getModelInfo().getSeriesCode();
            String vin = vehicles.get(position).getVehicleVo().getVin();
            String brandName = vehicles.get(position).getVehicleVo().getModelInfo().getBrandName();
            String nickname = vehicles.get(position).getVehAccRelVo().getNickName();
            String name = vehicles.get(position).getVehicleVo().getModelInfo().getName();

            holder.nameView.setText(name);
            holder.vinView.setText(VinFormatter.format(vin));
            // A null or empty nickname hides the view and clears its text, so a recycled row does
            // not keep showing the previous vehicle's nickname.
            if (TextUtils.isEmpty(nickname)) {
                holder.nicknameView.setVisibility(View.GONE);
                holder.nicknameView.setText("");
            } else {
                holder.nicknameView.setVisibility(View.VISIBLE);
                holder.nicknameView.setText(nickname);
            }

            // Series codes "E315" and "X1" are matched case-insensitively, so "x1" gets the
            // car_e315 icon; any other code falls back to ae33_car.
            if (vehicles.get(position).getVehicleVo().getModelInfo().getSeriesCode().equalsIgnoreCase("E315")
                    || vehicles.get(position).getVehicleVo().getModelInfo().getSeriesCode().equalsIgnoreCase("X1")) {
                holder.carIconView.setImageResource(R.mipmap.car_e315);
            } else {
                holder.carIconView.setImageResource(R.mipmap.ae33_car);
            }
        }


    }

    /**
     * Caches the five child views of one row; it is attached to the row view as its tag in
     * getView.
     */
    static class VehicleViewHolder {
        ImageView carIconView;
        TextView nameView;
        TextView vinView;
        TextView nicknameView;
        ImageView nextIconView;
    }

    /**
     * Chooses a plain white background for skin "e315" and otherwise the login_bg2 drawable
     * obtained through BitmapCache.
     */
    private void updateRootBackground() {
        if ("e315".equalsIgnoreCase(WEApplication.skinName)){
            ll_root_layout.setBackgroundColor(Color.WHITE);
        }else {
            ll_root_layout.setBackground(BitmapCache.getInstance().getBitmapDrawable(R.mipmap.login_bg2, this));
        }
    }

    @Override
    protected View createContentView() {
        // The layout is inflated with no parent and not attached.
        return LayoutInflater.from(this).inflate(R.layout.activity_main_car_category_select2, null, false);
    }

    /**
     * This activity sets up nothing from the component here.
     */
    @Override
    protected void setupComponent(AppComponent appComponent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration follows super.onCreate and is paired with unregister in onDestroy;
        // onEventMainThread receives events only between the two.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus calls methods named onEventMainThread on the main thread. Only the
     * "SET_NICKNAME" type closes the screen; other types are ignored.
     */
    public void onEventMainThread(MessageEvent event) {
        if (event.getType().equals("SET_NICKNAME")) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press is handled. Returning true consumes it, so super
        // does not also act on it, while repeats from a held key pass through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK //按下的如果是BACK，同时没有重复
                && event.getRepeatCount() == 0) {
            Intent intent = new Intent(VehiclesSelectEditorActivity.this, VehiclesSelectActivity.class);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
