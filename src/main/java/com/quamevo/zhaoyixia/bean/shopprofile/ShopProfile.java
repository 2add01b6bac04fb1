/*
 * Everything a shop's home page shows in one object: the shop and its market, and lists of
 * coupons, ads and user shares. Each list is null until set, so code reading it must expect null
 * as well as empty.
 */
package com.quamevo.zhaoyixia.bean.shopprofile;

import com.quamevo.zhaoyixia.bean.ShareBean;
import com.quamevo.zhaoyixia.bean.base.BaseBean;
import java.util.List;

/**
 * 店铺主页: 店铺, 商场, 优惠券, 广告和分享
 */
public class ShopProfile extends BaseBean {
    private Shop shop;//店铺
    private Market market;//商场
    private List<Coupon> coupons;//优惠券
    private List<Ad> ads;//广告
    /**
     * Uses the same ShareBean type as UserBean's userShares, so one share view can show either
     * list.
     */
    private List<ShareBean> userShares;//分享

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

    public List<Coupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
    }

    public List<Ad> getAds() {
        return ads;
    }

    public void setAds(List<Ad> ads) {
        this.ads = ads;
    }

    public List<ShareBean> getUserShares() {
        return userShares;
    }

    public void setUserShares(List<ShareBean> userShares) {
        this.userShares = userShares;
    }
}
