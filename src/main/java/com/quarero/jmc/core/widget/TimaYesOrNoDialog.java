/*
 * Wraps an AlertDialog whose content is one inflated layout with a message and two buttons. The
 * chained setters fill that layout, and show() displays it at 80% of the screen width. Because the
 * setters write straight into the views, they can run before show(), and their values persist
 * across repeated show() calls, each of which builds a new dialog around the same view.
 */
package com.quarero.jmc.core.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.quarero.jmc.core.R;

/**
 * 是否弹框工具类
 */

public class TimaYesOrNoDialog {

    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private WindowManager windowManager;

    private int screenWidth;
    private int screenHeight;
    private View view;

    private TextView tvMessage;
    private TextView tvYes;
    private TextView tvNo;

    /**
     * The screen size is read once here, so show() keeps using this width even if the display
     * changes later.
     */
    public TimaYesOrNoDialog(Activity activity) {
        builder = new AlertDialog.Builder(activity);
        windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        view = LayoutInflater.from(activity).inflate(R.layout.tima_yes_or_no_dialog, null);
        tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        tvYes = (TextView) view.findViewById(R.id.tvYes);
        tvNo = (TextView) view.findViewById(R.id.tvNo);
    }

    //消失
    public void dismiss() {
        if (null != dialog)
            dialog.dismiss();
    }

    public TimaYesOrNoDialog setMessage(CharSequence message) {
        this.tvMessage.setText(message);
        return this;
    }

    /**
     * A click only runs the given listener; closing the dialog is left to dismiss().
     */
    public TimaYesOrNoDialog setNegativeButton(CharSequence noMessage, View.OnClickListener listener) {
        this.tvNo.setText(noMessage);
        this.tvNo.setOnClickListener(listener);
        return this;
    }

    public TimaYesOrNoDialog setPositiveButton(CharSequence yesMessage, View.OnClickListener listener) {
        this.tvYes.setText(yesMessage);
        this.tvYes.setOnClickListener(listener);
        return this;
    }

    //展示
    public void show() {
        // Closes the dialog from any earlier show(), so at most one stays open.
        this.dismiss();
        dialog = builder.create();
        dialog.show();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // For example, a screen 1080 pixels wide gives a dialog 864 pixels wide.
        layoutParams.width = (int) (screenWidth * 0.80);
        dialog.getWindow().setAttributes(layoutParams);
        // Every show() reuses this view, and a view can have only one parent, so it is detached
        // from the previous dialog first.
        if (view.getParent() != null)
            ((ViewGroup) view.getParent()).removeView(view);
        // Set after show(), once the AlertDialog has built its own content, so this layout
        // replaces that content.
        dialog.setContentView(view);
    }
}
