/*
 * Lists compass styles, marking the row at the selected position as 使用中 and the others as 使用.
 * Tapping a row's state button saves the style type, the position and a hint flag to SPUtils
 * preferences. The hint flag is true only for CompassStyleBean.A_COMPASS. The tap then moves the
 * selection to that row and rebinds the list. A caller can restore a saved selection through
 * setPosition.
 */
package com.elvitro.earthquake.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.adlibrary.SPUtils;
import com.elvitro.earthquake.R;
import com.elvitro.earthquake.bean.CompassStyleBean;

public class CompassStyleAdapter extends BaseQuickAdapter<CompassStyleBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first row shows as in use until setPosition is called.
     */
    private int position;// 选中位置

    public CompassStyleAdapter() {
        super(R.layout.item_compass_style);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompassStyleBean item) {
        TextView tvState = helper.getView(R.id.tv_state);
        ImageView imageView = helper.getView(R.id.iv_photo);
        if (position == helper.getLayoutPosition()) {
            tvState.setText("使用中");
            tvState.setBackgroundResource(R.drawable.tool_selected_state);
        } else {
            tvState.setText("使用");
            tvState.setBackgroundResource(R.drawable.tool_bag);
        }
        imageView.setImageResource(item.getIcon());

        // The position is read when the tap happens rather than when the row is bound, so the
        // saved position is where the row sits at that moment.
        tvState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPUtils.putInt(mContext, "COMPASS_TYPE", item.getType());
                SPUtils.putInt(mContext, "COMPASS_POSITION", helper.getLayoutPosition());
                SPUtils.putBoolean(mContext, "COMPASS_HINT", item.getType() == CompassStyleBean.A_COMPASS);
                setPosition(helper.getLayoutPosition());
            }
        });
    }

    public void setPosition(int position) {
        this.position = position;
        // Rebinds every row so the previously selected row loses its 使用中 label.
        notifyDataSetChanged();
    }

    public int getPosition() {
        return position;
    }

}
