/*
 * Shows one circle topic, passed in through the launching intent, as a header above a paged list
 * of its replies, and lets the user like it, reply to it or a reply, and delete it or one of their
 * own replies. The topic is read before super.onCreate, so parentTopicID and fTimes are already
 * set when base setup runs. Reply targets flow from showEditView through aHandler into the
 * replyUserName, replyTopicID and parentTopID fields, which btnReply later checks and sends. For
 * replies to list rows, tHandler scrolls the tapped row and may detach the last row, which the
 * global layout listener re-adds once the list grows back.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApi;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.database.UserDao;
import com.pelvomex.xiaoniuandroid.databridge.CircleItemGVPicAdapter;
import com.pelvomex.xiaoniuandroid.databridge.CommentAdapter;
import com.pelvomex.xiaoniuandroid.model.TopicInfo;
import com.pelvomex.xiaoniuandroid.model.TopicLikeInfo;
import com.pelvomex.xiaoniuandroid.model.User;
import com.pelvomex.xiaoniuandroid.model.UserSimpleInfo;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;
import com.pelvomex.xiaoniuandroid.utils.StringUtils;
import com.pelvomex.xiaoniuandroid.utils.TDevice;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.widgets.CollapsibleTextView;
import com.pelvomex.xiaoniuandroid.widgets.CustomGridView;
import com.pelvomex.xiaoniuandroid.widgets.TextViewPlus;
import com.pelvomex.xiaoniuandroid.widgets.circle.CommentListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Header view holds the topic itself; list rows are TopicInfo replies fetched by sendRequestData.
 */
public class CircleDetailActivity extends BaseHeaderListActivity<TopicInfo> {
	private TopicInfo topicInfo;

	private ImageLoader mImageLoader = ImageLoader.getInstance();
	public ArrayList<String> IMAGES = new ArrayList<String>();

	TextView tv_nickname, tv_add, tv_companyName, tv_del, tv_time;
	ImageView iv_icon;
	CollapsibleTextView tv_content;
	TextViewPlus tv_like;
	Button btn_Like, btn_comment;

	FrameLayout fl_image;
	CustomGridView gv_image;
	ImageView iv_image;
	CommentListView lv_comments_details;
	/**
	 * Set only by aHandler from the Bundle built in showEditView; btnReply refuses to send while
	 * parentTopID or replyTopicID is empty.
	 */
	private String replyUserName, replyTopicID, parentTopID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The intent must carry a TopicInfo under "TopicInfo"; its ID becomes parentTopicID, which
		// sendRequestData uses to query the replies.
		topicInfo = (TopicInfo) getIntent().getSerializableExtra(
				"TopicInfo");
		parentTopicID = topicInfo.getTopicID();
		// Scale factor for the single-image case in setSingleImage; Float.valueOf throws if the
		// resource text is not numeric.
		fTimes = Float.valueOf(getResources().getString(R.string.times));
		super.onCreate(savedInstanceState);

		btn_Add_activity.setVisibility(View.GONE);
	}

	@Override
	protected void btnReply() {
		// The message text and both target IDs are all required. Empty text gets the "reply cannot
		// be empty" toast; a missing ID gets the generic error toast.
		final String content = commentEdit.getText().toString();

		if (TextUtils.isEmpty(content) || TextUtils.isEmpty(parentTopID)
				|| TextUtils.isEmpty(replyTopicID)) {
			Toast.makeText(
					this,
					TextUtils.isEmpty(content) ? "回复内容不能为空！"
							: "未知异常！",
					Toast.LENGTH_LONG).show();
			return;
		}

		showWaitDialog("加载中...");
		NiuApi.topicPost(parentTopID, false, content, null, replyTopicID,
				CircleDetailActivity.this);
	}

	@Override
	protected View initHeaderView() {
		// Inflated with a null parent. Widget references are cached in fields so fillUI,
		// setUpImage and the handlers can reach them later.
		View detailView = LayoutInflater.from(CircleDetailActivity.this)
				.inflate(R.layout.circle_detail_header, null);

		tv_nickname = (TextView) detailView
				.findViewById(R.id.tv_nickname);
		tv_add = (TextView) detailView
				.findViewById(R.id.tv_add);
		tv_companyName = (TextView) detailView
				.findViewById(R.id.tv_companyName);
		tv_del = (TextView) detailView.findViewById(R.id.tv_del);
		iv_icon = (ImageView) detailView.findViewById(R.id.iv_icon);
		tv_content = (CollapsibleTextView) detailView
				.findViewById(R.id.desc_content_tv);
		tv_time = (TextView) detailView.findViewById(R.id.tv_time);

		tv_like = (TextViewPlus) detailView.findViewById(R.id.tv_like);
		btn_Like = (Button) detailView
				.findViewById(R.id.btn_Like);
		btn_comment = (Button) detailView
				.findViewById(R.id.btn_comment);

		fl_image = (FrameLayout) detailView.findViewById(R.id.fl_image);
		gv_image = (CustomGridView) detailView.findViewById(R.id.gv_image);
		iv_image = (ImageView) detailView.findViewById(R.id.iv_image);

		lv_comments_details = (CommentListView) detailView
				.findViewById(R.id.lv_comments_details);

		return detailView;
	}

	@Override
	protected void fillDetailData(boolean handleCache) {
		if (null != topicInfo) {

			fillUI();

		}
	}

	private void fillUI() {
		// Image URLs arrive as one comma-separated string, so "a.jpg,b.jpg" gives two entries. A
		// null or empty string leaves the list empty, and setUpImage then hides the image frame.
		String images = topicInfo.getArrImageURL();
		ArrayList<String> attrImageUrls = new ArrayList<String>();
		if (!TextUtils.isEmpty(images)) {
			String[] tempimage = images.split(",");
			for (int i = 0; i < tempimage.length; i++) {
				attrImageUrls.add(tempimage[i]);
			}
		}

		final OnClickListener ca = new OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewUtils.addCircleFriend(CircleDetailActivity.this,
						topicInfo.getUserSimpleInfo().getUserID());
			}
		};
		final OnClickListener uc = new OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewUtils.toMyUserCenterActivity(CircleDetailActivity.this,
						topicInfo.getUserSimpleInfo().getUserID());
			}
		};

		final UserSimpleInfo userSimpleInfo = topicInfo.getUserSimpleInfo();
		// The delete link appears only when the author's ID matches the current user, compared
		// case-insensitively. Deleting from here passes a null child ID, which targets the whole
		// topic.
		if (userSimpleInfo != null
				&& userSimpleInfo.getUserID().equalsIgnoreCase(
						NiuApplication.getInstance().getCurrentUserID())) {
			tv_del.setVisibility(View.VISIBLE);
			tv_del.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					optionDel(CircleDetailActivity.this, topicInfo.getTopicID(), null);
				}
			});
		} else {
			tv_del.setVisibility(View.GONE);
		}

		tv_add.setOnClickListener(ca);

		// Anonymous topics, or topics with no author info, show a placeholder name and icon, and
		// offer neither add-friend nor a profile link.
		if (userSimpleInfo != null && !topicInfo.getIsAnonymous()) {
			boolean isCurrentUser = NiuApplication.getInstance()
					.getCurrentUserID()
					.equalsIgnoreCase(userSimpleInfo.getUserID());

			// The add-friend link shows only for another user whose local contact record has an
			// empty NiuName.
			UserDao uD = new UserDao(this);
			User user = uD.getContact(userSimpleInfo.getUserID());

			if (isCurrentUser)
				tv_add.setVisibility(View.GONE);
			else if (TextUtils.isEmpty(user.getNiuName()))
				tv_add.setVisibility(View.VISIBLE);
			else
				tv_add.setVisibility(View.GONE);

			tv_nickname.setText(StringUtils
					.getString(userSimpleInfo.getUserName()));
			tv_nickname.setTextColor(getResources().getColor(
					R.color.flag_blue_3));
			tv_companyName.setText(StringUtils.getString(userSimpleInfo
					.getCompanyName()));
			mImageLoader.displayImage(
					userSimpleInfo.getPortraitPhotoUrl(), iv_icon);
			iv_icon.setOnClickListener(uc);
		} else {
			tv_nickname.setText(getString(R.string.desc_anonymity));
			tv_nickname.setTextColor(getResources().getColor(R.color.g1));
			tv_companyName.setText("");
			iv_icon.setImageResource(R.drawable.btn_anonymity);
			tv_add.setVisibility(View.GONE);
		}

		tv_content.setTag(topicInfo.getTopicID());
		if (tv_content.getTag() != null
				&& tv_content.getTag().equals(topicInfo.getTopicID())) {
			tv_content.setDesc(
					StringUtils.getString(topicInfo.getContent()),
					TextView.BufferType.NORMAL, false);
		} else {
			tv_content.setDesc("", TextView.BufferType.NORMAL, false);
		}
		tv_time.setText(DateUtils.convertTimeToFormat(topicInfo
				.getCreateTime()));

		setUpImage(attrImageUrls);

		final OnClickListener btnLike = new OnClickListener() {

			@Override
			public void onClick(View v) {
				updateLikeState(topicInfo);
			}
		};
		final OnClickListener btnComment = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 回复回复的是主贴
				showEditView(0, topicInfo.getTopicID(), topicInfo.getTopicID(), null);
			}
		};

		btn_Like.setOnClickListener(btnLike);
		btn_comment.setOnClickListener(btnComment);

		// Renders the topic's like state into tv_like and btn_Like; updateLikeState calls this
		// again after every toggle.
		topicInfo.setLikeUsers(this, tv_like,btn_Like,true);

	}

	@Override
	protected CommentAdapter getListAdapter() {
		return new CommentAdapter();
	}

	@Override
	protected void sendRequestData() {
		// Page 0 counts as a refresh; any later page appends older replies.
		if (mCurrentPage == 0) {
			refresh = true;
		} else {
			refresh = false;
		}

		// The request uses the existing _strLastUpdateTime. The new timestamp written below only
		// affects the next request.
		NiuApi.topicListQry(userID, parentTopicID, topicKey,
				_strFirstUpdateTime, _strLastUpdateTime, mCurrentPage, this,
				refresh);

		if (refresh) {
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			_strLastUpdateTime = simpleDateFormat.format(date);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> listView, View v, int position,
			long id) {

		// Offset by one because the topic header occupies list position 0, so tapping position 3
		// reads adapter item 2.
		TopicInfo ti = (TopicInfo) mAdapter.getItem(position - 1);

		if (ti == null)
			return;

		UserSimpleInfo userSimpleInfo = ti.getUserSimpleInfo();

		if (userSimpleInfo != null) {

			// Tapping your own reply records its ID in topicID and opens the more-menu. Tapping
			// anyone else's opens the editor, using that reply's ID as both parent and reply
			// target.
			if (NiuApplication.getInstance().getCurrentUserID()
					.equalsIgnoreCase(userSimpleInfo.getUserID())) {
				topicID = ti.getTopicID();
				showNiuMoreMenu();
			} else
				// 回复回复的是自贴
				showEditView(position, ti.getTopicID(), ti.getTopicID(), ti
						.getUserSimpleInfo().getUserName());
		}
	}

	// 删除帖子
	@Override
	protected void onNiuMoreItemSelected(Activity activity, int itemID) {
		// Item 1 deletes the reply saved in topicID under the main topic.
		if (itemID == 1)
			optionDel(CircleDetailActivity.this, parentTopicID, topicID);
	}

	private void optionDel(final Context context, final String parentTopicID, final String childTopicID) {
		// Connectivity is checked before the confirmation dialog is shown.
		if (!TDevice.isNetWorkConnected(context)) {
			Toast.makeText(context, "删除失败！无网络连接！",
					Toast.LENGTH_LONG).show();
			return;
		}

		ViewUtils.alertMessage(context,
				"确定删除吗？",
				new OnClickListener() {
					@Override
					public void onClick(View v) {

						showWaitDialog("正在删除中...");

						// The screen closes with RESULT_OK right after the delete request is sent,
						// without waiting for a response. This happens both for the whole topic
						// and for a single reply.
						NiuApi.topicDel(parentTopicID, childTopicID,
								context);

						Intent intent = new Intent();
						setResult(Activity.RESULT_OK, intent);
						finish();

						// Clears the app-wide dialog reference after dismissing it.
						NiuApplication.getInstance().getNiuDialog().dismiss();
						NiuApplication.getInstance().setNiuDialog(null);

					}

				}, false);
	}

	private void setUpImage(ArrayList<String> attrImageUrls) {
		// Zero URLs, or a null list, hide the frame. Exactly one URL uses the single ImageView.
		// Two or more use the grid.
		fl_image.setVisibility(View.VISIBLE);
		gv_image.setVisibility(View.VISIBLE);
		if (attrImageUrls != null) {
			if (attrImageUrls.size() == 0) {
				fl_image.setVisibility(View.GONE);
			} else if (attrImageUrls.size() == 1) {
				setSingleImage(attrImageUrls);
				gv_image.setVisibility(View.GONE);
				iv_image.setVisibility(View.VISIBLE);
				fl_image.setVisibility(View.VISIBLE);
			} else {
				iv_image.setVisibility(View.GONE);
				gv_image.setVisibility(View.VISIBLE);
				fl_image.setVisibility(View.VISIBLE);

				setManyImage(attrImageUrls);
			}
		} else {
			fl_image.setVisibility(View.GONE);
		}
	}

	private void setManyImage(List<String> mArrImageURLs) {

		CircleItemGVPicAdapter mAdapter = new CircleItemGVPicAdapter(CircleDetailActivity.this,
				mArrImageURLs,true);
		gv_image.setAdapter(mAdapter);

	}

	private void setSingleImage(final ArrayList<String> attrImageUrls) {
		// Uses mConfig for display options; only completion has handling.
		mImageLoader.displayImage(attrImageUrls.get(0), iv_image, mConfig,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String arg0, View arg1) {

					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {

					}

					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap arg2) {
						// At a factor of 1.0 the view keeps its layout size. Otherwise it is sized
						// to the bitmap scaled by fTimes, so a 200x150 bitmap with fTimes 1.5
						// gives 300x225, with fractions truncated.
						if (fTimes != 1.0f && arg2 != null) {
							int _h = arg2.getHeight();
							int _w = arg2.getWidth();

							FrameLayout.LayoutParams paramsIv_image = new FrameLayout.LayoutParams(
									(int) (_w * fTimes), (int) (_h * fTimes));
							iv_image.setLayoutParams(paramsIv_image);
						}

					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {

					}
				});
		iv_image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CircleDetailActivity.this,
						ViewPagerImageShower.class);
				// Opens the full-screen viewer at index 0 of the same URL list.
				intent.putExtra("BigImgUrlID", 0);
				intent.putStringArrayListExtra("BigImgUrlList", attrImageUrls);
				startActivity(intent);
				startActivityAnim();
			}
		});
	}

	private void updateLikeState(TopicInfo ti) {
		// Unliking removes the first like entry, because liking below always inserts the current
		// user's entry at index 0.
		if (ti.getIsLike() == 1) {
			ti.setIsLike(0);
			ti.setTopicLikeCount(ti.getTopicLikeCount() - 1);
			if (!ti.getArrTopicLikeInfo().isEmpty())
				ti.getArrTopicLikeInfo().remove(0);

			NiuApi.topicLike(ti.getTopicID(), this);
		} else {
			ti.setIsLike(1);
			TopicLikeInfo tli = new TopicLikeInfo();
			UserSimpleInfo sui = new UserSimpleInfo();
			sui.setUserID(NiuApplication.getInstance().getCurrentUserID());
			sui.setUserName(NiuApplication.getInstance().getCurrentUserName());
			tli.setUserSimpleInfo(sui);
			// Prepends to an existing non-empty list; otherwise replaces it with a new one-element
			// list.
			if (ti.getArrTopicLikeInfo() != null
					&& !ti.getArrTopicLikeInfo().isEmpty())
				ti.getArrTopicLikeInfo().add(0, tli);
			else {
				ArrayList<TopicLikeInfo> things = new ArrayList<TopicLikeInfo>();
				things.add(tli);
				ti.setArrTopicLikeInfo(things);
			}

			// Both branches send the same topicLike call and update local state without waiting
			// for the result.
			NiuApi.topicLike(ti.getTopicID(), this);
			ti.setIsLike(1);
			ti.setTopicLikeCount(ti.getTopicLikeCount() + 1);
		}

		ti.setLikeUsers(this, tv_like,btn_Like,true);
	}

	private void startActivityAnim() {
		// Must follow startActivity so the custom enter and exit animations apply to that
		// transition.
		overridePendingTransition(R.anim.activity2pic_in,
				R.anim.activity2pic_out);
	}

	/**
	 * List position of the reply target. 0 means the main topic; tHandler shifts it by the header
	 * count plus one before comparing it with the list size.
	 */
	private int currentPosition;

	private void showEditView(int position,String parentTopicID,String replyTopicID,String replyUserName) {
		// Posts the target to aHandler as message 0 instead of updating views directly.
		Bundle b = new Bundle();
		b.putInt("position", position);
		b.putString("parentTopID", parentTopicID);
		b.putString("replyTopicID", replyTopicID);
		b.putString("replyUserName", replyUserName);

		Message msg = Message.obtain();
		msg.setData(b);
		msg.what = 0;
		aHandler.sendMessage(msg);
	}

	private Handler aHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// The bottom bar is shown before the topicInfo null check, so it appears even if
				// that check returns early.
				rl_bottom.setVisibility(View.VISIBLE);
				setReplyEditFocusable();

				currentPosition = msg.getData().getInt("position");

				if (topicInfo == null)
					return;

				commentEdit.setText("");

				parentTopID = msg.getData().getString("parentTopID");
				replyTopicID = msg.getData().getString("replyTopicID");
				replyUserName = msg.getData().getString("replyUserName");

				if (!TextUtils.isEmpty(replyUserName))
					commentEdit.setHint("回复" + replyUserName + "：");
				else
					commentEdit.setHint("回复：");

				// Replying to the main topic scrolls straight to the bottom. Replying to a row
				// defers the scroll 200 ms to tHandler.
				if (currentPosition == 0) {// 回复主贴
					mListView.setSelection(mListView.getBottom());
					mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

					ViewUtils.ShowInputMethod(commentEdit);
				} else {// 回复回复
					tHandler.sendEmptyMessageDelayed(0, 200);
				}
			}

		}
	};

	private Handler tHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			setReplyEditFocusable();
			ViewUtils.ShowInputMethod(commentEdit);
			// Timestamp used by the layout listener to ignore layouts within one second of the
			// keyboard opening.
			lastKeyboardShowTime = System.currentTimeMillis();

			// setYOffset also adds the header count to currentPosition. With one header, a tap at
			// position 3 becomes 4 there and 5 after the next line.
			final int offset = setYOffset();
			currentPosition += 1;
			rl_bottom.setVisibility(View.VISIBLE);

			// If the target equals the total count, the list just scrolls to the bottom. If it is
			// one less, the last row is detached into lastListData before scrolling, and
			// listenerStatus arms the layout listener to restore it.
			if (mAdapter.getCount() + mListView.getHeaderViewsCount() == currentPosition) {
				mListView.setSelection(mListView.getBottom());
				mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			} else if (mAdapter.getCount() + mListView.getHeaderViewsCount() - 1 == currentPosition) {
				lastListData = (TopicInfo) _listData.get(_listData.size() - 1);
				_listData.remove(_listData.size() - 1);
				mAdapter.notifyDataSetChanged();

				mListView.setSelection(mListView.getBottom());
				mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				listenerStatus = true;
			} else {
				listenerStatus = false;
				lastListData = null;
				// Any other row is placed with its top at the computed visible height, with normal
				// transcript scrolling.
				mListView.setSelectionFromTop(currentPosition, offset);
				mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
			}

		}

	};

	/**
	 * A fixed keyboard height in pixels, not a measured one.
	 */
	private int keyboardHeight = 500;
	private int listViewVisibleHeight;
	private long lastKeyboardShowTime = 0;

	/**
	 * 设置选中的item位于ListView的底部
	 */
	private int setYOffset() {
		// Example: screen 1920, keyboard 500, bottom bar 100, title 150 and status bar 75 give a
		// visible height of 1095.
		int height = (int) TDevice.getScreenHeight();// 获取屏幕高度
		int edittextH = rl_bottom.getHeight();
		int titleHeight = title_bar.getHeight();
		int statusBarHeight = TDevice.getStatusHeight(this);
		listViewVisibleHeight = height - keyboardHeight - edittextH
				- titleHeight - statusBarHeight;
		// 将selection位于ListView的底部
		currentPosition += mListView.getHeaderViewsCount();
		return listViewVisibleHeight;
	}

	/**
	 * The row detached by tHandler, waiting for the layout listener to re-add it.
	 */
	private TopicInfo lastListData;
	private boolean listenerStatus = false;

	@Override
	protected void addOnGlobalLayoutListener() {
		mListView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Root height minus list height measures the space the list does not
						// occupy. Once that drops below listViewVisibleHeight, at least one second
						// after the keyboard opened, the detached row is re-added exactly once.
						int keyboardH = mListView.getRootView().getHeight()
								- mListView.getHeight();
						if (keyboardH < listViewVisibleHeight
								&& System.currentTimeMillis()
										- lastKeyboardShowTime > 1000
								&& listenerStatus && lastListData != null) {
							_listData.add(lastListData);
							mAdapter.notifyDataSetChanged();
							listenerStatus = false;
						}
					}
				});
	}

	private TopicInfo commentTopicInfo = null;

	@Override
	protected boolean isRefresh() {
		return true;
	}

}
