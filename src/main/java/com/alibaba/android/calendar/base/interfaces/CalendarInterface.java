package com.alibaba.android.calendar.base.interfaces;

/**
 * The CalendarInterface module's entry points that other modules call. Every method here is a do-nothing
 * default; the module's implementation, registered with register(), overrides them.
 */
public class CalendarInterface {
    private static volatile CalendarInterface sImpl;

    /** Makes impl the instance that the accessors below return. */
    public static void register(CalendarInterface impl) {
        sImpl = impl;
    }

    public static CalendarInterface getInstance() {
        return getRegistered();
    }

    private static CalendarInterface getRegistered() {
        if (sImpl == null) {
            synchronized (CalendarInterface.class) {
                if (sImpl == null) {
                    sImpl = new CalendarInterface();
                }
            }
        }
        return sImpl;
    }

    public void hideSystemEvents() {
    }

    public static void notifyChanged() {
    }

    public void onEnterBackground() {
    }

    public void onEnterForeground() {
    }

    public void showSystemEvents() {
    }

    public void syncEvents() {
    }

    public void checkAliMailLogin(Object object) {
    }
}
