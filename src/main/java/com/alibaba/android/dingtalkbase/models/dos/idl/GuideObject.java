/*
 * Serializable holder for a guide's message, URL and two display flags, built from an IDL model
 * whose flag values are parsed into booleans.
 */
package com.alibaba.android.dingtalkbase.models.dos.idl;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import unnamed.GuideIdlModel;
import unnamed.NumberUtils;

public class GuideObject implements Serializable {
    private static final long serialVersionUID = -4494231490934452666L;

    @Expose
    public String msg;
    @Expose
    public String url;
    @Expose
    public boolean showXpn;
    @Expose
    public boolean showGuide;

    /**
     * Never returns null: a null model yields an object with null strings and both flags false.
     * The flags use the false default passed to NumberUtils.parseBoolean.
     */
    public static GuideObject fromIDLModel(GuideIdlModel model) {
        GuideObject result = new GuideObject();
        if (model != null) {
            result.msg = model.msg;
            result.url = model.url;
            result.showXpn = NumberUtils.parseBoolean(model.showXpn, false);
            result.showGuide = NumberUtils.parseBoolean(model.showGuide, false);
        }
        return result;
    }

}
