package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.DeskItem;

import java.util.List;

public class DeskGridViewAdapter extends BaseAdapter {
	private Context context;
	private List<DeskItem> deskItemList;
	private android.view.View.OnClickListener mOnItemClickListener;
	public DeskGridViewAdapter(Context context, List<DeskItem> deskItemList,
			android.view.View.OnClickListener mOnItemClickListener) {
		this.context = context;
		this.deskItemList = deskItemList;
		this.mOnItemClickListener = mOnItemClickListener;
	}

	@Override
	public Object getItem(int arg0) {
		return deskItemList.get(arg0);
	}

	@Override
	public int getCount() {
		return deskItemList.size();
	}

	public void setDeskItemList(List<DeskItem> DeskItemList) {
		this.deskItemList = DeskItemList;
		this.notifyDataSetChanged();
	}

	
	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
     
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.desk_item, null);

		}
		
		RelativeLayout rl = (RelativeLayout) convertView
				.findViewById(R.id.rl_list);
		TextView rg_textview = (TextView) convertView
				.findViewById(R.id.textview);

		ImageView rg_imgview = (ImageView) convertView
				.findViewById(R.id.imageview);

		rg_textview.setText(deskItemList.get(position).getDeskName());
		rg_imgview.setBackgroundResource(deskItemList.get(position).getImgUrl());
		
		TextView unreadMsgNum = (TextView) convertView.findViewById(R.id.unread_number);
		ImageView imageTopLeft = (ImageView) convertView.findViewById(R.id.image_top_left);
		if(deskItemList.get(position).getCount()!=null && !deskItemList.get(position).getCount().equals("") && !deskItemList.get(position).getCount().equals("0") && !deskItemList.get(position).getCount().equals("-1")){
			
			if(Integer.parseInt(deskItemList.get(position).getCount())>9){
				unreadMsgNum.setVisibility(View.VISIBLE);
				unreadMsgNum.setText("...");
			}else{
				unreadMsgNum.setVisibility(View.VISIBLE);
				unreadMsgNum.setText(deskItemList.get(position).getCount());
			}
		}else{
			unreadMsgNum.setVisibility(View.GONE);
		}
		if(deskItemList.get(position).isShowDel()){
			imageTopLeft.setVisibility(View.VISIBLE);
		}else{
			imageTopLeft.setVisibility(View.GONE);
		}
		
		if (null != mOnItemClickListener) {
			rl.setTag(deskItemList.get(position));
			rl.setOnClickListener(mOnItemClickListener);
		}
		
		return convertView;
	}


}
