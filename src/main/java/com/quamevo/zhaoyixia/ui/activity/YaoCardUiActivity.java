/*
 * Shake-listening activity whose layout id is 0 and whose shake handler does nothing.
 */
package com.quamevo.zhaoyixia.ui.activity;

import com.quamevo.zhaoyixia.ui.base.ShakeListenerActivity;

public class YaoCardUiActivity extends ShakeListenerActivity {

   @Override
   protected int getLayoutId() {
      return 0;
   }

   @Override
   protected void onShake() {

   }
}
