/*
 * Click handler that passes any click on its view to PaiFragment.takePicture.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import android.view.View;

class TakePictureClickListener implements View.OnClickListener {
    final PaiFragment fragment;

    TakePictureClickListener(PaiFragment paiFragment) {
        fragment = paiFragment;
    }

    @Override
    public void onClick(View v) {
        // 拍照
        fragment.takePicture();
    }
}
