/*
 * Shows one quotation on a goods listing and lets the viewer act on it: see the quoting carrier's
 * company, dial its contact, edit their own quote, open the resulting order, or run the btnGo
 * action. onCreate reads the quotation and goods from serialized intent extras, init fills every
 * view from them, and eventTrigger may then jump straight to another screen. For a non-tender
 * quote, btnGo sends request 206, and its success sends 208 to refetch the quotation. Returning
 * RESULT_OK from the edit screen also sends 208. The 208 reply replaces _quotationInfo, sets
 * isUpdateData and reruns init. Leaving with isUpdateData set posts a "revisequote" event.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.model.GoodsInfo;
import com.pelvomex.xiaoniuandroid.model.MessageEventInfo;
import com.pelvomex.xiaoniuandroid.model.QuotationInfo3;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.StringUtils;
import com.pelvomex.xiaoniuandroid.utils.ToastUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class GoodsQuoteDetailActivity extends NiuBaseActivity implements View.OnClickListener{	 
	/**
	 * Both models come only from the "quotationInfo" and "goodsInfo" extras, and init reads them
	 * without null checks, so callers must supply both.
	 */
	private QuotationInfo3 _quotationInfo = null;	 
	private GoodsInfo _goodsInfo = null;
	/**
	 * Request code for the edit screen, matched in onActivityResult to trigger a refetch.
	 */
	private final static int REQUEST_UPDATE = 1;
	/**
	 * Becomes true only after a 208 refetch succeeds; both back paths read it to decide whether to
	 * post "revisequote".
	 */
	private boolean isUpdateData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_quote_detail); 
		((TextView)findViewById(R.id.activity_title)).setText(getTitle());
		// The title-bar back returns RESULT_OK with the original intent only when data changed,
		// then posts the event and finishes with a slide animation.
		findViewById(R.id.btn_back_activity).setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) { if (isUpdateData) {setResult(RESULT_OK,getIntent());EventBus.getDefault().post(new MessageEventInfo("revisequote")); } finish(); overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);}});
		// The extras must be read before init, which dereferences both fields.
		_quotationInfo =(QuotationInfo3) this.getIntent().getSerializableExtra("quotationInfo"); 
		_goodsInfo =(GoodsInfo) getIntent().getSerializableExtra("goodsInfo");     
		init();
		eventTrigger();
	}
	
	/**
	*@Description: 点击返回，通知我的招标列表刷新数据. 
	*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hardware back posts the same event but sets no result, and it returns false without
		// calling super; finish() alone closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isUpdateData) {
				EventBus.getDefault().post(new MessageEventInfo("revisequote"));
			}
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	*@Description: 根据intent传入的EVENT_TRIGGER执行对应操作.
	*/
	private void eventTrigger() {
		// Values are compared ignoring case; an empty or unrecognised EVENT_TRIGGER leaves the
		// user on this screen.
		String event = getIntent().getStringExtra("EVENT_TRIGGER");
		if (! TextUtils.isEmpty(event)) {
			if (event.equalsIgnoreCase("QUOTE_ORDER_DETAIL")) {
				// 打开订单详情界面
				Intent intent = new Intent(GoodsQuoteDetailActivity.this, OrderDetailActivity.class);
				intent.putExtra("orderID", getIntent().getStringExtra("orderID"));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			} else if (event.equalsIgnoreCase("QUOTE_DELEGATE")) {
				// 判断是否已验证，通过后跳到下单界面.
				if(!ViewUtils.doVerify(this)){ return; }
				// Reached only when doVerify passes, so the same audit-status rule as the button
				// path applies.
				toCreateOrderActivity();
			}
		}
	}

	private void init() {
        // Made visible again because the 206 and 208 flows hide the container while refetching,
        // and init reruns after 208.
        findViewById(R.id.container).setVisibility(View.VISIBLE);
		TextView tv = (TextView) findViewById(R.id.activity_title);
		// A bid_type_time value gives the tender title, bid_type_jing gives the bidding title, and
		// any other bid type gives the generic goods title.
		if (_goodsInfo.getBidType().toString().equals(GoodsInfo.bid_type_time)) {
			tv.setText("招标详情");
		} else if (_goodsInfo.getBidType().toString().equals(GoodsInfo.bid_type_jing)) {
			tv.setText("竞价详情");
		} else {
			tv.setText("货源详情");
		}        
		
		final UserInfo userInfo = _quotationInfo.getUserInfo();
		if(!TextUtils.isEmpty(_quotationInfo.getDesc())){
			findViewById(R.id.tv_desc).setVisibility(View.VISIBLE);
			((NiuItem)findViewById(R.id.tv_desc)).setExtContent(_quotationInfo.getDesc());
		}

		String companyName = userInfo.getCompanyInfo().getAnyCompanyName();
		((NiuItem)findViewById(R.id.CarrierCompany)).setExtContent(companyName); 
		// With a user name, the phone icon dials the quoter's mobile; without one, the icon is
		// removed (-1) and placeholder text is shown.
		if (!TextUtils.isEmpty(userInfo.getUserName())) {
    		((NiuItem)findViewById(R.id.CarrierUser)).setOperationIcon(R.drawable.phone_blue);
			((NiuItem)findViewById(R.id.CarrierUser)).setExtContent(userInfo.getUserName());
			((NiuItem)findViewById(R.id.CarrierUser))._operationIcon.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v){ 
					// ACTION_DIAL only opens the dialer with the number filled in; the user still
					// places the call.
					Intent intent = new Intent("android.intent.action.DIAL",Uri.parse("tel:"+userInfo.getMobile()));  
					startActivity(intent);
				}
			});
    	}else{
    		((NiuItem)findViewById(R.id.CarrierUser)).setOperationIcon(-1);
        	((NiuItem)findViewById(R.id.CarrierUser)).setExtContent("未填写");
    	}
 
		// Without an address, the separator line under the user row is also hidden, so no line is
		// left above the missing row.
		if (userInfo.getCompanyInfo().getAddressInfo() == null) {
			findViewById(R.id.CarrierAddress).setVisibility(View.GONE);
			((NiuItem)findViewById(R.id.CarrierUser)).setLineVisibility(View.GONE);
        } else {
        	((NiuItem)findViewById(R.id.CarrierAddress)).setContents(userInfo.getCompanyInfo().getFullAddress());
        }

        String quotationClosingTime;
        // Goods that belong to a group use the group's closing time instead of their own.
        if (!TextUtils.isEmpty(_goodsInfo.getGoodsGroupID())) {
            quotationClosingTime = _goodsInfo.getGroupQuotationClosingTime();
        } else {
            quotationClosingTime = _goodsInfo.getQuotationClosingTime();
        }
 
        // Prices show "--" only when the quote is from another company, a closing time exists, and
        // dateDiff(now, closing)/1000 is positive. With long division, a dateDiff of 999 gives 0,
        // so prices still show. The user's own company's quotes and listings without a closing
        // time always show prices.
        String quoteCompanyID = _quotationInfo.getUserInfo().getCompanyInfo().getCompanyID();
        // 未公开前不能显示别公司的投标报价情况
        if ( (!TextUtils.isEmpty(quoteCompanyID) && ! quoteCompanyID.equals(NiuApplication.getInstance().getCurrentUserCompanyID())  
        		&& _goodsInfo != null && !TextUtils.isEmpty(quotationClosingTime)  
        		&& (DateUtils.dateDiff((DateUtils.getStringByDate(new Date())), quotationClosingTime) / 1000L) > 0L) )  {
        	((NiuItem)findViewById(R.id.TotalPrice)).setExtContent("--");
        	((NiuItem)findViewById(R.id.UnitPrice)).setExtContent("--");
        } else {
	        ((NiuItem)findViewById(R.id.TotalPrice)).setExtContentMoney(DisplayUtils.getDecimalFormatStrDisplay(_quotationInfo.getTotalPrice())); 
			// When the total price is null, the unit price is blanked even if getPrice has a
			// value.
			if(_quotationInfo.getTotalPrice()==null ) {
		    	((NiuItem)findViewById(R.id.UnitPrice)).setExtContent(""); 
		    } else {
				((NiuItem)findViewById(R.id.UnitPrice)).setExtContent(DisplayUtils.getDecimalFormatStrDisplay(_quotationInfo.getPrice()));
		    }
        }

		// This row uses the "ALL" mode, while the btnGo check formats the same amount with the
		// goods' valuation mode.
		String amount = DisplayUtils.getCountDesc(_quotationInfo.getAmountInfo(), "ALL");
        ((NiuItem)findViewById(R.id.Amount)).setExtContent(amount);
        
        // A null Boolean setting counts as disabled. Insure type 1 shows "已", and any other value
        // shows "未".
        if (NiuApplication.getInstance().getCompanyInfo().getCompanySettingInfo().getGoodsInsureEnable()!= null && 
        		NiuApplication.getInstance().getCompanyInfo().getCompanySettingInfo().getGoodsInsureEnable()) {
        	findViewById(R.id.Insure).setVisibility(View.VISIBLE);
        	if (_quotationInfo.getInsureType() == 1) {
            	((NiuItem)findViewById(R.id.Insure)).setExtContent("已");
    		} else {
    	        ((NiuItem)findViewById(R.id.Insure)).setExtContent("未");
    		}
        } else {
        	findViewById(R.id.Insure).setVisibility(View.GONE); 
        }
        
		// btnGo is decided only in goods status "2131000"; in other statuses its layout visibility
		// is kept.
		if(     _goodsInfo.getGoodsStatus().equalsIgnoreCase("2131000") )  { 
			// All three must hold: the current company is the trustor, it has permission Q010030,
			// and the quote status is 1. The button then also needs compare_date(closing, now) to
			// return -1, or no closing time at all.
			if ( _goodsInfo.getTrustorInfo().getCompanyInfo().getCompanyID().equalsIgnoreCase(NiuApplication.getInstance().getCurrentUserCompanyID()) 
					&& Utils.isAuth("Q010030") && _quotationInfo.getStatus().intValue() == 1 ) { 
				 if (!TextUtils.isEmpty(quotationClosingTime)) {
					 boolean isBusinessExpired = DateUtils.compare_date(quotationClosingTime, DateUtils.getStringByDate(new Date())) == -1;
					 if (isBusinessExpired) {
						findViewById(R.id.btnGo).setVisibility(View.VISIBLE);
						findViewById(R.id.btnGo).setOnClickListener(this); 
					 } else {
						findViewById(R.id.btnGo).setVisibility(View.GONE);
					 }
				 } else {
					findViewById(R.id.btnGo).setVisibility(View.VISIBLE);
					findViewById(R.id.btnGo).setOnClickListener(this); 
				 }
			} else {
				findViewById(R.id.btnGo).setVisibility(View.GONE);
			}
		}

        // Status 2 on a tender shows the order button. Otherwise, a quote made by the current user
        // shows edit. The two buttons are never enabled together by this method.
        if(_quotationInfo.getStatus()==2 && _goodsInfo.getBidType().toString().equalsIgnoreCase(GoodsInfo.bid_type_time)){
	    	findViewById(R.id.btnOrder).setVisibility(View.VISIBLE);
	    	findViewById(R.id.btnOrder).setOnClickListener(this); 
        }else if (NiuApplication.getInstance().getUserInfo().getUserID().equalsIgnoreCase(_quotationInfo.getUserInfo().getUserID())){ 
        	findViewById(R.id.btnEdit).setVisibility(View.VISIBLE); 
        	findViewById(R.id.btnEdit).setOnClickListener(this);
        }
        
        findViewById(R.id.CarrierCompany).setOnClickListener(this); 
    }	    

	private void toCreateOrderActivity() {
		// Only audit status "2141010" may order. On success, this screen sets RESULT_OK and
		// finishes, so backing out of the order form does not return here.
		if (!TextUtils.isEmpty(_goodsInfo.getAuditStatus()) && _goodsInfo.getAuditStatus().equals("2141010")) {
			Intent intent = new Intent(GoodsQuoteDetailActivity.this, OrderAddActivity.class);
			intent.putExtra("quotationInfo", _quotationInfo);
			intent.putExtra("goodsInfo", _goodsInfo);
	        startActivity(intent);
	        setResult(RESULT_OK);
			finish();
	        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		} else {
            ToastUtils.showToast("货源暂未审核通过，无法下单，请联系平台管理员");
	    }
	}
	
    @Override
    public void onClick(View v) {
        switch (v.getId()) { 
		case R.id.btnGo:
			// Bidding-type goods must be handled on the web, so no verification or request is
			// attempted.
			if (_goodsInfo.getBidType().toString().equals(GoodsInfo.bid_type_jing)) {
				ToastUtils.showToast("请至WEB端委托。");
				return;
            }
			// 判断是否已验证并且设置下单单位.
			if(ViewUtils.doVerify(this)){
				// Both amounts are reduced to decimals and compared as doubles. For example, a
				// quote of 10 against 30 available is smaller, so the user is sent to the web. An
				// empty quoted amount skips the check.
				String displayAmount = DisplayUtils.getCountDesc(_quotationInfo.getAmountInfo(), _goodsInfo.getValuationMode());
				String displayAmountCanBid = DisplayUtils.getAmountDesc(_goodsInfo.getArrCargoInfo(), 1, 3, false,_goodsInfo.getValuationMode());
				if (!StringUtils.isEmpty(displayAmount) && Double.parseDouble(StringUtils.getDecimal(displayAmount)) < Double.parseDouble(StringUtils.getDecimal(displayAmountCanBid))) {
					ToastUtils.showToast("该操作需要在WEB上进行！");
					return;
				}
				
		        // A tender goes to the order form. Other bid types send request 206 with the
		        // quotation ID, and the reply arrives in setResultJsonData.
		        if (_goodsInfo.getBidType().toString().equalsIgnoreCase(GoodsInfo.bid_type_time)) {// 如果是招标，跳到下单界面
		        	toCreateOrderActivity();
		        } else { 
		        	NiuDataParser parser = new NiuDataParser(206);
					parser.setData("quotationID", _quotationInfo.getQuotationID());
			        new NiuAsyncHttp(206,this).doCommunicate(parser.getData());
		        }
			} 
			break;  
		case R.id.btnOrder: 
	        Intent intent1 = new Intent(GoodsQuoteDetailActivity.this, OrderDetailActivity.class);
			// The order ID comes from the quotation itself, unlike the EVENT_TRIGGER path, which
			// takes it from the intent.
			intent1.putExtra("orderID", _quotationInfo.getOrderID());
	        startActivity(intent1);
	        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;  
		case R.id.btnEdit: 
			Intent intent3 = new Intent(GoodsQuoteDetailActivity.this, GoodsQuoteAddActivity.class);
			intent3.putExtra("goodsInfo", _goodsInfo);
			intent3.putExtra("quotationInfo", _quotationInfo);
			// Started for result, so onActivityResult can refetch the quotation after a successful
			// edit.
			startActivityForResult(intent3,REQUEST_UPDATE);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break; 

		case R.id.CarrierCompany: 
			UserInfo userInfo = _quotationInfo.getUserInfo();
			// The detail screen receives type 0 for a natural person and 1 for any other
			// organisation type.
			int infoDetailType = 0;
			
			// 当为自然人时打开个人界面
			if(userInfo != null && userInfo.getCompanyInfo().getOrgType().equalsIgnoreCase(CompanyInfo.natural_person)){
				 infoDetailType = 0;
			}else {
				 infoDetailType = 1;
			} 
    		Intent intent = new Intent(GoodsQuoteDetailActivity.this,InfoDetailActivity.class);
			intent.putExtra("userID", userInfo.getUserID());
			intent.putExtra("type", infoDetailType);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
        }
    } 
    
    /**
     * Callback for NiuAsyncHttp; requestName is the code the request was sent with. A missing body
     * or a negative code shows an alert and stops, and a JsonNull content becomes null.
     */
    public void setResultJsonData(JsonObject result, int requestName) {
        JsonObject body = result!=null ? (JsonObject) result.get("body") : null;
        if(body==null || body.get("code").getAsInt()<0) {
            ViewUtils.alertMessage(GoodsQuoteDetailActivity.this,body);
			return;
        } else {
            JsonObject content = body.get("content") instanceof JsonNull ? null:(JsonObject) body.get("content");
            switch (requestName) { 
            case 206:
				// After 206 succeeds, the container is hidden and the quotation is refetched with
				// 208, so the screen shows its new status.
				NiuDataParser parser1 = new NiuDataParser(208);
				parser1.setData("quotationID", _quotationInfo.getQuotationID());
				findViewById(R.id.container).setVisibility(View.GONE);
		        new NiuAsyncHttp(208,this).doCommunicate(parser1.getData());
				
				break;
            case 208:
            	// Only the quotation is replaced; the goods info from the intent stays as it was,
            	// and init rebuilds every view from the pair.
            	isUpdateData = true;
				_quotationInfo = (QuotationInfo3) Utils.getObjectFromJson(content.get("quotationInfo"), QuotationInfo3.class);
				init();
				break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refetch happens only for RESULT_OK with a non-null data intent; cancelling the edit
        // changes nothing.
        if (resultCode == RESULT_OK && null != data) {
            switch (requestCode) {
                case REQUEST_UPDATE:
                	NiuDataParser parser1 = new NiuDataParser(208);
					parser1.setData("quotationID", _quotationInfo.getQuotationID());
					findViewById(R.id.container).setVisibility(View.GONE);
			        new NiuAsyncHttp(208,this).doCommunicate(parser1.getData());
                    break;
            }
        }
    }
}
