/*
 * Opens FindPasswordActivity from the login screen using ActivityNavigator, with the activity's
 * own context as the starting point.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.view.View;

import com.quamevo.zhaoyixia.util.ActivityNavigator;

class LoginFindPasswordClickListener implements View.OnClickListener {final LoginActivity activity;LoginFindPasswordClickListener(LoginActivity activity){this.activity=activity;}
			@Override
			public void onClick(View v) {
				ActivityNavigator.toActivity(activity.getActivity(),
						FindPasswordActivity.class);

			}
		}
