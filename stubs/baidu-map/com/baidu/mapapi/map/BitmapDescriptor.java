// Stand-in for the Baidu Map SDK's BitmapDescriptor: an image for map overlays, here a drawable resource id.
package com.baidu.mapapi.map;

/**
 * Each descriptor is its own image: equals is identity, as for separately made icons.
 */
public class BitmapDescriptor {

    final int resourceId;

    boolean recycled;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Frees the image; the descriptor must not be shown again.
     */
    public void recycle() {
        // Only sets a flag; no image memory is freed.
        recycled = true;
    }

    @Override
    public String toString() {
        return "BitmapDescriptor[" + resourceId + (recycled ? ", recycled" : "") + "]";
    }
}
