/*
 * A coupon card won by shaking, with the shop and market it belongs to, its display text, image
 * and link, its start and end time, its type and whether it can be redeemed. It holds data only;
 * toJson from BaseBean turns it into JSON.
 */
package com.quamevo.zhaoyixia.bean;

import com.quamevo.zhaoyixia.bean.base.BaseBean;

/**
 * 摇一摇得到的优惠券卡片
 */
public class CouponCardBean extends BaseBean {
    /**
     * A Long rather than long, so a card without an id stays null instead of 0.
     */
    private Long cardId;//卡片ID
    /**
     * Ids are strings here, while LocationMallBean keeps marketId as an int, so matching the two
     * needs a conversion.
     */
    private String shopId;//店铺ID
    private String marketId;//商场ID
    private String couponTitle;//标题
    private String couponDesc;//描述
    private String couponImg;//图片
    private String couponLink;//链接
    /**
     * Both times are plain longs and read 0 when never set.
     */
    private long couponStartdatetime;//开始时间
    private long couponEnddatetime;//结束时间
    private int couponType;//类型
    /**
     * Defaults to false; isStatus follows the bean naming for booleans, so JSON tools see a
     * property named status.
     */
    private boolean status;//可兑换

    public Long getCardId() {
        return cardId;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public String getCouponImg() {
        return couponImg;
    }

    public void setCouponImg(String couponImg) {
        this.couponImg = couponImg;
    }

    public String getCouponLink() {
        return couponLink;
    }

    public void setCouponLink(String couponLink) {
        this.couponLink = couponLink;
    }

    public long getCouponStartdatetime() {
        return couponStartdatetime;
    }

    public void setCouponStartdatetime(long couponStartdatetime) {
        this.couponStartdatetime = couponStartdatetime;
    }

    public long getCouponEnddatetime() {
        return couponEnddatetime;
    }

    public void setCouponEnddatetime(long couponEnddatetime) {
        this.couponEnddatetime = couponEnddatetime;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
