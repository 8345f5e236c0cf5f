package com.elvitro.earthquake.base;

import android.view.View;

/**
 * The holder of RvCommonAdapter: the list library's holder, with its cached view look-up.
 */
public class BaseViewHolder extends com.chad.library.adapter.base.BaseViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
