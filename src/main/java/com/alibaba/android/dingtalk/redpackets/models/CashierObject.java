package com.alibaba.android.dingtalk.redpackets.models;

import java.io.Serializable;

import unnamed.StringIntStringMessage;

/** A cashier order for a payment: the order text, its pay method and the order's id. */
public class CashierObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String orderString;
    public int payMethod;
    public String orderId;

    public static CashierObject fromIDL(StringIntStringMessage message) {
        if (message == null) {
            return null;
        }
        CashierObject object = new CashierObject();
        object.orderString = message.first;
        object.payMethod = message.count == null ? 0 : message.count;
        object.orderId = message.third;
        return object;
    }
}
