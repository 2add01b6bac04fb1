/*
 * Lets any type supply a mall name through one getter.
 */
package com.quamevo.zhaoyixia.bean;

public interface ILocationMallBean {
    String getMallName();
}
