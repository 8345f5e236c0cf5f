/*
 * Lists the selectable map modes with name and icon, and marks the one whose type id equals
 * mapType with the theme colour and a check icon. setMapType moves the mark and rebinds every row.
 */
package com.elvitro.earthquake.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.earthquake.R;
import com.elvitro.earthquake.bean.MapTypeBean;

/**
 * 地图模式适配器
 **/
public class MapTypeAdapter extends BaseQuickAdapter<MapTypeBean, BaseViewHolder> {

    /**
     * Type id of the selected map, matched against MapTypeBean.getMapType. It starts at the normal
     * map.
     */
    private int mapType = AMap.MAP_TYPE_NORMAL;

    public MapTypeAdapter() {
        super(R.layout.item_map_type);
    }

    @Override
    protected void convert(BaseViewHolder holder, MapTypeBean item) {

        TextView tvMapModel = holder.getView(R.id.tv_map_model);
        ImageView ivMapModel = holder.getView(R.id.iv_map_model);
        ImageView ivSelectedModel = holder.getView(R.id.iv_selected_model);

        tvMapModel.setText(item.getMapName());
        ivMapModel.setImageResource(item.getMapIcon());

        // Both branches set the colour and the check visibility because rows are recycled, and a
        // row reused from the selected one would otherwise stay marked.
        if (mapType == item.getMapType()) {
            ivSelectedModel.setVisibility(View.VISIBLE);
            tvMapModel.setTextColor(mContext.getResources().getColor(R.color.color_theme));
        } else {
            tvMapModel.setTextColor(mContext.getResources().getColor(R.color.c333333));
            ivSelectedModel.setVisibility(View.GONE);
        }
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        // A full refresh is used because both the previously selected row and the newly selected
        // row must be redrawn.
        notifyDataSetChanged();
    }
}
