/*
 * Resets the account password using an SMS captcha. Tapping the captcha button validates the
 * mobile number, starts a 30-second countdown and sends request 102. Submitting validates all
 * three fields and sends request 104. Both responses return through setResultJsonData, keyed by
 * that request code. The countdown runs on a Timer thread and hands each tick to a Handler so the
 * button text is changed on the UI thread. After a successful reset, confirming the dialog logs
 * the user out and opens the login screen.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.inputverification.VerifyUtils;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuDialog;

import java.util.Timer;
import java.util.TimerTask;

public class UserCenterPasswordActivity extends NiuBaseActivity implements View.OnClickListener{
    String mobile;
    private  String  _strCaptcha = null;
    private TextView btnCaptcha = null;
    /**
     * Created anew by each captcha request. It is cancelled when the countdown reaches zero or
     * when any request fails.
     */
    private Timer timer;
    //用Handler将值传到ui线程
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what holds the seconds left, from 30 down to 0. Any positive value only updates
            // the label; 0 restores the button and stops the timer.
            if (msg.what > 0) {
                btnCaptcha.setText("重新发送(" + msg.what + "秒)");
            } else {
                btnCaptcha.setText(getResources().getString(R.string.msg_captcha_resend));
                btnCaptcha.setEnabled(true);
                findViewById(R.id.btnPassword).setEnabled(true);
                timer.cancel();
            }
        }
    };
    private NiuDialog niuDialog = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uc_password);
        btnCaptcha = (TextView)findViewById(R.id.btnCaptcha);
        final TextView textview =(TextView)findViewById(R.id.activity_title);
        textview.setText(getTitle());
        mobile = getIntent().getStringExtra("phone");
        if (mobile != null) {
            ((EditText) findViewById(R.id.Mobile)).setText(mobile);
        }
        findViewById(R.id.btn_back_activity).setOnClickListener(this);
        btnCaptcha.setOnClickListener(this);
        findViewById(R.id.btnPassword).setOnClickListener(this);
    }

    /**
     * Callback for both requests, where what is the code given to NiuAsyncHttp. A null response, a
     * missing body or a negative body code all take the failure path.
     */
    public void setResultJsonData(JsonObject json, int what) {
        JsonObject jbody = null;
        if (json != null) {
            jbody = (JsonObject) json.get("body");
        }
        if (jbody == null || jbody.get("code").getAsInt() < 0) {
            // jbody may be null here when the response or its body was missing.
            ViewUtils.alertMessage(this, jbody);
            btnCaptcha.setEnabled(true);
            btnCaptcha.setText(getResources().getString(R.string.button_captcha));
            // Null when a failure arrives before any captcha was requested, for example a 104
            // failure.
            if (timer != null) {
                timer.cancel();
            }
        } else {
            switch (what) {
                case 102:
                    //獲取驗證碼
                    JsonObject JsonContent = (JsonObject)jbody.get("content");
                    _strCaptcha = JsonContent.get("captcha").getAsString();
                    break;
                case 104:
                    // Shown only after request 104 succeeds. Its OK handler ends the session.
                    niuDialog = ViewUtils.showNiuDialog(this, getResources().getString(R.string.title_dialog), getResources().getString(R.string.msg_uc_password), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //停止push服务
                            PushManager.stopWork(UserCenterPasswordActivity.this);
                            // Storing an empty token replaces the saved session token.
                            NiuApplication.getInstance().getSharedPreferencesUtils().saveSharedPreferences("token", "");
                            // 敲掉所有的Activity堆栈
                            NiuApplication.getInstance().getActivityManager().popAllActivity();
                            // Started after the stack is cleared, so the login screen is the only
                            // one left.
                            Intent intent = new Intent(UserCenterPasswordActivity.this, UserCenterLoginActivity.class);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                            niuDialog.dismiss();
                        }
                    }, getResources().getString(R.string.msg_btn_ok), null, null, true);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCaptcha:
                // Requires an 11-digit number starting with 1.
                if (!VerifyUtils.doVerifyRequired(this, ((EditText) findViewById(R.id.Mobile)).getText().toString(),
                        "^[1]\\d{10}$", "手机号码不能为空", "手机号码格式或长度不正确")) {
                    return;
                }
                // The countdown and the disabled button are set before sending. If the request
                // fails, setResultJsonData restores the button and cancels the timer.
                TestTimer();
                btnCaptcha.setEnabled(false);
                NiuDataParser parser = new NiuDataParser(102);
                parser.setData("mobile", ((EditText) findViewById(R.id.Mobile)).getText());
                parser.setData("bizCode", "2");
                new NiuAsyncHttp(102, this).doCommunicate(parser.getData());
                break;
            case R.id.btnPassword:
                if (!doVerify()) {
                    return;
                }
                NiuDataParser pars = new NiuDataParser(104);
                pars.setData("mobile", ((EditText) findViewById(R.id.Mobile)).getText().toString());
                pars.setData("captcha", ((EditText) findViewById(R.id.Captcha)).getText().toString());
                pars.setData("newPassword", ((EditText) findViewById(R.id.PasswordOne)).getText().toString());
                new NiuAsyncHttp(104, this).doCommunicate(pars.getData());
                break;
            case R.id.btn_back_activity:
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                break;
            default:
                break;
        }
    }
    private boolean doVerify(){
        if (!VerifyUtils.doVerifyRequired(this, ((EditText)findViewById(R.id.Mobile)).getText().toString(),
                "^[1]\\d{10}$", "手机号码不能为空", "手机号码格式或长度不正确")) {
            return false;
        }

        // The pattern alone would accept an empty string, but doVerifyRequired also takes a
        // required-field message.
        if (!VerifyUtils.doVerifyRequired(this, ((EditText)findViewById(R.id.Captcha)).getText().toString(),
                "^[0-9]*$", "验证码不能为空", "验证码格式或长度不正确")) {
            return false;
        }
        // Accepts 8 to 20 letters and digits that are not all digits and not all letters. For
        // example, "abc12345" passes, while "12345678" and "abcdefgh" fail.
        return VerifyUtils.doVerifyRequired(this,((EditText)findViewById(R.id.PasswordOne)).getText().toString(),
                "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,20}$","密码不能为空","请设置 8-20 位,且必须是数字和字母的组合密码");
    }
    // 30秒倒计时，每秒把剩余秒数发给handler
    public void TestTimer() {
        // TimerTask runs on the Timer's own thread, so it must not touch views directly and posts
        // to handler instead.
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            int countdown = 30;
            public void run() {
                Message msg = new Message();
                // Post-decrement sends 30 at the first tick after 1 second. The value 0 goes out
                // at the 31st tick, about 31 seconds in, which ends the countdown.
                msg.what = countdown--;
                handler.sendMessage(msg);
            }
        };
        //延迟1秒后每秒执行一次
        timer.schedule(timerTask, 1000, 1000);
    }
}
