package com.alibaba.android.dingtalk.feedscore.idl.objects.reddot;

public class CircleBadgeObject {
}
