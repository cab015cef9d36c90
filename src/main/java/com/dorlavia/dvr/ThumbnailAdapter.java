/*
 * Supplies Gallery items for a list of DownLoadModel entries, each shown as a thumbnail scaled to
 * 200 pixels high with a faded mirror of its lower half beneath it. getView asks createThumbnail
 * for a bitmap: a hit in the per-position array is reused, otherwise the image is decoded from the
 * image loader's disk cache, and on a miss a load is started and a prepared placeholder returned.
 * When a load completes, onLoadingComplete calls notifyDataSetChanged so getView runs again and
 * finds the file on disk. resetViews must run after construction and after setModels, since it
 * builds the ImageView that getView returns for each position.
 */
package com.dorlavia.dvr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorlavia.landwind.dvr.R;

import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.util.ArrayList;

public class ThumbnailAdapter extends BaseAdapter implements ImageLoadingListener {
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;
    final int maxColumns = 4;
    final int thumbHeight = 200;
    private Context context;
    private ArrayList<DownLoadModel> models;
    /**
     * One view per position, all null until resetViews fills them; getView returns these instead
     * of reusing convertView.
     */
    private ImageView[] imageViews;
    /**
     * Finished composites by position; null means not built yet or recycled by a trim.
     */
    private Bitmap[] bitmaps;
    private Bitmap placeholder;//默认图片
    private int  maxCachedBitmaps = 300;                   //limit of cached bitmaps before recycling
    /**
     * Thumbnails counted since the last trim; reaching maxCachedBitmaps makes createThumbnail
     * recycle distant entries.
     */
    private int  cachedCount =  0;
    private int  preloadCount =  20;    
    private int  loadedCount=  0;
    private int  pendingCount =  0;
    private int  lastIndex = 0;
    
    ImageSize imageSize = null;

	public ThumbnailAdapter(Context context, ArrayList<DownLoadModel> list) {
		this.context = context;
		models = list;
		initDisplayOptions();
		// Arrays are sized to the current list; the placeholder is built here so createThumbnail
		// can return it on its first miss.
		imageViews = new ImageView[models.size()];
		bitmaps = new Bitmap[models.size()];
		lastIndex = models.size()-1;
		imageSize = new ImageSize(240, 144);
		initPlaceholder();
	}
        
	/**
	 * Returns the cached composite for a position or builds it; returns null for a position beyond
	 * the list or the array.
	 */
	private Bitmap createThumbnail(int index) {
		if(index < models.size() && index < bitmaps.length) {
		
			if(bitmaps[index] != null) {
				return bitmaps[index];
			}
				 
			// Bitmaps more than 10 positions from the requested one are recycled and the rest
			// recounted; at index 50 only positions 40 to 60 survive.
			if (cachedCount >= maxCachedBitmaps ) {
				Log.d("ImageAdapter", "createOneImage: ==== recycle bitmap");
				cachedCount = 0;
				for (int i = 0; i < models.size(); i++) {
					if(bitmaps.length > i && bitmaps[i] != null) {
						if(Math.abs(i-index) > 10) {
							bitmaps[i].recycle();
							bitmaps[i] = null;
						} else {
							cachedCount++;
						}
					}
				}
			}
	
			// Counted before decoding, so a request that ends with the placeholder also counts
			// toward the limit.
			cachedCount++;
			DownLoadModel image = models.get(index);
			Bitmap bitmap = null;
			int oldWidth = 0;
			int oldHeight = 0;		
			
			bitmap = decodeCachedBitmap(image.getThumbnailUrl());
			// A miss starts an asynchronous load with this adapter as listener; the placeholder is
			// returned but not stored, so the position is tried again on the next getView.
			if (bitmap == null) {
				if(imageLoader.isInited()) {
					 imageLoader.loadImage(image.getThumbnailUrl(), displayOptions, this);
				}
				Log.d("ImageAdapter", "createOneImage " + index + " can not find bitmap" + image.getThumbnailUrl());
				
				
				return placeholder;
			}else {
				Log.d("ImageAdapter", "createOneImage " + index + " can find bitmap" + image.getThumbnailUrl());
			}
			oldWidth = bitmap.getWidth();
			oldHeight = bitmap.getHeight();			
				
				
			float newHeight = 200;
			float newWidth = newHeight;
				
			// Both factors divide by the old height, so the image scales uniformly to 200 high:
			// 240x144 becomes about 333x200.
			float scaleWidth = newWidth / oldHeight;
			float scaleHeight = newHeight / oldHeight;
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
				
			Bitmap tmpBitmap = Bitmap.createBitmap(bitmap, 0, 0, oldWidth, oldHeight, matrix, true);
			// The decoded source is released once the scaled copy exists.
			bitmap.recycle();

				
        		// 原图与倒影之间的间隔
			final int horizontalSpacing = 4;
				
			// 截取原图的下半部分
			final int width = tmpBitmap.getWidth();
			final int height = tmpBitmap.getHeight();
			// For a 200-high image the mirror is 100 rows and the composite 300 high.
			final int reflectionHeight = height / 2;
			
			// 生成图片的Matrix，flipY表示沿y轴方向上下颠倒放大-1倍。
			Matrix m = new Matrix();
			m.preScale(1, -1);
									
			Bitmap reflectionImage = Bitmap.createBitmap(tmpBitmap, 0, reflectionHeight, width, reflectionHeight, m, false);
			
			// 获取含有倒影效果图片的Bitmap
			Bitmap bitmapWithReflection = Bitmap.createBitmap(width, (height + reflectionHeight), Bitmap.Config.RGB_565);
		
			// 将倒影、间隔、图片放进画布
			Canvas canvas = new Canvas(bitmapWithReflection);
		
			// 画入原来的图片
			canvas.drawBitmap(tmpBitmap, 0, 0, null);
		
			Paint defaultPaint = new Paint();
		
			canvas.drawRect(0, height, width, height + horizontalSpacing, defaultPaint);
			
			// 画入倒影的图片
			canvas.drawBitmap(reflectionImage, 0, height + horizontalSpacing, null);
		
			// 添加倒影的渐变效果
			Paint paint = new Paint();
			LinearGradient shader = new LinearGradient(0, tmpBitmap.getHeight(), 0, bitmapWithReflection
					.getHeight()
					+ horizontalSpacing, 0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP);
			paint.setShader(shader);

			// 设置Xfermode为DST_IN，使倒影按渐变的透明度淡出
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			// Draw a rectangle using the paint with our linear gradient
			canvas.drawRect(0, height, width, bitmapWithReflection.getHeight()
					+ horizontalSpacing, paint);
			// Stored only if the slot is still empty; the composite is returned either way.
			if(bitmaps.length > index &&  bitmaps[index] == null) {
				bitmaps[index] = bitmapWithReflection;
			
			}
				
			// Only the composite survives; the scaled copy and the flipped half are freed.
			tmpBitmap.recycle();
			reflectionImage.recycle();			
			return bitmapWithReflection;
		}
			
		return null;
	}    
	
    /**
     * Disk caching is on and memory caching off, and decodeCachedBitmap looks only in the disk
     * cache, so loaded images must land on disk to be shown.
     */
    private void initDisplayOptions() {
    	displayOptions = new DisplayImageOptions.Builder()			
				.showImageForEmptyUri(R.drawable.img_nopic_01)
				.showImageOnFail(R.drawable.img_nopic_01)
				.cacheInMemory(false)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();
    	
    }
    
    /**
     * Runs the same scale-and-mirror steps as createThumbnail on a bundled drawable; one result
     * serves every position still waiting for its image.
     */
    private void initPlaceholder() {
	Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_nopic_04);
	    	int oldWidth = bitmap.getWidth();
		int oldHeight = bitmap.getHeight();			
				
				
		float newHeight = 200;
		float newWidth = newHeight;
			
		float scaleWidth = newWidth / oldHeight;
		float scaleHeight = newHeight / oldHeight;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
			
		Bitmap tmpBitmap = Bitmap.createBitmap(bitmap, 0, 0, oldWidth, oldHeight, matrix, true);
		bitmap.recycle();

			
		// 原图与倒影之间的间隔
		final int horizontalSpacing = 4;
			
		// 截取原图的下半部分
		final int width = tmpBitmap.getWidth();
		final int height = tmpBitmap.getHeight();
		final int reflectionHeight = height / 2;
		
		// 生成图片的Matrix，flipY表示沿y轴方向上下颠倒放大-1倍。
		Matrix m = new Matrix();
		m.preScale(1, -1);
								
		Bitmap reflectionImage = Bitmap.createBitmap(tmpBitmap, 0, reflectionHeight, width, reflectionHeight, m, false);
		
		// 获取含有倒影效果图片的Bitmap
		Bitmap bitmapWithReflection = Bitmap.createBitmap(width, (height + reflectionHeight), Bitmap.Config.RGB_565);
	
		// 将倒影、间隔、图片放进画布
		Canvas canvas = new Canvas(bitmapWithReflection);
	
		// 画入原来的图片
		canvas.drawBitmap(tmpBitmap, 0, 0, null);
	
		Paint defaultPaint = new Paint();
	
		canvas.drawRect(0, height, width, height + horizontalSpacing, defaultPaint);
		
		// 画入倒影的图片
		canvas.drawBitmap(reflectionImage, 0, height + horizontalSpacing, null);
	
		// 添加倒影的渐变效果
		Paint paint = new Paint();
		LinearGradient shader = new LinearGradient(0, tmpBitmap.getHeight(), 0, bitmapWithReflection
				.getHeight()
				+ horizontalSpacing, 0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP);
		paint.setShader(shader);

		// 设置Xfermode为DST_IN，使倒影按渐变的透明度淡出
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		// Draw a rectangle using the paint with our linear gradient
		canvas.drawRect(0, height, width, bitmapWithReflection.getHeight()
				+ horizontalSpacing, paint);
									
		tmpBitmap.recycle();
		reflectionImage.recycle();			
		placeholder = bitmapWithReflection;
    }    
    
    /**
     * Returns null when the loader is not initialised, the URI is not in its disk cache, or the
     * file does not decode; decode exceptions are printed.
     */
    public  Bitmap decodeCachedBitmap(String uri) {
		File catchFile  = null;
		Log.d("ImageAdapter", "mImageLoader is inited____" + imageLoader.isInited());
		if(imageLoader.isInited()) {
			catchFile = com.nostra13.universalimageloader.utils.DiskCacheUtils.findInCache(uri, imageLoader.getDiskCache());
		}
		Bitmap bitmap = null;
		
		if(null != catchFile) {
			try {
				bitmap = BitmapFactory.decodeFile(catchFile.getPath());

			} catch (Exception e) {
				e.printStackTrace();
			}		
		}
		
		return bitmap;
	}     
	
    public void onItemSelected(int index) {
		
		
	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {
		
	}

	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
		// Makes the Gallery call getView again, which now finds the file in the disk cache.
		notifyDataSetChanged();
		
	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
		
	}
	
	/**
	 * Swaps the list without resizing the arrays, while getCount reports the new size at once;
	 * call resetViews next.
	 */
	public void setModels(ArrayList<DownLoadModel> modelList) {
		models = modelList;
	}
	
    public boolean resetViews() {
    	Log.d("devuser43211234 ", " test list size " + models.size());
    	// the count of the image entring is not equal to ImageView
    	if(models.size() != imageViews.length) {
    		//recreate image views 
    		imageViews = new ImageView[models.size()];
    		// A size change invalidates every position, so all cached thumbnails are recycled and
    		// the array rebuilt; with an unchanged size they are kept.
    		for(int i = 0; i < bitmaps.length; i++) {
    			if(bitmaps[i] != null) {
    				bitmaps[i].recycle();
    				bitmaps[i] = null;
    			}
    		}
    		bitmaps = new Bitmap[models.size()];
    		    		
    	}
		// A blank 240x144 bitmap goes through the thumbnail scaling only to get the item size:
		// scale 200/144 gives width 333 and height 200.
		Bitmap bmp = Bitmap.createBitmap(240, 144, Bitmap.Config.RGB_565);
		int oldWidth = bmp.getWidth();
		int oldHeight = bmp.getHeight();

		float newHeight = 200;
		float newWidth = newHeight;

		float scaleWidth = newWidth / oldHeight;
		float scaleHeight = newHeight / oldHeight;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		

		Bitmap tmpBitmap = Bitmap.createBitmap(bmp, 0, 0, oldWidth, oldHeight, matrix, true);
		final int height = tmpBitmap.getHeight();
		bmp.recycle();
		tmpBitmap.recycle();


        // New views are made for every position on each call, each 333 wide and 200*3/2+4 = 304
        // high, the composite plus the 4-pixel gap.
        for (int i = 0; i < models.size(); ++i) {
            ImageView imageView = new ImageView(context);
            imageView.setImageBitmap(null);

            // room for the image, the gap and the reflection
            imageView.setLayoutParams(new Gallery.LayoutParams((int)(oldWidth*scaleWidth), (int)(height*3/2.0 + 4)));

            // MATRIX with the default matrix draws the bitmap unscaled from the top-left corner.
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            imageViews[i] = imageView;
        }
        return true;
    }

    /**
     * Frees every cached thumbnail and blanks its view; the next getView rebuilds it from the disk
     * cache.
     */
    public void recycleBitmaps() {
		for (int i = 0; i < models.size(); i++) {
		if(bitmaps.length > i && bitmaps[i] != null) {
			bitmaps[i].recycle();
			bitmaps[i] = null;
			imageViews[i].setImageBitmap(null);
		}
	}
    }



    @Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}
    
    @Override
            public int getCount() {
                return models.size();
            }

    @Override
            public Object getItem(int position) {
		// Returns the position's ImageView, not its model.
		return imageViews[position];
	    }

    @Override
            public long getItemId(int id) {
                // The position doubles as the id.
                return id;
            }

    @Override
            public View getView(int position, View convertView, ViewGroup parent) {
		Bitmap bitmap = createThumbnail(position);
		if(bitmap != null) {
			imageViews[position].setImageBitmap(bitmap);
		}
                return imageViews[position];
            }
}
