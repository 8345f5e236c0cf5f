/*
 * Custom view that draws a full grey ring, then a blue arc running clockwise from 12 o'clock for
 * progress/max, then caller-given text in the centre. The setters store values and invalidate, and
 * onDraw rebuilds the square bounds from the current size on every frame.
 */
package com.elvitro.earthquake.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条，圆环按 progress/max 的比例画出，中间显示当前数值
 */
public class CircleProgressView extends View {

    private Paint ringPaint;
    private Paint progressPaint;
    private Paint textPaint;
    private RectF oval = new RectF();
    /**
     * Must be non-zero, because onDraw divides by it.
     */
    private float max = 100;
    private float progress = 0;
    private String text = "";

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(12 * density);
        ringPaint.setColor(Color.parseColor("#DDE3EA"));
        // Copied from ringPaint so that stroke width and style match; only the colour and the
        // round caps differ.
        progressPaint = new Paint(ringPaint);
        progressPaint.setColor(Color.parseColor("#1E88E5"));
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(24 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    /**
     * The ring is full at max; a larger value keeps it full while the text shows the value.
     */
    public void setProgress(float progress, String text) {
        this.progress = progress;
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke so the stroke stays inside the view; e.g. at
        // density 2 the stroke is 24px and the oval sits 12px in from the square's edges.
        float half = ringPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        oval.set((getWidth() - size) / 2 + half, (getHeight() - size) / 2 + half,
                (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // Progress is capped at max, so the sweep tops out at 360; e.g. progress 30 with max 120
        // gives 90°.
        float sweep = 360 * Math.min(progress, max) / max;
        canvas.drawArc(oval, -90, sweep, false, progressPaint);
        // Subtracting half of descent+ascent centres the glyphs vertically on the middle of the
        // view, instead of putting the baseline there.
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
