/*
 * Receives the outcome of a QQ share started by QqShareHelper and shows a short toast on the given
 * activity for an error, a success or a cancel; errors are also logged with their detail and code
 * fields.
 */
package com.garrelio.utils.share;

import android.app.Activity;
import android.widget.Toast;

import com.garrelio.utils.logging.LogUtils;

class QqShareListener implements com.tencent.tauth.b_2 {
    final QqShareHelper helper;
    private Activity activity;

    public QqShareListener(QqShareHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }
    @Override
    public void onError(com.tencent.tauth.d e) {
        LogUtils.logWithTag("myLog00>>>>>>", "QQ分享错误"+"uiError.errorDetail:"+e.c+"    uiError.errorCode: "+e.a);
        Toast.makeText(activity,"QQ分享错误",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(Object response) {
        // The response object is ignored, so any completion counts as success.
        Toast.makeText(activity,"QQ分享成功",Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onCancel() {
        Toast.makeText(activity,"QQ分享取消",Toast.LENGTH_SHORT).show();
    }
}
