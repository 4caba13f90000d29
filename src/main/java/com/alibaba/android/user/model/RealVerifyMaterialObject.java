/*
 * Holds the material collected for real-name verification: a name, a code and six string fields
 * named for pictures and checks. It copies them field by field to and from RealVerifyMaterialIdl,
 * so the two forms carry the same eight values and convert into each other.
 */
package com.alibaba.android.user.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import unnamed.RealVerifyMaterialIdl;

public class RealVerifyMaterialObject implements Serializable {
    private static final long serialVersionUID = -9130112397114311928L;

    @Expose
    public String name;
    @Expose
    public String code;
    @Expose
    public String identityFrontPic;
    @Expose
    public String identityBackPic;
    @Expose
    public String upperBodyPic;
    @Expose
    public String biometric;
    @Expose
    public String handGesture;
    @Expose
    public String identityInHand;

    /**
     * Returns null for a null model. Otherwise all eight fields are copied unchanged, nulls
     * included, and no defaults are applied.
     */
    public static RealVerifyMaterialObject fromIDL(RealVerifyMaterialIdl model) {
        RealVerifyMaterialObject object = null;
        if (model != null) {
            object = new RealVerifyMaterialObject();
            object.name = model.name;
            object.code = model.code;
            object.identityFrontPic = model.identityFrontPic;
            object.identityBackPic = model.identityBackPic;
            object.upperBodyPic = model.upperBodyPic;
            object.biometric = model.biometric;
            object.handGesture = model.handGesture;
            object.identityInHand = model.identityInHand;
        }
        return object;
    }

    /**
     * Always builds a new model, even when every field here is null. A round trip through fromIDL
     * and then toIDL therefore gives back the same eight values.
     */
    public RealVerifyMaterialIdl toIDL() {
        RealVerifyMaterialIdl model = new RealVerifyMaterialIdl();
        model.name = this.name;
        model.code = this.code;
        model.identityFrontPic = this.identityFrontPic;
        model.identityBackPic = this.identityBackPic;
        model.upperBodyPic = this.upperBodyPic;
        model.biometric = this.biometric;
        model.handGesture = this.handGesture;
        model.identityInHand = this.identityInHand;
        return model;
    }
}
