/*
 * Shows the profile of one user (type 0) or of that user's company (any other type), loaded by the
 * user ID passed in the intent. onCreate sends request 113, setResultJsonData unpacks the reply
 * into userInfo, and pullDataToView fills the views and decides which action buttons appear.
 * onClick then opens full-size images, evaluation and complaint lists, the linked company, chat or
 * add-contact screens, or deletes the contact. Three pieces of state link these steps: userInfo,
 * the IMAGES list whose indices are stored in image view tags, and isSendMsg. The click handlers
 * that read userInfo rely on a successful reply having arrived first.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.application.NiuHXSDKHelper;
import com.pelvomex.xiaoniuandroid.database.UserDao;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.easemob.applib.controller.HXSDKHelper;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.model.User;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuImageItem;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import java.util.ArrayList;

public class InfoDetailActivity  extends NiuBaseActivity implements OnClickListener 
{
	/**
	 * Read from the "type" extra, with -1 when the extra is absent; 0 selects the person layout
	 * and every other value, including -1, selects the company layout.
	 */
	private int type;
	/**
	 * Defaults to true when the extra is missing; false hides the mobile row in the person view.
	 */
	private boolean isShowMobile;
	/**
	 * Stays null until a reply with content arrives; each reply replaces it, including with null.
	 */
	private UserInfo userInfo;
	private NiuDataParser _niuDataParser;
	protected ImageLoader _imageLoader = ImageLoader.getInstance();
	/**
	 * Ordered image URLs handed to ViewPagerImageShower; each clickable image view's tag holds its
	 * index here, e.g. in company view with both URLs set, the licence is 0 and the company photo
	 * is 1.
	 */
	public ArrayList<String> IMAGES = new ArrayList<String>();
	/**
	 * Chosen in pullDataToView and read when btnAddOrSendMsg is clicked: true opens chat, false
	 * opens the add-contact screen.
	 */
	private boolean isSendMsg = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_detail);

		type = getIntent().getIntExtra("type", -1);
		isShowMobile = getIntent().getBooleanExtra("isShowMobile", true);
		TextView _titleInfo = (TextView)findViewById(R.id.activity_title);
		findViewById(R.id.btn_back_activity).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				InfoDetailActivity.this.finish();
				InfoDetailActivity.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			}		});
		
		// Type 0 shows the user layout and hides both company layouts; other types only reveal
		// company_detail_layout and leave the rest at their layout defaults.
		if(type == 0)
		{
			_titleInfo.setText("详细资料");
			findViewById(R.id.userinfo_detail_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.company_detail_layout).setVisibility(View.GONE);
			findViewById(R.id.company_detail_layout_2).setVisibility(View.GONE);
		}
		else
		{
			_titleInfo.setText("公司信息");
			findViewById(R.id.company_detail_layout).setVisibility(View.VISIBLE);
		}
		
		// Builds the request from the "userID" extra; onActivityResult rebuilds the same request
		// to reload.
		_niuDataParser = new NiuDataParser(113);
		_niuDataParser.setData("userID", getIntent().getStringExtra("userID"));
		new NiuAsyncHttp(113, this).doCommunicate(_niuDataParser.getData());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode, not requestCode, so any child screen finishing with RESULT_OK
		// reloads this one; other results are ignored.
		switch (resultCode ) {
		case RESULT_OK:
			_niuDataParser = new NiuDataParser(113);
			_niuDataParser.setData("userID", getIntent().getStringExtra("userID"));
			new NiuAsyncHttp(113, this).doCommunicate(_niuDataParser.getData());
			break;
		default:break;
		}
	}
	
	/**
	 * Returns silently on null JSON, and expects a "body" object with an integer "code": 0 or
	 * above counts as success, a negative code reveals the container and shows an alert built from
	 * the body.
	 */
	public void setResultJsonData(JsonObject json) {
		if(json == null) return;
		JsonObject body = (JsonObject) json.get("body");
		if (body.get("code").getAsInt()>=0)
		{
			// A JSON null content gives a null userInfo, and pullDataToView then only resets
			// IMAGES and leaves the views unchanged.
			JsonObject content = ( body.get("content") instanceof JsonNull) ?null:(JsonObject)body.get("content");
			userInfo = content == null ? null : Utils.getObjectFromJson(content.get("userInfo"), UserInfo.class);
			pullDataToView();
		}
		else
		{
			findViewById(R.id.container).setVisibility(View.VISIBLE);
			ViewUtils.alertMessage(this, body);
		}

	}

	/**
	 * Does the same as the title-bar back button: RESULT_OK with an empty intent and the same
	 * slide-out animation.
	 */
	@Override
	public void onBackPressed() {
		Intent _intent = new Intent();
		setResult(RESULT_OK, _intent);
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}
	
	private void pullDataToView()
	{
		// IMAGES is reset on every fill so tag indices restart at 0 when the data reloads.
		IMAGES.clear();
		IMAGES = new ArrayList<String>();
		if(userInfo == null) return;
		CompanyInfo companyInfo = userInfo.getCompanyInfo();
		if (companyInfo != null) {
			// Goods and vehicle-team rows appear only for counts above zero; null or 0 hides them.
			if (companyInfo.getGoodsCount() != null
					&& companyInfo.getGoodsCount() > 0) {
				((NiuItem) findViewById(R.id.goodsCount)).setVisibility(View.VISIBLE);
				((NiuItem) findViewById(R.id.goodsCount)).setExtContent(""+ companyInfo.getGoodsCount());
			}else {
				((NiuItem) findViewById(R.id.goodsCount)).setVisibility(View.GONE);
			}
			if (companyInfo.getVehicleTeamCount() != null
					&& companyInfo.getVehicleTeamCount() > 0) {
				((NiuItem) findViewById(R.id.motorcade)).setVisibility(View.VISIBLE);
				((NiuItem) findViewById(R.id.motorcade)).setExtContent(""+ companyInfo.getVehicleTeamCount());
			} else {
				((NiuItem) findViewById(R.id.motorcade)).setVisibility(View.GONE);
			}
			
			((NiuItem) findViewById(R.id.turnover)).setExtContent(""
					+ (companyInfo.getTradedCount() == null ? "0" : companyInfo
							.getTradedCount())+"");
			// Turnover is formatted to two decimals by DisplayUtils; a null turnover shows "0.00".
			// A null traded count above shows "0".
			if (companyInfo.getTurnover() == null) {
				((NiuItem) findViewById(R.id.turnover_money)).setExtContentMoney("0.00");
			} else {
				((NiuItem) findViewById(R.id.turnover_money)).setExtContentMoney(DisplayUtils.getDecimalFormatStr(companyInfo.getTurnover(), 2));
			}
			
			// With no evaluations the row shows placeholder text, loses its arrow icon and gets no
			// click listener; otherwise clicking opens the evaluation list.
			if (companyInfo.getEvaluationCount() == null
					|| companyInfo.getEvaluationCount() == 0) {
				((NiuItem) findViewById(R.id.estimated)).setExtContent("暂无评价");
				((NiuItem) findViewById(R.id.estimated)).hideOperationIcon();
			} else {
				((NiuItem) findViewById(R.id.estimated)).setExtContent(""+ companyInfo.getEvaluationCount());
				((NiuItem) findViewById(R.id.estimated)).setOnClickListener(this);
			}
			
			// The complaint row appears only for a positive count, and only then becomes
			// clickable.
			if (companyInfo.getComplainCount() != null
					&& companyInfo.getComplainCount() > 0) {
				((NiuItem) findViewById(R.id.ComplainCount)).setVisibility(View.VISIBLE);
				((NiuItem) findViewById(R.id.ComplainCount)).setExtContent(""+ companyInfo.getComplainCount());
				((NiuItem) findViewById(R.id.ComplainCount)).setOnClickListener(this);
			} else {
				((NiuItem) findViewById(R.id.ComplainCount)).setVisibility(View.GONE);
			}
		}
		
		findViewById(R.id.btnAddOrSendMsg).setVisibility(View.VISIBLE);
		// Compares the signed-in user ID with the shown user ID, ignoring case.
		boolean isCurrentUser = NiuApplication.getInstance().getCurrentUserID().equalsIgnoreCase(userInfo.getUserID());
		User user = new UserDao(this).getContact(userInfo.getUserID());
		// Own profile hides both buttons; a local contact with a non-empty name gets send-message
		// plus delete; anyone else gets add-contact, and the delete button's visibility is left
		// unchanged.
		if(isCurrentUser) {
			findViewById(R.id.btnAddOrSendMsg).setVisibility(View.GONE);
			findViewById(R.id.btnDelContact).setVisibility(View.GONE);
		}
		else if (!TextUtils.isEmpty(user.getNiuName()))
		{
			isSendMsg = true;
			findViewById(R.id.btnAddOrSendMsg).setVisibility(View.VISIBLE);
			findViewById(R.id.btnDelContact).setVisibility(View.VISIBLE);
			((Button)findViewById(R.id.btnDelContact)).setText(getResources().getString(R.string.delete));
			((Button)findViewById(R.id.btnAddOrSendMsg)).setText(getResources().getString(R.string.button_send_msg));
		}else
		{	
			isSendMsg = false;
			findViewById(R.id.btnAddOrSendMsg).setVisibility(View.VISIBLE);
			((Button)findViewById(R.id.btnAddOrSendMsg)).setText(getResources().getString(R.string.button_add_contact));
		}
		// Listeners are attached in every case; a hidden button simply receives no clicks.
		findViewById(R.id.btnAddOrSendMsg).setOnClickListener(this);
		findViewById(R.id.btnDelContact).setOnClickListener(this);
		
		if(type == 0)
		{
			DisplayImageOptions options;
			// Avatar uses header_none while loading, on failure and for an empty URL, is cached in
			// memory and on disk, decoded as RGB_565 and drawn with corner radius 10.
			options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.header_none)
				.showImageOnFail(R.drawable.header_none)
				.showImageForEmptyUri(R.drawable.header_none)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(10))
				.build();
			findViewById(R.id.user_detail_img).setVisibility(View.GONE);
			
			String urlPhoto = userInfo.getPortraitPhotoUrl();
			// Only a non-empty URL makes the photo clickable and adds it to IMAGES; the display
			// call still runs, so an empty URL shows the placeholder.
			if(!TextUtils.isEmpty(urlPhoto))
			{
				findViewById(R.id.Photo).setOnClickListener(this);
				findViewById(R.id.Photo).setTag(IMAGES.size());
				IMAGES.add(urlPhoto);
			}
			_imageLoader.displayImage(urlPhoto,(ImageView)findViewById(R.id.Photo), options);

			
			((TextView)findViewById(R.id.Name)).setText(userInfo.getUserName());
			// The badge shows only for certification status 1.
			if(companyInfo != null && userInfo.getCompanyInfo().getCertificationStatus() == 1)
				findViewById(R.id.vipImg).setVisibility(View.VISIBLE);
			else
				findViewById(R.id.vipImg).setVisibility(View.GONE);
			String mobile = "";
			mobile = !TextUtils.isEmpty(userInfo.getMobile()) ? userInfo.getMobile():"";
			((NiuItem)findViewById(R.id.userinfo_Mobile)).setExtContent(mobile);
			
			// When shown, a non-empty mobile gets a phone icon whose click opens the dialer with
			// the number filled in, without placing the call; an empty mobile hides the icon.
			if (isShowMobile){
				if (TextUtils.isEmpty(userInfo.getMobile())){
					((NiuItem)findViewById(R.id.userinfo_Mobile)).hideOperationIcon();
				}else{
					((NiuItem)findViewById(R.id.userinfo_Mobile)).setOperationIcon(R.drawable.phone_blue);
					((NiuItem)findViewById(R.id.userinfo_Mobile))._operationIcon.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View arg0) {
							// Reads the mobile at click time, so a reload changes the dialled
							// number.
							Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + userInfo.getMobile()));
			                startActivity(intent);
						}});
				}
			}else{
				((NiuItem)findViewById(R.id.userinfo_Mobile)).setVisibility(View.GONE);
			}
			
			// The address row is hidden when the full address is empty.
			String address = userInfo.getAddressInfo().getFullAddress();
			if(!TextUtils.isEmpty(address))
				((NiuItem)findViewById(R.id.userinfo_Address)).setExtContent(address);
			else
				((NiuItem)findViewById(R.id.userinfo_Address)).setVisibility(View.GONE);
			
			//判断是否是自然人
			if(companyInfo != null && !userInfo.getCompanyInfo().getOrgType().equalsIgnoreCase(CompanyInfo.natural_person))
			{
				// The company link row appears only for organisation types other than
				// natural_person; clicking it opens CompanyDetailActivity.
				findViewById(R.id.company_to_detail_layout).setVisibility(View.VISIBLE);
				((NiuItem)findViewById(R.id.company_to_detail_name)).setExtContent(companyInfo.getAnyCompanyName());
				((NiuItem)findViewById(R.id.company_to_detail_name)).setOnClickListener(this);
			}
			else 
				findViewById(R.id.company_to_detail_layout).setVisibility(View.GONE);
		}
		else
		{
			// Same image options as the avatar, but with iconfont as the placeholder.
			DisplayImageOptions options;
			options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.iconfont)
				.showImageOnFail(R.drawable.iconfont)
				.showImageForEmptyUri(R.drawable.iconfont)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(10))
				.build();
			// Without company info the method stops here; the buttons above have already been set.
			if(companyInfo == null) return;
			((TextView)findViewById(R.id.CompanyName)).setText(companyInfo.getCompanyName());
			findViewById(R.id.detail_img).setVisibility(View.GONE);
			
			// The logo is shown without these options, so the loader's defaults apply.
			_imageLoader.displayImage(companyInfo.getLogoPhotoUrl(),(ImageView)findViewById(R.id.CompanyLogo));
			
			if(userInfo.getCompanyInfo().getCertificationStatus() == 1)
				findViewById(R.id.vip_img).setVisibility(View.VISIBLE);
			else
				findViewById(R.id.vip_img).setVisibility(View.GONE);
			
			int starCount = companyInfo.getServiceStar();
			String currentCompanyID = NiuApplication.getInstance().getCompanyInfo().getCompanyID();
			String companyID = companyInfo.getCompanyID();
			
			boolean isCurrentCompany =false;
			// The viewer's own company is assumed only when both IDs are non-empty and equal
			// ignoring case.
			if(!TextUtils.isEmpty(currentCompanyID) && !TextUtils.isEmpty(companyID) && currentCompanyID.equalsIgnoreCase(companyID))
				isCurrentCompany = true;
			ViewUtils.displayStarImgByInt(findViewById(R.id.evaluate_img), starCount);
			
			String mobile = "";
			// The full contact mobile is shown only for the viewer's own company; other companies'
			// numbers pass through DisplayUtils.getMobile, and an empty number stays "".
			if(!TextUtils.isEmpty(companyInfo.getLinkmanMobile()))
			{
				if(isCurrentCompany)
					mobile = companyInfo.getLinkmanMobile();
				else
					mobile = DisplayUtils.getMobile(companyInfo.getLinkmanMobile());
			}
			((NiuItem)findViewById(R.id.Linkman)).setExtContent(companyInfo.getLinkmanName());
			((NiuItem)findViewById(R.id.Tel)).setExtContent(mobile);
			
			((NiuItem)findViewById(R.id.company_Address)).setExtContent(companyInfo.getFullAddress());
			((NiuItem)findViewById(R.id.OpeningBank)).setExtContent(companyInfo.getOpeningBank());
			((NiuItem)findViewById(R.id.BankAccount)).setExtContent(companyInfo.getBankAccount());
			((NiuItem)findViewById(R.id.TaxCode)).setExtContent(companyInfo.getTaxCode());
			
			// The licence photo takes the next index, 0 here because the company view adds no
			// avatar.
			if(!TextUtils.isEmpty(companyInfo.getBizLicensePhotoUrl()))
			{
				findViewById(R.id.BizLicensePhoto).setOnClickListener(this);
				findViewById(R.id.BizLicensePhoto).setTag(IMAGES.size());
				IMAGES.add(companyInfo.getBizLicensePhotoUrl());
			}
			_imageLoader.displayImage(companyInfo.getBizLicensePhotoUrl(),((NiuImageItem)findViewById(R.id.BizLicensePhoto)).getImageView(),options);
			
			// The company photo takes whatever index is next: 0 if the licence URL was empty, 1
			// otherwise.
			if(!TextUtils.isEmpty(companyInfo.getCompanyPhotoUrl()))
			{
				findViewById(R.id.CompanyPhoto).setOnClickListener(this);
				findViewById(R.id.CompanyPhoto).setTag(IMAGES.size());
				IMAGES.add(companyInfo.getCompanyPhotoUrl());
			}
			_imageLoader.displayImage(companyInfo.getCompanyPhotoUrl(),((NiuImageItem)findViewById(R.id.CompanyPhoto)).getImageView(),options);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.Photo:
			intent = new Intent(this,ViewPagerImageShower.class);
			// Parses the tag back into the IMAGES index the pager opens at; the tag exists only if
			// the URL was non-empty, the same condition that attached this listener.
			intent.putExtra("BigImgUrlID", Integer.parseInt(findViewById(R.id.Photo).getTag().toString()));
			intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
			startActivity(intent);
			break;
		case R.id.BizLicensePhoto:
			intent = new Intent(this,ViewPagerImageShower.class);
			intent.putExtra("BigImgUrlID", Integer.parseInt(findViewById(R.id.BizLicensePhoto).getTag().toString()));
			intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
			startActivity(intent);
			break;
		case R.id.CompanyPhoto:
			intent = new Intent(this,ViewPagerImageShower.class);
			intent.putExtra("BigImgUrlID", Integer.parseInt(findViewById(R.id.CompanyPhoto).getTag().toString()));
			intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
			startActivity(intent);
			break;
		// Complaints open the list with type 1 and evaluations with type 0, both with busiType 1
		// and the shown company's ID.
		case R.id.ComplainCount:
			intent = new Intent(this,ListViewDataActivity.class);
			intent.putExtra("companyID", userInfo.getCompanyInfo().getCompanyID());
			intent.putExtra("type", 1);
			intent.putExtra("busiType", 1);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.estimated:
			intent = new Intent(this,ListViewDataActivity.class);
			intent.putExtra("companyID", userInfo.getCompanyInfo().getCompanyID());
			intent.putExtra("type", 0);
			intent.putExtra("busiType", 1);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.company_to_detail_name://查看所隶属公司的信息
			// Passes the whole CompanyInfo object along with a marker naming this screen as the
			// caller.
			intent = new Intent(this,CompanyDetailActivity.class);
			intent.putExtra("FROM_ACTIVITY", "InfoDetailActivity");
			intent.putExtra("CompanyInfo", userInfo.getCompanyInfo());
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.btnAddOrSendMsg:
			// Only chat receives the user name; both targets get the user ID in lower case.
			if(isSendMsg)
			{
				intent = new Intent(this,ChatActivity.class);
				intent.putExtra("userName", userInfo.getUserName());
			}
			else
				intent = new Intent(this,AddContactVerifyActivity.class);
			intent.putExtra("userId", userInfo.getUserID().toLowerCase());
				
			startActivity(intent);
			overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
			break;
		case R.id.btnDelContact:
			// Does nothing, with no feedback, when the chat SDK is not logged in.
			if(!NiuHXSDKHelper.getInstance().isLogined())
				return;
			
			final String str1 = getResources().getString(R.string.deleting);
			final String str2 = getResources().getString(R.string.Delete_failed);
			// The dialog cannot be closed by touching outside it, so it stays up until the worker
			// thread reports back.
			final ProgressDialog pd = new ProgressDialog(this);
			pd.setMessage(str1);
			pd.setCanceledOnTouchOutside(false);
			pd.show();
			// Deletion runs on a separate thread, and results return through runOnUiThread because
			// views may only be changed on the main thread.
			new Thread(new Runnable() {
				public void run() {
					try {
						// delete contact
						EMClient.getInstance()
								.contactManager()
								.deleteContact(userInfo.getUserID().toLowerCase());
						// The order is server contact first, then the local database, then the
						// in-memory contact list; if the server call throws, neither local step
						// runs.
						UserDao dao = new UserDao(InfoDetailActivity.this);
						dao.deleteContact(userInfo.getUserID().toLowerCase());
						((NiuHXSDKHelper)HXSDKHelper.getInstance()).getContactList().remove(userInfo.getUserID().toLowerCase());
						// On success the screen closes with finish alone, so no result is set for
						// the caller.
						runOnUiThread(new Runnable() {
							public void run() {
								pd.dismiss();
								finish();
							}
						});
					} catch (final Exception e) {
						// On failure the dialog closes and the screen stays open, showing the
						// failure text followed by the exception message.
						runOnUiThread(new Runnable() {
							public void run() {
								pd.dismiss();
								Toast.makeText(InfoDetailActivity.this, str2 + e.getMessage(), Toast.LENGTH_LONG).show();
							}
						});

					}

				}
			}).start();
			break;
		default:break;
		}
		
		
	}
	
	
}
