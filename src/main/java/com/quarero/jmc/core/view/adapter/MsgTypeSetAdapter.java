/*
 * Lists child message types as rows, each with a name and a checkbox that starts checked only when
 * the item's integer flag equals 1. RecyclerView's create and bind callbacks forward to
 * createChildViewHolder and bindChildViewHolder. A checkbox tap passes only the row position to
 * the optional listener. The adapter does not write the new checked state back into the item.
 */
package com.quarero.jmc.core.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.model.entity.response.MsgTypeSetItemResponse;
import com.quarero.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class MsgTypeSetAdapter extends RecyclerView.Adapter
{
	private List<MsgTypeSetItemResponse.Types.ChildTypes> childTypes = new ArrayList<>();
	
	public MsgTypeSetAdapter(List<MsgTypeSetItemResponse.Types.ChildTypes> childTypes) {
		this.childTypes = childTypes;
	}
	
	ChildTypeClickListener listener;
	public ChildTypeViewHolder createChildViewHolder(ViewGroup parent, int viewType) {
		// Inflating with a null parent means the root's layout_ attributes from the layout file
		// are not applied to the row.
		View view = View.inflate(parent.getContext(), R.layout.layout_msg_set_item, null);
		ChildTypeViewHolder holder = new ChildTypeViewHolder(
				view,
				(TextView) view.findViewById(R.id.tv_msg_set_title),
				(CheckBox) view.findViewById(R.id.cb_msg_set));
		return holder;
	}
	
	public void setOnChildTypeClickListener(ChildTypeClickListener listener) {
		this.listener = listener;
	}
	
	public void bindChildViewHolder(ChildTypeViewHolder holder, final int position) {
		holder.nameView.setText(childTypes.get(position).getName());
		// Any flag value other than 1, such as 0 or 2, shows as unchecked.
		holder.checkBox.setChecked(childTypes.get(position).getIsChecked() == 1);
		
		// A click listener rather than a checked-change listener, so the setChecked call just
		// above never triggers it. Only user taps do.
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onChildTypeClick(position);
				}
			}
		});
	}
	
	@Override
	public int getItemCount() {
		return childTypes.size();
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because every holder comes from createChildViewHolder.
		bindChildViewHolder((ChildTypeViewHolder)holder, position);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createChildViewHolder(parent, viewType);
	}
	
	/**
	 * Inner, not static, so each holder keeps a reference to its adapter. The name colour follows
	 * the skin and is set once per holder.
	 */
	class ChildTypeViewHolder extends RecyclerView.ViewHolder {
		public TextView nameView;
		public CheckBox checkBox;
		
		public ChildTypeViewHolder(View view, TextView nameView, CheckBox cb) {
			super(view);
			this.nameView = nameView;
			this.checkBox = cb;
			if ("e315".equalsIgnoreCase(WEApplication.skinName)){
				this.nameView.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
			}else {
				this.nameView.setTextColor(UiUtil.getResources2().getColor(R.color.white));
			}
		}
	}
	
	public interface ChildTypeClickListener {
		void onChildTypeClick(int position);
	}
}
