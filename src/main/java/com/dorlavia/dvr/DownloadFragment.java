/*
 * Shows the camera's file list for one mode (normal video, locked video or pictures) as a
 * date-grouped grid, marks each entry with its local download state, and starts downloads of
 * selected entries through DownloadService. refresh(mode) clears the shared state and calls
 * loadList, which pulls models from DownloadService, sets their state with updateFileState and
 * sorts them into DownloadGroup entries; DownloadAdapter then flattens those groups into header
 * and item rows. Broadcasts from the service update the same model objects in place, and Handler
 * message 4 triggers a full reload. The fields selectedCount, selectedSize and unfinishedCount are
 * shared by the fragment's methods and the adapter's click listeners. onCreateView must run before
 * any refresh, because it creates the views and the adapter that refresh uses.
 */
package com.dorlavia.dvr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.dorlavia.dvr.DownLoadServer.DownloadService;
import com.dorlavia.landwind.dvr.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DownloadFragment extends Fragment {
    /**
     * 500 * 1024 * 1024 = 524,288,000 bytes, which still fits in an int before it is widened to
     * long. hasEnoughSpace requires free space above this amount both now and after the selected
     * files are counted out.
     */
    private final long minFreeSpace = 500 * 1024 * 1024;    //最小空闲空间为500MB
    private Handler handler;
    /**
     * Both paths are built once, when the fragment is constructed; updateFileState and
     * onDownloadFinished look for finished downloads under them.
     */
    private String videoDir = Environment.getExternalStorageDirectory() + "/LANDWINDDVR/DVRVideo";//常规视频本地存储目录（视频文件）
    private String photoDir = Environment.getExternalStorageDirectory() + "/LANDWINDDVR/DVRPhoto";
    private ImageLoader imageLoader;//图片加载器
    private DisplayImageOptions imageOptions;//图片加载器配置项
    private ImageSize imageSize;//图片加载器设置图片大小
    private DownloadAdapter downloadAdapter;
    private RecyclerView recyclerView;
    private SocketCommander commandManager;

    /**
     * Set from the "param" argument in onCreateView and by refresh; updateTitle and refresh switch
     * on "normal", "lock" and "picture". It must be non-null before updateTitle runs, because a
     * switch on a null String throws.
     */
    private String mode = null;//视频模式：常规、锁定、图片
    private String positionFilter = null;
    /**
     * Flat list of every model shown, in load order; the groups hold the same objects, so a state
     * change on one side is seen on the other. VideoPlay receives a copy of this list.
     */
    private ArrayList<DownLoadModel> downloadList = new ArrayList<>();
    private ImageView noFileImage = null;

    private TextView frontTab, behindTab, emptyText;
    private View frontUnderline, behindUnderline;
    private LinearLayout modeLayout, frontLayout, behindLayout, progressLayout;

    /**
     * Counts loaded models not in the finished, paused or downloading states, and is decremented
     * by startDownload. Tapping a row compares selectedCount with it to decide whether the
     * select-all button shows as on.
     */
    private int unfinishedCount = 0;    //未下载完成数量
    private int selectedCount = 0;      //已选择数量
    private long selectedSize = 0;      //已选择大小
    /**
     * startSelectedDownloads leaves this at the lowest index of a checked model, or at the list
     * size if none is checked.
     */
    private int pendingIndex = -1;      //最后启动下载的位置
    private boolean selectMode = false;
    /**
     * Set by the tab click listeners so that the next refresh keeps the tab colors they have just
     * set instead of resetting to the front tab; refresh clears it again.
     */
    private boolean ignoreTabChange = false;
    /**
     * Mirrors onHiddenChanged; while hidden, loadList and showList leave the activity's edit
     * button alone.
     */
    private boolean hidden = false;
    private ArrayList<DownLoadModel> tempList = new ArrayList<>();

    /**
     * 按日期分组的下载列表
     * 由DownloadGroup组成，每个Group包含日期和该日期的文件列表
     */
    private List<DownloadGroup> groups = new ArrayList<DownloadGroup>();

    /**
     * Takes the shared ImageLoader and SocketCommander singletons. The Handler has no Looper
     * argument, so it binds to the thread that constructs the fragment. Messages 0 and 3 only
     * redraw the grid, 4 reloads the list for the current mode, and every other code, including
     * the 1 produced for CMD_DELSUCCESS, is ignored.
     */
    public DownloadFragment() {
        imageLoader = ImageLoader.getInstance();
        commandManager = SocketCommander.getInstance();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                    case 3:
                        downloadAdapter.notifyDataSetChanged();
                        break;
                    case 4:
                        refresh(mode);
                        break;
                    default:
                }
            }
        };

    }

    /**
     * Registered on the activity in onCreate and unregistered in onDestroy. The service sends the
     * model as a serialized extra, so the adapter matches it to its own model objects by file name
     * rather than by identity.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("DownloadFragment", "onReceive, intent.getAction(): " + intent.getAction());
            if ("ACTION_UPDATE".equals(intent.getAction())) {
                // "finished" is the progress percentage; it defaults to 0 when the extra is
                // missing.
                int finished = intent.getIntExtra("finished", 0);
                DownLoadModel fileInfo = (DownLoadModel) intent.getSerializableExtra("fileInfo");
                downloadAdapter.updateProgress(fileInfo, finished);
            } else if ("ACTION_FINISHED".equals(intent.getAction())) {// download complete
                Log.d("DownloadFragment", "");
                DownLoadModel fileInfo = (DownLoadModel) intent.getSerializableExtra("fileInfo");
                // onDownloadFinished marks the matching model finished with 100% and redraws; the
                // toast then names the file.
                downloadAdapter.onDownloadFinished(fileInfo);
                ToastUtil.makeText(getActivity(), 0, fileInfo.getFileName() + " " + getActivity().getString(R.string.download_complete_msg), 0).show();
            } else if ("ACTION_PAUSE".equals(intent.getAction())) {
                DownLoadModel fileInfo = (DownLoadModel) intent.getSerializableExtra("fileInfo");
                downloadAdapter.onDownloadPaused(fileInfo);
            } else if ("ACTION_DOWNLOAD_FRAGMENT".equals(intent.getAction())) {// process CMD_DELSUCCESS and CMD_GETCAMFILENAME
                String cmd = intent.getStringExtra("msg");
                handleMessageCommand(cmd);
            } else if ("CMD_ACK_GET_Control_Recording_IDLE".equals(intent.getAction())) {
                if (intent.getStringExtra("msg").startsWith("CMD_ACK_GET_Control_Recording_IDLE")) {
                    // The camera reports that it is idle, so the loading spinner is replaced by
                    // the grid.
                    showList(true);
                }
            } else if ("CMD_UPDATE_VIDEO_LIST".equals(intent.getAction()) ||
                    "CMD_UPDATE_LOCK_VIDEO_LIST".equals(intent.getAction())) {
                // The camera's list changed, so the spinner is hidden and the grid shown; the list
                // itself is not reloaded here.
                showList(true);
            }
        }
    };

    /**
     * 确定视频当前状态，例如：未下载，已下载，正在下载，暂停下载
     */
    private void updateFileState(DownLoadModel downLoadModel) {
        if (checkLocalFile(videoDir, downLoadModel)) {// 已下载 本地已有 更新状态
            String path = "file://" + videoDir + "/" + downLoadModel.getFileName();
            downLoadModel.setChecked(false);
            downLoadModel.setProgress(100);
            downLoadModel.setState(DownLoadModel.STATE_FINISHED);
        } else if (checkLocalFile(photoDir, downLoadModel)) {// 已下载 照片 更新状态
            String path = "file://" + photoDir + "/" + downLoadModel.getFileName();
            downLoadModel.setChecked(false);
            downLoadModel.setProgress(100);
            downLoadModel.setState(DownLoadModel.STATE_FINISHED);
        } else if (checkLocalFile(DownloadService.tempDir, downLoadModel)) {// 正在下载 更新状态
            // An active download keeps its state here, so a redraw does not flip it to paused
            // while the service is still writing. Its progress has already been refreshed from the
            // partial file length.
            if (downLoadModel.getState() == DownLoadModel.STATE_DOWNLOADING) {
                return;
            }
            downLoadModel.setState(DownLoadModel.STATE_PAUSED);
            downLoadModel.setChecked(false);
        } else {// 未下载
            downLoadModel.setChecked(false);
            downLoadModel.setProgress(0);
            downLoadModel.setState(DownLoadModel.STATE_NONE);
        }
    }

    /**
     * Only a regular file whose name does not end in ".xml" counts. The progress is the local
     * length times 100 divided by the remote size: 500,000 bytes of "2000000" gives 25. The size
     * text is parsed with Integer.parseInt, so a non-numeric value throws NumberFormatException. A
     * size of 0 gives 0% rather than a division by zero.
     */
    private boolean checkLocalFile(String localDir, DownLoadModel downLoadModel) {
        File filesDir = new File(localDir + "/" + downLoadModel.getFileName());
        if (filesDir.exists() && !filesDir.isDirectory() && !downLoadModel.getFileName().endsWith(".xml")) {
            if (Integer.parseInt(downLoadModel.getFileSize()) == 0) {
                downLoadModel.setProgress(0);
            } else {
                downLoadModel.setProgress((int) (filesDir.length() * 100 / Integer.parseInt(downLoadModel.getFileSize())));
            }
            return true;
        }

        return false;
    }

    /**
     * The block runs only when checkLocalFile finds no usable file under the model's name in the
     * temp folder. It deletes any leftover entry with that name, such as a directory or an ".xml"
     * name that checkLocalFile ignores, then creates a record file and an empty data file for
     * DownloadService to resume into.
     */
    private void createPlaceholderFiles(DownLoadModel model) {
        if (!checkLocalFile(DownloadService.tempDir, model) || !checkLocalFile(DownloadService.tempDir, model)) {
            if (checkLocalFile(DownloadService.tempDir, model)) {
                File fileLocal1 = new File(DownloadService.tempDir, model.getRecordFileName());
                if (fileLocal1.exists()) {
                    fileLocal1.delete();
                }
            } else {
                File fileLocal2 = new File(DownloadService.tempDir, model.getFileName());
                if (fileLocal2.exists()) {
                    fileLocal2.delete();
                }
            }
            File file = new File(DownloadService.tempDir, model.getRecordFileName());
            try {
                boolean newFile = file.createNewFile();
                // createNewFile returns false when the record file already exists, and in that
                // case the data file is not created either.
                if (!newFile) {
                    return;
                }
                FileOutputStream fos = new FileOutputStream(file);
                // Writes the initial record text that the service reads for this file.
                fos.write("0:0&".getBytes());
            } catch (IOException e) {
                System.out.println(e);
                return;
            }
            File file1 = new File(DownloadService.tempDir, model.getFileName());
            try {
                file1.createNewFile();
            } catch (IOException e) {
                System.out.println(e);
            }
        }
    }

    /**
     * Turns command text into Handler codes: CMD_GETCAMFILENAME gives 0 (redraw), CMD_DELSUCCESS
     * gives 1 (which the Handler ignores), CMD_ACK_GETCAMFILE gives 3 (redraw) and anything else
     * is dropped. Only the first two attach the full text as msg.obj.
     */
    private void handleMessageCommand(String msg) {
        Message myMessage = new Message();
        if (msg.startsWith("CMD_GETCAMFILENAME")) {
            myMessage.what = 0;
        } else if (msg.startsWith("CMD_DELSUCCESS")) {
            myMessage.what = 1;
        } else if (msg.startsWith("CMD_ACK_GETCAMFILE")) {
            handler.sendEmptyMessage(3);
            return;
        } else {
            return;
        }
        myMessage.obj = msg;
        handler.sendMessage(myMessage);
    }

    /**
     * 初始化图片加载器配置项
     */
    private void initImageOptions() {
        // Memory caching is off and disk caching is on, so loadBitmap can later pick finished
        // thumbnails from the disk cache with DiskCacheUtils. Empty URIs and failed loads fall
        // back to the no-picture drawable.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.img_nopic_01)
                .showImageOnFail(R.drawable.img_nopic_01)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
    }

    private void updateTitle() {
        // With nothing selected the title names the mode's list. Otherwise it shows the count and
        // the total size from FileSizeFormatter: 3,145,728 bytes is divided by 1024 twice, giving
        // the value 3.0.
        if (selectedCount == 0) {
            switch (mode) {
                case "normal":
                    ((SkyMainActivity) getActivity()).setTitleText(getResources().getString(R.string.normal_video_list));
                    break;
                case "lock":
                    ((SkyMainActivity) getActivity()).setTitleText(getResources().getString(R.string.lock_video_list));
                    break;
                case "picture":
                    ((SkyMainActivity) getActivity()).setTitleText(getResources().getString(R.string.picture_list));
                    break;
                default:
            }
        } else {
            FileSizeFormatter fileSizeFormatter = new FileSizeFormatter(selectedSize);
            ((SkyMainActivity) getActivity()).setTitleText(getResources().getString(R.string.select_count) + selectedCount + getResources().getString(R.string.option)
                    + "|" + getResources().getString(R.string.total) + fileSizeFormatter.getValue() + fileSizeFormatter.getUnit());
        }
    }

    /**
     * Walks the service's list from last to first, so the grid shows it in reverse order. Each
     * model goes into the most recently created group, so models with the same first-8-character
     * date must be next to each other for each group to hold a single date. The mode selects the
     * list type passed to getListByType: 1 or 2 for normal, 3 for lock and 4 for picture.
     */
    private void loadList() {
        ArrayList<DownLoadModel> modelList = null;
        if (mode == "normal") {//选择常规视频
            if (positionFilter == "") {
                modelList = DownloadService.getListByType(1);
            } else if (positionFilter == "") {
                modelList = DownloadService.getListByType(2);
            }
        } else if (mode == "lock") {//选择锁定视频
            modelList = DownloadService.getListByType(3);
        } else if (mode == "picture") {//选择图片
            modelList = DownloadService.getListByType(4);
        }
        if (modelList != null && modelList.size() > 0) {
            for (int i = modelList.size() - 1; i >= 0; i--) {
                DownLoadModel model = modelList.get(i);
                if (mode == "lock") {
                    if (positionFilter == "") {
                        if (model.getFileName().endsWith("")) {
                            continue;
                        }
                    } else if (positionFilter == "") {
                        if (!model.getFileName().endsWith("")) {
                            continue;
                        }
                    }
                }
                updateFileState(model);

                // The first eight characters of the file name are the group key; a shorter name
                // makes substring throw.
                String date = model.getFileName().substring(0, 8);
                if (groups.isEmpty()) {
                    DownloadGroup group = new DownloadGroup();
                    ArrayList<DownLoadModel> items = new ArrayList<>();
                    group.date = date;
                    group.items = items;
                    groups.add(group);
                } else {
                    int j;
                    // Searches from the newest group backwards; j ends below 0 only when no group
                    // has this date.
                    for (j = groups.size() - 1; j >= 0; j--) {
                        if (groups.get(j).date.equals(date)) {
                            break;
                        }
                    }
                    if (j < 0) {
                        DownloadGroup group = new DownloadGroup();
                        ArrayList<DownLoadModel> items = new ArrayList<>();
                        group.date = date;
                        group.items = items;
                        groups.add(group);
                    }
                }
                // The model always joins the last group, which is the one just created or the one
                // found if the date matched the last group.
                groups.get(groups.size() - 1).items.add(model);
                downloadList.add(model);
                downloadAdapter.notifyDataSetChanged();
                // Only models still in the none or unavailable states count toward
                // unfinishedCount, which selectAll later uses as the selected count.
                if (model.getState() != DownLoadModel.STATE_FINISHED && model.getState() != DownLoadModel.STATE_PAUSED
                        && model.getState() != DownLoadModel.STATE_DOWNLOADING) {
                    unfinishedCount++;
                }
            }
        }

        // With no entries, the empty message and image are shown, the spinner is hidden and both
        // tabs are enabled again; the edit button is disabled only while the fragment is visible.
        if (downloadList.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
            noFileImage.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            frontLayout.setEnabled(true);
            behindLayout.setEnabled(true);
            if (!hidden)
                ((SkyMainActivity) getActivity()).setEditEnabled(false);
        } else {
            emptyText.setVisibility(View.GONE);
            noFileImage.setVisibility(View.GONE);

            // Position 1 is the first item row after the first date header.
            recyclerView.smoothScrollToPosition(1);
            if (!hidden)
                ((SkyMainActivity) getActivity()).setEditEnabled(true);
        }
    }

    /**
     * 启动下载服务
     */
    public void startDownload(DownLoadModel model, Context context) {
        createPlaceholderFiles(model);
        updateFileState(model);

        --unfinishedCount;
        model.setState(DownLoadModel.STATE_DOWNLOADING);
        Log.i("DownloadFragment", "downloadFile:" + model.toString());
        Intent intent = new Intent(getActivity(), DownloadService.class);
        intent.setAction("ACTION_START");//启动下载服务  内容为 ACTION_START
        intent.putExtra("fileInfo", model);//将下载模型数据传入DownloadService____intent。注意数据对应于DownloadService。
        context.startService(intent);
    }

    /**
     * 按模式重新加载列表
     */
    public void refresh(String mode) {
        Log.d("DownloadFragment", "");
        if (ignoreTabChange) {
            ignoreTabChange = false;
        } else {
            positionFilter = "";
            behindTab.setTextColor(behindTab.getResources().getColor(R.color.gray));
            behindUnderline.setVisibility(View.GONE);
            frontTab.setTextColor(frontTab.getResources().getColor(R.color.colorAccent));
            frontUnderline.setVisibility(View.VISIBLE);
        }

        // While the activity reports that it is recording, this asks the camera for its recording
        // state; the idle reply arrives as a broadcast that calls showList(true).
        if (((SkyMainActivity) getActivity()).isRecording()) {// 查询录像状态
            commandManager.sendCommand("CMD_GET_Control_Recording:state", false);
        }

        // In select mode the select-all and download buttons are switched off, because the
        // selection is cleared below.
        if (selectMode) {
            ((SkyMainActivity) getActivity()).toggleSelectAllButton(false);
            ((SkyMainActivity) getActivity()).setDownloadEnabled(false);
        }
        groups.clear();
        downloadAdapter.positionMap.clear();
        downloadList.clear();
        unfinishedCount = 0;
        selectedCount = 0;
        selectedSize = 0;
        updateTitle();

        switch (mode) {
            case "normal":
                this.mode = "normal";
                modeLayout.setVisibility(View.VISIBLE);
                break;
            case "lock":
                this.mode = "lock";
                modeLayout.setVisibility(View.VISIBLE);
                break;
            case "picture":
                this.mode = "picture";
                modeLayout.setVisibility(View.GONE);
                break;
            default:
        }
        Log.d("DownloadFragment", "refresh: start init list");
        loadList();
        downloadAdapter.notifyDataSetChanged();
    }

    /**
     * The flag passed in becomes the adapter's selectable flag, which bindItem uses to show
     * checkboxes on rows whose checkbox is enabled. The tabs are disabled while selecting so the
     * list cannot be swapped underneath the selection.
     */
    public void enterSelectMode(boolean isSearching) {
        selectMode = true;
        downloadAdapter.selectable = isSearching;
        frontLayout.setEnabled(false);
        behindLayout.setEnabled(false);
        downloadAdapter.notifyDataSetChanged();
    }

    /**
     * getBlockSize returns an int, but it is multiplied as a long, so large volumes do not
     * overflow. Example: 2,147,483,648 bytes free with 1,610,612,736 selected leaves 536,870,912,
     * which is above 524,288,000, so the method returns true. With 600 MB selected instead of 1.5
     * GB, the same free space still passes; with 100 MB free the first check fails.
     */
    public boolean hasEnoughSpace() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long blocks = statFs.getAvailableBlocks();
        long freeSpace = blocks * blockSize;

        String size = Formatter.formatFileSize(getActivity(), freeSpace);
        String totalSpace = Formatter.formatFileSize(getActivity(), selectedSize);

        if (freeSpace <= minFreeSpace) {
            return false;
        } else {
            if (freeSpace < selectedSize) {
                return false;
            } else {
                if (freeSpace - selectedSize > minFreeSpace) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Looks only in the image loader's disk cache. It returns null when the loader is not
     * initialised, the URL is not cached or decoding fails, and bindItem then starts an
     * asynchronous load.
     */
    public Bitmap loadBitmap(String url) {
        if (imageLoader.isInited()) {
            File file = DiskCacheUtils.findInCache(url, imageLoader.getDiskCache());
            if (file != null) {
                Bitmap bitmap = null;
                try {
                    bitmap = BitmapFactory.decodeFile(file.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmap;
            }
        }
        return null;
    }

    /**
     * 调用了startDownload(DownLoadModel model, Context context)，启动下载服务
     */
    public void startSelectedDownloads() {
        // Walks from the end so that pendingIndex finishes on the lowest checked index.
        pendingIndex = downloadList.size();
        for (int i = pendingIndex - 1; i > -1; i--) {
            DownLoadModel model = downloadList.get(i);
            if (model.isChecked()) {
                // Setting the state to paused before startDownload keeps updateFileState from
                // taking its early return for downloading models, so the checked flag is cleared
                // and the progress is read from the placeholder file.
                model.setState(DownLoadModel.STATE_PAUSED);
                DownloadService.addToQueue(model);
                startDownload(model, getContext());
                pendingIndex = i;
            }
        }
        downloadAdapter.notifyDataSetChanged();
    }

    /**
     * Unchecks every model and resets the selection counters and title. The flag passed in becomes
     * the adapter's selectable value.
     */
    public void exitSelectMode(boolean isSearching) {
        selectMode = false;
        for (DownLoadModel model : downloadList) {
            model.setChecked(false);
        }
        downloadAdapter.selectable = isSearching;
        selectedCount = 0;
        selectedSize = 0;
        updateTitle();
        frontLayout.setEnabled(true);
        behindLayout.setEnabled(true);
        downloadAdapter.notifyDataSetChanged();
    }

    /**
     * Empties the flat list but leaves groups and positionMap as they are, so the grid keeps its
     * rows until resetList or refresh runs.
     */
    public void clearList() {
        Log.d("DownloadFragment", "");
        unfinishedCount = 0;
        downloadList.clear();
        tempList.clear();
        downloadAdapter.notifyDataSetChanged();
    }

    /**
     * Only stores the value; nothing is reloaded until refresh runs.
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * When true, checks every model that is not paused, downloading or finished and adds up their
     * sizes; when false, unchecks all. The count is taken from unfinishedCount rather than counted
     * here, and the download button is enabled only if it is above zero. Example: unchecked sizes
     * 1,000 and 2,500 give selectedSize 3,500.
     */
    public void selectAll(boolean isSearching) {
        selectedSize = 0;
        for (DownLoadModel model : downloadList) {
            if (isSearching) {
                if (model.getState() == DownLoadModel.STATE_PAUSED || model.getState() == DownLoadModel.STATE_DOWNLOADING
                        || model.getState() == DownLoadModel.STATE_FINISHED) {
                    continue;
                }
                model.setChecked(true);
                selectedSize += Integer.parseInt(model.getFileSize());
            } else {
                model.setChecked(false);
            }
        }
        if (isSearching) {
            selectedCount = unfinishedCount;
            if (selectedCount > 0) {
                ((SkyMainActivity) getActivity()).setDownloadEnabled(true);
            }
        } else {
            selectedCount = 0;
            ((SkyMainActivity) getActivity()).setDownloadEnabled(false);
        }
        updateTitle();
        downloadAdapter.notifyDataSetChanged();
    }

    public String getMode() {
        return mode;
    }

    /**
     * false shows the spinner, hides the grid and disables the tabs; true does the reverse. Each
     * direction acts only when the spinner is in the opposite state, so repeated calls do nothing.
     */
    public void showList(boolean isSearching) {
        if (!isSearching) {
            if (View.GONE == progressLayout.getVisibility()) {
                progressLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                frontLayout.setEnabled(false);
                behindLayout.setEnabled(false);
                if (!hidden)
                    ((SkyMainActivity) getActivity()).setEditEnabled(false);
            }

        } else if (progressLayout.getVisibility() == View.VISIBLE) {
            progressLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            frontLayout.setEnabled(true);
            behindLayout.setEnabled(true);
            if (!hidden)
                ((SkyMainActivity) getActivity()).setEditEnabled(true);
        }
    }

    /**
     * The same clearing as refresh, without reloading the list or updating the title.
     */
    public void resetList() {
        groups.clear();
        downloadAdapter.positionMap.clear();
        downloadList.clear();
        unfinishedCount = 0;
        selectedCount = 0;
        selectedSize = 0;
        downloadAdapter.notifyDataSetChanged();
    }

    /**
     * Message 4 makes the Handler call refresh(mode) 100 ms later, with whatever mode is current
     * at that time.
     */
    public void refreshDelayed() {
        handler.sendEmptyMessageDelayed(4, 100);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("DownloadFragment", "onCreate");
        super.onCreate(savedInstanceState);

        // When the fragment is recreated from saved state it removes itself at once with a
        // fragment transaction; the saved hidden flag is read into touhu.
        boolean touhu = false;
        if (savedInstanceState != null) {
            touhu = savedInstanceState.getBoolean("STATE_SAVE_IS_HIDDEN");
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.remove(this);
            ft.commit();
        }

        initImageOptions();

        // The action names match those checked in downloadReceiver; each one reaches onReceive
        // only if it is added here.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("ACTION_UPDATE");
        mFilter.addAction("ACTION_PAUSE");
        mFilter.addAction("ACTION_FINISHED");
        mFilter.addAction("CMD_ACK_GET_Control_Recording_IDLE");
        mFilter.addAction("CMD_UPDATE_VIDEO_LIST");
        mFilter.addAction("CMD_UPDATE_LOCK_VIDEO_LIST");
        getActivity().registerReceiver(downloadReceiver, mFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("DownloadFragment", "onCreateView");
        // The "param" argument gives the mode, so getArguments must not return null. The grid has
        // four columns, and the adapter's span lookup makes each date header fill a whole row.
        View view = inflater.inflate(R.layout.download_layout, container, false);

        imageSize = new ImageSize(240, 144);
        emptyText = (TextView) view.findViewById(R.id.tv_no_file);//没有文件
        noFileImage = (ImageView) view.findViewById(R.id.no_file_pic);

        Bundle data = getArguments();
        mode = data.getString("param");//常规、锁定或图片
        positionFilter = "";
        recyclerView = (RecyclerView) view.findViewById(R.id.gvPhotoMember);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        downloadAdapter = new DownloadAdapter(getActivity(), groups);
        recyclerView.setAdapter(downloadAdapter);

        frontTab = (TextView) view.findViewById(R.id.tv_front);
        behindTab = (TextView) view.findViewById(R.id.tv_behind);
        frontUnderline = view.findViewById(R.id.ul_front);
        behindUnderline = view.findViewById(R.id.ul_behind);

        modeLayout = (LinearLayout) view.findViewById(R.id.ll_mode_choick);
        frontLayout = (LinearLayout) view.findViewById(R.id.ll_front);
        behindLayout = (LinearLayout) view.findViewById(R.id.ll_behind);
        progressLayout = (LinearLayout) view.findViewById(R.id.pb);

        // The front/behind tab row is shown for both video modes and hidden for pictures.
        if (mode != "picture") {
            modeLayout.setVisibility(View.VISIBLE);
        } else {
            modeLayout.setVisibility(View.GONE);
        }


        /**
         * 跟换tab，发送消息，由Handler添加视频信息
         */
        frontLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click sets ignoreTabChange so that the refresh queued through message 4
                // keeps these tab colors; the behind tab's listener below mirrors this with the
                // roles swapped.
                if (positionFilter != "") {
                    positionFilter = "";
                    ignoreTabChange = true;
                    behindTab.setTextColor(behindTab.getResources().getColor(R.color.gray));
                    behindUnderline.setVisibility(View.GONE);
                    frontTab.setTextColor(frontTab.getResources().getColor(R.color.colorAccent));
                    frontUnderline.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessage(4);
                }
            }
        });

        behindLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positionFilter != "") {
                    positionFilter = "";
                    ignoreTabChange = true;
                    frontTab.setTextColor(frontTab.getResources().getColor(R.color.gray));
                    frontUnderline.setVisibility(View.GONE);
                    behindTab.setTextColor(behindTab.getResources().getColor(R.color.colorAccent));
                    behindUnderline.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessage(4);
                }
            }
        });

        // The first load is queued 100 ms after the view is created, so refresh runs only once all
        // views and the adapter exist.
        handler.sendEmptyMessageDelayed(4, 100);
        return view;
    }

    /**
     * Unregisters the receiver registered in onCreate. Destroying the shared ImageLoader makes
     * isInited false, so from then on loadBitmap returns null and bindItem starts no new loads.
     */
    @Override
    public void onDestroy() {
        Log.d("DownloadFragment", "onDestroy");
        Log.d("DownloadFragment", "整个程序停止时暂停下载");
        getActivity().unregisterReceiver(downloadReceiver);
        if (imageLoader.isInited()) {
            imageLoader.destroy();
        }
        groups.clear();
        downloadList.clear();
        tempList.clear();
        super.onDestroy();
    }

    /**
     * Hiding the fragment broadcasts ACTION_START_RECORDING and re-enables the activity's edit
     * button; showing it queues a reload through message 4.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.d("DownloadFragment", "onHiddenChanged, hidden: " + hidden);
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (hidden) {
            Intent intent = new Intent();
            intent.setAction("ACTION_START_RECORDING");
            getContext().sendBroadcast(intent);
            ((SkyMainActivity) getActivity()).setEditEnabled(true);
        } else {
            handler.sendEmptyMessage(4);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // This is the flag that onCreate reads back when the fragment is recreated.
        outState.putBoolean("STATE_SAVE_IS_HIDDEN", isHidden());
        super.onSaveInstanceState(outState);
    }

    /**
     * Each group takes one header row followed by its items. With groups of 3 and 2 items, the
     * headers are at positions 0 and 4, the items at 1–3 and 5–6, and getItemCount is 7. The
     * adapter also listens for image loads and redraws the whole list when a thumbnail finishes.
     */
    public class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ImageLoadingListener {
        private Context context;
        private List<DownloadGroup> groups;
        /**
         * Maps a group index to the position of its header. It is rebuilt by computeItemCount on
         * every getItemCount call, and isHeaderPosition, getGroupIndexOfHeader and
         * onBindViewHolder read it.
         */
        public HashMap positionMap = new HashMap();
        /**
         * Decoded once, when the adapter is created, so the fragment must already have resources;
         * it is shown until a thumbnail is cached.
         */
        private Bitmap placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_nopic_04);
        /**
         * When true, bindItem shows checkboxes on rows that may be selected, and tapping a video
         * no longer opens the player.
         */
        public Boolean selectable = false;

        public DownloadAdapter(Context context, List<DownloadGroup> groups) {
            this.context = context;
            this.groups = groups;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 is a date header and type 2 is a file row; onCreateViewHolder and the span
            // lookup rely on these two values.
            if (isHeaderPosition(position)) {
                return 1;
            }

            return 2;
        }

        @Override
        public int getItemCount() {
            return getGroupCount() + computeItemCount();
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // Only a GridLayoutManager gets the span lookup; header rows span all columns (4 here)
            // and file rows take one.
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof GridLayoutManager) {
                final GridLayoutManager gridLayoutManager = (GridLayoutManager) lm;
                GridLayoutManager.SpanSizeLookup ssl = gridLayoutManager.getSpanSizeLookup();
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        //如果是header行，占满gridlayout的列数，否则占1列
                        return getItemViewType(position) == 1 ? gridLayoutManager.getSpanCount() : 1;
                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            if (viewType == 1) {
                View view = View.inflate(context, R.layout.download_item_head,
                        null);
                return (RecyclerView.ViewHolder) new HeaderViewHolder(view);
            } else {
                View view = View.inflate(context, R.layout.download_item,
                        null);
                return (RecyclerView.ViewHolder) new ItemViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // The header compares its group's date with today's date formatted by sdf to show
            // "today"; otherwise it reformats the stored date. A ParseException leaves the
            // recycled view's previous text in place.
            if (isHeaderPosition(i)) {
                SimpleDateFormat sdf = new SimpleDateFormat("");
                String date = sdf.format(new Date());
                if (groups.get(getGroupIndexOfHeader(i)).date.equals(date)) {
                    ((HeaderViewHolder) viewHolder).dateText.setText(getResources().getString(R.string.today));
                } else {
                    if (Locale.getDefault().getLanguage().endsWith("")) {
                        SimpleDateFormat sdf1 = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);//实例化时必须指定为英文格式！否则与format方法产生混乱
                        try {
                            date = sdf1.format(sdf.parse(groups.get(getGroupIndexOfHeader(i)).date.substring(0, 8)));
                            ((HeaderViewHolder) viewHolder).dateText.setText(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        SimpleDateFormat sdf1 = new SimpleDateFormat("");
                        try {
                            date = sdf1.format(sdf.parse(groups.get(getGroupIndexOfHeader(i)).date.substring(0, 8)));
                            ((HeaderViewHolder) viewHolder).dateText.setText(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                }
                return;
            }


            // 当前分组头位置
            int groupPosition = (int) positionMap.get(getGroupForPosition(i));

            DownLoadModel model = groups.get(getGroupForPosition(i)).items.get(i - groupPosition - 1);
            bindItemState(viewHolder, model);
            bindItem(viewHolder, model);
            final ItemViewHolder item = (ItemViewHolder) viewHolder;
            final DownLoadModel download = model;
            // In select mode, a tap on a row with an enabled checkbox toggles it and changes
            // selectedCount and selectedSize by one file. The select-all button turns on when
            // every unfinished entry is selected.
            item.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.checkBox.getVisibility() == View.VISIBLE && item.checkBox.isEnabled()) {
                        item.checkBox.toggle();
                        download.setChecked(item.checkBox.isChecked());
                        if (download.isChecked()) {
                            ++selectedCount;
                            ((SkyMainActivity) getActivity()).setDownloadEnabled(true);
                            selectedSize += Integer.parseInt(download.getFileSize());
                        } else {
                            --selectedCount;
                            selectedSize -= Integer.parseInt(download.getFileSize());
                            if (selectedCount == 0) {
                                ((SkyMainActivity) getActivity()).setDownloadEnabled(false);
                            }
                        }
                        if (selectedCount == unfinishedCount) {
                            ((SkyMainActivity) getActivity()).toggleSelectAllButton(true);
                        } else {
                            ((SkyMainActivity) getActivity()).toggleSelectAllButton(false);
                        }
                        updateTitle();
                    } else if (!selectable && download.getFileName().endsWith(".mp4")) {
                        // outside select mode a clip plays in the list player, which can delete it on the camera
                        UpgradeState.currentVideoPath = download.getUrl();
                        Intent intent = new Intent(getActivity(), VideoPlay.class);
                        // The player receives a copy of the whole flat list plus the index of the
                        // tapped model, so it can step through neighbouring files.
                        intent.putExtra("videourl", new ArrayList<DownLoadModel>(downloadList));
                        intent.putExtra("position", downloadList.indexOf(download));
                        startActivity(intent);
                    }
                }
            });

            // A long press works only while the checkbox is hidden: it enters edit mode through
            // the activity and selects the row. It returns false in every branch, so the press is
            // never reported as consumed.
            item.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (item.checkBox.getVisibility() == View.VISIBLE) {
                        return false;
                    }
                    if (item.checkBox.isEnabled()) {
                        ((SkyMainActivity) getActivity()).clickEdit();
                        item.checkBox.toggle();
                        download.setChecked(item.checkBox.isChecked());
                        if (download.isChecked()) {
                            ++selectedCount;
                            ((SkyMainActivity) getActivity()).setDownloadEnabled(true);
                            selectedSize += Integer.parseInt(download.getFileSize());
                        } else {
                            --selectedCount;
                            if (selectedCount == 0) {
                                ((SkyMainActivity) getActivity()).setDownloadEnabled(false);
                            }
                            selectedSize -= Integer.parseInt(download.getFileSize());
                        }
                        updateTitle();

                        return false;
                    } else {
                        return false;
                    }
                }
            });
        }

        private int getGroupCount() {
            return groups.size();
        }

        private int getGroupItemCount(int groupPosition) {
            return groups.get(groupPosition).items.size();
        }

        /**
         * 计算item总数
         */
        private int computeItemCount() {
            // groupCount tracks the running flat position. The increment before each group after
            // the first accounts for the previous group's header row, so the value stored is that
            // group's header position.
            int itemCount = 0, groupCount = 0;
            for (int i = 0; i < groups.size(); i++) {
                if (i != 0) {
                    groupCount++;
                }
                positionMap.put(i, new Integer(groupCount));
                groupCount += getGroupItemCount(i);
                itemCount += getGroupItemCount(i);
            }
            return itemCount;
        }

        /**
         * 判断是否是header位置
         */
        private boolean isHeaderPosition(int position) {

            // Scans every map value for each call; a position is a header exactly when some
            // group's header sits there.
            return positionMap.containsValue(new Integer(position));
        }

        /**
         * 获取header标题索引
         */
        private int getGroupIndexOfHeader(int position) {
            // Reverse lookup from a header position to its group index; it returns 0 when no
            // header is at that position.
            Iterator it = positionMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                Object key = entry.getKey();
                Object value = entry.getValue();
                if (value.equals(new Integer(position))) {
                    return (int) key;
                }
            }
            return 0;
        }

        /**
         * 判断position位置item对应其分组
         */
        private int getGroupForPosition(int position) {
            // step is the position just past each group's last item. With groups of 3 and 2, step
            // becomes 4 and then 7, so positions up to 4 map to group 0 and positions 5–7 to group
            // 1. Only item positions reach this method.
            int step = 0;
            for (int i = 0; i < groups.size(); i++) {
                step += (groups.get(i).items.size() + 1);
                if (position <= step) {
                    return i;
                }
            }
            return 0;
        }

        /**
         * Only the none state enables the checkbox and returns early; every other state falls
         * through and disables it, so finished, paused, downloading and unavailable files cannot
         * be selected. Downloading and paused rows show the progress bar and text, and finished
         * rows show the tick icon.
         */
        private void bindItemState(RecyclerView.ViewHolder viewHolder, final DownLoadModel downLoadModel) {
            final ItemViewHolder item = (ItemViewHolder) viewHolder;
            if (downLoadModel.getState() == DownLoadModel.STATE_UNAVAILABLE) {
                item.progressText.setVisibility(View.GONE);
                item.progressBar.setVisibility(View.GONE);
                item.finishIcon.setVisibility(View.GONE);
            } else if (downLoadModel.getState() == DownLoadModel.STATE_NONE) {
                item.progressText.setVisibility(View.GONE);
                item.progressBar.setVisibility(View.GONE);
                item.finishIcon.setVisibility(View.GONE);
                item.checkBox.setEnabled(true);
                return;
            } else if (downLoadModel.getState() == DownLoadModel.STATE_DOWNLOADING
                    || downLoadModel.getState() == DownLoadModel.STATE_PAUSED) {
                item.progressText.setVisibility(View.VISIBLE);
                item.progressBar.setVisibility(View.VISIBLE);
                item.finishIcon.setVisibility(View.GONE);
            } else {
                item.progressText.setVisibility(View.GONE);
                item.progressBar.setVisibility(View.GONE);
                item.finishIcon.setVisibility(View.VISIBLE);
            }
            item.checkBox.setEnabled(false);
        }

        private void bindItem(RecyclerView.ViewHolder viewHolder, final DownLoadModel downLoadModel) {
            final ItemViewHolder item = (ItemViewHolder) viewHolder;
            // A disabled checkbox is always unchecked and hidden, so a recycled row does not keep
            // a previous file's tick.
            if (item.checkBox.isEnabled()) {
                item.checkBox.setChecked(downLoadModel.isChecked());
                if (selectable) {
                    item.checkBox.setVisibility(View.VISIBLE);
                } else {
                    item.checkBox.setVisibility(View.GONE);
                }
            } else {
                item.checkBox.setChecked(false);
                item.checkBox.setVisibility(View.GONE);
            }

            item.progressText.setText(downLoadModel.getProgress() + "%");
            item.progressBar.setProgress(downLoadModel.getProgress());
            // A thumbnail already in the disk cache is shown at once. Otherwise the placeholder is
            // shown and an asynchronous load starts with this adapter as listener;
            // onLoadingComplete redraws, and the next bind finds the file in the cache.
            Bitmap thumbnail = loadBitmap(downLoadModel.getThumbnailUrl());
            if (thumbnail == null) {
                if (imageLoader.isInited()) {
                    imageLoader.loadImage(downLoadModel.getThumbnailUrl(), imageSize, imageOptions, this);
                }
                item.thumbnail.setImageBitmap(placeholderBitmap);
            } else {
                item.thumbnail.setImageBitmap(thumbnail);
            }

            // Needs at least 15 characters and skips the character at index 8:
            // "YYYYMMDD_hhmmss.mp4" becomes "YYYY-MM-DD hh:mm:ss".
            String showName = downLoadModel.getFileName().substring(0, 4) + "-" + downLoadModel.getFileName().substring(4, 6) + "-" + downLoadModel.getFileName().substring(6, 8) + " " +
                    downLoadModel.getFileName().substring(9, 11) + ":" + downLoadModel.getFileName().substring(11, 13) + ":" + downLoadModel.getFileName().substring(13, 15);
            item.nameText.setText(showName);
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Every finished thumbnail redraws the whole list so that bindItem can pick the new
            // file up from the disk cache.
            notifyDataSetChanged();
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }

        /**
         * Matches by file name because the broadcast carries a deserialized copy. No redraw is
         * requested here, so the paused state shows on the next bind.
         */
        public void onDownloadPaused(DownLoadModel downLoadModel) {
            for (DownloadGroup group : groups) {
                for (DownLoadModel model : group.items) {
                    if (downLoadModel.getFileName().equals(model.getFileName())) {
                        model.setState(DownLoadModel.STATE_PAUSED);

                    }
                }
            }
        }

        /**
         * Marks each entry with the same name as finished with 100% progress and unchecked, and
         * redraws once for every match.
         */
        public void onDownloadFinished(DownLoadModel downLoadModel) {
            for (DownloadGroup group : groups) {
                for (DownLoadModel model : group.items) {
                    if (downLoadModel.getFileName().equals(model.getFileName())) {
                        String path = null;
                        if (model.getFileName().endsWith("")) {
                            path = "file://" + videoDir + "/" + model.getFileName();
                        } else if (model.getFileName().endsWith(".jpg")) {
                            path = "file://" + photoDir + "/" + model.getFileName();
                        }
                        model.setChecked(false);
                        model.setProgress(100);
                        model.setState(DownLoadModel.STATE_FINISHED);
                        notifyDataSetChanged();
                    }
                }
            }
        }

        /**
         * Each progress broadcast also forces the downloading state, so an entry that was shown as
         * paused becomes active again when updates arrive.
         */
        public void updateProgress(DownLoadModel downLoadModel, int progress) {
            for (DownloadGroup group : groups) {
                for (DownLoadModel model : group.items) {
                    if (downLoadModel.getFileName().equals(model.getFileName())) {
                        model.setProgress(progress);
                        model.setState(DownLoadModel.STATE_DOWNLOADING);
                        notifyDataSetChanged();
                    }
                }
            }
        }

        /**
         * Has an effect only with a StaggeredGridLayoutManager, where header views are made to
         * span the full width; the grid used here relies on the span lookup instead.
         */
        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
            int position = viewHolder.getLayoutPosition();
            if (isHeaderPosition(position)) {
                final ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
                if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
                }
            }
        }


        /**
         * Holds the date text of a group header row.
         */
        class HeaderViewHolder extends RecyclerView.ViewHolder {
            //date
            public TextView dateText;

            public HeaderViewHolder(View itemView) {
                super(itemView);
                dateText = (TextView) itemView.findViewById(R.id.tv_download_data);
            }
        }

        /**
         * Holds the views of one file row; bindItemState and bindItem set their visibility and
         * content from the bound model.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText, progressText;
            public ImageView thumbnail, finishIcon;
            public CheckBox checkBox;
            public ProgressBar progressBar;
            public RelativeLayout itemLayout;

            public ItemViewHolder(View itemView) {
                super(itemView);
                nameText = (TextView) itemView.findViewById(R.id.tv_photo_name);//视频名称
                itemLayout = (RelativeLayout) itemView.findViewById(R.id.download_item_layout);
                thumbnail = (ImageView) itemView.findViewById(R.id.ivphotoImage);
                finishIcon = (ImageView) itemView.findViewById(R.id.iv_download_finish);
                progressText = (TextView) itemView.findViewById(R.id.tv_download_progress);
                checkBox = (CheckBox) itemView.findViewById(R.id.cb_checkbox);
                progressBar = (ProgressBar) itemView.findViewById(R.id.pb_progress);
            }
        }

    }

    /**
     * Divides the byte count by 1024 while it is above 1024 and counts the steps to pick a unit.
     * 1,572,864 becomes 1,536 and then 1.5 after two steps; exactly 1024 stays 1024 with no step.
     * The long size becomes a float in the constructor.
     */
    private class FileSizeFormatter {
        float value;
        String unit;

        public FileSizeFormatter(float value) {
            this.value = value;
            scaleUnits();
        }

        private void scaleUnits() {
            unit = ("");
            int temp = 0;
            while (value > 1024) {
                value /= 1024;
                temp++;
            }
            switch (temp) {
                case 0: {
                    unit = ("");
                    break;
                }
                case 1: {
                    unit = ("");
                    break;
                }
                case 2: {
                    unit = ("");
                    break;
                }
                case 3: {
                    unit = ("");
                    break;
                }
                case 4: {
                    unit = ("");
                }
                default: {
                    break;
                }
            }
        }

        public float getValue() {
            // Rounds to two decimals: 1.2345 × 100 = 123.45, which rounds to 123, giving 1.23.
            return (float) (Math.round(value * 100)) / 100;
        }

        public String getUnit() {
            return unit;
        }
    }


}
