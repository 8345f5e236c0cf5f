/*
 * A RecyclerView that adds no behaviour of its own. Its one two-argument constructor lets it be
 * inflated from XML and passes everything to RecyclerView.
 */
package com.elvitro.earthquake.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView placed inside another scrolling list.
 */
public class NestedScrollRecyclerView extends RecyclerView {

    public NestedScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
