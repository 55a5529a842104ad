/*
 * Shows a static settings help page: RomUtil.isMiui() chooses between two layouts, and the title
 * is set in code. The back button closes it with a slide transition.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.utils.RomUtil;

public class LocationSettingActivity extends NiuBaseActivity implements View.OnClickListener  {

    Intent intent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// When RomUtil.isMiui() is false the other layout is used. Both layouts must contain
	// btn_back_activity and activity_title, or the lookups below return null.
	if (RomUtil.isMiui()){
	    setContentView(R.layout.activity_location_setting);
	}else {
	    setContentView(R.layout.activity_location_huawei_setting);
	}
        View btnback = findViewById(R.id.btn_back_activity);
        btnback.setOnClickListener(this);
        TextView atv = (TextView) findViewById(R.id.activity_title);
        atv.setText("持续定位设置");
    }

    @Override
    public void onClick(View v) {    
	int id = v.getId();
	
	if (id == R.id.btn_back_activity) {
	    finish();
	    // Called right after finish so the slide animation replaces the default exit transition.
	    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	} 
    }

}
