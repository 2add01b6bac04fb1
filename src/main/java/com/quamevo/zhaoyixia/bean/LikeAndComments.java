/*
 * Holds one like or comment entry on a share as a BaseBean subclass: the acting user's id, alias
 * and avatar, the share id and photo, the like flag, the text and a timestamp.
 */
package com.quamevo.zhaoyixia.bean;

import com.quamevo.zhaoyixia.bean.base.BaseBean;

//点赞和评论
public class LikeAndComments extends BaseBean{
    /**
     * Boxed Integer and Boolean fields stay null when unset, unlike createDatetime, which falls
     * back to 0.
     */
    private Integer userId;//用户Id
    private String headImg;//用户头像图片
    private Integer shareId;//分享图片Id
    private String userAlias;//用户别名
    /**
     * May be null; unboxing it straight into a boolean condition throws NullPointerException, so
     * check for null first.
     */
    private Boolean praise;//是否点赞
    private long createDatetime;//评论或点赞时间
    private String content;//评论内容
    private String sharesPhoto;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getShareId() {
        return shareId;
    }

    public void setShareId(Integer shareId) {
        this.shareId = shareId;
    }

    public long getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(long createDatetime) {
        this.createDatetime = createDatetime;
    }

    /**
     * Returns the boxed value as stored, null included.
     */
    public Boolean getPraise() {
        return praise;
    }

    public void setPraise(Boolean praise) {
        this.praise = praise;
    }

    public String getUserAlias() {
        return userAlias;
    }

    public void setUserAlias(String userAlias) {
        this.userAlias = userAlias;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getSharesPhoto() {
        return sharesPhoto;
    }

    public void setSharesPhoto(String sharesPhoto) {
        this.sharesPhoto = sharesPhoto;
    }
}
