/*
 * Shows the announcements list. The request (service 7000) goes out as soon as the screen opens
 * and sends the logged-in user's mobile number as receiveMobile. setResultJsonData handles the
 * reply. A missing body or a negative code shows an alert and leaves the list as it was. Otherwise
 * the adapter is cleared and refilled, and the empty-state layout is switched depending on whether
 * any notice came back.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.databridge.NoticeListAdapter;
import com.pelvomex.xiaoniuandroid.model.NoticeInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.EmptyLayout;

import java.util.ArrayList;

/**
 * 公告列表
 */
public class NoticeListActivity extends NiuBaseActivity {
    private NoticeListAdapter adapter;
    private EmptyLayout error_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        ((TextView) findViewById(R.id.activity_title)).setText("公告");
        findViewById(R.id.btn_back_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        error_layout = findViewById(R.id.error_layout);
        // Text the empty layout shows when a reply carries no notices.
        error_layout.setNoDataContent(getResources().getString(R.string.desc_no_data));
        adapter = new NoticeListAdapter(this, R.layout.notice_list_item, new ArrayList<NoticeInfo>());
        ((ListView) findViewById(R.id.listview)).setAdapter(adapter);

        // Page index 0 and the page size are sent as given, with no paging after this first
        // request.
        NiuDataParser requestParser = new NiuDataParser(7000);
        requestParser.setData("pageIndex", 0);
        requestParser.setData("pageSize", -1);
        requestParser.setData("receiveMobile", NiuApplication.getInstance().getUserInfo().getMobile());
        new NiuAsyncHttp(7000, this).doCommunicate(requestParser.getData());
    }

    public void setResultJsonData(JsonObject rootData, int nWhat) {
        JsonObject body = rootData != null ? (JsonObject) rootData.get("body") : null;
        if (body == null || body.get("code").getAsInt() < 0) {
            ViewUtils.alertMessage(this, body);
            return;
        }
        ArrayList<NoticeInfo> arrNoticeInfo = null;
        // content can be JSON null; arrNoticeInfo then stays null and only the clear below takes
        // effect.
        if (!(body.get("content") instanceof JsonNull)) {
            arrNoticeInfo = Utils.getListFromJson((JsonArray) ((JsonObject) body.get("content")).get("arrNoticeInfo"),
                    new TypeToken<ArrayList<NoticeInfo>>() {
                    }.getType());
        }
        // Clearing first makes a later reply replace the rows instead of appending to them.
        adapter.clearAdapter();
        adapter.addEaluationDataAllNotifyData(arrNoticeInfo);
        // Null and empty lists both select state 3; a list with at least one notice selects state
        // 4.
        error_layout.setErrorType(arrNoticeInfo == null || arrNoticeInfo.isEmpty() ? 3 : 4);
    }
}
