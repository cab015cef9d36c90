/*
 * Shows locally stored DVR photos as a list of days, newest first, each row a four-column grid of
 * that day's pictures, with a select-and-delete mode. Dates are gathered by walking the photo
 * folder and reading the first eight characters of each image name. Each row then lazily builds
 * its own DayPhotoAdapter, which walks the folder again for matching names. The fragment, its two
 * adapters and the click listeners share the date list, the per-row adapter map and the selected
 * and total photo counters. The hosting SkyMainActivity is called to enable or disable its edit,
 * delete and select-all controls.
 */
package com.dorlavia.dvr;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlavia.landwind.dvr.R;

import java.io.File;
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

public class AlbumGridViewFragment extends Fragment{		
	
	/**
	 * Root of the recursive scans, under the external storage directory.
	 */
	static final String photoDir = Environment.getExternalStorageDirectory() + "/LANDWINDDVR/DVRPhoto";
	/**
	 * Eight-character yyyyMMdd prefixes taken from image names, with no duplicates, sorted newest
	 * first by sortDates; a row index of the list is an index into this list.
	 */
	private List<String> dates;
	private AlbumListAdapter adapter;   // 照片日期列表的Adapter
	private ListView albumListView;
	/**
	 * Caches one grid adapter per list row, keyed by the row index into dates; it must be cleared
	 * whenever dates is rebuilt, or rows would show another day's photos.
	 */
	private Map<Integer, DayPhotoAdapter> dayAdapters = new LinkedHashMap<Integer, DayPhotoAdapter>();
	private TextView noAlbumText = null;
    private ImageView noFileImage = null;
	/**
	 * Copied into every DayPhotoAdapter to decide whether checkboxes are visible.
	 */
	private Boolean selectMode = false;
	/**
	 * Set while editing so that refresh leaves the lists and selections untouched.
	 */
	private Boolean selectionPending = false;
    /**
     * Tracks onHiddenChanged so that sortDates only touches the activity's edit control while the
     * fragment is shown.
     */
    private boolean hidden = false;
    /**
     * Counts checked photos; the delete control is enabled while it is above zero, and the
     * select-all button turns on when it reaches totalCount.
     */
    private int selectedCount = 0;
    /**
     * Sum of photos in the day adapters created so far, since each DayPhotoAdapter adds its own
     * count as it scans.
     */
    private int totalCount = 0;
	
	// 递归收集所有图片的日期
	private void collectDates(String filePath) {
		// Files are sorted by name and visited in reverse, so names that sort later are seen
		// first; the linear search from the end keeps each date only once.
		File dirFile = new File(filePath);
		if (dirFile.isFile()) {
			if (filePath.toLowerCase().endsWith(".jpg") || filePath.toLowerCase().endsWith(".jpeg")
					|| filePath.toLowerCase().endsWith(".bmp") || filePath.toLowerCase().endsWith(".png")) {
				// Assumes the name starts with a yyyyMMdd stamp; a name shorter than eight
				// characters throws here.
				String date = dirFile.getName().substring(0, 8);

				// 按照从新到旧的文件夹顺序添加日期
				if (!dates.isEmpty()){
					int i = dates.size() - 1;
					for (; i >= 0; i--){
						if (dates.get(i).equals(date)){
							break;
						}
					}
					if (i < 0){
						dates.add(date);
					}
				} else {
					dates.add(date);
				}
			}
		} else if (dirFile.isDirectory()) {
			File[] files = dirFile.listFiles();
			if (null == files) {
				return;
			}
			Arrays.sort(files);
			for (int i = files.length - 1; i >= 0; i--) {
				String tmpFilePath = files[i].getAbsolutePath();
				collectDates(tmpFilePath);
			}
		}

		if (!dates.isEmpty()) {
			albumListView.setAdapter(adapter);
		}
	}
	
	// 排列照片日期
	private void sortDates(List<String> dates) {
		Collections.sort(dates, new Comparator<String>() {
			@Override
			public int compare(String lhs, String rhs) {
				return rhs.compareTo(lhs);
			}
		});
		if (this.dates.isEmpty()){
            noAlbumText.setVisibility(View.VISIBLE);
            noFileImage.setVisibility(View.VISIBLE);
            if (!hidden) {
                ((SkyMainActivity) getActivity()).setEditEnabled(false);
            }
        } else {
            noAlbumText.setVisibility(View.GONE);
            noFileImage.setVisibility(View.GONE);
            if (!hidden) {
                ((SkyMainActivity) getActivity()).setEditEnabled(true);
            }
        }
	}
    
    /**
     * Rebuilds everything from disk: counters and cached day adapters are reset first, because the
     * new dates list may map row indices to different days.
     */
    public void refresh(){
    	if(selectionPending) {
    		return;
    	} else {
    		if (adapter != null){
	    		selectedCount = 0;
	    		totalCount = 0;
	    		dayAdapters.clear();
		        dates.clear();
		        collectDates(photoDir);
		        sortDates(dates);
		        adapter.notifyDataSetChanged();
    		}
    	}
    }
    
    /**
     * Entering select mode blocks refresh until endSelectMode clears the flag; the list redraw
     * pushes the mode into each row's grid adapter.
     */
    public void setSelectMode(boolean mode){
    	selectMode = mode;
    	selectionPending = true;
    	adapter.notifyDataSetChanged();
    }
    
    /**
     * Leaving select mode also unchecks every photo and resets selectedCount through
     * selectAll(false).
     */
    public void endSelectMode(boolean mode){
    	selectMode = mode;
    	selectionPending = false;
    	selectAll(false);
    	adapter.notifyDataSetChanged();
    }
    
    /**
     * Days and photos are walked backwards so that remove(j) never shifts an entry not yet
     * visited. A list entry is removed only when the file was really deleted, so a failed delete
     * keeps the photo shown and selected.
     */
    public void deleteSelected(boolean selectMode){
    	for (int i = dates.size() - 1; i >= 0; i--) {
            DayPhotoAdapter dayAdapter = adapter.getDayAdapter(i);
    		if (selectMode) {
    			List<PhotoItem> itemList = dayAdapter.getPhotos();
    			for(int j = itemList.size() - 1; j > -1; j--){
    				if (itemList.get(j).isSelected()){
    					File file = new File(itemList.get(j).getPath());
    					if (file.delete()) {
    						itemList.remove(j);
    						totalCount--;
    					}
    				}
    				dayAdapter.notifyDataSetChanged();
				}
    		}
    	}
    	
    	// The counter is reset to zero even if some deletions failed, and the select-all button is
    	// switched off.
    	selectedCount = 0;
    	((SkyMainActivity) getActivity()).toggleSelectAllButton(false);
    	((SkyMainActivity) getActivity()).setDeleteEnabled(false);
    	adapter.notifyDataSetChanged();
    	// With every photo gone, the empty-state views return and editing is turned off.
    	if(totalCount == 0) {
    		noAlbumText.setVisibility(View.VISIBLE);
    		noFileImage.setVisibility(View.VISIBLE);
    		((SkyMainActivity) getActivity()).setEditEnabled(false);
    	}
    }
    
    /**
     * getDayAdapter creates any missing row adapter, so every day is covered, not only the rows
     * drawn so far. When selecting, only photos not yet checked add to selectedCount; with 3 of 5
     * already checked, the count goes from 3 to 5, not 8.
     */
    public void selectAll(boolean select) {
    	for (int i = 0; i <= dates.size() - 1; i++) {
            DayPhotoAdapter dayAdapter = adapter.getDayAdapter(i);
    		List<PhotoItem> itemList = dayAdapter.getPhotos();
    		if (select) {
    			for (int j = 0; j < itemList.size(); j++) {
    				if (!itemList.get(j).isSelected()) {
    					itemList.get(j).setSelected(true);
    					selectedCount++;
		    	    	((SkyMainActivity) getActivity()).setDeleteEnabled(true);
    				}
				}
    		} else {
    			for (int j = 0; j < itemList.size(); j++) {
    					itemList.get(j).setSelected(false);
				}
    		}
    		dayAdapter.notifyDataSetChanged();
		}
    	
    	if (!select) {
    		selectedCount = 0;
    		((SkyMainActivity) getActivity()).setDeleteEnabled(false);
    	}
    	
    	adapter.notifyDataSetChanged();
    }

	@Override
	@Nullable
	public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
		// When the fragment is restored from saved state, it schedules its own removal but still
		// inflates a view for this pass.
		if(null != savedInstanceState){
			boolean isHidden = savedInstanceState.getBoolean("STATE_SAVE_IS_HIDDEN");
			FragmentTransaction fragmentTransaction=getFragmentManager().beginTransaction();
			fragmentTransaction.remove(this);
			fragmentTransaction.commit();
		}
		View view = inflater.inflate(R.layout.album_list, container, false);
		noAlbumText = (TextView) view.findViewById(R.id.tv_no_album_file);
		noFileImage = (ImageView) view.findViewById(R.id.no_file_pic);
		albumListView = (ListView) view.findViewById(R.id.lv_album_list);
		// The list must exist before collectDates appends to it; dates are sorted before the
		// adapter is created so the first layout pass sees them in order.
		dates = new ArrayList<>();
		collectDates(photoDir);
		sortDates(dates);
		adapter = new AlbumListAdapter(this.getActivity());
		albumListView.setAdapter(adapter);
		return view;
	}

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // Rescans the folder each time the fragment becomes visible, so photos added while it was
        // hidden appear.
        if (!this.hidden) {
			refresh();
        }
    }
    
    @Override
    public void onResume(){
    	super.onResume();
    	Log.d("AlbumGridViewFragment", "本地照片刷新！");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the hidden flag under the key that onCreateView checks on restore.
        outState.putBoolean("STATE_SAVE_IS_HIDDEN", isHidden());
        super.onSaveInstanceState(outState);
    }

	/**
	 * Supplies one row per date; each row holds a grid whose adapter comes from dayAdapters.
	 */
	private class AlbumListAdapter extends BaseAdapter{
		private LayoutInflater inflater;

		public AlbumListAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}
		
		/**
		 * Returns the cached adapter for a row, creating it if missing, which scans the disk for
		 * that day and adds its photos to totalCount.
		 */
		public DayPhotoAdapter getDayAdapter(int index){
			if (dayAdapters.get(index) == null){
				DayPhotoAdapter dayAdapter = new DayPhotoAdapter(getActivity(), index);
				dayAdapter.selectMode = selectMode;
				dayAdapters.put(index, dayAdapter);
				return dayAdapter;

			} else {
				return dayAdapters.get(index);
			}
		}

		@Override
		public int getCount() {
			if (dates != null) {
				return dates.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int index) {
			return dates.get(index);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(final int dayIndex, View albumListLayout, ViewGroup parent) {
			if (albumListLayout == null)
				albumListLayout = inflater.inflate(R.layout.album_gridview, parent, false);
			
			// A recycled row may keep its old grid; the adapter and listeners are set again on
			// each bind so they always point at this dayIndex.
			final MyGridView gridView = (MyGridView) albumListLayout.findViewById(R.id.gvPhotoMember);
			gridView.setNumColumns(4);

            DayPhotoAdapter dayAdapter;
            if (dayAdapters.get(dayIndex) == null) {
                dayAdapter = new DayPhotoAdapter(getActivity(), dayIndex);
                dayAdapter.selectMode = selectMode;
                dayAdapters.put(dayIndex, dayAdapter);
            } else {
                dayAdapter = dayAdapters.get(dayIndex);
                // Cached adapters get the current mode on each bind, which is how a redraw of the
                // outer list shows or hides checkboxes.
                dayAdapter.selectMode = selectMode;
            }
			gridView.setAdapter(dayAdapter);
			//点击事件
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {

					CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_checkbox);
					// A visible checkbox means select mode, so a tap toggles the photo's
					// selection; otherwise the tap opens the full-size view with the file path as
					// the "url" extra.
					if (checkBox.getVisibility() == View.VISIBLE) {
						checkBox.setChecked(!checkBox.isChecked());

						DayPhotoAdapter dayAdapter = dayAdapters.get(dayIndex);
						dayAdapter.getPhotos().get(arg2).setSelected(checkBox.isChecked());
						if (!checkBox.isChecked()){
							selectedCount--;
							if (selectedCount == 0) {
								((SkyMainActivity) getActivity()).setDeleteEnabled(false);
							}
							((SkyMainActivity) getActivity()).toggleSelectAllButton(false);
						} else {
							selectedCount++;
					    	((SkyMainActivity) getActivity()).setDeleteEnabled(true);
					    	// The select-all button switches on only once every counted photo is
					    	// checked, for example the fifth of five.
					    	if (selectedCount == totalCount) {
					    		((SkyMainActivity) getActivity()).toggleSelectAllButton(true);
					    	}
						}
					} else {
						PhotoItem item = (PhotoItem) arg0.getItemAtPosition(arg2);
						Intent it = new Intent(getActivity(), ShowBigImage.class);
						String url = item.getPath();
						Log.d("tiantian", "url: " + url);
						it.putExtra("url", url);
						getActivity().startActivity(it);
					}
				}
			});
			//长按事件
			gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					((SkyMainActivity) getActivity()).clickEdit();
					DayPhotoAdapter dayAdapter = dayAdapters.get(dayIndex);
					dayAdapter.getPhotos().get(position).setSelected(true);
					selectedCount++;
			    	((SkyMainActivity) getActivity()).setDeleteEnabled(true);
			    	if (selectedCount == totalCount) {
			    		((SkyMainActivity) getActivity()).toggleSelectAllButton(true);
			    	}
					return true;
				}
			});
			LinearLayout navi = (LinearLayout) albumListLayout.findViewById(R.id.ll_album_title);
			TextView tv = (TextView) albumListLayout.findViewById(R.id.tv_album_data);
			if (dayAdapters.get(dayIndex) != null){
				// A day with no photos left, for example after deleting them all, has its header
				// hidden.
				if (dayAdapters.get(dayIndex).getPhotos().isEmpty()) {
					navi.setVisibility(View.GONE);
				} else {
					navi.setVisibility(View.VISIBLE);


					SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
					String todayDate = sdf2.format(new Date());
					// The header reads "today" when the row's date equals today's yyyyMMdd;
					// otherwise it is parsed and formatted in English or as a Chinese
					// year-month-day pattern, depending on the device language.
					if (dates.get(dayIndex).equals(todayDate)) {
						tv.setText(getResources().getString(R.string.today));
					} else {
						if (Locale.getDefault().getLanguage().endsWith("en")) {
							SimpleDateFormat sdf1 = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);
							try {
								String dateStr = dates.get(dayIndex).substring(0, 8);
								tv.setText(sdf1.format(sdf2.parse(dateStr)));
							} catch (ParseException e) {
								e.printStackTrace();
							}
						} else {
							SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年M月d日");
							try {
								String dateStr = dates.get(dayIndex).substring(0, 8);
								tv.setText(sdf1.format(sdf2.parse(dateStr)));
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
					
			return albumListLayout;
		}
	}

	/**
	 * Holds and draws the photos of one day, chosen by the row index passed to the constructor.
	 */
	private class DayPhotoAdapter extends BaseAdapter {
		private List<PhotoItem> photos;
		private LayoutInflater inflater;
		private ImageLoader imageLoader = ImageLoader.getInstance();
		private DisplayImageOptions displayOptions;
		
		/**
		 * Set by the outer adapter; controls checkbox visibility in getView.
		 */
		public Boolean selectMode = false;

		/* 初始化该日期内的照片 */
		public DayPhotoAdapter(Context context, int index) {
			inflater = LayoutInflater.from(context);
			photos = new ArrayList<PhotoItem>();

			// Scans the same root as the fragment's photoDir; photos are added in the same
			// reverse-name order as collectDates.
			collectPhotos(photos, Environment.getExternalStorageDirectory() + "/LANDWINDDVR/DVRPhoto", index);

			// Missing or unreadable images show a placeholder, and decoded images are cached in
			// memory and on disk.
			displayOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.img_nopic_01)
					.showImageOnFail(R.drawable.img_nopic_01)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.ARGB_8888)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT) 
                    .build();
		}

		private void collectPhotos(List<PhotoItem> imageList, String filePath, int index) {
			String date = dates.get(index);
			File dirFile = new File(filePath);
			if (dirFile.isFile()) {
				if (filePath.toLowerCase().endsWith(".jpg") || filePath.toLowerCase().endsWith(".jpeg")
						|| filePath.toLowerCase().endsWith(".bmp") || filePath.toLowerCase().endsWith(".png")) {
					// Matches the day's date anywhere in the file name, not only at the start, and
					// counts each match into the fragment's totalCount.
					if (dirFile.getName().indexOf(date) != -1) {
						imageList.add(new PhotoItem(filePath));
						totalCount++;
					}
				}
			} else if (dirFile.isDirectory()) {
				File[] files = dirFile.listFiles();
				if (null == files) {
					return;
				}
				Arrays.sort(files);
				for (int i = files.length - 1; i >= 0; i--) {
					String tmpFilePath = files[i].getAbsolutePath();
					collectPhotos(imageList, tmpFilePath, index);
				}
			}
		}
		
		public List<PhotoItem> getPhotos(){
			return photos;
		}

		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public Object getItem(int index) {
			return photos.get(index);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int index, View photoLayout, ViewGroup parent) {
			if (photoLayout == null)
				photoLayout = inflater.inflate(R.layout.album_grid_item, parent, false);

			final PhotoItem item = photos.get(index);

			ImageView image = (ImageView) photoLayout.findViewById(R.id.iv_fileImage);
			CheckBox checkBox = (CheckBox) photoLayout.findViewById(R.id.cb_checkbox);

			// Images are only requested once the shared ImageLoader has been initialised;
			// otherwise the cell keeps whatever image the recycled view had.
			if(imageLoader.isInited()) {
				imageLoader.displayImage("file://" + item.getPath(), image, displayOptions);
			}

			// The checkbox state comes from the PhotoItem, so selections survive view recycling.
			checkBox.setChecked(photos.get(index).isSelected());
			
			checkBox.setVisibility(View.VISIBLE);
			
			if (selectMode){
				checkBox.setVisibility(View.VISIBLE);
			} else {
				checkBox.setVisibility(View.GONE);
			}

			TextView tv = (TextView) photoLayout.findViewById(R.id.tv_album_name);

			// Taken from the file name, which is assumed to have a three-letter extension.
			// Characters 0-7 give the date and 9-14 the time, so a name shaped yyyyMMdd?HHmmss.jpg
			// is shown as "yyyy-MM-dd HH:mm:ss".
			String fileName = new File(item.getPath()).getName();
			// A four-letter extension such as .jpeg leaves a trailing dot here, which the
			// substrings below never reach, provided the name has at least 15 characters before
			// it.
			String dateTime = fileName.substring(0, fileName.length() - 4);
			
			tv.setText(dateTime.substring(0, 4) + "-" + dateTime.substring(4, 6) + "-" + dateTime.substring(6, 8) + " "
					+ dateTime.substring(9, 11) + ":" + dateTime.substring(11, 13) + ":" + dateTime.substring(13, 15));

			return photoLayout;
		}
	}


}
