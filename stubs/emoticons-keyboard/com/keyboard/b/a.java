// Stand-in for XhsEmoticonsKeyboard's EmoticonBean under the short name the code also uses (com.keyboard.b.a).
package com.keyboard.b;

import com.keyboard.bean.EmoticonBean;

public class a extends EmoticonBean {
    public a() {
    }

    public a(long eventType, String iconUri, String content) {
        super(eventType, iconUri, content);
    }
}
