/*
 * Binds a UserItemHolder's avatar image and name text to views found under the source view, and
 * clears both fields on unbind; each binding can be unbound once.
 */
package com.quarero.jmc.core.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarero.jmc.core.R;

public class UserItemHolder_ViewBinding<T extends UserItemHolder> implements Unbinder {
	protected T target;

	@UiThread
	public UserItemHolder_ViewBinding(T target, View source) {
		this.target = target;

		// Both fields are @Nullable, so a missing view leaves the field null instead of failing.
		target.mAvater = Utils.findOptionalViewAsType(source, R.id.iv_avatar, "field 'mAvater'", ImageView.class);
		target.mName = Utils.findOptionalViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind finds target already null and throws, which is how repeated unbinding is
		// reported.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mAvater = null;
		target.mName = null;

		// Nulling the target releases the holder, so this binding object no longer holds on to it.
		this.target = null;
	}
}
