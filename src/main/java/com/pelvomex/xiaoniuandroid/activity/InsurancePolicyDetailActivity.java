/*
 * Shows one insurance policy fetched by ID and lets a permitted user pay for it. onCreate sends
 * request 4050 with the policy ID. setResultJsonData receives the replies and branches on the
 * service number. For 4050 it stores the parsed parties, addresses, cargo, invoice and rate in
 * fields, then addView fills the screen from them. Paying sends 4060, and the URL in its reply
 * opens in NewsActivity; when the user comes back, onResume sends 4070, and a reply code of "0"
 * reloads the details.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.AddressInfo;
import com.pelvomex.xiaoniuandroid.model.CargoInfo;
import com.pelvomex.xiaoniuandroid.model.CargoInsuranceRateInfo;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.model.InvoiceInfo;
import com.pelvomex.xiaoniuandroid.model.PolicyInfo;
import com.pelvomex.xiaoniuandroid.model.PolicyObjectInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import java.util.ArrayList;

public class InsurancePolicyDetailActivity extends NiuBaseActivity implements View.OnClickListener {
	/**
	 * Policy ID read from the launching intent's "insurancePolicyID" extra and sent as "policyID"
	 * with every request.
	 */
	String insurancePolicyID;
	
	/**
	 * Filled from the 4050 reply and read by addView, so they stay null until the first details
	 * reply has been parsed.
	 */
	PolicyObjectInfo applicantInfo, insurantInfo;
	AddressInfo startAddressInfo, destAddressInfo;
	ArrayList<CargoInfo> arrCargoInfos;
	InvoiceInfo invoiceInfo;
	CargoInsuranceRateInfo cargoInsuranceRateInfo;
	PolicyInfo policyInfo;
	TextView state;
	/**
	 * False until the first onResume, so the pay-result query only runs on later resumes.
	 */
	private boolean isPaySuccess;
	
	
	public InsurancePolicyDetailActivity(){
		arrCargoInfos = null;
		isPaySuccess = false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.activity_insurance_policy_detail);
		
		insurancePolicyID = (String) getIntent().getSerializableExtra("insurancePolicyID");
		
		// The header edit button is relabelled as a pay button and shown only when isAuth passes
		// for this code; the same check gates btnPay below.
		if(Utils.isAuth("Q020290")){
			((TextView) findViewById(R.id.tv_edit)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_edit)).setText("支付");
		}else{
			((TextView) findViewById(R.id.tv_edit)).setVisibility(View.GONE);
		}
		
		state = (TextView) findViewById(R.id.status);
		
		findViewById(R.id.btn_edit_activity).setOnClickListener(this);
		findViewById(R.id.btn_back_activity).setOnClickListener(this);
		((TextView) findViewById(R.id.activity_title)).setText(getTitle());
		
		if(Utils.isAuth("Q020290")){
			findViewById(R.id.btnPay).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.btnPay).setVisibility(View.GONE);
		}
		
		// The listener is attached even when the button is hidden; btnPay and btn_edit_activity
		// both lead to getInsurancePolicyPay.
		findViewById(R.id.btnPay).setOnClickListener(this);
		
		getInsurancePolicyDetails();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The first resume follows creation; later ones return from the payment page
		if(isPaySuccess){
			getInsurancePolicyPayResult();
		}
		
		// Set after the check, so the resume right after onCreate skips the query and every later
		// resume sends 4070.
		isPaySuccess = true;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_activity:
			finish();
			break;
		case R.id.btnPay:
		case R.id.btn_edit_activity:
			getInsurancePolicyPay();
			break;
		}
	}
	
	/**
	 * Sends request 4050; its reply arrives in setResultJsonData with service 4050 and ends in
	 * addView.
	 */
	private void getInsurancePolicyDetails() {
		NiuDataParser p = new NiuDataParser(4050);
		p.setData("policyID", insurancePolicyID);


		new NiuAsyncHttp(4050, this).doCommunicate(p.getData());
	}
	
	/**
	 * Handles replies for services 4050, 4060 and 4070. A null json or a JsonNull "content" does
	 * nothing, and other service numbers are ignored.
	 */
	public void setResultJsonData(JsonObject json, int service) {
		if (null == json) {
			return;
		}
		JsonObject body = (JsonObject) json.get("body");

		// A non-negative code counts as success; a negative code reveals the container and shows
		// the body as an alert.
		if (body.get("code").getAsInt() >= 0) {
			JsonObject tmpJO = null;
			if (!(body.get("content") instanceof JsonNull)) {
				tmpJO = (JsonObject) body.get("content");
			}
			if (tmpJO != null) {
				// Every field is parsed before addView is called, because addView reads these
				// fields rather than the JSON for the parties, addresses, cargo, rate and invoice.
				if (service == 4050) {
					applicantInfo = Utils.getObjectFromJson(tmpJO.get("applicantInfo"), PolicyObjectInfo.class);
					insurantInfo = Utils.getObjectFromJson(tmpJO.get("insurantInfo"), PolicyObjectInfo.class);

					startAddressInfo = Utils.getObjectFromJson(tmpJO.get("startAddressInfo"), AddressInfo.class);
					destAddressInfo = Utils.getObjectFromJson(tmpJO.get("destAddressInfo"), AddressInfo.class);

					arrCargoInfos = Utils.getListFromJson(tmpJO.getAsJsonArray("arrCargoInfo"),
							new TypeToken<ArrayList<CargoInfo>>() {
							}.getType());
					invoiceInfo = Utils.getObjectFromJson(tmpJO.get("invoiceInfo"), InvoiceInfo.class);
					cargoInsuranceRateInfo = Utils.getObjectFromJson(tmpJO.get("cargoInsuranceRateInfo"),
							CargoInsuranceRateInfo.class);

					addView(tmpJO);
				}else if(service == 4060){
					// The 4060 reply carries the payment page URL, which opens in NewsActivity
					// with the name "notitle".
					String str = tmpJO.get("payRequestUrl").getAsString();
					Intent it = new Intent(InsurancePolicyDetailActivity.this, NewsActivity.class);
					it.putExtra("name", "notitle");
					it.putExtra("url", str);
					startActivity(it);
					overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
				} else if(service == 4070){
					// Here the result code sits inside content. A value of "0" refetches the
					// details so the status badge updates, and the desc toast shows either way.
					if(tmpJO.get("code").getAsString().equals("0")){
						getInsurancePolicyDetails();
					}
					
					Utils.showToast(this, tmpJO.get("desc").getAsString());
				}
			}
		} else {
			findViewById(R.id.container).setVisibility(View.VISIBLE);
			ViewUtils.alertMessage(this, body);
		}

	}
	
	/**
	 * Fills every row from the stored fields plus a few raw values in tmpJO, showing only the
	 * first cargo entry's name. A status code not listed below leaves the badge text, the badge
	 * colour and the pay button as the layout and onCreate left them.
	 */
	private void addView(JsonObject tmpJO) {
		String policyStatus = tmpJO.get("policyStatus").getAsString();
		
		// Only this first status keeps the pay button, and then only with permission; each other
		// listed status hides it.
		if (policyStatus.equals("2942020")) {
			findViewById(R.id.btnPay).setVisibility(Utils.isAuth("Q020290") ? View.VISIBLE : View.GONE);
			state.setBackgroundColor(getResources().getColor(R.color.flag_yellow));
			state.setText("待支付");

		} else if (policyStatus.equals("2942010")) {
			state.setBackgroundColor(getResources().getColor(R.color.flag_blue_3));
			state.setText("待核保");
			findViewById(R.id.btnPay).setVisibility(View.GONE);
		} else if (policyStatus.equals("2942030")) {
			state.setBackgroundColor(getResources().getColor(R.color.flag_green_2));
			state.setText("已承保");
			findViewById(R.id.btnPay).setVisibility(View.GONE);
			
		} else if (policyStatus.equals("2942040")) {
			state.setBackgroundColor(getResources().getColor(R.color.flag_gray));
			state.setText("已退保");
			findViewById(R.id.btnPay).setVisibility(View.GONE);
			
		} else if (policyStatus.equals("2942050")) {
			state.setBackgroundColor(getResources().getColor(R.color.flag_red));
			state.setText("异常");
			findViewById(R.id.btnPay).setVisibility(View.GONE);
		}
		((NiuItem) findViewById(R.id.tdPerson)).setExtContent(applicantInfo.getName());
		// A null orgType skips relabelling, leaving the certificate row's label and the linkman
		// row as they are in the layout. A natural person gets the ID-card label, and the linkman
		// row is hidden.
		if(applicantInfo.getOrgType() != null){
			if (applicantInfo.getOrgType().equals(CompanyInfo.natural_person)) {
				((NiuItem) findViewById(R.id.socialCreditNumber)).setDesc("身份证号");
				((NiuItem) findViewById(R.id.linkMan)).setVisibility(View.GONE);
			} else {
				((NiuItem) findViewById(R.id.socialCreditNumber)).setDesc("统一社会信用号");
				((NiuItem) findViewById(R.id.linkMan)).setExtContent(applicantInfo.getLinkmanInfo().getName());
			}
		}
		
		((NiuItem) findViewById(R.id.socialCreditNumber))
				.setExtContent(applicantInfo.getCertificateNo() == null ? "" : applicantInfo.getCertificateNo());
		((NiuItem) findViewById(R.id.phoneNum)).setExtContent(applicantInfo.getLinkmanInfo().getMobile());
		((NiuItem) findViewById(R.id.city)).setExtContent(
				DisplayUtils.getCityShortName(applicantInfo.getLinkmanInfo().getAddressInfo().getCityName()));
		((NiuItem) findViewById(R.id.emailMun)).setExtContent(
				applicantInfo.getLinkmanInfo().getMail() == null ? "" : applicantInfo.getLinkmanInfo().getMail());

		((NiuItem) findViewById(R.id.btbPerson)).setExtContent(insurantInfo.getName());
		// The insured party follows the same rule as the applicant above.
		if(insurantInfo.getOrgType() != null){
			if (insurantInfo.getOrgType().equals(CompanyInfo.natural_person)) {
				((NiuItem) findViewById(R.id.idNumber)).setDesc("身份证号");
				((NiuItem) findViewById(R.id.bdLinkMan)).setVisibility(View.GONE);
			} else {
				((NiuItem) findViewById(R.id.idNumber)).setDesc("统一社会信用号");
				((NiuItem) findViewById(R.id.bdLinkMan)).setExtContent(insurantInfo.getLinkmanInfo().getName());
			}
		}
		
		((NiuItem) findViewById(R.id.bemailMun)).setExtContent(
				insurantInfo.getLinkmanInfo().getMail() == null ? "" : insurantInfo.getLinkmanInfo().getMail());
		((NiuItem) findViewById(R.id.idNumber))
				.setExtContent(insurantInfo.getCertificateNo() == null ? "" : insurantInfo.getCertificateNo());
		((NiuItem) findViewById(R.id.bphoneNum)).setExtContent(insurantInfo.getLinkmanInfo().getMobile());
		((NiuItem) findViewById(R.id.address)).setExtContent(
				DisplayUtils.getCityShortName(insurantInfo.getLinkmanInfo().getAddressInfo().getCityName()));

		((NiuItem) findViewById(R.id.dispatchCode)).setExtContent(tmpJO.get("dispatchBatchCode").getAsString());
		((NiuItem) findViewById(R.id.startAddress))
				.setExtContent(DisplayUtils.getCityShortName(startAddressInfo.getCityName()) + startAddressInfo.getAddress());
		((NiuItem) findViewById(R.id.startTime)).setExtContent(tmpJO.get("startDate").getAsString());
		((NiuItem) findViewById(R.id.endAddress)).setExtContent(DisplayUtils.getCityShortName(destAddressInfo.getCityName())
				+ destAddressInfo.getAddress());
		((NiuItem) findViewById(R.id.goodsName)).setExtContent(arrCargoInfos.get(0).getCargoName());

		// toString() renders the JSON element, so this matches a numeric 4001000, while a JSON
		// string would render with its quotes. On a match the rate and declared-value rows are
		// shown; otherwise they are hidden and only the premium is filled.
		if (tmpJO.get("insuranceProduct").toString().equals("4001000")) {
			((NiuItem) findViewById(R.id.rate)).setVisibility(View.VISIBLE);
			((NiuItem) findViewById(R.id.eclarationdValue)).setVisibility(View.VISIBLE);

			((NiuItem) findViewById(R.id.rate)).setExtContent(cargoInsuranceRateInfo.getPremiumRate());

			((NiuItem) findViewById(R.id.eclarationdValue)).setExtContent(tmpJO.get("cargoValue").getAsString() + "元");

			((NiuItem) findViewById(R.id.premium)).setExtContent(tmpJO.get("totalActualPremium").getAsString()  + "元");
		}else{
			((NiuItem) findViewById(R.id.rate)).setVisibility(View.GONE);
			((NiuItem) findViewById(R.id.eclarationdValue)).setVisibility(View.GONE);
			((NiuItem) findViewById(R.id.premium)).setExtContent(tmpJO.get("totalActualPremium").getAsString() + "元");
		}

		((NiuItem) findViewById(R.id.invoiceRequest))
				.setExtContent(invoiceInfo.getInvoiceTypeDesc() != null ? "" : invoiceInfo.getInvoiceTypeDesc());
		
		((NiuItem) findViewById(R.id.invoiceRise))
				.setExtContent(invoiceInfo.getCompanyName() != null ? "" : invoiceInfo.getCompanyName());
		
		((NiuItem) findViewById(R.id.registAddress))
				.setExtContent(invoiceInfo.getTel() != null ? "" : invoiceInfo.getTel());
		
		((NiuItem) findViewById(R.id.registPhone))
				.setExtContent(invoiceInfo.getCompanyName() != null ? "" : invoiceInfo.getCompanyName());
		
		((NiuItem) findViewById(R.id.bankDeposit))
				.setExtContent(invoiceInfo.getOpeningBank() != null ? "" : invoiceInfo.getOpeningBank());
		
		((NiuItem) findViewById(R.id.bankAccount))
				.setExtContent(invoiceInfo.getBankAccount() != null ? "" : invoiceInfo.getBankAccount());

		

		((NiuItem) findViewById(R.id.invoiceRequest))
				.setExtContent(invoiceInfo.getInvoiceTypeDesc() != null ? invoiceInfo.getInvoiceTypeDesc() : "");
		
		((NiuItem) findViewById(R.id.invoiceRise))
				.setExtContent(invoiceInfo.getCompanyName() != null ? invoiceInfo.getCompanyName() : "");
		
		((NiuItem) findViewById(R.id.registAddress))
				.setExtContent(invoiceInfo.getAddress() != null ? invoiceInfo.getAddress() : "");
		
		((NiuItem) findViewById(R.id.registPhone))
				.setExtContent(invoiceInfo.getTel() != null ? invoiceInfo.getTel() : "");
		
		((NiuItem) findViewById(R.id.bankDeposit))
				.setExtContent(invoiceInfo.getOpeningBank() != null ? invoiceInfo.getOpeningBank() : "");
		
		((NiuItem) findViewById(R.id.bankAccount))
				.setExtContent(invoiceInfo.getBankAccount() != null ? invoiceInfo.getBankAccount() : "");
	}
	
	/**
	 * Sends request 4060 for the payment URL; the reply is handled in setResultJsonData.
	 */
	private void getInsurancePolicyPay() {
		NiuDataParser p = new NiuDataParser(4060);
		p.setData("policyID", insurancePolicyID);

		new NiuAsyncHttp(4060, this).doCommunicate(p.getData());
	}
	
	/**
	 * Sends request 4070 to check the payment outcome; it is only called from onResume after the
	 * first resume.
	 */
	private void getInsurancePolicyPayResult() {
		NiuDataParser p = new NiuDataParser(4070);
		p.setData("policyID", insurancePolicyID);
		
		new NiuAsyncHttp(4070, this).doCommunicate(p.getData());
	}
}
