/*
 * Sends the image at the ShareContent's imagePath to a WeChat chat. The constructor registers the
 * configured app id and sends at once if WeChat is installed; otherwise it shows a toast asking to
 * install it. sendImage attaches the file by path, adds a 50x50 thumbnail and the title, and posts
 * the request to a chat session.
 */
package com.garrelio.utils.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.garrelio.utils.bitmap.BitmapEncoder;
import com.garrelio.utils.logging.LogUtils;

import java.io.ByteArrayOutputStream;

public class WeChatShare {
    public IWXAPI api;
    ShareContent content;
    Activity activity;

    /**
     * 已安装微信时立即发送图片，否则提示安装
     */
    public WeChatShare(Activity a, ShareContent c) {
        content = c;
        activity = a;

        api = WXAPIFactory.createWXAPI(activity, ShareContent.wechatAppId, true);
        api.registerApp(ShareContent.wechatAppId);

        if (api.isWXAppInstalled()) {
            sendImage();
        } else {
            Toast.makeText(activity, "请先安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    public void sendImage() {
        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(content.imagePath);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        Bitmap bmpGet = BitmapFactory.decodeFile(content.imagePath);
        // The full image is decoded only to build this thumbnail and is recycled right after its
        // height is logged.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmpGet, 50, 50, true);

        LogUtils.logWithTag("myLog00>>>>>>", "   bmpget.Height: " + bmpGet.getHeight());
        bmpGet.recycle();

        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        thumbBmp.compress(Bitmap.CompressFormat.JPEG, 100, byteStream);
        LogUtils.logWithTag("myLog00>>>>>>", "   thumbBmp: " + thumbBmp.getByteCount());

        msg.thumbData = BitmapEncoder.toPngBytes(thumbBmp, true);
        msg.title = content.title;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "img" followed by the current time in milliseconds, which tells
        // requests sent at different moments apart.
        req.transaction = "img" + String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

}
