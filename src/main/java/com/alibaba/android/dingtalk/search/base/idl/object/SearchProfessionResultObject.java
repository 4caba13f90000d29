/*
 * Turns a SearchProfessionResultIdl into a serializable list of SearchProfessionObject, converting
 * each element through SearchProfessionObject.fromIdl.
 */
package com.alibaba.android.dingtalk.search.base.idl.object;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.SearchProfessionIdl;
import unnamed.SearchProfessionResultIdl;

public final class SearchProfessionResultObject implements Serializable {
    public List<SearchProfessionObject> modelList;
    public static SearchProfessionResultObject fromIdl(SearchProfessionResultIdl idl) {
        // A null idl or a null list yields null rather than an empty result; an empty list yields
        // an object holding an empty list.
        if (idl == null || idl.modelList == null) {
            return null;
        }
        List<SearchProfessionObject> modelList = new ArrayList<SearchProfessionObject>();
        for (SearchProfessionIdl model : idl.modelList) {
            // Null entries are skipped, so three entries with one null give a two-element list.
            if (model != null) {
                modelList.add(SearchProfessionObject.fromIdl(model));
            }
        }
        SearchProfessionResultObject object = new SearchProfessionResultObject();

        object.modelList = modelList;

        return object;
    }

    private static final long serialVersionUID = 6193451541502133119L;
}
