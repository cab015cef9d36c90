/*
 * Shows a bottom-anchored share sheet. Callers set the item and cancel listeners first, then call
 * initDialog, which inflates the layout, attaches those listeners and sizes the window. The
 * listeners are read only inside initDialog, so setting them afterwards does not reach the views
 * already shown.
 */
package com.quarero.jmc.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.quarero.jmc.core.R;

/**
 * @description :底部分享Dialog
 */

public class BottemDialog extends Dialog {

	private Context context;
	private View.OnClickListener cancelListener;
	/**
	 * One listener is shared by all four share items, so it has to tell them apart by the clicked
	 * view's id.
	 */
	private View.OnClickListener timeLineShareListener;


	public BottemDialog(@NonNull Context context) {
		super(context, R.style.style_bottom_dialog);
		this.context = context;
	}

	/**
	 * Must run before show(); calling it again inflates a fresh layout and replaces the content
	 * view.
	 */
	public BottemDialog initDialog() {

		LinearLayout inflate = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_bottom_dialog_share, null);
		inflate.findViewById(R.id.ll_share).setOnClickListener(timeLineShareListener);
		inflate.findViewById(R.id.ll_share_wx_friend).setOnClickListener(timeLineShareListener);
		inflate.findViewById(R.id.ll_share_qq).setOnClickListener(timeLineShareListener);
		inflate.findViewById(R.id.ll_share_qq_friend).setOnClickListener(timeLineShareListener);


		inflate.findViewById(R.id.tv_share_cancel).setOnClickListener(cancelListener);


		setContentView(inflate);

		Window main = getWindow();
		// Pins the window to the bottom edge; the height below wraps the layout, and the width is
		// left unchanged here.
		main.setGravity(Gravity.BOTTOM);
		main.setWindowAnimations(R.style.anim_bottom_dialog);

		WindowManager.LayoutParams params = main.getAttributes();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;

		main.setAttributes(params);
		return this;
	}

	/**
	 * 取消按钮的监听
	 */
	public BottemDialog setCancelListener(View.OnClickListener cancelListener) {
		this.cancelListener = cancelListener;
		return this;
	}


	/**
	 * 条目monitor
	 */
	public BottemDialog setTimeLineShareListener(View.OnClickListener timeLineShareListener) {
		this.timeLineShareListener = timeLineShareListener;
		return this;
	}
}
