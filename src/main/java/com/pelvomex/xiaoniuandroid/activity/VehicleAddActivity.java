/*
 * Builds a create-or-edit vehicle form made of fixed rows, a grid of photo slots and
 * server-defined extension rows, pre-filled from a passed VehicleInfo2 or from a vehicle found by
 * its plate. Replies to requests 6010, 4080, 7123, 404 and 910 reach the two-argument
 * setResultJsonData, which dispatches on the request number. onActivityResult writes picker
 * choices into carInfo, driveringLicenseInfo and vehicleArchivesInfo, or starts uploads whose file
 * IDs collect in _hmData under each slot's sign. Licence photos are also sent to OCR, and the
 * recognised values refill the form. doCommit validates, copies every value into _niuDataParser
 * and sends the save.
 */
package com.pelvomex.xiaoniuandroid.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.bitmap.BitmapUtils;
import com.pelvomex.xiaoniuandroid.databridge.ListViewEditAdapter;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.databridge.PicListAdapter;
import com.pelvomex.xiaoniuandroid.json.Content;
import com.pelvomex.xiaoniuandroid.json.Header;
import com.pelvomex.xiaoniuandroid.model.CarInfo;
import com.pelvomex.xiaoniuandroid.model.CityInfo;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.model.CustomDocumentInfo;
import com.pelvomex.xiaoniuandroid.model.DeskItem;
import com.pelvomex.xiaoniuandroid.model.DriverAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.DrivingLicenseInfo;
import com.pelvomex.xiaoniuandroid.model.ExpansionFieldColumn;
import com.pelvomex.xiaoniuandroid.model.ExpansionFieldInfo;
import com.pelvomex.xiaoniuandroid.model.NiuFileInfo;
import com.pelvomex.xiaoniuandroid.model.OtherPhotoInfo;
import com.pelvomex.xiaoniuandroid.model.TrailerModeInfo;
import com.pelvomex.xiaoniuandroid.model.VehicleArchivesInfo;
import com.pelvomex.xiaoniuandroid.model.VehicleInfo2;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.FileUpUtils;
import com.pelvomex.xiaoniuandroid.utils.KeyboardUtil;
import com.pelvomex.xiaoniuandroid.utils.NiuImager;
import com.pelvomex.xiaoniuandroid.utils.SelectDateTimePopWin;
import com.pelvomex.xiaoniuandroid.utils.ToastUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.MiniListView;
import com.pelvomex.xiaoniuandroid.view.NiuDialog;
import com.pelvomex.xiaoniuandroid.view.NiuImageItem;
import com.pelvomex.xiaoniuandroid.view.NiuItem;
import com.pelvomex.xiaoniuandroid.view.loadingDialog.LCProgressFlower;
import com.pelvomex.xiaoniuandroid.widgets.circle.GridView;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered in initView as the click listener for every fixed row and button; onClick routes each
 * tap by view ID to a dictionary picker, another screen, a date popup or the submit path.
 */
public class VehicleAddActivity extends NiuBaseActivity implements View.OnClickListener {
	/**
	 * Request codes handed to the camera imagers and pickers. onActivityResult switches on
	 * requestCode alone, so every code in this class has to stay distinct, including the instance
	 * constants declared further down. The current set has no clashes.
	 */
	private static final int REQUEST_RoadTransportOperationPermitPhoto=1005;
	
	private static final  int REQUEST_arrOtherPhotoInfo=1001;
	private static final  int REQUEST_ownerStatementPhotoID=1002;	    
    private static final  int REQUEST_attachStatementPhotoID=1003;	  
    
    /**
     * Car type is chosen from a dictionary fetched over the network with arrPara, unlike the local
     * dictionaries the other pickers use.
     */
    private static final int REQUEST_CAR_TYPE_NET = 1010;
    private static final int REQUEST_MAN_VEHICLE = 1000;
    private static final int REQUEST_QUALIFICATION = 500;
    private static final int REQUEST_INSPECTION = 600;
    private static final int REQUEST_TAX = 700;
    private static final int REQUEST_INVOICE = 800;
    private static final int REQUEST_CODE_GK = 900;
    private static final int REQUEST_CODE_RUNNING = 100;
    private static final int REQUEST_CODE_DLF = 200;
    private static final int REQUEST_CODE_DLB = 300;
    private static final int ROAD_TRANSPORT = 400;
    /**
     * Extension-field requests: 21 for single-choice rows, 23 for multi-choice rows and 22 for
     * image rows. Their results find the row in expandLl by child index, not by field ID.
     */
    private static final int REQUEST_CODE_EXANPAND_FIELD = 21;
    private static final int REQUEST_CODE_EXANPAND_FIELD_MULTISELECT = 23;
    private static final int REQUEST_CODE_IDFONT = 22;

    /**
     * Custom plate keyboard bound to niVehicleNumber; when it closes with text entered, its
     * callback runs the plate lookup in qryVehicleList.
     */
    private KeyboardUtil keyboardUtil;
    private LinearLayout expandLl;
    /**
     * Form rows bound in initView. Their tags are matched against objAttr names from the 6010
     * configuration in showOrHideView to set visibility and the required mark, and their text is
     * read back in prepareSubmitData.
     */
    private NiuItem niVehicleMode, fileNo, niVehicleNumber,  registerDate,
            carSyType, niCarColor, niCarType, lengthID, widthID, tonnage, carSbm,registraterCertificateNo,
            manufactureDate, salesUnit, purchasePrice, registraterDate, engineNo, vehicleType, deviceCode,
            ownerName, ownerMobile, brandModel;
    private NiuItem purchaseDate, registraterOrgans, unladenMass, approvedPassengersCapacity, issueDate, expiryDate, scrapDate,
            overallDimension, clearance, grossMass, driveringLicenseAuthority, tyreNumber, axisNumber, isAttach, tractionGrossMass;
    private NiuItem ownerRoadTransportOperationPermitEndDate;
    private NiuItem ownerRoadTransportOperationPermitStartDate;
    private NiuItem roadTransportCertificateCheckDate;
    private NiuItem selectSettle, bankAccName, bankName, bankCardNumber, settleCompanyReserveMobile;
    private NiuItem roadTranCertCodeTime, ownerIdNo, ownerRoadTransportOperationPermitCode;
    private NiuItem roadTransportCertificateNumber, niTransportName, niDefaultDriver;
    private NiuItem niCarOwner;
    private NiuItem niAddCites;
    private NiuItem relationType;
    private NiuItem trailerChoose;
    /**
     * Destination-city list backed by _toCityEditList; it is shown once a row is added by the user
     * or loaded from the edited vehicle.
     */
    private MiniListView mlvCarToCityEdit;
    private Button btnGo;
    private NiuItem roadTranCertWord;


    /**
     * Each map in the city list holds String values under CityCode, CityName and isMust ("1" or
     * "0"). The adapter works on these maps directly, and prepareSubmitData sends only rows whose
     * CityCode is non-empty.
     */
    private ListViewEditAdapter _editAdapter;
    private ArrayList<HashMap<String, String>> _toCityEditList = new ArrayList<HashMap<String, String>>();
    /**
     * Body of the save request (401). It is built up over the screen's life: vehicleMode,
     * vehicleID and the trailer keys are set early and the rest in prepareSubmitData, so keys from
     * an earlier failed attempt stay in place when the user submits again.
     */
    private NiuDataParser _niuDataParser = null;
    private NiuDialog niuDialog = null;
    private String _teamName;
    /**
     * Team passed in the intent or picked on screen. When non-empty it replaces every entry of
     * arrTeamID with this single ID on submit.
     */
    String teamID;
    private VehicleInfo2 _vehicleInfo = null;
    /**
     * Dictionary ID from the attach picker. It stays null unless that picker is used, and only
     * then is isAttach added to the request.
     */
    private String strattach = null;

    private NiuImager _niuImagerRunning = null;
    String strVehicleMode;
    String strniVehicleMode;
    /**
     * Set after a vehicle mode is picked, so the next touch on the plate field clears its text.
     */
    private boolean cancelDel;
    private Context ctx;
    private Activity act;
    private NiuImager _niuImagerCarGkPhotoID = null;
    private NiuImager driveringLicenseFrontUrl = null;
    private NiuImager driveringLicenseBackUrl = null;
    private NiuImager _niuImagerRoadTransportBusinessLicensePhotoID = null;
    private NiuImager _niuImagerQualificationCertificateFileID = null;
    private NiuImager niuImagerInspectionCertificateID = null;
    private NiuImager niuImagerpurchaseTaxID = null;
    private NiuImager niuImagerpurchaseInvoiceID = null;
    private NiuImager niuImagermanVehiclePhotoID = null;
    private NiuImager niuImagerownerStatementPhotoID = null;
    private NiuImager niuImagerattachStatementPhotoID = null;
    private NiuImager niuImagerarrOtherPhotoInfo = null;
    private NiuImager niuImagerownerRoadTransportOperationPermitPhoto = null;

    /**
     * Photo slot grid. picList is replaced in onCreate by Utils.getVehiclePicList, filled by fixed
     * index in initDataView, updated from the 6010 configuration in showOrHideView and only then
     * handed to picListAdapter.
     */
    GridView picView;
    List<DeskItem> picList = new ArrayList<DeskItem>();
    PicListAdapter picListAdapter;
    /**
     * Default driver ID sent under driverID. It may come from the signed-in user, the edited
     * vehicle or the driver picker, whichever runs last.
     */
    String driverID;
    /**
     * Settlement company ID, from the settlement picker or the edited vehicle; prepareSubmitData
     * sends it as it stands.
     */
    private String settleCompanyID;
    /**
     * Relation-type dictionary ID, sent only when non-empty.
     */
    String relationTypeID;
    /**
     * Picker request codes, routed by the same switch in onActivityResult. Several cases there use
     * the literal numbers instead of these names, so a value changed here must be changed there as
     * well.
     */
    private final int REQUEST_CODE_VEHICLE_MODE = 0;
    private final int REQUEST_CODE_VEHICLE_MODE2 = 1;
    private final int REQUEST_CODE_CAR_TYRE = 11;
    private final int REQUEST_CODE_CAR_AXIS = 12;
    private final int REQUEST_CODE_CAR_ATTACH = 13;
    private final int REQUEST_CODE_CAR_COLOR = 2;
    private final int REQUEST_CODE_CAR_TYPE = 3;
    private final int REQUEST_CODE_CAR_LENGTH = 4;
    private final int REQUEST_CODE_CAR_WIDTH = 5;
    private final int REQUEST_CODE_SETTLE = 6;
    private final int REQUEST_CODE_TEAM = 7;
    private final int REQUEST_CODE_DRIVER = 8;
    public final int REQUEST_CODE_CAR_CITES = 9;
    private final int REQUEST_CODE_CAR_RELATION = 10;
    private final int REQUEST_CODE_TRAILER=15;
    /**
     * True only when the server configuration both shows and requires arrCityInfo; doCommit then
     * demands at least one city row and a name in every row.
     */
    boolean isNeedArrCity = false;
    /**
     * Index in picList of the slot the user last tapped. The upload reply (910) writes its URL and
     * file ID into this slot, so only the most recent tap is tracked.
     */
    int picIndex;
    /**
     * Loading dialog shown while an upload runs; the two-argument reply handler and the SDK OCR
     * callbacks dismiss it.
     */
    LCProgressFlower dialog;
    NiuAsyncHttp niuAsyncHttp = null;
    ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();


    //行驶证             
    String _strPhotoRunning, _strPhotoDlf, _strPhotoDlb;
    //道路运输证         
    String _strPhotoTransport;
    //登记证书               
    String _strPhotoQualification;
    //检车单                 
    String _strPhotoInspection;
    //购置税                 
    String _strPhotoTax;
    //购置发票               
    String _strPhotoInvoce;
    //对位协议               
    String _strPhotoGk;
    String _strPhotoManVehicle;

    String _strownerStatementPhotoID;
    String _strattachStatementPhotoID;
    String _strarrOtherPhotoInfo;
    /**
     * Rebuilt from picList on every submit and sent as arrOtherPhotoInfo; it is never filled from
     * the server.
     */
    ArrayList<OtherPhotoInfo> arrOtherPhotos = new ArrayList<OtherPhotoInfo>();
    //行驶证             
    DrivingLicenseInfo driveringLicenseInfo = new DrivingLicenseInfo();
    //车辆信息           
    CarInfo carInfo = new CarInfo();

    // 结算公司信息
    CompanyInfo companyInfo = new CompanyInfo();

    String _strOwnerRoadTransportOperationPermitPhotoID;

    /**
     * Field configuration parsed from the 6010 reply.
     */
    ArrayList<CustomDocumentInfo> resultListData = null;
    /**
     * True when editing. It is set by a vehicle passed in the intent or by the 404 detail reply,
     * and decides the result code and exit animation after a successful save.
     */
    private boolean _bIsUpdate = false;

    /**
     * Team IDs sent as arrTeamID. It is filled from the edited vehicle's teams, cleared when a
     * team is picked and replaced by teamID on submit.
     */
    private List<String> arrTeamID = new ArrayList<String>();
    //车辆档案           
    private VehicleArchivesInfo vehicleArchivesInfo = new VehicleArchivesInfo();

    /**
     * Parameters for the network car-type dictionary; onCreate adds one entry with type car_type.
     */
    ArrayList<HashMap<String, Object>> arrPara = new ArrayList<HashMap<String, Object>>();
    /**
     * Slot signs. Each string is at once a picList sign, the private field an upload is tagged
     * with, the key under which _hmData keeps the returned file ID, and, for slots not folded into
     * a nested object, the top-level request key.
     */
    private String driveringLicensePhotoID = "driveringLicensePhotoID";
    private String driveringLicenseFrontID = "driveringLicenseFrontID";
    private String driveringLicenseBackID = "driveringLicenseBackID";
    private String roadTransportCertificatePhotoID = "roadTransportCertificatePhotoID";
    private String registraterCertificateID = "registraterCertificateID";
    private String inspectionCertificateID = "inspectionCertificateID";
    private String purchaseTaxID = "purchaseTaxID";
    private String purchaseInvoiceID = "purchaseInvoiceID";
    private String alignmentProtocolPhotoID = "alignmentProtocolPhotoID";
    private String manVehiclePhotoID = "manVehiclePhotoID";
    private String ownerStatementPhotoID = "ownerStatementPhotoID";
    private String attachStatementPhotoID = "attachStatementPhotoID";
    private String arrOtherPhotoInfo = "arrOtherPhotoInfo";
    private String ownerRoadTransportOperationPermitPhotoID = "ownerRoadTransportOperationPermitPhotoID";
    /**
     * Size of picList right after showOrHideView has applied the configuration.
     */
    private int size_picList = 0;
    /**
     * Count of other-document photos, used to number the label of each new empty slot appended
     * after an upload.
     */
    private int size_otherPhoto = 0;
    /**
     * Maps a slot sign to the file ID returned by an upload in this session. doCommit treats a key
     * here as a filled slot, and prepareSubmitData copies the IDs into the request.
     */
    private HashMap<String, Object> _hmData = new HashMap<>();

    /**
     * Row of the city list that opened the city picker; set through setClickItemPosition.
     */
    private int clickItemPosition = 0;

    /**
     * Loads existing image URLs into extension image rows when editing.
     */
    protected ImageLoader _imageLoader = ImageLoader.getInstance();


    /**
     * Extension fields from the 4080 reply after some types are removed; index i here matches
     * child i of expandLl.
     */
    ArrayList<ExpansionFieldInfo> fieldInfoArrayList;
    LayoutInflater inflater;

    /**
     * Order of setup: bind views, optionally pre-fill for edit, then ask the server for field
     * configuration and extension fields. Both requests answer asynchronously, so anything their
     * replies build appears after the first draw.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_add);
        inflater = LayoutInflater.from(this);
        ctx = this;
        act = this;
        picView = (GridView) findViewById(R.id.picList);
        // Replaces the default empty list with the fixed slot list; initDataView relies on its
        // order and writes slots 0 to 13 by index.
        picList = Utils.getVehiclePicList();
        // Created once and reused; shown when each upload starts and dismissed by the replies.
        dialog = Utils.showLoadingDialog("正在请求中", this);
        // The parser is created with the same request number that doCommit uses for the save.
        _niuDataParser = new NiuDataParser(401);
        // A VehicleInfo in the intent means edit mode. initView reads this field to pick the
        // title, so it has to be set before initView runs.
        _vehicleInfo = (VehicleInfo2) getIntent().getSerializableExtra("VehicleInfo");
        _teamName = getIntent().getStringExtra("teamName");
        teamID = getIntent().getStringExtra("teamID");
        expandLl = (LinearLayout) findViewById(R.id.expandLl);
        // Views must be bound before initDataView writes into them.
        initView();
        if (_vehicleInfo != null) {
            _bIsUpdate = true;
            // Putting vehicleID into the request is what makes the save an update rather than a
            // create.
            _niuDataParser.setData("vehicleID", _vehicleInfo.getVehicleID());
            initDataView();
        }
        // The reply later shows or hides rows and creates the photo grid adapter, so picList
        // changes made before it arrives still appear in the grid.
        showOrHide();//获取必填参数
        // The reply builds the extension rows through creatLayout.
        getExpansionField();
        // Adds the car_type parameter used when the car-type row is tapped; it only has to be
        // present before that first tap.
        HashMap<String, Object> hm = new HashMap<String, Object>();
        hm.put("type", "car_type");
        arrPara.add(hm);
    }

    // 将修改页面数据展示
    private void initDataView() {
        // Copies the edited vehicle into the form. Each value is written only when present, so
        // missing fields keep the layout defaults. The nested info objects are kept by reference
        // and updated later in prepareSubmitData, which preserves fields the form never shows.
        if (_vehicleInfo.getDrivingLicenseInfo() != null) {
            driveringLicenseInfo = _vehicleInfo.getDrivingLicenseInfo();
            if (!TextUtils.isEmpty(driveringLicenseInfo.getDrivingLicensePhotoUrl())) {
                // Slots 0, 1 and 2 hold the licence photo and the front and back URLs; these
                // indices must match the order from Utils.getVehiclePicList.
                picList.get(0).setData(driveringLicenseInfo.getDrivingLicensePhotoUrl());
            }
            if (!TextUtils.isEmpty(driveringLicenseInfo.getDriveringLicenseFrontUrl())) {
                picList.get(1).setData(driveringLicenseInfo.getDriveringLicenseFrontUrl());
            }
            if (!TextUtils.isEmpty(driveringLicenseInfo.getDriveringLicenseBackUrl())) {
                picList.get(2).setData(driveringLicenseInfo.getDriveringLicenseBackUrl());
            }
            if (!TextUtils.isEmpty(driveringLicenseInfo.getDriveringLicenseFileNo())) {
                // Text values go into the edit part of each row with setEditContent, while dates
                // go into the extension part with setExtContent; prepareSubmitData reads each back
                // with the matching getter, so a row must keep the same kind.
                fileNo.setEditContent(driveringLicenseInfo.getDriveringLicenseFileNo());
            }
            if (!TextUtils.isEmpty(driveringLicenseInfo.getDriveringLicenseFileNo())) {
                fileNo.setEditContent(driveringLicenseInfo.getDriveringLicenseFileNo());
            }
            if (!TextUtils.isEmpty(driveringLicenseInfo.getRegisterDate())) {
                registerDate.setExtContent(driveringLicenseInfo.getRegisterDate());
            }
            if (!TextUtils.isEmpty(driveringLicenseInfo.getIssueDate())) {
                issueDate.setExtContent(driveringLicenseInfo.getIssueDate());
            }
            if (!TextUtils.isEmpty(driveringLicenseInfo.getGrossMass())) {
                grossMass.setEditContent(driveringLicenseInfo.getGrossMass());
            }
            if (!TextUtils.isEmpty(driveringLicenseInfo.getVin())) {
                carSbm.setEditContent(driveringLicenseInfo.getVin());
            }
            if (!TextUtils.isEmpty(driveringLicenseInfo.getUseCharacter())) {
                carSyType.setEditContent(driveringLicenseInfo.getUseCharacter());
            }
            if (!TextUtils.isEmpty(driveringLicenseInfo.getOwner())) {
                niCarOwner.setEditContent(driveringLicenseInfo.getOwner());
            }
            if (!TextUtils.isEmpty(driveringLicenseInfo.getBrandModel())) {
                brandModel.setEditContent(driveringLicenseInfo.getBrandModel());
            }
            if (!TextUtils.isEmpty(driveringLicenseInfo.getEngineNo())) {
                engineNo.setEditContent(driveringLicenseInfo.getEngineNo());
            }
            if (!TextUtils.isEmpty(driveringLicenseInfo.getExpiryDate())) {
                expiryDate.setExtContent(driveringLicenseInfo.getExpiryDate());
            }
            if (!TextUtils.isEmpty(driveringLicenseInfo.getDriveringLicenseAuthority())) {
                driveringLicenseAuthority.setEditContent(driveringLicenseInfo.getDriveringLicenseAuthority());
            }
            if (!TextUtils.isEmpty(driveringLicenseInfo.getApprovedPassengersCapacity())) {
                // The capacity is stored as a decimal string; it is parsed and rounded so that 5.0
                // shows as 5. A non-numeric value throws NumberFormatException here.
                approvedPassengersCapacity.setEditContent(String.valueOf(Math.round(Double.parseDouble(driveringLicenseInfo.getApprovedPassengersCapacity()))));
            }
            if (!TextUtils.isEmpty(driveringLicenseInfo.getUnladenMass())) {
                unladenMass.setEditContent(driveringLicenseInfo.getUnladenMass());
            }
            if (!TextUtils.isEmpty(driveringLicenseInfo.getOverallDimension())) {
                overallDimension.setEditContent(driveringLicenseInfo.getOverallDimension());
            }
            if (!TextUtils.isEmpty(driveringLicenseInfo.getClearance())) {
                clearance.setEditContent(driveringLicenseInfo.getClearance());
            }
            if (!TextUtils.isEmpty(driveringLicenseInfo.getScrapDate())) {
                scrapDate.setExtContent(driveringLicenseInfo.getScrapDate());
            }
            if (!TextUtils.isEmpty(driveringLicenseInfo.getTractionGrossMass())) {
                tractionGrossMass.setEditContent(driveringLicenseInfo.getTractionGrossMass());
            }
        }

        // Slot 3 holds the road transport certificate; slots 4 to 7 below hold the archive
        // documents.
        if (!TextUtils.isEmpty(_vehicleInfo.getRoadTransportBusinessLicensePhotoUrl())) {
            picList.get(3).setData(_vehicleInfo.getRoadTransportBusinessLicensePhotoUrl());
        }
        // The server object replaces the local one so archive fields the form does not show
        // survive the save.
        if (_vehicleInfo.getVehicleArchivesInfo() != null) {
            vehicleArchivesInfo = _vehicleInfo.getVehicleArchivesInfo();
            if (!TextUtils.isEmpty(vehicleArchivesInfo.getRegistraterCertificateUrl())) {
                picList.get(4).setData(vehicleArchivesInfo.getRegistraterCertificateUrl());
            }
            if (!TextUtils.isEmpty(vehicleArchivesInfo.getInspectionCertificateUrl())) {
                picList.get(5).setData(vehicleArchivesInfo.getInspectionCertificateUrl());
            }
            if (!TextUtils.isEmpty(vehicleArchivesInfo.getPurchaseTaxUrl())) {
                picList.get(6).setData(vehicleArchivesInfo.getPurchaseTaxUrl());
            }
            if (!TextUtils.isEmpty(vehicleArchivesInfo.getPurchaseInvoiceUrl())) {
                picList.get(7).setData(vehicleArchivesInfo.getPurchaseInvoiceUrl());
            }
            if (!TextUtils.isEmpty(vehicleArchivesInfo.getManufactureDate())) {
                manufactureDate.setExtContent(vehicleArchivesInfo.getManufactureDate());
            }
            if (!TextUtils.isEmpty(vehicleArchivesInfo.getSalesUnit())) {
                salesUnit.setEditContent(vehicleArchivesInfo.getSalesUnit());
            }
            if (!TextUtils.isEmpty(vehicleArchivesInfo.getPurchaseDate())) {
                purchaseDate.setExtContent(vehicleArchivesInfo.getPurchaseDate());
            }
            if (!TextUtils.isEmpty(vehicleArchivesInfo.getPurchasePrice())) {
                purchasePrice.setEditContent(vehicleArchivesInfo.getPurchasePrice());
            }
            if (!TextUtils.isEmpty(vehicleArchivesInfo.getRegistraterDate())) {
                registraterDate.setExtContent(vehicleArchivesInfo.getRegistraterDate());
            }
            if (!TextUtils.isEmpty(vehicleArchivesInfo.getRegistraterOrgans())) {
                registraterOrgans.setEditContent(vehicleArchivesInfo.getRegistraterOrgans());
            }
            if (!TextUtils.isEmpty(vehicleArchivesInfo.getRegistraterCertificateNo())) {
                registraterCertificateNo.setEditContent(vehicleArchivesInfo.getRegistraterCertificateNo());
            }
        }

        // Slots 8 to 12 hold the remaining single-photo documents in order.
        if (!TextUtils.isEmpty(_vehicleInfo.getAlignmentProtocolPhotoUrl())) {
            picList.get(8).setData(_vehicleInfo.getAlignmentProtocolPhotoUrl());
        }
        if (!TextUtils.isEmpty(_vehicleInfo.getManVehiclePhotoUrl())) {
            picList.get(9).setData(_vehicleInfo.getManVehiclePhotoUrl());
        }
        if (!TextUtils.isEmpty(_vehicleInfo.getOwnerStatementPhotoUrl())) {
            picList.get(10).setData(_vehicleInfo.getOwnerStatementPhotoUrl());
        }
        if (!TextUtils.isEmpty(_vehicleInfo.getAttachStatementPhotoUrl())) {
            picList.get(11).setData(_vehicleInfo.getAttachStatementPhotoUrl());
        }
        if (!TextUtils.isEmpty(_vehicleInfo.getOwnerRoadTransportOperationPermitPhotoUrl())) {
            picList.get(12).setData(_vehicleInfo.getOwnerRoadTransportOperationPermitPhotoUrl());
        }
        Log.e("getArrOtherPhotoInfo", new Gson().toJson(_vehicleInfo.getArrOtherPhotoInfo()));
        // Other-document photos: the first goes into slot 13 and any further ones are appended as
        // new slots. Only the first photo's URL is checked, so an empty first URL skips all of
        // them.
        if (_vehicleInfo.getArrOtherPhotoInfo() != null && _vehicleInfo.getArrOtherPhotoInfo().size() > 0) {
            if (!TextUtils.isEmpty(_vehicleInfo.getArrOtherPhotoInfo().get(0).getOtherPhotoUrl())) {
                size_otherPhoto = _vehicleInfo.getArrOtherPhotoInfo().size();
                // A single photo fills slot 13 and no trailing empty slot is added.
                if (_vehicleInfo.getArrOtherPhotoInfo().size() == 1) {
                    picList.get(13).setData(_vehicleInfo.getArrOtherPhotoInfo().get(0).getOtherPhotoUrl());
                } else {
                    // Example with three photos: i=0 fills slot 13, i=1 appends a slot labelled 2,
                    // and i=2 appends one labelled 3 followed by an empty slot labelled 4, which
                    // the next upload fills.
                    for (int i = 0; i < _vehicleInfo.getArrOtherPhotoInfo().size(); i++) {
                        if (i == 0) {
                            picList.get(13).setData(_vehicleInfo.getArrOtherPhotoInfo().get(0).getOtherPhotoUrl());
                        } else if (i == _vehicleInfo.getArrOtherPhotoInfo().size() - 1) {
                            picList.add(new DeskItem(arrOtherPhotoInfo, true, "*其他证照" + ((i == 0) ? "" : (i + 1)), false, _vehicleInfo.getArrOtherPhotoInfo().get(i).getOtherPhotoUrl(), "", ""));
                            picList.add(new DeskItem(arrOtherPhotoInfo, true, "*其他证照" + ((i == 0) ? "" : (i + 1 + 1)), false, "", "", ""));
                        } else {
                            picList.add(new DeskItem(arrOtherPhotoInfo, true, "*其他证照" + ((i == 0) ? "" : (i + 1)), false, _vehicleInfo.getArrOtherPhotoInfo().get(i).getOtherPhotoUrl(), "", ""));
                        }
                    }
                }
            }
        }

        // carInfo is replaced by the server object; picker results later set IDs on this same
        // instance.
        if (_vehicleInfo.getCarInfo2() != null) {
            carInfo = _vehicleInfo.getCarInfo2();
            if (!TextUtils.isEmpty(carInfo.getVehicleCode())) {
                niVehicleNumber.setEditContent(carInfo.getVehicleCode());
            }
            if (!TextUtils.isEmpty(carInfo.getVehicleCodeColorDesc())) {
                // Colour, type, length and width show names only; the matching IDs stay in carInfo
                // as the server sent them and change only when a picker sets them.
                niCarColor.setContents(carInfo.getVehicleCodeColorDesc());
            }
            if (!TextUtils.isEmpty(carInfo.getType())) {
                niCarType.setContents(carInfo.getType());
                // Only a type containing 牵引车 shows the trailer row, and then the current trailer
                // is put into the request under trailerCode; any other type hides the row.
                if (carInfo.getType().contains("牵引车")) {
                    findViewById(R.id.ll_trailerChoose).setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(_vehicleInfo.getTrailerCode())) {
                        trailerChoose.setContents(_vehicleInfo.getTrailerCode());
                        _niuDataParser.setData("trailerCode", _vehicleInfo.getTrailerVehicleId());
                    }
                } else {
                    findViewById(R.id.ll_trailerChoose).setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(carInfo.getLength())) {
                lengthID.setContents(carInfo.getLength());
            }
            if (!TextUtils.isEmpty(carInfo.getWidth())) {
                widthID.setContents(carInfo.getWidth());
            }
            if (!TextUtils.isEmpty(carInfo.getTonnage())) {
                tonnage.setEditContent(carInfo.getTonnage());
            }

            if (!TextUtils.isEmpty(carInfo.getVehicleEnergyTypeDesc())) {
                vehicleType.setContents(carInfo.getVehicleEnergyTypeDesc());
            }

            if (!TextUtils.isEmpty(carInfo.getTyreNumber())) {
                // Tyre and axle counts are stored as dictionary IDs and shown as names looked up
                // in the Tyre and Axis dictionaries.
                tyreNumber.setContents(Utils.returnDictionaryName("Tyre", carInfo.getTyreNumber()));
            }
            if (!TextUtils.isEmpty(carInfo.getAxisNumber())) {
                axisNumber.setContents(Utils.returnDictionaryName("Axis", carInfo.getAxisNumber()));
            }
        }
        // The settlement rows are display only; settleCompanyID is taken further down.
        if (!TextUtils.isEmpty(_vehicleInfo.getSettleCompanyName())) {
            selectSettle.setContents(_vehicleInfo.getSettleCompanyName());
        }

        if (!TextUtils.isEmpty(_vehicleInfo.getSettleCompanyBankAccount())) {
            bankCardNumber.setContents(_vehicleInfo.getSettleCompanyBankAccount());
        }

        if (!TextUtils.isEmpty(_vehicleInfo.getSettleCompanyBankAccountName())) {
            bankAccName.setContents(_vehicleInfo.getSettleCompanyBankAccountName());
        }
        if (!TextUtils.isEmpty(_vehicleInfo.getSettleCompanyOpeningBank())) {
            bankName.setContents(_vehicleInfo.getSettleCompanyOpeningBank());
        }
        if (!TextUtils.isEmpty(_vehicleInfo.getSettleCompanyReserveMobile())) {
            settleCompanyReserveMobile.setContents(_vehicleInfo.getSettleCompanyReserveMobile());
        }
        if (!TextUtils.isEmpty(_vehicleInfo.getRoadTranCertCode())) {
            roadTransportCertificateNumber.setEditContent(_vehicleInfo.getRoadTranCertCode());
        }
        if (!TextUtils.isEmpty(_vehicleInfo.getRoadTranCertAvailableDate())) {
            roadTranCertCodeTime.setExtContent(_vehicleInfo.getRoadTranCertAvailableDate());
        }

        if (!TextUtils.isEmpty(_vehicleInfo.getDeviceCode())) {
            deviceCode.setEditContent(_vehicleInfo.getDeviceCode());
        }

        // Collects the team IDs for the request and joins the team names with commas for display,
        // so teams A and B show as A,B.
        if (_vehicleInfo.getArrVehicleAbstractTeamInfo() != null && _vehicleInfo.getArrVehicleAbstractTeamInfo().size() > 0) {
            String noEntityList = "";
            for (int i = 0; i < _vehicleInfo.getArrVehicleAbstractTeamInfo().size(); i++) {
                arrTeamID.add(_vehicleInfo.getArrVehicleAbstractTeamInfo().get(i).getTeamID());
                if(!noEntityList.equals("")){
                    noEntityList= noEntityList+","+_vehicleInfo.getArrVehicleAbstractTeamInfo().get(i).getTeamName();
                }else {
                    noEntityList=_vehicleInfo.getArrVehicleAbstractTeamInfo().get(i).getTeamName();
                }
            }
            niTransportName.setContents(noEntityList);
        }

        // Only the name is shown here; driverID is taken further down.
        if (_vehicleInfo.getDefaultDriverInfo() != null && !TextUtils.isEmpty(_vehicleInfo.getDefaultDriverInfo().getName())) {
            niDefaultDriver.setContents(_vehicleInfo.getDefaultDriverInfo().getName());
        }

        if (!TextUtils.isEmpty(_vehicleInfo.getRelationType())) {
            // One fixed relation code selects the first label; any other non-empty code shows the
            // second.
            relationType.setContents((_vehicleInfo.getRelationType().equals("2711010") ? "外协载具" : "自有载具"));
        }

        if (!TextUtils.isEmpty(_vehicleInfo.getSettleCompanyID())) {
            settleCompanyID = _vehicleInfo.getSettleCompanyID();
        }

        if (_vehicleInfo.getDefaultDriverInfo() != null && !TextUtils.isEmpty(_vehicleInfo.getDefaultDriverInfo().getDriverID())) {
            driverID = _vehicleInfo.getDefaultDriverInfo().getDriverID();
        }

        if (!TextUtils.isEmpty(_vehicleInfo.getRelationType())) {
            relationTypeID = _vehicleInfo.getRelationType();
        }
        // Owner fields are read back in prepareSubmitData; ownerIdNo and the permit fields are
        // sent only when non-empty.
        if (!TextUtils.isEmpty(_vehicleInfo.getOwnerName())) {
            ownerName.setEditContent(_vehicleInfo.getOwnerName());
        }
        if (!TextUtils.isEmpty(_vehicleInfo.getOwnerMobile())) {
            ownerMobile.setEditContent(_vehicleInfo.getOwnerMobile());
        }
        if (!TextUtils.isEmpty(_vehicleInfo.getOwnerIdNo())) {
            ownerIdNo.setEditContent(_vehicleInfo.getOwnerIdNo());
        }
        if (!TextUtils.isEmpty(_vehicleInfo.getOwnerRoadTransportOperationPermitCode())) {
            ownerRoadTransportOperationPermitCode.setEditContent(_vehicleInfo.getOwnerRoadTransportOperationPermitCode());
        }
        if (!TextUtils.isEmpty(_vehicleInfo.getOwnerRoadTransportOperationPermitStartDate())) {
            ownerRoadTransportOperationPermitStartDate.setExtContent(_vehicleInfo.getOwnerRoadTransportOperationPermitStartDate());
        }
        if (!TextUtils.isEmpty(_vehicleInfo.getRoadTransportCertificateCheckDate())) {
            roadTransportCertificateCheckDate.setExtContent(_vehicleInfo.getRoadTransportCertificateCheckDate());
        }
        if (!TextUtils.isEmpty(_vehicleInfo.getOwnerRoadTransportOperationPermitExpiryDate())) {
            ownerRoadTransportOperationPermitEndDate.setExtContent(_vehicleInfo.getOwnerRoadTransportOperationPermitExpiryDate());
        }
        if (!TextUtils.isEmpty(_vehicleInfo.getIsAttach())) {
            // The server flag "1" shows 是 and anything else 否. strattach is not set here, so
            // isAttach is sent only if the attach picker is used.
            isAttach.setContents(_vehicleInfo.getIsAttach().equals("1") ? "是" : "否");
        }
        if (!TextUtils.isEmpty(_vehicleInfo.getRoadTranCertWord())) {
            roadTranCertWord.setEditContent(_vehicleInfo.getRoadTranCertWord());
        }
        // Sent now so that an edit without a team change keeps the existing teams.
        _niuDataParser.setData("arrTeamID", arrTeamID);
    }

    /**
     * 查询单据字段的显示与必填配置
     */
    private void showOrHide() {
        // Requests field visibility and required flags (6010) for the company and a fixed document
        // type; the reply is applied in showOrHideView.
        NiuDataParser niuDataParser = new NiuDataParser(6010);
        NiuAsyncHttp niuAsyncHttp1 = new NiuAsyncHttp(6010, this);
        niuDataParser.setData("companyId", NiuApplication.getInstance().getCompanyInfo().getCompanyID());
        niuDataParser.setData("documentType", "1133200");
        niuAsyncHttp1.doCommunicate(niuDataParser.getData());
    }

    /**
     * Looks up vehicles by plate (7123). The reply takes the first match and loads its detail with
     * vehicleDtlQry3, which turns the screen into an edit of that vehicle.
     */
    private void qryVehicleList(String vehicleCode) {

        NiuDataParser niuDataParser = new NiuDataParser(7123);
        NiuAsyncHttp niuAsyncHttp1 = new NiuAsyncHttp(7123, this);
        niuDataParser.setData("vehicleCode", vehicleCode);
        niuDataParser.setData("isPlatForm", "1");

        niuAsyncHttp1.doCommunicate(niuDataParser.getData());
    }


    /**
     * Requests the extension field definitions (4080) for the same document type; the reply is
     * passed to creatLayout.
     */
    private void getExpansionField() {
        NiuDataParser niuDataParser = new NiuDataParser(4080);
        niuDataParser.setData("documentType", "1133200");
        niuDataParser.setData("companyID", NiuApplication.getInstance().getCurrentUserCompanyID());
        NiuAsyncHttp niuAsyncHttp1 = new NiuAsyncHttp(4080, this);
        niuAsyncHttp1.doCommunicate(niuDataParser.getData());
    }


    /**
     * Binds every row, wires click listeners and sets create-mode defaults; it runs before any
     * pre-fill.
     */
    private void initView() {
        // One imager per photo slot. Each opens its menu with its own request code, and
        // onActivityResult maps that code back to the slot's sign for upload. Only the licence
        // photo imager gets a crop type and a placeholder image.
        _niuImagerRunning = new NiuImager(this, REQUEST_CODE_RUNNING);
        _niuImagerRunning.setCropType(10);
        _niuImagerRunning.setImgInfo(true, R.drawable.drivers_license);
        driveringLicenseFrontUrl = new NiuImager(this, REQUEST_CODE_DLF);
        driveringLicenseBackUrl = new NiuImager(this, REQUEST_CODE_DLB);
        _niuImagerRoadTransportBusinessLicensePhotoID = new NiuImager(this, ROAD_TRANSPORT);
        _niuImagerQualificationCertificateFileID = new NiuImager(this, REQUEST_QUALIFICATION);
        niuImagerInspectionCertificateID = new NiuImager(this, REQUEST_INSPECTION);
        niuImagerpurchaseTaxID = new NiuImager(this, REQUEST_TAX);
        niuImagerpurchaseInvoiceID = new NiuImager(this, REQUEST_INVOICE);
        _niuImagerCarGkPhotoID = new NiuImager(this, REQUEST_CODE_GK);
        niuImagermanVehiclePhotoID = new NiuImager(this, REQUEST_MAN_VEHICLE);
        niuImagerownerStatementPhotoID = new NiuImager(this, REQUEST_ownerStatementPhotoID);
        niuImagerattachStatementPhotoID = new NiuImager(this, REQUEST_attachStatementPhotoID);
        niuImagerarrOtherPhotoInfo = new NiuImager(this, REQUEST_arrOtherPhotoInfo);
        niuImagerownerRoadTransportOperationPermitPhoto = new NiuImager(this, REQUEST_RoadTransportOperationPermitPhoto);

        // Edit mode shows a fixed edit title; create mode uses the activity label.
        if (_vehicleInfo != null) {
            ((TextView) findViewById(R.id.activity_title)).setText("修改车船");
        } else {
            ((TextView) findViewById(R.id.activity_title)).setText(getTitle());
        }

        View cancelButton = findViewById(R.id.btn_cancel_activity);
        View saveButton = findViewById(R.id.btn_save_activity);
        niVehicleMode = (NiuItem) findViewById(R.id.niVehicleMode);
        fileNo = (NiuItem) findViewById(R.id.fileNo);
        niVehicleNumber = (NiuItem) findViewById(R.id.niVehicleNumber);
        registerDate = (NiuItem) findViewById(R.id.registerDate);

        purchaseDate = (NiuItem) findViewById(R.id.purchaseDate);
        manufactureDate = (NiuItem) findViewById(R.id.manufactureDate);
        registraterDate = (NiuItem) findViewById(R.id.registraterDate);

        tractionGrossMass = (NiuItem) findViewById(R.id.tractionGrossMass);
        roadTranCertWord = (NiuItem) findViewById(R.id.roadTranCertWord);
        trailerChoose = (NiuItem) findViewById(R.id.trailerChoose);
        ownerRoadTransportOperationPermitEndDate = (NiuItem) findViewById(R.id.ownerRoadTransportOperationPermitEndDate);
        ownerRoadTransportOperationPermitStartDate = (NiuItem) findViewById(R.id.ownerRoadTransportOperationPermitStartDate);
        roadTransportCertificateCheckDate = (NiuItem) findViewById(R.id.roadTransportCertificateCheckDate);
        issueDate = (NiuItem) findViewById(R.id.issueDate);
        expiryDate = (NiuItem) findViewById(R.id.expiryDate);
        scrapDate = (NiuItem) findViewById(R.id.scrapDate);
        overallDimension = (NiuItem) findViewById(R.id.overallDimension);
        clearance = (NiuItem) findViewById(R.id.clearance);

        salesUnit = (NiuItem) findViewById(R.id.salesUnit);
        purchasePrice = (NiuItem) findViewById(R.id.purchasePrice);
        registraterOrgans = (NiuItem) findViewById(R.id.registraterOrgans);

        ownerName = (NiuItem) findViewById(R.id.ownerName);
        ownerRoadTransportOperationPermitCode = (NiuItem) findViewById(R.id.ownerRoadTransportOperationPermitCode);
        ownerIdNo = (NiuItem) findViewById(R.id.ownerIdNo);
        // Limits the owner ID to 18 characters.
        ownerIdNo._maxSize = 18;
        ownerMobile = (NiuItem) findViewById(R.id.ownerMobile);


        carSbm = (NiuItem) findViewById(R.id.carSbm);
        grossMass = (NiuItem) findViewById(R.id.grossMass);
        driveringLicenseAuthority = (NiuItem) findViewById(R.id.driveringLicenseAuthority);
        approvedPassengersCapacity = (NiuItem) findViewById(R.id.approvedPassengersCapacity);
        unladenMass = (NiuItem) findViewById(R.id.unladenMass);
        vehicleType = (NiuItem) findViewById(R.id.vehicleType);
        tyreNumber = (NiuItem) findViewById(R.id.tyreNumber);
        axisNumber = (NiuItem) findViewById(R.id.axisNumber);
        isAttach = (NiuItem) findViewById(R.id.isAttach);

        niCarColor = (NiuItem) findViewById(R.id.niCarColor);
        niCarOwner = (NiuItem) findViewById(R.id.niCarOwner);
        registraterCertificateNo = (NiuItem) findViewById(R.id.registraterCertificateNo);
        carSyType = (NiuItem) findViewById(R.id.carSyType);
        niCarType = (NiuItem) findViewById(R.id.niCarType);
        lengthID = (NiuItem) findViewById(R.id.lengthID);
        widthID = (NiuItem) findViewById(R.id.widthID);
        tonnage = (NiuItem) findViewById(R.id.tonnage);
        deviceCode = (NiuItem) findViewById(R.id.deviceCode);
        brandModel = (NiuItem) findViewById(R.id.brandModel);
        engineNo = (NiuItem) findViewById(R.id.engineNo);

        selectSettle = (NiuItem) findViewById(R.id.selectSettle);
        bankCardNumber = (NiuItem) findViewById(R.id.bankCardNumber);
        bankAccName = (NiuItem) findViewById(R.id.bankAccName);
        bankName = (NiuItem) findViewById(R.id.bankName);
        settleCompanyReserveMobile = (NiuItem) findViewById(R.id.settleCompanyReserveMobile);

        roadTransportCertificateNumber = (NiuItem) findViewById(R.id.roadTransportCertificateNumber);
        roadTranCertCodeTime = (NiuItem) findViewById(R.id.roadTranCertCodeTime);

        niTransportName = (NiuItem) findViewById(R.id.niTransportName);
        niDefaultDriver = (NiuItem) findViewById(R.id.niVehicleDefaultDriver);
        niAddCites = (NiuItem) findViewById(R.id.niAddCites);
        mlvCarToCityEdit = (MiniListView) findViewById(R.id.mlvCarToCityEdit);
        btnGo = (Button) findViewById(R.id.btnGo);
        relationType = (NiuItem) findViewById(R.id.relationType);
        // Bank rows are read-only and are filled from the settlement company picker or the edited
        // vehicle.
        settleCompanyReserveMobile.getEditText().setEnabled(false);
        bankCardNumber.getEditText().setEnabled(false);
        bankAccName.getEditText().setEnabled(false);
        bankName.getEditText().setEnabled(false);

        relationType.setOnClickListener(this);
        niTransportName.setOnClickListener(this);
        niAddCites.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        selectSettle.setOnClickListener(this);
        widthID.setOnClickListener(this);
        niCarColor.setOnClickListener(this);
        vehicleType.setOnClickListener(this);
        tyreNumber.setOnClickListener(this);
        axisNumber.setOnClickListener(this);
        isAttach.setOnClickListener(this);

        issueDate.setOnClickListener(this);
        expiryDate.setOnClickListener(this);
        scrapDate.setOnClickListener(this);
        registerDate.setOnClickListener(this);
        purchaseDate.setOnClickListener(this);
        manufactureDate.setOnClickListener(this);
        registraterDate.setOnClickListener(this);
        trailerChoose.setOnClickListener(this);
        // Hidden until the car type is a tractor, set either by initDataView or by the car-type
        // picker.
        findViewById(R.id.ll_trailerChoose).setVisibility(View.GONE);

        ownerRoadTransportOperationPermitStartDate.setOnClickListener(this);
        roadTransportCertificateCheckDate.setOnClickListener(this);
        ownerRoadTransportOperationPermitEndDate.setOnClickListener(this);

        niVehicleMode.setOnClickListener(this);
        niCarType.setOnClickListener(this);
        lengthID.setOnClickListener(this);

        roadTranCertCodeTime.setOnClickListener(this);
        niDefaultDriver.setOnClickListener(this);

        btnGo.setOnClickListener(this);
        // New vehicles start with the 车辆 mode, stored in the request under vehicleMode with its
        // fixed code.
        niVehicleMode.setContents("车辆");
        strniVehicleMode = "1071000";
        _niuDataParser.setData("vehicleMode", strniVehicleMode);

        // When the custom keyboard closes with a plate entered, the plate is looked up to find an
        // existing vehicle.
        keyboardUtil = new KeyboardUtil(act, ctx, (EditText) niVehicleNumber._edit, new KeyboardUtil.DoardWindowDismiss() {
            @Override
            public void backMethod() {
                if (!TextUtils.isEmpty(niVehicleNumber.getEditContent())) {
                    qryVehicleList(niVehicleNumber.getEditContent());
                }
            }
        });

        // Replaces the system keyboard on touch: clears the plate if cancelDel is set, resets the
        // text colour and shows the second keyboard layout when text is present, the first
        // otherwise. Returning false lets the EditText still handle the touch.
        niVehicleNumber._edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (cancelDel) {
                    ((EditText) niVehicleNumber._edit).setText("");
                    cancelDel = false;
                }
                ((EditText) niVehicleNumber._edit).setTextColor(getResources().getColor(R.color.g1));
                if (niVehicleNumber.getEditContent().length() >= 1) {
                    keyboardUtil.showKeyboard2();
                } else {
                    keyboardUtil.showKeyboard();
                }

                return false;
            }
        });

        // The adapter edits the _toCityEditList maps directly, so prepareSubmitData sees the
        // user's changes.
        _editAdapter = new ListViewEditAdapter(this, _toCityEditList);
        mlvCarToCityEdit.setAdapter(_editAdapter);
        // When the current company's type equals a fixed code, the signed-in user's driver ID
        // becomes the default driver. The name is shown only if the row is visible; the 6010 reply
        // cannot have arrived yet, so this is the layout's default visibility.
        if (NiuApplication.getInstance().getCompanyInfo() != null && !TextUtils.isEmpty(NiuApplication.getInstance().getCompanyInfo().getCompanyType()) && NiuApplication.getInstance().getCompanyInfo().getCompanyType().equals("2541030")) {
            if (!TextUtils.isEmpty(NiuApplication.getInstance().getUserInfo().getDriverID())) {
                driverID = NiuApplication.getInstance().getUserInfo().getDriverID();
            }
            if (!TextUtils.isEmpty(NiuApplication.getInstance().getUserInfo().getUserName())) {
                if (findViewById(R.id.niVehicleDefaultDriver).getVisibility() == View.VISIBLE) {
                    ((NiuItem) findViewById(R.id.niVehicleDefaultDriver)).setContents(NiuApplication.getInstance().getUserInfo().getUserName());
                }
            }
        }
    }

    /**
     * Called with the index of the city row that opened the city picker; the
     * REQUEST_CODE_CAR_CITES result writes into that row.
     */
    public void setClickItemPosition(int pos) {
        clickItemPosition = pos;
    }

    /**
     * Handles a save reply: a body code of zero or more counts as success and closes the screen;
     * anything else, including a missing body, shows the message and makes the form usable again.
     */
    public void setResultJsonData(JsonObject oJsonRoot) {
        JsonObject jbody = null;
        if (oJsonRoot != null) {
            jbody = (JsonObject) oJsonRoot.get("body");
        }
        if (jbody != null && jbody.get("code").getAsInt() >= 0) {
            // An edit returns RESULT_FIRST_USER with an empty intent, a create returns RESULT_OK
            // with the launching intent, each with its own exit animation.
            if (_bIsUpdate) {
                Intent it = new Intent();
                setResult(RESULT_FIRST_USER, it);
                this.finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            } else {
                setResult(RESULT_OK, getIntent());
                this.finish();
                overridePendingTransition(R.anim.slide_none, R.anim.slide_down_out);
            }
        } else {

            // Both submit buttons and the container are made usable again so the user can correct
            // and resubmit.
            findViewById(R.id.btn_save_activity).setEnabled(true);
            findViewById(R.id.btnGo).setEnabled(true);
            ViewUtils.alertMessage(VehicleAddActivity.this, jbody);
            findViewById(R.id.container).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives every picker, camera and screen result and routes it by request code. Dictionary
     * results update a row and an ID in carInfo or a field; photo results store the local path,
     * show the loader and start an upload whose reply arrives as request 910.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are processed only when OK, except the driver and multi-choice requests, which
        // are handled even when cancelled; that is why those two cases check data for null first.
        if ((requestCode == 8 || requestCode == REQUEST_CODE_EXANPAND_FIELD_MULTISELECT) || resultCode == RESULT_OK) {
            HashMap<String, Object> hm;
            // Closes the plate keyboard so it does not stay over the returned screen.
            if (keyboardUtil != null && keyboardUtil.isShow()) {
                keyboardUtil.hideKeyboard();
            }

            switch (requestCode) {
                // Dictionary pickers return DICT_CHECKED_ITEM, a map holding dict_name for display
                // and dict_id for storage.
                case REQUEST_CODE_VEHICLE_MODE:
                    hm = (HashMap<String, Object>) data.getSerializableExtra("DICT_CHECKED_ITEM");
                    niVehicleMode.setContents((String) (hm.get("dict_name")));
                    cancelDel = true;
                    break;
                // Case 11 is REQUEST_CODE_CAR_TYRE; 12 and 13 below are the axle and attach
                // pickers.
                case 11:
                    hm = (HashMap<String, Object>) data.getSerializableExtra("DICT_CHECKED_ITEM");
                    tyreNumber.setContents((String) (hm.get("dict_name")));
                    carInfo.setTyreNumber((String) (hm.get("dict_id")));
                    break;
                case 12:
                    hm = (HashMap<String, Object>) data.getSerializableExtra("DICT_CHECKED_ITEM");
                    axisNumber.setContents((String) (hm.get("dict_name")));
                    carInfo.setAxisNumber((String) (hm.get("dict_id")));
                    break;
                case 13:
                    hm = (HashMap<String, Object>) data.getSerializableExtra("DICT_CHECKED_ITEM");
                    isAttach.setContents((String) (hm.get("dict_name")));
                    // Kept for prepareSubmitData, which turns it into the isAttach boolean.
                    strattach = (String) (hm.get("dict_id"));
                    break;
                // Case 1 is REQUEST_CODE_VEHICLE_MODE2, the vehicle_mode dictionary opened from
                // the vehicleType row; it sets the energy type.
                case 1:
                    hm = (HashMap<String, Object>) data.getSerializableExtra("DICT_CHECKED_ITEM");
                    vehicleType.setContents((String) (hm.get("dict_name")));
                    carInfo.setVehicleEnergyType((String) (hm.get("dict_id")));
                    break;
                // Cases 2, 4 and 5 are colour, length and width.
                case 2:
                    hm = (HashMap<String, Object>) data.getSerializableExtra("DICT_CHECKED_ITEM");
                    niCarColor.setContents((String) (hm.get("dict_name")));
                    carInfo.setVehicleCodeColor((String) (hm.get("dict_id")));
                    break;
                case 4:
                    hm = (HashMap<String, Object>) data.getSerializableExtra("DICT_CHECKED_ITEM");
                    lengthID.setContents((String) (hm.get("dict_name")));
                    carInfo.setLengthID(hm.get("dict_id").toString());
                    break;
                case 5:
                    hm = (HashMap<String, Object>) data.getSerializableExtra("DICT_CHECKED_ITEM");
                    widthID.setContents((String) (hm.get("dict_name")));
                    carInfo.setWidthID(hm.get("dict_id").toString());
                    break;
                // Case 6 is the settlement company. Each empty bank value clears its row and
                // restores the placeholder, so switching to a company without bank details leaves
                // none of the previous company's values.
                case 6:
                    companyInfo = (CompanyInfo) data.getSerializableExtra("companyInfo");
                    selectSettle.setContents(TextUtils.isEmpty(companyInfo.getCompanyName()) ? "" : companyInfo.getCompanyName());
                    if (!TextUtils.isEmpty(companyInfo.getBankAccount())) {
                        bankCardNumber.setContents(companyInfo.getBankAccount());
                    } else {
                        bankCardNumber.setContents("");
                        bankCardNumber.setDesc("银行账号");
                    }
                    if (!TextUtils.isEmpty(companyInfo.getBankAccountName())) {
                        bankAccName.setContents(companyInfo.getBankAccountName());
                    } else {
                        bankAccName.setContents("");
                        bankAccName.setDesc("银行户名");
                    }
                    if (!TextUtils.isEmpty(companyInfo.getOpeningBank())) {
                        bankName.setContents(companyInfo.getOpeningBank());
                    } else {
                        bankName.setContents("");
                        bankName.setDesc("开户银行");
                    }
                    if (!TextUtils.isEmpty(companyInfo.getResMobile())) {
                        settleCompanyReserveMobile.setContents(companyInfo.getResMobile());
                    } else {
                        settleCompanyReserveMobile.setContents("");
                        settleCompanyReserveMobile.setDesc("预留手机号");
                    }
                    settleCompanyID = companyInfo.getCompanyID();
                    break;
                // Clearing arrTeamID drops the edited vehicle's teams; on submit teamID alone is
                // sent.
                case REQUEST_CODE_TEAM:
                    arrTeamID.clear();
                    String teamName = data.getStringExtra("CHECKED_TEAM_NAME");
                    teamID = data.getStringExtra("CHECKED_TEAM_ID");
                    niTransportName.setContents(teamName);
                    break;
                case REQUEST_CODE_DRIVER:
                    // Reached even when the picker was cancelled, so data can be null.
                    if (data != null) {
                        DriverAbstractInfo driverAbs = (DriverAbstractInfo) data.getSerializableExtra("DRIVER");
                        ((NiuItem) findViewById(R.id.niVehicleDefaultDriver)).setContents(driverAbs.getName());
                        driverID = driverAbs.getDriverID();
                    }

                    break;
                case REQUEST_CODE_CAR_CITES:
                    // Writes into the row chosen through setClickItemPosition; CityName is
                    // shortened for display, while CityCode is what gets sent.
                    HashMap<String, String> map = _toCityEditList.get(clickItemPosition);
                    map.put("CityCode", data.getStringExtra("CITY_CODE"));
                    map.put("CityName", DisplayUtils.getCityShortName(data.getStringExtra("CITES_NAME")));
                    map.put("isMust", isNeedArrCity ? "1" : "0");
                    _editAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_CODE_CAR_RELATION:
                    hm = (HashMap<String, Object>) data.getSerializableExtra("DICT_CHECKED_ITEM");
                    relationType.setContents((String) (hm.get("dict_name")));
                    relationTypeID = hm.get("dict_id").toString();
                    Log.e("relationTypeID", relationTypeID);
                    break;
                // Licence photo: the file is uploaded under driveringLicensePhotoID and sent to
                // OCR as the front side, and the two run in parallel on the same file.
                case REQUEST_CODE_RUNNING:
                    dialog.show();
                    _strPhotoRunning = data.getStringExtra("IMAGE_PATH");
                    FileUpUtils.upLoadFile(niuAsyncHttp, _strPhotoRunning, 8, driveringLicensePhotoID, VehicleAddActivity.this, true);
                    OCRrecognize(_strPhotoRunning, "running_type", "front");
                    break;
                // The OCR thread runs separately from the upload, so field refills and the slot
                // image may arrive in either order.
                case REQUEST_CODE_DLF:
                    _strPhotoDlf = data.getStringExtra("IMAGE_PATH");
                    OCRrecognize(_strPhotoDlf, "running_type", "back");
                    dialog.show();
                    FileUpUtils.upLoadFile(niuAsyncHttp, _strPhotoDlf, 8, driveringLicenseFrontID, VehicleAddActivity.this, true);
                    break;
                // The remaining photo cases only upload. Each keeps its local path in its own
                // field so the 910 reply can draw that image in the tapped slot.
                case REQUEST_CODE_DLB:
                    dialog.show();
                    _strPhotoDlb = data.getStringExtra("IMAGE_PATH");
                    FileUpUtils.upLoadFile(niuAsyncHttp, _strPhotoDlb, 8, driveringLicenseBackID, VehicleAddActivity.this, true);
                    break;
                case ROAD_TRANSPORT:
                    dialog.show();
                    _strPhotoTransport = data.getStringExtra("IMAGE_PATH");
                    FileUpUtils.upLoadFile(niuAsyncHttp, _strPhotoTransport, 8, roadTransportCertificatePhotoID, VehicleAddActivity.this, true);
                    break;
                case REQUEST_QUALIFICATION:
                    dialog.show();
                    _strPhotoQualification = data.getStringExtra("IMAGE_PATH");
                    FileUpUtils.upLoadFile(niuAsyncHttp, _strPhotoQualification, 8, registraterCertificateID, VehicleAddActivity.this, true);
                    break;
                case REQUEST_INSPECTION:
                    dialog.show();
                    _strPhotoInspection = data.getStringExtra("IMAGE_PATH");
                    FileUpUtils.upLoadFile(niuAsyncHttp, _strPhotoInspection, 8, inspectionCertificateID, VehicleAddActivity.this, true);

                    break;
                case REQUEST_TAX:
                    dialog.show();
                    _strPhotoTax = data.getStringExtra("IMAGE_PATH");
                    FileUpUtils.upLoadFile(niuAsyncHttp, _strPhotoTax, 8, purchaseTaxID, VehicleAddActivity.this, true);
                    break;
                case REQUEST_INVOICE:
                    dialog.show();
                    _strPhotoInvoce = data.getStringExtra("IMAGE_PATH");
                    FileUpUtils.upLoadFile(niuAsyncHttp, _strPhotoInvoce, 8, purchaseInvoiceID, VehicleAddActivity.this, true);
                    break;
                case REQUEST_CODE_GK:
                    dialog.show();
                    _strPhotoGk = data.getStringExtra("IMAGE_PATH");
                    FileUpUtils.upLoadFile(niuAsyncHttp, _strPhotoGk, 8, alignmentProtocolPhotoID, VehicleAddActivity.this, true);
                    break;
                case REQUEST_MAN_VEHICLE:
                    dialog.show();
                    _strPhotoManVehicle = data.getStringExtra("IMAGE_PATH");
                    FileUpUtils.upLoadFile(niuAsyncHttp, _strPhotoManVehicle, 8, manVehiclePhotoID, VehicleAddActivity.this, true);
                    break;
                case REQUEST_ownerStatementPhotoID:
                    dialog.show();
                    _strownerStatementPhotoID = data.getStringExtra("IMAGE_PATH");
                    FileUpUtils.upLoadFile(niuAsyncHttp, _strownerStatementPhotoID, 8, ownerStatementPhotoID, VehicleAddActivity.this, true);
                    break;
                case REQUEST_attachStatementPhotoID:
                    dialog.show();
                    _strattachStatementPhotoID = data.getStringExtra("IMAGE_PATH");
                    FileUpUtils.upLoadFile(niuAsyncHttp, _strattachStatementPhotoID, 8, attachStatementPhotoID, VehicleAddActivity.this, true);
                    break;
                case REQUEST_arrOtherPhotoInfo:
                    dialog.show();
                    _strarrOtherPhotoInfo = data.getStringExtra("IMAGE_PATH");
                    FileUpUtils.upLoadFile(niuAsyncHttp, _strarrOtherPhotoInfo, 8, arrOtherPhotoInfo, VehicleAddActivity.this, true);
                    break;
                case REQUEST_RoadTransportOperationPermitPhoto:
                    dialog.show();
                    _strOwnerRoadTransportOperationPermitPhotoID = data.getStringExtra("IMAGE_PATH");
                    FileUpUtils.upLoadFile(niuAsyncHttp, _strOwnerRoadTransportOperationPermitPhotoID, 8, ownerRoadTransportOperationPermitPhotoID, VehicleAddActivity.this, true);
                    break;
                // Choosing a tractor type resets the trailer row and clears trailerCode in the
                // request, so an earlier trailer is not carried over; any other type hides the
                // row.
                case REQUEST_CAR_TYPE_NET:
                    hm = (HashMap<String, Object>) data.getSerializableExtra("DICT_CHECKED_ITEM");
                    String car_type = (String) (hm.get("dict_name"));
                    niCarType.setContents(car_type);
                    carInfo.setTypeID(hm.get("dict_id").toString());
                    if (car_type != null && !car_type.isEmpty() && car_type.contains("牵引车")) {
                        trailerChoose.setContents("");
                        trailerChoose.setDesc("默认挂车");
                        _niuDataParser.setData("trailerCode", null);
                        findViewById(R.id.ll_trailerChoose).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.ll_trailerChoose).setVisibility(View.GONE);
                    }
                    break;
                // The chosen trailer's ID goes into the request under trailerVehicleId.
                case REQUEST_CODE_TRAILER:
                    TrailerModeInfo trailer = (TrailerModeInfo) data.getSerializableExtra("TrailerModeInfo");
                    if (trailer != null) {
                        trailerChoose.setContents(trailer.getVehicleCode());
                        _niuDataParser.setData("trailerVehicleId", trailer.getVehicleID());
                        Log.e("vvvvvvv", trailer.getVehicleCode());
                    }
                    break;
                // dict_id carries the expansion row index set in creatLayout, and dict_code the
                // enum ID, which is kept as the row's tag.
                case REQUEST_CODE_EXANPAND_FIELD:
                    hm = (HashMap<String, Object>) data.getSerializableExtra("DICT_CHECKED_ITEM");
                    NiuItem item = (NiuItem) expandLl.getChildAt(Integer.parseInt(String.valueOf(hm.get("dict_id")))).findViewById(R.id.textClickItem);
                    item.setExtContent(String.valueOf(hm.get("dict_name")));
                    item.setTag(String.valueOf(hm.get("dict_code")));
                    break;
                // Example: picking A and B builds A、B、, and cutting at the last separator gives
                // A、B. Every entry carries the same row index in dict_id, so the first entry
                // locates the row; an empty pick leaves the row unchanged.
                case REQUEST_CODE_EXANPAND_FIELD_MULTISELECT:
                    if (data == null)
                        return;
                    ArrayList<HashMap<String, Object>> listMap = (ArrayList<HashMap<String, Object>>) data.getSerializableExtra("DICT_CHECKED_ITEM");
                    StringBuffer sb = new StringBuffer();
                    String names = "";
                    for (int i = 0; i < listMap.size(); i++) {
                        HashMap<String, Object> map1 = listMap.get(i);
                        String dictCode = (String) map1.get("dict_code");
                        sb.append((String) map1.get("dict_name"));
                        sb.append("、");
                    }
                    if (!TextUtils.isEmpty(sb.toString())) {
                        names = sb.substring(0, sb.lastIndexOf("、")).toString();
                        NiuItem item1 = (NiuItem) expandLl.getChildAt(Integer.parseInt(String.valueOf(listMap.get(0).get("dict_id")))).findViewById(R.id.textClickItem);
                        item1.setExtContent(names);
                    }
                    break;
                // takePhotoCount carries the row index given to that row's imager. The local path
                // is kept as the tag so addExpansionFieldColumn attaches the file on submit.
                case REQUEST_CODE_IDFONT:
                    Log.e("REQUEST_CODE_IDFONT", "" + data.getIntExtra("takePhotoCount", 0));
                    ((NiuImageItem) expandLl.getChildAt(data.getIntExtra("takePhotoCount", 0)).findViewById(R.id.imgItem)).setImage(BitmapUtils.getBitmapBySize(data.getStringExtra("IMAGE_PATH"), 200, 200));
                    ((NiuImageItem) expandLl.getChildAt(data.getIntExtra("takePhotoCount", 0)).findViewById(R.id.imgItem)).setTag(data.getStringExtra("IMAGE_PATH"));
                    break;
                default:
                    break;
            }
        }


    }

    /**
     * Routes taps on the fixed rows and buttons; picker results come back through onActivityResult
     * under the request code passed here.
     */
    @Override
    public void onClick(View v) {
        // Hides the plate keyboard before any other action.
        if (keyboardUtil != null) {
            keyboardUtil.hideKeyboard();
        }
        switch (v.getId()) {
            case R.id.niVehicleMode:
                // Each dictionary row opens a local picker keyed by a dictionary name; the choice
                // returns under the given request code.
                NiuApplication.getInstance().getDictSelectedItem(this, true, "carrier_mode", "", REQUEST_CODE_VEHICLE_MODE);
                break;
            case R.id.relationType:
                NiuApplication.getInstance().getDictSelectedItem(this, true, "relation_type_vehicle", "", REQUEST_CODE_CAR_RELATION);
                break;
            case R.id.lengthID:
                NiuApplication.getInstance().getDictSelectedItem(this, true, "car_length", "", REQUEST_CODE_CAR_LENGTH);
                break;
            case R.id.widthID:
                NiuApplication.getInstance().getDictSelectedItem(this, true, "car_width", "", REQUEST_CODE_CAR_WIDTH);
                break;
            case R.id.tyreNumber:
                NiuApplication.getInstance().getDictSelectedItem(this, true, "car_tyre", "", REQUEST_CODE_CAR_TYRE);
                break;
            case R.id.axisNumber:
                NiuApplication.getInstance().getDictSelectedItem(this, true, "car_axis", "", REQUEST_CODE_CAR_AXIS);
                break;
            case R.id.isAttach:
                NiuApplication.getInstance().getDictSelectedItem(this, true, "switch_button", "", REQUEST_CODE_CAR_ATTACH);
                break;
            case R.id.vehicleType:
                NiuApplication.getInstance().getDictSelectedItem(this, true, "vehicle_mode", "", REQUEST_CODE_VEHICLE_MODE2);
                break;
            case R.id.niCarColor:
                NiuApplication.getInstance().getDictSelectedItem(this, true, "vehicle_code_color", "", REQUEST_CODE_CAR_COLOR);
                break;
            case R.id.niCarType:
                // Car type uses the network dictionary with the car_type parameter added in
                // onCreate.
                NiuApplication.getInstance().getDictSelectedItemByNetwork(this, true, "car_type_net", arrPara, "", REQUEST_CAR_TYPE_NET);
                break;
            //选择车队
            case R.id.niTransportName:
                // The team picker's result is handled under REQUEST_CODE_TEAM.
                Intent intent1 = new Intent(this, VehicleTeamListActivity.class);
                intent1.putExtra("isPublic", true);
                startActivityForResult(intent1, REQUEST_CODE_TEAM);
                break;
            //默认司机
            case R.id.niVehicleDefaultDriver:
                // The driver list opens in a choose mode; its result carries a DriverAbstractInfo
                // under DRIVER.
                Intent intent = new Intent(this, DriverListActivity.class);
                intent.putExtra("type", "chooseDriver");
                startActivityForResult(intent, REQUEST_CODE_DRIVER);
                break;
            case R.id.niAddCites:
                // Adds an empty city row to be filled through the city picker; its isMust follows
                // isNeedArrCity at the time of the tap.
                if (mlvCarToCityEdit.getVisibility() == View.GONE) {
                    mlvCarToCityEdit.setVisibility(View.VISIBLE);
                }
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("CityCode", "");
                map.put("CityName", "");
                map.put("isMust", isNeedArrCity ? "1" : "0");
                _toCityEditList.add(map);
                _editAdapter.notifyDataSetChanged();
                break;
            // Each date row opens a popup starting at its current text and writes the chosen
            // yyyy-MM-dd date back when the popup returns.
            case R.id.issueDate:
                new SelectDateTimePopWin(VehicleAddActivity.this, issueDate.getExtContentText(), findViewById(R.id.container), "yyyy-MM-dd") {
                    @Override
                    public void returnDate(String selectDate) {
                        issueDate.setExtContent(selectDate);
                    }
                };
                break;
            case R.id.expiryDate:
                new SelectDateTimePopWin(VehicleAddActivity.this, expiryDate.getExtContentText(), findViewById(R.id.container), "yyyy-MM-dd") {
                    @Override
                    public void returnDate(String selectDate) {
                        expiryDate.setExtContent(selectDate);
                    }
                };
                break;
            case R.id.registerDate:
                new SelectDateTimePopWin(VehicleAddActivity.this, registerDate.getExtContentText(), findViewById(R.id.container), "yyyy-MM-dd") {
                    @Override
                    public void returnDate(String selectDate) {
                        registerDate.setExtContent(selectDate);
                    }
                };
                break;
            case R.id.manufactureDate:
                new SelectDateTimePopWin(VehicleAddActivity.this, manufactureDate.getExtContentText(), findViewById(R.id.container), "yyyy-MM-dd") {
                    @Override
                    public void returnDate(String selectDate) {
                        manufactureDate.setExtContent(selectDate);
                    }
                };
                break;
            case R.id.purchaseDate:
                new SelectDateTimePopWin(VehicleAddActivity.this, purchaseDate.getExtContentText(), findViewById(R.id.container), "yyyy-MM-dd") {
                    @Override
                    public void returnDate(String selectDate) {
                        purchaseDate.setExtContent(selectDate);
                    }
                };
                break;
            case R.id.registraterDate:
                new SelectDateTimePopWin(VehicleAddActivity.this, registraterDate.getExtContentText(), findViewById(R.id.container), "yyyy-MM-dd") {
                    @Override
                    public void returnDate(String selectDate) {
                        registraterDate.setExtContent(selectDate);
                    }
                };
                break;
            case R.id.trailerChoose:
                startActivityForResult(new Intent(this, TrailerSelectorActivity.class), REQUEST_CODE_TRAILER);
                break;
            case R.id.roadTransportCertificateCheckDate:
                new SelectDateTimePopWin(VehicleAddActivity.this, roadTransportCertificateCheckDate.getExtContentText(), findViewById(R.id.container), "yyyy-MM-dd") {
                    @Override
                    public void returnDate(String selectDate) {
                        roadTransportCertificateCheckDate.setExtContent(selectDate);
                    }
                };
                break;
            case R.id.ownerRoadTransportOperationPermitStartDate:
                new SelectDateTimePopWin(VehicleAddActivity.this, ownerRoadTransportOperationPermitStartDate.getExtContentText(), findViewById(R.id.container), "yyyy-MM-dd") {
                    @Override
                    public void returnDate(String selectDate) {
                        ownerRoadTransportOperationPermitStartDate.setExtContent(selectDate);
                    }
                };
                break;
            case R.id.ownerRoadTransportOperationPermitEndDate:
                new SelectDateTimePopWin(VehicleAddActivity.this, ownerRoadTransportOperationPermitEndDate.getExtContentText(), findViewById(R.id.container), "yyyy-MM-dd") {
                    @Override
                    public void returnDate(String selectDate) {
                        ownerRoadTransportOperationPermitEndDate.setExtContent(selectDate);
                    }
                };
                break;
            case R.id.scrapDate:
                new SelectDateTimePopWin(VehicleAddActivity.this, scrapDate.getExtContentText(), findViewById(R.id.container), "yyyy-MM-dd") {
                    @Override
                    public void returnDate(String selectDate) {
                        scrapDate.setExtContent(selectDate);
                    }
                };
                break;
            case R.id.roadTranCertCodeTime:
                new SelectDateTimePopWin(VehicleAddActivity.this, roadTranCertCodeTime.getExtContentText(), findViewById(R.id.container), "yyyy-MM-dd") {
                    @Override
                    public void returnDate(String selectDate) {
                        roadTranCertCodeTime.setExtContent(selectDate);
                    }
                };
                break;
            case R.id.selectSettle:
                startActivityForResult(new Intent(this, SettleSelectorActiviy.class), REQUEST_CODE_SETTLE);
                break;
            case R.id.btn_cancel_activity:
                // When launched with Show_Vehicle_Add, it returns RESULT_OK with that flag so the
                // caller can tell this close apart.
                if (getIntent().getBooleanExtra("Show_Vehicle_Add", false)) {
                    Intent it = new Intent();
                    it.putExtra("Show_Vehicle_Add", true);
                    setResult(RESULT_OK, it);
                }
                VehicleAddActivity.this.finish();
                VehicleAddActivity.this.overridePendingTransition(R.anim.slide_none, R.anim.slide_down_out);
                break;
            case R.id.btnGo:
            case R.id.btn_save_activity:
                // Both buttons submit; a vehicle marked certified asks for confirmation first
                // through showCertificationDialog.
                if (_vehicleInfo != null) {
                    if (_vehicleInfo.getIsCertification() != null && _vehicleInfo.getIsCertification() == true) {
                        showCertificationDialog();
                    } else {
                        doCommit();
                    }
                } else {
                    doCommit();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Validates and sends the save. Attachments are cleared first so a repeated submit does not
     * send extension images twice.
     */
    private void doCommit() {
        _niuDataParser.getAttachmentFiles().clear();
        // ViewUtils.doVerify checks the form rows; cities are checked only when they are required.
        if (ViewUtils.doVerify(VehicleAddActivity.this)) {
            if (isNeedArrCity) {
                boolean result = doVerifyListItem();
                if (!result) {
                    return;
                }
            }
            // A required slot passes if it has a URL from the server or an upload key in _hmData
            // for its sign.
            for (int i = 0; i < picList.size(); i++) {
                if (picList.get(i).isMust() && (picList.get(i).getData() == null || picList.get(i).getData().equals("")) && !_hmData.containsKey(picList.get(i).getSign())) {
                    ToastUtils.showToast("请检查必填图片是否选择");
                    return;
                }
            }
            // Plates of 7 or 8 characters after trimming pass; a six-character entry, for example,
            // shows the plate toast and nothing is sent.
            if (niVehicleNumber.getEditContent().toString().trim().length() != 8 && niVehicleNumber.getEditContent().toString().trim().length() != 7) {
                Toast.makeText(VehicleAddActivity.this, "请检查输入的车牌是否正确", 1).show();
            } else {
                // Shows progress before sending; the save reply handler restores the form on
                // failure.
                findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
                // Order matters: prepareSubmitData fills the body, addExpansionFieldColumn adds
                // extension values and attachments, then the request goes out.
                prepareSubmitData();
                addExpansionFieldColumn();
                NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(401, VehicleAddActivity.this);
                niuAsyncHttp.doCommunicate(_niuDataParser);
            }
        }
    }

    /**
     * Copies form text into the nested info objects and top-level keys of _niuDataParser. Dates
     * and some optional values are copied only when non-empty, so a cleared field keeps the value
     * already in the object or request; plain text fields are always overwritten, even with empty
     * strings.
     */
    private void prepareSubmitData() {
        // File number and plate are always overwritten with the trimmed text.
        driveringLicenseInfo.setDriveringLicenseFileNo(fileNo.getEditContent().toString().trim());
        carInfo.setVehicleCode(niVehicleNumber.getEditContent().toString().trim());
        if (!TextUtils.isEmpty(registerDate.getExtContentText().toString().trim())) {
            driveringLicenseInfo.setRegisterDate(registerDate.getExtContentText().toString().trim());
        }
        if (!TextUtils.isEmpty(manufactureDate.getExtContentText().toString().trim())) {
            vehicleArchivesInfo.setManufactureDate(manufactureDate.getExtContentText().toString().trim());
        }
        if (!TextUtils.isEmpty(registraterDate.getExtContentText().toString().trim())) {
            vehicleArchivesInfo.setRegistraterDate(registraterDate.getExtContentText().toString().trim());
        }
        if (!TextUtils.isEmpty(purchaseDate.getExtContentText().toString().trim())) {
            vehicleArchivesInfo.setPurchaseDate(purchaseDate.getExtContentText().toString().trim());
        }
        if (!TextUtils.isEmpty(registraterCertificateNo.getEditContent().toString().trim())) {
            vehicleArchivesInfo.setRegistraterCertificateNo(registraterCertificateNo.getEditContent().toString().trim());
        }

        if (!TextUtils.isEmpty(issueDate.getExtContentText().toString().trim())) {
            driveringLicenseInfo.setIssueDate(issueDate.getExtContentText().toString().trim());
        }

        if (!TextUtils.isEmpty(expiryDate.getExtContentText().toString().trim())) {
            driveringLicenseInfo.setExpiryDate(expiryDate.getExtContentText().toString().trim());
        }

        if (!TextUtils.isEmpty(scrapDate.getExtContentText().toString().trim())) {
            driveringLicenseInfo.setScrapDate(scrapDate.getExtContentText().toString().trim());
        }

        // These text values are always copied, so clearing one sends an empty string.
        driveringLicenseInfo.setDriveringLicenseAuthority(driveringLicenseAuthority.getEditContent().toString().trim());
        driveringLicenseInfo.setApprovedPassengersCapacity(approvedPassengersCapacity.getEditContent().toString().trim());
        driveringLicenseInfo.setUnladenMass(unladenMass.getEditContent().toString().trim());
        driveringLicenseInfo.setOverallDimension(overallDimension.getEditContent().toString().trim());
        driveringLicenseInfo.setClearance(clearance.getEditContent().toString().trim());

        vehicleArchivesInfo.setSalesUnit(salesUnit.getEditContent().toString().trim());
        vehicleArchivesInfo.setPurchasePrice(purchasePrice.getEditContent().toString().trim());

        vehicleArchivesInfo.setRegistraterOrgans(registraterOrgans.getEditContent().toString().trim());

        // Traction gross mass is copied only when filled, keeping any earlier value otherwise.
        if (!TextUtils.isEmpty(tractionGrossMass.getEditContent().toString().trim())) {
            driveringLicenseInfo.setTractionGrossMass(tractionGrossMass.getEditContent().toString().trim());
        }

        driveringLicenseInfo.setGrossMass(grossMass.getEditContent().toString().trim());
        driveringLicenseInfo.setVin(carSbm.getEditContent().toString().trim());
        driveringLicenseInfo.setUseCharacter(carSyType.getEditContent().toString().trim());
        // Tonnage goes into carInfo, not the licence object.
        carInfo.setTonnage(tonnage.getEditContent().toString().trim());

        driveringLicenseInfo.setBrandModel(brandModel.getEditContent().toString().trim());

        driveringLicenseInfo.setEngineNo(engineNo.getEditContent().toString().trim());

        driveringLicenseInfo.setOwner(niCarOwner.getEditContent().toString().trim());
        // Settlement values come from the read-only rows filled by the picker or initDataView.
        _niuDataParser.setData("settleCompanyID", settleCompanyID);

        _niuDataParser.setData("settleCompanyBankAccount", bankCardNumber.getContentText().toString().trim());
        _niuDataParser.setData("settleCompanyBankAccountName", bankAccName.getContentText().toString().trim());
        _niuDataParser.setData("settleCompanyOpeningBank", bankName.getContentText().toString().trim());
        _niuDataParser.setData("settleCompanyReserveMobile", settleCompanyReserveMobile.getContentText().toString().trim());

        // The certificate number is always sent; its expiry date only when set.
        _niuDataParser.setData("roadTransportCertificateNumber", roadTransportCertificateNumber.getEditContent().toString().trim());

        if (!TextUtils.isEmpty(roadTranCertCodeTime.getExtContentText().toString().trim())) {
            _niuDataParser.setData("roadTransportCertificateExpireDate", roadTranCertCodeTime.getExtContentText().toString().trim());
        }
        // Owner ID, permit code and the three permit and check dates are sent only when non-empty.
        if (!TextUtils.isEmpty(ownerIdNo.getEditContent().toString().trim())) {
            _niuDataParser.setData("ownerIdNo", ownerIdNo.getEditContent().toString().trim());
        }
        if (!TextUtils.isEmpty(ownerRoadTransportOperationPermitCode.getEditContent().toString().trim())) {
            _niuDataParser.setData("ownerRoadTransportOperationPermitCode", ownerRoadTransportOperationPermitCode.getEditContent().toString().trim());
        }
        if (!TextUtils.isEmpty(ownerRoadTransportOperationPermitStartDate.getExtContentText().toString().trim())) {
            _niuDataParser.setData("ownerRoadTransportOperationPermitStartDate", ownerRoadTransportOperationPermitStartDate.getExtContentText().toString().trim());
        }
        if (!TextUtils.isEmpty(roadTransportCertificateCheckDate.getExtContentText().toString().trim())) {
            _niuDataParser.setData("roadTransportCertificateCheckDate", roadTransportCertificateCheckDate.getExtContentText().toString().trim());
        }
        if (!TextUtils.isEmpty(ownerRoadTransportOperationPermitEndDate.getExtContentText().toString().trim())) {
            _niuDataParser.setData("ownerRoadTransportOperationPermitExpiryDate", ownerRoadTransportOperationPermitEndDate.getExtContentText().toString().trim());
        }

        // Device code, owner name, owner mobile and the certificate word are always sent, empty or
        // not.
        _niuDataParser.setData("deviceCode", deviceCode.getEditContent().toString().trim());

        _niuDataParser.setData("ownerName", ownerName.getEditContent().toString().trim());

        _niuDataParser.setData("ownerMobile", ownerMobile.getEditContent().toString().trim());

        _niuDataParser.setData("roadTranCertWord", roadTranCertWord.getEditContent().toString().trim());

        // isAttach is sent as a boolean, true only when the picked dictionary ID equals the fixed
        // yes code.
        if (!TextUtils.isEmpty(strattach)) {
            _niuDataParser.setData("isAttach", Boolean.valueOf(strattach.equals("1000001")));
        }

        // A chosen team replaces all existing team IDs with one.
        if (!TextUtils.isEmpty(teamID)) {
            arrTeamID.clear();
            arrTeamID.add(teamID);
            _niuDataParser.setData("arrTeamID", arrTeamID);
        }

        // Driver and relation type are sent only when set.
        if (!TextUtils.isEmpty(driverID)) {
            _niuDataParser.setData("driverID", driverID);
        }

        if (!TextUtils.isEmpty(relationTypeID)) {
            _niuDataParser.setData("relationType", relationTypeID);
        }
        // Only city rows with a code are sent; rows left blank are dropped.
        ArrayList<CityInfo> arrCityInfo = new ArrayList<CityInfo>();
        for (int i = 0; i < _toCityEditList.size(); i++) {
            HashMap<String, String> hm = _toCityEditList.get(i);
            if (!TextUtils.isEmpty(hm.get("CityCode").toString())) {
                String strReceiveCode = hm.get("CityCode").toString();
                CityInfo info = new CityInfo();
                info.setCityCode(strReceiveCode);
                arrCityInfo.add(info);
            }
        }
        _niuDataParser.setData("arrCityInfo", arrCityInfo);
        // The nested objects are stored now; the loop below reads them back to add uploaded file
        // IDs.
        _niuDataParser.setData("drivingLicenseInfo", driveringLicenseInfo);
        _niuDataParser.setData("carInfo", carInfo);
        _niuDataParser.setData("vehicleArchivesInfo", vehicleArchivesInfo);

        // Builds one OtherPhotoInfo per other-document slot. fileSeqNo is the slot's position in
        // picList plus one, so slots at index 13 and 14 get 14 and 15.
        arrOtherPhotos.clear();
        for (int i = 0; i < picList.size(); i++) {
            if (picList.get(i).getPrivateField().equals(arrOtherPhotoInfo)) {
                OtherPhotoInfo otherPhotoInfo = new OtherPhotoInfo();
                otherPhotoInfo.setFileID(picList.get(i).getFiledId());
                otherPhotoInfo.setFileSeqNo(i + 1);
                otherPhotoInfo.setBizType(7);
                arrOtherPhotos.add(otherPhotoInfo);
            }
        }

        _niuDataParser.setData("arrOtherPhotoInfo", arrOtherPhotos);
        Log.e("getArrOtherPhotoInfo", new Gson().toJson(picList));
        Log.e("getArrOtherPhotoInfo", new Gson().toJson(arrOtherPhotos));

        // Merges file IDs from this session's uploads. Licence IDs go into drivingLicenseInfo and
        // archive IDs into vehicleArchivesInfo, read back from the parser so each key adds to the
        // stored object; other-photo IDs are skipped because arrOtherPhotos already carries them.
        if (_hmData.size() > 0) {
            List<String> listKey = new ArrayList<String>(_hmData.keySet());
            for (int i = 0; i < listKey.size(); i++) {
                if (listKey.get(i).equals(arrOtherPhotoInfo)) {
                    continue;
                } else if (listKey.get(i).equals(driveringLicensePhotoID) || listKey.get(i).equals(driveringLicenseFrontID) || listKey.get(i).equals(driveringLicenseBackID)) {
                    DrivingLicenseInfo drivingLicenseInfo = new DrivingLicenseInfo();
                    if (_niuDataParser.getDataByKey("drivingLicenseInfo") != null) {
                        drivingLicenseInfo = (DrivingLicenseInfo) _niuDataParser.getDataByKey("drivingLicenseInfo");
                    }

                    if (listKey.get(i).equals(driveringLicensePhotoID)) {
                        drivingLicenseInfo.setDriveringLicensePhotoID((String) _hmData.get(listKey.get(i)));
                    } else if (listKey.get(i).equals(driveringLicenseFrontID)) {
                        drivingLicenseInfo.setDriveringLicenseFrontID((String) _hmData.get(listKey.get(i)));
                    } else if (listKey.get(i).equals(driveringLicenseBackID)) {
                        drivingLicenseInfo.setDriveringLicenseBackID((String) _hmData.get(listKey.get(i)));
                    }
                    _niuDataParser.setData("drivingLicenseInfo", drivingLicenseInfo);
                } else if (listKey.get(i).equals(registraterCertificateID) || listKey.get(i).equals(inspectionCertificateID) || listKey.get(i).equals(purchaseInvoiceID) || listKey.get(i).equals(purchaseTaxID)) {


                    VehicleArchivesInfo vehicleArchivesInfo1 = new VehicleArchivesInfo();
                    if (_niuDataParser.getDataByKey("vehicleArchivesInfo") != null) {
                        vehicleArchivesInfo1 = (VehicleArchivesInfo) _niuDataParser.getDataByKey("vehicleArchivesInfo");
                    }

                    if (listKey.get(i).equals(registraterCertificateID)) {
                        vehicleArchivesInfo1.setRegistraterCertificateID((String) _hmData.get(listKey.get(i)));
                    } else if (listKey.get(i).equals(inspectionCertificateID)) {
                        vehicleArchivesInfo1.setInspectionCertificateID((String) _hmData.get(listKey.get(i)));
                    } else if (listKey.get(i).equals(purchaseInvoiceID)) {
                        vehicleArchivesInfo1.setPurchaseInvoiceID((String) _hmData.get(listKey.get(i)));
                    } else if (listKey.get(i).equals(purchaseTaxID)) {
                        vehicleArchivesInfo1.setPurchaseTaxID((String) _hmData.get(listKey.get(i)));
                    }
                    _niuDataParser.setData("vehicleArchivesInfo", vehicleArchivesInfo1);
                } else {
                    // Every other sign becomes a top-level key; an uploaded road transport
                    // certificate, for example, is sent as roadTransportCertificatePhotoID with
                    // its file ID.
                    _niuDataParser.setData(listKey.get(i), _hmData.get(listKey.get(i)));
                }

            }
        }

    }

    /**
     * 验证list列表数据
     *
     * @return true 表示可以提交  false 表示禁止提交
     */
    private boolean doVerifyListItem() {
        // Fails when there are no city rows or any row lacks a name; a toast appears for each
        // failing row, and the list is redrawn so the adapter can mark it.
        boolean result = true;
        if (_toCityEditList == null || _toCityEditList.size() == 0) {
            Toast.makeText(VehicleAddActivity.this, "请输入必要的信息，并确保内容格式的正确性", 1).show();
            result = false;
        }

        for (int i = 0; i < _toCityEditList.size(); i++) {
            if (TextUtils.isEmpty(_toCityEditList.get(i).get("CityName").toString())) {
                if (_editAdapter != null) {
                    _editAdapter.notifyDataSetChanged();
                }
                Toast.makeText(VehicleAddActivity.this, "请输入必要的信息，并确保内容格式的正确性", 1).show();
                result = false;
            }
        }
        return result;
    }

    /**
     * Fetches a vehicle's detail (404); the reply replaces _vehicleInfo and re-runs initDataView
     * in edit mode.
     */
    private void vehicleDtlQry3(String vehicleID) {
        NiuDataParser niuDataParser = new NiuDataParser(404);
        NiuAsyncHttp niuAsyncHttp1 = new NiuAsyncHttp(404, this);
        niuDataParser.setData("vehicleID", vehicleID);
        niuAsyncHttp1.doCommunicate(niuDataParser.getData());
    }

    /**
     * Back first closes the custom keyboard; otherwise it asks for confirmation and the dialog's
     * OK button finishes the screen. Back is not passed to super in either case.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyboardUtil != null && keyboardUtil.isShow()) {
                keyboardUtil.hideKeyboard();
            } else {
                niuDialog = ViewUtils.showNiuDialog(this, getResources().getString(R.string.title_dialog), getResources().getString(R.string.msg_vehicle_add_finish), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        niuDialog.dismiss();
                    }
                }, getResources().getString(R.string.msg_btn_ok), null, getResources().getString(R.string.msg_btn_cancel), false);
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    // 上传行驶证图片到服务端识别，并回填识别结果
    private void OCRrecognize(String imgPath, String ocrType, String idSide) {
        // Posts the image to a recognition service on a new thread with a blocking OkHttp call,
        // then applies the result on the UI thread. Only running_type changes the form; the other
        // OCR types are accepted but do nothing. Any failure is printed and the form is left as it
        // was.
        File file = new File(imgPath);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A new client per call; the blocking execute is allowed because this code
                    // runs off the main thread.
                    OkHttpClient okHttpClient = new OkHttpClient();//创建Okhttp对象
                    MediaType mediaType = MediaType.parse("multipart/form-data");//创建媒体类型, 网络请求常用

                    MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();
                    requestBodyBuilder.setType(mediaType);  //进行表单类型多类型复合, 支持上传文本, 文件
                    // Multipart fields: the file under imageFile, plus ocrType and idSide as plain
                    // text.
                    requestBodyBuilder.addFormDataPart("imageFile", file.getName(), RequestBody.create(mediaType, file));  //上传 图片文件
                    requestBodyBuilder.addFormDataPart("ocrType", ocrType);
                    requestBodyBuilder.addFormDataPart("idSide", idSide);
                    RequestBody mRequestBody = requestBodyBuilder.build();

                    Request.Builder requestBuilder = new Request.Builder();
                    Request request = requestBuilder
                            .url("https://www.ocr-gateway.example/api/imageOcr").post(mRequestBody).build();
                    Call call = okHttpClient.newCall(request);
                    Response response = call.execute(); // 同步请求
                    ResponseBody rb = response.body();
                    String res = rb.string();
                    Log.d("kwwl", "res==" + res);
                    JSONObject object = new JSONObject(res);
                    // A reply without a result object changes nothing.
                    JSONObject jsonObject = object.optJSONObject("result");
                    Log.d("kwwl", "res==" + jsonObject);
                    Log.d("kwwl", "res==" + new Gson().toJson(jsonObject));
                    if (jsonObject == null) {
                        return;
                    }
                    // Row updates have to happen on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                switch (ocrType) {
                                    case "id_type"://身份证识别
                                        break;
                                    case "bank_type"://银行卡识别
                                        break;
                                    case "driver_type"://驾驶证识别
                                        break;
                                    case "business_license"://营业执照识别
                                        break;
                                    case "invoice"://发票识别
                                        break;
                                    case "license_plate"://车牌识别
                                        break;
                                    case "running_type"://行驶证识别
                                        // Front side: for each key, a missing, empty or literal
                                        // "null" value falls back to the field's current text, and
                                        // any non-empty outcome is written back, so an
                                        // unrecognised field keeps its value.
                                        if (idSide.equals("front")) {//正面
                                            String number = "", vin = "", use_character = "", name = "", engine_no = "", register_date = "", issue_date = "", model = "";
                                            if (jsonObject.optString("number") != null && !jsonObject.optString("number").isEmpty() && !jsonObject.optString("number").equals("null")) {
                                                number = jsonObject.optString("number");
                                            } else {
                                                number = niVehicleNumber.getEditContent().trim();
                                            }
                                            if (jsonObject.optString("vin") != null && !jsonObject.optString("vin").isEmpty() && !jsonObject.optString("vin").equals("null")) {
                                                vin = jsonObject.optString("vin");
                                            } else {
                                                vin = carSbm.getEditContent().trim();
                                            }
                                            if (jsonObject.optString("use_character") != null && !jsonObject.optString("use_character").isEmpty() && !jsonObject.optString("use_character").equals("null")) {
                                                use_character = jsonObject.optString("use_character");
                                            } else {
                                                use_character = carSyType.getEditContent().trim();
                                            }
                                            if (jsonObject.optString("name") != null && !jsonObject.optString("name").isEmpty() && !jsonObject.optString("name").equals("null")) {
                                                name = jsonObject.optString("name");
                                            } else {
                                                name = niCarOwner.getEditContent().trim();
                                            }
                                            if (jsonObject.optString("engine_no") != null && !jsonObject.optString("engine_no").isEmpty() && !jsonObject.optString("engine_no").equals("null")) {
                                                engine_no = jsonObject.optString("engine_no");
                                            } else {
                                                engine_no = engineNo.getEditContent().trim();
                                            }
                                            if (jsonObject.optString("register_date") != null && !jsonObject.optString("register_date").isEmpty() && !jsonObject.optString("register_date").equals("null")) {
                                                register_date = jsonObject.optString("register_date");
                                            } else {
                                                register_date = registerDate.getEditContent().trim();
                                            }
                                            if (jsonObject.optString("issue_date") != null && !jsonObject.optString("issue_date").isEmpty() && !jsonObject.optString("issue_date").equals("null")) {
                                                issue_date = jsonObject.optString("issue_date");
                                            } else {
                                                issue_date = issueDate.getEditContent().trim();
                                            }
                                            if (jsonObject.optString("model") != null && !jsonObject.optString("model").isEmpty() && !jsonObject.optString("model").equals("null")) {
                                                model = jsonObject.optString("model");
                                            } else {
                                                model = brandModel.getEditContent().trim();
                                            }
                                            if (!"".equals(number)) {
                                                niVehicleNumber.setEditContent(number);
                                            }
                                            if (!"".equals(vin)) {
                                                carSbm.setEditContent(vin);
                                            }
                                            if (!"".equals(use_character)) {
                                                carSyType.setEditContent(use_character);
                                            }
                                            if (!"".equals(name)) {
                                                niCarOwner.setEditContent(name);
                                            }
                                            if (!"".equals(engine_no)) {
                                                engineNo.setEditContent(engine_no);
                                            }
                                            if (!"".equals(register_date)) {
                                                // The registration date has 至 removed before
                                                // DateUtils.getCommomDateTime normalises it.
                                                registerDate.setExtContent(DateUtils.getCommomDateTime(register_date.replace("至", "")));
                                            }
                                            if (!"".equals(issue_date)) {
                                                issueDate.setExtContent(DateUtils.getCommomDateTime(issue_date));
                                            }
                                            if (!"".equals(model)) {
                                                brandModel.setEditContent(model);
                                            }
                                        } else {//反面
                                            // Back side: numbers are cut to digits with
                                            // Utils.getNumeric, kg suffixes are stripped, the
                                            // approved load is converted to tonnes, and the
                                            // remarks and inspection record feed the scrap and
                                            // expiry dates.
                                            String file_no = "", approved_passengers = "", gross_mass = "", unladen_mass = "", approved_load = "", dimension = "", remarks = "", inspection_record = "";
                                            if (jsonObject.optString("file_no") != null && !jsonObject.optString("file_no").isEmpty() && !jsonObject.optString("file_no").equals("null")) {
                                                file_no = jsonObject.optString("file_no");
                                            } else {
                                                file_no = fileNo.getEditContent().trim();
                                            }
                                            if (jsonObject.optString("approved_passengers") != null && !jsonObject.optString("approved_passengers").isEmpty() && !jsonObject.optString("approved_passengers").equals("null")) {
                                                approved_passengers = jsonObject.optString("approved_passengers");
                                            } else {
                                                approved_passengers = approvedPassengersCapacity.getEditContent().trim();
                                            }
                                            if (jsonObject.optString("gross_mass") != null && !jsonObject.optString("gross_mass").isEmpty() && !jsonObject.optString("gross_mass").equals("null")) {
                                                gross_mass = jsonObject.optString("gross_mass");
                                            } else {
                                                gross_mass = grossMass.getEditContent().trim();
                                            }
                                            if (jsonObject.optString("unladen_mass") != null && !jsonObject.optString("unladen_mass").isEmpty() && !jsonObject.optString("unladen_mass").equals("null")) {
                                                unladen_mass = jsonObject.optString("unladen_mass");
                                            } else {
                                                unladen_mass = unladenMass.getEditContent().trim();
                                            }
                                            if (jsonObject.optString("approved_load") != null && !jsonObject.optString("approved_load").isEmpty() && !jsonObject.optString("approved_load").equals("null")) {
                                                approved_load = jsonObject.optString("approved_load");
                                            } else {
                                                approved_load = tonnage.getEditContent().trim();
                                            }
                                            if (jsonObject.optString("dimension") != null && !jsonObject.optString("dimension").isEmpty() && !jsonObject.optString("dimension").equals("null")) {
                                                dimension = jsonObject.optString("dimension");
                                            } else {
                                                dimension = overallDimension.getEditContent().trim();
                                            }
                                            if (jsonObject.optString("remarks") != null && !jsonObject.optString("remarks").isEmpty() && !jsonObject.optString("remarks").equals("null")) {
                                                remarks = jsonObject.optString("remarks");
                                            } else {
                                                remarks = scrapDate.getEditContent().trim();
                                            }
                                            if (jsonObject.optString("inspection_record") != null && !jsonObject.optString("inspection_record").isEmpty() && !jsonObject.optString("inspection_record").equals("null")) {
                                                inspection_record = jsonObject.optString("inspection_record");
                                            } else {
                                                inspection_record = expiryDate.getEditContent().trim();
                                            }
                                            if (!"".equals(file_no)) {
                                                fileNo.setEditContent(file_no);
                                            }
                                            if (!"".equals(approved_passengers)) {
                                                approvedPassengersCapacity.setEditContent(Utils.getNumeric(approved_passengers));
                                            }
                                            if (!"".equals(gross_mass)) {
                                                grossMass.setEditContent(Utils.getNumeric(gross_mass.replace("kg", "")));
                                            }
                                            if (!"".equals(unladen_mass)) {
                                                unladenMass.setEditContent(Utils.getNumeric(unladen_mass.replace("kg", "")));
                                            }
                                            if (!"".equals(approved_load)) {
                                                // Converts kilograms to tonnes: 31500 kg gives 31.5.
                                                // Dividing by 1000 always terminates, so
                                                // BigDecimal.divide without a scale does not throw
                                                // here.
                                                String approved_load1 = Utils.getNumeric(approved_load.replace("kg", ""));
                                                if (!TextUtils.isEmpty(approved_load1)) {
                                                    BigDecimal b1 = new BigDecimal(approved_load1);
                                                    BigDecimal b2 = new BigDecimal(1000);
                                                    tonnage.setEditContent(b1.divide(b2) + "");
                                                }
                                            }
                                            if (!"".equals(dimension)) {
                                                overallDimension.setEditContent(dimension);
                                            }
                                            if (!"".equals(remarks)) {
                                                // Strips the 强制报废期止： prefix so only the date part is
                                                // parsed for the scrap date.
                                                scrapDate.setExtContent(DateUtils.getCommomDateTime(remarks.replace("强制报废期止：", "")));
                                            }
                                            if (!"".equals(inspection_record)) {
                                                // The digits of the inspection record become a date,
                                                // which Utils.getCurrentExpiryDate turns into the
                                                // expiry value.
                                                expiryDate.setExtContent(Utils.getCurrentExpiryDate(DateUtils.getCommomDateTime(Utils.getNumeric(inspection_record))));
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 行驶证识别
     */
    public void recVehicleLicense(Context context, String FilePath) {
        // Front-side recognition through the OCR SDK. Each value is read from words_result under
        // its printed Chinese label, using its words entry; an absent or empty label leaves that
        // row as it is. Dates go through DateUtils.getCorrectDate and are written only when that
        // returns non-empty.
        final OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(FilePath));
        // 调用行驶证识别服务
        OCR.getInstance(context).recognizeVehicleLicense(param, new OnResultListener<OcrResponseResult>() {

            @Override
            public void onResult(OcrResponseResult result) {
                // The loader is dismissed on any result, including an empty one.
                dialog.dismiss();
                if (null != result) {
                    try {
                        JSONObject object = new JSONObject(result.getJsonRes());
                        JSONObject obj = object.optJSONObject("words_result");
                        if (obj != null) {
                            if (obj.has("号牌号码")) {//车牌号
                                String number = obj.optJSONObject("号牌号码").optString("words");
                                if (!"".equals(number)) {
                                    niVehicleNumber.setEditContent(number);
                                }
                            }
                            if (obj.has("车辆识别代号")) {//车辆识别代号
                                String carSbm1 = obj.optJSONObject("车辆识别代号").optString("words");
                                if (!"".equals(carSbm1)) {
                                    carSbm.setEditContent(carSbm1);
                                }
                            }
                            if (obj.has("使用性质")) {//使用性质
                                String carSyType1 = obj.optJSONObject("使用性质").optString("words");
                                if (!"".equals(carSyType1)) {
                                    carSyType.setEditContent(carSyType1);
                                }
                            }
                            if (obj.has("所有人")) {//所有人
                                String niCarOwner1 = obj.optJSONObject("所有人").optString("words");
                                if (!"".equals(niCarOwner1)) {
                                    niCarOwner.setEditContent(niCarOwner1);
                                }
                            }
                            if (obj.has("发动机号码")) {//发动机号码
                                String engineNo1 = obj.optJSONObject("发动机号码").optString("words");
                                if (!"".equals(engineNo1)) {
                                    engineNo.setEditContent(engineNo1);
                                }
                            }
                            if (obj.has("档案编号")) {//档案编号
                                String fileNo1 = obj.optJSONObject("档案编号").optString("words");
                                if (!"".equals(fileNo1)) {
                                    fileNo.setEditContent(fileNo1);
                                }
                            }
                            if (obj.has("总质量")) {//总质量
                                String grossMass1 = obj.optJSONObject("总质量").optString("words");
                                if (!"".equals(grossMass1)) {
                                    grossMass.setEditContent(grossMass1);
                                }
                            }
                            if (obj.has("注册日期")) {//注册日期
                                String registerDate1 = obj.optJSONObject("注册日期").optString("words");
                                if (!"".equals(registerDate1)) {
                                    registerDate1 = DateUtils.getCorrectDate(registerDate1);
                                    if (!"".equals(registerDate1)) {
                                        registerDate.setExtContent(registerDate1);
                                    }
                                }
                            }
                            if (obj.has("发证日期")) {//发证日期
                                String issueDate1 = obj.optJSONObject("发证日期").optString("words");
                                if (!"".equals(issueDate1)) {
                                    issueDate1 = DateUtils.getCorrectDate(issueDate1);
                                    if (!"".equals(issueDate1)) {
                                        issueDate.setExtContent(issueDate1);
                                    }
                                }
                            }
                            if (obj.has("品牌型号")) {//品牌型号
                                String brandModel1 = obj.optJSONObject("品牌型号").optString("words");
                                if (!"".equals(brandModel1)) {
                                    brandModel.setEditContent(brandModel1);
                                }
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(OCRError error) {
            }

        });
    }

    /**
     * 行驶证识别（背面）
     */
    public void recBackVehicleLicense(Context context, String FilePath) {
        // Back-side recognition with the same SDK. Masses and passenger count are cut to digits,
        // the approved load becomes tonnes as in OCRrecognize, and the inspection record becomes
        // the expiry date.
        final OcrRequestParams param = new OcrRequestParams();
        // The vehicle_license_side parameter asks the SDK to read the back of the licence.
        param.putParam("vehicle_license_side", "back");
        param.setImageFile(new File(FilePath));
        // 调用行驶证识别服务
        OCR.getInstance(context).recognizeVehicleLicense(param, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                dialog.dismiss();
                if (null != result) {
                    try {
                        JSONObject objRoot = new JSONObject(result.getJsonRes());
                        JSONObject obj = objRoot.optJSONObject("words_result");
                        if (obj != null) {
                            if (obj.has("核定载人数")) {//核定载人数
                                String approvedPassengersCapacity1 = obj.optJSONObject("核定载人数").optString("words");
                                if (!"".equals(approvedPassengersCapacity1)) {
                                    approvedPassengersCapacity1 = Utils.getNumeric(approvedPassengersCapacity1);//去除汉字
                                    approvedPassengersCapacity.setEditContent(approvedPassengersCapacity1);
                                }
                            }
                            if (obj.has("总质量")) {//总质量
                                String grossMass1 = obj.optJSONObject("总质量").optString("words");
                                if (!"".equals(grossMass1)) {
                                    grossMass1 = Utils.getNumeric(grossMass1);//去除汉字
                                    grossMass.setEditContent(grossMass1);
                                }
                            }
                            if (obj.has("整备质量")) {//整备质量
                                String unladenMass1 = obj.optJSONObject("整备质量").optString("words");
                                if (!"".equals(unladenMass1)) {
                                    unladenMass1 = Utils.getNumeric(unladenMass1);//去除汉字
                                    unladenMass.setEditContent(unladenMass1);
                                }
                            }
                            if (obj.has("核定载质量")) {//核定载质量
                                String tonnage1 = obj.optJSONObject("核定载质量").optString("words");
                                if (!"".equals(tonnage1)) {
                                    tonnage1 = Utils.getNumeric(tonnage1);
                                    if (!TextUtils.isEmpty(tonnage1)) {
                                        BigDecimal b1 = new BigDecimal(tonnage1);
                                        BigDecimal b2 = new BigDecimal(1000);
                                        // Example: 1500 becomes 1.5 tonnes.
                                        tonnage.setEditContent(b1.divide(b2) + "");
                                    }
                                }
                            }
                            if (obj.has("外廓尺寸")) {//外廓尺寸
                                String overallDimension1 = obj.optJSONObject("外廓尺寸").optString("words");
                                if (!"".equals(overallDimension1)) {
                                    overallDimension.setEditContent(overallDimension1);
                                }
                            }
                            if (obj.has("检验记录")) {//有效期
                                String clearance1 = obj.optJSONObject("检验记录").optString("words");
                                if (!"".equals(clearance1)) {
                                    // The record's digits pass through Utils.getCurrentExpiryDate
                                    // before filling expiryDate.
                                    clearance1 = Utils.getCurrentExpiryDate(Utils.getNumeric(clearance1));
                                    expiryDate.setExtContent(clearance1);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(OCRError error) {
            }

        });
    }

    /**
     * Single entry for the non-save replies. The loader is dismissed first, then a body code of
     * zero or more with non-null content is dispatched on nRequest. An exception during handling
     * shows the message when the code is not zero, and code -99 always shows it.
     */
    public void setResultJsonData(JsonObject oJsonRoot, int nRequest) {
        dialog.dismiss();
        JsonObject jbody = null;
        if (oJsonRoot != null) {
            jbody = (JsonObject) oJsonRoot.get("body");
        }

        if (jbody != null && jbody.get("code").getAsInt() >= 0) {

            try {
                // Content that is JSON null skips every handler without an error.
                if (!(jbody.get("content") instanceof JsonNull)) {
                    JsonObject jContent = null;
                    if (nRequest == 7123) {
                        // Plate lookup: only the first match is used, and only if it carries a
                        // vehicleID.
                        if (jbody.get("content") != null && jbody.get("content").getAsJsonArray() != null && jbody.get("content").getAsJsonArray().size() > 0) {
                            JsonArray contentArray = jbody.get("content").getAsJsonArray();
                            JsonObject contentObj = contentArray.get(0).getAsJsonObject();
                            if (contentObj.get("vehicleID") != null && !(contentObj.get("vehicleID") instanceof JsonNull)) {
                                vehicleDtlQry3(contentObj.get("vehicleID").getAsString());
                            }
                        }
                    } else {

                        if (jbody.get("content") instanceof JsonNull) {
                            jContent = null;
                        } else {
                            jContent = (JsonObject) jbody.get("content");
                        }

                        if (nRequest == 6010) {                               //请求字段
                            // Utils.getListFromJson turns the arrCustomDocumentInfo array into
                            // CustomDocumentInfo objects for showOrHideView.
                            resultListData = Utils.getListFromJson((JsonArray) jContent.get("arrCustomDocumentInfo"), new TypeToken<ArrayList<CustomDocumentInfo>>() {
                            }.getType());
                            showOrHideView(resultListData);

                        } else if (nRequest == 404) {
                            // Vehicle detail: the screen switches to edit mode and the form is
                            // refilled; the vehicleID key makes the next save an update.
                            _vehicleInfo = Utils.getObjectFromJson((JsonObject) jContent.get("vehicleInfo"), VehicleInfo2.class);
                            _bIsUpdate = true;
                            _niuDataParser.setData("vehicleID", _vehicleInfo.getVehicleID());
                            initDataView();

                        } else if (nRequest == 4080) { // 扩展字段
                            if (jContent != null) {
                                fieldInfoArrayList = Utils.getListFromJson((JsonArray) jContent.get("arrExpansionFieldInfo"), new TypeToken<ArrayList<ExpansionFieldInfo>>() {
                                }.getType());
                                if (fieldInfoArrayList != null && fieldInfoArrayList.size() > 0) {
                                    for (int i = 0; i < fieldInfoArrayList.size(); i++) {
                                        // Types 2521007 and 2521008 are dropped before layout.
                                        // Decrementing i after a removal keeps the next element
                                        // from being skipped: for [X, 2521007, 2521008, Y], i=1
                                        // removes the second, i is 1 again for the third, which is
                                        // removed, and Y is then checked at index 1.
                                        if (Integer.parseInt("" + fieldInfoArrayList.get(i).getFieldType()) == 2521007 || Integer.parseInt("" + fieldInfoArrayList.get(i).getFieldType()) == 2521008) {
                                            fieldInfoArrayList.remove(i);
                                            i--;
                                        }
                                    }
                                    // creatLayout uses this filtered list, whose index i matches
                                    // the child index in expandLl.
                                    creatLayout(fieldInfoArrayList);
                                }
                            }

                        } else if (nRequest == 910)
                        //图片上传成功
                        {
                            // Upload reply: the header's private field names the slot sign, and
                            // the content gives the file ID and URL.
                            JsonObject header = null;
                            if (oJsonRoot != null) {
                                header = (JsonObject) oJsonRoot.get("header");
                            }
                            Content cons = (Content) Utils.getObjectFromJson(jContent, Content.class);
                            Header headers = (Header) Utils.getObjectFromJson(header, Header.class);
                            // Recording the file ID under the sign lets doCommit treat the slot as
                            // filled and prepareSubmitData send the ID.
                            _hmData.put(headers.getPrivateField(), cons.getFileID());
                            // The slot written is the one last tapped, held in picIndex.
                            picList.get(picIndex).setData(cons.getFileUrl());
                            picList.get(picIndex).setFiledId(cons.getFileID());
                            picList.get(picIndex).setPrivateField(headers.getPrivateField());
                            // Each sign selects the local path stored in onActivityResult, which
                            // is drawn in the tapped grid cell in place of its placeholder.
                            if (headers.getPrivateField().equals(driveringLicensePhotoID)) {
                                showImageView(picView.getChildAt(picIndex).findViewById(R.id.iv), picView.getChildAt(picIndex).findViewById(R.id.ll), _strPhotoRunning);
                            } else if (headers.getPrivateField().equals(driveringLicenseFrontID)) {
                                showImageView(picView.getChildAt(picIndex).findViewById(R.id.iv), picView.getChildAt(picIndex).findViewById(R.id.ll), _strPhotoDlf);
                            } else if (headers.getPrivateField().equals(driveringLicenseBackID)) {
                                showImageView(picView.getChildAt(picIndex).findViewById(R.id.iv), picView.getChildAt(picIndex).findViewById(R.id.ll), _strPhotoDlb);
                            } else if (headers.getPrivateField().equals(roadTransportCertificatePhotoID)) {
                                showImageView(picView.getChildAt(picIndex).findViewById(R.id.iv), picView.getChildAt(picIndex).findViewById(R.id.ll), _strPhotoTransport);
                            } else if (headers.getPrivateField().equals(registraterCertificateID)) {
                                showImageView(picView.getChildAt(picIndex).findViewById(R.id.iv), picView.getChildAt(picIndex).findViewById(R.id.ll), _strPhotoQualification);
                            } else if (headers.getPrivateField().equals(inspectionCertificateID)) {
                                showImageView(picView.getChildAt(picIndex).findViewById(R.id.iv), picView.getChildAt(picIndex).findViewById(R.id.ll), _strPhotoInspection);
                            } else if (headers.getPrivateField().equals(purchaseTaxID)) {
                                showImageView(picView.getChildAt(picIndex).findViewById(R.id.iv), picView.getChildAt(picIndex).findViewById(R.id.ll), _strPhotoTax);
                            } else if (headers.getPrivateField().equals(purchaseInvoiceID)) {
                                showImageView(picView.getChildAt(picIndex).findViewById(R.id.iv), picView.getChildAt(picIndex).findViewById(R.id.ll), _strPhotoInvoce);
                            } else if (headers.getPrivateField().equals(alignmentProtocolPhotoID)) {
                                showImageView(picView.getChildAt(picIndex).findViewById(R.id.iv), picView.getChildAt(picIndex).findViewById(R.id.ll), _strPhotoGk);
                            } else if (headers.getPrivateField().equals(manVehiclePhotoID)) {
                                showImageView(picView.getChildAt(picIndex).findViewById(R.id.iv), picView.getChildAt(picIndex).findViewById(R.id.ll), _strPhotoManVehicle);
                            } else if (headers.getPrivateField().equals(ownerStatementPhotoID)) {
                                showImageView(picView.getChildAt(picIndex).findViewById(R.id.iv), picView.getChildAt(picIndex).findViewById(R.id.ll), _strownerStatementPhotoID);
                            } else if (headers.getPrivateField().equals(attachStatementPhotoID)) {
                                showImageView(picView.getChildAt(picIndex).findViewById(R.id.iv), picView.getChildAt(picIndex).findViewById(R.id.ll), _strattachStatementPhotoID);
                            } else if (headers.getPrivateField().equals(ownerRoadTransportOperationPermitPhotoID)) {
                                showImageView(picView.getChildAt(picIndex).findViewById(R.id.iv), picView.getChildAt(picIndex).findViewById(R.id.ll), _strOwnerRoadTransportOperationPermitPhotoID);
                            } else if (headers.getPrivateField().equals(arrOtherPhotoInfo)) {
                                showImageView(picView.getChildAt(picIndex).findViewById(R.id.iv), picView.getChildAt(picIndex).findViewById(R.id.ll), _strarrOtherPhotoInfo);
                                // Uploading into the last other-document slot appends a new empty
                                // one. For a new vehicle size_otherPhoto starts at 0, so the new
                                // slot is labelled 2 and the count becomes 1; the next append is
                                // labelled 3.
                                if (picIndex == picList.size() - 1) {
                                    picList.add(new DeskItem(arrOtherPhotoInfo, true, "*其他证照" + (size_otherPhoto + 2), false, ""
                                            , "", ""));
                                    size_otherPhoto++;
                                    picListAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A parse or cast failure ends up here; a non-zero code shows the server message.
                if (jbody != null && jbody.get("code").getAsInt() != 0) {
                    ViewUtils.alertMessage(VehicleAddActivity.this, jbody);
                }
            }
        } else if (jbody != null && jbody.get("code").getAsInt() == -99) {
            // A -99 code shows the message even without content.
            ViewUtils.alertMessage(VehicleAddActivity.this, jbody);
        }
    }

    /**
     * Handles taps on photo slots. Each cell's tag is "sign,index"; "purchaseTaxID,6", for
     * example, sets picIndex to 6 and opens the purchase tax imager, whose chosen image returns
     * through onActivityResult under that imager's request code.
     */
    private class MOnItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String str = (String) v.getTag();
            picIndex = Integer.parseInt(str.split(",")[1]);
            String field = str.split(",")[0];

            if (field.equals("driveringLicensePhotoID")) {

                _niuImagerRunning.popImagerMenu();
            } else if (field.equals("driveringLicenseFrontID")) {

                driveringLicenseFrontUrl.popImagerMenu();
            } else if (field.equals("driveringLicenseBackID")) {

                driveringLicenseBackUrl.popImagerMenu();
            } else if (field.equals("roadTransportCertificatePhotoID")) {

                _niuImagerRoadTransportBusinessLicensePhotoID.popImagerMenu();
            } else if (field.equals("registraterCertificateID")) {

                _niuImagerQualificationCertificateFileID.popImagerMenu();
            } else if (field.equals("inspectionCertificateID")) {

                niuImagerInspectionCertificateID.popImagerMenu();
            } else if (field.equals("purchaseTaxID")) {

                niuImagerpurchaseTaxID.popImagerMenu();
            } else if (field.equals("purchaseInvoiceID")) {

                niuImagerpurchaseInvoiceID.popImagerMenu();
            } else if (field.equals("alignmentProtocolPhotoID")) {

                _niuImagerCarGkPhotoID.popImagerMenu();
            } else if (field.equals("manVehiclePhotoID")) {

                niuImagermanVehiclePhotoID.popImagerMenu();
            } else if (field.equals("ownerStatementPhotoID")) {

                niuImagerownerStatementPhotoID.popImagerMenu();
            } else if (field.equals("attachStatementPhotoID")) {

                niuImagerattachStatementPhotoID.popImagerMenu();
            } else if (field.equals("arrOtherPhotoInfo")) {

                niuImagerarrOtherPhotoInfo.popImagerMenu();
            } else if (field.equals(ownerRoadTransportOperationPermitPhotoID)) {

                niuImagerownerRoadTransportOperationPermitPhoto.popImagerMenu();
            }

        }
    }

    /**
     * Shows the local image in the cell's ImageView and hides the placeholder layout; the bitmap
     * comes from BitmapUtils.getBitmapBySize with 600 by 600 as the target size.
     */
    private void showImageView(View small, View large, String path) {
        small.setVisibility(View.VISIBLE);
        large.setVisibility(View.GONE);
        Bitmap bitmap = BitmapUtils.getBitmapBySize(path, 600, 600);
        ((ImageView) small).setImageBitmap(null);
        ((ImageView) small).setImageBitmap(bitmap);
    }

    /**
     * showOrHideView 影藏不需要的控件 显示必填
     *
     * @param customDocumentInfoList
     */
    private void showOrHideView(ArrayList<CustomDocumentInfo> customDocumentInfoList) {
        // Applies the server field configuration. Rows and photo slots whose tag or sign equals a
        // configuration objAttr get its required and show flags; anything without a match keeps
        // its layout defaults. The photo grid adapter is created here, so the grid stays empty
        // until this reply arrives.
        List<NiuItem> arrNiuItem = ViewUtils.getAllNiuItem(VehicleAddActivity.this);
        for (int i = 0; i < arrNiuItem.size(); i++) {
            for (int j = 0; j < customDocumentInfoList.size(); j++) {
                if (arrNiuItem.get(i).getTag() != null && arrNiuItem.get(i).getTag().toString().equals(customDocumentInfoList.get(j).getObjAttr())) {
                    if (customDocumentInfoList.get(j).isRequired()) {
                        arrNiuItem.get(i).setMust(true);
                    } else {
                        arrNiuItem.get(i).setMust(false);
                    }
                    if (customDocumentInfoList.get(j).isShow()) {
                        arrNiuItem.get(i).setVisibility(View.VISIBLE);
                    } else {
                        arrNiuItem.get(i).setVisibility(View.GONE);
                    }
                }
            }
        }

        for (int i = 0; i < picList.size(); i++) {
            for (int j = 0; j < customDocumentInfoList.size(); j++) {
                // For photo slots the show flag goes to setShowDel rather than visibility;
                // Utils.removeDate then processes the list before the adapter is built.
                if (picList.get(i).getSign().toString().equals(customDocumentInfoList.get(j).getObjAttr())) {
                    if (customDocumentInfoList.get(j).isRequired()) {
                        picList.get(i).setMust(true);
                    } else {
                        picList.get(i).setMust(false);
                    }
                    if (customDocumentInfoList.get(j).isShow()) {
                        picList.get(i).setShowDel(true);
                    } else {
                        picList.get(i).setShowDel(false);
                    }
                }
            }
        }
        Utils.removeDate(picList);
        size_picList = picList.size();
        picListAdapter = new PicListAdapter(VehicleAddActivity.this, picList, new MOnItemClickListener());
        picView.setAdapter(picListAdapter);
        // With no slots left the whole grid is hidden.
        if (picList.size() == 0) {
            picView.setVisibility(View.GONE);
        }

        // A section header is hidden when every row of its section is hidden.
        if (selectSettle.getVisibility() == View.GONE && bankCardNumber.getVisibility() == View.GONE && bankAccName.getVisibility() == View.GONE && bankName.getVisibility() == View.GONE && settleCompanyReserveMobile.getVisibility() == View.GONE) {
            findViewById(R.id.tv_js).setVisibility(View.GONE);
        }
        if (roadTransportCertificateNumber.getVisibility() == View.GONE && roadTranCertCodeTime.getVisibility() == View.GONE) {
            findViewById(R.id.tv_ysz).setVisibility(View.GONE);
        }
        if (deviceCode.getVisibility() == View.GONE) {
            findViewById(R.id.tv_gps).setVisibility(View.GONE);
        }
        // isNeedArrCity is set only when arrCityInfo is both shown and required; nothing here
        // resets it to false.
        for (int i = 0; i < customDocumentInfoList.size(); i++) {
            if (customDocumentInfoList.get(i).getObjAttr().equals("arrCityInfo") && customDocumentInfoList.get(i).isShow()) {
                if (customDocumentInfoList.get(i).isRequired()) {
                    isNeedArrCity = true;
                }
            }
        }
        // The edited vehicle's cities are loaded here rather than in initDataView so each row gets
        // the isMust flag derived just above; cities without a name are skipped.
        if (_vehicleInfo != null && _vehicleInfo.getArrCityInfo() != null && _vehicleInfo.getArrCityInfo().size() > 0) {
            ArrayList<CityInfo> _cityInfoList = _vehicleInfo.getArrCityInfo();
            mlvCarToCityEdit.setVisibility(View.VISIBLE);
            for (int i = 0; i < _cityInfoList.size(); i++) {
                CityInfo cityInfo = (CityInfo) _cityInfoList.get(i);
                if (!TextUtils.isEmpty(cityInfo.getCityName())) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("CityName", DisplayUtils.getCityShortName(cityInfo.getCityName()));
                    map.put("CityCode", cityInfo.getCityCode());
                    map.put("isMust", (isNeedArrCity ? "1" : "0"));
                    _toCityEditList.add(map);
                }
            }
            _editAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Returns true when the list is null or empty, so no list means no restriction; otherwise true
     * only if requestCode is in it.
     */
    private boolean choiceItemInRange(ArrayList<String> listRequestCode, String requestCode) {
        if (listRequestCode == null || listRequestCode.size() == 0) {
            return true;
        }

        if (listRequestCode.contains(requestCode)) {
            return true;
        }

        return false;
    }

    private NiuDialog _niuDialog;

    /**
     * Asks for confirmation before saving a vehicle marked certified; OK runs doCommit, and the
     * other button just closes the dialog.
     */
    private void showCertificationDialog() {
        _niuDialog = ViewUtils.showNiuDialog(this, getResources().getString(R.string.title_dialog), getResources().getString(R.string.msg_not_certification), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doCommit();
                _niuDialog.dismiss();
            }
        }, getResources().getString(R.string.msg_btn_ok), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                _niuDialog.dismiss();
            }
        }, getResources().getString(R.string.msg_btn_cancel), true);
    }

    /**
     * Builds one row per extension field from item_img_item, which holds a text row, a click row
     * and an image row; the field type decides which is shown and how it is pre-filled from the
     * edited vehicle's arrExpansionFieldColumn, matched by field ID. The ExpansionFieldInfo is
     * kept as the row tag for addExpansionFieldColumn.
     */
    private void creatLayout(final ArrayList<ExpansionFieldInfo> expansionFieldInfoArrayList) {
        for (int i = 0; i < expansionFieldInfoArrayList.size(); i++) {
            //通用输入框类型
            View converView = inflater.inflate(R.layout.item_img_item, null);
            final NiuItem editText = converView.findViewById(R.id.textItem);
            final NiuItem clickText = converView.findViewById(R.id.textClickItem);
            // A getIsEmpty value other than zero marks the field required.
            editText.setMust(expansionFieldInfoArrayList.get(i).getIsEmpty() != 0);
            clickText.setMust(expansionFieldInfoArrayList.get(i).getIsEmpty() != 0);
            converView.setTag(expansionFieldInfoArrayList.get(i));

            switch (Integer.parseInt("" + expansionFieldInfoArrayList.get(i).getFieldType())) {
                case 2521000://文字输入
                    editText.setHintText(expansionFieldInfoArrayList.get(i).getFieldName());
                    editText.setEditEnabled(true);
                    // maxSize, when given, limits the input length.
                    if (expansionFieldInfoArrayList.get(i).getMaxSize() != null) {
                        editText._maxSize = expansionFieldInfoArrayList.get(i).getMaxSize().intValue();
                    }
                    // Pre-fills from the column with the same field ID; with several matches, the
                    // last one wins.
                    if (_vehicleInfo != null && _vehicleInfo.getArrExpansionFieldColumn() != null && !_vehicleInfo.getArrExpansionFieldColumn().isEmpty()) {
                        for (int j = 0; j < _vehicleInfo.getArrExpansionFieldColumn().size(); j++) {
                            if (expansionFieldInfoArrayList.get(i).getExpansionFieldID().equals(_vehicleInfo.getArrExpansionFieldColumn().get(j).getColumnID())) {
                                editText.setEditContent(_vehicleInfo.getArrExpansionFieldColumn().get(j).getColumnValue());
                            }
                        }
                    }
                    break;
                case 2521001://整数输入
                    editText.setHintText(expansionFieldInfoArrayList.get(i).getFieldName());
                    editText.setEditEnabled(true);
                    // Integer fields get a numeric keyboard; decimal fields below also allow a
                    // decimal point.
                    editText.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
                    if (expansionFieldInfoArrayList.get(i).getMaxSize() != null) {
                        editText._maxSize = expansionFieldInfoArrayList.get(i).getMaxSize().intValue();
                    }
                    if (_vehicleInfo != null && _vehicleInfo.getArrExpansionFieldColumn() != null && !_vehicleInfo.getArrExpansionFieldColumn().isEmpty()) {
                        for (int j = 0; j < _vehicleInfo.getArrExpansionFieldColumn().size(); j++) {
                            if (expansionFieldInfoArrayList.get(i).getExpansionFieldID().equals(_vehicleInfo.getArrExpansionFieldColumn().get(j).getColumnID())) {
                                editText.setEditContent(_vehicleInfo.getArrExpansionFieldColumn().get(j).getColumnValue());
                            }
                        }
                    }
                    break;
                case 2521002://小数输入
                    editText.setHintText(expansionFieldInfoArrayList.get(i).getFieldName());
                    editText.setEditEnabled(true);
                    editText.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    if (expansionFieldInfoArrayList.get(i).getMaxSize() != null) {
                        editText._maxSize = expansionFieldInfoArrayList.get(i).getMaxSize().intValue();
                    }
                    if (_vehicleInfo != null && _vehicleInfo.getArrExpansionFieldColumn() != null && !_vehicleInfo.getArrExpansionFieldColumn().isEmpty()) {
                        for (int j = 0; j < _vehicleInfo.getArrExpansionFieldColumn().size(); j++) {
                            if (expansionFieldInfoArrayList.get(i).getExpansionFieldID().equals(_vehicleInfo.getArrExpansionFieldColumn().get(j).getColumnID())) {
                                editText.setEditContent(_vehicleInfo.getArrExpansionFieldColumn().get(j).getColumnValue());
                            }
                        }
                    }
                    break;
                case 2521003://日期
                    editText.setVisibility(View.GONE);
                    clickText.setVisibility(View.VISIBLE);
                    clickText.setDesc(expansionFieldInfoArrayList.get(i).getFieldName());
                    clickText.setEditEnabled(false);
                    clickText.setOperationIcon(R.drawable.btn_detail_default);
                    clickText.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            View containerView = findViewById(R.id.container);
                            // The date popup starts empty rather than at the current value.
                            new SelectDateTimePopWin(VehicleAddActivity.this, "", containerView, "yyyy-MM-dd") {

                                @Override
                                public void returnDate(String selectDate) {
                                    clickText.setExtContent(selectDate);
                                }
                            };
                        }
                    });
                    if (_vehicleInfo != null && _vehicleInfo.getArrExpansionFieldColumn() != null && !_vehicleInfo.getArrExpansionFieldColumn().isEmpty()) {
                        for (int j = 0; j < _vehicleInfo.getArrExpansionFieldColumn().size(); j++) {
                            if (expansionFieldInfoArrayList.get(i).getExpansionFieldID().equals(_vehicleInfo.getArrExpansionFieldColumn().get(j).getColumnID())) {
                                clickText.setExtContent(_vehicleInfo.getArrExpansionFieldColumn().get(j).getColumnValue());
                            }
                        }
                    }
                    break;
                case 2521004://日期+时间
                    editText.setVisibility(View.GONE);
                    clickText.setVisibility(View.VISIBLE);
                    clickText.setDesc(expansionFieldInfoArrayList.get(i).getFieldName());
                    clickText.setEditEnabled(false);
                    clickText.setOperationIcon(R.drawable.btn_detail_default);
                    clickText.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            View containerView = findViewById(R.id.container);
                            // Same as the date type but with the yyyy-MM-dd HH:mm format.
                            new SelectDateTimePopWin(VehicleAddActivity.this, "", containerView, "yyyy-MM-dd HH:mm") {

                                @Override
                                public void returnDate(String selectDate) {
                                    clickText.setExtContent(selectDate);
                                }
                            };
                        }
                    });
                    if (_vehicleInfo != null && _vehicleInfo.getArrExpansionFieldColumn() != null && !_vehicleInfo.getArrExpansionFieldColumn().isEmpty()) {
                        for (int j = 0; j < _vehicleInfo.getArrExpansionFieldColumn().size(); j++) {
                            if (expansionFieldInfoArrayList.get(i).getExpansionFieldID().equals(_vehicleInfo.getArrExpansionFieldColumn().get(j).getColumnID())) {

                                clickText.setExtContent(_vehicleInfo.getArrExpansionFieldColumn().get(j).getColumnValue());
                            }
                        }
                    }
                    break;
                case 2521005://下拉框单选
                    ArrayList hmResultArray = new ArrayList<HashMap<String, Object>>();
                    editText.setVisibility(View.GONE);
                    clickText.setVisibility(View.VISIBLE);
                    clickText.setEditEnabled(false);
                    clickText.setDesc(expansionFieldInfoArrayList.get(i).getFieldName());
                    clickText.setOperationIcon(R.drawable.btn_detail_default);
                    // Each option stores the row index i as dict_id so the picker result can find
                    // this row in expandLl, and the enum ID as dict_code.
                    if (expansionFieldInfoArrayList.get(i).getArrFieldEnumInfo() != null && expansionFieldInfoArrayList.size() > 0) {
                        for (int j = 0; j < expansionFieldInfoArrayList.get(i).getArrFieldEnumInfo().size(); j++) {
                            HashMap<String, Object> hmResult = new HashMap<String, Object>();
                            hmResult.put("dict_id", i);
                            hmResult.put("dict_code", expansionFieldInfoArrayList.get(i).getArrFieldEnumInfo().get(j).getFieldEnumID());
                            hmResult.put("dict_name", expansionFieldInfoArrayList.get(i).getArrFieldEnumInfo().get(j).getFieldEnumValue());
                            hmResultArray.add(hmResult);
                        }
                    }
                    clickText.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // With no options the tap does nothing.
                            if (hmResultArray != null && hmResultArray.size() > 0) {
                                ((NiuApplication) getApplication()).getDictSelectedItemByData(VehicleAddActivity.this, true, "exanpand_field", hmResultArray, null, REQUEST_CODE_EXANPAND_FIELD);
                            }
                        }
                    });
                    if (_vehicleInfo != null && _vehicleInfo.getArrExpansionFieldColumn() != null && !_vehicleInfo.getArrExpansionFieldColumn().isEmpty()) {
                        for (int j = 0; j < _vehicleInfo.getArrExpansionFieldColumn().size(); j++) {
                            if (expansionFieldInfoArrayList.get(i).getExpansionFieldID().equals(_vehicleInfo.getArrExpansionFieldColumn().get(j).getColumnID())) {

                                clickText.setExtContent(_vehicleInfo.getArrExpansionFieldColumn().get(j).getColumnValue());
                            }
                        }
                    }
                    break;
                case 2521006://调用相册或拍照
                    editText.setVisibility(View.GONE);
                    final NiuImageItem img = converView.findViewById(R.id.imgItem);
                    img.setDesc(expansionFieldInfoArrayList.get(i).getFieldName());
                    img.setMust(expansionFieldInfoArrayList.get(i).getIsEmpty() != 0 ? true : false);
                    converView.findViewById(R.id.imgItem).setVisibility(View.VISIBLE);
                    // The imager receives the row index, which comes back as takePhotoCount with
                    // REQUEST_CODE_IDFONT.
                    final NiuImager _niuImagerIdFront = new NiuImager(VehicleAddActivity.this, REQUEST_CODE_IDFONT, i);
                    converView.findViewById(R.id.imgItem).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            _niuImagerIdFront.popImagerMenu();
                        }
                    });

                    if (_vehicleInfo != null && _vehicleInfo.getArrExpansionFieldColumn() != null && !_vehicleInfo.getArrExpansionFieldColumn().isEmpty()) {
                        for (int j = 0; j < _vehicleInfo.getArrExpansionFieldColumn().size(); j++) {
                            if (expansionFieldInfoArrayList.get(i).getExpansionFieldID().equals(_vehicleInfo.getArrExpansionFieldColumn().get(j).getColumnID())) {
                                // An existing image URL is loaded and kept as the tag;
                                // addExpansionFieldColumn sends tags containing http as the column
                                // value.
                                if (_vehicleInfo.getArrExpansionFieldColumn().get(j).getColumnValue() != null && !_vehicleInfo.getArrExpansionFieldColumn().get(j).getColumnValue().isEmpty()) {
                                    _imageLoader.displayImage(_vehicleInfo.getArrExpansionFieldColumn().get(j).getColumnValue(), img.getImageView());
                                    img.setTag(_vehicleInfo.getArrExpansionFieldColumn().get(j).getColumnValue());
                                }
                            }
                        }
                    }
                    break;
                case 2521007://下拉框多选
                    // Multi-choice rows are set up but not added to expandLl by the check after
                    // the switch; the 4080 handler also removes this type before calling here.
                    ArrayList hmResultList = new ArrayList<HashMap<String, Object>>();
                    editText.setVisibility(View.GONE);
                    clickText.setVisibility(View.VISIBLE);
                    clickText.setEditEnabled(false);
                    clickText.setDesc(expansionFieldInfoArrayList.get(i).getFieldName());
                    clickText.setOperationIcon(R.drawable.btn_detail_default);
                    if (expansionFieldInfoArrayList.get(i).getArrFieldEnumInfo() != null && expansionFieldInfoArrayList.size() > 0) {
                        for (int j = 0; j < expansionFieldInfoArrayList.get(i).getArrFieldEnumInfo().size(); j++) {
                            HashMap<String, Object> hmResult = new HashMap<String, Object>();
                            hmResult.put("dict_id", i);
                            hmResult.put("dict_code", expansionFieldInfoArrayList.get(i).getArrFieldEnumInfo().get(j).getFieldEnumID());
                            hmResult.put("dict_name", expansionFieldInfoArrayList.get(i).getArrFieldEnumInfo().get(j).getFieldEnumValue());
                            hmResultList.add(hmResult);
                        }
                    }
                    clickText.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (hmResultList != null && hmResultList.size() > 0) {
                                ((NiuApplication) getApplication()).getDictSelectedItemByData(VehicleAddActivity.this, false, "exanpand_field", hmResultList, null, REQUEST_CODE_EXANPAND_FIELD_MULTISELECT);
                            }
                        }
                    });
                    if (_vehicleInfo != null && _vehicleInfo.getArrExpansionFieldColumn() != null && !_vehicleInfo.getArrExpansionFieldColumn().isEmpty()) {
                        for (int j = 0; j < _vehicleInfo.getArrExpansionFieldColumn().size(); j++) {
                            if (expansionFieldInfoArrayList.get(i).getExpansionFieldID().equals(_vehicleInfo.getArrExpansionFieldColumn().get(j).getColumnID())) {

                                clickText.setExtContent(_vehicleInfo.getArrExpansionFieldColumn().get(j).getColumnValue());
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            // Every other type is added in order, so the child index in expandLl matches i.
            if (Integer.parseInt("" + expansionFieldInfoArrayList.get(i).getFieldType()) != 2521007) {
                expandLl.addView(converView);
            }
        }
    }

    /**
     * 添加拓展字段值
     */
    private void addExpansionFieldColumn() {
        // Reads each extension row back into an ExpansionFieldColumn and stores the list under
        // arrExpansionFieldColumn. Row i is found by child index, matching the order creatLayout
        // used.
        ArrayList<ExpansionFieldColumn> fieldColumnList = new ArrayList<>();

        if (fieldInfoArrayList != null && fieldInfoArrayList.size() > 0) {
            for (int i = 0; i < fieldInfoArrayList.size(); i++) {
                // A row without a tag ends the method before the list is stored.
                if (expandLl.getChildAt(i).getTag() == null) {
                    return;
                }
                // The row's tag is the ExpansionFieldInfo set in creatLayout, giving the field ID
                // and name for the column.
                ExpansionFieldInfo fieldInfo = (ExpansionFieldInfo) expandLl.getChildAt(i).getTag();
                //内容填写子条目
                NiuItem editText = expandLl.getChildAt(i).findViewById(R.id.textItem);
                //非内容填写子条目
                NiuItem clickText = expandLl.getChildAt(i).findViewById(R.id.textClickItem);
                //图片子条目
                NiuItem img = expandLl.getChildAt(i).findViewById(R.id.imgItem);
                //新建拓展字段值类
                ExpansionFieldColumn fieldColumn = new ExpansionFieldColumn();
                fieldColumn.setColumnID(fieldInfo.getExpansionFieldID());
                fieldColumn.setColumnName(fieldInfo.getFieldName());
                switch (Integer.parseInt("" + fieldInfo.getFieldType())) {
                    // Text, integer and decimal rows send the edit text.
                    case 2521000://文字输入
                    case 2521001://整数输入
                    case 2521002://小数输入
                        fieldColumn.setColumnValue(editText.getEditContent());
                        fieldColumnList.add(fieldColumn);
                        break;
                    // Date, date-time and single-choice rows send the click row's text.
                    case 2521003://日期
                    case 2521004://日期+时间
                    case 2521005://下拉框单选
                        fieldColumn.setColumnValue(clickText.getExtContentText());
                        fieldColumnList.add(fieldColumn);
                        break;
                    case 2521006://图片
                        // A local path, without http, is attached as a file under the field ID
                        // with type 8 and leaves the column value unset; a URL is sent as the
                        // value; no tag sends null.
                        if (img.getTag() != null && !img.getTag().equals("null") && !img.getTag().toString().contains("http")) {
                            NiuFileInfo niuFile = new NiuFileInfo(fieldInfo.getExpansionFieldID(), (String) img.getTag(), 8);
                            _niuDataParser.addAttachmentFile(niuFile);
                        } else if (img.getTag() != null && img.getTag().toString().contains("http")) {
                            Log.e("DOCUMENT_TYPE", img.getTag() + "");
                            Log.e("DOCUMENT_TYPE", ((NiuImageItem) expandLl.getChildAt(i).findViewById(R.id.imgItem)).getImageView().getTag() + "");
                            fieldColumn.setColumnValue(img.getTag() + "");
                        } else {
                            fieldColumn.setColumnValue(null);
                        }
                        fieldColumnList.add(fieldColumn);
                        break;
                    default:
                        break;
                }
            }
        }
        // Stored even when empty, so a repeated submit replaces any earlier list.
        _niuDataParser.setData("arrExpansionFieldColumn", fieldColumnList);
    }

}
