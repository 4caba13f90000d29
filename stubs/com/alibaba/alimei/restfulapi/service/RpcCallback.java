// Stand-in for the mail SDK's RpcCallback.
package com.alibaba.alimei.restfulapi.service;

public interface RpcCallback {
}
