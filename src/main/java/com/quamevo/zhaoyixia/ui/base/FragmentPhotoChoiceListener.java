/*
 * Routes taps on a CropAndUploadFragment's photo-choice sheet: position 0 opens the camera,
 * position 1 the gallery picker, and other positions are ignored.
 */
package com.quamevo.zhaoyixia.ui.base;

import com.bigkoo.alertview.OnItemClickListener;

class FragmentPhotoChoiceListener implements OnItemClickListener {
    final CropAndUploadFragment fragment;
    FragmentPhotoChoiceListener(CropAndUploadFragment fragment){
        this.fragment= fragment;
    }
    @Override
    public void onItemClick(Object o, int position) {
        if (position == 0) {
            fragment.doTakePhotoAction();
        } else if (position == 1) {
            fragment.doPickPhotoFromGallery();
        }
    }
}
