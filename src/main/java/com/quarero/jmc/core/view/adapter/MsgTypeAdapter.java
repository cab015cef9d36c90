/*
 * Shows a list of message types in a RecyclerView, one row per entry with a name and a dashed
 * divider. onCreateViewHolder hands off to createMsgTypeViewHolder, which inflates the row and
 * looks up its two views once. onBindViewHolder hands off to bindItem, which fills those views and
 * sends taps to the listener given through setListener.
 */
package com.quarero.jmc.core.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.model.entity.response.MsgTypeSetItemResponse;
import com.quarero.jmc.core.widget.DashedLine;

import java.util.ArrayList;
import java.util.List;

public class MsgTypeAdapter extends RecyclerView.Adapter {

    private List<MsgTypeSetItemResponse.Types> types = new ArrayList<>();
    MsgTypeClickListener listener;
    Context context;
    ViewGroup parent;

    /**
     * Stores the caller's list itself, so getItemCount and bindItem read whatever that list holds
     * at the time they run.
     */
    public MsgTypeAdapter(List<MsgTypeSetItemResponse.Types> types, Context context,ViewGroup parent) {
        this.types = types;
        this.context = context;
        this.parent = parent;
    }

    class MsgTypeViewHolder extends RecyclerView.ViewHolder {

        public MsgTypeViewHolder(View itemView, TextView nameText, DashedLine divider) {
            super(itemView);
            this.nameText = nameText;
            this.divider = divider;
        }

        public TextView nameText;
        public DashedLine divider;
    }

    public MsgTypeViewHolder createMsgTypeViewHolder(ViewGroup viewGroup, int i) {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflates with the RecyclerView as parent so layout params resolve, but with attachToRoot
        // false, since RecyclerView adds the row itself.
        View titleView = layoutInflater.inflate(R.layout.layout_msg_center_big_styple_item, viewGroup, false);
        TextView nameText = (TextView) titleView.findViewById(R.id.tv_msg_type);
        DashedLine divider = (DashedLine) titleView.findViewById(R.id.view_msg_view_all);
       return  new MsgTypeViewHolder(titleView,nameText,divider);

    }


    public interface MsgTypeClickListener{
        void onItemClick(int position);
    }

    public void setListener(MsgTypeClickListener listener){
        this.listener=listener;
    }

    public void bindItem(MsgTypeViewHolder viewHolder, final int i) {
        viewHolder.nameText.setText( types.get(i).getName());
        // Only the last row drops its divider: with three types, i = 2 gives size 3 == 2 + 1, so
        // GONE; every other row shows it.
        viewHolder.divider.setVisibility(types.size()==i+1 ? View.GONE : View.VISIBLE);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener set after binding still
                // gets taps; with none set, taps do nothing. The position passed is i as bound.
                if(listener!=null){
                    listener.onItemClick(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MsgTypeViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMsgTypeViewHolder(parent,viewType);
    }

}
