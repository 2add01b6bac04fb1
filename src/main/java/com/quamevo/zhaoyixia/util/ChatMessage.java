/*
 * Mutable holder for one chat or comment message. It keeps sender and recipient, display name,
 * avatar, text, times, image size, type codes and an optional file. Nothing is checked or derived:
 * each setter stores its value as given, and each getter returns the stored value. Strings and the
 * file stay null and ints stay 0 until set, so readers must handle unset fields.
 */
package com.quamevo.zhaoyixia.util;

import java.io.File;

public class ChatMessage {

    /**
     * 评论时间
     */
    private String suggestionDatetime;

    /**
     * 聊天时间
     */
    private String time;

    /**
     * 头像
     */
    private String image;

    /**
     * 发信人名字
     */
    private String name;
    /**
     * 就是聊天内容
     */
    private String content;

    /**
     * 图片宽度
     */
    private int imageWidth;

    /**
     * 图片高度
     */
    private int imageHeight;

    /**
     * 消息ID
     */
    private String id;

    /**
     * 收信人
     */
    private String recipient;

    /**
     * 发信人
     */
    private String sender;

    /**
     * 消息类型
     */
    private int msgType;
    /**
     * 发消息者的类型
     */
    private int senderType;
    /**
     * 加载样式
     */
    private int fileLoadstye;

    /**
     * 文件
     */
    private File file;

    /**
     * Both times are kept as plain strings; no format is parsed or enforced here.
     */
    public String getSuggestionDatetime() {
        return suggestionDatetime;
    }

    public void setSuggestionDatetime(String suggestionDatetime) {
        this.suggestionDatetime = suggestionDatetime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Width and height are 0 when unset, so a reader can't tell a missing size from a zero size.
     */
    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * msgType, senderType and fileLoadstye are bare int codes. Any value is accepted, and no
     * constants for them are defined here.
     */
    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getSenderType() {
        return senderType;
    }

    public void setSenderType(int senderType) {
        this.senderType = senderType;
    }

    /**
     * The File is held by reference; whether it exists or can be read is never checked.
     */
    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getFileLoadstye() {
        return fileLoadstye;
    }

    public void setFileLoadstye(int fileLoadstye) {
        this.fileLoadstye = fileLoadstye;
    }
}
