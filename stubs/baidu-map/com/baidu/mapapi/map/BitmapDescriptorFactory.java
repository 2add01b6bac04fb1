// Stand-in for the Baidu Map SDK's BitmapDescriptorFactory: makes overlay images from drawable resources.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
