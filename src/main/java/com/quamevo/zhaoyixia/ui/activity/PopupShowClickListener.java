/*
 * Opens the folder popup below the bottom bar with its animation and dims the picker window to 0.3
 * alpha; the dismiss listener sets it back to 1.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.view.View;
import android.view.WindowManager;

import com.quamevo.zhaoyixia.R;

class PopupShowClickListener implements View.OnClickListener {
    final ChoosePhotoActivity activity;

    PopupShowClickListener(ChoosePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The animation style is set before showing, so it applies to this showing.
        activity.dirPopup.setAnimationStyle(R.style.anim_popup_dir);
        activity.dirPopup.showAsDropDown(activity.bottomBar, 0, 0);

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = .3f;
        activity.getWindow().setAttributes(lp);
    }
}
