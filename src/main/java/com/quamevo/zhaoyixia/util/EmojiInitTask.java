package com.quamevo.zhaoyixia.util;

import android.content.Context;

import com.keyboard.utils.imageloader.ImageBase;

import java.util.ArrayList;

/**
 * Seeds the keyboard database with a single "emoji" emoticon set, then records that the database
 * has been initialised.
 */
final class EmojiInitTask implements Runnable {

    final Context context;

    EmojiInitTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        com.keyboard.c.a dbTool = new com.keyboard.c.a(this.context);
        ArrayList<com.keyboard.b.a> emos = EmoticonsHelper.ParseData(com.keyboard.utils.a.a_4, 0L, ImageBase.Scheme.DRAWABLE);
        com.keyboard.b.b emot = new com.keyboard.b.b("emoji", 3, 7);
        emot.setIconUri("drawable://icon_emoji");
        emot.setItemPadding(20);
        emot.setVerticalSpacing(10);
        emot.setShowDelBtn(true);
        emot.setEmoticonList(emos);

        dbTool.insertEmoticonSet(emot);
        dbTool.cleanup();

        // The flag is written last, so an exception from the insert or cleanup leaves it unset.
        com.keyboard.utils.d.setIsInitDb(this.context, true);
    }
}
