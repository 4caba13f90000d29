/*
 * Holds a message's display type and third-party data, both untyped.
 */
package com.alibaba.android.dingtalkim.base.model;

public class DingtalkMessage {
    public Object msgDisplayType;
    public Object mThirdPartyDo;
}
