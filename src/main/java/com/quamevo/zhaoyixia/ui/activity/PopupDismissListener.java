/*
 * Restores full window opacity when the folder popup closes, undoing the dimming applied when it
 * was shown.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final ChoosePhotoActivity activity;

    PopupDismissListener(ChoosePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
    }
}
