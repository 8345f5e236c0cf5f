/*
 * Draws a compass dial that is turned by -val, so the current heading sits under the fixed red
 * pointer at the top. setVal stores the heading, refreshes the accessibility description from
 * CompassStyleBean.getCompass and invalidates. onDraw draws the pointer, then the rotated dial
 * with ticks every 5° and labels every 30°, then the heading text upright in the centre.
 */
package com.elvitro.earthquake.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.elvitro.earthquake.bean.CompassStyleBean;

/**
 * Compass dial drawn on a Canvas: the scale turns against the heading so that 北 points north, and
 * the centre shows the heading in degrees with its direction.
 */
public class CompassView extends View {

    /**
     * Indexed by degree/90 for the cardinal labels at 0, 90, 180 and 270.
     */
    private static final String[] DIRECTIONS = {"北", "东", "南", "西"};

    private int val;
    private Paint linePaint;
    private Paint textPaint;
    private Paint northPaint;
    private Path path = new Path();

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(density);
        linePaint.setStyle(Paint.Style.STROKE);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
        northPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        northPaint.setColor(Color.RED);
        northPaint.setStyle(Paint.Style.FILL);
        // Goes through setVal so that the content description is set before the first heading
        // arrives.
        setVal(0);
    }

    public void setVal(int val) {
        this.val = val;
        setContentDescription(CompassStyleBean.getCompass(val) + val + "°");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Leaves one text size of margin above the ring for the pointer; a view too small for that
        // draws nothing.
        float radius = Math.min(cx, cy) - textPaint.getTextSize();
        if (radius <= 0) {
            return;
        }
        float textSize = textPaint.getTextSize();

        // 固定的指针
        path.reset();
        // The triangle's tip sits above the ring and its base just above the ring. It is drawn
        // before the rotation, so it stays fixed.
        path.moveTo(cx, cy - radius - textSize * 0.9f);
        path.lineTo(cx - textSize / 2, cy - radius - textSize * 0.1f);
        path.lineTo(cx + textSize / 2, cy - radius - textSize * 0.1f);
        path.close();
        canvas.drawPath(path, northPaint);

        canvas.save();
        // Turning the canvas by -val rotates the dial against the heading; e.g. at val 90 the
        // label drawn at degree 90 ends up under the pointer.
        canvas.rotate(-val, cx, cy);
        canvas.drawCircle(cx, cy, radius, linePaint);
        // Each pass draws at the top of the circle and then rotates 5° clockwise, so 72 passes go
        // round once. Ticks are long every 30°, and the 0° tick is red.
        for (int degree = 0; degree < 360; degree += 5) {
            float length = degree % 30 == 0 ? textSize : textSize / 2;
            canvas.drawLine(cx, cy - radius, cx, cy - radius + length, degree == 0 ? northPaint : linePaint);
            if (degree % 90 == 0) {
                // The colour is reset to white after each cardinal label, so the numeric labels
                // and the centre text stay white.
                textPaint.setColor(degree == 0 ? Color.RED : Color.WHITE);
                canvas.drawText(DIRECTIONS[degree / 90], cx, cy - radius + textSize * 2.5f, textPaint);
                textPaint.setColor(Color.WHITE);
            } else if (degree % 30 == 0) {
                canvas.drawText(String.valueOf(degree), cx, cy - radius + textSize * 2.2f, textPaint);
            }
            canvas.rotate(5, cx, cy);
        }
        // Restoring the canvas undoes the rotation, so the heading text in the centre is drawn
        // upright.
        canvas.restore();

        canvas.drawText(val + "°", cx, cy, textPaint);
        canvas.drawText(CompassStyleBean.getCompass(val), cx, cy + textSize * 1.5f, textPaint);
    }
}
