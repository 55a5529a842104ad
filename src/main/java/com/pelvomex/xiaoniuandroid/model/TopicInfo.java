/*
 * Holds one discussion post together with its nested replies, its likes and the poster's details,
 * and builds the clickable line of liker names shown under it. The getters for counts and the
 * anonymous flag turn null into 0 or false. setLikeUsers fills a text view and a like button.
 * addClickablePart builds the spanned names from the like list. getIsLike reports whether the
 * current application user appears among the likers. Both addClickablePart and getIsLike read the
 * current user id from NiuApplication.
 */
package com.pelvomex.xiaoniuandroid.model;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class TopicInfo implements Serializable {
	private String topicID;
	private UserSimpleInfo userSimpleInfo;//发帖人
	private UserSimpleInfo replyUserSimpleInfo;//回复内容对象
	private String content;
	private Integer topicLikeCount;
	private Integer topicInfoCount;
	private String arrImageURL;
	private String createTime;
	private Boolean isAnonymous;
	/**
	 * Replies and likes start as empty lists, so iterating them is possible before any setter
	 * call.
	 */
	private ArrayList<TopicInfo> arrTopicInfo = new ArrayList<>();
	private ArrayList<TopicLikeInfo> arrTopicLikeInfo = new ArrayList<>();
	
	public String getTopicID() {
		return topicID;
	}
	
	public void setTopicID(String topicID) {
		this.topicID = topicID;
	}
	
	public UserSimpleInfo getUserSimpleInfo() {
		return userSimpleInfo;
	}

	public void setUserSimpleInfo(UserSimpleInfo userSimpleInfo) {
		this.userSimpleInfo = userSimpleInfo;
	}

	public UserSimpleInfo getReplyUserSimpleInfo() {
		return replyUserSimpleInfo;
	}

	public void setReplyUserSimpleInfo(UserSimpleInfo replyUserSimpleInfo) {
		this.replyUserSimpleInfo = replyUserSimpleInfo;
	}

	/**
	 * A missing flag reads as false, so callers can unbox the result without a null check.
	 */
	public Boolean getIsAnonymous() {
		return isAnonymous == null ? false:isAnonymous;
	}

	public void setIsAnonymous(Boolean isAnonymous) {
		this.isAnonymous = isAnonymous;
	}

	public ArrayList<TopicInfo> getArrTopicInfo() {
		return arrTopicInfo;
	}
	
	public void setArrTopicInfo(ArrayList<TopicInfo> arrTopicInfo) {
		this.arrTopicInfo = arrTopicInfo;
	}
	
	public String getCreateTime() {
		return createTime;
	}
	
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
	public ArrayList<TopicLikeInfo> getArrTopicLikeInfo() {
		return arrTopicLikeInfo;
	}
	
	public void setArrTopicLikeInfo(ArrayList<TopicLikeInfo> arrTopicLikeInfo) {
		this.arrTopicLikeInfo = arrTopicLikeInfo;
	}
	
	public String getContent() {
		return content;
	}
	
	/**
	 * The setter is named setContents while the getter is getContent, so code that pairs accessors
	 * by name will not match them.
	 */
	public void setContents(String content) {
		this.content = content;
	}
	
	/**
	 * A missing count reads as 0, which lets setLikeUsers compare it with <= 0 without unboxing
	 * null.
	 */
	public Integer getTopicLikeCount() {
		return topicLikeCount == null ? 0:topicLikeCount;
	}
	
	public void setTopicLikeCount(Integer topicLikeCount) {
		this.topicLikeCount = topicLikeCount;
	}
	
	public Integer getTopicInfoCount() {
		return topicInfoCount == null ? 0 : topicInfoCount;
	}
	
	public void setTopicInfoCount(Integer topicInfoCount) {
		this.topicInfoCount = topicInfoCount;
	}
	
	public String getArrImageURL() {
		return arrImageURL;
	}

	public void setArrImageURL(String arrImageURL) {
		this.arrImageURL = arrImageURL;
	}

	/**
	 * 设置点赞的人
	 * @param mContext
	 * @param tvLikeNames
	 * @param topic_like_img
	 * @param bFlag
	 */
	public void setLikeUsers(final Context mContext,TextView tvLikeNames,Button topic_like_img,boolean bFlag){

        // Uses the null-safe getter, so a missing count shows as "0" on the button.
        int topicLikeCount = getTopicLikeCount();

		// With a count of zero or less, or no like entries, the name line is hidden and cleared
		// while the button still shows the count, for example "0".
		if (topicLikeCount <= 0 ||  getArrTopicLikeInfo() == null || getArrTopicLikeInfo().isEmpty()){
			tvLikeNames.setVisibility(View.GONE);
			tvLikeNames.setText("");
			topic_like_img.setText(topicLikeCount + "");
		}else {
			topic_like_img.setText(topicLikeCount + "");
			tvLikeNames.setVisibility(View.VISIBLE);
			// The link movement method must be set for the ClickableSpans in the text to receive
			// taps.
			tvLikeNames.setMovementMethod(LinkMovementMethod.getInstance());
			tvLikeNames.setText(addClickablePart(mContext, bFlag), TextView.BufferType.SPANNABLE);
		
		}
	}
	/**
	 * 生成可点击的点赞人名文本
	 *
	 * @return
	 */
	private SpannableStringBuilder addClickablePart(final Context mContext,boolean bFlag) {
		StringBuilder sbNames = new StringBuilder();
		StringBuffer sbIDs = new StringBuffer();
		
		// With bFlag true the name list is capped at 10 entries. For example, 25 likes gives 10
		// names when bFlag is true and 25 when it is false.
		int size = getArrTopicLikeInfo().size();
		if (bFlag && size >= 10) {
			size = 10;
		}
		// When the current user has liked the post, their entry is moved to the front of the
		// shared like list so their name is listed first; this changes the list in place.
		if (getIsLike() == 1) {// 帖子已赞 把我自己的赞放到第一个
			TopicLikeInfo topicLikeInfoMy = new TopicLikeInfo();
			for (int i = 0; i < getArrTopicLikeInfo().size(); i++) {
				UserSimpleInfo userInfo = getArrTopicLikeInfo().get(i).getUserSimpleInfo();
				// Compares each liker's id with the id of the user signed in to the application.
				if (userInfo != null && userInfo.getUserID().equals(NiuApplication.getInstance().getCurrentUserID())) {
					topicLikeInfoMy = getArrTopicLikeInfo().get(i);
					getArrTopicLikeInfo().remove(i);
				} 
			}
			getArrTopicLikeInfo().add(0, topicLikeInfoMy);
		}
		
		// Each name and id is followed by a full-width comma, so the two strings split back into
		// arrays whose indexes line up.
		for (int i = 0; i < size; i++) {
			UserSimpleInfo userInfo =getArrTopicLikeInfo().get(i).getUserSimpleInfo();
			if (userInfo != null) {
				sbNames.append(userInfo.getUserName() + "，");
				sbIDs.append(userInfo.getUserID() + "，");
			}
		}
		
		// Cuts off the final separator, so "A，B，" becomes "A，B"; the id string is trimmed the same
		// way.
		String strName = sbNames.substring(0,sbNames.lastIndexOf("，")).toString();
		
		String strID = sbIDs.substring(0,sbIDs.lastIndexOf("，")).toString();
		
        // Starts from an empty span, so span.length() is 0 and the offsets in strName are also
        // offsets in the builder.
        SpannableString span  = new SpannableString("");
 
        SpannableStringBuilder builder = new SpannableStringBuilder(span);
        
        builder.append(strName);
        
        //获取名字和ID数组
        String[] splitName = strName.split("，");
        // Splitting on the same separator keeps splitID[i] paired with splitName[i].
        String[] splitID = strID.split("，");
      if (splitName.length > 0 && splitID.length > 0) {
    	    
    	    
            for (int i = 0;i < splitName.length;i++) {
            	  String userName =  splitName[i];
                  final String userID = splitID[i];
                  // The span for each name starts at the first place that name occurs in strName.
                  int start = strName.indexOf(userName) + span.length();

                  // Each name gets its own span: a tap opens the user centre for the matching id,
                  // and the underline is turned off when drawing.
                  builder.setSpan(new ClickableSpan() {
                      @Override
                      public void onClick(View view) {
                          ViewUtils.toMyUserCenterActivity(mContext,userID);
                      }
                      
                      public void updateDrawState(TextPaint ds) {
                          super.updateDrawState(ds);
                          ds.setUnderlineText(false);
      				}
                  }, start, start + userName.length(), 0);
			}

        }
        
        // When fewer names are listed than the total like count, the total is appended. For
        // example, 10 names out of 25 likes gives a line ending in "等25人觉得很赞".
        if (splitName.length < getTopicLikeCount()) {//超过10个
        	builder.append("等");
            int start = builder.length();
            String lickCount = getTopicLikeCount()+"人";
            builder.append(lickCount);
            
            // The count span does nothing on a tap; it only removes the underline so the count is
            // drawn like the names.
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                
                }
                
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
				}
            }, start, start + lickCount.length(), 0);
            
            
            builder.append("觉得很赞");
            
        }
        
        return builder;
	}
	
	/**
	 * Flag cached across calls. getIsLike sets it to 1 when it finds the current user but never
	 * sets it back to 0, so it stays 1 until setIsLike changes it.
	 */
	private int isLike;
	public int getIsLike() {

		// Scans the whole list without stopping early; any match sets the flag.
		if (getArrTopicLikeInfo() != null && !getArrTopicLikeInfo().isEmpty()){
			for (int i = 0; i < getArrTopicLikeInfo().size(); i++) {
				UserSimpleInfo userInfo = getArrTopicLikeInfo().get(i).getUserSimpleInfo();
				if (userInfo != null && userInfo.getUserID().equals(NiuApplication.getInstance().getCurrentUserID())) {
					isLike = 1;
				}
			}
		}
		
		return isLike;
	}

	public void setIsLike(int isLike) {
		this.isLike = isLike;
	}
}
