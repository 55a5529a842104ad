/*
 * Collects a reason for rejecting a settlement and submits it. Pressing the reject button with
 * non-blank text sends request 1220 carrying the "orderID" extra from the launching intent and the
 * trimmed reason. setResultJsonData then closes with RESULT_OK when the response code is
 * non-negative; otherwise it passes the body to ViewUtils.alertMessage and stays open so the user
 * can retry.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

/**
 * 结算驳回box
 */
public class SettlementRejectActivity extends NiuBaseActivity implements
		View.OnClickListener {

	private EditText editText;
	private Button btnReject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settlement_reject);
		initView();
	}

	/**
	 * 处理驳回请求的结果
	 */
	public void setResultJsonData(JsonObject resultJson) {

		JsonObject body = (resultJson != null) ? (JsonObject) resultJson
				.get("body") : null;
		// A code of 0 or above counts as success; the caller only sees RESULT_OK on this path.
		if (body != null && body.get("code").getAsInt() >= 0) {
			setResult(RESULT_OK);
			finish();
			// Closes with a downward slide, unlike the back button's sideways exit.
			overridePendingTransition(R.anim.slide_none, R.anim.slide_down_out);
		} else {
			// Also reached when the body is missing, in which case alertMessage receives null.
			ViewUtils.alertMessage(this, body);
		}
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		((TextView) findViewById(R.id.activity_title)).setText(getTitle());
		// btn_back_activity
		findViewById(R.id.btn_back_activity).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
						overridePendingTransition(R.anim.slide_left_in,
								R.anim.slide_right_out);
					}
				});

		editText = (EditText) findViewById(R.id.context);
		btnReject = (Button) findViewById(R.id.btnReject);
		btnReject.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnReject) {
			// Trimming makes whitespace-only input count as empty, so it triggers the toast
			// instead of a request.
			String rejectDesc = editText.getText().toString().trim();
			if (!TextUtils.isEmpty(rejectDesc)) {
				// 驳回
				NiuDataParser dataParser = new NiuDataParser(1220);
				// getStringExtra gives null if the caller did not supply "orderID".
				dataParser.setData("orderID", getIntent().getStringExtra("orderID"));
				dataParser.setData("rejectDesc", rejectDesc);
				new NiuAsyncHttp(1220, this)
						.doCommunicate(dataParser.getData());
			} else {
				Toast.makeText(this, "请填写结算驳回的理由!", Toast.LENGTH_LONG).show();
			}
		}
	}
}
