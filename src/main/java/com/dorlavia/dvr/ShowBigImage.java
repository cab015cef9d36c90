/*
 * Shows the photos under a fixed external-storage folder in a ViewPager. onCreate collects the
 * jpg, jpeg, bmp and png files there recursively, sorts the paths in descending order and opens on
 * the page that matches the "url" extra. The adapter decodes a page's bitmap when the pager
 * creates the page and recycles it when the page is dropped. dispatchTouchEvent watches every
 * touch and turns a short single tap into a delayed show/hide of the top bar and share button,
 * which a double tap or a move cancels. Sharing copies the current file to a public folder and
 * sends it, and two broadcasts close the screen.
 */
package com.dorlavia.dvr;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlavia.landwind.dvr.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ShowBigImage extends Activity {
	/**
	 * Root that is scanned for images. Its length is also used to cut this prefix and the
	 * following slash off each path when the page title is built, so the title logic expects every
	 * path to start with this string.
	 */
	private final static String photoDir = Environment
			.getExternalStorageDirectory()
			+ "/LANDWINDDVR/DVRPhoto";

	private LinearLayout topBar;
	private TextView nameView;
	private ImageButton backButton;
	/**
	 * Paths in display order. Index i here is the same index in imageViews and bitmaps, and the
	 * same pager position.
	 */
	private List<String> imagePaths;
	private Button shareButton;
	private List<ZoomImageView> imageViews;
	/**
	 * One decoded bitmap per page. A slot is null until its page is instantiated, and null again
	 * after the page is destroyed or the bitmap is recycled.
	 */
	private Bitmap[] bitmaps;
	BitmapFactory.Options decodeOptions;
	private ViewPager viewPager;
	private PagerAdapter pagerAdapter;
	private FrameLayout imageBox;
	/**
	 * Pager position of the image on screen. onPageSelected updates it, and the share action and
	 * the boundary toast check read it.
	 */
	private int currentIndex;
	/**
	 * Set false by DRAGGING and true by SETTLING or IDLE. The boundary toast is only considered
	 * when IDLE follows DRAGGING with no SETTLING in between.
	 */
	private boolean pageSettling = false;
	/**
	 * True when the last gesture ended to the right of where it started (toward earlier pages),
	 * false when it ended to the left. Unchanged when both x positions are equal.
	 */
	private boolean draggedPastStart = false;
	/**
	 * Built on the first boundary hit; later hits go through the three-argument makeToast instead.
	 */
	private ToastUtil boundaryTip = null;
	private long downTime, upTime;
	private int downX, downY, upX, upY;
	private boolean doubleTapped = false;
	/**
	 * In ms. Serves both as the longest gap between two downs that still counts as a double tap
	 * and as the longest press that can still toggle the bars.
	 */
	private int doubleTapMaxInterval = 500;
	/**
	 * In ms. Delay before the bar toggle runs after a short tap, so that a second down within this
	 * time can remove it.
	 */
	private int longPressDelay = 200;
	private long firstTapTime, secondTapTime;
	private int tapCount;
	/**
	 * Pixel distance beyond which a press no longer counts as a tap.
	 */
	private int touchSlop = 50;
	private int moveX;
	private int moveY;
	private boolean fullScreen = false;
	/**
	 * Created with the activity on the main thread, so hideToggleTask runs on the UI thread.
	 */
	private Handler handler = new Handler();
	/**
	 * One-shot flag set by the share button, so that the toggle posted by the same tap is dropped
	 * and the bars do not hide.
	 */
	private boolean suppressHide = false;

	/**
	 * Compares the x of the last down with the x of the up to set draggedPastStart. It returns
	 * false for every event, so the ViewPager still handles them itself.
	 */
	private class ImageTouchListener implements View.OnTouchListener {
		int lastDownX = 0;

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			int curX = (int) event.getX();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastDownX = curX;
				break;
			case MotionEvent.ACTION_MOVE:
				// lastDownX of 0 means no start point is known (it is reset after each up), so the
				// first MOVE becomes the start point. A down at exactly x 0 is treated the same
				// way.
				if (0 != lastDownX) {
					return false;
				}
				lastDownX = curX;
				break;
			case MotionEvent.ACTION_UP:
				if (curX > lastDownX) {
					draggedPastStart = true;
				} else if (curX < lastDownX) {
					draggedPastStart = false;
				}
				lastDownX = 0;
				break;
			}
			return false;
		}
	}

	/**
	 * Scans from the end for an exact string match and returns -1 when there is none. A null value
	 * also gives -1, since String.equals(null) is false.
	 */
	private int indexOfPath(String value){
		for (int i=imagePaths.size()-1; i>=0; --i){
			if (imagePaths.get(i).equals(value))
				return i;
		}
		return -1;
	}
	/**
	 * Reverses lexicographic order of the whole path strings, e.g. ".../b.jpg" sorts before
	 * ".../a.jpg". The raw Comparator casts each element to String.
	 */
	private void sortByNameDescending(List<String> values){
		Collections.sort(values, new Comparator(){
			
			public int compareNames(String o1, String o2) {
				return o2.compareTo(o1);
			}
			
			@Override
			public int compare(Object obj1, Object obj2) {
				return compareNames((String)obj1, (String)obj2);
			}

		});
	}
	/**
	 * Depth-first walk. A file is kept when its lower-cased path ends in one of four extensions,
	 * but the original-case path is stored. A directory's sorted entries are visited last to
	 * first. onCreate re-sorts the result anyway.
	 */
	private void collectImages(List<String> output, String inputPath){
		File base = new File(inputPath);
		if(base.isFile()){
			String name = inputPath.toLowerCase();
			if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".bmp") || name.endsWith(".png")){
				output.add(inputPath);
			}
		} else if (base.isDirectory()){
			File files[] = base.listFiles();
			// listFiles gives null for a directory that cannot be read; that branch is skipped.
			if (null == files) {
				return;
			}
			Arrays.sort(files);
			for (int i=files.length-1; i>=0; --i){
				collectImages(output, files[i].getAbsolutePath());
			}
		}
	}
	
	// 分享当前图像
	private void shareCurrentImage(){
		// 先复制所选文件到一个指定目录下
		File PublicPicsDic = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File  picsDic = PublicPicsDic.getAbsoluteFile();
		// Copies go into a "share" subfolder of the public Pictures directory, which is created
		// when missing.
		File photoDic = new File(picsDic, "share");
		
		if(!photoDic.exists()){
			photoDic.mkdirs();
		}
		
		// The name is time-stamped and always ends in .jpg, whatever the source format.
		File photo = new File(photoDic, System.currentTimeMillis() + ".jpg");
		int bytesum = 0;
		int byteread = 0;
		try {   
	            // With an empty list this get throws an IndexOutOfBoundsException, and the catch
	            // below turns that into an early return.
	            File folder = new File(imagePaths.get(currentIndex));
	            if (folder.exists()) { //文件存在时
	                FileInputStream inStream = new FileInputStream(folder); //读入原文件
	                try {
	                    FileOutputStream fs = new FileOutputStream(photo);   
	                    try {
	                        // Copies in chunks until read returns -1. The nested finally blocks
	                        // close the output and then the input even when a write throws.
	                        byte[] buffer = new byte[1444];   
	                        while ( (byteread = inStream.read(buffer)) != -1) {   
	                            bytesum += byteread; //字节数 文件大小   
	                            System.out.println(bytesum);   
	                            fs.write(buffer, 0, byteread);   
	                        }   
	                    } finally {
	                        fs.close();
	                    }
	                } finally {
	                    inStream.close();   
	                }
	            }
		} catch (Exception e) {   
            System.out.println("复制单个文件操作出错");   
            e.printStackTrace();   
            // A failed copy ends the share before any intent is built.
            return;
        }
		
		Uri uri = null;
		try {
			// If either the app's target SDK or the device is below 24, a plain file Uri is used.
			// Otherwise the FileProvider authority has to match a provider declared in the
			// manifest. An exception here leaves uri null.
			if (this.getApplicationInfo().targetSdkVersion < 24 || Build.VERSION.SDK_INT < 24)
				 uri = Uri.fromFile(new File(photo.getPath()));
			else 
				uri = FileProvider.getUriForFile(this, "com.dorlavia.landwind.dvr.fileprovider", photo);
		} catch (Exception ex){}
		
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*"); 
        // Read grant lets the receiving app open a content Uri from the FileProvider.
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM , uri);  
        startActivity(shareIntent); 
	}
	
	/**
	 * Frees every bitmap still held. bitmaps was sized from imageViews, so looping to
	 * imageViews.size() stays in range.
	 */
	private void recycleBitmaps() {
		for (int i = 0; i < imageViews.size(); ++i) {
			if (null != bitmaps[i]) {
				bitmaps[i].recycle();
				bitmaps[i] = null;
			}
		}
	}

	private void clearBitmapCache() {
		for (int i = 0; i < imageViews.size(); ++i) {
			bitmaps[i] = null;
		}
	}

	/**
	 * One view per path, in the same order, so a view's index equals its path's index.
	 */
	private void createImageViews(){
		for (String item : imagePaths) {
			ZoomImageView imageView = new ZoomImageView(this);
			imageViews.add(imageView);
		}
	}
	
	/**
	 * Sees each event before any child and always passes it on through super, so it only observes
	 * gestures. Example: a down at t=0 and an up at t=120 with no movement post the toggle for
	 * t=320. A second down at t=250 removes it, and since 250 ≤ 500 it marks a double tap, so its
	 * up posts nothing.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downTime = System.currentTimeMillis();
			
			downX = (int) ev.getX();
			downY = (int) ev.getY();

			tapCount++;

			// Every new down cancels a toggle still pending from the previous tap.
			if (null != hideToggleTask) {
				handler.removeCallbacks(hideToggleTask);
			}
			if (1 == tapCount) {
				firstTapTime = System.currentTimeMillis();
			} else if (2 == tapCount) {
				secondTapTime = System.currentTimeMillis();
				if (secondTapTime - firstTapTime <= doubleTapMaxInterval) {
					doubleTapped = true;
					tapCount = 0;
					firstTapTime = 0;
					secondTapTime = 0;
					// 清除长按延时
					handler.removeCallbacks(hideToggleTask);
				}

			}
			break;
		case MotionEvent.ACTION_MOVE:
			moveX = (int) ev.getX();
			moveY = (int) ev.getY();
			// 用于在缩放时判断, 如果move距离超过最大误差, 则取消全屏/半屏操作
			if (Math.abs(moveX - downX) > touchSlop
					&& Math.abs(moveY - downY) > touchSlop) {
				// 删除隐藏状态更替任务
				handler.removeCallbacks(hideToggleTask);
				// 清除doubleTap标记
				doubleTapped = false;
				// clear tap count
				tapCount = 0;
			}
			// 用于在触发onDown后设置双击标志为 true时清除
			if (Math.abs(moveX - downX) >= 5 && Math.abs(moveY - downY) >= 5) {
				// Any move of at least 5 px on both axes drops the double-tap mark. Like the 50 px
				// check above, this requires both axes, so a purely horizontal or vertical move
				// keeps it.
				doubleTapped = false;
				// clear tap count
				tapCount = 0;
			}
			break;
		case MotionEvent.ACTION_UP:
			upTime = System.currentTimeMillis();
			upX = (int) ev.getX();
			upY = (int) ev.getY();

			// 用于在缩放时判断, 如果move距离超过最大误差, 则取消全屏/半屏操作
			if (Math.abs(upX - downX) > touchSlop
					|| Math.abs(upY - downY) > touchSlop
					|| upTime - downTime > doubleTapMaxInterval) {
				// clear tap count
				tapCount = 0;				
			} else { // 如果不是双击事件则设置长按状态切换定时
				// Only reached by a press that stayed within 50 px on each axis and lasted at most
				// 500 ms.
				if (false == doubleTapped) {
					// 设置状态更替定时
					handler.postDelayed(hideToggleTask, longPressDelay);
				}
			}

			// 清除双击标志
			if (true == doubleTapped) {
				// Cleared here so the next tap starts without the mark.
				doubleTapped = false;
			}
			break;
		default:
			;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Adds FLAG_FULLSCREEN in landscape, and in portrait removes it together with
	 * FLAG_LAYOUT_NO_LIMITS. The fullScreen field stops repeated calls for the same orientation
	 * from redoing this. onCreate also calls it directly for the starting orientation.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Checks the orientation of the screen
		super.onConfigurationChanged(newConfig);

		// 检查屏幕方向是否是横向
		if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation
				&& false == fullScreen) {
			WindowManager.LayoutParams attrs = getWindow().getAttributes();
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attrs);
			// FullScreen
			fullScreen = true;
		} else if (Configuration.ORIENTATION_PORTRAIT == newConfig.orientation
				&& true == fullScreen) {
			// 竖屏时, 清除全屏标记
			WindowManager.LayoutParams attrs = getWindow().getAttributes();
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attrs);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			fullScreen = false;
		}
	}

	/**
	 * Flips the top bar and the share button together between VISIBLE and GONE; an INVISIBLE bar
	 * is left as it is. tapCount is reset first, so the next tap starts a new count.
	 */
	private Runnable hideToggleTask = new Runnable() {

		@Override
		public void run() {
			// 重置点击次数
			tapCount = 0;
			// 若当前事件被屏蔽显示/隐藏, 抛弃本次事件
			if (true == suppressHide) {
				suppressHide = false;
				return;
			}
			if (topBar.getVisibility() == View.VISIBLE) {
				topBar.setVisibility(View.GONE);
				shareButton.setVisibility(View.GONE);
			} else if (View.GONE == topBar.getVisibility()) {
				topBar.setVisibility(View.VISIBLE);
				shareButton.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * Closes the viewer on either action. It is registered in onCreate and unregistered in
	 * onDestroy.
	 */
	BroadcastReceiver finishReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("SOCKET_DISCONNECT".equals(intent.getAction())) {
				finish();
			} else if ("app_enter_background".equals(intent.getAction())) {
				finish();
			}
		}
	};	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_big_image);

		IntentFilter filter = new IntentFilter();
		String action1 = "SOCKET_DISCONNECT";
		String action2 = "app_enter_background";
		filter.addAction(action1);
		filter.addAction(action2);
		registerReceiver(finishReceiver, filter);
		
		decodeOptions = new BitmapFactory.Options();
		decodeOptions.inJustDecodeBounds = false;
		imagePaths = new ArrayList<String>();
		// The scan order is discarded: the next line re-sorts by full path, descending.
		this.collectImages(imagePaths, photoDir);
		sortByNameDescending(imagePaths);
		
		nameView = (TextView) findViewById(R.id.showimage_name);
		topBar = (LinearLayout) this.findViewById(R.id.top_tab);
		imageBox = (FrameLayout) this.findViewById(R.id.imageBox);

		// 初始化视图和位图
		currentIndex = indexOfPath(this.getIntent().getStringExtra("url"));
		if (currentIndex < 0) {
			currentIndex = 0;
		}
		imageViews = new ArrayList<ZoomImageView>();
		createImageViews();
		bitmaps = new Bitmap[imageViews.size()];
		//初始化位图成员
		clearBitmapCache();
		
		// Clears fullscreen first so the window matches fullScreen's initial false before the
		// orientation check runs.
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attrs);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		
		Configuration newConfig = getResources().getConfiguration();
		int orientation = newConfig.orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE
				&& false == fullScreen) {
			onConfigurationChanged(newConfig);
		}
		if (orientation == Configuration.ORIENTATION_PORTRAIT
				&& true == fullScreen) {
			onConfigurationChanged(newConfig);
		}
		
		viewPager = (ViewPager)this.findViewById(R.id.viewpager);
		viewPager.setOnTouchListener(new ImageTouchListener());
		
		// Image switches
		pagerAdapter = new PagerAdapter() {
            
            @Override  
            public void destroyItem(ViewGroup container, int position, Object obj) {  
            	// The bitmap is recycled along with the page, so coming back to the page decodes
            	// the file again.
            	container.removeView(imageViews.get(position));
            	if (null != bitmaps[position]) {
    				bitmaps[position].recycle();
    				bitmaps[position] = null;
    			}
            }  
            
            @Override  
            public int getCount() {
            	return imageViews.size();
            }
            
            @Override  
            public Object instantiateItem(ViewGroup container, int position) {
                ZoomImageView imageView = imageViews.get(position);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                final File file = new File(imagePaths.get(position));
                // A path that is no longer a file gives an empty page. decodeFile returns null for
                // an undecodable file, which also leaves the view blank.
                if (file.isFile()) {
					if (null == bitmaps[position]) {
						bitmaps[position] = BitmapFactory.decodeFile(file
								.getPath());
					}
					imageView.setImageBitmap(bitmaps[position]);
                }
                container.addView(imageView);  
                return imageView;  
            }  
            
            @Override
            public boolean isViewFromObject(View view, Object obj) {
                // instantiateItem returns the view itself as the key, so identity is enough here.
                return obj == view;  
            }
        };
		
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);
        if (!imagePaths.isEmpty()) {
            // Drops the folder prefix with its slash and the last four characters, e.g. photoDir +
            // "/sub/a.jpg" gives "sub/a".
            nameView.setText(imagePaths.get(currentIndex).substring(photoDir.length()+1, imagePaths.get(currentIndex).length()-4));
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			@Override
			public void onPageScrollStateChanged(int state) {
				switch (state) {
		    	case ViewPager.SCROLL_STATE_IDLE:
					if (false == pageSettling) {
						// A rightward drag on the first page, or a leftward drag on the last,
						// shows the matching no-more-files toast.
						if (true == draggedPastStart && 0 == currentIndex) {
							if (null != boundaryTip) {
								ToastUtil.makeToast(
										getApplicationContext(),
										Toast.LENGTH_SHORT,
										getString(R.string.no_left_file));
							} else {
									boundaryTip = ToastUtil.makeToast(
											getApplicationContext(),
											Toast.LENGTH_SHORT,
											getString(R.string.no_left_file),
											100);
									boundaryTip.show();
								
							}
						} else if (false == draggedPastStart
								&& currentIndex == imagePaths.size() - 1) {
							if (null != boundaryTip){
								ToastUtil.makeToast(
										getApplicationContext(),
										Toast.LENGTH_SHORT,
										getString(R.string.no_right_file));
							} else {
								boundaryTip = ToastUtil.makeToast(
                                        getApplicationContext(),
                                        Toast.LENGTH_SHORT,
                                        getString(R.string.no_right_file),
                                        100);
                                boundaryTip.show();
							}
						}
					}
					// Marks the state settled, so another IDLE without a new drag shows nothing.
					pageSettling = true;
					break;
				case ViewPager.SCROLL_STATE_DRAGGING:
					pageSettling = false;
					break;
				case ViewPager.SCROLL_STATE_SETTLING:
					pageSettling = true;
					break;
				default:
					break;
				} 
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// Keeps currentIndex in step for sharing and for the boundary check.
				currentIndex = arg0;
				nameView.setText(imagePaths.get(arg0).substring(photoDir.length()+1, imagePaths.get(arg0).length()-4));
			}});
		
		
		// 返回按钮
		backButton = (ImageButton) this.findViewById(R.id.showimage_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		//分享按钮
		shareButton = (Button)this.findViewById(R.id.share_button);
		shareButton.setText(R.string.share_pic);
		shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // This runs during the same up whose toggle fires 200 ms later, so the flag is
                // already set when that toggle runs.
                suppressHide = true;
                shareCurrentImage();
            }
        });
	}
	
	/**
	 * Unregisters the receiver and frees whatever bitmaps the pager did not destroy.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(finishReceiver);
		recycleBitmaps();
		super.onDestroy();
	}
}
