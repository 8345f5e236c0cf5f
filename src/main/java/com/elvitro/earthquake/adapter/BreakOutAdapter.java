package com.elvitro.earthquake.adapter;

import com.elvitro.earthquake.R;

/**
 * Binds item_break_out rows. The break-out records are the same warnings as the disaster list, so
 * each row shows them as DisasterAdapter does.
 */
public class BreakOutAdapter extends DisasterAdapter {

    public BreakOutAdapter() {
        super(R.layout.item_break_out);
    }

}
