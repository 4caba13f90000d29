/*
 * Wraps an UpPhonebookIdl entry (a name, a mobile string and a delete flag) in a serializable
 * object whose fields carry Gson @Expose.
 */
package com.alibaba.android.user.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import unnamed.NumberUtils;
import unnamed.UpPhonebookIdl;

public class UpPhonebookObject implements Serializable {
    @Expose
    public String name;

    @Expose
    public String mobile;

    @Expose
    public boolean isDelete;

    /**
     * Never returns null. A null model gives an object with null strings and isDelete false.
     */
    public static UpPhonebookObject fromIdl(UpPhonebookIdl model) {
        UpPhonebookObject upPhonebookObject = new UpPhonebookObject();
        if (model != null) {
            upPhonebookObject.name = model.name;
            upPhonebookObject.mobile = model.mobile;
            upPhonebookObject.isDelete = NumberUtils.orDefault(model.isDelete, false);
        }

        return upPhonebookObject;
    }
}
