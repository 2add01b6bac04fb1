/*
 * Accepts file names ending in .jpg, .png or .jpeg, case-sensitively, so photo.JPG is rejected;
 * the photo scan uses it to count images per folder.
 */
package com.quamevo.zhaoyixia.ui.activity;

import java.io.File;
import java.io.FilenameFilter;

class ImageFileFilter implements FilenameFilter {
    final PhotoScanRunnable owner;

    ImageFileFilter(PhotoScanRunnable owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(File dir, String filename) {
        if (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg")) {
            return true;
        }
        return false;
    }
}
