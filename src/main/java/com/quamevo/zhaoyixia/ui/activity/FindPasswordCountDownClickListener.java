/*
 * Forwards clicks on the count-down button to onCountDownClick. ButterKnife's
 * DebouncingOnClickListener drops a click that arrives while an earlier one is still being
 * handled.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FindPasswordCountDownClickListener extends DebouncingOnClickListener {final FindPasswordActivity$$ViewBinder binder;final FindPasswordActivity activity;FindPasswordCountDownClickListener(FindPasswordActivity$$ViewBinder binder, FindPasswordActivity activity){this.binder=binder;this.activity=activity;}
          @Override public void doClick(View view) {activity.onCountDownClick();}
          }
