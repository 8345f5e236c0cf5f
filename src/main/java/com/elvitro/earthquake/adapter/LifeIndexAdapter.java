/*
 * Binds life-index tiles, taking each tile's icon and title from the static
 * WeatherLifeIndex.indexIcon and indexTitle arrays by row position instead of from the bound item.
 */
package com.elvitro.earthquake.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.earthquake.R;
import com.elvitro.earthquake.bean.WeatherLifeIndex;

public class LifeIndexAdapter extends BaseQuickAdapter<WeatherLifeIndex, BaseViewHolder> {

    public LifeIndexAdapter() {
        super(R.layout.item_life_index);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeatherLifeIndex item) {
        ImageView imageView = helper.getView(R.id.iv_photo);
        TextView textView = helper.getView(R.id.tv_title);

        // The list must be no longer than these arrays; a row past their end throws
        // ArrayIndexOutOfBoundsException when bound.
        imageView.setImageResource(WeatherLifeIndex.indexIcon[helper.getLayoutPosition()]);
        textView.setText(WeatherLifeIndex.indexTitle[helper.getLayoutPosition()]);
    }
}
