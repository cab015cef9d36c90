/*
 * Feeds a RecyclerView one row per day of driving statistics, taken from a caller-supplied list of
 * SelectDayDriveInfo items. onCreateViewHolder inflates the row, and DayDriveViewHolder looks up
 * its views and fixes text colours once from the application's skin name. onBindViewHolder then
 * fills the text for a position and shows or hides the details block from the item's own open
 * flag. Taps on a row's header container go to the registered OnItemClickListener with the row
 * view and its position; the adapter itself never changes the open flag.
 */
package com.quarero.jmc.core.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.model.entity.SelectDayDriveInfo;
import com.quarero.util.UiUtil;
import com.garrelio.utils.format.NumberFormatter;
import com.garrelio.utils.date.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class DayDriveAnalysisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list reference, so later edits to
     * that list show only after the adapter is notified. A null list makes getItemCount throw.
     */
    private List<SelectDayDriveInfo> days = new ArrayList<>();
    private Context context;
    private OnItemClickListener clickListener;

    public DayDriveAnalysisAdapter(Context context, List<SelectDayDriveInfo> days) {
        this.context = context;
        this.days = days;
    }

    /**
     * May be set or replaced at any time, because the click handler reads this field only when a
     * tap happens. While it is null, taps do nothing.
     */
    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every detail value comes from the item's nested day-drive record, read fresh on each
        // bind, so an item whose getDayDriveInfo() returns null throws here.
        final SelectDayDriveInfo item = days.get(position);
        DayDriveViewHolder h = (DayDriveViewHolder) holder;
        // The view named for distance shows the item's date string.
        h.distanceView.setText(item.getDate());
        h.timeView.setText(DateUtils.formatDuration(item.getDayDriveInfo().getTravelTime()));
        // The cast to int drops the fraction, so a score of 87.9 shows as "87分".
        h.scoreView.setText(((int) item.getDayDriveInfo().getScore()) + "分");
        h.rapidAccelerateView.setText(item.getDayDriveInfo().getRapidAccelerate() + "");
        h.rapidBrakeView.setText(item.getDayDriveInfo().getRapidBreak() + "");
        h.sharpTurnView.setText(item.getDayDriveInfo().getSharpTurn() + "");
        // Fuel and average speed pass through NumberFormatter before the unit suffix is appended.
        // Maximum speed and the three event counts are plain string concatenation.
        h.fuelView.setText(NumberFormatter.formatNumber(item.getDayDriveInfo().getAvgFuel()) + "L/100KM");
        h.averageSpeedView.setText(NumberFormatter.formatNumber(item.getDayDriveInfo().getAvgSpeed()) + "KM/H");
        h.maxSpeedView.setText(item.getDayDriveInfo().getHighestSpeed() + "KM/H");
        // The open state lives on the item, not the holder, so a recycled holder always takes the
        // state of the row it is bound to. Both branches set visibility and the arrow, so nothing
        // carries over from a previous row.
        if (item.isOpen()) {
            h.detailsContainer.setVisibility(View.VISIBLE);
            h.arrowView.setImageResource(R.mipmap.icon_drive_analysis_arrow1);
        } else {
            h.detailsContainer.setVisibility(View.GONE);
            h.arrowView.setImageResource(R.mipmap.icon_drive_analysis_arrow);
        }
        // Each bind attaches a new listener, replacing the one from the holder's previous row. The
        // position sent out is captured at bind time, so it stays correct only while rows are
        // rebound after the list shifts.
        h.containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params, while RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_drive_analysis_item_month, parent, false);
        RecyclerView.ViewHolder holder = new DayDriveViewHolder(view);
        return holder;
    }

    /**
     * Views are looked up once per holder, not on every bind. Colours are chosen in the
     * constructor from WEApplication.skinName, so a skin change affects only holders created
     * afterwards.
     */
    static class DayDriveViewHolder extends RecyclerView.ViewHolder {
        TextView distanceView;
        TextView timeView;
        TextView scoreView;
        TextView rapidAccelerateView;
        TextView rapidBrakeView;
        TextView sharpTurnView;
        TextView fuelView;
        TextView averageSpeedView;
        TextView maxSpeedView;
        ImageView arrowView;
        RelativeLayout containerView;
        LinearLayout detailsContainer;
        TextView tag1;
        TextView tag2;
        TextView tag3;
        TextView tag4;
        TextView tag5;
        TextView tag6;
        TextView tag7;
        TextView tag8;
        TextView tag9;
        public DayDriveViewHolder(View itemView) {
            super(itemView);
            distanceView = (TextView) itemView.findViewById(R.id.tv_item_distance);
            timeView = (TextView) itemView.findViewById(R.id.tv_item_time);
            scoreView = (TextView) itemView.findViewById(R.id.tv_item_score);
            rapidAccelerateView = (TextView) itemView.findViewById(R.id.tv_item_rapid_accelerate);
            rapidBrakeView = (TextView) itemView.findViewById(R.id.tv_item_rapid_brake);
            sharpTurnView = (TextView) itemView.findViewById(R.id.tv_item_sharp_turn);
            fuelView = (TextView) itemView.findViewById(R.id.tv_item_oil_comsuption);
            averageSpeedView = (TextView) itemView.findViewById(R.id.tv_item_speed_average);
            maxSpeedView = (TextView) itemView.findViewById(R.id.tv_item_speed_max);
            arrowView = (ImageView) itemView.findViewById(R.id.iv_item_arrow);
            containerView = (RelativeLayout) itemView.findViewById(R.id.rl_item_container);
            detailsContainer = (LinearLayout) itemView.findViewById(R.id.ll_item_container);

            tag1 = (TextView) itemView.findViewById(R.id.tv_tag_1);
            tag2 = (TextView) itemView.findViewById(R.id.tv_tag_2);
            tag3 = (TextView) itemView.findViewById(R.id.tv_tag_3);
            tag4 = (TextView) itemView.findViewById(R.id.tv_tag_4);
            tag5 = (TextView) itemView.findViewById(R.id.tv_tag_5);
            tag6 = (TextView) itemView.findViewById(R.id.tv_tag_6);
            tag7 = (TextView) itemView.findViewById(R.id.tv_tag_7);
            tag8 = (TextView) itemView.findViewById(R.id.tv_tag_8);
            tag9 = (TextView) itemView.findViewById(R.id.tv_tag_9);
            // For skin name e315, compared ignoring case, all nine data views and the nine tag
            // views get black80. Any other skin sets the nine data views to white, and the tags
            // keep the colour from the layout.
            if (("e315").equalsIgnoreCase(WEApplication.skinName)) {
                distanceView.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                timeView.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                scoreView.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                rapidAccelerateView.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                rapidBrakeView.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                sharpTurnView.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                fuelView.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                averageSpeedView.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                maxSpeedView.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                // This arrow image lasts only until the first bind, because onBindViewHolder
                // always sets one of its own two arrow images.
                arrowView.setImageResource(R.mipmap.n_icon_drive_analysis_arrow);

                tag1.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                tag2.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                tag3.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                tag4.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                tag5.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                tag6.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                tag7.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                tag8.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                tag9.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
            } else {
                distanceView.setTextColor(UiUtil.getResources2().getColor(R.color.white));
                timeView.setTextColor(UiUtil.getResources2().getColor(R.color.white));
                scoreView.setTextColor(UiUtil.getResources2().getColor(R.color.white));
                rapidAccelerateView.setTextColor(UiUtil.getResources2().getColor(R.color.white));
                rapidBrakeView.setTextColor(UiUtil.getResources2().getColor(R.color.white));
                sharpTurnView.setTextColor(UiUtil.getResources2().getColor(R.color.white));
                fuelView.setTextColor(UiUtil.getResources2().getColor(R.color.white));
                averageSpeedView.setTextColor(UiUtil.getResources2().getColor(R.color.white));
                maxSpeedView.setTextColor(UiUtil.getResources2().getColor(R.color.white));
                arrowView.setImageResource(R.mipmap.icon_drive_analysis_arrow);
            }
        }
    }
}
