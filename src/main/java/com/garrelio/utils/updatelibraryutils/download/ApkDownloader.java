/*
 * Queues an APK download with the system DownloadManager. It returns silently when the platform is
 * too old, the URL is null or empty, or no request can be built from the URL. The URL is trimmed
 * and given an http scheme when it has none. The file is saved as download.apk in the public
 * Downloads directory, with a notification that stays after completion.
 */
package com.garrelio.utils.updatelibraryutils.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

/**
* @description: 安装包下载
*/
public class ApkDownloader {
    public static void downloadApk(Context context,
                                   String downloadUrl,
                                   String downloadDesc,
                                   String downloadTitle){

        if (!isDownloadManagerSupported()) return;

        if (downloadUrl == null || downloadUrl.isEmpty()) return;

        downloadUrl = downloadUrl.trim();
        if(!downloadUrl.startsWith("http")) {
            downloadUrl = "http://"+downloadUrl;
        }

        DownloadManager.Request request = null;

        try {
            // The Request constructor rejects URIs that are not http or https, and the catch turns
            // that into a silent return.
            request = new DownloadManager.Request(Uri.parse(downloadUrl));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        request.setTitle(downloadTitle);
        request.setDescription(downloadDesc);
        // Marks the download as an Android package archive.
        request.setMimeType("application/vnd.android.package-archive");
        request.allowScanningByMediaScanner();

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }

        // The file name is the same for every call.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,"download.apk");

        DownloadManager downloadManager = (DownloadManager) context.getApplicationContext().getSystemService(context.DOWNLOAD_SERVICE);
        // The download runs in the system service after enqueue, and this method returns without
        // waiting.
        downloadManager.enqueue(request);
    }

    private static boolean isDownloadManagerSupported(){

        // DownloadManager exists from API level 9, GINGERBREAD, onward.
        return Build.VERSION.SDK_INT>= Build.VERSION_CODES.GINGERBREAD;
    }
}
