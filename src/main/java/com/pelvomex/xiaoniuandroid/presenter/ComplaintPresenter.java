/*
 * Sends a complaint request with business code 1207. New and edited complaints share one request;
 * an edit differs only in carrying a complaint ID. The fields go into a NiuDataParser and are
 * handed to NiuAsyncHttp together with the attached view.
 */
package com.pelvomex.xiaoniuandroid.presenter;

import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.fragment.ComplaintFragment;
import com.pelvomex.xiaoniuandroid.interfaces.ComplaintViewInterface;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;

/**
 * 提交投诉 (1207), 结果由 NiuAsyncHttp 交给投诉页所在的 UserActionSelectorActivity
 */
public class ComplaintPresenter extends BasePresenter<ComplaintViewInterface> {

    /**
     * The view is bound on construction, so mView is non-null from the first send until
     * detachView.
     */
    public ComplaintPresenter(ComplaintFragment view) {
        attachView(view);
    }

    /** 新投诉 */
    public void sendNetData(String comment, String complainTargetID, int busiType, String recordID, int complainType) {
        // Passing a null complainID marks the request as a new complaint; the rest of the request
        // is built the same way.
        sendChangeData(comment, complainTargetID, busiType, recordID, complainType, null);
    }

    /** 修改投诉 */
    public void sendChangeData(String comment, String complainTargetID, int busiType, String recordID, int complainType, String complainID) {
        // The code given to the parser must match the code given to NiuAsyncHttp below (1207), so
        // the response is routed to the same request type.
        NiuDataParser parser = new NiuDataParser(1207);
        parser.setData("complainID", complainID);
        parser.setData("complainTargetID", complainTargetID);
        parser.setData("complainType", complainType);
        parser.setData("busiType", busiType);
        parser.setData("recordID", recordID);
        parser.setData("comment", comment);
        // A new NiuAsyncHttp is made per call with the current mView. If detachView ran first, it
        // receives null as its owner.
        new NiuAsyncHttp(1207, mView).doCommunicate(parser.getData());
    }
}
