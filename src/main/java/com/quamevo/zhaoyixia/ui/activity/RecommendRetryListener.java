/*
 * On reload, RecommendUserActivity loads again from "0", the cursor value RecommendUserCallback
 * treats as a first page.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.view.View;

import com.quamevo.zhaoyixia.widget.TipsView;

class RecommendRetryListener implements TipsView.OnReloadClickListener {final RecommendUserCallback listener;RecommendRetryListener(RecommendUserCallback listener){this.listener=listener;}
            @Override
            public void onReloadClick(View v) {
                listener.activity.loadData("0");
            }
        }
