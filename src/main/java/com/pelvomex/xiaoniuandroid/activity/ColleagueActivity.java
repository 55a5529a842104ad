/*
 * Shows a colleague list on NiuListActivity, configured by SERVICE, QUERYTYPE and LIST_VIEW_ID
 * values passed to the base onCreate. Above the list it shows the company name, unless the
 * company's org type is natural_person. A more-menu offers adding mobile contacts or a share
 * action. Both the back button and the system back key return RESULT_OK with an empty "queryEdt"
 * extra.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

import java.util.ArrayList;

public class ColleagueActivity extends NiuListActivity implements View.OnClickListener{

    ArrayList<String> menuArrTitle = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The saved state is not forwarded; super.onCreate receives only these settings.
		Bundle bundle = new Bundle();
		bundle.putInt("SERVICE", 116);
		bundle.putInt("QUERYTYPE", 1);
		bundle.putInt("LIST_VIEW_ID", R.id.colleagues_list);
		
		super.onCreate(bundle);
		
		findViewById(R.id.btn_back_activity).setOnClickListener(this);
        // The org type match ignores case; the name view is hidden for natural_person and filled
        // otherwise.
        if(NiuApplication.getInstance().getCompanyInfo().getOrgType().equalsIgnoreCase(CompanyInfo.natural_person)) {
            ((TextView) findViewById(R.id.textCompanyNameDesc)).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.textCompanyNameDesc)).setVisibility(View.VISIBLE);
            String strCompanyName = NiuApplication.getInstance().getCompanyInfo().getCompanyName();
            ((TextView) findViewById(R.id.textCompanyNameDesc)).setText(strCompanyName);
        }

        // Two titles are handed to setMoreMenuStr in this order.
        menuArrTitle.add(getString(R.string.desc_mobile_contacts_join_tv));
        menuArrTitle.add(getString(R.string.desc_wechat_join_tv));
        setMoreMenuStr(menuArrTitle);
	}

    @Override
    protected void onNiuMoreItemSelected(Activity actInstance, int specifyTag){
        // Tag 1 opens AddMobileContactActivity and tag 2 calls toShartWX; other tags are ignored.
        switch (specifyTag){
            case 1:
                Intent i = new Intent(ColleagueActivity.this, AddMobileContactActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case 2:
                ViewUtils.toShartWX(this);
                break;
        }
    }
	
	@Override
	public void onBackPressed() {
		// Gives the caller the same empty "queryEdt" result as the back button, with the reverse
		// slide animation.
		Intent i = new Intent();
        i.putExtra("queryEdt", "");
        setResult(Activity.RESULT_OK, i);
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_back_activity:
	        Intent i = new Intent();
	        i.putExtra("queryEdt", "");
	        setResult(Activity.RESULT_OK, i);
	        finish();
	        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			break;

		default:
			break;
		}
		
	}

    /**
     * List item taps do nothing here.
     */
    @Override
    public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
