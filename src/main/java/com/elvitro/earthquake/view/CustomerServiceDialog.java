/*
 * Untitled dialog inflated from dialog_customer_service; the only behaviour wired in code is that
 * tapping tv_close dismisses it.
 */
package com.elvitro.earthquake.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.elvitro.earthquake.R;

/**
 * Customer-service dialog: the contact line and a close button.
 */
public class CustomerServiceDialog extends Dialog {

    public CustomerServiceDialog(Context context) {
        super(context);
        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_customer_service);
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
