/*
 * Forwards login-button clicks to LoginActivity.onLoginClick through ButterKnife's debouncing
 * listener, which ignores a click that arrives while an earlier one is still pending.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginClickListener extends DebouncingOnClickListener {final LoginActivity$$ViewBinder binder;final LoginActivity activity;LoginClickListener(LoginActivity$$ViewBinder binder, LoginActivity activity){this.binder=binder;this.activity=activity;}
                @Override public void doClick(View view) {activity.onLoginClick();}
                }
