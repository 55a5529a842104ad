/*
 * Form fragment for writing or editing a rating comment on an order record. The factory methods
 * pack company, type, record, rating type, driver flag and, optionally, an existing rating id into
 * arguments. setFragmentView unpacks them, prefills the text from the host
 * UserActionSelectorActivity's rating info and wires the submit button. Submitting goes through
 * ComplaintPresenter: it creates a new entry when no rating id is present and changes the existing
 * one otherwise. getData hands the JSON it receives to the host activity.
 */
package com.pelvomex.xiaoniuandroid.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.UserActionSelectorActivity;
import com.pelvomex.xiaoniuandroid.interfaces.ComplaintViewInterface;
import com.pelvomex.xiaoniuandroid.model.RatingInfo;
import com.pelvomex.xiaoniuandroid.presenter.ComplaintPresenter;

/**
 *
 * 订单评价详情
 */
public class ComplaintFragment extends MVPBaseNiuFragment<ComplaintViewInterface,ComplaintPresenter> implements ComplaintViewInterface
{
	private EditText comment;
	private String _companyID;
	private int type;
	private String _recordID;
	private String ratingID;
	private int ratingType;
	private boolean isDriver;
	/**
	 * Without a rating id, ratingID reads back as null, so submitting sends a new entry.
	 */
	public static ComplaintFragment newInstance(String company,int type1,String recordID,int ratingType1,boolean isDriver) {
		ComplaintFragment fragment = new ComplaintFragment();
		Bundle args = new Bundle();
		args.putString("_companyID",company);
		args.putInt("type",type1);
		args.putInt("ratingType",ratingType1);
		args.putString("_recordID",recordID);
		args.putBoolean("isDriver",isDriver);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * With a rating id, submitting changes that rating instead of creating one.
	 */
	public static ComplaintFragment newInstance(String company,int type1,String recordID,int ratingType1,String ratingID,boolean isDriver) {
		ComplaintFragment fragment = new ComplaintFragment();
		Bundle args = new Bundle();
		args.putString("_companyID",company);
		args.putInt("type",type1);
		args.putInt("ratingType",ratingType1);
		args.putString("_recordID",recordID);
		args.putString("ratingID",ratingID);
		args.putBoolean("isDriver",isDriver);
		fragment.setArguments(args);
		return fragment;
	}

    @Override
    protected View setFragmentView(LayoutInflater inflater) {
		if (getArguments() != null) {
			_companyID = getArguments().getString("_companyID");
			type = getArguments().getInt("type");
			ratingType=getArguments().getInt("ratingType");
			_recordID=getArguments().getString("_recordID");
			ratingID=getArguments().getString("ratingID");
			isDriver=getArguments().getBoolean("isDriver",false);
		}
		View v = inflater.inflate(R.layout.fragment_complaint,null);
		comment = v.findViewById(R.id.context);
		comment.requestFocus();

		// The host must be a UserActionSelectorActivity. When it has no rating info, the comment
		// box stays empty.
		ratingInfo = ((UserActionSelectorActivity)getActivity()).getRatingInfo();

		if(ratingInfo != null) {
			comment.setText((ratingInfo != null ? ratingInfo.getComment() : null));
		}


		v.findViewById(R.id.btnQuotation).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null or empty ratingID, as from the first factory, selects a new submission;
				// otherwise the existing rating is changed. Both send the trimmed text.
				if(TextUtils.isEmpty(ratingID)){
					mPresenter.sendNetData(comment.getText().toString().trim(),_companyID , type,_recordID, ratingType);
				}else{
					mPresenter.sendChangeData(comment.getText().toString().trim(),_companyID , type,_recordID, ratingType,ratingID);
				}
			}
		});
		return v;
	}

	@Override
	protected ComplaintPresenter createPresenter() {
		// Kept in mPresenter as well as returned, because the submit click handler calls through
		// that field.
		mPresenter=new ComplaintPresenter(this);
		return mPresenter;
	}

	@Override
	protected void getNetData() {

	}

	@Override
	public void getData(JsonObject json) {
		((UserActionSelectorActivity)getActivity()).setResultJsonData(json);
	}

	/**
	 * Filled from the host activity in setFragmentView and used only to prefill the comment.
	 */
	private RatingInfo ratingInfo;
}
