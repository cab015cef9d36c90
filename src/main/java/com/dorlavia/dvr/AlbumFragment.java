/*
 * Shows an album summary for a dashcam app. Three tiles count front videos, lock videos and photos
 * and total their sizes, and a fourth tile shows the current download. refresh() runs a full pass:
 * it pulls the pending downloads from DownloadService, zeroes the counters, walks the video and
 * photo folders on external storage with scanFile, then writes the tile texts. A broadcast
 * receiver registered in onCreate passes progress and completion events in, and handleFinished
 * adds each finished file to the same counters while decrementing totalCount. Thumbnails go
 * through the shared Universal Image Loader singleton, which initImageLoader configures once per
 * process.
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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.dorlavia.dvr.DownLoadServer.DownloadService;
import com.dorlavia.landwind.dvr.R;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *         多媒体列表
 *
 */
public class AlbumFragment extends Fragment implements View.OnClickListener{

    private LinearLayout loadingLayout;
    private LinearLayout frontVideoLayout;
    private LinearLayout lockVideoLayout;
    private LinearLayout pictureLayout;

    private TextView loadingNameText;
    private TextView frontInfoText;
    private TextView lockInfoText;
    private TextView pictureInfoText;
    private ImageView loadingImage;
    private TextView downloadCountText;

    private LinearLayout loadingInfoLayout;
    private TextView noLoadingInfoText;

    private ImageView pictureImage;
    private ImageView frontImage;
    private ImageView lockImage;
    /**
     * Process-wide singleton that may not be configured yet, which is why display calls check
     * isInited first.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;

    /**
     * Replaced as a whole by refreshDownloads; handleFinished reads its head without fetching it
     * again.
     */
    private List<DownLoadModel> downloadList;
    /**
     * Per-category running totals, with sizes in bytes; resetCounters zeroes them, and scanFile
     * and handleFinished add to them.
     */
    private int pictureCount;
    private long pictureSize;
    private int frontVideoCount;
    private long frontVideoSize;
    private int lockVideoCount;
    private long lockVideoSize;

    private boolean hasLoaded;
    /**
     * Both paths are built when the fragment object is constructed, from the external storage
     * directory current at that moment.
     */
    private String videoDirPath = Environment.getExternalStorageDirectory() + "/LANDWINDDVR/DVRVideo";
    private String photoDirPath = Environment.getExternalStorageDirectory() + "/LANDWINDDVR/DVRPhoto";
    /**
     * Pending downloads shown in the tile: set from the list size, decremented per finished file
     * and zeroed when the list is empty.
     */
    private int totalCount = 0;
    private String sortMode = null;

    private SocketCommander fileHelper = SocketCommander.getInstance();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the system recreated this fragment, so the restored instance
        // schedules its own removal; the rest of onCreate still runs on it.
        if (savedInstanceState != null) {
            boolean isHidden = savedInstanceState.getBoolean("STATE_SAVE_IS_HIDDEN");
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(AlbumFragment.this);
            transaction.commit();
        }

        // Must run before any displayImage call, because the singleton has to be configured and
        // displayOptions built.
        initImageLoader();

        // Registered on the activity here and unregistered in onDestroy, so events arrive for the
        // fragment's whole lifetime, including while it is hidden.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_UPDATE");
        filter.addAction("ACTION_FINISHED");
        getActivity().registerReceiver(downloadReceiver, filter);
        sortMode = "normal";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.album_fragment, container, false);
        downloadList = new ArrayList();
        hasLoaded = false;

        loadingLayout = (LinearLayout) view.findViewById(R.id.loading_show);
        frontVideoLayout = (LinearLayout) view.findViewById(R.id.ll_front_video);
        lockVideoLayout = (LinearLayout) view.findViewById(R.id.ll_lock_video);
        pictureLayout =  (LinearLayout) view.findViewById(R.id.ll_picture);

        loadingNameText = (TextView) view.findViewById(R.id.tv_loading_name);
        frontInfoText = (TextView) view.findViewById(R.id.tv_front_info);
        lockInfoText = (TextView) view.findViewById(R.id.tv_lock_info);
        pictureInfoText = (TextView) view.findViewById(R.id.tv_picture_info);


        loadingImage = (ImageView) view.findViewById(R.id.iv_loading);
        downloadCountText = (TextView) view.findViewById(R.id.download_count);

        loadingInfoLayout = (LinearLayout) view.findViewById(R.id.loading_info);
        noLoadingInfoText = (TextView) view.findViewById(R.id.no_loading_info);
        pictureImage = (ImageView) view.findViewById(R.id.iv_piuture);
        frontImage = (ImageView) view.findViewById(R.id.iv_front);
        lockImage = (ImageView) view.findViewById(R.id.iv_lock);

        // All four tiles route to onClick, which dispatches by view id.
        loadingLayout.setOnClickListener(this);
        frontVideoLayout.setOnClickListener(this);
        lockVideoLayout.setOnClickListener(this);
        pictureLayout.setOnClickListener(this);

        // Fills every tile immediately from storage and the download service.
        refresh();
        return view;
    }



    @Override
    public void onClick(View v) {
        FragmentActivity activity = getActivity();
        switch (v.getId()) {
            // 下载列表
            case R.id.loading_show:
                // Navigation happens only when the host is SkyMainActivity; in any other host the
                // click does nothing.
                if (activity instanceof SkyMainActivity) {
                    ((SkyMainActivity) activity).showDownloadPage();
                }
                break;
            // 前摄
            case R.id.ll_front_video:
                // The front and lock tiles open the same local-video tab with an empty argument.
                if (activity instanceof SkyMainActivity) {
                    ((SkyMainActivity) activity).showLocalVideoTab("");
                }
                break;
            // 碰撞
            case R.id.ll_lock_video:
                if (activity instanceof SkyMainActivity) {
                    ((SkyMainActivity) activity).showLocalVideoTab("");
                }
                break;
            // 拍照
            case R.id.ll_picture:
                if (activity instanceof SkyMainActivity) {
                    ((SkyMainActivity) activity).showPictureTab();
                }
                break;
            default:
                break;
        }
    }


    private void initImageLoader() {

        Log.d("AlbumFragment", "initImageLoader: isInited? " + imageLoader.isInited());
        // The configuration can be applied only once per process, so this block is skipped if the
        // singleton is already initialised; displayOptions below is still rebuilt on every call.
        if (!imageLoader.isInited()) {
            // Three worker threads, in-memory images capped at 240 by 144 pixels, a 10 MiB LRU
            // memory cache, and a disk cache in getCacheDirectory with MD5-hashed names; fetches
            // time out after 5 s connecting and 30 s reading.
            ImageLoaderConfiguration loaderConfig = new ImageLoaderConfiguration
                    .Builder(getContext().getApplicationContext())
                    .threadPoolSize(3)
                    .threadPriority(4)
                    .denyCacheImageMultipleSizesInMemory()
                    .memoryCacheExtraOptions(240, 144)
                    .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(10*1024 * 1024))
                    .memoryCacheSize(10 * 1024 * 1024)
                    .diskCacheFileCount(500)
                    .diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(getCacheDirectory()))
                    .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                    .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                    .imageDownloader(new BaseImageDownloader(getContext().getApplicationContext(),5 * 1000, 30 * 1000))
                    .writeDebugLogs()
                    .build();
            ImageLoader.getInstance().init(loaderConfig);
        }

        // Empty or failed URIs fall back to a placeholder, and images are decoded with an integer
        // sampling factor and cached both in memory and on disk.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.img_nopic_01)
                .showImageOnFail(R.drawable.img_nopic_01)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();


    }

    private void refreshDownloads() {
        // The argument 5 selects which downloads the service returns; the result is read with
        // isEmpty, so it must not be null.
        downloadList = DownloadService.getListByType(5);

        if (!downloadList.isEmpty()) {
            // The head of the list is shown as the active download; at this point updateProgress
            // writes the previous totalCount.
            updateProgress(downloadList.get(0), downloadList.get(0).getProgress());
            totalCount = downloadList.size();
            downloadCountText.setText(totalCount + "");
        } else if (downloadList.isEmpty()) {
            // totalCount is left unchanged here; refresh zeroes it before calling, so the tile
            // then reads 0.
            downloadCountText.setText(totalCount + "");
            loadingImage.setImageResource(R.drawable.img_nopic_01);
        }

        if (loadingNameText.getVisibility() == View.GONE) {
            loadingNameText.setVisibility(View.VISIBLE);
        }

        // Written after totalCount is final, replacing the text updateProgress set with the older
        // count.
        loadingNameText.setText(totalCount +" "+ getResources().getString(R.string.download_file_num));
    }




    private File getCacheDirectory() {

        // When external storage is mounted, the cache goes under its root; otherwise the bare
        // absolute path /LANDWINDDVR/DVRCache/ is used.
        String state = Environment.getExternalStorageState();
        String dstPath = "/LANDWINDDVR/DVRCache/";
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            dstPath = Environment.getExternalStorageDirectory().getPath()
                    + dstPath;
        }
        File file = new File(dstPath);

        if (!file.exists()) {
            // 直接创建多级目录
            file.mkdirs();
        }

        return file;
    }

    /**
     * Both actions carry the DownLoadModel under "fileInfo". The isAdded checks keep detached
     * fragments from calling getResources, which would throw.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int finished;

            DownLoadModel model;
            if ("ACTION_UPDATE".equals(intent.getAction())) {
                // Defaults to 0 when the extra is absent; updateProgress treats it as a
                // percentage.
                finished = intent.getIntExtra("finished", 0);
                model = (DownLoadModel) intent.getSerializableExtra("fileInfo");

                if (isAdded()) {
                    updateProgress(model, finished);
                }
            } else if ("ACTION_FINISHED".equals(intent.getAction())) {
                model = (DownLoadModel) intent.getSerializableExtra("fileInfo");
                if (isAdded()) {
                    handleFinished(model);
                }
            }

        }
    };

    /**
     * Divides a byte count by 1024 until it is at most 1024, then rounds it to two decimals;
     * getValue returns the scaled number.
     */
    private class SizeFormatter {
        private double value;
        private String unit;

        public SizeFormatter(long size) {
            this.value = size;
            formatSize();
        }

        public SizeFormatter(String size) {
            // Integer.parseInt requires decimal text within int range, otherwise
            // NumberFormatException propagates to the caller.
            this.value = Integer.parseInt(size);
            formatSize();
        }

        private void formatSize() {
            // Zero skips scaling and keeps the value at 0.0.
            if (0 == value) {
                unit = "";
                return;
            }

            unit = "";
            int index = 0;
            // Worked example: 1,536,000 becomes 1500 after one division and about 1.4648 after
            // two, so index is 2 and the value rounds to 1.46. Exactly 1024 is not divided because
            // the test is strict.
            while (value > 1024) {
                value /= 1024;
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
            }
            // new BigDecimal(double) takes the exact binary value, and HALF_UP at scale 2 then
            // gives the displayed figure.
            BigDecimal bd = new BigDecimal(value);
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            value = bd.doubleValue();
        }

        public double getValue() {
            return value;
        }

        public String getUnit() {
            return unit;
        }

    }

    /**
     * Adds one completed download to the tile counters. For each category its name matches, it
     * loads a thumbnail from the disk cache if that category was empty, decrements totalCount and
     * adds the parsed size.
     */
    private void handleFinished(DownLoadModel model) {
        // The three tests are separate ifs rather than else-if, so every category whose test
        // passes is updated.
        if ((model.getFileName().endsWith("") && !model.getFileName().endsWith("lock.mp4"))) {
            if (frontVideoCount == 0) {
                Bitmap bitmap = loadBitmap(model.getThumbnailUrl());
                if (bitmap == null) {
                    frontImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_nopic_04));
                } else {
                    frontImage.setImageBitmap(bitmap);
                }
            }
            totalCount--;
            frontVideoCount++;
            // parseInt throws on non-numeric or over-int text; the result widens into the long
            // total.
            frontVideoSize += Integer.parseInt(model.getFileSize());
        }

        if ((model.getFileName().endsWith("lock.mp4") || model.getFileName().endsWith("lock.MP4"))) {
            if (lockVideoCount == 0) {
                Bitmap bitmap = loadBitmap(model.getThumbnailUrl());
                if (bitmap == null) {
                    lockImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_nopic_04));
                } else {
                    lockImage.setImageBitmap(bitmap);
                }
            }
            totalCount--;
            lockVideoCount++;
            lockVideoSize += Integer.parseInt(model.getFileSize());

        }

        if (model.getFileName().endsWith(".jpg") || model.getFileName().endsWith(".jpg")) {
            if (pictureCount == 0) {
                Bitmap bitmap = loadBitmap(model.getThumbnailUrl());
                if (bitmap == null) {
                    pictureImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_nopic_04));
                } else {
                    pictureImage.setImageBitmap(bitmap);
                }
            }
            totalCount--;
            pictureCount++;
            pictureSize += Integer.parseInt(model.getFileSize());

        }
        // downloadList is not re-fetched here, so its head is whatever refreshDownloads last
        // stored.
        updateStatsText();
        // An empty list resets totalCount to 0 and restores the placeholder in the loading tile.
        if (downloadList.isEmpty()) {
            totalCount = 0;
            loadingImage.setImageResource(R.drawable.img_nopic_01);
        } else {
            updateProgress(downloadList.get(0), downloadList.get(0).getProgress());
        }

        downloadCountText.setText(totalCount + "");

    }


    public Bitmap loadBitmap(String url) {
        // Finds the cached file for the URL in the loader's disk cache. When nothing is cached the
        // lookup yields null, photo.getPath() throws, and the catch returns null, which callers
        // replace with a placeholder.
        File photo = com.nostra13.universalimageloader.utils.DiskCacheUtils.findInCache(url, imageLoader.getDiskCache());
        try {
            return BitmapFactory.decodeFile(photo.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }


    /**
     * Updates the loading tile's count text and thumbnail; getFileSize must hold numeric text
     * because SizeFormatter parses it.
     */
    private void updateProgress(DownLoadModel model, int finished) {
        loadingNameText.setVisibility(View.VISIBLE);
        loadingNameText.setText(totalCount + " " + getResources().getString(R.string.download_file_num));
        SizeFormatter downloadSize = new SizeFormatter(model.getFileSize());
        BigDecimal downloadProgress = new BigDecimal(((double) downloadSize.getValue() * finished) / 100).setScale(2, 4);

        // displayImage requires a configured singleton; before that, the loading thumbnail stays
        // as it was.
        if (imageLoader.isInited()) {
            imageLoader.displayImage(model.getThumbnailUrl(), loadingImage, displayOptions);
        }

    }


    /**
     * Order matters: the counters are zeroed just before the rescan, so repeated refreshes don't
     * accumulate, and updateStatsText runs only after both folders are walked.
     */
    public void refresh() {

        downloadList = null;
        // Zeroed so the empty-list branch in refreshDownloads shows 0 rather than a stale count.
        totalCount = 0;
        sortMode = "normal";

        refreshDownloads();

        resetCounters();
        scanFile(videoDirPath);
        scanFile(photoDirPath);
        updateStatsText();
    }


    /**
     * Placeholders are restored so a category that ends up empty after the rescan doesn't keep an
     * old thumbnail.
     */
    private void resetCounters() {
        frontVideoCount = 0;
        lockVideoCount = 0;
        pictureCount = 0;

        frontVideoSize = 0;
        lockVideoSize = 0;
        pictureSize = 0;

        frontImage.setImageResource(R.drawable.img_nopic_04);
        pictureImage.setImageResource(R.drawable.img_nopic_04);
        lockImage.setImageResource( R.drawable.img_nopic_04);
    }


    private void scanFile(String filePath) {
        File root = new File(filePath);
        if (root.isFile()) {
            // The branches are chained with else-if, so each file lands in at most one category;
            // files matching none return without being counted.
            if (filePath.toLowerCase().endsWith("")&&!filePath.toLowerCase().endsWith("lock.mp4")) {
                if (frontVideoCount == 0) {
                    // Initialises the loader lazily in case scanning runs before initImageLoader,
                    // since displayImage needs a configured singleton.
                    if (!imageLoader.isInited()) {
                        initImageLoader();
                    }
                    imageLoader.displayImage("file://" + root.getPath(), frontImage, displayOptions);
                }
                frontVideoCount++;
                frontVideoSize += root.length();
            } else
                /*根据文件名称，计数碰撞文件*/
                if (filePath.toLowerCase().endsWith("lock.mp4") || filePath.toLowerCase().endsWith("LOCK.MP4")) {
                if (lockVideoCount == 0) {
                    if (!imageLoader.isInited()) {
                        initImageLoader();
                    }
                    imageLoader.displayImage("file://" + root.getPath(), lockImage, displayOptions);
                }
                lockVideoCount++;
                lockVideoSize += root.length();
            } else
                /*根据文件名称，计数图片*/
                if (filePath.toLowerCase().endsWith(".jpg") || filePath.toLowerCase().endsWith(".JPG")) {
                if (pictureCount == 0) {
                    if (!imageLoader.isInited()) {
                        initImageLoader();
                    }
                    Log.d("AlbumFragment", "scanFile: mImageLoader isInited ? "+imageLoader.isInited());
                    imageLoader.displayImage("file://" + root.getPath(), pictureImage, displayOptions);
                }
                pictureCount++;
                pictureSize += root.length();
            } else {
                return;
            }
        } else if (root.isDirectory()) {
            // A path that is neither a file nor a directory, such as a missing folder, counts
            // nothing; listFiles gives null when the directory can't be listed.
            File[] files = root.listFiles();
            if (null == files) {
                return;
            }
            // Paths are sorted ascending and walked from the end, so the highest-sorting entry is
            // visited first and supplies the thumbnail: given a.mp4 and b.mp4, b.mp4 is shown.
            Arrays.sort(files);
            for (int i = files.length - 1; i >= 0; i--) {
                this.scanFile(files[i].getAbsolutePath());
            }
        }
    }


    /**
     * Each tile reads "total", the count, a count label, "|", then the SizeFormatter value and
     * unit; 1,536,000 bytes shows as 1.46.
     */
    private void updateStatsText() {


        SizeFormatter frontSize = new SizeFormatter(frontVideoSize);
        frontInfoText.setText(getResources().getString(R.string.total)+" " +
                frontVideoCount + " " + getResources().getString(R.string.video_count) +
                "|" + frontSize.getValue() + frontSize.getUnit());


        SizeFormatter lockSize = new SizeFormatter(lockVideoSize);
        lockInfoText.setText(getResources().getString(R.string.total)+" " +
                lockVideoCount + " " + getResources().getString(R.string.video_count) +
                "|" + lockSize.getValue() + lockSize.getUnit());

        SizeFormatter photoSize = new SizeFormatter(pictureSize);
        pictureInfoText.setText(getResources().getString(R.string.total)+" " +
                pictureCount + " " + getResources().getString(R.string.picture_count) +
                "|" + photoSize.getValue() + photoSize.getUnit());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("AlbumFragment", "onDestroy");
        // Must be the same activity that registered the receiver in onCreate; unregistering a
        // receiver that isn't registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(downloadReceiver);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.d("AlbumFragment", "onHiddenChanged, hidden: " + hidden);
        super.onHiddenChanged(hidden);
        // When shown again, the fragment rebuilds the display options and rescans, picking up
        // files and downloads that changed while it was hidden.
        if (!hidden) {
            initImageLoader();
            refresh();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        boolean isHidden = isHidden();
        // Read back in onCreate, where any non-null bundle leads to the fragment's removal.
        outState.putBoolean("STATE_SAVE_IS_HIDDEN", isHidden);
        super.onSaveInstanceState(outState);
    }
}
