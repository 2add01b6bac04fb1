/*
 * One shop advertisement with title, description and image, listed in ShopProfile's ads; it
 * carries data only, and toJson comes from BaseBean.
 */
package com.quamevo.zhaoyixia.bean.shopprofile;

import com.quamevo.zhaoyixia.bean.base.BaseBean;

/**
 * 店铺广告
 */
public class Ad extends BaseBean {
    private String adTitle;//标题
    private String adDesc;//描述
    private String adLogo;//图片

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public String getAdLogo() {
        return adLogo;
    }

    public void setAdLogo(String adLogo) {
        this.adLogo = adLogo;
    }
}
