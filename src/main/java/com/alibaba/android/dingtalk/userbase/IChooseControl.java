package com.alibaba.android.dingtalk.userbase;

public interface IChooseControl {
}
