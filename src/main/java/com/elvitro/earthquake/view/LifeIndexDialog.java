/*
 * Dialog that shows a title, level, description and summary in dialog_life_index. The views are
 * looked up once in the constructor, so setData works before or after show. Tapping the close text
 * dismisses the dialog.
 */
package com.elvitro.earthquake.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elvitro.earthquake.R;

/**
 * 生活指数详情
 */
public class LifeIndexDialog extends Dialog {
    private TextView tvTitle, tvLevel, tvDesc, tvSummary;

    public LifeIndexDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_life_index);
        tvTitle = findViewById(R.id.tv_title);
        tvLevel = findViewById(R.id.tv_level);
        tvDesc = findViewById(R.id.tv_desc);
        tvSummary = findViewById(R.id.tv_summary);
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Each text is set as given; a null value leaves that view empty.
     */
    public void setData(String title, String level, String desc, String summary) {
        tvTitle.setText(title);
        tvLevel.setText(level);
        tvDesc.setText(desc);
        tvSummary.setText(summary);
    }
}
