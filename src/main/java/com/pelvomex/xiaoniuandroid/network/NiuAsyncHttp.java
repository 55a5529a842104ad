/*
 * Wraps the loopj AsyncHttpClient so that each instance runs one numbered backend service for one
 * owner, which is an Activity, a Fragment or null. When the NiuDataParser holds attachment files,
 * UploadFileUtils uploads them first. Their replies come back through the handler, which writes
 * the returned file IDs into the parser and sends the main request after the last success.
 * buildParams wraps the payload in a signed, form-encoded JSON envelope. The reply reaches
 * NiuAsyncHttpResponseHandler, which saves any returned token, and setResultData passes it to the
 * owner callback chosen by service number and owner type.
 */
package com.pelvomex.xiaoniuandroid.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.AccountOutActivity;
import com.pelvomex.xiaoniuandroid.activity.AddCircleMsgActivity;
import com.pelvomex.xiaoniuandroid.activity.AddContactActivity;
import com.pelvomex.xiaoniuandroid.activity.AddContactFromRelationActivity;
import com.pelvomex.xiaoniuandroid.activity.AddMobileContactActivity;
import com.pelvomex.xiaoniuandroid.activity.AgreementSignActivity;
import com.pelvomex.xiaoniuandroid.activity.BindBankCardActivity;
import com.pelvomex.xiaoniuandroid.activity.CargoAmountAdjustActivity;
import com.pelvomex.xiaoniuandroid.activity.CentreAddActivity;
import com.pelvomex.xiaoniuandroid.activity.CentreDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.CentreListActivity;
import com.pelvomex.xiaoniuandroid.activity.CentreSelectorActivity;
import com.pelvomex.xiaoniuandroid.activity.ChargeCollectionAddListActivity;
import com.pelvomex.xiaoniuandroid.activity.ChargeCollectionListActivity;
import com.pelvomex.xiaoniuandroid.activity.ChargeCollectionPersonSettingActivity;
import com.pelvomex.xiaoniuandroid.activity.ChargeCollectionTypeActivity;
import com.pelvomex.xiaoniuandroid.activity.ChatActivity;
import com.pelvomex.xiaoniuandroid.activity.CircleActivity;
import com.pelvomex.xiaoniuandroid.activity.CircleDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.CircleUserCenterActivity;
import com.pelvomex.xiaoniuandroid.activity.ColleagueActivity;
import com.pelvomex.xiaoniuandroid.activity.ColleaguesListActivity;
import com.pelvomex.xiaoniuandroid.activity.CompanyCreatActivity;
import com.pelvomex.xiaoniuandroid.activity.CompanyDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.CompanyMemberAddActivity;
import com.pelvomex.xiaoniuandroid.activity.CompanySelectorActivity;
import com.pelvomex.xiaoniuandroid.activity.CompanyUpdateActivity;
import com.pelvomex.xiaoniuandroid.activity.CreateNewOrderActivity;
import com.pelvomex.xiaoniuandroid.activity.DictSelectorActivity;
import com.pelvomex.xiaoniuandroid.activity.DispatchAddActivity;
import com.pelvomex.xiaoniuandroid.activity.DispatchChooseDriverActivity;
import com.pelvomex.xiaoniuandroid.activity.DispatchCreatVehicleChooseActivity;
import com.pelvomex.xiaoniuandroid.activity.DispatchCreatorActivity;
import com.pelvomex.xiaoniuandroid.activity.DispatchDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.DispatchListActivity;
import com.pelvomex.xiaoniuandroid.activity.DispatchProcessActivity;
import com.pelvomex.xiaoniuandroid.activity.DriverAddActivity;
import com.pelvomex.xiaoniuandroid.activity.DriverAuthenticationActivity;
import com.pelvomex.xiaoniuandroid.activity.DriverDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.DriverListActivity;
import com.pelvomex.xiaoniuandroid.activity.DriverSelectorActivity;
import com.pelvomex.xiaoniuandroid.activity.EmptyCarReportActivity;
import com.pelvomex.xiaoniuandroid.activity.EmptyCarReportAddActivity;
import com.pelvomex.xiaoniuandroid.activity.EmptyCarReportDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.EvaluateActivity;
import com.pelvomex.xiaoniuandroid.activity.FreightActivity;
import com.pelvomex.xiaoniuandroid.activity.FrequentAddressActivity;
import com.pelvomex.xiaoniuandroid.activity.GoodListActivity;
import com.pelvomex.xiaoniuandroid.activity.GoodsAddActivity;
import com.pelvomex.xiaoniuandroid.activity.GoodsCreatCompanyListActivity;
import com.pelvomex.xiaoniuandroid.activity.GoodsDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.GoodsListActivity;
import com.pelvomex.xiaoniuandroid.activity.GoodsQuoteAddActivity;
import com.pelvomex.xiaoniuandroid.activity.GoodsQuoteDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.GoodsQuoteListActivity;
import com.pelvomex.xiaoniuandroid.activity.GroupDetailsActivity;
import com.pelvomex.xiaoniuandroid.activity.GroupSimpleDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.InfoDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.InsurancePolicyAddActivity;
import com.pelvomex.xiaoniuandroid.activity.InsurancePolicyAddNextActivity;
import com.pelvomex.xiaoniuandroid.activity.InsurancePolicyDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.InsurancePolicyListActivity;
import com.pelvomex.xiaoniuandroid.activity.InvitationActivity;
import com.pelvomex.xiaoniuandroid.activity.LineAddActivity;
import com.pelvomex.xiaoniuandroid.activity.LineDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.LineListActivity;
import com.pelvomex.xiaoniuandroid.activity.Linkman2Activity;
import com.pelvomex.xiaoniuandroid.activity.ListViewDataActivity;
import com.pelvomex.xiaoniuandroid.activity.LogActivity;
import com.pelvomex.xiaoniuandroid.activity.MainWorldActivity;
import com.pelvomex.xiaoniuandroid.activity.MessageListActivity;
import com.pelvomex.xiaoniuandroid.activity.MyColleagueActivity;
import com.pelvomex.xiaoniuandroid.activity.MyVehicleListActivity;
import com.pelvomex.xiaoniuandroid.activity.NewFriendActivity;
import com.pelvomex.xiaoniuandroid.activity.NewMainActivity;
import com.pelvomex.xiaoniuandroid.activity.NewUserCenterJoinCompangActivity;
import com.pelvomex.xiaoniuandroid.activity.NewsActivity;
import com.pelvomex.xiaoniuandroid.activity.NiuBaseActivity;
import com.pelvomex.xiaoniuandroid.activity.NiuCircleActivity;
import com.pelvomex.xiaoniuandroid.activity.NiuListActivity;
import com.pelvomex.xiaoniuandroid.activity.NoticeListActivity;
import com.pelvomex.xiaoniuandroid.activity.OilGasActivity;
import com.pelvomex.xiaoniuandroid.activity.OrderAddActivity;
import com.pelvomex.xiaoniuandroid.activity.OrderDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.OrderListActivity;
import com.pelvomex.xiaoniuandroid.activity.OrderSelectorActivity;
import com.pelvomex.xiaoniuandroid.activity.PaisanActivity;
import com.pelvomex.xiaoniuandroid.activity.PersonAuthenticationActivity;
import com.pelvomex.xiaoniuandroid.activity.QrCodeActivity;
import com.pelvomex.xiaoniuandroid.activity.RouteListActivity;
import com.pelvomex.xiaoniuandroid.activity.RunningConditionActivity;
import com.pelvomex.xiaoniuandroid.activity.SearchActivity;
import com.pelvomex.xiaoniuandroid.activity.SecureVerifyActivity;
import com.pelvomex.xiaoniuandroid.activity.SettleSelectorActiviy;
import com.pelvomex.xiaoniuandroid.activity.SettlementRejectActivity;
import com.pelvomex.xiaoniuandroid.activity.SplashScreenActivity;
import com.pelvomex.xiaoniuandroid.activity.TradePurviewActivity;
import com.pelvomex.xiaoniuandroid.activity.TrailerSelectorActivity;
import com.pelvomex.xiaoniuandroid.activity.UserActionSelectorActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterJoinCompanyActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterLoginActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterPasswordActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterRealnameActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterRegisterActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterRegisterTwoActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterUpdateActivity;
import com.pelvomex.xiaoniuandroid.activity.UserInstructionsActivity;
import com.pelvomex.xiaoniuandroid.activity.UserLoginSmsActivity;
import com.pelvomex.xiaoniuandroid.activity.UserSettingActivity;
import com.pelvomex.xiaoniuandroid.activity.VehicleAddActivity;
import com.pelvomex.xiaoniuandroid.activity.VehicleBizAuthActivity;
import com.pelvomex.xiaoniuandroid.activity.VehicleDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.VehicleListActivity;
import com.pelvomex.xiaoniuandroid.activity.VehicleListSearchActivity;
import com.pelvomex.xiaoniuandroid.activity.VehicleSelectorActivity;
import com.pelvomex.xiaoniuandroid.activity.VehicleTeamAddActivity;
import com.pelvomex.xiaoniuandroid.activity.VehicleTeamDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.VehicleTeamListActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.fragment.ContactsFragment;
import com.pelvomex.xiaoniuandroid.fragment.EvaluateFragment;
import com.pelvomex.xiaoniuandroid.fragment.FleetDriverListFragment;
import com.pelvomex.xiaoniuandroid.fragment.FleetVehicleListFragment;
import com.pelvomex.xiaoniuandroid.fragment.GoodsListFragment;
import com.pelvomex.xiaoniuandroid.fragment.GoodsSelectCompanyFragment;
import com.pelvomex.xiaoniuandroid.fragment.GoodsSelectDriverFragment;
import com.pelvomex.xiaoniuandroid.fragment.HomeFragment;
import com.pelvomex.xiaoniuandroid.fragment.LineListFragment;
import com.pelvomex.xiaoniuandroid.fragment.MineFragment;
import com.pelvomex.xiaoniuandroid.fragment.MsgFragment;
import com.pelvomex.xiaoniuandroid.fragment.NewHomeFragment;
import com.pelvomex.xiaoniuandroid.fragment.NewMine2Fragment;
import com.pelvomex.xiaoniuandroid.fragment.NewMineFragment;
import com.pelvomex.xiaoniuandroid.fragment.NewWorkFragment;
import com.pelvomex.xiaoniuandroid.fragment.NiuBaseFragment;
import com.pelvomex.xiaoniuandroid.fragment.NiuListFragment;
import com.pelvomex.xiaoniuandroid.fragment.TraceListFragment;
import com.pelvomex.xiaoniuandroid.fragment.TraceMapFragment;
import com.pelvomex.xiaoniuandroid.fragment.VehicleListFragment;
import com.pelvomex.xiaoniuandroid.json.Content;
import com.pelvomex.xiaoniuandroid.json.Header;
import com.pelvomex.xiaoniuandroid.model.AdvImageInfo;
import com.pelvomex.xiaoniuandroid.model.DrivingLicenseInfo;
import com.pelvomex.xiaoniuandroid.model.ExpansionFieldColumn;
import com.pelvomex.xiaoniuandroid.model.NiuDunInfo;
import com.pelvomex.xiaoniuandroid.model.NiuFileInfo;
import com.pelvomex.xiaoniuandroid.model.OtherPhotoInfo;
import com.pelvomex.xiaoniuandroid.model.SoftUpload;
import com.pelvomex.xiaoniuandroid.model.VehicleArchivesInfo;
import com.pelvomex.xiaoniuandroid.services.NiuServiceUpdate;
import com.pelvomex.xiaoniuandroid.utils.AppConfig;
import com.pelvomex.xiaoniuandroid.utils.Downloader;
import com.pelvomex.xiaoniuandroid.utils.LogUtils;
import com.pelvomex.xiaoniuandroid.utils.UploadFileUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;

/**
 * 封装的网络通讯类
 */
public class NiuAsyncHttp extends AsyncHttpClient implements UploadFileUtils.OnUploadProcessListener {

    // Service ID
    private int     _nService        = -1;

    // Service调用对象
    Object  _objOwnerActivity;
    /**
     * Assigned from the owner before each request. An Activity owner is used as it is, and a
     * Fragment owner gives its host Activity, which getActivity returns as null once the Fragment
     * is detached. For any other owner, including null, the field keeps its previous value.
     */
    Context context;

    // 日志标签
    private static final String     TAG                = "REQUEST_URL----->";
    private static final String     TAG_DATA           = "RETURN_DATA----->";

    // 网络通讯数据容器
    NiuDataParser                   _niuDataParser     = null;
    String                          id                 = "utte_channel_01";                    //唯一标识
    String                          name               = "utte_channel";

    //文件上传列表
    private ArrayList<NiuFileInfo>  _arrAttachmentFile = null;
    //上传文件计数
    private int                     _nUploadFileCount  = 0;
    //附件ID
    private StringBuffer            strBf              = null;
    /**
     * Chooses the attachment upload endpoint: true uploads to the file upload URL of service 910,
     * false to that of 911. It starts as true, and every call of doCommunicate(NiuDataParser,
     * boolean) overwrites it, including calls from the one-argument overload, which passes true.
     */
    private boolean                 isUnAuth           = true;

    //消息文件处理告知序号类型
    private final static int        TO_UPLOAD_FILE     = 1;
    /**
     * These are what-codes for handler messages. onUploadDone sends UPLOAD_SUCCESS_CODE and
     * UPLOAD_FAIL_MESSAGE with the server's reply text in obj. initUpload sends
     * UPLOAD_INIT_PROCESS, but it falls to the handler's default branch and has no effect.
     */
    private final static int        UPLOAD_SUCCESS_CODE= 6;
    private final static int        UPLOAD_FAIL_MESSAGE= 7;
    private final static int        UPLOAD_INIT_PROCESS= 8;

    //附件列表
    private ArrayList<OtherPhotoInfo> arrOtherPhotos   = new ArrayList<OtherPhotoInfo>();

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs this
     * object, so constructing NiuAsyncHttp on a thread without a Looper throws. Upload replies
     * from UploadFileUtils are applied here, on that one thread, whatever thread the utility
     * reports from. That is where the counter, strBf, arrOtherPhotos and the parser's data are
     * updated.
     */
    private Handler                 handler            = new Handler() {

                                                           @Override
                                                           public void handleMessage(Message msg) {

                                                               JsonObject resultHeader = null;
                                                               JsonObject resultBody = null;
                                                               switch (msg.what) {
                                                               // Starts one upload per attachment in a single pass,
                                                               // and no upload waits for the one before it. Replies
                                                               // can therefore arrive in any order, and the success
                                                               // branch counts each one. strBf is recreated here so
                                                               // that the arrImageID list of a new batch does not
                                                               // continue an older one.
                                                               case TO_UPLOAD_FILE:
                                                                   strBf = new StringBuffer();
                                                                   for (int i = 0; i < _arrAttachmentFile.size(); i++) {
                                                                       NiuFileInfo info = _arrAttachmentFile.get(i);
                                                                       // The listener is set on every iteration so that the
                                                                       // instance returned by getInstance reports back to
                                                                       // this object through onUploadDone.
                                                                       UploadFileUtils uploadFile = UploadFileUtils.getInstance();
                                                                       uploadFile.setOnUploadProcessListener(NiuAsyncHttp.this);

                                                                       // Multipart form fields for one upload. bizCode is
                                                                       // sent as text, so an int 3 becomes "3".
                                                                       // privateField carries the attachment's parameter
                                                                       // name; the success branch reads privateField back
                                                                       // from the reply header to decide where the returned
                                                                       // file ID is stored.
                                                                       Map<String, String> params = new HashMap<String, String>();
                                                                       params.put("file", "file");
                                                                       params.put("bizCode", info.getBizCode() + "");
                                                                       params.put("privateField", info.getParamName());
                                                                       String filePath = info.getFilePath();
                                                                       // Every file is sent under the same part name, and
                                                                       // only the local path differs from one attachment to
                                                                       // the next.
                                                                       String newName = "file";

                                                                       // The endpoint depends on isUnAuth, giving service
                                                                       // 910 or 911, and not on _nService, so the
                                                                       // attachments of every service go to one of these
                                                                       // two URLs.
                                                                       uploadFile.uploadFile(filePath, newName, NiuApplication.getInstance().getFileUploadServiceUrl(isUnAuth ? 910 : 911),
                                                                               params);
                                                                   }
                                                                   break;
                                                               // Handles one successful upload reply. It parses the
                                                               // reply, takes the file ID from body.content and the
                                                               // field name from header.privateField, and stores
                                                               // the ID in the parser according to that name. It
                                                               // then counts the completion, and once the count
                                                               // reaches the number of attachments it sends the
                                                               // main request with the parser's data.
                                                               case UPLOAD_SUCCESS_CODE:
                                                                   JsonObject jsonObject = null;
                                                                   try {
                                                                       // msg.obj is the reply text passed by onUploadDone.
                                                                       // If that text is not a JSON object, the parse or
                                                                       // the cast throws; the error is only logged,
                                                                       // jsonObject stays null, and the check below alerts
                                                                       // and returns.
                                                                       jsonObject = (JsonObject) new JsonParser()
                                                                               .parse(msg.obj.toString());
                                                                   } catch (Exception e) {
                                                                       Log.e("Error", String.valueOf(e.getMessage()));
                                                                   }
                                                                   if (jsonObject != null) {
                                                                       resultHeader = (JsonObject) jsonObject.get("header");
                                                                   }
                                                                   if (jsonObject != null) {
                                                                       resultBody = (JsonObject) jsonObject.get("body");
                                                                   }
                                                                   // A missing header or body, or a negative body code,
                                                                   // stops handling of this reply. The alert receives
                                                                   // whatever body was parsed, possibly null. Because
                                                                   // the counter is not increased, the batch never
                                                                   // reaches the count that sends the main request.
                                                                   if (resultHeader == null
                                                                           || resultBody == null
                                                                           || resultBody.get("code").getAsInt() < 0) {
                                                                       ViewUtils.alertMessage(this, resultBody);
                                                                       return;
                                                                   }
                                                                   // Content supplies the new file's ID, and its URL
                                                                   // for expansion columns. Header supplies
                                                                   // privateField, which routes the ID to a parser
                                                                   // entry below.
                                                                   Content content = Utils.getObjectFromJson((JsonObject) resultBody.get("content"),
                                                                           Content.class);
                                                                   Header privateFieldObject = Utils.getObjectFromJson(resultHeader, Header.class);
                                                                   String privateField = privateFieldObject.getPrivateField();
                                                                   // A reply without content or without a privateField
                                                                   // is dropped without being counted. It affects the
                                                                   // batch the same way as a rejected reply: the main
                                                                   // request is not sent.
                                                                   if (content == null || TextUtils.isEmpty(privateField)) {
                                                                       return;
                                                                   }
                                                                   // The counter is increased before the branches below
                                                                   // read it, so the first counted reply gets sequence
                                                                   // number 1 and the last one equals
                                                                   // _arrAttachmentFile.size(). It is zero only at
                                                                   // construction and is never reset, so it keeps
                                                                   // counting across every batch started on this
                                                                   // instance.
                                                                   _nUploadFileCount++;

                                                                   // Builds a comma-separated list of IDs in completion
                                                                   // order. With three attachments whose replies carry
                                                                   // IDs 11, 12 and 13, strBf becomes "11," then
                                                                   // "11,12," then "11,12,13". The comma is left out
                                                                   // only when this reply completes the batch, and that
                                                                   // check counts every attachment, whatever its
                                                                   // privateField.
                                                                   if (privateField.equalsIgnoreCase("arrImageID")) {
                                                                       strBf.append(content.getFileID());
                                                                       if (_nUploadFileCount != _arrAttachmentFile.size()) {
                                                                           strBf.append(",");
                                                                       }
                                                                       // Each call overwrites the arrImageID entry with the
                                                                       // string built so far, so the final value is set by
                                                                       // the reply that completes the list.
                                                                       _niuDataParser.setData(privateField, strBf.toString());
                                                                   } else if (privateField.equalsIgnoreCase("arrOtherPhoto")) {
                                                                       // Each reply adds one OtherPhotoInfo to the shared
                                                                       // arrOtherPhotos list, numbered by completion order.
                                                                       // The parser entry is set to that same list object
                                                                       // each time, so at the end it holds every photo
                                                                       // collected on this instance.
                                                                       OtherPhotoInfo info = new OtherPhotoInfo();
                                                                       info.setFileID(content.getFileID());
                                                                       info.setFileSeqNo(_nUploadFileCount);
                                                                       info.setBizType(8);//订单附件传值为8
                                                                       arrOtherPhotos.add(info);
                                                                       _niuDataParser.setData(privateField, arrOtherPhotos);
                                                                   } else if (privateField.equalsIgnoreCase("arrOtherPhotoInfo")) {
                                                                       // Same accumulation as the branch above, but bizType
                                                                       // depends on the service this instance was created
                                                                       // for: 5050 gives 2, 401 gives 7, and any other
                                                                       // service gives 6.
                                                                       OtherPhotoInfo info = new OtherPhotoInfo();
                                                                       info.setFileID(content.getFileID());
                                                                       info.setFileSeqNo(_nUploadFileCount);
                                                                       // Worked case: on an instance created with 401,
                                                                       // three arrOtherPhotoInfo uploads add three entries
                                                                       // with bizType 7 and sequence numbers 1 to 3, in the
                                                                       // order their replies arrived. Other attachments in
                                                                       // the same batch also take sequence numbers, so gaps
                                                                       // appear when they finish in between.
                                                                       if (_nService == 5050) {
                                                                           info.setBizType(2);
                                                                       } else if (_nService == 401) {
                                                                           info.setBizType(7);
                                                                       } else {
                                                                           info.setBizType(6);//(车辆附件信息传值为6)
                                                                       }
                                                                       arrOtherPhotos.add(info);
                                                                       _niuDataParser.setData(privateField, arrOtherPhotos);
                                                                   } else if (privateField.equalsIgnoreCase("arrOtherPhotoInfoSix")) {
                                                                       // Sets bizType 6 whatever the service and stores the
                                                                       // list under the arrOtherPhotoInfo key. Entries from
                                                                       // this branch and the one above therefore share one
                                                                       // list and one key, so a 5050 or 401 caller can mix
                                                                       // types.
                                                                       OtherPhotoInfo info = new OtherPhotoInfo();
                                                                       info.setFileID(content.getFileID());
                                                                       info.setFileSeqNo(_nUploadFileCount);
                                                                       info.setBizType(6);
                                                                       arrOtherPhotos.add(info);
                                                                       _niuDataParser.setData("arrOtherPhotoInfo", arrOtherPhotos);
                                                                   } else if (privateField.equalsIgnoreCase("driveringLicensePhotoID")) {
                                                                       // Merges into the DrivingLicenseInfo already stored
                                                                       // under drivingLicenseInfo, or starts a new one.
                                                                       // Several license photos uploaded in one batch thus
                                                                       // collect in one object instead of replacing each
                                                                       // other.
                                                                       DrivingLicenseInfo drivingLicenseInfo = null;
                                                                       if (_niuDataParser.getDataByKey("drivingLicenseInfo") != null) {
                                                                           drivingLicenseInfo = (DrivingLicenseInfo) _niuDataParser.getDataByKey("drivingLicenseInfo");
                                                                       } else {
                                                                           drivingLicenseInfo = new DrivingLicenseInfo();
                                                                       }
                                                                       drivingLicenseInfo.setDriveringLicensePhotoID(content.getFileID());
                                                                       _niuDataParser.setData("drivingLicenseInfo", drivingLicenseInfo);
                                                                   } else if (privateField.equalsIgnoreCase("frontPhotoID")
                                                                           || privateField.equalsIgnoreCase("driveringLicenseFrontID")
                                                                           || privateField.equalsIgnoreCase("driveringLicenseBackID")) {
                                                                       // Same merge into drivingLicenseInfo for three more
                                                                       // license photos. The inner tests pick the setter,
                                                                       // and frontPhotoID is written through
                                                                       // setFrontPhoneID.
                                                                       DrivingLicenseInfo drivingLicenseInfo = null;
                                                                       if (_niuDataParser.getDataByKey("drivingLicenseInfo") != null) {
                                                                           drivingLicenseInfo = (DrivingLicenseInfo) _niuDataParser.getDataByKey("drivingLicenseInfo");
                                                                       } else {
                                                                           drivingLicenseInfo = new DrivingLicenseInfo();
                                                                       }
                                                                       if (privateField.equalsIgnoreCase("frontPhotoID")) {
                                                                           drivingLicenseInfo.setFrontPhoneID(content.getFileID());
                                                                       } else if (privateField.equalsIgnoreCase("driveringLicenseFrontID")) {
                                                                           drivingLicenseInfo.setDriveringLicenseFrontID(content.getFileID());
                                                                       } else if (privateField.equalsIgnoreCase("driveringLicenseBackID")) {
                                                                           drivingLicenseInfo.setDriveringLicenseBackID(content.getFileID());
                                                                       }
                                                                       _niuDataParser.setData("drivingLicenseInfo", drivingLicenseInfo);
                                                                   } else if (privateField.equalsIgnoreCase("registraterCertificateID")
                                                                           || privateField.equalsIgnoreCase("inspectionCertificateID")
                                                                           || privateField.equalsIgnoreCase("purchaseInvoiceID")
                                                                           || privateField.equalsIgnoreCase("purchaseTaxID")) {
                                                                       // Vehicle archive photos are merged the same way
                                                                       // into one VehicleArchivesInfo under
                                                                       // vehicleArchivesInfo, and each of the four names
                                                                       // fills its own ID field.
                                                                       VehicleArchivesInfo vehicleArchivesInfo = null;
                                                                       if (_niuDataParser.getDataByKey("vehicleArchivesInfo") != null) {
                                                                           vehicleArchivesInfo = (VehicleArchivesInfo) _niuDataParser.getDataByKey("vehicleArchivesInfo");
                                                                       } else {
                                                                           vehicleArchivesInfo = new VehicleArchivesInfo();
                                                                       }
                                                                       if (privateField.equalsIgnoreCase("registraterCertificateID")) {
                                                                           vehicleArchivesInfo.setRegistraterCertificateID(content.getFileID());
                                                                       } else if (privateField.equalsIgnoreCase("inspectionCertificateID")) {
                                                                           vehicleArchivesInfo.setInspectionCertificateID(content.getFileID());
                                                                       } else if (privateField.equalsIgnoreCase("purchaseInvoiceID")) {
                                                                           vehicleArchivesInfo.setPurchaseInvoiceID(content.getFileID());
                                                                       } else if (privateField.equalsIgnoreCase("purchaseTaxID")) {
                                                                           vehicleArchivesInfo.setPurchaseTaxID(content.getFileID());
                                                                       }
                                                                       _niuDataParser.setData("vehicleArchivesInfo", vehicleArchivesInfo);
                                                                   } else if (privateField.contains("arrDispatchOtherPhotoInfo")) {
                                                                       OtherPhotoInfo info = new OtherPhotoInfo();
                                                                       info.setFileID(content.getFileID());
                                                                       String[] ids = privateField.split("-");
                                                                       String id = ids[0];
                                                                       // The loop reads the parser's attachment list, the
                                                                       // same list given to _arrAttachmentFile when the
                                                                       // batch started. The sequence number here comes from
                                                                       // that list's index, not from completion order as in
                                                                       // the other photo branches.
                                                                       for (int k = 0; k < _niuDataParser.getAttachmentFiles().size(); k++) {
                                                                           NiuFileInfo fileInfo = (NiuFileInfo) _niuDataParser.getAttachmentFiles().get(k);
                                                                           if (fileInfo.getIndex().equals(id)) {
                                                                               info.setFileName(fileInfo.getFileName());//传当前文件上传名字
                                                                               info.setFileSeqNo(Integer.parseInt(fileInfo.getIndex()));
                                                                           }
                                                                       }
                                                                       info.setBizType(6);
                                                                       info.setPhotoCategory("4560010");
                                                                       arrOtherPhotos.add(info);
                                                                       // Shares arrOtherPhotos and the arrOtherPhotoInfo
                                                                       // key with the two branches above, so dispatch
                                                                       // photos and other photos end up in one list.
                                                                       _niuDataParser.setData("arrOtherPhotoInfo", arrOtherPhotos);
                                                                   } else {
                                                                       // Any other field name has the plain file ID stored
                                                                       // under that name.
                                                                       _niuDataParser.setData(privateField, content.getFileID());
                                                                       // When the parser also holds an
                                                                       // arrExpansionFieldColumn entry that is non-null and
                                                                       // not equal to the empty string, the column whose ID
                                                                       // equals privateField gets the file URL, not the ID.
                                                                       // The entry is cast to an ArrayList of
                                                                       // ExpansionFieldColumn, so callers must store it in
                                                                       // that form.
                                                                       if (_niuDataParser.getDataByKey("arrExpansionFieldColumn") != null
                                                                               && !"".equals(_niuDataParser.getDataByKey("arrExpansionFieldColumn"))) {
                                                                           ArrayList<ExpansionFieldColumn> arr = (ArrayList<ExpansionFieldColumn>) _niuDataParser
                                                                                   .getDataByKey("arrExpansionFieldColumn");
                                                                           for (int i = 0; i < arr.size(); i++) {
                                                                               if (arr.get(i).getColumnID().equals(privateField)) {
                                                                                   arr.get(i).setColumnValue(content.getFileUrl());
                                                                               }
                                                                           }
                                                                       }
                                                                   }
                                                                   // The main request goes out only once every
                                                                   // attachment in the batch has been counted. getData
                                                                   // is read at that moment, so it includes every ID
                                                                   // written above. It goes through
                                                                   // doCommunicate(Object), so its header carries no
                                                                   // privateField.
                                                                   if (_nUploadFileCount == _arrAttachmentFile.size()) {
                                                                       doCommunicate(_niuDataParser.getData());
                                                                   }
                                                                   break;
                                                               // A failed upload reports null to the owner through
                                                               // setResultData, the same value a failed main
                                                               // request gives. The other uploads in the batch keep
                                                               // running, but since this one is not counted, the
                                                               // main request for the batch is not sent.
                                                               // showProgress has not run yet, so no progress view
                                                               // needs hiding.
                                                               case UPLOAD_FAIL_MESSAGE:
                                                                   setResultData(null);
                                                                   break;
                                                               default:
                                                                   break;
                                                               }

                                                           }
                                                       };

    /**
     * nService selects the URL, service name, progress rules and result callback for every request
     * made through this instance. objOwnerActivity is the Activity or Fragment that receives the
     * result and whose window shows the progress view. The timeout applies to all requests of this
     * client.
     */
    public NiuAsyncHttp(int nService, Object objOwnerActivity) {

        super();

        _nService = nService;

        _objOwnerActivity = objOwnerActivity;

        setTimeout(AppConfig.TIME_OUT);
    }

    /**
     * Creates an instance with no owner; hideProgress then returns at once. This form suits
     * services whose results are handled without the owner, such as 1002, 1205, or 1204 when no
     * HomeFragment is involved.
     */
    public NiuAsyncHttp(int nService) {
        this(nService, null);
    }

    /**
     * 发起网络请求
     */
    public void doCommunicate(Object objData) {
        // Sends objData straight away with no attachment step and a null privateField, which Gson
        // writes into the JSON header as null.
        doCommunicate(objData, null);
    }

    /**
     * 发起网络请求
     */
    public void doCommunicate(NiuDataParser niuDataParser) {
        // Attachment uploads from this overload go to the 910 upload endpoint, because isUnAuth is
        // passed as true.
        doCommunicate(niuDataParser, true);
    }

    /**
     * Uploads one file straight to the upload URL of this instance's own service. It skips the
     * signed JSON envelope, the attachment counter and showProgress. The reply still goes through
     * NiuAsyncHttpResponseHandler, so setResultData delivers it under _nService and hideProgress
     * runs afterwards.
     */
    public void doCommunicateFile(String strFile, int bizCode, String privatField) {

        // 网络连接
        String strUrl = NiuApplication.getInstance().getFileUploadServiceUrl(_nService);

        if (_objOwnerActivity instanceof Activity) {
            context = (Activity) _objOwnerActivity;
        } else if (_objOwnerActivity instanceof Fragment) {
            context = ((Fragment) _objOwnerActivity).getActivity();
        }

        RequestParams requestParams = new RequestParams();


        // Puts the form fields in order. If the file cannot be opened, the second put throws after
        // only the first field was added, and the exception is printed. The post below still runs,
        // so the server's reply or the failure still reaches the owner.
        try {
            requestParams.put("Content-Type", "multipart/form-data");
            requestParams.put("file", new File(strFile));
            requestParams.put("bizCode", bizCode);
            requestParams.put("privateField", privatField);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Posts the parameters built above to the upload URL, with the same response handler as
        // the main request.
        post(strUrl, requestParams, new NiuAsyncHttpResponseHandler());
    }

    /**
     * @param niuDataParser 通讯信息类
     * @param isUnAuth      上传附件时为true使用910号服务，false使用911号服务
     */
    public void doCommunicate(NiuDataParser niuDataParser, boolean isUnAuth) {
        // Both fields are stored before any upload starts, because the handler reads them later,
        // in separate messages, on this same instance.
        this.isUnAuth = isUnAuth;
        _niuDataParser = niuDataParser;
        // With attachments, they are uploaded first and the handler sends the main request after
        // the last one succeeds. Without attachments, the request is sent at once with the
        // parser's data. getAttachmentFiles must return a list, never null, for this test.
        if (_niuDataParser.getAttachmentFiles().size() > 0) {
            //需要进行文件上传
            //遍历文件列表
            _arrAttachmentFile = niuDataParser.getAttachmentFiles();
            // Only the what-code of the obtained Message is used, because the handler receives a
            // new empty message with that code. Posting rather than uploading here makes the
            // uploads start on the handler's thread after this call returns.
            Message msg = Message.obtain();
            msg.what = TO_UPLOAD_FILE;
            handler.sendEmptyMessage(msg.what);
        } else {
            //不需要进行文件上传
            doCommunicate(_niuDataParser.getData());
        }
    }

    /**
     * 发起网络请求
     */
    public void doCommunicate(Object objData, String privateField) {

        // 隐藏键盘
        if (_objOwnerActivity instanceof Activity) {
            // Closes the soft keyboard in the window of the owner, or of a Fragment owner's host
            // Activity, before the request is sent.
            ViewUtils.closeInputMethod((Activity) _objOwnerActivity);
        } else if (_objOwnerActivity instanceof Fragment) {
            ViewUtils.closeInputMethod(((Fragment) _objOwnerActivity).getActivity());
        }

        // 网络连接
        String strUrl = NiuApplication.getServiceUrl(_nService);
        // Logs the URL followed by objData's toString. objData must not be null, because toString
        // is called on it here before anything else uses it.
        Log.e(TAG, strUrl + objData.toString());
        // Shown before the post and hidden in onSuccess or onFailure, so each request made here is
        // matched by one hideProgress when its response arrives.
        showProgress();

        LogUtils.printLog(NiuAsyncHttp.class, "strUrl ===============", strUrl);

        // addHeader stores the header in the client, so later requests made through this client
        // send it as well. Calling it again replaces the value under the same key instead of
        // adding a second one.
        addHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

        if (_objOwnerActivity instanceof Activity) {
            context = (Activity) _objOwnerActivity;
        } else if (_objOwnerActivity instanceof Fragment) {
            context = ((Fragment) _objOwnerActivity).getActivity();
        }

        // Posts the signed, form-encoded entity from buildParams to the service URL. The service
        // name goes into the JSON header. No Android Context is passed to loopj, so this request
        // cannot be cancelled by Context.
        post(null, strUrl, buildParams(NiuApplication.getServiceName(_nService), objData, privateField), "UTF-8",
                new NiuAsyncHttpResponseHandler());
    }

    /**
     * Builds the body in three steps: a JSON envelope with a header and a body, a signature over
     * the envelope with the token, key, timestamp and version, and a URL-encoded form string
     * holding all of them. For a HashMap {"id": 5} and service name S, param becomes
     * {"header":{"serviceName":"S","userAgent":"android","privateField":null},"body":{"id":5}}.
     */
    private HttpEntity buildParams(String serviceName, Object objData, String privateField) {
        JsonObject jo = null;
        ByteArrayEntity resp = null;
        // One Gson instance converts each value with toJsonTree, so nested maps, lists and model
        // objects become nested JSON, and Java nulls become JSON null.
        Gson json = new Gson();
        JsonObject joSend = new JsonObject();
        JsonObject header = new JsonObject();
        header.addProperty("serviceName", serviceName);
        header.addProperty("userAgent", "android");
        header.addProperty("privateField", privateField);
        joSend.add("header", header);
        // A list payload must be a list of maps, and each map becomes one JSON object in the
        // array. For service 603 the array is placed under arrDispatchPlanInfo; for any other
        // service the body is sent as an empty object.
        if (objData instanceof ArrayList) {
            ArrayList<HashMap<String, Object>> prams = (ArrayList<HashMap<String, Object>>) objData;
            JsonObject body = new JsonObject();
            JsonArray jsonArray = new JsonArray();

            for (int j = 0; j < prams.size(); j++) {
                jo = new JsonObject();
                HashMap<String, Object> oneDriverArr = prams.get(j);
                Set<Map.Entry<String, Object>> entries = oneDriverArr.entrySet();
                for (Map.Entry<String, Object> entry : entries) {
                    // Editable values, such as text taken from a text field, are replaced by their
                    // string in the caller's map itself, because setValue writes through the
                    // entry. After the call the map holds plain strings where it held Editables.
                    if (entry.getValue() instanceof Editable) {
                        Editable editable = (Editable) entry.getValue();
                        entry.setValue(editable.toString());
                    }
                    jo.add(entry.getKey(), json.toJsonTree(entry.getValue()));
                }
                jsonArray.add(jo);
            }
            if (_nService == 603) {
                body.add("arrDispatchPlanInfo", jsonArray);
            }
            joSend.add("body", body);
        } else if (objData instanceof HashMap) {
            // A map payload becomes the body object key by key, with the same Editable conversion.
            // If objData is neither an ArrayList nor a HashMap, joSend keeps only its header.
            HashMap<String, Object> prams = (HashMap<String, Object>) objData;
            JsonObject body = new JsonObject();
            Set<Map.Entry<String, Object>> entries = prams.entrySet();

            for (Map.Entry<String, Object> entry : entries) {
                if (entry.getValue() instanceof Editable) {
                    Editable editable = (Editable) entry.getValue();
                    entry.setValue(editable.toString());
                }
                body.add(entry.getKey(), json.toJsonTree(entry.getValue()));
            }

            // For these three service names the body is not an object but the toString of the
            // map's noStringKey entry, sent as a JSON string. Callers of these services must put
            // that key, because its value is used without a check.
            if (!TextUtils.isEmpty(serviceName) && (serviceName.equals("platform/getIndexSetting") || serviceName.equals("getCustomerServiceStatus") || serviceName.equals("getLoginType"))) {
                joSend.addProperty("body", prams.get("noStringKey").toString());
            } else {
                // For any other service, an empty map sends body as JSON null, because Gson's add
                // stores a null element as JsonNull. A non-empty map sends the object built above.
                joSend.add("body", prams.size() > 0 ? body : null);
            }
        }
        String reqStr = null;
        String nonce;
        String timestamp;
        String sign;
        nonce = "";
        // The timestamp is the current time in milliseconds. It is taken once, so the signed value
        // and the sent value are equal.
        timestamp = "" + System.currentTimeMillis();
        // The token that onSuccess saved from an earlier reply. When none is stored, nonce takes
        // its place both in the signed text and in the access_token field.
        String token = NiuApplication.getInstance().getSharedPreferencesUtils().loadStringSharedPreference("token");

        // The signed text joins, with no separators, the secret, the access_token name and value
        // when a token exists, the app_key name and value, the timestamp, the version, the param
        // name and the JSON envelope, closed by the secret again. The same token, timestamp,
        // version and JSON text are sent below, so any change here must also be made in the
        // request string.
        sign = "YOUR_APP_SECRET" + (TextUtils.isEmpty(token) || token.length() <= 0 ? nonce : "access_token" + token) + "app_key" + "YOUR_APP_KEY" + "timestamp" + timestamp + "version" + "4.3.7" + "param" + joSend.toString() + "YOUR_APP_SECRET";
        try {
            // The signed text is URL-encoded and then passed to Utils.encryption32, and the result
            // is URL-encoded again when it goes into the request. If this first encode fails, the
            // exception is swallowed and the unencoded text goes on to encryption32.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (Exception e) {

        }
        sign = Utils.encryption32(sign);
        try {
            // The form body carries access_token, app_key, sign, timestamp, version and param, in
            // that order, and is posted as the whole entity. If an encoding step threw, reqStr
            // would stay null, the getBytes call below would throw, and null would be returned as
            // the entity.
            reqStr = "access_token=" + (TextUtils.isEmpty(token) || token.length() <= 0 ? nonce : token) + "&" + "app_key=" + "YOUR_APP_KEY" + "&" + "sign=" + URLEncoder.encode(sign, "UTF-8") + "&" + "timestamp=" + URLEncoder.encode(timestamp, "UTF-8") + "&" + "version=" + "4.3.7" + "&" + "param=" + URLEncoder.encode(joSend.toString(), "UTF-8");
            Log.e(TAG, NiuApplication.getServiceUrl(_nService));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            // getBytes uses the platform default charset; the parts that can hold non-ASCII text,
            // such as param, were URL-encoded above.
            resp = new ByteArrayEntity(reqStr.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resp;
    }

    /**
     * Receives the reply to requests from doCommunicate and doCommunicateFile. loopj calls back on
     * the thread that created this handler when that thread has a Looper. Both outcomes end in
     * setResultData and then hideProgress, so the owner gets the result before the progress view
     * is hidden.
     */
    public class NiuAsyncHttpResponseHandler extends AsyncHttpResponseHandler {

        /**
         * Nothing is done at start, because showProgress already ran before the post.
         */
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(int httpStatus, org.apache.http.Header[] headers, byte[] response) {

            JsonObject resultHeader = null;
            JsonObject jsonObject = null;
            try {
                // Parses the whole response as one JSON object. If the parse or the cast fails,
                // jsonObject stays null and the owner receives null, as it does for a network
                // failure.
                jsonObject = (JsonObject) new JsonParser().parse(new String(response));
                // A header set to JSON null is skipped. If the header is absent, get returns Java
                // null, and the cast leaves resultHeader null as well.
                if (!(jsonObject.get("header") instanceof JsonNull)) {
                    resultHeader = (JsonObject) jsonObject.get("header");
                }
                // A token in the reply header replaces the stored token that signs later requests.
                // If the header has no token key, get returns Java null, the call on it throws
                // inside this try, and the exception is only logged; the parsed jsonObject is
                // still delivered.
                if (resultHeader != null && !(resultHeader.get("token") instanceof JsonNull)) {
                    NiuApplication.getInstance().getSharedPreferencesUtils().saveSharedPreferences("token", resultHeader.get("token").getAsString());
                }
            } catch (Exception e) {
                Log.e("Error", String.valueOf(e.getMessage()));
            }

            // 设置结果数据
            setResultData(jsonObject);

            // 隐藏进度框
            hideProgress();
        }

        @Override
        public void onFailure(int httpStatus, org.apache.http.Header[] headers, byte[] errResponse, Throwable throwable) {
            // The owner receives null here, the same value it gets for an unparsable success
            // reply, so the argument alone does not tell the two apart.
            Log.e("onFailure", "Service:" + NiuApplication.getServiceName(_nService) + " statusCode:" + httpStatus + " Message:" + throwable.getMessage());
            setResultData(null);
            hideProgress();
        }

        /**
         * Nothing is done at finish, because onSuccess and onFailure already hide the progress
         * view.
         */
        @Override
        public void onFinish() {

        }
    }

    /**
     * Routes a result to the owner callback chosen by _nService and the owner's runtime type.
     * Within a case, the first matching instanceof test wins, so test order decides for an owner
     * that fits several. Services that are not listed fall to default and are dropped. Some owners
     * receive only the JSON, while others also get the service number, which lets one screen tell
     * apart the replies of several services. A null jsonObject means failure.
     */
    private void setResultData(JsonObject jsonObject) {

        // Logging only: the reply is printed when it has a body. If the body is absent, get
        // returns null and toString throws; the catch absorbs this, and dispatch below goes on.
        if (jsonObject != null) {
            try {
                String body = jsonObject.get("body").toString();
                if(!TextUtils.isEmpty(body)){
                    LogUtils.printLogE(jsonObject.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        switch (_nService) {

            // A pattern used by many cases: the owner is tested against several types, and an
            // owner of none of them, including null, receives no call for this service.
            case 1301:
                if (_objOwnerActivity instanceof CircleActivity) {
                    ((CircleActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof CircleDetailActivity) {
                    ((CircleDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof NiuCircleActivity) {
                    ((NiuCircleActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof CircleUserCenterActivity) {
                    ((CircleUserCenterActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;

            case 1302:
                if (_objOwnerActivity instanceof AddCircleMsgActivity) {
                    ((AddCircleMsgActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof CircleActivity) {
                    ((CircleActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof NiuCircleActivity) {
                    ((NiuCircleActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof CircleDetailActivity) {
                    ((CircleDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 1306:
                if (_objOwnerActivity instanceof AddCircleMsgActivity) {
                    ((AddCircleMsgActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 1304:
                if (_objOwnerActivity instanceof CircleActivity) {
                    ((CircleActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof NiuCircleActivity) {
                    ((NiuCircleActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof CircleDetailActivity) {
                    ((CircleDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;


            // Registration and main-screen owners share this service; any other owner type is
            // skipped.
            case 7040:
                if (_objOwnerActivity instanceof MainWorldActivity) {
                    ((MainWorldActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof UserCenterRegisterActivity) {
                    ((UserCenterRegisterActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;

            // Five owner types can receive this result, tested in this order.
            case 7030:
                if (_objOwnerActivity instanceof MainWorldActivity) {
                    ((MainWorldActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof UserCenterLoginActivity) {
                    ((UserCenterLoginActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof NewMainActivity) {
                    ((NewMainActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof UserLoginSmsActivity) {
                    ((UserLoginSmsActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof SplashScreenActivity) {
                    ((SplashScreenActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            // No type test here: the owner is cast directly, so this service must be started from
            // a UserCenterLoginActivity.
            case 7031:
                ((UserCenterLoginActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                break;

            case 7050:
                if (_objOwnerActivity instanceof MainWorldActivity) {
                    ((MainWorldActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof UserCenterLoginActivity) {
                    ((UserCenterLoginActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof NewMainActivity) {
                    ((NewMainActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof UserLoginSmsActivity) {
                    ((UserLoginSmsActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof AgreementSignActivity) {
                    ((AgreementSignActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            // The two driver screens receive this result with the service number, as they do for
            // 7060 just below.
            case 7070:
                if (_objOwnerActivity instanceof DriverAddActivity) {
                    ((DriverAddActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof DriverAuthenticationActivity) {
                    ((DriverAuthenticationActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 7060:
                if (_objOwnerActivity instanceof DriverAddActivity) {
                    ((DriverAddActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof DriverAuthenticationActivity) {
                    ((DriverAuthenticationActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 7080:
                if (_objOwnerActivity instanceof GoodsListFragment) {
                    ((GoodsListFragment) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;

            case 7090:
                if (_objOwnerActivity instanceof OrderDetailActivity) {
                    ((OrderDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof DispatchDetailActivity) {
                    ((DispatchDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;

            case 7091:
                if (_objOwnerActivity instanceof DictSelectorActivity) {
                    ((DictSelectorActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof UserCenterRegisterActivity) {
                    ((UserCenterRegisterActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof GoodsAddActivity) {
                    ((GoodsAddActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 7092:
                if (_objOwnerActivity instanceof ChargeCollectionListActivity) {
                    ((ChargeCollectionListActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            // Unconditional cast: this service must be started from a
            // ChargeCollectionAddListActivity.
            case 7093:
                ((ChargeCollectionAddListActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                break;
            case 7095:
                if (_objOwnerActivity instanceof ChargeCollectionPersonSettingActivity) {
                    ((ChargeCollectionPersonSettingActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            // Services 7094 to 7097 and 7102 all go to ChargeCollectionPersonSettingActivity,
            // which tells them apart by the service number.
            case 7094:
                if (_objOwnerActivity instanceof ChargeCollectionPersonSettingActivity) {
                    ((ChargeCollectionPersonSettingActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 7097:
                if (_objOwnerActivity instanceof ChargeCollectionPersonSettingActivity) {
                    ((ChargeCollectionPersonSettingActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 7102:
                if (_objOwnerActivity instanceof ChargeCollectionPersonSettingActivity) {
                    ((ChargeCollectionPersonSettingActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 7096:
                if (_objOwnerActivity instanceof ChargeCollectionPersonSettingActivity) {
                    ((ChargeCollectionPersonSettingActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 7099:
                if (_objOwnerActivity instanceof ChargeCollectionPersonSettingActivity) {
                    ((ChargeCollectionPersonSettingActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 7100:
                if (_objOwnerActivity instanceof OrderDetailActivity) {
                    ((OrderDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 7101:
                if (_objOwnerActivity instanceof ChargeCollectionAddListActivity) {
                    ((ChargeCollectionAddListActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            // RouteListActivity gets the JSON without the service number, and the unconditional
            // cast means the owner must be that activity.
            case 7105:
                ((RouteListActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                break;
            // The callback signature depends on the owner: DispatchChooseDriverActivity gets only
            // the JSON, while the other two also get the service number.
            case 7106:
                if (_objOwnerActivity instanceof CompanySelectorActivity) {
                    ((CompanySelectorActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof DispatchChooseDriverActivity) {
                    ((DispatchChooseDriverActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                } else if (_objOwnerActivity instanceof GoodsSelectDriverFragment) {
                    ((GoodsSelectDriverFragment) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 7107:
                if (_objOwnerActivity instanceof CargoAmountAdjustActivity) {
                    ((CargoAmountAdjustActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 7108:
                if (_objOwnerActivity instanceof CargoAmountAdjustActivity) {
                    ((CargoAmountAdjustActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 7109:
                if (_objOwnerActivity instanceof DispatchProcessActivity) {
                    ((DispatchProcessActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 7122:
                if (_objOwnerActivity instanceof SplashScreenActivity) {
                    ((SplashScreenActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 7123:
                // VehicleAddActivity gets the service number and TrailerSelectorActivity does not;
                // any other owner is skipped.
                if (_objOwnerActivity instanceof VehicleAddActivity) {
                    ((VehicleAddActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof TrailerSelectorActivity) {
                    ((TrailerSelectorActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                }
                break;
            case 7124:
                if (_objOwnerActivity instanceof GoodsSelectCompanyFragment) {
                    ((GoodsSelectCompanyFragment) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof GoodsCreatCompanyListActivity) {
                    ((GoodsCreatCompanyListActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 7125:
                if (_objOwnerActivity instanceof GoodListActivity) {
                    ((GoodListActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;

            case 7126:
                if (_objOwnerActivity instanceof OrderAddActivity) {
                    ((OrderAddActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                }
                break;
            case 7127:
                if (_objOwnerActivity instanceof UserCenterLoginActivity) {
                    ((UserCenterLoginActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 7128:
                if (_objOwnerActivity instanceof EvaluateFragment) {
                    ((EvaluateFragment) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;

            // Unconditional cast: only a NewMainActivity owner may start this service.
            case 7129:
                ((NewMainActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                break;

            case 7130:
                if (_objOwnerActivity instanceof DriverAuthenticationActivity) {
                    ((DriverAuthenticationActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 7131:
                if (_objOwnerActivity instanceof UserLoginSmsActivity) {
                    ((UserLoginSmsActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            // Services 7132, 7134 and 7135 each cast the owner directly to a single activity type,
            // which callers must match.
            case 7132:
                ((AccountOutActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                break;
            case 7134:
                ((DispatchAddActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                break;
            case 7135:
                ((DispatchListActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                break;
            case 7136:
                if (_objOwnerActivity instanceof UserCenterLoginActivity) {
                    ((UserCenterLoginActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof SplashScreenActivity) {
                    ((SplashScreenActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 7137:
                if (_objOwnerActivity instanceof AgreementSignActivity) {
                    ((AgreementSignActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof UserSettingActivity) {
                    ((UserSettingActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 7138:
                if (_objOwnerActivity instanceof DispatchProcessActivity) {
                    ((DispatchProcessActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 7139:
                if (_objOwnerActivity instanceof UserCenterLoginActivity) {
                    ((UserCenterLoginActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 7140:
                if (_objOwnerActivity instanceof DispatchDetailActivity) {
                    ((DispatchDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof DispatchListActivity) {
                    ((DispatchListActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 7141:
                if (_objOwnerActivity instanceof DispatchListActivity) {
                    ((DispatchListActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 7142:
                if (_objOwnerActivity instanceof OrderDetailActivity) {
                    ((OrderDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 7143:
                if (_objOwnerActivity instanceof DispatchListActivity) {
                    ((DispatchListActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;

            // The trace fragments receive only the JSON, and each service is bound to one fragment
            // type by an unconditional cast.
            case 901:
                ((TraceListFragment) _objOwnerActivity).setResultJsonData(jsonObject);
                break;

            case 902:
                ((TraceMapFragment) _objOwnerActivity).setResultJsonData(jsonObject);
                break;

            // Message and contact screens share this service; NewMainActivity is tested last.
            case 98:
                if (_objOwnerActivity instanceof MsgFragment) {
                    ((MsgFragment) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof AddContactActivity) {
                    ((AddContactActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof NewsActivity) {
                    ((NewsActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof NewMainActivity) {
                    ((NewMainActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;

            // Unconditional cast: the owner must be a QrCodeActivity.
            case 99:
                ((QrCodeActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                break;

            // Owners other than the four tested types go to the final else, which casts them to
            // SplashScreenActivity, so only those five types may start this service.
            case 112:
                if (_objOwnerActivity instanceof MineFragment) {
                    ((MineFragment) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof UserCenterActivity) {
                    ((UserCenterActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                } else if (_objOwnerActivity instanceof UserCenterLoginActivity) {
                    ((UserCenterLoginActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof NewMineFragment) {
                    ((NewMineFragment) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else {
                    ((SplashScreenActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;

            case 101:
                if (_objOwnerActivity instanceof UserCenterLoginActivity) {
                    ((UserCenterLoginActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof UserLoginSmsActivity) {
                    ((UserLoginSmsActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;

            // InfoDetailActivity gets only the JSON; the other two owners also get the service
            // number.
            case 113:
                if (_objOwnerActivity instanceof CircleUserCenterActivity) {
                    ((CircleUserCenterActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof InfoDetailActivity) {
                    ((InfoDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                } else if (_objOwnerActivity instanceof InsurancePolicyAddNextActivity) {
                    ((InsurancePolicyAddNextActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;

            // ContactsFragment is the fallback for any owner that matches none of the four tested
            // types.
            case 114:
                if (_objOwnerActivity instanceof GroupDetailsActivity) {
                    ((GroupDetailsActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof NewFriendActivity) {
                    ((NewFriendActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof MainWorldActivity) {
                    ((MainWorldActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof GroupSimpleDetailActivity) {
                    ((GroupSimpleDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else {
                    ((ContactsFragment) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;

            // AddMobileContactActivity gets the service number; any other owner is cast to
            // AddContactActivity and gets only the JSON.
            case 115:
                if (_objOwnerActivity instanceof AddMobileContactActivity) {
                    ((AddMobileContactActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else {
                    ((AddContactActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                }
                break;

            // UserCenterRegisterActivity gets only the JSON, while the other two owners also get
            // the service number.
            case 117:
                if (_objOwnerActivity instanceof UserCenterRegisterTwoActivity) {
                    ((UserCenterRegisterTwoActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof UserCenterRegisterActivity) {
                    ((UserCenterRegisterActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                } else if (_objOwnerActivity instanceof UserCenterLoginActivity) {
                    ((UserCenterLoginActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;

            // Services 103 and 105 share one routing, and owners tell them apart by the service
            // argument.
            case 103:
            case 105:
                if (_objOwnerActivity instanceof UserCenterRealnameActivity) {
                    ((UserCenterRealnameActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof UserCenterRegisterTwoActivity) {
                    ((UserCenterRegisterTwoActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof UserCenterUpdateActivity) {
                    ((UserCenterUpdateActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof PersonAuthenticationActivity) {
                    ((PersonAuthenticationActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof DriverAuthenticationActivity) {
                    ((DriverAuthenticationActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof UserCenterLoginActivity) {
                    ((UserCenterLoginActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof UserLoginSmsActivity) {
                    ((UserLoginSmsActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;

            // Unconditional cast: the owner must be a MyVehicleListActivity.
            case 402:
                ((MyVehicleListActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                break;
            // VehicleBizAuthActivity is tested first, and any other owner is cast to
            // VehicleAddActivity; both get only the JSON.
            case 401:
                if (_objOwnerActivity instanceof VehicleBizAuthActivity) {
                    ((VehicleBizAuthActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                } else {
                    ((VehicleAddActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                }
                break;
            case 104:

                ((UserCenterPasswordActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);

                break;

            // Unconditional cast: the owner must be a CompanyDetailActivity. Because there is no
            // break, execution then continues into case 102, whose type tests run on the same
            // owner.
            case 108:
                ((CompanyDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                // 继续执行102的处理
            case 102:
                if (_objOwnerActivity instanceof UserCenterRegisterActivity) {
                    ((UserCenterRegisterActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof UserCenterPasswordActivity) {
                    ((UserCenterPasswordActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof UserLoginSmsActivity) {
                    ((UserLoginSmsActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;

            // The application's branch version picks the owner type: with version 4 the owner must
            // be a LineListActivity, and otherwise a LineListFragment.
            case 303:
                if (NiuApplication.getInstance().getBranchVersion() == 4) {
                    ((LineListActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                } else {
                    ((LineListFragment) _objOwnerActivity).setResultJsonData(jsonObject);
                }
                break;

            case 304:
                ((LineDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                break;


            // Handled without the owner: the reply is read for a download URL, which starts the
            // update service.
            case 1002:
                setResultUploadJsonData(jsonObject);
                break;
            case 1003:
                ((UserCenterRegisterActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                break;

            // OrderAddActivity and CreateNewOrderActivity get only the JSON; any other owner is
            // cast to GoodsAddActivity and also gets the service number.
            case 501:
                if (_objOwnerActivity instanceof OrderAddActivity) {
                    ((OrderAddActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                } else if (_objOwnerActivity instanceof CreateNewOrderActivity) {
                    ((CreateNewOrderActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                } else {
                    ((GoodsAddActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }

                break;

            case 605:
                if (_objOwnerActivity instanceof NewHomeFragment) {
                    ((NewHomeFragment) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 607:
                if (_objOwnerActivity instanceof DispatchProcessActivity) {
                    ((DispatchProcessActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof DispatchListActivity) {
                    ((DispatchListActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof SearchActivity) {
                    ((SearchActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;

            case 608:
                ((DispatchDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                break;

            // Services 609 and 1221 share one destination, and the owner must be a
            // DispatchProcessActivity.
            case 609:
            case 1221:
                ((DispatchProcessActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                break;
            case 611:
                if (_objOwnerActivity instanceof DispatchDetailActivity) {
                    ((DispatchDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof DispatchListActivity) {
                    ((DispatchListActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 613:
                ((DispatchProcessActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                break;

            // DispatchListActivity gets only the JSON here, unlike its other services, which pass
            // the service number.
            case 612:
                if (_objOwnerActivity instanceof DispatchListActivity) {
                    ((DispatchListActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                } else if (_objOwnerActivity instanceof HomeFragment) {
                    ((HomeFragment) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof NewMainActivity) {
                    ((NewMainActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;

            // With branch version 4, six owner types can receive this result; with any other
            // version only VehicleListFragment and HomeFragment can, and other owners are skipped.
            case 403:
                if (NiuApplication.getInstance().getBranchVersion() == 4) {
                    if (_objOwnerActivity instanceof VehicleListActivity) {
                        ((VehicleListActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                    } else if (_objOwnerActivity instanceof HomeFragment) {
                        ((HomeFragment) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                    } else if (_objOwnerActivity instanceof NewMine2Fragment) {
                        ((NewMine2Fragment) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                    } else if (_objOwnerActivity instanceof DispatchCreatorActivity) {
                        ((DispatchCreatorActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                    } else if (_objOwnerActivity instanceof VehicleListSearchActivity) {
                        ((VehicleListSearchActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                    } else if (_objOwnerActivity instanceof GoodsQuoteAddActivity) {
                        ((GoodsQuoteAddActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                    }
                } else {
                    if (_objOwnerActivity instanceof VehicleListFragment) {
                        ((VehicleListFragment) _objOwnerActivity).setResultJsonData(jsonObject);
                    } else if (_objOwnerActivity instanceof HomeFragment) {
                        ((HomeFragment) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                    }
                }

                break;

            // FleetDriverListFragment and NewMine2Fragment are tested first, and any other owner
            // is cast to DriverListActivity.
            case 802:
                if (_objOwnerActivity instanceof FleetDriverListFragment) {
                    ((FleetDriverListFragment) _objOwnerActivity).setResultJsonData(jsonObject);
                } else if (_objOwnerActivity instanceof NewMine2Fragment) {
                    ((NewMine2Fragment) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else {
                    ((DriverListActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                }
                break;
            // The three selector services each cast the owner directly to one selector activity
            // and pass only the JSON.
            case 2050:
                ((VehicleSelectorActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                break;

            case 2060:
                ((OrderSelectorActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                break;

            case 2070:
                ((CompanySelectorActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                break;

            // Three dictionary-style services share DictSelectorActivity, which tells them apart
            // by the service number.
            case 118:
            case 119:
            case 5020:
                if (_objOwnerActivity instanceof DictSelectorActivity) {
                    ((DictSelectorActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;

            case 2040:
                if (_objOwnerActivity instanceof DriverSelectorActivity) {
                    ((DriverSelectorActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                } else if (_objOwnerActivity instanceof CompanySelectorActivity) {
                    ((CompanySelectorActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;

            // UserCenterJoinCompanyActivity is tested first, and any other owner is cast to
            // NewUserCenterJoinCompangActivity; service 107 below has the same routing.
            case 106:
                if (_objOwnerActivity instanceof UserCenterJoinCompanyActivity) {
                    ((UserCenterJoinCompanyActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else {
                    ((NewUserCenterJoinCompangActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }

                break;
            case 107:
                if (_objOwnerActivity instanceof UserCenterJoinCompanyActivity) {
                    ((UserCenterJoinCompanyActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else {
                    ((NewUserCenterJoinCompangActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }

                break;
            case 110:
                if (_objOwnerActivity instanceof UserCenterJoinCompanyActivity) {
                    ((UserCenterJoinCompanyActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof CompanyUpdateActivity) {
                    ((CompanyUpdateActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                } else if (_objOwnerActivity instanceof CompanyCreatActivity) {
                    ((CompanyCreatActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            // Services 109 and 1206 share routing between the message list and chat screens.
            case 109:
            case 1206:
                if (_objOwnerActivity instanceof MessageListActivity) {
                    ((MessageListActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof ChatActivity) {
                    ((ChatActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 606:
                ((DispatchDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                break;

            case 1201:
                ((Linkman2Activity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                break;
            case 3010:
                if (_objOwnerActivity instanceof MsgFragment) {
                    ((MsgFragment) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof AddContactActivity) {
                    ((AddContactActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof NewsActivity) {
                    ((NewsActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            // Three activities are tested, and any other owner falls back to
            // AddContactFromRelationActivity; all get only the JSON.
            case 116:
                if (_objOwnerActivity instanceof ColleagueActivity) {
                    ((ColleagueActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                } else if (_objOwnerActivity instanceof PaisanActivity) {
                    ((PaisanActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                } else if (_objOwnerActivity instanceof TradePurviewActivity) {
                    ((TradePurviewActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                } else {
                    ((AddContactFromRelationActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                }
                break;
            case 1203:
                ((MyColleagueActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                break;
            case 1100:
                if (_objOwnerActivity instanceof CompanyMemberAddActivity) {
                    ((CompanyMemberAddActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof ChargeCollectionAddListActivity) {
                    ((ChargeCollectionAddListActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 1101:
                if (_objOwnerActivity instanceof CompanyMemberAddActivity) {
                    ((CompanyMemberAddActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof GoodsCreatCompanyListActivity) {
                    ((GoodsCreatCompanyListActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 1202:
                if (_objOwnerActivity instanceof ColleaguesListActivity) {
                    ((ColleaguesListActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else {
                    ((MyColleagueActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            // A HomeFragment owner handles the reply itself. With any other owner, including none,
            // the advertising images listed in the reply are downloaded instead.
            case 1204:
                if (_objOwnerActivity instanceof HomeFragment) {
                    ((HomeFragment) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else {
                    SetResultAdJsonData(jsonObject);
                }
                break;
            // Handled without the owner; see setResultShowHongBaoData.
            case 1205:
                setResultShowHongBaoData(jsonObject);
                break;
            case 3020:
                if (_objOwnerActivity instanceof DispatchProcessActivity) {
                    ((DispatchProcessActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 215:
                if (_objOwnerActivity instanceof GoodsAddActivity) {
                    ((GoodsAddActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof VehicleSelectorActivity) {
                    ((VehicleSelectorActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof DispatchProcessActivity) {
                    ((DispatchProcessActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof NewMineFragment) {
                    ((NewMineFragment) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof OrderDetailActivity) {
                    ((OrderDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof DispatchListActivity) {
                    ((DispatchListActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof NewMine2Fragment) {
                    ((NewMine2Fragment) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof NewMainActivity) {
                    ((NewMainActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof GoodsDetailActivity) {

                }
                break;
            case 201:
                if (_objOwnerActivity instanceof GoodsDetailActivity) {

                } else if (_objOwnerActivity instanceof GoodsAddActivity) {
                    ((GoodsAddActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof OrderAddActivity) {
                    ((OrderAddActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                }
                break;

            case 203:
                if (_objOwnerActivity instanceof GoodsListFragment) {
                    ((GoodsListFragment) _objOwnerActivity).setResultJsonData(jsonObject);
                } else if (_objOwnerActivity instanceof GoodsListActivity) {
                    ((GoodsListActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                }
                break;
            case 204:
            case 209:
                ((GoodsDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                break;

            case 206:
                if (_objOwnerActivity instanceof GoodsQuoteDetailActivity) {
                    ((GoodsQuoteDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof GoodsQuoteListActivity) {
                    ((GoodsQuoteListActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;

            case 205:
                ((GoodsQuoteAddActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                break;

            case 208:
                ((GoodsQuoteDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                break;

            case 211:
                ((GoodsQuoteListActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                break;

            case 4000:
                if (_objOwnerActivity instanceof InsurancePolicyListActivity) {
                    ((InsurancePolicyListActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                }
                break;
            case 4020:
                if (_objOwnerActivity instanceof InsurancePolicyAddActivity) {
                    ((InsurancePolicyAddActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;

            case 4030:
                if (_objOwnerActivity instanceof InsurancePolicyAddActivity) {
                    ((InsurancePolicyAddActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;

            case 4010:
                ((InsurancePolicyAddNextActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                break;
            case 4040:
                if (_objOwnerActivity instanceof InsurancePolicyAddActivity) {
                    ((InsurancePolicyAddActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;

            case 4050:
                ((InsurancePolicyDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                break;
            case 4060:
                ((InsurancePolicyDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                break;
            case 4070:
                ((InsurancePolicyDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                break;
            case 4080:
                if (_objOwnerActivity instanceof CreateNewOrderActivity) {
                    ((CreateNewOrderActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof GoodsAddActivity) {
                    ((GoodsAddActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof OrderAddActivity) {
                    ((OrderAddActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof VehicleAddActivity) {
                    ((VehicleAddActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof DriverAddActivity) {
                    ((DriverAddActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof DriverAuthenticationActivity) {
                    ((DriverAuthenticationActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;

            case 4090:
                ((MainWorldActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                break;

            case 602:
                ((DispatchAddActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                break;

            case 601:
                ((DispatchAddActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                break;

            case 603:
                ((DispatchCreatorActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                break;

            case 6020:
                if (_objOwnerActivity instanceof OilGasActivity) {
                    ((OilGasActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                }
                break;

            case 704:
                ((CentreDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                break;

            case 701:
                ((CentreAddActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                break;

            case 703:
                ((CentreListActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                break;

            case 301:
                ((LineAddActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                break;

            // Linkman2Activity and AddMobileContactActivity get the service number, and the
            // fallback InvitationActivity gets only the JSON.
            case 1200:
                if (_objOwnerActivity instanceof Linkman2Activity) {
                    ((Linkman2Activity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof AddMobileContactActivity) {
                    ((AddMobileContactActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else {
                    ((InvitationActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                }
                break;

            // DriverDetailActivity is tested, and any other owner is treated as
            // VehicleDetailActivity.
            case 904:
                if (_objOwnerActivity instanceof DriverDetailActivity) {
                    ((DriverDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else {
                    ((VehicleDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;

            case 405:
                ((VehicleDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                break;

            case 404:
                if (_objOwnerActivity instanceof VehicleDetailActivity) {
                    ((VehicleDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else {
                    ((VehicleAddActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }

                break;

            case 406:
                if (_objOwnerActivity instanceof HomeFragment) {
                    ((HomeFragment) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof VehicleDetailActivity) {
                    ((VehicleDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;

            case 503:
                if (_objOwnerActivity instanceof NewHomeFragment) {
                    ((NewHomeFragment) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof OrderListActivity) {
                    ((OrderListActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                }
                break;

            case 506:
                ((OrderDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                break;

            // Services 505 and 1222 go to FreightActivity, which must be the owner.
            case 505:
            case 1222:
                ((FreightActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                break;
            case 504:
            case 1219:
            case 1223:
                ((OrderDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                break;
            // The three log services share LogActivity, which tells them apart by the service
            // number.
            case 507:
            case 508:
            case 509:
                ((LogActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                break;

            // Three services share routing across three detail or evaluate screens, and
            // ListViewDataActivity is the fallback.
            case 906:
            case 912:
            case 1218:
                if (_objOwnerActivity instanceof OrderDetailActivity) {
                    ((OrderDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof DispatchDetailActivity) {
                    ((DispatchDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof EvaluateActivity) {
                    ((EvaluateActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else {
                    ((ListViewDataActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            // When the owner is not UserActionSelectorActivity itself, it is treated as a Fragment
            // and the result goes to the host Activity, which must then be a
            // UserActionSelectorActivity.
            case 907:
            case 1207:
                if (_objOwnerActivity instanceof UserActionSelectorActivity) {
                    ((UserActionSelectorActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                } else {
                    ((UserActionSelectorActivity) ((Fragment) _objOwnerActivity).getActivity()).setResultJsonData(jsonObject);
                }
                break;

            case 1220:
                ((SettlementRejectActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                break;
            case 1226:
                if (_objOwnerActivity instanceof MainWorldActivity) {
                    ((MainWorldActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 1227:
                if (_objOwnerActivity instanceof DispatchProcessActivity) {
                    ((DispatchProcessActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            // Two separate tests rather than an else chain, so an owner that matched both types
            // would receive the result twice.
            case 1228:
                if (_objOwnerActivity instanceof MineFragment) {
                    ((MineFragment) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                if (_objOwnerActivity instanceof MsgFragment) {
                    ((MsgFragment) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            // Delivers results for instances created with service 910, such as a doCommunicateFile
            // call. Attachment uploads started by doCommunicate also use the 910 URL, but they
            // report through onUploadDone instead of here.
            case 910:
                if (_objOwnerActivity instanceof UserCenterUpdateActivity) {
                    ((UserCenterUpdateActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof CompanyUpdateActivity) {
                    ((CompanyUpdateActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof DispatchProcessActivity) {
                    ((DispatchProcessActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof DriverAddActivity) {
                    ((DriverAddActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof UserCenterRealnameActivity) {
                    ((UserCenterRealnameActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof VehicleAddActivity) {
                    ((VehicleAddActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof DriverAuthenticationActivity) {
                    ((DriverAuthenticationActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof DispatchDetailActivity) {
                    ((DispatchDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            // Same as 910 for instances created with service 911; the upload path chosen by
            // isUnAuth does not come here.
            case 911:
                if (_objOwnerActivity instanceof CompanyCreatActivity) {
                    ((CompanyCreatActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof DriverAuthenticationActivity) {
                    ((DriverAuthenticationActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof PersonAuthenticationActivity) {
                    ((PersonAuthenticationActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 6030:
                if (_objOwnerActivity instanceof EmptyCarReportActivity) {
                    ((EmptyCarReportActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof EmptyCarReportDetailActivity) {
                    ((EmptyCarReportDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 6040:
                if (_objOwnerActivity instanceof EmptyCarReportAddActivity) {
                    ((EmptyCarReportAddActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 6060:
                if (_objOwnerActivity instanceof EmptyCarReportDetailActivity) {
                    ((EmptyCarReportDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 6070:
                if (_objOwnerActivity instanceof VehicleTeamListActivity) {
                    ((VehicleTeamListActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 7020:
                if (_objOwnerActivity instanceof MainWorldActivity) {
                    ((MainWorldActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof UserCenterLoginActivity) {
                    ((UserCenterLoginActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof NewMainActivity) {
                    ((NewMainActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof UserLoginSmsActivity) {
                    ((UserLoginSmsActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof SplashScreenActivity) {
                    ((SplashScreenActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 7021:
                ((UserCenterLoginActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                break;
            case 6090:
                if (_objOwnerActivity instanceof EmptyCarReportAddActivity) {
                    ((EmptyCarReportAddActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 6050:
                if (_objOwnerActivity instanceof EmptyCarReportDetailActivity) {
                    ((EmptyCarReportDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 6080:
                if (_objOwnerActivity instanceof EmptyCarReportAddActivity) {
                    ((EmptyCarReportAddActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 6010:
                if (_objOwnerActivity instanceof DriverAddActivity) {
                    ((DriverAddActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof DriverDetailActivity) {
                    ((DriverDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof DriverAuthenticationActivity) {
                    ((DriverAuthenticationActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof VehicleAddActivity) {
                    ((VehicleAddActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof VehicleDetailActivity) {
                    ((VehicleDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 5000:
                if (_objOwnerActivity instanceof DispatchListActivity) {
                    ((DispatchListActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof SearchActivity) {
                    ((SearchActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 2030:
                ((CentreSelectorActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                break;
            case 5010:
                if (_objOwnerActivity instanceof GoodsListFragment) {
                    ((GoodsListFragment) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof GoodListActivity) {
                    ((GoodListActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 7104:
                if (_objOwnerActivity instanceof VehicleDetailActivity) {
                    ((VehicleDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 7103:
                if (_objOwnerActivity instanceof DriverDetailActivity) {
                    ((DriverDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            // DriverAddActivity gets only the JSON and DriverAuthenticationActivity also gets the
            // service number.
            case 800:
                if (_objOwnerActivity instanceof DriverAddActivity) {
                    ((DriverAddActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                } else if (_objOwnerActivity instanceof DriverAuthenticationActivity) {
                    ((DriverAuthenticationActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 801:
                if (_objOwnerActivity instanceof DriverDetailActivity) {
                    ((DriverDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof DriverListActivity) {
                    ((DriverListActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 803:
                if (_objOwnerActivity instanceof DriverDetailActivity) {
                    ((DriverDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof ChargeCollectionTypeActivity) {
                    ((ChargeCollectionTypeActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof DriverAddActivity) {
                    ((DriverAddActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof NewMine2Fragment) {
                    ((NewMine2Fragment) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof DriverAuthenticationActivity) {
                    ((DriverAuthenticationActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 804:
                ((DriverDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                break;
            case 5030:
                if (_objOwnerActivity instanceof VehicleTeamAddActivity) {
                    ((VehicleTeamAddActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof DriverAddActivity) {
                    ((DriverAddActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof DriverAuthenticationActivity) {
                    ((DriverAuthenticationActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 5040:
                if (_objOwnerActivity instanceof SettleSelectorActiviy) {
                    ((SettleSelectorActiviy) _objOwnerActivity).setResultJsonData(jsonObject);
                }
                break;
            case 5050:
                if (_objOwnerActivity instanceof DispatchDetailActivity) {
                    ((DispatchDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 6000:
                if (_objOwnerActivity instanceof CompanyCreatActivity) {
                    ((CompanyCreatActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof DriverAuthenticationActivity) {
                    ((DriverAuthenticationActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof PersonAuthenticationActivity) {
                    ((PersonAuthenticationActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 7000:
                if (_objOwnerActivity instanceof MainWorldActivity) {
                    ((MainWorldActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof NewWorkFragment) {
                    ((NewWorkFragment) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof NoticeListActivity) {
                    ((NoticeListActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 2080:
                if (_objOwnerActivity instanceof DispatchCreatorActivity) {
                    ((DispatchCreatorActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof MainWorldActivity) {
                    ((MainWorldActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof CompanySelectorActivity) {
                    ((CompanySelectorActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof DriverAddActivity) {
                    ((DriverAddActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 2020:
                if (_objOwnerActivity instanceof FleetVehicleListFragment) {
                    ((FleetVehicleListFragment) _objOwnerActivity).setResultJsonData(jsonObject);
                } else if (_objOwnerActivity instanceof MyVehicleListActivity) {
                    ((MyVehicleListActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                } else if (_objOwnerActivity instanceof DispatchCreatorActivity) {
                    ((DispatchCreatorActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof MainWorldActivity) {
                    ((MainWorldActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof NewMainActivity) {
                    ((NewMainActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof RunningConditionActivity) {
                    ((RunningConditionActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 7110:
                ((MyVehicleListActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                break;
            case 7111:
                if (_objOwnerActivity instanceof DispatchCreatVehicleChooseActivity) {
                    ((DispatchCreatVehicleChooseActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                }
                break;
            case 1224:
                if (_objOwnerActivity instanceof BindBankCardActivity) {
                    ((BindBankCardActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof SecureVerifyActivity) {
                    ((SecureVerifyActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                }
                break;
            // BindBankCardActivity is tested, and any other owner is cast to FreightActivity.
            case 1225:
                if (_objOwnerActivity instanceof BindBankCardActivity) {
                    ((BindBankCardActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else {
                    ((FreightActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 1401:
                if (_objOwnerActivity instanceof VehicleTeamListActivity) {
                    ((VehicleTeamListActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 1402:
                if (_objOwnerActivity instanceof VehicleTeamAddActivity) {
                    ((VehicleTeamAddActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                }
                break;
            case 1403:
                if (_objOwnerActivity instanceof VehicleTeamDetailActivity) {
                    ((VehicleTeamDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            // MainWorldActivity gets only the JSON here, while the login and splash screens also
            // get the service number.
            case 1501:
                if (_objOwnerActivity instanceof UserCenterLoginActivity) {
                    ((UserCenterLoginActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof MainWorldActivity) {
                    ((MainWorldActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                } else if (_objOwnerActivity instanceof SplashScreenActivity) {
                    ((SplashScreenActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 1502:
                ((UserInstructionsActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                break;
            case 1600:
                ((FrequentAddressActivity) _objOwnerActivity).setResultJsonData(jsonObject);
                break;
            case 7112:
                if (_objOwnerActivity instanceof DispatchCreatVehicleChooseActivity) {
                    ((DispatchCreatVehicleChooseActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof CreateNewOrderActivity) {
                    ((CreateNewOrderActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 7113:
                if (_objOwnerActivity instanceof DriverAddActivity) {
                    ((DriverAddActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 7116:
                if (_objOwnerActivity instanceof NewMine2Fragment) {
                    ((NewMine2Fragment) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 7114:
                if (_objOwnerActivity instanceof DispatchDetailActivity) {
                    ((DispatchDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 7115:
                if (_objOwnerActivity instanceof SearchActivity) {
                    ((SearchActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 7118:
                if (_objOwnerActivity instanceof NewHomeFragment) {
                    ((NewHomeFragment) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 7119:
                if (_objOwnerActivity instanceof NewMainActivity) {
                    ((NewMainActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 7120:
                if (_objOwnerActivity instanceof ChargeCollectionListActivity) {
                    ((ChargeCollectionListActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 7121:
                if (_objOwnerActivity instanceof DispatchDetailActivity) {
                    ((DispatchDetailActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            case 7117:
                if (_objOwnerActivity instanceof ChargeCollectionPersonSettingActivity) {
                    ((ChargeCollectionPersonSettingActivity) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                } else if (_objOwnerActivity instanceof NewMine2Fragment) {
                    ((NewMine2Fragment) _objOwnerActivity).setResultJsonData(jsonObject, _nService);
                }
                break;
            // Services without a case are dropped without calling anyone.
            default:
                break;
        }
    }

    /**
     * Reads a NiuDunInfo from the reply content. If its niudun amount is above zero, the info and
     * a show flag are stored on NiuApplication, and the prompt activity opens when a main activity
     * is registered. compareTo ignores scale, so 0.00 counts as zero and 0.01 as positive.
     */
    public void setResultShowHongBaoData(JsonObject jsonObject) {
        JsonObject resultBody = null;
        if (jsonObject != null) {
            resultBody = (JsonObject) jsonObject.get("body");
        }
        // A failed request (null) or a negative code ends quietly here, unlike
        // setResultUploadJsonData, which shows an alert.
        if (resultBody == null || resultBody.get("code").getAsInt() < 0) {
            return;
        }

        // If the content does not map to NiuDunInfo or its amount is null, the code inside the try
        // throws and the exception is only printed.
        try {
            if (!(resultBody.get("content") instanceof JsonNull)) {
                NiuDunInfo niuDunInfo = (NiuDunInfo) Utils.getObjectFromJson(resultBody.get("content"), NiuDunInfo.class);
                if (niuDunInfo.getNiudun().compareTo(BigDecimal.ZERO) > 0) {
                    NiuApplication.getInstance().setShowHongbao(true);
                    NiuApplication.getInstance().set_niuDunInfo(niuDunInfo);
                    if (NiuApplication.getInstance().getMainActivity() != null) {
                        NiuApplication.getInstance().ShowHongBaoActivity();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Takes arrAdvImgInfo from the content, maps it to AdvImageInfo objects and hands the list to
     * a Downloader that targets AppConfig.NIU_AD_PATH. Nothing is downloaded for a failed reply,
     * missing content or an empty list.
     */
    public void SetResultAdJsonData(JsonObject jsonObject) {
        JsonObject resultBody = null;
        JsonObject resultObject = null;
        JsonArray arrImgInfo = null;
        if (jsonObject != null) {
            resultBody = (JsonObject) jsonObject.get("body");
        }
        if (resultBody == null || resultBody.get("code").getAsInt() < 0) {
            return;
        }

        if (!(resultBody.get("content") instanceof JsonNull)) {
            resultObject = (JsonObject) resultBody.get("content");
        }
        if (resultObject == null) {
            return;
        }
        // The cast requires arrAdvImgInfo to be a JSON array in the content.
        arrImgInfo = (JsonArray) resultObject.get("arrAdvImgInfo");
        ArrayList<AdvImageInfo> arr = Utils.getListFromJson(arrImgInfo, new TypeToken<ArrayList<AdvImageInfo>>() {
        }.getType());
        if (arr != null && arr.size() > 0) {
            Downloader downloader = new Downloader(arr, AppConfig.NIU_AD_PATH);
            downloader.execute();
        }
    }

    /**
     * Handles the reply of service 1002. A failed or negative reply goes to ViewUtils.alertMessage
     * with whatever body exists. Otherwise the content is mapped to SoftUpload and its URL drives
     * the update flow below.
     */
    public void setResultUploadJsonData(JsonObject jsonObject) {
        JsonObject resultBody = null;
        JsonObject resultObject = null;
        if (jsonObject != null) {
            resultBody = (JsonObject) jsonObject.get("body");
        }
        if (resultBody == null || resultBody.get("code").getAsInt() < 0) {
            ViewUtils.alertMessage(this, resultBody);
            return;
        }

        if (!(resultBody.get("content") instanceof JsonNull)) {
            resultObject = (JsonObject) resultBody.get("content");
        }
        String downUrl = ((SoftUpload) Utils.getObjectFromJson(resultObject, SoftUpload.class)).getUrl();

        // With a URL, it is stored on NiuApplication, a loading dialog is shown and
        // NiuServiceUpdate is started. Without one, a long toast says the upgrade failed.
        if (!TextUtils.isEmpty(downUrl)) {
            NiuApplication.getInstance().setSoftUploadUrl(downUrl);
            NiuApplication.getInstance().showLoadingDialog();
            // Started through NiuApplication rather than the owner, so this path also works on an
            // instance with no owner.
            NiuApplication.getInstance().startService(new Intent(NiuApplication.getInstance(), NiuServiceUpdate.class));
        } else {
            Toast.makeText(NiuApplication.getInstance().getApplicationContext(), "升级失败,无法获取更新信息!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Makes the view with id progress_bar visible before a request, under rules set by service and
     * owner type. Services 5000, 607, 402 and 801 have their own steps first. List-style owners
     * get no generic spinner, NiuBaseActivity owners get one except for 7140, and NiuBaseFragment
     * owners use the view in their host Activity.
     */
    private void showProgress() {
        if (_nService == 5000 || _nService == 607) {
            if (_objOwnerActivity instanceof NiuListActivity) {
                if (((DispatchListActivity) _objOwnerActivity).findViewById(R.id.progress_bar) != null) {
                    ((DispatchListActivity) _objOwnerActivity).findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
                }
            }
        }

        // For services 402 and 801 the owner is used as a NiuBaseActivity whose layout must
        // contain progress_bar, because this branch calls it without the null test the later
        // branches make.
        if (_nService == 402 || _nService == 801) {
            ((NiuBaseActivity) _objOwnerActivity).findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        }

        // Owners built around lists get no generic spinner. This test runs first, so such an owner
        // gets none here even if it is also a NiuBaseActivity.
        if (_objOwnerActivity instanceof OrderSelectorActivity || _objOwnerActivity instanceof NiuListActivity || _objOwnerActivity instanceof NiuListFragment
                || _objOwnerActivity instanceof ListViewDataActivity || _objOwnerActivity instanceof CompanySelectorActivity) {


        } else if (_objOwnerActivity instanceof NiuBaseActivity) {
            // Service 7140 shows no spinner on an activity owner; hideProgress has no such
            // exception and simply hides the view after the reply.
            if (_nService == 7140) {
                return;
            }
            if (((NiuBaseActivity) _objOwnerActivity).findViewById(R.id.progress_bar) != null) {
                ((NiuBaseActivity) _objOwnerActivity).findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
            }
        } else if (_objOwnerActivity instanceof NiuBaseFragment) {

            // Requires the Fragment to be attached when the request starts, since its host
            // Activity is used directly.
            if (((NiuBaseFragment) _objOwnerActivity).getActivity().findViewById(R.id.progress_bar) != null) {
                ((NiuBaseFragment) _objOwnerActivity).getActivity().findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Hides progress_bar after a reply for any service, whether or not showProgress made it
     * visible. A null owner, or a Fragment owner detached while the request ran, ends the method
     * early.
     */
    private void hideProgress() {
        if (_objOwnerActivity == null) {
            return;
        }

        if (_nService == 5000 || _nService == 607) {
            if (_objOwnerActivity instanceof NiuListActivity) {
                if (((DispatchListActivity) _objOwnerActivity).findViewById(R.id.progress_bar) != null) {
                    ((DispatchListActivity) _objOwnerActivity).findViewById(R.id.progress_bar).setVisibility(View.GONE);
                }
            }
        }
        // List-type owners are not excluded here as they are in showProgress, so a NiuBaseActivity
        // owner always has a progress_bar, if present, hidden.
        if (_objOwnerActivity instanceof NiuBaseActivity) {
            if (((NiuBaseActivity) _objOwnerActivity).findViewById(R.id.progress_bar) != null) {
                ((NiuBaseActivity) _objOwnerActivity).findViewById(R.id.progress_bar).setVisibility(View.GONE);
            }

        } else if (_objOwnerActivity instanceof NiuBaseFragment) {
            if (((NiuBaseFragment) _objOwnerActivity).getActivity() == null) {
                return;
            }
            if (((NiuBaseFragment) _objOwnerActivity).getActivity().findViewById(R.id.progress_bar) != null) {
                ((NiuBaseFragment) _objOwnerActivity).getActivity().findViewById(R.id.progress_bar).setVisibility(View.GONE);
            }
        }
    }

    /**
     * UploadFileUtils calls this for each finished upload. Response code 1 counts as success, and
     * the reply text goes to the handler as UPLOAD_SUCCESS_CODE. Any other code goes as
     * UPLOAD_FAIL_MESSAGE with the code in arg1, which the handler does not read.
     */
    @Override
    public void onUploadDone(int responseCode, String message) {
        Message msg = null;
        if (responseCode == 1) {
            msg = Message.obtain();
            msg.what = UPLOAD_SUCCESS_CODE;
            msg.obj = message;
            handler.sendMessage(msg);
        } else {
            msg = Message.obtain();
            msg.what = UPLOAD_FAIL_MESSAGE;
            msg.arg1 = responseCode;
            msg.obj = message;
            handler.sendMessage(msg);
        }
    }

    /**
     * Sends UPLOAD_INIT_PROCESS, which the handler ignores; the argument is not used.
     */
    @Override
    public void initUpload(int i) {
        handler.sendEmptyMessage(UPLOAD_INIT_PROCESS);
    }

    /**
     * Progress reports are ignored, so no upload percentage reaches the owner.
     */
    @Override
    public void onUploadProcess(int i) {

    }
}
