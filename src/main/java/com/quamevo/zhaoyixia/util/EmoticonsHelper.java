package com.quamevo.zhaoyixia.util;

import android.content.Context;

import com.keyboard.bean.EmoticonBean;
import com.keyboard.utils.EmoticonsKeyboardBuilder;
import com.keyboard.utils.Utils;
import com.keyboard.utils.imageloader.ImageBase;

import java.util.ArrayList;

/**
 * 表情键盘工具: seeds the keyboard's emoticon database once and gives the keyboard bar its builder.
 */
public class EmoticonsHelper {

    /**
     * Runs EmojiInitTask on a new thread unless the database was already seeded.
     */
    public static void initEmoticonsDB(Context context) {
        if (!Utils.isInitDb(context)) {
            new Thread(new EmojiInitTask(context)).start();
        }
    }

    public static EmoticonsKeyboardBuilder getBuilder(Context context) {
        return new EmoticonsKeyboardBuilder(context);
    }

    /**
     * Each entry is "file name,emoticon", e.g. "emoji_0x1f604.png,😄": the file name without its
     * extension becomes the icon uri in the given scheme, the rest is the emoticon's text.
     */
    public static ArrayList<EmoticonBean> ParseData(String[] data, long eventType, ImageBase.Scheme scheme) {
        ArrayList<EmoticonBean> emoticons = new ArrayList<>();
        for (String entry : data) {
            String[] parts = entry.split(",", 2);
            String fileName = parts[0];
            int dot = fileName.lastIndexOf('.');
            String iconUri = scheme.toUri(dot > 0 ? fileName.substring(0, dot) : fileName);
            emoticons.add(new EmoticonBean(eventType, iconUri, parts[1]));
        }
        return emoticons;
    }
}
