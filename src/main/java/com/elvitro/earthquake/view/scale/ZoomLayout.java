/*
 * Scales every child by one shared factor kept between 0.5 and 3. While zoom is allowed, a gesture
 * with two or more fingers is taken from the children and fed to a ScaleGestureDetector, whose
 * factor multiplies the current scale. Single-finger touches still go to the children first.
 */
package com.elvitro.earthquake.view.scale;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

/**
 * FrameLayout whose children are scaled together; a pinch zooms them while zoom is allowed.
 */
public class ZoomLayout extends FrameLayout {

    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 3f;

    private float scale = 1f;
    private boolean allowZoom = false;
    private ScaleGestureDetector scaleGestureDetector;

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Factors compound across callbacks. Starting from 1.5, a factor of 2.5 gives
                // 3.75, which is clamped to 3.
                setScale(scale * detector.getScaleFactor());
                return true;
            }
        });
    }

    public void setScale(float scale) {
        this.scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        // Only the children present at the time of the call are scaled. A child added later keeps
        // its own scale until the next call.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setScaleX(this.scale);
            getChildAt(i).setScaleY(this.scale);
        }
    }

    public void setAllowZoom(boolean allowZoom) {
        this.allowZoom = allowZoom;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return allowZoom && ev.getPointerCount() > 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!allowZoom) {
            return super.onTouchEvent(event);
        }
        scaleGestureDetector.onTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here, so the detector sees every
        // pointer change.
        return true;
    }
}
