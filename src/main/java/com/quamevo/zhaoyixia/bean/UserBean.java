/*
 * A user as seen in shares, comments and profile pages: identity, images, region and sign, follow
 * state and counts, and the user's own shares. Counts are kept as separate ints, so sharesCount
 * and the size of userShares can differ.
 */
package com.quamevo.zhaoyixia.bean;

import com.quamevo.zhaoyixia.bean.base.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * 分享、评论和个人主页里的用户信息
 */
public class UserBean extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String userId;//用户ID
    private String userAlias;//昵称
    private String userHeaderImg;//头像
    private String userBackgroundImg;//背景图
    private String userAddress;//地区
    private String userSign;//签名
    /**
     * Stored as a boolean, so it is false until set.
     */
    private boolean userSex;//性别
    /**
     * isFollowStatus follows the boolean getter naming, so JSON tools read the property as
     * followStatus.
     */
    private boolean followStatus;//是否已关注
    /**
     * All three counts are primitives and read 0 when never set.
     */
    private int fansCount;//粉丝数
    private int followedCount;//关注数
    private int sharesCount;//分享数
    /**
     * Holds full ShareBean objects, so toJson and Java serialization of a user also write out
     * every share in this list.
     */
    private List<ShareBean> userShares;//分享

    /**
     * userId is a String, so ids compare with equals.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserAlias() {
        return userAlias;
    }

    public void setUserAlias(String userAlias) {
        this.userAlias = userAlias;
    }

    public String getUserHeaderImg() {
        return userHeaderImg;
    }

    public void setUserHeaderImg(String userHeaderImg) {
        this.userHeaderImg = userHeaderImg;
    }

    public String getUserBackgroundImg() {
        return userBackgroundImg;
    }

    public void setUserBackgroundImg(String userBackgroundImg) {
        this.userBackgroundImg = userBackgroundImg;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getUserSign() {
        return userSign;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    public boolean isUserSex() {
        return userSex;
    }

    public void setUserSex(boolean userSex) {
        this.userSex = userSex;
    }

    public boolean isFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(boolean followStatus) {
        this.followStatus = followStatus;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getFollowedCount() {
        return followedCount;
    }

    public void setFollowedCount(int followedCount) {
        this.followedCount = followedCount;
    }

    public int getSharesCount() {
        return sharesCount;
    }

    public void setSharesCount(int sharesCount) {
        this.sharesCount = sharesCount;
    }

    public List<ShareBean> getUserShares() {
        return userShares;
    }

    public void setUserShares(List<ShareBean> userShares) {
        this.userShares = userShares;
    }
}
