/*
 * Starts RegisterPhoneActivity from the login screen with request code 2. The registration result
 * therefore comes back to LoginActivity's onActivityResult under that code.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.content.Intent;
import android.view.View;

class LoginRegisterClickListener implements View.OnClickListener {final LoginActivity activity;LoginRegisterClickListener(LoginActivity activity){this.activity=activity;}
                                @Override
                                public void onClick(View v) {
                                    activity.startActivityForResult(new Intent(activity,
                                            RegisterPhoneActivity.class), 2);
                                }
                            }
