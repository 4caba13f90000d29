package com.alibaba.android.dingtalk.feedscore.idl.models;

/** The circle's unread notices and newest post as the back end answers them. */
public class CircleNoticeResult {
}
