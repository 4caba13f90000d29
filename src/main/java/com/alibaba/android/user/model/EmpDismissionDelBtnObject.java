/*
 * Holds the flags and URL that decide which delete options appear for a departed or removed
 * employee, built only from an EmpDismissionDelBtnModel.
 */
package com.alibaba.android.user.model;

import java.io.Serializable;

import unnamed.EmpDismissionDelBtnModel;
import unnamed.NumberUtils;

public class EmpDismissionDelBtnObject implements Serializable {

    // 是否展示“彻底删除”选项，对于已被企业删除员工，可以删除其数据；只对已被企业删除的员工生效
    public boolean showQuickDelBtn;

    // 是否展示“安全删除”选项，对于离职员工在交接资料后，可清除其数据；只对已离职的员工生效
    public boolean showSafeDelBtn;

    // “安全删除”未做资料交接时点击，需要跳转的页面
    public String safeDelBtnUrl;

    public static EmpDismissionDelBtnObject fromIdlModel(EmpDismissionDelBtnModel from) {
        EmpDismissionDelBtnObject to = null;
        if (from != null) {
            to = new EmpDismissionDelBtnObject();
            // Both flags are unboxed with false as the fallback; the URL is copied unchanged. None
            // of these fields carry @Expose.
            to.showQuickDelBtn = NumberUtils.getValue(from.showQuickDelBtn, false);
            to.showSafeDelBtn = NumberUtils.getValue(from.showSafeDelBtn, false);
            to.safeDelBtnUrl = from.safeDelBtnUrl;
        }
        return to;
    }
}
