/*
 * Builds app-specific storage paths for files, grouped by type. getSavePath maps the text after
 * the last dot to PHOTO, APK or UNKNOWN. It picks the external app directory when external storage
 * is mounted, and the internal one otherwise. It then creates the type folder if missing and
 * returns that folder joined with the file name. The two root helpers find the app's storage
 * parent by cutting the last segment off the files or external cache directory.
 */
package com.garrelio.utils.phoneInfoutils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class YSFileDirUtils {

    public enum FileType{
        PHOTO,//图片
        APK,//安装文件
        UNKNOWN//未知类型
    }


    //内部存储的根目录（当前应用）
    public static String getFilesParentPath(Context context){
        String FilesPath = context.getFilesDir().getAbsolutePath();//****\data\data\包名\files
        // Keeps everything up to and including the last slash, so a files dir ending in /app/files
        // yields a path ending in /app/.
        return FilesPath.substring(0,FilesPath.lastIndexOf("/")+1);
    }


    //获取不同文件类型的保存路径，文件名没有扩展名时返回空字符串
    public static String getSavePath(Context context,String fileName){

        String path = "";

        // Names without a dot get an empty string, and no folder is created for them.
        if(fileName.contains(".")){

            String fileType = fileName.substring(fileName.lastIndexOf(".")+1);

            FileType type = FileType.UNKNOWN;
            // The comparison ignores case, so a.PNG and a.png both go to photo; any other
            // extension, including an empty one after a trailing dot, goes to unknow.
            if(fileType.equalsIgnoreCase("jpg")
                    ||fileType.equalsIgnoreCase("jpeg")
                    ||fileType.equalsIgnoreCase("png")){
                type = FileType.PHOTO;
            }else if(fileType.equalsIgnoreCase("apk")){
                type = FileType.APK;
            }

            switch (type){
                case PHOTO:
                    path = isExternalStorageMounted()?getExternalParentPath(context)+"/photo":getFilesParentPath(context)+"/photo";
                    break;
                case APK:
                    path = isExternalStorageMounted()?getExternalParentPath(context)+"/apk":getFilesParentPath(context)+"/apk";
                    break;
                case UNKNOWN:
                    path = isExternalStorageMounted()?getExternalParentPath(context)+"/unknow":getFilesParentPath(context)+"/unknow";
                    break;
            }

            File file = new File(path);
            if(!file.exists()){
                // Creates the type folder and any missing parents before the file path is
                // returned.
                file.mkdirs();
            }

            return path+"/"+fileName;
        }

        return "";
    }


    //SDcard是否存在
    public static boolean isExternalStorageMounted(){
        // Only the mounted state counts as available; every other state makes getSavePath use
        // internal paths.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ;
    }

    //外部存储根目录
    public static String getExternalParentPath(Context context){
        String ExternalCachePath = context.getExternalCacheDir().getAbsolutePath();//****\SD卡\Android\data\包名\cache
        // Trims the last segment in the same way as getFilesParentPath.
        return  ExternalCachePath.substring(0,ExternalCachePath.lastIndexOf("/")+1);
    }
}
