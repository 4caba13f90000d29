package com.alibaba.android.component.docsign.model;

/** Ends a subscription made with RealmSubscribeParamModel. */
public class RealmUnsubscribeParamModel {
}
