/*
 * Copies text to the system clipboard and shows short toasts, both through the context from
 * App.getInstance(), so callers pass no context.
 */
package com.quamevo.zhaoyixia.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.quamevo.zhaoyixia.App;

public class ClipboardUtils {


    public static void copyToClipboard(String copyText) {
        try {
            ClipboardManager cmb = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
            // The text is trimmed before copying. Any exception, including one from a null
            // argument, is swallowed and nothing is copied.
            cmb.setPrimaryClip(ClipData.newPlainText(null, copyText.trim()));
        } catch (Exception e) {
        }
    }

    public static void showMessage(String text) {
        Context context = App.getInstance();
        int duration = Toast.LENGTH_SHORT;

        Toast toast = Toast.makeText(context, text, duration);
        toast.show();
    }
}
