/*
 * Shows User items through the shared base recycler adapter. This class supplies only the
 * recycle_list row layout and a UserItemHolder for each inflated view.
 */
package com.quarero.jmc.core.view.adapter;

import android.view.View;

import com.quarero.base.BaseHolder;
import com.quarero.base.BaseRecyclerAdapter;
import com.quarero.jmc.core.R;
import com.quarero.jmc.core.model.entity.User;
import com.quarero.jmc.core.view.holder.UserItemHolder;

import java.util.List;

public class UserListAdapter extends BaseRecyclerAdapter<User>
{
	public UserListAdapter(List<User> users) {
		super(users);
	}

	@Override
	public int getLayoutId() {
		return R.layout.recycle_list;
	}

	@Override
	public BaseHolder<User> getHolder(View view) {
		return new UserItemHolder(view);
	}
}
