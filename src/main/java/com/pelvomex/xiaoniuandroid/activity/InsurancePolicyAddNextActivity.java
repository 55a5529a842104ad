/*
 * Second step of adding an insurance policy. It shows and edits the applicant (the logged-in user)
 * and the insurant, lets the user pick two cities and an invoice, and submits everything. The
 * request payload arrives as a NiuDataParser under CONDITIONS. The insurant comes from its
 * "linkman" entry: with a user ID, the details are fetched asynchronously and filled in by bdView
 * when action 113 answers; without one, only the company name is prefilled. Picker results arrive
 * in onActivityResult. doCommit validates the form, writes applicantInfo and insurantInfo into the
 * parser and sends it as action 4010. On success the screen opens the policy detail and closes.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApi;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.AddressInfo;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.model.InvoiceInfo;
import com.pelvomex.xiaoniuandroid.model.LinkmanInfo;
import com.pelvomex.xiaoniuandroid.model.MessageEventInfo;
import com.pelvomex.xiaoniuandroid.model.PolicyObjectInfo;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.IDCardUtil;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import org.greenrobot.eventbus.EventBus;

/**
 * 保单信息
 */
public class InsurancePolicyAddNextActivity extends NiuBaseActivity implements View.OnClickListener{
	/**
	 * bdCity, bdCityAddress, btbPerson, idNumber, bdlinkMan, bphoneNum and bemailMun feed
	 * insurantInfo. city, cityAddress, tdPerson, socialCreditNumber, linkMan, phoneNum and
	 * emailMun feed applicantInfo.
	 */
	private NiuItem bdCity;
	private NiuItem bdCityAddress;
	/**
	 * tbPerson is the logged-in user. bdPerson stays null until a successful action 113 response,
	 * and that query is only sent when the linkman has a user ID.
	 */
	private UserInfo tbPerson;
    private UserInfo bdPerson;
	private NiuItem city;
	private NiuItem cityAddress;
	private NiuItem tdPerson;
	private NiuItem idNumber;
	private NiuItem btbPerson;
    private NiuItem bdlinkMan;
	private NiuItem linkMan;
    private NiuItem bphoneNum;
    private NiuItem phoneNum;
	private NiuItem emailMun;
    private NiuItem bemailMun;
	private NiuItem socialCreditNumber;
    /**
     * Its user ID decides whether the insurant side is loaded from the server or typed in by hand.
     */
    LinkmanInfo linkmanInfo;

	/**
	 * These codes let onActivityResult tell apart the applicant city picker, the insurant city
	 * picker and the invoice screen.
	 */
	final int REQUEST_CODE_CITY_TB = 0;
	final int REQUEST_CODE_CITY_DB = 1;
	final int REQUEST_CODE_INVOICE = 2;
    NiuItem bdInvoice;

	/**
	 * This screen adds invoiceInfo, applicantInfo and insurantInfo to the parser and sends its
	 * getData() on submit.
	 */
	private NiuDataParser _niuDataParser = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance_policy_add_next);
		_niuDataParser = (NiuDataParser)getIntent().getSerializableExtra("CONDITIONS");
		TextView display = (TextView) findViewById(R.id.tv_edit);
		display.setText("提交");
        bdInvoice = (NiuItem)findViewById(R.id.bdInvoice);
        findViewById(R.id.bdInvoice).setOnClickListener(this);
        bemailMun = (NiuItem) findViewById(R.id.bemailMun);
		findViewById(R.id.btn_edit_activity).setOnClickListener(this);
		findViewById(R.id.btn_back_activity).setOnClickListener(this);
		city = (NiuItem) findViewById(R.id.city);
        city.setOnClickListener(this);
		TextView tv = (TextView) findViewById(R.id.activity_title);
		tv.setText(getTitle());

		bdlinkMan = (NiuItem)findViewById(R.id.bdlinkMan);
		phoneNum = (NiuItem)findViewById(R.id.phoneNum);
		bdCity = (NiuItem)findViewById(R.id.bdCity);
		cityAddress = (NiuItem)findViewById(R.id.cityAddress);
        idNumber = (NiuItem)findViewById(R.id.idNumber);
		bdCityAddress = (NiuItem)findViewById(R.id.bdCityAddress);
		socialCreditNumber = (NiuItem)findViewById(R.id.socialCreditNumber);

        bdCity.setOnClickListener(this);
		findViewById(R.id.btnPay).setOnClickListener(this);
		emailMun = (NiuItem)findViewById(R.id.emailMun);

        bphoneNum = (NiuItem)findViewById(R.id.bphoneNum);


		btbPerson = (NiuItem)findViewById(R.id.btbPerson);
		tdPerson = (NiuItem)findViewById(R.id.tdPerson);
        // Without a user ID, the company name is the only prefill and bdlinkMan is made required.
        // With one, the fields are filled later by bdView.
        linkmanInfo = (LinkmanInfo)_niuDataParser.getDataByKey("linkman");

        if (!TextUtils.isEmpty(linkmanInfo.getUserID())) {
            NiuApi.userDtlQry(linkmanInfo.getUserID(),this);
        }else{
            btbPerson.setEditContent(linkmanInfo.getCompanyName());
            bdlinkMan.setMust(true);
        }
        // Must be assigned before tbView, which reads it immediately.
        tbPerson = NiuApplication.getInstance().getUserInfo();
		linkMan = (NiuItem)findViewById(R.id.linkMan);

		tbView();
		}

    private void tbView(){
        tdPerson.setEditContent(tbPerson.getUserName());
        // For a natural person, the certificate field holds an ID number and the contact row is
        // hidden and optional. Otherwise it holds the tax code and the row is shown and required.
        // getTbPerson later reads this visibility to choose the contact name.
        if (tbPerson.getCompanyInfo().getOrgType().equals(CompanyInfo.natural_person)){
            socialCreditNumber.setHintText("身份证号");

            socialCreditNumber.setEditContent(tbPerson.getIdNumber() == null ? "":tbPerson.getIdNumber());
            linkMan.setVisibility(View.GONE);
            linkMan.setMust(false);
        }else {
            socialCreditNumber.setHintText("统一社会信用号");
            if(tbPerson.getCompanyInfo() != null){
                socialCreditNumber.setEditContent(tbPerson.getCompanyInfo().getTaxCode() == null ? "" : tbPerson.getCompanyInfo().getTaxCode());
            }else{
                socialCreditNumber.setEditContent("");
            }
            linkMan.setVisibility(View.VISIBLE);
            linkMan.setMust(true);
        }
        if(tbPerson.getCompanyInfo() != null && linkMan.getVisibility() == View.VISIBLE) {
			linkMan.setEditContent(tbPerson.getCompanyInfo().getLinkmanName() == null ? "" : tbPerson.getCompanyInfo().getLinkmanName());
        }

        phoneNum.setEditContent(tbPerson.getMobile() == null ? "" : tbPerson.getMobile());
        if (tbPerson.getAddressInfo() != null && tbPerson.getAddressInfo().getCityName() != null ){
            city.setExtContent(DisplayUtils.getCityShortName(tbPerson.getAddressInfo().getCityName()));
            city.setTag(tbPerson.getAddressInfo().getCityCode());
            // Every occurrence of the city short name is removed from the full address. For
            // example, "AB Road 5" with short name "AB" becomes " Road 5". The tag set just above
            // is the city code later read by getTbPerson.
            cityAddress.setEditContent(tbPerson.getAddressInfo().getFullAddress() != null ? tbPerson.getAddressInfo().getFullAddress().replace(city.getExtContentText().toString().trim(),""):"");
        }

    }

    private void bdView(){
        // Mirrors tbView for the insurant views using bdPerson, and runs only after a successful
        // action 113 response.
        btbPerson.setEditContent(bdPerson.getUserName());
        if (bdPerson.getCompanyInfo().getOrgType().equals(CompanyInfo.natural_person)){
            idNumber.setHintText("身份证号");

            idNumber.setEditContent(bdPerson.getIdNumber() == null ? "":bdPerson.getIdNumber());
            bdlinkMan.setVisibility(View.GONE);
            bdlinkMan.setMust(false);
        }else {
            idNumber.setHintText("统一社会信用号");
            if(bdPerson.getCompanyInfo() != null){
                idNumber.setEditContent(bdPerson.getCompanyInfo().getTaxCode() == null ? "" : bdPerson.getCompanyInfo().getTaxCode());
            }else{
                idNumber.setEditContent("");
            }
            bdlinkMan.setVisibility(View.VISIBLE);
            bdlinkMan.setMust(true);
        }
        if(bdPerson.getCompanyInfo() != null && bdlinkMan.getVisibility() == View.VISIBLE) {
			bdlinkMan.setEditContent(bdPerson.getCompanyInfo().getLinkmanName() == null ? "" : bdPerson.getCompanyInfo().getLinkmanName());
        }

        bphoneNum.setEditContent(bdPerson.getMobile() == null ? "" : bdPerson.getMobile());
        if (bdPerson.getAddressInfo() != null && bdPerson.getAddressInfo().getCityName() != null ){
            bdCity.setExtContent(DisplayUtils.getCityShortName(bdPerson.getAddressInfo().getCityName()));
            bdCity.setTag(bdPerson.getAddressInfo().getCityCode());
            bdCityAddress.setEditContent(bdPerson.getAddressInfo().getFullAddress() != null ? bdPerson.getAddressInfo().getFullAddress().replace(bdCity.getExtContentText().toString().trim(),""):"");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bdCity: {
                ((NiuApplication) getApplication()).getCity(this, 3, true, REQUEST_CODE_CITY_DB);
                break;
            }
            case R.id.city: {

                ((NiuApplication) getApplication()).getCity(this, 3, true, REQUEST_CODE_CITY_TB);
                break;
            }
            // The InvoiceInfo built there comes back under REQUEST_CODE_INVOICE.
            case R.id.bdInvoice: {
                Intent invoiceIntent = new Intent(this, InsuranceInvoiceActivity.class);
                startActivityForResult(invoiceIntent, REQUEST_CODE_INVOICE);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            }

            case R.id.btnPay:
            case R.id.btn_edit_activity: {
                doCommit();
                break;
            }
            case R.id.btn_back_activity:
                finish();
                break;
        }
    }

    /**
     * A body code of zero or more counts as success and is dispatched by action. A negative code
     * reveals the container view and shows the message through ViewUtils.alertMessage. content is
     * null when the body's content is JSON null.
     */
    public void setResultJsonData(JsonObject result, int action) {
        if (result == null) {
            return;
        }
        JsonObject jsonObject = (JsonObject) result.get("body");
        int code = jsonObject.get("code").getAsInt();
        if (code >= 0) {
            JsonObject content = jsonObject.get("content") instanceof JsonNull ? null : (JsonObject) jsonObject.get("content");
            switch (action){
                // user detail query
                case 113: {
                    bdPerson = Utils.getObjectFromJson(content.get("userInfo"), UserInfo.class);
                    bdView();
                    break;
                }
                // policy submit
                case 4010:{
                    // The event naming InsurancePolicyAddActivity is posted before the detail
                    // screen opens and this one finishes.
                    EventBus.getDefault().post(new MessageEventInfo("InsurancePolicyAddActivity"));
                    Intent intent = new Intent(this, InsurancePolicyDetailActivity.class);
                    intent.putExtra("insurancePolicyID", content.get("insurancePolicyID").toString());
                    startActivity(intent);
                    finish();
                    break;
                }
            }

        } else {
            findViewById(R.id.container).setVisibility(View.VISIBLE);
            ViewUtils.alertMessage(this, jsonObject);
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }
		switch (requestCode) {
		case REQUEST_CODE_CITY_TB:
			// The AddressInfo only carries the picked code into the view tag, which getTbPerson
			// reads as the city code. CITES_NAME fills both the name and the short name.
			AddressInfo addressInfo = new AddressInfo();
			addressInfo.setCityCode(data.getStringExtra("CITY_CODE"));
			addressInfo.setCityName(data.getStringExtra("CITES_NAME"));
			addressInfo.setCityShortName(data.getStringExtra("CITES_NAME"));
			city.setExtContent(DisplayUtils.getCityShortName(data.getStringExtra("CITES_NAME")));
			city.setTag(addressInfo.getCityCode());
			break;
        case REQUEST_CODE_CITY_DB:
            AddressInfo addressInfoDB = new AddressInfo();
            addressInfoDB.setCityCode(data.getStringExtra("CITY_CODE"));
            addressInfoDB.setCityName(data.getStringExtra("CITES_NAME"));
            addressInfoDB.setCityShortName(data.getStringExtra("CITES_NAME"));
            bdCity.setExtContent(DisplayUtils.getCityShortName(data.getStringExtra("CITES_NAME")));
            bdCity.setTag(addressInfoDB.getCityCode());
            break;
        case REQUEST_CODE_INVOICE:
            InvoiceInfo invoiceInfo = (InvoiceInfo) data.getSerializableExtra("invoiceInfo");
            bdInvoice.setExtContent(invoiceInfo.getInvoiceTypeDesc());
            // Storing the invoice in the parser is what puts it into the submitted payload; the
            // row itself only shows the type description.
            _niuDataParser.setData("invoiceInfo",invoiceInfo);
			break;
		}
	}

    private void doCommit(){
        // Checks stop at the first failure, in this order: field verification, then the ID format
        // of each certificate field whose hint is the ID-number label, then whether the insurant
        // details have loaded.
        if (!ViewUtils.doVerify(this)) {
            return;
        }
        if (socialCreditNumber.getHintText().equals("身份证号") && !IDCardUtil.isIDCard((socialCreditNumber.getEditContent().toString().trim()))){
            Toast.makeText(this,"请输入必要的信息，并确保内容格式的正确性",Toast.LENGTH_LONG).show();
            return;
        }
        if (idNumber.getHintText().equals("身份证号") && !IDCardUtil.isIDCard((idNumber.getEditContent().toString().trim()))){
            Toast.makeText(this,"请输入必要的信息，并确保内容格式的正确性",Toast.LENGTH_LONG).show();
            return;
        }
        // If the linkman has a user ID but bdPerson has not arrived yet, the query is sent again
        // and this submit is abandoned. The user must submit again after bdView has run.
        if (!TextUtils.isEmpty(linkmanInfo.getUserID()) && bdPerson == null) {
            NiuApi.userDtlQry(linkmanInfo.getUserID(), this);
            Toast.makeText(this,"请输入必要的信息，并确保内容格式的正确性",Toast.LENGTH_LONG).show();
            return;
        }
        // Both parties are written into the parser before sending. The 4010 request therefore
        // carries the CONDITIONS data plus applicantInfo, insurantInfo and any chosen invoiceInfo.
        getTbPerson();
        getDbPerson();
        NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(4010, this);
        niuAsyncHttp.doCommunicate(_niuDataParser.getData());
    }

    private void getTbPerson() {
        PolicyObjectInfo applicantInfo = new PolicyObjectInfo();
        // The org type comes from the logged-in user's company; the certificate and name come from
        // the form.
        applicantInfo.setOrgType(tbPerson.getCompanyInfo().getOrgType());
        applicantInfo.setCertificateNo(socialCreditNumber.getEditContent().toString().trim());
        applicantInfo.setName(tdPerson.getEditContent().toString().trim());
        // This local LinkmanInfo shadows the field, so the linkman loaded from the parser is left
        // unchanged.
        LinkmanInfo linkmanInfo = new LinkmanInfo();

        linkmanInfo.setMobile(phoneNum.getEditContent().toString().trim());
        linkmanInfo.setMail(emailMun.getEditContent().toString().trim());
        // When linkMan is hidden, which tbView does for natural persons, the applicant's own name
        // becomes the contact name.
        if (linkMan.getVisibility() == View.VISIBLE)
            linkmanInfo.setName(linkMan.getEditContent().toString().trim());
        else
            linkmanInfo.setName(tdPerson.getEditContent().toString().trim());
        AddressInfo addressInfo = new AddressInfo();
        addressInfo.setCityName(city.getExtContentText().toString().trim());
        // The tag is set by tbView when the user has an address city, or by a pick under
        // REQUEST_CODE_CITY_TB.
        addressInfo.setCityCode(city.getTag().toString().trim());
        addressInfo.setAddress(cityAddress.getEditContent().toString().trim());
        linkmanInfo.setAddressInfo(addressInfo);
        applicantInfo.setLinkmanInfo(linkmanInfo);
        _niuDataParser.setData("applicantInfo",applicantInfo);
    }

    private void getDbPerson() {

        PolicyObjectInfo insurantInfo = new PolicyObjectInfo();
        // With no linkman user ID, the org type is the linkman's getFax value. Otherwise it comes
        // from bdPerson's company, which doCommit has already required to be loaded.
        insurantInfo.setOrgType(TextUtils.isEmpty(linkmanInfo.getUserID()) ? linkmanInfo.getFax():bdPerson.getCompanyInfo().getOrgType());
        insurantInfo.setCertificateNo(idNumber.getEditContent().toString().trim());
        insurantInfo.setName(btbPerson.getEditContent().toString().trim());
        LinkmanInfo insurantInfo_L = new LinkmanInfo();
        insurantInfo_L.setMobile(bphoneNum.getEditContent().toString().trim());
        insurantInfo_L.setMail(bemailMun.getEditContent().toString().trim());
        // Follows the same rule as the applicant: a hidden bdlinkMan means the insurant name is
        // used as the contact name.
        if (bdlinkMan.getVisibility() == View.VISIBLE)
            insurantInfo_L.setName(bdlinkMan.getEditContent().toString().trim());
        else
            insurantInfo_L.setName(btbPerson.getEditContent().toString().trim());
        AddressInfo insurantInfo_A = new AddressInfo();
        // The tag is set by bdView or by a pick under REQUEST_CODE_CITY_DB.
        insurantInfo_A.setCityCode(bdCity.getTag().toString().trim());
        insurantInfo_A.setCityName(bdCity.getExtContentText().toString().trim());
        insurantInfo_A.setAddress(bdCityAddress.getEditContent().toString().trim());
        insurantInfo_L.setAddressInfo(insurantInfo_A);
        insurantInfo.setLinkmanInfo(insurantInfo_L);
        _niuDataParser.setData("insurantInfo", insurantInfo);
    }
}
