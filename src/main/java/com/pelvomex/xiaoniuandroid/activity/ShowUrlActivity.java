/*
 * Opens the "Url" extra in an in-app web view, titled from the "type" extra. For type 4 and above,
 * the URL's placeholders are filled with the current location and with the type's title as the
 * search keyword. Links load inside the same view, so back steps through its history before it
 * closes the screen.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 显示网页：type 1 分享奖励，2 积分商城，3 协议/条款，4-7 周边（物流园、停车场、加油站、汽配）
 */
public class ShowUrlActivity extends NiuBaseActivity {
    /**
     * Index 0 is unused, and types 1 to 7 index their titles directly; any other type gets an
     * empty title.
     */
    private static final String[] TITLES = {"", "分享奖励", "积分商城", "协议条款", "物流园", "停车场", "加油站", "汽配"};
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_url);
        int type = getIntent().getIntExtra("type", 0);
        String url = getIntent().getStringExtra("Url");
        ((TextView) findViewById(R.id.activity_title)).setText(type > 0 && type < TITLES.length ? TITLES[type] : "");
        findViewById(R.id.btn_back_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        // Example for type 5: "locations=p1" becomes "locations=" plus longitude, a comma and
        // latitude, and "keywords=p2" becomes "keywords=停车场".
        if (type >= 4 && url != null) {
            // 周边：p1 为当前位置，p2 为搜索关键字
            url = url.replace("locations=p1", "locations=" + NiuApplication.getInstance().getLongitude() + ","
                    + NiuApplication.getInstance().getLatitude()).replace("keywords=p2", "keywords=" + TITLES[type]);
        }
        webView = (WebView) findViewById(R.id.wv_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);
    }
}
