/*
 * UI helpers tied to the application context from BaseApplication: resource access, a
 * custom-styled short toast, and a snackbar request sent as a broadcast.
 */
package com.quarero.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarero.arms.R;
import com.quarero.base.BaseApplication;

public class UiUtil {

    /**
     * 获取应用的资源{@link Resources}
     *
     * @return 实例
     */
    public static Resources getResources2() {
        return BaseApplication.getContext().getResources();
    }

    public static void showToast(String message){
        Toast toast = Toast.makeText(getAppContext(), message, Toast.LENGTH_SHORT);
        LinearLayout layout = new LinearLayout(getAppContext());
        layout.setBackground(getResources2().getDrawable(R.drawable.bg_toast));

        TextView textView = new TextView(getAppContext());
        // The view must be added first: addView gives it LinearLayout.LayoutParams, which the cast
        // below depends on. The margins are in pixels.
        layout.addView(textView);
        LinearLayout.LayoutParams textViewPointLayoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        textViewPointLayoutParams.setMargins(70, 15, 70, 15);
        textView.setLayoutParams(textViewPointLayoutParams);
        textView.setText(message);
        textView.setTextColor(Color.WHITE);
        // The single-argument setTextSize interprets 17 as scaled pixels (sp).
        textView.setTextSize(17.0f);

        toast.setView(layout);
        toast.show();
    }

    public static Context getAppContext() {
        return BaseApplication.getContext();
    }

    /**
     * 显示Snackbar
     * @param content
     */
    public static void showSnackbar(String content){
        // Shows nothing by itself; only a receiver registered for this action can act on the type,
        // content and long extras, and long=false is always sent.
        Intent intent = new Intent("com.quarero.activity");
        intent.putExtra("type","showSnackbar");
        intent.putExtra("content",content);
        intent.putExtra("long", false);
        getAppContext().sendBroadcast(intent);
    }
}
