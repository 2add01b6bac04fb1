/*
 * Wraps the UserBean of one user who liked something, as a serializable BaseBean; serializing a
 * non-null likeUser needs UserBean to be serializable too.
 */
package com.quamevo.zhaoyixia.bean;

import com.quamevo.zhaoyixia.bean.base.BaseBean;

import java.io.Serializable;

/**
 * 点赞用户
 */
public class LikeUserBean extends BaseBean implements Serializable{
    private static final long serialVersionUID = 1L;
    private UserBean likeUser;

    public UserBean getLikeUser() {
        return likeUser;
    }

    public void setLikeUser(UserBean likeUser) {
        this.likeUser = likeUser;
    }
}
