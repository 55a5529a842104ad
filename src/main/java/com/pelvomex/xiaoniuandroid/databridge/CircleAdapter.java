/*
 * Binds each feed TopicInfo to a list row: author header, collapsible text, zero, one or a grid of
 * images, the like state and an embedded reply list. Clicks either act directly (add friend,
 * delete, toggle like, open the image viewer) or are passed to the activity's Handler as a what=0
 * Message carrying the row position and the topic IDs to reply to. Like and delete change the
 * bound TopicInfo and the item list in place and call NiuApi, so the row redraws from local state.
 * Delete and the viewer transition cast the context to CircleActivity, so the adapter needs that
 * activity as its context.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.CircleActivity;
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
import com.pelvomex.xiaoniuandroid.widgets.CollapsibleTextView;
import com.pelvomex.xiaoniuandroid.widgets.CustomGridView;
import com.pelvomex.xiaoniuandroid.widgets.circle.CommentListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈适配器
 *
 */
public class CircleAdapter extends NiuBaseAdapter<TopicInfo> {
    /**
     * Singleton loader used for the avatar, with default options, and for the single image, with
     * mConfig.
     */
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * Options for the single image only; resetViewBeforeLoading clears the ImageView before each
     * load, so a reused row does not show the previous picture while the new one arrives.
     */
    private DisplayImageOptions mConfig = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.iconfont)
            // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.iconfont)
            // 设置图片加载/解码过程中错误时候显示的图片
            .cacheInMemory(true)
            // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)
            // 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true).resetViewBeforeLoading(true)
            .build();

    /**
     * Passed by value into each new grid adapter in setManyImage, so changing it through
     * setLoadImage affects only rows bound afterwards, not grids already built.
     */
    private boolean mIsLoadImage = true;
    /**
     * Rebuilt on every setUpImage call, so it holds only the last bound row's single URL, or
     * nothing after a row with zero or several images.
     */
    public ArrayList<String> IMAGES = new ArrayList<String>();

    /**
     * Receives the what=0 messages from showEditView and is called directly, so it must be
     * non-null.
     */
    private Handler aHandler = null;//CircleActivity的Handler。

    /**
     * Scale applied to the single image's bitmap size in onLoadingComplete; a value of exactly 1
     * leaves the layout size alone.
     */
    private Float fTimes ;


    public CircleAdapter(Context context, List<TopicInfo> entities, int layoutId, Handler aHandler) {
        super(context, entities, layoutId);

        //图片缩小的倍数
        fTimes = Float.valueOf(context.getResources().getString(R.string.times)) ;
        this.aHandler = aHandler;
    }

    public void setLoadImage(boolean flag) {
        mIsLoadImage = flag;
    }

    @Override
    public void convert(ViewHolder helper, final TopicInfo topicInfo) {
        // Comma-separated URL string. String.split drops trailing empty entries, so "a,b," gives
        // two URLs and the grid, while "a," gives one URL and the single-image view. A null or
        // empty string leaves the list empty, and the image frame is hidden.
        String arrImageURL = topicInfo.getArrImageURL();
        final List<String> arrUrls = new ArrayList<String>();
        if (!TextUtils.isEmpty(arrImageURL)) {
            String[] arr = arrImageURL.split(",");
            for (int i = 0; i < arr.length; i++) {
                arrUrls.add(arr[i]);
            }
        }
        TextView nametxt = helper.getView(R.id.tv_nickname);
        TextView tv_add = helper.getView(R.id.tv_add);

        TextView address = helper.getView(R.id.tv_companyName);
        TextView blOption = helper.getView(R.id.tv_del);
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        CollapsibleTextView descContentTv = helper.getView(R.id.desc_content_tv);


        tv_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The user ID is read at click time; the button is shown only when userSimpleInfo
                // is non-null.
                ViewUtils.addCircleFriend(context, topicInfo.getUserSimpleInfo().getUserID());

            }
        });

        final UserSimpleInfo userSimpleInfo = topicInfo.getUserSimpleInfo();

        if (userSimpleInfo != null) {

            boolean isLoginUser = false;
            // Case-insensitive ID match against the logged-in user; it hides the add-friend button
            // for the user's own posts.
            isLoginUser = NiuApplication.getInstance().getCurrentUserID().equalsIgnoreCase(userSimpleInfo.getUserID());

            // Looks the author up in the local contact store. For other users, the add button
            // shows only when that contact's NiuName is empty.
            User contact = new UserDao(context).getContact(userSimpleInfo.getUserID());


            if (isLoginUser) {
                tv_add.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(contact.getNiuName())) {
                    tv_add.setVisibility(View.VISIBLE);
                } else {
                    tv_add.setVisibility(View.GONE);
                }
            }

            nametxt.setText(StringUtils.getString(userSimpleInfo.getUserName()));
            nametxt.setTextColor(context.getResources().getColor(R.color.flag_blue_3));
            address.setText(StringUtils.getString(userSimpleInfo.getCompanyName()));

            mImageLoader.displayImage(userSimpleInfo.getPortraitPhotoUrl(), iv_icon);

            // The same own-post check as isLoginUser: only the author sees the delete option.
            if (userSimpleInfo.getUserID().equalsIgnoreCase(NiuApplication.getInstance().getCurrentUserID())) {
                blOption.setVisibility(View.VISIBLE);
                blOption.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getPosition is called when the button is clicked, not when the row is
                        // bound.
                        optionDel(context, topicInfo, helper.getPosition());
                    }
                });
            } else {
                blOption.setVisibility(View.GONE);
            }
        } else {
            // Anonymous post: every header control is reset, because a reused row view may still
            // show a previous author's name, avatar and buttons.
            nametxt.setText(context.getString(R.string.desc_anonymity));
            nametxt.setTextColor(context.getResources().getColor(R.color.g1));

            address.setText("");
            iv_icon.setImageResource(R.drawable.header_none);
            blOption.setVisibility(View.GONE);
            tv_add.setVisibility(View.GONE);

        }

        TextView time = helper.getView(R.id.tv_time);

        descContentTv.setTag(topicInfo.getTopicID());
        if (descContentTv.getTag() != null && descContentTv.getTag().equals(topicInfo.getTopicID())) {
            descContentTv.setDesc(StringUtils.getString(topicInfo.getContent()), TextView.BufferType.NORMAL, true);
        } else {
            descContentTv.setDesc("", TextView.BufferType.NORMAL, true);
        }


        time.setText(DateUtils.convertTimeToFormat(topicInfo.getCreateTime()));

        setUpImage(helper, arrUrls, helper.getPosition());
        final ArrayList<TopicInfo> arrReplyTopicInfo = topicInfo.getArrTopicInfo();
        // 添加点赞监听

        View.OnClickListener likeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateLikeState(helper, topicInfo);
            }
        };
        // 添加评论监听
        View.OnClickListener commentListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From the item's own comment button, the parent and reply IDs are the same topic
                // and no reply name is sent, so the reply targets the post itself.
                showEditView(helper.getPosition(), topicInfo.getTopicID(), topicInfo.getTopicID(), null);
                //因为在“Item评论按钮”上点击，replyTopicID也是topicID
            }
        };
        TextView viewLike = helper.getView(R.id.tv_like);

        Button btnLike = helper.getView(R.id.btn_Like);
        Button btnComment = helper.getView(R.id.btn_comment);
        btnLike.setOnClickListener(likeListener);
        btnComment.setOnClickListener(commentListener);

        // Draws the like names and the like button from the TopicInfo; updateLikeState calls it
        // again after toggling.
        topicInfo.setLikeUsers(context, viewLike, btnLike, true);
        // The total reply count lets the comments adapter add a "显示更多" row when fewer replies were
        // returned than exist.
        setUpReplys(helper, arrReplyTopicInfo, topicInfo.getTopicInfoCount(), topicInfo);//topicInfo是Item点赞的TopicInfo,也是点击评论的父TopicInfo
        CommentListView commentListView = helper.getView(R.id.lv_comments_details);
        commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                   @Override
                                                   public void onItemClick(AdapterView<?> parent, View view, int lsitPosition, long id) {
                                                       // Replying to a tapped comment keeps the post as the
                                                       // parent but targets that comment's ID and its
                                                       // author's name.
                                                       TopicInfo topicInfo_Details = arrReplyTopicInfo.get(lsitPosition);
                                                       showEditView(helper.getPosition(), topicInfo.getTopicID(), topicInfo_Details.getTopicID(), topicInfo_Details.getUserSimpleInfo().getUserName());
                                                   }
                                               }
        );


    }

    /**
     * Packs the reply target into a Bundle and posts it as what=0 on the activity's Handler.
     * Showing the input and sending the reply are left to whatever handles the message.
     */
    private void showEditView(int nCurrentIndex, String strParentTopicID, String strReplyTopicID, String strReplyUserName) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", nCurrentIndex);//Item的position
        bundle.putString("parentTopID", strParentTopicID);//点击回复按钮的父TopicID。回复，点赞需要TopicID
        bundle.putString("replyTopicID", strReplyTopicID);
        bundle.putString("replyUserName", strReplyUserName);
        Message message = Message.obtain();
        message.setData(bundle);
        message.what = 0;//消息的标识值。
        aHandler.sendMessage(message);
    }


    /**
     * 删除Item
     */
    private void optionDel(final Context context, final TopicInfo topicInfo, final int position) {
        // Checked before the confirmation dialog, so an offline tap only shows a toast and the
        // list stays unchanged.
        if (!TDevice.isNetWorkConnected(context))
            Toast.makeText(context, "删除失败！无网络连接！", Toast.LENGTH_LONG).show();
        else {
            ViewUtils.alertMessage(context,
                    "确定删除吗？",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            ((CircleActivity) context).showWaitDialog("正在删除中...");
                            // Removes the item by the position captured at click and redraws
                            // before topicDel is called, so the row disappears without waiting on
                            // the server call.
                            itemList.remove(position);
                            notifyDataSetChanged();
                            NiuApi.topicDel(topicInfo.getTopicID(), null, context);
                            // Dismisses and clears the dialog held by NiuApplication; getNiuDialog
                            // must be non-null at this point.
                            NiuApplication.getInstance().getNiuDialog().dismiss();
                            NiuApplication.getInstance().setNiuDialog(null);

                        }
                    }, false
            );
        }
    }

    /**
     * 加载评论
     */
    private void setUpReplys(ViewHolder helper, List<TopicInfo> arrReplyTopicInfo, int nTopicCount, TopicInfo parentTopicInfo) {
        // Hidden for a null or empty reply list; otherwise a new CircleItemCommentsAdapter is
        // built on every bind.
        CommentListView listViewReplys = helper.getView(R.id.lv_comments_details);
        if (arrReplyTopicInfo != null) {
            if (arrReplyTopicInfo.size() > 0) {
                listViewReplys.setVisibility(View.VISIBLE);
                CircleItemCommentsAdapter commentsAdapter = new CircleItemCommentsAdapter(context, arrReplyTopicInfo, nTopicCount, parentTopicInfo);
                listViewReplys.setAdapter(commentsAdapter);
            } else {
                listViewReplys.setVisibility(View.GONE);
            }
        } else {
            listViewReplys.setVisibility(View.GONE);
        }
    }

    /**
     * 加载图片
     */
    private void setUpImage(ViewHolder helper, List<String> urls, int nCurrentIndex) {
        FrameLayout fl_image = helper.getView(R.id.fl_image);
        CustomGridView gv_image = helper.getView(R.id.gv_image);
        ImageView iv_image = helper.getView(R.id.iv_image);
        // Both views are shown first, then each branch hides what it does not use, so a reused row
        // never keeps the previous row's layout.
        fl_image.setVisibility(View.VISIBLE);
        gv_image.setVisibility(View.VISIBLE);
        IMAGES.clear();
        IMAGES = new ArrayList<String>();
        if (urls != null) {

            if (urls.size() == 0) {
                fl_image.setVisibility(View.GONE);
                return;
            } else if (urls.size() == 1) {
                IMAGES.add(urls.get(0));
                ((ImageView) iv_image).setTag(IMAGES.size());
                setSingleImage(urls, helper);
                gv_image.setVisibility(View.GONE);
                iv_image.setVisibility(View.VISIBLE);
                fl_image.setVisibility(View.VISIBLE);
                return;
            } else {
                iv_image.setVisibility(View.GONE);
                gv_image.setVisibility(View.VISIBLE);
                fl_image.setVisibility(View.VISIBLE);
            }
            // Reached only for two or more URLs, because the single-image case returned above.
            setManyImage(urls, helper);
        } else {
            fl_image.setVisibility(View.GONE);
        }
    }

    /**
     * 九宫格图片
     */
    private void setManyImage(List<String> urls, ViewHolder helper) {
        CustomGridView gv_image = helper.getView(R.id.gv_image);
        CircleItemGVPicAdapter adapter = new CircleItemGVPicAdapter(context, urls, mIsLoadImage);
        gv_image.setAdapter(adapter);
    }

    /**
     * 一张图片
     */
    private void setSingleImage(final List<String> urls, ViewHolder helper) {
        final ImageView iv_image = helper.getView(R.id.iv_image);
        // Loads with mConfig and resizes the view once the bitmap arrives.
        mImageLoader.displayImage(urls.get(0), iv_image,
                mConfig, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String arg0, View arg1) {

                    }

                    @Override
                    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

                    }

                    @Override
                    public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
                        // Example: with fTimes 0.5, a 401x300 bitmap gives 200x150 layout params,
                        // since the int casts truncate. The new FrameLayout params replace
                        // whatever the view had.
                        if (fTimes != 1) {
                            if (bitmap != null) {
                                int height = bitmap.getHeight();
                                int weight = bitmap.getWidth();
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                        (int) (weight * fTimes), (int) (height * fTimes));
                                iv_image.setLayoutParams(layoutParams);
                            }
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String arg0, View arg1) {

                    }
                }
        );

        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ViewPagerImageShower.class);
                // Sends the tag as the image index and a new ArrayList copy of the URLs, so the
                // viewer gets its own list.
                intent.putExtra("BigImgUrlID", Integer.parseInt(iv_image.getTag().toString()));
                intent.putStringArrayListExtra("BigImgUrlList", new ArrayList<String>(urls));
                context.startActivity(intent);
                // Called right after startActivity so the override applies to this transition.
                startActivityAnim();
            }
        });
    }

    /**
     * Toggles the like in the model, where isLike 1 means liked. Both branches call the same
     * NiuApi.topicLike, and the like view and button are then redrawn from the updated model.
     */
    private void updateLikeState(ViewHolder helper, final TopicInfo topicInfo) {
        if (topicInfo.getIsLike() == 1) {
            topicInfo.setIsLike(0);
            // Unlike: the count drops by one (e.g. 3 to 2) and the first like entry is removed,
            // which is where a new like is inserted.
            topicInfo.setTopicLikeCount(topicInfo.getTopicLikeCount() - 1);
            if (!topicInfo.getArrTopicLikeInfo().isEmpty())
                topicInfo.getArrTopicLikeInfo().remove(0);
            NiuApi.topicLike(topicInfo.getTopicID(), context);
        } else {
            topicInfo.setIsLike(1);

            TopicLikeInfo topicLikeInfo = new TopicLikeInfo();
            UserSimpleInfo userSimpleInfo = new UserSimpleInfo();
            userSimpleInfo.setUserID(NiuApplication.getInstance().getCurrentUserID());
            userSimpleInfo.setUserName(NiuApplication.getInstance().getCurrentUserName());
            topicLikeInfo.setUserSimpleInfo(userSimpleInfo);
            // The current user's like goes to the front; a null or empty list is replaced by a new
            // one-element list.
            if (topicInfo.getArrTopicLikeInfo() != null) {
                if (!topicInfo.getArrTopicLikeInfo().isEmpty())
                    topicInfo.getArrTopicLikeInfo().add(0, topicLikeInfo);
                else {
                    ArrayList<TopicLikeInfo> listLikeInfo = new ArrayList<TopicLikeInfo>();
                    listLikeInfo.add(topicLikeInfo);
                    topicInfo.setArrTopicLikeInfo(listLikeInfo);
                }
            } else {
                ArrayList<TopicLikeInfo> listLikeInfo = new ArrayList<TopicLikeInfo>();
                listLikeInfo.add(topicLikeInfo);
                topicInfo.setArrTopicLikeInfo(listLikeInfo);
            }
            NiuApi.topicLike(topicInfo.getTopicID(), context);

            // isLike is set again after the API call, and the count rises by one, e.g. 2 to 3.
            topicInfo.setIsLike(1);
            topicInfo.setTopicLikeCount(topicInfo.getTopicLikeCount() + 1);
        }
        TextView viewLike = helper.getView(R.id.tv_like);

        Button btnLike = helper.getView(R.id.btn_Like);
        topicInfo.setLikeUsers(context, viewLike, btnLike, true);
    }

    /**
     * Casts the context to CircleActivity, so any other context type throws ClassCastException
     * here.
     */
    private void startActivityAnim() {
        ((CircleActivity) context).overridePendingTransition(R.anim.activity2pic_in, R.anim.activity2pic_out);
    }


}
