/*
 * Builds each row of a social-circle feed of topics, binding a recycled ViewHolder to one
 * TopicInfo: author header, collapsible text, one image or an image grid, likes and a nested reply
 * list. Actions the adapter cannot finish itself (open the comment editor, show a hot-word view,
 * act on one's own reply) are sent as Messages to the Handler given at construction, told apart by
 * `what` values 0, 1 and 2 with their arguments in a Bundle. Likes are changed in the model at
 * once, then sent through NiuApi and redrawn. Deletion removes the item from mDatas after a
 * confirm dialog.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.NiuCircleActivity;
import com.pelvomex.xiaoniuandroid.activity.ViewPagerImageShower;
import com.pelvomex.xiaoniuandroid.application.NiuApi;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.database.UserDao;
import com.pelvomex.xiaoniuandroid.model.TopicInfo;
import com.pelvomex.xiaoniuandroid.model.TopicLikeInfo;
import com.pelvomex.xiaoniuandroid.model.User;
import com.pelvomex.xiaoniuandroid.model.UserSimpleInfo;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;
import com.pelvomex.xiaoniuandroid.utils.StringUtils;
import com.pelvomex.xiaoniuandroid.utils.TDevice;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.widgets.CircleTextView;
import com.pelvomex.xiaoniuandroid.widgets.CircleTextView.OnTagClickListener;
import com.pelvomex.xiaoniuandroid.widgets.CollapsibleTextView;
import com.pelvomex.xiaoniuandroid.widgets.CustomGridView;
import com.pelvomex.xiaoniuandroid.widgets.TextViewPlus;
import com.pelvomex.xiaoniuandroid.widgets.circle.CommentListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 小牛圈列表适配器
 */
public class NiuCircleAdapter extends NiuListBaseAdapter<TopicInfo> {

	/**
	 * Passed to every CircleItemGVPicAdapter built for the multi-image grid.
	 */
	private boolean mIsLoadImage = true;
	/******** 定义常量 start**********/
	private static final int DEFAULT_MAX_LINE_COUNT = 4;// 默认最大显示行。
	/**
	 * These three values are stored as the content view's tag, so the show-more click handler can
	 * read which state the text is in.
	 */
	private static final int COLLAPSIBLE_STATE_NONE = 0;// 不需要伸缩
	private static final int COLLAPSIBLE_STATE_SHRINKUP = 1;// 闭合状态
	private static final int COLLAPSIBLE_STATE_SPREAD = 2;// 展开状态
	/******** 定义常量 end**********/
	/** 定义字符串 **/
	private Float fTimes;
	/**
	 * Label shown on the toggle while the text is fully expanded; `spread` is the label shown
	 * while it is collapsed.
	 */
	private String shrinkup;
	private String spread;
	// 默认是2
	private int mState = COLLAPSIBLE_STATE_SPREAD;

	private Context context;
	/**
	 * Avatar options: the same drawable is shown while loading, for an empty URL and on failure,
	 * and the view is reset first so a recycled row does not briefly show the previous avatar.
	 */
	private DisplayImageOptions mConfigIcon = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.btn_autonym)
			.showImageForEmptyUri(R.drawable.btn_autonym)
			.showImageOnFail(R.drawable.btn_autonym).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.resetViewBeforeLoading(true).build();
	public ArrayList<String> IMAGES = new ArrayList<String>();
	// 点击回复
	private Handler aHandler;
	private boolean flag;

	/**
	 * Float.valueOf throws NumberFormatException if the `times` resource is not numeric, so that
	 * string must hold a number.
	 */
	public NiuCircleAdapter(Context context, Handler handler) {
		this.context = context;
		aHandler = handler;
		fTimes = Float
				.valueOf(context.getResources().getString(R.string.times));
		shrinkup = context.getString(R.string.desc_shrinkup);
		spread = context.getString(R.string.desc_spread);
	}

	@Override
	protected View getRealView(int position, View view, ViewGroup container) {
		// Replaces the constructor's context on every bind, so the listeners created below use the
		// container's context. optionDel and startActivityAnim later cast it to NiuCircleActivity.
		context = container.getContext();
		final ViewHolder vh;
		// Reuses the recycled row's holder when there is one and inflates a new row only when
		// there is none.
		if (view == null || view.getTag() == null) {
			view = getLayoutInflater(container.getContext()).inflate(
					R.layout.listview_circle_item, null);
			vh = new ViewHolder(view);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}

		// 数据实体类,评论，回复，类
		final TopicInfo topicInfo = (TopicInfo) mDatas.get(position);

		/** topic图片url集合 **/
		String arrImageURL = topicInfo.getArrImageURL();
		// 用来解析的集合
		final ArrayList<String> attrImageurls = new ArrayList<String>();
		/** 解析图片路径 */
		if (!TextUtils.isEmpty(arrImageURL)) {
			// For example, "a.jpg,b.jpg" gives two URLs and takes the grid path in setUpImage. A
			// null or empty string leaves the list empty, so the image frame is hidden.
			String[] split = arrImageURL.split(",");
			for (int i = 0, n = split.length; i < n; i++) {
				attrImageurls.add(split[i]);
			}
		}
		// Listeners are created and set again on every bind because rows are recycled. Each one
		// captures this position's topicInfo, so an old listener left on a view would act on the
		// wrong topic.
		OnClickListener tv_addClick = new OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewUtils.addCircleFriend(context, topicInfo.getUserSimpleInfo()
						.getUserID());
			}
		};
		// 跳转至用户中心
		OnClickListener nickNameClick = new OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewUtils.toMyUserCenterActivity(context, topicInfo
						.getUserSimpleInfo().getUserID());
			}
		};
		vh.tv_add.setOnClickListener(tv_addClick);
		// 删除
		vh.tv_del.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				optionDel(context, topicInfo, position);
			}
		});
		// 只有自己能删除帖子
		UserSimpleInfo userSimpleInfo = topicInfo.getUserSimpleInfo();
		// The delete button is shown only when the author's ID matches the current user's ID,
		// ignoring case. A topic with no author info never shows it.
		if (userSimpleInfo != null
				&& userSimpleInfo.getUserID().equalsIgnoreCase(
						NiuApplication.getInstance().getCurrentUserID())) {
			vh.tv_del.setVisibility(View.VISIBLE);
		} else {
			vh.tv_del.setVisibility(View.GONE);
		}
		/* 匿名发表则用户名显示为"匿名用户"并且头像为匿名 */
		if (userSimpleInfo == null || topicInfo.getIsAnonymous()) {
			vh.tv_nickname.setText(context.getString(R.string.desc_anonymity));
			vh.tv_nickname.setTextColor(context.getResources().getColor(
					R.color.g1));
			vh.tv_nickname.setClickable(false);
			vh.tv_companyName.setText("");
			vh.iv_icon.setImageResource(R.drawable.btn_anonymity);
			vh.iv_icon.setClickable(false);
			vh.tv_add.setVisibility(View.GONE);
		} else {
			// 根据ID检查是否为通讯录联系人，决定是否显示添加按钮
			boolean isMe = NiuApplication.getInstance().getCurrentUserID()
					.equalsIgnoreCase(userSimpleInfo.getUserID());
			// Queries the local contact store on every bind. The add button appears only for other
			// users whose contact record has an empty NiuName.
			UserDao userDao = new UserDao(context);
			User userExit = userDao.getContact(userSimpleInfo.getUserID());
			if (isMe) {
				vh.tv_add.setVisibility(View.GONE);
			} else if (TextUtils.isEmpty(userExit.getNiuName())) {
				vh.tv_add.setVisibility(View.VISIBLE);
			} else {
				vh.tv_add.setVisibility(View.GONE);
			}
			vh.tv_nickname.setText(StringUtils.getString(userSimpleInfo
					.getUserName()));
			vh.tv_nickname.setTextColor(context.getResources().getColor(
					R.color.flag_blue_4));
			vh.tv_nickname.setClickable(true);
			vh.tv_nickname.setOnClickListener(nickNameClick);
			vh.tv_companyName.setText(StringUtils.getString(userSimpleInfo
					.getCompanyName()));
			mImageLoader.displayImage(userSimpleInfo.getPortraitPhotoUrl(),
					vh.iv_icon, mConfigIcon);
			vh.iv_icon.setClickable(true);
			vh.iv_icon.setOnClickListener(nickNameClick);
		}

		vh.tv_time
				.setText(DateUtils.convertTimeToFormat(topicInfo
						.getCreateTime()));
		vh.content_tv.setOnTagClickListener(new OnTagClickListener() {
			@Override
			public void onTagClick(String topicKey) {
				showHotWordView(topicKey);
			}
		});
		String content = StringUtils.getString(topicInfo.getContent());
		// Delegates to setContentText, which decides after layout whether the show-more toggle is
		// needed.
		setContentText(vh.content_tv, vh.content_op_tv, content);

		// 设置图片网格效果
		setUpImage(vh, attrImageurls, position);
		// 点赞listener
		OnClickListener goodlistener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				updateLikeState(vh, topicInfo);
			}
		};
		// 评论listener
		OnClickListener commentlistener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// For a reply to the topic itself, the parent ID and the reply target are both the
				// topic's ID and there is no hint name.
				showEditView(position, topicInfo.getTopicID(),
						topicInfo.getTopicID(), null);
			}
		};
		vh.btn_Like.setOnClickListener(goodlistener);
		vh.btn_comment.setOnClickListener(commentlistener);

		// Redraws the like list text and like button from the model; updateLikeState calls the
		// same method after changing the model.
		topicInfo.setLikeUsers(context, vh.tv_like, vh.btn_Like, true);

		// 回复
		final ArrayList<TopicInfo> arrReplyTopicInfo = topicInfo
				.getArrTopicInfo();

		// 设置回复列表样式 通过自定义adapter的时候跳转
		setUpReplys(vh, arrReplyTopicInfo, topicInfo.getTopicInfoCount(),
				topicInfo);
		// 设置listview 回复列表点击事件
		vh.lv_comments_details
				.setOnItemClickListener(new OnItemClickListener() {

					// Tapping one's own reply sends `what`=2 with the topic and reply positions
					// and IDs. Tapping someone else's reply opens the editor with that author's
					// name as a hint. A reply without author info is ignored.
					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int childPos, long id) {
						// 被评论的topic
						final TopicInfo replyInfo = arrReplyTopicInfo
								.get(childPos);
						UserSimpleInfo replyUserSimpleInfo = replyInfo
								.getUserSimpleInfo();
						if (replyUserSimpleInfo != null) {
							if (NiuApplication.getInstance().getCurrentUserID()
									.equalsIgnoreCase(
											replyUserSimpleInfo.getUserID())) {
								Bundle b = new Bundle();
								b.putInt("position", position);
								b.putInt("childPos", childPos);
								b.putString("parentTopID", topicInfo.getTopicID());
								b.putString("topicID", replyInfo.getTopicID());
								Message obt = Message.obtain();
								obt.setData(b);
								obt.what = 2;
								aHandler.sendMessage(obt);
							} else {
								showEditView(position, topicInfo.getTopicID(),
										replyInfo.getTopicID(), replyInfo
												.getUserSimpleInfo()
												.getUserName());
							}
						}
					}
				});

		return view;
	}

	/** 文字伸缩 */
	private void setContentText(final CircleTextView tvContent,
			final TextView tvShowMore, String content) {
		// The toggle is hidden first so a recycled row never keeps a stale toggle. When the
		// content is empty the method returns here and leaves the content view's visibility as it
		// was.
		tvShowMore.setVisibility(View.GONE);
		if (TextUtils.isEmpty(content))
			return;
		tvContent.setVisibility(View.VISIBLE);
		tvContent.setText(content, BufferType.NORMAL, true);
		tvShowMore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// When `flag` is true, taps on the toggle are ignored.
				if (flag)
					return;
				// The tag flips between SPREAD and SHRINKUP. Collapsing limits the text to 4 lines
				// and shows the expand label; expanding removes the limit and shows the collapse
				// label.
				if (Integer.parseInt(tvContent.getTag().toString()) == COLLAPSIBLE_STATE_SPREAD) {
					tvContent.setMaxLines(DEFAULT_MAX_LINE_COUNT);
					tvShowMore.setVisibility(View.VISIBLE);
					tvShowMore.setText(NiuCircleAdapter.this.spread);
					tvContent.setTag(COLLAPSIBLE_STATE_SHRINKUP);
				} else if (Integer.parseInt(tvContent.getTag().toString()) == COLLAPSIBLE_STATE_SHRINKUP) {
					tvContent.setMaxLines(Integer.MAX_VALUE);
					tvShowMore.setVisibility(View.VISIBLE);
					tvShowMore.setText(NiuCircleAdapter.this.shrinkup);
					tvContent.setTag(COLLAPSIBLE_STATE_SPREAD);
				}
			}
		});
		// Line count is only known after layout, so the check is posted to the view's queue. For
		// example, text that wraps to 6 lines exceeds 4, gets the SHRINKUP tag and shows the
		// toggle with the expand label.
		tvContent.post(new Runnable() {
			@Override
			public void run() {
				int count = tvContent.getLineCount();
				if (count <= DEFAULT_MAX_LINE_COUNT) {
					tvContent.setTag(COLLAPSIBLE_STATE_NONE);
					tvShowMore.setVisibility(View.GONE);
					// Short text keeps a limit of 5 lines, which is above its count of 4 or fewer,
					// so nothing is cut.
					tvContent.setMaxLines(5);
				} else {
					tvContent.setTag(COLLAPSIBLE_STATE_SHRINKUP);
					tvShowMore.setVisibility(View.VISIBLE);
					tvShowMore.setText(NiuCircleAdapter.this.spread);
				}
			}
		});
	}

	/** 展示热词 */
	private void showHotWordView(String topicKey) {
		// Message `what`=1 carries the tapped tag key for the handler to show.
		Bundle b = new Bundle();
		b.putString("topicKey", topicKey);
		Message obt = Message.obtain();
		obt.setData(b);
		obt.what = 1;
		aHandler.sendMessage(obt);
	}

	/** 显示评论View */
	private void showEditView(int position, String parentID, String topicID,
			String hintName) {

		// Message `what`=0 asks the handler to open the comment editor with the row position, the
		// parent topic, the reply target and an optional hint name.
		Bundle b = new Bundle();
		b.putInt("position", position);
		b.putString("parentTopID", parentID);
		b.putString("replyTopicID", topicID);
		b.putString("replyUserName", hintName);
		Message obt = Message.obtain();
		obt.setData(b);
		obt.what = 0;
		aHandler.sendMessage(obt);
	}

	/** 删除 */
	private void optionDel(final Context context, final TopicInfo topicInfo,
			final int position) {
		// Without a network connection, only a toast is shown and nothing is removed.
		if (!TDevice.isNetWorkConnected(context)) {
			Toast.makeText(context, "删除失败！无网络连接！", Toast.LENGTH_LONG).show();
		} else {
			ViewUtils.alertMessage(context, "确定删除吗？", new OnClickListener() {

				@Override
				public void onClick(View v) {
					((NiuCircleActivity) context).showWaitDialog("正在删除中...");
					mDatas.remove(position);
					NiuApi.topicDel(topicInfo.getTopicID(), null, context);
					NiuApplication.getInstance().getNiuDialog().dismiss();
					NiuApplication.getInstance().setNiuDialog(null);
				}
			}, false);
		}
	}

	/** 设置回复列表 */
	private void setUpReplys(ViewHolder vh, List<TopicInfo> arrReplyTopicInfo,
			int topicInfoCount, TopicInfo info) {
		// A new CircleItemCommentsAdapter is built on every bind. The list is hidden when there
		// are no replies or the reply list is null.
		if (arrReplyTopicInfo != null && arrReplyTopicInfo.size() > 0) {
			vh.lv_comments_details.setVisibility(View.VISIBLE);
			// 自定义adapter
			CircleItemCommentsAdapter adapter = new CircleItemCommentsAdapter(
					context, arrReplyTopicInfo, topicInfoCount, info);
			vh.lv_comments_details.setAdapter(adapter);
		} else {
			vh.lv_comments_details.setVisibility(View.GONE);
		}
	}

	/**
	 * Both containers are reset to visible first, then each case hides what it does not use: 0
	 * URLs hides the frame, 1 URL shows the single ImageView, and 2 or more show the grid.
	 */
	private void setUpImage(ViewHolder vh, final ArrayList<String> attrImageurls,
			int index) {

		vh.fl_image.setVisibility(View.VISIBLE);
		vh.gv_image.setVisibility(View.VISIBLE);
		if (attrImageurls == null) {
			vh.fl_image.setVisibility(View.GONE);
		} else if (attrImageurls.size() == 0) {
			vh.fl_image.setVisibility(View.GONE);
		} else if (attrImageurls.size() == 1) {
			// 设置单张图片
			setSingleImage(attrImageurls, vh);
			vh.gv_image.setVisibility(View.GONE);
			vh.iv_image.setVisibility(View.VISIBLE);
			vh.fl_image.setVisibility(View.VISIBLE);
		} else {
			vh.iv_image.setVisibility(View.GONE);
			vh.gv_image.setVisibility(View.VISIBLE);
			vh.fl_image.setVisibility(View.VISIBLE);
			// 设置多张图片布局
			setManyImage(attrImageurls, vh);
		}
	}

	/**
	 * 设置多张图片 用gridview展示
	 */
	private void setManyImage(List<String> attrImageurls, ViewHolder vh) {
		CircleItemGVPicAdapter adapter = new CircleItemGVPicAdapter(context,
				attrImageurls, mIsLoadImage);
		vh.gv_image.setAdapter(adapter);
	}

	/**
	 * 设置单张图片
	 * */

	private void setSingleImage(final ArrayList<String> attrImageurls,
			ViewHolder vh) {
		// All four loading callbacks are empty, so loading progress and failures change nothing
		// beyond what mConfig itself shows.
		mImageLoader.displayImage(attrImageurls.get(0), vh.iv_image, mConfig,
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
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
					}
				});
		vh.iv_image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the image viewer at index 0 with the full URL list, which holds one entry
				// on this path.
				Intent intent = new Intent(context, ViewPagerImageShower.class);
				// 从第一张图片开始显示
				int i = 0;
				intent.putExtra("BigImgUrlID", i);
				intent.putStringArrayListExtra("BigImgUrlList", attrImageurls);
				context.startActivity(intent);
				startActivityAnim();
			}
		});
	}

	/**
	 * Holds the row's child views so a recycled row skips findViewById. tv_content is looked up
	 * but not used by this adapter.
	 */
	static class ViewHolder {
		TextView tv_nickname, tv_add, tv_companyName, tv_del;
		ImageView iv_icon;
		CollapsibleTextView tv_content;
		CircleTextView content_tv;
		TextView content_op_tv;
		TextView tv_time;
		TextViewPlus tv_like;
		Button btn_Like, btn_comment;
		ImageView iv_image;
		FrameLayout fl_image;
		CustomGridView gv_image;
		CommentListView lv_comments_details;

		public ViewHolder(View view) {
			tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
			tv_add = (TextView) view.findViewById(R.id.tv_add);
			tv_companyName = (TextView) view.findViewById(R.id.tv_companyName);
			tv_del = (TextView) view.findViewById(R.id.tv_del);
			iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
			tv_content = (CollapsibleTextView) view
					.findViewById(R.id.desc_content_tv);
			content_tv = (CircleTextView) view.findViewById(R.id.content_tv);
			content_op_tv = (TextView) view.findViewById(R.id.content_op_tv);
			tv_time = (TextView) view.findViewById(R.id.tv_time);
			tv_like = (TextViewPlus) view.findViewById(R.id.tv_like);
			btn_Like = (Button) view.findViewById(R.id.btn_Like);
			btn_comment = (Button) view.findViewById(R.id.btn_comment);
			fl_image = (FrameLayout) view.findViewById(R.id.fl_image);
			gv_image = (CustomGridView) view.findViewById(R.id.gv_image);
			iv_image = (ImageView) view.findViewById(R.id.iv_image);
			lv_comments_details = (CommentListView) view
					.findViewById(R.id.lv_comments_details);
		}
	}

	/** 更新点赞状态 */
	private void updateLikeState(final ViewHolder vh, final TopicInfo topicInfo) {
		// Liking again undoes the like: isLike goes to 0, the count drops by one and the head of
		// the like list is removed. The like path inserts the current user at index 0, so removing
		// index 0 undoes it.
		if (topicInfo.getIsLike() == 1) {
			// 已经点过赞了,再点表示取消点赞
			topicInfo.setIsLike(0);
			topicInfo.setTopicLikeCount(topicInfo.getTopicLikeCount() - 1);
			if (!topicInfo.getArrTopicLikeInfo().isEmpty())
				topicInfo.getArrTopicLikeInfo().remove(0);
			// The same NiuApi.topicLike call is sent for both liking and unliking.
			NiuApi.topicLike(topicInfo.getTopicID(), context);

		} else {
			// 没有点过赞,再点表示点赞
			topicInfo.setIsLike(1);
			// Builds a like entry for the current user only from the app-wide ID and name.
			TopicLikeInfo like = new TopicLikeInfo();
			UserSimpleInfo userInfo = new UserSimpleInfo();
			userInfo.setUserID(NiuApplication.getInstance().getCurrentUserID());
			userInfo.setUserName(NiuApplication.getInstance()
					.getCurrentUserName());
			like.setUserSimpleInfo(userInfo);
			// When the like list is null or empty, a new one-element list is made. Otherwise the
			// entry is put at the head.
			if (topicInfo.getArrTopicLikeInfo() == null
					|| topicInfo.getArrTopicLikeInfo().isEmpty()) {
				// 没有点赞列表创建点赞列表添加数据
				ArrayList<TopicLikeInfo> likes = new ArrayList<TopicLikeInfo>();
				likes.add(like);
				topicInfo.setArrTopicLikeInfo(likes);
			} else {
				// 有点赞列表添加数据
				topicInfo.getArrTopicLikeInfo().add(0, like);
			}
			// 服务器添加点赞记录
			NiuApi.topicLike(topicInfo.getTopicID(), context);
			// 修改点赞状态
			topicInfo.setIsLike(1);
			// 点赞数自增1
			topicInfo.setTopicLikeCount(topicInfo.getTopicLikeCount() + 1);
		}
		// For example, a count of 3 becomes 4 after a like and 3 again after an unlike. The view
		// is then redrawn from the model.
		topicInfo.setLikeUsers(context, vh.tv_like, vh.btn_Like, true);
	}

	/**
	 * Sets the transition for the image viewer that was just started; this needs the context to be
	 * a NiuCircleActivity.
	 */
	private void startActivityAnim() {
		((NiuCircleActivity) context).overridePendingTransition(
				R.anim.activity2pic_in, R.anim.activity2pic_out);
	}

}
