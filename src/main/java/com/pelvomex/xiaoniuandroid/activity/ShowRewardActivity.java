/*
 * Celebrates a niudun reward. A falling-flake animation plays for about two seconds while the
 * reward amount from the application's NiuDunInfo is shown. The same amount is added to the cached
 * user balance. Two buttons then let the user share the reward to WeChat friends or open the
 * NiuDunInfo share link in ShowUrlActivity. The flake animation is paused and resumed along with
 * the activity.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.model.NiuDunInfo;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.widgets.FlakeView;
import com.pelvomex.xiaoniuandroid.widgets.ImageLoadingDialog;

import java.math.BigDecimal;

/**
 * 领取牛盾
 */
public class ShowRewardActivity extends NiuBaseActivity implements
		View.OnClickListener {


	private LinearLayout container;

	private ImageLoadingDialog dialog;

	private Button btn_share_wx;
	private Button btn_get_more;
	/**
	 * Created in code rather than from the layout; it is only placed into container by showGold
	 * and taken out again after the delay.
	 */
	private FlakeView flakeView;
	private TextView tv_money;
	private NiuDunInfo _niuDunInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_reward);
		initView();
		// Must run after initView, because it uses container, flakeView and tv_money.
		showGold();

	}

	/**
	 * 视图初始化
	 */
	private void initView() {
		((TextView) findViewById(R.id.activity_title)).setText(getTitle());
		// btn_back_activity
		findViewById(R.id.btn_back_activity).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

		container = (LinearLayout) findViewById(R.id.container);
		btn_share_wx = (Button) findViewById(R.id.btn_share_wx);
		btn_get_more = (Button) findViewById(R.id.btn_more_niudun);
		tv_money = (TextView) findViewById(R.id.tv_money);
		flakeView = new FlakeView(this);
		btn_share_wx.setOnClickListener(this);
		btn_get_more.setOnClickListener(this);
	}

	private void showGold() {
		// Kept in a field so the click handlers can use it later.
		_niuDunInfo = NiuApplication.getInstance().get_niuDunInfo();
		container.addView(flakeView);
		// Starts the animation with 50 flakes.
		flakeView.addFlakes(50);
		
		BigDecimal local_niudun = NiuApplication.getInstance().getUserInfo()
				.getNiudun();
		BigDecimal add_niudun = _niuDunInfo.getNiudun();
		// BigDecimal addition is exact; for example, a cached balance of 10.5 plus a reward of 2
		// stores 12.5 in the user info.
		local_niudun = local_niudun.add(add_niudun);
		NiuApplication.getInstance().getUserInfo()
		.setNiudun(local_niudun);

		
		// Shows only the reward amount, not the new total balance.
		tv_money.setText("牛盾 "
				+ DisplayUtils
						.getDecimalFormatStr(_niuDunInfo.getNiudun(), 2)
				+ " 个");
		flakeView.setLayerType(View.LAYER_TYPE_NONE, null); // flakeView 不使用独立图层
		// A background thread waits 2000 ms and then removes the animation on the UI thread, since
		// views may only be changed there.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(2000);
					runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Clears every child of container, not only flakeView.
									container.removeAllViews();
								}
							});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Keeps the flake animation in step with the activity lifecycle; pausing it in onPause
		// stops it while the screen is not in front.
		flakeView.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		flakeView.pause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_share_wx:
			if (_niuDunInfo != null) {
				Utils.shareToWXFriends(this, _niuDunInfo, 1);
			} else {
				Toast.makeText(this, "抱歉，未知的异常，无法进行微信分享！",
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.btn_more_niudun:
			if (_niuDunInfo != null) {
				Intent intent = new Intent(this, ShowUrlActivity.class);
				// The keys "type" and "Url" must match what ShowUrlActivity reads from its intent.
				intent.putExtra("type", 1);
				intent.putExtra("Url", _niuDunInfo.getShareLink());
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
			} else {
				Toast.makeText(this, "抱歉，未知的异常，无法查看更多！",
						Toast.LENGTH_LONG).show();
			}
			break;
		}
	}
}
