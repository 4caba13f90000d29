/*
 * Builds a serializable phonebook entry from a PhonebookItemIdl by copying its uid, mobile, tag
 * and delete flag, with fixed fallbacks supplied for the numeric and boolean fields.
 */
package com.alibaba.android.user.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import unnamed.NumberUtils;
import unnamed.PhonebookItemIdl;

public class PhonebookObject implements Serializable {
    private static final long serialVersionUID = -6766990296913079117L;

    @Expose
    public long uid;

    @Expose
    public String mobile;

    @Expose
    public int tag;

    @Expose
    public boolean isDelete;

    /**
     * The model must be non-null because its fields are read with no check. Mobile is copied as is
     * and may stay null; uid, tag and isDelete go through NumberUtils.orDefault with 0L, 0 and
     * false as the defaults.
     */
    public static PhonebookObject fromIdl(PhonebookItemIdl model) {
        PhonebookObject phoneObject = new PhonebookObject();
        phoneObject.uid = NumberUtils.orDefault(model.uid, 0L);
        phoneObject.mobile = model.mobile;
        phoneObject.tag = NumberUtils.orDefault(model.tag, 0);
        phoneObject.isDelete = NumberUtils.orDefault(model.isDelete, false);

        return phoneObject;
    }
}
