/*
 * Maps taps on the about screen's table rows to navigation: row 0 opens the app market through
 * ActivityNavigator, and row 1 opens WebviewActivity on the service agreement page bundled in the
 * assets, passing its title and URL in a Bundle under the keys title and url. Any other index does
 * nothing.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.os.Bundle;

import br.com.dina.ui.widget.UITableView;

import com.quamevo.zhaoyixia.ui.common.WebviewActivity;
import com.quamevo.zhaoyixia.util.ActivityNavigator;

class AboutTableClickListener implements UITableView.ClickListener {
   final AboutActivity activity;

   AboutTableClickListener(AboutActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(int index) {
      switch (index) {
         case 0:
            ActivityNavigator.toMarket(activity.getActivity());
            break;
         case 1:
            Bundle bundle = new Bundle();
            bundle.putString("title", "服务与隐私条款");
            bundle.putString("url", "file:///android_asset/service_agreement.html");
            ActivityNavigator.toActivity(activity.getActivity(), WebviewActivity.class, bundle);
            break;
         default:
            break;

      }
   }
}
