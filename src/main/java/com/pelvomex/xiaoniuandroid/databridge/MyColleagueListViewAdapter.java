/*
 * Shows colleague or friend entries as rows with name, registration time, verification badge and
 * avatar, and supports case-insensitive search and an animated delete. Rows read from the
 * inherited dataList, which the filter replaces with each result while _listDataBak keeps the list
 * seen at the first search. A per-user map of booleans decides which rows show the delete control.
 * Tapping that control plays an animation and then sends a request carrying that user's ID.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.UserInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 此类描述的是： 好友与同事的公共listviewAdapter
 */
public class MyColleagueListViewAdapter extends CommonListAdapter implements
	Filterable {
    /**
     * Snapshot of the full list, taken on the first filter run and used as the source for every
     * later search, so later changes to dataList are not seen by the filter.
     */
    private ArrayList<?> _listDataBak = null;
    protected ImageLoader _imageLoader = ImageLoader.getInstance();
    
    private Context mContext;
    /**
     * Maps each user to whether its delete control is shown; as a HashMap, lookups depend on
     * UserInfo's equals and hashCode.
     */
    private HashMap<UserInfo, Boolean> editDelSelected = null;
    
    public MyColleagueListViewAdapter(Context context, ArrayList<?> datalist) {
	super(context, datalist);
	mContext = context;
	editDelSelected = new HashMap<UserInfo, Boolean>();
	// Every item starts unselected, and each element must be a UserInfo or the cast throws
	// ClassCastException.
	for (int i = 0; i < datalist.size(); i++) {
	    editDelSelected.put((UserInfo) datalist.get(i), false);
	}
    }
    @Override
	public Object getItem(int position) {
		return dataList.get(position);
	}
    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
    	final UserInfo info = (UserInfo) dataList.get(position);	
		// A fresh row is inflated on every call and the view parameter is not reused, so each row
		// starts from the layout's own defaults.
		View convertView = inflater.inflate(R.layout.com_biz_uc, null);
		
		ViewHolper holper = new ViewHolper();
		holper.userName = (TextView) convertView.findViewById(R.id.Name);
		holper.userDesc = (TextView) convertView.findViewById(R.id.UserDesc);
		holper.del_layout = (LinearLayout) convertView.findViewById(R.id.del_layout);
	
		holper.Realname=(ImageView) convertView.findViewById(R.id.realnameimg);
		holper.photo = (ImageView) convertView.findViewById(R.id.Photo);
		convertView.setTag(holper);
		
		holper.userName.setText(info.getUserName());
		holper.userDesc.setText("注册时间："+info.getCreateTime());
		
		// Only certification status 1 counts as verified; any other value, e.g. 0 or 2, passes
		// false to the badge helper.
		int status=info.getCompanyInfo().getCertificationStatus();
		boolean isUserPassed=false;
		if(status==1){
			isUserPassed=true;
		}else{
			isUserPassed=false;
		}
		ViewUtils.displayRealname(holper.Realname, isUserPassed);
		// 添加图片
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.header_none) // 默认头像
				.showImageOnFail(R.drawable.header_none) // 默认头像
				.build();
		
		// Null or empty photo URLs and failed loads both fall back to header_none.
		_imageLoader.displayImage(info.getPortraitPhotoUrl(), holper.photo, options);
		// When the map is empty the delete control keeps the layout's visibility; otherwise it
		// shows only for users mapped to true, and users missing from the map hide it.
		if (editDelSelected.size() > 0) {
		    if (editDelSelected.get(info) != null) {
				if (editDelSelected.get(info)) {
				    holper.del_layout.setVisibility(View.VISIBLE);
				} else {
				    holper.del_layout.setVisibility(View.GONE);
				}
		    } else {
		    	holper.del_layout.setVisibility(View.GONE);
		    }
		}
		// Captured so the click handler animates this exact row.
		final View finalConvertView = convertView;
		holper.del_layout.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	 removeListItem(finalConvertView, position);
		    }
		});
		return convertView;
    }
    
    
    
    //// 删除同事
    protected void removeListItem(View convertView, final int position) {
	// Plays item_anim on the row and, when it ends, sends request 1203 with the user's ID;
	// dataList itself is not changed here.
	Animation animation = AnimationUtils.loadAnimation(convertView.getContext(), R.anim.item_anim);
	animation.setAnimationListener(new Animation.AnimationListener() {
	    public void onAnimationStart(Animation animation) {}
	    public void onAnimationRepeat(Animation animation) {}
	    public void onAnimationEnd(Animation animation) {
	    	
	    	 	NiuDataParser parser = new NiuDataParser(1203);
	        	// position is read only when the animation ends, so it indexes dataList as it is
	        	// at that moment.
	        	parser.setData("userID", ((UserInfo)dataList.get(position)).getUserID());
	    		NiuAsyncHttp niuAsyncHttpSever =new NiuAsyncHttp(1203, mContext);

	    		niuAsyncHttpSever.doCommunicate(parser.getData());
			animation.cancel();
	    }});
	convertView.startAnimation(animation);
    }
    
    
    ////搜索过滤
    @Override
    public Filter getFilter() {
	Filter filter = new Filter() {
	    @SuppressWarnings("unchecked")
	    @Override
	    protected void publishResults(CharSequence constraint, FilterResults results) {
	    	// Replaces the inherited list with the filter result, while the backup keeps the full
	    	// list for later searches.
	    	dataList = (ArrayList) results.values; // has the filtered values
	    	notifyDataSetChanged(); // notifies the data with new filtered values
	    }
	
	    @Override 
	    protected FilterResults performFiltering(CharSequence constraint) {
	    	FilterResults results = new FilterResults(); // Holds the results of a filtering operation in values
	    	ArrayList<UserInfo> fliteredList = new ArrayList<UserInfo>(); 
	    	// The backup is created lazily from whatever list is shown when the first search runs.
	    	if(_listDataBak==null){
	    		_listDataBak=new ArrayList<>(dataList);
	    	}
	    	// Null or empty text restores the full backup list.
	    	if (constraint == null || constraint.length() == 0) {
	    		results.count = _listDataBak.size();
	    		results.values = _listDataBak;
	    	}else{
	    		// Lowercasing both sides makes matching case-insensitive, e.g. "LI" becomes "li"
	    		// and matches the name "Alice" by substring; the mobile number is checked the same
	    		// way.
	    		constraint = constraint.toString().toLowerCase();
	    		//搜索逻辑
	    		for (int i = 0; i < _listDataBak.size(); i++) {
	    		    UserInfo data = (UserInfo) _listDataBak.get(i);
	    		    String Name =data.getUserName();
	    		    if(Name.toLowerCase().indexOf(constraint.toString())>= 0|| data.getMobile().toLowerCase().indexOf(constraint.toString())>=0){
	    		    	fliteredList.add(data);
	    		    }
	    		}
	    			results.count = fliteredList.size();
	    			results.values = fliteredList;
    		}
	    	return results;
		}
	    };
	    return filter;
	}
    
    
    /**
     * Replaces the whole selection map; rows pick it up the next time getView runs.
     */
    public void setIsDelEdit(HashMap<UserInfo, Boolean> editSelected) {
	this.editDelSelected = editSelected;
    }
	
	
}
