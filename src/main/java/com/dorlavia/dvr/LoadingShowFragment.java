/*
 * Shows the downloads that DownloadService holds under list type 5, with per-file progress, pause
 * and resume, and a multi-select mode for deleting entries. Download broadcasts arrive at
 * downloadReceiver and drive updateProgress and removeDownload, while row clicks and the pause-all
 * and start-all bars send ACTION_START or ACTION_STOP intents back to DownloadService. The
 * fragment and its DownloadAdapter share one models list, plus the counters totalCount and
 * selectedCount and the selectMode flag, so a change on either side appears after
 * notifyDataSetChanged. onCreate registers the receiver and sets up the image loader, and
 * onCreateView then builds the views and adapter that every later callback uses. Whenever the
 * fragment is visible it keeps the host SkyMainActivity's edit, delete and select-all buttons in
 * step with the list.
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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dorlavia.dvr.DownLoadServer.DownloadService;
import com.dorlavia.landwind.dvr.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LoadingShowFragment extends Fragment {

    private TextView noFileText;
    private ListView listView;
    private DownloadAdapter adapter;
    /**
     * The same list instance goes to DownloadAdapter in onCreateView, so removals and additions
     * made here are what the adapter renders; replacing this reference instead of mutating it
     * would detach the adapter.
     */
    private ArrayList<DownLoadModel> models = new ArrayList<DownLoadModel>();
    private String state = null;
    private ImageView noFileImage = null;
    /**
     * When true, rows show their checkboxes; when false, bindItem clears the selected flag of each
     * row it binds.
     */
    private Boolean selectMode = false;
    /**
     * Kept equal to the number of rows: loadDownloads adds one per loaded model, and every removal
     * path subtracts one. selectedCount is compared against it to decide when the select-all
     * button turns on.
     */
    private int totalCount = 0;
    /**
     * Number of rows currently marked selected; for example, with totalCount 3 and two rows
     * selected, selecting the third makes the counts equal and switches select-all on.
     */
    private int selectedCount = 0;

    /*
     * images related
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;
    /**
     * Mirrors the last onHiddenChanged value and gates most calls into SkyMainActivity, so a
     * hidden fragment leaves the activity's buttons alone.
     */
    private boolean hidden = false;
    private SocketCommander preferences = SocketCommander.getInstance();

    /**
     * Spinner shown while storage is removed and hidden again when onStorageChanged reports it
     * back.
     */
    private LinearLayout progressLayout; 

    /**
     * Dispatches on the broadcast action string; the actions it acts on are a progress update, a
     * finished download, a command message and an SD card unmount.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("LoadingShowFragment", "onReceive, intent.getAction(): " + intent.getAction());
            if ("ACTION_UPDATE".equals(intent.getAction())) {
                // update progress bar, notify data set changed
                int finished = intent.getIntExtra("finished", 0);
                DownLoadModel fileInfo = (DownLoadModel) intent.getSerializableExtra("fileInfo");
                updateProgress(fileInfo, finished);
            } else if ("ACTION_FINISHED".equals(intent.getAction())) {
                // download finished
                DownLoadModel fileInfo = (DownLoadModel) intent.getSerializableExtra("fileInfo");
                removeDownload(fileInfo);
                // Message 4 runs refreshSelection about 100 ms later, re-deriving each remaining
                // row's downloading flag from its state once the finished row is gone.
                handler.sendEmptyMessageDelayed(4, 100);
            } else if ("ACTION_PAUSE".equals(intent.getAction())) {
                DownLoadModel fileInfo = (DownLoadModel) intent.getSerializableExtra("fileInfo");
            } else if ("ACTION_DOWNLOAD_FRAGMENT".equals(intent.getAction())) {
                String jsonStr = intent.getStringExtra("msg");
                handleCommand(jsonStr);
            } else if ("CMD_Control_Sdcard_Unmount".equals(intent.getAction())) {
                // Clears the list and counter and shows the empty-state views, leaving
                // selectedCount as it is.
                totalCount = 0;
                models.clear();
                adapter.notifyDataSetChanged();
                state = "normal";
                pauseAllLayout.setVisibility(View.GONE);
                startAllLayout.setVisibility(View.GONE);
                noFileText.setVisibility(View.VISIBLE);
                noFileImage.setVisibility(View.VISIBLE);
                if (!hidden) {
                    ((SkyMainActivity) getActivity()).setEditEnabled(false);
                }
            }
        }
    };

    /**
     * Finds the first row whose file name matches the finished download, removes it and updates
     * the selection counters and the activity's buttons. The loop breaks right after models.remove
     * because a for-each loop over an ArrayList throws ConcurrentModificationException if it
     * continues after the list is changed. Example: in select mode with 3 rows and 2 selected, an
     * unselected row finishing gives totalCount 2 and selectedCount 2, so select-all is switched
     * on.
     */
    private void removeDownload(DownLoadModel fileInfo) {
        if (models != null) {
            int i = 0;
            for (DownLoadModel m : models) {
                if (m.getFileName().equals(fileInfo.getFileName())) {
                    // A removed selected row must also leave selectedCount; when it drops to 0 the
                    // delete button is disabled.
                    if (m.isSelected()) {
                        selectedCount--;
                        if (selectedCount == 0) {
                            if (!hidden) {
                                ((SkyMainActivity) getActivity()).setDeleteEnabled(false);
                            }
                        }
                    }
                    m.setProgress(100);
                    models.remove(i);
                    totalCount--;
                    if (selectMode && (selectedCount == totalCount)) {
                        if (!hidden) {
                            ((SkyMainActivity) getActivity()).toggleSelectAllButton(true);
                        }
                    }
                    break;
                }
                i++;
            }
            adapter.notifyDataSetChanged();
        }
        // An empty list hides both bulk buttons and shows the no-file views.
        if (models.isEmpty()) {
            startAllLayout.setVisibility(View.GONE);
            pauseAllLayout.setVisibility(View.GONE);
            noFileText.setVisibility(View.VISIBLE);
            noFileImage.setVisibility(View.VISIBLE);
            if (!hidden) {
                ((SkyMainActivity) getActivity()).setEditEnabled(false);
            }
        }
    }

    /**
     * Applies a progress update to every row with the same file name; there is no break, so
     * duplicate names all take the value. Only rows flagged as downloading accept the new progress
     * and the STATE_DOWNLOADING state.
     */
    private void updateProgress(DownLoadModel fileInfo, int finished) {
        for (DownLoadModel m : models) {
            if (m.getFileName().equals(fileInfo.getFileName())) {
                if (m.isDownloading()) {
                    // A progress event means a transfer is running, so pause-all is forced visible
                    // and start-all hidden when they show anything else.
                    if (pauseAllLayout.getVisibility() != View.VISIBLE
                            || startAllLayout.getVisibility() != View.GONE) {
                        startAllLayout.setVisibility(View.GONE);
                        pauseAllLayout.setVisibility(View.VISIBLE);
                    }
                    m.setProgress(finished);
                    m.setState(DownLoadModel.STATE_DOWNLOADING);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Searches the directory tree under strDirectoryPath for a file with the model's name and, on
     * a match, sets the model's progress from the file's length on disk. The return value is true
     * only when the match is in strDirectoryPath itself; subdirectories are searched by recursion
     * whose result is not kept.
     */
    private boolean findDownloadedFile(String strDirectoryPath, DownLoadModel fileName) {
        File f = new File(strDirectoryPath);
        boolean bFound = false;

        if (f.exists()) {
            if (!f.isDirectory()) {
                return false;
            } else {
                String[] fileList = null;
                fileList = f.list();

                for (int i = 0; i < fileList.length; i++) {
                    String path = strDirectoryPath + "/" + fileList[i];
                    File subFile = new File(path);
                    if (subFile.exists() && !subFile.isDirectory()) {
                        if (subFile.getName().equals(fileName.getFileName())) {
                            bFound = true;
                            
                            // Progress is left unchanged for .xml files.
                            if (!fileName.getFileName().endsWith(".xml")) {
                                // A declared size of 0 gives progress 0 and avoids dividing by
                                // zero; a size that is not an integer makes parseInt throw
                                // NumberFormatException.
                                if (Integer.parseInt(fileName.getFileSize()) == 0) {
                                    fileName.setProgress(0);
                                } else {
                                    // subFile.length() is a long, so the product is computed in
                                    // long and large files do not overflow int. Example: 2,500,000
                                    // bytes on disk against a size of "10000000" gives 250,000,000
                                    // / 10,000,000 = 25.
                                    int percentage = (int) (subFile.length() * 100
                                            / Integer.parseInt(fileName.getFileSize()));
                                    fileName.setProgress(percentage);
                                }
                            }
                            break;
                        }
                    } else if (subFile.isDirectory()) {
                        String path2 = strDirectoryPath + "/" + fileList[i];
                        findDownloadedFile(path2, fileName);
                    }
                }
            }
        }
        return bFound;
    }

    /**
     * Chooses the image disk-cache folder, under external storage when its state is "mounted" and
     * otherwise under a fixed absolute path, and creates it if missing. initImageLoader hands it
     * to the disk cache.
     */
    private File getCacheDirectory() {
        String cache;
        String extStorage = Environment.getExternalStorageState();
        if (extStorage.equals("mounted")) {
            cache = Environment.getExternalStorageDirectory().getPath() + "/LANDWINDDVR/DVRCache/";
        } else {
            cache = "/LANDWINDDVR/DVRCache/";
        }
        File dir = new File(cache);
        if (!dir.exists())
            dir.mkdirs();
        return dir;
    }

    /**
     * Reduces a byte count to a small display number by dividing by 1024 until it is 1024 or less,
     * keeping how many divisions were made.
     */
    public class FileSize {
        private long size;
        private String unit;

        public FileSize(String size) {
            // The size string must fit in an int; anything else makes parseInt throw.
            this.size = Integer.parseInt(size);
            scaleSize();
        }

        private void scaleSize() {
            int index = 0;
            unit = "";

            // Integer division truncates at each step, for example 5,000,000 becomes 4882 and then
            // 4 with index 2. A value of exactly 1024 stays unscaled because the test is strictly
            // greater.
            while (size > 1024) {
                size = size / 1024;
                index++;
            }

            switch (index) {
                case 1:
                    unit = "";
                    break;
                case 2:
                    unit = "";
                    break;
                case 3:
                    unit = "";
                    break;
                case 4:
                    unit = "";
                    break;
                default:
                    break;
            }
        }

        public int getValue() {
            return (int) size;
        }

        public String getUnit() {
            return unit;
        }
    }

    // handler
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 4) {
                refreshSelection();
            }
        }
    };

    /**
     * Maps a command string by prefix onto a message code: CMD_GETCAMFILENAME to 0 and
     * CMD_DELSUCCESS to 1, both sent with the string as obj, and CMD_ACK_GETCAMFILE to an empty
     * message 3. Any other prefix is dropped, and a null jsonStr throws at the first startsWith.
     */
    private void handleCommand(String jsonStr) {
        Message msg = new Message();
        if (jsonStr.startsWith("CMD_GETCAMFILENAME")) {
            msg.what = 0;
        } else if (jsonStr.startsWith("CMD_DELSUCCESS")) {
            msg.what = 1;
        } else if (jsonStr.startsWith("CMD_ACK_GETCAMFILE")) {
            handler.sendEmptyMessage(3);
            return;
        } else {
            return;
        }
        msg.obj = jsonStr;
        handler.sendMessage(msg);
    }

    /**
     * Looks for the model's file under DownloadService.tempDir; as a side effect, a match sets the
     * model's progress through findDownloadedFile.
     */
    private boolean isDownloaded(DownLoadModel fb) {
        String pathStr = DownloadService.tempDir;
        if (findDownloadedFile(pathStr, fb)) {
            return true;
        }
        return false;

    }

    /**
     * Initialises the process-wide ImageLoader singleton only once: 3 worker threads, a 10 MB LRU
     * memory cache, an unlimited disk cache in getCacheDirectory with MD5 file names, and 5 s
     * connect and 30 s read timeouts. displayOptions is rebuilt on every call. loadThumbnail reads
     * this same disk cache directly, so both depend on the cache folder chosen here.
     */
    private void initImageLoader() {
        if (!imageLoader.isInited()) {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity()).threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 1)
                    .denyCacheImageMultipleSizesInMemory().memoryCacheExtraOptions(240, 144).memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(10 * 1024 * 1024))
                    .memoryCacheSize(10 * 1024 * 1024).diskCacheFileCount(500).diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(getCacheDirectory()))
                    .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator()).defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                    .imageDownloader(new com.nostra13.universalimageloader.core.download.BaseImageDownloader(getActivity(),
                            5 * 1000, 30 * 1000)).writeDebugLogs().build();
            ImageLoader.getInstance().init(config);
        }

        displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.img_nopic_01)
                .showImageOnFail(R.drawable.img_nopic_01).cacheInMemory(false).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    }
    
    // pause/start button
    private LinearLayout pauseAllLayout;
    /**
     * Visibility of these two bars is toggled together throughout the fragment, so that at most
     * one of them is visible after each update.
     */
    private LinearLayout startAllLayout;

    /**
     * Appends every queued type-5 download to models and counts it. The list is not cleared first,
     * so callers must clear models and totalCount before calling again or rows are duplicated.
     * Each model's downloading flag is derived from its state, and the pause-all or start-all bar
     * is chosen from how many are running. Example: 3 models with one in STATE_DOWNLOADING give
     * downloadingCount 1, so pause-all shows.
     */
    private void loadDownloads() {
        int downloadingCount = 0;
        ArrayList<DownLoadModel> tempList = DownloadService.getListByType(5);
        for (DownLoadModel m : tempList) {
            models.add(m);
            totalCount++;
            if (DownLoadModel.STATE_DOWNLOADING == m.getState()) {
                m.setDownloading(true);
            } else {
                m.setDownloading(false);
            }
            if (m.isDownloading()) {
                downloadingCount++;
            }
        }
        if (!models.isEmpty()) {
            if (downloadingCount > 0) {
                pauseAllLayout.setVisibility(View.VISIBLE);
                startAllLayout.setVisibility(View.GONE);
            } else {
                startAllLayout.setVisibility(View.VISIBLE);
                pauseAllLayout.setVisibility(View.GONE);
            }
            noFileText.setVisibility(View.GONE);
            noFileImage.setVisibility(View.GONE);
            if (!hidden) {
                ((SkyMainActivity) getActivity()).setEditEnabled(true);
            }
        } else {
            pauseAllLayout.setVisibility(View.GONE);
            startAllLayout.setVisibility(View.GONE);
            noFileText.setVisibility(View.VISIBLE);
            noFileImage.setVisibility(View.VISIBLE);
            
            if (!hidden) {
                ((SkyMainActivity) getActivity()).setEditEnabled(false);
            }
        }
        // Both bars are re-enabled whatever the outcome, even when they are hidden.
        pauseAllLayout.setEnabled(true);
        startAllLayout.setEnabled(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Re-derives each row's downloading flag from its stored state, undoing any flag set only on
     * the UI side, and redraws.
     */
    private void refreshSelection() {
        for (DownLoadModel m : models) {
            if (DownLoadModel.STATE_DOWNLOADING == m.getState()) {
                m.setDownloading(true);
            } else {
                m.setDownloading(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * An inner class, so it reads and changes the fragment's selectMode, counters, bulk-button
     * layouts and adapter field directly. Its own models field holds the list passed in, which is
     * the fragment's list.
     */
    public class DownloadAdapter extends BaseAdapter {

        private List<DownLoadModel> models;
        private Context context;

        public DownloadAdapter(Context context, List<DownLoadModel> models) {
            super();
            this.context = context;
            this.models = models;
        }

        /**
         * Looks up the row's child views once per inflated row and caches them in the holder for
         * reuse.
         */
        private void bindViews(View convertView, ViewHolder holder) {
            holder.itemLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_loading_show_item);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.tv_loading_show_name);
            holder.loadedText = (TextView) convertView
                    .findViewById(R.id.tv_show_loaded);
            holder.sizeText = (TextView) convertView
                    .findViewById(R.id.tv_show_load_size);
            holder.progressBar = (ProgressBar) convertView
                    .findViewById(R.id.loading_show_progress);
            holder.showImage = (ImageView) convertView
                    .findViewById(R.id.iv_loading_show);
            holder.pauseImage = (ImageView) convertView
                    .findViewById(R.id.iv_loading_pause);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.cb_select);
            // The checkbox takes no touches itself; selection changes only through the row click
            // and long-click handlers, which set it programmatically.
            holder.checkBox.setEnabled(false);
        }

        /**
         * Fills a row from its model: name, percent text, progress bar, loaded and total size,
         * pause icon, checkbox and thumbnail. Example: size "5000000" scales to 4, and at progress
         * 50 the loaded size is 4 * 50 / 100 = 2, shown as 2 out of 4.
         */
        private void bindItem(ViewHolder holder, DownLoadModel fb) {
            holder.nameText.setText(fb.getFileName());
            holder.loadedText.setText(getResources().getString(
                    R.string.downloaded)
                    + fb.getProgress() + "%");
            holder.progressBar.setProgress(fb.getProgress());
            FileSize fileSize = new FileSize(fb.getFileSize());
            int loadedSize = (fileSize.getValue() * fb.getProgress()) / 100;
            holder.sizeText.setText(loadedSize + fileSize.getUnit() + "/"
                    + fileSize.getValue() + fileSize.getUnit());
            if (!fb.isDownloading()) {
                holder.pauseImage.setVisibility(View.VISIBLE);
            } else {
                holder.pauseImage.setVisibility(View.GONE);
            }
            if (selectMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
                // The checked-change listener was cleared before this call, so this setChecked
                // does not write back into any model.
                holder.checkBox.setChecked(fb.isSelected());
            } else {
                holder.checkBox.setChecked(false);
                // Outside select mode, binding a row also drops its model's selection.
                fb.setSelected(false);
                holder.checkBox.setVisibility(View.GONE);
            }
            // The thumbnail is decoded synchronously from the disk cache on each bind, and a
            // placeholder drawable is used when nothing comes back.
            Bitmap bitmap = loadThumbnail(fb.getThumbnailUrl());
            if (bitmap == null) {
                holder.showImage.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.img_nopic_04));
            } else {
                holder.showImage.setImageBitmap(bitmap);
            }
        }

        /**
         * Sends ACTION_STOP with isDeleteFile false for each row flagged as downloading, marks
         * those rows paused and shows the start-all bar. onDestroy also calls this, so leaving the
         * fragment stops the running transfers.
         */
        public void pauseAll() {
            for (DownLoadModel m : models) {
                if (m.isDownloading()) {
                    m.setDownloading(false);
                    m.setState(DownLoadModel.STATE_PAUSED);
                    Intent intent = new Intent(context,
                            DownloadService.class);
                    intent.putExtra("fileInfo", m);
                    intent.putExtra("isDeleteFile", false);
                    intent.setAction("ACTION_STOP");
                    context.startService(intent);
                }
            }
            adapter.notifyDataSetChanged();
            pauseAllLayout.setVisibility(View.GONE);
            startAllLayout.setVisibility(View.VISIBLE);
        }

        /**
         * Resumes a single download, not all of them: the first row whose name ends in "lock.mp4",
         * or else the first row. models.get(0) throws on an empty list, so this relies on the
         * start-all bar being shown only while rows exist.
         */
        public void startAll() {
            DownLoadModel m = models.get(0);
            for (DownLoadModel fb : models) {
                if (fb.getFileName().endsWith("lock.mp4")) {
                    m = fb;
                    break;
                }
            }

            m.setDownloading(true);
            Intent intent = new Intent(context, DownloadService.class);
            intent.putExtra("fileInfo", m);
            intent.setAction("ACTION_START");
            context.startService(intent);
            m.setState(DownLoadModel.STATE_DOWNLOADING);
            adapter.notifyDataSetChanged();
            startAllLayout.setVisibility(View.GONE);
            pauseAllLayout.setVisibility(View.VISIBLE);

        }

        /**
         * Walks the list from the end so that removing a row never shifts an index not yet
         * visited. A selected row that is downloading is stopped by the service with isDeleteFile
         * true. A paused one has its temp file and record file deleted here. Every selected row,
         * whatever its state, is dropped from the list and the service queue and subtracted from
         * totalCount. The method does not refresh the list itself; onDeleteFinished does.
         */
        public void deleteSelected() {
            int cnt = models.size();
            boolean bHasDownloading = false;
            for (int i = cnt - 1; i >= 0; i--) {
                DownLoadModel m = models.get(i);
                if (m.isSelected()) {
                    if (m.getState() == DownLoadModel.STATE_DOWNLOADING) {
                        Intent intent = new Intent(context,
                                DownloadService.class);
                        intent.setAction("ACTION_STOP");
                        intent.putExtra("fileInfo", m);
                        intent.putExtra("isDeleteFile", true);
                        context.startService(intent);
                    } else if (m.getState() == DownLoadModel.STATE_PAUSED) {
                        File item = new File(DownloadService.tempDir,
                                m.getFileName());
                        if (item.exists())
                            item.delete();
                        File itemLock = new File(DownloadService.tempDir,
                                m.getRecordFileName());
                        if (itemLock.exists())
                            itemLock.delete();
                    }
                    models.remove(m);
                    DownloadService.removeFromQueue(m);
                    totalCount--;
                }
            }
            // After deletion the bulk bars are recomputed: pause-all if any remaining row is
            // flagged downloading, start-all otherwise, and neither for an empty list.
            if (!models.isEmpty()) {
                int i;
                for (i = models.size() - 1; i >= 0; i--) {
                    DownLoadModel m = models.get(i);
                    if (m.isDownloading()) {
                        bHasDownloading = true;
                        break;
                    }
                }
                if (bHasDownloading) {
                    startAllLayout.setVisibility(View.GONE);
                    pauseAllLayout.setVisibility(View.VISIBLE);
                } else {
                    startAllLayout.setVisibility(View.VISIBLE);
                    pauseAllLayout.setVisibility(View.GONE);
                }
            } else {
                startAllLayout.setVisibility(View.GONE);
                pauseAllLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public Object getItem(int position) {
            return models.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are plain positions, so an id is stable only until the list changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                final ViewGroup parent) {
            ViewHolder holder;
            final DownLoadModel model = models.get(position);
            // Standard view recycling: a new row is inflated and its holder cached as the tag, and
            // a recycled row reuses its holder.
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = ((LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.loading_show_item, null);
                bindViews(convertView, holder);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.checkBox.setOnCheckedChangeListener(null); // a recycled row's listener belongs to its old item
            // bindItem must run after the old listener is removed and before the new one is
            // attached below, or its setChecked calls would change the wrong model.
            bindItem(holder, model);

            // A final copy is needed because the anonymous listeners below capture the holder.
            final ViewHolder holderRef = holder;
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Rows already at 100 percent ignore taps entirely, both for selection and for
                    // start or stop.
                    if (model.getProgress() == 100) {
                        return;
                    }

                    if (selectMode) {
                        // current select mode, either select item or deselect
                        // item
                        if (!model.isSelected()) {
                            // Checking the box fires the listener attached below, which is what
                            // sets the model's selected flag. Example: with totalCount 2 and
                            // selectedCount 1, this tap brings the count to 2 and turns select-all
                            // on.
                            holderRef.checkBox.setChecked(true);
                            ((SkyMainActivity) getActivity())
                                    .setDeleteEnabled(true);
                            selectedCount++;
                            if (selectedCount == totalCount) {
                                ((SkyMainActivity) getActivity())
                                        .toggleSelectAllButton(true);
                            }
                        } else {
                            holderRef.checkBox.setChecked(false);
                            // Deselecting always switches select-all off, and the delete button
                            // goes off when the count reaches 0.
                            selectedCount--;
                            if (selectedCount == 0) {
                                ((SkyMainActivity) getActivity())
                                        .setDeleteEnabled(false);
                            }
                            ((SkyMainActivity) getActivity())
                                    .toggleSelectAllButton(false);
                        }

                    } else {
                        // Outside select mode, a tap toggles the row: a running row is told to
                        // stop and keep its file, and any other row is started.
                        if (model.isDownloading()) {
                            // if current state is downloading, click will
                            // stop current downloading
                            model.setDownloading(false);
                            Intent intent = new Intent(
                                    context, DownloadService.class);
                            intent.setAction("ACTION_STOP");
                            intent.putExtra("fileInfo", model);
                            intent.putExtra("isDeleteFile", false);
                            context.startService(intent);
                            holderRef.pauseImage.setVisibility(View.VISIBLE);
                            pauseAllLayout.setVisibility(View.GONE);
                            startAllLayout.setVisibility(View.VISIBLE);
                        } else {
                            model.setDownloading(true);

                            // check if this file has been down loaded
                            isDownloaded(model);
                            Intent intent = new Intent(
                                    context, DownloadService.class);
                            intent.setAction("ACTION_START");
                            intent.putExtra("fileInfo", model);
                            context.startService(intent);
                            holderRef.pauseImage.setVisibility(View.GONE);
                            startAllLayout.setVisibility(View.GONE);
                            pauseAllLayout.setVisibility(View.VISIBLE);
                            /* sync list */
                            for (DownLoadModel m : models) {
                                if (!model.getFileName().equals(m.getFileName())) {
                                    if (m.isDownloading()) {
                                        m.setDownloading(false);
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });

            // long click to enter select mode
            holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returns without acting in select mode; outside it, the long press asks the
                    // activity to enter edit mode and pre-selects this row. Returning false leaves
                    // the event unconsumed.
                    if (selectMode) {
                        return false;
                    }
                    ((SkyMainActivity) getActivity()).clickEdit();
                    holderRef.checkBox.setChecked(true);

                    ((SkyMainActivity) getActivity()).setDeleteEnabled(true);
                    selectedCount++;
                    if (selectedCount == totalCount) {
                        ((SkyMainActivity) getActivity())
                                .toggleSelectAllButton(true);
                    }
                    model.setSelected(true);
                    return false;
                }
            });

            holder.checkBox
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton arg0,
                                boolean isChecked) {
                            // The only place where a row's model selection follows its checkbox
                            // during row taps and long presses.
                            model.setSelected(isChecked);
                        }
                    });

            return convertView;
        }
    }

    /**
     * Looks up the disk-cache file stored for the given URL key and decodes it. It returns null
     * when the loader is not initialised, and any exception from the lookup or the decode is
     * caught and also gives null.
     */
    public Bitmap loadThumbnail(String fileName) {
        Bitmap bitmap = null;
        if (imageLoader.isInited()) {
            File file = com.nostra13.universalimageloader.utils.DiskCacheUtils.findInCache(fileName, imageLoader.getDiskCache());
            try {
                bitmap = BitmapFactory.decodeFile(file.getPath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Hides the empty-state views and, if visible, re-enables edit in the activity.
     */
    public void showLoadingList() {
        noFileText.setVisibility(View.GONE);
        noFileImage.setVisibility(View.GONE);
        if (!hidden) {
            ((SkyMainActivity) getActivity()).setEditEnabled(true);
        }
    }

    /**
     * Leaves select mode and zeroes the count; each model's selected flag is cleared later, when
     * bindItem rebinds its row.
     */
    public void clearSelection(boolean bShow) {
        selectMode = false;
        selectedCount = 0;
        adapter.notifyDataSetChanged();
    }

    /**
     * Marks every row with the given flag and sets the counter to match; the delete button is
     * enabled only when at least one row exists.
     */
    public void selectAll(boolean bSelect) {
        for (DownLoadModel m : models) {
            m.setSelected(bSelect);
        }
        if (bSelect) {
            selectedCount = models.size();
            if (selectedCount > 0) {
                ((SkyMainActivity) getActivity()).setDeleteEnabled(true);
            }
        } else {
            selectedCount = 0;
            ((SkyMainActivity) getActivity()).setDeleteEnabled(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Only switches the flag and redraws, so bindItem shows the checkboxes.
     */
    public void enterSelectMode(boolean bRefreshAll) {
        selectMode = true;
        adapter.notifyDataSetChanged();
    }

    /**
     * Deletes the selected rows through the adapter and then refreshes. deleteSelected does not
     * notify, so the notifyDataSetChanged at the end is needed. When the list ends up empty the
     * empty-state views appear and ACTION_START_RECORDING is broadcast.
     */
    public void onDeleteFinished(boolean bDeleted) {
        adapter.deleteSelected();
        if (models.isEmpty()) {
            pauseAllLayout.setVisibility(View.GONE);
            startAllLayout.setVisibility(View.GONE);
            noFileText.setVisibility(View.VISIBLE);
            noFileImage.setVisibility(View.VISIBLE);
            if (!hidden) {
                ((SkyMainActivity) getActivity()).setEditEnabled(false);
            }
            Intent intent = new Intent("ACTION_START_RECORDING");
            getContext().sendBroadcast(intent);
        }
        selectedCount = 0;
        adapter.notifyDataSetChanged();
    }

    /**
     * bRemoved true empties the list and shows the spinner in place of the empty-state views.
     * false hides the spinner and either reloads from the service queue or shows the empty state
     * when the queue is empty.
     */
    public void onStorageChanged(boolean bRemoved) {
        if (!bRemoved) {
            if(progressLayout.getVisibility() == View.VISIBLE) {
                progressLayout.setVisibility(View.GONE);
            }
            if (DownloadService.getQueueSize() != 0) {
                // models and totalCount are cleared first because loadDownloads appends to them.
                totalCount = 0;
                models.clear();
                state = "normal";
                loadDownloads();
                if (!hidden) {
                    ((SkyMainActivity) getActivity()).setEditEnabled(true);
                }
            } else {
                pauseAllLayout.setVisibility(View.GONE);
                startAllLayout.setVisibility(View.GONE);
                noFileText.setVisibility(View.VISIBLE);
                noFileImage.setVisibility(View.VISIBLE);
                totalCount = 0;
                models.clear();
                adapter.notifyDataSetChanged();
                state = "normal";
                if (!hidden) {
                    ((SkyMainActivity) getActivity()).setEditEnabled(false);
                }
            }
        } else {
            totalCount = 0;
            models.clear();
            adapter.notifyDataSetChanged();
            state = "normal";
            pauseAllLayout.setVisibility(View.GONE);
            startAllLayout.setVisibility(View.GONE);
            noFileText.setVisibility(View.GONE);
            noFileImage.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            if (!hidden) {
                ((SkyMainActivity) getActivity()).setEditEnabled(false);
            }
        }
    }

    /**
     * When restored from saved state, the fragment schedules its own removal through a fragment
     * transaction, yet still finishes setup. The receiver is registered on the activity here and
     * unregistered in onDestroy, so the two calls must stay paired.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if(savedInstanceState != null) {
            savedInstanceState.getBoolean("STATE_SAVE_IS_HIDDEN");
            FragmentTransaction ft = this.getFragmentManager().beginTransaction();  
            ft.remove(this);  
            ft.commit();
        }

        initImageLoader();

        /* register receiver */
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_UPDATE");
        filter.addAction("ACTION_FINISHED");
        filter.addAction("CMD_ACK_GET_Control_Recording_IDLE");
        filter.addAction("CMD_Control_Sdcard_Unmount");
        getActivity().registerReceiver(downloadReceiver, filter);

        // default state
        state = "normal";
    }

    /**
     * Builds the layout, attaches the adapter over the shared models list, and wires the bulk bars
     * to pauseAll and startAll. Both bars start hidden, and loadDownloads, which needs the views
     * and adapter assigned above, then picks the visible one.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loading_show_fragment, container,
                false);

        noFileText = (TextView) view.findViewById(R.id.download_no_file);
        noFileImage = (ImageView) view.findViewById(R.id.no_file_pic);
        listView = (ListView) view.findViewById(R.id.lv_loading_list);

        adapter = new DownloadAdapter(getActivity(), models);
        listView.setAdapter(adapter);

        pauseAllLayout = (LinearLayout) view.findViewById(R.id.ll_pause_all);
        startAllLayout = (LinearLayout) view.findViewById(R.id.ll_start_all);
        progressLayout = (LinearLayout) view.findViewById(R.id.pb);

        pauseAllLayout.setVisibility(View.GONE);
        pauseAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.pauseAll();
            }
        });

        startAllLayout.setVisibility(View.GONE);
        startAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.startAll();
            }
        });

        loadDownloads();

        return view;
    }

    /**
     * pauseAll runs before the receiver is unregistered, stopping every running transfer when the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        adapter.pauseAll();
        getActivity().unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    /**
     * The new hidden value is stored first, because the other methods check it before touching the
     * activity. Hiding broadcasts ACTION_START_RECORDING and enables edit; showing enables edit
     * only when the list has rows.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d("LoadingShowFragment", "onHiddenChanged " + hidden);
        this.hidden = hidden;
        if (hidden) {
            Intent intent = new Intent();
            intent.setAction("ACTION_START_RECORDING");
            getContext().sendBroadcast(intent);
            SkyMainActivity activity = (SkyMainActivity) getActivity();
            activity.setEditEnabled(true);

        } else {
            SkyMainActivity activity = (SkyMainActivity) getActivity();
            if (models.isEmpty()) {
                activity.setEditEnabled(false);
            } else {
                activity.setEditEnabled(true);
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    
    /**
     * Saves the hidden flag under the key that onCreate reads when the fragment is restored.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("STATE_SAVE_IS_HIDDEN", this.isHidden());
        super.onSaveInstanceState(outState);
    }
}
