/*
 * Displays a web page in a ProgressWebView under a simple back-and-title bar. Callers launch it
 * through openBrowserActicity, which puts "url", "title" and optionally "isShowAd" extras on the
 * intent. onCreate reads them back, configures the web settings and loads the url. As a subclass
 * of this package's BaseActivity it also reports resume and pause to MobclickManager.
 */
package com.elvitro.earthquake.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvitro.earthquake.R;
import com.elvitro.earthquake.util.TitleBarUtil;
import com.elvitro.earthquake.view.ProgressWebView;

public class ArticleBrowserActivity extends BaseActivity {


    TextView action_title;
    private boolean isShowAd = false;
    private String title;

    private FrameLayout fl_ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_browser);
        TitleBarUtil.setStatusBar(this,R.color.bag_color);

        title = getIntent().getStringExtra("title");

        ProgressWebView progressWebView =  findViewById(R.id.progressWebView);

        ImageView action_back = findViewById(R.id.action_back);
        action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        action_title = findViewById(R.id.action_title);
        fl_ad = findViewById(R.id.fl_ad);

        // With no title extra, the title becomes an empty string and the title view is handed to
        // the web view, so the bar never shows a literal null.
        if (title == null) {
            title = "";
            progressWebView.setTvTitle(action_title);
        }
        action_title.setText(title);

        final WebSettings webSettings = progressWebView.getWebView().getSettings();

        // Wide viewport plus overview mode fits wide pages to the screen width, and single-column
        // layout reflows text to that width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // These two titles get a text zoom of 250 percent, two and a half times the default of
        // 100.
        if ("隐私政策".equals(title) || "用户协议".equals(title)) {
            webSettings.setTextZoom(250);
        }

        String url = getIntent().getStringExtra("url");
        isShowAd = getIntent().getBooleanExtra("isShowAd",false);

        progressWebView.loadUrl(url);

        isShowAd = false;


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The two overloads differ only in whether isShowAd is set; without it, the activity reads
     * false.
     */
    public static void openBrowserActicity(Context context, String url, String title) {
        Intent intent = new Intent(context, ArticleBrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
    public static void openBrowserActicity(Context context, String url, String title, boolean isShowAd) {
        Intent intent = new Intent(context, ArticleBrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isShowAd", isShowAd);
        context.startActivity(intent);
    }
}
