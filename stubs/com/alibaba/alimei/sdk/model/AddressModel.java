// Stand-in for the mail SDK's mail address with its display name.
package com.alibaba.alimei.sdk.model;

public class AddressModel {
    public String address;
    public String alias;

    public AddressModel() {
    }

    public AddressModel(String address, String alias) {
        this.address = address;
        this.alias = alias;
    }
}
