/*
 * Applies the chosen filter to the photo at currentPosition in PhotoFilterActivity. Position 0
 * restores the unfiltered original from its file, and every other position starts a FilterTask on
 * that image entry.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quamevo.zhaoyixia.adapter.FilterAdapter;
import com.quamevo.zhaoyixia.widget.filter.FilterEffect;

class PhotoFilterItemClickListener implements FilterAdapter.OnFilterClickListener {final PhotoFilterActivity activity;PhotoFilterItemClickListener(PhotoFilterActivity activity){this.activity=activity;}
        @Override
        public void onItemClick(FilterEffect filterType, int position) {
            if (position == 0) {
                // first item means no filter: show the original photo again
                activity.imageFiles.get(activity.currentPosition).toFile = null;
                // Clearing toFile and toUri drops any filtered output recorded on the entry,
                // leaving only its source file.
                activity.imageFiles.get(activity.currentPosition).toUri = null;
                // The original is decoded again from its file path on each reset. If decoding
                // fails, decodeFile returns null and the image view is cleared.
                Bitmap bt = BitmapFactory.decodeFile(activity.imageFiles.get(activity.currentPosition).file.getPath());
                activity.iv_show_photo.setImageBitmap(bt);
            } else {
                // Every other position filters the current image in a FilterTask.
                activity.new FilterTask(activity, filterType,
                        activity.imageFiles.get(activity.currentPosition)).execute();
            }
        }
    }
