// Stand-in for the mail SDK's alarm hook.
package com.alibaba.alimei.restfulapi.robot;

import java.util.Map;

public interface IARFRobot {
    void reportInfo(Map<String, String> dimension, String measure);

    void alarm(String domain, String monitorPointer, String errCode, String errMsg);

    void coreAlarm(String domain, String monitorPointer, String errCode, String errMsg);
}
