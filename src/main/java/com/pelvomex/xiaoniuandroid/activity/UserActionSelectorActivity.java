/*
 * Lets the user either rate or complain about a target, switching between EvaluateFragment and
 * ComplaintFragment with a radio group. onCreate takes the target id, business type, record id and
 * driver flag from intent extras. A RatingInfo extra overrides these values and also supplies the
 * rating id. setResultJsonData closes the screen with RESULT_OK when a reply succeeds and
 * otherwise shows an alert.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.fragment.ComplaintFragment;
import com.pelvomex.xiaoniuandroid.fragment.EvaluateFragment;
import com.pelvomex.xiaoniuandroid.fragment.MVPBaseNiuFragment;
import com.pelvomex.xiaoniuandroid.model.ComplainInfo;
import com.pelvomex.xiaoniuandroid.model.RatingInfo;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

public class UserActionSelectorActivity extends FragmentActivity {

	private FragmentManager _fragmentManager = null;
	private RadioGroup _radioGroup = null;
	private RadioButton _radioOneEvaluate = null;
	private RadioButton _radioTwoComplaint = null;

	private String _strParentCode = null;
	private NiuDataParser _niuDataParser = null;

	private RatingInfo _ratingInfo = null;
	private ComplainInfo _complainInfo = null;

	private String _companyID = null;
	private int type;
	private String _recordID = null;
	private boolean isDriver = false;

	/**
	 * Filled only from a RatingInfo extra; without one, null is passed to both fragments.
	 */
	String ratingID;
	int ratingType;

	private String _text;

	public void setRatingInfo(RatingInfo ratingInfo) {
		this._ratingInfo = ratingInfo;
	}

	public RatingInfo getRatingInfo() {
		return this._ratingInfo;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_user_action_selector);
		_companyID = getIntent().getStringExtra("ratingTargetID");
		type = getIntent().getIntExtra("busiType", -1);
		_recordID = getIntent().getStringExtra("recordID");
		isDriver = getIntent().getBooleanExtra("isDriver", false);
		_ratingInfo = (RatingInfo) getIntent().getSerializableExtra("RatingInfo");
		// When present, the RatingInfo's values replace the separate extras read above.
		if (_ratingInfo != null) {
			this.setRatingInfo(_ratingInfo);
			ratingID = _ratingInfo.getRatingID();
			_companyID = _ratingInfo.getRatingTargetID();
			type = _ratingInfo.getBusiType();
			_recordID = _ratingInfo.getRecordID();
			ratingType = _ratingInfo.getRatingType();
		}

		// Tapping the root layout cancels: it returns RESULT_CANCELED and closes with a slide-down
		// animation.
		this.findViewById(R.id.activity_user_action_selector).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserActionSelectorActivity.this.setResult(RESULT_CANCELED);
				finish();
				overridePendingTransition(R.anim.slide_none, R.anim.slide_down_out);
			}
		});

		_radioGroup = (RadioGroup) this.findViewById(R.id.rg_tab_group);
		_radioOneEvaluate = (RadioButton) _radioGroup.findViewById(R.id.radioOneEvaluate);
		_radioTwoComplaint = (RadioButton) _radioGroup.findViewById(R.id.radioTwoComplaint);

		_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == _radioOneEvaluate.getId()) {
					replaceFragment(1);
				} else if (checkedId == _radioTwoComplaint.getId()) {
					replaceFragment(2);
				}
			}
		});

		// Rating type 2 opens on the complaint tab. Any other type, or no RatingInfo at all, opens
		// the evaluate tab.
		if (_ratingInfo != null && _ratingInfo.getRatingType() == 2) {
			replaceFragment(2);
			_radioTwoComplaint.setChecked(true);
			_radioOneEvaluate.setChecked(false);
		} else {
			replaceFragment(1);
		}
	}

	public void setResultJsonData(JsonObject jsonObject) {

		JsonObject bodyObj = null;
		if (jsonObject != null) {
			bodyObj = (JsonObject) jsonObject.get("body");
		}
		// A code of 0 or more counts as success. A missing body also goes to the alert branch,
		// which then receives a null body.
		if (bodyObj != null && bodyObj.get("code").getAsInt() >= 0) {
			setResult(RESULT_OK);
			finish();
			overridePendingTransition(R.anim.slide_none, R.anim.slide_down_out);
		} else {
			ViewUtils.alertMessage(this, bodyObj);
		}
	}

	/**
	 * Tag 1 builds EvaluateFragment and tag 2 builds ComplaintFragment, passing the tag on as the
	 * fragment's type argument. The new fragment replaces whatever is in
	 * user_action_fragment_container.
	 */
	private void replaceFragment(int tag) {
		MVPBaseNiuFragment newFragment = null;
		switch (tag) {
		case 1:
			newFragment = EvaluateFragment.newInstance(_companyID, type, _recordID, 1, ratingID, isDriver);
			break;
		case 2:
			newFragment = ComplaintFragment.newInstance(_companyID, type, _recordID, 2, ratingID, isDriver);
			break;
		default:
			break;
		}
		// The manager is fetched on first use and reused after that.
		if (_fragmentManager == null) {
			this._fragmentManager = getSupportFragmentManager();
		}
		FragmentTransaction transaction = this._fragmentManager.beginTransaction();
		transaction.replace(R.id.user_action_fragment_container, newFragment);
		transaction.commit();
	}
}
