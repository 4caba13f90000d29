package com.alibaba.dingtalk.facebox.idl;

public class DidoFaceConfigIService {
}
