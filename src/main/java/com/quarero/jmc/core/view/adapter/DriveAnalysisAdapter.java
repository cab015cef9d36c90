/*
 * Feeds a RecyclerView one expandable row per drive, taken from a caller-supplied list of
 * SelectDriveInfo items. onCreateViewHolder inflates the row, and DriveViewHolder looks up its
 * views and fixes text colours once from the application's skin name. onBindViewHolder fills the
 * distance, time, score, event counts, fuel and speeds for a position, and shows or hides the
 * details block from the item's open flag. Taps on the header container go to the registered
 * OnItemClickListener with the row view and position; the adapter itself never changes the open
 * flag.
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
import com.quarero.jmc.core.model.entity.SelectDriveInfo;
import com.quarero.util.UiUtil;
import com.garrelio.utils.format.NumberFormatter;
import com.garrelio.utils.date.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class DriveAnalysisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list reference, so edits to that
     * list appear only after the adapter is notified. A null list makes getItemCount throw.
     */
    private List<SelectDriveInfo> drives = new ArrayList<>();
    private Context context;
    private OnItemClickListener clickListener;

    public DriveAnalysisAdapter(Context context, List<SelectDriveInfo> drives) {
        this.context = context;
        this.drives = drives;
    }

    /**
     * The click handler reads this field at tap time, so it can be swapped after binding. While it
     * is null, taps are ignored.
     */
    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return drives.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // All values come from the item's nested drive record, read fresh on each bind, so an item
        // whose getDriveInfo() returns null throws here.
        final SelectDriveInfo item = drives.get(position);
        DriveViewHolder h = (DriveViewHolder) holder;
        // Numbers are turned into strings by concatenation and then passed through
        // formatNumberText before the unit is appended. Acceleration, fuel and both speeds follow
        // the same path, while the brake and sharp-turn counts skip the formatter.
        h.distanceView.setText(NumberFormatter.formatNumberText(item.getDriveInfo().getTravelOdograph() + "") + "KM");
        h.timeView.setText(DateUtils.formatDuration(item.getDriveInfo().getTravelTime()));
        // Casting to int drops the fraction, so a score of 92.6 shows as "92分".
        h.scoreView.setText(((int) item.getDriveInfo().getScore()) + "分");
        h.rapidAccelerateView.setText(NumberFormatter.formatNumberText(item.getDriveInfo().getRapidAccelerate() + "") + "");
        h.rapidBrakeView.setText(item.getDriveInfo().getRapidBreak() + "");
        h.sharpTurnView.setText(item.getDriveInfo().getSharpTurn() + "");
        h.fuelView.setText(NumberFormatter.formatNumberText(item.getDriveInfo().getAvgFuel()+"") + "L/100KM");
        h.averageSpeedView.setText(NumberFormatter.formatNumberText(item.getDriveInfo().getAvgSpeed()+"") + "KM/H");
        h.maxSpeedView.setText(NumberFormatter.formatNumberText(item.getDriveInfo().getHighestSpeed() + "") + "KM/H");
        // The open flag belongs to the item, so a recycled holder takes on the state of whichever
        // row it is bound to. Both branches set visibility and the arrow, so nothing carries over.
        if (item.isOpen()) {
            h.detailsContainer.setVisibility(View.VISIBLE);
            h.arrowView.setImageResource(R.mipmap.icon_drive_analysis_arrow1);
        } else {
            h.detailsContainer.setVisibility(View.GONE);
            h.arrowView.setImageResource(R.mipmap.icon_drive_analysis_arrow);
        }
        // Each bind replaces the container's listener. The position sent out is captured at bind
        // time and stays correct only while rows are rebound after the list changes.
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
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // to the row root, while RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_drive_analysis_item, parent, false);
        RecyclerView.ViewHolder holder = new DriveViewHolder(view);
        return holder;
    }

    /**
     * Views are looked up once per holder. Text colours are fixed here from
     * WEApplication.skinName, so a later skin change reaches only holders created after it.
     */
    static class DriveViewHolder extends RecyclerView.ViewHolder {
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
        public DriveViewHolder(View itemView) {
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
            // For skin name e315, ignoring case, all nine data views and the nine tags use
            // black80. Any other skin sets the nine data views to white and leaves the tags at
            // their layout colour.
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
                // onBindViewHolder always overwrites this arrow with one of its two arrow images,
                // so this choice lasts only until the first bind.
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
