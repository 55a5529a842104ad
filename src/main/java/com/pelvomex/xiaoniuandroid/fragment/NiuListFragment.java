/*
 * Runs a paged pull-to-refresh list for one numeric service code, which is read with the layout
 * and list-view ids from the bundle given to onCreate. onCreate inflates the view once and builds
 * a NiuDataParser holding the request parameters and a NiuAdapter over _listData. requestData
 * sends the parameters through NiuAsyncHttp with a new-data or history tag, and setResultJsonData
 * parses the JSON reply by service, drops duplicates and puts the new items at the top or the
 * bottom. onRefreshComplete then rebinds or notifies the adapter and sets the EmptyLayout state.
 * Before a fresh load, most paths reset the parser's pageIndex, afterTime and beforeTime entries.
 */
package com.pelvomex.xiaoniuandroid.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.DriverAuthenticationActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterJoinCompanyActivity;
import com.pelvomex.xiaoniuandroid.activity.UserCenterRealnameActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuAdapter;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.CompanyInfo;
import com.pelvomex.xiaoniuandroid.model.DriverAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.GoodsAbstractInfo4;
import com.pelvomex.xiaoniuandroid.model.LineAbstractInfo;
import com.pelvomex.xiaoniuandroid.model.MessageEventInfo;
import com.pelvomex.xiaoniuandroid.model.VehicleAbstractInfo2;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;
import com.pelvomex.xiaoniuandroid.utils.LogUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.EmptyLayout;
import com.pelvomex.xiaoniuandroid.view.NiuDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Subclasses must implement onListItemClick. They may override setRequestDataType, which runs
 * before the first goods request, and setLayout, which runs again on each refresh and on the
 * sticky layout event.
 */
public abstract class NiuListFragment extends NiuBaseFragment {

    /**
     * When arguments exist, onCreate reads this key into mCatalog with a default of 0; without
     * arguments mCatalog keeps its initial 1.
     */
    public static final String BUNDLE_KEY_CATALOG = "BUNDLE_KEY_CATALOG";
    public static final int ACTIVITY_RESULT_CODE = 1;
    /**
     * Tag passed to doCommunicate on a refresh and expected back in the response header's
     * privateField. With it, setResultJsonData puts items at the top, and onRefreshComplete
     * recreates the adapter and records the update time.
     */
    private static final String PRIVATE_LOAD_NEW_DATA = "LOAD_NEW_DATA";
    /**
     * Tag sent with pull-up paging requests; results carrying it are appended to the end of the
     * list.
     */
    private static final String PRIVATE_LOAD_HIS_DATA = "LOAD_HIS_DATA";

    /**
     * Inflated once in onCreate and returned by every onCreateView, so the same view tree outlives
     * view destruction.
     */
    private View _mainView = null;
    /**
     * Request codes that onActivityResult compares against. A result with one of them brings a
     * replacement parser in the CONDITIONS extra.
     */
    private final int ACTIVITY_GOODS_SEARCH = 10;
    private final int ACTIVITY_LINE_SEARCH = 21;
    private final int ACTIVITY_VEHICLE_SEARCH = 31;

    /**
     * EmptyLayout state captured in onDestroyView; onCreate reapplies it when it is not -1.
     */
    protected int mStoreEmptyState = -1;
    /**
     * Service code from the bundle. It picks the response array key, the item type, the divider
     * size, the default conditions and the layout rules.
     */
    private int _nService = -1;
    private PullToRefreshListView _pullToRefreshListView = null;
    private RadioGroup _radioGroup = null;
    private NiuAdapter _niuAdapter = null;
    /**
     * Shared with the adapter, which is always constructed over this list. Changes here become
     * visible only after notifyDataSetChanged or after the adapter is rebuilt.
     */
    ArrayList<Object> _listData = new ArrayList<Object>();
    private View _progressBar = null;
    /**
     * Page counter for pull-up paging: pull-down resets it to 0 and each pull-up adds one before
     * copying it into pageIndex.
     */
    private int _nDownCurPageIndex = 0;
    /**
     * Set from the first successful response's timestamp and never replaced afterwards.
     */
    private String _strFirstUpdateTime = null;
    /**
     * Set to the local clock on pull-down, then overwritten by the response timestamp when a
     * new-data reply succeeds.
     */
    private String _strLastUpdateTime = null;
    /**
     * Holds the not-company-admin notice from showDialog; niuDialog below holds the delete
     * confirmation. Each is kept so its own click handler can dismiss it.
     */
    private NiuDialog _niuDialog;
    private NiuDataParser _niuDataParser = null;
    private EmptyLayout mErrorLayout = null;
    protected int mCatalog = 1;
    private NiuDialog niuDialog = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null)
            mCatalog = b.getInt(BUNDLE_KEY_CATALOG, 0);

        // The service code, layout resource and list view id all come from this bundle, so the
        // fragment depends on it being filled in with these keys.
        _nService = savedInstanceState.getInt("SERVICE");
        int nFragmentResourceId = savedInstanceState.getInt("FRAGMENT_RESOURCE_ID");
        int nListViewId = savedInstanceState.getInt("LIST_VIEW_ID");

        // The parser is created before buildDefaultCondition, which writes into it.
        _niuDataParser = new NiuDataParser(_nService);
        buildDefaultCondition(savedInstanceState);
        NiuApplication.getInstance().getActivityManager().pushActivity(getActivity());


        //实例化主View
        _mainView = getActivity().getLayoutInflater().inflate(nFragmentResourceId, (ViewGroup) getActivity().findViewById(R.id.vPager), false);
        mErrorLayout = (EmptyLayout) _mainView.findViewById(R.id.error_layout);
        // Tapping the error layout clears paging and time bounds, sets state 2 and reloads as a
        // refresh.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
                                                  @Override
                                                  public void onClick(View v) {
                                                      _niuDataParser.setData("pageIndex", 0);
                                                      _niuDataParser.setData("afterTime", null);
                                                      _niuDataParser.setData("beforeTime", null);
                                                      mErrorLayout.setErrorType(2);
                                                      requestData(true);
                                                  }
                                              }
        );
        _pullToRefreshListView = (PullToRefreshListView) _mainView.findViewById(nListViewId);
        // BOTH turns on pull-down (refresh) and pull-up (next page) as wired in onStart. The list
        // stays hidden until onRefreshComplete shows it.
        _pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        _pullToRefreshListView.setVisibility(View.GONE);

        _niuAdapter = new NiuAdapter(_nService, _listData, getActivity());
        _pullToRefreshListView.setAdapter(_niuAdapter);
        // Service 203 gets 15dp background-coloured gaps between rows, and all other services get
        // 1dp.
        if (_nService == 203) {
            _pullToRefreshListView.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.colorBackground)));
            _pullToRefreshListView.getRefreshableView().setDividerHeight(ViewUtils.dip2px(getActivity(), 15));
            _pullToRefreshListView.getRefreshableView().setCacheColorHint(0);
        } else {
            _pullToRefreshListView.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.colorBackground)));
            _pullToRefreshListView.getRefreshableView().setDividerHeight(ViewUtils.dip2px(getActivity(), 1));
            _pullToRefreshListView.getRefreshableView().setCacheColorHint(0);
        }

        // Row taps go straight to the subclass with the raw list-view position.
        _pullToRefreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(
                    AdapterView<?> parent, View view, int position, long id) {
                onListItemClick(parent, view, position, id);
            }
        });
        _pullToRefreshListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // List-view positions here are one ahead of _listData indices, so position - 1
                // maps back to the item. Long presses on rows that are not goods are consumed and
                // do nothing.
                if (!(_listData.get(position - 1) instanceof GoodsAbstractInfo4)) return true;
                final GoodsAbstractInfo4 goodsAbstractInfo4 = (GoodsAbstractInfo4) _listData.get(position - 1);
                // Deleting is offered only when the goods' trustor company matches the current
                // user's company and Utils.isAuth passes. The null checks stop the chain when
                // trustor or company info is missing.
                if (goodsAbstractInfo4.getTrustorInfo() != null && goodsAbstractInfo4.getTrustorInfo().getCompanyInfo() != null && goodsAbstractInfo4.getTrustorInfo().getCompanyInfo().getCompanyID().equals(NiuApplication.getInstance().getCurrentUserCompanyID()) && Utils.isAuth("Q010017")) {
                    niuDialog = ViewUtils.showNiuDialog(getActivity(), getResources().getString(R.string.title_dialog), getResources().getString(R.string.desc_dialog_del), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> goodIds = new ArrayList<String>();
                            goodIds.add(goodsAbstractInfo4.getGoodsID());
                            // The delete goes out as a separate service 7080 request carrying a
                            // one-element goods id list, with this fragment passed as the
                            // NiuAsyncHttp callback target.
                            NiuDataParser dataParser = new NiuDataParser(7080);
                            NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(7080, NiuListFragment.this);
                            dataParser.setData("arrGoodsID", goodIds);
                            niuAsyncHttp.doCommunicate(dataParser.getData());
                            niuDialog.dismiss();
                        }
                    }, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            niuDialog.dismiss();
                        }
                    }, null, false);
                }
                return true;
            }
        });

        // The adapter is bound again and the error layout is set to state 4, then any state saved
        // by onDestroyView overrides that.
        if (_niuAdapter != null) {
            _pullToRefreshListView.setAdapter(_niuAdapter);
            mErrorLayout.setErrorType(4);
        }
        if (mStoreEmptyState != -1) {
            mErrorLayout.setErrorType(mStoreEmptyState);
        }
        // Registration delivers any pending sticky MessageEventInfo at once; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

    }

    /**
     * Only service 2020 gets a default condition. onActivityResult sets the same isMyVehicle flag
     * again after buildData.
     */
    private void buildDefaultCondition(Bundle savedInstanceState) {
        if (_nService == 2020) {
            _niuDataParser.setData("isMyVehicle", true);
        }
    }


    /**
     * Single-button notice shown when a shipper company user is not the company's linkman; its OK
     * handler dismisses the stored dialog.
     */
    private void showDialog() {
        this._niuDialog = ViewUtils.showNiuDialog(getActivity(), getResources().getString(R.string.title_dialog), getResources().getString(R.string.msg_not_company_admin), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _niuDialog.dismiss();
            }
        }, getResources().getString(R.string.msg_btn_ok), null, null, true);

    }

   /**
    * The reply is handled in order: clear the list on a first page, check the code, parse the
    * items for this service, drop duplicates, merge by tag, then report through onRefreshComplete.
    */
   @SuppressWarnings("unchecked")
    public void setResultJsonData(final JsonObject jsonObject) {
        // A pageIndex of 0 marks a fresh load, so the old rows are cleared before merging.
        // Comparing by toString accepts both the Integer 0 and the string "0".
        if (_niuDataParser.getDataByKey("pageIndex").toString().equals("0")) {
            _listData.clear();
            _niuAdapter.notifyDataSetChanged();
        }
        JsonObject bodyObj = null;
        if (jsonObject != null) {
            bodyObj = (JsonObject) jsonObject.get("body");
        }
        // A missing body or a negative code counts as failure. Code -99 shows the server message
        // without the error state, and any other failure sets error state 1 through showErrorMsg.
        if (bodyObj == null || bodyObj.get("code").getAsInt() < 0) {
            if (bodyObj != null && bodyObj.get("code").getAsInt() == -99) {
                onRefreshComplete(false, null, null, false);
                ViewUtils.alertMessage(this, bodyObj);
            }else {
                onRefreshComplete(false, null, null, true);
            }
        } else {
            ArrayList<?> arrayData = null;
            try {
                JsonObject headerObj = (JsonObject) jsonObject.get("header");
                // The header supplies the timestamp, passed on as the update time, and the
                // privateField tag that chose between a refresh and a history load.
                String updateTime = DateUtils.getStringByTimestamp(headerObj.get("timestamp").getAsString());
                String privateField = headerObj.get(
                        "privateField").getAsString();
                // A JsonNull content skips parsing and merging, but the reply is still reported as
                // a success.
                if (!(bodyObj.get("content") instanceof JsonNull)) {
                    mErrorLayout.setErrorType(4);
                    JsonObject contentObject = (JsonObject) bodyObj.get("content");
                    // Each service reads its own array key and item type. 403 and 2020 share the
                    // vehicle array, and 802 reads driver info.
                    switch (_nService) {
                        case 203:
                            arrayData = Utils.getListFromJson((JsonArray) contentObject.get("arrGoodsAbstractInfo"), new TypeToken<ArrayList<GoodsAbstractInfo4>>() {
                            }.getType());
                            break;
                        case 303:
                            arrayData = Utils.getListFromJson((JsonArray) contentObject.get("arrLineAbstractInfo"), new TypeToken<ArrayList<LineAbstractInfo>>() {
                            }.getType());
                            break;
                        case 403:
                            arrayData = Utils.getListFromJson((JsonArray) contentObject.get("arrVehicleAbstractInfo"), new TypeToken<ArrayList<VehicleAbstractInfo2>>() {
                            }.getType());
                            break;
                        case 802:
                            arrayData = Utils.getListFromJson((JsonArray) contentObject.get("arrDriverInfo"), new TypeToken<ArrayList<DriverAbstractInfo>>() {
                            }.getType());
                            break;
                        case 2020:
                            arrayData = Utils.getListFromJson((JsonArray) contentObject.get("arrVehicleAbstractInfo"), new TypeToken<ArrayList<VehicleAbstractInfo2>>() {
                            }.getType());
                            break;
                    }

                    //去掉重复
                    if (arrayData.size() > 0) {
                        String id2 = null;
                        String id = null;
                        for (int i = 0; i < arrayData.size(); i++) {
                            for (int j = 0; j < getListData().size(); j++) {
                                switch (_nService) {
                                    case 203:
                                        id2 = ((GoodsAbstractInfo4) arrayData.get(i)).getGoodsID();
                                        id = ((GoodsAbstractInfo4) getListData().get(j)).getGoodsID();
                                        break;
                                    case 303:
                                        id2 = ((LineAbstractInfo) arrayData.get(i)).getLineID();
                                        id = ((LineAbstractInfo) getListData().get(j)).getLineID();
                                        break;
                                    case 403:
                                    case 2020:
                                        id2 = ((VehicleAbstractInfo2) arrayData.get(i)).getVehicleID();
                                        id = ((VehicleAbstractInfo2) getListData().get(j)).getVehicleID();
                                        break;
                                }
                                if (id2 != null && id2.equalsIgnoreCase(id)) {
                                    getListData().remove(j);
                                }
                            }
                        }
                        // The new-data tag inserts the batch at index 0; anything else appends it.
                        if (privateField.equalsIgnoreCase(PRIVATE_LOAD_NEW_DATA)) {
                            getListData().addAll(0, arrayData);
                        } else {
                            getListData().addAll(arrayData);
                        }
                    }

                }

                // Reached for both merged and null content, so the update time and the adapter
                // refresh always follow a successful code.
                onRefreshComplete(true, privateField, updateTime, false);
            } catch (Exception e) {
                e.printStackTrace();
                // Any parse failure, such as a missing header field or a failed cast, reports
                // failure without the error state. The server message is shown only when the code
                // is non-zero.
                onRefreshComplete(false, null, null, false);
                if (bodyObj != null && bodyObj.get("code").getAsInt() != 0) {
                    ViewUtils.alertMessage(this, bodyObj);
                }
            }
        }
    }

    /**
     * Returns the live list shared with the adapter, not a copy.
     */
    public ArrayList<Object> getListData() {
        return this._listData;
    }

    /**
     * Full reset and reload. Unlike setResultJsonData, which clears only when the reply arrives,
     * this empties the visible list at once.
     */
    public void getNowData() {
        _niuDataParser.setData("pageIndex", 0);
        _niuDataParser.setData("afterTime", null);
        _niuDataParser.setData("beforeTime", null);
        _listData.clear();
        _niuAdapter.notifyDataSetChanged();
        mErrorLayout.setErrorType(2);
        requestData(true);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The reused view may still be attached to an old container, so that parent's children are
        // removed before the view is returned again.
        ViewGroup p = (ViewGroup) _mainView.getParent();
        if (p != null) {
            p.removeAllViewsInLayout();
        }
        initView(_mainView);
        setLayout();

        // The first request is made only while the list is empty, so coming back to a fragment
        // that already has rows does not reload it.
        if (_listData.size() == 0) {
            if (_nService == 203) {
                // For goods, the status and goodsCondition filters are chosen from the company
                // type. An empty type sets isMyGoods to null instead, and setRequestDataType then
                // lets subclasses adjust the parser.
                _niuDataParser.setData("goodsStatus", "2131000");
                String type = NiuApplication.getInstance().getCompanyInfo().getCompanyType();
                if (!TextUtils.isEmpty(type)) {
                    if (type.equalsIgnoreCase("2541010")) {
                        _niuDataParser.setData("goodsCondition", "3");
                    } else {
                        _niuDataParser.setData("goodsCondition", "1");
                    }
                } else {
                    _niuDataParser.setData("isMyGoods", null);
                }

                setRequestDataType();
            }
            if (mErrorLayout != null) {
                mErrorLayout.setErrorType(2);
            }

            requestData(true);
        }

        return _mainView;
    }

    // 用来设置不同的参数来请求数据
    protected void setRequestDataType() {

    }

    //UI设置控制
    protected void setLayout() {
        // For 403 and 303, the add button is hidden depending on the branch version. For 203, the
        // company-auth button and its text depend on company type and certification status.
        switch (_nService) {
            case 403:
                if (NiuApplication.getInstance().getBranchVersion() == 1) {
                    _mainView.findViewById(R.id.btn_add_activity).setVisibility(View.GONE);
                }

                break;
            case 303:
                if (NiuApplication.getInstance().getBranchVersion() != 2) {
                    _mainView
                            .findViewById(R.id.btn_add_activity)
                            .setVisibility(View.GONE);
                }
                break;
            case 203: {
                String type = NiuApplication.getInstance().getCompanyInfo().getCompanyType();
                if (!TextUtils.isEmpty(type)) {
                    // The status is compared against 1 and against 0 or -1. isNero is true when
                    // the company's org type equals CompanyInfo.natural_person.
                    final Integer state = Utils.getCertificationStatus();
                    final boolean isNero = NiuApplication.getInstance().getCompanyInfo().getOrgType().equalsIgnoreCase(CompanyInfo.natural_person);
                    if (type.equalsIgnoreCase("2541020")) {
                        // For this type, the button is hidden only for a non-natural-person
                        // company with status 1; otherwise it shows the renzheng description.
                        if (!isNero && state == 1) {
                            _mainView.findViewById(R.id.company_auth_btn).setVisibility(View.GONE);
                        } else {
                            _mainView.findViewById(R.id.company_auth_btn).setVisibility(View.VISIBLE);
                            ((TextView) _mainView.findViewById(R.id.textInfoDesc)).setText(getString(R.string.desc_goods_renzheng));
                        }
                    } else if (type.equalsIgnoreCase("2541010") || type.equalsIgnoreCase("2541030")) {
                        // For the other two types, the button appears only while the status is 0
                        // or -1, with a driver or shipper text depending on the type.
                        if (state == 0 || state == -1) {
                            _mainView.findViewById(R.id.company_auth_btn).setVisibility(View.VISIBLE);
                            if (type.equalsIgnoreCase("2541030")) {
                                ((TextView) _mainView.findViewById(R.id.textInfoDesc)).setText(getString(R.string.desc_goods_driver));

                            } else {
                                ((TextView) _mainView.findViewById(R.id.textInfoDesc)).setText(getString(R.string.desc_goods_shipper));
                            }
                        } else {
                            _mainView.findViewById(R.id.company_auth_btn).setVisibility(View.GONE);
                        }
                    }
                    // The listener is attached whenever the type is non-empty, even if the button
                    // was hidden above. The click is routed by the same type, status and isNero
                    // values captured here.
                    _mainView.findViewById(R.id.company_auth_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (type.equalsIgnoreCase("2541020")) {
                                if (isNero) {
                                    Intent intent = new Intent(getActivity(), UserCenterJoinCompanyActivity.class);
                                    intent.putExtra("FROM_ACTIVITY", "MainActivity");
                                    intent.putExtra("CompanyInfo", NiuApplication.getInstance().getCompanyInfo());
                                    intent.putExtra("showBackBtn", true);
                                    getActivity().startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);

                                } else if (state != 1) {
                                    Intent intent = new Intent(getActivity(), UserCenterJoinCompanyActivity.class);
                                    intent.putExtra("FROM_ACTIVITY", "MainActivity");
                                    intent.putExtra("CompanyInfo", NiuApplication.getInstance().getCompanyInfo());
                                    intent.putExtra("showBackBtn", true);
                                    getActivity().startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
                                }
                            } else if (type.equalsIgnoreCase("2541010")) {
                                if (isNero) {
                                    Intent intent = new Intent(getActivity(), UserCenterRealnameActivity.class);
                                    intent.putExtra("REALNAME_ONLY", true);
                                    getActivity().startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
                                } else {

                                    // A non-natural-person shipper goes to the join-company screen
                                    // only when the company's linkman mobile matches the user's
                                    // mobile; otherwise the not-admin notice appears.
                                    if (NiuApplication.getInstance().getCompanyInfo().getLinkmanMobile().equalsIgnoreCase(NiuApplication.getInstance().getUserInfo().getMobile())) {
                                        Intent intent = new Intent(getActivity(), UserCenterJoinCompanyActivity.class);
                                        intent.putExtra("FROM_ACTIVITY", "MainActivity");
                                        intent.putExtra("CompanyInfo", NiuApplication.getInstance().getCompanyInfo());
                                        intent.putExtra("showBackBtn", true);
                                        getActivity().startActivity(intent);
                                        getActivity().overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
                                    } else {
                                        showDialog();
                                    }
                                }
                            } else if (type.equalsIgnoreCase("2541030")) {
                                if (state == 0 || state == -1) {
                                    Intent intent = new Intent(getActivity(), DriverAuthenticationActivity.class);
                                    intent.putExtra("FROMACTIVITY", "NiuListFragment");
                                    // The driverID extra is added only when the user already has
                                    // one.
                                    if (NiuApplication.getInstance().getUserInfo().getDriverID() != null) {
                                        intent.putExtra("driverID", NiuApplication.getInstance().getUserInfo().getDriverID());
                                    }
                                    getActivity().startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.slide_down_in, R.anim.slide_none);
                                }
                            }
                        }
                    });
                }
            }
            break;
        }
    }


    /**
     * Refresh requests re-run setLayout first, so the auth button reflects the current
     * certification state. The tag sent chooses how setResultJsonData merges the reply.
     */
    public void requestData(boolean bRefresh) {

        if (isAuth()) {
            NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(_nService, this);
            if (bRefresh) {
                setLayout();
                Log.e("刷新", "refresh");
                niuAsyncHttp.doCommunicate(_niuDataParser.getData(), PRIVATE_LOAD_NEW_DATA);
            } else {
                Log.e("没有刷新", "没有refresh");
                niuAsyncHttp.doCommunicate(_niuDataParser.getData(), PRIVATE_LOAD_HIS_DATA);
            }
        } else {
            // Without permission no request is sent, and the error layout shows the no-auth text
            // in state 5.
            mErrorLayout.setNoDataContent(getString(R.string.desc_no_auth));
            mErrorLayout.setErrorType(5);
        }
    }

    /**
     * Only service 203 is gated, and it passes when the application property Q010010 is non-empty.
     */
    private boolean isAuth() {
        if (_nService != 203) {
            return true;
        }
        return !TextUtils.isEmpty(NiuApplication.getInstance().getProperty("Q010010"));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A goods-search result is processed even when resultCode is not RESULT_OK; other request
        // codes need RESULT_OK.
        if (resultCode == Activity.RESULT_OK || requestCode == ACTIVITY_GOODS_SEARCH) {
            if (requestCode == ACTIVITY_GOODS_SEARCH || requestCode == ACTIVITY_LINE_SEARCH || requestCode == ACTIVITY_VEHICLE_SEARCH) {
                // Search screens return a whole new parser, which replaces the current one with
                // its paging and time bounds reset. Any other OK result rebuilds the existing
                // parser.
                _niuDataParser = (NiuDataParser) intent.getSerializableExtra("CONDITIONS");
                _niuDataParser.setData("pageIndex", 0);
                _niuDataParser.setData("afterTime", null);
                _niuDataParser.setData("beforeTime", null);

            } else {
                _niuDataParser.buildData();
                if (_nService == 2020) {
                    _niuDataParser.setData("isMyVehicle", true);
                }

            }
            _listData.clear();
            _niuAdapter.notifyDataSetChanged();
            if (mErrorLayout != null) {
                mErrorLayout.setErrorType(2);
            }
            requestData(true);
        }
    }

    /**
     * Receives the raw list-view position; subclasses must apply the same one-row offset used in
     * the long-press handler.
     */
    public abstract void onListItemClick(AdapterView<?> parent, View view, int position, long id);

    public NiuDataParser getNiuDataParser() {
        return _niuDataParser;
    }

    /**
     * Replaces the parser used by every later request and paging action.
     */
    public void set_niuDataParser(NiuDataParser niuDataParser) {
        this._niuDataParser = niuDataParser;
    }

    /**
     * The error layout always goes to state 4 and the list becomes visible first; later branches
     * may switch the layout to 3 or 1.
     */
    public void onRefreshComplete(boolean bSuccess, String privateField, String strUpdateTime, boolean showErrorMsg) {
        mErrorLayout.setErrorType(4);
        _pullToRefreshListView.setVisibility(View.VISIBLE);
        if (bSuccess) {
            if (_strFirstUpdateTime == null) {
                _strFirstUpdateTime = strUpdateTime;
            }
            // On a new-data reply, the adapter is rebuilt over _listData and rebound, and the last
            // update time takes the response timestamp. History replies only notify the existing
            // adapter.
            if (privateField != null && privateField.equalsIgnoreCase(PRIVATE_LOAD_NEW_DATA)) {
                _strLastUpdateTime = strUpdateTime;

                _niuAdapter = new NiuAdapter(_nService, _listData, getActivity());
                _pullToRefreshListView.setAdapter(_niuAdapter);
                _niuAdapter.notifyDataSetChanged();
            } else {
                _niuAdapter.notifyDataSetChanged();
            }
            // An empty list after a successful reply shows state 3.
            if (_listData == null || _listData.size() == 0) {
                mErrorLayout.setErrorType(3);
            }

        } else if (showErrorMsg) {
            mErrorLayout.setErrorType(1);
          // Failures flagged with showErrorMsg also queue a generic unknown-error message for the
          // current user.
          NiuApplication.getInstance().addMsgToQueue(4, -1, getResources().getString(R.string.desc_unknow_error), null, DateUtils.getStringByDate(new Date()),  NiuApplication.getInstance().getCurrentUserID(), 0);

        }
        // The pull indicator is stopped 2000 ms later through a Handler bound to the calling
        // thread's Looper.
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
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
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
        // The listener is installed on every start. Pull-down goes back to page 0, which makes
        // setResultJsonData clear the list. Example: after two pull-ups pageIndex is 2, and a
        // pull-down sets it to 0 and reloads from the top.
        _pullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        _nDownCurPageIndex = 0;
                        _niuDataParser.setData("pageIndex", 0);
                        _niuDataParser.setData("afterTime", null);
                        _niuDataParser.setData("beforeTime", null);
                        Date date = new Date(System.currentTimeMillis());
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        _strLastUpdateTime = simpleDateFormat.format(date);
                        String str = _niuDataParser.getData().toString();
                        LogUtils.printLog(NiuListFragment.class, "onPullDownToRefresh---->" + str);
                        requestData(true);

                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Pull-up asks for the next page with the history tag, so its items are
                        // appended.
                        _nDownCurPageIndex++;
                        _niuDataParser.setData("pageIndex", _nDownCurPageIndex);
                        _niuDataParser.setData("beforeTime", null);
                        _niuDataParser.setData("afterTime", null);
                        String str = _niuDataParser.getData().toString();
                        LogUtils.printLog(NiuListFragment.class, "onPullUpToRefresh----->" + str);
                        requestData(false);

                    }
                });


    }

    /**
     * Resets only pageIndex. afterTime, beforeTime and any search filters already in the parser
     * are kept for the reload.
     */
    public void doService() {
        mErrorLayout.setErrorType(2);
        _niuDataParser.setData("pageIndex", 0);
        requestData(true);
    }


    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroyView() {
        // Saves the EmptyLayout state before the view is torn down, for onCreate to reapply.
        mStoreEmptyState = mErrorLayout.getErrorState();
        super.onDestroyView();
    }

    /**
     * Sticky, so a message posted before registration is delivered when onCreate registers. The
     * NiuListFragment message re-runs setLayout to update the auth button.
     */
    @Subscribe(sticky = true)
    public void Event(MessageEventInfo messageEventInfo) {
        final String strMessage = messageEventInfo.getMessage();
        if (strMessage.equals("NiuListFragment")) {
            setLayout();
        }

    }

}
