package com.elvitro.earthquake.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvitro.earthquake.R;
import com.elvitro.earthquake.bean.EarthquakeBean;

/**
 * Binds item_break_out rows. convert sets nothing, so every row shows the layout as inflated.
 */
public class BreakOutAdapter extends BaseQuickAdapter<EarthquakeBean, BaseViewHolder> {

    public BreakOutAdapter() {
        super(R.layout.item_break_out);
    }

    @Override
    protected void convert(BaseViewHolder helper, EarthquakeBean item) {

    }

}
