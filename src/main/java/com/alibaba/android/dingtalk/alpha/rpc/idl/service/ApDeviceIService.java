package com.alibaba.android.dingtalk.alpha.rpc.idl.service;

public class ApDeviceIService {
}
