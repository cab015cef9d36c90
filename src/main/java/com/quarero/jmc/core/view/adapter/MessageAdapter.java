/*
 * Binds message entries into RecyclerView rows that show title, time and content. Text colour
 * depends on the message's status flag and on the current skin. On each bind, the static
 * select-mode flag of the message center activity decides whether a row shows a checkbox or an
 * arrow. Click, long-click and checkbox changes go to optional listeners with the adapter position
 * captured at bind time. removeItem keeps those captured positions current by rebinding the rows
 * that follow a removal.
 */
package com.quarero.jmc.core.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.app.WEApplication;
import com.quarero.jmc.core.model.entity.SelectBasicMessage;
import com.quarero.jmc.core.view.activity.MessageCenterActivity;
import com.quarero.util.UiUtil;
import com.garrelio.utils.date.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	private List<SelectBasicMessage> messages = new ArrayList<>();
	
	/**
	 * Keeps the caller's list itself, not a copy. Removals here and additions by the caller act on
	 * the same list, and a caller's change shows only after a notify call.
	 */
	public MessageAdapter(List<SelectBasicMessage> messages) {
		this.messages = messages;
	}

	/**
	 * Removing index 2 of 5 leaves 4 items, so the range update rebinds indices 2 and 3. Their
	 * click and check listeners then capture the shifted positions.
	 */
	public void removeItem(int position) {
		messages.remove(position);
		notifyItemRemoved(position);//位置不同各付近item刷新，显示缩减动画
		// Removing the last row, e.g. index 4 of 5, makes position equal the new size of 4, so no
		// rows below need rebinding.
		if (position != messages.size()){//刷新数据因被删除，被删除对的下标就变了，要不然就会越界
			notifyItemRangeChanged(position, messages.size()-position);
		}
	}
	
	/**
	 * Checked only at bind time: a listener set after rows are bound reaches them when they next
	 * rebind.
	 */
	private ItemClickListener itemClickListener;
	public void setOnItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	public interface ItemClickListener {
		void onItemClick(View v, int position);
	}
	
	private ItemLongClickListener itemLongClickListener;
	public void setOnItemLongClickListener(ItemLongClickListener itemLongClickListener) {
		this.itemLongClickListener = itemLongClickListener;
	}
	public interface ItemLongClickListener {
		void onItemLongClick(View v, int position);
	}
	
	/**
	 * Unlike the click listeners, this field is read when the checkbox changes, so it can be set
	 * at any time.
	 */
	private ItemCheckedListener checkedListener;
	public void setOnItemCheckedListener(ItemCheckedListener checkedListener) {
		this.checkedListener = checkedListener;
	}
	public interface ItemCheckedListener {
		void onItemChecked(boolean isChecked, int position);
	}
	
	/**
	 * An index outside the list throws IndexOutOfBoundsException from List.get.
	 */
	public SelectBasicMessage getItem(int position) {
		return messages.get(position);
	}
	
	@Override
	public int getItemCount() {
		if (messages.size() == 0) {
			return 0;
		} else {
			return messages.size();
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// Only MessageViewHolder rows are filled; any other holder is left as it is.
		if (holder instanceof MessageViewHolder) {
			SelectBasicMessage bean = messages.get(position);
			final MessageViewHolder viewHolder = (MessageViewHolder) holder;
			viewHolder.titleView.setText(bean.getTitle());
			
			String display = null;
			// The message time is parsed with MINUTE_PATTERN and re-formatted by formatSlash. Any
			// failure leaves display null, so the time view shows no text.
			try {
				display = DateUtils.formatSlash(DateUtils.parse2(DateUtils.MINUTE_PATTERN, bean.getMessageTime()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			viewHolder.timeView.setText(display);
			
			viewHolder.contentView.setText(bean.getContent());
			
			// Detaching the listener first stops setChecked from firing the previous bind's
			// listener, which holds an older position on a recycled holder.
			viewHolder.checkBox.setOnCheckedChangeListener(null);
			viewHolder.checkBox.setChecked(bean.isSelected);
			// The "e315" skin uses dark text; other skins use white text.
			if ("e315".equalsIgnoreCase(WEApplication.skinName)){
				// A false status gets full-strength colours; a true status gets the muted grey_888
				// or white_translucent60 for all three texts.
				if (!bean.isMessageStatus()){
					viewHolder.titleView.setTextColor(UiUtil.getResources2().getColor(R.color.black));
					viewHolder.contentView.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
					viewHolder.timeView.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
				}else {
					viewHolder.titleView.setTextColor(UiUtil.getResources2().getColor(R.color.grey_888));
					viewHolder.contentView.setTextColor(UiUtil.getResources2().getColor(R.color.grey_888));
					viewHolder.timeView.setTextColor(UiUtil.getResources2().getColor(R.color.grey_888));
				}
			}else {
				if (!bean.isMessageStatus()){
					viewHolder.titleView.setTextColor(UiUtil.getResources2().getColor(R.color.white));
					viewHolder.contentView.setTextColor(UiUtil.getResources2().getColor(R.color.white));
					viewHolder.timeView.setTextColor(UiUtil.getResources2().getColor(R.color.white));
				}else {
					viewHolder.titleView.setTextColor(UiUtil.getResources2().getColor(R.color.white_translucent60));
					viewHolder.contentView.setTextColor(UiUtil.getResources2().getColor(R.color.white_translucent60));
					viewHolder.timeView.setTextColor(UiUtil.getResources2().getColor(R.color.white_translucent60));
				}
			}
			// A static flag shared with the activity, so rows show a changed mode only once they
			// are rebound.
			if (MessageCenterActivity.selectMode) {
				viewHolder.checkBox.setVisibility(View.VISIBLE);
				viewHolder.arrowView.setVisibility(View.GONE);
			} else {
				viewHolder.checkBox.setVisibility(View.GONE);
				viewHolder.arrowView.setVisibility(View.VISIBLE);
			}
			
			// position is the final value from this bind, so it goes stale when rows shift unless
			// they are rebound, as removeItem does.
			viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (checkedListener != null) {
						checkedListener.onItemChecked(isChecked, position);
					}
				}
			});
			
			// 如果设置了回调，则设置点击事件
			if (itemClickListener != null) {
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						itemClickListener.onItemClick(holder.itemView, position);
					}
				});
			}
			
			// 如果设置了回调，则设置长按事件
			if (itemLongClickListener != null) {
				holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						itemLongClickListener.onItemLongClick(holder.itemView, position);
						// Returning true consumes the long press, so a click is not also delivered
						// for the same touch.
						return true;
					}
				});
			}
		}
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder vh = null;
		View view;
		
		// getItemViewType is not overridden, so the RecyclerView default of 0 applies to every row
		// and inflates layout_msg_item.
		if (viewType == 0) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msg_item, parent, false);
			vh = new MessageViewHolder(view);
		}
		return vh;
	}
	
	/**
	 * The constructor sets the skin's arrow icon and checkbox drawable once per holder. Its text
	 * colours are replaced on every bind by the status-based colours.
	 */
	public static class MessageViewHolder extends RecyclerView.ViewHolder {
		TextView titleView;
		TextView timeView;
		TextView contentView;
		ImageView arrowView;
		CheckBox checkBox;
		
		public MessageViewHolder(View view) {
			super(view);
			titleView = (TextView) view.findViewById(R.id.tv_msg_item_title);
			timeView = (TextView) view.findViewById(R.id.tv_msg_item_time);
			contentView = (TextView) view.findViewById(R.id.tv_msg_item_content);
			arrowView = (ImageView) view.findViewById(R.id.iv_msg_item_arrow);
			checkBox = (CheckBox) view.findViewById(R.id.cb_msg_item);
			if ("e315".equalsIgnoreCase(WEApplication.skinName)){
				titleView.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
				timeView.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
				contentView.setTextColor(UiUtil.getResources2().getColor(R.color.black80));
				arrowView.setImageResource(R.mipmap.n_home_icon_next);
				checkBox.setButtonDrawable(R.drawable.msg_checkbox_bg_selector_e315);
			}else {
				titleView.setTextColor(UiUtil.getResources2().getColor(R.color.white));
				timeView.setTextColor(UiUtil.getResources2().getColor(R.color.white));
				contentView.setTextColor(UiUtil.getResources2().getColor(R.color.white));
				arrowView.setImageResource(R.mipmap.home_icon_next);
				checkBox.setButtonDrawable(R.drawable.msg_checkbox_bg_selector);
			}
		}
	}
}
