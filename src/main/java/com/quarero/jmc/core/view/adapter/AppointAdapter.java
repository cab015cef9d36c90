/*
 * Shows appointment records in a RecyclerView list. onCreateViewHolder hands off to
 * inflateItemView, and onBindViewHolder casts the holder and hands off to bindItem. bindItem reads
 * the AppointVo at the given position and fills the row's text fields. It turns type codes into
 * display labels through typeLabels, and turns the status into a badge background and text. The
 * colour scheme is chosen once, in the holder constructor, from the global WEApplication.skinName.
 * A null appointment list gives an empty list rather than an error.
 */
package com.quarero.jmc.core.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.model.entity.AppointVo;
import com.quarero.util.UiUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppointAdapter extends RecyclerView.Adapter {
    private List<AppointVo> appointments;
    private Context context;
    /**
     * Maps a type code to its display label. It is filled per instance in the constructor. Codes
     * not in the map are shown as they are.
     */
    Map<String, String> typeLabels = new HashMap<>();

    public AppointAdapter(Context context, List<AppointVo> appointments) {
        typeLabels.put("SERVICEACTION", "服务活动");
        typeLabels.put("REPAIR", "维修");
        typeLabels.put("MAINTAIN", "保养");
        typeLabels.put("ACCIDENT", "事故");
        typeLabels.put("DECORATION", "装潢");
        typeLabels.put("CLAIM", "索赔");
        this.context = context;
        this.appointments = appointments;
    }

    public AppointViewHolder inflateItemView(ViewGroup parent, int viewType) {
        // Inflating with a null root means the item's root layout attributes are not resolved
        // against the RecyclerView. The parent and viewType arguments are unused.
        View inflate = View.inflate(context, R.layout.layout_maintenance_reserve_list_item, null);
        return new AppointViewHolder(inflate);
    }

    public void bindItem(AppointViewHolder holder, int position) {
        // TextUtils.isEmpty is true for null, so any code missing from the map falls back to the
        // raw code. For example, "REPAIR" shows its label, while "TOWING" shows "TOWING".
        holder.type.setText(TextUtils.isEmpty(typeLabels.get(appointments.get(position).getType())) ?
                appointments.get(position).getType() : typeLabels.get(appointments.get(position).getType()));
        holder.date.setText(appointments.get(position).getConfirmDate());
        // When the dealer name is empty, only the prefix label is shown, so the row never reads
        // "prefix" + "null".
        holder.dealer.setText(TextUtils.isEmpty(appointments.get(position).getDealerName()) ?
                "预约商家：" : "预约商家：" + appointments.get(position).getDealerName());
        holder.tel.setText(appointments.get(position).getPhone());
        holder.reserveDate.setText("预约时间：" + appointments.get(position).getArriveDate());
        // Status is matched case-insensitively. "request" and "REQUEST" both give the waiting
        // badge, "CONFIRMED" gives the confirmed badge, and every other status value falls through
        // to the cancelled badge.
        if (appointments.get(position).getStatus().equalsIgnoreCase("REQUEST")) {
            holder.status.setBackgroundResource(R.drawable.maintenance_wait_bg);
            holder.status.setText("待确定");
        } else if (appointments.get(position).getStatus().equalsIgnoreCase("CONFIRMED")) {
            holder.status.setBackgroundResource(R.drawable.maintenance_define_bg);
            holder.status.setText("已确定");
        } else {
            holder.status.setBackgroundResource(R.drawable.maintenance_cancel_bg);
            holder.status.setText("已取消");
        }

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty instead of throwing.
        return appointments != null ? appointments.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates AppointViewHolder instances.
        bindItem((AppointViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItemView(parent, viewType);
    }

    /**
     * Looks up every child view once per inflated row, so binding does no further findViewById
     * calls.
     */
    class AppointViewHolder extends RecyclerView.ViewHolder {
        TextView type, date, dealer, tel, status, reserveDate, typeName, phoneLabel;
        View divider;
        ImageView phoneIcon;

        public AppointViewHolder(View view) {
            super(view);
            type = (TextView) view.findViewById(R.id.tv_servicetypeValue);
            date = (TextView) view.findViewById(R.id.tv_serviceDate);
            dealer = (TextView) view.findViewById(R.id.tv_service_list_address);
            tel = (TextView) view.findViewById(R.id.tv_service_list_tel_num);
            status = (TextView) view.findViewById(R.id.tv_satus);
            reserveDate = (TextView) view.findViewById(R.id.tv_service_reserve_date);
            typeName = (TextView) view.findViewById(R.id.tv_serviceTypeName);
            divider = view.findViewById(R.id.v_line);
            phoneIcon = view.findViewById(R.id.iv_phone_tag);
            phoneLabel = view.findViewById(R.id.tv_service_phone);
            // This runs only when a holder is created, so changing skinName later does not
            // recolour rows that have already been inflated. In the non-"e315" branch, phoneLabel,
            // divider and phoneIcon keep their layout defaults.
            if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
                type.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                typeName.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                date.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                dealer.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                tel.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                status.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                reserveDate.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                divider.setBackgroundColor(UiUtil.getResources2().getColor(R.color.grey_888));
                phoneLabel.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                phoneIcon.setImageResource(R.mipmap.n_icon_road_rescue_phone);
            } else {
                type.setTextColor(UiUtil.getResources2().getColor(R.color.white));
                typeName.setTextColor(UiUtil.getResources2().getColor(R.color.white));
                date.setTextColor(UiUtil.getResources2().getColor(R.color.white));
                dealer.setTextColor(UiUtil.getResources2().getColor(R.color.white));
                tel.setTextColor(UiUtil.getResources2().getColor(R.color.white));
                status.setTextColor(UiUtil.getResources2().getColor(R.color.white));
                reserveDate.setTextColor(UiUtil.getResources2().getColor(R.color.white));
            }
        }
    }
}
