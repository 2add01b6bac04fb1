/*
 * Handles row taps in the About screen's table by reading the tapped row's visible title text and
 * passing it to ActivityNavigator: row 1 opens a mail composer addressed to the email row's text,
 * and row 2 opens a browser at the website row's text.
 */
package com.quamevo.zhaoyixia.ui.activity;

import br.com.dina.ui.widget.UITableView;

import com.quamevo.zhaoyixia.util.ActivityNavigator;
import com.quamevo.zhaoyixia.ui.views.UserProfileItemView;

class AboutItemClickListener implements UITableView.ClickListener {final AboutActivity activity;final UserProfileItemView emailItem;final UserProfileItemView websiteItem;AboutItemClickListener(AboutActivity activity, UserProfileItemView emailItem, UserProfileItemView websiteItem){this.activity=activity;this.emailItem=emailItem;this.websiteItem=websiteItem;}
        @Override
        public void onClick(int i) {
            // Any index other than 1 or 2 does nothing. The address and URL are read when the tap
            // happens, so they always match what the rows show at that moment.
            switch (i) {
                case 1:
                    ActivityNavigator.mailTo(activity.getActivity(),
                            emailItem.getTvTitle().getText().toString(),
                            "support", "");
                    break;
                case 2:
                    ActivityNavigator.openBrowser(activity.getActivity(),
                            websiteItem.getTvTitle().getText().toString());
                    break;
            }
        }
    }
