// Stand-in for the Baidu Map SDK's MarkerOptions: fluent description of a Marker.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

    private LatLng position;

    private BitmapDescriptor icon;

    private int zIndex;

    private boolean perspective = true;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /**
     * Whether the icon shrinks with distance when the map is tilted. The stand-in map is never
     * tilted, so this has no visible effect.
     */
    public MarkerOptions perspective(boolean perspective) {
        this.perspective = perspective;
        return this;
    }

    @Override
    Overlay createOverlay() {
        // A null position or icon passes through, whereas the SDK rejects a marker missing either.
        return new Marker(position, icon, zIndex);
    }
}
