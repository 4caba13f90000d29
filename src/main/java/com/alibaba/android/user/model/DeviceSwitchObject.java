/*
 * Represents a named switch that decides whether something is shown, converted from
 * DeviceSwitchModel singly or as a list, and back to a model one at a time. fromIdlList feeds each
 * entry through fromIDLModel.
 */
package com.alibaba.android.user.model;

import com.google.gson.annotations.Expose;
import com.pnf.dex2jar1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceSwitchModel;
import unnamed.Logger;
import unnamed.NumberUtils;

public class DeviceSwitchObject implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 299867646736800821L;

    /**
     * 登录flag String
     */
    public String name;

    /**
     * 是否显示 提供默认值
     * 默认不显示
     */
    @Expose
    public boolean show = false;

    public static DeviceSwitchObject fromIDLModel(DeviceSwitchModel from) {
        DeviceSwitchObject to = null;
        if (from != null) {
            to = new DeviceSwitchObject();
            to.name = from.name;
            // show is unboxed with false as the fallback, matching the field's false initializer;
            // the debug line logs the raw source values, not the converted ones.
            to.show = NumberUtils.getValue(from.show, false);
            Logger.debug("name=%s, show=%s", new Object[]{from.name, String.valueOf(from.show)});
        }
        return to;
    }

    public static List<DeviceSwitchObject> fromIdlList(List<DeviceSwitchModel> from) {
        // A null or empty input gives null rather than an empty list, so callers must check for
        // null; null entries are skipped.
        if (from == null || from.isEmpty()) {
            return null;
        }

        List<DeviceSwitchObject> rt = new ArrayList<DeviceSwitchObject>();
        for (DeviceSwitchModel model: from) {
            if (model == null) {
                continue;
            }
            DeviceSwitchObject obj = DeviceSwitchObject.fromIDLModel(model);
            if (obj != null) {
                rt.add(obj);
            }
        }
        return rt;
    }

    public DeviceSwitchModel toIDLModel() {
        dex2jar1.mark(dex2jar1.check() ? 1 : 0);
        DeviceSwitchModel to = new DeviceSwitchModel();
        to.name = this.name;
        // name is copied as well, though only show carries @Expose in this class.
        to.show = this.show;
        return to;
    }
}
