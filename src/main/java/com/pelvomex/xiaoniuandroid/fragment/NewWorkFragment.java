/*
 * Builds the workspace tab: a two-column grid of desk entries chosen by the user's company type, a
 * banner with the newest notice, and header buttons for a phone dialog and QR scanning. The view
 * is inflated and filled once in onCreate, in the order initView, initDate, initStart, and
 * onCreateView only hands back that same view. initStart shows the loading dialog and sends notice
 * request 7000, and setResultJsonData dismisses the dialog and fills the banner from the reply.
 * Grid taps switch on the DeskItem id, check permission codes through Utils.isAuth, and open the
 * matching activity or show a toast.
 */
package com.pelvomex.xiaoniuandroid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.CreateNewOrderActivity;
import com.pelvomex.xiaoniuandroid.activity.DispatchListActivity;
import com.pelvomex.xiaoniuandroid.activity.GoodListActivity;
import com.pelvomex.xiaoniuandroid.activity.GoodsAddActivity;
import com.pelvomex.xiaoniuandroid.activity.InvoiceListActivity;
import com.pelvomex.xiaoniuandroid.activity.MyVehicleListActivity;
import com.pelvomex.xiaoniuandroid.activity.NewsActivity;
import com.pelvomex.xiaoniuandroid.activity.NoticeListActivity;
import com.pelvomex.xiaoniuandroid.activity.OilGasActivity;
import com.pelvomex.xiaoniuandroid.activity.OrderListActivity;
import com.pelvomex.xiaoniuandroid.activity.VehicleTeamListActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.databridge.WorkTabAdapter;
import com.pelvomex.xiaoniuandroid.model.DeskItem;
import com.pelvomex.xiaoniuandroid.model.NoticeInfo;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.Constant;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;
import com.pelvomex.xiaoniuandroid.utils.ToastUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.GridItemDecoration;
import com.pelvomex.xiaoniuandroid.view.loadingDialog.LCProgressFlower;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener itself; onClick below replaces the empty handler inherited from
 * NiuBaseFragment and serves the two header icons and the notice banner.
 */
public class NewWorkFragment extends NiuBaseFragment implements View.OnClickListener {
    LCProgressFlower dialog;
    /**
     * Starts as an empty list rather than null, so when the company type is blank the adapter
     * still gets a list and the no-permission text is shown.
     */
    List<DeskItem> workList = new ArrayList<>();
    TextView tvEmpty;
    ImageView ivBack, add_img;
    TextView tvTitle, tvContent, tvTime;
    LinearLayout noticeItem;
    RecyclerView recyclerView;
    /**
     * Read from NiuApplication in initDate; its mobile is later passed to RESTAPI.invoke by
     * getWanjinyou.
     */
    UserInfo userInfo;

    public static NewWorkFragment newInstance() {
        NewWorkFragment fragment = new NewWorkFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated against vPager only for layout parameters, since attach is false.
        // Doing it here means findViewById in initView works before any onCreateView call.
        _mainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_new_work,
                (ViewGroup) getActivity().findViewById(R.id.vPager), false);
        // The order matters: initDate writes to tvEmpty and recyclerView, and initStart shows the
        // dialog, and initView creates all of these.
        initView();
        initDate();
        initStart();
    }

    /**
     * Holds the one view this fragment ever returns. It outlives onDestroyView, so widget fields
     * and the adapter stay bound across repeated onCreateView calls.
     */
    private View _mainView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // If the cached view is still inside an earlier container, that container is emptied so
        // the view can be added again. removeAllViewsInLayout clears every child of that
        // container, not just this view.
        ViewGroup p = (ViewGroup) _mainView.getParent();
        if (p != null) {
            p.removeAllViewsInLayout();
        }
        return _mainView;
    }

    private void initView() {
        // The loading dialog is created here but shown only in initStart.
        dialog = Utils.showLoadingDialog("正在加载中", getActivity());
        ivBack = (ImageView) _mainView.findViewById(R.id.ivBack);
        add_img = (ImageView) _mainView.findViewById(R.id.add_img);
        tvTitle = (TextView) _mainView.findViewById(R.id.tvTitle);
        recyclerView = (RecyclerView) _mainView.findViewById(R.id.recyclerView);
        noticeItem = (LinearLayout) _mainView.findViewById(R.id.noticeItem);
        tvContent = (TextView) _mainView.findViewById(R.id.tvContent);
        tvTime = (TextView) _mainView.findViewById(R.id.tvTime);
        tvEmpty = (TextView) _mainView.findViewById(R.id.tvEmpty);
        add_img.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        add_img.setOnClickListener(this);
        noticeItem.setOnClickListener(this);
        tvTitle.setText(getResources().getString(R.string.workspace_desc));
        // Both header icons are reused: ivBack gets the phone drawable and add_img the scan
        // drawable, and onClick gives each of them its action.
        ivBack.setBackgroundResource(R.drawable.customer_phone);
        add_img.setBackgroundResource(R.drawable.iv_scan);

    }
 

    /**
     * Fetches a URL string for the user's mobile on a new thread, then switches to the main thread
     * to open NewsActivity with it as the url extra. Any exception is only printed, so a failed
     * call opens nothing and shows no message.
     */
    private void getWanjinyou() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String result = RESTAPI.invoke(userInfo.getMobile());

                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Intent intent = new Intent(getActivity(), NewsActivity.class);
                            intent.putExtra("url", result);
                            intent.putExtra("name", "万金油");
                            startActivity(intent);

                        }
                    });
                } catch (final Exception e) {

                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Built once in initDate and reused by every scan started from add_img.
     */
    private QrConfig qrConfig;

    private void initDate() {
        qrConfig = Utils.initQrConfig();
        userInfo = NiuApplication.getInstance().getUserInfo();
        // The flag is set only when the first consume account has a non-null, non-empty account
        // number; this method never sets it back to false.
        if (userInfo.getConsumeAccountList() != null && userInfo.getConsumeAccountList().size() > 0
                && userInfo.getConsumeAccountList().get(0).getAccountNumber() != null &&
                !userInfo.getConsumeAccountList().get(0).getAccountNumber().isEmpty()) {
            NiuApplication.isOpenWanjinyou = true;
        }
        // Constant.getWorkRv picks the desk entries for the company type, and its result replaces
        // the list that the adapter below will hold.
        if (!TextUtils.isEmpty(userInfo.getCompanyInfo().getCompanyType()))
            workList = Constant.getWorkRv(userInfo.getCompanyInfo().getCompanyType());
        // This check covers both a null result and an empty one; the grid is still set up below
        // either way.
        if (workList == null || workList.size() == 0) {
            tvEmpty.setText("暂无权限配置，请联系管理员：" + ViewUtils.getCurrentMobile());
        }
        // The grid has two columns, and the decoration draws colorDivider gaps of height_separator
        // between cells and leaves out the last line.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        RecyclerView.ItemDecoration itemDecoration = new GridItemDecoration.Builder(getActivity())
                .setHorizontalSpan(R.dimen.height_separator)
                .setVerticalSpan(R.dimen.height_separator)
                .setColorResource(R.color.colorDivider)
                .setShowLastLine(false)
                .build();
        recyclerView.addItemDecoration(itemDecoration);
        // The adapter gets this same list, so the click handler's workList.get(position) reads the
        // entry that was tapped.
        WorkTabAdapter adapter = new WorkTabAdapter(R.layout.work_fragment_item, workList);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatch uses DeskItem.getId rather than the position, so the order of the grid
                // does not affect which action runs; an id with no case does nothing. Most cases
                // require Utils.isAuth to accept one code and otherwise show authority_error_desc
                // as a toast.
                switch (workList.get(position).getId()) {
                    case 1:
                        if (Utils.isAuth("Q040010")) {
                            Intent intent = new Intent(getActivity(), DispatchListActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(getString(R.string.authority_error_desc));
                        }

                        break;
                    case 2:
                    // Ids 2 and 4 share the goods list and its permission code.
                    case 4:
                        if (Utils.isAuth("Q010010")) {
                            Intent intent = new Intent(getActivity(), GoodListActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(getString(R.string.authority_error_desc));
                        }
                        break;
                    case 3:
                        if (Utils.isAuth("Q020010")) {
                            Intent intent = new Intent(getActivity(), OrderListActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(getString(R.string.authority_error_desc));
                        }
                        break;
                    case 5:
                        if (Utils.isAuth("Q070090")) {
                            Intent intent = new Intent(getActivity(), MyVehicleListActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(getString(R.string.authority_error_desc));
                        }
                        break;
                    case 6:
                        if (!TextUtils.isEmpty("")) {
                            Intent intent = new Intent(getActivity(), NewsActivity.class);
                            intent.putExtra("name", "老吕加油");
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(getString(R.string.authority_error_desc));
                        }

                        break;
                    case 7:
                        // Ids 7 and 12 open their screens without any permission check.
                        Intent intentOil = new Intent(getActivity(), OilGasActivity.class);
                        startActivity(intentOil);
                        break;
                    case 8:
                        ToastUtils.showToast(getString(R.string.desc_coming_soon));
                        break;
                    case 9:
                        if (Utils.isAuth("Q010020")) {
                            Intent intent = new Intent(getActivity(), GoodsAddActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(getString(R.string.authority_error_desc));
                        }

                        break;
                    // Needs all three codes; with them, OrderListActivity opens with BIZ set to
                    // TRACE.
                    case 10:
                        if (Utils.isAuth("Q050010") && Utils.isAuth("Q020010") && Utils.isAuth("Q040010")) {
                            Intent intent = new Intent(getActivity(), OrderListActivity.class);
                            intent.putExtra("BIZ", "TRACE");
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(getString(R.string.authority_error_desc));
                        }

                        break;
                    case 11:
                        ToastUtils.showToast("暂不开放");

                        break;
                    case 12:

                        Intent createOrder = new Intent(getActivity(), CreateNewOrderActivity.class);
                        startActivity(createOrder);

                        break;

                    // Opens the same activity as id 3, but filtered by a status extra and gated by
                    // the code used for id 1.
                    case 13:
                        if (Utils.isAuth("Q040010")) {
                            Intent dispatchIntent = new Intent(getActivity(), OrderListActivity.class);
                            dispatchIntent.putExtra("status", "1121010");
                            startActivity(dispatchIntent);
                        } else {
                            ToastUtils.showToast(getString(R.string.authority_error_desc));
                        }

                        break;
                    case 14:
                        if (Utils.isAuth("Q070010")) {
                            Intent teamIntent = new Intent(getActivity(), VehicleTeamListActivity.class);
                            startActivity(teamIntent);
                        } else {
                            ToastUtils.showToast(getString(R.string.authority_error_desc));
                        }

                        break;
                    case 15:
                        // Gated by Utils.isContain and the static Utils.bindLian flag instead of
                        // by a permission code.
                        if (Utils.isContain() && Utils.bindLian) {
                            Intent invIntent = new Intent(getActivity(), InvoiceListActivity.class);
                            startActivity(invIntent);
                        } else {
                            ToastUtils.showToast(getString(R.string.authority_error_desc));
                        }

                        break;
                    // Opens the same screen as id 1, with an extra dispatchStatus filter.
                    case 16:
                        if (Utils.isAuth("Q040010")) {
                            Intent intent = new Intent(getActivity(), DispatchListActivity.class);
                            intent.putExtra("dispatchStatus", "1141000");
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(getString(R.string.authority_error_desc));
                        }

                        break;
                    case 17:
                        // There is no check here; getWanjinyou makes the network call itself.
                        getWanjinyou();

                        break;
                }
            }
        });
    }


    /**
     * Avoids calling show on a dialog that is already visible before the notice request is sent.
     */
    private void initStart() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        getNotice();
    }

    private void getNotice() {
        // Request code 7000 is given both to the parser and to NiuAsyncHttp, and it is the case
        // that setResultJsonData handles. Only the first page of up to 10 notices for this user's
        // mobile is requested.
        NiuDataParser requestParser = new NiuDataParser(7000);
        requestParser.setData("pageIndex", 0);
        requestParser.setData("pageSize", 10);
        requestParser.setData("receiveMobile", NiuApplication.getInstance().getUserInfo().getMobile());
        new NiuAsyncHttp(7000, this).doCommunicate(requestParser.getData());
    }

    /**
     * Holds the last parsed notice list; only its first entry is displayed.
     */
    ArrayList<NoticeInfo> arrNoticeInfo = null;

    /**
     * Dismisses the loading dialog first, whatever the outcome. Results are used only when the
     * root has a body whose code is zero or more. A JsonNull content becomes null, and a missing
     * arrNoticeInfo array leaves the banner as it was.
     */
    public void setResultJsonData(JsonObject rootData, int nWhat) {
        dialog.dismiss();
        JsonObject resultData = null;
        JsonObject bodyData = null;

        if (rootData != null)
            bodyData = (JsonObject) rootData.get("body");

        if (bodyData != null && bodyData.get("code").getAsInt() >= 0) {

            if (bodyData.get("content") instanceof JsonNull)
                resultData = null;
            else
                resultData = (JsonObject) bodyData.get("content");
            switch (nWhat) {
                case 7000:

                    // For example, a reply with two notices shows the banner with the first
                    // notice's formatted issue time and content, while an empty array hides the
                    // banner.
                    JsonArray jsArrayNoticeInfo = resultData == null ? null : (JsonArray) resultData.get("arrNoticeInfo");
                    if (jsArrayNoticeInfo != null) {
                        arrNoticeInfo = Utils.getListFromJson(jsArrayNoticeInfo, new TypeToken<ArrayList<NoticeInfo>>() {
                        }.getType());
                        if (arrNoticeInfo != null && arrNoticeInfo.size() > 0) {
                            noticeItem.setVisibility(View.VISIBLE);

                            // Each text is set only when it is non-empty, so an empty field keeps
                            // the view's previous text.
                            if (!TextUtils.isEmpty(arrNoticeInfo.get(0).getIssueTime())) {
                                tvTime.setText(DateUtils.getStringByDateMMDDHHMM(arrNoticeInfo.get(0).getIssueTime()));
                            }
                            if (!TextUtils.isEmpty(arrNoticeInfo.get(0).getContent())) {
                                tvContent.setText(arrNoticeInfo.get(0).getContent());
                            }

                        } else {
                            noticeItem.setVisibility(View.GONE);
                        }


                    }


                // Case 7000 has no break and falls into default, which only breaks.
                default:
                    break;
            }


        }


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                ViewUtils.showSevenDialog(getActivity());

                break;
            case R.id.add_img:
                // The scanner reuses qrConfig, and only a non-empty scanned string is passed on to
                // Utils.dealwithmessage.
                QrManager.getInstance().init(qrConfig).startScan(getActivity(), new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(ScanResult result) {
                        if (!TextUtils.isEmpty(result.getContent())) {
                            Utils.dealwithmessage(result.getContent(), getActivity());
                        }
                    }
                });
                break;
            case R.id.noticeItem:
                startActivity(new Intent(getActivity(), NoticeListActivity.class));
                break;
            default:
                break;
        }
    }

}
