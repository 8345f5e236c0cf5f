/*
 * A dialog-style activity that shows the "city" extra as its title and "detail" as its body, with
 * cancel and confirm buttons. Confirm returns RESULT_OK carrying the launching intent, so the
 * caller gets back the extras it sent. Cancel finishes without setting a result, so the caller
 * receives RESULT_CANCELED.
 */
package com.elvitro.earthquake.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elvitro.earthquake.R;

public class MyDialogActivity extends BaseActivitySimple implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dialog);
        // setFinishOnTouchOutside exists only from HONEYCOMB onward. Turning it off keeps outside
        // taps from closing the dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setFinishOnTouchOutside(false);
        }
        // Stretches the window to full width while its height follows the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    private void initViews() {
        Button my_dialog_cancel_btn = findViewById(R.id.cancel_btn);
        Button my_dialog_sure_btn = findViewById(R.id.sure_btn);
        my_dialog_cancel_btn.setOnClickListener(this);
        my_dialog_sure_btn.setOnClickListener(this);

        Intent intent = getIntent();
        String dialog_title = intent.getStringExtra("city");
        String dialog_detail = intent.getStringExtra("detail");
        // The button label extras are optional.
        String cancel_text = intent.getStringExtra("cancel_text");
        String sure_text = intent.getStringExtra("sure_text");

        TextView tvCity = findViewById(R.id.dialog_title);
        TextView tvDetail = findViewById(R.id.dialog_detail);
        tvCity.setText(dialog_title);
        tvDetail.setText(dialog_detail);

        // When an extra is absent, the label defined in the layout stays.
        if (cancel_text != null) {
            my_dialog_cancel_btn.setText(cancel_text);
        }

        if (sure_text != null) {
            my_dialog_sure_btn.setText(sure_text);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                // No setResult call is made here, so the result stays RESULT_CANCELED.
                finish();
                break;
            case R.id.sure_btn:
                Intent intent = getIntent();
                // The original intent is sent back as the result data, with all of its extras.
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
