/*
 * Holds three efficiency indices as doubles and converts them to and from DingIndexModel using
 * static methods that each return null for a null argument.
 */
package com.alibaba.android.user.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import unnamed.DingIndexModel;
import unnamed.NumberUtils;

public class DingIndexObject implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -7501680661478497068L;

    /**
     * 综合工作效率
     */
    @Expose
    public double idxTotal;

    /**
     * 一对一沟通效率指数
     */
    @Expose
    public double idxEfficiency;

    /**
     * 碳排放指数
     */
    @Expose
    public double idxCarbon;


    public static DingIndexObject fromIDLModel(DingIndexModel from) {
        DingIndexObject to = null;
        if (from != null) {
            to = new DingIndexObject();
            // Each index is unboxed through NumberUtils.getValue with 0.0 as the fallback, so all
            // three are plain doubles here.
            to.idxTotal = NumberUtils.getValue(from.idxTotal, 0.0d);
            to.idxEfficiency = NumberUtils.getValue(from.idxEfficiency, 0.0d);
            to.idxCarbon = NumberUtils.getValue(from.idxCarbon, 0.0d);
        }
        return to;
    }

    public static DingIndexModel toIDLModel(DingIndexObject from) {
        DingIndexModel to = null;
        if (from != null) {
            to = new DingIndexModel();
            // The primitive values are boxed, so the model's indices are all non-null after
            // conversion.
            to.idxTotal = from.idxTotal;
            to.idxEfficiency = from.idxEfficiency;
            to.idxCarbon = from.idxCarbon;
        }
        return to;
    }

}
