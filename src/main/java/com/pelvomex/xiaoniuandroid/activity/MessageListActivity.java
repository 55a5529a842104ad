/*
 * Lists the current user's messages from the local niu_message table in pages of 30, newest first,
 * inside a pull-to-refresh list. Pulling down prepends messages created since the last stored
 * timestamp, and pulling up appends the next page. Returning to the screen, or a successful server
 * reply, reloads every page loaded so far into a new adapter. Tapping a message of a type other
 * than 3 recolours its text, hides its buttons and hands it to NiuApplication.messageToDo. The
 * search box filters the visible rows by text.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuAdapter;
import com.pelvomex.xiaoniuandroid.message.NiuMessageCenter;
import com.pelvomex.xiaoniuandroid.model.MessageInfo;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.EmptyLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MessageListActivity extends NiuBaseActivity implements SearchView.OnQueryTextListener{
    private PullToRefreshListView _pullToRefreshListView = null;
    /**
     * Backing list shared with the adapter; it is changed in place and handed to each new adapter.
     */
    private ArrayList<MessageInfo> _listData = null;
    private SearchView _searchView = null;
    private EmptyLayout error_layout;
    private NiuAdapter _niuAdapter = null;
    /**
     * Highest page index loaded so far, starting at 0; reloads fetch pages 0 through this value.
     */
    private int _nCurPage = 0;
    private final int RECORD_PAGE_SIZE = 30;
    /**
     * Creation-time lower bound for the next pull-down; set to the current time whenever
     * getMessageData is called without a bound.
     */
    private String _strLastUpdateTime = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message_list);
        ((TextView)findViewById(R.id.activity_title)).setText(getTitle());
        findViewById(R.id.btn_back_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
        });
        error_layout = (EmptyLayout) findViewById(R.id.error_layout);
        // Loading page 0 with no bound also stamps _strLastUpdateTime with the current time.
        _listData = getMessageData(_nCurPage, null);
        _pullToRefreshListView = (PullToRefreshListView) this.findViewById(R.id.listView);
        _pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        _pullToRefreshListView.setVisibility(View.GONE);//一开始不显示  查询成功后再显示
        _niuAdapter = new NiuAdapter(1001, _listData, this);
        _pullToRefreshListView.setAdapter(_niuAdapter);
        _pullToRefreshListView.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.g5)));
        _pullToRefreshListView.getRefreshableView().setDividerHeight(ViewUtils.dip2px(this, 1.0f));
        _pullToRefreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position minus one is used as the data index, so the first data row sits at
                // list position 1.
                if(_listData.get(position-1).getMessageType() != 3) {
                    //1.消息内容文字颜色改为g1
                    ((TextView) view.findViewById(R.id.tv_message_content)).setTextColor(getResources().getColor(R.color.g1));
                    view.findViewById(R.id.ll_btn_container).setVisibility(View.GONE);
                    //2.处理该消息
                    ((NiuApplication) getApplication()).messageToDo(_listData.get(position - 1).getCode(), _listData.get(position - 1).getMessageID(), _listData.get(position - 1).getParams(), MessageListActivity.this);
                }
            }
        });
        // Makes the hidden list visible and schedules the end of the refresh indicator.
        onRefreshComplete();
        _pullToRefreshListView.getRefreshableView().setTextFilterEnabled(true);

        _searchView = (SearchView) findViewById(R.id.search_view);
        // The query text field is an internal platform view, looked up by resource name so its
        // text and hint colours can be set.
        int search_src_text_id = _searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) _searchView.findViewById(search_src_text_id);
        textView.setTextColor(getResources().getColor(R.color.g1));
        textView.setHintTextColor(getResources().getColor(R.color.g3));

        //设置该SearchView默认不缩小为图标
        _searchView.setIconifiedByDefault(false);
        _searchView.setOnQueryTextListener(this);
        _searchView.setSubmitButtonEnabled(false);
    }

    /**
     * Handles a server reply, where a body code of zero or more counts as success. On success it
     * shows a toast, replaces the global user info for command 1206, refreshes the notice queue
     * and reloads pages 0 through _nCurPage into a new adapter. Otherwise it passes the body to an
     * alert.
     */
    public void setResultJsonData(JsonObject root,int communicationCMD){
        JsonObject regBody = root != null ? (JsonObject) root.get("body") : null;
        if (regBody != null && regBody.get("code").getAsInt() >= 0) {
            // A JSON null content becomes Java null.
            JsonObject content = regBody.get("content") instanceof JsonNull ? null : (JsonObject) regBody.get("content");
            Toast.makeText(this, "您的操作已受理成功!", Toast.LENGTH_LONG).show();
            if(communicationCMD == 1206) {
                //需要把全局变量里面的userInfo替换掉
                ((NiuApplication) getApplication()).setUserInfo((UserInfo) Utils.getObjectFromJson(content.get("userInfo"), UserInfo.class));
            }
            //更新本地内存消息队列
            NiuMessageCenter.addNoticeToQueue();
            // Removing the list from itself empties it while keeping the same instance the adapter
            // holds.
            _listData.removeAll(_listData);
            // Example: with _nCurPage at 2 this reloads pages 0, 1 and 2, up to 90 rows.
            for (int i = 0; i <= _nCurPage; i++) {
                _listData.addAll(getMessageData(i, null));
            }
            _niuAdapter = new NiuAdapter(1001, _listData, this);
            _pullToRefreshListView.setAdapter(_niuAdapter);
        } else {
            ViewUtils.alertMessage(this,regBody);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //再点击返回进来以后重新刷新一下消息队列
        NiuMessageCenter.addNoticeToQueue();
        // Each reload call passes no bound, so _strLastUpdateTime is also reset to the current
        // time.
        _listData.removeAll(_listData);
        for (int i = 0; i <= _nCurPage; i++) {
            _listData.addAll(getMessageData(i, null));
        }
        _niuAdapter = new NiuAdapter(1001, _listData, this);
        _pullToRefreshListView.setAdapter(_niuAdapter);


    }

    /**
     * Returns one page of the current user's messages created after strLastUpdateTime, newest
     * first. A null or empty bound is replaced by a fixed early date so all messages qualify, and
     * _strLastUpdateTime is then set to now as a side effect.
     */
    private ArrayList<MessageInfo> getMessageData(int nPage, String strLastUpdateTime) {
        ArrayList<MessageInfo> msgList = new ArrayList<MessageInfo>();
        if (strLastUpdateTime == null || strLastUpdateTime.length() == 0) {
            Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            _strLastUpdateTime = formatter.format(curDate);
            strLastUpdateTime = "2000-01-01 00:00:00";
        }

        // 按创建时间倒序分页查询当前用户的消息
        String query = "SELECT message_id, message_type, message_biz_code, " +
                "message_content, message_params, message_status, create_datetime ,message_user_id" +
                " FROM niu_message " +
                "WHERE create_datetime > '" + strLastUpdateTime + "' " +
                "AND message_user_id='"+NiuApplication.getInstance().getCurrentUserID() + "'" +
                "ORDER BY create_datetime DESC " + "LIMIT " + RECORD_PAGE_SIZE + " OFFSET " + RECORD_PAGE_SIZE * nPage;
        // Page arithmetic: nPage 2 gives LIMIT 30 OFFSET 60, which is rows 61 to 90 in descending
        // creation order.
        Cursor cursor = NiuApplication.mDatabaseHelper.query(query);
        MessageInfo messageInfo = null;
        while (cursor.moveToNext()) {
            // Columns are read by position in SELECT order; the eighth, message_user_id, is not
            // read.
            messageInfo = NiuMessageCenter.buildMsg(
                    cursor.getLong(0),
                    cursor.getInt(1),
                    cursor.getInt(2),
                    cursor.getString(3),
                    cursor.getString(4),
                    cursor.getInt(5),
                    cursor.getString(6));

            msgList.add(messageInfo);
        }
        // Closed once all rows are read, so the cursor's resources are released.
        cursor.close();
        return msgList;
    }

    /**
     * Shows the list and stops the refresh indicator 2000 ms later. The Handler posts to the
     * thread that calls this, which is the UI thread for the callers shown.
     */
    public void onRefreshComplete() {
        _pullToRefreshListView.setVisibility(View.VISIBLE);//查询结束后显示
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                _pullToRefreshListView.onRefreshComplete();
            }
        }, 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registered on each start; a new listener replaces the previous one.
        _pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only page 0 of the newer messages is fetched, so at most 30 are prepended at the
                // top.
                _listData.addAll(0, getMessageData(0, _strLastUpdateTime));

                Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Stamped after the fetch, so the next pull-down asks only for messages newer than
                // this moment.
                _strLastUpdateTime = formatter.format(curDate);
                onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advances to the next page and fetches it with the fixed early bound, so every
                // message of the user counts toward the offset.
                _nCurPage++;
                _listData.addAll(getMessageData(_nCurPage, "2000-01-01 00:00:00"));

                onRefreshComplete();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    //searchview 监听事件
    @Override
    public boolean onQueryTextChange(String newText) {
        // Empty text clears the ListView's text filter; any other text is passed to it.
        if (TextUtils.isEmpty(newText)) {
            _pullToRefreshListView.getRefreshableView().clearTextFilter();
        } else {
            _pullToRefreshListView.getRefreshableView().setFilterText(newText);
        }
        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }
}
