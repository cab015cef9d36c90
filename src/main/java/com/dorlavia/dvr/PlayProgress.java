/*
 * Horizontal timeline for a list of DownLoadModel recordings. It draws ticks, labels cut from file
 * names, a translucent band after the cursor, and a mark bitmap at the cursor, which sits
 * scrollOffset pixels right of leftPadding. In normal mode the whole list spans viewWidth. In
 * zoomed mode (normalDraw false) a window of visibleCount items from startIndex is shown, one per
 * itemWidth. Callers call setInfoList, move the cursor with setCurPositon, setScaleChange or a
 * drag, and read back getCurPosition and getCurScale. Sizes depend on getHeight, so initLayout
 * waits for the first onDraw.
 */
package com.dorlavia.dvr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.dorlavia.landwind.dvr.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class PlayProgress extends View {

	/**
	 * Starts as the screen width in the two-argument constructor; initLayout then subtracts
	 * leftPadding on both sides.
	 */
	protected int viewWidth;

	protected int viewHeight;

	protected int textSize;

	protected int itemWidth;

	/**
	 * Cursor x in pixels from leftPadding. The touch and scale handlers keep it between 0 and
	 * viewWidth.
	 */
	protected int scrollOffset;

	private ArrayList<DownLoadModel> infoList = null;

	private int curPosition = 0;

	private boolean normalDraw = true;

	private int touchDownX;
	private int totalCount;
	/**
	 * startIndex is the first item of the zoomed window; visibleCount is how many itemWidth slots
	 * fit in viewWidth.
	 */
	private int startIndex = 0;
	private int visibleCount = 0;
	
	private boolean initialized = false;
	/**
	 * The map is keyed by label text. A repeated label therefore keeps only its last x, and
	 * drawing visits labels in string order.
	 */
	private TreeMap<String, Integer> timeLabels = new TreeMap<String, Integer>();
	private int leftPadding = 0;
	private Bitmap markBitmap = null;
	private int minLabelGap = 120;
	/**
	 * These two fields persist across draws. They hold the right edge of the last drawn label and
	 * whether a label clamped to the right end has already been drawn.
	 */
	private float lastLabelX = 0;
	private boolean lastLabelWasRight = false;
	private int markWidth = 0;
	private int screenWidth = 0;   //屏幕像素宽度
	private int screenHeight = 0;  //屏幕像素高度

	
	private Paint paint = new Paint();
	
	public PlayProgress(Context context) {
		super(context);
	}

	public PlayProgress(Context context, AttributeSet attrs) {
		super(context, attrs);

		WindowManager wm = (WindowManager) context.getSystemService (Context.WINDOW_SERVICE);
		Point outPoint = new Point ();
		wm.getDefaultDisplay().getSize (outPoint);
		screenWidth = outPoint.x;
		screenHeight = outPoint.y;
		
		viewWidth = screenWidth;
	}

	public PlayProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Builds an "xx:xx:xx" string from characters 9 to 14 of the file name, so names need at least
	 * 15 characters. Returns null past the list end or for a null entry.
	 */
	private String formatTime (int index) {
		char[] label = new char[8];
		
		if (index < infoList.size ()) {
			DownLoadModel model = infoList.get (index);
			if (model ==null) 
				return null;
			String fname  = model.getFileName ();
			label[0] = fname.charAt (9);
			label[1] = fname.charAt (10);
			label[2] = ':';
			label[3] = fname.charAt (11);
			label[4] = fname.charAt (12);
			label[5] = ':';
			label[6] = fname.charAt (13);
			label[7] = fname.charAt (14);
			return String.copyValueOf (label);
		}
		
		return null;
	}
	
	/**
	 * Example, landscape, screen width 1280, view height 100, 20x40 mark bitmap: textSize 23,
	 * markWidth 20*92/40 = 46, leftPadding 0+23+40 = 63, viewWidth 1280-126 = 1154, visibleCount
	 * 28. viewWidth is decreased rather than assigned, so this must run only once.
	 */
	private void initLayout () {
		itemWidth = 40;
		viewHeight = getHeight ();
		textSize = (viewHeight / 4 ) - 2;
		markBitmap = BitmapFactory.decodeResource (getResources (), R.drawable.icon_mark);
		// The mark is scaled to a height of 4*textSize, keeping the bitmap's aspect ratio.
		markWidth = markBitmap.getWidth () * textSize * 4 / markBitmap.getHeight ();
		if (screenWidth > screenHeight) {
			leftPadding = (screenWidth % itemWidth) + markWidth/2 + itemWidth;
		} else {
			leftPadding = screenWidth % itemWidth + markWidth/2;
		}
		viewWidth -= leftPadding * 2;
		scrollOffset = viewWidth;
		visibleCount = scrollOffset / itemWidth;
	}

	/**
	 * Normal mode maps curPosition proportionally. With viewWidth 800, totalCount 9 and
	 * curPosition 3 it gives 266. An empty list or a position past totalCount puts the cursor at
	 * the end.
	 */
	private void updateScroll () {
		if (normalDraw == false) {
			// Zoomed mode moves the window only when the cursor leaves it. If the cursor is before
			// the window, the window ends at the cursor, or starts at 0 for early items. If the
			// cursor is after it, the window starts at the cursor, unless fewer than visibleCount
			// items remain; then it is pinned to the last items.
			if (curPosition < startIndex || curPosition > (startIndex + visibleCount)) {
				if (curPosition < startIndex) {
					if (visibleCount > curPosition) {
						scrollOffset = curPosition * itemWidth;
						startIndex = 0;
					} else if (visibleCount <= curPosition) {
						startIndex = curPosition - visibleCount;
						scrollOffset = viewWidth;
					} else
						return;
				} 
				else {
					if (totalCount - curPosition >= visibleCount) {
						startIndex = curPosition;
						scrollOffset = 0;
						return;
					} else {
						startIndex = totalCount - visibleCount;
						scrollOffset = (curPosition - startIndex) * itemWidth;
					}
				}
			} 
			else {
				// Inside the window only the pixel offset changes. For example, startIndex 10,
				// curPosition 14 and itemWidth 60 give 240.
				scrollOffset = (curPosition - startIndex) * itemWidth; 
			}
		}
		else {
			if (totalCount != 0 && totalCount >= curPosition)
				scrollOffset = (curPosition * viewWidth) / totalCount;
			else
				scrollOffset = viewWidth;
		}
	}
	
	/**
	 * Groups consecutive items whose name characters 4 to 7 match and places each group's "xx-xx"
	 * label at the proportional x of its first item. A label within minLabelGap of the previous
	 * one is dropped, except the first. The last group is always placed, pushed right to keep the
	 * gap. With viewWidth 1000 and 10 items in groups starting at 0, 3 and 4, labels land at 0,
	 * 300 and 420. Positions use viewWidth as it stands at call time.
	 */
	private void buildTimeLabels () {
		char[] curLabel = new char[5];
		char[] newLabel = new char[5];
		if (infoList.size() <= 0) {
			return;
		}
		
		boolean isFirst = true;
		int sameCount = 0;
		int GroupStartIndex = 0;
		int lastLableX = 0;
		
		for (int i=0; i < infoList.size();i++)
		{ 

			DownLoadModel model = infoList.get (i);
		    
			if (i == 0) {
				String fname  = model.getFileName ();
				curLabel[0] = fname.charAt (4);
				curLabel[1] = fname.charAt (5);
				curLabel[2] = '-';
				curLabel[3] = fname.charAt (6);
				curLabel[4] = fname.charAt (7);
				sameCount++;
			} else {
				
				String fname  = model.getFileName ();
				newLabel[0] = fname.charAt (4);
				newLabel[1] = fname.charAt (5);
				newLabel[2] = '-';
				newLabel[3] = fname.charAt (6);
				newLabel[4] = fname.charAt (7);
				if (Arrays.equals (newLabel, curLabel) == false) {
					int startX = GroupStartIndex * viewWidth/ infoList.size();
					if (isFirst || ((startX - lastLableX) > minLabelGap)) {
						putTimeLabel (String.copyValueOf (curLabel), startX);
						lastLableX = startX;
					}
					isFirst = false;
					
					// sameCount is the finished group's size, so adding it moves GroupStartIndex
					// to the new group's first item.
					GroupStartIndex += sameCount;
					System.arraycopy (newLabel, 0, curLabel, 0, newLabel.length);
					sameCount = 1;
				}
				else {
					sameCount++;
				}
			}
		}
		int startX =  GroupStartIndex * viewWidth/ infoList.size();
		if (isFirst || ((startX - lastLableX) > minLabelGap)) {
			startX =  GroupStartIndex * viewWidth/ infoList.size();
		} else {
			startX =  lastLableX + minLabelGap;
		}
		putTimeLabel (String.copyValueOf (curLabel), startX);
	}
	
	public void clearTimeLabels () {
		timeLabels.clear();
	}
	
	/**
	 * Draws lineCount+1 ticks itemWidth apart. Every fifth tick runs from textSize to 3*textSize;
	 * the others run from 2*textSize.
	 */
	protected void drawScale (Canvas canvas, Paint paint) {
		int lineCount = viewWidth / itemWidth;
		paint.setTextSize (textSize);
		paint.setColor (Color.BLACK);
		
		for (int i = 0; i <= lineCount; i++) {
			float startX;
			float startY;
			float endX;
			float endY;
			
			if (i % 5 == 0) {
				startX = (i * itemWidth) + leftPadding;
				startY = textSize;
				endX = startX;
				endY = textSize * 3;
				canvas.drawLine (startX, startY, endX, endY, paint);
			} else {
				startX = (i * itemWidth) + leftPadding;
				startY=  textSize * 2;
				endX = startX;
				endY= textSize * 3;
				canvas.drawLine (startX, startY, endX, endY, paint);
			}
		}
		if (infoList.size() > 0) {
			if (normalDraw) {
				if (timeLabels.size() <= 0)
					return;
				Set<?> ts = timeLabels.entrySet ();
				Iterator<?> iter = ts.iterator ();
				while (iter.hasNext ()) {
					Map.Entry entry = (Map.Entry) iter.next ();
					Object key = entry.getKey ();
					float   startX = (Integer)entry.getValue ();
					// A label that starts before viewWidth - minLabelGap is drawn at its stored x
					// and clears lastLabelWasRight. A later label past that point is pulled back
					// to it.
					if (startX < (viewWidth - minLabelGap)) {
						canvas.drawText (String.valueOf(key) , startX + leftPadding, viewHeight - 5, paint);
						lastLabelX = startX + minLabelGap;
						lastLabelWasRight = false;
					}
					else {
						// 靠右的标签只画一个，且与上一个保持最小间距
						if ((viewWidth - lastLabelX) < minLabelGap || lastLabelWasRight)
							continue;
	
						startX = (viewWidth - minLabelGap);
						canvas.drawText (String.valueOf(key), startX + leftPadding, viewHeight - 5, paint);
						lastLabelX = startX + minLabelGap;
						lastLabelWasRight = true;
					}
				}
			} else {
				// Zoomed mode picks label density by list size. A full screen of items or more
				// gets a label on every third tick from startIndex. Half a screen or more gets
				// every second item, spread evenly. Fewer items get every item. Slots where
				// formatTime returns null are skipped.
				if (infoList.size() >= (viewWidth/ itemWidth)) {
					for (int i = 0; i < viewWidth / itemWidth; i++) {
						if (i % 3 == 0) {
							String text = formatTime (startIndex + i);
							if (text != null)
								canvas.drawText (text, itemWidth * i + leftPadding, viewHeight, paint);
							else
								continue;
						}
					}
				} else if (infoList.size() >= (viewWidth / itemWidth/2)) {
					for (int i = 0; i < infoList.size(); i++) {
						if (i % 2 == 0) {
							String text = formatTime (startIndex + i);
							if (text != null)
								canvas.drawText (text, viewWidth * i/ infoList.size() + leftPadding, viewHeight, paint);
							else
								continue;
						}
					}
				} else  {
					for (int i = 0; i < infoList.size(); i++) {
							String text = formatTime (startIndex + i);
							if (text != null)
								canvas.drawText (text, viewWidth * i/ infoList.size() + leftPadding, viewHeight, paint);
							else
								continue;
					}
				}
			}
		}
	}

	public void  putTimeLabel (String key, Integer value) {
		timeLabels.put(key, value);
	}
	
	/**
	 * Fills a half-transparent band from the cursor to the right end, then draws the mark at full
	 * alpha centred on the cursor. Within markWidth of either end, the mark is pinned to that end.
	 */
	protected void drawCursor (Canvas canvas, Paint paint) {
		int alpha = 128;
		paint.setARGB (alpha, 0xFC, 0x44, 0x66);
		
		Rect rect = new Rect (leftPadding + scrollOffset, 0, leftPadding + viewWidth, viewHeight);
		canvas.drawRect (rect, paint);
		paint.setAlpha (255);
		Rect srcRect = null;
		Rect dstRect = null;
		Bitmap markImage = null;
		if (markWidth > scrollOffset) {
			markImage = markBitmap;
			srcRect = new Rect (0, 0, markImage.getWidth(), markBitmap.getHeight());
			dstRect = new Rect (leftPadding - markWidth/2, 0, leftPadding + markWidth/2, viewHeight);
		}
		else if ((viewWidth - scrollOffset) < markWidth) {
			markImage = markBitmap;
			srcRect = new Rect (0, 0, markBitmap.getWidth(), markBitmap.getHeight());
			dstRect = new Rect (viewWidth+leftPadding - markWidth/2, 0, viewWidth+leftPadding + markWidth/2, viewHeight);

		}
		else {
			markImage = markBitmap;
			srcRect = new Rect (0, 0, markImage.getWidth(), markBitmap.getHeight());
			dstRect = new Rect (leftPadding + scrollOffset - markWidth/2, 0, leftPadding + scrollOffset + markWidth/2, viewHeight);
		}
		
		canvas.drawBitmap (markImage, srcRect, dstRect, paint);
	}
	
	public int getCurPosition () {
		return curPosition;
	}
	
	public int getCurScale () {
		return scrollOffset;
	}
	
	@Override
	protected void onDraw (Canvas canvas)
	{
		if (initialized == false) {
			initLayout ();
			initialized = true;
		}

		paint.setColor(Color.GRAY);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.LEFT);
		drawScale (canvas, paint);
		drawCursor (canvas, paint);
		
		super.onDraw (canvas);
	}
	
	/**
	 * A drag moves the cursor by the finger's travel since the previous event, clamped to
	 * 0..viewWidth. For example, a down at 200 then a move to 150 lowers scrollOffset by 50.
	 * curPosition is left unchanged. Other actions are consumed without effect.
	 */
	public boolean onTouchEvent (MotionEvent event) {

		int x = (int)event.getX();
		int action = event.getAction();
	
		switch (action) {
    		case MotionEvent.ACTION_DOWN:
    			touchDownX = x;
    			break;
    		
    		case MotionEvent.ACTION_MOVE:
    			break;
    			
    		case MotionEvent.ACTION_UP:
    			break;

    		default:
    			return true;
		}

		int offset;
    	if (touchDownX > x) {
    		offset = touchDownX - x;  
            scrollOffset -= offset;
            if (scrollOffset < 0) {
                  scrollOffset = 0;
            }
    	} else {
    		offset = x - touchDownX;
    		scrollOffset += offset;
            if (scrollOffset > viewWidth) {
                 scrollOffset = viewWidth;
            }    		
    	}
    	
    	// 抬起时保留上一次的触点位置
    	if (action != MotionEvent.ACTION_UP) {
    		touchDownX = x;
    	}
    	invalidate();

		return true;
	}

	/**
	 * Needs infoList set. totalCount is recomputed unclamped, so an empty list gives -1 here.
	 */
	public void setCurPositon (int position) {
		totalCount = (infoList.size () - 1);
		curPosition = position;
		updateScroll ();
		invalidate ();
	}

	
	/**
	 * Rebuilds the labels and puts curPosition on the last item. scrollOffset is left as it was.
	 */
	public void setInfoList (ArrayList<DownLoadModel> infoList) {

		clearTimeLabels ();
		
		this.infoList = infoList;
		totalCount = (this.infoList.size()-1);
		
		if (totalCount < 0) {
			totalCount = 0;
		}
		
		buildTimeLabels ();
		curPosition = totalCount;
		invalidate ();
	}
	
	/**
	 * Entering zoomed mode keeps the cursor's slot where possible. An offset of 300 gives 5 slots,
	 * so curPosition 12 yields startIndex 7, while curPosition 3 yields startIndex 0 and offset
	 * 180.
	 */
	public void setNormalDraw (boolean isDraw) {
		normalDraw = isDraw;
		if (normalDraw) {
			itemWidth = 40;	
			if (totalCount > 0)
				scrollOffset = (curPosition * viewWidth)/ totalCount;
		} else {
			itemWidth = 60;
			visibleCount = viewWidth / itemWidth;
			if ((scrollOffset / itemWidth) <= curPosition) {
				startIndex = curPosition - (scrollOffset / itemWidth);
			}else if ((scrollOffset / itemWidth) > curPosition) { 
				startIndex = 0;
				scrollOffset = itemWidth * curPosition;
				}
		}
		invalidate ();
	}	
	
	/**
	 * Moves the cursor by delta pixels and derives curPosition. In normal mode, with fewer items
	 * than visibleCount, each item owns viewWidth/size pixels: 1154 px over 10 items gives 115, so
	 * offset 400 is item 3. Otherwise curPosition is offset*totalCount/viewWidth. postInvalidate
	 * allows calls from a non-UI thread.
	 */
	public void setScaleChange (int delta) {


		scrollOffset += delta;

		if (normalDraw) {
			if (scrollOffset < 0)
				scrollOffset = 0;
			else if (scrollOffset > viewWidth)
				scrollOffset = viewWidth;
			if (viewWidth > 0 && infoList.size() > 0) {
				if (infoList.size() < visibleCount) {
					int itemWidth = viewWidth / infoList.size(); 
					curPosition = scrollOffset / itemWidth;
					if (curPosition > totalCount) 
						curPosition = totalCount;
				} 
				else  {					
					curPosition = (scrollOffset*totalCount) / viewWidth;
				}
			}
		}else {
			// Pushing past the left end: near the start, the cursor steps back one item with the
			// window at 0. Otherwise the window pages back by visibleCount and the cursor sits at
			// its right end.
			if (scrollOffset < 0) {
				if (startIndex < visibleCount) {
					
					curPosition--;
					
					if (curPosition < 0) {
						curPosition = 0;
					}
					
					scrollOffset =  curPosition * itemWidth;
					
					if (scrollOffset < 0) {
						scrollOffset = 0;
					}
					
					startIndex = 0; 
				}
				else {
					scrollOffset = visibleCount* itemWidth; 
					startIndex -= visibleCount;
					curPosition = startIndex+(scrollOffset / itemWidth);
					
				}
 				
			} else if (scrollOffset > viewWidth) {
				// Past the right end: with fewer than visibleCount items left, the window is
				// pinned to the last items and the cursor advances one, capped at totalCount.
				// Otherwise the window pages forward and the cursor goes to its first item.
				if ((totalCount-curPosition) < visibleCount) {
					startIndex = totalCount - visibleCount;
					if (startIndex < 0) {
						startIndex = 0;
					}
					
				    curPosition ++;
				    if (totalCount <= curPosition)
				    	curPosition = totalCount;
					
					
					if (scrollOffset > viewWidth) {
						scrollOffset = viewWidth;
					}
				} else {
					scrollOffset = 0;
					startIndex += visibleCount; 
					curPosition = startIndex;
				}
				
 			} else {
 				// A list shorter than visibleCount uses wider slots of viewWidth/size. A result
 				// past the list is capped at totalCount.
 				if (infoList.size() >= visibleCount || infoList.size() == 0) {
 					curPosition = startIndex + (scrollOffset / itemWidth);
 				}
 				else {
 	 				int itemWidth = viewWidth / infoList.size();
 					curPosition = startIndex + (scrollOffset/itemWidth);
 				}
 				

 				
 				if (curPosition >= infoList.size()) {
 					curPosition = totalCount;
 				}
 			}
		}
		postInvalidate();
	}

	/**
	 * setCurPositon and setInfoList later recompute this value from the list.
	 */
	public void setTotalCount (int totalCount) {
		this.totalCount = totalCount;
	}

}
