// Stand-in for CWAC-Camera's CameraFragment: a framework Fragment that takes pictures through its CameraView and hands them to its CameraHost (setHost), by default a SimpleCameraHost.
package com.commonsware.cwac.camera;

import android.app.Fragment;

/**
 * Subclasses build their own layout and pass its CameraView to setCameraView.
 */
public class CameraFragment extends Fragment {

    private CameraView cameraView;

    private CameraHost host;

    public void setCameraView(CameraView cameraView) {
        this.cameraView = cameraView;
    }

    /**
     * The host that gets the pictures; without one a SimpleCameraHost saves them as files.
     */
    public void setHost(CameraHost host) {
        this.host = host;
    }

    /**
     * Takes a picture; the host gets it later on the main looper.
     */
    public void takePicture() {
        cameraView.takePicture(new PictureTransaction(cameraHost()));
    }

    private CameraHost cameraHost() {
        if (host == null)
            host = new SimpleCameraHost(getActivity());
        return host;
    }
}
