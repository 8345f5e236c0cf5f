/*
 * Binds life-service tiles from the item itself, with the icon resource id going to the image and
 * the title to the text. Unlike the life-index tiles, nothing depends on the row position.
 */
package com.elvitro.earthquake.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.earthquake.R;
import com.elvitro.earthquake.bean.LifeServiceBean;

public class LifeServiceAdapter extends BaseQuickAdapter<LifeServiceBean, BaseViewHolder> {

    public LifeServiceAdapter() {
        super(R.layout.item_life_service);
    }

    @Override
    protected void convert(BaseViewHolder helper, LifeServiceBean item) {
        ImageView imageView = helper.getView(R.id.iv_photo);
        TextView textView = helper.getView(R.id.tv_title);

        imageView.setImageResource(item.getIcon());
        textView.setText(item.getTitle());
    }
}
