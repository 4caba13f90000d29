/*
 * A received ding: it is marked as the receiver's, filled from a ding model or a push, and carries
 * its push id through copies.
 */
package com.alibaba.android.ding.base.objects;

import unnamed.DingPushObject;
import unnamed.InvitationSilentModify;
import unnamed.NumberUtils;

/** A ding that the user received. */
public class ObjectDingReceived extends ObjectDing {
    public int pushId;

    public ObjectDingReceived() {
        identity = ObjectDing.Identity.Receiver;
    }

    public ObjectDingReceived(InvitationSilentModify model) {
        this();
        fillFrom(model);
        // Set again after fillFrom, so the ding stays the receiver's whatever the model filled in.
        identity = ObjectDing.Identity.Receiver;
    }

    @Override
    public ObjectDing copy() {
        // The cast relies on the superclass copy being an ObjectDingReceived, else it throws.
        ObjectDingReceived copy = (ObjectDingReceived) super.copy();
        copy.pushId = pushId;
        return copy;
    }

    /** A pushed ding, with the user's confirmation state of it. */
    public ObjectDingReceived(DingPushObject pushed) {
        this(pushed == null ? null : pushed.ding);
        if (pushed != null && pushed.confirmStatus != null) {
            // Only a push that carries a confirmation state changes it, and 0 is given as toInt's
            // default.
            setConfirmationStatus(ObjectDing.ConfirmationStatus.valueOf(NumberUtils.toInt(pushed.confirmStatus, 0)));
        }
    }
}
