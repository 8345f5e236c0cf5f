/*
 * A single-button variant of the dialog activity. Outside taps and Back are both ignored, so the
 * button is the only way to close it. The button returns RESULT_OK with no data. The title, body
 * and optional button label come from the "city", "detail" and "sure_text" extras.
 */
package com.elvitro.earthquake.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elvitro.earthquake.R;

public class MyDialogActivitySingle extends BaseActivitySimple {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dialog_single);
        // Unlike MyDialogActivity, there is no API-level check before this call.
        setFinishOnTouchOutside(false);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    /**
     * The empty body swallows Back, so the user must press the button.
     */
    @Override
    public void onBackPressed() {

    }

    private void initViews() {
        Button my_dialog_sure_btn = findViewById(R.id.dialog_sure_btn);
        my_dialog_sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK is returned without an intent, so the caller gets no data back.
                setResult(RESULT_OK);
                finish();
            }
        });
        Intent intent = getIntent();
        String dialog_title = intent.getStringExtra("city");
        String dialog_detail = intent.getStringExtra("detail");
        String btn_text = intent.getStringExtra("sure_text");
        TextView tvCity = findViewById(R.id.dialog_title);
        TextView tvDetail = findViewById(R.id.dialog_detail);
        tvCity.setText(dialog_title);
        tvDetail.setText(dialog_detail);

        // Without "sure_text", the button keeps the label from the layout.
        if (btn_text != null) {
            my_dialog_sure_btn.setText(btn_text);
        }
    }
}
