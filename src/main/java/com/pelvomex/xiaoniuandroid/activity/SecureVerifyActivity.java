/*
 * Confirms an operation with a verification code. The caller passes a prepared NiuDataParser as
 * the "CONDITIONS" extra. On opening, the screen requests a code for the user's mobile (request
 * 102) and starts a 30-second resend countdown. On OK it adds the typed "captcha" to the caller's
 * parser and sends it as request 1224. The countdown runs on a Timer thread and updates the button
 * through a Handler.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.EmptyLayout;

import java.util.Timer;
import java.util.TimerTask;

public class SecureVerifyActivity extends NiuBaseActivity implements View.OnClickListener {
    // 手机
    private String mobile;
    private EmptyLayout mErrorLayout;

    private EditText Captcha;
    private Button btnCaptcha;
    private Button btnOk;
    /**
     * Comes from the caller; only the "captcha" value is added to it before it is sent.
     */
    private NiuDataParser _niuDataParser = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secure_verify);

        initView();
    }

    private void initView() {
        // 初始化接口命令参数
        _niuDataParser = (NiuDataParser) getIntent().getSerializableExtra("CONDITIONS");
        // 标题文字
        ((TextView) findViewById(R.id.activity_title)).setText(getTitle());
        // 返回按钮
        findViewById(R.id.btn_back_activity).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
        });
        Captcha = (EditText) findViewById(R.id.Captcha);
        btnCaptcha = (Button) findViewById(R.id.btnCaptcha);
        btnCaptcha.setOnClickListener(this);
        // The same mobile is shown through DisplayUtils.getMobile and sent with every code
        // request.
        mobile = NiuApplication.getInstance().getCurrentUserMobile();
        // 显示手机号码
        ((TextView) findViewById(R.id.verify_desc_mobile)).setText(DisplayUtils.getMobile(mobile));
        mErrorLayout = (EmptyLayout) findViewById(R.id.error_layout);
        // 请求获取验证码
        getCaptcha();

        findViewById(R.id.btnOk).setOnClickListener(this);
    }

    /**
     * JSON 处理
     */
    public void setResultJsonData(JsonObject result) {
        mErrorLayout.setErrorType(4);

        JsonObject body = null;
        if (result != null) {
            body = (JsonObject) result.get("body");
        }

        if (body != null && body.get("code").getAsInt() >= 0) {
            if (!(body.get("content") instanceof JsonNull)) {

                // 返回指定的Intent
                Intent resultIntent = new Intent();
                // The result intent has no extras, so the caller learns only that verification
                // succeeded.
                setResult(RESULT_OK, resultIntent);

                finish();
                // 页面跳转动画
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
        } else {
            // A missing body or a negative code shows an alert and keeps the screen open for
            // another try.
            ViewUtils.alertMessage(this, body);
        }
    }

    /**
     * 这里我们使用Handler和Timer 实现倒计时功能
     */
    private Handler handler = new Handler() {
        // msg.what is the number of seconds left. For example, the first tick shows 30 and the
        // thirtieth shows 1; the next message carries 0, which restores the label, re-enables the
        // button and cancels the timer.
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            if (msg.what > 0) {
                btnCaptcha.setText("重新获取" + msg.what + "秒"); // 在这里设置倒计时的信息
            } else { // 在倒计时结束后进行的操作
                btnCaptcha.setText(getResources().getString(R.string.button_captcha));
                btnCaptcha.setEnabled(true);
                // Cancels the Timer that TestTimer created most recently.
                timer.cancel();

            }

        }

    };
    /**
     * A new Timer is created on every getCaptcha call.
     */
    private Timer timer;

    /**
     * Posts the count through the Handler because a TimerTask runs on the Timer's background
     * thread, not the UI thread.
     */
    public void TestTimer() {

        timer = new Timer();
        TimerTask task = new TimerTask() {
            // Post-decrement sends 30 first, then 29 and so on down to 0.
            int secondsLeft = 30;

            @Override
            public void run() {
                Message message = new Message();
                message.what = secondsLeft--;
                handler.sendMessage(message);
            }
        };
        // The first tick comes after 1000 ms and later ticks follow every 1000 ms.
        timer.schedule(task, 1000, 1000);

    }

    /**
     * 请求获取验证码
     */
    private void getCaptcha() {
        TestTimer(); // 开始获取验证码时就调用计时器
        // The button stays disabled until the countdown reaches 0, so only one code request runs
        // per countdown.
        btnCaptcha.setEnabled(false);
        NiuDataParser cmdItem = new NiuDataParser(102);
        cmdItem.setData("mobile", mobile);
        cmdItem.setData("bizCode", "3");
        NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(102, this);
        niuAsyncHttp.doCommunicate(cmdItem.getData());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCaptcha:
                getCaptcha();
                break;
            case R.id.btnOk:
                // An empty code is rejected with a toast and no request is sent.
                String mCaptcha = Captcha.getText().toString();

                // 验证码
                if (!TextUtils.isEmpty(mCaptcha)) {
                    // 启动动画
                    mErrorLayout.setErrorType(2);

                    // The caller's parser keeps its own fields and gains "captcha" before being
                    // sent as request 1224.
                    _niuDataParser.setData("captcha", mCaptcha);

                    NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(1224, this);
                    niuAsyncHttp.doCommunicate(_niuDataParser.getData());

                } else {
                    Toast.makeText(SecureVerifyActivity.this, "验证码不能为空!", Toast.LENGTH_LONG).show();
                }
                break;

            default:
                break;
        }

    }

}
