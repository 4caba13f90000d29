/*
 * Converts a PhonebookListIdl page into a list of PhonebookObject entries plus a paging cursor and
 * a more-results flag. Each item's conversion is handed to PhonebookObject.fromIdl.
 */
package com.alibaba.android.user.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.NumberUtils;
import unnamed.PhonebookItemIdl;
import unnamed.PhonebookListIdl;

public class PhonebookObjectList implements Serializable {
    private static final long serialVersionUID = -6766990296913079117L;

    public List<PhonebookObject> mPhonebookObjectList;

    @Expose
    public long nextCursor;

    @Expose
    public boolean hasMore;

    /**
     * Never returns null. A null model yields an object with a null list, cursor 0 and hasMore
     * false.
     */
    public static PhonebookObjectList fromIdl(PhonebookListIdl model) {
        PhonebookObjectList phoneObjectList = new PhonebookObjectList();
        if (model != null) {
            List<PhonebookObject> phoneObjectArrayList = new ArrayList<>();
            // A present model with null items gets an empty list rather than null. Every item must
            // be non-null, because PhonebookObject.fromIdl reads its fields directly.
            if (model.items != null) {
                for (PhonebookItemIdl phoneModel : model.items) {
                    phoneObjectArrayList.add(PhonebookObject.fromIdl(phoneModel));
                }
            }

            phoneObjectList.mPhonebookObjectList = phoneObjectArrayList;
            phoneObjectList.nextCursor = NumberUtils.orDefault(model.nextCursor, 0L);
            phoneObjectList.hasMore = NumberUtils.orDefault(model.hasMore, false);
        }

        return phoneObjectList;
    }

}
