/*
 * A loading dialog with a message and a progress bar that neither the back key nor an outside
 * touch can close, so the caller must dismiss it.
 */
package com.quarero.jmc.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarero.jmc.core.R;

public class ProgressLoadingDialog extends Dialog {

    private TextView tvMessage;
    private ProgressBar pbLoading;

    public ProgressLoadingDialog(Context cxt) {
        super(cxt);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.dialog_progress_loading);
        this.tvMessage = (TextView) findViewById(R.id.tv_loading_message);
        this.pbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public ProgressLoadingDialog setLoadingMessage(String title) {
        tvMessage.setText(title);
        return this;
    }

    public ProgressLoadingDialog setProgress(int progress) {
        // The doubled percent prints a literal percent sign: 45 gives 下载进度：45%, and the same value
        // goes to the bar.
        tvMessage.setText(String.format("下载进度：%d%%", progress));
        pbLoading.setProgress(progress);
        return this;
    }
}
