// Stand-in for the mail service's subscription state of a content subscription.
package com.alibaba.alimei.idl.model;

public enum SubscribeStatusEnum {
    SUB_STATUS_ON, SUB_STATUS_OFF
}
