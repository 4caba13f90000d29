package com.alibaba.android.dingtalkbase.amap;

public class GMapLocation {

    public void setAddress(String key) {
    }

    public void setCity(String key) {
    }

    public void setCountry(String key) {
    }

    public void setStreet(String key) {
    }
}
