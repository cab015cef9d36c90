/*
 * Fills one message row by putting a message's title, time and content into three text views, each
 * through a one-item stream subscribed to an RxBinding text setter.
 */
package com.quarero.jmc.core.view.holder;

import android.widget.TextView;

import butterknife.BindView;

import com.quarero.base.BaseHolder;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.model.entity.response.MessageListResponse;

import rx.Observable;

public class MessageItemHolder extends BaseHolder<MessageListResponse.BasicMessage> {

	@BindView(R.id.tv_msg_item_title)
    TextView tvMsgItemTitle;
	@BindView(R.id.tv_msg_item_time)
    TextView tvMsgItemTime;
	@BindView(R.id.tv_msg_item_content)
    TextView tvMsgItemContent;

	@Override
	public void setData(MessageListResponse.BasicMessage data) {
		// Observable.just emits its single value as soon as it is subscribed, so each text view is
		// set at once on the calling thread.
		Observable.just(data.getTitle()).subscribe(com.jakewharton.rxbinding.widget.RxTextView.text(tvMsgItemTitle));
		Observable.just(data.getMessageTime()).subscribe(com.jakewharton.rxbinding.widget.RxTextView.text(tvMsgItemTime));
		Observable.just(data.getContent()).subscribe(com.jakewharton.rxbinding.widget.RxTextView.text(tvMsgItemContent));
	}

	protected MessageItemHolder() {
		super(null);
	}
}
