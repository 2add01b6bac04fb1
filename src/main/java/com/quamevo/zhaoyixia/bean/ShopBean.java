/*
 * Brief shop data: id, name, floor and header image, all kept as strings; Serializable, so a whole
 * ShopBean can be written out with Java serialization.
 */
package com.quamevo.zhaoyixia.bean;

import com.quamevo.zhaoyixia.bean.base.BaseBean;
import java.io.Serializable;

/**
 * 店铺简要信息
 */
public class ShopBean extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * shopId is a String, as in ShopMapBean and CouponCardBean, so ids from these beans compare
     * with equals.
     */
    private String shopId;//店铺ID
    private String shopName;//店铺名称
    private String shopFloor;//楼层
    private String shopHeaderImg;//店铺图片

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
}
