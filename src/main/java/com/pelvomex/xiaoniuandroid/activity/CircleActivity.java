/*
 * Shows a feed of topics in a pull-to-refresh list and lets the user reply to a topic through a
 * bottom input bar. onCreate leads to refreshData, loadData and requestData, which send task 1301
 * tagged "LOAD_NEW_DATA" or "LOAD_HIS_DATA". Responses come back through setResultJsonData, which
 * merges topics into _listData by topic ID and then calls onRefreshComplete to store timestamps
 * and update the adapter. For a reply, a message to aHandler opens the bar, and 200 ms later
 * tHandler opens the keyboard and scrolls the list. The layout listener puts back a row hidden
 * during that scroll, and mState blocks overlapping loads.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApi;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.CircleAdapter;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.TopicInfo;
import com.pelvomex.xiaoniuandroid.model.UserSimpleInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;
import com.pelvomex.xiaoniuandroid.utils.LogUtils;
import com.pelvomex.xiaoniuandroid.utils.TDevice;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.EmptyLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CircleActivity extends NiuBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, View.OnClickListener {
    public static final int ACTIVITY_CIRCLE_ADD = 1;
    protected int mCurrentPage = 0;
    /**
     * Holds the request parameters for task 1301; refreshData rewrites pageIndex, afterTime and
     * beforeTime before each new-data request.
     */
    private NiuDataParser _niuDataParser = null;
    /**
     * Set only once, from the header timestamp of the first successful response.
     */
    private String _strFirstUpdateTime = null;
    /**
     * Updated only by successful LOAD_NEW_DATA responses and sent as afterTime by the next
     * refreshData; it is null on the first load.
     */
    private String _strLastUpdateTime = null;
    private EmptyLayout emptyLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView listview;
    /**
     * The same list instance is handed to CircleAdapter, so changing it and calling
     * notifyDataSetChanged updates the screen.
     */
    private ArrayList<TopicInfo> _listData = new ArrayList<TopicInfo>();
    private View btn_back_activity;
    private View btn_Add_activity;
    private RelativeLayout rl_bottom;
    private FrameLayout title_bar;
    private Button btn_reply;
    private EditText commentEdit;
    /**
     * Fixed pixel estimate of the keyboard height, used by setYOffset; it is never measured here.
     */
    private int keyboardHeight = 500;
    /**
     * Written by setYOffset and also used as the keyboard-closed threshold in the global layout
     * listener; it stays 0 until the first reply opens.
     */
    private int listViewVisibleHeight;
    /**
     * The reply target fields come from the aHandler bundle; onClick refuses to post unless
     * parentTopID and replyTopicID are non-empty.
     */
    private String parentTopID;
    private String replyTopicID;
    private String replyUserName;
    /**
     * Starts as the data index from the bundle, then setYOffset adds the header count and tHandler
     * adds one more.
     */
    private int currentPosition;
    /**
     * The last topic, taken out of _listData while replying to the second-to-last row, and
     * re-added by the layout listener.
     */
    private TopicInfo lastListData;
    /**
     * The layout listener ignores layout changes within 1000 ms of this time, so the keyboard
     * opening is not taken for it closing.
     */
    private long lastKeyboardShowTime = 0L;
    /**
     * True only while lastListData is out of the list and waiting to be put back.
     */
    private boolean listenerStatus = false;
    private CircleAdapter adapter;
    private boolean mIsRefresh = false;
    /**
     * The topic being replied to; onClick appends the new local reply to its child topic list.
     */
    private TopicInfo commentTopicInfo = null;
    /**
     * loadData checks this when offline: if it is empty, the error layout is shown; otherwise
     * local data is parsed.
     */
    private String mDataString;
    /**
     * Passed to CircleAdapter; message 0 carries a bundle with position, parentTopID, replyTopicID
     * and replyUserName.
     */
    private Handler aHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    rl_bottom.setVisibility(View.VISIBLE);

                    setReplyEditFocusable();
                    Bundle bundle = msg.getData();
                    currentPosition = bundle.getInt("position");
                    // position must be a valid index in _listData, or this lookup throws.
                    commentTopicInfo = _listData.get(currentPosition);
                    commentEdit.setText("");
                    parentTopID = bundle.getString("parentTopID");
                    replyTopicID = bundle.getString("replyTopicID");
                    replyUserName = bundle.getString("replyUserName");
                    if (!TextUtils.isEmpty(replyUserName)) {
                        commentEdit.setHint("回复" + replyUserName + "：");
                    } else {
                        commentEdit.setHint("回复：");
                    }

                    // The delay runs after the bar has been made visible, so tHandler can read a
                    // laid-out rl_bottom height and open the keyboard.
                    tHandler.sendEmptyMessageDelayed(0, 200);
                    break;
            }
        }

    };
    /**
     * Opens the keyboard and scrolls so the replied row stays above it. For data index p with H
     * headers, currentPosition becomes p+H+1. For the last row, p equals count-1 and the first
     * branch runs; for the second-to-last, p equals count-2 and the second runs.
     */
    private Handler tHandler = new Handler() {
        public void handleMessage(Message msg) {
            setReplyEditFocusable();
            ViewUtils.ShowInputMethod(commentEdit);
            lastKeyboardShowTime = System.currentTimeMillis();
            // setYOffset must run before the increment, because it also adds the header count to
            // currentPosition.
            int y = setYOffset();
            currentPosition++;
            rl_bottom.setVisibility(View.VISIBLE);
            if (adapter.getCount() + listview.getHeaderViewsCount() == currentPosition) {
                // 选中最后可见的item.
                listview.setSelection(listview.getBottom());
                listview.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            } else if (adapter.getCount() + listview.getHeaderViewsCount() - 1 == currentPosition) {
                lastListData = _listData.get(_listData.size() - 1);
                _listData.remove(_listData.size() - 1);
                adapter.notifyDataSetChanged();
                listview.setSelection(listview.getBottom());
                listview.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                listenerStatus = true;
            } else {
                listenerStatus = false;
                lastListData = null;

                // Puts the row after the replied one y pixels from the top, so the replied row
                // ends just above the input bar.
                listview.setSelectionFromTop(currentPosition, y);
                listview.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up before initeven attaches listeners to them, and the network load
        // starts last.
        setContentView(R.layout.activity_circle);
        initView();
        initeven();
        parseLocal();
        startNetworkLoad();
    }

    private void initView() {
        TextView tv_activity_title = (TextView) findViewById(R.id.activity_title);
        tv_activity_title.setText(getTitle());
        btn_back_activity = findViewById(R.id.btn_back_activity);
        findViewById(R.id.btn_search_activity).setVisibility(View.GONE);
        btn_Add_activity = findViewById(R.id.btn_add_activity);
        title_bar = (FrameLayout) findViewById(R.id.title_layout);
        emptyLayout = (EmptyLayout) findViewById(R.id.error_layout);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        listview = (ListView) findViewById(R.id.listview);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        commentEdit = (EditText) findViewById(R.id.et_sendcomment);
        btn_reply = (Button) findViewById(R.id.btn_reply);
        btn_reply.setOnClickListener(this);
        // The task ID 1301 matches NiuAsyncHttp in requestData and the 1301 case in
        // setResultJsonData.
        _niuDataParser = new NiuDataParser(1301);
    }

    private void initeven() {
        emptyLayout.setOnLayoutClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        btn_back_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
        });
        btn_Add_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.showAddCircleMsgDialog(CircleActivity.this);
            }
        });
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the error layout retries: it resets the page, sets mState to 1 as busy,
                // sets error type 2 and reloads new data.
                mCurrentPage = 0;
                mState = 1;
                emptyLayout.setErrorType(2);
                refreshData();
            }
        });
        addScrollListener();
        addOnGlobalLayoutListener();
    }

    private void addScrollListener() {
        listview.setOnScrollListener(this);
    }

    /**
     * 开始加载网络数据
     */
    private void startNetworkLoad() {
        // When connected, the spinner is started from a posted Runnable, so it runs after the
        // current message. Both branches reach refreshData, and loadData handles the offline case.
        if (TDevice.isNetWorkConnected(this)) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
        } else {
            if (swipeRefreshLayout != null) {
                //未联网状态显示刷新效果
                swipeRefreshLayout.setRefreshing(true);
            }
        }
        refreshData();
    }

    /**
     * Asks for page 0 of topics after the last update time, with no upper bound; on the first load
     * afterTime is null.
     */
    private void refreshData() {
        mIsRefresh = true;
        _niuDataParser.setData("pageIndex", 0);
        _niuDataParser.setData("afterTime", _strLastUpdateTime);
        _niuDataParser.setData("beforeTime", null);
        Date now = new Date(System.currentTimeMillis());
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        loadData(true);
    }

    /**
     * 加载数据
     */
    public void loadData(boolean bNew) {
        // When connected, hides the error layout (type 4) and sends the request. Offline, it shows
        // error type 1 if nothing is cached, or toasts and parses local data. Both offline paths
        // call executeOnLoadFinish to stop the spinner and clear mState.
        if (TDevice.isNetWorkConnected(this)) {
            emptyLayout.setErrorType(4);
            requestData(bNew);
        } else {
            if (!TDevice.isNetWorkConnected(this) && TextUtils.isEmpty(mDataString)) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.setErrorType(1);
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this, getString(R.string.toast_net_tv), 0).show();
                executeOnLoadFinish();
            } else {
                emptyLayout.setErrorType(4);
                Toast.makeText(this, getString(R.string.toast_net_tv), 0).show();
                parseLocal();
                executeOnLoadFinish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode, so any child activity that returns RESULT_OK
        // triggers a reload of newer topics.
        switch (resultCode) {
            case RESULT_OK:
                refreshData();
                break;
            default:
                break;
        }
    }

    public ArrayList<TopicInfo> getListData() {
        return _listData;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reply:
                String content = commentEdit.getText().toString();
                // Empty content gets its own message; a missing topic ID gets a generic error.
                if (TextUtils.isEmpty(content) || TextUtils.isEmpty(parentTopID) || TextUtils.isEmpty(replyTopicID)) {
                    Toast.makeText(this, TextUtils.isEmpty(content) ? "回复内容不能为空！" : "未知异常！", Toast.LENGTH_LONG).show();
                    return;
                }
                showWaitDialog("加载中...");
                // Builds a local reply and appends it to commentTopicInfo before the post is sent.
                // The reply user's ID field is filled with replyTopicID.
                TopicInfo tmpinfo = new TopicInfo();
                if (!TextUtils.isEmpty(replyUserName)) {
                    UserSimpleInfo replyUserSimpleInfo = new UserSimpleInfo();
                    replyUserSimpleInfo.setUserName(replyUserName);
                    replyUserSimpleInfo.setUserID(replyTopicID);
                    tmpinfo.setReplyUserSimpleInfo(replyUserSimpleInfo);
                }
                UserSimpleInfo userSimpleInfo = new UserSimpleInfo();
                userSimpleInfo.setUserName(NiuApplication.getInstance().getCurrentUserName());
                userSimpleInfo.setUserID(NiuApplication.getInstance().getCurrentUserID());
                tmpinfo.setContents(content);
                tmpinfo.setUserSimpleInfo(userSimpleInfo);
                commentTopicInfo.getArrTopicInfo().add(tmpinfo);

                NiuApi.topicPost(parentTopID, false, content, null, replyTopicID, CircleActivity.this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onRefresh() {
        // Ignores pulls while a load is running; mState goes back to 0 only in
        // executeOnLoadFinish. This path calls requestData directly, so it reuses the parser
        // values from the last refreshData.
        if (mState == 1) {
            return;
        }
        // 设置顶部正在刷新
        setSwipeRefreshLoadingState();
        mState = 1;
        requestData(true);
    }

    /**
     * 设置顶部加载进度
     */
    private void setSwipeRefreshLoadingState() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
            // 防止多次重复刷新
            swipeRefreshLayout.setEnabled(false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // This is null until onRefreshComplete first creates the adapter.
        CircleAdapter lvAdapter = (CircleAdapter) listview.getAdapter();

        // Any change of scroll state while the edit box is visible closes the reply bar and the
        // keyboard.
        if (commentEdit.getVisibility() == View.VISIBLE) {
            rl_bottom.setVisibility(View.GONE);
            TDevice.hideSoftKeyboard(rl_bottom);
        }
        if (lvAdapter == null || lvAdapter.getCount() == 0) {
            return;
        }
        // Images load only while idle; during touch scrolling, loading is turned off and the rows
        // are redrawn.
        switch (i) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                lvAdapter.setLoadImage(true);
                lvAdapter.notifyDataSetChanged();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                lvAdapter.setLoadImage(false);
                lvAdapter.notifyDataSetChanged();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                lvAdapter.setLoadImage(false);
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }

    public void requestData(boolean bNew) {
        // The tag string is later compared with the header's privateField in setResultJsonData, to
        // decide whether new topics are prepended or appended.
        NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(1301, this);
        if (bNew)
            niuAsyncHttp.doCommunicate(_niuDataParser.getData(), "LOAD_NEW_DATA");
        else
            niuAsyncHttp.doCommunicate(_niuDataParser.getData(), "LOAD_HIS_DATA");
    }

    /**
     * 设置顶部加载完毕的状态
     */
    private void setSwipeRefreshLoadedState() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * Ends every load, whether it worked or failed: it stops the spinner, enables pull again and
     * sets mState back to 0.
     */
    protected void executeOnLoadFinish() {
        //设置顶部加载完毕的状态
        setSwipeRefreshLoadedState();
        mState = 0;
    }


    //处理所有请求返回的数据
    public void setResultJsonData(JsonObject jsonRet, int netTaskId) {
        // A missing body or a negative code is treated as a network failure and shows the network
        // error message.
        hideWaitDialog();
        JsonObject body = null;
        if (jsonRet != null)
            body = (JsonObject) jsonRet.get("body");

        if (body == null || body.get("code").getAsInt() < 0) {
            //网络异常
            onRefreshComplete(false, null, null, true);
        } else {
            switch (netTaskId) {
                case 1301:
                    try {
                        JsonObject header = (JsonObject) jsonRet.get("header");
                        String strTime = DateUtils.getStringByTimestamp(header.get("timestamp").getAsString());
                        String strPrivate = header.get("privateField").getAsString();
                        // A JsonNull content changes nothing, but it still counts as success and
                        // updates the timestamps.
                        if (!(body.get("content") instanceof JsonNull)) {

                            JsonObject content = (JsonObject) body.get("content");
                            ArrayList tmplist = null;
                            switch (netTaskId) {
                                case 1301:
                                    tmplist = Utils.getListFromJson((JsonArray) content.get("arrTopicInfo"), new TypeToken<ArrayList<TopicInfo>>() {
                                    }.getType());
                                    break;
                            }
                            // Existing topics with the same ID are removed first, then the new
                            // ones are added. Example: list [A,B] and a new-data response [C,A]
                            // give [B], then [C,A,B].
                            if (tmplist.size() > 0) {
                                for (int i = 0; i < tmplist.size(); i++) {
                                    for (int j = 0; j < getListData().size(); j++) {
                                        if (((TopicInfo) tmplist.get(i)).getTopicID().equalsIgnoreCase(((TopicInfo) getListData().get(j)).getTopicID())) {
                                            getListData().remove(j);
                                        }
                                    }
                                }
                                if (strPrivate.equalsIgnoreCase("LOAD_NEW_DATA")) {
                                    getListData().addAll(0, tmplist);
                                } else {
                                    getListData().addAll(tmplist);
                                }
                            }
                        }
                        onRefreshComplete(true, strPrivate, strTime, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        //解析异常
                        onRefreshComplete(false, null, null, false);
                        if (body != null && body.get("code").getAsInt() != 0) {
                            ViewUtils.alertMessage(this, body);
                        }
                    }
                    break;
                // The 1302 case hides the reply bar and redraws the list, which shows the reply
                // appended in onClick; 1304 only shows a toast.
                case 1302:
                    if (rl_bottom.getVisibility() == View.VISIBLE) {
                        rl_bottom.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case 1304:
                    Toast.makeText(this, "删除成功！", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    /**
     * Always clears the loading state first. On success it records timestamps, and on failure it
     * falls back to local data and shows the network message only when bError is true.
     */
    public void onRefreshComplete(boolean bScuess, String strPrivate, String strUpdateTime, boolean bError) {
        executeOnLoadFinish();
        if (bScuess) {
            if (_strFirstUpdateTime == null) {
                _strFirstUpdateTime = strUpdateTime;
            }
            if (strPrivate != null && strPrivate.equalsIgnoreCase("LOAD_NEW_DATA")) {
                _strLastUpdateTime = strUpdateTime;
            }
            LogUtils.printLog(CircleActivity.class, "_strFirstUpdateTime=" + _strFirstUpdateTime + ";_strLastUpdateTime=" + _strLastUpdateTime);
            // The adapter is created once, on the first success, and bound to _listData and
            // aHandler; later loads only notify it.
            if (adapter == null) {
                adapter = new CircleAdapter(this, _listData, R.layout.listview_circle_item, aHandler);
                listview.setAdapter(adapter);
                mIsRefresh = false;
            } else {
                adapter.notifyDataSetChanged();
            }
            // An empty result after a successful load shows empty state type 3.
            if (_listData == null || _listData.size() == 0) {
                emptyLayout.setErrorType(3);
            }
        } else {
            //网络异常，使用本地数据
            parseLocal();
            if (bError) {
                TDevice.errorNetMes(this);
            }
        }
    }

    private void parseLocal() {
    }

    /**
     * Visible list height equals screen height minus the keyboard, bottom bar, title bar and
     * status bar. Example: 1920 - 500 - 120 - 150 - 60 = 1090. It also adds the header count to
     * currentPosition as a side effect.
     */
    private int setYOffset() {
        int screenVisibleHeigh = (int) TDevice.getScreenHeight();
        int rl_bottomHeigh = rl_bottom.getHeight();
        int title_barHeigh = title_bar.getHeight();
        int statusBarHeigh = TDevice.getStatusHeight(this);
        listViewVisibleHeight = screenVisibleHeigh - keyboardHeight
                - rl_bottomHeigh - title_barHeigh - statusBarHeigh;
        currentPosition = currentPosition + listview.getHeaderViewsCount();
        return listViewVisibleHeight;
    }

    private void setReplyEditFocusable() {
        commentEdit.setFocusable(true);
        commentEdit.setFocusableInTouchMode(true);
        commentEdit.requestFocus();
    }

    /**
     * A layout is taken as the keyboard closing when the root height minus the list height falls
     * below listViewVisibleHeight and more than a second has passed since it opened. The hidden
     * last topic is then put back at the end.
     */
    private void addOnGlobalLayoutListener() {
        listview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int heightDiff = listview.getRootView().getHeight() - listview.getHeight();
                if (heightDiff < listViewVisibleHeight && System.currentTimeMillis() - lastKeyboardShowTime > 1000) {
                    if (listenerStatus) {
                        if (lastListData != null) {
                            _listData.add(lastListData);
                            adapter.notifyDataSetChanged();
                            listenerStatus = false;
                        }
                    }
                }
            }
        });
    }
}
