/*
 * Holds one property of a verification step (its code, its name and whether it is optional) and
 * converts it to and from RealVerifyStepPropertyIdl. RealVerifyStepItemObject calls these methods
 * for each entry in its property list.
 */
package com.alibaba.android.user.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import unnamed.NumberUtils;
import unnamed.RealVerifyStepPropertyIdl;

public class RealVerifyStepPropertyObject implements Serializable {
    private static final long serialVersionUID = -2613669805184956389L;

    @Expose
    public long code;
    @Expose
    public String name;
    @Expose
    public boolean optional;

    /**
     * Returns null for a null model. Code and optional go through NumberUtils.orDefault with 0L
     * and false as the defaults.
     */
    public static RealVerifyStepPropertyObject fromIDL(RealVerifyStepPropertyIdl model) {
        RealVerifyStepPropertyObject object = null;
        if (model != null) {
            object = new RealVerifyStepPropertyObject();
            object.code = NumberUtils.orDefault(model.code, 0L);
            object.name = model.name;
            object.optional = NumberUtils.orDefault(model.optional, false);
        }
        return object;
    }

    /**
     * Always returns a new model, copying the three fields as they are.
     */
    public RealVerifyStepPropertyIdl toIDL() {
        RealVerifyStepPropertyIdl model = new RealVerifyStepPropertyIdl();
        model.code = this.code;
        model.name = this.name;
        model.optional = this.optional;
        return model;
    }
}
