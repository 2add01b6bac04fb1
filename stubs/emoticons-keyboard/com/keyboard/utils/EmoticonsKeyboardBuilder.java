// Stand-in for XhsEmoticonsKeyboard's EmoticonsKeyboardBuilder: hands the keyboard bar the emoticon sets stored in its database.
package com.keyboard.utils;

import android.content.Context;

import com.keyboard.bean.EmoticonSetBean;
import com.keyboard.db.DBHelper;

import java.util.ArrayList;

public class EmoticonsKeyboardBuilder {
    private final Context context;

    public EmoticonsKeyboardBuilder(Context context) {
        this.context = context;
    }

    /** Read when the emoticon page opens, so a set seeded meanwhile shows up. */
    public ArrayList<EmoticonSetBean> getEmoticonSetBeanList() {
        DBHelper db = new DBHelper(context);
        ArrayList<EmoticonSetBean> sets = db.queryAllEmoticonSet();
        db.cleanup();
        return sets;
    }
}
