/*
 * Stores dialog settings through chained setters that return this. showDialog then inflates
 * dialog_common into a new untitled Dialog and fills it from those settings. Each call builds a
 * fresh Dialog from the current fields, so a setter called afterwards only changes later dialogs.
 * Both buttons dismiss the dialog before notifying the listener, and onCancel has an empty
 * default.
 */
package com.elvitro.earthquake.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.elvitro.earthquake.R;

/**
 * Two-button dialog built by chained setters and shown by showDialog(). Either button closes it;
 * confirm calls onClick() and cancel calls onCancel().
 */
public class CommonDialog {

    private Context context;
    private String titleText;
    private String contentText;
    /**
     * Default button labels, kept unless the matching setter replaces them.
     */
    private String confirmText = "确定";
    private String cancelText = "取消";
    /**
     * When true, the back key closes the dialog without calling either listener method.
     */
    private boolean cancelable = true;
    private OnClickListener onClickListener;

    public CommonDialog(Context context) {
        this.context = context;
    }

    public CommonDialog setDialogTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public CommonDialog setDialogContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public CommonDialog setDialogConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public CommonDialog setDialogCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public CommonDialog setDialogCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public CommonDialog setOnDialogClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public void showDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_common);
        dialog.setCancelable(cancelable);

        TextView tvTitle = dialog.findViewById(R.id.tv_dialog_title);
        // A null or empty title hides the title view entirely rather than leaving a blank line.
        if (TextUtils.isEmpty(titleText)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(titleText);
        }
        ((TextView) dialog.findViewById(R.id.tv_dialog_content)).setText(contentText);

        Button btnConfirm = dialog.findViewById(R.id.btn_dialog_confirm);
        btnConfirm.setText(confirmText);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback; with a null listener the button
                // only closes it.
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick();
                }
            }
        });
        Button btnCancel = dialog.findViewById(R.id.btn_dialog_cancel);
        btnCancel.setText(cancelText);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button dismisses the dialog the same way, then calls onCancel, which
                // does nothing unless the listener overrides it.
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onCancel();
                }
            }
        });
        dialog.show();
    }

    public interface OnClickListener {
        void onClick();

        /**
         * This default no-op leaves onClick as the only abstract method, so a lambda can implement
         * the interface.
         */
        default void onCancel() {
        }
    }
}
