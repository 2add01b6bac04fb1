/*
 * Models one shared post: where and when it was shared, its description and labels, the sharing
 * user, its images, the users who liked it and its comments, plus like and comment counts.
 * Identity rests only on sharesId. List lookups such as indexOf and remove, and hashed
 * collections, therefore treat two copies with the same id as one post even when their other
 * fields differ.
 */
package com.quamevo.zhaoyixia.bean;

import com.quamevo.zhaoyixia.bean.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ShareBean extends BaseBean implements Serializable {
    /**
     * Fixed stream version id; changing it makes data serialized before the change fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;
    private String sharesId;//分享ID
    private double sharesLongitude;//分享经度
    private double sharesLatitude;//分享纬度
    private String sharesAddress;//分享地址
    private String sharesLabelName;//分享标签名称
    private long sharesDatetime;//分享时间
    private String sharesDesc;//分享描述
    private String recommendId;//推荐ID
    /**
     * Plain int with no values checked here; nothing in this class ties it to likeUsers or
     * likeCount.
     */
    private int isPraise;

    private UserBean user;//分享者
    private List<ShareImageBean> userShareImages;//分享的图片
    private List<LikeUserBean> likeUsers;//点赞的用户集合
    private List<CommentBean> comments;//评论
    /**
     * The counts are stored values, not sizes of likeUsers and comments, so the two can differ
     * unless whoever sets them keeps them in step.
     */
    private int likeCount;//点赞数
    private int commentsCount;//评论数
    /**
     * Typed list of LabelBean, kept apart from the single sharesLabelName string.
     */
    private List<LabelBean> shareLabels;
    private String sharesPhoto;//分享图片

    public String getSharesId() {
        return sharesId;
    }

    public void setSharesId(String sharesId) {
        this.sharesId = sharesId;
    }

    public String getSharesLabelName() {
        return sharesLabelName;
    }

    public void setSharesLabelName(String sharesLabelName) {
        this.sharesLabelName = sharesLabelName;
    }

    public long getSharesDatetime() {
        return sharesDatetime;
    }

    public void setSharesDatetime(long sharesDatetime) {
        this.sharesDatetime = sharesDatetime;
    }

    public String getSharesDesc() {
        return sharesDesc;
    }

    public void setSharesDesc(String sharesDesc) {
        this.sharesDesc = sharesDesc;
    }

    public String getSharesAddress() {
        return sharesAddress;
    }

    public void setSharesAddress(String sharesAddress) {
        this.sharesAddress = sharesAddress;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public List<ShareImageBean> getUserShareImages() {
        return userShareImages;
    }

    public void setUserShareImages(List<ShareImageBean> userShareImages) {
        this.userShareImages = userShareImages;
    }

    /**
     * Static accessor for the stream version id; it reads no instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public double getSharesLongitude() {
        return sharesLongitude;
    }

    public void setSharesLongitude(double sharesLongitude) {
        this.sharesLongitude = sharesLongitude;
    }

    public double getSharesLatitude() {
        return sharesLatitude;
    }

    public void setSharesLatitude(double sharesLatitude) {
        this.sharesLatitude = sharesLatitude;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public List<CommentBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
    }

    public List<LikeUserBean> getLikeUsers() {
        return likeUsers;
    }

    public void setLikeUsers(List<LikeUserBean> likeUsers) {
        this.likeUsers = likeUsers;
    }

    public List<LabelBean> getShareLabels() {
        return shareLabels;
    }

    public void setShareLabels(List<LabelBean> shareLabels) {
        this.shareLabels = shareLabels;
    }

    public String getSharesPhoto() {
        return sharesPhoto;
    }

    public void setSharesPhoto(String sharesPhoto) {
        this.sharesPhoto = sharesPhoto;
    }

    public String getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    /**
     * Two shares are equal when their sharesId strings match; null, another type or an unset id
     * on the other share give false.
     */
    @Override
    public boolean equals(Object obj) {
        // The same instance is equal at once, even when sharesId is null.
        if (this == obj) return true;
        if (!(obj instanceof ShareBean)) return false;
        ShareBean other = (ShareBean) obj;
        // A null id on either side gives false, so ids 12 and 12 give true but null and null give
        // false.
        return other.getSharesId() != null && other.getSharesId().equals(this.getSharesId());
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal ids give equal hashes, and a null id hashes to 0. Changing
        // sharesId while the bean is a HashSet member or HashMap key leaves it under the old hash,
        // so lookups miss it.
        return sharesId == null ? 0 : sharesId.hashCode();
    }
}
