/*
 * Runs AMap geocoding and driving-route searches on a background thread and builds a HashMap of
 * string-keyed results. A constructor sets the service mode in _nService. doInBackground branches
 * on the first value passed to execute, while onPostExecute branches on _nService, so the two must
 * agree. In trace mode it geocodes the consignor and consignee addresses, may reverse-geocode the
 * last track point, and collects the track points and driving distances. It then passes the map to
 * the TraceMapFragment given as parent. Search failures are swallowed and show up as null, an
 * empty string or -1.
 */
package com.pelvomex.xiaoniuandroid.map;

import android.content.Context;
import android.os.AsyncTask;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.pelvomex.xiaoniuandroid.activity.VehicleDetailActivity;
import com.pelvomex.xiaoniuandroid.fragment.TraceMapFragment;
import com.pelvomex.xiaoniuandroid.model.DispatchAbstractInfo2;
import com.pelvomex.xiaoniuandroid.model.LocationInfo;
import com.pelvomex.xiaoniuandroid.utils.AMapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NiuMapAsync extends AsyncTask<Integer, Integer, HashMap<String,Object>>
{
	/**
	 * Each service code selects a branch twice: as params[0] in doInBackground and through
	 * _nService in onPostExecute.
	 */
	public static final int SERVICE_TraceMapFragment = 100;
	public static final int SERVICE_GET_ADDRESS = 110;

	public static final int SERVICE_NORMAL = 200;
	
	DispatchAbstractInfo2 _dispatchAbstractInfo = null;
	
	/**
	 * Track points in list order; the last element is read as the current position.
	 */
	ArrayList<LocationInfo> _arrLocationInfo = null;
	
	LocationInfo _locationInfo = null;
	Context _context = null;
	private GeocodeSearch mGeocoderSearch = null;
	private RouteSearch mRouteSearch = null;
	
	/**
	 * Stays -1 with the two-argument constructor, so onPostExecute falls to default and does
	 * nothing.
	 */
	private int _nService = -1;
	/**
	 * In trace mode this must be a TraceMapFragment, because onPostExecute casts it without a
	 * check.
	 */
	private Object _parentObject = null;
	/**
	 * Copied unchanged into the result map under "color".
	 */
	int _color;
	
	/**
	 * The raw list is read as LocationInfo elements; passing null yields a start/end-only result.
	 */
	public NiuMapAsync(Context context, Object parentObject, DispatchAbstractInfo2 dispatchAbstractInfo
										   ,ArrayList arrayList, int color) {
		_nService = SERVICE_TraceMapFragment;
		
		init(context, parentObject, dispatchAbstractInfo, arrayList, color);
	}
	
	/**
	 * Sets no service mode, so _nService keeps its initial -1.
	 */
	public NiuMapAsync(Context context, Object parentObject) {
		init(context, parentObject, null, null, 0);
	}
	
	/**
	 * Shared setup; both search clients are created from the same context and used synchronously
	 * later.
	 */
	private void init(Context context, Object parentObject, DispatchAbstractInfo2 dispatchAbstractInfo
											   ,ArrayList arrayList, int color) {
		_dispatchAbstractInfo = dispatchAbstractInfo;
		_arrLocationInfo = arrayList;
		_context = context;
		_parentObject = parentObject;
		_color = color;
		
		mGeocoderSearch = new GeocodeSearch(_context);
		mRouteSearch = new RouteSearch(context);
	}
	
	/**
	 * Does not call init, so _parentObject and _dispatchAbstractInfo stay null in this mode.
	 */
	public NiuMapAsync(Context context, LocationInfo locationInfo) {
		_nService = SERVICE_GET_ADDRESS;
		_locationInfo = locationInfo;
		_context = context;
		mGeocoderSearch = new GeocodeSearch(_context);
		mRouteSearch = new RouteSearch(context);
	}

	@Override
	protected void onPostExecute(HashMap downloadResult) {
		switch (_nService) {
		case SERVICE_TraceMapFragment:
			if (null != downloadResult) {
				// "1" means no track list was given, so only the geocoded endpoints are drawn.
				if( downloadResult.get("showStartAndEnd").toString().equalsIgnoreCase("1"))
					((TraceMapFragment) _parentObject).drawStartAndEndUI(downloadResult);
				else
					((TraceMapFragment) _parentObject).drawMapUI(downloadResult);
			}
			break;
		case SERVICE_GET_ADDRESS:
			if (_context instanceof VehicleDetailActivity) {

			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected HashMap doInBackground(Integer... params) {
		HashMap resultMap = new HashMap();
		switch (params[0]) {
		case SERVICE_TraceMapFragment:
			boolean isUncarried = _dispatchAbstractInfo.isNotArrived();
			
			String consignorAddress = _dispatchAbstractInfo.getConsignorInfo().getAddressInfo().getFullAddress();
			String consigneeAddress = _dispatchAbstractInfo.getConsigneeInfo().getAddressInfo().getFullAddress();
			
			// getLatLng returns null when geocoding fails; both endpoints are stored even when
			// null.
			LatLng deliveryAddressPoint = getLatLng(consignorAddress);
			resultMap.put("DELIVERY_ADDRESS_POINT",deliveryAddressPoint);
			
			//get destinationAddressPoint
            LatLng destinationAddressPoint = getLatLng(consigneeAddress);
            resultMap.put("DESTINATION_ADDRESS_POINT", destinationAddressPoint);

			// Without a track, the task returns null only when both endpoints failed; one found
			// endpoint is enough for a start/end map.
			if (null == _arrLocationInfo) {
				if (null == resultMap.get("DELIVERY_ADDRESS_POINT")
					&& null == resultMap.get("DESTINATION_ADDRESS_POINT")) {
					return null;
				}
				resultMap.put("showStartAndEnd", "1");
				return resultMap;
			}

			resultMap.put("showStartAndEnd", "0");
			
			// An empty track list throws IndexOutOfBoundsException here, so trace mode needs at
			// least one point.
			LocationInfo locationInfo = _arrLocationInfo.get(_arrLocationInfo.size() - 1);
			
			//if the dispatch status is "uncarried", make the lastTrace as current point for address finding.
			
			if (null != locationInfo && isUncarried) {
				LatLng currentAddressPoint = new LatLng(Double.parseDouble(locationInfo.getLatitude()), Double.parseDouble(locationInfo.getLongitude()));
				resultMap.put("CURRENT_ADDRESS_POINT", currentAddressPoint);
				resultMap.put("CURRENT_ADDRESS", getAddress((LatLng) resultMap.get("CURRENT_ADDRESS_POINT")));
			}
			// getAddress gives an empty string rather than null on failure, so this return happens
			// only when the last point was null while uncarried.
			if (null == resultMap.get("CURRENT_ADDRESS") && isUncarried) {
				return null;
			}

			List latLonPoints = new ArrayList();

			// Coordinates are strings; Double.parseDouble throws on a malformed value and fails
			// the task.
			for (int j = 0; j < _arrLocationInfo.size(); j++) {
				locationInfo = _arrLocationInfo.get(j);
				LatLonPoint latLonPoint = new LatLonPoint(Double.parseDouble(locationInfo.getLatitude()), Double.parseDouble(locationInfo.getLongitude()));
				latLonPoints.add(latLonPoint);
			}
			
			
			if (isUncarried) {
				// The current point equals the last track point, so the polyline ends with that
				// point twice.
				latLonPoints.add(AMapUtils.convertToLatLonPoint((LatLng) resultMap.get("CURRENT_ADDRESS_POINT")));
				
				if (resultMap.get("DELIVERY_ADDRESS_POINT") != null) { 

				// Driving distance from the public getDistance, which is -1 when the route search
				// fails; 0.0f marks an unknown delivery point.
				resultMap.put("DELIVERY_TO_CURRENT_DISTANCE", 
					getDistance((LatLng) resultMap.get("DELIVERY_ADDRESS_POINT"), (LatLng) resultMap.get("CURRENT_ADDRESS_POINT")));
				}else{
                    resultMap.put("DELIVERY_TO_CURRENT_DISTANCE", 0.0f);
				}

                if(resultMap.get("DESTINATION_ADDRESS_POINT")!=null){
	                // Route first, then the private getDistance reads the first path, giving -1
	                // when there is no route.
	                resultMap.put("CURRENT_TO_DESTINATION_DISTANCE", 
	                	getDistance(getDriveRoute((LatLng) resultMap.get("CURRENT_ADDRESS_POINT"), (LatLng) resultMap.get("DESTINATION_ADDRESS_POINT"))));
                }else{
                    resultMap.put("CURRENT_TO_DESTINATION_DISTANCE", 0.0f);
                }
			} else {
				if (_dispatchAbstractInfo.getDispatchStatus().equalsIgnoreCase("1141030")) {
				}
			}
			
			// The point list is stored for both arrived and uncarried dispatches.
			resultMap.put("LATLON_OPTIONS", latLonPoints);
			resultMap.put("color", _color);
			break;

		case SERVICE_GET_ADDRESS:
			resultMap.put("ADDRESS", getAddress(new LatLonPoint(Double.valueOf(_locationInfo.getLatitude()), Double.valueOf(_locationInfo.getLongitude()))));
			break;

		default:
			break;
		}		
		return resultMap;
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		switch (_nService) {
		case SERVICE_TraceMapFragment:
			break;
		default:
			break;
		}
	}
	
	/**
	 * Synchronous route query; any exception leaves the result null.
	 */
	private DriveRouteResult getDriveRoute(LatLng currentPoint, LatLng destinationPoint) {
		DriveRouteResult result = null;
		LatLonPoint fromPoint = AMapUtils.convertToLatLonPoint(currentPoint);
		LatLonPoint toPoint = AMapUtils.convertToLatLonPoint(destinationPoint);
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromPoint, toPoint);
		
		RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0
											, null, null, "");
			try {
				result = mRouteSearch.calculateDriveRoute(driveRouteQuery);				
			} catch (Exception e) {
			}
		
	return result;
	}
	
	/**
	 * Uses only the first path's distance; null, missing or empty paths give -1.
	 */
	private float getDistance(DriveRouteResult driveRouteResult) {
		if (null == driveRouteResult || null == driveRouteResult.getPaths() || driveRouteResult.getPaths().isEmpty()) {
			return -1;
		}
		DrivePath drivePath = driveRouteResult.getPaths().get(0);
		return drivePath.getDistance();			
	}

	
	/**
	 * Same query as getDriveRoute with the distance read inline; an empty path list or null result
	 * throws inside the try and leaves -1.
	 */
	public float getDistance(LatLng currentPoint, LatLng destinationPoint) {
		DriveRouteResult result = null;
		float distance = -1;
		LatLonPoint fromPoint = AMapUtils.convertToLatLonPoint(currentPoint);
		LatLonPoint toPoint = AMapUtils.convertToLatLonPoint(destinationPoint);
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromPoint, toPoint);
		
		RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0
											, null, null, "");
			try {
				result = mRouteSearch.calculateDriveRoute(driveRouteQuery);
				DrivePath drivePath = result.getPaths().get(0);
				distance = drivePath.getDistance();	
			} catch (Exception e) {

			}
		
	return distance;
	}
	
	private LatLng getLatLng(String address) {
		LatLng latLng = null;
		
		// The city argument is empty, and only the first candidate returned is used.
		GeocodeQuery geocoderquery = new GeocodeQuery(address, "");
		
		try {
			// No match makes get(0) throw, which is caught and leaves null.
			GeocodeAddress geocodeAddress = mGeocoderSearch.getFromLocationName(geocoderquery).get(0);
			latLng = AMapUtils.convertToLatLng(geocodeAddress.getLatLonPoint());
		} catch (Exception e) {
		}
		
	return latLng;
	}
	
	private String getAddress(LatLng latLng) {
		return getAddress(AMapUtils.convertToLatLonPoint(latLng));
	}
	
	private String getAddress(LatLonPoint latLonPoint) {
		String address = "";
		// Searches within 200 of the point, with "autonavi" as the coordinate type.
		RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200f, "autonavi");
		
		try {
			// Any failure leaves the initial empty string as the result.
			RegeocodeAddress regeocodeResult = mGeocoderSearch.getFromLocation(regeocodeQuery);			
			address = regeocodeResult.getFormatAddress();
		} catch (Exception e) {
		}
		
	return address;
	}
}
