/*
 * Turns a NiuItem row's operation icon into an image slot. The attribute constructor puts a camera
 * drawable on the icon and forwards its clicks to an optional IconClickListener. setImage then
 * replaces that drawable with a bitmap, either loaded from a file path or passed in directly.
 */
package com.pelvomex.xiaoniuandroid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.bitmap.BitmapUtils;

public class NiuImageItem extends NiuItem implements View.OnClickListener {
	protected ImageLoader _imageLoader = ImageLoader.getInstance();

	public NiuImageItem(Context context) {
		super(context);
	}

	public NiuImageItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOperationIcon(R.drawable.btn_camera_default);
		// Only this constructor sets the camera drawable and the click handler, so rows built with
		// the other two constructors get neither.
		findViewById(R.id.operationIcon).setOnClickListener(this);
	}

	public NiuImageItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.operationIcon) {
			Log.d("operationIcon", "clicked!");
			if (iconClickListener != null) {
				iconClickListener.iconClick();
			}

		}
	}

	public void setImage(String path) {
		// Asks BitmapUtils for a bitmap bounded by 480 and 800 before showing it.
		Bitmap bmp = BitmapUtils.getBitmapBySize(path, 480, 800);
		setImage(bmp);
	}

	public void setImage(Bitmap bmp) {
		((ImageView) this._operationIcon).setImageBitmap(null);
		((ImageView) this._operationIcon).setImageBitmap(bmp);
	}

	public ImageView getImageView() {
		return (ImageView) _operationIcon;
	}

	public static interface IconClickListener {
		public void iconClick();
	}

	private IconClickListener iconClickListener;

	public void setIconClickListener(IconClickListener listener) {
		iconClickListener = listener;
	}

}
