/*
 * Keeps two fragment managers apart. The framework manager holds the camera in
 * sao_camera_container, and the support manager stacks each scan result in sao_result_container. A
 * SaoCameraHost built with this activity is attached to the camera on every onCreate. showScan
 * hands the JPEG bytes to a new SaoFragment.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.os.Bundle;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;
import com.quamevo.zhaoyixia.ui.fragment.PaiFragment;
import com.quamevo.zhaoyixia.ui.fragment.SaoFragment;

/**
 * 扫一扫: PaiFragment takes a picture, then SaoFragment recognises it. PaiFragment is a framework
 * fragment (cwac CameraFragment) and goes through getFragmentManager(); SaoFragment is a support
 * fragment, put over the camera on the back stack, so back or its "再试一次" returns to the
 * camera.
 */
public class SaoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.sao_title);
        // After recreation the fragment manager brings the camera fragment back, but not its host.
        PaiFragment paiFragment = (PaiFragment) getFragmentManager().findFragmentById(R.id.sao_camera_container);
        if (paiFragment == null) {
            paiFragment = new PaiFragment();
            getFragmentManager().beginTransaction().add(R.id.sao_camera_container, paiFragment).commit();
        }
        // Runs for both a new and a recreated fragment.
        paiFragment.setHost(new SaoCameraHost(this));
    }

    /**
     * Shows the scan of the taken picture (JPEG bytes) over the camera.
     */
    void showScan(byte[] jpeg) {
        // replace drops any earlier result, and addToBackStack lets back pop this one off.
        // commitAllowingStateLoss lets a picture that arrives after state saving still show.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.sao_result_container, SaoFragment.newInstance(jpeg))
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sao;
    }
}
