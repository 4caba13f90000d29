package com.alibaba.android.dingtalk.redpackets.models;

import java.io.Serializable;

import unnamed.StringStringIntMessage;

/**
 * The user's balances: red packets and the app's own wallet; with enable 1 the wallet balance is
 * what can be spent, else the red packet balance.
 */
public class BalanceObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String hongbaoBalance;
    public String dingdingBalance;
    public int enable;

    public static BalanceObject fromIDL(StringStringIntMessage message) {
        if (message == null) {
            return null;
        }
        BalanceObject object = new BalanceObject();
        object.hongbaoBalance = message.firstValue;
        object.dingdingBalance = message.secondValue;
        object.enable = message.count != null ? message.count : 0;
        return object;
    }
}
