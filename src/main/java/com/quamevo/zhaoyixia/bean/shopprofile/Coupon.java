/*
 * Holds one coupon's data: ids, title, image, validity window, description, pricing and link, each
 * with a plain getter and setter that does no validation. It extends BaseBean, so any shared
 * behavior comes from there.
 */
package com.quamevo.zhaoyixia.bean.shopprofile;

import com.quamevo.zhaoyixia.bean.base.BaseBean;

/**
 * Shares its base class with Shop but not with Market.
 */
public class Coupon extends BaseBean {

    /**
     * Primitive long, so an unset id reads as 0 rather than null.
     */
    private long couponId;            // 优惠券的id
    private long shopId;              // 商铺id
    private String couponTitle;       // 优惠券标题
    private String couponImg;         // 优惠券图片
    /**
     * Start and end are plain longs, and nothing here checks that the end falls after the start.
     */
    private long couponStartdatetime; // 优惠券开始时间
    private long couponEnddatetime;   // 优惠券结束时间
    private String couponDesc;        // 优惠券描述
    /**
     * Primitive double that defaults to 0.0, while the discount below is a boxed Double that stays
     * null until set.
     */
    private double couponOrignalPrice; // 优惠券原价
    private Double couponDiscount;    // 优惠券折扣
    /**
     * Boxed Integer, like couponType, so null means no value was set and callers must handle null
     * before unboxing.
     */
    private Integer discountType;     // 折扣类型
    private Integer couponType;       // 优惠券类型
    private String couponLink;        // 优惠券跳转链接

    // 构造函数
    public Coupon() {
    }

    public long getCouponId() {
        return couponId;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public String getCouponImg() {
        return couponImg;
    }

    public void setCouponImg(String couponImg) {
        this.couponImg = couponImg;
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

    public String getCouponDesc() {
        return couponDesc;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public double getCouponOrignalPrice() {
        return couponOrignalPrice;
    }

    public void setCouponOrignalPrice(double couponOrignalPrice) {
        this.couponOrignalPrice = couponOrignalPrice;
    }

    public Double getCouponDiscount() {
        return couponDiscount;
    }

    /**
     * Accepts null, and unboxing the result of getCouponDiscount without a null check would throw
     * NullPointerException.
     */
    public void setCouponDiscount(Double couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public Integer getDiscountType() {
        return discountType;
    }

    public void setDiscountType(Integer discountType) {
        this.discountType = discountType;
    }

    public Integer getCouponType() {
        return couponType;
    }

    public void setCouponType(Integer couponType) {
        this.couponType = couponType;
    }

    public String getCouponLink() {
        return couponLink;
    }

    public void setCouponLink(String couponLink) {
        this.couponLink = couponLink;
    }
}
