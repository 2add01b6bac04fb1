// Stand-in for XhsEmoticonsKeyboard's EmoticonsKeyboardBuilder: hands the keyboard bar the emoticon sets stored in its database.
package com.keyboard.utils;

import android.content.Context;

import java.util.ArrayList;

public class EmoticonsKeyboardBuilder {
    private final Context context;

    public EmoticonsKeyboardBuilder(Context context) {
        this.context = context;
    }

    /** Read when the emoticon page opens, so a set seeded meanwhile shows up. */
    public ArrayList<com.keyboard.b.b> getEmoticonSetBeanList() {
        com.keyboard.c.a db = new com.keyboard.c.a(context);
        ArrayList<com.keyboard.b.b> sets = db.queryAllEmoticonSet();
        db.cleanup();
        return sets;
    }
}
