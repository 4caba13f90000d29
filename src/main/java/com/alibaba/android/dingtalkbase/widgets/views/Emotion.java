package com.alibaba.android.dingtalkbase.widgets.views;

public class Emotion {
}
