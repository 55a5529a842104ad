/*
 * Sends a rating request with business code 907. New and edited ratings share one method body; the
 * overload without ratingID passes null. Four sub-scores are always sent, and two extra ones only
 * for drivers.
 */
package com.pelvomex.xiaoniuandroid.presenter;

import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.fragment.EvaluateFragment;
import com.pelvomex.xiaoniuandroid.interfaces.EvaluateViewInterface;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;

/**
 * 提交评价 (907), 结果由 NiuAsyncHttp 交给评价页所在的 UserActionSelectorActivity
 */
public class EvaluatePresenter extends BasePresenter<EvaluateViewInterface> {

    public EvaluatePresenter(EvaluateFragment view) {
        attachView(view);
    }

    /** 新评价 */
    public void sendNetData(int rating5, int rating6, boolean isDriver, int rating1, int rating2, int rating3, int rating4,
                            int score, String comment, int ratingType, String ratingTargetID, int busiType, String recordID) {
        // Delegates with a null ratingID, so the request goes out as a new rating.
        sendNetData(rating5, rating6, isDriver, rating1, rating2, rating3, rating4, score, comment, ratingType,
                ratingTargetID, busiType, recordID, null);
    }

    /** 修改评价 (ratingID 不为空) */
    public void sendNetData(int rating5, int rating6, boolean isDriver, int rating1, int rating2, int rating3, int rating4,
                            int score, String comment, int ratingType, String ratingTargetID, int busiType, String recordID,
                            String ratingID) {
        // Uses the same code, 907, as the NiuAsyncHttp call below, which keeps request and
        // response types matched.
        NiuDataParser parser = new NiuDataParser(907);
        parser.setData("ratingID", ratingID);
        parser.setData("ratingTargetID", ratingTargetID);
        parser.setData("ratingType", ratingType);
        parser.setData("busiType", busiType);
        parser.setData("recordID", recordID);
        parser.setData("score", score);
        parser.setData("comment", comment);
        // rating1 to rating4 map in order to efficiency, security, service quality and
        // satisfaction, so argument order matters.
        parser.setData("transportEfficiencyScore", rating1);
        parser.setData("transportSecurityScore", rating2);
        parser.setData("serviceQualityScore", rating3);
        parser.setData("consumerSatisfactionScore", rating4);
        // rating5 and rating6 go out as ext1 and ext2 only when isDriver is true. Otherwise they
        // are ignored and those keys are never set.
        if (isDriver) {
            parser.setData("ext1", rating5);
            parser.setData("ext2", rating6);
        }
        new NiuAsyncHttp(907, mView).doCommunicate(parser.getData());
    }
}
