/*
 * Mirrors the camera's file catalogue into four static lists (front, rear and lock videos,
 * pictures), downloads one file at a time from a shared queue, and moves finished files from a
 * hidden temp folder into a video or photo folder. A list-update broadcast clears each list's
 * present flags and sends a CMD_GETFCAMFILETYPE request. Replies arrive as broadcasts and pass
 * through dispatchCommand to messageHandler, which parses one file entry per message. The
 * end-of-list acknowledgement prunes files the camera did not report, chains to the next category
 * on a first run, rebuilds the queue from partial temp files and broadcasts updates.
 * ACTION_FINISHED stores a file and starts the next.
 */
package com.dorlavia.dvr.DownLoadServer;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.dorlavia.dvr.DownLoadModel;
import com.dorlavia.dvr.SocketCommander;
import com.dorlavia.landwind.dvr.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Cannot be bound, since onBind returns null. It is driven by startService intents and by
 * broadcasts to actionReceiver. Its lists are static, so other classes read them through
 * getListByType and getQueueSize.
 */
public class DownloadService extends Service
{
    /**
     * what codes for messageHandler. MSG_INIT carries the DownLoadModel to start. The list,
     * rename, delete and finish codes carry the raw reply string in obj. The three MSG_UPDATE
     * codes carry nothing and only send a broadcast.
     */
    private static final int MSG_INIT = 0;
    private static final int MSG_FILE_LIST_UPDATED = 1; //更新文件列表缓存
    private static final int MSG_DELETED = 2;//一个文件删除成功
    private static final int MSG_UPDATE_VIDEO_LIST= 5;//更新数据源
    private static final int MSG_UPDATE_LOCK_VIDEO_LIST= 6;//更新数据源
    private static final int MSG_UPDATE_PIC_LIST= 7;//更新数据源
    private static final int MSG_FINISH_UPDATE= 8;//更新文件列表完成
    private static final int MSG_RENAME= 9;//文件重命名

    private DisplayImageOptions displayOptions;
    private String logTag = "DownloadService";
    /**
     * moveToStorage looks up finished files here and moves them into videoDir or photoDir by
     * extension. requeueUnfinished treats any item whose file is still here as unfinished and
     * queues it again. The field is public so other classes can reach the same folder.
     */
    public static final String tempDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/LANDWINDDVR/.tmp";
    private static final String videoDir = Environment.getExternalStorageDirectory() + "/LANDWINDDVR/DVRVideo";
    private static final String photoDir = Environment.getExternalStorageDirectory() + "/LANDWINDDVR/DVRPhoto";

    /**
     * The lists are static, so they outlive a service instance and are handed out live by
     * getListByType. messageHandler and actionReceiver change them on the main thread.
     */
    private static ArrayList<DownLoadModel> frontVideoList = new ArrayList<>();//存放正前摄像头
    private static ArrayList<DownLoadModel> rearVideoList = new ArrayList<>();	//存放倒车摄像
    private static ArrayList<DownLoadModel> lockVideoList = new ArrayList<>();	//存放紧急录制
    private static ArrayList<DownLoadModel> pictureList = new ArrayList<>();

    /**
     * Holds files waiting for or undergoing download. startNextDownload picks from it, isIdle
     * scans it for STATE_DOWNLOADING, and MSG_FINISH_UPDATE clears it and lets requeueUnfinished
     * rebuild it from temp files.
     */
    private static ArrayList<DownLoadModel> downloadQueue = new ArrayList<>();	//下载队列
    /**
     * Maps a file name to the task last started for it. MSG_INIT replaces an entry with a new task
     * instead of reusing the old one. cancelCurrent and ACTION_STOP look tasks up here.
     */
    private Map<String, DownloadTask> downloadTasks = new LinkedHashMap<>();//下载线程管理

    /**
     * Key into downloadTasks for the most recently started task. It is used to stop that task when
     * another file starts, and to decide whether ACTION_STOP gives the slot back.
     */
    private String currentFileKey;	//当前正被下载的文件
    /**
     * Slot counter. MSG_INIT starts a fresh download only while it is below 1. It is decremented,
     * never below 0, when a file finishes, when the current task is cancelled, or when the current
     * file is stopped.
     */
    public static int downloadingCount = 0; //当前正在下载的数目
    /**
     * While true, each end-of-list acknowledgement requests the next category (normal, then lock,
     * then picture). The picture stage ends the chain, cleans the thumbnail cache and sets this
     * back to false. ACTION_LIST_UPDATE_ALL and ACTION_RESET_FIRST_VAL set it to true again.
     */
    private boolean isFirstRun = true; //是否是初次执行更新列表
    private static boolean resetFlag = false;
    /**
     * Category of the CMD_GETFCAMFILETYPE request still waiting for its acknowledgement, one of
     * normal, lock or picture. MSG_FINISH_UPDATE uses it to choose which lists to prune and what
     * to request next.
     */
    public String listType = "normal";  //更新列表类型
    /**
     * Set once to 240x144 by prepareThumbnail, the same size initImageLoader gives as the
     * memory-cache limit.
     */
    com.nostra13.universalimageloader.core.assist.ImageSize thumbSize = null;

    private SocketCommander camCommander = SocketCommander.getInstance();
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Configures the process-wide ImageLoader singleton only when it is not yet initialised, while
     * displayOptions is rebuilt on every call. The disk cache has no size limit, uses MD5 file
     * names and lives in the folder from getDvrCacheDir, which cleanCacheAsync later prunes.
     */
    private void initImageLoader()
    {
        if (!imageLoader.isInited())
        {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                    getApplicationContext())
                    .threadPoolSize(3)
                    .threadPriority(4)
                    .denyCacheImageMultipleSizesInMemory()
                    .memoryCacheExtraOptions(240, 144)
                    .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(10 * 1024 * 1024))
                    .memoryCacheSize(10 * 1024 * 1024)
                    .diskCacheFileCount(500)
                    .diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(getDvrCacheDir()))
                    .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                    .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                    .imageDownloader(new BaseImageDownloader(getApplicationContext(), 5 * 1000, 30 * 1000))
                    .writeDebugLogs()
                    .build();

            ImageLoader.getInstance().init(config);
        }
        // One placeholder image is shown while loading, for an empty URI and on failure. Images
        // are cached on disk only, decoded as RGB_565 (two bytes per pixel) and scaled down by an
        // integer sample factor.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_nopic_01)
                .showImageForEmptyUri(R.drawable.img_nopic_01)
                .showImageOnFail(R.drawable.img_nopic_01)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
    }

    /**
     * Returns false at the first queued item in STATE_DOWNLOADING, and an empty queue counts as
     * idle. A running task whose item has left the queue is not seen here.
     */
    private boolean isIdle()
    {

        for(int i = 0; i < downloadQueue.size(); i++)
        {
            if(DownLoadModel.STATE_DOWNLOADING == downloadQueue.get(i).getState() )
            {
                return false;
            }
        }

        return true;

    }

    //下载队列中的下一个文件，队列为空且空闲时通知检查录制状态
    private void startNextDownload(Context ctx)
    {
        // Lock recordings go first. The loop stops at the first name ending lock.mp4; if none
        // matches, i ends equal to the size and the head is taken. For [a.mp4, b_lock.mp4, c.mp4]
        // the choice is b_lock.mp4, and for [a.mp4, c.mp4] it is a.mp4. The item stays queued;
        // removeFinishedFromQueue drops it once it finishes.
        DownLoadModel nextVideo = null;
        int i = 0;
        if(!downloadQueue.isEmpty())
        {
            for(i=0; i < downloadQueue.size(); i++)
            {
                nextVideo = downloadQueue.get(i);
                if(nextVideo.getFileName().endsWith("lock.mp4"))
                    break;
            }

            if(i==downloadQueue.size())
                nextVideo = downloadQueue.get(0);

            if(resetFlag)
                nextVideo.setResetMark(true);

            Log.d(logTag, "=== download next file:" + nextVideo.getFileName());
            // Posted instead of handled inline, so the start runs after this broadcast returns and
            // goes through the same slot check as a start requested with ACTION_START.
            messageHandler.obtainMessage(MSG_INIT, nextVideo).sendToTarget();
        }
        else
        {
            // With the queue empty, isIdle has nothing to scan and always returns true, so this
            // branch always broadcasts CHECK_RECORDING once the downloads run out.
            if(isIdle())
            {
                Intent intent = new Intent("CHECK_RECORDING");
                getBaseContext().sendBroadcast(intent);
            }
        }
    }

    public static int getQueueSize()
    {
        return downloadQueue.size();
    }

    /**
     * Returns the live static list, not a copy, so callers see and can change the very objects the
     * service updates. Codes outside 1 to 5 give null.
     */
    public static ArrayList<DownLoadModel> getListByType(int nType)
    {

        switch (nType)
        {
            case 1:
                return frontVideoList;
            case 2:
                return rearVideoList;
            case 3:
                return lockVideoList;
            case 4:
                return pictureList;
            case 5:
                return downloadQueue;
            default:
                return null;

        }
    }

    /**
     * Appends without checking for an existing entry. Nothing starts until startNextDownload or an
     * ACTION_START picks the item.
     */
    public static void addToQueue(DownLoadModel newItem)
    {

        downloadQueue.add(newItem);
    }

    /**
     * Removes the first element equal to del by DownLoadModel's equals. A model that is not queued
     * leaves the queue unchanged.
     */
    public static void removeFromQueue(DownLoadModel del)
    {

        downloadQueue.remove(del);
    }

    // 删除文件夹
    private void deleteRecursive(File fileOrDirectory) {
        // Deletes files at every depth but keeps every directory, including the one passed in. A
        // null listing, for a missing or unreadable folder, does nothing. An exception on one
        // entry is swallowed, so the remaining entries are still tried.
        File[] arr = fileOrDirectory.listFiles();
        if (arr != null)
        {
            for (File f : arr)
            {
                try
                {
                    if (f.isDirectory())
                        deleteRecursive(f);
                    else if (f.isFile())
                    {
                        if (f.exists())
                            f.delete();
                    }
                } catch (Exception e)
                {

                }

            }
        }
    }

    /**
     * Routes a camera reply to messageHandler by prefix, with the whole string as obj, so parsing
     * happens on the handler's thread in arrival order. A reply with none of the four prefixes is
     * dropped. CMD_GETCAMFILENAME carries one file entry, CMD_ACK_GETCAMFILE ends a listing, and
     * CMD_CAMFILE_RENAME carries a delete and add pair.
     */
    private void dispatchCommand(String message)
    {
        Message msg;

        if (message.startsWith("CMD_GETCAMFILENAME"))
        {
            msg = new Message();
            msg.what = MSG_FILE_LIST_UPDATED;
            msg.obj = message;
            messageHandler.sendMessage(msg);
        }
        else if (message.startsWith("CMD_CAMFILE_RENAME"))
        {
            msg = new Message();
            msg.what = MSG_RENAME;
            msg.obj = message;
            messageHandler.sendMessage(msg);
        }
        else if (message.startsWith("CMD_DELSUCCESS"))
        {
            msg = new Message();
            msg.what = MSG_DELETED;
            msg.obj = message;
            messageHandler.sendMessage(msg);
        }
        else if (message.startsWith("CMD_ACK_GETCAMFILE"))
        {
            msg = new Message();
            msg.what = MSG_FINISH_UPDATE;
            msg.obj = message;
            messageHandler.sendMessage(msg);
        }



    }

    /**
     * Silent when the file is absent, and the result of delete is not checked.
     */
    private void deleteFile(String objPath, String objName)
    {
        File file = new File(objPath, objName);
        if (file.exists())
        {
            file.delete();
        }


    }

    /**
     * Used for entries added by a rename. It flags the item present so the next removeUnfinished
     * keeps it, then re-sorts by name. Unlike addAndSort, it never touches the image loader.
     */
    private void addFileToList(ArrayList<DownLoadModel> list, DownLoadModel obj, String type)
    {
        if(obj == null)
            return;

        Log.d(logTag,"addOneFile: fiel :" + obj.getFileName());

        obj.setPresent(true);
        list.add(obj);
        Collections.sort(list, new NameComparator());

    }

    /**
     * Removes only the first list entry with exactly this name, then the first queued entry with
     * the same name, so a renamed or deleted file also leaves the downloads. A null or empty list
     * returns before the queue is searched.
     */
    private void removeFileFromList(ArrayList<DownLoadModel> list, String str, String type)
    {
        if(list == null || list.isEmpty())
            return;

        for(int i = 0; i < list.size(); i++)
        {
            if(list.get(i).getFileName().equals(str))
            {
                list.remove(i);
                Log.d(logTag,"deleteOneFile: fiel :" + str);
                break;
            }
        }

        if(downloadQueue != null && !downloadQueue.isEmpty())
        {
            for (int i = 0; i < downloadQueue.size(); i++)
            {
                if(downloadQueue.get(i).getFileName().equals(str))
                {
                    downloadQueue.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Plain String.compareTo on file names, which orders by UTF-16 code units: B.mp4 sorts before
     * a.mp4, and 10.mp4 before 9.mp4. Because the comparator is raw, any element that is not a
     * DownLoadModel throws ClassCastException.
     */
    private class NameComparator implements Comparator
    {
        public int compare(Object objA, Object objB)
        {
            DownLoadModel a = (DownLoadModel) objA;
            DownLoadModel b = (DownLoadModel) objB;
            return a.getFileName().compareTo(b.getFileName());
        }
    }

    /**
     * Returns true when dir holds a regular file with the item's name; names ending .xml never
     * count. As a side effect it sets progress to the local length as a percentage of getFileSize.
     * For example, 31457280 bytes on disk against 125829120 gives 3145728000 / 125829120 = 25. A
     * size of 0 gives progress 0 instead of dividing by zero, and a non-numeric size throws
     * NumberFormatException.
     */
    private boolean checkLocalFile(String dir, DownLoadModel file)
    {
        File check = new File(dir + "/" + file.getFileName());
        if (check.exists() && !check.isDirectory() && !(file.getFileName().endsWith(".xml")))
        {
            if (Integer.parseInt(file.getFileSize()) == 0)
            {
                file.setProgress(0);
            }
            else
            {
                file.setProgress((int) (check.length() * 100 / Integer.parseInt(file.getFileSize())));
            }
            return true;
        }
        else
        {
            return false;
        }
    }

    //列表中已有该文件时刷新其本地下载状态并标记，返回是否已存在
    private boolean checkAndMarkDownloaded(ArrayList<DownLoadModel> list, String name)
    {
        if(list == null)
        {
            return false;
        }

        // Names must match exactly. If a matching item has no file in the photo folder (for .jpg)
        // or video folder and is not downloading, its progress and state are reset to none; if the
        // file exists, checkLocalFile has already set progress from its length. Either way the
        // item is flagged present so removeUnfinished keeps it, and true tells parseFileList not
        // to add it again.
        for(DownLoadModel item : list)
        {
            if (item.getFileName().equals(name))
            {
                if(!checkLocalFile(name.endsWith(".jpg") ? photoDir : videoDir, item) && item.getState() != DownLoadModel.STATE_DOWNLOADING)
                {
                    if(resetFlag)
                    {
                        item.setResetMark(false);
                    }
                    item.setProgress(0);
                    item.setState(DownLoadModel.STATE_NONE);
                }
                item.setPresent(true);
                return true;
            }
        }

        return false;
    }
    //解析更新列表命令
    private void parseFileList(String mess)
    {
        // Only a complete entry ending in END is parsed; any other reply is ignored.
        if (!mess.endsWith("END"))
        {
            return;
        }

        String name;
        String path;
        String form;
        String size;
        String day;
        String time;
        String count;

        // Each field is the text between two markers, in the order NAME: TYPE: PATH: FORM: SIZE:
        // DAY: TIME: COUNT:. The locals are filled one marker late: path holds the TYPE value,
        // form the PATH value, size the FORM value, day the SIZE value, time the DAY value and
        // count the TIME value. A missing marker leaves no element at index 1 and throws
        // ArrayIndexOutOfBoundsException.
        String[] list = mess.split("NAME:");
        String[] list0 = list[1].split("TYPE:");

        name = list0[0];
        String sourceName = name;

        String[] list00 = list0[1].split("PATH:");
        path = list00[0];

        String[] list000 = list00[1].split("FORM:");
        form = list000[0];

        String[] list0000 = list000[1].split("SIZE:");
        size = list0000[0];
        String[] list00000 = list0000[1].split("DAY:");
        day = list00000[0];

        String[] list000000 = list00000[1].split("TIME:");
        time = list000000[0];

        String[] list00000000 = list000000[1].split("COUNT:");
        count = list00000000[0];

        Boolean result = false;
        DownLoadModel obj = null;

        // path holds the TYPE value here. Normal entries are split between the rear and front
        // lists by name, lock and picture entries go to their own lists, and any other value adds
        // nothing.
        if (path.equals("normal"))
        {
            // Rear clips end _R.mp4 or _R_lock.mp4. Every other name under normal, including names
            // that do not end in .mp4, goes to the front list.
            if (name.endsWith("_R.mp4") || name.endsWith("_R_lock.mp4"))
            {
                if (name.endsWith("_lock.mp4"))
                {
                    // Cuts at the last underscore: 0101_R_lock.mp4 becomes 0101_R.mp4, so a locked
                    // clip listed under normal is looked up under its plain name. sourceName still
                    // keeps the camera's original name.
                    name = name.substring(0, name.lastIndexOf("_")) + ".mp4";
                }
                // day holds the SIZE value. Zero or less falls back to 48 * 1024 * 1024 = 50331648
                // bytes for a rear clip, and a non-numeric value throws NumberFormatException.
                if (Integer.parseInt(day) <= 0)
                    day = String.valueOf(48L * 1024 * 1024);

                // A file already listed is only refreshed and flagged present. A new one is built
                // with the list's current size as its second argument, then inserted and sorted.
                result = checkAndMarkDownloaded(rearVideoList, name);
                if (result)
                    return;

                obj = new DownLoadModel(0, rearVideoList.size(), form, 0, name, day, time, count, path, size, sourceName);
                addAndSort(rearVideoList, obj);
            }
            else
            {

                if (name.endsWith("_lock.mp4"))
                {
                    name = name.substring(0, name.lastIndexOf("_")) + ".mp4";
                }
                // The front fallback is 120 * 1024 * 1024 = 125829120 bytes.
                if (Integer.parseInt(day) <= 0)
                    day = String.valueOf(120L * 1024 * 1024);
                result = checkAndMarkDownloaded(frontVideoList, name);
                if (result)
                    return;

                obj = new DownLoadModel(0, frontVideoList.size(), form, 0, name, day, time, count, path, size, sourceName);
                addAndSort(frontVideoList, obj);
            }

        }
        else if (path.equals("lock"))
        {
            // Under lock, only names ending lock.mp4 are taken, and unlike lock clips listed under
            // normal they keep their full name.
            if (!name.endsWith("lock.mp4"))
            {
                return;
            }
            else
            {
                if (Integer.parseInt(day) <= 0)
                {
                    // Fallback size by camera: 50331648 bytes for a _R_lock.mp4 clip, 125829120
                    // for any other.
                    if (name.endsWith("_R_lock.mp4"))
                    {
                        day = String.valueOf(48L * 1024 * 1024);
                    }
                    else
                    {
                        day = String.valueOf(120L * 1024 * 1024);
                    }
                }
                result = checkAndMarkDownloaded(lockVideoList, name);
                if (result)
                    return;

                obj = new DownLoadModel(0, lockVideoList.size(), form, 0, name, day, time, count, path, size, sourceName);
                addAndSort(lockVideoList, obj);
            }
        }
        else if (path.equals("picture"))
        {
            // Pictures must end .jpg, and the fallback size is 3 * 1024 * 1024 = 3145728 bytes.
            if (!name.endsWith(".jpg"))
            {
                return;
            }
            else
            {
                if (Integer.parseInt(day) <= 0)
                    day = String.valueOf(3L * 1024 * 1024);

                result = checkAndMarkDownloaded(pictureList, name);
                if (result)
                    return;
                obj = new DownLoadModel(0, pictureList.size(), form, 0, name, day, time, count, path, size, sourceName);
                addAndSort(pictureList, obj);
            }
        }
    }

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that creates the service, the main thread. actionReceiver also runs there, so changes to the
     * static lists, the queue and the task map happen one at a time.
     */
    private Handler messageHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            Intent intent;

            switch (msg.what)
            {
                case MSG_FINISH_UPDATE:
                    // End of a normal listing: front and rear entries the camera did not report
                    // this time are removed, and the video update is broadcast. On a first run the
                    // lock listing is requested next. Otherwise the queue is rebuilt now from
                    // partial files in the temp folder.
                    if (listType == "normal")
                    {
                        removeUnfinished(frontVideoList);
                        removeUnfinished(rearVideoList);
                        messageHandler.sendEmptyMessage(MSG_UPDATE_VIDEO_LIST);
                        if (isFirstRun)
                        {
                            camCommander.sendCommand("CMD_GETFCAMFILETYPE:lock",false);
                            listType = "lock";

                        }
                        else
                        {
                            // Cleared before requeueUnfinished so each item that has a temp file
                            // is added once. Items from the lock and picture lists are added back
                            // too.
                            downloadQueue.clear();
                            requeueUnfinished();
                        }
                    }
                    else if (listType == "lock")
                    {
                        // End of a lock listing. On a first run pictures are requested next. On a
                        // later refresh the normal listing is requested, so the queue is rebuilt
                        // when that listing ends.
                        removeUnfinished(lockVideoList);
                        messageHandler.sendEmptyMessage(MSG_UPDATE_LOCK_VIDEO_LIST);

                        if (isFirstRun)
                        {
                            camCommander.sendCommand("CMD_GETFCAMFILETYPE:picture",false);
                            listType = "picture";

                        }
                        else
                        {
                            camCommander.sendCommand("CMD_GETFCAMFILETYPE:normal",false);
                            listType = "normal";
                        }

                    }
                    else if (listType == "picture")
                    {
                        // End of a picture listing, the last stage of a first run: prune the list,
                        // rebuild the queue from temp files, broadcast, then start the cache
                        // cleanup. Clearing isFirstRun stops later refreshes from chaining on to
                        // pictures.
                        removeUnfinished(pictureList);
                        downloadQueue.clear();
                        requeueUnfinished();
                        messageHandler.sendEmptyMessage(MSG_UPDATE_PIC_LIST);

                        if (isFirstRun)
                        {
                            cleanCacheAsync();
                            isFirstRun = false;
                        }

                    }

                    break;
                case MSG_FILE_LIST_UPDATED:
                    parseFileList(msg.obj.toString());
                    break;
                case MSG_INIT:
                    {
                        // Starts a download with a single slot. If the slot is free, take it, drop
                        // any old task entry for this file and start a new task. If the slot is
                        // busy and this file has no task, stop the current task, mark its queued
                        // item paused, start this one and leave the count at 1; with no current
                        // task found, nothing starts. If the slot is busy and this file has a
                        // task, stop the current task, drop this file's old entry and start a
                        // fresh one.
                        DownLoadModel obj = (DownLoadModel) msg.obj;

                        Log.d(logTag, "MSG_INIT download count:" + downloadingCount);

                        DownloadTask downloadTask = null;

                        if (downloadingCount  < 1)
                        {
                            // Counted before the task starts. Finishing, cancelling or stopping
                            // the current file gives the slot back.
                            downloadingCount++;
                            downloadTask = downloadTasks.get(obj.getFileName());
                            if (downloadTask != null)
                            {
                                downloadTasks.remove(obj.getFileName());
                            }
                            downloadTask = new DownloadTask(DownloadService.this, obj, 1);
                        }
                        else
                        {
                            downloadTask = downloadTasks.get(obj.getFileName());
                            if (downloadTask == null)
                            {
                                DownloadTask downloadTaskCurrent = downloadTasks.get(currentFileKey);
                                if (downloadTaskCurrent != null)
                                {
                                    downloadTaskCurrent.stopRequested = true;
                                    for (DownLoadModel item : downloadQueue)
                                    {
                                        if (item.getFileName().equals(currentFileKey))
                                        {
                                            item.setState(DownLoadModel.STATE_PAUSED);
                                        }
                                    }
                                    downloadTask = new DownloadTask(DownloadService.this, obj, 1);
                                    downloadTask.stopRequested = false;
                                    obj.setState(DownLoadModel.STATE_DOWNLOADING);
                                    downloadTask.start();
                                    currentFileKey = obj.getFileName();
                                    downloadTasks.put(obj.getFileName(), downloadTask);
                                }
                                // Returns instead of falling through because this branch has
                                // already started and recorded the new task. When no current task
                                // was found, the request ends here with nothing started.
                                return;
                            }
                            else
                            {
                                DownloadTask downloadTaskCurrent = downloadTasks.get(currentFileKey);
                                if (downloadTaskCurrent != null)
                                {
                                    downloadTaskCurrent.stopRequested = true;
                                    for (DownLoadModel item : downloadQueue)
                                    {
                                        if (item.getFileName().equals(currentFileKey))
                                        {
                                            item.setState(DownLoadModel.STATE_PAUSED);
                                        }
                                    }
                                }
                                // This file's old entry is replaced by a fresh task. The old
                                // object is only told to stop if it was the current one.
                                downloadTasks.remove(obj.getFileName());
                                downloadTask = new DownloadTask(DownloadService.this, obj, 1);
                            }
                        }

                        // Shared tail for the first and third cases: clear the stop flag, mark the
                        // model downloading so isIdle sees it, start it, and record it as current.
                        downloadTask.stopRequested = false;
                        obj.setState(DownLoadModel.STATE_DOWNLOADING);
                        downloadTask.start();

                        downloadTasks.put(obj.getFileName(), downloadTask);
                        currentFileKey = obj.getFileName();

                        break;
                    }
                case MSG_UPDATE_PIC_LIST:
                    {
                        // The three update broadcasts carry no data. The updated lists themselves
                        // are the static fields that getListByType returns.
                        intent = new Intent();
                        intent.setAction("CMD_UPDATE_PIC_LIST");
                        getApplicationContext().sendBroadcast(intent);
                        break;
                    }
                case MSG_UPDATE_LOCK_VIDEO_LIST:
                    {
                        intent = new Intent();
                        intent.setAction("CMD_UPDATE_LOCK_VIDEO_LIST");
                        getApplicationContext().sendBroadcast(intent);
                        break;
                    }
                case MSG_UPDATE_VIDEO_LIST:
                    {
                        intent = new Intent();
                        intent.setAction("CMD_UPDATE_VIDEO_LIST");
                        getApplicationContext().sendBroadcast(intent);
                        break;
                    }
                case MSG_DELETED:
                    break;
                case MSG_RENAME:
                    parseRenameCommand(msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Matches either the display name or the camera's source name, so a temp file kept under
     * either one counts as queued.
     */
    private boolean isFileQueued(File file)
    {
        for (DownLoadModel item : downloadQueue)
        {
            if (item.getFileName().equals(file.getName()) || item.getSourceName().equals(file.getName()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks the temp folder and deletes every file whose name matches no queued item, while
     * folders themselves are kept. Called only when the queue is not empty, right after
     * requeueUnfinished rebuilt it.
     */
    private void cleanOrphanFiles(String dir)
    {
        File file = new File(dir);
        if (file.isFile())
        {
            if (!isFileQueued(file))
            {
                file.delete();
            }
        }
        else if (file.isDirectory())
        {
            File[] childFiles = file.listFiles();
            for (File childFile : childFiles)
            {
                cleanOrphanFiles(childFile.getAbsolutePath());
            }
        }
    }

    /**
     * True exactly when checkLocalFile finds the item's file in the temp folder, which also
     * updates its progress. The first line of the file under the source name is read and thrown
     * away. A read error is printed and does not change the result.
     */
    private boolean verifyDownloadedFile(DownLoadModel file)
    {
        if (checkLocalFile(tempDir, file))
        {
            try
            {
                FileReader fileReader = new FileReader(tempDir + "/" + file.getSourceName());
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                bufferedReader.readLine();
                bufferedReader.close();
                fileReader.close();
            }
            catch (Exception  e)
            {
                e.printStackTrace();
            }

            return true;
        }
        return false;
    }

    /**
     * Scans from the end and removes only the last matching entry. Found or not, the slot is given
     * back (never below 0) and the file is moved out of the temp folder, so a finished file that
     * was never queued is still stored.
     */
    private void removeFinishedFromQueue(DownLoadModel file)
    {
        for (int i = (downloadQueue.size() - 1); i >= 0; i--)
        {
            if (downloadQueue.get(i).getFileName().equals(file.getFileName()))
            {
                Log.d(logTag, "==== remove file:" + file.getFileName());
                downloadQueue.remove(i);
                if(downloadingCount > 0) downloadingCount--;
                moveToStorage(file);
                return;
            }
        }
        if(downloadingCount > 0) downloadingCount--;
        moveToStorage(file);
    }

    /**
     * Finds the temp file by getFileName and moves it by extension: .mp4 to the video folder, .jpg
     * to the photo folder. renameTo returns false instead of throwing, for example when the target
     * folder is missing, and the file then stays in the temp folder. The file under getSourceName
     * is deleted afterwards, but not when the early return for a missing temp file was taken.
     */
    private void moveToStorage(DownLoadModel file)
    {
        try
        {
            File tempFile = new File(tempDir, file.getFileName());
            if (!tempFile.exists())
            {
                Log.d(logTag, "Error," + file.getFileName() + " does not exist!");
                return;
            }
            //判断当前下载出的文件是照片还是视频，再判断是否移动成功
            if (tempFile.getName().endsWith(".mp4")
                    && tempFile.renameTo(new File(videoDir, tempFile.getName())))
            {
                Log.d(logTag, "Video file is moved successful!");
            }
            else if (tempFile.getName().endsWith(".jpg")
                    && tempFile.renameTo(new File(photoDir, tempFile.getName())))
            {
                Log.d(logTag, "Photo file is moved successful!");
            }
            else
            {
                Log.d(logTag, "File is failed to move!");

            }
            deleteFile(tempDir, file.getSourceName());
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    //获取缓存目录
    private File getDvrCacheDir()
    {
        // With storage mounted, the folder sits under the external storage root. Otherwise the
        // root-level path /LANDWINDDVR/DVRCache/ is used as it stands. mkdirs also creates missing
        // parents, and its result is not checked.
        String sdCardDir = "/LANDWINDDVR/DVRCache/";
        String state = null;
        state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED))
        {
            state = Environment.getExternalStorageDirectory().getPath()
                    + "/LANDWINDDVR/DVRCache/";
            sdCardDir = state;
        }
        File dir = new File(sdCardDir);
        if (!dir.exists())
        {
            dir.mkdirs();
        }
        return dir;
    }

    private void markFinished(DownLoadModel item)
    {
        boolean findIt = false;
        // Searches the front, rear, lock and picture lists in that order and stops after the first
        // list that has a match. Every matching item in that list is marked finished at 100
        // percent. A model found in no list changes nothing.
        for (DownLoadModel video : frontVideoList)
        {
            if (video.getFileName().equals(item.getFileName()))
            {
                video.setDownloading(false);
                video.setState(DownLoadModel.STATE_FINISHED);
                if(resetFlag)
                    video.setResetMark(false);

                video.setProgress(100);
                findIt = true;
            }
        }

        if (!findIt)
        {
            for (DownLoadModel video : rearVideoList)
            {
                if (video.getFileName().equals(item.getFileName()))
                {
                    video.setDownloading(false);
                    video.setState(DownLoadModel.STATE_FINISHED);
                    if(resetFlag)
                        video.setResetMark(false);
                    video.setProgress(100);
                    findIt = true;
                }
            }
        }

        if (!findIt)
        {
            for (DownLoadModel video : lockVideoList)
            {
                if (video.getFileName().equals(item.getFileName()))
                {
                    video.setDownloading(false);
                    video.setState(DownLoadModel.STATE_FINISHED);
                    if(resetFlag)
                        video.setResetMark(false);
                    video.setProgress(100);
                    findIt = true;
                }
            }
        }

        if (!findIt)
        {
            for (DownLoadModel video : pictureList)
            {
                if (video.getFileName().equals(item.getFileName()))
                {
                    video.setDownloading(false);
                    video.setState(DownLoadModel.STATE_FINISHED);
                    if(resetFlag)
                        video.setResetMark(false);
                    video.setProgress(100);
                    findIt = true;
                }
            }
        }
    }

    private void cancelCurrent()
    {
        // Gives the slot back only the first time a task is stopped, so repeated
        // ACTION_STOP_DOWNLOAD broadcasts lower the count at most once per task. With no current
        // task, nothing happens.
        DownloadTask itemIs = downloadTasks.get(currentFileKey);
        if (itemIs != null)
        {
            if (!itemIs.stopRequested)
            {
                itemIs.stopRequested = true;
                if(downloadingCount > 0) downloadingCount--;
            }
        }
    }

    //解析重命名文件,video
    private void parseRenameCommand(String mess)
    {
        // Expected form: DELETE: then an entry or NULL, ADD: then an entry or NULL, then END. Each
        // entry is laid out as NAME: TYPE: PATH: FORM: SIZE: COUNT:, and a part containing NULL is
        // skipped.
        if (!mess.endsWith("END"))
        {
            return;
        }
        String oldType = null;
        String newType = null;


        String[] list = mess.split("DELETE:");
        String[] list0 = list[1].split("ADD:");
        String[] list00 = list0[1].split("END");

        if (!list0[0].contains("NULL"))
        {
            String name;
            String type;
            String path;
            String form;
            String size;
            String count;
            // As in parseFileList, the locals trail the markers: path holds the TYPE value, form
            // the PATH value, size the FORM value and count the SIZE value. Only the name decides
            // which list changes.
            String[] list_ = list0[0].split("NAME:");
            String[] list0_ = list_[1].split("TYPE:");

            name = list0_[0];

            String[] list00_ = list0_[1].split("PATH:");
            path = list00_[0];

            String[] list000_ = list00_[1].split("FORM:");
            form = list000_[0];

            String[] list0000_ = list000_[1].split("SIZE:");
            size = list0000_[0];
            String[] list00000_ = list0000_[1].split("COUNT:");
            count = list00000_[0];

            Log.d(logTag, "parseRenameFile: 111");
            // Category by name: .mp4 without _lock is normal (rear if it ends _R.mp4, else front),
            // _lock.mp4 is lock, .jpg is picture. Any other name changes nothing. The old category
            // is recorded so its view gets refreshed.
            if (name.endsWith(".mp4") && !name.endsWith("_lock.mp4"))
            {

                if(name.endsWith("_R.mp4"))
                {
                    type = "rear";
                    removeFileFromList(rearVideoList,name,type);
                }
                else
                {
                    type = "front";
                    removeFileFromList(frontVideoList,name,type);
                }
                oldType = "normal";
            }
            else if(name.endsWith("_lock.mp4"))
            {
                type = "lock";
                removeFileFromList(lockVideoList,name,type);
                oldType = "lock";
            }
            else if(name.endsWith(".jpg"))
            {
                type = "picture";
                removeFileFromList(pictureList,name,type);
                oldType = "picture";
            }

        }


        if (!list00[0].contains("NULL"))
        {
            String name;
            String type;
            String path;
            String form;
            String size;
            String count;
            String[] list_ = list00[0].split("NAME:");
            String[] list0_ = list_[1].split("TYPE:");

            name = list0_[0];

            String[] list00_ = list0_[1].split("PATH:");
            path = list00_[0];

            String[] list000_ = list00_[1].split("FORM:");
            form = list000_[0];

            String[] list0000_ = list000_[1].split("SIZE:");
            size = list0000_[0];
            String[] list00000_ = list0000_[1].split("COUNT:");
            count = list00000_[0];

            DownLoadModel newItem;

            // The new entry uses its own name as source name and passes count, the SIZE value, in
            // the position where parseFileList passes the size. addFileToList flags it present so
            // the next prune keeps it.
            if (name.endsWith(".mp4") && !name.endsWith("_lock.mp4"))
            {
                if (name.endsWith("_R.mp4"))
                {
                    newItem = new DownLoadModel(0, rearVideoList.size(), form, 0, name, count, null, null, path, size, name);

                    type = "rear";
                    addFileToList(rearVideoList, newItem, type);
                }
                else
                {
                    newItem = new DownLoadModel(0, frontVideoList.size(), form, 0, name, count, null, null, path, size, name);
                    type = "front";
                    addFileToList(frontVideoList, newItem, type);
                }
                newType = "normal";
            }
            else if(name.endsWith("_lock.mp4"))
            {
                newItem = new DownLoadModel(0, lockVideoList.size(), form, 0, name, count, null, null, path, size, name);
                type = "lock";
                addFileToList(lockVideoList, newItem, type);
                newType = "lock";
            }
            else if (name.endsWith(".jpg"))
            {
                newItem = new DownLoadModel(0, pictureList.size(), form, 0, name, count, null, null, path, size, name);
                type = "picture";
                addFileToList(pictureList, newItem, type);
                newType = "picture";
            }
        }

        // Sends one broadcast for each category that either side touched. Moving a clip from
        // normal to lock, for example, sends both the video and the lock update.
        if((newType != null && newType.equals("normal")) || (oldType != null && oldType.equals("normal")))
        {
            messageHandler.sendEmptyMessage(MSG_UPDATE_VIDEO_LIST);
        }
        if((newType != null && newType.equals("lock")) || (oldType != null && oldType.equals("lock")))
        {
            messageHandler.sendEmptyMessage(MSG_UPDATE_LOCK_VIDEO_LIST);
        }
        if((newType != null && newType.equals("picture")) || (oldType != null && oldType.equals("picture")))
        {
            messageHandler.sendEmptyMessage(MSG_UPDATE_PIC_LIST);
        }
    }

    //异步清理缓存
    private void cleanCacheAsync()
    {
        // Runs on a worker thread. It first records every cache file that still backs a local
        // photo, a local video or a listed item's thumbnail URL, then deletes every other file in
        // the cache folder. Each loop stops early if the ImageLoader is no longer initialised.
        new Thread()
        {
            //列表副本在调用线程中创建
            private final ArrayList<DownLoadModel> frontVideoList = new ArrayList<>(DownloadService.frontVideoList);
            private final ArrayList<DownLoadModel> rearVideoList = new ArrayList<>(DownloadService.rearVideoList);
            private final ArrayList<DownLoadModel> lockVideoList = new ArrayList<>(DownloadService.lockVideoList);
            private final ArrayList<DownLoadModel> pictureList = new ArrayList<>(DownloadService.pictureList);

            public void run()
            {
                // Keys are cache-file paths and are the only part checked when deleting. The
                // values just note what each cache file belongs to.
                Map<String, String> usedFiles = new LinkedHashMap<>();

                String dir = Environment.getExternalStorageDirectory().getPath()
                        + "/LANDWINDDVR/DVRPhoto/";

                String[] tmpList = new File(dir).list();//存放该目录下所有文件的文件名

                //获取缓存文件中的照片
                for (int i = 0; i < tmpList.length; i++)
                {
                    File usedFile = new File(dir, tmpList[i]);

                    if(!imageLoader.isInited())
                    {
                        break;
                    }
                    //查找该文件在磁盘缓存中对应的缓存文件
                    File cacheFile = com.nostra13.universalimageloader.utils.DiskCacheUtils.findInCache("file://" + usedFile.getPath(), imageLoader.getDiskCache());
                    if (cacheFile != null)
                    {
                        usedFiles.put(cacheFile.getPath(), usedFile.getPath());
                    }

                }

                //获取存储卡中视频的路径
                dir = Environment.getExternalStorageDirectory().getPath()
                        + "/LANDWINDDVR/DVRVideo/";

                tmpList = new File(dir).list();
                //获取缓存文件中的视频
                for (int i = 0; i < tmpList.length; i++)
                {
                    File usedFile = new File(dir, tmpList[i]);

                    if(!imageLoader.isInited())
                    {
                        break;
                    }

                    File cacheFile = com.nostra13.universalimageloader.utils.DiskCacheUtils.findInCache("file://" + usedFile.getPath(), imageLoader.getDiskCache());

                    if (cacheFile != null)
                    {
                        usedFiles.put(cacheFile.getPath(), usedFile.getPath());
                    }
                }

                //获取正前摄像的缓存
                if (frontVideoList != null && !frontVideoList.isEmpty())
                {
                    for (int i = 0; i < frontVideoList.size(); i++)
                    {
                        DownLoadModel usedFile = frontVideoList.get(i);
                        if(!imageLoader.isInited())
                        {
                            break;
                        }

                        // Listed camera files are matched by getThumbnailUrl, so their cached
                        // thumbnails are kept whether or not the file has been downloaded.
                        File cacheFile = com.nostra13.universalimageloader.utils.DiskCacheUtils.findInCache(usedFile.getThumbnailUrl(), imageLoader.getDiskCache());
                        if (cacheFile != null)
                        {
                            usedFiles.put(cacheFile.getPath(), usedFile.getThumbnailUrl());
                        }
                    }
                }

                //获取倒车摄像的缓存
                if (rearVideoList != null && !rearVideoList.isEmpty())
                {
                    for (int i = 0; i < rearVideoList.size(); i++)
                    {
                        DownLoadModel usedFile = rearVideoList.get(i);
                        if(!imageLoader.isInited())
                        {
                            break;
                        }

                        File cacheFile = com.nostra13.universalimageloader.utils.DiskCacheUtils.findInCache(usedFile.getThumbnailUrl(), imageLoader.getDiskCache());
                        if (cacheFile != null)
                        {
                            usedFiles.put(cacheFile.getPath(), usedFile.getThumbnailUrl());
                        }
                    }
                }

                //获取紧急事件的缓存
                if (lockVideoList != null && !lockVideoList.isEmpty())
                {
                    for (int i = 0; i < lockVideoList.size(); i++)
                    {
                        DownLoadModel usedFile = lockVideoList.get(i);
                        if(!imageLoader.isInited())
                        {
                            break;
                        }

                        File cacheFile = com.nostra13.universalimageloader.utils.DiskCacheUtils.findInCache(usedFile.getThumbnailUrl(), imageLoader.getDiskCache());
                        if (cacheFile != null)
                        {
                            usedFiles.put(cacheFile.getPath(), usedFile.getThumbnailUrl());
                        }
                    }
                }

                //获取图片的缓存
                if (pictureList != null && !pictureList.isEmpty())
                {
                    for (int i = 0; i < pictureList.size(); i++)
                    {
                        DownLoadModel usedFile = pictureList.get(i);
                        if(!imageLoader.isInited())
                        {
                            break;
                        }

                        File cacheFile = com.nostra13.universalimageloader.utils.DiskCacheUtils.findInCache(usedFile.getThumbnailUrl(), imageLoader.getDiskCache());
                        if (cacheFile != null)
                        {
                            usedFiles.put(cacheFile.getPath(), usedFile.getThumbnailUrl());
                        }
                    }
                }

                //程序对应的缓存，   dir = /sdcard/LANDWINDDVR/DVRCache
                dir = Environment.getExternalStorageDirectory().getPath()
                        + "/LANDWINDDVR/DVRCache/";

                tmpList = new File(dir).list();//获取存储卡目录中文件列表
                for (int i = 0; i < tmpList.length; i++)
                {
                    File cache = new File(dir, tmpList[i]);
                    // Any file not recorded above is deleted. If the loader was not initialised,
                    // no entries were collected and every file here goes.
                    if (usedFiles.get(cache.getPath()) == null)
                    {
                        cache.delete();
                    }
                }
            }
        }.start();
    }

    //重设选中状态
    void resetSelection(ArrayList<DownLoadModel> list)
    {
        // Clears the present flag on every item before a category is requested again. Entries the
        // camera reports again are flagged by checkAndMarkDownloaded or addAndSort, and
        // removeUnfinished drops the rest when the listing ends.
        for (DownLoadModel item : list)
        {
            item.setPresent(false);
        }
    }

    //添加排序, resource是目标列表，newItem是添加的内容
    void addAndSort(ArrayList<DownLoadModel> resource, DownLoadModel newItem)
    {
        // Flagged present so the prune at the end of this listing keeps it. A full sort after each
        // insert keeps the list in name order.
        newItem.setPresent(true);
        resource.add(newItem);
        prepareThumbnail(newItem);
        Collections.sort(resource, new NameComparator());
    }

    private void prepareThumbnail(DownLoadModel item)
    {
        // Makes sure the ImageLoader is configured before any thumbnail is requested and creates
        // the 240x144 size once.
        if (!imageLoader.isInited())
        {
            initImageLoader();
        }

        if (thumbSize == null)
        {
            thumbSize = new ImageSize(240, 144);
        }
    }

    //移除本次刷新中未被标记的文件
    void removeUnfinished(ArrayList<DownLoadModel> list)
    {
        // Walks backwards so removing index i does not shift items still waiting to be checked.
        for (int i = list.size() - 1; i >= 0; i--)
        {
            DownLoadModel item = list.get(i);
            if (!item.isPresent())
            {
                Log.d(logTag, "liming rm file: " + item.getFileName());

                list.remove(i);
            }
        }

    }

    //把下载任务重新加入排队
    private void requeueUnfinished()
    {
        // An item qualifies when its file is in the temp folder, and it is queued as paused unless
        // it is already downloading. Afterwards the temp folder is emptied of files when nothing
        // was queued; otherwise only the files no queued item names are removed.
        for (DownLoadModel item : frontVideoList)
        {
            if (verifyDownloadedFile(item))
            {
                item.setDownloading(false);
                if (item.getState() != DownLoadModel.STATE_DOWNLOADING) item.setState(DownLoadModel.STATE_PAUSED);
                if(resetFlag)
                    item.setResetMark(false);
                downloadQueue.add(item);
            }
        }

        for (DownLoadModel item : rearVideoList)
        {
            if (verifyDownloadedFile(item))
            {
                item.setDownloading(false);
                if (item.getState() != DownLoadModel.STATE_DOWNLOADING) item.setState(DownLoadModel.STATE_PAUSED);
                if(resetFlag)
                    item.setResetMark(false);
                downloadQueue.add(item);
            }
        }

        for (DownLoadModel item : lockVideoList)
        {
            if (verifyDownloadedFile(item))
            {
                item.setDownloading(false);
                if (item.getState() != DownLoadModel.STATE_DOWNLOADING) item.setState(DownLoadModel.STATE_PAUSED);
                if(resetFlag)
                    item.setResetMark(false);
                downloadQueue.add(item);
            }
        }

        for (DownLoadModel item : pictureList)
        {
            if (verifyDownloadedFile(item))
            {
                item.setDownloading(false);
                if (item.getState() != DownLoadModel.STATE_DOWNLOADING) item.setState(DownLoadModel.STATE_PAUSED);
                if(resetFlag)
                    item.setResetMark(false);
                downloadQueue.add(item);
            }
        }

        if (downloadQueue.isEmpty())
        {
            deleteRecursive(new File(tempDir));
        }
        else
        {
            cleanOrphanFiles(tempDir);
        }
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Started-only service: binding returns no interface.
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        // Camera replies arrive as ACTION_DOWNLOAD_FRAGMENT and CMD_CAMFILE_RENAME. The other
        // actions are commands from the app.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_DOWNLOAD_FRAGMENT");
        filter.addAction("ACTION_LIST_UPDATE_VIDEO");
        filter.addAction("ACTION_LIST_UPDATE_PIC");
        filter.addAction("ACTION_LIST_UPDATE_LOCK_VIDEO");
        filter.addAction("ACTION_FINISHED");
        filter.addAction("ACTION_RESET_FIRST_VAL");
        filter.addAction("ACTION_LIST_UPDATE_ALL");
        filter.addAction("ACTION_STOP_RECORDING");
        filter.addAction("ACTION_START_RECORDING");
        filter.addAction("ACTION_STOP_DOWNLOAD");
        filter.addAction("ACTION_CLEAR_LIST");
        filter.addAction("CMD_CAMFILE_RENAME");
        // Android 13 (TIRAMISU) added export flags for runtime receivers. RECEIVER_NOT_EXPORTED
        // stops other apps from sending to this one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
        else
        {
            registerReceiver(actionReceiver, filter);
        }

        initImageLoader();

        // The lists are static and survive between instances, but the first-run chain and the
        // reset flag start over with each new service instance.
        isFirstRun = true;
        resetFlag = false;
        Log.d(logTag, " oncreate");
    }

    BroadcastReceiver actionReceiver = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The two reply actions set mess and fall through to dispatchCommand. Every other
            // action returns early, and unknown actions are ignored.
            String mess;
            if ("ACTION_DOWNLOAD_FRAGMENT".equals(intent.getAction()))
            {
                mess = intent.getStringExtra("msg");
                Log.d("liming4321", " " + mess);
            }
            else if ("CMD_CAMFILE_RENAME".equals(intent.getAction()))
            {
                mess = intent.getStringExtra("msg");
            }
            else if ("ACTION_LIST_UPDATE_VIDEO".equals(intent.getAction()))
            {
                // Flags are cleared before the request so the reply can flag again whatever still
                // exists. listType tells MSG_FINISH_UPDATE which stage the acknowledgement ends.
                resetSelection(frontVideoList);
                resetSelection(rearVideoList);
                listType = "normal";
                camCommander.sendCommand("CMD_GETFCAMFILETYPE:normal",false);
                return;

            }
            else if ("ACTION_LIST_UPDATE_LOCK_VIDEO".equals(intent.getAction()))
            {
                resetSelection(lockVideoList);
                listType = "lock";
                camCommander.sendCommand("CMD_GETFCAMFILETYPE:lock", false);
                return;
            }
            else if ("ACTION_LIST_UPDATE_PIC".equals(intent.getAction()))
            {
                resetSelection(pictureList);
                listType = "picture";
                camCommander.sendCommand("CMD_GETFCAMFILETYPE:picture",false);
                return;
            }
            else if ("ACTION_FINISHED".equals(intent.getAction()))
            {
                Log.d(logTag, "==== download finish one, download next");
                // Order matters: first the list entry is marked finished, then the queue entry and
                // the slot are released and the file is moved. Only after that is the next file
                // chosen, so startNextDownload cannot pick the finished file again.
                DownLoadModel model = (DownLoadModel) intent.getSerializableExtra("fileInfo");
                markFinished(model);
                removeFinishedFromQueue(model);
                startNextDownload(context);
                return;
            }
            else if ("ACTION_LIST_UPDATE_ALL".equals(intent.getAction()))
            {
                Log.d(logTag, "==== update all file");
                // Restarts the full chain of normal, then lock, then picture, with the flags of
                // every category cleared.
                isFirstRun = true;
                resetSelection(frontVideoList);
                resetSelection(rearVideoList);
                resetSelection(lockVideoList);
                resetSelection(pictureList);
                listType = "normal";
                camCommander.sendCommand("CMD_GETFCAMFILETYPE:normal",false);
                return;

            }
            else if ("ACTION_RESET_FIRST_VAL".equals(intent.getAction()))
            {
                isFirstRun = true;
                listType = "normal";
                return;
            }
            else if ("ACTION_START_RECORDING".equals(intent.getAction()))
            {
                // Recording is switched back on only while no queued item is downloading.
                if(isIdle())
                {
                    camCommander.sendCommand("CMD_Control_Recording:on", false);
                    camCommander.sendCommand("CMD_Control_Lock_Record_Respond:Off", false);
                }
                return;
            }
            else if ("ACTION_STOP_RECORDING".equals(intent.getAction()))
            {
                camCommander.sendCommand("CMD_Control_Recording:off",false);
                camCommander.sendCommand("CMD_Control_Lock_Record_Respond:On", false);
                return;
            }
            else if ("ACTION_STOP_DOWNLOAD".equals(intent.getAction()))
            {
                cancelCurrent();
                return;
            }
            else if ("ACTION_CLEAR_LIST".equals(intent.getAction()))
            {
                String cmd = intent.getStringExtra("type");
                Log.d(logTag, "onReceive: " + cmd);
                // Matches by prefix. init keeps the picture list, all clears it as well, and
                // download clears only the queue. A missing type extra throws
                // NullPointerException.
                if(cmd.startsWith("init"))  //初始化，清空视频列表和下载队列
                {
                    frontVideoList.clear();
                    rearVideoList.clear();
                    lockVideoList.clear();
                    downloadQueue.clear();
                }
                else if(cmd.startsWith("all")) //全部列表和下载队列都清空
                {
                    frontVideoList.clear();
                    rearVideoList.clear();
                    lockVideoList.clear();
                    pictureList.clear();
                    downloadQueue.clear();
                }
                else if(cmd.startsWith("download"))  //只清空下载队列
                {
                    downloadQueue.clear();
                }
                return;
            }
            else
            {
                return;
            }

            dispatchCommand(mess);

        }

    };

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The lists are static, so they are cleared here; otherwise their contents would carry
        // into the next service instance.
        frontVideoList.clear();
        rearVideoList.clear();
        pictureList.clear();
        downloadQueue.clear();
        unregisterReceiver(actionReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        DownLoadModel fileInfo = null;

        // A null intent, as when the system restarts the service, gets only the default handling.
        if (intent == null)
        {
            return super.onStartCommand(intent, flags, startId);
        }

        // mkdir creates only the last folder, so the temp folder is made only if its parent
        // already exists.
        File fileDir = new File(tempDir);
        if (!fileDir.exists())
        {
            fileDir.mkdir();
        }

        if ("ACTION_START".equals(intent.getAction()))
        {
            // The start goes through MSG_INIT and its single-slot logic instead of starting a task
            // here.
            fileInfo = (DownLoadModel) intent.getSerializableExtra("fileInfo");

            Log.i(logTag, "Start:" + fileInfo.toString());
            messageHandler.obtainMessage(MSG_INIT, fileInfo).sendToTarget();
        }
        else if ("ACTION_STOP".equals(intent.getAction()))
        {
            fileInfo = (DownLoadModel) intent.getSerializableExtra("fileInfo");
            Log.i(logTag, "Stop:" + fileInfo.toString());
            DownloadTask downloadTask = downloadTasks.get(fileInfo.getFileName());
            if (downloadTask != null)
            {
                // Stopping only sets flags on the task, and the isDeleteFile extra is passed on as
                // pauseRequested. The slot is given back only for the current file, since a
                // non-current task lost the slot when MSG_INIT started another file.
                downloadTask.stopRequested = true;
                if(resetFlag)
                    fileInfo.setResetMark(false);
                fileInfo.setState(DownLoadModel.STATE_PAUSED);
                downloadTask.pauseRequested = (Boolean) intent.getSerializableExtra("isDeleteFile");
                if(fileInfo.getFileName().equals(currentFileKey) && downloadingCount > 0) downloadingCount--;
            }
        }
        else if (intent.getAction() != null)
        {
            actionReceiver.onReceive(this, intent); // a request sent with the start, e.g. the first ACTION_LIST_UPDATE_ALL
        }
        return super.onStartCommand(intent, flags, startId);
    }

}
