/*
 * Confirm handler for the photo picker: returns the selected file paths under SELECTED_PHOTO with
 * RESULT_OK, then closes the picker.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quamevo.zhaoyixia.widget.mutilchoosepic.ImageGridAdapter;

class ChoosePhotoConfirmListener implements View.OnClickListener {
    final ChoosePhotoActivity activity;

    ChoosePhotoConfirmListener(ChoosePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The paths are read from a static field on the grid adapter, not from this activity.
        intent.putStringArrayListExtra("SELECTED_PHOTO", ImageGridAdapter.selectedPaths);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

}
