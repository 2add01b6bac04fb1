/*
 * Acts on the image-source dialog: position 0 opens the camera, which writes into a new JPEG file,
 * and position 1 opens ChoosePhotoActivity to pick from the album. Any other position does
 * nothing. Both results come back through startActivityForResult with the activity's request
 * codes.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.bigkoo.alertview.OnItemClickListener;
import com.quamevo.zhaoyixia.widget.ImageFileHelper;

import java.io.File;

/**
 * 添加照片事件
 */
class ImageSourceSelectListener implements OnItemClickListener {
    final WriteContentActivity activity;

    ImageSourceSelectListener(WriteContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Object o, int position) {

        if (position == 0) {
            // The path is stored on the activity before launch, so it is still known when the
            // camera returns.
            activity.imagePath = ImageFileHelper.buildFileNameJpg();
            File imageFile = new File(activity.imagePath);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
            activity.startActivityForResult(intent, WriteContentActivity.REQUEST_CAMERA);
        } else if (position == 1) {
            Intent intent = new Intent();
            intent.setClass(activity, ChoosePhotoActivity.class);
            // The picker limit is the room that is left: if MAX_IMAGES were 9 and 3 images were
            // already in the gallery, NUM_LIMIT would be 6.
            intent.putExtra("NUM_LIMIT", WriteContentActivity.MAX_IMAGES - activity.recyclerGallery.getmImageList().size());
            activity.startActivityForResult(intent, WriteContentActivity.REQUEST_ALBUM);
        }
    }
}
