/*
 * Builds a quotation for a goods source and saves it through service 205. onCreate fixes the
 * valuation mode and seeds one NiuDataParser with the goods and quotation IDs; initView, the
 * pickers and setPriceType write further fields into it, and doCommit validates the form, fills in
 * amount, prices, insurance and remark, and sends it. Picking a vehicle lazily loads the user's
 * vehicles through service 403 and can fill the amount from the vehicle's capacity. A successful
 * save returns RESULT_OK with the launching intent.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.AmountInfo;
import com.pelvomex.xiaoniuandroid.model.CargoInfo;
import com.pelvomex.xiaoniuandroid.model.GoodsInfo;
import com.pelvomex.xiaoniuandroid.model.QuotationInfo3;
import com.pelvomex.xiaoniuandroid.model.VehicleAbstractInfo2;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.ToastUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuItem;
import com.pelvomex.xiaoniuandroid.view.NiuItemBoolean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 货源报价（新增/修改）<br>
 * 填写承运量、报价方式与价格、装货/到达时间、是否投保和备注，提交205号服务
 */
public class GoodsQuoteAddActivity extends NiuBaseActivity implements View.OnClickListener {
	/**
	 * Request code for the price-type dictionary picker, matched in onActivityResult.
	 */
	private final static int REQUEST_CODE_PRICETYPE = 1;

	/**
	 * Request parameters for service 205, shared by every step of the form: setPriceType, the date
	 * pickers and doCommit all write into it, and priceType is read back from it.
	 */
	private NiuDataParser _niuDataParser = null;
	private GoodsInfo _goodsInfo = null;
	private QuotationInfo3 _quotationInfo = null;
	/**
	 * Light, deadweight or heavy valuation; it decides the amount unit, which vehicle capacity
	 * applies and which CargoInfo field the amount fills.
	 */
	private String _valuationMode = null;
	/**
	 * Null until a 403 reply arrives, then cached (empty when none came back), so later vehicle
	 * taps skip the request.
	 */
	private ArrayList<VehicleAbstractInfo2> _arrVehicle = null;

	private NiuItem vAmount, vPriceType, vTotalPrice, vUnitPrice, vDeliveryDate, vDestinationDate, vVehicle;
	private NiuItemBoolean vInsure;
	private EditText vDesc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_quote_add);
		// goodsInfo is required, since its valuation mode and IDs are read below without a null
		// check; quotationInfo is null for a new quotation and set when editing.
		_goodsInfo = (GoodsInfo) getIntent().getSerializableExtra("goodsInfo");
		_quotationInfo = (QuotationInfo3) getIntent().getSerializableExtra("quotationInfo");
		// 甩挂货源按箱报价
		_valuationMode = getIntent().getBooleanExtra("isDropAndPull", false) ? CargoInfo.VALUATION_MODE_DEADWEIGHT
				: (TextUtils.isEmpty(_goodsInfo.getValuationMode()) ? CargoInfo.VALUATION_MODE_HEAVY : _goodsInfo.getValuationMode());
		((TextView) findViewById(R.id.activity_title)).setText(_quotationInfo == null
				? R.string.title_goods_quote_add : R.string.title_goods_quote_update);
		findViewById(R.id.btn_cancel_activity).setOnClickListener(this);
		findViewById(R.id.btn_save_activity).setOnClickListener(this);

		_niuDataParser = new NiuDataParser(205);
		_niuDataParser.setData("goodsID", _goodsInfo.getGoodsID());
		_niuDataParser.setData("quotationID", _quotationInfo == null ? null : _quotationInfo.getQuotationID());
		initView();
	}

	private void initView() {
		vAmount = (NiuItem) findViewById(R.id.Amount);
		vPriceType = (NiuItem) findViewById(R.id.PriceType);
		vTotalPrice = (NiuItem) findViewById(R.id.TotalPrice);
		vUnitPrice = (NiuItem) findViewById(R.id.UnitPrice);
		vDeliveryDate = (NiuItem) findViewById(R.id.DeliveryDate);
		vDestinationDate = (NiuItem) findViewById(R.id.DestinationDate);
		vVehicle = (NiuItem) findViewById(R.id.Vehicle);
		vInsure = (NiuItemBoolean) findViewById(R.id.Insure);
		vDesc = (EditText) findViewById(R.id.Desc);
		vPriceType.setOnClickListener(this);
		vDeliveryDate.setOnClickListener(this);
		vDestinationDate.setOnClickListener(this);
		vVehicle.setOnClickListener(this);

		ArrayList<CargoInfo> arrCargoInfo = _goodsInfo.getArrCargoInfo();
		((NiuItem) findViewById(R.id.Goods)).setExtContent(DisplayUtils.getAmountDesc(arrCargoInfo, 1, DisplayUtils.CARGOINFO_NAME, false)
				+ " " + DisplayUtils.getAmountDesc(arrCargoInfo, 1, DisplayUtils.CARGOINFO_AMOUNT_INCLUDE_UNIT, false));
		// Amount unit label: m³ for light, 箱 for drop-and-pull, the first cargo's quantity unit or
		// 件 for other deadweight goods, and 吨 otherwise.
		if (CargoInfo.VALUATION_MODE_LIGHT.equals(_valuationMode)) {
			vAmount.setExtContent("m³");
		} else if (CargoInfo.VALUATION_MODE_DEADWEIGHT.equals(_valuationMode)) {
			vAmount.setExtContent(getIntent().getBooleanExtra("isDropAndPull", false) ? "箱"
					: (arrCargoInfo.isEmpty() || TextUtils.isEmpty(arrCargoInfo.get(0).getDisplayQuantityUnit(1)) ? "件"
					: arrCargoInfo.get(0).getDisplayQuantityUnit(1)));
		} else {
			vAmount.setExtContent("吨");
		}

		// A null setting counts as false and hides the insurance row, which also keeps insureType
		// out of the request.
		Boolean insureEnable = NiuApplication.getInstance().getCompanyInfo().getCompanySettingInfo().getGoodsInsureEnable();
		vInsure.setVisibility(insureEnable != null && insureEnable ? View.VISIBLE : View.GONE);

		// 装货/到达时间默认取货源的发货、到货时间
		ViewUtils.setDate(vDeliveryDate, _niuDataParser, "deliveryDate", _goodsInfo.getDeliveryDate());
		ViewUtils.setDate(vDestinationDate, _niuDataParser, "destinationDate", _goodsInfo.getArrivalDate());
		// New quotation: amount prefilled from the cargo list, with whole-order pricing. Edit:
		// amount from the quotation, and unit pricing exactly when its unit price is positive; a
		// price of 0 or null gives whole-order pricing with the total price shown.
		if (_quotationInfo == null) {
			vAmount.setEditContent(arrCargoInfo.isEmpty() ? ""
					: DisplayUtils.getAmountNewDesc(arrCargoInfo, 1, DisplayUtils.CARGOINFO_COUNT, true, _valuationMode));
			setPriceType(GoodsInfo.price_type_total);
		} else {
			vAmount.setEditContent(DisplayUtils.getCount(_quotationInfo.getAmountInfo(), _valuationMode));
			boolean isUnitPrice = _quotationInfo.getPrice() != null && _quotationInfo.getPrice().signum() > 0;
			setPriceType(isUnitPrice ? GoodsInfo.price_type_unit : GoodsInfo.price_type_total);
			if (isUnitPrice) {
				vUnitPrice.setEditContent(_quotationInfo.getPrice().toPlainString());
			} else if (_quotationInfo.getTotalPrice() != null) {
				vTotalPrice.setEditContent(_quotationInfo.getTotalPrice().toPlainString());
			}
			// insureType 1 means insured; any other value leaves the box unchecked.
			vInsure.setChecked(_quotationInfo.getInsureType() == 1);
			vDesc.setText(_quotationInfo.getDesc());
		}
	}

	/**
	 * 按整单报总价，按单价报单价（总价由单价乘承运量得出）
	 */
	private void setPriceType(String priceType) {
		// Stored in the parser so doCommit and the picker read the current choice from one place;
		// only one of the two price rows is visible at a time.
		_niuDataParser.setData("priceType", priceType);
		boolean isUnitPrice = GoodsInfo.price_type_unit.equals(priceType);
		vPriceType.setExtContent(isUnitPrice ? "按单价" : "按整单");
		vUnitPrice.setVisibility(isUnitPrice ? View.VISIBLE : View.GONE);
		vTotalPrice.setVisibility(isUnitPrice ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_cancel_activity:
				finish();
				overridePendingTransition(R.anim.slide_none, R.anim.slide_down_out);
				break;
			case R.id.btn_save_activity:
				doCommit();
				break;
			case R.id.PriceType:
				// Passes the current choice; the picked item comes back in onActivityResult.
				NiuApplication.getInstance().getDictSelectedItem(this, true, "price_type",
						(String) _niuDataParser.getDataByKey("priceType"), REQUEST_CODE_PRICETYPE);
				break;
			case R.id.DeliveryDate:
				ViewUtils.pickDate(this, vDeliveryDate, _niuDataParser, "deliveryDate");
				break;
			case R.id.DestinationDate:
				ViewUtils.pickDate(this, vDestinationDate, _niuDataParser, "destinationDate");
				break;
			case R.id.Vehicle:
				// The first tap requests the user's vehicles with pageSize -1 and the reply
				// handler opens the chooser; later taps reuse the cached list.
				if (_arrVehicle == null) {
					NiuDataParser parser = new NiuDataParser(403);
					parser.setData("isMyVehicle", true);
					parser.setData("pageSize", -1);
					new NiuAsyncHttp(403, this).doCommunicate(parser.getData());
				} else {
					showVehicleChoice();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 选择我的车辆，按其载重（轻货按容积）带出承运量
	 */
	private void showVehicleChoice() {
		// An empty list only shows a toast, with no dialog.
		if (_arrVehicle.isEmpty()) {
			ToastUtils.showToast(getString(R.string.desc_quote_no_vehicle));
			return;
		}
		String[] items = new String[_arrVehicle.size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = DisplayUtils.getVehicleDesc2(_arrVehicle.get(i));
		}
		new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				VehicleAbstractInfo2 vehicle = _arrVehicle.get(which);
				vVehicle.setExtContent(DisplayUtils.getVehicleDesc2(vehicle));
				if (vehicle.getCarInfo2() != null) {
					// Light goods take the vehicle's volume and heavy goods its tonnage;
					// deadweight gets null, so the amount is left unchanged, as it also is when
					// the capacity is empty.
					String capacity = CargoInfo.VALUATION_MODE_LIGHT.equals(_valuationMode) ? vehicle.getCarInfo2().getVolume()
							: (CargoInfo.VALUATION_MODE_HEAVY.equals(_valuationMode) ? vehicle.getCarInfo2().getTonnage() : null);
					if (!TextUtils.isEmpty(capacity)) {
						vAmount.setEditContent(capacity);
					}
				}
			}
		}).show();
	}

	private void doCommit() {
		// doVerify must pass before anything is read from the form.
		if (!ViewUtils.doVerify(this)) {
			return;
		}
		BigDecimal amount = new BigDecimal(vAmount.getEditContent());
		// A zero or negative amount is rejected before any field is written.
		if (amount.signum() <= 0) {
			ToastUtils.showToast(getString(R.string.desc_quote_amount_zero));
			return;
		}
		String deliveryDate = (String) _niuDataParser.getDataByKey("deliveryDate");
		String destinationDate = (String) _niuDataParser.getDataByKey("destinationDate");
		// The check runs only when both dates are set; the save stops when compare_date of the
		// arrival date against the loading date returns -1.
		if (!TextUtils.isEmpty(deliveryDate) && !TextUtils.isEmpty(destinationDate)
				&& DateUtils.compare_date(destinationDate, deliveryDate) == -1) {
			ToastUtils.showToast(getString(R.string.desc_quote_date_error));
			return;
		}
		CargoInfo cargoInfo = new CargoInfo();
		// The amount text plus its unit label (for example 12 and 吨 give 12吨) is stored as weight,
		// volume or quantity according to the valuation mode.
		String amountDesc = vAmount.getEditContent() + vAmount.getExtContentText();
		if (CargoInfo.VALUATION_MODE_LIGHT.equals(_valuationMode)) {
			cargoInfo.setVolume(AmountInfo.BIZ_TYPE_GOODS, amountDesc);
		} else if (CargoInfo.VALUATION_MODE_DEADWEIGHT.equals(_valuationMode)) {
			cargoInfo.setQuantity(AmountInfo.BIZ_TYPE_GOODS, amountDesc);
		} else {
			cargoInfo.setWeight(AmountInfo.BIZ_TYPE_GOODS, amountDesc);
		}
		_niuDataParser.setData("amountInfo", cargoInfo.getAmountInfo(AmountInfo.BIZ_TYPE_GOODS));
		if (GoodsInfo.price_type_unit.equals(_niuDataParser.getDataByKey("priceType"))) {
			BigDecimal price = new BigDecimal(vUnitPrice.getEditContent());
			_niuDataParser.setData("price", price);
			// Unit pricing derives the total as price times amount, rounded half-up to 2 places:
			// 150.5 × 12 = 1806.00, and 3.333 × 3 = 9.999 becomes 10.00.
			_niuDataParser.setData("totalPrice", price.multiply(amount).setScale(2, BigDecimal.ROUND_HALF_UP));
		} else {
			// price is set to null so that a unit price left in the parser by an earlier failed
			// save is not sent.
			_niuDataParser.setData("price", null);
			_niuDataParser.setData("totalPrice", new BigDecimal(vTotalPrice.getEditContent()));
		}
		if (vInsure.getVisibility() == View.VISIBLE) {
			_niuDataParser.setData("insureType", vInsure.isChecked() ? 1 : 0);
		}
		String desc = vDesc.getText().toString().trim();
		_niuDataParser.setData("desc", TextUtils.isEmpty(desc) ? null : desc);
		// Disabled to block a second submit while the request runs; setResultJsonData re-enables
		// it only on failure.
		findViewById(R.id.btn_save_activity).setEnabled(false);
		new NiuAsyncHttp(205, this).doCommunicate(_niuDataParser);
	}

	/**
	 * 205 报价保存
	 */
	public void setResultJsonData(JsonObject jsonObject) {
		// Success returns RESULT_OK with the launching intent and closes the page; failure
		// re-enables save and shows the server's message.
		JsonObject body = jsonObject != null ? (JsonObject) jsonObject.get("body") : null;
		if (body != null && body.get("code").getAsInt() >= 0) {
			setResult(RESULT_OK, getIntent());
			finish();
			overridePendingTransition(R.anim.slide_none, R.anim.slide_down_out);
		} else {
			findViewById(R.id.btn_save_activity).setEnabled(true);
			ViewUtils.alertMessage(this, body);
		}
	}

	/**
	 * 403 我的车辆
	 */
	public void setResultJsonData(JsonObject jsonObject, int service) {
		// A failed 403 reply leaves _arrVehicle null, so the next vehicle tap requests the list
		// again.
		JsonObject body = jsonObject != null ? (JsonObject) jsonObject.get("body") : null;
		if (body == null || body.get("code").getAsInt() < 0) {
			ViewUtils.alertMessage(this, body);
			return;
		}
		JsonObject content = body.get("content") instanceof JsonNull ? null : (JsonObject) body.get("content");
		ArrayList<VehicleAbstractInfo2> list = content == null ? null : Utils.getListFromJson(
				(JsonArray) content.get("arrVehicleAbstractInfo"), new TypeToken<ArrayList<VehicleAbstractInfo2>>() {
				}.getType());
		// A null content or list becomes an empty list, so the chooser's empty-list toast shows
		// and no new request is sent on the next tap.
		_arrVehicle = list == null ? new ArrayList<VehicleAbstractInfo2>() : list;
		showVehicleChoice();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picked dictionary item's dict_id becomes the new price type.
		if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_CODE_PRICETYPE) {
			HashMap<String, Object> item = (HashMap<String, Object>) data.getSerializableExtra("DICT_CHECKED_ITEM");
			setPriceType((String) item.get("dict_id"));
		}
	}
}
