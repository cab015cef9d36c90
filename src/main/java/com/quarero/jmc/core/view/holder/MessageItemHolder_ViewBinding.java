/*
 * Links a MessageItemHolder's three text-view fields to the views with matching ids under a source
 * view, and clears them again on unbind. The constructor has to run before the holder's setData
 * uses those fields, and each binding can be unbound only once.
 */
package com.quarero.jmc.core.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarero.jmc.core.R;

public class MessageItemHolder_ViewBinding<T extends MessageItemHolder> implements Unbinder {
	protected T target;

	@UiThread
	public MessageItemHolder_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is absent or the view is not a TextView; the
		// quoted string names the field in that error.
		target.tvMsgItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_item_title, "field 'tvMsgItemTitle'", TextView.class);
		target.tvMsgItemTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_item_time, "field 'tvMsgItemTime'", TextView.class);
		target.tvMsgItemContent = Utils.findRequiredViewAsType(source, R.id.tv_msg_item_content, "field 'tvMsgItemContent'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// The first unbind nulls the target, so a second call fails here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tvMsgItemTitle = null;
		target.tvMsgItemTime = null;
		target.tvMsgItemContent = null;

		this.target = null;
	}
}
