/*
 * Shows one user's profile as a list header (avatar, name and a QR code icon) above a paged list
 * of that user's topics, built on BaseHeaderListActivity. The user id comes from the "userId"
 * intent extra. requestDetailData asks NiuApi for the user detail, and fillDetailData paints the
 * header from userInfo. sendRequestData fetches topic pages using the stored update-time window.
 * Tapping a topic opens its detail screen, and a RESULT_OK result from a started activity reloads
 * the list.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApi;
import com.pelvomex.xiaoniuandroid.databridge.UserCenterAdapter;
import com.pelvomex.xiaoniuandroid.model.TopicInfo;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CircleUserCenterActivity extends BaseHeaderListActivity<TopicInfo>{

	private ImageView iv_avatar;
	private ImageView iv_qrcode;
	private TextView tv_name;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	/**
	 * Holds the portrait URL handed to the full-screen image viewer; fillDetailData rebuilds it
	 * each time, so it holds at most one entry.
	 */
	public ArrayList<String> IMAGES =new ArrayList<String>();
	
	@Override
	protected View initHeaderView() {
		View header = LayoutInflater.from(this).inflate(R.layout.com_biz_uc, null);
		iv_avatar = (ImageView) header.findViewById(R.id.Photo);
		tv_name = (TextView) header.findViewById(R.id.Name);
		iv_qrcode = (ImageView) header.findViewById(R.id.iv_qr_code);
		iv_qrcode.setVisibility(View.VISIBLE);
		iv_qrcode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// userInfo is read when the icon is tapped, so the QR photo URL comes from the
				// latest loaded detail.
				ViewUtils.showMyQrCode(CircleUserCenterActivity.this, userInfo.getQrcodePhotoUrl());
			}
		});
		
		header.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping anywhere else on the header opens the full user center for the same
				// userID.
				ViewUtils.toUserCenterActivity(CircleUserCenterActivity.this, userID);
			}
		});
		
		return header;
	}

	@Override
	protected void requestDetailData(){
		mErrorLayout.setErrorType(2);  
        NiuApi.userDtlQry(userID, this);
	}

	@Override
	protected void fillDetailData(boolean isDtlFromNet){
		mErrorLayout.setErrorType(4);  
		// The error type is set before this check, so a missing userInfo still leaves the layout
		// in that state with the header unfilled.
		if (null == userInfo){
		    return;
		}
		IMAGES.clear();
		IMAGES =new ArrayList<String>();
		String strPhotoUrl = userInfo.getPortraitPhotoUrl();
		mImageLoader.displayImage(strPhotoUrl, iv_avatar);
		tv_name.setText(userInfo.getUserName());
		mAdapter.setNoDataText(R.string.comment_empty);
		// Only a non-empty portrait URL is added to IMAGES and wired to the image viewer.
		if(!TextUtils.isEmpty(strPhotoUrl)){
			IMAGES.add(strPhotoUrl);
			 iv_avatar.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 Intent iv =new Intent(CircleUserCenterActivity.this, ViewPagerImageShower.class);
					 iv.putExtra("BigImgUrlID", 0);
					 // The listener reads the IMAGES field on click, so it passes the list from
					 // the latest fill; index 0 selects the portrait.
					 iv.putStringArrayListExtra("BigImgUrlList", IMAGES);
					 startActivity(iv);
				 }
			 });
		}
		
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both fields are assigned before super.onCreate, so they are already set while the base
        // class runs its own creation.
        userID = this.getIntent().getStringExtra("userId");
    	fTimes = Float.valueOf(getResources().getString(R.string.times));
        super.onCreate(savedInstanceState);
        
        btn_Add_activity.setVisibility(View.GONE);
    }

    @Override
    protected UserCenterAdapter getListAdapter(){
        return new UserCenterAdapter(this);
    }

	@Override
	protected void sendRequestData() {
        
		// Page 0 marks a refresh; any later page is an append.
		if(0 == mCurrentPage){
            refresh = true;
        }else{
            refresh = false;
        }
		NiuApi.topicListQry(userID, parentTopicID, topicKey, _strFirstUpdateTime, _strLastUpdateTime , mCurrentPage, this, refresh);
        // The timestamp is taken after the request is issued, so that request still carries the
        // previous _strLastUpdateTime; the current time, formatted as yyyy-MM-dd HH:mm:ss, is kept
        // for the next refresh.
        if(refresh){
     	    Date curDate = new Date(System.currentTimeMillis());
     	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
     	    _strLastUpdateTime = formatter.format(curDate);
        }
        
	}

    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表带有头部视图，位置需减一
		TopicInfo o = (TopicInfo) mAdapter.getItem(position - 1);
		// Rows that have no item are ignored.
		if (o == null)
			return;
        ViewUtils.toCircleDetailActivity(this, o);
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Only RESULT_OK reloads the list; cancelled or other results leave it unchanged.
    	if (resultCode!= Activity.RESULT_OK)	return ;
    	
    	this.onRefresh();
	    isResult = true;
    }

    @Override
    protected boolean isDetailfromNetwork(){
        return true;
    }

    @Override
    protected boolean requestDataIfViewCreated(){
        return false;
    }
    
}
