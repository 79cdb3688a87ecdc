/*
 * Drives a ZoomImageView with hand-built touch events under Robolectric and reads back its image
 * matrix through the change listener. The gesture is a one-finger drag, then a second finger
 * joining at a fixed spread, then the first finger lifting while the second drags on. The test
 * checks that the two drags add up in the translation and that the scale stays 1.
 */
package com.pelralia.jinyu.mobtools;

import static org.junit.Assert.assertEquals;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.mob.tools.view.ZoomImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZoomImageViewTest {

	/** An event with one pointer per {x, y} pair, pointer ids 0, 1... */
	private static MotionEvent event(int action, float... xy) {
		// An odd-length xy drops its last value.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Down and event times are 0, as are meta and button state, device, edge flags, source and
		// flags; x and y precision are 1.
		return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void dragPinchAndDragOnWithTheSecondFingerKeepTheTranslation() {
		ZoomImageView view = new ZoomImageView(RuntimeEnvironment.getApplication());
		view.setScaleType(ImageView.ScaleType.MATRIX);
		// The listener copies each new matrix in here, so after the gesture it holds the last one.
		final float[] values = new float[9];
		view.setOnMatrixChangedListener(new ZoomImageView.OnMatrixChangedListener() {
			public void onMatrixChanged(Matrix matrix) {
				matrix.getValues(values);
			}
		});
		view.onTouch(view, event(MotionEvent.ACTION_DOWN, 10, 10));
		// Moving from 10 to 30 gives a translation of 20.
		view.onTouch(view, event(MotionEvent.ACTION_MOVE, 30, 10));
		// a second finger joins: the pinch starts from the dragged image, at scale 1 no jump back
		view.onTouch(view, event(MotionEvent.ACTION_POINTER_2_DOWN, 30, 10, 130, 10));
		view.onTouch(view, event(MotionEvent.ACTION_MOVE, 30, 10, 130, 10));
		// the first finger lifts; the second one, now the only pointer, drags 10 more
		view.onTouch(view, event(MotionEvent.ACTION_POINTER_UP, 30, 10, 130, 10));
		view.onTouch(view, event(MotionEvent.ACTION_MOVE, 140, 10));
		view.onTouch(view, event(MotionEvent.ACTION_UP, 140, 10));
		// 20 from the first finger plus 10 from the second gives 30.
		assertEquals(30f, values[Matrix.MTRANS_X], 0.01f);
		assertEquals(1f, values[Matrix.MSCALE_X], 0.01f);
	}
}
