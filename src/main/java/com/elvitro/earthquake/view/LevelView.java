/*
 * Draws a fixed ring with a crosshair, plus a bubble whose offset from the centre grows linearly
 * with the two tilt angles passed to setAngle, so that 90° reaches the rim. onDraw recomputes the
 * geometry from the view size on every frame, clamps the bubble inside the ring, and colours it
 * green when it is near the centre.
 */
package com.elvitro.earthquake.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round spirit level: the bubble moves from the centre as the phone tilts, up to the rim at 90°.
 */
public class LevelView extends View {

    /**
     * The tilt, in radians, that puts the bubble against the rim.
     */
    private static final double MAX_ANGLE = Math.PI / 2;

    private float horzAngle;
    private float vertAngle;
    private Paint circlePaint;
    private Paint bubblePaint;

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bubblePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * @param horzRad tilt to the sides in radians
     * @param vertRad tilt forwards and backwards in radians
     */
    public void setAngle(float horzRad, float vertRad) {
        horzAngle = horzRad;
        vertAngle = vertRad;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - circlePaint.getStrokeWidth();
        float bubbleRadius = radius / 6;
        // A very small view draws nothing, which avoids a zero or negative radius.
        if (bubbleRadius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, circlePaint);
        canvas.drawCircle(cx, cy, bubbleRadius * 1.2f, circlePaint);
        canvas.drawLine(cx - radius, cy, cx + radius, cy, circlePaint);
        canvas.drawLine(cx, cy - radius, cx, cy + radius, circlePaint);

        // The farthest the bubble centre may move while the bubble stays inside the ring.
        float maxOffset = radius - bubbleRadius;
        // Linear mapping; e.g. radius 120 gives a 20px bubble and maxOffset 100, so a π/4 tilt
        // moves the bubble 50px.
        float dx = (float) (horzAngle / MAX_ANGLE * maxOffset);
        float dy = (float) (vertAngle / MAX_ANGLE * maxOffset);
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        // A combined tilt that would pass the rim is scaled back along the same direction; e.g.
        // dx=dy=100 gives a distance of about 141, and each value becomes about 71.
        if (distance > maxOffset) {
            dx = dx * maxOffset / distance;
            dy = dy * maxOffset / distance;
        }
        // 气泡居中时为绿色，否则为橙色
        bubblePaint.setColor(distance < bubbleRadius * 0.2f ? Color.GREEN : Color.rgb(255, 152, 0));
        // The bubble is drawn at the clamped offset, while the colour above uses the unclamped
        // distance; green needs that distance under a fifth of the bubble radius, e.g. 4px for a
        // 20px bubble.
        canvas.drawCircle(cx + dx, cy + dy, bubbleRadius, bubblePaint);
    }
}
