package com.alibaba.android.dingtalk.live.idl.models;

/** A request to stop the reminders (dings) of a live for the given viewers. */
public class UnwatchDingReqModel {
}
