// Stand-in for CWAC-Camera's CameraHost: what a camera hands a taken picture to.
package com.commonsware.cwac.camera;

public interface CameraHost {

    /**
     * Receives the JPEG bytes of the picture taken for the transaction.
     */
    void saveImage(PictureTransaction xact, byte[] image);
}
