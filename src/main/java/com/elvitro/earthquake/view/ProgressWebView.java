/*
 * Wraps a WebView in a FrameLayout with a thin horizontal progress bar over its top edge. The
 * WebChromeClient drives the bar and, when a title TextView has been given, copies each page title
 * into it. Callers either load pages through loadUrl, which resets the bar first, or work on the
 * WebView directly through getWebView.
 */
package com.elvitro.earthquake.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 带加载进度条的 WebView，未指定标题时用网页标题
 */
public class ProgressWebView extends FrameLayout {

    private WebView webView;
    private ProgressBar progressBar;
    private TextView tvTitle;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides once progress reaches 100 and shows for any lower value.
                // progressBar is assigned later in the constructor, but progress callbacks only
                // arrive after a load has started.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (tvTitle != null) {
                    tvTitle.setText(title);
                }
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // The bar is added after the WebView, so it draws on top. Its 3 dp height is converted to
        // pixels, giving 9 px at density 3.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (3 * getResources().getDisplayMetrics().density)));
    }

    public void setTvTitle(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }

    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        // The bar is reset before loading so it does not keep showing the previous page's final
        // value.
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }
}
