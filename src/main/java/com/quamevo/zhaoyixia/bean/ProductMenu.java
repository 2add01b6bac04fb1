/*
 * One product in a shop's menu, together with the sub-category it falls under, so a list of these
 * can be grouped by subCategoryId or subCategoryName.
 */
package com.quamevo.zhaoyixia.bean;

import com.quamevo.zhaoyixia.bean.base.BaseBean;

/**
 * 店铺菜单里的商品
 */
public class ProductMenu extends BaseBean {
    /**
     * Each product repeats its sub-category id and name rather than pointing to a separate
     * category object.
     */
    private int subCategoryId;//子类ID
    private String subCategoryName;//子类名称
    private String productName;//商品名称
    private String productPhoto;//商品图片
    /**
     * Price is kept as text, not a number, so it is shown as given and must be parsed before any
     * arithmetic; productUnit is likewise free text.
     */
    private String productPrice;//价格
    private String productUnit;//单位

    public int getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(int subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPhoto() {
        return productPhoto;
    }

    public void setProductPhoto(String productPhoto) {
        this.productPhoto = productPhoto;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public void setProductUnit(String productUnit) {
        this.productUnit = productUnit;
    }
}
