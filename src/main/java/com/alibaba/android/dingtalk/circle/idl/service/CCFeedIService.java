package com.alibaba.android.dingtalk.circle.idl.service;

public class CCFeedIService {
}
