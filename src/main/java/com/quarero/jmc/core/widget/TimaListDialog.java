/*
 * Wraps an AlertDialog whose content is one layout holding a message text and two tappable
 * options. That layout is inflated once in the constructor and reused for every show. Callers set
 * the text and click handlers through the chained setters, then call show, which rebuilds the
 * dialog from the same builder each time.
 */
package com.quarero.jmc.core.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.quarero.jmc.core.R;

public class TimaListDialog {
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private WindowManager windowManager;
    private int screenWidth;
    private int screenHeight;

    private View view;
    public TextView tvMessage;
    public TextView tvPhoto;
    public TextView tvPic;

    public TimaListDialog(Activity aty) {
        builder = new AlertDialog.Builder(aty);
        windowManager = aty.getWindowManager();
        // Screen size is read once here, so show sizes the dialog against the display as it was at
        // construction.
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        //填充布局
        view = LayoutInflater.from(aty).inflate(R.layout.tima_list_dialog, null);
        tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        tvPhoto = (TextView) view.findViewById(R.id.tv_select_photo);
        tvPic = (TextView) view.findViewById(R.id.tv_take_pic);

    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public TimaListDialog setMessage(CharSequence message) {
        tvMessage.setText(message);
        return this;
    }

    public TimaListDialog setSelectPicture(CharSequence message, View.OnClickListener listener) {
        tvPic.setOnClickListener(listener);
        return this;
    }

    public TimaListDialog setSeletctPhoto(CharSequence message, View.OnClickListener listener) {
        tvPhoto.setOnClickListener(listener);
        return this;
    }


    /**
     * Closes any dialog already shown, then creates a fresh one. The width is applied after show
     * as 80% of the stored screen width, so 1080 px gives 864. The shared view is detached from
     * the previous dialog's window first, because a view can have only one parent.
     */
    public void show() {
        dismiss();

        dialog = builder.create();
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (screenWidth * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
    }


}
