/*
 * Shows a waybill's trace. onCreateView builds the list, draws any trace summary already set and
 * requests the points; setResultJsonData then fills the list from the reply. The summary arrives
 * separately through setTraceInfo or setCurrentPointIsNull. Either may be called before or after
 * the view exists, because showTraceInfo skips drawing until _view is set and onCreateView draws
 * the stored state. The host activity must be a TraceDetailActivity, which supplies the dispatch
 * id.
 */
package com.pelvomex.xiaoniuandroid.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.TraceDetailActivity;
import com.pelvomex.xiaoniuandroid.databridge.CoordinatePointsDetailAdapter;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.model.LocationInfo;
import com.pelvomex.xiaoniuandroid.model.TrajectoryInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.DateUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;
import com.pelvomex.xiaoniuandroid.view.EmptyLayout;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 运单轨迹列表页：当前位置、已行驶/剩余里程，以及按时间倒序的定位点
 */
public class TraceListFragment extends Fragment {

	private View _view = null;
	private EmptyLayout _errorLayout = null;
	/**
	 * Shared with the adapter by reference, so it is cleared and refilled in place and never
	 * replaced.
	 */
	private ArrayList<LocationInfo> _arrLocationInfo = new ArrayList<LocationInfo>();
	private CoordinatePointsDetailAdapter _adapter = null;
	private TrajectoryInfo _trajectoryInfo = null;
	private boolean _currentPointIsNull = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		_view = inflater.inflate(R.layout.fragment_trace_list, container, false);
		_errorLayout = (EmptyLayout) _view.findViewById(R.id.error_layout);
		_errorLayout.setNoDataContent(getString(R.string.desc_trace_no_point));
		_errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the error layout retries the same request.
				doServiceData();
			}
		});
		_adapter = new CoordinatePointsDetailAdapter(getActivity(), R.layout.item_trace_point, _arrLocationInfo);
		((ListView) _view.findViewById(R.id.lvTrace)).setAdapter(_adapter);
		showTraceInfo();
		doServiceData();
		return _view;
	}

	private void doServiceData() {
		// Type 2 while the request runs; the reply handler then sets 1, 3 or 4.
		_errorLayout.setErrorType(2);
		NiuDataParser parser = new NiuDataParser(901);
		parser.setData("dispatchID", ((TraceDetailActivity) getActivity()).getDispatchID());
		new NiuAsyncHttp(901, this).doCommunicate(parser.getData());
	}

	public void setResultJsonData(JsonObject jsonObject) {
		// The reply can arrive after the fragment is detached; then there is no activity to draw
		// into.
		if (getActivity() == null) {
			return;
		}
		getActivity().findViewById(R.id.progress_bar).setVisibility(View.GONE);
		JsonObject body = jsonObject != null ? (JsonObject) jsonObject.get("body") : null;
		// A missing body or a negative code counts as failure; the body, possibly null, is passed
		// to the alert.
		if (body == null || body.get("code").getAsInt() < 0) {
			_errorLayout.setErrorType(1);
			ViewUtils.alertMessage(getActivity(), body);
			return;
		}
		// A JSON null content is treated like a missing one and ends in an empty list.
		JsonObject content = body.get("content") instanceof JsonNull ? null : (JsonObject) body.get("content");
		ArrayList<LocationInfo> list = content == null ? null : Utils.getListFromJson(
				(JsonArray) content.get("arrLocationInfo"), new TypeToken<ArrayList<LocationInfo>>() {
				}.getType());
		_arrLocationInfo.clear();
		if (list != null && list.size() > 0) {
			// 服务端按定位时间先后返回，列表最新的在前，首项为最新位置
			Collections.reverse(list);
			// Example: points A 08:00, B 09:00, C 10:00 become C, B, A, and C is flagged as the
			// first.
			list.get(0).setFirst(true);
			_arrLocationInfo.addAll(list);
		}
		_adapter.notifyDataSetChanged();
		// Type 3, with the no-point text set in onCreateView, when there are no points; type 4
		// otherwise.
		_errorLayout.setErrorType(_arrLocationInfo.isEmpty() ? 3 : 4);
	}

	/**
	 * 轨迹图页算出当前位置与里程后回填
	 */
	public void setTraceInfo(TrajectoryInfo trajectoryInfo) {
		_trajectoryInfo = trajectoryInfo;
		// Resets the flag, so the no-current text appears only when this trace has no address.
		_currentPointIsNull = false;
		showTraceInfo();
	}

	/**
	 * 没有当前位置（还没有定位点）
	 */
	public void setCurrentPointIsNull() {
		_trajectoryInfo = null;
		_currentPointIsNull = true;
		showTraceInfo();
	}

	private void showTraceInfo() {
		// Before onCreateView there are no views; the stored state is drawn later.
		if (_view == null) {
			return;
		}
		TextView tvCurrent = (TextView) _view.findViewById(R.id.tvCurrentAddress);
		if (_trajectoryInfo == null) {
			// With no trace set, the text stays blank until setCurrentPointIsNull, after which it
			// shows the no-current message.
			tvCurrent.setText(_currentPointIsNull ? getString(R.string.desc_trace_no_current) : "");
			_view.findViewById(R.id.llTraceDistance).setVisibility(View.GONE);
			return;
		}
		tvCurrent.setText(TextUtils.isEmpty(_trajectoryInfo.getCurrentAddress())
				? getString(R.string.desc_trace_no_current) : _trajectoryInfo.getCurrentAddress());
		// Each missing distance or time reads '--'. The two times are checked separately, so one
		// can read '--' beside a formatted date.
		_view.findViewById(R.id.llTraceDistance).setVisibility(View.VISIBLE);
		((TextView) _view.findViewById(R.id.tvD2cDistance)).setText(getString(R.string.desc_trace_d2c,
				TextUtils.isEmpty(_trajectoryInfo.getD2cDistance()) ? "--" : _trajectoryInfo.getD2cDistance()));
		((TextView) _view.findViewById(R.id.tvC2dDistance)).setText(getString(R.string.desc_trace_c2d,
				TextUtils.isEmpty(_trajectoryInfo.getC2dDistance()) ? "--" : _trajectoryInfo.getC2dDistance()));
		((TextView) _view.findViewById(R.id.tvTraceTime)).setText(getString(R.string.desc_trace_time,
				TextUtils.isEmpty(_trajectoryInfo.getDeliveryTime()) ? "--" : DateUtils.getStringByDateYYMMDDHHMM(_trajectoryInfo.getDeliveryTime()),
				TextUtils.isEmpty(_trajectoryInfo.getDestinationTime()) ? "--" : DateUtils.getStringByDateYYMMDDHHMM(_trajectoryInfo.getDestinationTime())));
	}
}
