/*
 * A nearby mall with its name, header image, latitude and longitude and a coupon id; it also
 * answers ILocationMallBean by giving its market name as the mall name.
 */
package com.quamevo.zhaoyixia.bean;

import com.quamevo.zhaoyixia.bean.base.BaseBean;
import java.io.Serializable;

/**
 * 附近的商场
 */
public class LocationMallBean extends BaseBean implements ILocationMallBean, Serializable {
    private static final long serialVersionUID = 1L;
    private int marketId;//商场ID
    private String marketName;//商场名称
    private String marketHeaderImg;//商场图片
    /**
     * Coordinates are doubles defaulting to 0.0, so an unset position reads as 0,0 rather than
     * null.
     */
    private double marketLatitude;//纬度
    private double marketLongitude;//经度
    /**
     * Reads 0 when never set.
     */
    private int couponId;//优惠券ID

    public int getMarketId() {
        return marketId;
    }

    public void setMarketId(int marketId) {
        this.marketId = marketId;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public String getMarketHeaderImg() {
        return marketHeaderImg;
    }

    public void setMarketHeaderImg(String marketHeaderImg) {
        this.marketHeaderImg = marketHeaderImg;
    }

    public double getMarketLatitude() {
        return marketLatitude;
    }

    public void setMarketLatitude(double marketLatitude) {
        this.marketLatitude = marketLatitude;
    }

    public double getMarketLongitude() {
        return marketLongitude;
    }

    public void setMarketLongitude(double marketLongitude) {
        this.marketLongitude = marketLongitude;
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    /**
     * The same marketName field backs both getMarketName and getMallName, so setting the name
     * changes what both return.
     */
    @Override
    public String getMallName() {
        return marketName;
    }
}
