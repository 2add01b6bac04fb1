/*
 * A shop as placed on the indoor map: names, images, logo, floor code, coupon count and its map
 * position. Every field, numbers included, is a String, so callers parse couponCount and the
 * coordinates themselves.
 */
package com.quamevo.zhaoyixia.bean;

import com.quamevo.zhaoyixia.bean.base.BaseBean;
import java.io.Serializable;

/**
 * 室内地图上的店铺
 */
public class ShopMapBean extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The one string serves as both shop id and map area id, so it is the key that joins shop data
     * to the map.
     */
    private String shopId;//店铺ID, 即地图区域ID
    private String shopName;//店铺名称
    private String shopDesc;//描述
    private String shopFloor;//楼层代码
    private String shopHeaderImg;//店铺图片
    private String shopLogo;//标志
    /**
     * A String, so a missing count is null and not 0.
     */
    private String couponCount;//优惠数
    /**
     * longitude and latitude are Strings here, unlike the double coordinates of LocationMallBean,
     * so they must be parsed before any position math.
     */
    private String longitude;//地图x坐标
    private String latitude;//地图y坐标

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopDesc() {
        return shopDesc;
    }

    public void setShopDesc(String shopDesc) {
        this.shopDesc = shopDesc;
    }

    public String getShopFloor() {
        return shopFloor;
    }

    public void setShopFloor(String shopFloor) {
        this.shopFloor = shopFloor;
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

    public String getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(String couponCount) {
        this.couponCount = couponCount;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
