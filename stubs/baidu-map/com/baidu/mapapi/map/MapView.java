// Stand-in for the Baidu Map SDK's MapView: a plain FrameLayout holding a BaiduMap, drawing its markers (no tiles) and handing it taps.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * The shown InfoWindow's view sits with its bottom centre yOffset pixels below its point.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow window = map.getInfoWindow();
        if (window != null) {
            Point at = map.toScreenLocation(window.position);
            View view = window.view;
            int x = at.x - view.getMeasuredWidth() / 2, y = at.y + window.yOffset - view.getMeasuredHeight();
            view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
        }
    }

    /**
     * The map under the views added to it (the InfoWindow).
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        map.draw(canvas, paint);
        super.dispatchDraw(canvas);
    }

    /**
     * A tap that no added view takes goes to the map when the finger lifts.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a lift counts, as a tap; drags and pinches neither pan nor zoom, unlike the SDK's
        // MapView.
        if (event.getAction() == MotionEvent.ACTION_UP)
            map.tap(event.getX(), event.getY());
        return true;
    }

    /**
     * The stand-in draws no tiles, so there is nothing to pause.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * Takes everything off the map.
     */
    public void onDestroy() {
        map.clear();
    }
}
