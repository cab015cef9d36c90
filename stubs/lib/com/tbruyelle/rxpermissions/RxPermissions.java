// Small stand-in for the RxPermissions library (com.tbruyelle.rxpermissions), which is not on
// Maven Central. The app only passes it around as a type.
package com.tbruyelle.rxpermissions;

import android.content.Context;

public class RxPermissions {
    private final Context context;

    public RxPermissions(Context context) {
        this.context = context;
    }
}
