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
import com.pelvomex.xiaoniuandroid.ViewIds;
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
	private DriverInfo _driverInfo;
	protected ImageLoader _imageLoader = ImageLoader.getInstance();
	private static NiuDialog niuDialog;
	public ArrayList<String> IMAGES = new ArrayList<String> ();
	private String _licensePhotoUrl=null,_idFrontUrl=null,_idBackUrl=null,qualificationCertificateFileID=null;
	private OtherPhotoInfo _otherPhotoInfo = null;
    private NiuDataParser _niuDataParser;
    private boolean isUpdate;
    private NiuAsyncHttp niuAsyncHttp=null;
    private NiuItem bankName;
    private NiuItem bankAccountName;
    private NiuItem desc;
    private  List<DeskItem> jszList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driver_detail);
		findViewById(ViewIds.btn_edit_activity).setVisibility(View.GONE);
		initView();
		_niuDataParser = new NiuDataParser(803); // 请求司机详情
		_niuDataParser.setData("driverID", getIntent().getStringExtra("driverID"));
		niuAsyncHttp = new NiuAsyncHttp(803, this);
		niuAsyncHttp.doCommunicate(_niuDataParser.getData()); // 执行通信（发送HTTP请求） 
		desc = (NiuItem)findViewById(ViewIds.Desc);
		showOrHide();
		isRevise();
	}
	//查询当前账号是否有权限修改司机
    private void isRevise(){
	     NiuDataParser parser = new NiuDataParser(7103);
			NiuAsyncHttp http = new NiuAsyncHttp(7103, this);
			parser.setData("driverID", getIntent().getStringExtra("driverID"));
			parser.setData("updUserID", NiuApplication.getInstance().getUserInfo().getUserID());
			http.doCommunicate(parser.getData());
    }
    
	//查询隐藏字段
    private void showOrHide(){
      NiuDataParser parser = new NiuDataParser(6010);
		NiuAsyncHttp http = new NiuAsyncHttp(6010, this);
      parser.setData("companyId", NiuApplication.getInstance().getCompanyInfo().getCompanyID());
    parser.setData("documentType", "1133210");
		http.doCommunicate(parser.getData());
    }
    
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
				if(findViewById(ViewIds.niDriverIdNumberSt).getVisibility()==View.GONE&&findViewById(ViewIds.niDriverIdNumberEt).getVisibility()==View.GONE){
					findViewById(ViewIds.idNumberEff).setVisibility(View.GONE);
				}
    }
   
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case RESULT_OK: {
			if (requestCode == 1) {
				isUpdate=true;
				_niuDataParser = new NiuDataParser(803); // 重新请求司机详情
				_niuDataParser.setData("driverID", getIntent().getStringExtra("driverID"));
				findViewById(ViewIds.container).setVisibility(View.GONE);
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
		JsonObject body = null;
		if (jo != null) {
			body = (JsonObject) jo.get("body");
		}
		
		if (body != null && body.get("code").getAsInt() >= 0) {
			JsonObject content = null;
			if (!(body.get("content") instanceof JsonNull)) {
				content = (JsonObject) body.get("content");
			}

			switch (resultCode) {
			case 801: // 司机删除
				setResult(RESULT_OK, getIntent());
				finish();
	            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			
				break;
			case 803: // 司机详情返回 ;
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
				List<CustomDocumentInfo> arrCustomDocumentInfo=Utils.getListFromJson(arr, new TypeToken<ArrayList<CustomDocumentInfo>>(){}.getType());
				showOrHideView((ArrayList<CustomDocumentInfo>) arrCustomDocumentInfo);
				break;	
			case 7103: // 修改权限返回
				if(content!=null&&!(content.get("hasUpdAuthority") instanceof JsonNull)){
				Boolean isUpd=content.get("hasUpdAuthority").getAsBoolean();
					if(isUpd!=null&&isUpd){
						findViewById(ViewIds.btnEdit).setVisibility(View.VISIBLE);
						findViewById(ViewIds.btn_edit_activity).setVisibility(View.VISIBLE);
					}else{
						findViewById(ViewIds.btnEdit).setVisibility(View.GONE);
						findViewById(ViewIds.btn_edit_activity).setVisibility(View.GONE);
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
		jszList=Utils.getJszType();
		if (_driverInfo == null)
			return;
		IMAGES.clear();
		IMAGES= new ArrayList<String>();
		findViewById(ViewIds.container).setVisibility(View.VISIBLE);
		
		_licensePhotoUrl = _driverInfo.getLicensePhotoUrl();
		_idFrontUrl = _driverInfo.getIdPhotoUrl();
		_idBackUrl = _driverInfo.getIdBackPhotoFileUrl();
		qualificationCertificateFileID=_driverInfo.getQualificationCerrificatePhotoUrl();
		
		//预留手机号
		if(!TextUtils.isEmpty(_driverInfo.getResMobile())){
			((NiuItem) findViewById(ViewIds.reserveMobile)).setExtContent(_driverInfo.getResMobile());
		}
		
		// 其他证照
		if(_driverInfo.getArrOtherPhotoInfo()!=null&&_driverInfo.getArrOtherPhotoInfo().size() >0){
			_otherPhotoInfo = _driverInfo.getArrOtherPhotoInfo().get(0);
		}
		
        //证件有效期
		if (!TextUtils.isEmpty(_driverInfo.getEffectiveStartDate())) {
			((NiuItem) findViewById(ViewIds.niDriverIdNumberSt)).setExtContent(_driverInfo.getEffectiveStartDate());
		}
		if (!TextUtils.isEmpty(_driverInfo.getEffectiveEndDate())) {
			((NiuItem) findViewById(ViewIds.niDriverIdNumberEt)).setExtContent(_driverInfo.getEffectiveEndDate());
		}
		
        //证件有效期是否长期
		if (_driverInfo.getIsEndless()!=null) {
			((NiuItem) findViewById(ViewIds.idNumberEff)).setExtContent(_driverInfo.getIsEndless().equals("1")?"是":"否");
		}
		
		//证件有效期长期，则结束时间隐藏
		if(_driverInfo.getIsEndless()!=null){
		if(_driverInfo.getIsEndless().equals("1")){
			((NiuItem) findViewById(ViewIds.niDriverIdNumberEt)).setVisibility(View.GONE);
		}else{
			((NiuItem) findViewById(ViewIds.niDriverIdNumberEt)).setVisibility(View.VISIBLE);
		}
		}else{
			((NiuItem) findViewById(ViewIds.niDriverIdNumberEt)).setVisibility(View.GONE);
		}
       
		//司机首次领取时间
		if (!TextUtils.isEmpty(_driverInfo.getDriverLicenceFirstGetDate())) {
			((NiuItem) findViewById(ViewIds.niDriverQualificationFirstTime)).setExtContent(_driverInfo.getDriverLicenceFirstGetDate());
		}
		
		//准驾车型发证机关/发证单位/发证机构
		if (!TextUtils.isEmpty(_driverInfo.getDriverLicenseAuthority())) {
			((NiuItem) findViewById(ViewIds.driverLicenseAuthority)).setExtContent(_driverInfo.getDriverLicenseAuthority());
		}
	
		//准驾车型
		if (!TextUtils.isEmpty(_driverInfo.getDriverLicenseType())) {
			 for(int i=0;i<jszList.size();i++){
				 if(jszList.get(i).getId()==Integer.parseInt(_driverInfo.getDriverLicenseType())){
					 ((NiuItem) findViewById(ViewIds.niDriverQualificationType)).setExtContent(jszList.get(i).getName());
				 }
			 }
		}
		
		//有效期开始
		if (!TextUtils.isEmpty(_driverInfo.getDriverLicenceStartDate())) {
			((NiuItem) findViewById(ViewIds.niDriverQualificationSt)).setExtContent(_driverInfo.getDriverLicenceStartDate());		
		}
		
		//有效期结束
		if (!TextUtils.isEmpty(_driverInfo.getDriverLicenceExpiryDate())) {
			((NiuItem) findViewById(ViewIds.niDriverQualificationEt)).setExtContent(_driverInfo.getDriverLicenceExpiryDate());
		}
		
		//从业资格证有效期开始
		if (!TextUtils.isEmpty(_driverInfo.getQualificationCertificateStartDate())) {
			((NiuItem) findViewById(ViewIds.qualificationCertificateStartDate)).setExtContent(_driverInfo.getQualificationCertificateStartDate());
		}
		//从业资格证有效期结束
		if (!TextUtils.isEmpty(_driverInfo.getQualificationCertificateExpiryDate())) {
			((NiuItem) findViewById(ViewIds.qualificationCertificateExpiryDate)).setExtContent(_driverInfo.getQualificationCertificateExpiryDate());
		}
		
		
		
		
		
		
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
		((NiuItem) findViewById(ViewIds.driverLicenseNo)).setExtContent(_driverInfo.getDriverLicenseNo());	
		
		
		
		
		((NiuItem) findViewById(ViewIds.Name)).setExtContent(_driverInfo
				.getName() + sex);
		if(!TextUtils.isEmpty(_driverInfo.getFaceRecognitionResult())&&_driverInfo.getFaceRecognitionResult().equals("1")){
			((NiuItem) findViewById(ViewIds.Name)).setOperationIcon(R.drawable.police_yan);
		}else{
			((NiuItem) findViewById(ViewIds.Name)).setOperationIcon(-1);
		}
		
		((NiuItem) findViewById(ViewIds.Mobile)).setExtContent(_driverInfo
				.getMobile());
		((NiuItem) findViewById(ViewIds.bankAccountName)).setExtContent(
				TextUtils.isEmpty(_driverInfo.getBankAccName())?"":_driverInfo.getBankAccName());
		((NiuItem) findViewById(ViewIds.bankName)).setExtContent(
				TextUtils.isEmpty(_driverInfo.getOpeningBank())?"":_driverInfo.getOpeningBank());
		NoUnderlineSpan span = new NoUnderlineSpan();
		
		
		if (((TextView) ((NiuItem) findViewById(ViewIds.Mobile))._extContent).getText() instanceof Spannable) {
			Spannable ssb = (Spannable) ((TextView) ((NiuItem) findViewById(ViewIds.Mobile))._extContent).getText();
			ssb.setSpan(span, 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if(_driverInfo.getRelationType()==9){
			findViewById(ViewIds.btnCollect).setVisibility(View.VISIBLE);
		}
		else{
			findViewById(ViewIds.Relation).setVisibility(View.VISIBLE);
			findViewById(ViewIds.btnCollect).setVisibility(View.GONE);
			((NiuItem) findViewById(ViewIds.Relation)).setExtContent(
					_driverInfo.getRelationType()==1?"外协司机":"公司同事"
					);
			
		}
		
		//所属车队名称
		NiuItem teamItem = (NiuItem)findViewById(ViewIds.DrivingTeam);
		if(! TextUtils.isEmpty(_driverInfo.getTeamName())){
			teamItem.setExtContent(_driverInfo.getTeamName());
		}

		
		NiuItem cardNumberItem = (NiuItem)findViewById(ViewIds.cardNumber);
		if(!TextUtils.isEmpty(_driverInfo.getBankcardNumber())){
			cardNumberItem.setExtContent(_driverInfo.getBankcardNumber());
		}
           
		if(!TextUtils.isEmpty(_driverInfo.getRealnameVerificationResult())&&_driverInfo.getRealnameVerificationResult().equals("1")){
			cardNumberItem.setOperationIcon(R.drawable.bank_yan);
		}else{
			cardNumberItem.setOperationIcon(-1);
		}
		
		if (TextUtils.isEmpty(_driverInfo.getIdNumber())) {
			((NiuItem) findViewById(ViewIds.IDNumber)).setExtContent(getResources().getString(R.string.desc_unregistered_idnumber));
		}else{
			((NiuItem) findViewById(ViewIds.IDNumber)).setExtContent(DisplayUtils.getIDNumber(_driverInfo.getIdNumber()));
		}
		
		//从业资格证编号
		if(!TextUtils.isEmpty(_driverInfo.getQualificationCerrificateNumber())){
			((NiuItem)findViewById(ViewIds.qualificationNumber)).setExtContent(_driverInfo.getQualificationCerrificateNumber());
		}
		 
		if(_driverInfo.getIsRealname()){
			((NiuItem) findViewById(ViewIds.IDNumber))._operationIcon.setVisibility(View.VISIBLE);
		}else{
			((NiuItem) findViewById(ViewIds.IDNumber))._operationIcon.setVisibility(View.GONE);
		}
		((NiuItem) findViewById(ViewIds.Exchange)).setExtContent(_driverInfo.getExecCount()+"");
		((NiuItem) findViewById(ViewIds.comment)).setExtContent(_driverInfo.getRatingCount()+"");
		
		if(!TextUtils.isEmpty(_idFrontUrl)){
			((NiuImageItem) findViewById(ViewIds.idFrontPhoto)).findViewById(ViewIds.container).setTag(IMAGES.size());
			IMAGES.add(_idFrontUrl);
			_imageLoader.displayImage(_idFrontUrl, ((NiuImageItem) findViewById(ViewIds.idFrontPhoto)).getImageView());
			findViewById(ViewIds.idFrontPhoto).setOnClickListener(this);
		}
		
		if(!TextUtils.isEmpty(qualificationCertificateFileID)){
			((NiuImageItem) findViewById(ViewIds.qualificationCertificateFileID)).findViewById(ViewIds.container).setTag(IMAGES.size());
			IMAGES.add(qualificationCertificateFileID);
			_imageLoader.displayImage(qualificationCertificateFileID, ((NiuImageItem) findViewById(ViewIds.qualificationCertificateFileID)).getImageView());
			findViewById(ViewIds.qualificationCertificateFileID).setOnClickListener(this);
		}
		
		if(!TextUtils.isEmpty(_idBackUrl)){
			((NiuImageItem)findViewById(ViewIds.idBackPhoto)).findViewById(ViewIds.container).setTag(IMAGES.size());
			IMAGES.add(_idBackUrl);
			_imageLoader.displayImage(_idBackUrl, ((NiuImageItem) findViewById(ViewIds.idBackPhoto)).getImageView());
			findViewById(ViewIds.idBackPhoto).setOnClickListener(this);
			
		}
		
		
		
		if(!TextUtils.isEmpty(_driverInfo.getBankCardFrontPhotoUrl())){
			((NiuImageItem) findViewById(ViewIds.yhkZmPhoto)).findViewById(ViewIds.container).setTag(IMAGES.size());
			IMAGES.add(_driverInfo.getBankCardFrontPhotoUrl());
			_imageLoader.displayImage(_driverInfo.getBankCardFrontPhotoUrl(), ((NiuImageItem) findViewById(ViewIds.yhkZmPhoto)).getImageView());
			findViewById(ViewIds.yhkZmPhoto).setOnClickListener(this);
		}
		
		// 驾驶证照
		if(!TextUtils.isEmpty(_licensePhotoUrl)){
			((NiuImageItem)findViewById(ViewIds.DrivingLicense)).findViewById(ViewIds.container).setTag(IMAGES.size());
			IMAGES.add(_licensePhotoUrl);
			_imageLoader.displayImage(_licensePhotoUrl, ((NiuImageItem) findViewById(ViewIds.DrivingLicense)).getImageView());
			findViewById(ViewIds.DrivingLicense).setOnClickListener(this);
		
		}
		
		
		// 其他证照
		if(_driverInfo.getArrOtherPhotoInfo()!=null&&_driverInfo.getArrOtherPhotoInfo().size() >0&&!TextUtils.isEmpty(_driverInfo.getArrOtherPhotoInfo().get(0).getOtherPhotoUrl() )){
			ViewGroup expansionImage_layout = (ViewGroup) findViewById(ViewIds.expansionImage_layout);
			expansionImage_layout.removeAllViews();
			for (int i=0;i<_driverInfo.getArrOtherPhotoInfo().size();i++) {
				if(!TextUtils.isEmpty(_driverInfo.getArrOtherPhotoInfo().get(i).getOtherPhotoUrl())){
					IMAGES.add(_driverInfo.getArrOtherPhotoInfo().get(i).getOtherPhotoUrl());
					final NiuImageItem expansionImage = new NiuImageItem(this);
					expansionImage.setTag(IMAGES.size()-1);
					expansionImage.setDesc("其他证照");
					expansionImage.getImageView().setVisibility(View.VISIBLE);
					_imageLoader.displayImage(_driverInfo.getArrOtherPhotoInfo().get(i).getOtherPhotoUrl(), expansionImage.getImageView());	
					expansionImage.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(DriverDetailActivity.this,
									ViewPagerImageShower.class);
							intent.putExtra("BigImgUrlID", Integer.parseInt(expansionImage.getTag().toString()));
							intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
							startActivity(intent);
						}
					});
					expansionImage_layout.addView(expansionImage, i);
				}
			}
			
			
		}
	
		desc.setExtContent(_driverInfo.getDesc());	
		
		
		findViewById(ViewIds.comment).setOnClickListener(this);
		addExpansionLayout();
	}
	
private void addExpansionLayout(){
	ViewGroup expansionField_layout = (ViewGroup) findViewById(ViewIds.expansionField_layout);
	expansionField_layout.removeAllViews();
	ArrayList<ExpansionFieldColumn> arrExpansionFieldColumn = _driverInfo.getArrExpansionFieldColumn();
	if(arrExpansionFieldColumn==null||arrExpansionFieldColumn.isEmpty()){
		
	}else{
		int size =arrExpansionFieldColumn.size();
		if(size > 0&&!arrExpansionFieldColumn.isEmpty()){ // 如果单据的扩展字段不为空，则动态添加显示内容
			expansionField_layout.setVisibility(View.VISIBLE);
			findViewById(ViewIds.expansionField_RoundRectLayout).setVisibility(View.VISIBLE);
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
					if(!"".equals(extValueStr)){
						_imageLoader.displayImage(extValueStr, item.getImageView());
						item.getImageView().setVisibility(View.VISIBLE);
					}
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
			findViewById(ViewIds.expansionField_RoundRectLayout).setVisibility(View.GONE);
			expansionField_layout.setVisibility(View.GONE);
		}
	
		}
	}


	// 初始化界面元素
	private void initView() {
		((TextView) findViewById(ViewIds.activity_title)).setText(getTitle());
		findViewById(ViewIds.btn_back_activity).setOnClickListener(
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

		findViewById(ViewIds.btn_edit_activity).setOnClickListener(this);
		findViewById(ViewIds.btnCollect).setOnClickListener(this);
		findViewById(ViewIds.btnEdit).setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case ViewIds.btnDel:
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

		case ViewIds.btnCollect:
			NiuDataParser n = new NiuDataParser(804);
			n.setData("driverID", _driverInfo.getDriverID());
			new NiuAsyncHttp(804, this).doCommunicate(n.getData());
			break;
		case ViewIds.comment:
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
		case ViewIds.btnEdit:
		case ViewIds.btn_edit_activity:
			Intent	intent = new Intent(this, DriverAddActivity.class); // 跳转到编辑司机的页面
				intent.putExtra("DriverInfo", _driverInfo);
				startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
			break;
		case ViewIds.idFrontPhoto:
			intent = new Intent(DriverDetailActivity.this,
					ViewPagerImageShower.class);
			intent.putExtra("BigImgUrlID", Integer.parseInt(findViewById(ViewIds.idFrontPhoto).findViewById(ViewIds.container).getTag().toString()));
			intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
			startActivity(intent);
			break;
		case ViewIds.qualificationCertificateFileID:
			intent=new Intent(DriverDetailActivity.this,ViewPagerImageShower.class);
			intent.putExtra("BigImgUrlID", Integer.parseInt(findViewById(ViewIds.qualificationCertificateFileID).findViewById(ViewIds.container).getTag().toString()));
			intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
			startActivity(intent);
			break;
		case ViewIds.idBackPhoto:
			intent = new Intent(DriverDetailActivity.this,
					ViewPagerImageShower.class);
			intent.putExtra("BigImgUrlID", Integer.parseInt(findViewById(ViewIds.idBackPhoto).findViewById(ViewIds.container).getTag().toString()));
			intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
			startActivity(intent);
			break;
			
		case ViewIds.DrivingLicense:
			intent = new Intent(DriverDetailActivity.this,
					ViewPagerImageShower.class);
			intent.putExtra("BigImgUrlID", Integer.parseInt(findViewById(ViewIds.DrivingLicense).findViewById(ViewIds.container).getTag().toString()));
			intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
			startActivity(intent);
			break;
		case ViewIds.yhkZmPhoto:
			intent=new Intent(DriverDetailActivity.this,ViewPagerImageShower.class);
			intent.putExtra("BigImgUrlID", Integer.parseInt(findViewById(ViewIds.yhkZmPhoto).findViewById(ViewIds.container).getTag().toString()));
			intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
			startActivity(intent);
			break;
			
		default:
			break;
		}
	}

	
	
}
