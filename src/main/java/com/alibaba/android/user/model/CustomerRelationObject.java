/*
 * Groups the corporate customers of a relation model, turning each IdentifyOrgInfo into a
 * CorpCustomersObject through that class's converter.
 */
package com.alibaba.android.user.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.CustomerRelationModel;
import unnamed.IdentifyOrgInfo;

public class CustomerRelationObject implements Serializable {

    @Expose
    public List<CorpCustomersObject> corpCustomers;

    public static CustomerRelationObject fromIDLModel(CustomerRelationModel from) {
        CustomerRelationObject to = null;
        if (from != null) {
            to = new CustomerRelationObject();
            // A null source list leaves corpCustomers null, while an empty one gives an empty
            // list; null entries are dropped, so the result can be shorter than the source.
            if (from.corpCustomers != null) {
                to.corpCustomers = new ArrayList<>();
                for (IdentifyOrgInfo identifyOrgInfo: from.corpCustomers) {
                    if (identifyOrgInfo != null) {
                        to.corpCustomers.add(CorpCustomersObject.fromIDLModel(identifyOrgInfo));
                    }
                }
            }
        }
        return to;
    }
}
