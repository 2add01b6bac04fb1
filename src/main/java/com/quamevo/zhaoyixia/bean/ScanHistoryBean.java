/*
 * One shop-scan record: its id plus the Shop and Market objects it refers to, both from the
 * shopprofile package that ShopProfile also uses.
 */
package com.quamevo.zhaoyixia.bean;

import com.quamevo.zhaoyixia.bean.base.BaseBean;
import com.quamevo.zhaoyixia.bean.shopprofile.Market;
import com.quamevo.zhaoyixia.bean.shopprofile.Shop;

/**
 * 扫店记录
 */
public class ScanHistoryBean extends BaseBean {
    /**
     * A primitive long, so a record without an id reads as 0.
     */
    private long scanRecordId;//记录ID
    private Shop shop;//店铺
    private Market market;//商场

    public long getScanRecordId() {
        return scanRecordId;
    }

    public void setScanRecordId(long scanRecordId) {
        this.scanRecordId = scanRecordId;
    }

    public Shop getShop() {
        return shop;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    public Market getMarket() {
        return market;
    }

    public void setMarket(Market market) {
        this.market = market;
    }
}
