/*
 * Lets a user join a company by name. Next sends the typed name as request 106, and
 * setResultJsonData reacts to the reply. If the company exists, its details are kept in
 * _companyInfo, the name field is locked, and only Finish stays on screen. Finish then sends
 * request 107 with that company's ID and the current user ID. A reply of code -1 to 106 moves on
 * to CompanyCreatActivity with the same name, a successful 107 asks the user to log in again, and
 * Later skips ahead to PersonAuthenticationActivity.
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
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

public class NewUserCenterJoinCompangActivity extends NiuBaseActivity implements View.OnClickListener {

    /**
     * Company found by request 106. It is set only in setResultJsonData and read by the Finish
     * button, so it stays null until a 106 reply succeeds.
     */
    private CompanyInfo _companyInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uc_new_join_company);
        ((TextView) findViewById(R.id.activity_title)).setText(this.getTitle());
        findViewById(R.id.header_back_title).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_back_activity).setOnClickListener(this);
        findViewById(R.id.btnNext).setOnClickListener(this);
        findViewById(R.id.btnLater).setOnClickListener(this);
        findViewById(R.id.btnFinish).setOnClickListener(this);
    }

    /**
     * Handles a server reply for the function codes that onClick sends. The reply's "body" object
     * carries an integer "code", where 0 or above counts as success, and a "content" object; a
     * JSON null content becomes Java null. The wait dialog opened in onClick is closed first,
     * whatever the outcome.
     */
    public void setResultJsonData(JsonObject body,int funcCode) {
        hideWaitDialog();
        JsonObject jbody = body != null ? (JsonObject) body.get("body") : null;
        if(jbody != null && jbody.get("code").getAsInt() >= 0) {

            final JsonObject content = jbody.get("content") instanceof JsonNull ? null : (JsonObject) jbody.get("content");

            switch (funcCode) {
                // The company exists: keep its details, lock the name so it matches the company
                // Finish will apply to, and swap Next and Later for Finish. The message names the
                // company and gives its contact person's name and mobile.
                case 106:
                    _companyInfo = Utils.getObjectFromJson(content.get("companyInfo"), CompanyInfo.class);
                    ((NiuItem) findViewById(R.id.CompanyName)).setEditEnabled(false);
                    findViewById(R.id.tvMessage).setVisibility(View.VISIBLE);
                    findViewById(R.id.btnNext).setVisibility(View.GONE);
                    findViewById(R.id.btnLater).setVisibility(View.GONE);
                    findViewById(R.id.btnFinish).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tvMessage)).setText("该公司已存在，点击“完成”即向" + _companyInfo.getCompanyName() +
                            "提交加入公司申请，请等待对方审核。\n如需要，您可以与该企业管理员" +
                            _companyInfo.getLinkmanInfo().getName() + "(" + _companyInfo.getLinkmanInfo().getMobile() + ")取得联系。");
                    break;
                case 107:
                    // The dialog is stored on the application object so the OK handler can find
                    // it, dismiss it and clear the reference.
                    NiuApplication.getInstance().setNiuDialog(
                        ViewUtils.showNiuDialog(this, "提示",
                                        "您已提交申请，需要重新登录",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                NiuApplication.getInstance().getNiuDialog().dismiss();
                                                NiuApplication.getInstance().setNiuDialog(null);
                                                Intent intent = new Intent(NewUserCenterJoinCompangActivity.this, UserCenterLoginActivity.class);
                                                // CLEAR_TOP removes the activities above an existing
                                                // login screen in the back stack instead of stacking
                                                // a second one.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);
                                            }
                                        }, "确定", null, null, true));
                    break;
            }
        } else {
            // Code -1 to request 106 means no matching company, so the user goes on to create one
            // with the name already typed. For example, {"body":{"code":-1}} takes this branch,
            // while code -2 or a missing body falls to alertMessage.
            if(funcCode == 106 && (jbody != null && jbody.get("code").getAsInt() == -1)){
                Intent intent = new Intent(this, CompanyCreatActivity.class);
                intent.putExtra("companyName", ((NiuItem) findViewById(R.id.CompanyName)).getEditContent());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            } else
                ViewUtils.alertMessage(this, jbody);
        }
    }

    @Override
    public void onClick(View v) {

        // Read on every click, although only Next uses it.
        String companyName = ((NiuItem)findViewById(R.id.CompanyName)).getEditContent();

        switch(v.getId()) {
            case R.id.btn_back_activity:
                finish();
                break;
            case R.id.btnNext:
                // TextUtils.isEmpty treats both null and "" as empty, so no request is sent
                // without a name; a toast asks for the full company name instead.
                if(!TextUtils.isEmpty(companyName)) {
                    showWaitDialog();
                    NiuDataParser niuData = new NiuDataParser(106);
                    // A null ID sent together with a name makes this a lookup by name.
                    niuData.setData("companyID", null);
                    niuData.setData("companyName", companyName);
                    new NiuAsyncHttp(106, this).doCommunicate(niuData.getData());
                }
                else
                    Toast.makeText(this, "请输入公司的全称", Toast.LENGTH_LONG).show();
                break;
            case R.id.btnLater:
                Intent intent = new Intent(this, PersonAuthenticationActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.btnFinish:
                showWaitDialog();
                NiuDataParser niuData = new NiuDataParser(107);
                // Relies on _companyInfo from a successful 106 reply. The only code here that
                // shows this button is that same branch.
                niuData.setData("companyID", _companyInfo.getCompanyID());
                niuData.setData("userID", NiuApplication.getInstance().getCurrentUserID());
                new NiuAsyncHttp(107, this).doCommunicate(niuData.getData());
                break;
        }
    }
}
