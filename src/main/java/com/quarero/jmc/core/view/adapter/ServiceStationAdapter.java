/*
 * Shows a list of service stations, each row with an icon, hotline, name, distance and address.
 * RecyclerView's create and bind callbacks delegate to the public createStationViewHolder and
 * bindStationViewHolder. The holder fixes its colours and the address's leading position icon once
 * from the application's skin name, and binding then fills in the per-station values.
 */
package com.quarero.jmc.core.view.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.model.entity.ServiceStation;
import com.quarero.util.UiUtil;
import com.garrelio.utils.cache.BitmapCache;
import com.garrelio.utils.format.NumberFormatter;

import java.util.List;

public class ServiceStationAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<ServiceStation> stations;

    public ServiceStationAdapter(Activity activity, List<ServiceStation> stations) {
        this.activity = activity;
        this.stations = stations;
    }

    public ServiceStationViewHolder createStationViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root skips the parent's layout params for the row root, so
        // RecyclerView assigns its default params instead.
        View v = View.inflate(activity, R.layout.layout_koriyasu_list_item, null);
        ServiceStationViewHolder holder = new ServiceStationViewHolder(v);
        return holder;
    }

    public void bindStationViewHolder(ServiceStationViewHolder holder, final int position) {
        // On every bind, the station's own icon resource replaces whatever the holder constructor
        // put in iconView.
        holder.iconView.setImageResource(stations.get(position).getResId());
        holder.hotlineView.setText(stations.get(position).getSuccorHotline());
        holder.stationNameView.setText(stations.get(position).getStationName());
        // getDistance() is passed straight to formatNumberText, and "km" is appended to the
        // result.
        holder.distanceView.setText(NumberFormatter.formatNumberText(stations.get(position).getDistance()) + "km");
        holder.addressView.setText(stations.get(position).getAddress());
    }

    @Override
    public int getItemCount() {
        // A null station list counts as empty, so the adapter can exist before any data is set.
        if (stations != null) {
            return stations.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindStationViewHolder((ServiceStationViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStationViewHolder(parent, viewType);
    }

    /**
     * This is a non-static inner class, so its constructor can reach the adapter's activity when
     * loading the position drawable from BitmapCache.
     */
    class ServiceStationViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView hotlineView;
        TextView stationNameView;
        TextView distanceView;
        TextView addressView;
        View dividerView;

        public ServiceStationViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv);
            hotlineView = (TextView) itemView.findViewById(R.id.tv_koriyasu_list_tel_num);
            stationNameView = (TextView) itemView.findViewById(R.id.tv_serviceStationName);
            distanceView = (TextView) itemView.findViewById(R.id.tv_serviceStationDistance);
            addressView = (TextView) itemView.findViewById(R.id.tv_koriyasu_list_address);
            dividerView = itemView.findViewById(R.id.view_line);
            Drawable imgDrawable;
            // Skin name e315, ignoring case, picks black80 for the text and divider and the
            // n_home_icon_position drawable. Any other skin picks white, the home_icon_position
            // drawable and a default image01map icon, which binding then overwrites.
            if (("e315").equalsIgnoreCase(WEApplication.skinName)) {
                hotlineView.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                stationNameView.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                distanceView.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                addressView.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                dividerView.setBackgroundColor(UiUtil.getResources2().getColor(R.color.black80));
                imgDrawable = BitmapCache.getInstance().getBitmapDrawable(R.mipmap.n_home_icon_position, activity);
            } else {
                iconView.setImageResource(R.mipmap.image01map);
                hotlineView.setTextColor(UiUtil.getResources2().getColor(R.color.white));
                stationNameView.setTextColor(UiUtil.getResources2().getColor(R.color.white));
                distanceView.setTextColor(UiUtil.getResources2().getColor(R.color.white));
                addressView.setTextColor(UiUtil.getResources2().getColor(R.color.white));
                dividerView.setBackgroundColor(UiUtil.getResources2().getColor(R.color.white));
                imgDrawable = BitmapCache.getInstance().getBitmapDrawable(R.mipmap.home_icon_position, activity);
            }
            // setCompoundDrawables draws with the drawable's existing bounds, so they must be set
            // first. The 70 by 70 size is in raw pixels, not density-independent units.
            imgDrawable.setBounds(0, 0, 70, 70);
            addressView.setCompoundDrawables(imgDrawable, null, null, null);
        }
    }
}
