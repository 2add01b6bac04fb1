/*
 * Camera capture screen built on the CWAC CameraFragment. onCreate clears Fresco's in-memory image
 * caches. onCreateView inflates the layout, hands its CameraView to the base class and wires the
 * capture button.
 */
package com.quamevo.zhaoyixia.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.commonsware.cwac.camera.CameraFragment;
import com.commonsware.cwac.camera.CameraView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.quamevo.zhaoyixia.R;

/**
 * 拍摄页
 */
public class PaiFragment extends CameraFragment {
    /**
     * Both are set in initViews from the inflated layout and stay null before onCreateView.
     */
    ImageButton takePhotoButton;
    CameraView cameraView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only Fresco's memory caches are cleared; its disk caches are left as they are.
        clearImageCaches();
    }

    private void clearImageCaches() {
        ImagePipeline pipeline = Fresco.getImagePipeline();
        pipeline.clearMemoryCaches();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_pai, container, false);
        // initViews must run first because it assigns cameraView before setCameraView registers
        // it. lockToLandscape(false) keeps the view from being locked to landscape.
        initViews(root);
        setCameraView(cameraView);
        cameraView.lockToLandscape(false);
        return root;
    }

    private void initViews(View root) {
        cameraView = (CameraView) root.findViewById(R.id.cameraview);
        takePhotoButton = (ImageButton) root.findViewById(R.id.btn_take_photo);
        takePhotoButton.setOnClickListener(new TakePictureClickListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("PaiFragment", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("PaiFragment", "onPause");
    }
}
