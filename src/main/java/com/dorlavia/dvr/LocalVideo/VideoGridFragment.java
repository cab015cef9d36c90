/*
 * Lists the recorded video files found under a folder on external storage, grouped into one row
 * per day with a 4-column thumbnail grid in each row, and lets the user play or delete them.
 * scanFiles walks the folder and fills the flat videos list and the distinct dates list, keeping
 * only files whose suffix matches the current mode ("normal" or "lock") and camera ("front" or
 * "behind"). GroupAdapter turns each date into a row and lazily builds a GridItemAdapter for it,
 * which scans the folder again for that day's files and is cached in adapterCache under the row
 * position. The hosting activity drives setMode, enterEditMode, exitEditMode, setAllSelected and
 * deleteSelected. Selection state is shared through selectedCount, allSelected and each model's
 * selected flag. setMode and setCamera rescan only outside edit mode, after clearing the cache,
 * dates and videos.
 */
package com.dorlavia.dvr.LocalVideo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.dorlavia.dvr.AppConfig;
import com.dorlavia.dvr.MyGridView;
import com.dorlavia.dvr.SkyMainActivity;
import com.dorlavia.dvr.VlcVideoPlay;
import com.dorlavia.landwind.dvr.R;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

public class VideoGridFragment extends Fragment {
    /**
     * Root that scanFiles walks recursively; GridItemAdapter builds the same path again itself.
     */
    String videoDir = Environment.getExternalStorageDirectory() + "/LANDWINDDVR/DVRVideo";
    /**
     * Distinct yyyyMMdd keys, one per list row, kept newest first by updateEmptyState; a row
     * position indexes this list and also keys adapterCache.
     */
    private List<String> dates;
    /**
     * Every matching file across all rows; passed to the player as the play list and compared
     * against selectedCount to decide when everything is selected.
     */
    private List<VideoGridViewModel> videos;
    private GroupAdapter videoAdapter;
    /**
     * Chooses which file suffixes scanFiles and collectFiles accept; first set from the fragment
     * argument "mode".
     */
    private String mode = null;//normal or lock
    private String camera = null;//front or behind
    /**
     * Keys are row positions in dates, so the cache has to be cleared whenever dates is rebuilt,
     * or rows would get another day's adapter.
     */
    private Map<Integer, VideoGridFragment.GridItemAdapter> adapterCache =  new LinkedHashMap<Integer, VideoGridFragment.GridItemAdapter>();
    private ListView listView;
    private ImageView emptyImage = null;
    private TextView emptyText;
    /**
     * Count of checked videos, raised and lowered by taps, long presses and setAllSelected, and
     * reset to zero by rescans and deletion.
     */
    private int selectedCount = 0;
    /**
     * Copied into each GridItemAdapter's editMode when a row is bound, so it decides whether
     * checkboxes are shown.
     */
    Boolean allSelected = false;
    Boolean editMode = false;
    private LinearLayout modeLayout;
    private LinearLayout frontLayout;
    private LinearLayout behindLayout;
    private TextView frontTab;
    private TextView behindTab;
    private View frontUnderline;
    private View behindUnderline;
    /**
     * Mirrors onHiddenChanged; while true, updateEmptyState updates its own views but does not
     * call into the activity.
     */
    private boolean hidden = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // When restored from a saved state, the fragment commits a transaction that removes
        // itself; the view is still built and returned below.
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean("STATE_SAVE_IS_HIDDEN");

            FragmentManager fm_childFragment = getFragmentManager();
            FragmentTransaction ft_childFragmen = fm_childFragment.beginTransaction();
            ft_childFragmen.remove(this);
            ft_childFragmen.commit();
        }

        View view = inflater.inflate(R.layout.video_list, container, false);
        // getArguments() must be non-null here; the camera starts at "front", so the first scan
        // lists front videos.
        mode = getArguments().getString("mode");
        camera = "front";
        emptyText = (TextView) view.findViewById(R.id.tv_no_video_file);
        emptyImage = (ImageView) view.findViewById(R.id.no_file_pic);
        modeLayout = (LinearLayout) view.findViewById(R.id.ll_mode_choice);
        frontLayout = (LinearLayout) view.findViewById(R.id.ll_front);
        behindLayout = (LinearLayout) view.findViewById(R.id.ll_behind);
        frontTab = (TextView) view.findViewById(R.id.tv_front);
        behindTab = (TextView) view.findViewById(R.id.tv_behind);
        frontUnderline = (View) view.findViewById(R.id.ul_front);
        behindUnderline = (View) view.findViewById(R.id.ul_behind);


        modeLayout = (LinearLayout) view.findViewById(R.id.ll_mode_choice);
        frontLayout = (LinearLayout) view.findViewById(R.id.ll_front);
        behindLayout = (LinearLayout) view.findViewById(R.id.ll_behind);

        listView = (ListView) view.findViewById(R.id.lv_video_list);
        dates = new ArrayList<String>();
        videos = new ArrayList<VideoGridViewModel>();
        // Fills dates and videos; updateEmptyState then sorts dates newest first, so row 0 is the
        // latest day.
        scanFiles(videoDir);

        updateEmptyState(dates);

        videoAdapter = new GroupAdapter(getActivity());
        listView.setAdapter(videoAdapter);

        // Acts only when the other camera is picked: it recolors the tabs, moves the underline,
        // then rescans through setCamera.
        frontLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (camera != "front") {
                    camera = "front";
                    behindTab.setTextColor(behindTab.getResources().getColor(R.color.gray));
                    behindUnderline.setVisibility(View.GONE);
                    frontTab.setTextColor(frontTab.getResources().getColor(R.color.colorAccent));
                    frontUnderline.setVisibility(View.VISIBLE);
                    setCamera(camera);
                }
            }
        });

        behindLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (camera != "behind") {
                    camera = "behind";
                    frontTab.setTextColor(frontTab.getResources().getColor(R.color.gray));
                    frontUnderline.setVisibility(View.GONE);
                    behindTab.setTextColor(behindTab.getResources().getColor(R.color.colorAccent));
                    behindUnderline.setVisibility(View.VISIBLE);
                    setCamera(camera);
                }
            }
        });

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.d("VideoGridViewFragment", "onHiddenChanged, hidden: " + hidden);
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // When the fragment becomes visible again, it rescans for the current camera so that files
        // added or deleted while it was hidden show up.
        if (!hidden) {
            //重新加载当前摄像头的视频列表
            setCamera(camera);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("VideoGridViewFragment","本地视频刷新！");
    }


    /**
     * Recursive walk: a file is tested against the lower-cased path, a directory is descended
     * into. In normal mode, a name ending "_R.mp4" becomes "_r.mp4" and is accepted for behind but
     * rejected for front. In lock mode, "_lock.mp4" goes to front and "_r_lock.mp4" to behind.
     * Each accepted file goes into videos, and its date into dates.
     */
    private void scanFiles(String path) {
        File file = new File(path);
        Boolean flag = false;
        if (file.isFile()){
            if(mode == "normal") {
                if (camera == "front") {
                    if (path.toLowerCase().endsWith("mp4") && !path.toLowerCase().endsWith("r.mp4") && !path.toLowerCase().endsWith("lock.mp4")) {
                        flag = true;
                        videos.add(new VideoGridViewModel(path, file.getName()));
                    }
                } else if (camera == "behind"){
                    if (path.toLowerCase().endsWith("r.mp4") || path.toLowerCase().endsWith("R.MP4")) {
                        flag = true;
                        videos.add(new VideoGridViewModel(path, file.getName()));
                    }
                }
            } else if(mode == "lock") {
                if (camera == "behind") {
                    if (path.toLowerCase().endsWith("r_lock.mp4") || path.toLowerCase().endsWith("R_LOCK.MP4")) {
                        flag = true;
                        videos.add(new VideoGridViewModel(path, file.getName()));
                    }
                } else if (camera == "front") {
                    if (path.toLowerCase().endsWith("lock.mp4") && !path.toLowerCase().endsWith("r_lock.mp4") && !path.toLowerCase().endsWith("R_LOCK.MP4")) {
                        flag = true;
                        videos.add(new VideoGridViewModel(path, file.getName()));
                    }
                }
            }
            if (flag){
                // group videos by the yyyyMMdd prefix of the file name
                String date = file.getName().substring(0, 8);
                // Searches from the end so a date is added only once; because the walk goes in
                // descending name order, a repeated date is usually the last entry, and the search
                // ends at once.
                if (!dates.isEmpty()){
                    int temp = dates.size() - 1;
                    while (temp >= 0 && !dates.get(temp).equals(date)){
                        temp--;
                    }
                    if (temp < 0)
                        dates.add(date);
                } else {
                    dates.add(date);
                }
            }
        } else if (file.isDirectory()){
            File[] files = file.listFiles();
            // listFiles returns null when the path cannot be listed, so that branch adds nothing.
            if (null == files) {
                return;
            }
            // Sorting File objects orders them by path; walking the array backwards then visits
            // names in descending order, which puts date-prefixed names newest first.
            Arrays.sort(files);
            for (int i = files.length - 1; i >= 0; i--){
                scanFiles(files[i].getAbsolutePath());
            }
        }

        if(!dates.isEmpty())
            listView.setAdapter(videoAdapter);
    }

    /**
     * Entry point for the activity to switch between the normal and lock lists. It does nothing in
     * edit mode or before onCreateView has made the adapter. It resets to the front tab and clears
     * the selection count and all cached rows, then rescans and sorts videos by name, newest
     * first.
     */
    public void setMode(String mode) {
        if (!editMode && videoAdapter != null) {
            camera = "front";
            behindTab.setTextColor(behindTab.getResources().getColor(R.color.gray));
            behindUnderline.setVisibility(View.GONE);
            frontTab.setTextColor(frontTab.getResources().getColor(R.color.colorAccent));
            frontUnderline.setVisibility(View.VISIBLE);
            selectedCount = 0;
            this.mode = mode;
            // Cached rows are keyed by position in the old dates list, so they must go before
            // dates is rebuilt.
            adapterCache.clear();
            dates.clear();
            videos.clear();
            scanFiles(videoDir);
            updateEmptyState(dates);
            Collections.sort(videos,new VideoGridFragment.NameDescComparator());
            videoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Disables both camera tabs so that the lists cannot be rebuilt while items are selected; the
     * checkboxes appear once the rows rebind and copy allSelected into each row's editMode.
     */
    public void enterEditMode(boolean allselect){
        editMode = true;

        allSelected = allselect;
        frontLayout.setEnabled(false);
        behindLayout.setEnabled(false);

        videoAdapter.notifyDataSetChanged();
    }

    /**
     * Same rescan as setMode, but it keeps the mode and leaves the tabs alone; the tab click
     * handlers recolor them before calling it.
     */
    public void setCamera(String camera) {
        if (!editMode && videoAdapter != null) {
            selectedCount = 0;
            this.camera = camera;
            adapterCache.clear();
            dates.clear();
            videos.clear();
            scanFiles(videoDir);
            updateEmptyState(dates);
            Collections.sort(videos, new VideoGridFragment.NameDescComparator());
            videoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears every selection through setAllSelected(false) before re-enabling the tabs; the final
     * notify rebinds the rows so they pick up the new editMode.
     */
    public void exitEditMode(boolean allselect){
        editMode = false;
        allSelected = allselect;

        setAllSelected(false);
        frontLayout.setEnabled(true);
        behindLayout.setEnabled(true);


        videoAdapter.notifyDataSetChanged();
    }

    /**
     * Visits every date row through getItemAdapter, which builds, and scans the disk for, any row
     * adapter not yet created. When selecting, only items that are not yet selected raise
     * selectedCount, so calling it twice does not count anything twice. When clearing, every flag
     * is reset, and afterwards the count is set to zero and delete is disabled.
     */
    public void setAllSelected(boolean allselect) {
        int k = 0;
        for (int i = 0; i <= dates.size() - 1; i++) {
            VideoGridFragment.GridItemAdapter itmadapter =  videoAdapter.getItemAdapter(i);
            List<VideoGridViewModel> items = itmadapter.getItems();
            if(allselect == true) {
                for (k = 0; k < items.size(); k++) {
                    if (!items.get(k).isSelected()) {
                        items.get(k).setSelected(true);
                        selectedCount++;
                        ((SkyMainActivity) getActivity()).setDeleteEnabled(true);
                    }
                }
            }
            else{
                for (k = 0; k < items.size(); k++) {
                    items.get(k).setSelected(false);

                }
            }

            itmadapter.notifyDataSetChanged();
        }

        if(allselect == false) {
            selectedCount = 0;
            ((SkyMainActivity) getActivity()).setDeleteEnabled(false);
        }
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * Descending by file name; the names start with the date and time, so the newest come first.
     */
    private class NameDescComparator implements Comparator {
        public int compare(Object arg0, Object arg1) {
            VideoGridViewModel user1 = (VideoGridViewModel) arg0;
            VideoGridViewModel user2 = (VideoGridViewModel) arg1;
            return user2.getName().compareTo(user1.getName());
        }
    }

    /**
     * Linear search of videos by path. The loop stops at size minus one, so when no path matches
     * it returns the last index, and it returns 0 for an empty list.
     */
    private int indexOfVideo(VideoGridViewModel currentVideo) {
        int i = 0;

        while  (i < videos.size() - 1) {
            if(videos.get(i).getPath().equals(currentVideo.getPath())) {
                break;
            }

            ++i;
        }

        return i;
    }

    /**
     * Holds one day's videos. The constructor scans the whole folder again and keeps only the
     * files whose names contain that row's date.
     */
    private class GridItemAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<VideoGridViewModel> items;
        /**
         * Set by GroupAdapter from allSelected on every bind; getView shows checkboxes only while
         * it is true.
         */
        public Boolean editMode = false;
        private ImageLoader imageLoader = ImageLoader.getInstance();
        private DisplayImageOptions options;

        public GridItemAdapter(Context context, int groupID) {
            this.inflater = LayoutInflater.from(context);
            this.items = new ArrayList<VideoGridViewModel>();
            collectFiles(this.items, Environment.getExternalStorageDirectory()+"/LANDWINDDVR/DVRVideo", groupID);

            Collections.sort(this.items, new VideoGridFragment.NameDescComparator());

            // ImageLoader is a process-wide singleton, so only the first adapter configures it,
            // with a 10 MB in-memory LRU cache and a disk cache in ensureCacheDir; later adapters
            // reuse that configuration.
            if (!imageLoader.isInited()) {
                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(VideoGridFragment.this.getContext())
                        .threadPoolSize(3)
                        .threadPriority(4)
                        .denyCacheImageMultipleSizesInMemory()
                        .memoryCacheExtraOptions(240, 144)
                        .memoryCache(new LruMemoryCache(10 * 1024 * 1024))
                        .memoryCacheSize(10 * 1024 * 1024)
                        .diskCacheFileCount(500).diskCache(new UnlimitedDiskCache(this.ensureCacheDir())).diskCacheFileNameGenerator(new Md5FileNameGenerator()).defaultDisplayImageOptions(DisplayImageOptions.createSimple())

                        .imageDownloader(new BaseImageDownloader(VideoGridFragment.this.getContext(), 5 * 1000, 30 * 1000)).writeDebugLogs().build();
                ImageLoader.getInstance().init(config);
            }
            // Per-adapter display options: a placeholder picture when the URI is empty or decoding
            // fails, and thumbnails cached both in memory and on disk.
            this.options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.img_nopic_01)
                    .showImageOnFail(R.drawable.img_nopic_01)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .build();
        }

        /**
         * Applies the same suffix rules as scanFiles, but also requires the row's date to appear
         * somewhere in the file name, not only as its prefix. groupID must be a valid index into
         * dates.
         */
        private void collectFiles(List<VideoGridViewModel> filesToUpload, String dirpath,int groupID){
            String groupDate = dates.get(groupID);
            File file = new File(dirpath);
            if (file.isFile()){
                if(mode == "normal") {
                    if (camera == "front" && file.getName().indexOf(groupDate) != -1){
                        if (dirpath.toLowerCase().endsWith("mp4") && !dirpath.toLowerCase().endsWith("r.mp4") && !dirpath.toLowerCase().endsWith("lock.mp4"))
                            filesToUpload.add(new VideoGridViewModel(dirpath, file.getName()));
                    }
                    else if (camera == "behind" && file.getName().indexOf(groupDate) != -1){
                        if (dirpath.toLowerCase().endsWith("r.mp4") || dirpath.toLowerCase().endsWith("R.MP4"))
                            filesToUpload.add(new VideoGridViewModel(dirpath, file.getName()));
                    }
                }
                else if(mode == "lock") {
                    if (camera == "behind" && file.getName().indexOf(groupDate) != -1){
                        if (dirpath.toLowerCase().endsWith("r_lock.mp4") || dirpath.toLowerCase().endsWith("R_LOCK.MP4"))
                            filesToUpload.add(new VideoGridViewModel(dirpath, file.getName()));
                    }
                    else if (camera == "front" && file.getName().indexOf(groupDate) != -1){
                        if (dirpath.toLowerCase().endsWith("lock.mp4") && !dirpath.toLowerCase().endsWith("r_lock.mp4") && !dirpath.toLowerCase().endsWith("R_LOCK.MP4"))
                            filesToUpload.add(new VideoGridViewModel(dirpath, file.getName()));
                    }
                }
            }
            else if (file.isDirectory()){
                File[] files = file.listFiles();
                if (null == files) {
                    return;
                }
                    Arrays.sort(files);
                        for (int i = files.length - 1; i >= 0; i--) {
                            collectFiles(filesToUpload, files[i].getAbsolutePath(), groupID);
                        }
            }

        }

        private File ensureCacheDir() {
            String externalStorageState = Environment.getExternalStorageState();
            // If external storage is not mounted, it falls back to the same relative folder at the
            // filesystem root.
            String cachePath = externalStorageState.equals(Environment.MEDIA_MOUNTED)?Environment.getExternalStorageDirectory().getPath() + "/LANDWINDDVR/DVRCache/" : "/LANDWINDDVR/DVRCache/";
            File cacheDir = new File(cachePath);
            if(!cacheDir.exists()) {
                cacheDir.mkdirs();
            }

            return cacheDir;
        }

        public List<VideoGridViewModel> getItems() {
            return this.items;
        }

        public int getCount() {
            return this.items.size();
        }

        public Object getItem(int position) {
            return this.items.get(position);
        }

        public long getItemId(int position) {
            return (long)position;
        }

        /**
         * Reuses convertView when one is given. The checkbox is set from the model every time, so
         * a recycled cell never keeps another video's check.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            final View view;
            if(convertView == null) {
                view = this.inflater.inflate(R.layout.video_grid_item, parent, false);
            } else {
                view = convertView;
            }

            final VideoGridViewModel videoItem = (VideoGridViewModel)this.items.get(position);
            ImageView imageView = (ImageView)view.findViewById(R.id.ivvideoImage);
            CheckBox cb = (CheckBox) view.findViewById(R.id.cb_checkbox);
            this.imageLoader.displayImage("file://" + videoItem.getPath(), imageView, this.options);
            cb.setChecked(items.get(position).isSelected());
            cb.setVisibility(View.VISIBLE);

            if(this.editMode) {
                cb.setVisibility(View.VISIBLE);
            } else {
                cb.setVisibility(View.GONE);
            }

            TextView tv = (TextView)view.findViewById(R.id.tv_video_name);
            String fileName = new File(videoItem.getPath()).getName();
            // Strips a 4-character extension, then reformats: a name like "YYYYMMDD_hhmmss"
            // becomes "YYYY-MM-DD hh:mm:ss", skipping the separator at index 8. Names shorter than
            // 15 characters after stripping throw StringIndexOutOfBoundsException.
            String name = fileName.substring(0, fileName.length() - 4);
            StringBuffer sb = new StringBuffer("");
            sb.append(name.substring(0, 4));
            sb.append("-");
            sb.append(name.substring(4, 6));
            sb.append("-");
            sb.append(name.substring(6, 8));
            sb.append(" ");
            sb.append(name.substring(9, 11));
            sb.append(":");
            sb.append(name.substring(11, 13));
            sb.append(":");
            sb.append(name.substring(13, 15));
            String temp = sb.toString();
            tv.setText(temp);

            return view;
        }
    }

    /**
     * Outer list adapter: one row per entry in dates, each hosting a grid that is fed by that
     * day's GridItemAdapter.
     */
    private class GroupAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public GroupAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Returns the cached row adapter or builds one; setAllSelected and deleteSelected call it,
         * so it may create adapters for rows that were never on screen.
         */
        public VideoGridFragment.GridItemAdapter getItemAdapter(int groupID) {
            VideoGridFragment.GridItemAdapter adater = (VideoGridFragment.GridItemAdapter)adapterCache.get(groupID);
            if(null == adater) {
                adater = new VideoGridFragment.GridItemAdapter(VideoGridFragment.this.getActivity(), groupID);
                adater.editMode = allSelected;
                adapterCache.put(groupID, adater);
            }

            return adater;
        }

        public int getCount() {
            return dates != null ? dates.size() : 0;
        }

        public Object getItem(int position) {
            return dates.get(position);
        }

        public long getItemId(int position) {
            return (long)position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            final View view;
            if(convertView == null) {
                view = this.inflater.inflate(R.layout.video_gridview, parent, false);
            } else {
                view = convertView;
            }

            MyGridView gv = (MyGridView)view.findViewById(R.id.gvVideoMember);
            gv.setNumColumns(4);

            // Same lazy creation as getItemAdapter, but editMode is refreshed from allSelected on
            // every bind, so entering or leaving edit mode shows after notifyDataSetChanged.
            VideoGridFragment.GridItemAdapter adapter = (VideoGridFragment.GridItemAdapter)adapterCache.get(position);
            if(null == adapter) {
                adapter = new VideoGridFragment.GridItemAdapter(VideoGridFragment.this.getActivity(), position);
                adapter.editMode = allSelected;
                adapterCache.put(position, adapter);
            } else {
                adapter.editMode = allSelected;
            }

            gv.setAdapter(adapter);
            // A visible checkbox means edit mode, where a tap toggles the selection; otherwise the
            // tap opens the player.
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                    CheckBox cb = (CheckBox) v.findViewById(R.id.cb_checkbox);
                    if (cb.getVisibility() == View.VISIBLE) {
                        cb.setChecked(!cb.isChecked());
                        // position is this row's index, captured from getView; pos is the cell's
                        // index within that row's items.
                        VideoGridViewModel curVideo = adapterCache.get(position).getItems().get(pos);
                        curVideo.setSelected(cb.isChecked());
                        if (!cb.isChecked()) {
                            selectedCount--;
                            if (selectedCount == 0) {
                                ((SkyMainActivity) getActivity()).setDeleteEnabled(false);
                            }
                            ((SkyMainActivity) getActivity()).toggleSelectAllButton(false);
                        } else {
                            selectedCount++;
                            ((SkyMainActivity) getActivity()).setDeleteEnabled(true);
                            // The select-all button turns on only when the count equals the total
                            // number of videos across all rows.
                            if (selectedCount == videos.size()) {
                                ((SkyMainActivity) getActivity()).toggleSelectAllButton(true);
                            }
                        }
                    } else {
                        // Stores the tapped file's URI in AppConfig.videoUrl and hands the player
                        // the whole videos list, with the tapped video's index in it, so playback
                        // can move across days.
                        VideoGridViewModel currentvideo = (VideoGridViewModel) parent.getItemAtPosition(pos);
                        List<VideoGridViewModel> videoUrls = videos;
                        VideoGridViewModel currentVideo = adapterCache.get(position).getItems().get(pos);
                        AppConfig.videoUrl = "file://" + currentvideo.getPath();
                        Log.d("VideoGridViewFragment", "ConnectIP.mVideoUrl: " + AppConfig.videoUrl);
                        Intent i = new Intent(VideoGridFragment.this.getActivity(), VlcVideoPlay.class);
                        i.putExtra("localposition", indexOfVideo(currentVideo));
                        i.putExtra("localvideourl", (Serializable) videoUrls);
                        startActivity(i);
                    }
                }
            });
            // A long press while checkboxes are hidden asks the activity to enter edit mode and
            // preselects the pressed video. Returning true consumes the press, so the click
            // listener does not also toggle it.
            gv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                    CheckBox cb = (CheckBox) arg1.findViewById(R.id.cb_checkbox);
                    if (cb.getVisibility() == View.GONE) {
                        ((SkyMainActivity) getActivity()).clickEdit();
                        VideoGridViewModel curVideo = adapterCache.get(position).getItems().get(arg2);
                        curVideo.setSelected(true);
                        selectedCount++;
                        ((SkyMainActivity) getActivity()).setDeleteEnabled(true);
                        if (selectedCount == videos.size()) {
                            ((SkyMainActivity) getActivity()).toggleSelectAllButton(true);
                        }
                        return true;
                    }
                    return false;

                }
            });
            LinearLayout ll = (LinearLayout)view.findViewById(R.id.ll_video_title);
            TextView tv = (TextView)view.findViewById(R.id.tv_data);

            // The row adapter was created above if it was missing. An empty row, for example after
            // all its files were deleted, hides its date header.
            GridItemAdapter videoAdapter = adapterCache.get(position);
            if (videoAdapter != null) {
                if (videoAdapter.getItems().isEmpty()) {
                    ll.setVisibility(View.GONE);
                } else {
                    ll.setVisibility(View.VISIBLE);
                    SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
                    String today = df.format(new Date());
                    // Today's row shows the localized "today" string and returns early, skipping
                    // the date formatting below.
                    if (dates.get(position).equals(today)) {
                        tv.setText(getResources().getString(R.string.today));
                        return view;
                    }
                    // An English locale gets a "MMM d, yyyy" header; any other language uses a
                    // year-month-day pattern. A parse failure is only printed, which leaves a
                    // recycled header's previous text in place.
                    if (Locale.getDefault().getLanguage().endsWith("en")) {
                        SimpleDateFormat af = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);
                        try {
                            Date date = df.parse(dates.get(position).substring(0,8));
                            tv.setText(af.format(date));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        SimpleDateFormat af = new SimpleDateFormat("yyyy年M月d日");
                        try {
                            Date date = df.parse(dates.get(position).substring(0,8));
                            tv.setText(af.format(date));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return view;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the hidden flag under the key that onCreateView looks for on restore.
        boolean isSupportHidden = isHidden();
        outState.putBoolean("STATE_SAVE_IS_HIDDEN", isSupportHidden);
        super.onSaveInstanceState(outState);
    }

    /**
     * Walks rows and items from the end, so removing an item does not shift the indices still to
     * be visited. Files are deleted only when allselect is true; with false, it just resets the
     * count and the buttons. An item leaves the lists only if File.delete succeeds, so a file that
     * fails stays selected. Emptied days stay in dates, and getView hides their header.
     */
    public void deleteSelected(boolean allselect){

        for (int i = dates.size() - 1; i >= 0; i--) {
            GridItemAdapter itemAdapter =  videoAdapter.getItemAdapter(i);
            if (allselect ) {
                List<VideoGridViewModel> items = itemAdapter.getItems();

                for (int j = items.size() - 1; j > -1; j--) {
                    if (items.get(j).isSelected()) {
                        File f = new File(items.get(j).getPath());
                        if(f.delete()) {
                            // The flat videos list is updated by looking the path up before the
                            // item leaves its row, so the player list and the count stay in line
                            // with the rows.
                            videos.remove(indexOfVideo(items.get(j)));
                            items.remove(j);
                        }
                    }
                    itemAdapter.notifyDataSetChanged();
                }
            }
        }

        selectedCount = 0;
        ((SkyMainActivity) getActivity()).toggleSelectAllButton(false);
        ((SkyMainActivity) getActivity()).setDeleteEnabled(false);

        // With nothing left, the empty placeholder comes back and the activity's edit control is
        // disabled.
        if (videos.isEmpty()){
            emptyText.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.VISIBLE);
            ((SkyMainActivity) getActivity()).setEditEnabled(false);
        }

        videoAdapter.notifyDataSetChanged();
    }

    /**
     * Sorts dates in place in descending order; yyyyMMdd strings sort in date order, so the newest
     * day comes first. It then toggles the empty placeholder and, unless hidden, tells the
     * activity whether editing is possible.
     */
    private void updateEmptyState(List<String> dates){

        Collections.sort(dates, new Comparator<String>() {
            public int compare(String arg0, String arg1) {
                return arg1.compareTo(arg0);
            }
        });

        if (dates.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.VISIBLE);
            if (hidden) {
                return;
            }
            ((SkyMainActivity) getActivity()).setEditEnabled(false);
        } else {
            emptyText.setVisibility(View.GONE);
            emptyImage.setVisibility(View.GONE);
            if (hidden) {
                return;
            }
            ((SkyMainActivity) getActivity()).setEditEnabled(true);
        }
    }


}
