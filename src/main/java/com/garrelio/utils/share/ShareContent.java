/*
 * Holds the text and link for a share, plus the path of a screenshot image, and produces that
 * image. shareImage picks the file name and resolves a save path through YSFileDirUtils. It then
 * captures the activity's window below the status bar and writes it to that path. The share
 * classes read imagePath, title, summary and targetUrl, while the app ids are static and shared by
 * all instances.
 */
package com.garrelio.utils.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;

import com.garrelio.utils.logging.LogUtils;
import com.garrelio.utils.phoneInfoutils.YSFileDirUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareContent {

    public static String wechatAppId = "YOUR_WECHAT_APP_ID";// appId
    public static String  wechatShareAppId = "YOUR_WECHAT_SHARE_APP_ID";
    public static String qqAppId = "YOUR_QQ_APP_ID";// appId
    public String imagePath;
    public String title;
    public String summary;
    public String targetUrl;
    /**
     * Default name, replaced by shareImage whenever a non-empty name is passed.
     */
    public String fileName = "ys_img_share.jpg";
    private Bitmap screenshot;

    public ShareContent(String title, String summary, String targetUrl) {
        this.title = title;
        this.summary = summary;
        this.targetUrl = targetUrl;
    }

    /**
     * 截屏
     * @param a 需要截屏的Activity，截图不含状态栏
     * @return 截屏位图
     */
    private Bitmap captureScreen(Activity a) {
        View cv = a.getWindow().getDecorView();
        cv.buildDrawingCache();
        Rect rect  = new Rect();
        cv.getWindowVisibleDisplayFrame(rect);
        // The top of the visible frame is used as the crop offset: with 72 here and a 2000 px tall
        // cache, the bitmap starts at y 72 and is 1928 px tall.
        int statusBarHeight = rect.top;
        Display display = a.getWindowManager().getDefaultDisplay();
            int widths = display.getWidth();
        int heights = display.getHeight();
        // 允许当前窗口保存缓存信息
        cv.setDrawingCacheEnabled(true);
        // Width comes from the display while height comes from the drawing cache;
        // Bitmap.createBitmap throws if the requested region reaches past the cache bounds.
        Bitmap bmp = Bitmap.createBitmap(
                cv.getDrawingCache(), 0 ,statusBarHeight, widths,
                cv.getDrawingCache().getHeight() - statusBarHeight);
        // 销毁缓存信息
        cv.destroyDrawingCache();
        return bmp;
    }
    /**
     * 保存到指定路径，路径位于外部存储时仅在其已挂载时执行
     * @param bmp 要保存的位图
     * @param bitName 目标文件路径
     * @param binPath 未使用
     */
    private void saveBitmap(Bitmap bmp, String bitName, String binPath) throws IOException {
        // A path on external storage is written only while it is mounted; no error is raised otherwise.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                || !bitName.startsWith(Environment.getExternalStorageDirectory().getPath())) {
            File path = new File(bitName);
            if (!path.exists()) {
                path.mkdir();
            }
            // 文件
            File fs = new File(bitName);
            // Any earlier file at this path is deleted, so each call writes into a fresh, empty
            // file.
            if (fs.exists()) {
                fs.delete();
            }
            fs.createNewFile();
            FileOutputStream fos;


            LogUtils.logWithTag("myLog00>>>>>>","dirName: "+ bitName+"   bmp: "+bmp.getByteCount());
            try {
                fos = new FileOutputStream(fs);
                if (null != fos) {
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void shareImage(Activity view, String jpgName) {
        // An empty or null name keeps the current fileName, so repeated calls reuse the last name
        // given.
        if(!TextUtils.isEmpty(jpgName)){
            this.fileName=jpgName;
        }
        imagePath = YSFileDirUtils.getSavePath(view,fileName );
        LogUtils.logWithTag("myLog00>>>>>>","   savePath: "+imagePath);
        screenshot = captureScreen(view);
        try {
            // imagePath is already set before this write, so it holds the path even when writing
            // fails and the failure is only printed.
            saveBitmap(screenshot, imagePath,"");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
