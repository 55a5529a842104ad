/*
 * Lets the user choose an invoice type and fill in the invoice header, registered address, phone,
 * bank and account fields, then hands an InvoiceInfo back to the screen that opened it. onCreate
 * turns the list from Utils.getInsuranceInvoiceType into maps for the shared dictionary picker.
 * The picker's answer arrives in onActivityResult, which stores the chosen code and switches
 * whether the four company fields are required. doBack validates the form and returns the result.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.model.DeskItem;
import com.pelvomex.xiaoniuandroid.model.InvoiceInfo;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 开具发票
 */
public class InsuranceInvoiceActivity extends NiuBaseActivity implements View.OnClickListener {
    /**
     * Passed to the dictionary picker and matched again in onActivityResult to recognise the
     * picker's answer.
     */
    private static final int REQUEST_CODE_INSURANCE_INVOICE_TYPE = 1;

    NiuItem invoiceRequest;
    /**
     * Set from the picked item's dict_code and null until a pick returns; doBack copies it
     * unchanged.
     */
    String invoiceType;
    NiuItem invoiceRise; //开票抬头
    NiuItem registAddress; //注册地址
    NiuItem registPhone; //电话
    NiuItem bankDeposit; //开户行
    NiuItem bankAccount;//银行账号
    /**
     * Each map holds a dict_code and a dict_name entry, because the picker and onActivityResult
     * read exactly these two keys.
     */
    ArrayList<HashMap> hashInsuranceInvoiceTypeList = new ArrayList<HashMap>();
    private List<DeskItem> insuranceInvoiceTypeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_invoice);
        TextView display = (TextView) findViewById(R.id.tv_edit);
        display.setText("确定");
        invoiceRequest = (NiuItem) findViewById(R.id.invoiceRequest);
        invoiceRequest.setOnClickListener(this);
        findViewById(R.id.btn_edit_activity).setOnClickListener(this);
        findViewById(R.id.btn_back_activity).setOnClickListener(this);
        registAddress = (NiuItem) findViewById(R.id.registAddress);
        registPhone = (NiuItem) findViewById(R.id.registPhone);
        invoiceRise = (NiuItem) findViewById(R.id.invoiceRise);
        bankDeposit = (NiuItem) findViewById(R.id.bankDeposit);
        bankAccount = (NiuItem) findViewById(R.id.bankAccount);
        TextView tv = (TextView) findViewById(R.id.activity_title);
        tv.setText(getTitle());
        findViewById(R.id.btnPay).setOnClickListener(this);

        // The maps must exist before the first click on invoiceRequest, since that click hands
        // this list to the picker.
        insuranceInvoiceTypeList = Utils.getInsuranceInvoiceType();
        getHashInsuranceInvoiceTypeList();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invoiceRequest: {
                // The chosen map comes back under the extra DICT_CHECKED_ITEM with
                // REQUEST_CODE_INSURANCE_INVOICE_TYPE.
                NiuApplication.getInstance().getDictSelectedItemByData(this, true, "insuranceinvoice", hashInsuranceInvoiceTypeList, null, REQUEST_CODE_INSURANCE_INVOICE_TYPE);
                break;
            }
            case R.id.btnPay:
            case R.id.btn_edit_activity: {
                doBack();
            }
            break;
            case R.id.btn_back_activity:
                finish();
                break;

            default: {
                break;
            }
        }
    }

    private void getHashInsuranceInvoiceTypeList() {
        // Appends one map per DeskItem, using getCount as the code and getName as the label.
        // Because it only appends, a second call would list every type twice.
        for (int i = 0; i < insuranceInvoiceTypeList.size(); i++) {
            HashMap hashMap = new HashMap<>();
            hashMap.put("dict_code", insuranceInvoiceTypeList.get(i).getCount());
            hashMap.put("dict_name", insuranceInvoiceTypeList.get(i).getName());
            hashInsuranceInvoiceTypeList.add(hashMap);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick keeps the previous type and required flags.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {

            case REQUEST_CODE_INSURANCE_INVOICE_TYPE: {
                HashMap hashMap = (HashMap) data.getSerializableExtra("DICT_CHECKED_ITEM");
                invoiceRequest.setExtContent((String) hashMap.get("dict_name"));
                invoiceType = (String) hashMap.get("dict_code");
                // With code 1031050 the address, phone, bank and account rows become optional; any
                // other code marks all four as required.
                if (invoiceType.equals("1031050")) {
                    registAddress.setMust(false);
                    registPhone.setMust(false);
                    bankDeposit.setMust(false);
                    bankAccount.setMust(false);
                } else {
                    registAddress.setMust(true);
                    registPhone.setMust(true);
                    bankDeposit.setMust(true);
                    bankAccount.setMust(true);
                }
                break;
            }
        }
    }

    private void doBack() {
        // When verification fails nothing is returned and the screen stays open.
        if (ViewUtils.doVerify(this)) {
            InvoiceInfo invoiceInfo = new InvoiceInfo();
            invoiceInfo.setInvoiceType(invoiceType);
            invoiceInfo.setInvoiceTypeDesc(invoiceRequest.getExtContentText());
            invoiceInfo.setCompanyName(invoiceRise.getEditContent().toString().trim());
            invoiceInfo.setAddress(registAddress.getEditContent().toString().trim());
            invoiceInfo.setTel(registPhone.getEditContent().toString().trim());
            invoiceInfo.setBankAccount(bankAccount.getEditContent().toString().trim());
            invoiceInfo.setOpeningBank(bankDeposit.getEditContent().toString().trim());
            // The launching intent is reused as the result, so any extras it arrived with go back
            // together with invoiceInfo.
            Intent intent = getIntent();
            intent.putExtra("invoiceInfo", invoiceInfo);
            setResult(RESULT_OK, intent);
            finish();
            // Called right after finish so the closing screen slides out.
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
    }
}
