/*
 * A Gallery that draws children as a cover flow. Each child is rotated about its vertical axis by
 * an angle that grows with its distance from the centre and is capped at maxRotationAngle, and
 * nearer children get a different z offset. getChildStaticTransformation computes the angle
 * against centerX, which onSizeChanged sets, and transformImage applies it through a shared
 * Camera. getChildDrawingOrder draws the farthest children first, so the centred one is drawn
 * last.
 */
package com.dorlavia.dvr;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GalleryView extends Gallery {

	private int centerX;
	private int maxRotationAngle = 45;
	/**
	 * Added to the absolute angle to get the z shift. At angle 0 the shift is -120, and at 44 it
	 * is -76.
	 */
	private int maxZoom = -120;
	private Camera camera = new Camera();

	/***
	 * 图片旋转效果
	 */
	private void transformImage(ImageView imageView, Transformation t, int rotationAngle) {
		// save and restore wrap all changes, so the shared Camera starts clean for each child.
		camera.save();
		Matrix imageMatrix = t.getMatrix();
		int imageHeight = imageView.getLayoutParams().height;
		int imageWidth = imageView.getLayoutParams().width;
		int absAngle = Math.abs(rotationAngle);

		camera.translate(0.0f, 0.0f, -20.0f);

		if (absAngle < maxRotationAngle) {
			// Applied only below the cap. For an angle of 33 the shift is -120 + 33 = -87, on top
			// of the fixed -20.
			float zoomAmount = (float) (maxZoom + (absAngle * 1.0));
			camera.translate(0.0f, 0.0f, zoomAmount);
		}

		camera.rotateY(rotationAngle);
		camera.getMatrix(imageMatrix);
		// Moving the pivot to the image centre, taken from its layout params, before the camera
		// matrix and back after it makes the rotation turn around the centre instead of the left
		// edge.
		imageMatrix.preTranslate(-(imageWidth / 2), -(imageHeight / 2));
		imageMatrix.postTranslate((imageWidth / 2), (imageHeight / 2));
		camera.restore();
	}

	private int getOffsetFromCenter(View child) {
		return getViewCenter(child) - getCenterOfCoverflow();
	}

	private int getCenterOfCoverflow() {
		// The midpoint between the paddings. For example, a width of 800 with paddings 20 and 40
		// gives (800 - 60) / 2 + 20 = 390.
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
	}

	/***
	 * 获取 view 的中心点
	 */
	private static int getViewCenter(View view) {
		return view.getLeft() + view.getWidth() / 2;
	}

	/***
	 * 根据当前view 的位置对view进行排序
	 */
	private ArrayList<int[]> getChildOrder(int childCount) {
		ArrayList<int[]> sortList = new ArrayList<int[]>();

		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);

			sortList.add(new int[] { i, getOffsetFromCenter(child) });
		}

		Collections.sort(sortList, new Comparator<int[]>() {
			public int compareByOffset(int[] lhs, int[] rhs) {
				// Larger absolute offsets sort first, so the list runs from the farthest child to
				// the nearest.
				return Math.abs(rhs[1]) > Math.abs(lhs[1]) ? 1 : -1;
			}

			@Override
			public int compare(int[] arg0, int[] arg1) {
				return compareByOffset(arg0, arg1);
			}
			
		});
		return sortList;
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		// Re-sorts all children on every call. Item i of the sorted list is drawn i-th, so the
		// child nearest the centre is drawn last and appears on top.
		return getChildOrder(childCount).get(i)[0];
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int viewCenter = getViewCenter(child);
		int width = child.getWidth();
		int rotationAngle = 0;

		t.clear();
		t.setTransformationType(Transformation.TYPE_BOTH);

		if (viewCenter == centerX) {
			// Casts to ImageView, so the adapter must supply ImageViews. Any other child type
			// throws ClassCastException.
			transformImage((ImageView) child, t, rotationAngle);
		} else {
			int coverflowCenter = centerX;
			int offsetFromCenter = coverflowCenter - viewCenter;

			// The angle is scaled by the child's own width. With centerX 400, a child centre of
			// 250 and a width of 200, (150 / 200) × 45 gives 33. An offset of 300 gives 67, which
			// is clamped to 45.
			rotationAngle = (int) (((float) offsetFromCenter / width) * maxRotationAngle);

			if (Math.abs(rotationAngle) > maxRotationAngle) {
				rotationAngle = (rotationAngle < 0) ? -maxRotationAngle : maxRotationAngle;
			}

			transformImage((ImageView) child, t, rotationAngle);
		}
		// Returning true tells the Gallery to apply the transformation to every child.
		return true;
	}

	public int getMaxRotationAngle() {
		return maxRotationAngle;
	}

	public int getMaxZoom() {
		return maxZoom;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// centerX is 0 until the first size change, so transformations computed before then use 0
		// as the centre.
		centerX = getCenterOfCoverflow();
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void setMaxRotationAngle(int maxRotationAngle) {
		this.maxRotationAngle = maxRotationAngle;
	}

	public void setMaxZoom(int maxZoom) {
		this.maxZoom = maxZoom;
	}

	public GalleryView(Context context) {
		super(context);
		// Without this, the Gallery does not call getChildStaticTransformation and no rotation is
		// drawn.
		this.setStaticTransformationsEnabled(true);
	}

	public GalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setStaticTransformationsEnabled(true);
	}

	public GalleryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setStaticTransformationsEnabled(true);
	}

}
