/*
 * Shows service stations as rows with an icon, a hotline, a name, an address and a distance. Rows
 * are inflated with the context passed to the constructor. Create and bind callbacks forward to
 * the typed helper methods. A null station list yields zero rows. Text colours and the hotline
 * background follow the current skin and are set once per holder.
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
import com.quarero.util.UiUtil;

import java.util.List;

public class RoadRescueAdapter extends RecyclerView.Adapter
{
	private Context context;
	private List<ServiceStation> stations;

	public RoadRescueAdapter(Context context, List<ServiceStation> stations) {
		this.context = context;
		this.stations = stations;
	}

	public RoadRescueViewHolder createStationViewHolder(ViewGroup parent, int viewType) {
		// Inflates with the constructor's context rather than the parent's, and with no parent, so
		// root layout_ attributes are not applied.
		View view = View.inflate(context, R.layout.layout_roadrescue_list_item, null);
		RoadRescueViewHolder holder = new RoadRescueViewHolder(view);
		return holder;
	}

	public void bindStationViewHolder(RoadRescueViewHolder holder, int position) {
		// getResId is used directly as an image resource id.
		holder.iconView.setImageResource(stations.get(position).getResId());
		// The hotline is shown after a fixed label prefix.
		holder.telView.setText("电话："+stations.get(position).getSuccorHotline());
		holder.nameView.setText(stations.get(position).getStationName());
		holder.addressView.setText(stations.get(position).getAddress());
		// The unit is appended with no space, so a distance of 12 shows as "12km".
		holder.distanceView.setText(stations.get(position).getDistance()+"km");
	}

	@Override
	public int getItemCount() {
		// A null list yields zero rows, so the binding methods are never reached and never read
		// the missing list.
		if (stations != null) {
			return stations.size();
		} else {
			return 0;
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because every holder comes from createStationViewHolder.
		bindStationViewHolder((RoadRescueViewHolder)holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createStationViewHolder(parent, viewType);
	}

	class RoadRescueViewHolder extends RecyclerView.ViewHolder {
		ImageView iconView;
		TextView nameView;
		TextView addressView;
		TextView telView;
		TextView distanceView;

		public RoadRescueViewHolder(View view) {
			super(view);
			iconView = (ImageView) view.findViewById(R.id.iv);
			telView = (TextView) view.findViewById(R.id.tv_koriyasu_list_tel_num);
			nameView = (TextView) view.findViewById(R.id.tv_serviceStationName);
			addressView = (TextView) view.findViewById(R.id.tv_koriyasu_list_address);
			distanceView = (TextView) view.findViewById(R.id.tv_serviceStationDistance);
			// The "e315" skin uses darker text and its own hotline background drawable; any other
			// skin uses white text.
			if ("e315".equalsIgnoreCase(WEApplication.skinName)){
				nameView.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
				addressView.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
				telView.setBackgroundResource(R.drawable.text_call_fillet_e315);
				distanceView.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
			}else {
				nameView.setTextColor(UiUtil.getResources2().getColor(R.color.white));
				addressView.setTextColor(UiUtil.getResources2().getColor(R.color.white));
				telView.setBackgroundResource(R.drawable.text_call_fillet);
				distanceView.setTextColor(UiUtil.getResources2().getColor(R.color.white));
			}
		}

    }
}
