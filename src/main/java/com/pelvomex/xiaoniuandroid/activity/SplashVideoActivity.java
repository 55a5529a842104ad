/*
 * Plays a video bundled with the app behind two buttons that open the register or login screen.
 * onCreate locks the screen to portrait, inflates the layout, then binds the video view and
 * buttons, and onRestart replays the video on return.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.view.FullScreenVideoView;

/**
 * 登录及注册选择页面
 * 
 */
public class SplashVideoActivity extends NiuBaseActivity implements View.OnClickListener {

	private FullScreenVideoView videoView = null;
	private Button btnRegister;
	private Button btnLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设置屏幕只竖屏模式
		setContentView(R.layout.activity_splash_video);

		initView();
	}

	/**
	 * 初始化界面
	 * 
	 */
	private void initView() {
		videoView = (FullScreenVideoView) findViewById(R.id.videoView);
		startVideo();
		btnRegister = (Button) findViewById(R.id.btnRegister);
		btnLogin = (Button) findViewById(R.id.btnLogin);
		btnRegister.setOnClickListener(SplashVideoActivity.this);
		btnLogin.setOnClickListener(SplashVideoActivity.this);
	}

	private void startVideo() {
		// The android.resource URI points, by resource id, at the raw splash clip inside this
		// app's own package.
		Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.splash);
		videoView.setVideoURI(uri);
		videoView.start();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Playback starts again from the bundled clip whenever the activity comes back after being
		// stopped.
		if (videoView != null) {
			startVideo();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnRegister: // 注册
			startActivity(new Intent(this, UserCenterRegisterActivity.class));
			break;
		case R.id.btnLogin: // 登录
			startActivity(new Intent(this, UserCenterLoginActivity.class));
			// Only login finishes this screen, so Back won't return here; register leaves it on
			// the back stack.
			finish();
			break;
		}
		// Runs after the switch for any clicked id, sliding the new screen in from the right.
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

}
