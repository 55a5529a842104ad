/*
 * Shows either a web page or, for the user agreement, an HTML string in the SDK's WebView, and
 * lets page script call back through the "myObj" bridge. When the intent's "name" extra is the
 * agreement title, the "url" extra is loaded as markup, a sign button opens AgreementSignActivity,
 * and links are left to the WebView; otherwise the URL is loaded and links are handled here. A
 * page's file-chooser request is answered by recording a video. The chooser callback is kept in a
 * static field, the dispatcher checks permissions and calls recordVideo, and onActivityResult
 * hands the captured URI back to the page. jsonPageFaceResult lets the page end the activity with
 * a face-recognition result.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.pelvomex.xiaoniuandroid.R;

import org.json.JSONException;
import org.json.JSONObject;

public class NewWebviewActivity extends NiuBaseActivity {
    /**
     * Pending chooser callback from the older openFileChooser hooks. It is static, so every
     * instance shares it, and it is cleared once a result is delivered.
     */
    private static ValueCallback<Uri> mUploadMessage;// 表单的数据信息
    /**
     * Pending callback from onShowFileChooser, which takes an array of URIs. onActivityResult
     * answers this one first when both are set.
     */
    private static ValueCallback<Uri[]> mUploadMessageLollipop;
    /**
     * Request code that ties the camera result in onActivityResult to recordVideo.
     */
    private final static int VIDEO_REQUEST = 0x78;

    private WebChromeClient webChromeClient;
    private String url;
    private Button bt;
    LinearLayout ll_back;
    TextView activity_title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_webview);
        WebView webView = (WebView) findViewById(R.id.wv_webview);
        findViewById(R.id.header_back_title).setVisibility(View.GONE);
        bt = (Button) findViewById(R.id.bt);
        ll_back= (LinearLayout) findViewById(R.id.btn_back_activity);
        activity_title= (TextView) findViewById(R.id.activity_title);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);// 设置js功能
        // 绑定java和js对象为"myObj"
        webView.addJavascriptInterface(this, "myObj");
        //自适应屏幕
        settings.setLoadWithOverviewMode(true);
        // 设置是否开启DOM存储功能
        settings.setDomStorageEnabled(true);
        // 不允许访问文件
        settings.setAllowFileAccess(false);
        //不显示webview缩放按钮
        settings.setDisplayZoomControls(false);
        //设置 WebView 是否使用预览模式加载界面
        settings.setUseWideViewPort(true);
        //设置 WebView 是否支持变焦
        settings.setSupportZoom(true);
        //设置 WebView 是否使用其内置的变焦机制
        settings.setBuiltInZoomControls(true);

        //去掉滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        //混合模式
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            settings.setMixedContentMode(0);
        }

        //不保存密码
        settings.setSavePassword(false);
        // 移除关键接口
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webChromeClient = new WebChromeClient();
        webView.setWebChromeClient(webChromeClient);

        // Agreement mode shows the header with the sign button, hides the back button and sets the
        // title. The same "name" check also decides how content loads and whether links are
        // intercepted.
        if ("用户注册协议签署" .equals( getIntent().getStringExtra("name"))) {
            findViewById(R.id.header_back_title).setVisibility(View.VISIBLE);
            bt.setVisibility(View.VISIBLE);
            bt.setText("立即签署");
            bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NewWebviewActivity.this, AgreementSignActivity.class);
                    // The agreement ID and version are passed straight through from this
                    // activity's own intent.
                    intent.putExtra("agreementID",getIntent().getStringExtra("agreementID"));
                    intent.putExtra("lastestVer",getIntent().getStringExtra("lastestVer"));
                    startActivity(intent);
                }
            });
            ll_back.setVisibility(View.GONE);
            activity_title.setText("用户注册协议签署");
        }
        // In agreement mode the "url" extra holds HTML text, not an address, so it is loaded as
        // data with no base URL.
        if ("用户注册协议签署" .equals( getIntent().getStringExtra("name"))){
//            动态加载HTML文本片段
            webView.loadDataWithBaseURL(null, getIntent().getStringExtra("url"),  "text/html", "UTF-8", null);
        }else {
            webView.loadUrl(getIntent().getStringExtra("url"));
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView follow agreement links itself.
                if ("用户注册协议签署" .equals( getIntent().getStringExtra("name"))) {
                    return false;
                }
                if (url.startsWith("tel")) {
                    String num = url.substring(url.lastIndexOf("/") + 1);
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(num));
                    startActivity(intent);
                } else {
                    // Other links load in this same WebView; returning true tells it the URL was
                    // handled here.
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                Log.e("h5界面", "加载资源" + url);
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e("h5界面", "加载完成");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.e("h5界面", "https错误" + error.getCertificate());
                // Cancelling stops the load of a page whose certificate failed instead of going
                // on.
                handler.cancel();
            }


            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                Log.e("h5界面", "加载错误码" + errorResponse.getStatusCode() + errorResponse.getMimeType());
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e("h5界面", "错误" + description + "--" + failingUrl);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        // This client, set last, is the one in use. Its hooks cover the older openFileChooser
        // signatures as well as onShowFileChooser.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            // Each chooser hook stores its callback and starts the permission check; the page
            // waits until onActivityResult calls the callback.
            public void openFileChooser(ValueCallback<Uri> filePathCallback) {
                mUploadMessage = filePathCallback;
                NewWebviewActivityPermissionsDispatcher.recordVideoWithCheck(NewWebviewActivity.this);
            }

            public void openFileChooser(ValueCallback filePathCallback, String acceptType) {
                mUploadMessage = filePathCallback;
                NewWebviewActivityPermissionsDispatcher.recordVideoWithCheck(NewWebviewActivity.this);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
                mUploadMessage = filePathCallback;
                NewWebviewActivityPermissionsDispatcher.recordVideoWithCheck(NewWebviewActivity.this);
            }

            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                mUploadMessageLollipop = filePathCallback;
                NewWebviewActivityPermissionsDispatcher.recordVideoWithCheck(NewWebviewActivity.this);
                // Returning true tells the WebView that filePathCallback will be called later.
                return true;
            }
        });
    }

    /**
     * The dispatcher calls this only once the camera and storage permissions are held. The
     * duration limit is in seconds.
     */
    void recordVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        startActivityForResult(intent, VIDEO_REQUEST);
    }

    /**
     * Toast shown when the dispatcher finds the permissions refused.
     */
    void onRecordVideoDenied() {
        Toast.makeText(NewWebviewActivity.this, R.string.permission_camera_denied, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to the dispatcher
        NewWebviewActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.d("NewWebviewActivity", "onActivityResult requestCode=" + requestCode);
        switch (requestCode) {
            case VIDEO_REQUEST:// 拍摄视频的Request值
                // There is nothing to answer if neither chooser callback is waiting.
                if (null == mUploadMessage && null == mUploadMessageLollipop) return;

                // The captured video's URI, or null when recording was cancelled or returned no
                // data.
                Uri uri = (intent != null && resultCode == Activity.RESULT_OK) ? intent.getData() : null;

                if (mUploadMessageLollipop != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        mUploadMessageLollipop.onReceiveValue(new Uri[]{uri});
                        mUploadMessageLollipop = null;
                    } else {
                        // On cancel each callback still gets a value, an empty array or Uri.EMPTY,
                        // so the page's chooser is released. The field is then cleared so the next
                        // request starts fresh.
                        mUploadMessageLollipop.onReceiveValue(new Uri[]{});
                        mUploadMessageLollipop = null;
                    }
                } else if (mUploadMessage != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        mUploadMessage.onReceiveValue(uri);
                        mUploadMessage = null;
                    } else {
                        mUploadMessage.onReceiveValue(Uri.EMPTY);
                        mUploadMessage = null;
                    }
                }

                break;
        }
    }

    @JavascriptInterface
    public void jsonPageFaceResult(String str) {
        Log.e("NewWebviewActivity", "   ===>" + str);
        try {
            JSONObject json = new JSONObject(str);
            if ("1".equals(json.get("faceRecognitionResult").toString())){
                Intent intent=new Intent();
                intent.putExtra("faceRecognitionResult",true);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
            Log.e("NewWebviewActivity", "   ===>" + json.get("faceRecognitionResult"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
