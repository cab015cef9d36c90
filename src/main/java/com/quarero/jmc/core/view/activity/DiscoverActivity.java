/*
 * A screen that only supplies its content view, inflated from the discover layout; component setup
 * and data initialization are left empty.
 */
package com.quarero.jmc.core.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.component.AppComponent;
import com.quarero.jmc.core.view.base.JmcBaseActivity;

public class DiscoverActivity extends JmcBaseActivity {

	@Override protected void setupComponent(AppComponent appComponent) {

	}


	@Override protected void initData(Bundle savedInstanceState) {

	}


	@Override protected View createContentView() {
		// With a null root, the layout params of the XML root are not applied when the view is
		// inflated.
		View view = LayoutInflater.from(this).inflate(R.layout.activity_discover,null,false);
		return view;
	}
}
