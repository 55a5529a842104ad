/*
 * Shows one driver's details, whose id comes from the launching intent. onCreate sends three
 * requests: the detail request (803), the hidden-field query (6010) and the edit-permission query
 * (7103). Every response, and those of the later delete (801) and collect (804) requests, comes
 * back through setResultJsonData, which dispatches on the result code. The 803 path parses a
 * DriverInfo, then pullDataToView fills the NiuItem rows, loads the photos and rebuilds IMAGES,
 * the shared URL list whose indexes are stored in each photo view's tag for the full-screen pager.
 * An edit launched with request code 1 that returns RESULT_OK reloads the details and makes the
 * back button report RESULT_OK.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.CustomDocumentInfo;
import com.pelvomex.xiaoniuandroid.model.DeskItem;
import com.pelvomex.xiaoniuandroid.model.DriverInfo;
import com.pelvomex.xiaoniuandroid.model.ExpansionFieldColumn;
import com.pelvomex.xiaoniuandroid.model.OtherPhotoInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuDialog;
import com.pelvomex.xiaoniuandroid.view.NiuImageItem;
import com.pelvomex.xiaoniuandroid.view.NiuItem;
import com.pelvomex.xiaoniuandroid.widgets.NoUnderlineSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DriverDetailActivity extends NiuBaseActivity implements OnClickListener{
	/**
	 * Set only by the 803 response; the collect, delete, comment and edit handlers all read it.
	 */
	private DriverInfo _driverInfo;
	protected ImageLoader _imageLoader = ImageLoader.getInstance();
	/**
	 * Static, so it is shared by every instance of this activity; both delete-dialog buttons
	 * dismiss whatever dialog it holds.
	 */
	private static NiuDialog niuDialog;
	/**
	 * Ordered URLs of the photos shown; each photo view's tag holds that photo's index here, and
	 * the pager receives the whole list plus that index.
	 */
	public ArrayList<String> IMAGES = new ArrayList<String> ();
	/**
	 * Filled from the driver info in pullDataToView; qualificationCertificateFileID holds the URL
	 * from getQualificationCerrificatePhotoUrl.
	 */
	private String _licensePhotoUrl=null,_idFrontUrl=null,_idBackUrl=null,qualificationCertificateFileID=null;
	/**
	 * Set to the first other-photo entry when that list is non-empty; the photo views below are
	 * built from the full list instead.
	 */
	private OtherPhotoInfo _otherPhotoInfo = null;
    private NiuDataParser _niuDataParser;
    /**
     * Becomes true once an edit returns RESULT_OK; the back button then passes RESULT_OK on to the
     * caller.
     */
    private boolean isUpdate;
    private NiuAsyncHttp niuAsyncHttp=null;
    private NiuItem bankName;
    private NiuItem bankAccountName;
    /**
     * pullDataToView writes the description through this field, so it has to be bound before the
     * 803 response is handled.
     */
    private NiuItem desc;
    /**
     * Reloaded on every pullDataToView from Utils.getJszType; each entry pairs a numeric id with
     * the name shown for the licence type.
     */
    private  List<DeskItem> jszList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driver_detail);
		// Stays hidden until the 7103 response reports that the user may edit.
		findViewById(R.id.btn_edit_activity).setVisibility(View.GONE);
		initView();
		// The driverID extra from the launching intent is the only request parameter;
		// onActivityResult builds the same request again.
		_niuDataParser = new NiuDataParser(803); // 请求司机详情
		_niuDataParser.setData("driverID", getIntent().getStringExtra("driverID"));
		niuAsyncHttp = new NiuAsyncHttp(803, this);
		niuAsyncHttp.doCommunicate(_niuDataParser.getData()); // 执行通信（发送HTTP请求） 
		desc = (NiuItem)findViewById(R.id.Desc);
		// Both queries answer through setResultJsonData under their own codes, 6010 and 7103.
		showOrHide();
		isRevise();
	}
	//查询当前账号是否有权限修改司机
    private void isRevise(){
	     // Sends the driver id and the logged-in user's id; the answer's hasUpdAuthority flag
	     // shows or hides both edit buttons.
	     NiuDataParser parser = new NiuDataParser(7103);
			NiuAsyncHttp http = new NiuAsyncHttp(7103, this);
			parser.setData("driverID", getIntent().getStringExtra("driverID"));
			parser.setData("updUserID", NiuApplication.getInstance().getUserInfo().getUserID());
			http.doCommunicate(parser.getData());
    }
    
	//查询隐藏字段
    private void showOrHide(){
      // Sends the company id and a fixed document type; the answer is the list of
      // CustomDocumentInfo that showOrHideView matches against row tags.
      NiuDataParser parser = new NiuDataParser(6010);
		NiuAsyncHttp http = new NiuAsyncHttp(6010, this);
      parser.setData("companyId", NiuApplication.getInstance().getCompanyInfo().getCompanyID());
    parser.setData("documentType", "1133210");
		http.doCommunicate(parser.getData());
    }
    
   /**
    * Compares every NiuItem in the layout with every entry: a row whose tag string equals an
    * entry's objAttr becomes VISIBLE if isShow is true, else GONE. Untagged or unmatched rows keep
    * their current state, and when two entries share an objAttr the later one wins. For example, a
    * row tagged "mobile" and an entry with objAttr "mobile" and isShow false ends up GONE.
    */
   private void   showOrHideView(ArrayList<CustomDocumentInfo>  arrCustomDocumentInfo){
				List<NiuItem> lists = ViewUtils.getAllNiuItem(this);
				for (int i = 0; i < lists.size(); i++) {
					for (int j = 0; j < arrCustomDocumentInfo.size(); j++) {
						if(lists.get(i).getTag()!=null&&lists.get(i).getTag().toString().equals(arrCustomDocumentInfo.get(j).getObjAttr())){
						     if(arrCustomDocumentInfo.get(j).isShow()){
						    	 lists.get(i).setVisibility(View.VISIBLE);
						     }else{
						    	 lists.get(i).setVisibility(View.GONE);
						     }
						}
					}
				}
				// The long-term row idNumberEff is hidden only when both ID validity date rows
				// ended up GONE; otherwise its visibility is left as it is.
				if(findViewById(R.id.niDriverIdNumberSt).getVisibility()==View.GONE&&findViewById(R.id.niDriverIdNumberEt).getVisibility()==View.GONE){
					findViewById(R.id.idNumberEff).setVisibility(View.GONE);
				}
    }
   
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK together with request code 1, which the edit buttons use, triggers a
		// reload; every other result is ignored.
		switch (resultCode) {
		case RESULT_OK: {
			if (requestCode == 1) {
				// Remembered so the back button reports the change to the caller.
				isUpdate=true;
				_niuDataParser = new NiuDataParser(803); // 重新请求司机详情
				_niuDataParser.setData("driverID", getIntent().getStringExtra("driverID"));
				// The container stays hidden until the new details arrive; pullDataToView makes it
				// visible again.
				findViewById(R.id.container).setVisibility(View.GONE);
				new NiuAsyncHttp(803, this).doCommunicate(_niuDataParser.getData()); // 执行通信（发送HTTP请求） 
			}	
		}
			break;
		default:
			break;
		}
	}
	// 处理网络请求返回的数据
	public void setResultJsonData(JsonObject jo, int resultCode) {
		// When jo is null, body stays null and the error branch receives null.
		JsonObject body = null;
		if (jo != null) {
			body = (JsonObject) jo.get("body");
		}
		
		// A negative code counts as failure, and the message from body is shown instead.
		if (body != null && body.get("code").getAsInt() >= 0) {
			JsonObject content = null;
			// content stays null when the server sends JSON null for it; the 801 and 7103 branches
			// do not rely on it.
			if (!(body.get("content") instanceof JsonNull)) {
				content = (JsonObject) body.get("content");
			}

			switch (resultCode) {
			case 801: // 司机删除
				// After a delete succeeds, RESULT_OK goes back with the launching intent and the
				// screen closes with the slide-out animation.
				setResult(RESULT_OK, getIntent());
				finish();
	            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			
				break;
			case 803: // 司机详情返回 ;
				// pullDataToView returns at once if this parse leaves _driverInfo null.
				_driverInfo = Utils.getObjectFromJson((JsonObject)content.get("driverInfo"),
						DriverInfo.class);
				pullDataToView();
		
				break;
			case 804: // 司机收藏返回
				ViewUtils.alertMessage(this, _driverInfo.getName()
						+ "已经成功收藏到我的司机。");
				break;
			case 6010: // 司机隐藏字段返回
				JsonArray arr=(JsonArray)content.get("arrCustomDocumentInfo");
				// The Gson TypeToken supplies the generic list type that getListFromJson needs to
				// build CustomDocumentInfo elements.
				List<CustomDocumentInfo> arrCustomDocumentInfo=Utils.getListFromJson(arr, new TypeToken<ArrayList<CustomDocumentInfo>>(){}.getType());
				showOrHideView((ArrayList<CustomDocumentInfo>) arrCustomDocumentInfo);
				break;	
			case 7103: // 修改权限返回
				// Acts only when the flag is present and not JSON null; otherwise both edit
				// buttons keep their current visibility.
				if(content!=null&&!(content.get("hasUpdAuthority") instanceof JsonNull)){
				Boolean isUpd=content.get("hasUpdAuthority").getAsBoolean();
					if(isUpd!=null&&isUpd){
						findViewById(R.id.btnEdit).setVisibility(View.VISIBLE);
						findViewById(R.id.btn_edit_activity).setVisibility(View.VISIBLE);
					}else{
						findViewById(R.id.btnEdit).setVisibility(View.GONE);
						findViewById(R.id.btn_edit_activity).setVisibility(View.GONE);
					}
				}
				
				break;
			default:
				break;
			}
		} else {
			ViewUtils.alertMessage(this, body); // 出现错误，显示body中的message提示信息
		}
	}

	// 司机信息显示
	private void pullDataToView() {
		// Loaded before the null check, so the licence-type lookup below always has a current
		// list.
		jszList=Utils.getJszType();
		if (_driverInfo == null)
			return;
		// The list is emptied and then replaced, so indexes restart at 0 on each reload and the
		// tags written below count from the fresh list.
		IMAGES.clear();
		IMAGES= new ArrayList<String>();
		findViewById(R.id.container).setVisibility(View.VISIBLE);
		
		_licensePhotoUrl = _driverInfo.getLicensePhotoUrl();
		_idFrontUrl = _driverInfo.getIdPhotoUrl();
		_idBackUrl = _driverInfo.getIdBackPhotoFileUrl();
		qualificationCertificateFileID=_driverInfo.getQualificationCerrificatePhotoUrl();
		
		//预留手机号
		if(!TextUtils.isEmpty(_driverInfo.getResMobile())){
			((NiuItem) findViewById(R.id.reserveMobile)).setExtContent(_driverInfo.getResMobile());
		}
		
		// 其他证照
		if(_driverInfo.getArrOtherPhotoInfo()!=null&&_driverInfo.getArrOtherPhotoInfo().size() >0){
			// Only the first entry is kept here; the "other photos" block further down walks the
			// whole list.
			_otherPhotoInfo = _driverInfo.getArrOtherPhotoInfo().get(0);
		}
		
        //证件有效期
		if (!TextUtils.isEmpty(_driverInfo.getEffectiveStartDate())) {
			((NiuItem) findViewById(R.id.niDriverIdNumberSt)).setExtContent(_driverInfo.getEffectiveStartDate());
		}
		if (!TextUtils.isEmpty(_driverInfo.getEffectiveEndDate())) {
			((NiuItem) findViewById(R.id.niDriverIdNumberEt)).setExtContent(_driverInfo.getEffectiveEndDate());
		}
		
        //证件有效期是否长期
		if (_driverInfo.getIsEndless()!=null) {
			((NiuItem) findViewById(R.id.idNumberEff)).setExtContent(_driverInfo.getIsEndless().equals("1")?"是":"否");
		}
		
		//证件有效期长期，则结束时间隐藏
		if(_driverInfo.getIsEndless()!=null){
		// An isEndless of "1" hides the end-date row, any other value shows it, and null hides it.
		// This runs after or before showOrHideView depending on which response arrives first, and
		// whichever runs later decides.
		if(_driverInfo.getIsEndless().equals("1")){
			((NiuItem) findViewById(R.id.niDriverIdNumberEt)).setVisibility(View.GONE);
		}else{
			((NiuItem) findViewById(R.id.niDriverIdNumberEt)).setVisibility(View.VISIBLE);
		}
		}else{
			((NiuItem) findViewById(R.id.niDriverIdNumberEt)).setVisibility(View.GONE);
		}
       
		//司机首次领取时间
		if (!TextUtils.isEmpty(_driverInfo.getDriverLicenceFirstGetDate())) {
			((NiuItem) findViewById(R.id.niDriverQualificationFirstTime)).setExtContent(_driverInfo.getDriverLicenceFirstGetDate());
		}
		
		//准驾车型发证机关/发证单位/发证机构
		if (!TextUtils.isEmpty(_driverInfo.getDriverLicenseAuthority())) {
			((NiuItem) findViewById(R.id.driverLicenseAuthority)).setExtContent(_driverInfo.getDriverLicenseAuthority());
		}
	
		//准驾车型
		if (!TextUtils.isEmpty(_driverInfo.getDriverLicenseType())) {
			 // The licence type must be a decimal integer string, or parseInt throws
			 // NumberFormatException. For example, type "3" shows the name of the jszList entry
			 // whose id is 3; with no match the row is left unchanged.
			 for(int i=0;i<jszList.size();i++){
				 if(jszList.get(i).getId()==Integer.parseInt(_driverInfo.getDriverLicenseType())){
					 ((NiuItem) findViewById(R.id.niDriverQualificationType)).setExtContent(jszList.get(i).getName());
				 }
			 }
		}
		
		//有效期开始
		if (!TextUtils.isEmpty(_driverInfo.getDriverLicenceStartDate())) {
			((NiuItem) findViewById(R.id.niDriverQualificationSt)).setExtContent(_driverInfo.getDriverLicenceStartDate());		
		}
		
		//有效期结束
		if (!TextUtils.isEmpty(_driverInfo.getDriverLicenceExpiryDate())) {
			((NiuItem) findViewById(R.id.niDriverQualificationEt)).setExtContent(_driverInfo.getDriverLicenceExpiryDate());
		}
		
		//从业资格证有效期开始
		if (!TextUtils.isEmpty(_driverInfo.getQualificationCertificateStartDate())) {
			((NiuItem) findViewById(R.id.qualificationCertificateStartDate)).setExtContent(_driverInfo.getQualificationCertificateStartDate());
		}
		//从业资格证有效期结束
		if (!TextUtils.isEmpty(_driverInfo.getQualificationCertificateExpiryDate())) {
			((NiuItem) findViewById(R.id.qualificationCertificateExpiryDate)).setExtContent(_driverInfo.getQualificationCertificateExpiryDate());
		}
		
		
		
		
		
		
		// Gender 1 or 2 appends a title suffix after the name; any other value leaves the name
		// bare.
		String sex = "";
		switch (_driverInfo.getGender()) {
		case 1:
			sex = "/先生";
			break;
		case 2:
			sex = "/女士";
			break;
		default:
			break;
		}
		
		//驾驶证号
		((NiuItem) findViewById(R.id.driverLicenseNo)).setExtContent(_driverInfo.getDriverLicenseNo());	
		
		
		
		
		((NiuItem) findViewById(R.id.Name)).setExtContent(_driverInfo
				.getName() + sex);
		// A face-recognition result of "1" shows the icon on the name row; any other value passes
		// -1 to setOperationIcon.
		if(!TextUtils.isEmpty(_driverInfo.getFaceRecognitionResult())&&_driverInfo.getFaceRecognitionResult().equals("1")){
			((NiuItem) findViewById(R.id.Name)).setOperationIcon(R.drawable.police_yan);
		}else{
			((NiuItem) findViewById(R.id.Name)).setOperationIcon(-1);
		}
		
		((NiuItem) findViewById(R.id.Mobile)).setExtContent(_driverInfo
				.getMobile());
		((NiuItem) findViewById(R.id.bankAccountName)).setExtContent(
				TextUtils.isEmpty(_driverInfo.getBankAccName())?"":_driverInfo.getBankAccName());
		((NiuItem) findViewById(R.id.bankName)).setExtContent(
				TextUtils.isEmpty(_driverInfo.getOpeningBank())?"":_driverInfo.getOpeningBank());
		// The span covers the whole mobile number text and is applied only when the TextView
		// already holds a Spannable.
		NoUnderlineSpan span = new NoUnderlineSpan();
		
		
		if (((TextView) ((NiuItem) findViewById(R.id.Mobile))._extContent).getText() instanceof Spannable) {
			Spannable ssb = (Spannable) ((TextView) ((NiuItem) findViewById(R.id.Mobile))._extContent).getText();
			ssb.setSpan(span, 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// Relation type 9 shows only the collect button. Any other value shows the Relation row
		// instead, with one label for 1 and another for every other value.
		if(_driverInfo.getRelationType()==9){
			findViewById(R.id.btnCollect).setVisibility(View.VISIBLE);
		}
		else{
			findViewById(R.id.Relation).setVisibility(View.VISIBLE);
			findViewById(R.id.btnCollect).setVisibility(View.GONE);
			((NiuItem) findViewById(R.id.Relation)).setExtContent(
					_driverInfo.getRelationType()==1?"外协司机":"公司同事"
					);
			
		}
		
		//所属车队名称
		NiuItem teamItem = (NiuItem)findViewById(R.id.DrivingTeam);
		if(! TextUtils.isEmpty(_driverInfo.getTeamName())){
			teamItem.setExtContent(_driverInfo.getTeamName());
		}

		
		NiuItem cardNumberItem = (NiuItem)findViewById(R.id.cardNumber);
		if(!TextUtils.isEmpty(_driverInfo.getBankcardNumber())){
			cardNumberItem.setExtContent(_driverInfo.getBankcardNumber());
		}
           
		// The bank-verification icon appears only when the real-name verification result is "1".
		if(!TextUtils.isEmpty(_driverInfo.getRealnameVerificationResult())&&_driverInfo.getRealnameVerificationResult().equals("1")){
			cardNumberItem.setOperationIcon(R.drawable.bank_yan);
		}else{
			cardNumberItem.setOperationIcon(-1);
		}
		
		// An empty ID number shows the unregistered text; otherwise DisplayUtils.getIDNumber
		// formats it.
		if (TextUtils.isEmpty(_driverInfo.getIdNumber())) {
			((NiuItem) findViewById(R.id.IDNumber)).setExtContent(getResources().getString(R.string.desc_unregistered_idnumber));
		}else{
			((NiuItem) findViewById(R.id.IDNumber)).setExtContent(DisplayUtils.getIDNumber(_driverInfo.getIdNumber()));
		}
		
		//从业资格证编号
		if(!TextUtils.isEmpty(_driverInfo.getQualificationCerrificateNumber())){
			((NiuItem)findViewById(R.id.qualificationNumber)).setExtContent(_driverInfo.getQualificationCerrificateNumber());
		}
		 
		// The icon on the ID row follows getIsRealname directly.
		if(_driverInfo.getIsRealname()){
			((NiuItem) findViewById(R.id.IDNumber))._operationIcon.setVisibility(View.VISIBLE);
		}else{
			((NiuItem) findViewById(R.id.IDNumber))._operationIcon.setVisibility(View.GONE);
		}
		((NiuItem) findViewById(R.id.Exchange)).setExtContent(_driverInfo.getExecCount()+"");
		((NiuItem) findViewById(R.id.comment)).setExtContent(_driverInfo.getRatingCount()+"");
		
		// The container's tag is set to IMAGES.size() just before the add, so it equals the index
		// of the URL being added. Photos are added in this order: ID front, qualification, ID
		// back, bank card, licence, then other photos. With only the ID front and back present,
		// they get tags 0 and 1.
		if(!TextUtils.isEmpty(_idFrontUrl)){
			((NiuImageItem) findViewById(R.id.idFrontPhoto)).findViewById(R.id.container).setTag(IMAGES.size());
			IMAGES.add(_idFrontUrl);
			_imageLoader.displayImage(_idFrontUrl, ((NiuImageItem) findViewById(R.id.idFrontPhoto)).getImageView());
			findViewById(R.id.idFrontPhoto).setOnClickListener(this);
		}
		
		// Same tag-then-add pattern, and the click listener is registered only when a URL exists.
		if(!TextUtils.isEmpty(qualificationCertificateFileID)){
			((NiuImageItem) findViewById(R.id.qualificationCertificateFileID)).findViewById(R.id.container).setTag(IMAGES.size());
			IMAGES.add(qualificationCertificateFileID);
			_imageLoader.displayImage(qualificationCertificateFileID, ((NiuImageItem) findViewById(R.id.qualificationCertificateFileID)).getImageView());
			findViewById(R.id.qualificationCertificateFileID).setOnClickListener(this);
		}
		
		if(!TextUtils.isEmpty(_idBackUrl)){
			((NiuImageItem)findViewById(R.id.idBackPhoto)).findViewById(R.id.container).setTag(IMAGES.size());
			IMAGES.add(_idBackUrl);
			_imageLoader.displayImage(_idBackUrl, ((NiuImageItem) findViewById(R.id.idBackPhoto)).getImageView());
			findViewById(R.id.idBackPhoto).setOnClickListener(this);
			
		}
		
		
		
		// The bank card front photo takes the next index in IMAGES, in the same way as the photos
		// above.
		if(!TextUtils.isEmpty(_driverInfo.getBankCardFrontPhotoUrl())){
			((NiuImageItem) findViewById(R.id.yhkZmPhoto)).findViewById(R.id.container).setTag(IMAGES.size());
			IMAGES.add(_driverInfo.getBankCardFrontPhotoUrl());
			_imageLoader.displayImage(_driverInfo.getBankCardFrontPhotoUrl(), ((NiuImageItem) findViewById(R.id.yhkZmPhoto)).getImageView());
			findViewById(R.id.yhkZmPhoto).setOnClickListener(this);
		}
		
		// 驾驶证照
		if(!TextUtils.isEmpty(_licensePhotoUrl)){
			((NiuImageItem)findViewById(R.id.DrivingLicense)).findViewById(R.id.container).setTag(IMAGES.size());
			IMAGES.add(_licensePhotoUrl);
			_imageLoader.displayImage(_licensePhotoUrl, ((NiuImageItem) findViewById(R.id.DrivingLicense)).getImageView());
			findViewById(R.id.DrivingLicense).setOnClickListener(this);
		
		}
		
		
		// 其他证照
		if(_driverInfo.getArrOtherPhotoInfo()!=null&&_driverInfo.getArrOtherPhotoInfo().size() >0&&!TextUtils.isEmpty(_driverInfo.getArrOtherPhotoInfo().get(0).getOtherPhotoUrl() )){
			ViewGroup expansionImage_layout = (ViewGroup) findViewById(R.id.expansionImage_layout);
			// Clears the items from a previous reload so they are not duplicated.
			expansionImage_layout.removeAllViews();
			for (int i=0;i<_driverInfo.getArrOtherPhotoInfo().size();i++) {
				if(!TextUtils.isEmpty(_driverInfo.getArrOtherPhotoInfo().get(i).getOtherPhotoUrl())){
					IMAGES.add(_driverInfo.getArrOtherPhotoInfo().get(i).getOtherPhotoUrl());
					final NiuImageItem expansionImage = new NiuImageItem(this);
					// Tagged after the add, so size minus one is the index of the URL just added.
					expansionImage.setTag(IMAGES.size()-1);
					expansionImage.setDesc("其他证照");
					expansionImage.getImageView().setVisibility(View.VISIBLE);
					_imageLoader.displayImage(_driverInfo.getArrOtherPhotoInfo().get(i).getOtherPhotoUrl(), expansionImage.getImageView());	
					expansionImage.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(DriverDetailActivity.this,
									ViewPagerImageShower.class);
							// Reads the index back from the item's own tag and opens the pager
							// over all of IMAGES at that position.
							intent.putExtra("BigImgUrlID", Integer.parseInt(expansionImage.getTag().toString()));
							intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
							startActivity(intent);
						}
					});
					expansionImage_layout.addView(expansionImage);
				}
			}
			
			
		}
	
		// desc was bound in onCreate; the value is passed as is, with no empty check.
		desc.setExtContent(_driverInfo.getDesc());	
		
		
		// Tapping the rating row opens the rating list only when the rating count is positive, as
		// onClick checks.
		findViewById(R.id.comment).setOnClickListener(this);
		// The extension rows are rebuilt each time after the fixed fields.
		addExpansionLayout();
	}
	
/**
 * Rebuilds the extension-field rows from the driver info, clearing the layout first. A null or
 * empty list leaves the layout empty without changing its visibility. Type 2521006 becomes an
 * image row, type 2521007 adds nothing, and every other type becomes a text row. Each type string
 * must parse as an integer.
 */
private void addExpansionLayout(){
	ViewGroup expansionField_layout = (ViewGroup) findViewById(R.id.expansionField_layout);
	expansionField_layout.removeAllViews();
	ArrayList<ExpansionFieldColumn> arrExpansionFieldColumn = _driverInfo.getArrExpansionFieldColumn();
	if(arrExpansionFieldColumn==null||arrExpansionFieldColumn.isEmpty()){
		
	}else{
		int size =arrExpansionFieldColumn.size();
		if(size > 0&&!arrExpansionFieldColumn.isEmpty()){ // 如果单据的扩展字段不为空，则动态添加显示内容
			expansionField_layout.setVisibility(View.VISIBLE);
			// The container and its rounded frame are made visible only when there is at least one
			// field.
			findViewById(R.id.expansionField_RoundRectLayout).setVisibility(View.VISIBLE);
			for(int i=0;i<size;i++){
				int type = Integer.parseInt(arrExpansionFieldColumn.get(i).getType());
				if (type==2521006){
					final String extValueStr = arrExpansionFieldColumn.get(i).getColumnValue();
					NiuImageItem item = new NiuImageItem(this);
					String extName = arrExpansionFieldColumn.get(i).getColumnName();
					expansionField_layout.addView(item);
					item.setDesc(TextUtils.isEmpty(extName)?"":extName);
					((TextView) item._desc).setTextColor(getResources().getColor(R.color.g1));
					((TextView) item._extContent).setTextColor(getResources().getColor(R.color.g3));
					
					item.setVisibility(View.VISIBLE);
					// 设置最后一个的分界线
					if (i==arrExpansionFieldColumn.size()-1) {
						item.setLineVisibility(View.GONE);
					}
					// The image is loaded only when the value is not the empty string.
					if(!"".equals(extValueStr)){
						_imageLoader.displayImage(extValueStr, item.getImageView());
						item.getImageView().setVisibility(View.VISIBLE);
					}
					// An image field opens the pager with a one-item list at index 0, separate
					// from IMAGES.
					item.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(DriverDetailActivity.this,
									ViewPagerImageShower.class);
							intent.putExtra("BigImgUrlID", 0);
							intent.putStringArrayListExtra("BigImgUrlList", new ArrayList<String>(Arrays.asList(extValueStr)));
							startActivity(intent);
						}
					});
				}
				// Every type except the two handled above becomes a plain text row; an empty value
				// shows as an empty string.
				if (type!=2521006&&type!=2521007){
				NiuItem item = new NiuItem(this);
				String extName = arrExpansionFieldColumn.get(i).getColumnName();
				String extValueStr = arrExpansionFieldColumn.get(i).getColumnValue();
				expansionField_layout.addView(item);
				item.setDesc(TextUtils.isEmpty(extName)?"":extName);
				((TextView) item._desc).setTextColor(getResources().getColor(R.color.g1));
				((TextView) item._extContent).setTextColor(getResources().getColor(R.color.g3));
				
				item.setVisibility(View.VISIBLE);
				// 设置最后一个的分界线
				if (i==arrExpansionFieldColumn.size()-1) {
					item.setLineVisibility(View.GONE);
				}
				item.setExtContent(TextUtils.isEmpty(extValueStr)?"":extValueStr);
				}
			}
		}else{
			findViewById(R.id.expansionField_RoundRectLayout).setVisibility(View.GONE);
			expansionField_layout.setVisibility(View.GONE);
		}
	
		}
	}


	// 初始化界面元素
	private void initView() {
		((TextView) findViewById(R.id.activity_title)).setText(getTitle());
		// Back reports RESULT_OK only after a successful edit, then closes with the slide-out
		// animation.
		findViewById(R.id.btn_back_activity).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						if(isUpdate){
							setResult(RESULT_OK, DriverDetailActivity.this.getIntent());
						}
						finish();
						overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
					}
				});

		// Both edit buttons share the handler that launches the edit screen; the 7103 response
		// decides whether they are visible.
		findViewById(R.id.btn_edit_activity).setOnClickListener(this);
		findViewById(R.id.btnCollect).setOnClickListener(this);
		findViewById(R.id.btnEdit).setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnDel:
			// On confirm, a delete (801) with the driver id is sent and the dialog closes; cancel
			// only closes it. The 801 response then finishes this activity.
			niuDialog = ViewUtils.showNiuDialog(
					this,
					getResources().getString(R.string.title_dialog),
					getResources().getString(R.string.msg_driver_1),
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							NiuDataParser n = new NiuDataParser(801);
							n.setData("driverID", _driverInfo.getDriverID());
							new NiuAsyncHttp(801, 
									DriverDetailActivity.this).doCommunicate(n
									.getData());
							niuDialog.dismiss();
						}
					},
					getResources().getString(R.string.msg_btn_ok),
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							niuDialog.dismiss();
						}
					},
					getResources().getString(R.string.msg_btn_cancel), false);

			break;

		case R.id.btnCollect:
			// The success alert for 804 uses the driver's name from _driverInfo.
			NiuDataParser n = new NiuDataParser(804);
			n.setData("driverID", _driverInfo.getDriverID());
			new NiuAsyncHttp(804, this).doCommunicate(n.getData());
			break;
		case R.id.comment:
			// The driver's user id is passed under the "companyID" key, together with type 0 and
			// bizType 2.
			if(_driverInfo.getRatingCount()>0){
				Intent intent = new Intent(this, ListViewDataActivity.class);
				intent.putExtra("companyID", _driverInfo.getUserID());
				intent.putExtra("type", 0);
				intent.putExtra("bizType", 2);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
			}
			break;
		case R.id.btnEdit:
		case R.id.btn_edit_activity:
			// Request code 1 is what onActivityResult checks before reloading the details.
			Intent	intent = new Intent(this, DriverAddActivity.class); // 跳转到编辑司机的页面
				intent.putExtra("DriverInfo", _driverInfo);
				startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
			break;
		case R.id.idFrontPhoto:
			intent = new Intent(DriverDetailActivity.this,
					ViewPagerImageShower.class);
			// The index comes from the tag set in pullDataToView; this listener is registered only
			// there, after the tag has been set.
			intent.putExtra("BigImgUrlID", Integer.parseInt(findViewById(R.id.idFrontPhoto).findViewById(R.id.container).getTag().toString()));
			intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
			startActivity(intent);
			break;
		case R.id.qualificationCertificateFileID:
			intent=new Intent(DriverDetailActivity.this,ViewPagerImageShower.class);
			intent.putExtra("BigImgUrlID", Integer.parseInt(findViewById(R.id.qualificationCertificateFileID).findViewById(R.id.container).getTag().toString()));
			intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
			startActivity(intent);
			break;
		case R.id.idBackPhoto:
			intent = new Intent(DriverDetailActivity.this,
					ViewPagerImageShower.class);
			intent.putExtra("BigImgUrlID", Integer.parseInt(findViewById(R.id.idBackPhoto).findViewById(R.id.container).getTag().toString()));
			intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
			startActivity(intent);
			break;
			
		case R.id.DrivingLicense:
			intent = new Intent(DriverDetailActivity.this,
					ViewPagerImageShower.class);
			intent.putExtra("BigImgUrlID", Integer.parseInt(findViewById(R.id.DrivingLicense).findViewById(R.id.container).getTag().toString()));
			intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
			startActivity(intent);
			break;
		case R.id.yhkZmPhoto:
			intent=new Intent(DriverDetailActivity.this,ViewPagerImageShower.class);
			intent.putExtra("BigImgUrlID", Integer.parseInt(findViewById(R.id.yhkZmPhoto).findViewById(R.id.container).getTag().toString()));
			intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
			startActivity(intent);
			break;
			
		default:
			break;
		}
	}

	
	
}
