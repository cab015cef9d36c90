/*
 * Lists diagnostic trouble codes from a caller-supplied list, one row per code showing the text
 * from getDescribeCn. Every position gets its own view type, so holders are not shared between
 * positions. Click and long-click callbacks are wired during binding, and only when a click
 * listener is present.
 */
package com.quarero.jmc.core.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.model.entity.EcuStatusVal;

import java.util.ArrayList;
import java.util.List;

public class DtcAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<EcuStatusVal.EcuData.Dtc> dtcs = new ArrayList<>();
    private Context context;
    private DtcItemClickListener clickListener;
    private DtcItemLongClickListener longClickListener;

    /**
     * Takes a raw List and stores it as a Dtc list. Elements are cast to Dtc only when read in
     * onBindViewHolder, so an element of another type fails there with ClassCastException.
     */
    public DtcAdapter(Context context, List dtcs) {
        this.context = context;
        this.dtcs = dtcs;
    }

    @Override
    public int getItemCount() {
        return dtcs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type; for example, five codes give
        // types 0 to 4. The recycled-view pool therefore never hands one position's holder to
        // another, and each shown position gets its own created holder.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Always true, because onCreateViewHolder only ever creates DtcViewHolder.
        if (holder instanceof DtcViewHolder) {
            if (clickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read when the tap happens, so it follows the row's
                        // current layout position rather than the one from bind time.
                        int pos = holder.getLayoutPosition();
                        clickListener.onItemClick(holder.itemView, pos);
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        int pos = holder.getLayoutPosition();
                        longClickListener.onItemLongClick(holder.itemView, pos);
                        // Returning false leaves the long press unconsumed, so the view can still
                        // treat the release as a normal click.
                        return false;
                    }
                });
            }
            EcuStatusVal.EcuData.Dtc data = dtcs.get(position);
            DtcViewHolder h = (DtcViewHolder) holder;
            h.titleView.setText(data.getDescribeCn());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_car_dtc_item, parent, false);
        RecyclerView.ViewHolder holder=new DtcViewHolder(view);
        return holder;
    }

    static class DtcViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView loadingView;
        public DtcViewHolder(View itemView) {
            super(itemView);
            titleView=(TextView) itemView.findViewById(R.id.tv_tima_ecu_title);
            loadingView=(TextView)itemView.findViewById(R.id.tv_tima_check_loading);
        }
    }

    public interface DtcItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface DtcItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
}
