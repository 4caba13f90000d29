/*
 * Carries a bot's id, name, icon and extension map between UpdateBotModel and this object in both
 * directions. The public constants hold string keys and the "1" and "0" switch values.
 */
package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;
import java.util.Map;

import unnamed.NumberUtils;
import unnamed.UpdateBotModel;

public class UpdateBotObject implements Serializable {
    public static final String WEATHER_BOT_KEY_LOCATION_ID = "locationId";
    public static final String WEATHER_BOT_KEY_TIME_HOUR = "cronTimeHour";
    public static final String WEATHER_BOT_KEY_TIME_MINUTE = "cronTimeMinute";
    public static final String WEATHER_BOT_KEY_ALARM_EVENT = "weatherAlarmEvent";
    public static final String WEATHER_BOT_KEY_ALARM_EVENT_ON = "1";
    public static final String WEATHER_BOT_KEY_ALARM_EVENT_OFF = "0";

    public long mRobotId;
    public String mName;
    public String mIcon;
    public Map<String,String> mExtension;

    public static UpdateBotObject fromIdl(UpdateBotModel model) {
        UpdateBotObject object = null;
        if (model != null) {
            object = new UpdateBotObject();
            // 0 is passed as the fallback for robotId.
            object.mRobotId = NumberUtils.unboxLong(model.robotId, 0L);
            object.mName = model.name;
            object.mIcon = model.icon;
            // The extension map is shared by reference, not copied, both here and in toIdlModel.
            object.mExtension = model.extension;
        }

        return object;
    }

    /**
     * Unlike fromIdl, this always returns a new model, and mRobotId is written even when it is 0.
     */
    public UpdateBotModel toIdlModel(){
        UpdateBotModel model = new UpdateBotModel();
        model.robotId = this.mRobotId;
        model.name = this.mName;
        model.icon = this.mIcon;
        model.extension = this.mExtension;
        return model;
    }
}
