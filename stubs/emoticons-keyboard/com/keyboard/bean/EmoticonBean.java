// Stand-in for XhsEmoticonsKeyboard's EmoticonBean: one emoticon (event type, icon uri such as "drawable://emoji_0x1f604", text content).
package com.keyboard.bean;

public class EmoticonBean {
    private long eventType;
    private String iconUri;
    private String content;

    public EmoticonBean() {
    }

    public EmoticonBean(long eventType, String iconUri, String content) {
        this.eventType = eventType;
        this.iconUri = iconUri;
        this.content = content;
    }

    public long getEventType() {
        return eventType;
    }

    public String getIconUri() {
        return iconUri;
    }

    public String getContent() {
        return content;
    }
}
