/*
 * Hosts the shake history list: on the common layout it puts a YaoHistoryFragment into
 * frame_container only on first creation; after recreation savedInstanceState is non-null and the
 * fragment manager restores the fragment it already holds, so no second copy is added.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.os.Bundle;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;

public class YaoHistoryActivity extends BaseActivity {
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setTitle("摇历史");
      if (savedInstanceState == null) {
         getSupportFragmentManager().beginTransaction()
                 .replace(R.id.frame_container, new YaoHistoryFragment())
                 .commit();
      }
   }

   @Override
   protected int getLayoutId() {
      return R.layout.activity_common;
   }
}
