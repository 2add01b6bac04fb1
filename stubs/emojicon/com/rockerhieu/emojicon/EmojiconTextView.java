// Stand-in for the emojicon library's EmojiconTextView: a TextView that shows its text (emoji as the system font draws them).
package com.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The library's EmojiconTextView swaps emoji for its own bundled images in setText; this stub
 * leaves the text as it is.
 */
public class EmojiconTextView extends TextView {
    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
