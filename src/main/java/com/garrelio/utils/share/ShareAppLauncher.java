package com.garrelio.utils.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.garrelio.utils.logging.LogUtils;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Look at a specific list of applications when sharing photos
 * eg: can Look QQ Zone , we Choose the direct access to a QQ Zone interface
 */

public class ShareAppLauncher {
    Activity activity;
    ShareContent content;
    /**
     * Fully qualified activity class names are matched against the resolved activities; the
     * package to launch comes from the matching entry itself.
     */
    private String qzoneActivityName = "com.qzonex.module.operation.ui.QZonePublishMoodActivity";
    private String wechatShareActivityName = "com.tencent.mm.ui.tools.ShareImgUI";
    private String wechatTimelineActivityName = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
    private String weiboActivityName = "com.sina.weibo.composerinde.ComposerDispatchActivity";

    public ShareAppLauncher(Activity a, ShareContent c) {
        content = c;
        activity = a;
    }

    public void shareToQZone() {
        ArrayList<Uri> imageUris = new ArrayList<Uri>();
        // Runs once, so the list holds a single URI for imagePath.
        for (int i = 0; i < 1; i++) {
            imageUris.add(Uri.fromFile(new File(content.imagePath))); // 添加图片
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        intent.setType("image/*");

        final PackageManager packageManager = activity.getPackageManager();
        Map<String, ActivityInfo> localList = new HashMap<>();
        try {
            // A failure while querying is only logged, which leaves the map empty so the toast
            // branch below runs.
            List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, 0);
            for(ResolveInfo r : resolveInfo) {
                ActivityInfo act = r.activityInfo;
                String actName = act.name;
                LogUtils.logWithTag("myLog00>>>>>>","localList列表: "+actName);
                // contains lets a longer class name pass this filter, but the map is keyed by the
                // real name and the lookup below uses the exact name, so only an exact match is
                // launched.
                if(actName.contains(qzoneActivityName)) {
                    localList.put(actName,act);
                }
            }
        } catch (Exception e) {
            LogUtils.log("exception"+e);
        }

        ActivityInfo qzoneActivity;
        qzoneActivity = localList.get(qzoneActivityName);
        if (null == qzoneActivity) {
            Toast.makeText(activity, "QQ空间分享异常，请检查客户端再试！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (null != qzoneActivity) {
            // The component is set explicitly so the intent goes to that one screen without a
            // chooser.
            intent.setComponent(new ComponentName(qzoneActivity.packageName, qzoneActivity.name));
            activity.startActivityForResult(intent, 0);
        }
    }

    public void shareToWeChatTimeline() {
        ArrayList<Uri> imageUris = new ArrayList<Uri>();
        for (int i = 0; i < 1; i++) {
            imageUris.add(Uri.fromFile(new File(content.imagePath))); // 添加图片
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        intent.setType("image/*");

        final PackageManager packageManager = activity.getPackageManager();
        Map<String, ActivityInfo> localList = new HashMap<>();
        try {
            List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, 0);
            for(ResolveInfo r : resolveInfo) {
                ActivityInfo act = r.activityInfo;
                String actName = act.name;
                LogUtils.logWithTag("myLog00>>>>>>","localList列表: "+actName);
                // Same flow as shareToQZone, matched against the WeChat timeline share screen.
                if(actName.contains(wechatTimelineActivityName)) {
                    localList.put(actName,act);
                }
            }
        } catch (Exception e) {
            LogUtils.log("exception"+e);
        }

        ActivityInfo qzoneActivity;
        qzoneActivity = localList.get(wechatTimelineActivityName);
        if (null == qzoneActivity) {
            Toast.makeText(activity, "微博分享异常，请检查客户端再试！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (null != qzoneActivity) {
            intent.setComponent(new ComponentName(qzoneActivity.packageName, qzoneActivity.name));
            activity.startActivityForResult(intent, 0);
        }
    }

}
