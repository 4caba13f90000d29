package com.alibaba.android.dingtalk.search.base.model;

/** One page of contact search results, answered to SearchInterface.searchContacts. */
public class ContactSearchResultModel {
}
