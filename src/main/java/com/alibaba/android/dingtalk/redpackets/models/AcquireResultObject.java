/*
 * Turns the three-string result of a payment query into the code, message and order fields. Values
 * are copied by position, first to code, second to message and third to orderId.
 */
package com.alibaba.android.dingtalk.redpackets.models;

import java.io.Serializable;

import unnamed.ThreeStringMessage;

/** The payment's outcome for a payment code: its code ("success", ...), message and order. */
public class AcquireResultObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String code;
    public String message;
    public String orderId;

    public static AcquireResultObject fromIDL(ThreeStringMessage message) {
        // No message gives no object, so callers must handle null.
        if (message == null) {
            return null;
        }
        AcquireResultObject object = new AcquireResultObject();
        object.code = message.firstValue;
        object.message = message.secondValue;
        object.orderId = message.thirdValue;
        return object;
    }
}
