/*
 * Edits a vehicle team: a new one, or an existing one when a VehicleTeamInfo extra is passed,
 * whose fields then prefill the form. The team type comes from a two-item dialog. The manager must
 * be looked up by mobile number with request 5030, which fills managerID and the manager's name.
 * save() checks the name, type and managerID, then sends every field as request 1402, with the
 * existing team ID or null for a new team. Replies arrive through the two setResultJsonData
 * overloads.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.model.VehicleTeamInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.ToastUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

/**
 * 车队新增/修改：传入 VehicleTeamInfo 时为修改
 */
public class VehicleTeamAddActivity extends NiuBaseActivity implements View.OnClickListener {
    /**
     * Display names for the relation types. The stored type is index plus one, so 1 is the first
     * entry and 2 the second.
     */
    private static final String[] RELATION_TYPES = {"自有车队", "外协车队"};
    private NiuItem teamName, relationType, managerMobile, managerName, bank, bankAccount, bankAccountName;
    private TextView vDesc;
    private VehicleTeamInfo vehicleTeamInfo;
    /**
     * Null until a type is loaded from the team or picked in the dialog; save() will not send
     * while it is null.
     */
    private Integer nRelationType;
    /**
     * Set only from an existing team's manager or from a successful mobile lookup. Typing a number
     * without querying leaves it unset.
     */
    private String managerID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_team_add);
        vehicleTeamInfo = (VehicleTeamInfo) getIntent().getSerializableExtra("VehicleTeamInfo");
        ((TextView) findViewById(R.id.activity_title)).setText(vehicleTeamInfo == null ? "新增车队" : "修改车队");
        teamName = (NiuItem) findViewById(R.id.NiuTeamName);
        relationType = (NiuItem) findViewById(R.id.NiuRelationType);
        managerMobile = (NiuItem) findViewById(R.id.NiuTeamManagerMobile);
        managerName = (NiuItem) findViewById(R.id.NiuTeamManagerName);
        bank = (NiuItem) findViewById(R.id.NiuTeamBank);
        bankAccount = (NiuItem) findViewById(R.id.NiuTeamBankAccount);
        bankAccountName = (NiuItem) findViewById(R.id.niuTeamBankAccountName);
        vDesc = (TextView) findViewById(R.id.Desc);
        relationType.setOnClickListener(this);
        findViewById(R.id.btn_back_activity).setOnClickListener(this);
        findViewById(R.id.btnQuery).setOnClickListener(this);
        findViewById(R.id.btnOK).setOnClickListener(this);
        if (vehicleTeamInfo != null) {
            teamName.setEditContent(vehicleTeamInfo.getTeamName());
            nRelationType = vehicleTeamInfo.getRelationType();
            if (nRelationType != null) {
                // The stored type is 1-based, so a team with type 2 shows RELATION_TYPES[1].
                relationType.setExtContent(RELATION_TYPES[nRelationType - 1]);
            }
            if (vehicleTeamInfo.getManager() != null) {
                managerID = vehicleTeamInfo.getManager().getUserID();
                managerMobile.setEditContent(vehicleTeamInfo.getManager().getMobile());
                managerName.setExtContent(vehicleTeamInfo.getManager().getUserName());
            }
            bank.setEditContent(vehicleTeamInfo.getBank());
            bankAccount.setEditContent(vehicleTeamInfo.getBankAccount());
            bankAccountName.setEditContent(vehicleTeamInfo.getBankAccountName());
            vDesc.setText(vehicleTeamInfo.getDesc());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_activity:
                finish();
                break;
            case R.id.NiuRelationType:
                new AlertDialog.Builder(this).setItems(RELATION_TYPES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dialog item 0 becomes type 1, which matches the 1-based rule used when
                        // loading.
                        nRelationType = which + 1;
                        relationType.setExtContent(RELATION_TYPES[which]);
                    }
                }).show();
                break;
            case R.id.btnQuery: {
                // 通过手机号查询车队负责人
                if (!Utils.isMobilePhoneNumber(managerMobile.getEditContent())) {
                    ToastUtils.showToast("请输入正确的手机号");
                    return;
                }
                NiuDataParser dataParser = new NiuDataParser(5030);
                dataParser.setData("mobile", managerMobile.getEditContent());
                new NiuAsyncHttp(5030, this).doCommunicate(dataParser.getData());
                break;
            }
            case R.id.btnOK:
                save();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and stop at the first missing field with a toast. Only the name, type
     * and manager are required. The bank fields and the description are sent as entered, even when
     * empty.
     */
    private void save() {
        if (TextUtils.isEmpty(teamName.getEditContent())) {
            ToastUtils.showToast("请填写车队名称");
            return;
        }
        if (nRelationType == null) {
            ToastUtils.showToast("请选择车队类型");
            return;
        }
        if (TextUtils.isEmpty(managerID)) {
            ToastUtils.showToast("请查询车队负责人");
            return;
        }
        NiuDataParser dataParser = new NiuDataParser(1402);
        dataParser.setData("teamID", vehicleTeamInfo == null ? null : vehicleTeamInfo.getTeamID());
        dataParser.setData("teamName", teamName.getEditContent());
        dataParser.setData("relationType", nRelationType);
        dataParser.setData("managerID", managerID);
        dataParser.setData("managerName", managerName.getExtContentText());
        dataParser.setData("managerMobile", managerMobile.getEditContent());
        dataParser.setData("bank", bank.getEditContent());
        dataParser.setData("bankAccount", bankAccount.getEditContent());
        dataParser.setData("bankAccountName", bankAccountName.getEditContent());
        dataParser.setData("desc", vDesc.getText().toString());
        new NiuAsyncHttp(1402, this).doCommunicate(dataParser.getData());
    }

    /**
     * On success, shows a toast, returns RESULT_OK and closes. On a missing body or a negative
     * code, it shows the server's message and stays open.
     */
    public void setResultJsonData(JsonObject json) {
        JsonObject body = json != null ? (JsonObject) json.get("body") : null;
        if (body == null || body.get("code").getAsInt() < 0) {
            ViewUtils.alertMessage(this, body);
            return;
        }
        ToastUtils.showToast("保存成功");
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Reads the content as a user record, where JsonNull content means no user has that number.
     * Otherwise it stores the user's ID, which lets save() pass its manager check, and shows the
     * name. The mobile field keeps what was typed.
     */
    public void setResultJsonData(JsonObject json, int service) {
        JsonObject body = json != null ? (JsonObject) json.get("body") : null;
        if (body == null || body.get("code").getAsInt() < 0) {
            ViewUtils.alertMessage(this, body);
            return;
        }
        if (body.get("content") instanceof JsonNull) {
            ToastUtils.showToast("该手机号未注册");
            return;
        }
        UserInfo userInfo = Utils.getObjectFromJson((JsonObject) body.get("content"), UserInfo.class);
        managerID = userInfo.getUserID();
        managerName.setExtContent(userInfo.getUserName());
    }
}
