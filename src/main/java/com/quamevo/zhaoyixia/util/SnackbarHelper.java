/*
 * Shows a short snackbar on an activity, lasting half the library's short duration. It is tinted
 * with the activity's primary colour when the activity is a BaseActivity and is translucent black
 * otherwise.
 */
package com.quamevo.zhaoyixia.util;

import android.app.Activity;
import android.graphics.Color;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.quamevo.zhaoyixia.ui.base.BaseActivity;

public class SnackbarHelper {

  public static void show(Activity activity, int stringResId) {
    show(activity, activity.getResources().getString(stringResId));
  }

  public static void show(Activity activity, String message) {
    int color = Color.argb(221, 0, 0, 0);
    if (activity instanceof BaseActivity) {
      BaseActivity baseActivity = (BaseActivity) activity;
      // The mask forces alpha to at most 0xDD, so 0xFF3F51B5 becomes 0xDD3F51B5, matching the
      // default's alpha of 221.
      color = baseActivity.getColorPrimary() & 0xddffffff;
    }

    long duration = Snackbar.SnackbarDuration.LENGTH_SHORT.getDuration() / 2;

    Snackbar snackbar = Snackbar.with(activity.getApplicationContext())
            .color(color)
            .duration(duration)
            .text(message);

    SnackbarManager.show(snackbar, activity);

  }

}
