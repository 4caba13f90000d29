/*
 * Describes one real-verification step (a code, name, description and list of properties) and
 * converts it to and from RealVerifyStepItemIdl. Each property is passed to
 * RealVerifyStepPropertyObject for its own conversion in both directions.
 */
package com.alibaba.android.user.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.NumberUtils;
import unnamed.RealVerifyStepItemIdl;
import unnamed.RealVerifyStepPropertyIdl;

public class RealVerifyStepItemObject implements Serializable {
    private static final long serialVersionUID = -2362963129324439304L;

    @Expose
    public long code;
    @Expose
    public String name;
    @Expose
    public String desc;
    @Expose
    public List<RealVerifyStepPropertyObject> properties;

    public static RealVerifyStepItemObject fromIDL(RealVerifyStepItemIdl model) {
        RealVerifyStepItemObject object = null;
        if (model != null) {
            object = new RealVerifyStepItemObject();
            // Code goes through NumberUtils.orDefault with 0L as the default; name and desc are
            // copied as is.
            object.code = NumberUtils.orDefault(model.code, 0L);
            object.name = model.name;
            object.desc = model.desc;
            // A null property list stays null rather than becoming empty. A null entry becomes a
            // null element, since RealVerifyStepPropertyObject.fromIDL returns null for null, so
            // list positions match the model.
            if (model.properties != null) {
                object.properties = new ArrayList<>();
                for (RealVerifyStepPropertyIdl propertyModel: model.properties) {
                    object.properties.add(RealVerifyStepPropertyObject.fromIDL(propertyModel));
                }
            }
        }
        return object;
    }

    public RealVerifyStepItemIdl toIDL() {
        RealVerifyStepItemIdl model = new RealVerifyStepItemIdl();
        model.code = this.code;
        model.name = this.name;
        model.desc = this.desc;
        if (this.properties != null) {
            model.properties = new ArrayList<>();
            for (RealVerifyStepPropertyObject object: this.properties) {
                // Null entries map back to null. A list read by fromIDL therefore converts back
                // with the same length and the same null positions.
                model.properties.add(object != null ? object.toIDL() : null);
            }
        }

        return model;
    }
}
