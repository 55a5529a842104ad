/*
 * Topic feed screen built on BaseHeaderListActivity. The adapter receives aHandler. Message code 0
 * opens the reply box for a row, code 1 filters the feed by a topic key, and code 2 records a
 * comment to delete and opens the more menu. For a reply, tHandler runs 500 ms later: it shows the
 * keyboard and scrolls so the chosen row sits above it. When the row is second to last, tHandler
 * pulls the final row out of _listData into lastListData. restoreLastListData puts that row back
 * on scroll, refresh, a new reply target and send. Sending appends the comment locally before
 * calling NiuApi.topicPost.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApi;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuCircleAdapter;
import com.pelvomex.xiaoniuandroid.model.TopicInfo;
import com.pelvomex.xiaoniuandroid.model.UserSimpleInfo;
import com.pelvomex.xiaoniuandroid.utils.TDevice;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NiuCircleActivity extends BaseHeaderListActivity<TopicInfo> implements View.OnClickListener {
    private LinearLayout linearLayout;
    private Button btnAll, btnTopicKey;
    /**
     * Holds at most one row taken off the end of _listData while the reply box is open;
     * restoreLastListData re-adds it and nulls this field.
     */
    private TopicInfo lastListData;
    private String parentTopID;
    private String replyTopicID;
    private String replyUserName;
    private TopicInfo commentTopicInfo = null;
    /**
     * Starts as a data index from message code 0; setYOffset adds the header count and tHandler
     * adds one more, making it a ListView position.
     */
    private int currentPosition;
    /**
     * Assumed keyboard height used by setYOffset; it is not measured or updated in this class.
     */
    private int keyboardHeight = 500;
    private int listViewVisibleHeight;
    private long lastKeyboardShowTime = 0;
    private boolean listenerStatus = false;

    @Override
    protected NiuCircleAdapter getListAdapter() {
        // aHandler is passed in here; the message codes it handles below are the actions raised
        // from list rows.
        return new NiuCircleAdapter(this, aHandler);
    }

    @Override
    protected void fillDetailData(boolean isrefresh) {
    }

    @Override
    protected View initHeaderView() {
        View v = LayoutInflater.from(this).inflate(R.layout.header_circle_hot, null);
        linearLayout = (LinearLayout) v.findViewById(R.id.item_container);
        // The topic-key header starts hidden; message code 1 shows it and the btnAll click hides
        // it again.
        linearLayout.setVisibility(View.GONE);
        btnAll = (Button) v.findViewById(R.id.btnAll);
        btnTopicKey = (Button) v.findViewById(R.id.btnTopicKey);
        btnAll.setOnClickListener(this);
        btnTopicKey.setOnClickListener(this);
        return v;
    }

    @Override
    protected boolean initHideHeaderView() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results act: request 1 reloads from scratch with isAfresh set, request 2
        // re-requests without it.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1:
                isAfresh = true;
                onRefresh();
                break;
            case 2:
                isAfresh = false;
                sendRequestData();
        }
        return;
    }

    @Override
    protected void btnReply() {
        String comments = commentEdit.getText().toString();
        // All three of content, parent topic ID and reply target must be non-empty. The toast
        // names empty content specifically and reports any other gap as an unknown error.
        if (TextUtils.isEmpty(comments) || TextUtils.isEmpty(parentTopID) || TextUtils.isEmpty(replyTopicID)) {
            Toast.makeText(this, TextUtils.isEmpty(comments) ? "回复内容不能为空！" : "未知异常！", Toast.LENGTH_LONG).show();
        } else {
            showWaitDialog("加载中...");
            TopicInfo commentsTopic = new TopicInfo();
            if (!TextUtils.isEmpty(replyUserName)) {
                UserSimpleInfo replyUserSimpleInfo = new UserSimpleInfo();
                replyUserSimpleInfo.setUserName(replyUserName);
                replyUserSimpleInfo.setUserID(replyTopicID);
                commentsTopic.setReplyUserSimpleInfo(replyUserSimpleInfo);
            }
            UserSimpleInfo userSimpleInfo = new UserSimpleInfo();
            userSimpleInfo.setUserName(NiuApplication.getInstance().getCurrentUserName());
            userSimpleInfo.setUserID(NiuApplication.getInstance().getCurrentUserID());
            commentsTopic.setContents(comments);
            commentsTopic.setUserSimpleInfo(userSimpleInfo);
            // The comment is added to the target topic's nested list before the request is sent,
            // so it appears at once without waiting for a reload.
            commentTopicInfo.getArrTopicInfo().add(commentsTopic);
            // Re-adds a row hidden for the keyboard before posting, so the list is complete again.
            restoreLastListData();
            NiuApi.topicPost(parentTopID, false, comments, null, replyTopicID, this);
        }
    }

    private Handler aHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Code 0 shows the reply bar, returns any hidden row first so indexes are
                    // valid, then takes the target topic from _listData at the sent position. The
                    // hint names the replied-to user when one is given, and tHandler is scheduled
                    // 500 ms later.
                    rl_bottom.setVisibility(View.VISIBLE);
                    restoreLastListData();
                    currentPosition = msg.getData().getInt("position");
                    commentTopicInfo = (TopicInfo) _listData.get(currentPosition);
                    commentEdit.setText("");
                    parentTopID = msg.getData().getString("parentTopID");
                    replyTopicID = msg.getData().getString("replyTopicID");
                    replyUserName = msg.getData().getString("replyUserName");
                    if (!TextUtils.isEmpty(replyUserName)) {
                        commentEdit.setHint("回复" + replyUserName + "：");
                    } else {
                        commentEdit.setHint("回复：");
                    }
                    tHandler.sendEmptyMessageDelayed(0, 500);
                    break;
                case 1:
                    // Code 1 sets the topic filter and its label, shows the header, jumps to the
                    // top, clears the adapter and reloads from scratch.
                    topicKey = msg.getData().getString("topicKey");
                    btnTopicKey.setText(topicKey);
                    showHeaderView();
                    mListView.setSelection(0);
                    isAfresh = true;
                    mAdapter.clear();
                    onRefresh();
                    break;
                case 2:
                    // Code 2 only records the deletion target; the second switch then opens the
                    // more menu, whose item 1 leads to optionDel with these values.
                    delParentTopicID = msg.getData().getString("parentTopID");
                    topicID = msg.getData().getString("topicID");
                    superPosition = msg.getData().getInt("position");
                    childPostion = msg.getData().getInt("childPos");
                    break;

            }
            switch (msg.what) {
                case 2:
                    showNiuMoreMenu();
                    break;
            }
        }
    };

    private Handler tHandler = new Handler() {
        public void handleMessage(Message msg) {
            // setYOffset must run before the increment because it also adds the header count to
            // currentPosition. With h headers and data index p, currentPosition becomes p+h+1, the
            // row just after the target. Comparing that value with the adapter count n plus h
            // sorts the target into three cases: last row, second-to-last row, or any other row.
            setReplyEditFocusable();
            ViewUtils.ShowInputMethod(commentEdit);
            lastKeyboardShowTime = System.currentTimeMillis();
            int positonX = setYOffset();
            currentPosition++;
            rl_bottom.setVisibility(View.VISIBLE);

            // Equal to n+h means p = n-1, the last row: scroll to the bottom and keep it pinned
            // there.
            if (mAdapter.getCount() + mListView.getHeaderViewsCount() == currentPosition) {
                mListView.setSelection(mListView.getBottom());
                mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            } else {

                if (mAdapter.getCount() + mListView.getHeaderViewsCount() - 1 == currentPosition) {
                    // p = n-2: the final row is removed into lastListData so the target becomes
                    // the last visible row and can sit above the keyboard when scrolled to the
                    // bottom.
                    lastListData = (TopicInfo) _listData.get(_listData.size() - 1);
                    _listData.remove(_listData.size() - 1);
                    mAdapter.notifyDataSetChanged();

                    mListView.setSelection(mListView.getBottom());
                    mListView.setTranscriptMode(
                            ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    listenerStatus = true;
                } else {
                    listenerStatus = false;
                    lastListData = null;
                    // Any other row: the row after the target is placed at a y offset equal to the
                    // visible height, so the target ends just above the keyboard. Example: h=1,
                    // n=10, p=3 gives position 5 at offset listViewVisibleHeight.
                    mListView.setSelectionFromTop(currentPosition, positonX);
                    mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
                }
            }
        }
    };

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The hidden row is put back as soon as the user scrolls, before the parent handles the
        // scroll.
        restoreLastListData();
        super.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onRefresh() {
        // Restores the hidden row before reloading so the refresh starts from complete data.
        restoreLastListData();
        super.onRefresh();
    }

    private void restoreLastListData() {
        if (lastListData != null) {
            _listData.add(lastListData);
            lastListData = null;
            mAdapter.notifyDataSetChanged();
        }
    }

    private int setYOffset() {
        // Visible list height above the keyboard: screen minus keyboard, bottom bar, title bar and
        // status bar. Example: 1920 - 500 - 120 - 150 - 75 = 1075 pixels.
        int screenHeight = (int) TDevice.getScreenHeight();
        int bottomHeight = rl_bottom.getHeight();
        int titleHeight = title_bar.getHeight();
        int statusHeight = TDevice.getStatusHeight(NiuCircleActivity.this);
        listViewVisibleHeight = screenHeight - keyboardHeight - bottomHeight
                - titleHeight - statusHeight;
        // Side effect: shifts currentPosition from a data index to a ListView position; calling
        // this twice would add the header count twice.
        currentPosition += mListView.getHeaderViewsCount();
        return listViewVisibleHeight;
    }


    @Override
    protected void sendRequestData() {
        // Page 0 counts as a refresh. The timestamp is recorded only after the call is made, so
        // the request carries the previous _strLastUpdateTime and the next refresh carries this
        // one.
        if (mCurrentPage == 0) {
            refresh = true;
        } else {
            refresh = false;
        }
        NiuApi.topicListQry(userID, parentTopicID, topicKey, _strFirstUpdateTime, _strLastUpdateTime, mCurrentPage, this, refresh);
        if (refresh) {
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            _strLastUpdateTime = format.format(date);
        }
    }

    @Override
    protected boolean isAfresh() {
        return isAfresh;
    }

    @Override
    protected void onNiuMoreItemSelected(Activity dlg, int itemPosition) {
        // Only item 1 acts, deleting the comment recorded by message code 2; other positions are
        // ignored.
        switch (itemPosition) {
            case 1:
                optionDel(NiuCircleActivity.this, delParentTopicID, topicID);
                break;
        }
    }

    private void optionDel(Context context, final String fatherTopID, final String childTopicID) {
        // Without a network connection it only shows a toast and nothing is removed.
        if (!TDevice.isNetWorkConnected(context)) {
            Toast.makeText(context, "删除失败！无网络连接！", Toast.LENGTH_LONG).show();
            return;
        }
        ViewUtils.alertMessage(
                context, "确定删除吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showWaitDialog("正在删除中...");
                        ((TopicInfo) mAdapter.getItem(superPosition)).getArrTopicInfo().remove(childPostion);
                        mAdapter.notifyDataSetChanged();
                        NiuApi.topicDel(fatherTopID, childTopicID, context);
                        NiuApplication.getInstance().getNiuDialog().dismiss();
                        NiuApplication.getInstance().setNiuDialog(null);
                    }
                }, false);
    }

    @Override
    public void onClick(View v) {
        // Only btnAll is handled: it hides the header, clears the topic filter and reloads from
        // scratch.
        if (v.getId() == R.id.btnAll) {
            hideHeaderView();
            topicKey = null;
            isAfresh = true;
            onRefresh();
        }
    }

    private void hideHeaderView() {
        linearLayout.setVisibility(View.GONE);
    }

    private void showHeaderView() {
        linearLayout.setVisibility(View.VISIBLE);
    }

}
