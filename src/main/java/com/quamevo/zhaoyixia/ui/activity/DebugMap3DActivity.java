/*
 * Debug screen whose single handler creates an NDKTest and then calls its static testNDK method
 * with a fixed greeting string.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.view.View;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.map3d.NDKTest;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;

public class DebugMap3DActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_debug_map3d;
    }

    public void onButtonTestNDk(View v){
        new NDKTest();
        NDKTest.testNDK("Hello from JAVA");
    }

}
