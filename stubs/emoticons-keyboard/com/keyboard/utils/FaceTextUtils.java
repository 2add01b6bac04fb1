// Stand-in for the keyboard fork's FaceTextUtils: shows the emoji of the emoji table as their drawables inside a text.
package com.keyboard.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.TextView;

public class FaceTextUtils {

    /** Puts an image span on each emoji of style whose drawable the app has; w or h not above 0 means the text size. */
    public static void setTextFace(Context context, TextView textView, String content, SpannableStringBuilder style, int w, int h) {
        String text = style.toString();
        int size = (int) textView.getTextSize();
        for (String entry : DefEmoticons.emojiArray) {
            String[] parts = entry.split(",");
            String uri = "drawable://" + parts[0].substring(0, parts[0].lastIndexOf('.'));
            for (int start = text.indexOf(parts[1]); start >= 0; start = text.indexOf(parts[1], start + parts[1].length())) {
                Drawable drawable = Utils.getDrawable(context, uri);
                if (drawable == null) {
                    break;
                }
                drawable.setBounds(0, 0, w > 0 ? w : size, h > 0 ? h : size);
                style.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start, start + parts[1].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
