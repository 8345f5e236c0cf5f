/*
 * A RecyclerView that grows to the full height of its items and stays out of nested scrolling, so
 * the enclosing page does all the scrolling.
 */
package com.elvitro.earthquake.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 放在可滚动页面中的列表：高度随内容展开，不参与嵌套滚动
 */
public class NoScrollRecyclerView extends RecyclerView {

    public NoScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // An AT_MOST bound of Integer.MAX_VALUE >> 2 is far above any real height, so every item
        // is laid out and the height becomes their sum. The shift keeps the size within the bits a
        // MeasureSpec can hold.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
