/*
 * Decodes the image at path on a background thread, scaled to width and height, and shows it in
 * the PhotoView. The progress bar appears during decoding only when ImageUtils reports a non-zero
 * rotation degree for the file. A decoded bitmap is stored in ImageCache under its path; a null
 * result falls back to a bundled drawable.
 */
package com.pelvomex.xiaoniuandroid.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.hyphenate.util.ImageUtils;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.utils.ImageCache;
import com.pelvomex.xiaoniuandroid.widgets.photoview.PhotoView;

public class LoadLocalBigImgTask extends AsyncTask<Void, Void, Bitmap> {

	private Context context;

	private String path;

	private PhotoView photoView;

	private ProgressBar pb;

	private int width;

	private int height;

	public LoadLocalBigImgTask(Context context, String path, PhotoView photoView,
			ProgressBar pb, int width, int height) {
		this.context = context;
		this.path = path;
		this.photoView = photoView;
		this.pb = pb;
		this.width = width;
		this.height = height;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// A non-zero degree hides the view until the bitmap arrives; otherwise the view stays
		// visible while decoding.
		if (ImageUtils.readPictureDegree(path) != 0) {
			pb.setVisibility(View.VISIBLE);
			photoView.setVisibility(View.INVISIBLE);
		} else {
			pb.setVisibility(View.INVISIBLE);
			photoView.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		Bitmap bitmap = null;

		bitmap = ImageUtils.decodeScaleImage(path, width, height);

		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		super.onPostExecute(bitmap);

		// The view is made visible again here on every path, including the degree case that hid
		// it.
		pb.setVisibility(View.INVISIBLE);
		photoView.setVisibility(View.VISIBLE);
		// Only a real decode is cached, so the fallback drawable is never stored under this path.
		if (bitmap != null) {
			ImageCache.getInstance().put(path, bitmap);
		} else {
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.signin_local_gallry);
		}
		photoView.setImageBitmap(bitmap);
	}


}
