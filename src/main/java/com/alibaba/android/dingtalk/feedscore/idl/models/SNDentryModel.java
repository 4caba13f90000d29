package com.alibaba.android.dingtalk.feedscore.idl.models;

public class SNDentryModel {
}
