/*
 * Lets the user edit centre search conditions and hand them back to the caller. onCreate takes the
 * NiuDataParser passed in under "CONDITIONS" and shows its city and centre name. Picking a city
 * writes the code and short name into that parser, and the clean button resets it. Commit copies
 * the typed centre name into the parser and returns it with RESULT_OK.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

/**
 * @Title: CentreSearchActivity.java
 * @Description: 网点运力条件输入界面
 */
public class CentreSearchActivity extends NiuBaseActivity implements View.OnClickListener {


	/**
	 * Conditions object received from the caller; onCreate dereferences it straight away, so the
	 * starting intent must carry a NiuDataParser under "CONDITIONS".
	 */
	private NiuDataParser _niuDataParser=null;
	final  int REQUEST_CODE_CITY=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_centre_search);
		((TextView)findViewById(R.id.activity_title)).setText(getTitle());

		_niuDataParser=(NiuDataParser)this.getIntent().getSerializableExtra("CONDITIONS");
		((NiuItem)findViewById(R.id.LocationCity)).setContents((String) _niuDataParser.getDataByKey("cityName"));
		((NiuItem)findViewById(R.id.CentreName)).setContents((String) _niuDataParser.getDataByKey("centreName"));


		(findViewById(R.id.LocationCity)).setOnClickListener(this);
		(findViewById(R.id.btnClean)).setOnClickListener(this);
		(findViewById(R.id.btnCommit)).setOnClickListener(this);
		(findViewById(R.id.btn_backward)).setOnClickListener(this);
	}

	@Override
	protected  void  onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A result that comes back without an intent leaves the conditions unchanged. resultCode
		// is not checked, so any returned intent with request code 0 overwrites the city.
		if(null==intent){
			return;
		}
		if(requestCode==REQUEST_CODE_CITY){
			_niuDataParser.setData("cityCode", intent.getStringExtra("CITY_CODE"));

			// The short name is stored rather than the full name, so the parser and the city item
			// hold the same string.
			_niuDataParser.setData("cityName", DisplayUtils.getCityShortName(intent.getStringExtra("CITES_NAME")));


			((NiuItem)findViewById(R.id.LocationCity)).setContents(DisplayUtils.getCityShortName(intent.getStringExtra("CITES_NAME")));

		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.LocationCity:

				((NiuApplication)getApplication()).getCity(this, 2, false, 0);

				break;
			case R.id.btnClean:
				// The parser is reset first, then both items are blanked, so the screen matches
				// the emptied conditions.
				_niuDataParser.clearAndRebuild();
				((NiuItem)findViewById(R.id.LocationCity)).setContents(null);
				((NiuItem)findViewById(R.id.CentreName)).setEditContent(null);
				break;
			case R.id.btnCommit:
				Intent itent1=new Intent();
				// The centre name is read from the edit field only here, so typed changes reach
				// the parser only on commit; the back button drops them.
				_niuDataParser.setData("centreName",((NiuItem)findViewById(R.id.CentreName)).getEditContent());
				itent1.putExtra("CONDITIONS", _niuDataParser);
				setResult(RESULT_OK,itent1);
				finish();
				overridePendingTransition(R.anim.slide_none, R.anim.slide_right_out);
				break;
			case R.id.btn_backward:
				finish();
				overridePendingTransition(R.anim.slide_none, R.anim.slide_right_out);
				break;
			default:
				break;
		}
	}



}
