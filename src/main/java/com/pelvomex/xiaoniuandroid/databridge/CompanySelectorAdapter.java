/*
 * Binds sender company entries to rows. A check icon marks the chosen entry, and the company name,
 * mobile number and contact name are filled in from the record.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.view.View;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.SendGoodsUserInfo;

import java.util.List;

public class CompanySelectorAdapter extends NiuBaseAdapter<SendGoodsUserInfo> {

	public CompanySelectorAdapter(Context context,
			int viewItemId, List<SendGoodsUserInfo> listDatas) {
		super(context, listDatas, viewItemId);
	}

	@Override
	public void convert(ViewHolder viewHolder, SendGoodsUserInfo data) {

		if(data.getChoose()){
			viewHolder.setVisible(R.id.icon, true);
		}else{
			// INVISIBLE rather than GONE keeps the icon's space in the layout.
			viewHolder.getView(R.id.icon).setVisibility(View.INVISIBLE);
		}
		// A null field leaves the matching TextView unchanged.
		if(data.getCompanyName() != null){
			viewHolder.setText(R.id.companyName, data.getCompanyName());
		}
		if(data.getMobileNumber() != null){
			viewHolder.setText(R.id.mobile, data.getMobileNumber());
		}
		if(data.getUserName() != null){
			viewHolder.setText(R.id.userName, data.getUserName());
		}
	}

}
