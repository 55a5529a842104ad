/*
 * Binds location points to rows with two layouts. An item flagged first uses the firstLl block
 * with address and speed only; any other item shows llone and lltwo with address, speed and time.
 * The address falls back to "longitude,latitude" when there is no detail text, and a missing speed
 * shows a dash.
 */
package com.pelvomex.xiaoniuandroid.databridge;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pelvomex.xiaoniuandroid.R;
import com.pelvomex.xiaoniuandroid.model.LocationInfo;

import java.util.List;

/**
 * 坐标点详细adapter
 *
 */
public class CoordinatePointsDetailAdapter extends NiuBaseAdapter<LocationInfo> {
	
	public CoordinatePointsDetailAdapter(Context context, int layoutId, List<LocationInfo> list) {
		super(context, list, layoutId);
	}

	@Override
	public void convert(ViewHolder viewHolder, LocationInfo data) {
		
		// A null first flag counts as not first.
		if(data.getFirst() != null && data.getFirst()){
			viewHolder.getView(R.id.firstLl).setVisibility(View.VISIBLE);
			viewHolder.getView(R.id.lltwo).setVisibility(View.GONE);
			viewHolder.getView(R.id.llone).setVisibility(View.GONE);
			String address = "位置：";
			if(TextUtils.isEmpty(data.getAddressDetail())){
				// For example, longitude 116.4 and latitude 39.9 give "位置：116.4,39.9".
				address+= data.getLongitude() + "," + data.getLatitude();
			}else{
				address+=data.getAddressDetail();
			}
			viewHolder.setText(R.id.oneAddress, address);
			String speed = "车速：";
			if(!TextUtils.isEmpty(data.getSpeed())){
				speed += data.getSpeed() + "km/h";
			}else{
				speed += "——";
			}
			viewHolder.setText(R.id.oneSpeed, speed);
			// The first point hides its time view.
			viewHolder.getView(R.id.oneTime).setVisibility(View.GONE);
		}else{
			viewHolder.getView(R.id.firstLl).setVisibility(View.GONE);
			viewHolder.getView(R.id.lltwo).setVisibility(View.VISIBLE);
			viewHolder.getView(R.id.llone).setVisibility(View.VISIBLE);
			String address = "位置：";
			if(TextUtils.isEmpty(data.getAddressDetail())){
				address+= data.getLongitude() + "," + data.getLatitude();
			}else{
				address+=data.getAddressDetail();
			}
			viewHolder.setText(R.id.address, address);
			
			String speed = "车速：";
			if(!TextUtils.isEmpty(data.getSpeed())){
				speed += data.getSpeed() + "km/h";
			}else{
				speed += "——";
			}
			viewHolder.setText(R.id.speed, speed);
			
			String locationTime = "时间：";
			if(TextUtils.isEmpty(data.getLocationTime())){
				// A missing time leaves only the label.
				locationTime += "";
			}else{
				locationTime += data.getLocationTime();
			}
			viewHolder.setText(R.id.time, locationTime);
		}
	}

}
