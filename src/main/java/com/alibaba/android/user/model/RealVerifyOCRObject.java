/*
 * Carries the name and code of a verification OCR result and converts them to and from
 * RealVerifyOcrIdl.
 */
package com.alibaba.android.user.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import unnamed.RealVerifyOcrIdl;

public class RealVerifyOCRObject implements Serializable {
    private static final long serialVersionUID = -6633972113906612497L;

    @Expose
    public String name;
    @Expose
    public String code;

    /**
     * A null model gives null. Otherwise both strings are copied unchanged.
     */
    public static RealVerifyOCRObject fromIDL(RealVerifyOcrIdl model) {
        RealVerifyOCRObject object = null;
        if (model != null) {
            object = new RealVerifyOCRObject();
            object.name = model.name;
            object.code = model.code;
        }
        return object;
    }

    /**
     * Always returns a new model, copying both strings as they are, nulls included.
     */
    public RealVerifyOcrIdl toIDL() {
        RealVerifyOcrIdl model = new RealVerifyOcrIdl();
        model.name = this.name;
        model.code = this.code;
        return model;
    }
}
