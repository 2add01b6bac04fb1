/*
 * Keeps SearchShopActivity's status label in step with the search bar. The label shows the cancel
 * text while the bar is empty and the search text once it holds input.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.util.StringUtils;

class SearchShopTextWatcher implements TextWatcher {final SearchShopActivity activity;SearchShopTextWatcher(SearchShopActivity activity){this.activity=activity;}
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // The EditText's current text is read instead of the callback's CharSequence. It
            // already holds the new text when onTextChanged runs. Clearing the bar back to empty
            // switches the label back to cancel.
            if (StringUtils.isEmpty(activity.et_search_bar_key.getText().toString())) {
                activity.tv_search_statue.setText(activity.getResources().getString(R.string.common_cancel));
            } else {
                activity.tv_search_statue.setText(activity.getResources().getString(R.string.common_search));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
