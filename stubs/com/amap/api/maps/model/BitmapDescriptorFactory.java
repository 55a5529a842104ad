// Stand-in for the AMap (Gaode) 3D map SDK: a plain view that keeps markers, lines and the camera, drawing no tiles. See README.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
