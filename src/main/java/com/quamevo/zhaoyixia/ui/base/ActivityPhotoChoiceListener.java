/*
 * Routes taps on the photo-choice sheet of a CropAndUploadActivity: position 0 starts the camera
 * capture, position 1 opens the gallery picker, and any other position is ignored.
 */
package com.quamevo.zhaoyixia.ui.base;

import com.bigkoo.alertview.OnItemClickListener;

class ActivityPhotoChoiceListener implements OnItemClickListener {
    final CropAndUploadActivity activity;


    ActivityPhotoChoiceListener(CropAndUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Object o, int position) {
        if (position == 0) {
            activity.doTakePhotoAction();
        } else if (position == 1) {
            activity.doPickPhotoFromGallery();
        }
    }
}
