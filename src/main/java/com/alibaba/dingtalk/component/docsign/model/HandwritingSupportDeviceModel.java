/*
 * Holds a device brand and model pair that fastjson maps from the JSON keys "brand" and "model".
 * Two instances are equal when both strings match under TextUtils.equals, which treats two nulls
 * as equal. hashCode combines the same two fields, so equal objects hash alike and instances work
 * as set or map keys.
 */
package com.alibaba.dingtalk.component.docsign.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class HandwritingSupportDeviceModel implements Serializable {

    private static final long serialVersionUID = 8704441319053177326L;
    @JSONField(name = "brand")
    private String mBrand;

    @JSONField(name = "model")

    private String mModel;

    public String getBrand() {
        return mBrand;
    }

    public void setBrand(String brand) {
        mBrand = brand;
    }

    public String getModel() {
        return mModel;
    }

    public void setModel(String model) {
        mModel = model;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof HandwritingSupportDeviceModel) {
            HandwritingSupportDeviceModel other = (HandwritingSupportDeviceModel) obj;
            return TextUtils.equals(mBrand, other.mBrand) &&
                    TextUtils.equals(mModel, other.mModel);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hash = 17;
        // A null field contributes 0. For example, with both fields null the result is 17 * 31 *
        // 31 = 16337.
        hash = hash * 31 + (mBrand == null ? 0 : mBrand.hashCode());
        hash = hash * 31 + (mModel == null ? 0 : mModel.hashCode());
        return hash;
    }
}
