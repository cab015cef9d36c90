/*
 * Callback for a list row click, giving the row view and position.
 */
package com.quarero.jmc.core.view.adapter;

import android.view.View;

public interface OnItemClickListener {
	void onItemClick(View v, int position);
}
