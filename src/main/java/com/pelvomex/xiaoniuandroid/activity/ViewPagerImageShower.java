/*
 * Shows a full-screen pager of images whose URLs arrive in the intent's "BigImgUrlList" extra,
 * starting at "BigImgUrlID" or at the page saved before recreation. An indicator shows the current
 * page number and the total, and pageChangeListener updates it as pages change. A long press on an
 * image stores that image's bitmap and URL in fields and opens the more menu. The menu handler
 * then shares the cached file or saves the bitmap. A tap on an image or anywhere else on the
 * activity closes the screen.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.utils.AppConfig;
import com.pelvomex.xiaoniuandroid.utils.FileUtils;
import com.pelvomex.xiaoniuandroid.utils.ToastUtils;
import com.pelvomex.xiaoniuandroid.widgets.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;

public class ViewPagerImageShower extends NiuBaseActivity {
	private ViewPager pager;
	/**
	 * Index of the last selected page, written by pageChangeListener.
	 */
	private int count;
	private static final String STATE_POSITION = "STATE_POSITION";
	private TextView indicator;
	protected ImageLoader _imageLoader = ImageLoader.getInstance();
	/**
	 * The bitmap and URL of the most recently long-pressed image; the more menu handler reads
	 * both.
	 */
	private Bitmap bitmap = null;
	DisplayImageOptions options;
	private String url = null;
	/**
	 * The same drawable appears for an empty URI and for a failed load; the disk cache is what
	 * lets the share option find a local file for a URL.
	 */
	private DisplayImageOptions mConfig = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.iconfont)
			.showImageOnFail(R.drawable.iconfont).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_pager);
		Bundle bundle = getIntent().getExtras();
		ArrayList<String> urlList = bundle.getStringArrayList("BigImgUrlList");
		// The start index defaults to 0, and after recreation the page saved in
		// onSaveInstanceState replaces it.
		int position = bundle.getInt("BigImgUrlID", 0);
		if (savedInstanceState != null) {
			position = savedInstanceState.getInt(STATE_POSITION);
		}
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ImagePagerAdapter(urlList));
		pager.setCurrentItem(position);
		indicator = (TextView) findViewById(R.id.indicator);
		pager.setOnPageChangeListener(pageChangeListener);
		// With n images the indicator gets position + 1 and n (the position == 0 branch also
		// yields 1); with no images it gets 0 and 0.
		CharSequence text = getString(R.string.viewpager_indicator, pager
				.getAdapter().getCount() > 0 ? position == 0 ? 1 : position + 1
				: 0, pager.getAdapter().getCount());
		indicator.setText(text);
		findViewById(R.id.ivBack).setBackgroundResource(R.drawable.icon_back_white);
		findViewById(R.id.btn_back_activity).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
						startActivityAnim();
					}
				});
		ArrayList<String> strs = new ArrayList<String>();
		strs.add(getResources().getString(R.string.send_friend));
		strs.add(getResources().getString(R.string.save_img_to_sdcard));
		setMoreMenuStr(strs);
	}

	private void startActivityAnim() {
		overridePendingTransition(R.anim.pic2activity_in, R.anim.pic2activity_out);
	};

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int i) {
			count = i;
			// Pager indices start at zero, so page i is shown as i + 1.
			CharSequence text = getString(R.string.viewpager_indicator, i + 1,
					pager.getAdapter().getCount());
			indicator.setText(text);
		}

		@Override
		public void onPageScrolled(int i, float v, int i2) {
		}

		@Override
		public void onPageScrollStateChanged(int i) {
		}
	};

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves the current page so onCreate can reopen it after recreation.
		outState.putInt(STATE_POSITION, pager.getCurrentItem());
	}

	@Override
	protected void onNiuMoreItemSelected(Activity context, int arg2) {
		// Menu indices above 0 are reduced by one and 0 stays 0, so 2 maps to entry 1 and both 1
		// and 0 map to entry 0. The chosen entry is matched by its text, so each case runs only if
		// the string resources added in onCreate equal these literals.
		int temp = arg2>0?(arg2-1):arg2;
		String str = menu_btn_tv.get(temp).trim();
		switch (str) {
		case "发送给朋友":
			// Finds the disk-cached file for the last long-pressed URL; if that image is not in
			// the disk cache, the menu choice does nothing.
			File cachedFile = _imageLoader.getDiscCache().get(url);
			if (cachedFile == null) {
				break;
			}
			Intent it = new Intent(this, PickContactsActivity.class);
			it.putExtra("is_share", true);
			it.putExtra("type", 4);
			it.putExtra("portraitUrl",cachedFile.getPath());
			startActivity(it);
			overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
			break;
		case "保存图片到本地":
			// Writes the last long-pressed bitmap as a jpg under a temporary name in the circle
			// image folder, and a toast reports whether the write succeeded.
			if (FileUtils.bitmapToFile(bitmap, AppConfig.NIU_CIRCLE_IMG_PATH + File.separator+ FileUtils.getImageFileTempName("jpg"))) {
				ToastUtils.showToast(getString(R.string.img_save_toast));
			} else {
				ToastUtils.showToast(getString(R.string.sdcard_error_toast));
			}
			break;
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity itself closes the screen.
		finish();
		return true;
	}
	
	private class ImagePagerAdapter extends PagerAdapter {

		private ArrayList<String> images;
		private LayoutInflater inflater;

		ImagePagerAdapter(ArrayList<String> images) {
			this.images = images;
			inflater = getLayoutInflater();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			final View imageLayout = inflater.inflate(
					R.layout.item_pager_image, view, false);
			final PhotoView imageView = (PhotoView) imageLayout
					.findViewById(R.id.Photo);
			// The drawing cache is enabled so the long-press handler can take the shown image from
			// getDrawingCache.
			imageView.setDrawingCacheEnabled(true);
			// The tag holds the page's URL, which the long-press handler copies into url.
			imageView.setTag(images.get(position));
			imageView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					bitmap = imageView.getDrawingCache();
					url = imageView.getTag().toString();
					showNiuMoreMenu();
					// Returning false leaves the long press unconsumed.
					return false;
				}
			});
			final ProgressBar spinner = (ProgressBar) imageLayout
					.findViewById(R.id.loading);
			_imageLoader.displayImage(images.get(position),
					imageView, mConfig,
					new SimpleImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
							spinner.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							String message = null;
							// Each handled failure type picks a toast message; any other type
							// leaves the message null.
							switch (failReason.getType()) {
							case IO_ERROR:
							case DECODING_ERROR:
							case OUT_OF_MEMORY:
								message = "图片显示错误！";
								break;
							case NETWORK_DENIED:
								message = "网络下载失败!";
								break;
							case UNKNOWN:
								message = "未知错误";
								break;
							}
							Toast.makeText(ViewPagerImageShower.this, message,
									Toast.LENGTH_SHORT).show();
							spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							spinner.setVisibility(View.GONE);
						}
					});
			imageLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			// The new page is added at index 0 of the container and is also returned as the page
			// key.
			view.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the inflated layout itself as the key, so a page matches its
			// key by equality.
			return view.equals(object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No adapter state is saved, so restoreState has nothing to read.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}
}
