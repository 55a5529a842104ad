/*
 * Lets the user read and sign the registration agreement. onCreate requests the agreement URL
 * (command 7137); when it arrives, setResultJsonData stores it and shows a link that opens it in
 * NewsActivity. The sign button sends command 7050 with the agreement ID and latest version from
 * the launching intent, and on success other activities are cleared and the app restarts from
 * SplashScreenActivity.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.ToastUtils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

/**
 * 用户注册协议签署
 */
public class AgreementSignActivity extends NiuBaseActivity implements View.OnClickListener {
    private TextView tvAgreementUrl;
    private String currentRegSignUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement_sign);
        ((TextView) findViewById(R.id.activity_title)).setText("用户注册协议签署");
        findViewById(R.id.btn_back_activity).setOnClickListener(this);
        tvAgreementUrl = (TextView) findViewById(R.id.tv_agreement_url);
        tvAgreementUrl.setOnClickListener(this);
        Button bt = (Button) findViewById(R.id.bt);
        bt.setOnClickListener(this);
        // 拉取用户注册协议URL
        new NiuAsyncHttp(7137, this).doCommunicate(new NiuDataParser(7137).getData());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_activity:
                finish();
                break;
            case R.id.tv_agreement_url:
                // The URL stays null until the 7137 reply has been handled, so earlier taps on the
                // link do nothing.
                if (currentRegSignUrl != null) {
                    Intent intent = new Intent(this, NewsActivity.class);
                    intent.putExtra("url", currentRegSignUrl);
                    intent.putExtra("name", "用户注册协议");
                    startActivity(intent);
                }
                break;
            case R.id.bt: {
                // 签署协议
                NiuDataParser dataParser = new NiuDataParser(7050);
                // Both values come from the launching intent; a missing extra yields null here.
                dataParser.setData("agreementID", getIntent().getStringExtra("agreementID"));
                dataParser.setData("lastestVer", getIntent().getStringExtra("lastestVer"));
                new NiuAsyncHttp(7050, this).doCommunicate(dataParser.getData());
                break;
            }
            default:
                break;
        }
    }

    /**
     * Handles both replies: a missing body or a negative code shows the server message and stops,
     * whichever command it was.
     */
    public void setResultJsonData(JsonObject json, int commandID) {
        JsonObject body = json != null ? (JsonObject) json.get("body") : null;
        if (body == null || body.get("code").getAsInt() < 0) {
            ViewUtils.alertMessage(this, body);
            return;
        }
        if (commandID == 7137) {
            JsonObject content = body.get("content") instanceof JsonNull ? null : (JsonObject) body.get("content");
            // The link text appears only when content and its URL field are both present and not
            // JSON null; otherwise the link stays inactive.
            if (content != null && content.get("currentRegSignUrl") != null && !(content.get("currentRegSignUrl") instanceof JsonNull)) {
                currentRegSignUrl = content.get("currentRegSignUrl").getAsString();
                tvAgreementUrl.setText("《用户注册协议》");
            }
        } else if (commandID == 7050) {
            ToastUtils.showToastShort("签署成功");
            // 重新走启动流程进入主界面
            NiuApplication.getInstance().getActivityManager().popSplashOtherRemoveActivity();
            startActivity(new Intent(this, SplashScreenActivity.class));
            finish();
        }
    }
}
