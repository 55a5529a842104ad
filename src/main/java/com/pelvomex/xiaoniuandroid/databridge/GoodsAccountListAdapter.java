/*
 * Binds a list of account records to list rows, using one of two row layouts chosen once at
 * construction. When the drop-and-pull flag is set, each element is read as a DropGoodsAccount and
 * its seven text fields fill NiuItem views. Otherwise each element is read as a GoodsAccount that
 * fills a name and a description, with corner backgrounds on the first and last rows. Rows are
 * recycled through a holder stored as the view tag, so the list's element type must match the flag
 * or the casts in getView fail.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.DropGoodsAccount;
import com.pelvomex.xiaoniuandroid.model.GoodsAccount;
import com.pelvomex.xiaoniuandroid.view.NiuItem;

import java.util.ArrayList;

public class GoodsAccountListAdapter extends BaseAdapter
{
	public LayoutInflater inflater;
	public Context cx;
	/**
	 * The caller's list is kept by reference, not copied, so the count and items follow that list;
	 * its element type is set only by the casts in getView.
	 */
	public ArrayList<?> dataList;
	/**
	 * Selects both the row layout and the element type expected in dataList for the adapter's
	 * whole life.
	 */
	private boolean isDropAndPull=false;

	public GoodsAccountListAdapter(Context context, ArrayList<?> list,boolean isDropAndPull)
	{
		cx = context;
		inflater = LayoutInflater.from(cx);
		dataList = list;
		this.isDropAndPull=isDropAndPull;
	}

	@Override
	public int getCount()
	{
		return dataList.size();
	}

	@Override
	public Object getItem(int arg0)
	{
		return dataList.get(arg0);
	}

	@Override
	public long getItemId(int arg0)
	{
		// The row position doubles as the id, so an id names a position rather than a particular
		// record.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolper holper;
		// A convertView arriving here was built by this same branch, since the flag never changes,
		// so its tag holds a holder with the NiuItem fields set.
		if (isDropAndPull){
			if (convertView == null)
			{
				holper = new ViewHolper();

				convertView = inflater.inflate(R.layout.com_activity_goods_drop_item, null);
				holper.Case_size=(NiuItem) convertView.findViewById(R.id.Case_size);
				holper.Case_master=(NiuItem) convertView.findViewById(R.id.Case_master);
				holper.Case_NO=(NiuItem) convertView.findViewById(R.id.Case_NO);
				holper.Seal_No=(NiuItem) convertView.findViewById(R.id.Seal_No);
				holper.Weight=(NiuItem) convertView.findViewById(R.id.Weight);
				holper.Carframe=(NiuItem) convertView.findViewById(R.id.Carframe);
				holper.Case_weight=(NiuItem) convertView.findViewById(R.id.Case_weight);

				convertView.setTag(holper);
			}
			else
			{
				holper = (ViewHolper) convertView.getTag();
			}
			// Null or empty values are replaced by an empty string before being passed to the item
			// views.
			holper.Case_size.setDesc(TextUtils.isEmpty(((DropGoodsAccount)dataList.get(position)).getGoodsAccountName()) ? "" :((DropGoodsAccount)dataList.get(position)).getGoodsAccountName());
			holper.Case_master.setExtContent(TextUtils.isEmpty(((DropGoodsAccount)dataList.get(position)).getContainerOwner()) ? "" :((DropGoodsAccount)dataList.get(position)).getContainerOwner());
			holper.Case_NO.setExtContent(TextUtils.isEmpty(((DropGoodsAccount)dataList.get(position)).getContainerNo()) ? "" :((DropGoodsAccount)dataList.get(position)).getContainerNo());
			holper.Seal_No.setExtContent(TextUtils.isEmpty(((DropGoodsAccount)dataList.get(position)).getSealNumber()) ? "" :((DropGoodsAccount)dataList.get(position)).getSealNumber());
			holper.Weight.setExtContent(TextUtils.isEmpty(((DropGoodsAccount)dataList.get(position)).getTotalWeight()) ? "" :((DropGoodsAccount)dataList.get(position)).getTotalWeight());
			holper.Carframe.setExtContent(TextUtils.isEmpty(((DropGoodsAccount)dataList.get(position)).getFrame()) ? "" :((DropGoodsAccount)dataList.get(position)).getFrame());
			holper.Case_weight.setExtContent(TextUtils.isEmpty(((DropGoodsAccount)dataList.get(position)).getContainerWeight()) ? "" :((DropGoodsAccount)dataList.get(position)).getContainerWeight());
		}else{
			if (convertView == null)
			{
				holper = new ViewHolper();

				convertView = inflater.inflate(R.layout.com_activity_goods_account_item, null);
				holper.goodsAccountName=(TextView)convertView.findViewById(R.id.goods_account_list_item_name);

				holper.goodsAccountAmountDesc=(TextView)convertView.findViewById(R.id.goods_account_list_item_desc);
				holper.rl=(RelativeLayout)convertView.findViewById(R.id.rl);
				convertView.setTag(holper);
			}
			else
			{
				holper = (ViewHolper) convertView.getTag();
			}
			// For a one-item list, position 0 takes the top-corner background and the bottom
			// branch is not reached; rows in between get no background call.
			if (position==0){
				holper.rl.setBackgroundResource(R.drawable.dispatch_top_corner);
			}else if (position==dataList.size()-1){
				holper.rl.setBackgroundResource(R.drawable.dispatch_bottom_corner);
			}
			holper.goodsAccountName.setText(((GoodsAccount)dataList.get(position)).getGoodsAccountName());
			holper.goodsAccountAmountDesc.setText(((GoodsAccount)dataList.get(position)).getGoodsAccountAmountDesc());
		}

		return convertView;
	}


	class ViewHolper
	{
		private TextView goodsAccountName;
		private TextView goodsAccountAmountDesc;
		private RelativeLayout rl;
		/**
		 * Only the drop layout fills these; the other layout leaves them null.
		 */
		private NiuItem Case_size,Case_master,Case_NO,Seal_No,Weight,Carframe,Case_weight=null;
	}

}
