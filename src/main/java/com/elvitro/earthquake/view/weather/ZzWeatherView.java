/*
 * Lays out one equal-width WeatherItemView per WeatherModel in a row, then draws a day polyline
 * and a night polyline over them, with a dot and a label at each day. setList only stores the
 * list, and invalidateWeather must follow to rebuild the columns. Until it does, dispatchDraw
 * skips the curves whenever the column count differs from the list size. Both curves share one
 * scale between the highest and lowest temperatures of all days, and each column's temperature
 * area, less padding at top and bottom, gives the vertical range. Tapping a column reports that
 * column, its index and its model.
 */
package com.elvitro.earthquake.view.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import android.widget.LinearLayout;

import com.elvitro.earthquake.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 多日天气曲线：每天一列 WeatherItemView，并在各列之间画出白天、夜间的温度折线
 */
public class ZzWeatherView extends LinearLayout {
    private static final int DAY_COLOR = 0xFFFF8F00;
    private static final int NIGHT_COLOR = 0xFF1E88E5;

    /**
     * The list starts empty, so a draw before any data is set simply returns.
     */
    private List<WeatherModel> list = new ArrayList<>();
    private OnWeatherItemClickListener onWeatherItemClickListener;
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float pointRadius;
    /**
     * This inset is taken off the top and bottom of each temperature area, so the extreme points
     * land 20 dp inside its edges.
     */
    private float padding;

    public ZzWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        linePaint.setStrokeWidth(DisplayUtils.dip2px(context, 2));
        textPaint.setTextSize(DisplayUtils.dip2px(context, 12));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.DKGRAY);
        pointRadius = DisplayUtils.dip2px(context, 3);
        padding = DisplayUtils.dip2px(context, 20);
    }

    public void setList(List<WeatherModel> list) {
        // The list is kept by reference, so later changes to it show in the next rebuild or draw.
        this.list = list;
    }

    /**
     * 按当前数据重建每一天的列并重画曲线
     */
    public void invalidateWeather() {
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // The listener captures final copies, so each column reports its own index and model.
            final int position = i;
            final WeatherModel model = list.get(i);
            final WeatherItemView itemView = new WeatherItemView(getContext());
            itemView.setData(model);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onWeatherItemClickListener != null) {
                        onWeatherItemClickListener.onItemClick(itemView, position, model);
                    }
                }
            });
            // A width of 0 with weight 1 shares the row equally. For example, 5 days across 1000
            // px give 200 px columns.
            addView(itemView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The columns draw first, so the curves lie on top of them.
        super.dispatchDraw(canvas);
        // After setList without invalidateWeather the children may not match the list, and
        // indexing list by child would then be off.
        if (list.isEmpty() || getChildCount() != list.size()) {
            return;
        }
        // One range over both day and night values puts the two curves on the same scale. With
        // temperatures from 10 to 30, 30 maps to the top and 10 to the bottom.
        int max = Integer.MIN_VALUE;
        int min = Integer.MAX_VALUE;
        for (WeatherModel model : list) {
            max = Math.max(max, Math.max(model.getDayTemp(), model.getNightTemp()));
            min = Math.min(min, Math.min(model.getDayTemp(), model.getNightTemp()));
        }
        drawLine(canvas, true, max, min);
        drawLine(canvas, false, max, min);
    }

    private void drawLine(Canvas canvas, boolean isDay, int max, int min) {
        int color = isDay ? DAY_COLOR : NIGHT_COLOR;
        linePaint.setColor(color);
        float lastX = 0, lastY = 0;
        for (int i = 0; i < getChildCount(); i++) {
            WeatherItemView child = (WeatherItemView) getChildAt(i);
            int temp = isDay ? list.get(i).getDayTemp() : list.get(i).getNightTemp();
            float top = child.getTop() + child.getTempTop() + padding;
            float height = child.getTempHeight() - 2 * padding;
            float x = child.getLeft() + child.getWidth() / 2f;
            // Higher temperatures sit higher. With max 30, min 10, temp 20 and height 100, y is
            // top + 50. When max equals min every point goes to the middle, which avoids dividing
            // by zero.
            float y = max == min ? top + height / 2 : top + height * (max - temp) / (max - min);
            if (i > 0) {
                // Each segment joins this day to the previous one, so the first day gets only a
                // dot.
                canvas.drawLine(lastX, lastY, x, y, linePaint);
            }
            canvas.drawCircle(x, y, pointRadius, linePaint);
            // Day labels sit above the dot and night labels below it. ascent is negative, so
            // subtracting it moves the baseline down by the text's height.
            canvas.drawText(temp + "°", x, isDay ? y - pointRadius * 2 : y + pointRadius * 2 - textPaint.ascent(), textPaint);
            lastX = x;
            lastY = y;
        }
    }

    public void setOnWeatherItemClickListener(OnWeatherItemClickListener onWeatherItemClickListener) {
        this.onWeatherItemClickListener = onWeatherItemClickListener;
    }

    public interface OnWeatherItemClickListener {
        void onItemClick(WeatherItemView weatherItemView, int position, WeatherModel model);
    }
}
