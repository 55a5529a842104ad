/*
 * Asks the server for a code for one dispatch and shows it as text. onCreate sends the
 * "dispatchID" and "optType" extras as request 99, and the reply arrives in setResultJsonData.
 * Both buttons close the screen, and only confirm sets RESULT_OK.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

/**
 * 提货/签收二维码：optType 1 提货，2 签收；对方扫码后确认
 */
public class QrCodeActivity extends NiuBaseActivity implements View.OnClickListener {
    private TextView tvQrCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        ((TextView) findViewById(R.id.activity_title)).setText(getIntent().getStringExtra("title"));
        tvQrCode = (TextView) findViewById(R.id.tv_qrcode);
        findViewById(R.id.btn_back_activity).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);

        NiuDataParser dataParser = new NiuDataParser(99);
        dataParser.setData("dispatchID", getIntent().getStringExtra("dispatchID"));
        dataParser.setData("optType", getIntent().getStringExtra("optType"));
        new NiuAsyncHttp(99, this).doCommunicate(dataParser.getData());
    }

    /**
     * A missing body or a negative code shows the server's message and leaves the text empty. The
     * code is shown only when content is an object with a qrCode field.
     */
    public void setResultJsonData(JsonObject json, int commandID) {
        JsonObject body = json != null ? (JsonObject) json.get("body") : null;
        if (body == null || body.get("code").getAsInt() < 0) {
            ViewUtils.alertMessage(this, body);
            return;
        }
        if (!(body.get("content") instanceof JsonNull) && ((JsonObject) body.get("content")).get("qrCode") != null) {
            tvQrCode.setText(((JsonObject) body.get("content")).get("qrCode").getAsString());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            setResult(RESULT_OK);
        }
        finish();
    }
}
