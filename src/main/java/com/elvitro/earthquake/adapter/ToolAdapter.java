/*
 * Binds each ToolBean to a row showing its title, content text and icon resource.
 */
package com.elvitro.earthquake.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.earthquake.R;
import com.elvitro.earthquake.bean.ToolBean;

/**
 * 工具适配器
 */
public class ToolAdapter extends BaseQuickAdapter<ToolBean, BaseViewHolder> {

    public ToolAdapter() {
        super(R.layout.item_tool);
    }

    @Override
    protected void convert(BaseViewHolder holder, ToolBean item) {

        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvContent = holder.getView(R.id.tv_content);
        ImageView ivPhoto = holder.getView(R.id.iv_photo);
        RelativeLayout rlLayout = holder.getView(R.id.rl_layout);

        // Items with a null title are skipped entirely, so a recycled row keeps its earlier text
        // and icon.
        if (item.getTitle() != null) {
            tvTitle.setText(item.getTitle());
            tvContent.setText(item.getContent());
            ivPhoto.setImageResource(item.getIcon());
        }
    }
}
