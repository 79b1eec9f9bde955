// Stand-in for the Baidu location SDK (not served by a registry): only the members this app calls.
package com.baidu.location;

public class Address {

    public final String address;

    Address(String address) {
        this.address = address;
    }
}
