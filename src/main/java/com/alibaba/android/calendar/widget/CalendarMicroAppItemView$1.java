/*
 * Click handler for a calendar micro-app item. It logs the item's URL and opens it through the
 * launcher's main module, from the activity behind the clicked view and with no extra bundle.
 */
package com.alibaba.android.calendar.widget;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

import unnamed.CalendarAppObject;
import unnamed.CalendarLogger;
import unnamed.ContextUtils;

public final class CalendarMicroAppItemView$1 implements View.OnClickListener {
    /**
     * The url is read at click time, not at construction, so whatever the object holds when tapped
     * is opened.
     */
    final     CalendarAppObject     appObject;
    final     CalendarMicroAppItemView itemView;

    public CalendarMicroAppItemView$1(CalendarMicroAppItemView itemView, CalendarAppObject calendarAppObject) {
        this.itemView = itemView;
        this.appObject = calendarAppObject;
    }

    @Override
    public final void onClick(View view) {
        CalendarLogger.log("[CalendarMicroAppItemView] onClick url=", appObject.url);
        MainModuleInterface.getInstance().openUri(ContextUtils.getActivity(view.getContext()),
                Uri.parse(appObject.url), (Bundle)null);
    }
}
