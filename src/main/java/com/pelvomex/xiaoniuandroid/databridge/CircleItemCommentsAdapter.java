/*
 * Turns a topic's reply list into rows of "user：content" or "user回复reply：content", with the names
 * as blue, unlined clickable spans that open that user's center. When fewer replies are held than
 * the total count passed in, one extra final row reads "显示更多" and opens the parent topic's detail
 * page instead. Each row view is inflated once and reused through a ViewHolder stored in its tag.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.TopicInfo;
import com.pelvomex.xiaoniuandroid.model.UserSimpleInfo;
import com.pelvomex.xiaoniuandroid.utils.StringUtils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

import java.util.List;

/**
 * 朋友圈评论的适配器
 *
 */
public class CircleItemCommentsAdapter extends BaseAdapter {


    private final Context mContext;
    private List<TopicInfo> mTopicInfosList;
    /**
     * Total reply count for the topic; comparing it with the list size decides whether the
     * show-more row exists.
     */
    private int mCount;
    private TopicInfo mParentTopicInfo;


    //构造方法
    public CircleItemCommentsAdapter(Context context, List<TopicInfo> itemList, int texViewiCount, TopicInfo parentTopicInfo) {
        mContext = context;
        mTopicInfosList = itemList;
        mCount = texViewiCount;
        mParentTopicInfo = parentTopicInfo;

    }

    @Override
    public int getCount() {
        if (mTopicInfosList != null) {
            // Example: 3 replies held with mCount 10 gives 4 rows, the last being show-more; 10
            // held with mCount 10 gives 10 rows.
            if (mTopicInfosList.size() < mCount) {
                return mTopicInfosList.size() + 1;//当回复数量大于接口返回的数量时。需要加一个显示更多的按钮。
            } else {
                return mTopicInfosList.size();
            }
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return mTopicInfosList.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }


    static class ViewHolder {
        public TextView tv_text;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            // The holder caches the row's single TextView in the view's tag, so later binds skip
            // findViewById.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_comment_item, null);

            holder = new ViewHolder();

            holder.tv_text = (TextView) convertView.findViewById(R.id.tv_text);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // True only for the extra row, one past the last reply.
        boolean bln_addShowMore = position == mTopicInfosList.size();//是否到最后一条
        boolean bln_TextViewiSize = mTopicInfosList.size() < mCount;//已返回的评论是否少于评论总数
        if (bln_TextViewiSize && bln_addShowMore) {//还有未返回的评论并且已经到最后一条

            holder.tv_text.setText("显示更多");
            holder.tv_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail page of the post that owns these replies, not of a single
                    // reply.
                    ViewUtils.toCircleDetailActivity(mContext, mParentTopicInfo);
                }
            });

        } else {

            final TopicInfo topicInfo = mTopicInfosList.get(position);

            //评论的用户信息
            final UserSimpleInfo userSimpleInfo = topicInfo.getUserSimpleInfo();
            //回复评论用户信息可能是Null
            final UserSimpleInfo replyUserSimpleInfo = topicInfo.getReplyUserSimpleInfo();
            //获取评论内容
            String strContext = StringUtils.getString(topicInfo.getContent());

            // If there is no author, strUserName stays empty and the name span covers only the
            // colon.
            String strUserName = "", strReplyUserName = null;

            if (userSimpleInfo != null) {
                //获取评论的用户名字
                strUserName = StringUtils.getString(userSimpleInfo.getUserName());
            }
            String strText = null;
            //获取回复用户名字，可能为null

            if (replyUserSimpleInfo != null) {
                strReplyUserName = StringUtils.getString(replyUserSimpleInfo.getUserName());
                strText = strUserName + "回复" + strReplyUserName + "：";
            } else {
                strText = strUserName + "：";
            }


            // A non-empty reply name gives two clickable spans; otherwise there is one.
            if (!TextUtils.isEmpty(strReplyUserName)) {
                SpannableString spnStr = new SpannableString(strText + strContext);
                // The first span covers exactly the author's name.
                spnStr.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        ViewUtils.toMyUserCenterActivity(mContext, userSimpleInfo.getUserID());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#03a9f4"));
                        ds.setUnderlineText(false);
                    }
                }, 0, strUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//为超链接着色

                // The second span skips the two-character "回复" and covers the reply name plus the
                // colon. For example, "Li回复Wang：hi" gives spans 0–2 and 4–9.
                spnStr.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        ViewUtils.toMyUserCenterActivity(mContext, replyUserSimpleInfo.getUserID());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#03a9f4"));
                        ds.setUnderlineText(false);
                    }
                }, strUserName.length() + 2, strUserName.length() + 2 + strReplyUserName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//为超链接着色
                holder.tv_text.setText(spnStr);
            } else {
                SpannableString spnStr = new SpannableString(strText + strContext);
                // The span covers the name and its colon, e.g. "Li：hi" gives 0–3. The click checks
                // for null because the author may be missing.
                spnStr.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        if (userSimpleInfo != null) ViewUtils.toMyUserCenterActivity(mContext, userSimpleInfo.getUserID());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#03a9f4"));
                        ds.setUnderlineText(false);
                    }
                }, 0, strUserName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//为超链接着色

                holder.tv_text.setText(spnStr);
            }
        }

        return convertView;
    }


}
