/*
 * Downloads a chat file attachment through the Hyphenate chat manager, shows its progress, then
 * opens it. The message body arrives as the "msgbody" parcelable extra. Its remote URL is
 * downloaded to its own local path, with its secret added under "share-secret" when present. The
 * callbacks post their work through runOnUiThread: progress updates the bar, success opens the
 * file and finishes, failure deletes any partial file, shows a toast and finishes.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.util.FileUtils;
import com.pelvomex.xiaoniuandroid.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * downloading file
 */
public class ShowNormalFileActivity extends NiuBaseActivity {
	/**
	 * Local target file, kept in a field so the success and error callbacks can both reach it.
	 */
	private File file;
	private ProgressBar progressBar;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_file);
        
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        
        EMFileMessageBody messageBody = (EMFileMessageBody) getIntent().getParcelableExtra("msgbody");
        file = new File(messageBody.getLocalUrl());

        Map<String, String> maps = new HashMap<String, String>();
        // A null or empty secret leaves the map empty, and the download gets no extra entries.
        if(!TextUtils.isEmpty(messageBody.getSecret())){
            maps.put("share-secret", messageBody.getSecret());
        }
        
        EMClient.getInstance().chatManager().downloadFile(messageBody.getRemoteUrl(), messageBody.getLocalUrl(), maps, new EMCallBack() {
            
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        FileUtils.openFile(file, ShowNormalFileActivity.this);
                        finish();
                    }
                });
            }
            
            @Override
            public void onProgress(final int progress, String status) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // The SDK's progress value goes straight to the bar without scaling.
                        progressBar.setProgress(progress);
                    }
                });
            }
            
            @Override
            public void onError(int error, final String msg) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Removes a partly written file so that nothing incomplete remains at the
                        // local path after a failure.
                        if(file != null && file.exists() && file.isFile()){
                            file.delete();
                        }
                        String st1 = getResources().getString(R.string.Failed_to_download_file);
                        // The toast shows the localized failure text followed directly by the
                        // SDK's error message.
                        Toast.makeText(ShowNormalFileActivity.this, st1 + msg, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }
        });
    }
}
