/*
 * Sends a share request to QQ built from a ShareContent. The constructor obtains the SDK object
 * for the configured QQ app id. shareToQq packs the title, summary, link, local image path and
 * this app's name into a Bundle and hands it over with a QqShareListener. The hosting activity
 * must forward its results to onActivityResult.
 */
package com.garrelio.utils.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garrelio.utils.phoneInfoutils.AppInfoUtils;

public class QqShareHelper {
    ShareContent content;
    Activity activity;
    public com.tencent.tauth.c tencent;

    public QqShareHelper(Activity a, ShareContent c) {
        content = c;
        activity =a;
        tencent = com.tencent.tauth.c.a(ShareContent.qqAppId,activity);
    }

    /**
     * 发起QQ分享
     * @param type 为0时 req_type 取1，否则取5
     */
    public void shareToQq(int type) {

        final Bundle params = new Bundle();
        params.putInt("req_type", (type == 0) ? 1 : 5);
        params.putString("title", content.title);
        params.putString("summary", content.summary);
        params.putString("targetUrl", content.targetUrl);
        params.putString("imageLocalUrl", content.imagePath);
        params.putString("appName", AppInfoUtils.getAppName(activity));
        // The listener keeps this helper and the activity so its toasts can show on that activity.
        tencent.a(activity, params, new QqShareListener(this, activity));

    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (tencent != null) {
            tencent.a(requestCode, resultCode, data);
        }
    }

}
