/*
 * A mall's shops as ShopBean entries plus its floors as plain strings; the two lists are separate,
 * and a shop's floor is its own shopFloor string.
 */
package com.quamevo.zhaoyixia.bean;

import com.quamevo.zhaoyixia.bean.base.BaseBean;
import java.util.List;

/**
 * 商场的店铺和楼层
 */
public class SearchShopBean extends BaseBean {
    private List<ShopBean> shopList;//店铺
    private String[] floorList;//楼层

    public List<ShopBean> getShopList() {
        return shopList;
    }

    public void setShopList(List<ShopBean> shopList) {
        this.shopList = shopList;
    }

    public String[] getFloorList() {
        return floorList;
    }

    public void setFloorList(String[] floorList) {
        this.floorList = floorList;
    }
}
