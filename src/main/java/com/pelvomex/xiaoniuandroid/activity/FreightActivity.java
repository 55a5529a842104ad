/*
 * Shows an order's freight amount and, depending on intent extras, either lets the user read the
 * fee breakdown and agree to it or submits the amount to the server. onCreate reads the extras and
 * decides whether a bank card counts as bound. For organisations it checks the company's bank
 * fields; for natural persons it asks the server with request 1225. It then builds the read-only
 * or edit layout. doCommit sends request 505 or settlement request 1222, or first opens a bind
 * screen whose successful result leads through alertMessage to request 1222. setResultJsonData
 * handles the replies, and isBindBandCard is the state these paths share.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.FeeEditAdapter;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.BankCardBindInfo;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.model.FeesInfo;
import com.pelvomex.xiaoniuandroid.model.FreightInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuDialog;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import java.util.ArrayList;
import java.util.HashMap;

public class FreightActivity extends NiuBaseActivity implements android.view.View.OnClickListener
{
	private NiuDataParser _niuDataParser     = null;
	private FreightInfo _freightInfo         = null;
	private FeeEditAdapter _feeEditAdapter   = null;
	/**
	 * Order ID from the "orderID" extra; it is sent with settlement and written back into the
	 * intent returned on success.
	 */
	private String _strOrderID               = null;
	/**
	 * Selects the title: 1 gives one string, and any other value, including the default -1, gives
	 * the other.
	 */
	private int    _nAmountType              = -1;
	/**
	 * Defaults to true, so without a "Readonly" extra the read-only layout is shown and no 505
	 * parser is built.
	 */
	private boolean _isReadonly              = true;
	private boolean _isShowBtn               = false;
	/**
	 * When true, committing goes through the bank-card check and settlement request 1222 instead
	 * of request 505, and a successful reply closes the screen without a dialog.
	 */
	private boolean _isApplySettle             = false;  
	private boolean _vehicleQuotation          = false;
	private String  _strUnit                 = null;
	private String  _strCount                = null;
	/**
	 * Optional label appended to the total row's text when it is non-empty.
	 */
	private String  _priceDesc                = null;
	
	private ArrayList<HashMap<String, String>> _feeEditList = new ArrayList<HashMap<String,String>>();
	private LinearLayout menu_layout = null;
	private CheckBox checkBox = null;
	private Button btnAgreeClosing = null;
	private NiuDialog niuDialog = null;
	/**
	 * Whether settlement may be sent directly. It is set from the company's bank fields, from a
	 * non-empty 1225 reply, or from a successful return from the bind screen.
	 */
	private boolean isBindBandCard = false;
	
	private static final int REQUEST_CODE_BIND_FROM = 0;
	
	/**
	 * Bank-card records from the latest 1225 reply; only whether that reply held any cards feeds
	 * isBindBandCard.
	 */
	private ArrayList<Object> _listData      = new ArrayList<Object>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState); 
		
		_strOrderID                     = this.getIntent().getStringExtra("orderID");
		_nAmountType                    = this.getIntent().getIntExtra("amountType", -1);
		_freightInfo                    = (FreightInfo)this.getIntent().getSerializableExtra("FreightInfo");
		_isReadonly                     = this.getIntent().getBooleanExtra("Readonly", true);
		_isShowBtn                      = this.getIntent().getBooleanExtra("isShowBtn", false);
		_isApplySettle                  = this.getIntent().getBooleanExtra("isApplySettle", false);
		_vehicleQuotation               = this.getIntent().getBooleanExtra("vehicleQuotation", false);
		_strUnit                        = this.getIntent().getStringExtra("Unit");
		_strCount                       = this.getIntent().getStringExtra("Count");
		_priceDesc                      = this.getIntent().getStringExtra("priceDesc");
		
		if (_isReadonly == false)
		{
			// Only editable screens get a 505 parser here; doSettleServiceData later replaces this
			// field with a 1222 parser.
			_niuDataParser = new NiuDataParser(505);
		}
	
		if(_isApplySettle){
			// For organisations the card counts as bound when both opening bank and account are
			// non-empty. Natural persons are checked on the server, and the reply sets
			// isBindBandCard later.
			if (!NiuApplication.getInstance().getUserInfo().getCompanyInfo().getOrgType().equalsIgnoreCase(CompanyInfo.natural_person))
			{
				String openingBank = NiuApplication.getInstance().getUserInfo().getCompanyInfo().getOpeningBank();
				String bankAccount = NiuApplication.getInstance().getUserInfo().getCompanyInfo().getBankAccount();
				if(!TextUtils.isEmpty(openingBank)&&
						!TextUtils.isEmpty(bankAccount)){
					isBindBandCard = true;
				}
			}else{
				doServiceData();
			}
		}
		
		if(_isReadonly)
		{
			this.setContentView(R.layout.activity_freight_read);
			initViewWithRead();
		}  
		else
		{
			this.setContentView(R.layout.activity_freight_edit);
		}
		TextView view = (TextView)this.findViewById(R.id.activity_title);
		if(_nAmountType==1){
			view.setText(this.getResources().getString(R.string.desc_hetongjine));
		}else{
			view.setText(this.getResources().getString(R.string.desc_jiesuanjine));
		}
	}
    
	/**
	 * Builds the read-only view: the agree button stays disabled until the checkbox is ticked, and
	 * one row per fee is inserted under the SubTotal row.
	 */
	private void initViewWithRead()
	{
		menu_layout = (LinearLayout) findViewById(R.id.menu_layout);
		if(_isShowBtn){
			menu_layout.setVisibility(View.VISIBLE);
		}else{
			menu_layout.setVisibility(View.GONE);
		}
		checkBox = (CheckBox)findViewById(R.id.chkItem);
		btnAgreeClosing = (Button) findViewById(R.id.btnAgreeClosing); 
		checkBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View paramView) {
				if(checkBox.isChecked()){
					
					btnAgreeClosing.setEnabled(true);
					
					
				}else{
					 btnAgreeClosing.setEnabled(false);
				}
				
			}
		});
		// Starting unchecked and disabled keeps the button in step with the checkbox listener from
		// the first draw.
		checkBox.setChecked(false);
		btnAgreeClosing.setEnabled(false);
		btnAgreeClosing.setOnClickListener(this);
		ArrayList<FeesInfo> arrFeesInfo = _freightInfo.getArrFeesInfo();
		View AnchorItem = (View)this.findViewById(R.id.SubTotal);
		if(arrFeesInfo != null && arrFeesInfo.size() > 0 && !arrFeesInfo.isEmpty())
		{
			for(int i = 0; i < arrFeesInfo.size(); i++)
			{
				FeesInfo feesInfo = arrFeesInfo.get(i);
				String contents   = DisplayUtils.getDecimalFormatStrDisplay(feesInfo.getSubtotal());
				// The yen sign is prefixed only when the formatted subtotal is non-empty, so a
				// blank value stays blank.
				if(!TextUtils.isEmpty(contents)){
					contents = "￥"+contents;
				}
				// Each appended row becomes the anchor for the next, so fees appear in list order.
				// With fees A and B the rows read SubTotal, A, B, and B's divider line is hidden
				// below.
				AnchorItem = ViewUtils.appendNiuItem(this, AnchorItem, null, feesInfo.getFeesDesc(), contents);
				((TextView)((NiuItem)AnchorItem)._extContent).setTextColor(this.getResources().getColor(R.color.money));
				if(i + 1 == arrFeesInfo.size()){
					((NiuItem)AnchorItem).setLineVisibility(View.GONE);
				}
			}
		}
		String totalStr = DisplayUtils.getDecimalFormatStr(_freightInfo.getTotal(), 2);
		if(!TextUtils.isEmpty(_priceDesc)){
			((NiuItem)this.findViewById(R.id.Total)).setContents(getResources().getString(R.string.desc_dispatch_total) + _priceDesc);
			
		}
		((NiuItem)this.findViewById(R.id.Total)).setExtContentMoney(totalStr);
		
		
		this.findViewById(R.id.btn_back_activity).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v)
	{
		// Both save ids start a commit, and both cancel/back ids close with a slide-out. AddFee
		// appends an empty row to the edit list, and the agree button returns RESULT_OK with the
		// launching intent unchanged.
		if(v.getId() == R.id.btn_save_activity || v.getId() == R.id.btnSave)
		{
			doCommit();	
		}
		else if(v.getId() == R.id.btn_cancel_activity || v.getId() == R.id.btn_back_activity)
		{
			this.finish();
			overridePendingTransition(R.anim.slide_none, R.anim.slide_right_out);  
		}
		else if(v.getId() == R.id.AddFee)
		{
			_feeEditList.add(new HashMap<String, String>());
			_feeEditAdapter.notifyDataSetChanged();
		}else if(v.getId() == R.id.btnAgreeClosing){
			
			setResult(RESULT_OK, getIntent());
			FreightActivity.this.finish();
			overridePendingTransition(R.anim.slide_none, R.anim.slide_right_out);
		
		}
	}
	
	/**
	 * Only a RESULT_OK from the bind screen counts. The card is then treated as bound, and the
	 * confirmation dialog offers to send the settlement.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK)
			return;
		else if (requestCode == REQUEST_CODE_BIND_FROM) {
			
			isBindBandCard = true;
			alertMessage(this,this.getResources().getString(
					R.string.desc_bind_card_succ));
			
			
		}
	}

	/**
	 * Shows a confirm dialog through the application-wide dialog slot; if a dialog is already held
	 * there, nothing is shown. Both buttons dismiss the dialog and clear the slot so the next
	 * alert can appear, and OK also sends settlement request 1222.
	 */
	public void alertMessage(Context context , String content){
		
		if (NiuApplication.getInstance().getNiuDialog() != null)
			return;
		
		View.OnClickListener onOK = new View.OnClickListener() {
			public void onClick(View v) {
				doSettleServiceData();
				NiuApplication.getInstance().getNiuDialog().dismiss();
				NiuApplication.getInstance().setNiuDialog(null);
			}
		};
		
		View.OnClickListener onCancel = new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				NiuApplication.getInstance().getNiuDialog().dismiss();
				NiuApplication.getInstance().setNiuDialog(null);
			}
		};

		NiuApplication.getInstance().setNiuDialog(
		ViewUtils.showNiuDialog(context, context.getResources().getString(R.string.title_dialog), content,
				onOK, context.getResources().getString(R.string.msg_btn_ok),onCancel,context.getResources().getString(R.string.msg_btn_cancel), true));
		
	}
	
	/**
	 * Handles a reply shaped {body:{code, content}}, where a code of zero or more is success. For
	 * 1225 the bank-card list is replaced. For any other successful request the order ID is
	 * written back and RESULT_OK returned: directly when settling, otherwise after the success
	 * dialog's OK. Failures of non-1225 requests show the server message.
	 */
	public void setResultJsonData(JsonObject result ,int requestType)
	{
		JsonObject body = null;
		if(result != null)
			body = (JsonObject)result.get("body");
		if(body != null && body.get("code").getAsInt() >= 0)
		{
			if(requestType ==1225 ){
				// A null content leaves the previous card list and isBindBandCard untouched.
				if(!(body.get("content") instanceof JsonNull)){
					JsonObject content_object = (JsonObject)body.get("content");
					if (requestType == 1225) {
						
						// 解析银行卡列表
						ArrayList<BankCardBindInfo> tempViews = Utils.getListFromJson((JsonArray)content_object.get("arrBankCardBindInfo"),
								new TypeToken<ArrayList<BankCardBindInfo>>() {
								}.getType());
						// The list is emptied before refilling so repeated replies don't
						// accumulate cards; an empty reply leaves isBindBandCard as it was.
						if(_listData!=null) _listData.removeAll(_listData);
						if (tempViews != null && tempViews.size() > 0) {
							_listData.addAll(tempViews);
							isBindBandCard = true;
							
						}
				}
				
			}}
			else{
				if(_isApplySettle){
					this.getIntent().putExtra("orderID", _strOrderID);
					setResult(RESULT_OK, this.getIntent());
					this.finish();
				}else{
					niuDialog = ViewUtils.showNiuDialog(FreightActivity.this, getResources().getString(R.string.title_dialog), getResources().getString(R.string.msg_freight_succ), new View.OnClickListener() {
						
						@Override
						public void onClick(View paramView) {
							FreightActivity.this.getIntent().putExtra("orderID", _strOrderID);
							setResult(RESULT_OK, FreightActivity.this.getIntent());
							FreightActivity.this.finish();
							niuDialog.dismiss();
						}
					},getResources().getString(R.string.msg_btn_ok), null, null, false);
				
				}
			}
			
		}
		else if(requestType != 1225){
			ViewUtils.alertMessage(this, body);
		}
		// Re-enables the save buttons that doCommit disables before settlement; the 1225 lookup
		// never disables them, so it skips this.
		if(requestType !=1225 ){
		this.findViewById(R.id.btn_save_activity).setEnabled(true);
		this.findViewById(R.id.btnSave).setEnabled(true);
		}
	}
	
	/**
	 * Asks the server for the current user's bound bank cards; the reply comes back to
	 * setResultJsonData as request type 1225.
	 */
	private void doServiceData()
	{
		NiuDataParser parser = new NiuDataParser(1225);
		parser.setData("bindUserID", NiuApplication.getInstance().getCurrentUserID());
		NiuAsyncHttp http = new NiuAsyncHttp(1225, this);
		http.doCommunicate(parser.getData());
	}
	/**
	 * Sends the order ID and the whole FreightInfo as request 1222, replacing the parser held in
	 * _niuDataParser.
	 */
	private void doSettleServiceData(){
		_niuDataParser = new NiuDataParser(1222);
		_niuDataParser.setData("orderID", _strOrderID);
		_niuDataParser.setData("freightInfo", _freightInfo);
		NiuAsyncHttp http = new NiuAsyncHttp(1222, this);
		http.doCommunicate(_niuDataParser.getData());
	}
	/**
	 * With a card bound, the save buttons are disabled until the reply and settlement is sent.
	 * Without one, organisations go to CompanyUpdateActivity and natural persons to
	 * BindBankCardActivity, both with fromActivity 0 and request code 0. Outside settlement the
	 * 505 parser from onCreate is sent.
	 */
	private void doCommit()
	{
		if(doVerify())
		{	
			if(_isApplySettle){
				if(isBindBandCard){
					this.findViewById(R.id.btn_save_activity).setEnabled(false);
					this.findViewById(R.id.btnSave).setEnabled(false);
					doSettleServiceData();
				}else{
					Intent intent = null;
					if (!NiuApplication.getInstance().getUserInfo().getCompanyInfo().getOrgType().equalsIgnoreCase(CompanyInfo.natural_person))
					{
						intent = new Intent(FreightActivity.this, CompanyUpdateActivity.class);
					}else{
						intent = new Intent(FreightActivity.this, BindBankCardActivity.class);
					}
					intent.putExtra("fromActivity", 0);
                    startActivityForResult(intent, REQUEST_CODE_BIND_FROM);
				    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				}
			}else{
				NiuAsyncHttp http = new NiuAsyncHttp(505, this);
				http.doCommunicate(_niuDataParser.getData());
			}
		}
		
	}
	/**
	 * Returns true on every call, so doCommit never stops at this check.
	 */
	private boolean doVerify()
	{
		return true;
	}
}
