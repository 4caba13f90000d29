/*
 * Keeps calendar entries backed by dings in step with the ding's state and builds text for them.
 * updateEventAction reads the DingEventsWrapperModel in the ding's bizObjectHolder, sets its
 * action flag and tells CalendarInterface to refresh; the other methods read the first event or
 * recurrence rule of such models.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.calendar.base.interfaces.CalendarInterface;
import com.alibaba.android.calendar.base.interfaces.RepeatFrequency;
import com.alibaba.android.ding.base.objects.CycleRemindRuleObject;
import com.alibaba.android.ding.base.objects.ObjectDing;
import com.alibaba.android.ding.base.objects.idl.DingEventsWrapperModel;
import com.alibaba.android.ding.base.objects.idl.EventModel;
import com.alibaba.android.ding.base.objects.idl.RecurRuleModel;

import java.util.Collection;
import java.util.List;

public final class DingEventUtil {

    public static void updateEventAction(final ObjectDing ding){
        if(ding==null){
            return;
        }
        final Object bizObj = ding.bizObjectHolder.get();
        if(!DingChecks.isValidDing(ding)){
            return;
        }

        if(!(bizObj instanceof DingEventsWrapperModel)){
            return;
        }

        // 已日历拉通
        // 已拉通todo
        // 状态可用
        boolean isValid = ding.getOperationStatus() == ObjectDing.DingOperationStatus.NORMAL
                && (DingChecks.isInCalendar(ding) || DingChecks.isInTodo(ding));
        int action = isValid?0 : 1;
        ((DingEventsWrapperModel) bizObj).action = action;
        CalendarInterface.notifyChanged();
    }

    public static void updateEventActions(final Collection<ObjectDing> collection){
        if(collection==null||collection.isEmpty()){
            return;
        }

        for(ObjectDing ding:collection){
            updateEventAction(ding);
        }
    }

    /**
     * Returns null when the wrapper or its event list is missing or empty.
     */
    public static EventModel getFirstEventModel(DingEventsWrapperModel bizObj){
        EventModel ret  = null;
        if(bizObj != null && bizObj.eventModels != null && !bizObj.eventModels.isEmpty()){
            ret = bizObj.eventModels.get(0);
        }
        return ret;
    }

    /**
     * Only the first rule is used, converted through CycleRemindRuleObject to a RepeatFrequency
     * whose text fills the repeat string; a null context or no first rule gives "".
     */
    public static String getRecurRuleText(Context context, List<RecurRuleModel> recurModels){
        if(context==null){
            return"";
        }
        if(recurModels==null||recurModels.isEmpty()||recurModels.get(0)==null){
            return "";
        }

        CycleRemindRuleObject ruleObject = CycleRemindRuleObject.fromRecurRuleModel(recurModels.get(0));

        RepeatFrequency frequency = RepeatFrequency.convertToFrequency(ruleObject);
        return context.getString(R.string.dt_ding_repeat_AT,
                context.getString(frequency.getTextResId()));
    }
}
