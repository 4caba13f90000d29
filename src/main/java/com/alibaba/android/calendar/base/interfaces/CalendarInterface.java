package com.alibaba.android.calendar.base.interfaces;

import unnamed.BaseInterface;
import unnamed.ServiceLocator;

/**
 * The CalendarInterface module's entry points that other modules call. Every method here is a do-nothing
 * default; the module's implementation, registered with the service locator, overrides them.
 */
public class CalendarInterface extends BaseInterface {

    public static CalendarInterface getInstance() {
        return getRegistered();
    }

    private static CalendarInterface getRegistered() {
        return ServiceLocator.get(CalendarInterface.class);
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
