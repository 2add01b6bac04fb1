// Stand-in for the Baidu Location SDK's Address: the address of a BDLocation, read through its public field address.
package com.baidu.location;

public class Address {

    /**
     * The full address as one line of text.
     */
    public final String address;

    Address(String address) {
        this.address = address;
    }
}
