/*
 * Binds health-advice rows by copying each AirBean's icon resource, content and title into the
 * row's image and text views.
 */
package com.elvitro.earthquake.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.earthquake.R;
import com.elvitro.earthquake.bean.AirBean;

public class HealthAdapter extends BaseQuickAdapter<AirBean, BaseViewHolder> {

    public HealthAdapter() {
        super(R.layout.item_health);
    }

    @Override
    protected void convert(BaseViewHolder helper, AirBean item) {

        helper.setImageResource(R.id.iv_photo, item.getIcon());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_title, item.getTitle());

    }
}
