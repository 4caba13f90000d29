package com.alibaba.android.ding.base.objects;

import com.alibaba.android.ding.base.objects.idl.RecurRuleModel;

/** A ding's repeat rule on the client side (see RecurRuleModel for the frequency values). */
public class CycleRemindRuleObject {
    public int frequency;

    public static CycleRemindRuleObject fromRecurRuleModel(RecurRuleModel model) {
        CycleRemindRuleObject rule = new CycleRemindRuleObject();
        if (model != null && model.frequency != null) {
            rule.frequency = model.frequency;
        }
        return rule;
    }
}
