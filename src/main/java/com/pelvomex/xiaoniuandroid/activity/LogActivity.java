/*
 * Shows one business item's log entries and lets the user add a text log with up to three photos,
 * or delete a log. Requests go out through NiuAsyncHttp with codes 507 (list, from getLogList),
 * 508 (save, from saveLog) and 509 (delete, from deleteLog). Replies come back into
 * setResultJsonData, keyed by the same code. Staged photos live in Bimp's static lists, so they
 * outlive this activity; Bimp.clearList is called after a list load, after a save and on back. A
 * successful save reloads the list. Delete confirmation uses a dialog slot held in NiuApplication.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.AddLogGridAdapter;
import com.pelvomex.xiaoniuandroid.databridge.NiuAdapter;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.NiuFileInfo;
import com.pelvomex.xiaoniuandroid.model.OtherLogInfo;
import com.pelvomex.xiaoniuandroid.model.OtherPhotoInfo;
import com.pelvomex.xiaoniuandroid.model.UserSimpleInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.AppConfig;
import com.pelvomex.xiaoniuandroid.utils.Bimp;
import com.pelvomex.xiaoniuandroid.utils.NiuImager;
import com.pelvomex.xiaoniuandroid.utils.ToastUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.MiniListView;
import com.pelvomex.xiaoniuandroid.view.NiuDialog;

import java.io.File;
import java.util.ArrayList;

public class LogActivity extends NiuBaseActivity implements View.OnClickListener{

    private static NiuDialog niuDialog = null;
    private GridView noScrollgridview;
    private AddLogGridAdapter adapter;
    /**
     * Request code handed to NiuImager and matched again in onActivityResult when a picked or
     * taken image comes back.
     */
    private static final int TAKE_PICTURE = 0x000000;
    private NiuAdapter _niuAdapter= null;
    private NiuImager _niuImagerAdd = null;
    private NiuDataParser _niuDataParser = null;
    private EditText mLogInputContent;
    ArrayList<Object> _listData = new ArrayList<Object>();
    // 日志列表
    MiniListView mlvLogView;
    String businessId=null;
    /**
     * Default sent as bizType when the launching intent has no "bizType" extra.
     */
    int bizType=1133000;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_log);
	initView();
	// 获取日志列表
	getLogList();
    }
    
    @SuppressWarnings("deprecation")
    private void initView(){
	((View)findViewById(R.id.container)).setVisibility(View.VISIBLE);
	((TextView)findViewById(R.id.activity_title)).setText(getTitle());
	((View)findViewById(R.id.btn_back_activity)).setOnClickListener(this);
	((View)findViewById(R.id.btn_save_activity)).setOnClickListener(this);
	 mLogInputContent = (EditText) findViewById(R.id.log_content);
	 setEditFocusable();
       
	 // 添加附件
         _niuImagerAdd = new NiuImager(this, TAKE_PICTURE);
         _niuImagerAdd.setCropType(10);
         _niuImagerAdd.set_isShowSystemGallery(true);

	noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
	noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
	adapter = new AddLogGridAdapter(this);
	adapter.update();
	noScrollgridview.setAdapter(adapter);
	noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    
	    @Override
	    public void onItemClick(AdapterView<?> parent, View view, int position,
		    long id) {
		// Positions below Bimp.bmp.size() are staged images, and the position equal to it is the
		// trailing add cell. With two images, position 2 opens the image menu and 0 or 1 opens
		// PhotoActivity with that index.
		if (position == Bimp.bmp.size()) {
		    _niuImagerAdd.popImagerMenu(); 
		       } else {
			 Intent intent = new Intent(LogActivity.this,PhotoActivity.class);
			 intent.putExtra("ID", position);
			 startActivity(intent);
		    }
	    }
	});
    }
    
    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; any other result is ignored.
        switch (resultCode) {
        case -1:
            switch (requestCode) { 
            
	    case TAKE_PICTURE:
	    	String fileSrc = data.getStringExtra("IMAGE_PATH");
	        // Only paths are added while fewer than three are staged, so at most three photos are
	        // kept.
	        if (Bimp.drr.size() < 3 && resultCode == -1) {
	        	Bimp.drr.add(fileSrc);
	        }
	        break;
            default:
        	break;
            }
            break;
        }
        return;
    }
    
    @Override
    protected void onRestart() {
	// Refreshes the grid from Bimp when returning from another screen, e.g. after PhotoActivity.
	adapter.update();	
	super.onRestart();
    }
  

    private void setEditFocusable() {
	mLogInputContent.setFocusable(true);
	mLogInputContent.setFocusableInTouchMode(true);
	mLogInputContent.requestFocus();
    }

    /**
     * 获取日志列表
     */
    private void getLogList() {
	// Rebuilt for each request because _niuDataParser is shared with saveLog and deleteLog.
	_niuDataParser = new NiuDataParser(507);
	_niuDataParser.setData("businessId", getIntent().getStringExtra("businessId"));
	_niuDataParser.setData("bizType",getIntent().getIntExtra("bizType",bizType));
	NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(507, this);
	niuAsyncHttp.doCommunicate(_niuDataParser.getData());
    }
    
    /**
     * 保存日志
     */
    private void saveLog(){
	
	// Empty text stops the save with a toast; whitespace-only text is not caught here.
	if(TextUtils.isEmpty(mLogInputContent.getText().toString())){
	    ToastUtils.showToast( "请填写日志内容!");
	    return;
	}
	ArrayList<String> photolist = new ArrayList<String>();
	for(int i=0;i<Bimp.drr.size();i++){
	   // Keeps the file name between the last "/" and the last "." and re-homes it under
	   // NIU_IMG_PATH with a .JPEG extension, e.g. ".../DCIM/a1.jpg" becomes NIU_IMG_PATH +
	   // "/a1.JPEG".
	   String str=Bimp.drr.get(i).substring(Bimp.drr.get(i).lastIndexOf("/")+1,Bimp.drr.get(i).lastIndexOf("."));
	   photolist.add(AppConfig.NIU_IMG_PATH+File.separator+str+".JPEG");
	}
	
	_niuDataParser = new NiuDataParser(508);
	_niuDataParser.setData("businessId", getIntent().getStringExtra("businessId"));
	_niuDataParser.setData("bizType",getIntent().getIntExtra("bizType",bizType));
	
	UserSimpleInfo createerinfo = new UserSimpleInfo();
	createerinfo.setUserID(NiuApplication.getInstance().getCurrentUserID());
	createerinfo.setCompanyID(NiuApplication.getInstance().getCurrentUserCompanyID());
	_niuDataParser.setData("createrInfo", createerinfo);
	    
	_niuDataParser.setData("content",mLogInputContent.getText().toString());
	    
	NiuAsyncHttp saveLog = new NiuAsyncHttp(508, this);
	// With photos, each path is attached as an arrOtherPhoto file and the whole parser is sent.
	// Without photos, arrOtherPhoto is set to null and only the data map is sent.
	if(!photolist.isEmpty()){
	for (int i=0; i < photolist.size(); i++) {
	    _niuDataParser.addAttachmentFile(new NiuFileInfo("arrOtherPhoto", photolist.get(i),8));
	}
	saveLog.doCommunicate(_niuDataParser);
	}else{
	    _niuDataParser.setData("arrOtherPhoto", null);	
	    saveLog.doCommunicate(_niuDataParser.getData());
	}
	        
    }
    
    /**
     * 删除日志
     * @param otherLogID
     */
    private void deleteLog(String otherLogID){
	    _niuDataParser = new NiuDataParser(509);	    
	    ArrayList<String> arrOtherLogID = new ArrayList<String>();
	    // The request field takes a list, so the single id is wrapped in a one-element list.
	    arrOtherLogID.add(otherLogID);
	    _niuDataParser.setData("arrOtherLogId", arrOtherLogID);
	    NiuAsyncHttp deleteLog = new NiuAsyncHttp(509, this);
	    deleteLog.doCommunicate(_niuDataParser.getData());
    }
    
    /**
     * 解析JSON数据，并将数据绑定在view中
     * @param jsonObject 初始数据JsonObject
     * @param requestcode 请求码
     */
    @SuppressLint("SimpleDateFormat")
    public void setResultJsonData(JsonObject jsonObject, int requestcode) {
	// A null reply does nothing. A negative body code shows the server message via alertMessage
	// and skips the per-request handling.
	if (jsonObject == null)
	    return;
	JsonObject body = (JsonObject) jsonObject.get("body");
	int codejudge = body.get("code").getAsInt();
	if (codejudge<0){
	    findViewById(R.id.container).setVisibility(View.VISIBLE);
	    ViewUtils.alertMessage(this,body);
	    return;
	}
	findViewById(R.id.container).setVisibility(View.VISIBLE);
	switch (requestcode) {
	case 507:    
	    JsonObject headeObject=(JsonObject) jsonObject.get("header");
	    JsonObject contentObject = null;
	    // A JSON null content means no logs; staged photos are still cleared.
	    if(body.get("content") instanceof JsonNull) {
		Bimp.clearList();
		break;
	    }
	    else contentObject = (JsonObject) body.get("content");
	    if (contentObject == null )
		break;
	    ArrayList<OtherLogInfo> list = (ArrayList<OtherLogInfo>) Utils.getListFromJson(
		    (JsonArray) contentObject.get("arrOtherLogInfo"), new TypeToken<ArrayList<OtherLogInfo>>() {}.getType());
	    
	    // An empty reply list leaves the shown logs and adapter untouched. Otherwise entries with
	    // matching ids (case-insensitive) are dropped from _listData and the reply is appended, so
	    // reloads do not duplicate logs.
	    if(list.size()>0){
	    for (int j = 0; j < list.size(); j++) {
		for (int i = 0; i < _listData.size(); i++) {
			if (list.get(j).getOtherLogID().equalsIgnoreCase(((OtherLogInfo)_listData.get(i)).getOtherLogID())) {
				_listData.remove(i);
			}
		}
	    }
	    _listData.addAll(list);
	    // The list view is looked up and styled only on the first non-empty reply; later replies
	    // just swap in a new NiuAdapter.
	    if(mlvLogView==null){
		mlvLogView=(MiniListView)findViewById(R.id.com_log_list);
		mlvLogView.setDivider(new ColorDrawable(Color.TRANSPARENT));
		mlvLogView.setDividerHeight((int)getResources().getDimension(R.dimen.list_margin));
		mlvLogView.setVisibility(View.VISIBLE);
	    }
	    _niuAdapter = new NiuAdapter(507, _listData,this);	
            mlvLogView.setAdapter(_niuAdapter);
	    } 
	    Bimp.clearList();
	    break;
	
	case 509:
	    

	    // The delete reply needs no handling here: notifyDataSetChanged already removed the row
	    // locally before sending.
	    break;
	    
	case 508:
	    // After a save the input and staged photos are reset, and the list is fetched again so the
	    // new log appears through the 507 path.
	    mLogInputContent.setText("");
	    Bimp.clearList();
	    adapter.notifyDataSetChanged();
	    getLogList();
	    
	    break;
	default:
	    break;
	}
    }

    @Override
    public void onClick(View v) {
	int id = v.getId();
	if (id == R.id.btn_back_activity) {
	    // Staged photos are static, so they are cleared before leaving.
	    Bimp.clearList();
	    finish();
	    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	} else if (id == R.id.btn_save_activity) {
	    saveLog();	   
	}
    }
    /**
     *显示更多图片，Intent 传递 BigImgUrlID 和 BigImgUrlList 两个值
     */
    public void showMoreLogPhotoView(OtherLogInfo list) {
	ArrayList<String> urllist = new ArrayList<String>();
	Intent intent = new Intent(LogActivity.this, ViewPagerImageShower.class);
	// A log with null or no photos still opens the viewer, with an empty URL list.
	if (null != list.getArrOtherPhoto()
		&& list.getArrOtherPhoto().size() > 0) {
	    for (int i = 0; i < list.getArrOtherPhoto().size(); i++) {
		urllist.add(((OtherPhotoInfo) list.getArrOtherPhoto().get(i)).getOtherPhotoUrl());
	    }
	}
	// The viewer starts at the first photo.
	intent.putExtra("BigImgUrlID", 0);
	intent.putStringArrayListExtra("BigImgUrlList", urllist);
	startActivity(intent);
    }
    
    /**
     * 确认后删除日志
     * @param mPosition
     * @param otherLogID
     */
    public void notifyDataSetChanged(final int mPosition,final String otherLogID) {
	Log.e("nmnmm", (NiuApplication.getInstance().getNiuDialog()!=null)+"");
	// Only one confirmation dialog may exist app-wide. Both buttons set the slot back to null, or
	// every later call would return here.
	if (NiuApplication.getInstance().getNiuDialog()!=null)
	    return;
	NiuApplication.getInstance().setNiuDialog(
	ViewUtils.showNiuDialog(this, getResources().getString(R.string.prompt),
		getResources().getString(R.string.if_sure_cancel),
		new  View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				    NiuApplication.getInstance().getNiuDialog().dismiss();
				    NiuApplication.getInstance().setNiuDialog(null);
				    // The row is removed and the list redrawn before the 509 request is sent, so
				    // the screen updates without waiting for the reply.
				    _listData.remove(mPosition);
				    _niuAdapter.notifyDataSetChanged();
				    deleteLog(otherLogID);
				}
			}, getResources().getString(R.string.msg_btn_ok),
		new  View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				    NiuApplication.getInstance().getNiuDialog().dismiss();
				    NiuApplication.getInstance().setNiuDialog(null);
				}
			}, getResources().getString(R.string.msg_btn_cancel),true));
	}

}
