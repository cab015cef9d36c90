/*
 * Works like the titled loading dialog but uses a different layout; touching outside does not
 * close it, and each message update also makes the text view visible.
 */
package com.quarero.jmc.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.quarero.jmc.core.R;

public class LoadingNoTitleDialog extends Dialog {

    private TextView tvMessage;
    
	public LoadingNoTitleDialog(Context cxt) {
        super(cxt);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A missing title divider gives a null view, and the catch lets the constructor continue.
        try {
            findViewById(getContext().getResources().getIdentifier("android:id/titleDivider", null, null))
                    .setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.dialog_notitle_loading);
        this.tvMessage = (TextView) findViewById(R.id.tv_loading_message);

        setCanceledOnTouchOutside(false);
    }
	
    
    public LoadingNoTitleDialog setLoadingMessage(String title) {
        tvMessage.setText(title);
        // The view is made visible on every call, so after any call the message shows whatever its
        // earlier visibility was.
        tvMessage.setVisibility(View.VISIBLE);
        return this;
    }
}
