/*
 * Converts a WGS-84 longitude/latitude pair to GCJ-02. Points outside a fixed lon/lat box pass
 * through unchanged. Otherwise two polynomial-plus-sine functions are evaluated on the point
 * shifted by (105, 35), and their results are scaled into degree shifts using a and ee.
 */
package com.pelvomex.xiaoniuandroid.map;

public class GpsInfo{
    private static final double pi=Math.PI;
    private static double a= 6378245.0;
    private static double ee= 0.00669342162296594323;

    /**
     * 从web中获取的wgs84(gps)定位转换为国测局(gcj-02)
     *google maps/soso maps/aliyun maps use GCJ-02
     * 
     */
    public static double[] wgs84ToGcj02Gps(double lon,double lat)
    {
        // A point outside the box is returned as-is, in the same {lon, lat} order as the inputs.
        if(isOutOfChina(lat, lon)){
            return new double[]{lon,lat};
        }else{
            // Both helpers take the longitude shift first; for example, lon 116 and lat 40 give
            // x=11 and y=5.
            double baseLngToGoogleLng=baseLngToGoogleLng(lon-105, lat-35);
            double baseLatToGoogleLat=baseLatToGoogleLat(lon-105, lat-35);
            double radlat=lat/180.0*pi;
            double magic=1-ee*Math.sin(radlat)*Math.sin(radlat);
            double sqrtmagic=Math.sqrt(magic);
            // magic is 1 − ee·sin²(lat). dlat divides the latitude result by a(1−ee)/magic^1.5 ·
            // π/180, and dlng divides by a/√magic · cos(lat) · π/180.
            double dlat= (baseLatToGoogleLat*180.0)/((a*(1-ee))/(magic*sqrtmagic)*pi);
            double dlng= (baseLngToGoogleLng*180.0)/(a/sqrtmagic*Math.cos(radlat)*pi);
            return new double[]{lon+dlng,lat+dlat};
        }
    }
    private static double baseLatToGoogleLat(double x,double y){
        double rst=-100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        rst=rst+(20.0*Math.sin(6.0*x*pi)+20.0*Math.sin(2.0*x*pi))*2.0/3.0;
        rst=rst+(20.0*Math.sin(y*pi)+40.0*Math.sin(y/3.0*pi))*2.0/3.0;
        rst=rst+(160.0*Math.sin(y/12.0*pi)+320*Math.sin(y*pi/30.0))*2.0/3.0;
        return rst;
    }
    private static double baseLngToGoogleLng(double x,double y){
        double rst=300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        rst=rst+(20.0*Math.sin(6.0*x*pi)+20.0*Math.sin(2.0*x*pi))*2.0/3.0;
        rst=rst+(20.0*Math.sin(x*pi)+40.0*Math.sin(x/3.0*pi))*2.0/3.0;
        rst=rst+(150.0*Math.sin(x/12.0*pi)+300.0*Math.sin(x/30.0*pi))*2.0/3.0;
        return rst;
    }

    /**
     * Takes lat before lon, the reverse of wgs84ToGcj02Gps, and the call above passes them in that
     * order.
     */
    private static boolean isOutOfChina(double lat, double lon){
        // 纬度0.8293~55.8271,经度72.004~137.8347 之外视为境外
        if(lon<72.004||lon>137.8347||lat<0.8293||lat>55.8271){
            return true;
        }

        return false;
    }
}
