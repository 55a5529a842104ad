/*
 * Binds comment records (TopicInfo) to rows of list_cell_comment on top of NiuListBaseAdapter,
 * which supplies mDatas, mImageLoader and the inflater. Each row shows the author name and avatar,
 * the formatted time and the comment body. When the comment answers another user, the body is
 * prefixed with a highlighted reply target.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.TopicInfo;
import com.pelvomex.xiaoniuandroid.model.UserSimpleInfo;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;
import com.pelvomex.xiaoniuandroid.utils.StringUtils;
import com.pelvomex.xiaoniuandroid.widgets.CollapsibleTextView;

/**
 * 评论列表适配器
 */
public class CommentAdapter extends NiuListBaseAdapter<TopicInfo> {

    public CommentAdapter() {
       // Text shown when there are no comments.
       setNoDataText(R.string.comment_empty);
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A recycled view is reused only if it carries a holder tag; otherwise a new row is
        // inflated and tagged.
        if(null != convertView && null != convertView.getTag()){
            holder=(ViewHolder) convertView.getTag();
        }
        else{
            convertView=getLayoutInflater(parent.getContext()).inflate(R.layout.list_cell_comment, null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        TopicInfo item = (TopicInfo) mDatas.get(position);
        UserSimpleInfo simpleInfo=item.getUserSimpleInfo();
        UserSimpleInfo replyInfo=item.getReplyUserSimpleInfo();
        String content= StringUtils.getString(item.getContent());
        // Without author info the name and avatar are not touched, so a recycled row keeps its
        // previous values.
        if(null!=simpleInfo){
            holder.tv_nickname.setText(StringUtils.getString(simpleInfo.getUserName()));
            mImageLoader.displayImage(simpleInfo.getPortraitPhotoUrl(), holder.iv_icon);
        }
        holder.tv_time.setText(DateUtils.convertTimeToFormat(item.getCreateTime()));
        String replyName=null,replyContent=null;
        if(null!=replyInfo){
            replyName= StringUtils.getString(replyInfo.getUserName());
            // The prefix is two characters, then the name, then a full-width colon; the span below
            // relies on that layout.
            replyContent="回复"+replyName+"：";
        }
        // The collapsible view is always hidden, so only the plain comment text is shown.
        holder.tv_content.setVisibility(View.GONE);
        holder.tv_content_comment.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(replyName)){
            SpannableString spannableString=new SpannableString(replyContent+content);
            // Colours only the name. For replyName "Tom" the text starts 回复Tom： and the span
            // covers indices 2 to 5, skipping the two-character prefix and the colon.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0189FF")), 2, replyName.length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_content_comment.setText(spannableString);
        }
        else {
            holder.tv_content_comment.setText(content);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_icon;
        TextView tv_nickname;
        TextView tv_time;
        TextView tv_content_comment;
        CollapsibleTextView tv_content;

        public ViewHolder(View view) {
            this.iv_icon=view.findViewById(R.id.iv_icon);
            this.tv_nickname=view.findViewById(R.id.tv_name);
            this.tv_time=view.findViewById(R.id.tv_time);
            this.tv_content_comment=view.findViewById(R.id.tv_content_comment);
            this.tv_content=view.findViewById(R.id.tv_content);
        }
    }
}
