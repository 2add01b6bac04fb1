// Stand-in for CWAC-Camera's PictureTransaction: one take-a-picture request and the host that gets its picture.
package com.commonsware.cwac.camera;

public class PictureTransaction {

    final CameraHost host;

    public PictureTransaction(CameraHost host) {
        this.host = host;
    }
}
