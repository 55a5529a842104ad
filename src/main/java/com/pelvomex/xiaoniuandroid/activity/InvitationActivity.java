/*
 * Lets the user invite someone by mobile number. doCommit trims the typed number, doVerify checks
 * it, and a request holding one InvitationInfo is sent through NiuAsyncHttp under code 1200.
 * setResultJsonData turns the reply into a success toast or an alert. The contacts row opens a
 * linkman picker instead.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.inputverification.VerifyUtils;
import com.pelvomex.xiaoniuandroid.model.InvitationInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class InvitationActivity extends NiuBaseActivity implements SearchView.OnQueryTextListener,View.OnClickListener {

	public final int REQUEST_CODE_LINKMAN = 0;
	private NiuDataParser _niuDataParser;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invitation);
		
		TextView tvTitle = (TextView) findViewById(R.id.activity_title);
		tvTitle.setText(getTitle());

		findViewById(R.id.btn_back_activity).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			}
		});
		
		initView();
	}
	
	private void initView(){
		findViewById(R.id.Invitation_to_contacts).setOnClickListener(InvitationActivity.this);
		findViewById(R.id.Invitation_phone_join).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				doCommit();
			}
		});
		
	}

		/**
		 * A body code of zero or more counts as success. Otherwise the body's desc is shown when
		 * present and non-empty, falling back to desc_unknow_error when it is missing or reading
		 * it throws.
		 */
		public void setResultJsonData(JsonObject resultInfo) {
			JsonObject body = null;
			if (resultInfo != null)
				body = (JsonObject) resultInfo.get("body");

			if (body != null && body.get("code").getAsInt() >= 0) {
               Toast.makeText(InvitationActivity.this, "邀请成功！", Toast.LENGTH_LONG).show();
			} else {
				String strDesc = getResources().getString(R.string.desc_unknow_error);
				try {
					if (body != null && !body.equals("null")
							&& body.get("desc") != null && !TextUtils.isEmpty(body.get("desc").getAsString()))
						strDesc = body.get("desc").getAsString();
				} catch (Exception e) {
				}
				
				ViewUtils.alertMessage(InvitationActivity.this, strDesc);
			}
		}
	   
	    private void doCommit(){
	  
	    	String strDriverMobileNo=((EditText)findViewById(R.id.edit_phone)).getText().toString().trim();
			
			if(doVerify(strDriverMobileNo)){
				// A fresh parser is built for each submit, using the same 1200 as the NiuAsyncHttp
				// call below; its list holds exactly one entry for the typed number.
				_niuDataParser = new NiuDataParser(1200);
				List<InvitationInfo> arrInvitationInfo = new ArrayList<InvitationInfo>();
				InvitationInfo invitationinfo=new InvitationInfo();
				invitationinfo.setMobile(strDriverMobileNo.toString());
				arrInvitationInfo.add(invitationinfo);
				_niuDataParser.setData("arrInvitationInfo",arrInvitationInfo);
				
				NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(1200, InvitationActivity.this);
				niuAsyncHttp.doCommunicate(_niuDataParser.getData());
			}
	    }
	    
		/*******************************************************************
		 * 描述：输入校验
		 ******************************************************************/
		private boolean doVerify(String editPhone) {
			// Empty input and a failed pattern get the same message, and VerifyUtils.verify
			// signals failure with a negative value. The pattern accepts 11 digits starting with
			// 1: "13800000000" passes, while "1380000000" (10 digits) and "23800000000" fail.
			if (TextUtils.isEmpty(editPhone)) {
				ViewUtils.alertMessage(InvitationActivity.this, "请输入正确的手机号码");		
				return false;}
			if(VerifyUtils.verify(editPhone, "^[1]\\d{10}$") < 0){
				ViewUtils.alertMessage(InvitationActivity.this, "请输入正确的手机号码");		
				return false;}
				return true;
		}
		
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			// Opens the contact picker with REQUEST_CODE_LINKMAN and this activity's name.
			case R.id.Invitation_to_contacts:
				((NiuApplication)getApplication()).getLinkmanToInvitation(this, REQUEST_CODE_LINKMAN,"InvitationActivity");

				break;

			default:
				break;
			}
			
		}
		
		
		/**
		 * Returning false from both query callbacks leaves the SearchView's default handling in
		 * place.
		 */
		@Override
		public boolean onQueryTextChange(String newText) {
			return false;
		}
		@Override
		public boolean onQueryTextSubmit(String query) {
			return false;
		}
	}
