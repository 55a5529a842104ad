/*
 * A Tencent SDK WebView that builds its extra parts during construction. It adds a full-width
 * progress bar 6 pixels high as a child view, coloured with progressColor. It also creates a
 * NiuImager for the hosting Activity with request code 100. The hosting context must be an
 * Activity, because initViews casts it and that cast throws otherwise.
 */
package com.pelvomex.xiaoniuandroid.view.myview;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.pelvomex.xiaoniuandroid.utils.NiuImager;

public class ProgressWebView extends WebView {
	private static final int PHOTO_REQUEST = 100;
	ProgressView mProgressview;
	/**
	 * Opaque ARGB colour. It is read only once, in initViews, so calling setProgressColor after
	 * construction changes only the stored value and not the bar that was already built.
	 */
	int progressColor = 0xffff4081;
	private NiuImager _niuImagerDrivingLicense = null;
	// 上传图片回调
	private ValueCallback<Uri[]> mUploadCallbackAboveL;
	private ValueCallback<Uri> mUploadMessage;

	public ProgressWebView(Context context) {
		this(context, null);
	}

	public ProgressWebView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressWarnings("deprecation")
	public ProgressWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public int getProgressColor() {
		return progressColor;
	}

	public void setProgressColor(int progressColor) {
		this.progressColor = progressColor;
	}

	private void initViews() {
		// Runs during the super constructor chain, so getContext() is already the context that was
		// passed in.
		_niuImagerDrivingLicense = new NiuImager((Activity) this.getContext(), PHOTO_REQUEST);

		mProgressview = new ProgressView(getContext());
		// Height is 6 raw pixels, not dp, so the bar looks thinner on denser screens.
		mProgressview.setLayoutParams(new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6));
		mProgressview.setDefaultColor(progressColor);
		addView(mProgressview);
	}

	// 忽略传入的客户端
	public void setWebChromeClient(WebChromeClient client) {
	}

	public ProgressView getmProgressview() {
		return mProgressview;
	}

	public void setmProgressview(ProgressView mProgressview) {
		this.mProgressview = mProgressview;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
