package com.alibaba.dingtalk.encryptlib;

public interface Callback {
}
