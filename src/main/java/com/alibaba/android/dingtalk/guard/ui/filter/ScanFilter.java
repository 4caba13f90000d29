package com.alibaba.android.dingtalk.guard.ui.filter;

import android.os.Parcelable;

import com.alibaba.android.dingtalk.guardinterface.DeviceModelBean;

/**
 * A condition on a found device; the bind screen hands a list of them to its scan fragment.
 */
public interface ScanFilter extends Parcelable {

    boolean match(DeviceModelBean deviceModelBean);
}
