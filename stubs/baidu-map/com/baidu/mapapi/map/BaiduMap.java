// Stand-in for the Baidu Map SDK's BaiduMap: the map model of a MapView, keeping its overlays, info window, status and "my location" layer, and passing clicks to the listeners set on it.
package com.baidu.mapapi.map;

import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing is drawn: overlays and the location layer are kept as data. A shown InfoWindow's view is
 * added to the MapView, so it is on screen and clickable. Clicks on the map come in through
 * performMapClick and performMarkerClick (the stand-in of a tap on the map or on a marker).
 */
public class BaiduMap {

    public interface OnMapClickListener {

        void onMapClick(LatLng point);

        /**
         * Returns true when the click was handled.
         */
        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {

        /**
         * Returns true when the click was handled.
         */
        boolean onMarkerClick(Marker marker);
    }

    private final MapView mapView;

    private final List<Overlay> overlays = new ArrayList<>();

    private InfoWindow infoWindow;

    /**
     * The map opens at zoom 12 with no centre set.
     */
    private MapStatus mapStatus = new MapStatus(null, 12f);

    private OnMapClickListener mapClickListener;

    private OnMarkerClickListener markerClickListener;

    private boolean myLocationEnabled;

    private MyLocationConfiguration myLocationConfiguration;

    private MyLocationData myLocationData;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlays.add(overlay);
        return overlay;
    }

    /**
     * Removes every overlay and the info window.
     */
    public void clear() {
        overlays.clear();
        hideInfoWindow();
    }

    /**
     * The markers on the map, in the order they were added.
     */
    public List<Marker> getMarkers() {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : overlays)
            if (overlay instanceof Marker)
                markers.add((Marker) overlay);
        return markers;
    }

    /**
     * Shows the window, replacing the one shown before.
     */
    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        mapView.addView(window.view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            mapView.removeView(infoWindow.view);
            infoWindow = null;
        }
    }

    /**
     * The window shown now, or null.
     */
    public InfoWindow getInfoWindow() {
        return infoWindow;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.applyTo(mapStatus);
    }

    /**
     * Moves at once; the stand-in has no animation.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    /**
     * The position last given to the location layer, or null.
     */
    public MyLocationData getLocationData() {
        return myLocationData;
    }

    /**
     * A tap on the map at point: passed to the map click listener, if one is set.
     */
    public void performMapClick(LatLng point) {
        if (mapClickListener != null)
            mapClickListener.onMapClick(point);
    }

    /**
     * A tap on marker: passed to the marker click listener, if one is set. Returns what the
     * listener returns, false without one.
     */
    public boolean performMarkerClick(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }
}
