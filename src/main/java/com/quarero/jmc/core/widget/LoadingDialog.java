/*
 * Shows a loading message in a dialog with a transparent window background; touching outside does
 * not close it, but setCancelable is left at its default.
 */
package com.quarero.jmc.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.quarero.jmc.core.R;

/**
 * 加载对话框，不可点外面取消
 */
public class LoadingDialog extends Dialog {

    private TextView tvMessage;

    public LoadingDialog(Context cxt) {
        super(cxt);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        try {
            // If no title divider exists, the lookup yields a null view, and the caught exception
            // lets construction continue.
            findViewById(getContext().getResources().getIdentifier("android:id/titleDivider", null, null))
                    .setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.dialog_loading);

        // This lookup must come after setContentView, or the view is not found.
        this.tvMessage = (TextView) findViewById(R.id.tv_loading_message);
        setCanceledOnTouchOutside(false);
    }

    public LoadingDialog setLoadingMessage(String title) {
        tvMessage.setText(title);
        return this;
    }

}
