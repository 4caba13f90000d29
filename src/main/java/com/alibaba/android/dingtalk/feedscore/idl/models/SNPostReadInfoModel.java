package com.alibaba.android.dingtalk.feedscore.idl.models;

/** The read list of a post as the back end answers it. */
public class SNPostReadInfoModel {
}
