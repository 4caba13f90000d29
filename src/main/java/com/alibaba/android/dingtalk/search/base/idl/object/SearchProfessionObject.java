/*
 * Serializable code and name pair; fromIdl returns null for a null SearchProfessionIdl and
 * otherwise copies both fields into a new object, sharing the same String references.
 */
package com.alibaba.android.dingtalk.search.base.idl.object;

import java.io.Serializable;

import unnamed.SearchProfessionIdl;

public final class SearchProfessionObject implements Serializable {
    public String code;
    public String name;
    public static SearchProfessionObject fromIdl(SearchProfessionIdl idl) {
        if (idl == null) {
            return null;
        }
        SearchProfessionObject object = new SearchProfessionObject();

        object.code = idl.code;
        object.name = idl.name;

        return object;
    }

    private static final long serialVersionUID = -1753009708971081883L;
}
