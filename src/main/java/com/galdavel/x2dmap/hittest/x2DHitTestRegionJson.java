package com.galdavel.x2dmap.hittest;

import android.graphics.PointF;

import java.util.List;

// Field names match the JSON keys read by Jackson: boundary points, region id, center
public class x2DHitTestRegionJson {
    /**
     * Polygon outline in order. The hit test closes it from the last point back to the first.
     */
    public List<PointF> l;
    public String i;
    public PointF c;
}
