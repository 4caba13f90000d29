// Stand-in for the mail SDK's RpcDentryService.
package com.alibaba.alimei.restfulapi.v2.service;

public interface RpcDentryService {
}
