/*
 * Static helpers that each build a request for one numbered service with NiuDataParser and send it
 * with NiuAsyncHttp, which delivers the result to the given owner. Most send parser.getData().
 * topicPost sends the parser itself so its attached image files go along. The two list queries
 * share pageQry, which chooses between fetching newer items and older pages.
 */
package com.pelvomex.xiaoniuandroid.application;

import com.pelvomex.xiaoniuandroid.activity.NiuBaseActivity;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.NiuFileInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;

import java.util.List;

/**
 * 常用服务的请求, 结果由 NiuAsyncHttp 交给 owner
 */
public class NiuApi {
    /** 生意圈图片的业务类型 */
    private static final int BIZ_CODE_CIRCLE = 9;

    /** 用户详细 (113) */
    public static void userDtlQry(String userID, Object owner) {
        NiuDataParser parser = new NiuDataParser(113);
        parser.setData("userID", userID);
        new NiuAsyncHttp(113, owner).doCommunicate(parser.getData());
    }

    /** 当前用户的全部功能权限码 (1501) */
    public static void getAllFuncCodebyCurrUser(Object owner) {
        new NiuAsyncHttp(1501, owner).doCommunicate(new NiuDataParser(1501).getData());
    }

    /** 话题列表 (1301), 分页见 pageQry */
    public static void topicListQry(String userID, String parentTopicID, String topicKey, String firstUpdateTime,
                                    String lastUpdateTime, int pageIndex, Object owner, boolean refresh) {
        NiuDataParser parser = new NiuDataParser(1301);
        parser.setData("userID", userID);
        parser.setData("parentTopicID", parentTopicID);
        parser.setData("topicKey", topicKey);
        pageQry(parser, 1301, firstUpdateTime, lastUpdateTime, pageIndex, owner, refresh);
    }

    /** 发布话题或回复 (1302), 图片先上传, 其ID填入 arrImageID */
    public static void topicPost(String parentTopicID, boolean isAnonymous, String content, List<String> imagePaths,
                                 String replyTopicID, Object owner) {
        NiuDataParser parser = new NiuDataParser(1302);
        parser.setData("parentTopicID", parentTopicID);
        parser.setData("isAnonymous", isAnonymous);
        parser.setData("content", content);
        parser.setData("replyTopicID", replyTopicID);
        // Null paths means a post without images. Each path becomes one attachment under the field
        // "arrImageID" with business code 9.
        if (imagePaths != null) {
            for (String path : imagePaths) {
                parser.addAttachmentFile(new NiuFileInfo("arrImageID", path, BIZ_CODE_CIRCLE));
            }
        }
        // The parser itself, not getData(), is passed so that the attachments travel with the
        // request.
        new NiuAsyncHttp(1302, owner).doCommunicate(parser);
    }

    /** 删除话题 (1304): 有回复ID时删除该回复 */
    public static void topicDel(String topicID, String childTopicID, Object owner) {
        NiuDataParser parser = new NiuDataParser(1304);
        // When a reply ID is given, only it is sent and topicID is ignored.
        parser.setData("topicID", childTopicID != null ? childTopicID : topicID);
        new NiuAsyncHttp(1304, owner).doCommunicate(parser.getData());
    }

    /** 点赞 (1303) */
    public static void topicLike(String topicID, Object owner) {
        NiuDataParser parser = new NiuDataParser(1303);
        parser.setData("topicID", topicID);
        new NiuAsyncHttp(1303, owner).doCommunicate(parser.getData());
    }

    /** 热门话题关键字 (1306) */
    public static void topicKeyTopQry(Object owner) {
        new NiuAsyncHttp(1306, owner).doCommunicate(new NiuDataParser(1306).getData());
    }

    /** 车队列表 (1401), 分页见 pageQry */
    public static void transportTeamQry(String firstUpdateTime, String lastUpdateTime, int pageIndex, Object owner, boolean refresh) {
        pageQry(new NiuDataParser(1401), 1401, firstUpdateTime, lastUpdateTime, pageIndex, owner, refresh);
    }

    /** 分页请求: refresh 为真时取 lastUpdateTime 之后的新数据, 否则取 firstUpdateTime 之前的第 pageIndex 页 */
    private static void pageQry(NiuDataParser parser, int service, String firstUpdateTime, String lastUpdateTime,
                                int pageIndex, Object owner, boolean refresh) {
        // A refresh sends afterTime set to lastUpdateTime and page 0, tagged
        // PRIVATE_LOAD_NEW_DATA, and ignores the pageIndex argument. Otherwise it sends beforeTime
        // set to firstUpdateTime with the given page, tagged PRIVATE_LOAD_HIS_DATA. So pageIndex 3
        // without refresh sends beforeTime and 3, and with refresh it sends afterTime and 0. Only
        // one of the two time fields is set per request.
        if (refresh) {
            parser.setData("afterTime", lastUpdateTime);
            parser.setData("pageIndex", 0);
        } else {
            parser.setData("beforeTime", firstUpdateTime);
            parser.setData("pageIndex", pageIndex);
        }
        new NiuAsyncHttp(service, owner).doCommunicate(parser.getData(),
                refresh ? NiuBaseActivity.PRIVATE_LOAD_NEW_DATA : NiuBaseActivity.PRIVATE_LOAD_HIS_DATA);
    }
}
