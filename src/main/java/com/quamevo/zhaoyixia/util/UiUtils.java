/*
 * Converts dp to pixels, shows short padded toasts, and manages a full-size TipsView overlay found
 * by the id id_network_error_view. The three show methods share one lookup that reuses or creates
 * that view. dismissEmptyView removes it, so the next show creates a new one.
 */
package com.quamevo.zhaoyixia.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.quamevo.zhaoyixia.App;
import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.widget.TipsView;

public class UiUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static TipsView showNetworkerrorView(ViewGroup containor) {
        final TipsView emptyView = (TipsView) containor.findViewById(R.id.id_network_error_view);
        if (null != emptyView) {
            // An existing overlay is moved to the top of the container's child order and made
            // visible instead of being added a second time.
            containor.bringChildToFront(emptyView);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            TipsView emptyLayout = new TipsView(containor.getContext());
            // Setting the id lets later calls and dismissEmptyView find this view again.
            emptyLayout.setId(R.id.id_network_error_view);
            containor.addView(emptyLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return emptyLayout;
        }
        return emptyView;
    }

    public static void showNetworkerrorView(ViewGroup containor, TipsView.OnReloadClickListener listener) {
        TipsView errorView = showNetworkerrorView(containor);
        errorView.getBtnReload().setVisibility(View.VISIBLE);
        errorView.setOnReloadClickListener(listener);
    }

    public static void showTipsView(ViewGroup containor, String tips) {
        TipsView errorView = showNetworkerrorView(containor);
        errorView.setErrorMessage(tips);
        // The button must be hidden here because the same view may have shown it earlier for a
        // network error.
        errorView.getBtnReload().setVisibility(View.GONE);
    }

    public static void dismissEmptyView(ViewGroup containor) {
        View emptyView = containor.findViewById(R.id.id_network_error_view);
        if (null != emptyView) {
            containor.removeView(emptyView);
        }
    }

    public static void showMessage(CharSequence text) {
        Toast toast = Toast
                .makeText(App.getInstance(), text, Toast.LENGTH_SHORT);
        // Pads every side of the toast's view by 10dp, converted for the screen density.
        int padding = dip2px(App.getInstance(), 10);
        toast.getView().setPadding(padding, padding, padding, padding);
        toast.show();
    }

    public static void showMessage(int resId) {
        showMessage(App.getInstance().getText(resId).toString());
    }

}
