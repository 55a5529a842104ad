/*
 * Shows one dispatch's route on an AMap map and passes the current position and distances it works
 * out back to the host activity. onCreateView sets up the MapView and at once sends a request
 * coded 902 with the host's dispatch ID and vehicle mode. setResultJsonData takes the response
 * JSON, reads the location list from body.content and hands it, with the dispatch info, to a
 * NiuMapAsync task. drawStartAndEndUI marks only the two ends, while drawMapUI also draws the
 * track and current marker and builds a TrajectoryInfo for the activity. The host must be a
 * TraceDetailActivity.
 */
package com.pelvomex.xiaoniuandroid.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.activity.TraceDetailActivity;
import com.pelvomex.xiaoniuandroid.databridge.NiuDataParser;
import com.pelvomex.xiaoniuandroid.map.NiuMapAsync;
import com.pelvomex.xiaoniuandroid.model.DispatchAbstractInfo2;
import com.pelvomex.xiaoniuandroid.model.LocationInfo;
import com.pelvomex.xiaoniuandroid.model.TrajectoryInfo;
import com.pelvomex.xiaoniuandroid.network.NiuAsyncHttp;
import com.pelvomex.xiaoniuandroid.utils.AMapUtils;
import com.pelvomex.xiaoniuandroid.utils.DisplayUtils;
import com.pelvomex.xiaoniuandroid.utils.Utils;
import com.pelvomex.xiaoniuandroid.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 运单轨迹图页：起止点、行驶轨迹与当前位置，算出的当前位置和里程回填到轨迹列表页
 */
public class TraceMapFragment extends Fragment {

	/**
	 * Created in onCreateView and tied to the view's lifetime; the lifecycle forwarders below,
	 * except onSaveInstanceState, assume it is non-null.
	 */
	private MapView _mapView = null;
	private AMap _aMap = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_trace_map, container, false);
		_mapView = (MapView) view.findViewById(R.id.map);
		// MapView.onCreate gets the saved state before getMap is called, and the later lifecycle
		// steps are forwarded the same way.
		_mapView.onCreate(savedInstanceState);
		_aMap = _mapView.getMap();
		doServiceData();
		return view;
	}

	/**
	 * Both values come from the host, so this cast fails unless the fragment sits in a
	 * TraceDetailActivity; the same code 902 tags the parser and the HTTP call.
	 */
	private void doServiceData() {
		TraceDetailActivity activity = (TraceDetailActivity) getActivity();
		NiuDataParser parser = new NiuDataParser(902);
		parser.setData("dispatchID", activity.getDispatchID());
		parser.setData("vehicleMode", activity.getVehicleMode());
		new NiuAsyncHttp(902, this).doCommunicate(parser.getData());
	}

	/**
	 * A null JSON, a missing body or a negative body.code shows an alert and stops; a JSON null
	 * content is treated as no data.
	 */
	public void setResultJsonData(JsonObject jsonObject) {
		// When detached there is no activity to alert or cast to, so the response is dropped.
		if (getActivity() == null) {
			return;
		}
		JsonObject body = jsonObject != null ? (JsonObject) jsonObject.get("body") : null;
		if (body == null || body.get("code").getAsInt() < 0) {
			ViewUtils.alertMessage(getActivity(), body);
			return;
		}
		JsonObject content = body.get("content") instanceof JsonNull ? null : (JsonObject) body.get("content");
		// A null content and an empty location list both reach NiuMapAsync as null, e.g. an empty
		// array passes null, not an empty list.
		ArrayList<LocationInfo> list = content == null ? null : Utils.getListFromJson(
				(JsonArray) content.get("arrLocationInfo"), new TypeToken<ArrayList<LocationInfo>>() {
				}.getType());
		// 没有轨迹点时只画起止点
		new NiuMapAsync(getActivity(), this, ((TraceDetailActivity) getActivity()).getDispatchInfo(),
				list == null || list.isEmpty() ? null : list, Color.parseColor("#537edc"))
				.execute(NiuMapAsync.SERVICE_TraceMapFragment);
	}

	/**
	 * 还没有定位点：只标出发货地与收货地
	 */
	public void drawStartAndEndUI(HashMap resultMap) {
		if (getActivity() == null) {
			return;
		}
		LatLng start = drawStartAndEnd(resultMap);
		// Camera centers on the start point at zoom 10, falling back to DESTINATION_ADDRESS_POINT
		// when drawStartAndEnd returned null.
		_aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(start != null ? start
				: (LatLng) resultMap.get("DESTINATION_ADDRESS_POINT"), 10));
		((TraceDetailActivity) getActivity()).setCurrentPointIsNull();
	}

	/**
	 * 画出行驶轨迹与当前位置，并把当前位置和里程交给轨迹列表页
	 */
	public void drawMapUI(HashMap resultMap) {
		if (getActivity() == null) {
			return;
		}
		drawStartAndEnd(resultMap);
		ArrayList<LatLng> points = AMapUtils.convertArrList((List<LatLonPoint>) resultMap.get("LATLON_OPTIONS"));
		// Line color is read from the map's color entry and must be an Integer; width is fixed at
		// 10.
		_aMap.addPolyline(new PolylineOptions().addAll(points).color((Integer) resultMap.get("color")).width(10f));
		LatLng current = (LatLng) resultMap.get("CURRENT_ADDRESS_POINT");
		if (current != null) {
			_aMap.addMarker(new MarkerOptions().position(current).title((String) resultMap.get("CURRENT_ADDRESS")));
		}
		// Centers at zoom 12 on the current point, or on the last track point when there is none.
		_aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(current != null ? current : points.get(points.size() - 1), 12));

		DispatchAbstractInfo2 dispatchInfo = ((TraceDetailActivity) getActivity()).getDispatchInfo();
		TrajectoryInfo trajectoryInfo = new TrajectoryInfo();
		trajectoryInfo.setCurrentAddress((String) resultMap.get("CURRENT_ADDRESS"));
		trajectoryInfo.setD2cDistance(getDistanceDesc(resultMap.get("DELIVERY_TO_CURRENT_DISTANCE")));
		trajectoryInfo.setC2dDistance(getDistanceDesc(resultMap.get("CURRENT_TO_DESTINATION_DISTANCE")));
		trajectoryInfo.setDeliveryTime(dispatchInfo.getDeliveryDate());
		trajectoryInfo.setDestinationTime(dispatchInfo.getDestinationDate());
		((TraceDetailActivity) getActivity()).setTraceInfo(trajectoryInfo);
	}

	/**
	 * Adds a marker for each end point that is present, titled from string resources, and returns
	 * start, possibly null, so callers can pick a camera target.
	 */
	private LatLng drawStartAndEnd(HashMap resultMap) {
		LatLng start = (LatLng) resultMap.get("DELIVERY_ADDRESS_POINT");
		LatLng end = (LatLng) resultMap.get("DESTINATION_ADDRESS_POINT");
		if (start != null) {
			_aMap.addMarker(new MarkerOptions().position(start).title(getString(R.string.desc_trace_start)));
		}
		if (end != null) {
			_aMap.addMarker(new MarkerOptions().position(end).title(getString(R.string.desc_trace_end)));
		}
		return start;
	}

	/**
	 * 米转公里；未算出（负值或0）时为空
	 */
	private String getDistanceDesc(Object distance) {
		if (distance == null || ((Number) distance).floatValue() <= 0) {
			return null;
		}
		// Example: 12345 meters gives 12.345, which is formatted to 2 digits before km is
		// appended.
		return DisplayUtils.formatDoubleNumber(((Number) distance).floatValue() / 1000d, 2) + "km";
	}

	@Override
	public void onResume() {
		super.onResume();
		_mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		_mapView.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Guarded because state can be saved when onCreateView has not set _mapView.
		if (_mapView != null) {
			_mapView.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The map is destroyed with the view; _aMap must not be used after this.
		_mapView.onDestroy();
	}
}
