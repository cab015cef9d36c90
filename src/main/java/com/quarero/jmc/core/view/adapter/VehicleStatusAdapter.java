/*
 * Renders vehicle status snapshots as rows of icon, name and value. The icon, value text and a
 * small state indicator are chosen from each snapshot's status code, value and status flag. The
 * constructor sorts the given list in place by position; setSnapshots swaps in a list and redraws
 * without sorting. onCreateViewHolder inflates one row layout, and the holder sets text colours
 * for the current skin. onBindViewHolder then runs one block per known status code, and most
 * blocks end by placing their indicator to the left of the value text.
 */
package com.quarero.jmc.core.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.model.entity.SnapshotInfo;
import com.quarero.util.UiUtil;
import com.garrelio.utils.format.NumberFormatter;
import com.garrelio.utils.cache.BitmapCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VehicleStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SnapshotInfo> snapshots = new ArrayList<SnapshotInfo>();

    private Context context;

    /**
     * Sorting runs here on the caller's own list, so the caller sees that list reordered too;
     * every element needs a non-null getPosition() for compareTo.
     */
    public VehicleStatusAdapter(Context context, List snapshots) {
        this.context = context;
        this.snapshots = snapshots;
        sortBySnapshotPosition(snapshots);
    }

    /**
     * 根据 snapshotposition排序 从小到大
     */
    private void sortBySnapshotPosition(List<SnapshotInfo> snapshots) {
        Collections.sort(snapshots, new Comparator<SnapshotInfo>() {
            @Override
            public int compare(SnapshotInfo lhs, SnapshotInfo rhs) {
                // With positions 3, 1, 2 the list ends as 1, 2, 3.
                return lhs.getPosition().compareTo(rhs.getPosition());
            }
        });
    }

    /**
     * The new list is used in the order given, and notifyDataSetChanged redraws every row.
     */
    public  void setSnapshots(List snapshots){
        this.snapshots=snapshots;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return snapshots.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports its own view type, so RecyclerView only hands a recycled holder
        // to a row whose position matches the one the holder was created for.
        return position;
    }

    static class VehicleStatusViewHolder extends RecyclerView.ViewHolder {
        public VehicleStatusViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.iv_info_icon);
            nameText = (TextView) view.findViewById(R.id.tv_info_name);
            valueText = (TextView) view.findViewById(R.id.tv_info_value);
            // Runs once per holder at creation: skin "e315", matched ignoring case, gets black80
            // text, and any other skin, null included, gets white.
            if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
                nameText.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
                valueText.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
            } else {
                nameText.setTextColor(
                        UiUtil.getResources2().getColor(R.color.white));
                valueText.setTextColor(
                        UiUtil.getResources2().getColor(R.color.white));
            }
        }

        ImageView icon;
        TextView nameText;
        TextView valueText;
    }


    public interface OnItemClickListener {
        public void onItemClick(View view, int postion);
    }

    public interface OnItemLongClickListener {
        public void onItemLongClick(View view, int postion);
    }

    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VehicleStatusViewHolder) {
            // Both the click and the long-click handlers are attached only when clickListener is
            // set, and the long-click handler then calls longClickListener, which must also be set
            // by then.
            if (clickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time with getLayoutPosition rather than
                        // taken from the bind, so it follows the row if it has moved since
                        // binding.
                        int pos = holder.getLayoutPosition();
                        clickListener.onItemClick(holder.itemView, pos);
                    }
                });

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int pos = holder.getLayoutPosition();
                        longClickListener.onItemLongClick(holder.itemView, pos);
                        // Returning false reports the long press as not consumed.
                        return false;
                    }
                });
            }
            // These drawables are fetched again on every bind. The blocks below pick among
            // drawable1, drawable2 and drawable3 by value, and the resource names mark them as the
            // normal, red-dot and green-dot indicators.
            Drawable drawable1 = context.getResources().getDrawable(R.mipmap.icon_ndicator_ligh_normal);
            Drawable drawable2 = context.getResources().getDrawable(R.mipmap.icon_common_tableview_cell_dot_red);
            Drawable drawable3 = context.getResources().getDrawable(R.mipmap.icon_common_tableview_cell_dot_green);
            // getStatusCode() and getStatus() are dereferenced below, so both must be non-null;
            // for a code with no matching block only the name is set and the icon and value text
            // are left as they were.
            SnapshotInfo info = snapshots.get(position);

            VehicleStatusViewHolder dhOulderView = (VehicleStatusViewHolder) holder;
            dhOulderView.nameText.setText(info.getStatusNameCn());

            // indicator drawn left of the value text
            Drawable stateDrawable = null;

            // Odometer row, with its name replaced by fixed text. A value of "12345.6" rounds to
            // 12346 and shows as "12346KM"; a non-numeric value other than "Invalid", matched here
            // with case, makes parseFloat throw.
            if (info.getStatusCode().equalsIgnoreCase("V015")) {
                dhOulderView.nameText.setText("仪表总里程");
                dhOulderView.icon.setBackground(BitmapCache.getInstance().getDrawable(R.mipmap.icon_diagnosis_mileage, context));
                if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
                    dhOulderView.icon.setBackground(BitmapCache.getInstance().getDrawable(R.mipmap.n_icon_diagnosis_mileage, context));
                }
                dhOulderView.valueText.setPadding(0, 10, 0, 0);
                String value = info.getStatusVal();
                if (TextUtils.isEmpty(value) || value.equals("Invalid")) {
                    dhOulderView.valueText.setText(R.string.str_tima_unknown_center);

                } else {
                    int valueInt = Math.round(Float.parseFloat(value));
                    dhOulderView.valueText.setText(valueInt + "KM");
                }

                // The same override appears in every block: a status flag other than "0" together
                // with a non-empty value replaces the text with str_tima_sky_invalid and picks
                // drawable1.
                if (!info.getStatus().equalsIgnoreCase("0")) {
                    if (!TextUtils.isEmpty(value)) {
                        stateDrawable = drawable1;
                        dhOulderView.valueText.setText(UiUtil.getResources2().getString(R.string.str_tima_sky_invalid));
                    }
                }
                // Clearing the compound drawables here means no indicator chosen above is ever
                // shown on the odometer row.
                dhOulderView.valueText.setCompoundDrawables(null, null, null, null);
            }


            // Lock row. stateDrawable starts as drawable1 and changes by value: "-1" gives
            // drawable2 with sky_invalid, "1" gives drawable3 with door_lock, and "0" gives
            // drawable2 with door_unlock. Empty, "Invalid" in any case, or anything else gives the
            // unknown text with drawable1.
            if (info.getStatusCode().equalsIgnoreCase("V014")) {
                dhOulderView.icon.setBackground(BitmapCache.getInstance().getDrawable(R.mipmap.icon_diagnosis_lock, context));
                if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
                    dhOulderView.icon.setBackground(BitmapCache.getInstance().getDrawable(R.mipmap.n_icon_diagnosis_lock, context));
                }
                String value = info.getStatusVal();
                stateDrawable = drawable1;
                // Holds a string resource id, which is applied with setText(int) after the
                // indicator is placed.
                int status;
                if (TextUtils.isEmpty(value) || value.equalsIgnoreCase("Invalid")) {
                    status = R.string.str_tima_unknown_center;
                } else if (value.equalsIgnoreCase("-1")) {
                    stateDrawable = drawable2;
                    status = R.string.str_tima_sky_invalid;
                } else if (value.equalsIgnoreCase("1")) {
                    stateDrawable = drawable3;
                    status = R.string.str_tima_door_lock;
                } else if (value.equalsIgnoreCase("0")) {
                    stateDrawable = drawable2;
                    status = R.string.str_tima_door_unlock;
                } else {
                    status = R.string.str_tima_unknown_center;
                }
                if (!info.getStatus().equalsIgnoreCase("0")) {
                    if (!TextUtils.isEmpty(value)) {
                        status = R.string.str_tima_sky_invalid;
                        stateDrawable = drawable1;
                    }
                }
                if (stateDrawable != null) {
                    // setCompoundDrawables draws a drawable at its current bounds, so bounds are
                    // set to its minimum size first.
                    stateDrawable.setBounds(0, 0, stateDrawable.getMinimumWidth(), stateDrawable.getMinimumHeight());
                }
                dhOulderView.valueText.setCompoundDrawables(stateDrawable, null, null, null);
                dhOulderView.valueText.setText(status);
            }

            // Voltage row, shown as NumberFormatter.format(value) plus " v". For example, "12.6"
            // lies in 5 to 16 inclusive and gets drawable3, while "4.9" or "16.1" gets drawable2.
            if (info.getStatusCode().equalsIgnoreCase("V001")) {
                dhOulderView.icon.setBackground(BitmapCache.getInstance().getDrawable(R.mipmap.dianchi, context));
                if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
                    dhOulderView.icon.setBackground(BitmapCache.getInstance().getDrawable(R.mipmap.n_icon_diagnosis_voltage, context));
                }
                String value = info.getStatusVal();

                // Empty or "Invalid" shows the unknown text with drawable1.
                if (TextUtils.isEmpty(value) || value.equalsIgnoreCase("Invalid")) {
                    dhOulderView.valueText.setText(R.string.str_tima_unknown_center);
                    stateDrawable = drawable1;
                } else {
                    dhOulderView.valueText.setText(NumberFormatter.format(value)+ " v");
                    // For any ordinary number exactly one of the two range tests holds; a value
                    // that Float.valueOf cannot parse throws.
                    if (Float.valueOf(value) >= 5 && Float.valueOf(value) <= 16) {
                        stateDrawable = drawable3;
                    }
                    if (Float.valueOf(value) > 16 || Float.valueOf(value) < 5) {
                        stateDrawable = drawable2;
                    }
                }

                if (!info.getStatus().equalsIgnoreCase("0")) {
                    if (!TextUtils.isEmpty(value)) {
                        stateDrawable = drawable1;
                        dhOulderView.valueText.setText(UiUtil.getResources2().getString(R.string.str_tima_sky_invalid));
                    }
                }

                if (stateDrawable != null) {
                    stateDrawable.setBounds(0, 0, stateDrawable.getMinimumWidth(), stateDrawable.getMinimumHeight());
                }
                dhOulderView.valueText.setCompoundDrawables(stateDrawable, null, null, null);
            }

            // Inside-temperature row. A value of 4 or below swaps in the ice drawable with 18 px
            // of padding, so "3" shows the ice drawable and "22" shows drawable3.
            if (info.getStatusCode().equalsIgnoreCase("V016")) {
                dhOulderView.icon.setBackground(BitmapCache.getInstance().getDrawable(R.mipmap.icon_tem_in, context));
                if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
                    dhOulderView.icon.setBackground(BitmapCache.getInstance().getDrawable(R.mipmap.n_icon_tem_in, context));
                }
                String value = info.getStatusVal();

                if (TextUtils.isEmpty(value) || value.equalsIgnoreCase("Invalid")) {
                    dhOulderView.valueText.setText(R.string.str_tima_unknown_center);
                    stateDrawable = drawable1;
                } else {
                    if (Float.parseFloat(value) <= 4) {
                        stateDrawable = UiUtil.getResources2().getDrawable(
                                R.mipmap.icon_diagnosis_temperature_ice);
                        dhOulderView.valueText.setCompoundDrawablePadding(18);

                    } else {
                        stateDrawable = drawable3;
                    }

                    dhOulderView.valueText.setText(NumberFormatter.format(value)+ " ℃");
                }

                if (!info.getStatus().equalsIgnoreCase("0")) {
                    if (!TextUtils.isEmpty(value)) {
                        stateDrawable = drawable1;
                        dhOulderView.valueText.setText(UiUtil.getResources2().getString(R.string.str_tima_sky_invalid));
                    }
                }

                if (stateDrawable != null) {
                    stateDrawable.setBounds(0, 0, stateDrawable.getMinimumWidth(), stateDrawable.getMinimumHeight());
                }
                dhOulderView.valueText.setCompoundDrawables(stateDrawable, null, null, null);
            }

            // Outside-temperature row; it follows the same rules as V016 with its own icon.
            if (info.getStatusCode().equalsIgnoreCase("V017")) {
                dhOulderView.icon.setBackground(BitmapCache.getInstance().getDrawable(R.mipmap.icon_tem_out, context));
                if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
                    dhOulderView.icon.setBackground(BitmapCache.getInstance().getDrawable(R.mipmap.n_icon_tem_out, context));
                }
                String value = info.getStatusVal();

                if (TextUtils.isEmpty(value) || value.equalsIgnoreCase("Invalid")) {
                    dhOulderView.valueText.setText(R.string.str_tima_unknown_center);
                    stateDrawable = drawable1;
                } else {
                    if (Float.parseFloat(value) <= 4) {
                        stateDrawable = UiUtil.getResources2().getDrawable(
                                R.mipmap.icon_diagnosis_temperature_ice);
                        dhOulderView.valueText.setCompoundDrawablePadding(18);

                    } else {
                        stateDrawable = drawable3;
                    }

                    dhOulderView.valueText.setText(NumberFormatter.format(value)+ " ℃");
                }

                if (!info.getStatus().equalsIgnoreCase("0")) {
                    if (!TextUtils.isEmpty(value)) {
                        stateDrawable = drawable1;
                        dhOulderView.valueText.setText(UiUtil.getResources2().getString(R.string.str_tima_sky_invalid));
                    }
                }

                if (stateDrawable != null) {
                    stateDrawable.setBounds(0, 0, stateDrawable.getMinimumWidth(), stateDrawable.getMinimumHeight());
                }
                dhOulderView.valueText.setCompoundDrawables(stateDrawable, null, null, null);
            }

            // P003 row. Numeric values up to 108 get drawable3 and values of 113.25 and above get
            // drawable2. A value in between, such as "110", or one that NumberFormatter.isNumeric
            // rejects, leaves stateDrawable null, so the value shows with no indicator.
            if (info.getStatusCode().equalsIgnoreCase("P003")) {
                dhOulderView.icon.setBackground(BitmapCache.getInstance().getDrawable(R.mipmap.icon_diagnosis_water_temperature, context));
                if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
                    dhOulderView.icon.setBackground(BitmapCache.getInstance().getDrawable(R.mipmap.n_icon_diagnosis_water_temperature, context));
                }
                String value = info.getStatusVal();

                if (TextUtils.isEmpty(value) || value.equalsIgnoreCase("Invalid")) {
                    dhOulderView.valueText.setText(R.string.str_tima_unknown_center);
                    stateDrawable = drawable1;
                } else {
                    dhOulderView.valueText.setText(NumberFormatter.format(value) + " ℃");
                    if (NumberFormatter.isNumeric(value)) {
                        dhOulderView.valueText.setText(NumberFormatter.format(value) + " ℃");
                        if (Float.parseFloat(value) <= 108) {
                            stateDrawable = drawable3;
                        }
                        if (Float.parseFloat(value) >= 113.25) {
                            stateDrawable = drawable2;
                        }
                    }
                }

                if (!info.getStatus().equalsIgnoreCase("0")) {
                    if (!TextUtils.isEmpty(value)) {
                        stateDrawable = drawable1;
                        dhOulderView.valueText.setText(UiUtil.getResources2().getString(R.string.str_tima_sky_invalid));
                    }
                }

                if (stateDrawable != null) {
                    stateDrawable.setBounds(0, 0, stateDrawable.getMinimumWidth(), stateDrawable.getMinimumHeight());
                }
                dhOulderView.valueText.setCompoundDrawables(stateDrawable, null, null, null);
            }

            // V010, V009 and V008 share one mapping: "1" gives drawable2 with str_tima_open, "0"
            // gives drawable3 with str_tima_close, and any other value, null included, gives the
            // unknown text with drawable1. Calling equalsIgnoreCase on the literal means a null
            // value does not throw.
            if (info.getStatusCode().equalsIgnoreCase("V010")) {
                dhOulderView.icon.setBackground(BitmapCache.getInstance().getDrawable(R.mipmap.icon_diagnosis_position_lamp, context));
                if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
                    dhOulderView.icon.setBackground(BitmapCache.getInstance().getDrawable(R.mipmap.n_icon_diagnosis_position_lamp, context));
                }
                dhOulderView.icon.setPadding(0, 5, 0, 0);

                String value = info.getStatusVal();
                stateDrawable = drawable1;
                // This starting id is always replaced by one of the branches below.
                int status = R.string.str_tima_open;

                if ("1".equalsIgnoreCase(value)) {
                    stateDrawable = drawable2;
                    status = R.string.str_tima_open;
                } else if ("0".equalsIgnoreCase(value)) {
                    stateDrawable = drawable3;
                    status = R.string.str_tima_close;
                } else {
                    status = R.string.str_tima_unknown_center;
                }

                // A null or empty value skips this override, so it keeps the unknown text.
                if (!info.getStatus().equalsIgnoreCase("0")) {
                    if (!TextUtils.isEmpty(value)) {
                        stateDrawable = drawable1;
                        status = R.string.str_tima_sky_invalid;
                    }
                }

                if (stateDrawable != null) {
                    stateDrawable.setBounds(0, 0, stateDrawable.getMinimumWidth(), stateDrawable.getMinimumHeight());
                }
                dhOulderView.valueText.setCompoundDrawables(stateDrawable, null, null, null);
                dhOulderView.valueText.setText(status);


            }

            // V009 row; same mapping as V010 with its own icon.
            if (info.getStatusCode().equalsIgnoreCase("V009")) {
                dhOulderView.icon.setBackground(BitmapCache.getInstance().getDrawable(R.mipmap.icon_front_fog_lamp, context));
                if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
                    dhOulderView.icon.setBackground(BitmapCache.getInstance().getDrawable(R.mipmap.n_icon_front_fog_lamp, context));
                }
                dhOulderView.icon.setPadding(0, 5, 0, 0);

                String value = info.getStatusVal();
                stateDrawable = drawable1;
                int status = R.string.str_tima_open;

                if ("1".equalsIgnoreCase(value)) {
                    stateDrawable = drawable2;
                    status = R.string.str_tima_open;
                } else if ("0".equalsIgnoreCase(value)) {
                    stateDrawable = drawable3;
                    status = R.string.str_tima_close;
                } else {
                    status = R.string.str_tima_unknown_center;
                }

                if (!info.getStatus().equalsIgnoreCase("0")) {
                    if (!TextUtils.isEmpty(value)) {
                        stateDrawable = drawable1;
                        status = R.string.str_tima_sky_invalid;
                    }
                }

                if (stateDrawable != null) {
                    stateDrawable.setBounds(0, 0, stateDrawable.getMinimumWidth(), stateDrawable.getMinimumHeight());
                }
                dhOulderView.valueText.setCompoundDrawables(stateDrawable, null, null, null);
                dhOulderView.valueText.setText(status);
            }

            // V008 row; same mapping as V010, but the status-flag override below does not check
            // the value, so even an empty value shows str_tima_sky_invalid when the flag is not
            // "0".
            if (info.getStatusCode().equalsIgnoreCase("V008")) {
                dhOulderView.icon.setBackground(BitmapCache.getInstance().getDrawable(R.mipmap.icon_back_fog_lamp, context));
                if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
                    dhOulderView.icon.setBackground(BitmapCache.getInstance().getDrawable(R.mipmap.n_icon_back_fog_lamp, context));
                }
                dhOulderView.icon.setPadding(0, 5, 0, 0);

                String value = info.getStatusVal();
                stateDrawable = drawable1;
                int status = R.string.str_tima_open;
                if ("1".equalsIgnoreCase(value)) {
                    stateDrawable = drawable2;
                    status = R.string.str_tima_open;
                } else if ("0".equalsIgnoreCase(value)) {
                    stateDrawable = drawable3;
                    status = R.string.str_tima_close;
                } else {
                    status = R.string.str_tima_unknown_center;
                }

                if (!info.getStatus().equalsIgnoreCase("0")) {
                    status = R.string.str_tima_sky_invalid;
                    stateDrawable = drawable1;
                }

                if (!info.getStatus().equalsIgnoreCase("0")) {
                    status = R.string.str_tima_sky_invalid;
                    stateDrawable = drawable1;
                }


                if (stateDrawable != null) {
                    stateDrawable.setBounds(0, 0, stateDrawable.getMinimumWidth(), stateDrawable.getMinimumHeight());
                }
                dhOulderView.valueText.setCompoundDrawables(stateDrawable, null, null, null);
                dhOulderView.valueText.setText(status);
            }

            // V066 row: "1" shows str_tima_low with drawable2 and "0" shows str_tima_normal with
            // drawable3. The status-flag override sits inside the else, so an empty value or
            // exactly "Invalid" keeps the unknown text and drawable1 whatever the flag.
            if (info.getStatusCode().equalsIgnoreCase("V066")) {
                dhOulderView.icon.setBackground(BitmapCache.getInstance().getDrawable(R.mipmap.icon_parking, context));
                if ("e315".equalsIgnoreCase(WEApplication.skinName)) {
                    dhOulderView.icon.setBackground(BitmapCache.getInstance().getDrawable(R.mipmap.n_icon_parking, context));
                }

                String value = info.getStatusVal();

                stateDrawable = drawable1;
                int status;

                if (TextUtils.isEmpty(value) || value.equals("Invalid")) {
                    status = R.string.str_tima_unknown_center;
                } else {
                    if (value.equalsIgnoreCase("1")) {
                        status = R.string.str_tima_low;
                        stateDrawable = drawable2;
                    } else if (value.equalsIgnoreCase("0")) {
                        status = R.string.str_tima_normal;
                        stateDrawable = drawable3;
                    } else {
                        status = R.string.str_tima_unknown_center;
                    }

                    if (!info.getStatus().equalsIgnoreCase("0")) {
                        if (!TextUtils.isEmpty(value)) {
                            stateDrawable = drawable1;
                            status = R.string.str_tima_sky_invalid;
                        }
                    }
                }

                if (stateDrawable != null) {
                    stateDrawable.setBounds(0, 0, stateDrawable.getMinimumWidth(), stateDrawable.getMinimumHeight());
                }
                dhOulderView.valueText.setCompoundDrawables(stateDrawable, null, null, null);
                dhOulderView.valueText.setText(status);


            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The same row layout is inflated for every viewType, with attachToRoot false since
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_main_auto_query_item, parent, false);

        RecyclerView.ViewHolder holder = new VehicleStatusViewHolder(view);
        return holder;
    }


}
