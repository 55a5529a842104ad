/*
 * Shows the line list through NiuListFragment: onCreate hands the base class service 303, the
 * layout and the list view id in an argument bundle. Tapping a row opens LineDetailActivity for
 * that line, and the header's add and search buttons forward codes to
 * MainActivity.onHeaderBtnClick.
 */
package com.pelvomex.xiaoniuandroid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.LineDetailActivity;
import com.pelvomex.xiaoniuandroid.activity.MainActivity;
import com.pelvomex.xiaoniuandroid.model.LineAbstractInfo;

public class LineListFragment extends NiuListFragment implements View.OnClickListener {
	
	public static final int ACTIVITY_RESULT_CODE = 1;
	
	public LineListFragment() {
		super();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This bundle goes to super.onCreate in place of savedInstanceState, so any saved state is
		// not passed on.
		Bundle args = new Bundle();
		args.putInt("SERVICE", 303);
		args.putInt("FRAGMENT_RESOURCE_ID", R.layout.fragment_line);
		
		args.putInt("LIST_VIEW_ID", R.id.line_list);
		
		super.onCreate(args);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onListItemClick(AdapterView<?> parent, View v, int position, long id) {
		Intent intent = new Intent(getActivity(), LineDetailActivity.class);
		// The row position is one ahead of the data index: tapping position 1 opens _listData
		// entry 0.
		intent.putExtra("lineID", ((LineAbstractInfo)_listData.get(position-1)).getLineID());;
		// Started from the host activity with request code 23, so the result reaches the
		// activity's onActivityResult rather than this fragment's.
		getActivity().startActivityForResult(intent, 23);
		getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out); 
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// The header belongs to the activity's layout, not the fragment's; title and listeners are
		// set again on every onStart.
		View view = this.getActivity().findViewById(R.id.app_line_header);
    	((TextView)view.findViewById(R.id.activity_title)).setText(this.getResources().getString(R.string.title_line));
    	view.findViewById(R.id.btn_add_activity).setOnClickListener(this);
    	view.findViewById(R.id.btn_search_activity).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Add sends code 22 and search sends 21 to MainActivity.
		switch (v.getId()) {
		case R.id.btn_add_activity:
			((MainActivity)this.getActivity()).onHeaderBtnClick(22);
			break;
		case R.id.btn_search_activity:
			((MainActivity)this.getActivity()).onHeaderBtnClick(21);
			break;
		}
	}
    
    
    /**
	 * @category Fragment的生命周期函数
	 * 
	 */

	@Override
	public void onDestroy() { 
		super.onDestroy();
	}

	@Override
	public void onPause() {         // 暂停Fragment。其前台调用程序为Activity中的onPause()方法。
		super.onPause();

	}

	@Override
	public void onResume() {        // 启动Fragment。其前台调用程序为Activity中的onResume()方法。
		super.onResume();
	}

	@Override
	public void onStop() {          // 停止Fragment。其前台调用程序为Activity中的onStop()方法。
		super.onStop();
	}

}
