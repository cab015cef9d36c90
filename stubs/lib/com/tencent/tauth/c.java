// Small stand-in for the QQ open SDK's entry class, under the name its callers use; that SDK is not
// on Maven Central. It cannot share: every share request is answered with an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class c {
    public static c a(String appId, Context context) {
        return new c();
    }

    public void a(Activity activity, Bundle params, b_2 listener) {
        d error = new d();
        error.a = -1;
        error.c = "QQ share is not available in this build";
        listener.onError(error);
    }

    public void a(int requestCode, int resultCode, Intent data) {
    }
}
