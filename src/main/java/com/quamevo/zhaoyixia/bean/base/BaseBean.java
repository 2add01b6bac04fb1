/*
 * Gives every bean toJson, built by fastjson from the bean's getters, and makes all subclasses
 * Serializable.
 */
package com.quamevo.zhaoyixia.bean.base;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * 实体基类
 */
public class BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String toJson() {
        return JSON.toJSONString(this);
    }
}
