/*
 * Base for route overlays: keeps the context, the map, both end points and the polylines drawn so
 * far, with color and width hooks that subclasses can override.
 */
package com.pelvomex.xiaoniuandroid.map;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线图层基类：起终点、画在地图上的线段及其颜色、线宽
 */
public class NiuRouteOverlay {
    protected Context mContext;
    protected AMap mAMap;
    protected LatLng startPoint;
    protected LatLng endPoint;
    protected List<Polyline> allPolyLines = new ArrayList<Polyline>();

    /**
     * Only the context is set here; mAMap and both end points stay null until assigned.
     */
    public NiuRouteOverlay(Context context) {
        mContext = context;
    }

    /** 驾车路线颜色 */
    protected int getDriveColor() {
        return Color.parseColor("#537edc");
    }

    /** 路线宽度 */
    protected float getBuslineWidth() {
        return 18f;
    }
}
