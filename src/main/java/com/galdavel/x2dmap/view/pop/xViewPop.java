/*
 * Gives the map pop-ups a common RelativeLayout type with the three usual view constructors and
 * one abstract placing method, so X2DViewMap.place can position any pop-up the same way.
 */
package com.galdavel.x2dmap.view.pop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Base of the map pop-ups. A pop-up covers the whole map view with its dot centred, and is
 * scrolled so that the dot lands on the screen point of its map position.
 */
public abstract class xViewPop extends RelativeLayout {

	public xViewPop(Context context) {
		super(context);
	}

	public xViewPop(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public xViewPop(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Places the dot at (xEvent, yEvent) of a viewW by viewH map view.
	 */
	public abstract void anchorPosSrc(float xEvent, float yEvent, float viewW, float viewH);
}
