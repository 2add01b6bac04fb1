/*
 * Holds one shop's profile: id, name, a market id, floor, description, number, category and two
 * image fields, each with a plain getter and setter.
 */
package com.quamevo.zhaoyixia.bean.shopprofile;

import com.quamevo.zhaoyixia.bean.base.BaseBean;

/**
 * Extends BaseBean like Coupon, and the no-argument constructor leaves every String and categoryId
 * null and both longs at 0.
 */
public class Shop extends BaseBean {

    private long shopId;

    private String shopName;

    /**
     * Has the same long type as Market.marketId, so the two can be compared directly.
     */
    private long marketId;

    /**
     * Kept as text, unlike the Integer floorNumber in Market, so no numeric range is enforced on
     * it.
     */
    private String shopFloor;

    private String shopDesc;

    private String shopNum;

    /**
     * Boxed Integer that can be null, so unboxing it needs a null check first.
     */
    private Integer categoryId;

    private String shopHeaderImg;
    private String shopLogo;

    // 构造函数
    public Shop() {

    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public long getMarketId() {
        return marketId;
    }

    public void setMarketId(long marketId) {
        this.marketId = marketId;
    }

    public String getShopFloor() {
        return shopFloor;
    }

    public void setShopFloor(String shopFloor) {
        this.shopFloor = shopFloor;
    }

    public String getShopDesc() {
        return shopDesc;
    }

    public void setShopDesc(String shopDesc) {
        this.shopDesc = shopDesc;
    }

    public String getShopNum() {
        return shopNum;
    }

    public void setShopNum(String shopNum) {
        this.shopNum = shopNum;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public String getShopHeaderImg() {
        return shopHeaderImg;
    }

    public void setShopHeaderImg(String shopHeaderImg) {
        this.shopHeaderImg = shopHeaderImg;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

}
