/*
 * The base class that every filter extends: process takes a FilterImage and returns the image it
 * worked on.
 */
package com.quamevo.zhaoyixia.widget.filter;

/**
 * 滤镜: 处理一张 FilterImage 的像素, 返回处理后的图片
 */
public abstract class FilterEffect {

    public abstract FilterImage process(FilterImage image);
}
