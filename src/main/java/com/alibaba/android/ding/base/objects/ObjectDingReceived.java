package com.alibaba.android.ding.base.objects;

/** A ding that the user received. */
public class ObjectDingReceived extends ObjectDing {
    public int pushId;

    public ObjectDingReceived() {
        identity = ObjectDing.Identity.Receiver;
    }
}
