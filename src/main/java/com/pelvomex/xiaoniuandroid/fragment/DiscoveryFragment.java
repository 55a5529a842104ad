/*
 * Shows a discovery page whose view is inflated once in onCreate and handed back unchanged by
 * every onCreateView call. Four category buttons open ShowUrlActivity with the same nearby-search
 * URL, told apart only by a "type" extra from 4 to 7. onStart sets the title and wires a dial
 * button to the current mobile number.
 */
package com.pelvomex.xiaoniuandroid.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.ShowUrlActivity;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

public class DiscoveryFragment extends NiuBaseFragment implements
		View.OnClickListener {

	/**
	 * Request code passed to the activity's startActivityForResult for every page opened from this
	 * fragment.
	 */
	public static final int ACTIVITY_RESULT_CODE = 1;

	/**
	 * Built once in onCreate and reused for the whole life of the fragment, across view
	 * recreations.
	 */
	private View mMainView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passing the pager as root with attachToRoot false gives the root layout its parameters
		// without attaching it, so onCreateView can attach it later.
		mMainView = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_discovery,
				(ViewGroup) getActivity().findViewById(R.id.vPager), false);
		// The QR code button gets this listener, but onClick has no case for its id, so tapping it
		// opens nothing.
		mMainView.findViewById(R.id.btn_activity_qr_code)
				.setOnClickListener(this);

		// The add button in the shared layout is always hidden on this page.
		mMainView.findViewById(R.id.btn_add_activity).setVisibility(View.GONE);

		mMainView.findViewById(R.id.btn_activity_logistics_park)
				.setOnClickListener(this);
		mMainView.findViewById(R.id.btn_activity_parking_lot)
				.setOnClickListener(this);
		mMainView.findViewById(R.id.btn_activity_gas_station)
				.setOnClickListener(this);
		mMainView.findViewById(R.id.btn_activity_auto_parts)
				.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cached view may still sit in the parent from an earlier view creation, and adding a
		// view that already has a parent throws IllegalStateException. removeAllViewsInLayout
		// detaches it, along with any siblings in that parent.
		ViewGroup parent = (ViewGroup) mMainView.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		return mMainView;
	}

	@Override
	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.btn_activity_logistics_park:
			intent = new Intent(getActivity(), ShowUrlActivity.class);
			// The four cases build identical URLs, so the type value (4, 5, 6 or 7) is the only
			// thing that tells the pages apart.
			intent.putExtra("type", 4);
			intent.putExtra("Url",
					"http://m.amap.com/around/?locations=p1&keywords=p2&defaultIndex=1&defaultView=&searchRadius=5000&key=YOUR_AMAP_KEY");
			break;
		case R.id.btn_activity_parking_lot:
			intent = new Intent(getActivity(), ShowUrlActivity.class);
			intent.putExtra("type", 5);
			intent.putExtra("Url",
					"http://m.amap.com/around/?locations=p1&keywords=p2&defaultIndex=1&defaultView=&searchRadius=5000&key=YOUR_AMAP_KEY");
			break;
		case R.id.btn_activity_gas_station:
			intent = new Intent(getActivity(), ShowUrlActivity.class);
			intent.putExtra("type", 6);
			intent.putExtra("Url",
					"http://m.amap.com/around/?locations=p1&keywords=p2&defaultIndex=1&defaultView=&searchRadius=5000&key=YOUR_AMAP_KEY");
			break;
		case R.id.btn_activity_auto_parts:
			intent = new Intent(getActivity(), ShowUrlActivity.class);
			intent.putExtra("type", 7);
			intent.putExtra("Url",
					"http://m.amap.com/around/?locations=p1&keywords=p2&defaultIndex=1&defaultView=&searchRadius=5000&key=YOUR_AMAP_KEY");
			break;
		default:
			break;
		}
		// buttons without a target page (e.g. the QR code button) open nothing
		if (intent == null) {
			return;
		}
		// Started from the activity rather than the fragment, so the result goes to the host
		// activity's onActivityResult with request code 1.
		getActivity().startActivityForResult(intent, ACTIVITY_RESULT_CODE);
		getActivity().overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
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
		// Runs on every start, so the title and the dial button are set up again whenever the page
		// returns to the foreground.
		super.onStart();
		((TextView) mMainView.findViewById(R.id.activity_title))
				.setText("发现");
		
		ImageButton btnCall = (ImageButton) mMainView.findViewById(R.id.ib_call);
		btnCall.setVisibility(View.VISIBLE);
		btnCall.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only opens the dialer with the number filled in, so no call
				// permission is needed. The number is read at tap time, not when the listener is
				// set.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ViewUtils.getCurrentMobile()));
				startActivity(intent);				
			}
		});
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
