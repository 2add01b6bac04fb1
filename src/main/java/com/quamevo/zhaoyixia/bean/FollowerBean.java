/*
 * Holds one followed or recommended user as a serializable record: ids, display name, avatar path,
 * address, location, signature, follow flag and that user's shared images. It is set and read
 * through plain getters and setters with no checks.
 */
package com.quamevo.zhaoyixia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 关注类
 */
public class FollowerBean implements Serializable {
    /**
     * Fixed stream version id; changing it makes data serialized before the change fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;
    private long followId;//关注ID
    private String userId;//用户ID
    private String userAlias;//用户昵称/别名
    private String userHeaderImg;//用户头像路径
    private String userAddress;//用户地址
    private String recommendId;//推荐ID
    private String labelName;//推荐标签名称
    /**
     * Latitude and longitude default to 0.0 when never set, which can't be told apart from a real
     * point at 0,0.
     */
    private double userLatitude;//用户纬度
    private double userLongitude;//用户经度
    /**
     * Defaults to false; read through isFollowStatus.
     */
    private boolean followStatus;//是否关注
    private String userSign;//用户个性签名
    /**
     * Package-private, unlike the other fields, so classes in this package can reach it directly;
     * serializing it needs each ShareImageBean to be serializable, which that class declares.
     */
    List<ShareImageBean> shareImages;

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

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getUserHeaderImg() {
        return userHeaderImg;
    }

    public void setUserHeaderImg(String userHeaderImg) {
        this.userHeaderImg = userHeaderImg;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this bean; null until
     * set.
     */
    public List<ShareImageBean> getShareImages() {
        return shareImages;
    }

    public void setShareImages(List<ShareImageBean> shareImages) {
        this.shareImages = shareImages;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public double getUserLatitude() {
        return userLatitude;
    }

    public void setUserLatitude(double userLatitude) {
        this.userLatitude = userLatitude;
    }

    public double getUserLongitude() {
        return userLongitude;
    }

    public void setUserLongitude(double userLongitude) {
        this.userLongitude = userLongitude;
    }

    public boolean isFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(boolean followStatus) {
        this.followStatus = followStatus;
    }

    public String getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public String getUserSign() {
        return userSign;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    public long getFollowId() {
        return followId;
    }

    public void setFollowId(long followId) {
        this.followId = followId;
    }
}
