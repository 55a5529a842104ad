/*
 * Builds one list row as a LinearLayout, with both the inflated layout and the data binding chosen
 * by an integer service code fixed at construction. A constructor inflates the layout for that
 * code into this view. getView then casts its argument to the model class that code expects, fills
 * the child views found by id, and wires click handlers. Those handlers call back into the hosting
 * activity through casts of the stored context, start other screens, or send requests built by
 * pickGoods and sendGoods. The code, host, row position and last dialog are shared state, so a row
 * needs the right code, then its position, then a matching model.
 */
package com.pelvomex.xiaoniuandroid.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.actionsheet.ActionSheet;
import com.pelvomex.xiaoniuandroid.actionsheet.ActionSheet4WeChat;
import com.pelvomex.xiaoniuandroid.actionsheet.ActionSheetConfig;
import com.pelvomex.xiaoniuandroid.activity.AddContactVerifyActivity;
import com.pelvomex.xiaoniuandroid.activity.ChargeCollectionPersonSettingActivity;
import com.pelvomex.xiaoniuandroid.activity.DispatchDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.DispatchListActivity;
import com.pelvomex.xiaoniuandroid.activity.GoodsQuoteListActivity;
import com.pelvomex.xiaoniuandroid.activity.LogActivity;
import com.pelvomex.xiaoniuandroid.activity.NewsActivity;
import com.pelvomex.xiaoniuandroid.activity.NiuListActivity;
import com.pelvomex.xiaoniuandroid.activity.OrderAddActivity;
import com.pelvomex.xiaoniuandroid.activity.OrderDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.TraceDetailActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.application.NiuHXSDKHelper;
import com.pelvomex.xiaoniuandroid.bitmap.BitmapUtils;
import com.pelvomex.xiaoniuandroid.databridge.CircleItemGVPicAdapter;
import com.pelvomex.xiaoniuandroid.databridge.DispatchAdapter;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.easemob.applib.controller.HXSDKHelper;
import com.pelvomex.xiaoniuandroid.model.AmountInfo;
import com.pelvomex.xiaoniuandroid.model.CargoInfo;
import com.pelvomex.xiaoniuandroid.model.CentreAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.CityInfo;
import com.pelvomex.xiaoniuandroid.model.CompanyAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.model.CompanySupplyInfo;
import com.pelvomex.xiaoniuandroid.model.ComplainInfo;
import com.pelvomex.xiaoniuandroid.model.DispatchAbstractInfo2;
import com.pelvomex.xiaoniuandroid.model.DispatchBatchInfo;
import com.pelvomex.xiaoniuandroid.model.DispatchCargoInfo;
import com.pelvomex.xiaoniuandroid.model.DispatchExecInfo;
import com.pelvomex.xiaoniuandroid.model.DriverAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.DriverChargeCollectionInfo;
import com.pelvomex.xiaoniuandroid.model.GoodsAbstractInfo4;
import com.pelvomex.xiaoniuandroid.model.GoodsInfo;
import com.pelvomex.xiaoniuandroid.model.InvoiceInfo;
import com.pelvomex.xiaoniuandroid.model.LineAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.MemberInfo;
import com.pelvomex.xiaoniuandroid.model.OrderAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.OrderChargeCollectionInfo;
import com.pelvomex.xiaoniuandroid.model.OtherLogInfo;
import com.pelvomex.xiaoniuandroid.model.OtherPhotoInfo;
import com.pelvomex.xiaoniuandroid.model.PaymentModeInfo;
import com.pelvomex.xiaoniuandroid.model.PriceModeInfo;
import com.pelvomex.xiaoniuandroid.model.QuotationInfo3;
import com.pelvomex.xiaoniuandroid.model.RatingInfo;
import com.pelvomex.xiaoniuandroid.model.RouteInfo;
import com.pelvomex.xiaoniuandroid.model.UserAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.model.VehicleAbstractInfo2;
import com.pelvomex.xiaoniuandroid.model.arrCertificateOverdueRemindInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.StringUtils;
import com.pelvomex.xiaoniuandroid.utils.ToastUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.widgets.CustomGridView;
import com.pelvomex.xiaoniuandroid.view.MiniListView;
import com.pelvomex.xiaoniuandroid.widgets.NoUnderlineSpan;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * A row whose behaviour hangs entirely on _nService. Codes without a constructor case inflate no
 * children, so a getView branch for such a code would find null views.
 */
public class NiuComplexItem extends LinearLayout {
	/**
	 * Service code chosen by the caller, -1 until a constructor sets it. It picks both the layout
	 * in the constructor and the branch in getView. Several codes share a layout: 211/2000,
	 * 802/7106, 403/2020/7111 and 1100/2070.
	 */
	private int _nService = -1;
	/**
	 * Row index in the host list, -2 until setPosition runs. Click handlers read it when clicked,
	 * not when bound, and pass it to the host's notifyDataSetChanged or setCheck.
	 */
	private int mPosition = -2;
	/**
	 * Host screen, which several branches cast to a concrete activity. The 612 branch always casts
	 * it to DispatchListActivity and the 507 photo grid to LogActivity. The 2000/211 branch reads
	 * goods data only from a GoodsQuoteListActivity, so each of these codes needs that host.
	 */
	private Context _context = null;
	private String mobile = null;
	/**
	 * Process-wide loader instance. Each branch passes its own DisplayImageOptions per call, so
	 * placeholders, caching and corner rounding differ by row type.
	 */
	protected ImageLoader _imageLoader = ImageLoader.getInstance();
	/**
	 * Set only by the four-argument constructor and null with the three-argument one. The 612
	 * branch forwards it to DispatchAdapter and to DispatchDetailActivity as the fromActivity
	 * extra.
	 */
	private String _fromActivity;
	/**
	 * Assigned only by the three-argument constructor; the four-argument one inflates through a
	 * local variable and leaves this null.
	 */
	private LayoutInflater inflater;

	/**
	 * Last dialog opened from a 612 row. Dialog button handlers dismiss whatever this field holds
	 * at click time, and each new show call overwrites it before its own buttons can be pressed.
	 */
	private NiuDialog niuDialog = null;

	/**
	 * 带来源Activity的构造方法。
	 *
	 * @param nService           布局类型。
	 * @param context            当前Activity。
	 * @param attrs
	 * @param fromActivityString 来自哪个Activity。
	 */
	public NiuComplexItem(int nService, Context context, AttributeSet attrs,
                          String fromActivityString) {
		super(context, attrs);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		_fromActivity = fromActivityString;
		_nService = nService;
		_context = context;
		// Each layout is inflated with this view as root, so its children attach directly under
		// this LinearLayout and getView can reach them with findViewById. Codes without a case,
		// including unknown ones, fall to default and add nothing.
		switch (_nService) {
		case 116:
			layoutInflater.inflate(R.layout.com_add_friend_item, this);
			break;
		case 203:
			layoutInflater.inflate(R.layout.common_goods_list, this);
			break;
		case 211:
		case 2000:
			layoutInflater.inflate(R.layout.com_complex_item_good_quotes, this);
			break;
		case 303:
			layoutInflater.inflate(R.layout.com_complex_item_line, this);
			break;
		case 403:
			layoutInflater.inflate(R.layout.com_complex_item_vehicle, this);
			break;
		// Here 503 inflates common_goods_list, the same layout as 203. The three-argument
		// constructor inflates com_complex_item_order for 503 instead, so getView's 503 branch
		// runs against whichever layout the chosen constructor added.
		case 503:
			layoutInflater.inflate(R.layout.common_goods_list, this);
			break;
		case 507:
			layoutInflater.inflate(R.layout.com_complex_item_log, this);
			break;
		case 602:
			layoutInflater.inflate(R.layout.com_complex_item_dispatch_cargo, this);
			break;
		case 612:
			layoutInflater.inflate(R.layout.dispatch_list_item, this);
			break;
		case 703:
			layoutInflater.inflate(R.layout.com_complex_item_centre, this);
			break;
		case 802:
		case 7106:
			layoutInflater.inflate(R.layout.com_complex_item_driver, this);
			break;
		case 906:
			layoutInflater.inflate(R.layout.com_complex_item_evaluate, this);
			break;
		// Code 2030 adds two layouts as children of this row, the centre selector first and the
		// message layout after it. getView treats 2030 like 703 and looks up the centre fields by
		// id across both.
		case 2030:
			layoutInflater.inflate(R.layout.com_complex_item_centre_selector, this);
			// 没有break，继续加载消息布局。
		case 1001:
			layoutInflater.inflate(R.layout.com_complex_item_message, this);
			break;
		case 1100:
			layoutInflater.inflate(R.layout.com_complex_item_company_selector, this);
			break;
		case 1202:
			layoutInflater.inflate(R.layout.com_biz_uc, this);
			break;
		case 1218:
			layoutInflater.inflate(R.layout.com_complex_item_complain, this);
			break;
		case 1600:
			layoutInflater.inflate(R.layout.com_complex_item_requent_address, this);
			break;
		case 1700:
			layoutInflater.inflate(R.layout.com_complex_invoice_item, this);
			break;
		case 2020:
			layoutInflater.inflate(R.layout.com_complex_item_vehicle, this);
			break;
		case 2040:
			layoutInflater.inflate(R.layout.com_complex_item_driver_selector, this);
			break;
		case 2050:
			layoutInflater.inflate(R.layout.com_complex_item_vehicle_selector, this);
			break;
		case 2060:
			layoutInflater.inflate(R.layout.com_complex_item_order_selector, this);
			break;
		case 2070:
			layoutInflater.inflate(R.layout.com_complex_item_company_selector, this);
			break;
		case 4000:
			layoutInflater.inflate(R.layout.com_insurance_list_item, this);
			break;
		case 5040:
			layoutInflater.inflate(R.layout.com_company_selector_item, this);
			break;
		case 6020:
			layoutInflater.inflate(R.layout.oil_gas_item, this);
			break;
		// Only this constructor handles 7105; with the three-argument constructor that code
		// inflates nothing.
		case 7105:
			layoutInflater.inflate(R.layout.com_complex_item_order, this);
			break;
		case 7111:
			layoutInflater.inflate(R.layout.com_complex_item_vehicle, this);
			break;
		default:
			break;
		}
	}

	/**
	 * 不带来源Activity的构造方法。
	 *
	 * @param nService 布局类型。
	 * @param context  当前Activity。
	 * @param attrs
	 */
	public NiuComplexItem(int nService, Context context, AttributeSet attrs) {
		super(context, attrs);
		// Unlike the four-argument form, this constructor keeps the inflater in a field and leaves
		// _fromActivity null.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		_nService = nService;
		_context = context;
		// Uses the same code-to-layout table as the four-argument constructor, with two
		// differences. Code 503 maps to the order layout here, and 7105 has no case here.
		switch (_nService) {
			case 116:
				inflater.inflate(R.layout.com_add_friend_item, this);
				break;
			case 203:
				inflater.inflate(R.layout.common_goods_list, this);
				break;
			case 211:
			case 2000:
				inflater.inflate(R.layout.com_complex_item_good_quotes, this);
				break;
			case 303:
				inflater.inflate(R.layout.com_complex_item_line, this);
				break;
			case 403:
				inflater.inflate(R.layout.com_complex_item_vehicle, this);
				break;
			case 503:
				inflater.inflate(R.layout.com_complex_item_order, this);
				break;
			case 507:
				inflater.inflate(R.layout.com_complex_item_log, this);
				break;
			case 602:
				inflater.inflate(R.layout.com_complex_item_dispatch_cargo, this);
				break;
			case 612:
				inflater.inflate(R.layout.dispatch_list_item, this);
				break;
			case 703:
				inflater.inflate(R.layout.com_complex_item_centre, this);
				break;
			case 802:
			case 7106:
				inflater.inflate(R.layout.com_complex_item_driver, this);
				break;
			case 906:
				inflater.inflate(R.layout.com_complex_item_evaluate, this);
				break;
			// The 2030 fall-through matches the other constructor: the centre selector layout is
			// added, then the message layout.
			case 2030:
				inflater.inflate(R.layout.com_complex_item_centre_selector, this);
				// 没有break，继续加载消息布局。
			case 1001:
				inflater.inflate(R.layout.com_complex_item_message, this);
				break;
			case 1100:
				inflater.inflate(R.layout.com_complex_item_company_selector, this);
				break;
			case 1202:
				inflater.inflate(R.layout.com_biz_uc, this);
				break;
			case 1218:
				inflater.inflate(R.layout.com_complex_item_complain, this);
				break;
			case 1600:
				inflater.inflate(R.layout.com_complex_item_requent_address, this);
				break;
			case 1700:
				inflater.inflate(R.layout.com_complex_invoice_item, this);
				break;
			case 2020:
				inflater.inflate(R.layout.com_complex_item_vehicle, this);
				break;
			case 2040:
				inflater.inflate(R.layout.com_complex_item_driver_selector, this);
				break;
			case 2050:
				inflater.inflate(R.layout.com_complex_item_vehicle_selector, this);
				break;
			case 2060:
				inflater.inflate(R.layout.com_complex_item_order_selector, this);
				break;
			case 2070:
				inflater.inflate(R.layout.com_complex_item_company_selector, this);
				break;
			case 4000:
				inflater.inflate(R.layout.com_insurance_list_item, this);
				break;
			case 5040:
				inflater.inflate(R.layout.com_company_selector_item, this);
				break;
			case 6020:
				inflater.inflate(R.layout.oil_gas_item, this);
				break;
			case 7111:
				inflater.inflate(R.layout.com_complex_item_vehicle, this);
				break;
			default:
				break;
		}
	}

	/**
	 * 设置相关数据。
	 */
	public void getView(Object object) {

		// Binds one model to the inflated views. The caller must pass the class the current code
		// expects, such as CompanyInfo for 5040; any other class throws ClassCastException at the
		// cast. A code with no branch leaves the row unchanged.
		if (_nService == 5040) {
			CompanyInfo companyInfo = (CompanyInfo) object;
			((TextView) findViewById(R.id.companyName)).setText(companyInfo.getCompanyName());
			((TextView) findViewById(R.id.mobile)).setText(companyInfo.getLinkmanMobile());
			((TextView) findViewById(R.id.userName)).setText(companyInfo.getLinkmanName());
		} else if (_nService == 6020) {
			// Code 6020 shows price and distance with placeholders. A price of 6.5 becomes ¥6.5
			// and an empty one ¥-. A distance of 3.2 becomes 3.2km and an empty one -.
			CompanySupplyInfo companySupplyInfo = (CompanySupplyInfo) object;
			((TextView) findViewById(R.id.companySupplyName)).setText(companySupplyInfo.getCompanySupplyName());
			((TextView) findViewById(R.id.oilGasPrice))
					.setText(TextUtils.isEmpty(companySupplyInfo.getOilGasPrice()) ? "¥-"
							: "¥" + companySupplyInfo.getOilGasPrice());
			((TextView) findViewById(R.id.distance))
					.setText(TextUtils.isEmpty(companySupplyInfo.getDistance()) ? "-"
							: companySupplyInfo.getDistance() + "km");
			// The address is written only when both linkman and address info exist; otherwise the
			// address view keeps whatever text it already had.
			if (companySupplyInfo.getLinkmanInfo() != null) {
				if (companySupplyInfo.getLinkmanInfo().getAddressInfo() != null) {
					if (TextUtils.isEmpty(companySupplyInfo.getLinkmanInfo().getAddressInfo().getAddress())) {
						((TextView) findViewById(R.id.address)).setText("-");
					} else {
						((TextView) findViewById(R.id.address))
								.setText(companySupplyInfo.getLinkmanInfo().getAddressInfo().getAddress());
					}
				}
			}
		} else {
			// Codes 802, 2040 and 7106 all bind a DriverAbstractInfo. The star rating and
			// certificate labels below apply to 802 only; everything after them is shared.
			if (_nService == 802
					|| _nService == 2040
					|| _nService == 7106) {
				DriverAbstractInfo driverAbstract = (DriverAbstractInfo) object;
				// The star string is parsed as a double and truncated to an int, so 4.7 shows four
				// stars. A non-numeric string throws NumberFormatException.
				if (!TextUtils.isEmpty(driverAbstract.getServiceStar()) && _nService == 802) {
					ViewUtils.displayStarImgByInt(findViewById(R.id.iv),
							(int) (Double.parseDouble(driverAbstract.getServiceStar())));
				}

				if(_nService == 802){
					TextView complianceTv = findViewById(R.id.card_iv);
					LinearLayout ll_card = findViewById(R.id.ll_card);
					TextView idcard_tv = findViewById(R.id.card_iv_one);
					TextView driver_tv = findViewById(R.id.card_iv_two);
					TextView profession_tv = findViewById(R.id.card_iv_three);
					// Certificate state picks one of three displays. 4590020 shows the yellow
					// label 证件即将到期 (documents about to expire) and hides the per-document row.
					// 4590030 hides that label and turns on one red label per expired document.
					// Any other or empty status only hides the label; ll_card changes only in the
					// first two cases.
					if(!TextUtils.isEmpty(driverAbstract.getCertificateOverdueStatus())){
						if(driverAbstract.getCertificateOverdueStatus().equals("4590020")){
							ll_card.setVisibility(View.GONE);
							complianceTv.setVisibility(View.VISIBLE);
							complianceTv.setText("证件即将到期");
							complianceTv.setTextColor(getResources().getColor(R.color.flag_yellow));

						}else if(driverAbstract.getCertificateOverdueStatus().equals("4590030")){
							complianceTv.setVisibility(View.GONE);
							// Each reminder entry is cast to arrCertificateOverdueRemindInfo, and
							// only entries whose own status is 4590030 count. Their certificate
							// type picks the label, so several expired documents light several
							// labels. An entry of an unlisted type lights none.
							for (int i = 0; i < driverAbstract.getArrCertificateOverdueRemindInfo().size(); i++){
								if(((arrCertificateOverdueRemindInfo) driverAbstract.getArrCertificateOverdueRemindInfo().get(i)).getCertificateOverdueStatus().intValue() == 4590030){
									if(((arrCertificateOverdueRemindInfo) driverAbstract.getArrCertificateOverdueRemindInfo().get(i)).getCertificateType().intValue() == 4580010){ //身份证
										ll_card.setVisibility(View.VISIBLE);
										idcard_tv.setVisibility(View.VISIBLE);
										idcard_tv.setText("身份证已到期");
										idcard_tv.setTextColor(getResources().getColor(R.color.flag_red_4));
									}else if(((arrCertificateOverdueRemindInfo) driverAbstract.getArrCertificateOverdueRemindInfo().get(i)).getCertificateType().intValue() == 4580020){//驾驶证
										ll_card.setVisibility(View.VISIBLE);
										driver_tv.setVisibility(View.VISIBLE);
										driver_tv.setText("驾驶证已到期");
										driver_tv.setTextColor(getResources().getColor(R.color.flag_red_4));
									}else if(((arrCertificateOverdueRemindInfo) driverAbstract.getArrCertificateOverdueRemindInfo().get(i)).getCertificateType().intValue() == 4580030){ //从业资格
										ll_card.setVisibility(View.VISIBLE);
										profession_tv.setVisibility(View.VISIBLE);
										profession_tv.setText("从业资格证已到期");
										profession_tv.setTextColor(getResources().getColor(R.color.flag_red_4));

									}

								}
							}
						}else {
							complianceTv.setVisibility(View.GONE);
						}
					}else {
						complianceTv.setVisibility(View.GONE);
					}
				}

				// Only a result of exactly 1 shows police_yan. Otherwise the view becomes
				// INVISIBLE, which keeps its space so the row layout does not shift.
				if(!TextUtils.isEmpty(driverAbstract.getFaceRecognitionResult())
						&& driverAbstract.getFaceRecognitionResult().equals("1")){
					findViewById(R.id.police_yan).setVisibility(View.VISIBLE);
				}else {
					findViewById(R.id.police_yan).setVisibility(View.INVISIBLE);
				}

				((TextView) findViewById(R.id.name)).setText(driverAbstract.getName());
				((TextView) findViewById(R.id.mobile)).setText(driverAbstract.getMobile());
				// The underline is removed only when the TextView holds the mobile text as a
				// Spannable; the span covers the whole text from 0 to its length.
				NoUnderlineSpan noSpan = new NoUnderlineSpan();
				if (((TextView) findViewById(R.id.mobile)).getText() instanceof Spannable) {
					Spannable spannable = (Spannable) ((TextView) findViewById(R.id.mobile)).getText();
					spannable.setSpan(noSpan, 0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				}
				// A relation type of 1 labels the driver with desc_waixie, and any other non-null
				// value with desc_ts. Null hides the label.
				if(driverAbstract.getRelationType()!=null){
					((TextView) findViewById(R.id.other)).setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.other)).setText(driverAbstract.getRelationType()==1?
							getResources().getString(R.string.desc_waixie) : getResources().getString(R.string.desc_ts));
				}else {
					((TextView) findViewById(R.id.other)).setVisibility(View.GONE);
				}
				// An empty portrait URL sets header_none directly instead of going through the
				// image loader.
				if (!TextUtils.isEmpty(driverAbstract.getPortraitPhotoUrl())) {
					_imageLoader.displayImage(driverAbstract.getPortraitPhotoUrl(),
							(ImageView) findViewById(R.id.portraitPhoto));
				} else {
					((ImageView) findViewById(R.id.portraitPhoto))
							.setImageDrawable(getResources().getDrawable(R.drawable.header_none));
				}
			} else if (_nService == 1100 || _nService == 2070) {

				// Codes 1100 and 2070 tolerate a null model by returning before touching any view.
				// Each empty field is shown as an empty string.
				CompanyInfo companyInfo = (CompanyInfo) object;
				if (companyInfo == null) {
					return;
				}

				((TextView) findViewById(R.id.companyName))
						.setText(TextUtils.isEmpty(companyInfo.getAnyCompanyName()) ? "" : companyInfo
								.getAnyCompanyName());
				((TextView) findViewById(R.id.companyAddress))
						.setText(TextUtils.isEmpty(companyInfo.getFullAddress()) ? "" : companyInfo
								.getFullAddress());
				((TextView) findViewById(R.id.userName))
						.setText(TextUtils.isEmpty(companyInfo.getLinkmanName()) ? "" : companyInfo
								.getLinkmanName());
				((TextView) findViewById(R.id.mobile))
						.setText(TextUtils.isEmpty(companyInfo.getLinkmanMobile()) ? "" : companyInfo
								.getLinkmanMobile());
			} else if (_nService == 703 || _nService == 2030) {
				// Centre rows read address and linkman info without null checks, so the model must
				// carry both.
				CentreAbstractInfo companyInfo = (CentreAbstractInfo) object;
				((TextView) findViewById(R.id.centreName)).setText(companyInfo.getCentreName());
				((TextView) findViewById(R.id.centreAddress)).setText(companyInfo.getAddressInfo()
						.getFullAddress());
				((TextView) findViewById(R.id.userName)).setText(companyInfo.getLinkmanInfo().getName());
				((TextView) findViewById(R.id.mobile)).setText(companyInfo.getLinkmanInfo().getMobile());


			} else if (_nService == 503) {

				// Order row for 503: it shows codes, cities, cargo amount, time, status,
				// settlement and damage money, the audit icon and the outer code.
				OrderAbstractInfo personInfo = (OrderAbstractInfo) object;
				Utils.setViewInfo(findViewById(R.id.goodsCode), personInfo.getOrderCode());
				if (personInfo.getConsignorInfo() != null) {
					// City text is set only when the party exists; a missing consignor or
					// consignee leaves that view as inflated.
					Utils.setViewInfo(findViewById(R.id.deliveryCity), Utils.getAddressText(
							personInfo.getConsignorInfo().getAddressInfo(), _context));
				}
				if (personInfo.getConsigneeInfo() != null) {
					Utils.setViewInfo(findViewById(R.id.destinationCity), Utils.getAddressText(
							personInfo.getConsigneeInfo().getAddressInfo(), _context));
				}
				((TextView) findViewById(R.id.tv)).setText("订单号：");

				ArrayList<CargoInfo> arrCargoInfos = personInfo.getArrCargoInfo();
				if (arrCargoInfos != null && arrCargoInfos.size() > 0) {
					// Passes 2 to ViewUtils.displayCargoAmountNew, where the 203 goods branch
					// passes 1.
					ViewUtils.displayCargoAmountNew(this, arrCargoInfos, 2, true);
				}

				if (!TextUtils.isEmpty(personInfo.getCreateTime())) {
					((TextView) findViewById(R.id.tvTime)).setText(DateUtils
							.getStringByDateMMDDHHMM(personInfo.getCreateTime()));
				}
				((TextView) findViewById(R.id.status)).setVisibility(View.VISIBLE);
				ViewUtils.displayOrderStatusNew(findViewById(R.id.status), personInfo.getOrderStatus());

				((TextView)findViewById(R.id.tvPayMoneyDesc)).setText("结算金额 ");
				// Settlement text is rounded to two places half-up, then passed through double and
				// String.valueOf before Utils.showMoneyNumber. So 1234.565 becomes "1234.57" and
				// 100.00 becomes "100.0". BigDecimal.equals compares scale as well as value, so
				// only a zero with scale 0 gives 无 (none); 0.00 is formatted like any other
				// amount.
				String total = "";
				if(personInfo.getSettleMoney() != null && !personInfo.getSettleMoney().equals(BigDecimal.ZERO)) {
					total = String.valueOf(personInfo.getSettleMoney().setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
				}
				((TextView) findViewById(R.id.tvPayMoney)).setText(total.equals("") ? "无" : "¥"+Utils.showMoneyNumber(total));

				// Damage compensation uses the same rounding and zero test and is prefixed with
				// -¥. llDamage is only ever made visible here, never hidden, so rows without
				// damage rely on the layout's own visibility.
				if(personInfo.getDamagePrice() != null && !personInfo.getDamagePrice().equals(BigDecimal.ZERO)) {
					(findViewById(R.id.llDamage)).setVisibility(View.VISIBLE);

					((TextView)findViewById(R.id.tvDamagePriceDesc)).setText("货损赔偿 ");
					total = String.valueOf(personInfo.getDamagePrice().setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
					((TextView) findViewById(R.id.tvDamagePrice)).setText(total.equals("") ? "无" : "-¥"+Utils.showMoneyNumber(total));
				}
				// The existing comment marks 2522200 as audit passed. 2522201 shows
				// examine_no_pass, and any other or empty value hides the icon.
				ImageView ivExamine = findViewById(R.id.ivExamine);
				if(!TextUtils.isEmpty(personInfo.getOrderAuditorStatus())){
					ivExamine.setVisibility(View.VISIBLE);
					if("2522200".equals(personInfo.getOrderAuditorStatus())){// 审核通过
						ivExamine.setImageResource(R.drawable.examine_pass);
					}else if("2522201".equals(personInfo.getOrderAuditorStatus())){
						ivExamine.setImageResource(R.drawable.examine_no_pass);
					}else{
						ivExamine.setVisibility(View.GONE);
					}
				}else{
					ivExamine.setVisibility(View.GONE);
				}

				// The outer code row is shown only when an outer code exists.
				if(!TextUtils.isEmpty( personInfo.getOuterCode()) ){
					((TextView) findViewById(R.id.tvOuterCode)).setText(personInfo.getOuterCode());
					findViewById(R.id.outerCodeLl).setVisibility(View.VISIBLE);
				}else{
					findViewById(R.id.outerCodeLl).setVisibility(View.GONE);
				}

			}else if(_nService == 203){
				// Goods row for 203. It uses the same common_goods_list ids as the 503 order row
				// but is labelled 货源号 (goods number).
				GoodsAbstractInfo4 goodsAbstract = (GoodsAbstractInfo4) object;
				Utils.setViewInfo(findViewById(R.id.goodsCode), goodsAbstract.getGoodsCode());
				// llMoney is shown only for the owner_price mode. tvPayMoney is filled in every
				// case, with 无 when the total price is empty.
				if(goodsAbstract.getPriceMode() != null && goodsAbstract.getPriceMode().equals(PriceModeInfo.owner_price)) {
					((TextView)findViewById(R.id.tvPayMoneyDesc)).setText("定价 ");
					findViewById(R.id.llMoney).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.llMoney).setVisibility(View.GONE);
				}
				Utils.setViewInfo(findViewById(R.id.tvPayMoney), TextUtils.isEmpty(goodsAbstract.getConsignorTotalPrice()) ? "无" : "¥"+goodsAbstract.getConsignorTotalPrice());
				((TextView) findViewById(R.id.tv)).setText("货源号：");
				if (goodsAbstract.getConsignorInfo() != null) {
					Utils.setViewInfo(findViewById(R.id.deliveryCity), Utils.getAddressText(
							goodsAbstract.getConsignorInfo().getAddressInfo(), _context));
				}
				if (goodsAbstract.getConsigneeInfo() != null) {
					Utils.setViewInfo(findViewById(R.id.destinationCity), Utils.getAddressText(
							goodsAbstract.getConsigneeInfo().getAddressInfo(), _context));
				}
				ArrayList<CargoInfo> arrCargoInfos = goodsAbstract.getArrCargoInfo();
				if (arrCargoInfos != null && arrCargoInfos.size() > 0) {
					ViewUtils.displayCargoAmountNew(this, arrCargoInfos, 1, true);
				}

				if (!TextUtils.isEmpty(goodsAbstract.getCreateTime())) {
					((TextView) findViewById(R.id.tvTime)).setText(DateUtils
							.getStringByDateMMDDHHMM(goodsAbstract.getCreateTime()));
				}
				// When the current user created the goods, ViewUtils shows the status and quote
				// count. Everyone else sees a label derived from the goods status and their own
				// quote. getTrustorInfo must not return null here.
				if (goodsAbstract.getTrustorInfo().getUserID()
						.equalsIgnoreCase(NiuApplication.getInstance().getCurrentUserID())) {

					ViewUtils.displayGoodsQuoteOrStatusNew(findViewById(R.id.status),
							goodsAbstract.getQuotationCount(), goodsAbstract.getGoodsStatus());
				} else {
					// curUserQuoted is read as follows: 0 or less means not quoted, 2 means won,
					// and any other positive value means quoted but not won.
					int status = goodsAbstract.curUserQuoted();
					// Goods status selects the label. 2131000 gives 已中标 (won), 已报价 (quoted) or 报价中
					// (quoting); 2131040 gives 已流标; 2131020 gives 已作废 (voided). 2131010 and
					// 2131050 give won or 未中标 (not won) to quoters and a closing label to others.
					// Any other status leaves the view untouched.
					if (goodsAbstract.getGoodsStatus().equalsIgnoreCase("2131000")) {
						if (status > 0) {
							((TextView) findViewById(R.id.status)).setVisibility(View.VISIBLE);
							if (status == 2) {
								((TextView) findViewById(R.id.status)).setText("已中标");
							} else {
								((TextView) findViewById(R.id.status)).setText("已报价");
							}
						} else {
							((TextView) findViewById(R.id.status)).setVisibility(View.VISIBLE);
							((TextView) findViewById(R.id.status)).setText("报价中");
						}
					} else if (goodsAbstract.getGoodsStatus().equalsIgnoreCase("2131040")) {
						((TextView) findViewById(R.id.status)).setVisibility(View.VISIBLE);
						((TextView) findViewById(R.id.status)).setText("已流标");
					} else if (goodsAbstract.getGoodsStatus()
							.equalsIgnoreCase("2131020")) {
						((TextView) findViewById(R.id.status)).setVisibility(View.VISIBLE);
						((TextView) findViewById(R.id.status)).setText("已作废");
					} else if (goodsAbstract.getGoodsStatus().equalsIgnoreCase("2131010")
							|| goodsAbstract.getGoodsStatus().equalsIgnoreCase(
							"2131050")) {
						if (status > 0) {
							if (status == 2) {
								((TextView) findViewById(R.id.status)).setVisibility(View.VISIBLE);
								((TextView) findViewById(R.id.status)).setText("已中标");
							} else {
								((TextView) findViewById(R.id.status)).setVisibility(View.VISIBLE);
								((TextView) findViewById(R.id.status)).setText("未中标");
							}

						} else {
							// For a user who never quoted, 2131010 reads 已完成 (completed) and
							// 2131050 reads 已完结 (closed).
							if (goodsAbstract.getGoodsStatus().equalsIgnoreCase("2131010")) {
								((TextView) findViewById(R.id.status)).setVisibility(View.VISIBLE);
								((TextView) findViewById(R.id.status)).setText("已完成");
							} else {
								((TextView) findViewById(R.id.status)).setVisibility(View.VISIBLE);
								((TextView) findViewById(R.id.status)).setText("已完结");
							}
						}
					}
				}
			} else if (_nService == 906) {
				// Rating row for 906. The rating user must be present, because its portrait URL
				// and user ID are read without a null check.
				final RatingInfo ratingInfo = (RatingInfo) object;

				// header_none is the placeholder for loading, an empty URL and failure.
				// RoundedBitmapDisplayer(10) rounds the corners with a radius of 10 pixels.
				DisplayImageOptions ratingOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.header_none)
						.showImageForEmptyUri(R.drawable.header_none)
						.showImageOnFail(R.drawable.header_none)
						.displayer(new RoundedBitmapDisplayer(10))
						.build();
				_imageLoader.displayImage(
						ratingInfo.getRatingUserAbstractInfo().getPortraitPhotoUrl(),
						((ImageView) findViewById(R.id.portraitPhoto)),
						ratingOptions);
				CompanyAbstractInfo companyAbstractInfo = ratingInfo.getRatingUserAbstractInfo()
						.getCompanyAbstractInfo();
				((TextView) findViewById(R.id.companyName)).setText(companyAbstractInfo != null ? companyAbstractInfo
						.getCompanyName() : "");
				// A null score is passed to ViewUtils.displayStarImg as an empty string.
				ViewUtils.displayStarImg(findViewById(R.id.scale_icon),
						ratingInfo.getScore() != null ? ratingInfo.getScore() : "");
				((TextView) findViewById(R.id.date)).setText(TextUtils.isEmpty(ratingInfo.getRatingTime()) ? ""
						: DateUtils.getStringByDateYYMMDDHHMM(ratingInfo.getRatingTime()));
				((TextView) findViewById(R.id.content)).setText(TextUtils
						.isEmpty(ratingInfo.getComment()) ? "" : ratingInfo.getComment());

				((TextView) findViewById(R.id.evaluate_complaint_flag)).setBackgroundColor(ratingInfo
						.getRatingType() == 1 ? getResources().getColor(R.color.flag_green) : getResources()
						.getColor(R.color.flag_yellow));

				((TextView) findViewById(R.id.evaluate_complaint_flag))
						.setText(ratingInfo.getRatingType() == 1 ? R.string.desc_evaluate
								: R.string.desc_complaint);

				((TextView) findViewById(R.id.cancel)).setVisibility(ratingInfo.getRatingUserAbstractInfo()
						.getUserID()
						.equalsIgnoreCase(NiuApplication.getInstance().getUserInfo().getUserID()) ? View.VISIBLE
						: View.GONE);
				((TextView) findViewById(R.id.cancel)).setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The cancel view is visible only to the rating's author. On click the
						// host gets this row's mPosition and the rating ID; hosts other than
						// OrderDetailActivity and DispatchDetailActivity ignore the click.
						if (_context instanceof OrderDetailActivity) {
							((OrderDetailActivity) _context).notifyDataSetChanged(mPosition,
									ratingInfo.getRatingID());
						}else if (_context instanceof DispatchDetailActivity) {
							((DispatchDetailActivity) _context).notifyDataSetChanged(mPosition,
									ratingInfo.getRatingID());
						}
					}
				});

			} else if (_nService == 2000
					|| _nService == 211) {
				// Quotation row for 2000 and 211. The quoting user's company info is read
				// throughout without null checks, and missing traded or complaint counts show as
				// 0.
				final QuotationInfo3 quotationInfo = (QuotationInfo3) object;

				((TextView) findViewById(R.id.good_quote_company_name)).setText(quotationInfo
						.getUserInfo().getCompanyInfo().getAnyCompanyName());
				((TextView) findViewById(R.id.good_quote_turnover_count)).setText(quotationInfo
						.getUserInfo().getCompanyInfo().getTradedCount() == null ? "0" : quotationInfo
						.getUserInfo().getCompanyInfo().getTradedCount().toString());
				((TextView) findViewById(R.id.good_quote_complain_count)).setText(quotationInfo
						.getUserInfo().getCompanyInfo().getComplainCount() == null ? "0" : quotationInfo
						.getUserInfo().getCompanyInfo().getComplainCount().toString());
				int tempStar = quotationInfo.getUserInfo().getCompanyInfo().getServiceStar();
				ViewUtils.displayStarImgByInt(findViewById(R.id.evaluate_img), tempStar);
				if (TextUtils.isEmpty(quotationInfo.getDesc())) {
					((TextView) findViewById(R.id.good_quote_desc)).setVisibility(View.GONE);
				} else {
					((TextView) findViewById(R.id.good_quote_desc)).setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.good_quote_desc)).setText(quotationInfo.getDesc());
				}

				DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.header_none) // 设置图片在下载期间显示的图片
						.showImageForEmptyUri(R.drawable.header_none)// 设置图片Uri为空或是错误的时候显示的图片
						.showImageOnFail(R.drawable.header_none) // 设置图片加载/解码过程中错误时候显示的图片
						.displayer(new RoundedBitmapDisplayer(10)) // 设置成圆角图片
						.build(); // 创建配置过得DisplayImageOption对象

				// Calls ImageLoader.getInstance() directly, the same singleton held in
				// _imageLoader.
				ImageLoader.getInstance().displayImage(quotationInfo.getUserInfo().getPortraitPhotoUrl(),
						(ImageView) findViewById(R.id.portraitPhoto), options);

				if (quotationInfo.getUserInfo().getCompanyInfo().getCertificationStatus() == 1) {
					findViewById(R.id.vipImg).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.vipImg).setVisibility(View.GONE);
				}

				// Goods data and goods status come only from a GoodsQuoteListActivity host; with
				// any other host both stay null. Since goodsInfo is used below, this branch
				// requires that host.
				GoodsInfo goodsInfo = null;
				String status = null;
				if (_context instanceof GoodsQuoteListActivity) {
					goodsInfo = ((GoodsQuoteListActivity) _context).getGoodsInfo();
					status = ((GoodsQuoteListActivity) _context).getGoodsStatus();
				}

				AmountInfo amountInfo = quotationInfo.getAmountInfo();
				if (amountInfo != null) {
					// The committed quantity is shown only when the quote carries an amount, using
					// the all mode of DisplayUtils.getCountDesc.
					String countDesc = DisplayUtils.getCountDesc(amountInfo, "all");
					((TextView) findViewById(R.id.good_quote_ni_chengyunliang)).setText(countDesc);
					((TextView) findViewById(R.id.good_quote_ni_chengyunliang)).setVisibility(View.VISIBLE);
				} else {
					((TextView) findViewById(R.id.good_quote_ni_chengyunliang)).setVisibility(View.GONE);
				}

				// Invoice type 1031010 adds the desc_price_includes_tax suffix, in full-width
				// brackets, to the total price label. 1031000 or any other type adds nothing.
				String showStatus = null;
				InvoiceInfo invoiceInfo = goodsInfo.getInvoiceInfo();
				if (invoiceInfo != null) {
					switch (invoiceInfo.getInvoiceType()) {
					case "1031000":
						break;
					case "1031010":
						showStatus = "（" + getResources().getString(R.string.desc_price_includes_tax) + "）";
						break;
					}
				}

				// Goods in a group use the group's closing time and other goods their own. The
				// value stays null when no goods info is available.
				String quotationClosingTime = null;
				if (goodsInfo != null) {
					if (!TextUtils.isEmpty(goodsInfo.getGoodsGroupID())) {
						quotationClosingTime = goodsInfo.getGroupQuotationClosingTime();
					} else {
						quotationClosingTime = goodsInfo.getQuotationClosingTime();
					}
				}
				String tmpStr = quotationInfo.getUserInfo().getCompanyInfo().getCompanyID();
				// The price is masked as -- in colour g1 only under three conditions: the quote is
				// from another company, a closing time exists, and DateUtils.dateDiff between now
				// and that time, divided by 1000, is positive. Otherwise the label gets the tax
				// suffix, if any, followed by the total price.
				if (!TextUtils.isEmpty(tmpStr)
						&& !tmpStr
						.equals(NiuApplication.getInstance().getCurrentUserCompanyID())
						&& goodsInfo != null
						&& !TextUtils.isEmpty(quotationClosingTime)

						&& DateUtils.dateDiff(DateUtils.getStringByDate(new Date()), quotationClosingTime) / 1000 > 0) {
					((TextView) findViewById(R.id.good_quote_totalPrice_desc)).setText(getResources()
							.getString(R.string.desc_zongjia) + "--");
					((TextView) findViewById(R.id.good_quote_totalPrice)).setTextColor(getResources()
							.getColor(R.color.g1));
				} else {
					((TextView) findViewById(R.id.good_quote_totalPrice_desc)).setText(getResources()
							.getString(R.string.desc_zongjia)
							+ (TextUtils.isEmpty(showStatus) ? "" : showStatus));
					// Price text uses the full-width ￥ sign, unlike the ¥ used in other branches.
					// A null total leaves the price view as it was.
					if (quotationInfo.getTotalPrice() != null) {
						String price = DisplayUtils.getDecimalFormatStrDisplay(quotationInfo.getTotalPrice());
						String priceStr = "￥" + price;
						((TextView) findViewById(R.id.good_quote_totalPrice)).setText(priceStr);
					}
				}

				// Because && binds tighter than ||, the first menu style applies in two cases. One
				// is when the goods trustor's company is the current company; the other is
				// whenever the bid type is bid_type_jing, whatever the company.
				if (goodsInfo.getTrustorInfo().getCompanyInfo() != null
						&& goodsInfo.getTrustorInfo().getCompanyInfo().getCompanyID()
						.equalsIgnoreCase(NiuApplication.getInstance().getCurrentUserCompanyID())
						|| goodsInfo.getBidType().toString().equals(GoodsInfo.bid_type_jing)) {
					findViewById(R.id.item_menu_style_one).setVisibility(View.VISIBLE);
					findViewById(R.id.item_menu_style_two).setVisibility(View.GONE);
					((TextView) findViewById(R.id.menu_layout_1_text)).setTextColor(getResources().getColor(
							R.color.g3));
					((TextView) findViewById(R.id.menu_layout_1_text)).setText(quotationInfo.getUserInfo()
							.getUserName());
					// ACTION_DIAL opens the dialer with the quoting user's number filled in; it
					// does not place the call.
					findViewById(R.id.menu_layout_1).setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(Intent.ACTION_DIAL,
									Uri.parse("tel:" + quotationInfo.getUserInfo().getMobile()));
							_context.startActivity(intent);
						}
					});
					findViewById(R.id.menu_layout_1_icon).setBackgroundResource(R.drawable.phone_blue);
					// For bid_type_jing goods viewed by a company other than the creator, the
					// second button is hidden and no action is attached.
					if(goodsInfo.getBidType().toString().equals(GoodsInfo.bid_type_jing)
							&&  !NiuApplication.getInstance().getCurrentUserCompanyID().equals(goodsInfo.getCreaterCompanyID())){
						findViewById(R.id.menu_layout_2).setVisibility(View.GONE);
					}else{
						findViewById(R.id.menu_layout_2).setVisibility(View.VISIBLE);
						// Only quotation statuses 1 and 2 configure the second button; other
						// statuses leave it visible with the layout's defaults.
						int quotationStatus =  quotationInfo.getStatus();
						switch (quotationStatus) {
							case 1: {
								// status comes from the host and must be non-null here. For goods
								// status 2131000 or 2131050, the red 委托 (commission) button
								// appears when there is no closing time. It also appears when
								// DateUtils.compare_date of the closing time and now returns -1;
								// any other result hides it.
								if (status.equalsIgnoreCase("2131000")
										|| status.equalsIgnoreCase("2131050")) {
									if (!TextUtils.isEmpty(quotationClosingTime)) {
										int result = DateUtils.compare_date(quotationClosingTime,
												DateUtils.getStringByDate(new Date()));
										if (result == -1) { // 委托订单
											((TextView) findViewById(R.id.menu_layout_2_text)).setText("委托");
											((TextView) findViewById(R.id.menu_layout_2_text)).setTextColor(getResources().getColor(R.color.flag_white));

											findViewById(R.id.menu_layout_2)
													.setBackgroundColor(getResources().getColor(R.color.flag_red_2));
											findViewById(R.id.menu_layout_2_icon).setVisibility(View.VISIBLE);
											findViewById(R.id.menu_layout_2_icon).setBackgroundResource(R.drawable.btn_order_default_w);

										} else {

											findViewById(R.id.menu_layout_2).setVisibility(View.GONE);

										}
									} else { // 委托订单
										((TextView) findViewById(R.id.menu_layout_2_text)).setText("委托");
										((TextView) findViewById(R.id.menu_layout_2_text)).setTextColor(getResources().getColor(R.color.flag_white));

										findViewById(R.id.menu_layout_2).setBackgroundColor(getResources().getColor(R.color.flag_red_2));
										findViewById(R.id.menu_layout_2_icon).setVisibility(View.VISIBLE);
										findViewById(R.id.menu_layout_2_icon) .setBackgroundResource(R.drawable.btn_order_default_w);
									}
								} else {
									findViewById(R.id.menu_layout_2).setVisibility(View.GONE);
								}
								// The final copy is what the anonymous listener captures. The
								// listener is attached even when the button is hidden.
								final String finalQuotationClosingTime = quotationClosingTime;
								findViewById(R.id.menu_layout_2).setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										// Goods info is fetched again from the host at click time,
										// so the listener uses any changes the host made after
										// binding.
										GoodsInfo currentGoodsInfo = ((GoodsQuoteListActivity) _context).getGoodsInfo();
										if (currentGoodsInfo.getBidType().toString().equals(GoodsInfo.bid_type_jing)) {
											ToastUtils.showToast("请至WEB端委托。");
											return;
										}
										// Quoted and cargo amounts are turned into text, reduced
										// by StringUtils.getDecimal and parsed as doubles. A quote
										// of 20 against cargo of 30 stops here with a toast. An
										// empty quoted amount skips this check.
										String quotedAmount = DisplayUtils.getCountDesc(quotationInfo.getAmountInfo(),
												currentGoodsInfo.getValuationMode());
										String cargoAmount = DisplayUtils.getAmountDesc(currentGoodsInfo.getArrCargoInfo(),
												1, 6, false, currentGoodsInfo.getValuationMode());
										// 报价量小于货源量时只能在WEB端操作
										if (!StringUtils.isEmpty(quotedAmount)
												&& Double.parseDouble(StringUtils.getDecimal(quotedAmount))
												< Double.parseDouble(StringUtils.getDecimal(cargoAmount))) {
											ToastUtils.showToast("该操作需要在WEB上进行！");
											return;
										}
										// Without the Q010030 property the user only sees the
										// no-permission toast. With a closing time and a bid type
										// other than bid_type_time, request 206 is sent with the
										// quotation ID. Otherwise the goods need audit status
										// 2141010 before OrderAddActivity opens.
										if (TextUtils.isEmpty(NiuApplication.getInstance().getProperty("Q010030"))) {
											ToastUtils.showToast(_context.getString(R.string.desc_no_auth));
										} else if (!TextUtils.isEmpty(finalQuotationClosingTime)
												&& !currentGoodsInfo.getBidType().toString()
												.equalsIgnoreCase(GoodsInfo.bid_type_time)) {
											// The same code 206 goes to the parser and to
											// NiuAsyncHttp, so the data built here matches the
											// request sent.
											NiuDataParser niuDataParser = new NiuDataParser(206);
											niuDataParser.setData("quotationID", quotationInfo.getQuotationID());
											new NiuAsyncHttp(206, _context).doCommunicate(niuDataParser.getData());
										} else {
											if (TextUtils.isEmpty(currentGoodsInfo.getAuditStatus())
													|| !currentGoodsInfo.getAuditStatus().equals("2141010")) {
												ToastUtils.showToast("货源暂未审核通过，无法下单，请联系平台管理员");
												return;
											}
											// OrderAddActivity gets the quote and the current
											// goods info and is started with request code 4. The
											// host is finished right after, so the quote list
											// closes behind the new screen.
											Intent intent = new Intent((Activity) _context, OrderAddActivity.class);
											intent.putExtra("quotationInfo", quotationInfo);
											intent.putExtra("goodsInfo", currentGoodsInfo);
											((Activity) _context).startActivityForResult(intent, 4);
											((Activity) _context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
											((Activity) _context).finish();
										}
									}
								});
							}
							break;
							// Status 2 turns the second button grey. Month bids show 已中标 (won) and
							// are not clickable; jing bids open the settlement dispatch, and
							// others open this quote's order.
							case 2: {
								findViewById(R.id.menu_layout_2).setVisibility(View.VISIBLE);
								findViewById(R.id.menu_layout_2).setBackgroundColor(getResources().getColor(
										R.color.complex_item_btn_bg));
								((TextView) findViewById(R.id.menu_layout_2_text)).setTextColor(getResources()
										.getColor(R.color.g3));
								if (goodsInfo.getBidType().toString().equalsIgnoreCase(GoodsInfo.bid_type_month)) {

									findViewById(R.id.menu_layout_2_icon).setVisibility(View.GONE);
									((TextView) findViewById(R.id.menu_layout_2_text)).setText("已中标");
									findViewById(R.id.menu_layout_2).setClickable(false);
								} else {
									findViewById(R.id.menu_layout_2_icon).setBackgroundResource(
											R.drawable.btn_order_default);
									if (goodsInfo.getBidType().toString().equals(GoodsInfo.bid_type_jing)) {
										((TextView) findViewById(R.id.menu_layout_2_text)).setText("查看运单");

										// Final copy for the listener; the settlement dispatch ID
										// is read only when the button is tapped.
										final GoodsInfo finalGoodsInfo1 = goodsInfo;
										findViewById(R.id.menu_layout_2).setOnClickListener(new OnClickListener() {
													@Override
													public void onClick(View v) {
														Intent intent = new Intent(_context, DispatchDetailActivity.class);
														intent.putExtra("dispatchID",finalGoodsInfo1.getBidSettlementDispatchID());
														((Activity) _context).startActivity(intent);
														((Activity) _context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
													}
												});
									} else {
										{
											((TextView) findViewById(R.id.menu_layout_2_text)).setText("查看订单");
											findViewById(R.id.menu_layout_2).setOnClickListener(new OnClickListener() {
														@Override
														public void onClick(View v) {
															Intent intent = new Intent(_context, OrderDetailActivity.class);
															intent.putExtra("orderID", quotationInfo.getOrderID());
															((Activity) _context).startActivity(intent);
															((Activity) _context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
														}
													});
										}
									}

								}

							}
							break;
						}

					}

				} else {
					// Second menu style for every case the first style does not cover: a single
					// text button whose label follows the quotation status.
					findViewById(R.id.item_menu_style_one).setVisibility(View.GONE);
					findViewById(R.id.item_menu_style_two).setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.menu_layout_3_text)).setTextColor(getResources().getColor(
							R.color.g3));
					int quotationStatus = quotationInfo.getStatus();
					switch (quotationStatus) {
					case 1: {
						// Status 1 shows 等待货主委托 (waiting for the owner to commission) while the
						// goods status is 2131000, and 已成交，未中标 (closed, not won) otherwise. The
						// button is made unclickable either way.
						if (goodsInfo.getGoodsStatus().equalsIgnoreCase("2131000")) {
							((TextView) findViewById(R.id.menu_layout_3_text)).setText("等待货主委托");
						} else {
							((TextView) findViewById(R.id.menu_layout_3_text)).setText("已成交，未中标");
						}
						findViewById(R.id.menu_layout_3).setClickable(false);
					}
						break;
					case 2: {

						// Status 2 on month bids shows 已中标 and is not clickable. Other bid types
						// show 查看订单 (view order) with the order icon and are made clickable.
						if (goodsInfo.getBidType().toString().equalsIgnoreCase(GoodsInfo.bid_type_month)) {
							((TextView) findViewById(R.id.menu_layout_3_text)).setText("已中标");
							findViewById(R.id.menu_layout_3).setClickable(false);
						} else {
							((TextView) findViewById(R.id.menu_layout_3_text)).setText("查看订单");
							findViewById(R.id.menu_layout_3_icon).setBackgroundResource(
									R.drawable.btn_order_default);
							findViewById(R.id.menu_layout_3).setClickable(true);
							findViewById(R.id.menu_layout_3).setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {

								}
							});

						}
					}
						break;
					}
				}

			} else if (_nService == 1202) {
				// User card for 1202. The user's company info must be present, because its
				// certification status is read below.
				UserInfo userInfo = (UserInfo) object;

				// Caches in memory and on disk and decodes with RGB_565, which uses two bytes per
				// pixel instead of four.
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.header_none)
						// 设置图片在下载期间显示的图片
						.showImageForEmptyUri(R.drawable.header_none)
						// 设置图片Uri为空或是错误的时候显示的图片
						.showImageOnFail(R.drawable.header_none)
						// 设置图片加载/解码过程中错误时候显示的图片
						.cacheInMemory(true)
						.cacheOnDisk(true)
						.displayer(new RoundedBitmapDisplayer(10))
						.bitmapConfig(Bitmap.Config.RGB_565).build();

				_imageLoader.displayImage(userInfo.getPortraitPhotoUrl(),
						(ImageView) this.findViewById(R.id.Photo), options);

				// del_layout is made visible on every 1202 row.
				this.findViewById(R.id.del_layout).setVisibility(View.VISIBLE);
				this.findViewById(R.id.del_layout).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {

					}
				});


				((TextView) this.findViewById(R.id.Name)).setText(userInfo.getUserName());
				((TextView) this.findViewById(R.id.UserDesc)).setText("注册时间：" + userInfo.getCreateTime());
				// Certification status 1 marks the user as real-name verified through
				// ViewUtils.displayRealname.
				int tempCertifiedCode = userInfo.getCompanyInfo().getCertificationStatus();

				ViewUtils.displayRealname(findViewById(R.id.vipImg),
						tempCertifiedCode == 1 ? true : false);
			} else if (_nService == 303) {
				// Line row for 303. A heavy or light price of 0 shows 面议 (negotiable) in g2 and
				// hides its unit. A non-zero price shows in the money colour with its unit. Both
				// prices must be non-null.
				LineAbstractInfo lineInfo = (LineAbstractInfo) object;
				if (lineInfo.getHeavyPrice().doubleValue() == 0.0) {
					((TextView) findViewById(R.id.heavyPrice)).setTextColor(getResources().getColor(R.color.g2));
					((TextView) findViewById(R.id.heavyPrice)).setText("面议");
					((TextView) findViewById(R.id.heavy_unit_tv)).setVisibility(View.GONE);
				} else {
					((TextView) findViewById(R.id.heavyPrice)).setTextColor(getResources().getColor(R.color.money));
					((TextView) findViewById(R.id.heavyPrice))
							.setText(DisplayUtils.getDecimalFormatStrDisplay(lineInfo.getHeavyPrice()));
					((TextView) findViewById(R.id.heavy_unit_tv)).setVisibility(View.VISIBLE);
				}
				if (lineInfo.getLightPrice().doubleValue() == 0.0) {
					((TextView) findViewById(R.id.lightPrice)).setTextColor(getResources().getColor(R.color.g2));
					((TextView) findViewById(R.id.lightPrice)).setText("面议");
					((TextView) findViewById(R.id.light_unit_tv)).setVisibility(View.GONE);
				} else {
					((TextView) findViewById(R.id.lightPrice)).setTextColor(getResources().getColor(R.color.money));
					((TextView) findViewById(R.id.lightPrice))
							.setText(DisplayUtils.getDecimalFormatStrDisplay(lineInfo.getLightPrice()));
					((TextView) findViewById(R.id.light_unit_tv)).setVisibility(View.VISIBLE);
				}
				((TextView) findViewById(R.id.deliveryCity))
						.setText(DisplayUtils.getCityShortName(lineInfo.getDeliveryCity()));
				((TextView) findViewById(R.id.destinationCity))
						.setText(DisplayUtils.getCityShortName(lineInfo.getDestinationCity()));
				// Certification status comes from the user's company abstract, so all three levels
				// of that chain must be present.
				if (lineInfo.getUserAbstractInfo().getCompanyAbstractInfo().getCertificationStatus().intValue() == 1) {
					findViewById(R.id.vipImg).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.vipImg).setVisibility(View.GONE);
				}
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.header_none)
						.showImageForEmptyUri(R.drawable.header_none)
						.showImageOnFail(R.drawable.header_none)
						.cacheInMemory(true)
						.cacheOnDisk(true)
						.displayer(new RoundedBitmapDisplayer(10))
						.bitmapConfig(Bitmap.Config.RGB_565).build();
				_imageLoader.displayImage(lineInfo.getUserAbstractInfo().getPortraitPhotoUrl(),
						(ImageView) findViewById(R.id.portraitPhoto), options);
			} else if (_nService == 1600) {
				// Code 1600 returns early on a null member. The company abstract must exist;
				// linkman and its address are optional.
				MemberInfo memberInfo = (MemberInfo) object;
				if (memberInfo == null) {
					return;
				}
				((TextView) findViewById(R.id.companyName))
						.setText(TextUtils.isEmpty(memberInfo.getCompanyAbstractInfo().getCompanyName()) ? ""
								: memberInfo.getCompanyAbstractInfo().getCompanyName());
				if (memberInfo.getLinkmanInfo() != null) {
					((TextView) findViewById(R.id.contactName))
							.setText(TextUtils.isEmpty(memberInfo.getLinkmanInfo().getName()) ? ""
									: memberInfo.getLinkmanInfo().getName());
					((TextView) findViewById(R.id.contactPhone))
							.setText(TextUtils.isEmpty(memberInfo.getLinkmanInfo().getMobile()) ? ""
									: memberInfo.getLinkmanInfo().getMobile());
					if (memberInfo.getLinkmanInfo().getAddressInfo() != null) {
						((TextView) findViewById(R.id.contactAddress))
								.setText(TextUtils.isEmpty(memberInfo.getLinkmanInfo().getAddressInfo().getFullAddress())
										? "" : memberInfo.getLinkmanInfo().getAddressInfo().getFullAddress());
					}
				}
			} else if (_nService == 2060) {
				// Order selector row for 2060. Consignor, consignee and their address info are
				// read directly, so the model must carry them.
				OrderAbstractInfo orderInfo = (OrderAbstractInfo) object;
				((TextView) findViewById(R.id.orderCode)).setText(orderInfo.getOrderCode());
				ViewUtils.displayOrderStatus(findViewById(R.id.status), orderInfo.getOrderStatus());
				((TextView) findViewById(R.id.deliveryCity)).setText(DisplayUtils.getCityShortName(
						orderInfo.getConsignorInfo().getAddressInfo().getCityShortName()));
				((TextView) findViewById(R.id.destinationCity)).setText(DisplayUtils.getCityShortName(
						orderInfo.getConsigneeInfo().getAddressInfo().getCityShortName()));
				ArrayList<CargoInfo> arrCargoInfos = orderInfo.getArrCargoInfo();
				if (arrCargoInfos != null && arrCargoInfos.size() > 0) {
					// Uses ViewUtils.displayCargoAmount rather than the New variant, with the same
					// argument 2 as the 503 branch.
					ViewUtils.displayCargoAmount(this, arrCargoInfos, 2, true);
				}
				((TextView) findViewById(R.id.money))
						.setText(DisplayUtils.getDecimalFormatStrDisplay(orderInfo.getMoney()));
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.header_none)
						.showImageForEmptyUri(R.drawable.header_none)
						.showImageOnFail(R.drawable.header_none)
						.displayer(new RoundedBitmapDisplayer(10)).build();
				// 当前用户属于委托方时显示承运方头像，否则显示委托方头像
				String photoUrl = NiuApplication.getInstance().getUserInfo().getCompanyInfo().getCompanyID()
						.equalsIgnoreCase(orderInfo.getTrustorInfo().getCompanyInfo().getCompanyID())
						? orderInfo.getCarrierInfo().getPortraitPhotoUrl()
						: orderInfo.getTrustorInfo().getPortraitPhotoUrl();
				// When the branch version is not 4, a badge is attached to the portrait, and
				// msg_tv shows when getOrderNotice returns more than 0. INVISIBLE keeps its space.
				// Branch version 4 skips both.
				if (NiuApplication.getInstance().getBranchVersion() != 4) {
					int orderNotice = NiuApplication.getInstance().getmNotice().getOrderNotice(orderInfo.getOrderID());
					ViewUtils.getBadgeV(_context, findViewById(R.id.portraitPhoto), null);
					if (orderNotice > 0) {
						findViewById(R.id.msg_tv).setVisibility(View.VISIBLE);
					} else {
						findViewById(R.id.msg_tv).setVisibility(View.INVISIBLE);
					}
				}
				_imageLoader.displayImage(photoUrl, (ImageView) findViewById(R.id.portraitPhoto), options);
			} else if (_nService == 7105) {
				// Route row for 7105, which only the four-argument constructor inflates.
				RouteInfo routeInfo = (RouteInfo) object;
				((TextView) findViewById(R.id.orderCode)).setText(routeInfo.getRouteNo());
				ViewUtils.displayRouteStatus(findViewById(R.id.status), routeInfo.getRouteStatus());
				if (routeInfo.getConsignorInfo() != null && routeInfo.getConsignorInfo().getAddressInfo() != null
						&& !TextUtils.isEmpty(routeInfo.getConsignorInfo().getAddressInfo().getCityShortName())) {
					((TextView) findViewById(R.id.deliveryCity)).setText(DisplayUtils.getCityShortName(
							routeInfo.getConsignorInfo().getAddressInfo().getCityShortName()));
				}
				if (routeInfo.getConsigneeInfo() != null && routeInfo.getConsigneeInfo().getAddressInfo() != null
						&& !TextUtils.isEmpty(routeInfo.getConsigneeInfo().getAddressInfo().getCityShortName())) {
					((TextView) findViewById(R.id.destinationCity)).setText(DisplayUtils.getCityShortName(
							routeInfo.getConsigneeInfo().getAddressInfo().getCityShortName()));
				}
				ArrayList<CargoInfo> arrCargoInfos = routeInfo.getArrCargoInfo();
				if (arrCargoInfos != null && arrCargoInfos.size() > 0) {
					String amountDesc = DisplayUtils.getAmountDesc(arrCargoInfos, -1, 1, true);
					((TextView) findViewById(R.id.CargoName)).setText(amountDesc);
				}
				// The remaining amount follows the valuation mode: heavy shows weight, light shows
				// volume and deadweight shows quantity. Each is followed by its unit, or nothing
				// if the unit is null, so a weight of 12.5 with unit 吨 reads 剩余12.5吨. Other modes
				// leave the text unchanged.
				if (routeInfo.getPlanAmountInfo() != null) {
					String valuationMode = routeInfo.getValuationMode();
					if (!TextUtils.isEmpty(valuationMode)) {
						if (valuationMode.equals(CargoInfo.VALUATION_MODE_HEAVY)) {
							((TextView) findViewById(R.id.cargoInfoAmountDesc)).setText("剩余"
									+ routeInfo.getPlanAmountInfo().getWeight()
									+ (routeInfo.getPlanAmountInfo().getWeightUnit() != null
									? routeInfo.getPlanAmountInfo().getWeightUnit() : ""));
						} else if (valuationMode.equals(CargoInfo.VALUATION_MODE_LIGHT)) {
							((TextView) findViewById(R.id.cargoInfoAmountDesc)).setText("剩余"
									+ routeInfo.getPlanAmountInfo().getVolume()
									+ (routeInfo.getPlanAmountInfo().getVolumeUnit() != null
									? routeInfo.getPlanAmountInfo().getVolumeUnit() : ""));
						} else if (valuationMode.equals(CargoInfo.VALUATION_MODE_DEADWEIGHT)) {
							((TextView) findViewById(R.id.cargoInfoAmountDesc)).setText("剩余"
									+ routeInfo.getPlanAmountInfo().getQuantity()
									+ (routeInfo.getPlanAmountInfo().getQuantityUnit() != null
									? routeInfo.getPlanAmountInfo().getQuantityUnit() : ""));
						}
					}
				}
				findViewById(R.id.ll).setVisibility(View.GONE);
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.header_none)
						.showImageForEmptyUri(R.drawable.header_none)
						.showImageOnFail(R.drawable.header_none)
						.displayer(new RoundedBitmapDisplayer(10)).build();
				// A null URI makes the loader show the empty-URI image, so route rows always show
				// header_none.
				_imageLoader.displayImage(null, (ImageView) findViewById(R.id.portraitPhoto), options);
			} else if (_nService == 612) {
				// Dispatch batch row for 612. The host is cast to DispatchListActivity in several
				// places, so this code needs that host. Chief driver, pause value and vehicle
				// abstract must all be present.
				final DispatchBatchInfo dispatchBatchInfo = (DispatchBatchInfo) object;
				((TextView) findViewById(R.id.code)).setText(dispatchBatchInfo.getDispatchBatchCode());
				if (!TextUtils.isEmpty(dispatchBatchInfo.getCreateTime())) {
					((TextView) findViewById(R.id.tvTime)).setText(DateUtils
							.getStringByDateMMDDHHMM(dispatchBatchInfo.getCreateTime()));
				}
				String driverName = dispatchBatchInfo.getChiefDriver().getName();
				if (!TextUtils.isEmpty(driverName)) {
					((TextView) findViewById(R.id.driverName)).setText(driverName);
				}
				// Uses the same audit codes as the order row, except that a passed audit on a
				// settled batch (isSettled 1) shows examinr_accounted.
				ImageView ivExamine = findViewById(R.id.ivExamine);
				if (!TextUtils.isEmpty(dispatchBatchInfo.getBusinessAudit())) {
					ivExamine.setVisibility(View.VISIBLE);
					if ("2522200".equals(dispatchBatchInfo.getBusinessAudit())) {
						if (dispatchBatchInfo.getIsSettled() == 1) {
							ivExamine.setImageResource(R.drawable.examinr_accounted);
						} else {
							ivExamine.setImageResource(R.drawable.examine_pass);
						}
					} else if ("2522201".equals(dispatchBatchInfo.getBusinessAudit())) {
						ivExamine.setImageResource(R.drawable.examine_no_pass);
					} else {
						ivExamine.setVisibility(View.GONE);
					}
				} else {
					ivExamine.setVisibility(View.GONE);
				}
				String vehicleCode;
				// A batch without car info gets an empty vehicle code, and the carCode view then
				// keeps its previous text.
				if (dispatchBatchInfo.getVehicleAbstractInfo().getCarInfo() == null) {
					vehicleCode = "";
				} else {
					vehicleCode = dispatchBatchInfo.getVehicleAbstractInfo().getCarInfo().getVehicleCode();
				}
				if (!TextUtils.isEmpty(vehicleCode)) {
					((TextView) findViewById(R.id.carCode)).setText(vehicleCode);
				}
				// Settlement money is summed only when the current company has a type other than
				// 2541010. Null and zero amounts are skipped, and each BigDecimal goes through its
				// string into a double. For example 100.50 and 200 add up to 300.5, shown in red
				// via Html.fromHtml after 结算金额：¥. A total of 0 leaves tvMoney as it was.
				if (NiuApplication.getInstance().getCompanyInfo().getCompanyType() != null
						&& !"2541010".equalsIgnoreCase(NiuApplication.getInstance().getCompanyInfo().getCompanyType())) {
					ArrayList<PaymentModeInfo> arrPaymentModeInfo = dispatchBatchInfo.getArrPaymentModeInfo();
					if (arrPaymentModeInfo != null && arrPaymentModeInfo.size() > 0) {
						StringBuffer moneyBuffer = new StringBuffer();
						double totalMoney = 0.0;
						for (int i = 0; i < arrPaymentModeInfo.size(); i++) {
							BigDecimal money = arrPaymentModeInfo.get(i).getMoney();
							if (money != null && !money.equals(BigDecimal.ZERO)) {
								totalMoney = Double.valueOf(String.valueOf(money)) + totalMoney;
							}
						}
						if (totalMoney > 0.0) {
							moneyBuffer.append("结算金额：").append("<font color='#b73840'>¥"
									+ Utils.showMoneyNumber(String.valueOf(totalMoney)) + "</font> ");
							((TextView) findViewById(R.id.tvMoney)).setVisibility(View.VISIBLE);
							((TextView) findViewById(R.id.tvMoney)).setText(Html.fromHtml(moneyBuffer.toString()));
						}
					}
				}
				// Damage compensation is a double. Any non-zero value, negative included, shows as
				// red -¥ plus the formatted amount; 0.0 hides the view.
				if (dispatchBatchInfo.getCargoDamagePrice() != 0.0) {
					StringBuffer damageBuffer = new StringBuffer().append("货损赔偿：")
							.append("<font color='#b73840'>-¥"
									+ Utils.showMoneyNumber(String.valueOf(dispatchBatchInfo.getCargoDamagePrice()))
									+ "</font> ");
					((TextView) findViewById(R.id.tvDamagePrice)).setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.tvDamagePrice)).setText(Html.fromHtml(damageBuffer.toString()));
				} else {
					((TextView) findViewById(R.id.tvDamagePrice)).setVisibility(View.GONE);
				}
				MiniListView dispatchListView = (MiniListView) findViewById(R.id.dispatchlistView);
				final ArrayList arrDispatchAbstractInfo = dispatchBatchInfo.getArrDispatchAbstractInfo();
				// For the collection person, account type 4500010 shows the collecting user's name
				// and any other type the company name, with 代收人：无 (none) when that name is empty.
				// With no collection info or no account type, no_chollction_desc is shown.
				if (dispatchBatchInfo.getDispatchBatchChargeCollectionInfo() != null) {
					OrderChargeCollectionInfo chargeCollectionInfo = dispatchBatchInfo.getDispatchBatchChargeCollectionInfo();
					if (!TextUtils.isEmpty(chargeCollectionInfo.getCollectionAccountType())) {
						if (chargeCollectionInfo.getCollectionAccountType().equals("4500010")) {
							((TextView) findViewById(R.id.collection_name))
									.setText(TextUtils.isEmpty(chargeCollectionInfo.getCollectionUserName())
											? "代收人：无" : "代收人：" + chargeCollectionInfo.getCollectionUserName());
						} else {
							((TextView) findViewById(R.id.collection_name))
									.setText(TextUtils.isEmpty(chargeCollectionInfo.getCollectionCompanyName())
											? "代收人：无" : "代收人：" + chargeCollectionInfo.getCollectionCompanyName());
						}
					} else {
						((TextView) findViewById(R.id.collection_name))
								.setText(getResources().getString(R.string.no_chollction_desc));
					}
				} else {
					((TextView) findViewById(R.id.collection_name))
							.setText(getResources().getString(R.string.no_chollction_desc));
				}
				LinearLayout collectionLayout = (LinearLayout) findViewById(R.id.collection_ll);
				// Editing is offered only when the host's freight settle switch is 1 and the chief
				// driver, the current user's driver ID and the settlement object all match. Even
				// then, a business audit of 2522200 disables it. The listener is always attached,
				// but a disabled layout does not deliver the click.
				String freightSettleSwitch = ((DispatchListActivity) _context).freightSettleSwitch();
				// 只有本人作为结算对象的主驾驶可以设置代收人
				if (freightSettleSwitch != null && freightSettleSwitch.equals("1") && dispatchBatchInfo.getChiefDriver() != null
						&& dispatchBatchInfo.getChiefDriver().getDriverID() != null
						&& NiuApplication.getInstance().getUserInfo().getDriverID() != null
						&& dispatchBatchInfo.getChiefDriver().getDriverID()
						.equals(NiuApplication.getInstance().getUserInfo().getDriverID())
						&& dispatchBatchInfo.getSettlementObject() != null
						&& dispatchBatchInfo.getSettlementObject()
						.equals(NiuApplication.getInstance().getUserInfo().getDriverID())) {
					if (!TextUtils.isEmpty(dispatchBatchInfo.getBusinessAudit())
							&& dispatchBatchInfo.getBusinessAudit().equals("2522200")) {
						collectionLayout.setEnabled(false);
					} else {
						collectionLayout.setEnabled(true);
					}
					findViewById(R.id.iv).setVisibility(View.VISIBLE);
				} else {
					collectionLayout.setEnabled(false);
					findViewById(R.id.iv).setVisibility(View.GONE);
				}
				collectionLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// ChargeCollectionPersonSettingActivity gets the order collection type,
						// the batch ID and the current collection info. Its result returns to the
						// host under request code 18.
						Intent intent = new Intent(_context, ChargeCollectionPersonSettingActivity.class);
						intent.putExtra("chargeCollectinTypeId", DriverChargeCollectionInfo.order_charge_collectioninfo);
						intent.putExtra("dispatchBatchID", dispatchBatchInfo.getDispatchBatchID());
						intent.putExtra("chargeCollect", dispatchBatchInfo.getDispatchBatchChargeCollectionInfo());
						((DispatchListActivity) _context).startActivityForResult(intent, 18);
						((DispatchListActivity) _context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
					}
				});
				// The current user counts as a driver of this batch when they match the chief
				// driver or, if one is set, the deputy driver.
				boolean isCurrentDriver = NiuApplication.getInstance().getCurrentUserID()
						.equalsIgnoreCase(dispatchBatchInfo.getChiefDriver().getUserID());
				if (dispatchBatchInfo.getDeputyDriver() != null
						&& !TextUtils.isEmpty(dispatchBatchInfo.getDeputyDriver().getUserID())
						&& NiuApplication.getInstance().getCurrentUserID()
						.equalsIgnoreCase(dispatchBatchInfo.getDeputyDriver().getUserID())) {
					isCurrentDriver = true;
				}
				final TextView tvBatch = (TextView) findViewById(R.id.tvBatch);
				TextView tvPause = (TextView) findViewById(R.id.tvPause);
				Log.e("tvBatch", "" + dispatchBatchInfo.getPause());
				// For batch status 1142020, a pause value of 1 shows 已暂停 (paused) and 2 shows 已更换
				// (replaced). Other values or statuses hide the label.
				if ("1142020".equals(dispatchBatchInfo.getDispatchBatchStatus())
						&& dispatchBatchInfo.getPause().intValue() == 1) {
					tvPause.setVisibility(View.VISIBLE);
					tvPause.setText("已暂停");
				} else if ("1142020".equals(dispatchBatchInfo.getDispatchBatchStatus())
						&& dispatchBatchInfo.getPause().intValue() == 2) {
					tvPause.setVisibility(View.VISIBLE);
					tvPause.setText("已更换");
				} else {
					tvPause.setVisibility(View.GONE);
				}
				// With driver order receiving switched on, a driver of the batch sees 确认接单 (accept
				// order) at status 1142000 or 1142010. Any user sees 已拒接 (declined) in colour g4_1
				// at 1142090. Otherwise the button is hidden; the click handler below acts on this
				// text.
				if (isCurrentDriver && NiuApplication.isOpenDriversReceiveOrder
						&& ("1142000".equals(dispatchBatchInfo.getDispatchBatchStatus())
						|| "1142010".equals(dispatchBatchInfo.getDispatchBatchStatus()))) {
					tvBatch.setVisibility(View.VISIBLE);
					tvBatch.setText("确认接单");
				} else if (NiuApplication.isOpenDriversReceiveOrder
						&& "1142090".equals(dispatchBatchInfo.getDispatchBatchStatus())) {
					tvBatch.setVisibility(View.VISIBLE);
					tvBatch.setText("已拒接");
					tvBatch.setTextColor(getResources().getColor(R.color.g4_1));
				} else {
					tvBatch.setVisibility(View.GONE);
				}
				TextView tvPay = (TextView) findViewById(R.id.pay);
				TextView tvMore = (TextView) findViewById(R.id.tv_more);
				// A fresh action sheet and config are created on every bind and captured by the
				// tvMore listener.
				final ActionSheet4WeChat actionSheet = new ActionSheet4WeChat();
				final ActionSheetConfig actionSheetConfig = new ActionSheetConfig();
				String changeDriverItem;
				String changeVehicleItem;
				String changePhoneItem;
				String resumeItem;
				// Only the chief driver at batch status 1142020 gets extra actions. When the pause
				// value is neither 1 nor 2 these are three change requests; when it is, only 继续
				// (resume). Everyone else gets empty strings.
				if (NiuApplication.getInstance().getCurrentUserID()
						.equalsIgnoreCase(dispatchBatchInfo.getChiefDriver().getUserID())
						&& "1142020".equals(dispatchBatchInfo.getDispatchBatchStatus())) {
					if (dispatchBatchInfo.getPause().intValue() != 1 && dispatchBatchInfo.getPause().intValue() != 2) {
						changeDriverItem = "申请更换司机";
						changeVehicleItem = "申请更换载具";
						changePhoneItem = "更换手机";
						resumeItem = "";
					} else {
						resumeItem = "继续";
						changeDriverItem = "";
						changeVehicleItem = "";
						changePhoneItem = "";
					}
				} else {
					resumeItem = "";
					changeDriverItem = "";
					changeVehicleItem = "";
					changePhoneItem = "";
				}
				// 支付 (pay) is offered only when all four conditions hold: permission Q081040,
				// finance audit 2522200, a carrier company equal to the current company, and
				// verification status 1134000.
				String payItem;
				if (Utils.isAuth("Q081040")
						&& !TextUtils.isEmpty(dispatchBatchInfo.getFinanceAudit())
						&& dispatchBatchInfo.getFinanceAudit().equals("2522200")
						&& dispatchBatchInfo.getCarrierInfo() != null
						&& dispatchBatchInfo.getCarrierInfo().getCompanyInfo() != null
						&& !TextUtils.isEmpty(dispatchBatchInfo.getCarrierInfo().getCompanyInfo().getCompanyID())
						&& dispatchBatchInfo.getCarrierInfo().getCompanyInfo().getCompanyID()
						.equals(NiuApplication.getInstance().getCurrentUserCompanyID())
						&& !TextUtils.isEmpty(dispatchBatchInfo.getVerificationStatus())
						&& dispatchBatchInfo.getVerificationStatus().equals("1134000")) {
					payItem = "支付";
				} else {
					payItem = "";
				}
				// Items are chosen in priority order: pay alone, else the three change requests,
				// else resume, else nothing. A chief driver who may also pay therefore sees only
				// 支付. With no items the strings stay null and tvMore is hidden.
				if (payItem.equals("")) {
					if (changeDriverItem.equals("")) {
						if (!resumeItem.equals("")) {
							actionSheetConfig.actionSheetStrings = new String[]{resumeItem};
						}
					} else {
						actionSheetConfig.actionSheetStrings = new String[]{changeDriverItem, changeVehicleItem, changePhoneItem};
					}
				} else {
					actionSheetConfig.actionSheetStrings = new String[]{payItem};
				}
				// Four colours are supplied however many items the sheet has: three ysf_black,
				// then w.
				actionSheetConfig.colors = new int[]{_context.getResources().getColor(R.color.ysf_black),
						_context.getResources().getColor(R.color.ysf_black),
						_context.getResources().getColor(R.color.ysf_black),
						_context.getResources().getColor(R.color.w)};
				actionSheetConfig.actionsheetStyle = 1;
				if (actionSheetConfig.actionSheetStrings != null && actionSheetConfig.actionSheetStrings.length > 0) {
					tvMore.setVisibility(View.VISIBLE);
				} else {
					tvMore.setVisibility(View.GONE);
				}
				tvMore.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						actionSheet.show((Activity) _context, actionSheetConfig, new ActionSheet.OnActionSheetItemSelected() {
							@Override
							public void onActionSheetItemSelected(Activity activity, int whichButton) {
								// whichButton is taken as one-based, so button 1 maps to index 0.
								// The chosen text, not its index, selects the action.
								switch (actionSheetConfig.actionSheetStrings[whichButton - 1]) {
									case "批量提货":
										((DispatchListActivity) _context).getClickDispatchBatchInfo(dispatchBatchInfo);
										pickGoods(dispatchBatchInfo, _context);
										break;
									case "批量签收":
										((DispatchListActivity) _context).getClickDispatchBatchInfo(dispatchBatchInfo);
										sendGoods(dispatchBatchInfo, _context);
										break;
									// Each change request first asks for confirmation. OK calls
									// the host's pauseOrRestart with flag 1 and a reason code:
									// 10000012 here, 10000011 for vehicle, 10000013 for phone.
									// Either button dismisses the dialog.
									case "申请更换司机":
										niuDialog = ViewUtils.showNiuDialog((DispatchListActivity) _context,
												getResources().getString(R.string.title_dialog),
												getResources().getString(R.string.change_driver_desc),
												new OnClickListener() {
													@Override
													public void onClick(View view) {
														((DispatchListActivity) _context).pauseOrRestart(dispatchBatchInfo, 1, "10000012");
														niuDialog.dismiss();
													}
												}, getResources().getString(R.string.btn_ok),
												new OnClickListener() {
													@Override
													public void onClick(View view) {
														niuDialog.dismiss();
													}
												}, getResources().getString(R.string.btn_cancel), true);
										break;
									case "申请更换载具":
										// The vehicle request reuses change_driver_desc as its
										// dialog message.
										niuDialog = ViewUtils.showNiuDialog((DispatchListActivity) _context,
												getResources().getString(R.string.title_dialog),
												getResources().getString(R.string.change_driver_desc),
												new OnClickListener() {
													@Override
													public void onClick(View view) {
														((DispatchListActivity) _context).pauseOrRestart(dispatchBatchInfo, 1, "10000011");
														niuDialog.dismiss();
													}
												}, getResources().getString(R.string.btn_ok),
												new OnClickListener() {
													@Override
													public void onClick(View view) {
														niuDialog.dismiss();
													}
												}, getResources().getString(R.string.btn_cancel), true);
										break;
									case "更换手机":
										niuDialog = ViewUtils.showNiuDialog((DispatchListActivity) _context,
												getResources().getString(R.string.title_dialog),
												getResources().getString(R.string.change_phone_desc),
												new OnClickListener() {
													@Override
													public void onClick(View view) {
														((DispatchListActivity) _context).pauseOrRestart(dispatchBatchInfo, 1, "10000013");
														niuDialog.dismiss();
													}
												}, getResources().getString(R.string.btn_ok),
												new OnClickListener() {
													@Override
													public void onClick(View view) {
														niuDialog.dismiss();
													}
												}, getResources().getString(R.string.btn_cancel), true);
										break;
									// 继续 resumes straight away without a dialog, with flag 0 and
									// an empty reason.
									case "继续":
										((DispatchListActivity) _context).pauseOrRestart(dispatchBatchInfo, 0, "");
										break;
									case "支付": {
										// The payment page address gets a query built by plain
										// concatenation. Batch ID D1, code B2 and amount 300.5
										// yield
										// ?documentId=D1&documentCode=B2&documentType=1133030&verificationAmount=300.5.
										// NewsActivity receives name notitle and payType dispatch,
										// and its result returns under request code 1.
										String documentIdParam = "?documentId=" + dispatchBatchInfo.getDispatchBatchID();
										String documentCodeParam = "documentCode=" + dispatchBatchInfo.getDispatchBatchCode();
										String amountParam = "verificationAmount=" + dispatchBatchInfo.getVerificationAmount();
										Intent intent = new Intent(_context, NewsActivity.class);
										intent.putExtra("name", "notitle");
										intent.putExtra("url", "https://www.freight-platform.example/api/appApi/huaXiaBank/payment"
												+ documentIdParam + "&" + documentCodeParam + "&documentType=1133030&" + amountParam);
										intent.putExtra("payType", "dispatch");
										((DispatchListActivity) _context).startActivityForResult(intent, 1);
										((DispatchListActivity) _context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
										break;
									}
									default:
										break;
								}
							}
						}, new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
							}
						});
					}
				});
				// tvPay repeats the 支付 action: same query, same NewsActivity extras and request
				// code 1. Its visibility is not changed here.
				tvPay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String documentIdParam = "?documentId=" + dispatchBatchInfo.getDispatchBatchID();
						String documentCodeParam = "documentCode=" + dispatchBatchInfo.getDispatchBatchCode();
						String amountParam = "verificationAmount=" + dispatchBatchInfo.getVerificationAmount();
						Intent intent = new Intent(_context, NewsActivity.class);
						intent.putExtra("name", "notitle");
						intent.putExtra("url", "https://www.freight-platform.example/api/appApi/huaXiaBank/payment"
								+ documentIdParam + "&" + documentCodeParam + "&documentType=1133030&" + amountParam);
						intent.putExtra("payType", "dispatch");
						((DispatchListActivity) _context).startActivityForResult(intent, 1);
						((DispatchListActivity) _context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
					}
				});
				// The agreement address is built from the batch ID only when three things hold:
				// fee settings exist, the pay method is 4900010, and no agreement file URL is
				// stored yet. Otherwise it stays empty, which later selects the plain accept
				// dialog.
				String paymentAgreementFileUrl = "";
				if (dispatchBatchInfo.getBusinessInfoFeeSetInfo() != null
						&& dispatchBatchInfo.getBusinessInfoFeeSetInfo().getInfoFeePayMethod().equals("4900010")
						&& dispatchBatchInfo.getBusinessInfoFeeSetInfo().getPaymentAgreementFileUrl() == null) {
					paymentAgreementFileUrl = "https://www.freight-platform.example/api/appApi/delegateAgreementQry/"
							+ dispatchBatchInfo.getDispatchBatchID();
				}
				final String finalPaymentAgreementFileUrl = paymentAgreementFileUrl;
				// The button's current text picks the action. The batch sign and batch take-goods
				// strings tell the host which batch was tapped, then run sendGoods or pickGoods.
				// 确认接单 opens an accept dialog, and 已拒接 does nothing.
				tvBatch.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (tvBatch.getText().equals(getResources().getString(R.string.batch_sign_desc))) {
							((DispatchListActivity) _context).getClickDispatchBatchInfo(dispatchBatchInfo);
							sendGoods(dispatchBatchInfo, _context);
						} else if (tvBatch.getText().equals(getResources().getString(R.string.batch_take_good_desc))) {
							((DispatchListActivity) _context).getClickDispatchBatchInfo(dispatchBatchInfo);
							pickGoods(dispatchBatchInfo, _context);
						} else if (tvBatch.getText().equals("确认接单")) {
							if (finalPaymentAgreementFileUrl.equals("")) {
								// Without an agreement, accept sets status 1142080 through the
								// host and reject sets 1142090.
								niuDialog = ViewUtils.showNiuDialog((DispatchListActivity) _context,
										getResources().getString(R.string.title_dialog),
										getResources().getString(R.string.desc_dispatch_accept),
										new OnClickListener() {
											@Override
											public void onClick(View view) {
												((DispatchListActivity) _context).updateDispatchStatus(dispatchBatchInfo.getDispatchBatchID(), "1142080");
												niuDialog.dismiss();
											}
										}, "确认接单", new OnClickListener() {
											@Override
											public void onClick(View view) {
												((DispatchListActivity) _context).updateDispatchStatus(dispatchBatchInfo.getDispatchBatchID(), "1142090");
												niuDialog.dismiss();
											}
										}, "拒绝接单", true);
							} else {
								// 需要先签署代收协议
								niuDialog = ViewUtils.showWebDialog((DispatchListActivity) _context,
										"代收", finalPaymentAgreementFileUrl,
										new OnClickListener() {
											@Override
											public void onClick(View view) {
												// With an agreement, accept dismisses the web dialog
												// first and then asks the host to sign it; reject
												// sets 1142090 as above.
												niuDialog.dismiss();
												((DispatchListActivity) _context).delegateAgreementSign(dispatchBatchInfo.getDispatchBatchID());
											}
										}, "确认接单", new OnClickListener() {
											@Override
											public void onClick(View view) {
												((DispatchListActivity) _context).updateDispatchStatus(dispatchBatchInfo.getDispatchBatchID(), "1142090");
												niuDialog.dismiss();
											}
										}, "拒绝接单", false);
							}
						} else if (tvBatch.getText().equals("已拒接")) {
							// 已拒接时不做处理
						}
					}
				});
				// The host's clicked business tag decides where a child dispatch opens; it is read
				// once per bind.
				final String biz = ((DispatchListActivity) _context).getClickBIZ();
				if (arrDispatchAbstractInfo != null && arrDispatchAbstractInfo.size() > 0) {
					dispatchListView.setVisibility(View.VISIBLE);
					// Child dispatches use common_goods_list rows and receive _fromActivity, the
					// agreement address and the batch pause value.
					dispatchListView.setAdapter(new DispatchAdapter(_context, arrDispatchAbstractInfo,
							R.layout.common_goods_list, _fromActivity, paymentAgreementFileUrl,
							dispatchBatchInfo.getPause().intValue()));
					dispatchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// In check mode the host, cast to NiuListActivity, gets this row's
							// position and the child position. For the TRACE tag,
							// TraceDetailActivity receives the abstract info and its business
							// type. Otherwise DispatchDetailActivity gets the dispatch ID and
							// isDropAndPull, true when the business type is 4680030.
							if (NiuApplication.isShowCheck) {
								((NiuListActivity) _context).setCheck(mPosition, position);
							} else if (biz != null && biz.equalsIgnoreCase("TRACE")) {
								Intent intent = new Intent(_context, TraceDetailActivity.class);
								intent.putExtra("ABSTRACT_DISPATCH_INFO",
										(DispatchAbstractInfo2) arrDispatchAbstractInfo.get(position));
								intent.putExtra("isDropAndPull",
										((DispatchAbstractInfo2) arrDispatchAbstractInfo.get(position)).getBusinessType());
								((DispatchListActivity) _context).startActivity(intent);
								((DispatchListActivity) _context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
							} else {
								Intent intent = new Intent(_context, DispatchDetailActivity.class);
								intent.putExtra("fromActivity", _fromActivity);
								intent.putExtra("dispatchID",
										((DispatchAbstractInfo2) arrDispatchAbstractInfo.get(position)).getDispatchID());
								intent.putExtra("isDropAndPull",
										((DispatchAbstractInfo2) arrDispatchAbstractInfo.get(position)).getBusinessType().equals("4680030"));
								((DispatchListActivity) _context).startActivityForResult(intent, 1);
								((DispatchListActivity) _context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
							}
						}
					});
				} else {
					// An empty or missing child list hides the list view.
					dispatchListView.setVisibility(View.GONE);
				}
			} else if (_nService == 602) {
				// Dispatch cargo row for 602. Any cargo without amount type 6 first gets type 5
				// copied into it, so every read of type 6 below finds data. This changes the model
				// objects themselves.
				DispatchCargoInfo dispatchCargoInfo = (DispatchCargoInfo) object;
				ArrayList<CargoInfo> arrCargoInfo = dispatchCargoInfo.getArrCargoInfo();
				for (int i = 0; i < dispatchCargoInfo.getArrCargoInfo().size(); i++) {
					CargoInfo cargoInfo = arrCargoInfo.get(i);
					if (!cargoInfo.haveAmountBizType(6)) {
						cargoInfo.copyAmount(6, 5);
					}
				}
				((TextView) findViewById(R.id.orderCode)).setText("订单  " + dispatchCargoInfo.getOrderCode());
				ViewUtils.displayPercent(findViewById(R.id.com_biz_percent), dispatchCargoInfo.getExecutePercent());
				((TextView) findViewById(R.id.DeliveryAddress))
						.setText(dispatchCargoInfo.getConsignorInfo().getAddressInfo().getFullAddress());
				((TextView) findViewById(R.id.DestinationAddress))
						.setText(dispatchCargoInfo.getConsigneeInfo().getAddressInfo().getFullAddress());
				// A single cargo shows its own texts. Max volume, max quantity, volume and
				// quantity are blanked when null, 0.00 or 0, but weights are always shown.
				if (arrCargoInfo.size() == 1) {
					CargoInfo cargoInfo = arrCargoInfo.get(0);
					String maxWeight = DisplayUtils.getCountDesc(cargoInfo, 5, 3, true, CargoInfo.VALUATION_MODE_HEAVY);
					String maxVolume = DisplayUtils.getCountDesc(cargoInfo, 5, 3, true, CargoInfo.VALUATION_MODE_LIGHT);
					String cargoName = DisplayUtils.getCountDesc(cargoInfo, -1, 1, true, dispatchCargoInfo.getValuationMode());
					String maxQuantity = DisplayUtils.getCountDesc(cargoInfo, 5, 4, true, dispatchCargoInfo.getValuationMode());
					String weight = DisplayUtils.getCountDesc(cargoInfo, 6, 3, true, CargoInfo.VALUATION_MODE_HEAVY);
					String volume = DisplayUtils.getCountDesc(cargoInfo, 6, 3, true, CargoInfo.VALUATION_MODE_LIGHT);
					String quantity = DisplayUtils.getCountDesc(cargoInfo, 6, 4, true, dispatchCargoInfo.getValuationMode());
					((TextView) findViewById(R.id.CargoName)).setText(ViewUtils.DispalyCarName(cargoName));
					((TextView) findViewById(R.id.MaxWeightOrVolume))
							.setText(maxWeight + cargoInfo.getAmoutDescUnit(5, CargoInfo.VALUATION_MODE_HEAVY));
					if (maxVolume != null && !maxVolume.equals("0.00") && !maxVolume.equals("0")) {
						((TextView) findViewById(R.id.MaxVolume))
								.setText(maxVolume + cargoInfo.getAmoutDescUnit(5, CargoInfo.VALUATION_MODE_LIGHT));
					} else {
						((TextView) findViewById(R.id.MaxVolume)).setText("");
					}
					if (maxQuantity != null && !maxQuantity.equals("0.00") && !maxQuantity.equals("0")) {
						((TextView) findViewById(R.id.MaxQuantity))
								.setText(maxQuantity + cargoInfo.getDisplayQuantityUnit(5));
					} else {
						((TextView) findViewById(R.id.MaxQuantity)).setText("");
					}
					((TextView) findViewById(R.id.WeightOrVolume))
							.setText(weight + cargoInfo.getAmoutDescUnit(6, CargoInfo.VALUATION_MODE_HEAVY));
					if (volume != null && !volume.equals("0.00") && !volume.equals("0")) {
						((TextView) findViewById(R.id.volume))
								.setText(volume + cargoInfo.getAmoutDescUnit(6, CargoInfo.VALUATION_MODE_LIGHT));
					} else {
						((TextView) findViewById(R.id.volume)).setText("");
					}
					if (quantity != null && !quantity.equals("0.00") && !quantity.equals("0")) {
						((TextView) findViewById(R.id.Quantity))
								.setText(quantity + cargoInfo.getDisplayQuantityUnit(6));
					} else {
						((TextView) findViewById(R.id.Quantity)).setText("");
					}
				} else if (arrCargoInfo.size() > 1) {
					// Several cargos are summed. Each getCountDesc text is parsed with
					// Double.valueOf, so it must be numeric, and the names are joined with three
					// spaces. Totals print in Java double form, so 10 and 5 show as 15.0.
					int size = arrCargoInfo.size();
					double totalMaxVolume = 0.0;
					double totalQuantity = 0.0;
					double totalWeight = 0.0;
					double totalMaxQuantity = 0.0;
					double totalMaxWeight = 0.0;
					double totalVolume = 0.0;
					String cargoNames = "";
					for (int i = 0; i < size; i++) {
						CargoInfo cargoInfo = arrCargoInfo.get(i);
						cargoNames = cargoNames + DisplayUtils.getCountDesc(cargoInfo, -1, 1, true,
								dispatchCargoInfo.getValuationMode()) + "   ";
						totalQuantity += Double.valueOf(DisplayUtils.getCountDesc(cargoInfo, 6, 4, true,
								dispatchCargoInfo.getValuationMode()));
						totalVolume += Double.valueOf(DisplayUtils.getCountDesc(cargoInfo, 6, 3, true,
								CargoInfo.VALUATION_MODE_LIGHT));
						totalWeight += Double.valueOf(DisplayUtils.getCountDesc(cargoInfo, 6, 3, true,
								CargoInfo.VALUATION_MODE_HEAVY));
						totalMaxQuantity += Double.valueOf(DisplayUtils.getCountDesc(cargoInfo, 5, 4, true,
								dispatchCargoInfo.getValuationMode()));
						totalMaxWeight += Double.valueOf(DisplayUtils.getCountDesc(cargoInfo, 5, 3, true,
								CargoInfo.VALUATION_MODE_HEAVY));
						totalMaxVolume += Double.valueOf(DisplayUtils.getCountDesc(cargoInfo, 5, 3, true,
								CargoInfo.VALUATION_MODE_LIGHT));
					}
					// Units come from the first cargo, and both quantity totals use desc_unit
					// instead of a per-cargo unit. Zero volume totals are blanked; weights and
					// quantities are not.
					CargoInfo firstCargoInfo = arrCargoInfo.get(0);
					((TextView) findViewById(R.id.CargoName)).setText(ViewUtils.DispalyCarName(cargoNames));
					if (totalMaxVolume != 0.0) {
						((TextView) findViewById(R.id.MaxVolume))
								.setText(totalMaxVolume + firstCargoInfo.getAmoutDescUnit(5, CargoInfo.VALUATION_MODE_LIGHT));
					} else {
						((TextView) findViewById(R.id.MaxVolume)).setText("");
					}
					((TextView) findViewById(R.id.MaxWeightOrVolume))
							.setText(totalMaxWeight + firstCargoInfo.getAmoutDescUnit(5, CargoInfo.VALUATION_MODE_HEAVY));
					((TextView) findViewById(R.id.MaxQuantity))
							.setText(totalMaxQuantity + getResources().getString(R.string.desc_unit));
					((TextView) findViewById(R.id.WeightOrVolume))
							.setText(totalWeight + firstCargoInfo.getAmoutDescUnit(6, CargoInfo.VALUATION_MODE_HEAVY));
					if (totalVolume != 0.0) {
						((TextView) findViewById(R.id.volume))
								.setText(totalVolume + firstCargoInfo.getAmoutDescUnit(6, CargoInfo.VALUATION_MODE_LIGHT));
					} else {
						((TextView) findViewById(R.id.volume)).setText("");
					}
					((TextView) findViewById(R.id.Quantity))
							.setText(totalQuantity + getResources().getString(R.string.desc_unit));
				}
			} else if (_nService == 507) {
				// Log row for 507. Creator info is read for the portrait before the null check on
				// the name, so it must be present.
				final OtherLogInfo logInfo = (OtherLogInfo) object;
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.header_none)
						.showImageForEmptyUri(R.drawable.header_none)
						.showImageOnFail(R.drawable.header_none)
						.displayer(new RoundedBitmapDisplayer(10)).build();
				_imageLoader.displayImage(logInfo.getCreaterInfo().getPortraitPhotoUrl(),
						(ImageView) findViewById(R.id.portraitPhoto), options);
				((TextView) findViewById(R.id.companyName))
						.setText(logInfo.getCreaterInfo() != null ? logInfo.getCreaterInfo().getUserName() : "");
				((TextView) findViewById(R.id.date)).setText(TextUtils.isEmpty(logInfo.getCreateDate()) ? ""
						: DateUtils.getStringByDateYYMMDDHHMM(logInfo.getCreateDate()));
				((TextView) findViewById(R.id.content))
						.setText(TextUtils.isEmpty(logInfo.getContent()) ? "" : logInfo.getContent());
				FrameLayout imageLayout = (FrameLayout) findViewById(R.id.flame_image);
				CustomGridView gridLogPhoto = (CustomGridView) findViewById(R.id.gridLogPhoto);
				ImageView logPhoto = (ImageView) findViewById(R.id.logPhoto);
				// With photos, their URLs go to a CircleItemGVPicAdapter, which needs a
				// LogActivity host. Without photos the whole image frame is hidden.
				if (logInfo.getArrOtherPhoto() != null && logInfo.getArrOtherPhoto().size() > 0) {
					imageLayout.setVisibility(View.VISIBLE);
					gridLogPhoto.setVisibility(View.VISIBLE);
					logPhoto.setVisibility(View.GONE);
					ArrayList<String> photoUrls = new ArrayList<>();
					for (int i = 0; i < logInfo.getArrOtherPhoto().size(); i++) {
						photoUrls.add(((OtherPhotoInfo) logInfo.getArrOtherPhoto().get(i)).getOtherPhotoUrl());
					}
					gridLogPhoto.setAdapter(new CircleItemGVPicAdapter((LogActivity) _context, photoUrls, true));
				} else {
					imageLayout.setVisibility(View.GONE);
				}
				((TextView) findViewById(R.id.cancel)).setVisibility(logInfo.getCreaterInfo().getUserID()
						.equalsIgnoreCase(NiuApplication.getInstance().getUserInfo().getUserID()) ? View.VISIBLE
						: View.GONE);
				((TextView) findViewById(R.id.cancel)).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancel is visible only to the log's creator; on click it hands mPosition
						// and the log ID to a LogActivity host.
						if (_context instanceof LogActivity) {
							((LogActivity) _context).notifyDataSetChanged(mPosition, logInfo.getOtherLogID());
						}
					}
				});
			} else if (_nService == 1218) {
				// Complaint rows never name the complainer; the name is fixed to 匿名客户 (anonymous
				// customer).
				ComplainInfo complainInfo = (ComplainInfo) object;
				((TextView) findViewById(R.id.name)).setText("匿名客户");
				((TextView) findViewById(R.id.date))
						.setText(TextUtils.isEmpty(complainInfo.getComplainTime()) ? "" : complainInfo.getComplainTime());
				((TextView) findViewById(R.id.content))
						.setText(TextUtils.isEmpty(complainInfo.getComment()) ? "" : complainInfo.getComment());
			} else if (_nService == 116) {
				// Friend-request row for 116. The agree button is always shown, and its state
				// depends on the chat contact list, keyed by lower-case user ID.
				final UserAbstractInfo userAbstractInfo = (UserAbstractInfo) object;
				TextView itemTv = (TextView) findViewById(R.id.itemTv);
				TextView itemDescTv = (TextView) findViewById(R.id.itemDescTv);
				ImageView avatar = (ImageView) findViewById(R.id.avatar);
				ImageView operationIcon = (ImageView) findViewById(R.id.operationIcon);
				Button agreeBtn = (Button) findViewById(R.id.agreeBtn);
				agreeBtn.setVisibility(View.VISIBLE);
				TextView addedTv = (TextView) findViewById(R.id.added_tv);
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageForEmptyUri(R.drawable.header_none)
						.showImageOnFail(R.drawable.header_none).build();
				_imageLoader.displayImage(userAbstractInfo.getPortraitPhotoUrl(), avatar, options);
				itemTv.setText(userAbstractInfo.getUserName());
				itemDescTv.setText("手机号:" + userAbstractInfo.getMobile());
				String addedText = getResources().getString(R.string.desc_added);
				// A non-null contact list without this user enables the add label. A user already
				// in the list leaves the button as inflated. A null list shows the disabled added
				// state with no background.
				if (((NiuHXSDKHelper) HXSDKHelper.getInstance()).getContactList() != null) {
					if (!((NiuHXSDKHelper) HXSDKHelper.getInstance()).getContactList()
							.containsKey(userAbstractInfo.getUserID().toLowerCase())) {
						agreeBtn.setEnabled(true);
						agreeBtn.setText(getResources().getString(R.string.button_add_1));
					}
				} else {
					agreeBtn.setText(addedText);
					agreeBtn.setTextSize(14.0F);
					agreeBtn.setTextColor(getResources().getColor(R.color.g3_1));
					agreeBtn.setBackgroundDrawable(null);
					agreeBtn.setEnabled(false);
				}
				agreeBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The verify screen receives the user ID in lower case, the same form used
						// as the contact-list key.
						Intent intent = new Intent(_context, AddContactVerifyActivity.class);
						intent.putExtra("userId", userAbstractInfo.getUserID().toLowerCase());
						_context.startActivity(intent);
					}
				});
			} else if (_nService == 403 || _nService == 2020 || _nService == 7111 || _nService == 2050) {

				// Vehicle row for 403, 2020, 7111 and 2050.
				VehicleAbstractInfo2 vehicleInfo = (VehicleAbstractInfo2) object;
				ViewUtils.displayVehicleStatus(findViewById(R.id.status_tv), vehicleInfo.isFree());

				// isShowSJKLine returns false for every vehicle, so shijiao_img is always hidden.
				if (isShowSJKLine(vehicleInfo)) {
					findViewById(R.id.shijiao_img).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.shijiao_img).setVisibility(View.GONE);
				}

				// For 403 and 2020 only, the certificate labels follow the driver branch's rules.
				// Types 4580050 and 4580060 fill the first two labels; the third is not used here.
				if (_nService == 403 || _nService == 2020) {

					TextView complianceTv = findViewById(R.id.card_iv);
					LinearLayout ll_card = findViewById(R.id.ll_card);
					TextView idcard_tv = findViewById(R.id.card_iv_one);
					TextView driver_tv = findViewById(R.id.card_iv_two);
					TextView profession_tv = findViewById(R.id.card_iv_three);
					if(!TextUtils.isEmpty(vehicleInfo.getCertificateOverdueStatus())){
						if(vehicleInfo.getCertificateOverdueStatus().equals("4590020")){
							ll_card.setVisibility(View.GONE);
							complianceTv.setVisibility(View.VISIBLE);
							complianceTv.setText("证件即将到期");
							complianceTv.setTextColor(getResources().getColor(R.color.flag_yellow));

						}else if(vehicleInfo.getCertificateOverdueStatus().equals("4590030")){
							complianceTv.setVisibility(View.GONE);
							for (int i = 0; i < vehicleInfo.getArrCertificateOverdueRemindInfo().size(); i++){
								if(((arrCertificateOverdueRemindInfo) vehicleInfo.getArrCertificateOverdueRemindInfo().get(i)).getCertificateOverdueStatus().intValue() == 4590030){
									if(((arrCertificateOverdueRemindInfo) vehicleInfo.getArrCertificateOverdueRemindInfo().get(i)).getCertificateType().intValue() == 4580050){ //行驶证
										ll_card.setVisibility(View.VISIBLE);
										idcard_tv.setVisibility(View.VISIBLE);
										idcard_tv.setText("行驶证已到期");
										idcard_tv.setTextColor(getResources().getColor(R.color.flag_red_4));
									}else if(((arrCertificateOverdueRemindInfo) vehicleInfo.getArrCertificateOverdueRemindInfo().get(i)).getCertificateType().intValue() == 4580060){//道路运输证
										ll_card.setVisibility(View.VISIBLE);
										driver_tv.setVisibility(View.VISIBLE);
										driver_tv.setText("道路运输证已到期");
										driver_tv.setTextColor(getResources().getColor(R.color.flag_red_4));
									}

								}
							}
						}else {
							complianceTv.setVisibility(View.GONE);
						}
					}else {
						complianceTv.setVisibility(View.GONE);
					}
				}

				// Vehicle mode 1071000 reads car data, from getCarInfo2 for 7111 and getCarInfo
				// otherwise. Any other mode reads ship data, with the ship's zone in the length
				// view. Tonnage goes through DisplayUtils.subZeroAndDot and gets 吨 (tons)
				// appended, or stays empty.
				if (vehicleInfo.getVehicleMode().equalsIgnoreCase("1071000")) {

					if (_nService == 7111) {

						((TextView) this.findViewById(R.id.vehicleCode)).setText(StringUtils.getString(
								vehicleInfo.getCarInfo2().getVehicleCode(), ""));
						((TextView) this.findViewById(R.id.type)).setText(StringUtils.getString(
								vehicleInfo.getCarInfo2().getType(), ""));
						((TextView) this.findViewById(R.id.length)).setText(StringUtils.getString(
								vehicleInfo.getCarInfo2().getLength(), ""));
						((TextView) this.findViewById(R.id.tonnage)).setText(TextUtils
								.isEmpty(vehicleInfo.getCarInfo2().getTonnage()) ? "" : DisplayUtils
								.subZeroAndDot(vehicleInfo.getCarInfo2().getTonnage()) + "吨");
					} else {

						((TextView) this.findViewById(R.id.vehicleCode)).setText(StringUtils.getString(
								vehicleInfo.getCarInfo().getVehicleCode(), ""));
						((TextView) this.findViewById(R.id.type)).setText(StringUtils.getString(
								vehicleInfo.getCarInfo().getType(), ""));
						((TextView) this.findViewById(R.id.length)).setText(StringUtils.getString(
								vehicleInfo.getCarInfo().getLength(), ""));
						((TextView) this.findViewById(R.id.tonnage)).setText(TextUtils
								.isEmpty(vehicleInfo.getCarInfo().getTonnage()) ? "" : DisplayUtils
								.subZeroAndDot(vehicleInfo.getCarInfo().getTonnage()) + "吨");
					}

				} else {

					((TextView) this.findViewById(R.id.vehicleCode)).setText(StringUtils.getString(
							vehicleInfo.getShipInfo().getVehicleCode(), ""));
					((TextView) this.findViewById(R.id.type)).setText(StringUtils.getString(
							vehicleInfo.getShipInfo().getType(), ""));
					((TextView) this.findViewById(R.id.length)).setText(StringUtils.getString(
							vehicleInfo.getShipInfo().getZone(), ""));
					((TextView) this.findViewById(R.id.tonnage)).setText(TextUtils.isEmpty(vehicleInfo
							.getShipInfo().getTonnage()) ? "" : DisplayUtils.subZeroAndDot(vehicleInfo
							.getShipInfo().getTonnage()) + "吨");
				}

				// The location shows the short form of the level-1 city name. A missing city or
				// empty name hides the view without clearing its text.
				if (vehicleInfo.getLocationCityInfo() != null) {
					String str = vehicleInfo.getLocationCityInfo().getCityNameByLevel(1);
					if (TextUtils.isEmpty(str)) {// 地区可能为空
						((TextView) this.findViewById(R.id.locationCity)).setVisibility(View.GONE);
					} else {
						((TextView) this.findViewById(R.id.locationCity)).setVisibility(View.VISIBLE);
						((TextView) this.findViewById(R.id.locationCity))
								.setText(DisplayUtils.getCityShortName(str));
					}
				} else {
					((TextView) this.findViewById(R.id.locationCity)).setVisibility(View.GONE);// 地区可能为空
				}

				// Service cities are joined with single spaces, skipping any city equal to the
				// location text (trimmed, ignoring case). If the location reads 上海 and the cities
				// are 上海, 北京, 天津, the result is 北京 天津. An empty result becomes 任意方向 (any
				// direction).
				String cityArray = "";
				ArrayList<CityInfo> arrCityInfo = vehicleInfo.getArrCityInfo();
				if (arrCityInfo != null) {
					for (int i = 0; i < arrCityInfo.size(); i++) {

						if (cityArray.length() > 0) {
							cityArray += " ";
						}
						String str1 = arrCityInfo.get(i).getCityName();
						// A city name containing a comma is replaced by its level-1 name.
						if (str1.indexOf(",") != -1) {
							str1 = arrCityInfo.get(i).getCityNameByLevel(1);
						}
						if (!TextUtils.isEmpty(str1)) {
							// The location text is read back from the view even when the view was
							// hidden, so it holds whatever the view last displayed.
							String str2 = ((TextView) this.findViewById(R.id.locationCity)).getText()
									.toString().trim();

							if (TextUtils.isEmpty(str2) || !str2.equalsIgnoreCase(str1.trim()))
								cityArray += str1;
						}
					}
				}

				if (TextUtils.isEmpty(cityArray)) {
					cityArray = "任意方向";
				}
				((TextView) this.findViewById(R.id.cityArray)).setText(cityArray);

				// Car mode uses icon_car as the placeholder and any other mode icon_ship.
				int emptyImgHeadResId = vehicleInfo.getVehicleMode().equalsIgnoreCase(
						"1071000") ? R.drawable.icon_car : R.drawable.icon_ship;

				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnLoading(emptyImgHeadResId)
						// 设置图片在下载期间显示的图片
						.showImageForEmptyUri(emptyImgHeadResId)
						// 设置图片Uri为空或是错误的时候显示的图片
						.showImageOnFail(emptyImgHeadResId)
						// 设置图片加载/解码过程中错误时候显示的图片
						.cacheInMemory(true)
						.cacheOnDisk(true)
						.displayer(new RoundedBitmapDisplayer(10))
						.bitmapConfig(Bitmap.Config.RGB_565).build();

				_imageLoader.displayImage(vehicleInfo.getFrontPhotoUrl(),
						(ImageView) this.findViewById(R.id.portraitPhoto), options);


				if (vehicleInfo.getIsCertification()) {
					findViewById(R.id.CertificationImg).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.CertificationImg).setVisibility(View.GONE);
				}

				// Selector rows for 2050 set the background by certification. A vehicle that needs
				// certification but lacks it gets g5, and one that needs none gets
				// list_item_selector. A certified vehicle that needs it keeps its current
				// background.
				if (_nService == 2050) {
					if(vehicleInfo.getNeedCertification()){
						if (!vehicleInfo.getIsCertification()) {
							findViewById(R.id.ll).setBackgroundColor(getResources().getColor(R.color.g5));
						}
					}else{
						findViewById(R.id.ll).setBackground(getResources().getDrawable(R.drawable.list_item_selector));
					}
				}

			}
	}

	}

	/**
	 * Requests both images from BitmapUtils at 200 by 200, then draws them side by side on an
	 * ARGB_8888 bitmap. The bitmap is as wide as both images together and as tall as the taller
	 * one, so 200x150 and 180x200 give 380x200. The literal 00 is octal zero, that is 0.
	 */
	private Bitmap add2Bitmap(String image1, String image2) {
		// 得到bitmap
		Bitmap f = BitmapUtils.getBitmapBySize(image1, 200, 200);
		Bitmap r = BitmapUtils.getBitmapBySize(image2, 200, 200);
		// 加载合成的底图
		Bitmap first = Bitmap.createBitmap(f.getWidth() + r.getWidth(),
				Math.max(f.getHeight(), r.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(first);
		canvas.drawBitmap(f, 00, 00, null);
		canvas.drawBitmap(r, f.getWidth(), 00, null);
		return first;
	}

	/**
	 * Stores the row index that click handlers read. It must run before the user can tap the row's
	 * controls. The value is logged before and after the change.
	 */
	public void setPosition(int position) {
		Log.e("NiuListActivity", "  position  " + mPosition);
		mPosition = position;
		Log.e("NiuListActivity", "  position  " + mPosition);
	}

	/** 提货 */
	private void pickGoods(DispatchBatchInfo info,Context context) {

		// Builds request 607 for the batch, including only child dispatches with status 1141000.
		// For each of their cargos, the first amount entry's volume, weight and quantity are
		// written as amount type 7, with null read as 0. The batch's own cargo objects are
		// changed.
		ArrayList<DispatchExecInfo> arrDispatchExecInfo = new ArrayList<DispatchExecInfo>();
		NiuDataParser niuDataParser = new NiuDataParser(607);
		niuDataParser.setData("dispatchBatchID", info.getDispatchBatchID());
		for (int i = 0; i < info.getArrDispatchAbstractInfo().size(); i++) {

			DispatchAbstractInfo2 dispatchAbstractInfo = (DispatchAbstractInfo2) info.getArrDispatchAbstractInfo().get(i);
			if ("1141000".equals(dispatchAbstractInfo.getDispatchStatus())) {
				ArrayList arrCargoInfo = dispatchAbstractInfo.getArrCargoInfo();

				for (int j = 0; j < arrCargoInfo.size(); j++) {
					CargoInfo cargoInfo = (CargoInfo) arrCargoInfo.get(j);

					// All three reads take element 0, so one amount entry supplies volume, weight
					// and quantity, and the list must not be empty.
					AmountInfo lightAmount = (AmountInfo) cargoInfo.getArrAmountInfo().get(0);
					cargoInfo.setAmountWorV(7, lightAmount, lightAmount.getVolume() == null ? 0.0
							: lightAmount.getVolume(), CargoInfo.VALUATION_MODE_LIGHT);
					AmountInfo heavyAmount = (AmountInfo) cargoInfo.getArrAmountInfo().get(0);
					cargoInfo.setAmountWorV(7, heavyAmount, heavyAmount.getWeight() == null ? 0.0
							: heavyAmount.getWeight(), CargoInfo.VALUATION_MODE_HEAVY);
					AmountInfo quantityAmount = (AmountInfo) cargoInfo.getArrAmountInfo().get(0);
					cargoInfo.setQuantity(7, quantityAmount, quantityAmount.getQuantity() == null ? 0L
							: quantityAmount.getQuantity());

				}

				DispatchExecInfo mDispatchExecInfo = new DispatchExecInfo();
				mDispatchExecInfo.setDispatchID(dispatchAbstractInfo.getDispatchID());
				mDispatchExecInfo.setArrCargoInfo(arrCargoInfo);
				arrDispatchExecInfo.add(mDispatchExecInfo);
			}
		}
		niuDataParser.setData("handoverMode", "0");// 交货方式，固定为0
		niuDataParser.setData("arrDispatchExecInfo", arrDispatchExecInfo);
		// Code 607 matches the parser, so the data built above is sent as that request.
		NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(607, context);
		niuAsyncHttp.doCommunicate(niuDataParser.getData());
	}

	/** 签收 **/
	private void sendGoods(DispatchBatchInfo info,Context context) {
		// Builds request 5000 like pickGoods, but for dispatches with status 1141010 and amount
		// type 8, and adds the signing details.
		ArrayList<DispatchExecInfo> arrDispatchExecInfo = new ArrayList<DispatchExecInfo>();
		NiuDataParser niuDataParser = new NiuDataParser(5000);
		niuDataParser.setData("dispatchBatchID", info.getDispatchBatchID());

		for (int i = 0; i < info.getArrDispatchAbstractInfo().size(); i++) {

			DispatchAbstractInfo2 dispatchAbstractInfo = (DispatchAbstractInfo2) info.getArrDispatchAbstractInfo().get(i);
			if ("1141010".equals(dispatchAbstractInfo.getDispatchStatus())) {
				ArrayList arrCargoInfo = dispatchAbstractInfo.getArrCargoInfo();

				for (int j = 0; j < arrCargoInfo.size(); j++) {

					CargoInfo cargoInfo = (CargoInfo) arrCargoInfo.get(j);

					AmountInfo lightAmount = (AmountInfo) cargoInfo.getArrAmountInfo().get(0);
					cargoInfo.setAmountWorV(8, lightAmount, lightAmount.getVolume() == null ? 0.0
							: lightAmount.getVolume(), CargoInfo.VALUATION_MODE_LIGHT);
					AmountInfo heavyAmount = (AmountInfo) cargoInfo.getArrAmountInfo().get(0);
					cargoInfo.setAmountWorV(8, heavyAmount, heavyAmount.getWeight() == null ? 0.0
							: heavyAmount.getWeight(), CargoInfo.VALUATION_MODE_HEAVY);
					AmountInfo quantityAmount = (AmountInfo) cargoInfo.getArrAmountInfo().get(0);
					cargoInfo.setQuantity(8, quantityAmount, quantityAmount.getQuantity() == null ? 0L
							: quantityAmount.getQuantity());

				}

				DispatchExecInfo mDispatchExecInfo = new DispatchExecInfo();
				mDispatchExecInfo.setDispatchID(dispatchAbstractInfo.getDispatchID());
				mDispatchExecInfo.setArrCargoInfo(arrCargoInfo);
				arrDispatchExecInfo.add(mDispatchExecInfo);
			}
		}
		// The signing time uses the device clock and default locale in the pattern yyyy-MM-dd
		// HH:mm:ss, a 19-character text.
		String signedTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
		// isAgent is sent as true, and the consignee name is the current user's name.
		niuDataParser.setData("isAgent", true);
		niuDataParser.setData("consigneeName", NiuApplication.getInstance().getUserInfo().getUserName());
		niuDataParser.setData("signedTime", signedTime);
		niuDataParser.setData("arrDispatchExecInfo", arrDispatchExecInfo);
		NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(5000, context);
		niuAsyncHttp.doCommunicate(niuDataParser.getData());
	}

    /**
     * The vehicle argument is not read; every call returns false.
     */
    private boolean isShowSJKLine(VehicleAbstractInfo2 vehicleInfo) {
        boolean showLine = false;
        return showLine;
    }

}
