/*
 * A comment on a share, written out by Java serialization or, through BaseBean, as JSON; it names
 * who wrote it and whom it answers.
 */
package com.quamevo.zhaoyixia.bean;

import com.quamevo.zhaoyixia.bean.base.BaseBean;
import java.io.Serializable;

/**
 * 分享的评论
 */
public class CommentBean extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String commentContent;//评论内容
    /**
     * Both users are full UserBean objects, so serializing a comment also carries their fields,
     * including any userShares.
     */
    private UserBean fromUser;//评论者
    private UserBean toUser;//被回复者

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public UserBean getFromUser() {
        return fromUser;
    }

    public void setFromUser(UserBean fromUser) {
        this.fromUser = fromUser;
    }

    public UserBean getToUser() {
        return toUser;
    }

    public void setToUser(UserBean toUser) {
        this.toUser = toUser;
    }
}
