/*
 * Stores one hit-test region as a polygon in parallel X and Y arrays, plus an id and a center
 * point, filled from either a list or an array of points.
 */
package com.galdavel.x2dmap.hittest;

import android.graphics.PointF;

import java.util.List;

public class x2DHitTestRegion {
    public  String _id= null;
    public PointF _posCenter=new PointF(0,0);
    public float[] _boundaryX=null;
    public float[] _boundaryY=null;
    public int _countPointOfPoly=0;
    /**
     * Needs at least three points to form a polygon; with fewer it returns false and leaves every
     * field as it was. Coordinates and the center are copied, so later changes to the caller's
     * points do not affect the region.
     */
    public boolean initWithData(List<PointF> boundaryPoints,String strId,PointF posCenter){
        boolean bInitSucc=false;
        int countPointOfPoly = boundaryPoints.size();
        if (countPointOfPoly >= 3) {
            _countPointOfPoly=countPointOfPoly;
            _boundaryX=new float[_countPointOfPoly];
            _boundaryY=new float[_countPointOfPoly];
            for (int i = 0; i < countPointOfPoly; i++) {
                PointF pt = boundaryPoints.get(i);
                _boundaryX[i]=pt.x;
                _boundaryY[i]=pt.y;
            }
            bInitSucc=true;
            _id=strId;
            _posCenter.set(posCenter);
        }

        return bInitSucc;
    }
    /**
     * Works the same as the list overload, but takes an array.
     */
    public boolean initWithData(PointF[] boundaryPoints,String strId,PointF posCenter){
        boolean bInitSucc=false;
        int countPointOfPoly = boundaryPoints.length;
        if (countPointOfPoly >= 3) {
            _countPointOfPoly=countPointOfPoly;
            _boundaryX=new float[_countPointOfPoly];
            _boundaryY=new float[_countPointOfPoly];
            for (int i = 0; i < countPointOfPoly; i++) {
                PointF pt = boundaryPoints[i];
                _boundaryX[i]=pt.x;
                _boundaryY[i]=pt.y;
            }
            bInitSucc=true;
            _id=strId;
            _posCenter.set(posCenter);
        }
        return bInitSucc;
    }
}
