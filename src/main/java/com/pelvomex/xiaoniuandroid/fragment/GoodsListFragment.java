/*
 * Shows a filterable list of goods: two drop-down filter buttons, an optional frequent-route
 * button, a "more" button that toggles a ChooseMoreFragment panel, and a row of four status tabs.
 * Filter choices come back either through onActivityResult from picker screens or through the
 * panel's onGoodInteraction callback. Most choices are written into the shared parser returned by
 * getNiuDataParser, and then the list is reloaded. The meaning of the two main filter buttons
 * depends on mCatalog: 0 gives delivery and destination city pickers, and 1 gives goods-status and
 * goods-condition pickers. Replies to this class's own requests (5010 routes, 7080 delete) arrive
 * in setResultJsonData.
 */
package com.pelvomex.xiaoniuandroid.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.GoodsDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.MainActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.DialogItemAdapter;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.interf.OnTabReselectListener;
import com.pelvomex.xiaoniuandroid.model.FrequentOrderAddress;
import com.pelvomex.xiaoniuandroid.model.GoodsAbstractInfo4;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.NiuDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own click listener for all buttons and tabs, as the tab-reselect target, and as the
 * listener for the ChooseMoreFragment filter panel.
 */
public class GoodsListFragment extends NiuListFragment implements View.OnClickListener, OnTabReselectListener,
        ChooseMoreFragment.OnFragmentInteractionListener {
    /**
     * The four status tabs; tvChangeShow highlights exactly one of them at a time.
     */
    TextView tv_unconfirmed;
    TextView tv_executing;
    TextView tv_finished;
    TextView tv_all;

    /**
     * The request code that picker results are rewritten to before they reach the parent's
     * onActivityResult, so the parent sees one search code whatever picker produced the result.
     */
    private final int ACTIVITY_GOODS_SEARCH = 10;
    /**
     * Passed to the city picker for the first button and matched again in onActivityResult.
     */
    public static final int REQUEST_CODE_CITY_FAHUOREN = 2;
    public static final int REQUEST_CODE_CITY_SHOUHUOREN = 3;
    /**
     * The status and condition codes are used only when mCatalog is not 0, where the buttons open
     * dictionary pickers instead of city pickers.
     */
    public static final int REQUEST_CODE_GOODS_STATUS = 4;
    public static final int REQUEST_CODE_GOODS_CONDITION = 5;

    private ImageView oneImageView;
    private ImageView twoImageView;
    private ImageView threeImageView;
    private TextView oneTextview;
    private TextView twoTextView;
    private TextView threeTextView;
    /**
     * Holds the ChooseMoreFragment panel; its visibility is the only record of whether the panel
     * is open.
     */
    private FrameLayout fl_container;
    private NiuDialog _niuDialog;
    /**
     * Frequent routes filled from the 5010 reply; it stays empty until that reply arrives, and
     * while empty the route button only shows a toast.
     */
    ArrayList<FrequentOrderAddress> resultListData = new ArrayList<FrequentOrderAddress>();
    /**
     * Built together with resultListData in setResultJsonData, and only when the fragment is
     * attached to an activity at that moment.
     */
    DialogItemAdapter adapter;
    private ChooseMoreFragment chooseMoreFragment;

    /**
     * Set from the parser just before the status picker opens, so the picker can preselect the
     * current status.
     */
    private String _strHistoryGoodStatus = null;
    private String _strHistoryGoodsType = null;
    /**
     * Labels for the three goods-condition choices; onClick pairs index 0, 1 and 2 with dict_code
     * "1", "3" and "4".
     */
    private String[] goodsCondition = new String[] { "全部货源", "我发布的", "我报价的" };
    /**
     * Holds at most one dict_id, the last chosen condition, because it is cleared before each add;
     * it is passed back to the picker as the preselection.
     */
    private ArrayList<String> arrHistoryDictIDs = new ArrayList<String>();
    /**
     * Arrow state of the two drop-down buttons: index 0 for the first button and index 1 for the
     * second. A click toggles its own entry and clears the other, so at most one is true.
     */
    private boolean tabStateArr[] = new boolean[2];

    /**
     * Stores the catalog under BUNDLE_KEY_CATALOG in the fragment arguments.
     */
    public static GoodsListFragment newInstance(int catalog) {
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_CATALOG", catalog);
        GoodsListFragment goodsListFragment = new GoodsListFragment();
        goodsListFragment.setArguments(bundle);
        return goodsListFragment;
    }

    @Override 
    public void onCreate(Bundle savedInstanceState) {
        // The parent receives this configuration bundle (service 203, layout and list view id) in
        // place of savedInstanceState, so those three values decide what it inflates and queries.
        Bundle bundle = new Bundle();
        bundle.putInt("SERVICE", 203);
        bundle.putInt("FRAGMENT_RESOURCE_ID", R.layout.fragment_goods);
        bundle.putInt("LIST_VIEW_ID", R.id.goods_list);
        super.onCreate(bundle);
        // Starts the frequent-route request at creation, so the route list is usually ready before
        // the user taps the route button.
        getCommonRoute();
    }
    @Override 
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    protected void setRequestDataType() {
        // Clears isMyGoods and reloads through requestData(true), then restores the default button
        // labels for the current catalog.
        onTabReselect(mCatalog);
        navBtnResetText(mCatalog);
    }
    /**
     * Colours and arrows are always reset; labels change only for catalog 0 (city labels) or 1
     * (status and type labels), and any other value keeps the current text.
     */
    private void navBtnResetText(int requestType) {
        navBtnReset();
        switch (requestType) {
            case 0:
                oneTextview.setText(getString(R.string.desc_fahuodi));
                twoTextView.setText(getString(R.string.desc_shouhuodi));
                break;
            case 1:
                oneTextview.setText(getString(R.string.button_all_status));
                twoTextView.setText(getString(R.string.button_all_type));
                break;
            default:
                break;
        }
    }
    private void navBtnReset() {
        // Both buttons go back to colour g1 with down arrows; tabStateArr is left unchanged here.
        oneTextview.setTextColor(getActivity().getResources().getColor(R.color.g1));
        twoTextView.setTextColor(getActivity().getResources().getColor(R.color.g1));
        oneImageView.setImageDrawable(getResources().getDrawable(R.drawable.btn_down));
        twoImageView.setImageDrawable(getResources().getDrawable(R.drawable.btn_down));
    }

    @Override
    public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
        // Adapter positions are one ahead of _listData indexes, so position 1 reads element 0.
        intent.putExtra("goodsID", ((GoodsAbstractInfo4) _listData.get(position - 1)).getGoodsID());
        intent.putExtra("bidType", ((GoodsAbstractInfo4) _listData.get(position - 1)).getBidType());
        // Started from the host activity with request code 12, so the result goes to the
        // activity's onActivityResult and not to this fragment's.
        getActivity().startActivityForResult(intent, 12);
        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Button colours and arrows are reset first, so only the button the picker belonged to
        // ends up highlighted below.
        navBtnReset();
        NiuDataParser niuDataParser = getNiuDataParser();
        String cityCode;
        String cityName;
        HashMap<String, String> dictCheckedItem;
        // For a cancelled or failed picker, only the two city requests are handled. Each one
        // clears its city filter, restores the default label, wraps the parser in a new Intent and
        // forwards it as ACTIVITY_GOODS_SEARCH. Any other code returns without calling the parent.
        if (resultCode != Activity.RESULT_OK) {
            Intent intent = null;
            switch (requestCode) {
                case REQUEST_CODE_CITY_FAHUOREN:
                    niuDataParser.setData("deliveryCityCode", null);
                    niuDataParser.setData("deliveryCity", null);
                    intent = new Intent();
                    intent.putExtra("CONDITIONS", niuDataParser);
                    oneTextview.setTextColor(getResources().getColor(R.color.flag_blue));
                    oneTextview.setText(getString(R.string.desc_fahuodi));
                    requestCode = ACTIVITY_GOODS_SEARCH;
                    break;
                case REQUEST_CODE_CITY_SHOUHUOREN:
                    niuDataParser.setData("destinationCityCode", null);
                    niuDataParser.setData("destinationCity", null);
                    intent = new Intent();
                    intent.putExtra("CONDITIONS", niuDataParser);
                    twoTextView.setTextColor(getResources().getColor(R.color.flag_blue));
                    twoTextView.setText(getString(R.string.desc_shouhuodi));
                    requestCode = ACTIVITY_GOODS_SEARCH;
                    break;
                default:
                    return;
            }
            // The new intent replaces the null or empty data a cancelled picker returns, so the
            // parent still receives CONDITIONS.
            super.onActivityResult(requestCode, resultCode, intent);
            return;
        }
        // For a successful pick, each filter case writes into the shared parser, attaches it as
        // CONDITIONS to the returned intent, highlights its button and forwards the result as
        // ACTIVITY_GOODS_SEARCH. Code 11 only restores the labels, and other codes pass through
        // unchanged.
        switch (requestCode) {
            case REQUEST_CODE_CITY_SHOUHUOREN:
                cityCode = data.getStringExtra("CITY_CODE");
                cityName = DisplayUtils.getCityShortName(data.getStringExtra("CITES_NAME"));
                // A CITY_CODE of -1000 clears the destination filter instead of setting it, but
                // the button still shows the returned short name.
                if (cityCode.equalsIgnoreCase("-1000")) {
                    niuDataParser.setData("destinationCityCode", null);
                    niuDataParser.setData("destinationCity", null);
                } else {
                    niuDataParser.setData("destinationCityCode", cityCode);
                    niuDataParser.setData("destinationCity", cityName);
                }
                data.putExtra("CONDITIONS", niuDataParser);
                twoTextView.setTextColor(getResources().getColor(R.color.flag_blue));
                twoTextView.setText(cityName);
                requestCode = ACTIVITY_GOODS_SEARCH;
                break;
            case REQUEST_CODE_CITY_FAHUOREN:
                cityCode = data.getStringExtra("CITY_CODE");
                cityName = DisplayUtils.getCityShortName(data.getStringExtra("CITES_NAME"));
                // Same rule as the destination case: -1000 removes both delivery keys from the
                // parser.
                if (cityCode.equalsIgnoreCase("-1000")) {
                    niuDataParser.setData("deliveryCityCode", null);
                    niuDataParser.setData("deliveryCity", null);
                } else {
                    niuDataParser.setData("deliveryCityCode", cityCode);
                    niuDataParser.setData("deliveryCity", cityName);
                }
                data.putExtra("CONDITIONS", niuDataParser);
                oneTextview.setTextColor(getResources().getColor(R.color.flag_blue));
                oneTextview.setText(cityName);
                requestCode = ACTIVITY_GOODS_SEARCH;
                break;
            case REQUEST_CODE_GOODS_STATUS:
                // The picker returns a map with dict_id, dict_name and dict_code; the status
                // filter stores the id, and the description is kept for display.
                dictCheckedItem = (HashMap<String, String>) data.getSerializableExtra("DICT_CHECKED_ITEM");
                niuDataParser.setData("goodsStatus", dictCheckedItem.get("dict_id"));
                niuDataParser.setData("goodsStatusDesc", dictCheckedItem.get("dict_name"));
                data.putExtra("CONDITIONS", niuDataParser);
                oneTextview.setTextColor(getResources().getColor(R.color.flag_blue));
                oneTextview.setText(dictCheckedItem.get("dict_name"));
                requestCode = ACTIVITY_GOODS_SEARCH;
                break;
            case REQUEST_CODE_GOODS_CONDITION:
                dictCheckedItem = (HashMap<String, String>) data.getSerializableExtra("DICT_CHECKED_ITEM");
                // Clearing first keeps the history list at one entry, the condition just chosen.
                arrHistoryDictIDs.clear();
                arrHistoryDictIDs.add(dictCheckedItem.get("dict_id"));
                // The condition filter stores dict_code (for example "3" for the second choice),
                // not dict_id.
                niuDataParser.setData("goodsCondition", dictCheckedItem.get("dict_code"));
                data.putExtra("CONDITIONS", niuDataParser);
                twoTextView.setTextColor(getResources().getColor(R.color.flag_blue));
                twoTextView.setText(dictCheckedItem.get("dict_name"));
                requestCode = ACTIVITY_GOODS_SEARCH;
                break;
            case 11:
                // Code 11 only restores the default labels and forwards the code unchanged.
                navBtnResetText(mCatalog);
                requestCode = 11;
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initView(View view) {
        // Shows the status tab row and gives the tabs their labels; the first tab is highlighted
        // to start with.
        view.findViewById(R.id.status_top_menu).setVisibility(View.VISIBLE);
        tv_unconfirmed = (TextView) view.findViewById(R.id.tv_unconfirmed);
        tv_executing = (TextView) view.findViewById(R.id.tv_executing);
        tv_finished = (TextView) view.findViewById(R.id.tv_finished);
        tv_all = (TextView) view.findViewById(R.id.tv_all);
        tvChangeShow(tv_unconfirmed);
        tv_unconfirmed.setText("报价中");
        tv_executing.setText("已完成");
        tv_finished.setText("已完结");

        // All eight clickable areas route to onClick, which switches on the view id.
        view.findViewById(R.id.tv_unconfirmed).setOnClickListener(this);
        view.findViewById(R.id.tv_executing).setOnClickListener(this);
        view.findViewById(R.id.tv_finished).setOnClickListener(this);
        view.findViewById(R.id.tv_all).setOnClickListener(this);

        oneTextview = view.findViewById(R.id.one_textView);
        twoTextView = view.findViewById(R.id.two_textView);
        threeTextView = view.findViewById(R.id.three_textView);
        oneImageView = view.findViewById(R.id.one_img);
        twoImageView = view.findViewById(R.id.two_img);
        threeImageView = view.findViewById(R.id.three_img);
        fl_container = view.findViewById(R.id.fl_container);
        view.findViewById(R.id.four_layout).setOnClickListener(this);
        view.findViewById(R.id.three_layout).setOnClickListener(this);
        view.findViewById(R.id.one_layout).setOnClickListener(this);
        view.findViewById(R.id.two_layout).setOnClickListener(this);

        // The route button and its divider are shown only for company type 2541030 and hidden for
        // every other type.
        if (NiuApplication.getInstance().getUserInfo().getCompanyInfo().getCompanyType().equalsIgnoreCase("2541030")){
            threeTextView.setVisibility(View.VISIBLE);
            threeImageView.setVisibility(View.VISIBLE);
            view.findViewById(R.id.three_layout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.three_line).setVisibility(View.VISIBLE);
        }else{
            threeTextView.setVisibility(View.GONE);
            threeImageView.setVisibility(View.GONE);
            view.findViewById(R.id.three_line).setVisibility(View.GONE);
            view.findViewById(R.id.three_layout).setVisibility(View.GONE);
        }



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
    }


    /**
     * true gives an up arrow with flag_blue text, and false a down arrow with g1 text.
     */
    private void setTabState(ImageView imageView, TextView textView, boolean tabState) {
        if (tabState) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.btn_up));
            textView.setTextColor(getResources().getColor(R.color.flag_blue));
        } else {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.btn_down));
            textView.setTextColor(getResources().getColor(R.color.g1));
        }
    }

    @Override
    public void onClick(View v) {
        // Every action except four_layout first closes the filter panel, so the panel never stays
        // open over another picker or a reload.
        switch (v.getId()) {
            // Second button. Toggle example: with tabStateArr at [true, false], a click gives
            // [false, true] and the second arrow points up; clicking again gives [false, false].
            case R.id.two_layout:
                closeFragment();
                tabStateArr[0] = false;
                tabStateArr[1] = !tabStateArr[1];
                setTabState(twoImageView, twoTextView, tabStateArr[1]);
                // Catalog 0 opens the destination city picker; any other catalog builds the three
                // condition entries from goodsCondition and opens the dictionary picker with the
                // last chosen id preselected.
                if (mCatalog == 0) {
                    NiuApplication.getInstance().getCity(getActivity(), 3, false,
                            REQUEST_CODE_CITY_SHOUHUOREN);
                } else {
                    ArrayList<Object> arrDictData = new ArrayList<Object>();
                    for (int i = 0; i < goodsCondition.length; i++) {
                        HashMap<String, String> arrDeliveryCondition = new HashMap<String, String>();
                        switch (i) {
                            case 0:
                                arrDeliveryCondition.put("dict_code", "1");
                                break;
                            case 1:
                                arrDeliveryCondition.put("dict_code", "3");
                                break;
                            case 2:
                                arrDeliveryCondition.put("dict_code", "4");
                                break;
                            default:
                                break;
                        }
                        arrDeliveryCondition.put("dict_name", goodsCondition[i]);
                        arrDictData.add(arrDeliveryCondition);
                    }
                    NiuApplication.getInstance().getDictSelectedItemByData(getActivity(), true, "goods_condition",
                            arrDictData, arrHistoryDictIDs, REQUEST_CODE_GOODS_CONDITION);
                }
                break;

            // First button: the same toggle pattern on index 0, opening the delivery city picker
            // or the goods-status picker.
            case R.id.one_layout:
                closeFragment();
                tabStateArr[0] = !tabStateArr[0];
                tabStateArr[1] = false;
                setTabState( oneImageView, oneTextview, tabStateArr[0]);
                if (mCatalog == 0) {
                    NiuApplication.getInstance().getCity(getActivity(), 3, false,
                            REQUEST_CODE_CITY_FAHUOREN);
                } else {
                    // The current status is read from the parser, so the picker preselects
                    // whatever the status tabs or an earlier pick last set.
                    _strHistoryGoodStatus = (String) getNiuDataParser().getDataByKey("goodsStatus");
                    NiuApplication.getInstance().getDictSelectedItem(getActivity(), true, "goods_status",
                            _strHistoryGoodStatus, REQUEST_CODE_GOODS_STATUS);
                }
                break;
            // Frequent-route button: it opens a single-choice dialog over resultListData, with the
            // first row preselected, or shows a toast when no routes are loaded.
            case R.id.three_layout:
                closeFragment();
                if (resultListData!=null&&resultListData.size()>0) {
                    TextView textView=new TextView(getActivity());
                    textView.setText("常跑路线");
                    textView.setTextColor(getResources().getColor(R.color.g1));
                    textView.setTextSize(15);
                    textView.setBackgroundResource(R.color.w);
                    textView.setPadding(30,30,30,30);
                    textView.setGravity(Gravity.CENTER);
                    new AlertDialog.Builder(getActivity()).setCustomTitle(textView).setSingleChoiceItems(adapter, 0, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            // One choice sets both city filters at once: both labels turn blue
                            // with the short city names, all four city keys are written to the
                            // parser, and getNowData reloads before the dialog closes.
                            oneTextview.setTextColor(getResources().getColor(R.color.flag_blue));
                            oneTextview.setText(DisplayUtils.getCityShortName(resultListData.get(which).getDeliveryAddress().getCityShortName()));
                            twoTextView.setTextColor(getResources().getColor(R.color.flag_blue));
                            twoTextView.setText(DisplayUtils.getCityShortName(resultListData.get(which).getDestinationAddress().getCityShortName()));
                            getNiuDataParser().setData("deliveryCityCode", resultListData.get(which).getDeliveryAddress().getCityCode());
                            getNiuDataParser().setData("deliveryCity", DisplayUtils.getCityShortName(resultListData.get(which).getDeliveryAddress().getCityShortName()));
                            getNiuDataParser().setData("destinationCityCode", resultListData.get(which).getDestinationAddress().getCityCode());
                            getNiuDataParser().setData("destinationCity", DisplayUtils.getCityShortName(resultListData.get(which).getDestinationAddress().getCityShortName()));
                            getNowData();
                            dialog.dismiss();
                        }
                    }).create().show();
                }else{
                    Utils.showToast(getActivity(), "暂无常跑路线");
                }
                break;
            // The more button toggles the panel open or closed through switchFragment, so it skips
            // closeFragment.
            case R.id.four_layout:
                switchFragment();
                break;
            case R.id.btn_add_activity:
                closeFragment();
                ((MainActivity) getActivity()).onHeaderBtnClick(11);
                break;
            case R.id.btn_search_activity:
                closeFragment();
                ((MainActivity) getActivity()).onHeaderBtnClick(10);

                break;
            case R.id.tv_unconfirmed:
                closeFragment();
                // Each status tab writes its fixed goodsStatus value into the parser, reloads with
                // doService and then moves the highlight to itself.
                getNiuDataParser().setData("goodsStatus", "2131000");
                doService();
                tvChangeShow(tv_unconfirmed);

                break;
            case R.id.tv_executing:
                closeFragment();
                getNiuDataParser().setData("goodsStatus", "2131010");
                doService();
                tvChangeShow(tv_executing);

                break;
            case R.id.tv_finished:
                closeFragment();
                getNiuDataParser().setData("goodsStatus", "2131050");//已完结
                doService();
                tvChangeShow(tv_finished);

                break;
            case R.id.tv_all:
                closeFragment();
                // The all tab removes the status filter by setting it to null.
                getNiuDataParser().setData("goodsStatus", null);//全部
                doService();
                tvChangeShow(tv_all);

                break;

            default:
                break;
        }
    }

    /**
     * Toggles the filter panel: if the container is visible it is hidden, otherwise a new
     * ChooseMoreFragment (argument 1010) replaces whatever is in the container and the transaction
     * is committed.
     */
    private void switchFragment() {

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Log.e("chooseMoreFragment", fl_container.getVisibility() + "");

        // Visibility of fl_container decides the direction of the toggle; chooseMoreFragment keeps
        // the last instance created, even after the panel is hidden.
        if (fl_container.getVisibility() == View.VISIBLE) {
            fl_container.setVisibility(View.GONE);
            if (chooseMoreFragment != null) {
                Log.e("chooseMoreFragment", "   remove");
                transaction.remove(chooseMoreFragment);
            }
        } else {
            fl_container.setVisibility(View.VISIBLE);
            chooseMoreFragment = ChooseMoreFragment.newInstance(1010);
            transaction.replace(R.id.fl_container, chooseMoreFragment);
            transaction.commit();

            Log.e("chooseMoreFragment", "   add");
        }


    }

    /**
     * Hides the panel if it is open and does nothing when it is already hidden, so every click
     * handler can call it unconditionally.
     */
    private void closeFragment() {

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Log.e("chooseMoreFragment", fl_container.getVisibility() + "");
        if (fl_container.getVisibility() == View.VISIBLE) {
            fl_container.setVisibility(View.GONE);
            if (chooseMoreFragment != null) {
                Log.e("chooseMoreFragment", "   remove");
                transaction.remove(chooseMoreFragment);
            }
        }
    }
    /**
     * Resets all four tabs to g2 with no background, then marks the given tab with colorSelectRed
     * text and the red bottom-line drawable.
     */
    private void tvChangeShow(TextView textView) {
        tv_unconfirmed.setTextColor(getResources().getColor(R.color.g2));
        tv_unconfirmed.setBackgroundResource(0);
        tv_executing.setTextColor(getResources().getColor(R.color.g2));
        tv_executing.setBackgroundResource(0);
        tv_finished.setTextColor(getResources().getColor(R.color.g2));
        tv_finished.setBackgroundResource(0);
        tv_all.setTextColor(getResources().getColor(R.color.g2));
        tv_all.setBackgroundResource(0);


        textView.setTextColor(getResources().getColor(R.color.colorSelectRed));
        textView.setBackground(getResources().getDrawable(R.drawable.textview_bottom_red));

    }
    @Override 
    public void onStop() {
        super.onStop();
    }
    /**
     * Both known tab positions clear isMyGoods; every position, known or not, then triggers
     * requestData(true).
     */
    @Override
    public void onTabReselect(int tabPosition) {
        switch (tabPosition) {
        case 0:
            getNiuDataParser().setData("isMyGoods", null);

            break;
        case 1:
            getNiuDataParser().setData("isMyGoods", null);

            break;
        default:
            break;
        }
        requestData(true);
    }
    /**
     * Sends request 5010 with this fragment as the callback receiver; the same id is given to the
     * parser and the sender so the reply can be matched in setResultJsonData.
     */
    private void getCommonRoute() {
        NiuDataParser niuDataParser = new NiuDataParser(5010);
        NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(5010, this);
        niuAsyncHttp.doCommunicate(niuDataParser.getData());
    }

    /**
     * A reply counts as a success only when it has a body whose code is 0 or more; a null result
     * or a negative code goes to alertMessage with the body, which may be null.
     */
    public void setResultJsonData(JsonObject result, int requestID) {
        JsonObject body = result != null ? (JsonObject) result.get("body") : null;
        if (body != null && body.get("code").getAsInt() >= 0) {
            switch (requestID) {
                case 5010:
                // A JSON null content is treated like a missing one, so resultListData and adapter
                // keep their earlier values.
                JsonObject content = (body.get("content") instanceof JsonNull) ? null : (JsonObject) body
                        .get("content");
                if (content != null) {
                    // arrFrequentOrderAddress is converted into FrequentOrderAddress objects
                    // through a Gson TypeToken, which keeps the generic list type.
                    JsonArray jsonArray = (JsonArray) content.get("arrFrequentOrderAddress");
                    Type type = new TypeToken<ArrayList<FrequentOrderAddress>>() {
                    }.getType();
                    resultListData = Utils.getListFromJson(jsonArray, type);
                    // Building the adapter needs a context; if the reply arrives while the
                    // fragment is detached, the list is updated but the adapter is not.
                    if (getActivity()!=null) {
                        adapter = new DialogItemAdapter(getActivity(), resultListData);
                    }

                }
                break;
                case 7080:
                // Reply 7080 shows a confirmation dialog; pressing OK empties the list, reloads it
                // and dismisses the dialog.
                _niuDialog = ViewUtils.showNiuDialog(getActivity(), getResources().getString(R.string.title_dialog),
                        getResources().getString(R.string.desc_shanchu_success), new View.OnClickListener() {  
                    @Override  
                    public void onClick(View v) {  
                        // 在dialog关闭前需要进行的操作  
                        _listData.clear();
                        getNowData();
                        _niuDialog.dismiss();
                    }  
                }, getResources().getString(R.string.msg_btn_ok), null, null, false);  
                break;
                default:
                break;
            }
        } else {
            ViewUtils.alertMessage(this, body);
        }
    }

    @Override
    public void onOrderInteraction(String currentTab, String cargoStatus, String relativity, String cooperation,
                                   String waybillID, String playOrderId, String playPrice, String maxPrice) {
    }
    void doPost(String currentTab, String cargoStatus, String relativity, String cooperation,
                String waybillID, String playOrderId, String playPrice, int nearbyFlg, String nearbyDistance,
                double curCooLat, double curCooLon) {
        Log.e("GoodsListFragment", "   222   "+currentTab+"   "+cargoStatus+"   "+relativity+"   "+cooperation+"   "+waybillID+"   "+playOrderId+"   "+playPrice+"   "+nearbyFlg+"   "+nearbyDistance+"   "+curCooLat+"   "+curCooLon);

        fl_container.setVisibility(View.GONE);
        if (chooseMoreFragment!=null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            fl_container.setVisibility(View.GONE);
            transaction.remove(chooseMoreFragment);

            NiuDataParser niuDataParser = new NiuDataParser(203);
            niuDataParser.setData("pageIndex", 0);
            niuDataParser.setData("pageSize", 10);

            NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(203, this);
            niuDataParser.setData("beforeTime", currentTab);
            niuDataParser.setData("afterTime", cargoStatus);
            niuDataParser.setData("documentCode", relativity);
            niuDataParser.setData("cargoName", cooperation);
            niuDataParser.setData("auditStatus", waybillID);
            niuDataParser.setData("goodsCondition", playOrderId);
            niuDataParser.setData("priceMode", playPrice);
            niuDataParser.setData("nearbyFlg", nearbyFlg);
            if (nearbyFlg == 1) {
                niuDataParser.setData("nearbyDistance", nearbyDistance);
                niuDataParser.setData("curCooLat", curCooLat);
                niuDataParser.setData("curCooLon", curCooLon);
            }
            niuAsyncHttp.doCommunicate(niuDataParser.getData());
        }
    }

    @Override
    public void onGoodInteraction(String currentTab, String cargoStatus, String relativity, String cooperation,
                                  String waybillID, String playOrderId, String playPrice, int nearbyFlg, String nearbyDistance,
                                  double curCooLat, double curCooLon) {
        // The panel container is hidden straight away; the request is sent only if a panel was
        // ever created.
        fl_container.setVisibility(View.GONE);
        if (chooseMoreFragment!=null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            fl_container.setVisibility(View.GONE);
            transaction.remove(chooseMoreFragment);

            // A new parser for service 203 starts at page 0 with 10 rows, so the city and status
            // filters held in getNiuDataParser are not part of this request.
            NiuDataParser niuDataParser = new NiuDataParser(203);
            niuDataParser.setData("pageIndex", 0);
            niuDataParser.setData("pageSize", 10);

            NiuAsyncHttp niuAsyncHttp = new NiuAsyncHttp(203, this);
            // Panel values are mapped by position to request keys, for example currentTab to
            // beforeTime and playOrderId to goodsCondition.
            niuDataParser.setData("beforeTime", currentTab);
            niuDataParser.setData("afterTime", cargoStatus);
            niuDataParser.setData("documentCode", relativity);
            niuDataParser.setData("cargoName", cooperation);
            niuDataParser.setData("auditStatus", waybillID);
            niuDataParser.setData("goodsCondition", playOrderId);
            niuDataParser.setData("priceMode", playPrice);
            niuDataParser.setData("nearbyFlg", nearbyFlg);
            // Distance and coordinates are added only when nearbyFlg is 1; for any other value
            // only the flag itself is sent.
            if (nearbyFlg == 1) {
                niuDataParser.setData("nearbyDistance", nearbyDistance);
                niuDataParser.setData("curCooLat", curCooLat);
                niuDataParser.setData("curCooLon", curCooLon);
            }
            niuAsyncHttp.doCommunicate(niuDataParser.getData());
        }

    }
}
