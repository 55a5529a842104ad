/*
 * Shows the driver real-name layout with no behavior beyond what NiuBaseActivity provides.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.os.Bundle;

import com.pelvomex.xiaoniuandroid.R;

public class UserCenterRealnameDriverActivity extends NiuBaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_realname_driver);
	}
}
