package com.alibaba.android.dingtalk.doc.idl.objects;

import com.alibaba.android.dingtalk.doc.idl.models.DentryUrlParamModel;

import java.util.HashMap;
import java.util.Map;

/** Which file's document URL to make: the file and its space, the kind (0 doc, 1 sheet), the platform and extra parameters. */
public class DentryUrlParamObject {
    public long dentryId;
    public long spaceId;
    public int type;
    public int platform;
    public Map<String, String> extensions;

    public DentryUrlParamModel toIdl() {
        DentryUrlParamModel model = new DentryUrlParamModel();
        model.dentryId = dentryId;
        model.spaceId = spaceId;
        model.type = type;
        model.platform = platform;
        model.extensions = extensions == null ? null : new HashMap<>(extensions);
        return model;
    }
}
