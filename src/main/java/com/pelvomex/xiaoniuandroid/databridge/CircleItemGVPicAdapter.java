/*
 * Shows a grid of square image thumbnails for a list of URLs and opens a full-screen pager on the
 * tapped one. The constructor copies the URLs into IMAGES and fixes the cell size once. getView
 * reuses cells through ViewHolder. It then either loads the image through the shared ImageLoader
 * or, when mIsLoadImage is false, shows only a bitmap that is already cached. setmIsLoadImage
 * switches that mode for later getView calls, and the Context passed in must be an Activity
 * because of the width calculation.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.CircleDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.CircleUserCenterActivity;
import com.pelvomex.xiaoniuandroid.activity.LogActivity;
import com.pelvomex.xiaoniuandroid.activity.NiuCircleActivity;
import com.pelvomex.xiaoniuandroid.activity.ViewPagerImageShower;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtil;
import com.pelvomex.xiaoniuandroid.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class CircleItemGVPicAdapter extends BaseAdapter {
	/**
	 * Backing list read by getCount and getItem; it may be null, in which case the grid has no
	 * cells.
	 */
	public List<String> mAttrImgUrlsList;
	private Context mContext;
	/**
	 * Copy of the URLs handed to the pager as its full list, so the pager index matches the tapped
	 * position.
	 */
	public ArrayList<String> IMAGES = new ArrayList<String>();
	private final int mImageWidth;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mConfig;
	private boolean mIsLoadImage = true;

	public CircleItemGVPicAdapter(final Context mContext, List<String> mAttrImgUrlsList,
			boolean mIsLoadImage) {
		this.mImageLoader = ImageLoader.getInstance();
		// Loading, empty URI and failure all show the same placeholder drawable. Results are
		// cached in memory and on disk, which is where the cache-only mode looks later.
		this.mConfig = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.iconfont)
				.showImageForEmptyUri(R.drawable.iconfont)
				.showImageOnFail(R.drawable.iconfont)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.build();
		
		
		this.mContext = mContext;
		this.mAttrImgUrlsList = mAttrImgUrlsList;
		this.mIsLoadImage=mIsLoadImage;
		IMAGES.clear();
		IMAGES = new ArrayList<String>();
		if(this.mAttrImgUrlsList!=null){
			for (int i = 0; i < this.mAttrImgUrlsList.size(); i++) {
				IMAGES.add(this.mAttrImgUrlsList.get(i));
			}
		}
		// Splits the screen width, minus a 102 dp margin, into three equal columns. For example, a
		// 1080 px screen with the margin at 306 px gives 258 px cells. The cast throws
		// ClassCastException if the context is not an Activity.
		this.mImageWidth = (DisplayUtil.getScreenSizeWidth((Activity) mContext) - (DisplayUtil.dip2px(mContext, 102))) / 3;
	}

	@Override
	public int getCount() {
		if(null!= this.mAttrImgUrlsList){
			return this.mAttrImgUrlsList.size();
		}
		else{
			return 0;
		}
	}

	@Override
	public String getItem(int position) {
		return this.mAttrImgUrlsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new ViewHolder();
			view = View.inflate(this.mContext, R.layout.item_grid_image, null);
			holder.iv_image = (ImageView) view.findViewById(R.id.iv_image);
			// Sizing happens only when a cell is inflated; recycled cells keep the square size
			// already set.
			setImageParms(holder);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		String url = getItem(position);
		if(mIsLoadImage){
			mImageLoader.displayImage(url, holder.iv_image, mConfig);
		}
		else{
			// Cache-only path: nothing is fetched, and on a miss the ImageView keeps whatever it
			// last showed.
			Bitmap bmp=ImageUtils.getBitmapFromCache(url, this.mImageLoader);
			if(null!= bmp){
				holder.iv_image.setImageBitmap(bmp);
			}
		}
		
		// A new listener is set on every bind so the captured position matches the row currently
		// shown.
		holder.iv_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ViewPagerImageShower.class);
				intent.putExtra("BigImgUrlID",position);
				intent.putStringArrayListExtra("BigImgUrlList", IMAGES);
				mContext.startActivity(intent);
				// The custom transition is applied only for these four activity types; any other
				// context opens the pager with the default animation.
				Activity tActivity=null;
				if(mContext instanceof NiuCircleActivity){
					tActivity=(NiuCircleActivity) mContext;
				}
				else if(mContext instanceof CircleDetailActivity){
					tActivity=(CircleDetailActivity) mContext;
				}
				else if(mContext instanceof CircleUserCenterActivity){
					tActivity=(CircleUserCenterActivity) mContext;
				}
				else if(mContext instanceof LogActivity){
					tActivity=(LogActivity) mContext;
				}
				if(null!=tActivity){
					tActivity.overridePendingTransition(R.anim.activity2pic_in,
							R.anim.activity2pic_out);
				}
			}
		});
		return view;
	}

	private void setImageParms(ViewHolder holder) {
		// Width and height are both mImageWidth, so each cell is square.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mImageWidth, mImageWidth);
		holder.iv_image.setLayoutParams(params);
	}

	static class ViewHolder {
		public ImageView iv_image;
	}

	public boolean ismIsLoadImage() {
		return mIsLoadImage;
	}

	public void setmIsLoadImage(boolean mIsLoadImage) {
		this.mIsLoadImage = mIsLoadImage;
	}
}
