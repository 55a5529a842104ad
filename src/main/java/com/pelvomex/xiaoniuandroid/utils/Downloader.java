/*
 * Deletes the ad image cache directory when constructed, then in the background downloads each ad
 * image in the list into that directory, one after another. Before each download it stores the
 * item's display count in shared preferences, keyed by the generated file name.
 */
package com.pelvomex.xiaoniuandroid.utils;

import android.os.AsyncTask;

import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.model.AdvImageInfo;

import java.io.File;
import java.util.ArrayList;

public class Downloader extends AsyncTask< Void, Integer, Void>
{
	private String savePath;
	private ArrayList<AdvImageInfo> downloadUrl;

	public Downloader(ArrayList<AdvImageInfo> downloadUrl, String savePath)
	{
		this.downloadUrl = downloadUrl;
		this.savePath = savePath;
		// The delete runs synchronously on the constructing thread, before execute() starts any
		// download.
		deleImgCacheAd();
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		for (int i = 0; i < downloadUrl.size(); i++)
		{
			// 以时间戳命名广告图片，并记录其展示次数
			String fileName = "Ad_" + System.currentTimeMillis() + ".jpg";
			Integer displayCount = downloadUrl.get(i).getDisplayCount();
			// A null display count is stored as 0.
			int cache = displayCount != null ? displayCount : 0;
			NiuApplication.getInstance().getSharedPreferencesUtils().saveSharedPreferences(fileName, cache);
			SynFileDownloader synFileloader = new SynFileDownloader(downloadUrl.get(i).getImgURL(), fileName, savePath);
			// download() runs inline on the worker thread, so images are fetched one at a time.
			synFileloader.download();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result)
	{
		super.onPostExecute(result);
	}

	public void deleImgCacheAd()
	{
		File file = new File(savePath);
		FileUtils.deleteFile(file);
	}

}
