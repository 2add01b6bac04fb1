// Stand-in for the Baidu Map SDK's BaiduMap: the map model of a MapView, keeping its overlays, info window, status and "my location" layer, drawing them and passing taps to the listeners set on it.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * No tiles: markers are drawn as red dots and the user's position as a blue one, each where
 * toScreenLocation puts it. A shown InfoWindow's view is added to the MapView, so it is on screen
 * and clickable. A tap on the MapView comes in through tap.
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
        mapView.invalidate();
        return overlay;
    }

    /**
     * Removes every overlay and the info window.
     */
    public void clear() {
        overlays.clear();
        hideInfoWindow();
        mapView.invalidate();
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
        mapView.requestLayout();
        mapView.invalidate();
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
        mapView.invalidate();
    }

    /**
     * The position last given to the location layer, or null.
     */
    public MyLocationData getLocationData() {
        return myLocationData;
    }

    /**
     * Where point is drawn on the MapView, in pixels: 256 * 2^zoom pixels to 360 degrees either way
     * from the map's centre, taken as 0,0 until the code sets one.
     */
    public Point toScreenLocation(LatLng point) {
        LatLng centre = mapStatus.target != null ? mapStatus.target : new LatLng(0, 0);
        // A flat linear projection that scales latitude like longitude, unlike the SDK's Mercator
        // map. For example, zoom 12 gives 256 * 4096 / 360, about 2912.7 px per degree, so a point
        // 0.01 degrees east of the centre lands about 29 px right of the middle.
        return new Point((int) Math.round(mapView.getWidth() / 2 + (point.longitude - centre.longitude) * scale()),
                (int) Math.round(mapView.getHeight() / 2 - (point.latitude - centre.latitude) * scale()));
    }

    private double scale() {
        return 256 * Math.pow(2, mapStatus.zoom) / 360;
    }

    private float dotRadius() {
        return 10 * mapView.getResources().getDisplayMetrics().density;
    }

    void draw(Canvas canvas, Paint paint) {
        if (myLocationEnabled && myLocationData != null) {
            Point at = toScreenLocation(new LatLng(myLocationData.latitude, myLocationData.longitude));
            paint.setColor(0xFF2196F3);
            // No accuracy circle, direction or custom marker from the configuration is drawn,
            // unlike the SDK's location layer.
            canvas.drawCircle(at.x, at.y, dotRadius() * 0.7f, paint);
        }
        // Markers are drawn in the order they were added, ignoring zIndex, unlike the SDK, which
        // stacks a higher zIndex on top; tap likewise prefers the last added.
        for (Marker marker : getMarkers()) {
            Point at = toScreenLocation(marker.getPosition());
            paint.setColor(0xFFE53935);
            canvas.drawCircle(at.x, at.y, dotRadius(), paint);
        }
    }

    /**
     * A tap at x, y on the MapView: the topmost marker within twice a dot's radius goes to the
     * marker click listener, a tap elsewhere to the map click listener with the point under it.
     */
    void tap(float x, float y) {
        List<Marker> markers = getMarkers();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Point at = toScreenLocation(markers.get(i).getPosition());
            if (Math.hypot(x - at.x, y - at.y) <= 2 * dotRadius()) {
                if (markerClickListener != null)
                    markerClickListener.onMarkerClick(markers.get(i));
                return;
            }
        }
        Point origin = toScreenLocation(new LatLng(0, 0));
        if (mapClickListener != null)
            mapClickListener.onMapClick(new LatLng((origin.y - y) / scale(), (x - origin.x) / scale()));
    }
}
