/*
 * Draws a dial gauge for the current decibel value each time the view is invalidated. The
 * constructor prepares four paints sized in dp through the screen density. onDraw fits a circle
 * into the view and draws the arc, a tick and label every 10 dB, the needle and the rounded value.
 * The view keeps no level of its own and reads the static World.dbCount while drawing, so callers
 * update that field and then invalidate.
 */
package com.elvitro.earthquake.activities.soundmeter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.elvitro.earthquake.activities.soundmeter.ScreenUtil;
import com.elvitro.earthquake.activities.soundmeter.World;

/**
 * 分贝仪表盘：0~120 分贝分布在 270 度的圆弧上，指针和中间的数字都取 World.dbCount
 */
public class SoundDiscView extends View {

    private static final float MAX_DB = 120;
    /**
     * Canvas angles run clockwise from the positive x-axis. The arc therefore starts at lower
     * left, 135 degrees, and the 270-degree sweep ends at lower right, 45 degrees.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;

    private Paint dialPaint;
    private Paint scalePaint;
    private Paint needlePaint;
    private Paint textPaint;
    private RectF oval = new RectF();
    private float density;

    public SoundDiscView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = ScreenUtil.getDensity(context);
        dialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dialPaint.setStyle(Paint.Style.STROKE);
        dialPaint.setStrokeWidth(8 * density);
        dialPaint.setColor(Color.parseColor("#90CAF9"));
        scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scalePaint.setColor(Color.parseColor("#333333"));
        scalePaint.setStrokeWidth(1.5f * density);
        scalePaint.setTextSize(11 * density);
        scalePaint.setTextAlign(Paint.Align.CENTER);
        needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        needlePaint.setColor(Color.parseColor("#E53935"));
        needlePaint.setStrokeWidth(3 * density);
        needlePaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#1E88E5"));
        textPaint.setTextSize(28 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke width is subtracted so the thick arc stays inside the view.
        float radius = Math.min(cx, cy) - dialPaint.getStrokeWidth();
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, dialPaint);
        // 每 10 分贝一个刻度
        for (int db = 0; db <= MAX_DB; db += 10) {
            // For example, 60 dB maps to 135 + 270 × 60 / 120 = 270 degrees, which points straight
            // up.
            double angle = Math.toRadians(START_ANGLE + SWEEP_ANGLE * db / MAX_DB);
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            float inner = radius - 10 * density;
            canvas.drawLine(cx + cos * radius, cy + sin * radius, cx + cos * inner, cy + sin * inner, scalePaint);
            canvas.drawText(String.valueOf(db), cx + cos * (inner - 12 * density), cy + sin * (inner - 12 * density) + 4 * density, scalePaint);
        }
        // The needle is clamped to 0..120 so loud values pin at the end of the arc, while the text
        // below still shows the unclamped, rounded value.
        float db = Math.max(0, Math.min(World.dbCount, MAX_DB));
        double angle = Math.toRadians(START_ANGLE + SWEEP_ANGLE * db / MAX_DB);
        float length = radius - 30 * density;
        canvas.drawLine(cx, cy, cx + (float) Math.cos(angle) * length, cy + (float) Math.sin(angle) * length, needlePaint);
        canvas.drawText(Math.round(World.dbCount) + "分贝", cx, cy + radius * 0.6f, textPaint);
    }
}
