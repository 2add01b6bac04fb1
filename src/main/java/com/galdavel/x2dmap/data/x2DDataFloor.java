/*
 * Holds one floor's source data and what loading produces from it: an SVG drawable with its
 * document size, an optional overlay drawable and hit-test polygons. _iStateLoad steps through
 * NONE, LOADING and READY as x2DDataLoader works.
 */
package com.galdavel.x2dmap.data;

import android.graphics.drawable.Drawable;

import com.galdavel.x2dmap.hittest.x2DHitTestRegion;

import java.util.List;

public class x2DDataFloor {
    public boolean _bIsPark;
    public int _codeSort;
    public String _strName;
    public int _iStateLoad;

    public String _strSvg;
    public float _fWidthSVG;
    public float _fHeightSVG;
    public Drawable _drawableSVG= null;

    public String _strFilePathHTD;
    public List<x2DHitTestRegion> _listHitTestRegion= null;

    public String _strOverlaySvg;
    public Drawable _drawableOverlaySVG= null;

    public final static int X2D_LOADSTATE_NONE=0;
    public final static int X2D_LOADSTATE_LOADING=1;
    public final static int X2D_LOADSTATE_READY=2;
}
