/*
 * Draws a ruler whose tick spacing comes from the screen's horizontal dpi, so distances match
 * physical length. setUnit switches between the metric and inch scales and redraws. Any unit value
 * other than UNIT_CM draws the inch scale. Ticks start at x = 0 and continue while the next one
 * still fits inside the view's width.
 */
package com.elvitro.earthquake.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 直尺：按屏幕的 xdpi 画出真实长度的刻度，零点在左边缘。
 * 厘米尺每毫米一格，刻度从上边缘往下画；英寸尺每 1/8 英寸一格，刻度从下边缘往上画。
 */
public class RulerView extends View {

    public static final int UNIT_CM = 0;
    public static final int UNIT_INCH = 1;

    private int unit = UNIT_CM;
    private Paint linePaint;
    private Paint textPaint;

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#333333"));
        linePaint.setStrokeWidth(density);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setUnit(int unit) {
        this.unit = unit;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        int height = getHeight();
        if (unit == UNIT_CM) {
            // This is pixels per millimetre, using 25.4 mm per inch. For example, xdpi 400 gives
            // about 15.75 px between ticks.
            float mm = dm.xdpi / 25.4f;
            for (int i = 0; i * mm <= getWidth(); i++) {
                float x = i * mm;
                // Tick lengths in dp are 26 at whole centimetres, 18 at half centimetres and 12
                // elsewhere.
                float length = (i % 10 == 0 ? 26 : i % 5 == 0 ? 18 : 12) * density;
                canvas.drawLine(x, 0, x, length, linePaint);
                // Every 10th tick is labelled with its centimetre count, skipping 0. For example,
                // i = 30 is labelled 3.
                if (i % 10 == 0 && i > 0) {
                    canvas.drawText(String.valueOf(i / 10), x, length + 16 * density, textPaint);
                }
            }
            canvas.drawText("cm", 14 * density, 44 * density, textPaint);
        } else {
            // This is pixels per eighth of an inch, so at xdpi 400 the ticks are 50 px apart.
            float eighth = dm.xdpi / 8f;
            for (int i = 0; i * eighth <= getWidth(); i++) {
                float x = i * eighth;
                // Lengths in dp are 26 at whole inches, 20 at halves, 14 at quarters and 10 at
                // eighths. For example, i = 6 is a quarter tick of 14 dp.
                float length = (i % 8 == 0 ? 26 : i % 4 == 0 ? 20 : i % 2 == 0 ? 14 : 10) * density;
                canvas.drawLine(x, height, x, height - length, linePaint);
                if (i % 8 == 0 && i > 0) {
                    // These ticks rise from the bottom edge, so each number sits 6 dp above the
                    // tick's upper end.
                    canvas.drawText(String.valueOf(i / 8), x, height - length - 6 * density, textPaint);
                }
            }
            canvas.drawText("inch", 18 * density, height - 34 * density, textPaint);
        }
    }
}
