/*
 * Builds the emoji emoticon set from DefEmoticons.emojiArray, stores it through DBHelper and then
 * records for the given context that the database has been initialised. As a Runnable, run() can
 * execute off the calling thread.
 */
package com.quamevo.zhaoyixia.util;

import android.content.Context;

import com.keyboard.bean.EmoticonBean;
import com.keyboard.bean.EmoticonSetBean;
import com.keyboard.db.DBHelper;
import com.keyboard.utils.DefEmoticons;
import com.keyboard.utils.Utils;
import com.keyboard.utils.imageloader.ImageBase;

import java.util.ArrayList;

final class EmojiInitTask implements Runnable {

    final Context context;

    EmojiInitTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        DBHelper dbTool = new DBHelper(this.context);
        // Each array entry becomes an EmoticonBean whose image comes from a drawable resource.
        ArrayList<EmoticonBean> emos = EmoticonsHelper.ParseData(DefEmoticons.emojiArray, 0L, ImageBase.Scheme.DRAWABLE);
        EmoticonSetBean emot = new EmoticonSetBean("emoji", 3, 7);
        emot.setIconUri("drawable://icon_emoji");
        emot.setItemPadding(20);
        emot.setVerticalSpacing(10);
        emot.setShowDelBtn(true);
        emot.setEmoticonList(emos);

        dbTool.insertEmoticonSet(emot);
        // The helper is released right after the single insert.
        dbTool.cleanup();

        // Set last, so if parsing or the insert throws, the flag stays unset.
        Utils.setIsInitDb(this.context, true);
    }
}
