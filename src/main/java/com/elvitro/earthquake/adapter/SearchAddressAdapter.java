/*
 * Lists address search results with title and address. When a current location is known, each row
 * also shows the straight-line distance to it. setMapLocation stores the location and rebinds all
 * rows so that the distances appear or update.
 */
package com.elvitro.earthquake.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.earthquake.R;
import com.elvitro.earthquake.bean.AddressBean;
import com.elvitro.earthquake.util.StringUtil;

/**
 * 搜索地址适配器
 */
public class SearchAddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    /**
     * Stays null until setMapLocation is called; while it is null, no distance is computed.
     */
    AMapLocation aMapLocation;

    public SearchAddressAdapter() {
        super(R.layout.item_history_address);
    }

    @Override
    protected void convert(BaseViewHolder holder, AddressBean item) {

        TextView tvAddress = holder.getView(R.id.tv_address);
        LinearLayout ll_item = holder.getView(R.id.ll_item);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvRoute = holder.getView(R.id.tv_route);
        View vLine = holder.getView(R.id.v_line);

        // If either the location or the item's point is missing, the distance step is skipped, and
        // a recycled row's route text keeps its earlier value.
        if (aMapLocation != null && item.getLatLonPoint() != null) {
            LatLng point1 = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            LatLng point2 = new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
            // calculateLineDistance returns metres along a straight line, not a route length.
            float length = AMapUtils.calculateLineDistance(point1, point2);
            // From 1000 m upward the value is divided by 1000 and shown in km, so 1534 m passes
            // 1.534 to saveDecimal with 1 decimal. Below 1000 it stays in metres.
            if (length >= 1000) {
                tvRoute.setText(StringUtil.saveDecimal(length / 1000, 1) + "km");
            } else {
                tvRoute.setText(StringUtil.saveDecimal(length, 1) + "m");
            }
            // The displayed distance text is written back into the bean, so the item carries the
            // last string shown.
            item.setDistance(tvRoute.getText().toString());
        }

        // The empty-string prefix turns a null address or title into the text "null" instead of
        // throwing.
        tvAddress.setText("" + item.getAddress());
        tvTitle.setText("" + item.getTitle());


        // The divider is hidden only on the last row.
        if (holder.getLayoutPosition() == getData().size() - 1) {
            vLine.setVisibility(View.GONE);
        } else {
            vLine.setVisibility(View.VISIBLE);
        }
    }

    public void setMapLocation(AMapLocation aMapLocation) {
        this.aMapLocation = aMapLocation;
        notifyDataSetChanged();
    }
}
