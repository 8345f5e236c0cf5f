/*
 * Shows the consent text with two of its phrases turned into links that open
 * ArticleBrowserActivity, and reports which of the two buttons was pressed through OnPrivacyClick.
 * The listener is read at click time, so it may be set before or after the dialog is shown. With
 * no listener set, both buttons only close the dialog. The two link addresses are read when
 * onCreate builds the spans.
 */
package com.elvitro.earthquake.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.elvitro.earthquake.R;
import com.elvitro.earthquake.activities.ArticleBrowserActivity;

/**
 * First-run consent: names the user agreement and the privacy policy, each opening in
 * ArticleBrowserActivity, and closes only through 同意 or 不同意.
 */
public class PrivacyDialog extends Dialog {

    /**
     * These are public and not final, so other code can change the link targets. A change takes
     * effect only for dialogs whose onCreate runs after it.
     */
    public static String USER_AGREEMENT = "http://config.example/user_agreement.html";
    public static String PRIVACY_AGREEMENT = "http://config.example/privacy_policy.html";

    private OnPrivacyClick onPrivacyClick;

    public PrivacyDialog(Context context) {
        super(context);
        // The back key and outside touches cannot close it, so the two buttons are the only way
        // out.
        setCancelable(false);
    }

    public void setOnPrivacyClick(OnPrivacyClick onPrivacyClick) {
        this.onPrivacyClick = onPrivacyClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because the window rejects feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        String text = getContext().getString(R.string.privacy_content);
        SpannableString content = new SpannableString(text);
        setLink(content, text, "《用户协议》", USER_AGREEMENT, "用户协议");
        setLink(content, text, "《隐私政策》", PRIVACY_AGREEMENT, "隐私政策");
        TextView tvContent = findViewById(R.id.tv_privacy_content);
        tvContent.setText(content);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, and
        // the links would not respond.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.btn_privacy_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the callback runs, so the callback always finds it
                // already dismissed.
                dismiss();
                if (onPrivacyClick != null) {
                    onPrivacyClick.onConfirmClick();
                }
            }
        });
        findViewById(R.id.btn_privacy_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onPrivacyClick != null) {
                    onPrivacyClick.onCancelClick();
                }
            }
        });
    }

    private void setLink(SpannableString content, String text, String name, final String url, final String title) {
        // Only the first occurrence of name is linked, and name must occur in text, since indexOf
        // returns -1 otherwise. The span includes the brackets: a four-character title inside 《》
        // covers six characters.
        int start = text.indexOf(name);
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The title is passed without the brackets, while the tappable span includes them.
                ArticleBrowserActivity.openBrowserActicity(getContext(), url, title);
            }
        }, start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Each button reports through this interface once per tap, and always after dismiss().
     */
    public interface OnPrivacyClick {
        void onCancelClick();

        void onConfirmClick();
    }
}
