// Stand-in for the mail SDK's SubscribeStatusEnum.
package com.alibaba.alimei.idl.model;

public enum SubscribeStatusEnum {
}
