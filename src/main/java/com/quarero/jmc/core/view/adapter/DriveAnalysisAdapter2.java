/*
 * Shows one driving-statistics row per SelectMonthDriveInfo, and each row has a collapsible
 * details section. onBindViewHolder copies the monthly figures into the holder's views. It formats
 * numbers with NumberFormatter and adds unit suffixes, and formats travel time with DateUtils.
 * Whether the details are shown depends on the item's isOpen flag. A click on the row header is
 * passed to an optional OnItemClickListener together with the row view and position. Nothing in
 * this adapter changes isOpen, so expanding or collapsing a row depends on outside code updating
 * the item and rebinding.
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
import com.quarero.jmc.core.model.entity.SelectMonthDriveInfo;
import com.quarero.util.UiUtil;
import com.garrelio.utils.format.NumberFormatter;
import com.garrelio.utils.date.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class DriveAnalysisAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this empty list, so the list passed in must be non-null for
     * getItemCount to work.
     */
    private List<SelectMonthDriveInfo> items = new ArrayList<>();
    /**
     * This is optional. While it is null, clicks on a row are ignored.
     */
    private OnItemClickListener listener;
    private Context context;

    public DriveAnalysisAdapter2(Context context, List<SelectMonthDriveInfo> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Can be set at any time. Click handlers read the field when the click happens, so rows bound
     * earlier also see the new listener.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        SelectMonthDriveInfo item = items.get(position);
        DriveAnalysisViewHolder innerHolder = (DriveAnalysisViewHolder) holder;
        // The names do not match the content here. The view named distance shows the date, the
        // view named time shows the odometer distance with a "KM" suffix, and the view named score
        // shows the formatted travel time.
        innerHolder.distance.setText(item.getDate());
        // The number is turned into a string with "" + value before the formatter receives it.
        innerHolder.time.setText(NumberFormatter.formatDecimal("" + item.getMonthDriveInfo().getTravelOdograph()) + "KM");
        innerHolder.score.setText(DateUtils.formatDuration(item.getMonthDriveInfo().getTravelTime()));
        // The three event counts use integer formatting and have no unit suffix.
        innerHolder.rapidAccelerate.setText(NumberFormatter.formatInteger("" + item.getMonthDriveInfo().getRapidAccelerate()));
        innerHolder.rapidBrake.setText(NumberFormatter.formatInteger("" + item.getMonthDriveInfo().getRapidBreak()));
        innerHolder.sharpTurn.setText(NumberFormatter.formatInteger("" + item.getMonthDriveInfo().getSharpTurn()));
        // Fuel, average speed and top speed are formatted as decimals and given "L/100KM" or
        // "KM/H".
        innerHolder.oilConsumption.setText(NumberFormatter.formatDecimal("" + item.getMonthDriveInfo().getAvgFuel()) + "L/100KM");
        innerHolder.avgSpeed.setText(NumberFormatter.formatDecimal("" + item.getMonthDriveInfo().getAvgSpeed()) + "KM/H");
        innerHolder.maxSpeed.setText(NumberFormatter.formatDecimal("" + item.getMonthDriveInfo().getHighestSpeed()) + "KM/H");
        // The details section and the arrow image both follow isOpen. They are set on every bind
        // so that a recycled row does not keep the state of a previous item.
        if (item.isOpen()) {
            innerHolder.detailsContainer.setVisibility(View.VISIBLE);
            innerHolder.arrow.setImageResource(R.mipmap.icon_drive_analysis_arrow1);
        } else {
            innerHolder.detailsContainer.setVisibility(View.GONE);
            innerHolder.arrow.setImageResource(R.mipmap.icon_drive_analysis_arrow);
        }
        // A new click handler is attached on each bind. It captures the position from that bind,
        // and it passes holder.itemView rather than the clicked container.
        innerHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false resolves the root's layout params
        // against the RecyclerView without adding the view to it twice.
        View view = LayoutInflater.from(context).inflate(R.layout.item_drive_analysis_item_year, parent, false);
        return new DriveAnalysisViewHolder(view);
    }

    /**
     * Static nested, so holders keep no reference to the adapter.
     */
    static class DriveAnalysisViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        LinearLayout detailsContainer;

        TextView distance, time, score, rapidAccelerate, rapidBrake, sharpTurn, oilConsumption, avgSpeed, maxSpeed;
        ImageView arrow;
        /**
         * The tag views are only recoloured and never given text here.
         */
        TextView tag1, tag2, tag3, tag4, tag5, tag6, tag7, tag8, tag9;

        public DriveAnalysisViewHolder(View itemView) {
            super(itemView);

            distance = itemView.findViewById(R.id.tv_item_distance);
            time = itemView.findViewById(R.id.tv_item_time);
            score = itemView.findViewById(R.id.tv_item_score);
            rapidAccelerate = itemView.findViewById(R.id.tv_item_rapid_accelerate);
            rapidBrake = itemView.findViewById(R.id.tv_item_rapid_brake);
            sharpTurn = itemView.findViewById(R.id.tv_item_sharp_turn);
            oilConsumption = itemView.findViewById(R.id.tv_item_oil_comsuption);
            avgSpeed = itemView.findViewById(R.id.tv_item_speed_average);
            maxSpeed = itemView.findViewById(R.id.tv_item_speed_max);

            arrow = itemView.findViewById(R.id.iv_item_arrow);
            container = itemView.findViewById(R.id.rl_item_container);
            detailsContainer = itemView.findViewById(R.id.ll_item_container);

            tag1 = itemView.findViewById(R.id.tv_tag_1);
            tag2 = itemView.findViewById(R.id.tv_tag_2);
            tag3 = itemView.findViewById(R.id.tv_tag_3);
            tag4 = itemView.findViewById(R.id.tv_tag_4);
            tag5 = itemView.findViewById(R.id.tv_tag_5);
            tag6 = itemView.findViewById(R.id.tv_tag_6);
            tag7 = itemView.findViewById(R.id.tv_tag_7);
            tag8 = itemView.findViewById(R.id.tv_tag_8);
            tag9 = itemView.findViewById(R.id.tv_tag_9);

            // The skin is read once when the holder is built. In the non-"e315" branch, the nine
            // tag views keep their layout colour.
            if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
                distance.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                time.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                score.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                rapidAccelerate.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                rapidBrake.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                sharpTurn.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                oilConsumption.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                avgSpeed.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                maxSpeed.setTextColor(UiUtil.getResources2().getColor(R.color.black80));

                arrow.setImageResource(R.mipmap.n_icon_drive_analysis_arrow);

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
                distance.setTextColor(UiUtil.getResources2().getColor(R.color.white));
                time.setTextColor(UiUtil.getResources2().getColor(R.color.white));
                score.setTextColor(UiUtil.getResources2().getColor(R.color.white));
                rapidAccelerate.setTextColor(UiUtil.getResources2().getColor(R.color.white));
                rapidBrake.setTextColor(UiUtil.getResources2().getColor(R.color.white));
                sharpTurn.setTextColor(UiUtil.getResources2().getColor(R.color.white));
                oilConsumption.setTextColor(UiUtil.getResources2().getColor(R.color.white));
                avgSpeed.setTextColor(UiUtil.getResources2().getColor(R.color.white));
                maxSpeed.setTextColor(UiUtil.getResources2().getColor(R.color.white));

                arrow.setImageResource(R.mipmap.icon_drive_analysis_arrow);

            }
        }
    }
}
