package com.quamevo.zhaoyixia.ui.activity;

import android.os.Bundle;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;
import com.quamevo.zhaoyixia.ui.fragment.ScanHistoryFragment;

/**
 * 扫描历史: hosts ScanHistoryFragment, the same way YaoHistoryActivity hosts the shake history.
 */
public class ScanHistoryActivity extends BaseActivity {
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setTitle("扫描历史");
      // Added only on first creation; after recreation the fragment manager restores it.
      if (savedInstanceState == null) {
         getSupportFragmentManager().beginTransaction()
                 .replace(R.id.frame_container, new ScanHistoryFragment())
                 .commit();
      }
   }

   @Override
   protected int getLayoutId() {
      return R.layout.activity_common;
   }
}
