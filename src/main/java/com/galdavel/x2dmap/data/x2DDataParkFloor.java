/*
 * Redeclares the overlay fields, which hide the inherited fields of the same name.
 */
package com.galdavel.x2dmap.data;

import android.graphics.drawable.Drawable;

public class x2DDataParkFloor extends x2DDataFloor {
    public String _strOverlaySvg;
    public Drawable _drawableOverlaySVG= null;
}
