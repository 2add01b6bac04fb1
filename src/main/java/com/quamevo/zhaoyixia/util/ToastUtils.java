/*
 * Shows toasts. Plain text goes through UiUtils.showMessage, and an image toast places an image
 * beside the default toast view.
 */
package com.quamevo.zhaoyixia.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

public class ToastUtils {

	private static Toast toast = null;

	public static int DURATION_LONG = 1;
	public static int DURATION_SHORT = 0;

	/**
	 * context and time are ignored; the message is always short and uses the application context.
	 */
	public static void TextToast(Context context, CharSequence text, int time) {
       UiUtils. showMessage(text);
	}

	public static void ImageToast(Context context,int id ,CharSequence text,  int time) {
		// time is ignored here too; this toast is always long and centered.
		toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);

		View toastView = toast.getView(); // 默认时显示信息的View

		ImageView img = new ImageView(context);
		img.setImageResource(id);
		// A LinearLayout is horizontal by default, so the image sits left of the original message
		// view.
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.addView(img);
		linearLayout.addView(toastView);
		toast.setView(linearLayout);
		toast.show();
	}
}
