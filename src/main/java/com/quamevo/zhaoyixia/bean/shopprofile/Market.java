/*
 * Describes one market: its id, city, name, coordinates, floor count and address, each with a
 * plain getter and setter. Unlike Coupon and Shop, it does not extend BaseBean.
 */
package com.quamevo.zhaoyixia.bean.shopprofile;

// 市场
public class Market {

    private long marketId;         // 市场id
    /**
     * Boxed Integer, as is floorNumber, so either may be null when unset, while marketId defaults
     * to 0.
     */
    private Integer cityId;        // 市场所在城市的id
    private String marketName;     // 市场名称
    // 经纬度，用于标定坐标系中的点
    private String marketLongitude;
    /**
     * Both coordinates are Strings, unlike the doubles in GeoPoint, so building a GeoPoint needs
     * parsing, which throws on null or non-numeric text.
     */
    private String marketLatitude;

    private Integer floorNumber;   // 市场的层数
    private String marketAddress;  // 市场地址

    // 构造函数
    public Market() {
    }

    public long getMarketId() {
        return marketId;
    }

    /**
     * Plain assignment that accepts zero and negative ids.
     */
    public void setMarketId(long marketId) {
        this.marketId = marketId;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public String getMarketLongitude() {
        return marketLongitude;
    }

    public void setMarketLongitude(String marketLongitude) {
        this.marketLongitude = marketLongitude;
    }

    public String getMarketLatitude() {
        return marketLatitude;
    }

    public void setMarketLatitude(String marketLatitude) {
        this.marketLatitude = marketLatitude;
    }

    public Integer getFloorNumber() {
        return floorNumber;
    }

    public void setFloorNumber(Integer floorNumber) {
        this.floorNumber = floorNumber;
    }

    public String getMarketAddress() {
        return marketAddress;
    }

    public void setMarketAddress(String marketAddress) {
        this.marketAddress = marketAddress;
    }

}
