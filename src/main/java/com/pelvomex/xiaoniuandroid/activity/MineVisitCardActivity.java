/*
 * Fills the current user's card screen from the UserInfo held by NiuApplication: QR code image,
 * rounded portrait, certification badge, role label, company name, mobile number and address.
 * Images are loaded through the shared Universal Image Loader instance. When a portrait URL
 * exists, it becomes the single entry of IMAGES, and tapping the portrait opens
 * ViewPagerImageShower at index 0 of that list. initData runs once from onCreate and returns
 * without touching the views when there is no user info.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.fragment.MineFragment;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.model.UserInfo;

import java.util.ArrayList;

/**
 * 我的名片Activity
 */
public class MineVisitCardActivity extends NiuBaseActivity {
    /**
     * Index sent as BigImgUrlID; the portrait is the first and only entry IMAGES can hold.
     */
    public static final int IMG_INDEX = 0;
    //头像大图页面展示的图片集合
    public ArrayList<String> IMAGES = new ArrayList<String>();
    private ImageLoader _imageLoader = ImageLoader.getInstance();
    /**
     * Display listener reused from MineFragment for the portrait load.
     */
    private ImageLoadingListener animateFirstListener = new MineFragment.AnimateFirstDisplayListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_visit_card);
        ((TextView)findViewById(R.id.activity_title)).setText("我");
        findViewById(R.id.btn_back_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initData();
    }
    public void initData(){

        UserInfo userInfo = NiuApplication.getInstance().getUserInfo();
        // Without user info every view keeps its layout defaults.
        if (userInfo==null){return;}

        IMAGES.clear();
        // A fresh list replaces the cleared one, so each run starts with no URLs.
        IMAGES = new ArrayList<>();
        if (userInfo!=null){
            ImageView qrCodeView = (ImageView)findViewById(R.id.iv_show);
            // The QR image is requested only for a non-null, non-empty URL; otherwise the view
            // keeps its layout content.
            if(userInfo.getQrcodePhotoUrl()!=null&&!"".equals(userInfo.getQrcodePhotoUrl())) {
                _imageLoader.displayImage(userInfo.getQrcodePhotoUrl(), qrCodeView);
            }


            String userPhotoUrl = userInfo.getPortraitPhotoUrl();
            // header_none stands in while loading, on failure and for an empty URL. RGB_565 stores
            // two bytes per pixel, and the displayer rounds corners with a radius of 10.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.header_none) // 设置图片在下载期间显示的图片
                    .showImageOnFail(R.drawable.header_none)// 设置图片加载/解码过程中错误时候显示的图片
                    .showImageForEmptyUri(R.drawable.header_none)// 设置图片Uri为空或是错误的时候显示的图片
                    .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(10)) // 设置成圆角图片
                    .build(); // 构建完成
            // Guarded so that a layout without the Photo view skips the load.
            if(findViewById(R.id.Photo)!=null){
                _imageLoader.displayImage(userPhotoUrl, ((ImageView) findViewById(R.id.Photo)), options, animateFirstListener);
            }

            // 认证状态为1时显示认证标识
            int certStatus = userInfo.getCompanyInfo().getCertificationStatus();
            // Only status 1 shows the badge; every other value hides it.
            if (certStatus == 1) {
                findViewById(R.id.vipImg).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.vipImg).setVisibility(View.GONE);
            }
            //如果没有头像大图  就不让它可以点击
            if (!TextUtils.isEmpty(userPhotoUrl)) {
                // Added only for a non-empty URL, so the list holds exactly one URL at IMG_INDEX
                // 0. An empty URL leaves the portrait without a click handler.
                IMAGES.add(userPhotoUrl);
                findViewById(R.id.Photo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转到查看个人图片列表页面
                        Intent intent = new Intent(MineVisitCardActivity.this, ViewPagerImageShower.class);
                        intent.putExtra("BigImgUrlID", IMG_INDEX);//IMG_INDEX对应下标 头像放在第一个位置
                        intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
                        startActivity(intent);
                    }
                });
            }


            ((TextView) findViewById(R.id.Name)).setText(userInfo.getUserName());

            /*判断用户是什么用户 货主司机物流商
            2541020	物流商
            2541030	司机
            2541010	货主*/
            String strPosition = "";
            // Codes are compared case-insensitively. A type matching none of the three leaves
            // strPosition empty, which hides roleDesc below.
            if (userInfo.getCompanyInfo().getCompanyType().equalsIgnoreCase("2541020")) {
                strPosition = "物流商";
            } else if (userInfo.getCompanyInfo().getCompanyType().equalsIgnoreCase("2541030")) {
                strPosition = "司机";
            } else if (userInfo.getCompanyInfo().getCompanyType().equalsIgnoreCase("2541010")) {
                strPosition = "货主";
            }
            if("".equals(strPosition)){
                ((TextView) findViewById(R.id.roleDesc)).setVisibility(View.GONE);
            }else{
                ((TextView) findViewById(R.id.roleDesc)).setText(strPosition);
            }
            //判断是否为自然人
            if (TextUtils.isEmpty(userInfo.getCompanyInfo().getOrgType()) || userInfo.getCompanyInfo().getOrgType().equalsIgnoreCase(CompanyInfo.natural_person)) {
                ((TextView) findViewById(R.id.UserDesc)).setVisibility(View.GONE);
            } else {
                ((TextView) findViewById(R.id.UserDesc)).setVisibility(userInfo.getCompanyInfo()==null? View.GONE:View.VISIBLE);
                ((TextView) findViewById(R.id.UserDesc)).setText(userInfo.getCompanyInfo()==null? null:userInfo.getCompanyInfo().getCompanyName());
            }
            //用户手机号为空的时候，不需要显示 手机号部分
            if(!TextUtils.isEmpty(userInfo.getMobile())) {
                ((TextView) findViewById(R.id.tv_mobile)).setText(userInfo.getMobile());
            } else {
                ((TextView) findViewById(R.id.tv_mobile)).setVisibility(View.GONE);
            }
            // 详细地址
            if (userInfo.getCompanyInfo().getAddressInfo() != null && !TextUtils.isEmpty(userInfo.getCompanyInfo().getAddressInfo().getFullAddress())) {
                ((TextView) findViewById(R.id.tv_address)).setText(userInfo.getCompanyInfo().getAddressInfo().getFullAddress());

            } else {
                ((TextView) findViewById(R.id.tv_address)).setText(userInfo.getAddressInfo().getFullAddress());
            }
        }
    }

}
