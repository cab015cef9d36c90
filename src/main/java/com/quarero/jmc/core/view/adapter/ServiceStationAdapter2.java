/*
 * Lists service stations in a RecyclerView. onCreateViewHolder and onBindViewHolder hand off to
 * inflateItemView and bindItem, which fill each row with the station's icon, name and address. A
 * null station list shows no rows.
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
import com.quarero.jmc.core.model.entity.ServiceStation;

import java.util.List;

public class ServiceStationAdapter2 extends RecyclerView.Adapter {
    /**
     * This can be null, and getItemCount reports zero rows in that case.
     */
    private List<ServiceStation> stations;
    private Context context;

    public ServiceStationAdapter2(Context context, List<ServiceStation> stations) {
        this.context = context;
        this.stations = stations;
    }

    public ServiceStationViewHolder inflateItemView(ViewGroup parent, int viewType) {
        // Inflating with a null root leaves the item root's layout params unresolved against the
        // RecyclerView.
        View inflate = View.inflate(context, R.layout.layout_koriyasu_map_item, null);
        return new ServiceStationViewHolder(inflate);
    }

    public void bindItem(ServiceStationViewHolder holder, int position) {
        // getResId supplies a drawable resource id that is set directly as the row icon.
        holder.icon.setImageResource(stations.get(position).getResId());
        holder.name.setText(stations.get(position).getStationName());
        holder.address.setText(stations.get(position).getAddress());
    }

    @Override
    public int getItemCount() {
        return stations != null ? stations.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast matches the single holder type that onCreateViewHolder creates.
        bindItem((ServiceStationViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItemView(parent, viewType);
    }

    class ServiceStationViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name, address;

        public ServiceStationViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.iv);
            name = (TextView) view.findViewById(R.id.tv_serviceStationName);
            address = (TextView) view.findViewById(R.id.tv_serviceStationAddress);
            // The skin check has no effect on this item layout.
            "e315".equalsIgnoreCase(WEApplication.skinName);
        }

    }
}
