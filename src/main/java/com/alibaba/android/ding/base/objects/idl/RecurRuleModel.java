package com.alibaba.android.ding.base.objects.idl;

/** A ding event's recurrence rule as the server sends it: how often it repeats (0 none, 1 daily, 2 weekly, 3 monthly, 4 yearly). */
public class RecurRuleModel {
    public Integer frequency;
}
