package com.alibaba.android.search;

/** Where a contact result was found. */
public enum ContactSource {
    Alias, CommonContact, Friend, LocalContact, OrgContact, OrgExternal, OrgNameSearch
}
