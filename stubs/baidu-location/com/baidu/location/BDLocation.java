// Stand-in for the Baidu Location SDK's BDLocation: one position fix (latitude, longitude, accuracy radius, address).
package com.baidu.location;

public class BDLocation {

    private final double latitude;

    private final double longitude;

    private final float radius;

    private final Address address;

    BDLocation(double latitude, double longitude, float radius, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.address = new Address(address);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Accuracy of the fix in metres.
     */
    public float getRadius() {
        return radius;
    }

    public Address getAddress() {
        return address;
    }
}
