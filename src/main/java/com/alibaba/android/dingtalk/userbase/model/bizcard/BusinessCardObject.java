/*
 * An empty class that declares no fields, methods or interfaces.
 */
package com.alibaba.android.dingtalk.userbase.model.bizcard;

public class BusinessCardObject {
}
