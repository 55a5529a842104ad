// Stand-in for the AMap (Gaode) 3D map SDK: a plain view that keeps markers, lines and the camera, drawing no tiles. See README.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
