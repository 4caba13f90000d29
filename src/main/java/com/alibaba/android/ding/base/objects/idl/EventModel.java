package com.alibaba.android.ding.base.objects.idl;

import java.util.List;

/** One calendar event that a ding was turned into (the events wrapper lists them), with its repeat rules. */
public class EventModel {
    public List<RecurRuleModel> recurRules;
}
