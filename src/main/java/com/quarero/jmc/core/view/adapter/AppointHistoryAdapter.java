/*
 * Shows past appointment records in a RecyclerView list. onCreateViewHolder and onBindViewHolder
 * hand off to inflateItemView and bindItem. bindItem takes the AppointHistoryVo at the position
 * and writes its type label, update time, dealer and hotline into the cached views. Row colours
 * are fixed when each holder is built, based on WEApplication.skinName. A null history list counts
 * as empty.
 */
package com.quarero.jmc.core.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.model.entity.AppointHistoryVo;
import com.quarero.util.UiUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppointHistoryAdapter extends RecyclerView.Adapter {
    private List<AppointHistoryVo> histories;
    private Context context;
    /**
     * Type code to display label, filled in the constructor. A code that is not a key here is
     * displayed unchanged.
     */
    Map<String, String> typeLabels = new HashMap<>();

    public AppointHistoryAdapter(Context context, List<AppointHistoryVo> histories) {
        typeLabels.put("SERVICEACTION", "服务活动");
        typeLabels.put("REPAIR", "维修");
        typeLabels.put("MAINTAIN", "保养");
        typeLabels.put("ACCIDENT", "事故");
        typeLabels.put("DECORATION", "装潢");
        typeLabels.put("CLAIM", "索赔");
        this.context = context;
        this.histories = histories;
    }

    public AppointHistoryViewHolder inflateItemView(ViewGroup parent, int viewType) {
        // The null root leaves the item root's layout params unresolved against the parent. The
        // parent argument is not used.
        View inflate = View.inflate(context, R.layout.layout_maintenance_history_list_item, null);
        return new AppointHistoryViewHolder(inflate);
    }

    public void bindItem(AppointHistoryViewHolder holder, int position) {
        // This uses containsKey rather than an emptiness check, so a code present in the map
        // always shows its label. For example, "CLAIM" shows its label and "WASH" shows "WASH".
        holder.type.setText(typeLabels.containsKey(histories.get(position).getType()) ? typeLabels.get(histories.get(position).getType()) : histories.get(position).getType());
        holder.date.setText(histories.get(position).getUpdateTime());
        // The dealer name is concatenated without an empty check, unlike the appointment list.
        holder.dealer.setText("商家：" + histories.get(position).getDealerName());
        // The succour hotline goes into the view whose id refers to the tel number.
        holder.hotline.setText(histories.get(position).getSuccorHotline());
    }

    @Override
    public int getItemCount() {
        // Returns zero rows for a null list.
        return histories != null ? histories.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast matches the only holder type that onCreateViewHolder returns.
        bindItem((AppointHistoryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItemView(parent, viewType);
    }

    class AppointHistoryViewHolder extends RecyclerView.ViewHolder {
        TextView type, date, dealer, hotline, phone, typeName;
        View divider;
        ImageView phoneIcon;

        public AppointHistoryViewHolder(View view) {
            super(view);
            type = (TextView) view.findViewById(R.id.tv_servicetypeValue);
            date = (TextView) view.findViewById(R.id.tv_serviceDate);
            dealer = (TextView) view.findViewById(R.id.tv_service_list_address);
            hotline = (TextView) view.findViewById(R.id.tv_service_list_tel_num);
            phone = (TextView) view.findViewById(R.id.tv_service_phone);
            divider = view.findViewById(R.id.v_line);
            phoneIcon = view.findViewById(R.id.iv_phone_tag);
            typeName = view.findViewById(R.id.tv_serviceTypeName);
            // This is evaluated once per holder. In the non-"e315" branch, only the five text
            // fields are coloured, while divider, typeName and phoneIcon keep their layout
            // defaults.
            if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
                type.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                date.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                dealer.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                hotline.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                phone.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                divider.setBackgroundColor(UiUtil.getResources2().getColor(R.color.grey_888));
                typeName.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                phoneIcon.setImageResource(R.mipmap.n_icon_road_rescue_phone);
            } else {
                type.setTextColor(UiUtil.getResources2().getColor(R.color.white));
                date.setTextColor(UiUtil.getResources2().getColor(R.color.white));
                dealer.setTextColor(UiUtil.getResources2().getColor(R.color.white));
                hotline.setTextColor(UiUtil.getResources2().getColor(R.color.white));
                phone.setTextColor(UiUtil.getResources2().getColor(R.color.white));
            }
        }
    }
}
