/*
 * Shows a rating form for a company and a record, prefilled and locked when the host
 * UserActionSelectorActivity already holds a RatingInfo. Drivers get four category bars plus two
 * optional rows, whose labels and visibility come from service 7128. Everyone else gets a single
 * overall bar. The submit button passes every bar value, the trimmed comment and the launch
 * arguments to EvaluatePresenter. The overload it calls depends on whether a ratingID was
 * supplied.
 */
package com.pelvomex.xiaoniuandroid.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.UserActionSelectorActivity;
import com.pelvomex.xiaoniuandroid.application.NiuApplication;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.interfaces.EvaluateViewInterface;
import com.pelvomex.xiaoniuandroid.model.RatingInfo;
import com.pelvomex.xiaoniuandroid.model.RatingSettingInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.presenter.EvaluatePresenter;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

import java.util.ArrayList;

public class EvaluateFragment extends MVPBaseNiuFragment<EvaluateViewInterface, EvaluatePresenter> implements EvaluateViewInterface {

    /**
     * ratingBar is the single bar for non-drivers; ratingbar1 to ratingbar4 are the fixed driver
     * categories; ratingbar5 and ratingbar6 sit in the optional rows llfive and llsix.
     */
    private RatingBar ratingBar, ratingbar1, ratingbar2,
            ratingbar3, ratingbar4, ratingbar5, ratingbar6;
    private TextView tv5, tv6;
    private EditText comment;
    private String _companyID;
    private String _recordID;
    private int type;
    private int ratingType;
    private String ratingID;
    /**
     * ll holds all six driver bars and is shown only when isDriver is true.
     */
    private LinearLayout ll, llfive, llsix;
    private RatingInfo ratingInfo;
    private boolean isDriver;

    /**
     * @param companyID 评价的公司ID
     */
    public static EvaluateFragment newInstance(String companyID, int type, String recordID, int ratingType, boolean isDriver) {
        EvaluateFragment mFragment = new EvaluateFragment();
        Bundle args = new Bundle();
        args.putString("_companyID", companyID);
        args.putInt("type", type);
        args.putInt("ratingType", ratingType);
        args.putString("_recordID", recordID);
        args.putBoolean("isDriver", isDriver);
        mFragment.setArguments(args);
        return mFragment;
    }

    /**
     * Same as the overload above, plus ratingID, which makes the submit button use the overload
     * that passes it on.
     */
    public static EvaluateFragment newInstance(String companyID, int type, String recordID, int ratingType, String ratingID, boolean isDriver) {
        EvaluateFragment mFragment = new EvaluateFragment();
        Bundle args = new Bundle();
        args.putString("_companyID", companyID);
        args.putInt("type", type);
        args.putInt("ratingType", ratingType);
        args.putString("_recordID", recordID);
        args.putString("ratingID", ratingID);
        args.putBoolean("isDriver", isDriver);
        mFragment.setArguments(args);
        return mFragment;
    }

    @Override
    protected EvaluatePresenter createPresenter() {
        // Also assigns mPresenter directly, so the field is set as soon as the presenter is
        // created.
        mPresenter = new EvaluatePresenter(this);
        return mPresenter;
    }

    @Override
    protected void getNetData() {

    }

    @Override
    protected View setFragmentView(LayoutInflater inflater) {
        // Without arguments, every field keeps its default: null strings, zero types and isDriver
        // false, which gives the single-bar layout.
        if (getArguments() != null) {
            _companyID = getArguments().getString("_companyID");
            type = getArguments().getInt("type");
            ratingType = getArguments().getInt("ratingType");
            _recordID = getArguments().getString("_recordID");
            ratingID = getArguments().getString("ratingID");
            isDriver = getArguments().getBoolean("isDriver", false);
        }
        View v = inflater.inflate(R.layout.fragment_evaluate, null);
        comment = (EditText) v.findViewById(R.id.context);
        comment.requestFocus();
        // The host must be a UserActionSelectorActivity, or this cast throws ClassCastException. A
        // null RatingInfo means a new rating, so the bars stay editable.
        ratingInfo = ((UserActionSelectorActivity) getActivity()).getRatingInfo();
        if (ratingInfo != null)
            comment.setText(ratingInfo != null ? ratingInfo.getComment() : null);
        ratingBar = (RatingBar) v.findViewById(R.id.ratingbar_default);
        ll = (LinearLayout) v.findViewById(R.id.ll);
        tv5 = (TextView) v.findViewById(R.id.tv5);
        tv6 = (TextView) v.findViewById(R.id.tv6);
        llfive = (LinearLayout) v.findViewById(R.id.llfive);
        llsix = (LinearLayout) v.findViewById(R.id.llsix);
        ratingbar1 = (RatingBar) v.findViewById(R.id.ratingbar1);
        ratingbar2 = (RatingBar) v.findViewById(R.id.ratingbar2);
        ratingbar3 = (RatingBar) v.findViewById(R.id.ratingbar3);
        ratingbar4 = (RatingBar) v.findViewById(R.id.ratingbar4);
        ratingbar5 = (RatingBar) v.findViewById(R.id.ratingbar5);
        ratingbar6 = (RatingBar) v.findViewById(R.id.ratingbar6);
        // Each listener keeps its bar at one star or more: a change to 0, from the user or from
        // code, is reset to 1.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating == 0)
                    ratingBar.setRating(1);
            }
        });
        ratingbar1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating == 0)
                    ratingbar1.setRating(1);
            }
        });
        ratingbar2.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating == 0)
                    ratingbar2.setRating(1);
            }
        });
        ratingbar3.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating == 0)
                    ratingbar3.setRating(1);
            }
        });
        ratingbar4.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating == 0)
                    ratingbar4.setRating(1);
            }
        });
        ratingbar5.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating == 0)
                    ratingbar5.setRating(1);
            }
        });
        ratingbar6.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating == 0)
                    ratingbar6.setRating(1);
            }
        });
        if (isDriver) {
            ratingBar.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
            // Each stored score string goes through setRatingBar; an empty score leaves its bar at
            // the layout default and still editable.
            if (ratingInfo != null) {
                Log.e("ratingBar", "getTransportEfficiencyScore   " + ratingInfo.getTransportEfficiencyScore());
                setRatingBar(ratingbar1, ratingInfo.getTransportEfficiencyScore());
                Log.e("ratingBar", "getTransportSecurityScore   " + ratingInfo.getTransportSecurityScore());
                setRatingBar(ratingbar2, ratingInfo.getTransportSecurityScore());
                Log.e("ratingBar", "getServiceQualityScore   " + ratingInfo.getServiceQualityScore());
                setRatingBar(ratingbar3, ratingInfo.getServiceQualityScore());
                Log.e("ratingBar", "getConsumerSatisfactionScore   " + ratingInfo.getConsumerSatisfactionScore());
                setRatingBar(ratingbar4, ratingInfo.getConsumerSatisfactionScore());
                Log.e("ratingBar", "getExt1   " + ratingInfo.getExt1());
                setRatingBar(ratingbar5, ratingInfo.getExt1());
                Log.e("ratingBar", "getExt2   " + ratingInfo.getExt2());
                setRatingBar(ratingbar6, ratingInfo.getExt2());
            }
        } else {
            ratingBar.setVisibility(View.VISIBLE);
            ll.setVisibility(View.GONE);
            if (ratingInfo != null) {
                // Same mapping as setRatingBar, inline. Examples: score 3.5 gives 4, 4.2 gives 5,
                // 0 gives 5, 0.5 and 1.0 stay at 1, a negative score gives 5. A non-numeric score
                // makes Double.valueOf throw NumberFormatException.
                ratingBar.setIsIndicator(true);
                int rating = 1;
                double score = Double.valueOf(ratingInfo.getScore());
                if (score > 4.0 || score == 0.0) {
                    rating = 5;
                } else if (score > 3.0) {
                    rating = 4;
                } else if (score > 2.0) {
                    rating = 3;
                } else if (score > 1.0) {
                    rating = 2;
                } else if (!(score > 0.0)) {
                    rating = 5;
                }
                ratingBar.setRating(rating);
            }
        }

        // The submit button is shown only to users whose company info has a non-empty companyID;
        // its listener is still attached when it is hidden.
        if (NiuApplication.getInstance().getUserInfo().getCompanyInfo() != null
                && !TextUtils.isEmpty(NiuApplication.getInstance().getUserInfo().getCompanyInfo().getCompanyID())) {
            v.findViewById(R.id.btnQuotation).setVisibility(View.VISIBLE);
        } else {
            v.findViewById(R.id.btnQuotation).setVisibility(View.GONE);
        }
        v.findViewById(R.id.btnQuotation).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hidden optional rows send a fixed 5. Visible ones send their bar value cast to
                // int, which truncates, so 3.5 stars becomes 3.
                int rating5 = 5;
                if (llfive.getVisibility() == View.VISIBLE)
                    rating5 = (int) ratingbar5.getRating();
                int rating6 = 5;
                if (llsix.getVisibility() == View.VISIBLE)
                    rating6 = (int) ratingbar6.getRating();
                // An empty or null ratingID picks the overload without it; otherwise ratingID is
                // appended as the last argument.
                if (TextUtils.isEmpty(ratingID))
                    mPresenter.sendNetData(
                            rating5,
                            rating6, isDriver, (int) ratingbar1.getRating(),
                            (int) ratingbar2.getRating(),
                            (int) ratingbar3.getRating(),
                            (int) ratingbar4.getRating(),
                            (int) ratingBar.getRating(), comment.getText().toString().trim(),
                            ratingType, _companyID, type, _recordID
                    );
                else
                    mPresenter.sendNetData(
                            rating5,
                            rating6, isDriver, (int) ratingbar1.getRating(),
                            (int) ratingbar2.getRating(),
                            (int) ratingbar3.getRating(),
                            (int) ratingbar4.getRating(),
                            (int) ratingBar.getRating(), comment.getText().toString().trim(),
                            ratingType, _companyID, type, _recordID, ratingID
                    );
            }
        });
        // Only drivers need the optional row settings, so the request is skipped for everyone
        // else.
        if (isDriver) {
            getDriverEvaluateItem();
        }
        return v;
    }

    /**
     * Does nothing without company info. Otherwise it asks service 7128 for rating settings by the
     * company agent code, passing this fragment to NiuAsyncHttp.
     */
    private void getDriverEvaluateItem() {
        if (NiuApplication.getInstance().getUserInfo().getCompanyInfo() == null)
            return;
        NiuDataParser parser = new NiuDataParser(7128);
        parser.setData("agentCode", NiuApplication.getInstance().getUserInfo().getCompanyInfo().getCompanyAgentCode());
        new NiuAsyncHttp(7128, this).doCommunicate(parser.getData());
    }

    /**
     * An empty rate leaves the bar untouched and editable; any other value locks the bar and sets
     * it to the mapped star count.
     */
    private void setRatingBar(RatingBar v, String rate) {
        if (TextUtils.isEmpty(rate))
            return;
        v.setIsIndicator(true);
        int rating = 1;
        double score = Double.valueOf(rate);
        Log.e("ratingBar", score + "");
        // Score to stars: above 4 or exactly 0 gives 5, (3,4] gives 4, (2,3] gives 3, (1,2] gives
        // 2, (0,1] stays 1, and a negative score gives 5.
        if (score > 4.0 || score == 0.0) {
            rating = 5;
        } else if (score > 3.0) {
            rating = 4;
        } else if (score > 2.0) {
            rating = 3;
        } else if (score > 1.0) {
            rating = 2;
        } else if (!(score > 0.0)) {
            rating = 5;
        }
        Log.e("ratingBar", rating + "");
        v.setRating(rating);
    }

    @Override
    public void getData(JsonObject result) {
        ((UserActionSelectorActivity) getActivity()).setResultJsonData(result);
    }

    /**
     * A body "code" of zero or more counts as success; a missing body or a negative code shows an
     * alert built from the body. A JSON-null content ends handling without changing anything.
     */
    public void setResultJsonData(JsonObject result, int service) {
        JsonObject body = null;
        JsonObject jsonContent = null;
        if (result != null)
            body = (JsonObject) result.get("body");
        if (body != null && body.get("code").getAsInt() >= 0) {
            if (body.get("content") instanceof JsonNull)
                return;
            if (body.get("content") instanceof JsonNull) {
                jsonContent = null;
            } else {
                jsonContent = (JsonObject) body.get("content");
            }
            // Only service 7128 is handled. A missing content or a JSON-null arrRatingSettingInfo
            // leaves the optional rows as they are.
            if (service == 7128) {
                if (jsonContent == null)
                    return;
                if (jsonContent.get("arrRatingSettingInfo") instanceof JsonNull)
                    return;
                ArrayList<RatingSettingInfo> list = Utils.getListFromJson((JsonArray) jsonContent.get("arrRatingSettingInfo"),
                        new TypeToken<ArrayList<RatingSettingInfo>>() {
                        }.getType());
                // The first setting drives row five and the second drives row six. A status of "1"
                // shows the row with its description and a full-width colon as label; any other
                // status hides it. With one enabled entry, row five shows and row six is hidden.
                // An empty list changes neither row.
                if (list != null && list.size() > 0) {
                    if (list.get(0).getEnableStatus().equals("1")) {
                        tv5.setText(list.get(0).getSettingDesc() + "：");
                        llfive.setVisibility(View.VISIBLE);
                    } else {
                        llfive.setVisibility(View.GONE);
                    }
                    if (list.size() > 1 && list.get(1).getEnableStatus().equals("1")) {
                        tv6.setText(list.get(1).getSettingDesc() + "：");
                        llsix.setVisibility(View.VISIBLE);
                    } else {
                        llsix.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // Reached when the code is negative or the body is missing, so the alert may get a
            // null body.
            ViewUtils.alertMessage(this, body);
        }

    }
}
