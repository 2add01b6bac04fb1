/*
 * Opens the service and privacy terms in WebviewActivity. The bundle carries the title and a file
 * URL pointing into the app's bundled assets.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.quamevo.zhaoyixia.util.ActivityNavigator;
import com.quamevo.zhaoyixia.ui.common.WebviewActivity;

class RegisterAgreementClickListener implements View.OnClickListener {final RegisterPhoneActivity activity;RegisterAgreementClickListener(RegisterPhoneActivity activity){this.activity=activity;}
            @Override
            public void onClick(View v) {
                Bundle agrBundle = new Bundle();
                agrBundle.putString("title", "服务与隐私条款");
                agrBundle.putString("url",
                        "file:///android_asset/service_agreement.html");
                ActivityNavigator.toActivity(activity.getActivity(),
                        WebviewActivity.class, agrBundle);
            }
        }
