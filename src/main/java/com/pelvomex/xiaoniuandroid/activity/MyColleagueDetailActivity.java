/*
 * Shows one colleague's profile read from the UserInfo passed in the intent extra "UserInfo":
 * portrait, name, registration time, verification badge, company name and mobile.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

public class MyColleagueDetailActivity extends NiuBaseActivity {
	/**
	 * Shared loader instance used to fetch and cache the portrait.
	 */
	protected ImageLoader _imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_colleague_detail);
		((TextView) findViewById(R.id.activity_title)).setText(getTitle());
		findViewById(R.id.btn_back_activity).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MyColleagueDetailActivity.this.finish();
						overridePendingTransition(R.anim.slide_left_in,
								R.anim.slide_right_out);
					}
				});
		initView();
	}

	private void initView() {
		// The caller must put a UserInfo under this key, as MyColleagueActivity does, since every
		// field below is read from it.
		UserInfo userInfo = (UserInfo) getIntent().getSerializableExtra(
				"UserInfo");
		// The detail button area is not used on this screen.
		findViewById(R.id.btn_detail_layout).setVisibility(View.GONE);
		// One placeholder covers loading, failure and empty URL; RGB_565 uses two bytes per pixel
		// instead of four, and the displayer rounds corners with radius 20.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.header_none)
				.showImageOnFail(R.drawable.header_none)
				.showImageForEmptyUri(R.drawable.header_none).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(20)) // 设置用户加载图片task(这里是圆角图片显示)
				.build();
		_imageLoader.displayImage(userInfo.getPortraitPhotoUrl(),
				(ImageView) findViewById(R.id.Photo), options);
		((TextView) findViewById(R.id.Name)).setText(userInfo.getUserName());
		((TextView) findViewById(R.id.UserDesc)).setText("注册时间："
				+ userInfo.getCreateTime());
		// Without company info the state is 0, so the verified badge shows only for certification
		// status 1.
		int verifyState = userInfo.getCompanyInfo() != null ? userInfo
				.getCompanyInfo().getCertificationStatus() : 0;
		ViewUtils.displayRealname(findViewById(R.id.realnameimg),
				verifyState == 1);
		// A missing company gives a null company name to the item.
		String tempCompanyName = userInfo.getCompanyInfo() != null ? userInfo
				.getCompanyInfo().getAnyCompanyName() : null;
		((NiuItem) findViewById(R.id.CompanyName))
				.setExtContent(tempCompanyName);

		((NiuItem) findViewById(R.id.Tel)).setExtContent(TextUtils
				.isEmpty(userInfo.getMobile()) ? "" : userInfo.getMobile());

		((NiuItem) findViewById(R.id.colleague_desc)).setExtContent("");

	}

}
