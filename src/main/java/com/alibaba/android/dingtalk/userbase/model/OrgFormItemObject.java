/*
 * Holds one question or photo entry of an org application form and moves it three ways: by Java
 * serialization, through an Android Parcel written field by field, and to and from the back end's
 * OrgFormItemModel. The Parcel constructor must read exactly what writeToParcel writes, in the
 * same order: type, fieldKey, fieldName, then required and i18n as the ints 1 or 0. CREATOR routes
 * incoming parcels to that constructor.
 */
package com.alibaba.android.dingtalk.userbase.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import unnamed.OrgFormItemModel;

/** One entry of an organisation's application form: a question (type 0) or the photo upload (type 1). */
public class OrgFormItemObject implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    public int type;
    public String fieldKey;
    public String fieldName;
    public boolean required;
    /** Whether the question's name is a text key that is shown in the user's language. */
    public boolean i18n;

    public OrgFormItemObject() {
    }

    /**
     * This reads fields in writeToParcel's order. A new field must go at the same place in both
     * methods, or every later value shifts.
     */
    protected OrgFormItemObject(Parcel in) {
        type = in.readInt();
        fieldKey = in.readString();
        fieldName = in.readString();
        required = in.readInt() != 0;
        i18n = in.readInt() != 0;
    }

    public static OrgFormItemObject fromIDLModel(OrgFormItemModel from) {
        if (from == null) {
            return null;
        }
        OrgFormItemObject to = new OrgFormItemObject();
        // The model's boxed fields may be null: a null type becomes 0 (a question), and a null
        // required or i18n becomes false.
        to.type = from.type != null ? from.type : 0;
        to.fieldKey = from.fieldKey;
        to.fieldName = from.fieldName;
        to.required = from.required != null && from.required;
        to.i18n = from.i18n != null && from.i18n;
        return to;
    }

    public static OrgFormItemModel toIDLModel(OrgFormItemObject from) {
        if (from == null) {
            return null;
        }
        OrgFormItemModel to = new OrgFormItemModel();
        // Autoboxing fills every model field, so the model never gets a null value from here.
        to.type = from.type;
        to.fieldKey = from.fieldKey;
        to.fieldName = from.fieldName;
        to.required = from.required;
        to.i18n = from.i18n;
        return to;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(fieldKey);
        dest.writeString(fieldName);
        dest.writeInt(required ? 1 : 0);
        dest.writeInt(i18n ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrgFormItemObject> CREATOR = new Creator<OrgFormItemObject>() {
        @Override
        public OrgFormItemObject createFromParcel(Parcel in) {
            return new OrgFormItemObject(in);
        }

        @Override
        public OrgFormItemObject[] newArray(int size) {
            return new OrgFormItemObject[size];
        }
    };
}
