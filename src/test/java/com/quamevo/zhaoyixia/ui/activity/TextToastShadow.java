/*
 * Supplies a text view for toasts that Robolectric builds without one, so app code can read and
 * change the toast's view.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric's Toast.makeText gives a toast with no view, as Android does only for apps that
 * target API 30 or later; this app targets 23, where a text toast has its text view (the app pads
 * it before showing).
 */
@Implements(Toast.class)
public class TextToastShadow extends ShadowToast {
    private View textView;

    @Implementation
    @Override
    protected View getView() {
        View view = super.getView();
        if (view != null) return view;
        // Created once per shadow and returned on every later call, so changes made to it are
        // kept.
        if (textView == null) textView = new TextView(RuntimeEnvironment.getApplication());
        return textView;
    }
}
