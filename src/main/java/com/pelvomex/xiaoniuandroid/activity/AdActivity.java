/*
 * Shows advertisement images from the launching intent as swipeable full-screen pages, with a skip
 * button that moves on to the main screen. While building the pages it stores, for each image, a
 * reduced display count in shared preferences keyed by the image's file name. An inner
 * PagerAdapter creates each page when the pager asks for it, decoding the image from its stored
 * path, and releases the bitmap when the page is dropped.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.bitmap.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdActivity extends NiuBaseActivity {
    DisplayImageOptions displayImageOptions;
    private ViewPager _advPager = null;
    private ViewGroup group = null;
    private ImageView[] imageViews = null;
    private ImageView imageView = null;
    private TextView skip_btn = null;
    protected ImageLoader _imageLoader = ImageLoader.getInstance();
    private ArrayList<String> imgUrls = new ArrayList<String>();
    private List<View> advPics = new ArrayList<View>();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_ad_img);
        // Expects a list of maps under "arrImage", each holding "url" and a numeric
        // "dispalyCount".
        ArrayList<HashMap<String, String>> filters = (ArrayList<HashMap<String, String>>) getIntent().getExtras()
                .getSerializable("arrImage");
        skip_btn = (TextView) findViewById(R.id.skip_btn);
        skip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Skipping forwards the Show_Vehicle_Add flag (false when absent) and finishes
                // this activity so Back does not return to the ad.
                Intent intent = new Intent(AdActivity.this, MainWorldActivity.class);
                intent.putExtra("Show_Vehicle_Add", getIntent()
                        .getBooleanExtra("Show_Vehicle_Add", false));
                startActivity(intent);
                finish();
            }
        });

        initViewPager(filters);
    }

    private void initViewPager(ArrayList<HashMap<String, String>> filters) {
        advPics.clear(); // 先清空
        advPics = new ArrayList<View>();
        imgUrls.clear(); // 先清空
        imgUrls = new ArrayList<String>();

        this._advPager = (ViewPager) findViewById(R.id.AdvViewPager);

        displayImageOptions = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true).build();

        for (int i = 0; i < filters.size(); i++) {
            final ImageView adPic = new ImageView(this);
            String url = filters.get(i).get("url");
            imgUrls.add(filters.get(i).get("url"));
            // Integer.parseInt throws on a missing or non-numeric value, and then the pager is
            // never set up.
            final int count = Integer.parseInt(filters.get(i).get(
                    "dispalyCount"));
            // Stores one less than the given count under the file name alone: url "/ads/a1.jpg"
            // with count "3" stores 2 under "a1.jpg".
            NiuApplication.getInstance().getSharedPreferencesUtils()
                    .saveSharedPreferences(new File(url).getName(), count - 1);
            // These views only give the adapter its page count; the pages themselves are built in
            // instantiateItem from imgUrls at the same index.
            advPics.add(adPic);
        }

    /* 创建轮显图适配器 */
        this._advPager.setAdapter(new AdvAdapter(advPics));
    /* 绑定轮显图切换事件监听器 */
        this._advPager.setOnPageChangeListener(new GuidePageChangeListener());
    }

    private final class AdvAdapter extends PagerAdapter {
        private List<View> views = null;

        public AdvAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so an identity check
            // matches a page to its view.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ImageView) object)
                    .setImageBitmap(null);
            ((ImageView) object)
                    .setBackgroundResource(0);
            System.gc();
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            View imageView = new ImageView(AdActivity.this);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT));
            ((ImageView) imageView).setScaleType(ImageView.ScaleType.FIT_XY);
            // The page id equals its position, and the image comes from BitmapUtils with the
            // stored url string and size arguments 200 and 200, not from the image loader.
            imageView.setId(position);
            ((ImageView) imageView).setImageBitmap(null);
            ((ImageView) imageView).setImageBitmap(BitmapUtils
                    .getBitmapBySize(imgUrls.get(position), 200, 200));
            ((ViewPager) container).addView(imageView, 0);
            return imageView;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null keeps no pager state across recreation.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }

    private final class GuidePageChangeListener implements
            ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
        }
    }

}
