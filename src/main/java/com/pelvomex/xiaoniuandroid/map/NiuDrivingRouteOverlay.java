/*
 * Draws an AMap driving route as polylines. The constructor stores the map and path and converts
 * the start and end points to LatLng. addToMap walks the steps in order and draws each step's own
 * line. It adds a connector to the next step's first point when the two differ, and after the last
 * step a connector to endPoint. Every line is recorded in the inherited allPolyLines.
 */
package com.pelvomex.xiaoniuandroid.map;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.pelvomex.xiaoniuandroid.utils.AMapUtils;

import java.util.List;

/**
 * 用于显示驾车路线的类。
 * 
 *
 */

public class NiuDrivingRouteOverlay extends NiuRouteOverlay {
    private DrivePath drivePath;

    /**
     * 通过此构造函数创建驾车路线图层。
     * 
     * @param context 当前activity。
     * @param amap 地图对象。
     * @param path 导航路线。
     * @param start 起点坐标。
     * @param end 终点坐标。
     */
    public NiuDrivingRouteOverlay(Context context, AMap amap, DrivePath path,
            LatLonPoint start, LatLonPoint end ) {
        // mAMap must be set here, because addToMap draws on it and has no null check.
        super(context);
        this.mAMap = amap;
        this.drivePath = path;
        startPoint = AMapUtils.convertToLatLng(start);
        endPoint = AMapUtils.convertToLatLng(end);
    }

    public void addToMap() {
        // With no steps the loop does nothing, so not even the closing line to endPoint is drawn.
        List<DriveStep> drivePaths = drivePath.getSteps();
        for (int i = 0; i < drivePaths.size(); i++) {
            DriveStep step = drivePaths.get(i);
            // Each step's polyline needs at least one point, because its first and last entries
            // are read.
            LatLng stepStart = AMapUtils.convertToLatLng(step.getPolyline().get(0));            
            if (i < drivePaths.size() - 1) {
                LatLng stepEnd = AMapUtils.convertToLatLng(step.getPolyline().get(step.getPolyline().size() -1 ));
                LatLng nextStepStrat = AMapUtils.convertToLatLng(drivePaths.get(i + 1).getPolyline().get(0));
                
                // If step 0 ends at P and step 1 starts at Q, a two-point line P→Q is drawn only
                // when equals reports them different.
                if (!stepEnd.equals(nextStepStrat)) {
                    //绘制非换乘段路线间空隙连接线
                    Polyline polyline = mAMap.addPolyline(new PolylineOptions().add(stepEnd,nextStepStrat)
                            .color(getDriveColor()).width(getBuslineWidth()));
                    allPolyLines.add(polyline);
                }
                    
            } 
            else {
                LatLng stepEnd = AMapUtils.convertToLatLng(step.getPolyline().get(step.getPolyline().size() -1 ));
                //最后绘制终点marker前的连接线
                Polyline polyline = mAMap.addPolyline(new PolylineOptions().add(stepEnd, endPoint)
                        .color(getDriveColor()).width(getBuslineWidth()));
                allPolyLines.add(polyline);
            }
        
            // Each step's own line is added after its connector, so an n-step path yields n step
            // lines, up to n−1 gap lines and one closing line.
            Polyline polyline = mAMap.addPolyline(new PolylineOptions()
                    .addAll(AMapUtils.convertArrList(step.getPolyline())).color(getDriveColor()).width(getBuslineWidth()));
            allPolyLines.add(polyline);
       
        }
    }
    

    /**
     * A fixed width of 5 is used for every line this overlay draws.
     */
    protected float getBuslineWidth() {
        return 5f;
    }
    
}
