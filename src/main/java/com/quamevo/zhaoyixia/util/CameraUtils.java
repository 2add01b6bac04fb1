/*
 * Picks, from the preview sizes a camera reports, the one whose width-to-height ratio is closest
 * to a target area. Sizes are sorted largest area first, and a size replaces the current choice
 * only when it is strictly closer, so among equal ratios the largest size wins. An optional
 * threshold can end the scan early.
 */
package com.quamevo.zhaoyixia.util;

import android.hardware.Camera;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraUtils {

    public static Camera.Size getBestAspectPreviewSize(int displayRotation, int width, int height, Camera.Parameters parameters) {
        return getBestAspectPreviewSize(displayRotation, width, height, parameters, 0.0d);
    }

    public static Camera.Size getBestAspectPreviewSize(int displayOrientation, int width, int height, Camera.Parameters parameters, double closeEnough) {
        double targetRatio = (double) width / height;
        double minAspectDiff = Double.MAX_VALUE;
        // For 90 or 270 degrees the target ratio is inverted, so a 1080x1920 area is compared
        // against 1920/1080, about 1.78.
        if (displayOrientation == 90 || displayOrientation == 270) {
            targetRatio = (double) height / width;
        }
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        Collections.sort(sizes, Collections.reverseOrder(new AreaComparator()));
        Camera.Size optimalSize = null;

        for (Camera.Size size : sizes) {
            double previewRatio = (double) size.width / size.height;
            if (Math.abs(previewRatio - targetRatio) < minAspectDiff) {
                optimalSize = size;
                minAspectDiff = Math.abs(previewRatio - targetRatio);
            }
            // With the default threshold of 0.0 this never holds, because the difference is never
            // negative, so every size is examined.
            if (minAspectDiff < closeEnough) {
                break;
            }
        }

        // Null when the reported list is empty.
        return optimalSize;
    }

    /**
     * Orders sizes by pixel area, ascending, and the sort call reverses that order.
     */
    private static class AreaComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            int lhsArea = lhs.width * lhs.height;
            int rhsArea = rhs.width * rhs.height;
            return lhsArea < rhsArea ? -1 : lhsArea == rhsArea ? 0 : 1;
        }

    }
}
