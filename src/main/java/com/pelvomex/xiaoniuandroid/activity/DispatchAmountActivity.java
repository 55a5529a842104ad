/*
 * Lets the user enter, for each cargo of a dispatch, a weight-or-volume amount, a volume and a
 * piece count, each capped by limits read from its CargoInfo. onCreate reads the DispatchCargoInfo
 * and list position from the launching intent, and creatLayout inflates one row per cargo into the
 * LinearLayout in list order, so layout child i belongs to cargo i. On save, doVerify checks every
 * row before writing any entered number into the cargo objects. The info and position then go back
 * on the same intent with RESULT_FIRST_USER, while cancel finishes without setting a result.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.CargoInfo;
import com.pelvomex.xiaoniuandroid.model.DispatchCargoInfo;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import java.util.ArrayList;

public class DispatchAmountActivity extends NiuBaseActivity implements View.OnClickListener {

	private DispatchCargoInfo _dispatchCargoInfo = null;
	/**
	 * Stays -1 when the intent carries no POSITION and is passed back unchanged on save.
	 */
	private int _position = -1;
	/**
	 * Limits for the row being checked, refilled for each row in doVerify; a null limit counts as
	 * overflow rather than as no limit.
	 */
	private String _strMaxWV = null;
	private String _strMaxV = null;
	private String _strMaxQ = null;
	LinearLayout cargoLayout ;
	LayoutInflater inflater ;
	ArrayList<CargoInfo> cargoInfoArrayList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dispatch_amount);
		
		// This extra is required, because its cargo list is dereferenced a few lines below without
		// a null check.
		_dispatchCargoInfo = (DispatchCargoInfo) getIntent().getSerializableExtra("DispatchMaxCargoInfo");
		_position = getIntent().getIntExtra("POSITION", -1);
		
		inflater = LayoutInflater.from(DispatchAmountActivity.this);
		TextView activity_title = (TextView)findViewById(R.id.activity_title);
		cargoLayout = (LinearLayout) findViewById(R.id.ll);

		activity_title.setText(this.getTitle());
		cargoInfoArrayList = _dispatchCargoInfo.getArrCargoInfo();
		creatLayout(cargoInfoArrayList);
		findViewById(R.id.btn_cancel_activity).setOnClickListener(this);
		findViewById(R.id.btn_save_activity).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel_activity:
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			break;
		case R.id.btn_save_activity:
			if (!doVerify())
				return;

			// The result reuses the launching intent, so any other extras it carried also go back
			// to the caller.
			Intent data = getIntent();
			data.putExtra("DispatchMaxCargoInfo", _dispatchCargoInfo);
			data.putExtra("POSITION", _position);
			this.setResult(RESULT_FIRST_USER, data);
			finish();
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);
			break;
		}
	}
	/**
	 * Each row is prefilled from the calls with argument 6. Weight-or-volume is always filled,
	 * while volume and quantity are filled only when CargoInfo reports a non-empty unit for them,
	 * and are disabled otherwise. LIGHT valuation marks volume as required and DEADWEIGHT marks
	 * quantity as required, matching the required-field checks in doVerify.
	 */
	private void creatLayout(ArrayList<CargoInfo> cargoInfoList){
		for (int i = 0; i < cargoInfoList.size(); i++) {
			// The row is inflated with a null parent and added explicitly at the end of the loop;
			// doVerify relies on this addView order through getChildAt(i).
			View cargoListView = inflater.inflate(R.layout.dispatch_amount_ll, null);
			TextView cargoName =	(TextView) cargoListView.findViewById(R.id.CargoName);
			cargoName.setText(cargoInfoList.get(i).getCargoName());
			NiuItem weightOrVolume = (NiuItem) cargoListView.findViewById(R.id.WeightOrVolume);
			weightOrVolume.setEditContent(cargoInfoList.get(i).getAmountWorV(6,CargoInfo.VALUATION_MODE_HEAVY));
			weightOrVolume.setExtContent(cargoInfoList.get(i).getAmountWorVUnit(6, CargoInfo.VALUATION_MODE_HEAVY));
			if (cargoInfoList.get(i).getValuationMode()!=null&&cargoInfoList.get(i).getValuationMode().equals(CargoInfo.VALUATION_MODE_LIGHT))
				 ((NiuItem)cargoListView.findViewById(R.id.volume)).setMust(true);
			if (cargoInfoList.get(i).getValuationMode()!=null&&cargoInfoList.get(i).getValuationMode().equals(CargoInfo.VALUATION_MODE_DEADWEIGHT))
				 ((NiuItem)cargoListView.findViewById(R.id.Quantity)).setMust(true);
			if (!"".equals(cargoInfoList.get(i).getAmountWorVUnit(6, CargoInfo.VALUATION_MODE_LIGHT))) {
				 ((NiuItem)cargoListView.findViewById(R.id.volume)).setEditContent(cargoInfoList.get(i).getAmountWorV(6,CargoInfo.VALUATION_MODE_LIGHT));
				 ((NiuItem)cargoListView.findViewById(R.id.volume)).setExtContent(cargoInfoList.get(i).getAmountWorVUnit(6, CargoInfo.VALUATION_MODE_LIGHT));
			}else{
				((NiuItem)cargoListView.findViewById(R.id.volume)).setEditEnabled(false);

			}
			if (!"".equals(cargoInfoList.get(i).getDisplayQuantityUnit(6))) {

				((NiuItem)cargoListView.findViewById(R.id.Quantity)).setEditContent(cargoInfoList.get(i).getDisplayQuantity(6));
				((NiuItem)cargoListView.findViewById(R.id.Quantity)).setExtContent(cargoInfoList.get(i).getDisplayQuantityUnit(6));
			}
			else{
				((NiuItem)cargoListView.findViewById(R.id.Quantity)).setEditEnabled(false);
				
			}
			
			
			cargoLayout.addView(cargoListView);

		}
		
	
		
		
	}
	/**
	 * Runs in two passes. The first returns false at the first bad row, showing a toast for a
	 * missing required field or an alert for an entry above its limit. The second pass runs only
	 * when every row passed, so a failed save writes nothing into any cargo. Limits come from the
	 * calls with argument 5, while the values are written through getAmountInfo(6).
	 */
	private boolean doVerify() {
		int i;
		//判断所有货物  超载问题
		for (i = 0; i < cargoInfoArrayList.size(); i++) {
			// shipQuantity holds the volume field's text and shipWeight holds the Quantity field's
			// text.
			String strTmp = ((NiuItem)cargoLayout.getChildAt(i).findViewById(R.id.WeightOrVolume)).getEditContent();
			 String shipQuantity =((NiuItem)cargoLayout.getChildAt(i).findViewById(R.id.volume)).getEditContent();//装货体积
			 String  shipWeight =((NiuItem)cargoLayout.getChildAt(i).findViewById(R.id.Quantity)).getEditContent();//装货件数
			
			_strMaxWV = cargoInfoArrayList.get(i).getAmountWorV(5,CargoInfo.VALUATION_MODE_HEAVY);
			 _strMaxQ = cargoInfoArrayList.get(i).getDisplayQuantity(5);
			 _strMaxV = cargoInfoArrayList.get(i).getAmountWorV(5, CargoInfo.VALUATION_MODE_LIGHT);
			// Weight-or-volume is required for every row, whatever its valuation mode.
			if (TextUtils.isEmpty(strTmp)) {
				Toast.makeText(this, "请输入必要的信息，并确保内容格式的正确性",
						Toast.LENGTH_LONG).show();
				return false;
			} 
			
			if (cargoInfoArrayList.get(i).getValuationMode()!=null&&cargoInfoArrayList.get(i).getValuationMode().equals(CargoInfo.VALUATION_MODE_LIGHT)&&(TextUtils.isEmpty(shipQuantity))) {
				Toast.makeText(this, "请输入必要的信息，并确保内容格式的正确性",Toast.LENGTH_LONG).show();
				return false;
			}
			if (cargoInfoArrayList.get(i).getValuationMode()!=null&&cargoInfoArrayList.get(i).getValuationMode().equals(CargoInfo.VALUATION_MODE_DEADWEIGHT)&&TextUtils.isEmpty(shipWeight)) {
				Toast.makeText(this, "请输入必要的信息，并确保内容格式的正确性",Toast.LENGTH_LONG).show();
				return false;
			
			}
			

			// Equal values pass: with a limit of "10", an entry of "10" is accepted and "12.5"
			// shows the overflow alert.
			if (_strMaxWV == null || Double.valueOf(strTmp) > Double.valueOf(_strMaxWV)) {
				 ViewUtils.alertMessage(this, getResources().getString(R.string.msg_dispatch_amount_overflow));
					return false;
			}
			// Optional fields are compared only when filled, so an empty field skips this check
			// even when its limit is null.
			if (!TextUtils.isEmpty(shipWeight) && (_strMaxQ == null || Double.valueOf(shipWeight) > Double.valueOf(_strMaxQ))) {
				 ViewUtils.alertMessage(this, getResources().getString(R.string.msg_dispatch_amount_overflow));
					return false;
			}
			if (!TextUtils.isEmpty(shipQuantity) && (_strMaxV == null || Double.valueOf(shipQuantity) > Double.valueOf(_strMaxV))) {
				 ViewUtils.alertMessage(this, getResources().getString(R.string.msg_dispatch_amount_overflow));
					return false;

			}
			
			
			

		}

		// Empty fields store zero, so a cleared volume or quantity resets the amount instead of
		// keeping the earlier value.
		for (i = 0; i < cargoInfoArrayList.size(); i++) {
		
			 String strTmp = ((NiuItem)cargoLayout.getChildAt(i).findViewById(R.id.WeightOrVolume)).getEditContent();
			 String shipQuantity =((NiuItem)cargoLayout.getChildAt(i).findViewById(R.id.volume)).getEditContent();//装货体积
			 String  shipWeight =((NiuItem)cargoLayout.getChildAt(i).findViewById(R.id.Quantity)).getEditContent();//装货件数
			 if (!TextUtils.isEmpty(strTmp)) {
					 cargoInfoArrayList.get(i).getAmountInfo(6).setWeight(Double.valueOf(strTmp));
				} else {
					  cargoInfoArrayList.get(i).getAmountInfo(6).setWeight(0d);
				}
				 if (!TextUtils.isEmpty(shipQuantity)) {
					  cargoInfoArrayList.get(i).getAmountInfo(6).setVolume(Double.valueOf(shipQuantity));
				} else {
					  cargoInfoArrayList.get(i).getAmountInfo(6).setVolume(0d);
				}
				 if (!TextUtils.isEmpty(shipWeight)) {
					  // Quantity is parsed as a whole number with Long.valueOf, while weight and
					  // volume are parsed as doubles.
					  cargoInfoArrayList.get(i).getAmountInfo(6).setQuantity(Long.valueOf(shipWeight));
				} else {
					  cargoInfoArrayList.get(i).getAmountInfo(6).setQuantity(0L);
				}
		}
		
		
		return true;
	}
}
