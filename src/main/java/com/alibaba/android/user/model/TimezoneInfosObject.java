/*
 * Carries an update flag, an etag and a timezoneInfos string, and converts them to and from
 * TimezoneInfosIdl.
 */
package com.alibaba.android.user.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import unnamed.NumberUtils;
import unnamed.TimezoneInfosIdl;

public class TimezoneInfosObject implements Serializable{
    private static final long serialVersionUID = -6633972113906612497L;

    /**
     * This is a boxed Boolean. fromIDL fills it through NumberUtils.orDefault with false as the
     * default, but code that sets it directly can leave it null.
     */
    @Expose
    public Boolean needUpdate;
    @Expose
    public String etag;
    @Expose
    public String timezoneInfos;

    public static TimezoneInfosObject fromIDL(TimezoneInfosIdl model) {
        TimezoneInfosObject object = null;
        if (model != null) {
            object = new TimezoneInfosObject();
            object.needUpdate = NumberUtils.orDefault(model.needUpdate, false);
            object.etag = model.etag;
            object.timezoneInfos = model.timezoneInfos;
        }
        return object;
    }

    /**
     * needUpdate is copied as the boxed value it holds, so a null set here reaches the model
     * unchanged.
     */
    public TimezoneInfosIdl toIDL() {
        TimezoneInfosIdl model = new TimezoneInfosIdl();
        model.needUpdate = this.needUpdate;
        model.etag = this.etag;
        model.timezoneInfos = this.timezoneInfos;
        return model;
    }
}
