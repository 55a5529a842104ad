/*
 * Shows one editable row per cargo of the dispatch passed in the launching Intent, lets the user
 * change its amounts, and sends the edited values to the server. onCreate reads the dispatch, the
 * service code and the isDropAndPull flag, sets the title and the status, then fills the container
 * ll with either plain amount rows or container rows. The confirm button runs the matching verify
 * method. That method reads the rows back by position, stops with a toast at the first missing
 * required field, and otherwise builds one CargoAmountAdjustInfo per cargo for doCommit. doCommit
 * posts the list under a key chosen by mode, and setResultJsonData takes the reply, closing with
 * RESULT_OK when the body's code is zero or more.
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

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.CargoAmountAdjustInfo;
import com.pelvomex.xiaoniuandroid.model.CargoInfo;
import com.pelvomex.xiaoniuandroid.model.DispatchInfo2;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import java.util.ArrayList;
import java.util.List;

public class CargoAmountAdjustActivity extends NiuBaseActivity implements
		View.OnClickListener {

	/**
	 * Cargo list taken from dispatchInfo2 in onCreate. Index j here matches child j of ll, because
	 * both layout builders add exactly one row per cargo in list order. The verify methods rely on
	 * this when they read values back with getChildAt.
	 */
	ArrayList<CargoInfo> cargoAmountAdjustInfoArrayList;
	DispatchInfo2 dispatchInfo2;
	LayoutInflater inflater;
	LinearLayout ll;

	/**
	 * Service code from the Intent, 0 when the extra is missing. It selects the title and status,
	 * and the same value is handed to both NiuDataParser and NiuAsyncHttp when committing.
	 */
	private int service;
	/**
	 * Passed as the first argument to getAmountWorV, getAmountWorVUnit, getDisplayQuantity and
	 * getDisplayQuantityUnit, so every row's prefilled amounts and units depend on it.
	 */
	private int status;

	/**
	 * When true the rows show the container fields, and doCaseVerify and the container payload key
	 * are used. When false the weight, volume and quantity fields are used instead.
	 */
	private boolean isDropAndPull = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cargo_amount_adjust);

		// The dispatch is dereferenced below to read the cargo list, so the launching Intent must
		// carry a DispatchInfo2 under the dispatchInfo key.
		dispatchInfo2 = (DispatchInfo2) getIntent().getSerializableExtra("dispatchInfo");
		isDropAndPull = getIntent().getBooleanExtra("isDropAndPull", false);
		inflater = LayoutInflater.from(this);

		TextView tv = (TextView) findViewById(R.id.activity_title);
		ll = (LinearLayout) findViewById(R.id.ll);

		service = getIntent().getIntExtra("service", 0);
		// Any other service, including the default 0, takes the else branch and status 8.
		if (service == 7107) {
			tv.setText("修改运载量");
			status = 7;
		} else {
			tv.setText("修改签收量");
			status = 8;
		}

		cargoAmountAdjustInfoArrayList = dispatchInfo2.getArrCargoInfo();

		// Rows must exist before any click, because both verify paths read their values only from
		// the views added to ll.
		if (isDropAndPull) {
			creatCaseLayout();
		} else {
			creatBaseLayout();
		}

		findViewById(R.id.btn_cancel_activity).setOnClickListener(this);
		findViewById(R.id.btn_text_activity).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Cancel finishes without calling setResult, so the caller receives the default cancelled
		// result.
		case R.id.btn_cancel_activity:
			CargoAmountAdjustActivity.this.finish();
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);
			break;
		case R.id.btn_text_activity:
			if (isDropAndPull) {
				doCaseVerify();
			} else {
				doBaseVerify();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Adds one dispatch_amount_ll row per cargo. The weight field is always shown and prefilled.
	 * The volume and quantity fields are shown only when their unit string for this status is not
	 * empty, and are set to GONE otherwise.
	 */
	private void creatBaseLayout() {
		for (int j = 0; j < cargoAmountAdjustInfoArrayList.size(); j++) {
			View itemView = inflater.inflate(
					R.layout.dispatch_amount_ll, null);
			((TextView) itemView.findViewById(R.id.CargoName))
					.setText(cargoAmountAdjustInfoArrayList.get(j)
							.getCargoName());
			((NiuItem) itemView.findViewById(R.id.WeightOrVolume))
					.setHintText("重量（待配"
							+ cargoAmountAdjustInfoArrayList.get(j)
									.getAmountWorV(status,
											CargoInfo.VALUATION_MODE_HEAVY)
							+ ")");

			((NiuItem) itemView.findViewById(R.id.WeightOrVolume))
					.setEditContent(cargoAmountAdjustInfoArrayList.get(j)
							.getAmountWorV(status,
									CargoInfo.VALUATION_MODE_HEAVY));

			((NiuItem) itemView.findViewById(R.id.WeightOrVolume))
					.setExtContent(cargoAmountAdjustInfoArrayList.get(j)
							.getAmountWorVUnit(status,
									CargoInfo.VALUATION_MODE_HEAVY));

			// Light valuation mode marks volume as required, and deadweight mode marks quantity.
			// These flags mirror the checks in doBaseVerify.
			if (cargoAmountAdjustInfoArrayList.get(j).getValuationMode() != null
					&& cargoAmountAdjustInfoArrayList
							.get(j)
							.getValuationMode()
							.equals(CargoInfo.VALUATION_MODE_LIGHT)) {
				((NiuItem) itemView.findViewById(R.id.volume))
						.setMust(true);
			}
			if (cargoAmountAdjustInfoArrayList.get(j).getValuationMode() != null
					&& cargoAmountAdjustInfoArrayList
							.get(j)
							.getValuationMode()
							.equals(CargoInfo.VALUATION_MODE_DEADWEIGHT)) {
				((NiuItem) itemView.findViewById(R.id.Quantity))
						.setMust(true);
			}

			// An empty unit string means the measure is hidden. A null unit fails the "".equals
			// test, so that row still takes the shown branch.
			if (!"".equals(cargoAmountAdjustInfoArrayList.get(j)
					.getAmountWorVUnit(status,
							CargoInfo.VALUATION_MODE_LIGHT))) {
				((NiuItem) itemView.findViewById(R.id.volume))
						.setHintText("体积（待配"
								+ cargoAmountAdjustInfoArrayList.get(j)
										.getAmountWorV(status,
												CargoInfo.VALUATION_MODE_LIGHT)
								+ ")");
				((NiuItem) itemView.findViewById(R.id.volume))
						.setEditContent(cargoAmountAdjustInfoArrayList
								.get(j).getAmountWorV(status,
										CargoInfo.VALUATION_MODE_LIGHT));
				((NiuItem) itemView.findViewById(R.id.volume))
						.setExtContent(cargoAmountAdjustInfoArrayList.get(j)
								.getAmountWorVUnit(status,
										CargoInfo.VALUATION_MODE_LIGHT));

			} else {
				((NiuItem) itemView.findViewById(R.id.volume))
						.setVisibility(View.GONE);
			}

			if (!"".equals(cargoAmountAdjustInfoArrayList.get(j).getDisplayQuantityUnit(status))) {
				((NiuItem) itemView.findViewById(R.id.Quantity))
						.setHintText("数量(待配"
								+ cargoAmountAdjustInfoArrayList.get(j).getDisplayQuantity(status)
								+ ")");
				
				
				((NiuItem) itemView.findViewById(R.id.Quantity))
						.setEditContent(cargoAmountAdjustInfoArrayList
								.get(j).getDisplayQuantity(status));
				
				((NiuItem) itemView.findViewById(R.id.Quantity))
						.setExtContent(cargoAmountAdjustInfoArrayList.get(j)
								.getDisplayQuantityUnit(status));
			} else {
				((NiuItem) itemView.findViewById(R.id.Quantity))
						.setVisibility(View.GONE);
			}
			ll.addView(itemView);
		}
	}

	/**
	 * Reuses the same row layout but hides the cargo name and the base block, and shows the
	 * container block instead. Each container field is then prefilled from the cargo at the same
	 * index. Only the total weight field is required, which matches the single check in
	 * doCaseVerify.
	 */
	private void creatCaseLayout() {
		for (int j = 0; j < cargoAmountAdjustInfoArrayList.size(); j++) {
			View itemView = inflater.inflate(R.layout.dispatch_amount_ll,
					null);
			((TextView) itemView.findViewById(R.id.CargoName))
					.setText(cargoAmountAdjustInfoArrayList.get(j)
							.getCargoName());

			LinearLayout baseInfoLayout = (LinearLayout) itemView
					.findViewById(R.id.ll_base_info);
			LinearLayout caseInfoLayout = (LinearLayout) itemView
					.findViewById(R.id.ll_case_info);

			((TextView) itemView.findViewById(R.id.CargoName)).setVisibility(View.GONE);
			baseInfoLayout.setVisibility(View.GONE);
			caseInfoLayout.setVisibility(View.VISIBLE);

			NiuItem niu_1_case_size = (NiuItem) itemView
					.findViewById(R.id.Case_size);
			NiuItem niu_1_case_master = (NiuItem) itemView
					.findViewById(R.id.Case_master);
			NiuItem niu_1_case_no = (NiuItem) itemView
					.findViewById(R.id.Case_NO);
			NiuItem niu_1_seal_no = (NiuItem) itemView
					.findViewById(R.id.Seal_No);
			NiuItem niu_1_weight = (NiuItem) itemView
					.findViewById(R.id.Weight);
			NiuItem niu_1_carframe = (NiuItem) itemView
					.findViewById(R.id.Carframe);
			NiuItem niu_1_case_weight = (NiuItem) itemView
					.findViewById(R.id.Case_weight);

			niu_1_weight.setMust(true);

			NiuItem itemCW = (NiuItem) itemView
					.findViewById(R.id.WeightOrVolume);
			NiuItem itemVolume = (NiuItem) itemView
					.findViewById(R.id.volume);
			((NiuItem) itemView.findViewById(R.id.Quantity)).setMust(false);
			itemCW.setMust(false);
			itemVolume.setMust(false);

			// Builds the description from the cargo name and size. For example, name N with size S
			// gives "N（S）", and name N with no size gives "N". With no name the result stays ""
			// even if a size exists.
			String sizeStr = "";
			if (!TextUtils.isEmpty(dispatchInfo2.getArrCargoInfo().get(j)
					.getGoodsSize())) {
				if (!TextUtils.isEmpty(dispatchInfo2.getArrCargoInfo().get(j)
						.getCargoName())) {
					sizeStr = dispatchInfo2.getArrCargoInfo().get(j).getCargoName()
							+ "（"
							+ dispatchInfo2.getArrCargoInfo().get(j)
									.getGoodsSize() + "）";
				}
			} else {
				if (!TextUtils.isEmpty(dispatchInfo2.getArrCargoInfo().get(j)
						.getCargoName())) {
					sizeStr = dispatchInfo2.getArrCargoInfo().get(j)
							.getCargoName();
				}
			}
			niu_1_case_size
					.setDesc(sizeStr);

			// An owner containing a colon shows its second colon-separated part, so "X:Y" shows
			// "Y". A null or empty owner shows "".
			niu_1_case_master.setEditContent(TextUtils.isEmpty(dispatchInfo2
					.getArrCargoInfo().get(j).getContainerOwner()) ? "" :
					dispatchInfo2.getArrCargoInfo().get(j)
									.getContainerOwner().contains(":") ?
							dispatchInfo2.getArrCargoInfo().get(j)
											.getContainerOwner().split(":")[1]
									:
							dispatchInfo2.getArrCargoInfo().get(j)
											.getContainerOwner());

			// These fields are prefilled with the cargo's value, using "" when the value is null
			// or empty, so setEditContent never receives null.
			niu_1_case_no.setEditContent(TextUtils.isEmpty(dispatchInfo2
					.getArrCargoInfo().get(j).getContainerNo()) ? "" : dispatchInfo2
					.getArrCargoInfo().get(j).getContainerNo());

			niu_1_seal_no.setEditContent(TextUtils.isEmpty(dispatchInfo2
					.getArrCargoInfo().get(j).getSealNumber()) ? "" : dispatchInfo2
					.getArrCargoInfo().get(j).getSealNumber());

			niu_1_weight
					.setEditContent(TextUtils.isEmpty(dispatchInfo2
							.getArrCargoInfo().get(j).getTotalWeight()) ? ""
							: dispatchInfo2.getArrCargoInfo().get(j)
									.getTotalWeight());

			niu_1_carframe.setEditContent(TextUtils.isEmpty(dispatchInfo2
					.getArrCargoInfo().get(j).getFrame()) ? "" : dispatchInfo2
					.getArrCargoInfo().get(j).getFrame());

			niu_1_case_weight
					.setEditContent(TextUtils.isEmpty(dispatchInfo2
							.getArrCargoInfo().get(j).getContainerWeight()) ? ""
							: dispatchInfo2.getArrCargoInfo().get(j)
									.getContainerWeight());

			ll.addView(itemView);
		}
	}

	/**
	 * Runs in two passes. The first pass checks every row and returns at the first failure, so
	 * nothing is sent unless all rows pass. The second pass builds the payload.
	 */
	private void doBaseVerify() {
		for (int j = 0; j < cargoAmountAdjustInfoArrayList.size(); j++) {
			String weightOrVolume = ((NiuItem) (ll.getChildAt(j)
					.findViewById(R.id.WeightOrVolume))).getEditContent();
			String volume = ((NiuItem) (ll.getChildAt(j).findViewById(
					R.id.volume))).getEditContent();
			String quantity = ((NiuItem) (ll.getChildAt(j).findViewById(
					R.id.Quantity))).getEditContent();

			// Weight is required for every row, in any valuation mode.
			if (TextUtils.isEmpty(weightOrVolume)) {
				Toast.makeText(this,
						"请输入必要的信息，并确保内容格式的正确性", Toast.LENGTH_LONG).show();
				return;
			}

			// Volume is required only in light mode, and quantity only in deadweight mode. A null
			// valuation mode requires neither.
			if (cargoAmountAdjustInfoArrayList.get(j).getValuationMode() != null
					&& cargoAmountAdjustInfoArrayList
							.get(j)
							.getValuationMode()
							.equals(CargoInfo.VALUATION_MODE_LIGHT)
					&& TextUtils.isEmpty(volume)) {
				Toast.makeText(this,
						"请输入必要的信息，并确保内容格式的正确性", Toast.LENGTH_LONG).show();
				return;
			}

			if (cargoAmountAdjustInfoArrayList.get(j).getValuationMode() != null
					&& cargoAmountAdjustInfoArrayList
							.get(j)
							.getValuationMode()
							.equals(CargoInfo.VALUATION_MODE_DEADWEIGHT)
					&& TextUtils.isEmpty(quantity)) {
				Toast.makeText(this,
						"请输入必要的信息，并确保内容格式的正确性", Toast.LENGTH_LONG).show();
				return;
			}

		}

		List<CargoAmountAdjustInfo> cargoAmountAdjustInfoList = new ArrayList<CargoAmountAdjustInfo>();

		for (int i = 0; i < cargoAmountAdjustInfoArrayList.size(); i++) {
			CargoAmountAdjustInfo cargoAmountAdjustInfo = new CargoAmountAdjustInfo();
			cargoAmountAdjustInfo.setOrderID(dispatchInfo2.getOrderID());
			cargoAmountAdjustInfo.setDispatchID(dispatchInfo2.getDispatchID());
			cargoAmountAdjustInfo.setCargoID(cargoAmountAdjustInfoArrayList
					.get(i).getCargoID());
			// Every adjusted cargo is sent with adjustSettlePrice set to true.
			cargoAmountAdjustInfo.setAdjustSettlePrice(true);
			String weightOrVolumes = ((NiuItem) (ll.getChildAt(i)
					.findViewById(R.id.WeightOrVolume))).getEditContent();
			String volumes = ((NiuItem) (ll.getChildAt(i).findViewById(
					R.id.volume))).getEditContent();
			String quantity = ((NiuItem) (ll.getChildAt(i).findViewById(
					R.id.Quantity))).getEditContent();

			// Empty inputs become null rather than empty strings, so an unfilled measure goes out
			// as null.
			cargoAmountAdjustInfo.setWeight(TextUtils.isEmpty(weightOrVolumes) ? null : weightOrVolumes);
			cargoAmountAdjustInfo.setVolume(TextUtils.isEmpty(volumes) ? null : volumes);
			cargoAmountAdjustInfo.setQuantity(TextUtils.isEmpty(quantity) ? null : quantity);

			cargoAmountAdjustInfoList.add(cargoAmountAdjustInfo);
		}

		doCommit(cargoAmountAdjustInfoList);
	}

	/**
	 * Only the total weight of each container row is checked before the payload is built.
	 */
	private void doCaseVerify() {
		for (int j = 0; j < cargoAmountAdjustInfoArrayList.size(); j++) {
			String weight = ((NiuItem) (ll.getChildAt(j)
					.findViewById(R.id.Weight))).getEditContent();

			if (TextUtils.isEmpty(weight)) {
				Toast.makeText(this,
						"请输入必要的信息，并确保内容格式的正确性", Toast.LENGTH_LONG).show();
				return;
			}
		}

		List<CargoAmountAdjustInfo> cargoAmountAdjustInfoList = new ArrayList<CargoAmountAdjustInfo>();
		for (int i = 0; i < cargoAmountAdjustInfoArrayList.size(); i++) {
			CargoAmountAdjustInfo cargoAmountAdjustInfo = new CargoAmountAdjustInfo();
			cargoAmountAdjustInfo.setOrderID(dispatchInfo2.getOrderID());
			cargoAmountAdjustInfo.setDispatchID(dispatchInfo2.getDispatchID());
			// getCreaterInfo() is dereferenced here, so in container mode the dispatch must have
			// creator info.
			cargoAmountAdjustInfo.setCreaterUserId(dispatchInfo2.getCreaterInfo().getUserID());
			cargoAmountAdjustInfo.setCargoID(cargoAmountAdjustInfoArrayList
					.get(i).getCargoID());
			cargoAmountAdjustInfo.setAdjustSettlePrice(true);
			NiuItem niu_1_case_master = (NiuItem) ll.getChildAt(i)
					.findViewById(R.id.Case_master);
			NiuItem niu_1_case_no = (NiuItem) ll.getChildAt(i)
					.findViewById(R.id.Case_NO);
			NiuItem niu_1_seal_no = (NiuItem) ll.getChildAt(i)
					.findViewById(R.id.Seal_No);
			NiuItem niu_1_weight = (NiuItem) ll.getChildAt(i).findViewById(
					R.id.Weight);
			NiuItem niu_1_carframe = (NiuItem) ll.getChildAt(i)
					.findViewById(R.id.Carframe);
			NiuItem niu_1_case_weight = (NiuItem) ll.getChildAt(i)
					.findViewById(R.id.Case_weight);

			String caseMasterStr = niu_1_case_master.getEditContent();
			String caseNoStr = niu_1_case_no.getEditContent();
			String sealNoStr = niu_1_seal_no.getEditContent();
			String weightStr = niu_1_weight.getEditContent();
			String carFrameStr = niu_1_carframe.getEditContent();
			String caseWeightStr = niu_1_case_weight.getEditContent();

			// Unlike the base path, these values are copied as read, so empty strings are kept as
			// they are.
			cargoAmountAdjustInfo.setContainerOwner(caseMasterStr);
			cargoAmountAdjustInfo.setContainerNo(caseNoStr);
			cargoAmountAdjustInfo.setSealNumber(sealNoStr);
			cargoAmountAdjustInfo.setTotalWeight(weightStr);
			cargoAmountAdjustInfo.setFrame(carFrameStr);
			cargoAmountAdjustInfo.setContainerWeight(caseWeightStr);

			cargoAmountAdjustInfoList.add(cargoAmountAdjustInfo);
		}

		doCommit(cargoAmountAdjustInfoList);
	}

	/**
	 * Puts the list under arrContainerCargoAmountAdjustInfo in container mode and under
	 * arrCargoAmountAdjustInfo otherwise. It sends the list with the same service code the screen
	 * was opened with, so the request matches the title shown.
	 */
	private void doCommit(List<CargoAmountAdjustInfo> cargoAmountAdjustInfoList) {

		NiuDataParser dataParser = new NiuDataParser(service);
		if (isDropAndPull){
			dataParser.setData("arrContainerCargoAmountAdjustInfo", cargoAmountAdjustInfoList);
		} else {
			dataParser.setData("arrCargoAmountAdjustInfo", cargoAmountAdjustInfoList);
		}

		NiuAsyncHttp asyncHttp = new NiuAsyncHttp(service, this);
		asyncHttp.doCommunicate(dataParser.getData());
	}

	/**
	 * A null obj or a missing body goes to alertMessage with a null body. A body code of zero or
	 * more sets result -1 (RESULT_OK) and closes with the same slide animation as cancel. A
	 * negative code passes the body to alertMessage and keeps the screen open for another attempt.
	 */
	public void setResultJsonData(JsonObject obj, int uistate) {
		JsonObject body = null;
		if (obj != null) {
			body = (JsonObject) obj.get("body");
		}

		if (body != null) {
			// The body must carry a numeric code field, because getAsInt is called on it directly.
			int code = body.get("code").getAsInt();
			if (code >= 0) {
				CargoAmountAdjustActivity.this.setResult(-1, new Intent());
				finish();
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_right_out);
			} else {
				ViewUtils.alertMessage(CargoAmountAdjustActivity.this, body);
			}
		} else {
			ViewUtils.alertMessage(CargoAmountAdjustActivity.this, body);
		}
	}

}
