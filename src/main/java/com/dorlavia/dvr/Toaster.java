package com.dorlavia.dvr;

import android.content.Context;
import android.widget.Toast;

/** One toast at a time: a new message replaces the one still showing. */
public class Toaster {
    private static Toaster instance;
    private Toast toast;

    public static synchronized Toaster getInstance() {
        if (instance == null) {
            instance = new Toaster();
        }
        return instance;
    }

    public void show(Context context, String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
