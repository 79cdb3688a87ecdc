/*
 * An image view that the user can drag with one finger and zoom by pinching with two. Each gesture
 * starts from a saved matrix and rebuilds the image matrix from it on every move. The result goes
 * to setImageMatrix, and to the listener when the finger lifts. setBitmap scales the bitmap to fit
 * the view and centres it.
 */
package com.mob.tools.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.mob.tools.MobLog;
import com.mob.tools.utils.SizeUtils;

public class ZoomImageView extends ImageView implements
		android.view.View.OnTouchListener {
	public interface OnMatrixChangedListener {
		void onMatrixChanged(Matrix matrix);
	}

	/**
	 * 0 is idle, 1 is dragging with the first finger, 2 is dragging with the finger left after
	 * index 0 lifted, and 3 is pinching.
	 */
	private int mode;
	/**
	 * Squared so a release can be tested against a squared distance without a square root: a slop
	 * of 8 pixels gives 64.
	 */
	private int touchSlopSquared;
	/**
	 * Squared distance between the two fingers when the pinch began.
	 */
	private float initialSpread;
	private float[] lastPoints;
	private Matrix imageMatrix;
	private Matrix savedMatrix;
	private Bitmap bitmap;
	private OnMatrixChangedListener matrixListener;

	public ZoomImageView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		touchSlopSquared = ViewConfiguration.get(context).getScaledTouchSlop();
		touchSlopSquared *= touchSlopSquared;
		setOnTouchListener(this);
	}

	public boolean onTouch(final View v, final MotionEvent event) {
		try {
			float x;
			float y;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				imageMatrix = new Matrix();
				imageMatrix.set(getImageMatrix());
				savedMatrix = new Matrix();
				savedMatrix.set(imageMatrix);
				lastPoints = new float[] { event.getX(0), event.getY(0) };
				mode = 1;
				break;
			// getAction keeps the pointer index, so these two cases catch a finger going down at
			// index 0 or 1. Any other pointer falls to default and is ignored.
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_2_DOWN:
				x = event.getX(0) - event.getX(1);
				y = event.getY(0) - event.getY(1);
				initialSpread = x * x + y * y;
				savedMatrix.set(imageMatrix);
				mode = 3;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == 1) {
					float[] pos = new float[] { event.getX(0), event.getY(0) };
					// Resetting to the saved matrix first makes each move apply the whole distance
					// from the anchor, not a step added to the last move.
					imageMatrix.set(savedMatrix);
					imageMatrix.postTranslate(pos[0] - lastPoints[0], pos[1]
							- lastPoints[1]);
				} else if (mode == 2) {
					// Same as mode 1, because after index 0 lifts, the remaining finger is
					// reported at index 0.
					float[] pos = new float[] { event.getX(0), event.getY(0) };
					imageMatrix.set(savedMatrix);
					imageMatrix.postTranslate(pos[0] - lastPoints[0], pos[1]
							- lastPoints[1]);
				} else if (mode == 3) {
					float[] points1 = new float[] { event.getX(0),
							event.getY(0) };
					float[] points2 = new float[] { event.getX(1),
							event.getY(1) };
					x = points1[0] - points2[0];
					y = points1[1] - points2[1];
					imageMatrix.set(savedMatrix);

					float nowSpread = x * x + y * y;
					// The spreads are squared distances, so the scale is the root of their ratio.
					// Fingers moving from 100 to 200 pixels apart give 40000 / 10000 and a scale
					// of 2, centred midway between them.
					float scale = (float) Math
							.sqrt(nowSpread / initialSpread);
					float[] center = new float[] { (points1[0] + points2[0])
							/ 2f, (points1[1] + points2[1]) / 2f };
					imageMatrix.postScale(scale, scale, center[0], center[1]);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (matrixListener != null) {
					matrixListener.onMatrixChanged(imageMatrix);
				}

				x = event.getX(0) - lastPoints[0];
				y = event.getY(0) - lastPoints[1];
				// A release counts as a click only in mode 1 and only when the finger ends within
				// the touch slop of lastPoints; mode 2 never clicks.
				if (mode == 1 && ((x * x + y * y) <= touchSlopSquared)) {
					performClick();
				}
				mode = 0;
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// 第一个手指抬起，继续跟踪第二个手指
				lastPoints = new float[] { event.getX(1), event.getY(1) };
				savedMatrix.set(imageMatrix);
				mode = 2;
				break;
			case MotionEvent.ACTION_POINTER_2_UP:
				// Index 1 lifted, so the first finger stays the anchor as a plain drag.
				lastPoints = new float[] { event.getX(0), event.getY(0) };
				savedMatrix.set(imageMatrix);
				mode = 1;
				break;
			default:
				// Other actions leave the matrix untouched and report the event as not handled.
				return false;
			}
			setImageMatrix(imageMatrix);
		} catch (Throwable t) {
			// Any failure during a gesture is logged, and the event still counts as handled.
			MobLog.getInstance().w(t);
		}
		return true;
	}

	public void setOnMatrixChangedListener(final OnMatrixChangedListener listener) {
		matrixListener = listener;
		// A matrix that already exists is reported to the new listener at once.
		if (imageMatrix != null) {
			if (matrixListener != null) {
				matrixListener.onMatrixChanged(imageMatrix);
			}
			setImageMatrix(imageMatrix);
		}
	}

	public void setBitmap(final Bitmap bmp) {
		bitmap = bmp;
		setImageBitmap(bitmap);

		// Uses the view's current size, so the view should already be laid out, and bmp must not
		// be null.
		int[] targetSize = new int[2];
		targetSize[0] = getWidth();
		targetSize[1] = getHeight();

		int[] srcSize = new int[2];
		srcSize[0] = bitmap.getWidth();
		srcSize[1] = bitmap.getHeight();

		int[] scaleSize = SizeUtils.fitSize(srcSize, targetSize);

		int[] offset = new int[2];
		// Centres the scaled image: a 400 by 300 result in a 400 by 800 view is shifted 250 pixels
		// down.
		offset[0] = (targetSize[0] - scaleSize[0]) / 2;
		offset[1] = (targetSize[1] - scaleSize[1]) / 2;

		float[] scale = new float[2];
		scale[0] = (float) scaleSize[0] / srcSize[0];
		scale[1] = (float) scaleSize[1] / srcSize[1];
		imageMatrix = new Matrix();
		imageMatrix.set(getImageMatrix());
		// The scale and the shift are added on top of the view's current image matrix.
		imageMatrix.postScale(scale[0], scale[1]);
		imageMatrix.postTranslate(offset[0], offset[1]);
		if (matrixListener != null) {
			matrixListener.onMatrixChanged(imageMatrix);
		}
		setImageMatrix(imageMatrix);
	}
}
