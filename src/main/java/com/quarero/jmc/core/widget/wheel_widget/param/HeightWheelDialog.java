/*
 * Shows a full-width dialog pinned to the bottom of the screen, with Cancel and Confirm text
 * buttons above a five-row wheel of temperature strings. The constructor does all the setup: it
 * fills the list, builds the view tree in code, sizes the window and wires both buttons, so show()
 * only displays it. The wheel's adapter and the confirm handler read the same temperatures list,
 * so the wheel's current index is an index into that list. The callback may be set or replaced at
 * any time before Confirm is tapped.
 */
package com.quarero.jmc.core.widget.wheel_widget.param;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarero.jmc.core.R;
import com.quarero.jmc.core.widget.wheel_widget.StringWheelAdapter;
import com.quarero.jmc.core.widget.wheel_widget.WheelView;

import java.util.ArrayList;

/**
 * Bottom dialog with a wheel of air-conditioning temperatures from 18 to 32 ℃ in 0.5 steps
 * ("18℃", "18.5℃", ... "32℃"). Confirming hands the selected text to the callback and closes
 * the dialog; cancelling only closes it.
 */
public class HeightWheelDialog {
	private final Dialog dialog;
	private final WheelView wheelView;
	private final ArrayList<String> temperatures = new ArrayList<>();
	private HeightWheelDialogcallback dialogcallback;

	public HeightWheelDialog(Context context, WindowManager manager) {
		dialog = new Dialog(context, R.style.dialog);
		// Whole degrees are written without a decimal, half degrees with ".5".
		for (int half = 36; half <= 64; half++) {
			// Counts in half degrees from 36 to 64, which gives 29 entries; 36 gives "18℃", 37
			// gives 18 plus ".5" = "18.5℃", and 64 gives "32℃".
			temperatures.add((half % 2 == 0 ? String.valueOf(half / 2) : (half / 2) + ".5") + "℃");
		}

		// Converts 8 dp to pixels; at density 2.0 this gives 16 px, used both as root padding and
		// as button padding.
		int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(padding, padding, padding, padding);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		// Cancel is aligned to the start and Confirm to the end of the same row, and each takes
		// half the width.
		TextView cancel = createButton(context, R.string.lbl_dialog_height_cancel, Gravity.START, padding);
		TextView entry = createButton(context, R.string.lbl_dialog_height_entry, Gravity.END, padding);
		buttons.addView(cancel);
		buttons.addView(entry);
		root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		wheelView = new WheelView(context);
		wheelView.setAdapter(new StringWheelAdapter(temperatures, temperatures.size()));
		wheelView.setVisibleItems(5);
		wheelView.setCyclic(false);
		root.addView(wheelView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		dialog.setContentView(root);

		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogAnimationStyle);
		Display d = manager.getDefaultDisplay();
		WindowManager.LayoutParams p = window.getAttributes();
		// Makes the window as wide as the display in pixels, so the dialog spans the screen under
		// its bottom gravity.
		p.width = d.getWidth();
		window.setAttributes(p);

		entry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogcallback != null) {
					// The current item of the non-cyclic wheel is always between 0 and 28, so get
					// cannot go out of range; the dialog is passed along even though it is
					// dismissed right after.
					dialogcallback.dialogdo(temperatures.get(wheelView.getCurrentItem()), dialog);
				}
				// Dismisses whether or not a callback was set, so Confirm always closes the
				// dialog.
				dialog.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	private static TextView createButton(Context context, int text, int gravity, int padding) {
		TextView button = new TextView(context);
		button.setText(text);
		button.setTextSize(15);
		button.setGravity(gravity);
		button.setPadding(padding, padding, padding, padding);
		// Zero width with weight 1 splits the row evenly between the two buttons.
		button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	public void show() {
		dialog.show();
	}

	public void setCanceledOnTouchOutside() {
		dialog.setCanceledOnTouchOutside(true);
	}

	public void setDialogCallback(HeightWheelDialogcallback dialogcallback) {
		this.dialogcallback = dialogcallback;
	}

	public interface HeightWheelDialogcallback {
		public void dialogdo(String value, Dialog dialog);
	}
}
