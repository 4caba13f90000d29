/*
 * Turns an AlarmEvent about a projection failure into a map of string fields and hands it to the
 * shared AlarmInfoReporter. Callers get the lazily created singleton and call report. AlarmType
 * supplies the numeric code and reason text, and ExtraKey supplies the map keys. Every report
 * rewrites one reused AlarmInfo whose module is "focus". Because report is synchronized,
 * concurrent reports run one after another, and each overwrites the previous code, reason and
 * extras.
 */
package com.alibaba.android.projection.manager;

import android.text.TextUtils;

import com.pnf.dex2jar1;

import java.util.HashMap;
import java.util.Map;

import unnamed.AlarmInfo;
import unnamed.AlarmInfoReporter;

/**
 * 前端异常上报管理入口
 * 使用时，直接FocusAlarmManager.getInstance().report()即可
 */
public class FocusAlarmManager {
    private static final String TAG = FocusAlarmManager.class.getSimpleName();
    /**
     * volatile is needed for the double-checked locking in getInstance, so a thread that sees a
     * non-null instance also sees it fully constructed.
     */
    private static volatile FocusAlarmManager instance;
    /**
     * report returns at once while this is false; the shown code never changes it from true.
     */
    private boolean enabled = true;

    /**
     * One object is reused for every report and never replaced after the constructor.
     */
    private AlarmInfo alarmInfo;

    /**
     * Each constant pairs a code with a reason. The codes are 4000, 4001 and 4002, and report
     * forwards only codes of at least 4000, which all three meet.
     */
    public static enum AlarmType {
        TYPE_PRJ_LOCAL_FAIL {
            public final String reason() {
                return "Start local projection fail";
            }

            public final int value() {
                return 4000;
            }
        },
        TYPE_PRJ_REMOTE_FAIL {
            public final String reason() {
                return "Start remote projection fail";
            }

            public final int value() {
                return 4001;
            }
        },
        TYPE_PRJ_DISCONNECT_FAIL {
            public final String reason() {
                return "Disconnect local projection fail";
            }

            public final int value() {
                return 4002;
            }
        }


        ;

        AlarmType() {
        }

        public abstract int value();

        public abstract String reason();
    }

    public enum ExtraKey {
        KEY_ID {
            public final String value() {
                return "id";
            }
        },
        KEY_TIME {
            public final String value() {
                return "oper_time";
            }
        },
        KEY_TYPE {
            public final String value() {
                return "exp_type";
            }
        },
        KEY_REASON {
            public final String value() {
                return "exp_reason";
            }
        },
        KEY_UID {
            public final String value() {
                return "oper_uid";
            }
        },
        KEY_CALLER {
            public final String value() {
                return "caller_id";
            }
        },
        KEY_CONFERENCE {
            public final String value() {
                return "conference_id";
            }
        };

        ExtraKey() {
        }

        public abstract String value();
    }

    /**
     * The outer check avoids taking the lock once the instance exists; the inner check stops two
     * threads that both saw null from each constructing one.
     */
    public static FocusAlarmManager getInstance() {
        if (instance == null) {
            synchronized (FocusAlarmManager.class) {
                if (instance == null) {
                    instance = new FocusAlarmManager();
                }
            }
        }
        return instance;
    }

    private FocusAlarmManager() {
        alarmInfo = new AlarmInfo();
        alarmInfo.module = "focus";
        // extras信息由report传入。
    }

    /**
     * Returns without reporting if disabled, if action is null, or if alarmType is null. For
     * example, eventId "a1", eventTime 123, expType "net" and TYPE_PRJ_REMOTE_FAIL give code 4001,
     * reason "Start remote projection fail" and extras {id=a1, oper_time=123, exp_type=net}.
     */
    public final synchronized void report(AlarmEvent action) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (!this.enabled || action == null) {
            return;
        }
        Map<String, String> extras = new HashMap();
        // The id and time keys are always put, even when eventId is null, so extras never has
        // fewer than two entries.
        extras.put(ExtraKey.KEY_ID.value(), action.eventId);
        extras.put(ExtraKey.KEY_TIME.value(), String.valueOf(action.eventTime));
        if (!TextUtils.isEmpty(null)) {
            extras.put(ExtraKey.KEY_UID.value(), null);
        }
        // A null or empty expType leaves exp_type out of the map.
        if (!TextUtils.isEmpty(action.expType)) {
            extras.put(ExtraKey.KEY_TYPE.value(), action.expType);
        }
        if (!TextUtils.isEmpty(null)) {
            extras.put(ExtraKey.KEY_REASON.value(), null);
        }
        AlarmType type = action.alarmType;
        if (this.enabled && type != null && type.value() >= AlarmType.TYPE_PRJ_LOCAL_FAIL.value() && extras != null && extras.size() > 0 && this.alarmInfo != null) {
            alarmInfo.code = type.value();
            alarmInfo.reason = type.reason();
            // Clearing first keeps keys from an earlier report, such as exp_type, from carrying
            // over into this one.
            if (this.alarmInfo.extras == null) {
                this.alarmInfo.extras = new HashMap<String, String>();
            } else {
                this.alarmInfo.extras.clear();
            }
            this.alarmInfo.extras.putAll(extras);
            AlarmInfoReporter.getInstance().reportAlarm(alarmInfo);
        }
    }

    /**
     * A plain mutable holder: an unset eventTime is 0, and the other fields start as null.
     */
    public static final class AlarmEvent {
        public String expType;
        public AlarmType alarmType;
        public long eventTime;
        public String eventId;

        public AlarmEvent() {
        }
    }
}
