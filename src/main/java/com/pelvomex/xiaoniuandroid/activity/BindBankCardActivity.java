/*
 * Shows a form for the bank card bound to the current user, loads any existing binding from the
 * server, and submits a new or changed one. onCreate reads the "fromActivity" extra; unless it
 * equals SETTLE, doServiceData sends request 1225 and setResultJsonData fills the form from the
 * first returned record, which sets _bIsUpdate. niuDataParser (request 1224) collects the
 * submission: bank and city codes from picker results in onActivityResult, and holder, account and
 * opening bank from prepareSubmitData. doCommit sends it directly when no card was loaded, or
 * hands it to SecureVerifyActivity otherwise; each success dialog reloads the data when confirmed.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.BankCardBindInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.EmptyLayout;
import com.pelvomex.xiaoniuandroid.view.NiuDialog;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import java.util.ArrayList;
import java.util.HashMap;

public class BindBankCardActivity extends NiuBaseActivity implements
		View.OnClickListener {

	/**
	 * Query for the load request; a new one is built on every doServiceData call.
	 */
	private NiuDataParser _niuDataParser = null;
	/**
	 * Submission data for request 1224, kept for the activity's life so picker results and loaded
	 * values add up before doCommit.
	 */
	private NiuDataParser niuDataParser = null;
	/**
	 * Cleared and refilled on each 1225 response; only its first element is used.
	 */
	private ArrayList<Object> _listData = new ArrayList<Object>();
	/**
	 * Set only from a non-empty server list and never reset to null.
	 */
	private BankCardBindInfo bankCardBindInfo = null;
	
	public static final  int SETTLE = 0;
	/**
	 * Static, so every instance sees the value read by the most recently created one; -1 is used
	 * when the extra is absent.
	 */
	public static int toBindBankCard = -1;	//其他情况均为有返回值
	
	private static NiuDialog niuDialog;
	
	private boolean _bIsUpdate = false; // true when a bound bank card was loaded

	private EmptyLayout mErrorLayout;

	private static final int REQUEST_CODE_BANK = 1;
	private static final int REQUEST_CODE_CITY_BANK_CARD = 2;
	private static final int ACTIVITY_BIND_BANK_CARD = 3;

	private Button btnNext;
	private NiuItem bankName, bankCardName, bankCardNumber;
	private NiuItem bankCardAddress, bank_deposit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_bind_bankcard);
		// With the -1 default the mode is not SETTLE, so the existing binding is loaded at once.
		toBindBankCard = getIntent().getIntExtra("fromActivity", -1);
		initView();
		
		// Built before any response or picker result can arrive, since pullDataToView and
		// onActivityResult write into it.
		niuDataParser = new NiuDataParser(1224);
		// In SETTLE mode the form starts empty and nothing loads until a successful submit.
		if(toBindBankCard != BindBankCardActivity.SETTLE){
			doServiceData();
		}
	}

	private void initView() {
		((TextView) findViewById(R.id.activity_title)).setText(getTitle());
		findViewById(R.id.btn_back_activity).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reports RESULT_OK only in SETTLE mode and only once a bound card has
						// been loaded.
						if (_bIsUpdate && toBindBankCard == SETTLE) {
							setResult(RESULT_OK,
									BindBankCardActivity.this.getIntent());
						}
						finish();
						overridePendingTransition(R.anim.slide_left_in,
								R.anim.slide_right_out);
					}
				});
		mErrorLayout = (EmptyLayout) findViewById(R.id.error_layout);
		// The layout is switched to this state only when a load will follow; setResultJsonData
		// changes it again.
		if(toBindBankCard != SETTLE){
			mErrorLayout.setErrorType(2);
		}

		bankName = (NiuItem) findViewById(R.id.bankName);
		bankCardName = (NiuItem) findViewById(R.id.bankCardName);
		bankCardNumber = (NiuItem) findViewById(R.id.bankCardNumber);
		bankCardAddress = (NiuItem) findViewById(R.id.bankCardAddress);
		bank_deposit = (NiuItem) findViewById(R.id.bank_deposit);
		btnNext = (Button) findViewById(R.id.btnNext);

		bankName.setOnClickListener(this);
		bankCardAddress.setOnClickListener(this);
		btnNext.setOnClickListener(this);
	}

	/**
	 * Sets _bIsUpdate from whether a record exists and copies that record into niuDataParser, so
	 * fields the user leaves alone are still submitted; empty values are shown as "".
	 */
	private void pullDataToView() {
		_bIsUpdate = false;

		String bankName = null;
		String bankHolderName = null;
		String cardNumber = null;
		String bankCardAddress = null;
		String bank_deposit = null;

		if (bankCardBindInfo != null) {
			_bIsUpdate = true;
			bankName = bankCardBindInfo.getBankName();
			bankHolderName = bankCardBindInfo.getUserName();
			cardNumber = bankCardBindInfo.getBankAccount() ;
			bankCardAddress = bankCardBindInfo.getBankCity() ;
			bank_deposit = bankCardBindInfo.getOpeningBank() ;
			niuDataParser.initData(bankCardBindInfo);
		}

		this.bankName.setExtContent(TextUtils.isEmpty(bankName) ? ""
				: bankName);
		this.bankCardName
				.setEditContent(TextUtils.isEmpty(bankHolderName) ? ""
						: bankHolderName);
		this.bankCardNumber.setEditContent(TextUtils.isEmpty(cardNumber) ? ""
				: cardNumber);
		this.bankCardAddress.setExtContent(TextUtils.isEmpty(bankCardAddress) ?""
				: DisplayUtils.getCityShortName(bankCardAddress));
		this.bank_deposit
				.setEditContent(TextUtils.isEmpty(bank_deposit) ? ""
						: bank_deposit);
	}

	/**
	 * 获取数据
	 * 
	 */
	private void doServiceData() {
		// The same 1225 value selects the load branch in setResultJsonData.
		_niuDataParser = new NiuDataParser(1225);
		_niuDataParser.setData("bindUserID", NiuApplication.getInstance().getCurrentUserID());
		NiuAsyncHttp httpObj = new NiuAsyncHttp(
				1225, this);
		httpObj.doCommunicate(_niuDataParser.getData());

	}

	@SuppressWarnings("unused")
	public void setResultJsonData(JsonObject jsObject, int iRequestWebService) {
		mErrorLayout.setErrorType(4);//隐藏通讯超时的界面内容
		JsonObject bodyObj = null;

		if (jsObject != null) {
			bodyObj = (JsonObject) jsObject
					.get("body");
		}

		if (bodyObj != null) {
			// A negative code is shown as an error and stops all further handling.
			int code = bodyObj.get("code").getAsInt();

			if (code < 0) { // 返回错误码
				ViewUtils.alertMessage(this, bodyObj);
				return;
			}

			// A null content ends handling silently, leaving the form unchanged.
			if ((bodyObj.get("content")) instanceof JsonNull)
				return;
			JsonObject objContent = (JsonObject) bodyObj
					.get("content");

			ArrayList<?> arrayList;
			if (iRequestWebService == 1225) {
				arrayList = Utils
						.getListFromJson(
								(JsonArray) objContent.get("arrBankCardBindInfo"),
								new TypeToken<ArrayList<BankCardBindInfo>>() {
								}.getType());
				// Removing the list from itself empties it before the new records are added.
				if (_listData != null) {
					_listData.removeAll(_listData);
				}

				// An empty result leaves the form and bankCardBindInfo as they were.
				if (arrayList != null && arrayList.size() > 0) {
					_listData.addAll(arrayList);
					bankCardBindInfo = (BankCardBindInfo) _listData.get(0);
					pullDataToView();
				}
				
				// In SETTLE mode this load only follows the success dialog, so the screen closes
				// right after reloading, returning RESULT_OK if a card came back.
				if(toBindBankCard == SETTLE){
					if (_bIsUpdate) {
						setResult(RESULT_OK, BindBankCardActivity.this.getIntent());
					}
					finish();
					overridePendingTransition(R.anim.slide_left_in,
							R.anim.slide_right_out);
				}
			}
			else if(iRequestWebService == 1224){
				// Confirming this dialog reloads the binding through doServiceData.
				alertMessage(this, getResources().getString(R.string.msg_bind_bank_card_success));
			}
		} else {
			ViewUtils.alertMessage(this, bodyObj);
		}
	}

	/**
	 * Uses the one dialog held by NiuApplication, so nothing is shown while another is open; the
	 * OK handler reloads the data, dismisses the dialog and clears the shared reference so later
	 * alerts can appear.
	 */
	public void alertMessage(Context context, String msg){
		
		if(NiuApplication.getInstance().getNiuDialog() != null)
			return;
		NiuApplication.getInstance().setNiuDialog(ViewUtils.showNiuDialog(context, context.getResources().getString(R.string.title_dialog), msg, 
				new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						doServiceData();	//在添加成功后，重新加载
						NiuApplication.getInstance().getNiuDialog().dismiss();
						NiuApplication.getInstance().setNiuDialog(null);
					}
			
		}, context.getResources().getString(R.string.msg_btn_ok), null, null, true));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without data are ignored for every request code.
		if (data == null) {
			return;
		}

		switch (requestCode) {
		case REQUEST_CODE_BANK:
			// The dictionary entry's id is submitted as "bankcode" and its name is only displayed.
			HashMap<String, String> bankItem = (HashMap<String, String>) data.getSerializableExtra("DICT_CHECKED_ITEM");
			niuDataParser.setData("bankcode", bankItem.get("dict_id"));
			bankName.setExtContent(bankItem.get("dict_name"));
			break;
		case REQUEST_CODE_CITY_BANK_CARD:
			// The city code is submitted; the name is shortened for display only.
			niuDataParser.setData("bankCityCode", data.getStringExtra("CITY_CODE"));
			bankCardAddress.setExtContent(DisplayUtils.getCityShortName(data
					.getStringExtra("CITES_NAME")));
			break;
		// Return from SecureVerifyActivity after changing an existing card.
		case ACTIVITY_BIND_BANK_CARD:
			alertMessage(this, getResources().getString(R.string.msg_modify_bank_card_success));
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnNext:
			doCommit();
			break;
		// The current bank code is passed as the preselection only once a card has been loaded;
		// otherwise "" is passed.
		case R.id.bankName:
			((NiuApplication)this.getApplication()).getDictSelectedItem(this, true,	"bank_code", 
					!_bIsUpdate ? "" : niuDataParser.getDataByKey("bankcode").toString(), REQUEST_CODE_BANK);
			break;
		case R.id.bankCardAddress:
			((NiuApplication)this.getApplication()).getCity(this, 3, true, REQUEST_CODE_CITY_BANK_CARD);
			break;
		}
	}

	/**
	 * Copies only the three typed fields; bank and city codes reach niuDataParser through the
	 * picker results or initData.
	 */
	public void prepareSubmitData() {
		String bankNameStr = bankName.getExtContentText();
		String bankUserNameStr = bankCardName.getEditContent();
		String bankAcoountStr = bankCardNumber.getEditContent();
		String bankCodeStr = bankCardAddress.getExtContentText();
		String bankOpenStr = bank_deposit.getEditContent();
		
		
		niuDataParser.setData("userName", bankUserNameStr);
		niuDataParser.setData("bankAccount",bankAcoountStr);
		niuDataParser.setData("openingBank", bankOpenStr);
		
	}

	/**
	 * Order matters: nothing is copied or sent unless every field passes doVerify.
	 */
	private void doCommit() {
		if (!doVerify()) {
			return;
		}

		prepareSubmitData();

		// A new binding goes straight to request 1224; changing a loaded card first goes through
		// SecureVerifyActivity, whose result arrives as ACTIVITY_BIND_BANK_CARD.
		if (!_bIsUpdate) {
			NiuAsyncHttp httpObj = new NiuAsyncHttp(1224, this);
			httpObj.doCommunicate(niuDataParser.getData());
		} else {
			Intent intent = new Intent(this, SecureVerifyActivity.class);
			intent.putExtra("CONDITIONS", niuDataParser);
			startActivityForResult(intent, ACTIVITY_BIND_BANK_CARD);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}

	/**
	 * Checks the displayed text in screen order; the first empty field shows a toast and returns
	 * false.
	 */
	private boolean doVerify() {
		String bankNameString = bankName.getExtContentText();
		String bankHolderNameString = bankCardName.getEditContent();
		String bankAcoountNmeString = bankCardNumber.getEditContent();
		String bankCodeString = bankCardAddress.getExtContentText();
		String bankOpenString = bank_deposit.getEditContent();

		if (TextUtils.isEmpty(bankNameString)) {
			Toast.makeText(this, "银行不能为空!", Toast.LENGTH_LONG).show();
			return false;
		}
		if (TextUtils.isEmpty(bankHolderNameString)) {
			Toast.makeText(this, "持卡人姓名不能为空!", Toast.LENGTH_LONG).show();
			return false;
		}
		if (TextUtils.isEmpty(bankAcoountNmeString)) {
			Toast.makeText(this, "卡号不能为空!", Toast.LENGTH_LONG).show();
			return false;
		}
		if (TextUtils.isEmpty(bankCodeString)) {
			Toast.makeText(this, "开户省市不能为空!", Toast.LENGTH_LONG).show();
			return false;
		}
		if (TextUtils.isEmpty(bankOpenString)) {
			Toast.makeText(this, "开户行不能为空!", Toast.LENGTH_LONG).show();
			return false;
		}

		return true;
	}
}
