/*
 * Adds swipe-to-finish to BaseActivity through SwipeBackActivityHelper, which is created after the
 * base onCreate, completed in onPostCreate, and also searched by findViewById for views the window
 * lacks.
 */
package com.quamevo.zhaoyixia.ui.base;

import android.os.Bundle;
import android.view.View;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

/**
 * A {@link android.app.Activity} can swipe to finish
 */
public abstract class BaseSwipeBackActivity extends BaseActivity {
    private SwipeBackActivityHelper swipeBackHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The helper is created only after super.onCreate, so while the base class inflates and
        // binds views, swipeBackHelper is null and findViewById searches only the window.
        super.onCreate(savedInstanceState);
        swipeBackHelper = new SwipeBackActivityHelper(this);
        swipeBackHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.onPostCreate();
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // Views missing from the window are looked up through the helper's swipe layout.
        if (v == null && swipeBackHelper != null)
            return swipeBackHelper.findViewById(id);
        return v;
    }

    /**
     * Valid only after onCreate has created the helper.
     */
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackHelper.getSwipeBackLayout();
    }

    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    /**
     * Scroll out contents and finish the activity
     */
    public void scrollToFinishActivity() {
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
