// Stand-in for the Baidu Map SDK's MapView: a plain FrameLayout holding a BaiduMap (no tiles are drawn).
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);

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
