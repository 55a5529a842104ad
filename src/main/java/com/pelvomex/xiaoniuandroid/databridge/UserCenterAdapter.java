/*
 * Binds circle topics into list rows showing a relative time, the post text with a collapse
 * toggle, a comment count with an icon, and zero, one or many images. getRealView reuses or
 * inflates a row and splits the topic's comma-joined image URLs. It then hands the holder to
 * setContentText, setCommentCount and setUpImage in turn. The collapse state lives in content_tv's
 * tag as one of the three COLLAPSIBLE_STATE values; a runnable posted after layout sets it and the
 * show-more label's click handler flips it.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.TopicInfo;
import com.pelvomex.xiaoniuandroid.model.UserSimpleInfo;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;
import com.pelvomex.xiaoniuandroid.utils.StringUtils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.widgets.CircleTextView;
import com.pelvomex.xiaoniuandroid.widgets.CollapsibleTextView;
import com.pelvomex.xiaoniuandroid.widgets.CustomGridView;

import java.util.ArrayList;
import java.util.List;

public class UserCenterAdapter extends NiuListBaseAdapter<TopicInfo> {

    private static final int DEFAULT_MAX_LINE_COUNT = 4;
    private static final int COLLAPSIBLE_STATE_NONE = 0;//不需要折叠,
    private static final int COLLAPSIBLE_STATE_SHRINKUP = 1;// 折叠状态
    private static final int COLLAPSIBLE_STATE_SPREAD = 2; //展开状态
    /**
     * Parsed from the times string resource in the constructor; Float.valueOf throws
     * NumberFormatException if that string is not a number.
     */
    protected Float fTimes ;
    // 内容折叠
    private String shrinkup;
    /**
     * spread is the label shown while the text is collapsed and shrinkup the label shown while it
     * is expanded; both are loaded once from resources in the constructor.
     */
    private String spread;
    public ArrayList<String> IMAGES = new ArrayList<>();
    private boolean flag;
    private int mState = DEFAULT_MAX_LINE_COUNT / 2;
    private Context mContext;

    public UserCenterAdapter(Context context) {
        this.mContext = context;
        fTimes= Float.valueOf(this.mContext.getResources().getString(R.string.times));
        shrinkup = context.getString(R.string.desc_shrinkup);
        spread = context.getString(R.string.desc_spread);
    }

    /**
     * Caches every child view looked up once at inflation, so a recycled row skips findViewById.
     */
    static class ViewHolder{
            ImageView iv_icon;
            TextView tv_nickname;
            TextView tv_time;
            TextView tv_comment_count;
            CollapsibleTextView tv_content;
            CircleTextView content_tv;
            TextView content_op_tv;
            FrameLayout fl_image;
            CustomGridView gv_image;
            ImageView iv_image;
            LinearLayout click_layout;

            public ViewHolder(View view) {
                this.iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
                this.tv_nickname = (TextView) view.findViewById(R.id.tv_name);
                this.tv_time = (TextView) view.findViewById(R.id.tv_time);
                this.tv_content = (CollapsibleTextView) view.findViewById(R.id.tv_content);
                this.content_tv =  (CircleTextView)view.findViewById(R.id.content_tv);
                this.content_op_tv = (TextView) view.findViewById(R.id.content_op_tv);
                this.tv_comment_count = (TextView) view.findViewById(R.id.tv_comment_count);
                this.fl_image = (FrameLayout) view.findViewById(R.id.fl_image);
                this.gv_image = (CustomGridView) view.findViewById(R.id.gv_image);
                this.iv_image = (ImageView) view.findViewById(R.id.iv_image);
                this.click_layout = (LinearLayout) view.findViewById(R.id.click_layout);
            }
        }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A row is inflated when there is none to reuse or when the reused view carries no holder
        // in its tag.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_cell_comment, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        final TopicInfo topicInfo = (TopicInfo) mDatas.get(position);
        final String arrImageURL =topicInfo.getArrImageURL();
        // A fresh local list is built per bind. String.split drops trailing empty pieces, so
        // "a.jpg,b.jpg" gives two entries and "a.jpg," gives one, while an empty or null URL
        // string leaves the list empty.
        final ArrayList<String> IMAGES = new ArrayList<>();
        if(!TextUtils.isEmpty(arrImageURL)){
           String[] imags = arrImageURL.split(",");
            for (int i=0;i<imags.length;i++){
                IMAGES.add(imags[i]);
            }
        }
        UserSimpleInfo userSimpleInfo = topicInfo.getUserSimpleInfo();
        final String content = StringUtils.getString(topicInfo.getContent());
        // Visibility is reset on every bind because rows are recycled; the icon and nickname stay
        // hidden even though they are still filled below.
        viewHolder.iv_icon.setVisibility(View.GONE);
        viewHolder.tv_nickname.setVisibility(View.GONE);
        viewHolder.tv_time.setVisibility(View.VISIBLE);
        // Anonymous posts get the anonymity label, icon and g1 color; otherwise the user's name,
        // flag_blue_3 color and portrait are used, so userSimpleInfo is read only in that branch,
        // where it must be non-null.
        if(topicInfo.getIsAnonymous()) {//匿名
            viewHolder.tv_nickname.setText(mContext.getString(R.string.desc_anonymity));
            viewHolder.iv_icon.setImageResource(R.drawable.btn_anonymity);
            viewHolder.tv_nickname.setTextColor(mContext.getResources().getColor(R.color.g1));
        }else{
            viewHolder.tv_nickname.setText(StringUtils.getString(userSimpleInfo.getUserName()));
            viewHolder.tv_nickname.setTextColor(mContext.getResources().getColor(R.color.flag_blue_3));
            mImageLoader.displayImage(userSimpleInfo.getPortraitPhotoUrl(), viewHolder.iv_icon);
        }
        viewHolder.tv_time.setText(DateUtils.convertTimeToFormat(topicInfo.getCreateTime()));
        // The topic ID goes into tv_content's tag, while the collapse state is kept in
        // content_tv's tag, not this one.
        viewHolder.tv_content.setTag(topicInfo.getTopicID());
        setContentText(viewHolder.content_tv, viewHolder.content_op_tv, StringUtils.getString(topicInfo.getContent()));

        setCommentCount(viewHolder,topicInfo.getTopicInfoCount());
        // IMAGES is never null here, so setUpImage picks the hidden-frame, single-image or grid
        // case from its size.
        setUpImage(viewHolder,IMAGES);
        // A new listener is attached on every bind, capturing the final topicInfo, so a recycled
        // row opens the topic it currently shows.
        viewHolder.click_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.toCircleDetailActivity(mContext,topicInfo);
            }
        });

        return convertView;
    }


    /**
     * 设置评论数量
     * @param viewHolder
     * @param commentCount
     */
    private void setCommentCount(ViewHolder viewHolder,int commentCount) {
        // Builds "icon  " and replaces its first four characters with the comment drawable,
        // bounded to 28 by 28 and bottom aligned; the count follows the two spaces, so 12 comments
        // show as the icon, a gap and "12".
        viewHolder.tv_comment_count.setVisibility(View.VISIBLE);
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.comment);
        drawable.setBounds(0, 0, 28, 28);  //设置边界
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        SpannableString spannableString = new SpannableString("icon  ");
        spannableString.setSpan(span, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder builder = new SpannableStringBuilder(spannableString);
        builder.append(""+commentCount);
        viewHolder.tv_comment_count.setText(builder, TextView.BufferType.SPANNABLE);
    }

    /**
     * 绑定图片信息
     *
     * @param viewHolder
     * @param images
     */
    private void setUpImage(ViewHolder viewHolder,ArrayList<String> images) {
        // Both containers start visible and each size case then hides what it does not use. Zero
        // images hide the frame. One image shows iv_image without the grid and hides click_layout.
        // Two or more show the grid without iv_image.
        viewHolder.fl_image.setVisibility(View.VISIBLE);
        viewHolder.gv_image.setVisibility(View.VISIBLE);

        if (images != null) {
            if (images.size() == 0) {
                viewHolder.fl_image.setVisibility(View.GONE);
                viewHolder.click_layout.setVisibility(View.VISIBLE);
            } else if (images.size() == 1) {
                setSingleImage(viewHolder,images);
                viewHolder.gv_image.setVisibility(View.GONE);
                viewHolder.click_layout.setVisibility(View.GONE);
                viewHolder.iv_image.setVisibility(View.VISIBLE);
                viewHolder.fl_image.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_image.setVisibility(View.GONE);
                viewHolder.gv_image.setVisibility(View.VISIBLE);
                viewHolder.fl_image.setVisibility(View.VISIBLE);

                viewHolder.click_layout.setVisibility(View.VISIBLE);
                setManyImage(viewHolder,images);
            }
        } else {
            viewHolder.fl_image.setVisibility(View.GONE);
        }
    }


    /**
     * 单张图片绑定
     * @param viewHolder
     * @param IMAGES
     */
    private void setSingleImage(ViewHolder viewHolder,final List<String> IMAGES) {

        // Loads the first URL into iv_image with the inherited mConfig; the listener callbacks are
        // empty.
        mImageLoader.displayImage(IMAGES.get(0), viewHolder.iv_image, this.mConfig, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }

        });

    }


    /**
     * 有多张图片时的情况，此为gridview进行布局
     *
     * @param viewHolderi
     * @param images
     */
    private void setManyImage(ViewHolder viewHolderi,List<String> images) {
        CircleItemGVPicAdapter gvAdapter = new CircleItemGVPicAdapter(mContext, images, true);
        viewHolderi.gv_image.setAdapter(gvAdapter);
    }



    private void setContentText(final CircleTextView tvContent,final TextView tvShowMore,String text) {

        // Hides the show-more label first; an empty text also hides the content view and returns,
        // leaving the tag and max lines as they were.
        tvShowMore.setVisibility(View.GONE);
        if (TextUtils.isEmpty(text)) {
            tvContent.setVisibility(View.GONE);
            return;
        }
        tvContent.setVisibility(View.VISIBLE);

        tvContent.setText(text, TextView.BufferType.NORMAL, false);

        // Toggles only when flag is false. A collapsed state (1) switches to unlimited lines with
        // the shrinkup label and tag 2. An expanded state (2) goes back to four lines with the
        // spread label and tag 1. State 0 does nothing.
        tvShowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!UserCenterAdapter.this.flag){
                    // The tag must already hold a number; the posted runnable below writes it
                    // before it can make this label visible and clickable.
                    int state = Integer.parseInt(tvContent.getTag().toString());
                    if(state == COLLAPSIBLE_STATE_SPREAD){
                        tvContent.setMaxLines(DEFAULT_MAX_LINE_COUNT);
                        tvShowMore.setVisibility(View.VISIBLE);
                        tvShowMore.setText(spread);
                        tvContent.setTag(COLLAPSIBLE_STATE_SHRINKUP);
                    }else if(state == COLLAPSIBLE_STATE_SHRINKUP){
                        tvContent.setMaxLines(Integer.MAX_VALUE);
                        tvShowMore.setVisibility(View.VISIBLE);
                        tvShowMore.setText(shrinkup);
                        tvContent.setTag(COLLAPSIBLE_STATE_SPREAD);
                    }
                }
            }

        });
        // 布局完成后根据行数决定是否需要折叠
        tvContent.post(new Runnable() {
            @Override
            public void run() {
                 // With DEFAULT_MAX_LINE_COUNT at 4, a 3-line text gets tag 0, no label and a
                 // five-line cap; a 7-line text gets tag 1, is cut to four lines and shows the
                 // spread label.
                 int lineCount = tvContent.getLineCount();
                 if(lineCount <= DEFAULT_MAX_LINE_COUNT){
                     tvContent.setTag(COLLAPSIBLE_STATE_NONE);
                     tvShowMore.setVisibility(View.GONE);
                     tvContent.setMaxLines(DEFAULT_MAX_LINE_COUNT + 1);
                }else{
                     tvContent.setTag(COLLAPSIBLE_STATE_SHRINKUP);
                     tvContent.setMaxLines(DEFAULT_MAX_LINE_COUNT);
                     tvShowMore.setVisibility(View.VISIBLE);
                     tvShowMore.setText(spread);
                 }
            }
        });
    }

}
