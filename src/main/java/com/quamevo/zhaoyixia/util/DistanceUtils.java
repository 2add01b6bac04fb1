package com.quamevo.zhaoyixia.util;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

/**
 * 距离工具类
 */

public class DistanceUtils {

    private static double toRadians(double d) {
        // Degrees to radians, e.g. 180 becomes π.
        return d * Math.PI / 180d;
    }

    /**
     * 公式法计算两个点之间的距离
     * @param lng1
     * @param lat1
     * @param lng2
     * @param lat2
     * @return 返回的距离单位为米
     */
    public static double DistanceOfTwoPoints(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = toRadians(lat1);
        double radLat2 = toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = toRadians(lng1) - toRadians(lng2);
        // Haversine formula: s is the central angle between the two points, in radians.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        // Earth radius in meters (WGS84 equatorial), so s becomes meters.
        double earthRadius = 6378137;
        s = s * earthRadius;
        s = Math.round(s * 10000) / 10000;
        return s;
    }

    /**
     * 百度API 计算两个点之间的距离 取整
     * @param lng1
     * @param lat1
     * @param lng2
     * @param lat2
     * @return
     */
    public static double DistanceOfTwoPointsFromBaidu(double lng1, double lat1, double lng2, double lat2) {
        // LatLng takes latitude first, unlike this method's arguments. The int cast drops the
        // fraction, so 12.9 m becomes 12.
        return (int)DistanceUtil.getDistance(new LatLng(lat1, lng1), new LatLng(lat2, lng2));
    }

    /**
     * 米转千米,保留一位小数
     * @param meter
     * @return
     */
    public static double MeterToKilo(int meter) {
        // Rounds to the nearest 100 m before dividing, e.g. 1550 gives round(15.5) = 16, which
        // gives 1.6 km.
        int hundreds = (int) Math.round(meter / 100.0);
        return hundreds / 10.0;
    }
}
