// Stand-in for XhsEmoticonsKeyboard's DefEmoticons: the emoji table, "drawable file name,emoji" per entry.
package com.keyboard.utils;

public class DefEmoticons {
    /** U+1F600 to U+1F613, e.g. "emoji_0x1f604.png,😄"; the app ships drawable emoji_0x1f604 for each. */
    public static final String[] emojiArray = new String[20];

    static {
        for (int i = 0; i < emojiArray.length; i++) {
            int codePoint = 0x1f600 + i;
            emojiArray[i] = "emoji_0x" + Integer.toHexString(codePoint) + ".png," + new String(Character.toChars(codePoint));
        }
    }
}
