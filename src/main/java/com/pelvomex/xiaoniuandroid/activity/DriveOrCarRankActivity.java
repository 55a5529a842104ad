/*
 * Shows a web ranking page whose query comes from a year-month and a sort code picked in two
 * drop-down menus on a tab bar. onCreate formats the current month, seeds the tab titles and menu
 * views, wires their selection listeners, configures the WebView and loads the first page. Each
 * later menu choice goes through onRefresh. onRefresh closes the open panel, retitles the matching
 * tab and reloads the page. The reload uses the year-month shown by the first menu and the last
 * sort code stored from the second. A progress overlay appears when a page starts and is hidden
 * once progress reaches 100.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.view.MenuViewFive;
import com.pelvomex.xiaoniuandroid.view.MenuViewFour;
import com.pelvomex.xiaoniuandroid.widgets.TabBarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DriveOrCarRankActivity extends NiuBaseActivity {

    WebView wv_news;
    LinearLayout mProgressHub;
    /**
     * Holds the last URL built by getParams and is overwritten on every load.
     */
    String params = "";
    /**
     * Sort code sent as sortType; as an int field it starts at 0, so the first load uses
     * sortType=0 until the second menu reports a choice.
     */
    int code;

    private MenuViewFour view1;
    private MenuViewFive view2;
    private ArrayList<View> mViewArray;
    private TabBarView bar_item_layout;
    private ArrayList<String> textArray;

    /**
     * Current year-month in yyyy-MM form; split on the hyphen, part 0 is the year and part 1 the
     * zero-padded month.
     */
    String date;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_or_car_rank);

        TextView tv_title = (TextView) findViewById(R.id.activity_title);
        tv_title.setText(getIntent().getStringExtra("title"));
        mProgressHub = (LinearLayout) findViewById(R.id.progress_bar);
        findViewById(R.id.btn_back_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DriveOrCarRankActivity.this.finish();
                DriveOrCarRankActivity.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
        });

        //获取当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        Date curDate = new Date(System.currentTimeMillis());

        // Must be set before initPopWindowsData, which uses it as the first tab's title.
        date = formatter.format(curDate);


        initPopWindowsData();

        // init reads textArray and mViewArray, so it has to run after initPopWindowsData has
        // filled them.
        init();
        wv_news = (WebView)findViewById(R.id.wv_webview);
        initSettings();
        // Settings are applied before this first load, so JavaScript and DOM storage are already
        // on when the page starts.
        wv_news.loadUrl(getParams(date.split("-")[0],date.split("-")[1],code));
    }

    /**
     * Index i in textArray is the title of the tab whose panel is mViewArray index i, so both
     * lists must keep the same length and order.
     */
    private void initPopWindowsData() {
        textArray = new ArrayList<>();
        textArray.add(date);
        textArray.add("综合排名");

        mViewArray = new ArrayList<>();
        view1 = new MenuViewFour(this);
        view2 = new MenuViewFive(this);

        mViewArray.add(view1);
        mViewArray.add(view2);
    }
    private void init() {

        bar_item_layout = (TabBarView) findViewById(R.id.bar_item_layout);
        bar_item_layout.setValue(textArray, mViewArray);

        view1.setOnSelectListener(new MenuViewFour.OnSelectListener() {
            @Override
            public void getValue(String showText, String showText2, int code) {
                onRefresh(view1,showText2,code);
            }
        });
        view2.setOnSelectListener(new MenuViewFive.OnSelectListener() {

            @Override
            public void getValue(String showText, String showText2, int code) {
                onRefresh(view2,showText2,code);
            }
        });
    }

    /**
     * Runs for either menu: it closes any open panel, puts showText2 on the matching tab if it
     * differs, then reloads. The stored sort code changes only when the view's id matches view2's.
     * Year and month always come from view1's show text, which needs a hyphen or the split's index
     * 1 throws.
     */
    private void onRefresh(View view, String showText2, int code) {
        bar_item_layout.onPressBack();
        int positon = getPositon(view);
        // getPositon gives -1 for a view not in mViewArray, and then no tab is retitled.
        if (positon >= 0) {
            if (!bar_item_layout.getTitle(positon).equals(showText2)) {
                bar_item_layout.setTitle(showText2, positon);
            }
        }
        if (view.getId() == view2.getId()) {
            this.code = code;
        }
        wv_news.loadUrl(getParams(view1.getShowText().split("-")[0],view1.getShowText().split("-")[1],this.code));

    }


    /**
     * Compares by reference rather than equals and returns the first matching index, or -1 if none
     * matches.
     */
    private int getPositon(View view) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == view) {
                return i;
            }
        }
        return -1;
    }


    @Override
    public void onBackPressed() {
        // 如果POPWINDOW正在显示，则关闭POPWINDOW，否则关闭Activity
        if(!bar_item_layout.onPressBack()) {
            finish();
        }
    }
    private void initSettings() {
        WebSettings setting = wv_news.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setDefaultTextEncodingName("utf-8");

        setting.setSupportZoom(true); // 支持缩放
        setting.setBuiltInZoomControls(true);
        setting.setDomStorageEnabled(true);
        wv_news.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Skips showing the overlay once the activity is finishing.
                if (!isFinishing()){
                    mProgressHub.setVisibility(View.VISIBLE);}
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                Log.e("h5界面","加载资源" + url);
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                Log.e("h5界面","加载完成");
            }

            @Override
            public void onReceivedSslError(com.tencent.smtt.sdk.WebView webView, com.tencent.smtt.export.external.interfaces.SslErrorHandler sslErrorHandler, com.tencent.smtt.export.external.interfaces.SslError sslError) {
                Log.e("h5界面","https错误" + sslError.getCertificate());
                // cancel() stops the load on any certificate error, so such a page is not shown.
                sslErrorHandler.cancel();
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            @Override
            public void onReceivedHttpError(WebView view, com.tencent.smtt.export.external.interfaces.WebResourceRequest webResourceRequest, com.tencent.smtt.export.external.interfaces.WebResourceResponse webResourceResponse) {
                Log.e("h5界面","加载错误码" + webResourceResponse.getStatusCode() + webResourceResponse.getMimeType());
                super.onReceivedHttpError(view, webResourceRequest, webResourceResponse);
            }

            @Override
            public void onReceivedError(WebView view, int i, String s, String s1) {
                Log.e("h5界面","错误" + s + "--" + s1);
                super.onReceivedError(view, i, s, s1);
            }
        });
        wv_news.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {
                // Only a value of exactly 100 hides the overlay; a load that never reports 100
                // leaves it visible.
                if(newProgress==100){
                 mProgressHub.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Replaces the page with an empty anchor before the WebView reference is dropped below.
        wv_news.loadData("<a></a>", "text/html", "utf-8");
        if (mProgressHub.getVisibility() == View.VISIBLE) {
            mProgressHub.setVisibility(View.GONE);
        }
        // After this wv_news is null, which is why loadUrl checks it before use.
        if (wv_news != null) {
            wv_news = null;
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int _keyCode, KeyEvent _msg) {
        // Routes the back key through onBackPressed and returns true, so the default back handling
        // is skipped.
        if (_keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(_keyCode, _msg);
    }

    public void loadUrl(final String url) {
        if (wv_news != null) {
            wv_news.loadUrl(url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        wv_news.onResume();
    }

    /**
     * Appends the query straight onto the url extra without adding a separator, so any ? or & has
     * to be part of that extra. Example: year "Y", month "M" and sortType 2 give the extra
     * followed by "year=Y&month=M&sortType=2".
     */
    private String getParams(String year,String month, int sortType){
        params = getIntent().getStringExtra("url") + new StringBuilder()
                .append("year=" + year)
                .append("&month=" + month)
                .append("&sortType="+sortType);
        return params;
    }

}
